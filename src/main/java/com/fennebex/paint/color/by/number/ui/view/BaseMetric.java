/*
 * Abstract metric that fixes its metric type at construction and carries an optional, settable
 * meta string; each subclass supplies the numeric value through getValue.
 */
package com.fennebex.paint.color.by.number.ui.view;

import com.vungle.ads.internal.protos.Sdk$SDKMetric;

public abstract class BaseMetric {

  private String meta;
  private final Sdk$SDKMetric.b metricType;

  public BaseMetric(Sdk$SDKMetric.b metricType) {
    Intrinsics.checkNotNull(metricType, "metricType");
    this.metricType = metricType;
  }

  public final String getMeta() {
    return meta;
  }

  public abstract long getValue();

  public final Sdk$SDKMetric.b getMetricType() {
    return metricType;
  }

  public final void setMeta(String str) {
    this.meta = str;
  }
}
