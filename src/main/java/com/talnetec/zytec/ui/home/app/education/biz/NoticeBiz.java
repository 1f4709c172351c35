/*
 * Reads elective-type notices from elective/notice/: a POST for the list and a signed GET for a
 * single notice by id, each mapped to ChooseCourseNotice.
 */
package com.talnetec.zytec.ui.home.app.education.biz;

import cn.zytec.exceptions.BizFailure;
import cn.zytec.exceptions.ZYException;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.talnetec.zytec.model.BaseModel;
import com.talnetec.zytec.ui.home.app.education.model.ChooseCourseNotice;

import java.util.List;

public class NoticeBiz extends EducationBiz {

	private static final String MODULE_NAME = "elective/notice/";

	public static List<BaseModel> getNoticeList() throws BizFailure, ZYException {
		// Start 0 with a limit of 10000 asks for up to 10000 notices in one request instead of
		// paging.
		JsonElement je = post(MODULE_NAME, "list", "page", 1, "start", 0,
				"limit", 10000, "type", "elective");
		return new GsonBuilder().create().fromJson(je,
				new TypeToken<List<ChooseCourseNotice>>() {
				}.getType());
	}

	/**
	 * The long id becomes text by string concatenation, identically in the query and in the
	 * signature.
	 */
	public static ChooseCourseNotice getNoticeDetail(long id) throws BizFailure, ZYException {
		JsonElement je = get(buildGetUrl(MODULE_NAME,
				"get", "id", id));
		return new GsonBuilder().create().fromJson(je,
				ChooseCourseNotice.class);
	}
}
