/*
 * Shows download progress in a dialog with a custom layout: onCreate inflates the layout and finds
 * a progress bar and two count labels, and update then sets the bar to a percentage and the labels
 * to the raw counts. update uses those views, so it works only after the dialog has been created.
 */
package com.velraria.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldenex.R;

public class DownloadDialog extends ProgressDialog {

	private ProgressBar progress;
	private TextView mTotalQty;
	private TextView mDownQty;
	
	public DownloadDialog(Context context, int theme) {
		super(context, theme);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		init();
	}
	
	private void init() {
		
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		
		setContentView(R.layout.layout_download_dialog);
		WindowManager.LayoutParams params  = getWindow().getAttributes(); 
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        
        this.progress = this.findViewById(R.id.pbProgress);
        this.progress.setMax(100);
        
        this.mTotalQty = this.findViewById(R.id.tvTotalQty);
        this.mDownQty = this.findViewById(R.id.tvDownQty);
	}

	public void update(int totalQty, int downQty) {
		// Integer percentage, e.g. 3 of 12 gives 300 / 12 = 25; totalQty must not be zero, or the
		// division throws.
		this.progress.setProgress(downQty * 100 / totalQty);
		this.mTotalQty.setText(totalQty + "");
		this.mDownQty.setText(downQty + "");
	}
}
