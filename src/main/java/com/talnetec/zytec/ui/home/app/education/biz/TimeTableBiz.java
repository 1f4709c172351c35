/*
 * Timetable calls against the lecturett/talnetec10/ module: semester calendars and course lists
 * use signed GET URLs keyed by student or staff code, and searchCourse POSTs a time slot to find
 * courses. Responses map through Gson to SchoolCalendarResult, CourseResult or a list of Course.
 */
package com.talnetec.zytec.ui.home.app.education.biz;

import cn.zytec.exceptions.BizFailure;
import cn.zytec.exceptions.ZYException;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.talnetec.zytec.model.BaseModel;
import com.talnetec.zytec.ui.home.app.timetable.model.Course;
import com.talnetec.zytec.ui.home.app.timetable.model.SchoolCalendarResult;

import java.util.List;

/**
 * 学校课程表业务处理
 */
public class TimeTableBiz extends EducationBiz {

	private static final String MODULE_NAME = "lecturett/talnetec10/";

	/**
	 * 获取课程表初始化的数据
	 * 
	 * @param studentCode
	 *            学号
	 * @param staffCode
	 *            教工号
	 * @throws BizFailure
	 * @throws ZYException
	 */
	public static SchoolCalendarResult getSchoolCalendarData(
			String studentCode, String staffCode) throws BizFailure,
			ZYException {
		// Either code may be null; its pair is then left out of both the query and the signature.
		JsonElement je = get(buildGetUrl(MODULE_NAME, "semester",
				"studentCode", studentCode, "staffCode", staffCode));
		SchoolCalendarResult result = new GsonBuilder().create().fromJson(je,
				SchoolCalendarResult.class);
		// indexOf matches by equals, so the separately decoded current calendar is swapped for the
		// equal element of the list and later code shares that one instance; with no match the
		// decoded copy stays.
		int index = result.getSchoolCalendarlist().indexOf(
				result.getCurrentSchoolCalendar());
		if (index != -1) {
			result.setCurrentSchoolCalendar(result.getSchoolCalendarlist()
					.get(index));
		}
		return result;
	}

	/**
	 * 获取课程列表
	 * 
	 * @param year
	 * @param term
	 * @param studentCode
	 * @param staffCode
	 * @throws BizFailure
	 * @throws ZYException
	 */
	public static CourseResult getCourseList(String year, String term,
			String studentCode, String staffCode) throws BizFailure,
			ZYException {
		JsonElement je = get(buildGetUrl(MODULE_NAME, "list", "year", year, "term", term,
				"studentCode", studentCode, "staffCode", staffCode));
		return new GsonBuilder().create().fromJson(je, CourseResult.class);
	}

	/**
	 * 搜索课程
	 * 
	 * @throws BizFailure
	 * @throws ZYException
	 */
	public static List<Course> searchCourse(String year, String term,
			int startClass, int endClass, int week, int weekday)
			throws BizFailure, ZYException {
		// startClass, endClass, week and weekday are ints, so they are serialized as JSON numbers
		// in the signed body.
		JsonElement je = post(MODULE_NAME, "timetable/timing", "year",
				year, "term", term, "startClass", startClass, "endClass",
				endClass, "week", week, "weekday", weekday);
		return new GsonBuilder().create().fromJson(je,
				new TypeToken<List<Course>>() {
				}.getType());
	}

	/**
	 * 课程列表实体
	 */
	public static class CourseResult extends BaseModel {

		/**
		 * The JSON key courses maps to courseList; practice is kept as raw text rather than parsed
		 * into a list.
		 */
		@SerializedName("courses")
		private List<Course> courseList; // 课程列表
		/**
		 * 实践课列表
		 */
		private String practice;

		public List<Course> getCourseList() {
			return courseList;
		}

		public void setCourseList(List<Course> courseList) {
			this.courseList = courseList;
		}

		public String getPractice() {
			return practice;
		}

		public void setPractice(String practice) {
			this.practice = practice;
		}
	}
}
