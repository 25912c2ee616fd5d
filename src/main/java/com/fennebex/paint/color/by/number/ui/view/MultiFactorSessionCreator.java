/*
 * Rebuilds a zzam from a Parcel in the SafeParcel layout and makes arrays of it, as the
 * Parcelable.Creator that the Android parcel system calls. createFromParcel reads the object
 * header to learn where the object ends, then reads fields until that point and keeps each one by
 * its id. Last, it passes the collected values to the zzam constructor.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.TotpMultiFactorInfo;
import com.google.firebase.auth.internal.zzaf;
import com.google.firebase.auth.internal.zzam;

import java.util.ArrayList;

public final class MultiFactorSessionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        ArrayList arrayList = null;
        ArrayList arrayList2 = null;
        zzaf zzafVar = null;
        // Fields may arrive in any order, and a field that never arrives leaves its local null.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    str = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 2:
                    str2 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 3:
                    arrayList = SafeParcelReader.createTypedList(parcel, readHeader, PhoneMultiFactorInfo.CREATOR);
                    break;
                case 4:
                    arrayList2 = SafeParcelReader.createTypedList(parcel, readHeader, TotpMultiFactorInfo.CREATOR);
                    break;
                case 5:
                    zzafVar = SafeParcelReader.createParcelable(parcel, readHeader, zzaf.CREATOR);
                    break;
                // Ids other than one to five are skipped by their stored size, so a parcel that
                // holds extra fields still reads.
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Throws when reading did not stop exactly at the end of the object.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzam(str, str2, arrayList, arrayList2, zzafVar);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzam[i];
    }
}
