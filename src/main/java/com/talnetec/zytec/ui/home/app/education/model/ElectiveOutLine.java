/*
 * An elective category, known by its code, such as PE in the tests.
 */
package com.talnetec.zytec.ui.home.app.education.model;

import com.talnetec.zytec.model.BaseModel;

public class ElectiveOutLine extends BaseModel {
	private String code;

	public String getCode() {
		return code;
	}
}
