/*
 * Builds a float array step by step. It starts from the given array, with size equal to that
 * array's length, and grows the backing buffer by at least doubling when more room is needed.
 * build() returns a copy trimmed to size.
 */
package com.fennebex.paint.color.by.number.ui.view;

import java.util.Arrays;

public final class GrowableFloatArray extends ByteArrayBase<float[]> {

    public float[] buffer;
    public int size;

    public GrowableFloatArray(float[] bufferWithData) {
        super();
        Intrinsics.e(bufferWithData, "bufferWithData");
        this.buffer = bufferWithData;
        this.size = bufferWithData.length;
        // Makes the buffer at least 10 long. Example: a 3-element input grows to max(10, 6) = 10
        // while size stays 3.
        ensureCapacity(10);
    }

    @Override
    public int getPosition() {
        return size;
    }

    @Override
    public void ensureCapacity(int i) {
        float[] floatArray = buffer;
        if (floatArray.length < i) {
            // The new length is the larger of i and twice the current length. Example: a buffer of
            // length 10 that needs 11 grows to 20.
            float[] copy = Arrays.copyOf(floatArray, MathUtils.coerceAtLeast(i, floatArray.length * 2));
            Intrinsics.d(copy, "copyOf(this, newSize)");
            buffer = copy;
        }
    }

    public final void append(float f) {
        // ensureCapacity with its default required capacity
        ByteArrayBase.ensureCapacityDefault(this, 0, 1, null);
        float[] fArr = buffer;
        int d = getPosition();
        size = d + 1;
        // The value is written at the old size, which becomes the last used index.
        fArr[d] = f;
    }

    @Override
    public float[] build() {
        float[] copyOf = Arrays.copyOf(buffer, getPosition());
        Intrinsics.d(copyOf, "copyOf(this, newSize)");
        return copyOf;
    }
}
