/*
 * Collects string key-value parameters in a HashMap plus an optional body, which stays null until
 * setBody is called.
 */
package com.fennebex.paint.color.by.number.ui.view;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {
    public Map<String, String> params;
    public String body;

    public RequestParams() {
        params = new HashMap<>();
        body = null;
    }

    public void putParam(String key, String value) {
        // A repeated key replaces the earlier value; getParams returns this same map, so later
        // changes show through it.
        params.put(key, value);
    }

    public String getBody() {
        return body;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
