/*
 * Topic weibo requests; both methods post to the topic/ module. One reads a JSON array into Weibo
 * objects, returned as List<BaseModel>. The other sends a new weibo with the current user's code
 * and ignores the reply.
 */
package com.talnetec.zytec.ui.home.app.topic.biz;

import cn.zytec.exceptions.BizFailure;
import cn.zytec.exceptions.ZYException;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.talnetec.zytec.App;
import com.talnetec.zytec.model.BaseModel;
import com.talnetec.zytec.model.Weibo;
import com.talnetec.zytec.ui.home.app.education.biz.EducationBiz;

import java.util.List;

/**
 * 话题的微博
 */
public class TopicBiz extends EducationBiz {
	private static final String MODULE_NAME = "topic/";

	/** 话题的微博，最早的在前 */
	public static List<BaseModel> getWeiboList(String appId, String topic, int orgId) throws BizFailure, ZYException {
		JsonElement je = post(MODULE_NAME, "weibo-list", "appId", appId, "topic", topic, "organizationId", orgId);
		// Parsed as List<Weibo> and returned under the wider element type through the raw Type,
		// matching what ZYAdapter holds.
		return new GsonBuilder().create().fromJson(je, new TypeToken<List<Weibo>>() {
		}.getType());
	}

	public static void addWeibo(String topic, int orgId, String content) throws BizFailure, ZYException {
		// App.getCurrentUser must be set first, or getCode throws NullPointerException.
		post(MODULE_NAME, "weibo-add", "topic", topic, "organizationId", orgId, "content", content,
				"creatorCode", App.getCurrentUser().getCode());
	}
}
