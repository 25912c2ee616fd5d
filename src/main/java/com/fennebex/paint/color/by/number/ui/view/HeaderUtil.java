/*
 * Returns an empty map whatever the data spec passed in.
 */
package com.fennebex.paint.color.by.number.ui.view;

import java.util.Collections;
import java.util.Map;

public final class HeaderUtil {
  public static Map emptyHeaders(com.applovin.exoplayer2.k.i dataSpec) {
    return Collections.emptyMap();
  }
}
