/*
 * Base screen; each call returns a new ProgressDialog bound to this activity, for a single task to
 * show and close.
 */
package com.talnetec.zytec.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

public class BaseActivity extends Activity {
	/** 加载中的提示，由 BizDataAsyncTask 显示和关闭 */
	@SuppressWarnings("deprecation")
	public Dialog getSimpleLoadingView() {
		return new ProgressDialog(this);
	}
}
