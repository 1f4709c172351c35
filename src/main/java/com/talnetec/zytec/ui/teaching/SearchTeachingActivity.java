/*
 * Builds an EditText in code and fills it with the key_string extra, which the pager tests check
 * when a course is tapped.
 */
package com.talnetec.zytec.ui.teaching;

import android.os.Bundle;
import android.widget.EditText;

import com.talnetec.zytec.ui.BaseActivity;

/**
 * 教务课程搜索，以 key_string 为搜索关键字
 */
public class SearchTeachingActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EditText etKey = new EditText(this);
		etKey.setText(getIntent().getStringExtra("key_string"));
		setContentView(etKey);
	}
}
