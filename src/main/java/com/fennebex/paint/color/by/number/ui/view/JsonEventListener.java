/*
 * Callback that receives an event name and its properties as a JSONObject.
 */
package com.fennebex.paint.color.by.number.ui.view;

import org.json.JSONObject;

public interface JsonEventListener {
   void onEvent(String eventName, JSONObject props);
}
