/*
 * A weibo read from the topic server, with getters only; Gson fills its fields.
 */
package com.talnetec.zytec.model;

public class Weibo extends BaseModel {
	private String creatorCode;
	private String content;

	public String getCreatorCode() {
		return creatorCode;
	}

	public String getContent() {
		return content;
	}
}
