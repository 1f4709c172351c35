/*
 * A course's teacher, with code and name, as parsed into Course.teacherList.
 */
package com.talnetec.zytec.ui.home.app.timetable.model;

import com.talnetec.zytec.model.BaseModel;

public class Teacher extends BaseModel {
	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
