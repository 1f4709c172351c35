/*
 * Sets the header title by looking the view up in the current layout, so it works only after
 * setContentView.
 */
package com.talnetec.zytec.ui;

import android.widget.TextView;

import com.talnetec.zytec.R;

/**
 * 带标题栏的页面，布局中需含有 tv_header_center
 */
public class BaseHeaderActivity extends BaseActivity {
	public void setHeaderCenterTextStr(String text) {
		((TextView) findViewById(R.id.tv_header_center)).setText(text);
	}
}
