/*
 * Downloads the file attached to a chat message passed in the intent extra "msgbody", shows its
 * progress, then opens it and closes the screen. onCreate starts the download at once. Each of the
 * three callbacks posts its work to the UI thread, so the progress bar, the toast and finish run
 * on the main thread whichever thread the SDK calls back on. On success the local file is handed
 * to FileUtils.openFile. On error any partial local file is deleted and the SDK message is shown
 * in a toast, then the activity finishes.
 */
package com.qualevex.gl.hx.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.FileMessageBody;
import com.easemob.util.FileUtils;
import com.qualevex.gl.R;
import com.qualevex.gl.base.BaseHXAc;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载文件并打开
 *
 */
public class ShowNormalFileActivity extends BaseHXAc {
	private ProgressBar progressBar;
	/**
	 * Local target path of the download, shared by the success and error callbacks.
	 */
	private File file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_file);
		progressBar = findViewById(R.id.progressBar);
		FileMessageBody messageBody = getIntent().getParcelableExtra("msgbody");
		file = new File(messageBody.getLocalUrl());
		Map<String, String> maps = new HashMap<String, String>();
		// The secret goes into the request map only when it is non-empty; otherwise the map passed
		// to downloadFile stays empty.
		if (!TextUtils.isEmpty(messageBody.getSecret()))
			maps.put("share-secret", messageBody.getSecret());
		
		EMChatManager.getInstance().downloadFile(messageBody.getRemoteUrl(),
				messageBody.getLocalUrl(), maps,new EMCallBack() {

					@Override
					public void onSuccess() {
						
				    	runOnUiThread(new Runnable() {
				    		public void run() {
				    			FileUtils.openFile(file, ShowNormalFileActivity.this);
					    		finish();
							}
				    	});
						
					}

					@Override
					public void onProgress(final int progress, final String status) {
				    	runOnUiThread(new Runnable() {
				    		public void run() {
						    	progressBar.setProgress(progress);
							}
				    	});

						
					}

					@Override
					public void onError(final int error, final String msg) {

				    	runOnUiThread(new Runnable() {
				    		public void run() {
				    	        // Deletes whatever was already written at the local path, so no
				    	        // partial file is left there after a failed download.
				    	        if (file != null && file.exists() && file.isFile())
						    	file.delete();
						    	String Failed_to_download_file=getResources().getString(R.string.Failed_to_download_file);
						    	Toast.makeText(ShowNormalFileActivity.this,Failed_to_download_file + msg, Toast.LENGTH_SHORT).show();
						    	finish();	
							}
				    	});				    
						
					}
				});
	}
}
