/*
 * Exchanges the app's stored token for education-service login details: login posts it as the
 * "code" field to the platform-login endpoint through the shared signed POST and maps the returned
 * JSON to LoginInfo.
 */
package com.talnetec.zytec.ui.home.app.education.biz;

import cn.zytec.exceptions.BizFailure;
import cn.zytec.exceptions.ZYException;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.talnetec.zytec.App;
import com.talnetec.zytec.ui.home.app.education.model.LoginInfo;

public class AuthBiz extends EducationBiz {
	private static final String MODULE_NAME = "common/authn/";

	public static LoginInfo login() throws BizFailure, ZYException {
		JsonElement je = post(MODULE_NAME, "platform-login", "code", App.getToken());
		return new GsonBuilder().create().fromJson(je, LoginInfo.class);
	}
}
