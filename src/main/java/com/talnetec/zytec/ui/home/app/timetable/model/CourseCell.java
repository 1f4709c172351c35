/*
 * The courses sharing one timetable cell; in the tests a pager shows one page per course.
 */
package com.talnetec.zytec.ui.home.app.timetable.model;

import com.talnetec.zytec.model.BaseModel;

import java.util.List;

/**
 * 课程表中的一格，同一时间的课程
 */
public class CourseCell extends BaseModel {
	private List<Course> courseList;

	public List<Course> getCourseList() {
		return courseList;
	}
}
