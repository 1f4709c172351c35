/*
 * Elective-course calls against the elective/ module: outline categories, adding a class and
 * deleting a result go through signed GET URLs, while the available-class list is a POST filtered
 * by category code and period. Each result is deserialized with Gson into the elective model
 * classes.
 */
package com.talnetec.zytec.ui.home.app.education.biz;

import cn.zytec.exceptions.BizFailure;
import cn.zytec.exceptions.ZYException;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.talnetec.zytec.model.BaseModel;
import com.talnetec.zytec.ui.home.app.education.model.ElectiveCourse;
import com.talnetec.zytec.ui.home.app.education.model.ElectiveOutLine;

import java.util.List;

public class ElectiveBiz extends EducationBiz {
	private static final String MODULE_NAME = "elective/";

	/**
	 * 获取大类
	 * 
	 * @throws BizFailure
	 * @throws ZYException
	 */
	public static List<BaseModel> getOutLine() throws BizFailure, ZYException {
		JsonElement je = get(buildGetUrl(MODULE_NAME,
				"student/cache/classe/outline-list"));
		return new GsonBuilder().create().fromJson(je,
				new TypeToken<List<ElectiveOutLine>>() {
				}.getType());
	}

	public static List<BaseModel> getCourseList(String courseCategoryCode, String periodId) throws BizFailure,
			ZYException {
		JsonElement je = post(MODULE_NAME,
				"student/cache/classe/available-list", "courseCategoryCode",
				courseCategoryCode, "periodId", periodId);
		// The available-list result is an object whose classes array holds the courses; a result
		// that is not an object makes getAsJsonObject throw IllegalStateException, which escapes
		// unchecked and unwrapped.
		je = je.getAsJsonObject().get("classes");
		return new GsonBuilder().create().fromJson(je,
				new TypeToken<List<ElectiveCourse>>() {
				}.getType());
	}

	public static  ElectiveCourse add(String classId) throws BizFailure, ZYException {
		JsonElement je = get(buildGetUrl(MODULE_NAME,
				"student/cache/classe/add",
				"classeId", classId));
		return new GsonBuilder().create().fromJson(je,
				ElectiveCourse.class);
	}

	/**
	 * Takes an elective-result id rather than a class id, uses the adjust/ path instead of
	 * student/, and maps the server's result to ElectiveCourse.
	 */
	public static  ElectiveCourse delete(String electiveResultId) throws BizFailure, ZYException {
		JsonElement je = get(buildGetUrl(MODULE_NAME,
				"adjust/cache/elective-result/delete",
				"id", electiveResultId));
		return new GsonBuilder().create().fromJson(je,
				ElectiveCourse.class);
	}
}
