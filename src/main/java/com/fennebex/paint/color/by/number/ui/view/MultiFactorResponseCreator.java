/*
 * Rebuilds a zzal object from a parcel in SafeParcelable format. createFromParcel reads the object
 * header to find where the payload ends. It then walks the field headers, using field ids 1 to 6
 * to read a phone factor list, a session, a string, a credential, a user and a TOTP factor list.
 * Unknown ids are skipped, and any field absent from the parcel stays null when the constructor
 * runs.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.TotpMultiFactorInfo;
import com.google.firebase.auth.internal.zzaf;
import com.google.firebase.auth.internal.zzal;
import com.google.firebase.auth.internal.zzam;
import com.google.firebase.auth.zzd;

import java.util.ArrayList;

/**
 * Creates {@link zzal} instances from a parcel.
 */
public final class MultiFactorResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the position where this object's payload ends. The loop below stops there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList<PhoneMultiFactorInfo> arrayList = null;
        zzam multiFactorSession = null;
        String str = null;
        zzd credential = null;
        zzaf user = null;
        ArrayList<TotpMultiFactorInfo> arrayList2 = null;
        // Fields can arrive in any order. If an id repeats, the later value overwrites the earlier
        // one.
        while (parcel.dataPosition() < end) {
            int id = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(id)) {
                case 1:
                    arrayList = SafeParcelReader.createTypedList(parcel, id, PhoneMultiFactorInfo.CREATOR);
                    break;
                case 2:
                    multiFactorSession = SafeParcelReader.createParcelable(parcel, id, zzam.CREATOR);
                    break;
                case 3:
                    str = SafeParcelReader.createString(parcel, id);
                    break;
                case 4:
                    credential = SafeParcelReader.createParcelable(parcel, id, zzd.CREATOR);
                    break;
                case 5:
                    user = SafeParcelReader.createParcelable(parcel, id, zzaf.CREATOR);
                    break;
                case 6:
                    arrayList2 = SafeParcelReader.createTypedList(parcel, id, TotpMultiFactorInfo.CREATOR);
                    break;
                default:
                    // Moves past a field this reader does not know, so parsing continues with the
                    // next field.
                    SafeParcelReader.skipUnknownField(parcel, id);
                    break;
            }
        }
        // Fails if reading did not stop exactly at the payload end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzal(arrayList, multiFactorSession, str, credential, user, arrayList2);
    }

    @Override
    public final Object[] newArray(int i) {
        // Typed array of length i, used by Parcel when it reads arrays of this type.
        return new zzal[i];
    }
}
