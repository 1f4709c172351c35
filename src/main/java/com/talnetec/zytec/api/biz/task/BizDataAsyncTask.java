/*
 * Wraps one background call between showing and dismissing a loading dialog, and carries a caught
 * failure from the worker thread to the main thread through the failure field.
 */
package com.talnetec.zytec.api.biz.task;

import android.app.Dialog;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.zytec.exceptions.BizFailure;
import cn.zytec.exceptions.ZYException;

import com.talnetec.zytec.App;
import com.talnetec.zytec.R;

/**
 * Runs doExecute in the background while the loading view shows. On success onExecuteSucceeded
 * runs; on a ZYException or BizFailure its message is shown instead.
 */
public abstract class BizDataAsyncTask<T> extends AsyncTask<Void, Void, T> {
	private final Dialog loadingView;
	/**
	 * Written in doInBackground and read in onPostExecute, which AsyncTask runs in that order. It
	 * stays null on success, which lets a legitimately null result still count as success.
	 */
	private Exception failure;

	public BizDataAsyncTask(Dialog loadingView) {
		this.loadingView = loadingView;
	}

	protected abstract T doExecute() throws ZYException, BizFailure;

	protected abstract void onExecuteSucceeded(T result);

	@Override
	protected void onPreExecute() {
		loadingView.show();
	}

	@Override
	protected T doInBackground(Void... params) {
		try {
			return doExecute();
		} catch (ZYException | BizFailure e) {
			failure = e;
			// The null result still reaches onPostExecute, but the failure field, not the result,
			// picks the branch there.
			return null;
		}
	}

	@Override
	protected void onPostExecute(T result) {
		// Dismissed before either branch, so success and failure both take the dialog down.
		loadingView.dismiss();
		if (failure == null) {
			onExecuteSucceeded(result);
			return;
		}
		String message = failure.getMessage();
		// A failure with no message, such as the ZYException from a failed status in the tests,
		// falls back to the generic failure string.
		if (message == null) {
			message = App.getAppContext().getString(R.string.opreation_failure);
		}
		Toast.makeText(App.getAppContext(), message, Toast.LENGTH_SHORT).show();
	}
}
