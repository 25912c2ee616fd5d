/*
 * Groups an app info object, an empty HashMap and two service providers built by wrapping the
 * given session and event data providers.
 */
package com.fennebex.paint.color.by.number.ui.view;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class ServiceContainer {
  public final Map<?, ?> cache;
  public final FirebaseAppInfo config;
  public final ServiceProvider eventProvider;
  public final ServiceProvider sessionProvider;
  
  /**
   * Each container gets its own new cache map and provider wrappers. appInfo is kept by reference.
   */
  public ServiceContainer(@NonNull FirebaseAppInfo appInfo, Provider<SessionData> sessionDataProvider, Provider<EventData> eventDataProvider) {
    this.cache = new HashMap<>();
    this.config = appInfo;
    this.sessionProvider = new SessionServiceProvider(sessionDataProvider);
    this.eventProvider = new EventServiceProvider(eventDataProvider);
  }
}
