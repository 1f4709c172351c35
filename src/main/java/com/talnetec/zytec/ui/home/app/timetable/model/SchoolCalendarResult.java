/*
 * The terms the server offers plus the current one. The setter lets
 * TimeTableBiz.getSchoolCalendarData swap the parsed current calendar for its equal list entry, so
 * both refer to one object.
 */
package com.talnetec.zytec.ui.home.app.timetable.model;

import com.talnetec.zytec.model.BaseModel;

import java.util.List;

public class SchoolCalendarResult extends BaseModel {
	private List<SchoolCalendar> schoolCalendarlist;
	private SchoolCalendar currentSchoolCalendar;

	public List<SchoolCalendar> getSchoolCalendarlist() {
		return schoolCalendarlist;
	}

	public SchoolCalendar getCurrentSchoolCalendar() {
		return currentSchoolCalendar;
	}

	public void setCurrentSchoolCalendar(SchoolCalendar currentSchoolCalendar) {
		this.currentSchoolCalendar = currentSchoolCalendar;
	}
}
