/*
 * Static helpers that forward to the extractor's overloaded method, always passing 0 as the final
 * argument.
 */
package com.fennebex.paint.color.by.number.ui.view;

import com.applovin.exoplayer2.e.x;
import com.applovin.exoplayer2.l.y;

import java.io.IOException;

public final class ExtractorUtil {
  public static void sendData(x extractor, y data, int size) {
    extractor.a(data, size, 0);
  }

  public static int read(x extractor, com.applovin.exoplayer2.k.g input, int maxReadLength,
      boolean allowEndOfInput) throws IOException {
    return extractor.a(input, maxReadLength, allowEndOfInput, 0);
  }
}
