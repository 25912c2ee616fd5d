/*
 * Base callback whose connect hooks all do nothing, so subclasses override only the events they
 * need.
 */
package com.fennebex.paint.color.by.number.ui.view;

public abstract class ConnectionCallback {
   /** @deprecated */
   @Deprecated
   public void onConnectFailure() {
   }

   public void onConnectFailure(int code, String message) {
   }

   public void onConnectSuccess() {
   }
}
