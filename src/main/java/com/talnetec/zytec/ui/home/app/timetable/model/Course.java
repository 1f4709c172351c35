/*
 * A timetable course. Its weeks string decides whether the course is held in a given week. The
 * background and text colour methods both pick the normal or grey resource from that one test.
 */
package com.talnetec.zytec.ui.home.app.timetable.model;

import com.talnetec.zytec.App;
import com.talnetec.zytec.R;
import com.talnetec.zytec.model.BaseModel;

import java.util.List;

/**
 * 课程
 */
public class Course extends BaseModel {
	private String name;
	private String roomName;
	private List<Teacher> teacherList;
	/** 上课周，如 "1-8,10,12-16" */
	private String weeks;
	private String classNums;
	private String clazzNames;

	public String getName() {
		return name;
	}

	public String getRoomName() {
		return roomName;
	}

	public List<Teacher> getTeacherList() {
		return teacherList;
	}

	public String getWeeks() {
		return weeks;
	}

	public String getClassNums() {
		return classNums;
	}

	public String getClazzNames() {
		return clazzNames;
	}

	public boolean isNeedLearnAtSelectedWeek(int week) {
		// Example: with weeks "1-8,10" and week 10, the range 1-8 fails; then "10" splits into a
		// single bound, so from and to are both 10 and it matches. Week 9 matches neither piece.
		for (String range : weeks.split(",")) {
			String[] bounds = range.trim().split("-");
			// A piece that isn't a number throws NumberFormatException, and a null weeks throws
			// NullPointerException at the split.
			int from = Integer.parseInt(bounds[0].trim());
			int to = Integer.parseInt(bounds[bounds.length - 1].trim());
			if (from <= week && week <= to) {
				return true;
			}
		}
		return false;
	}

	/** 本周上的课与其他周的课背景不同 */
	public int getCourseBgRes(int week) {
		return isNeedLearnAtSelectedWeek(week) ? R.drawable.bg_course : R.drawable.bg_course_grey;
	}

	@SuppressWarnings("deprecation")
	public int getTextColor(int week) {
		return App.getAppContext().getResources().getColor(
				isNeedLearnAtSelectedWeek(week) ? R.color.course_text : R.color.course_text_grey);
	}
}
