/*
 * Screen with a text field and a send button. Each tap posts the current text through
 * TopicBiz.addWeibo on a BizDataAsyncTask. The screen closes only when the post succeeds; on
 * failure it stays open and shows a toast.
 */
package com.talnetec.zytec.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.zytec.exceptions.BizFailure;
import cn.zytec.exceptions.ZYException;

import com.talnetec.zytec.AppConfig;
import com.talnetec.zytec.R;
import com.talnetec.zytec.api.biz.task.BizDataAsyncTask;
import com.talnetec.zytec.ui.BaseActivity;
import com.talnetec.zytec.ui.home.app.topic.biz.TopicBiz;

/**
 * 写一条微博，发到 topic 和 organization_id 所指的话题，发送成功后关闭
 */
public class CreateWeiboActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_weibo);
		final String topic = getIntent().getStringExtra("topic");
		// Without the organization_id extra, the official organization id is used.
		final int orgId = getIntent().getIntExtra("organization_id", AppConfig.OFFICIAL_ORG_ID);
		final EditText etContent = (EditText) findViewById(R.id.et_weibo_content);
		findViewById(R.id.btn_send_weibo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read on the main thread at tap time, before the task starts, so the background
				// call never touches the view; a later edit doesn't change a post already sent.
				final String content = etContent.getText().toString();
				new BizDataAsyncTask<Void>(getSimpleLoadingView()) {
					@Override
					protected Void doExecute() throws ZYException, BizFailure {
						TopicBiz.addWeibo(topic, orgId, content);
						return null;
					}

					@Override
					protected void onExecuteSucceeded(Void result) {
						finish();
					}
				}.execute();
			}
		});
	}
}
