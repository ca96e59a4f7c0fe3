/*
 * Fetches an HTML directory listing from a device and turns its table rows into DeviceFileInfo
 * entries for MP4 and JPG files, sorted by name in descending order. doInBackground loads the page
 * given as the first parameter and fills fileList through addList. onPostExecute then calls the
 * listener with error, noFiles or finish. A stop during the background work ends parsing early and
 * suppresses the callback.
 */
package com.velraria.http;

import android.os.AsyncTask;
import android.util.Log;

import com.meldenex.main.CommonVar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DeviceFilesList  extends AsyncTask<String, Integer, String>{

	private static final String TAG = "DeviceFilesList";
	
	private List<DeviceFileInfo> fileList;
	
	private ResultListener listener;
	
	private boolean isStop;
	
	public void setResultListener(ResultListener listener) {
		this.listener = listener;
	}
	
	@Override
	protected String doInBackground(String... params) {
		
		this.isStop = false;
		this.fileList = new ArrayList<DeviceFileInfo>();
		
		try{
			// Waits up to 300000 ms for the page; any exception in loading, parsing or sorting
			// gives "error".
			Document doc = Jsoup.connect(params[0]).timeout(300000).get();
			this.addList(doc);
			
			Collections.sort(fileList, new Comparator<DeviceFileInfo>() {
				@Override
				public int compare(DeviceFileInfo file0, DeviceFileInfo file1) {
					// The arguments are swapped, so names sort in descending order: "B.JPG" comes
					// before "A.JPG".
					return file1.getName().compareTo(file0.getName());
				}
			});
			
			return "finish";
		} catch(Exception e) {
		}
		
		return "error";
	}
	
	@Override
	protected void onPostExecute(String result) {
		
		if(this.isStop) {
			return;
		}
		
		if("error".equals(result)) {
			this.listener.error();
			return;
		}
		
		if(this.fileList.size() < 1) {
			this.listener.noFiles();
		} else {
			this.listener.finish(this.fileList);
		}
	}
	
	@Override
	protected void onPreExecute() {
		Log.d(TAG, "  运行在UI线程 onPreExecute 开始执行异步线程");
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
	}

	public void stop() {
		this.isStop = true;
	}

	private void addList(Document doc) {
				
		// Only tbody elements that carry an id attribute are scanned, and each of their rows is
		// one candidate file.
		Elements elements = doc.select("tbody[id]");
		for(Element element : elements) {
			if(this.isStop) {
				return;
			}
			
			Elements es = element.select("tr");
			String baseUri = element.baseUri();

			for(Element e : es) {
				if(this.isStop) {
					return;
				}
				
				// Row text is split on single spaces or newlines: "clip.MP4 d t 5M" yields name,
				// date, time and size in tokens 0 to 3. A matching row with fewer than four tokens
				// throws, which doInBackground turns into "error".
				String[] ss = e.text().split(" |\n");
								
				if(ss[0].contains("MP4") || ss[0].contains("JPG") 
						|| ss[0].contains("mp4") || ss[0].contains("jpg")) {
					DeviceFileInfo dfi = new DeviceFileInfo();
					dfi.setName(ss[0]);
					dfi.setDate(ss[1]);
					dfi.setTime(ss[2]);
					dfi.setSize(ss[3]);
					
					dfi.setBaseUri(baseUri);
					// The download URL is the page's base URI plus the file name; the icon and
					// preview URLs insert the THUMBNAIL segment between them.
					dfi.setUrl(baseUri + ss[0]);
					dfi.setIconUrl(baseUri + CommonVar.THUMBNAIL + CommonVar.toIcon(ss[0]));
					dfi.setMinVideourl(baseUri + CommonVar.THUMBNAIL + ss[0]);
					
					this.fileList.add(dfi);
				}
			}
		}
		
	}

	public interface ResultListener {
		
		public void error();
		
		public void finish(List<DeviceFileInfo> fileList);
		
		public void noFiles();
	}
}
