/*
 * Collects bytes into a backing array that b enlarges on request, with size counting the filled
 * positions. toByteArray returns a copy trimmed to size, which a() also passes through j73.a.
 */
package com.fennebex.paint.color.by.number.ui.view;

import java.util.Arrays;

public final class ByteArrayBuilder extends jw3 {
   public byte[] data;
   public int size;

   public ByteArrayBuilder(byte[] initial) {
      this.data = initial;
      this.size = j73.l(initial);
      // Asks for a capacity of at least 10 right after construction.
      this.b(10);
   }

   public ByteArrayBuilder(byte[] initial, sc3 marker) {
      this(initial);
   }

   @Override
   public Object a() {
      return j73.a(this.toByteArray());
   }

   // Grows the backing array to at least the requested capacity, doubling when possible
   @Override
   public void b(int requiredCapacity) {
      if (j73.l(this.data) < requiredCapacity) {
         byte[] grown = Arrays.copyOf(this.data, ye3.b(requiredCapacity, j73.l(this.data) * 2));
         this.data = j73.d(grown);
      }

   }

   @Override
   public int d() {
      return this.size;
   }

   public final void append(byte value) {
      jw3.c(this, 0, 1, null);
      byte[] buffer = this.data;
      // The position is read before size is incremented, so the byte lands at the old size: with
      // size 4 it goes to index 4 and size becomes 5.
      int position = this.d();
      ++this.size;
      j73.p(buffer, position, value);
   }

   public byte[] toByteArray() {
      // Only the first d() bytes are copied, so spare capacity left by growth is dropped.
      byte[] copy = Arrays.copyOf(this.data, this.d());
      return j73.d(copy);
   }
}
