/*
 * The sign-in reply from the education server, holding only a token.
 */
package com.talnetec.zytec.ui.home.app.education.model;

import com.talnetec.zytec.model.BaseModel;

public class LoginInfo extends BaseModel {
	private String token;

	public String getToken() {
		return token;
	}
}
