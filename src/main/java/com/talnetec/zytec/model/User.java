/*
 * The signed-in user; its code goes out as creatorCode when a weibo is added.
 */
package com.talnetec.zytec.model;

public class User extends BaseModel {
	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
