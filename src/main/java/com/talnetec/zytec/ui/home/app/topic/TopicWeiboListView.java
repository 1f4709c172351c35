/*
 * A list view that loads its own data. setAdapter installs the adapter and also starts a
 * BizDataAsyncTask that fetches the topic's weibos. On success, the weibos replace the contents of
 * the adapter's own list.
 */
package com.talnetec.zytec.ui.home.app.topic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.zytec.exceptions.BizFailure;
import cn.zytec.exceptions.ZYException;

import com.talnetec.zytec.adapter.ZYAdapter;
import com.talnetec.zytec.api.biz.task.BizDataAsyncTask;
import com.talnetec.zytec.model.BaseModel;
import com.talnetec.zytec.ui.BaseActivity;
import com.talnetec.zytec.ui.home.app.topic.biz.TopicBiz;

import java.util.List;

/**
 * 话题的微博列表。设置 appId、话题和组织后，一设置 adapter 就把微博载入 adapter 的列表。
 */
public class TopicWeiboListView extends ListView {
	private String appId;
	private String topic;
	/**
	 * The three fields are read on the worker thread when the task runs, so set them before
	 * setAdapter; orgID stays 0 unless set.
	 */
	private int orgID;

	public TopicWeiboListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public void setOrgID(int orgID) {
		this.orgID = orgID;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// An adapter that isn't a ZYAdapter throws ClassCastException here, after the superclass
		// has already taken it.
		final ZYAdapter zyAdapter = (ZYAdapter) adapter;
		// The view's context must be a BaseActivity to supply the loading dialog.
		new BizDataAsyncTask<List<BaseModel>>(((BaseActivity) getContext()).getSimpleLoadingView()) {
			@Override
			protected List<BaseModel> doExecute() throws ZYException, BizFailure {
				return TopicBiz.getWeiboList(appId, topic, orgID);
			}

			@Override
			protected void onExecuteSucceeded(List<BaseModel> weibos) {
				// The list is changed in place on the main thread, then notifyDataSetChanged
				// redraws it. Each new setAdapter call starts another fetch.
				zyAdapter.getItems().clear();
				zyAdapter.getItems().addAll(weibos);
				zyAdapter.notifyDataSetChanged();
			}
		}.execute();
	}
}
