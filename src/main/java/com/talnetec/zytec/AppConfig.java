/*
 * Static settings: the campus name, the education server root (the one non-final field, which the
 * test harness reassigns), feature flags, the default organization id, and a map from server code
 * strings to string resource ids.
 */
package com.talnetec.zytec;

import java.util.HashMap;
import java.util.Map;

public class AppConfig {
	public static final String CAMPUS_NAME = "zytec";
	/** The education server; by default its stand-in on this machine. */
	public static String EDUCATION_SERVER_ROOT_URL = "http://127.0.0.1:8090/";
	public static final boolean IS_SUPPORT_TIMETABLE_TO_TEACHING = true;
	public static final int OFFICIAL_ORG_ID = 1;

	public static class CodeMsg {
		/**
		 * Keys are the codes as text, so a code missing from the map gives null from get.
		 */
		public static final Map<String, Integer> codeMsgMap = new HashMap<>();
		static {
			codeMsgMap.put("10005", R.string.code_msg_10005);
			codeMsgMap.put("10008", R.string.code_msg_10008);
			codeMsgMap.put("10011", R.string.code_msg_10011);
		}
	}
}
