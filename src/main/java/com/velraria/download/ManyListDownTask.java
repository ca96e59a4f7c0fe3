/*
 * Downloads a list of remote files one after another on a background thread, saving each under the
 * external storage photo directory. doInBackground walks the list from the last entry to the
 * first, checks free space, calls download and publishes a DownloadInfo after each file.
 * onProgressUpdate turns these into start and progress callbacks, and onPostExecute reports finish
 * or a DownloadMsg code. stop sets a volatile flag that is read between files and inside the copy
 * loop.
 */
package com.velraria.download;

import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.common.sd.FileUtil;
import com.velraria.http.DeviceFileInfo;
import com.meldenex.main.CommonVar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.wlf.filedownloader.file_download.file_saver.FileSaver;

public class ManyListDownTask extends AsyncTask<String, DownloadInfo, Integer>{

	private static final String TAG = "ManyListDownTask";
	
	/**
	 * Returned when the loop ends, either after every file or after a stop seen between files.
	 */
	private static final int RESULT_FINISH = 0;
	
	private volatile boolean isStopTask;
	
	private List<DeviceFileInfo> fileList = new ArrayList<DeviceFileInfo>();
	
	/**
	 * Must be set before execute, because complete, finish and failed call it without a null
	 * check.
	 */
	private ResultListener listener;
	
	/**
	 * Extension appended to every saved file; the URL is not consulted, and the default is .jpg.
	 */
	private String fileType;

	public void setResultListener(ResultListener listener) {
		this.listener = listener;
	}
	
	public ManyListDownTask(List<DeviceFileInfo> fileList) {
		// Copies the caller's list, so later additions or removals there do not affect this task.
		this.fileList.addAll(fileList);
		this.isStopTask = false;
		this.fileType = ".jpg";
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	
	@Override
	protected Integer doInBackground(String... params) {
		FileUtil.createDirs(CommonVar.getDownloaderDir());
		
		List<String> urlList = new ArrayList<String>();
		
		DownloadInfo downloadInfo = new DownloadInfo();
		downloadInfo.setAllQty(this.fileList.size());
		// flag 1: download started
		downloadInfo.setFlag(1);
		
		// Each update is published in its own DownloadInfo, so one still waiting for the UI thread
		// keeps its flag and counts.
		this.publishProgress(downloadInfo);
		
		int downQty = 0;
		for(int i = this.fileList.size() -1; i >= 0; i--) {
			if(this.isStopTask) {
				break;
			}
			
			if(!this.checkMemory()){
				return DownloadMsg.DOWNLOAD_MSG_ENOMEM;
			}
			
			String url = this.fileList.get(i).getUrl();
			urlList.add(url);
			
			// A result of 0 counts the file; 1 and 2 end the task at once with CLOSE or NET, so
			// files not yet reached are skipped.
			int result = download(url);
			downloadInfo = new DownloadInfo();
			downloadInfo.setAllQty(this.fileList.size());
			// Set before the result is known, so it keeps the old count unless this download
			// succeeded.
			downloadInfo.setDownQty(downQty);
			if(result == 0) {
				
				downQty++;
				downloadInfo.setDownQty(downQty);
				
			} else if(result == 1) {
				return DownloadMsg.DOWNLOAD_MSG_CLOSE;
			} else if(result == 2) {
				return DownloadMsg.DOWNLOAD_MSG_NET;
			}
			
			// flag 2: download in progress
			downloadInfo.setFlag(2);
			this.publishProgress(downloadInfo);
		}
		
		return RESULT_FINISH;
	}
	
	private boolean checkMemory() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		long blockSize = stat.getBlockSizeLong();
		long availableBlocks = stat.getAvailableBlocksLong();
		// Free space in whole megabytes: e.g. 30000 blocks of 4096 bytes is 122880000 bytes, which
		// the two integer divisions turn into 117.
		long len = (availableBlocks * blockSize) / 1024 / 1024;
		
		// more than 100 MB must be free
		if(len > 100L){
			return true;
		}
		
		return false;
	}
	
