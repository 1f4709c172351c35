/*
 * An elective course notice as parsed from the server; only its numeric id is read.
 */
package com.talnetec.zytec.ui.home.app.education.model;

import com.talnetec.zytec.model.BaseModel;

public class ChooseCourseNotice extends BaseModel {
	private long id;

	public long getId() {
		return id;
	}
}
