package com.fennebex.paint.color.by.number.ui.view;

import java.util.List;
import java.util.Map;

public class HttpResponse {
	public String contentType;
	public String message;
	public int responseCode;
	public long startTimeMs;
	public long endTimeMs;

	public int connectTimeout;
	public Map<String,List<String>> headers;
	/**
	 * Gets a header field response
	 * @param field The field of the header
	 * @return The value of the header
	 */
	public String getHeader(String field){
			return headers != null ? (headers.get(field) != null ? (headers.get(field).get(0) != null ? headers.get(field).get(0) : "") : "") : "";
		}
};