	/**
	 * Returns 0 on success, 1 when stopped, 2 on a network or IO error.
	 */
	private int download(String urlStr) {
		String dir = Environment.getExternalStorageDirectory()+ CommonVar.PHOTO_SAVE;
		
		String currentTime = System.currentTimeMillis() + "";
		
		// The final name is the directory plus the millisecond timestamp plus fileType; the data
		// is written to a .temp file beside it first.
		String file = dir + currentTime;
		String tempFile = file + ".temp";
		
		File temp = new File(tempFile);
		if(temp.exists()) {
			temp.delete();
		}
		
		int bytes = 0;
		InputStream in = null;
		OutputStream output = null;
		try {
			URL url = new URL(urlStr);
			URLConnection conn = url.openConnection();
			in = conn.getInputStream();
			
			conn.getContentLength();
			
			byte[] buffer=new byte[1024];
			output = new FileOutputStream(tempFile);
			
			while((bytes = in.read(buffer)) != (-1)){
				output.write(buffer, 0, bytes);
				
				// Checked after every 1024-byte chunk, so a stop takes effect mid-file and
				// discards the partial temp file.
				if(isStopTask) {
					if(temp.exists()) {
						temp.delete();
					}
					
					return 1;
				}
			}
			
			output.close();
			in.close();
			
		} catch(Exception e) { 
			Log.e(TAG, "Exception");
			if(temp.exists()) {
				temp.delete();
			}
			
			return 2;
		} finally {
			// A stop or an error leaves the loop early: the streams are closed on every way out.
			try {
				if(output != null) {
					output.close();
				}
				if(in != null) {
					in.close();
				}
			} catch(Exception e) {
			}
		}
		
		String jpg = file + this.fileType;
		File jpgFile = new File(jpg);
		
		// Only a complete download reaches this point; if the rename fails a copy is tried, and if
		// both fail the file is reported as an IO failure.
		boolean renameIsSuccess = temp.renameTo(jpgFile);
		if(!renameIsSuccess) {
			renameIsSuccess = FileUtil.copyFile(temp, jpgFile, true);
		}
		
		if(!renameIsSuccess) {
			try {
				throw new FileSaver.FileSaveException("rename temp file:"
						+ temp.getAbsolutePath() + " to save " + jpgFile.getAbsolutePath() + " failed!", FileSaver.FileSaveException.TYPE_RENAME_TEMP_FILE_ERROR);
			} catch (FileSaver.FileSaveException e) {
				e.printStackTrace();
			}
			return 2;
		}
		
		// Runs on the background thread, not the UI thread, since download is called from
		// doInBackground.
		this.listener.complete(jpg);
		
		return 0;
	}
	
	@Override
	protected void onPreExecute() {
		Log.d(TAG , "  运行在UI线程 onPreExecute 开始执行异步线程");
	}

	@Override
	protected void onPostExecute(Integer result) {
		// result is RESULT_FINISH or one of the DownloadMsg codes, which failed receives
		// unchanged.
		if(result == RESULT_FINISH) {
			this.listener.finish();
		} else {
			this.listener.failed(result);
		}
	}
	
	@Override
	protected void onProgressUpdate(DownloadInfo... values) {
		if(this.listener == null) {
			Log.d("ManyListDownTask", "ResultListener is null");
			return;
		}
		
		DownloadInfo info = values[0];
		int flag = info.getFlag();
		
		switch(flag) {
		case 1:
			this.listener.start(info.getAllQty());
			break;
		case 2:
			this.listener.progress(info.getAllQty(), info.getDownQty());
			break;
		}
	}

	public void stop() {
		this.isStopTask = true;
	}

	public interface ResultListener {
		
		public void start(int allQty);
		
		public void progress(int allQty, int downQty);
		
		public void complete(String filePath);
		
		public void finish();
		
		public void failed(int code);
	}
}
