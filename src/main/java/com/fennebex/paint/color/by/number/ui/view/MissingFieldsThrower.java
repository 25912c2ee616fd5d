/*
 * Always throws a MissingFieldException listing each descriptor element whose bit is set in i2 but
 * clear in i, checking only the first 32 elements.
 */
package com.fennebex.paint.color.by.number.ui.view;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;

import java.util.ArrayList;

public final class MissingFieldsThrower {
    public static final void throwMissingFields(int i, int i2, SerialDescriptor serialDescriptor) {
        Intrinsics.checkNotNullParameter(serialDescriptor, "descriptor");
        ArrayList<String> arrayList = new ArrayList<>();
        // 在 i2 中置位而 i 中未置位的位对应缺失的字段
        int i3 = i2 & (~i);
        // For i = 0b0101 and i2 = 0b0111 the mask is 0b0010, so only the name of element 1 is
        // listed.
        for (int i4 = 0; i4 < 32; i4++) {
            if ((i3 & 1) != 0) {
                arrayList.add(serialDescriptor.getElementName(i4));
            }
            i3 >>>= 1;
        }
        throw new MissingFieldException(arrayList, serialDescriptor.getSerialName());
    }
}
