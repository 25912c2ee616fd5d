/*
 * Abstract lock dialog that adds only a non-null check on the context, made after the base
 * constructor stores it.
 */
package com.calvofen.lock.dialog;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public abstract class IResultLockDialog extends ILockDialog {

    public IResultLockDialog(Context context, LockDialogFragment fragment) {
        super(context, fragment);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
