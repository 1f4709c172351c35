/*
 * An elective class: id names the class, and electiveResultId names one choice of it, which a
 * later delete takes.
 */
package com.talnetec.zytec.ui.home.app.education.model;

import com.talnetec.zytec.model.BaseModel;

public class ElectiveCourse extends BaseModel {
	private String id;
	private String electiveResultId;

	public String getId() {
		return id;
	}

	public String getElectiveResultId() {
		return electiveResultId;
	}
}
