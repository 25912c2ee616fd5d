/*
 * Rebuilds a PhoneMultiFactorInfo from a Parcel in the SafeParcel format, reading tagged fields
 * until the object's end position. Each header carries a field id, so fields may arrive in any
 * order. Ids 1, 2 and 4 are strings and id 3 is a long.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.PhoneMultiFactorInfo;

public final class PhoneMultiFactorInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Checks the object header and returns the parcel position where this object's data ends,
        // which bounds the loop below.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel reach the constructor as null, or 0 for the long.
        String stringField1 = null;
        String stringField2 = null;
        String stringField4 = null;
        long longField3 = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    stringField1 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 2:
                    stringField2 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 3:
                    longField3 = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 4:
                    stringField4 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                default:
                    // Unknown ids are skipped by the size in their header, so parcels carrying
                    // extra fields still parse.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Throws if reading did not stop exactly at the end position.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new PhoneMultiFactorInfo(stringField1, stringField2, longField3, stringField4);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PhoneMultiFactorInfo[i];
    }
}
