/*
 * Shows the key_user_code extra in a single TextView built in code; with no extra, the text is
 * empty.
 */
package com.talnetec.zytec.ui.my;

import android.os.Bundle;
import android.widget.TextView;

import com.talnetec.zytec.ui.BaseActivity;

/**
 * 用户信息，显示 key_user_code 所指的用户
 */
public class UserInfoActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tvCode = new TextView(this);
		tvCode.setText(getIntent().getStringExtra("key_user_code"));
		setContentView(tvCode);
	}
}
