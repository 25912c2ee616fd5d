/*
 * Tests read access to the call log by querying three columns and reading the returned rows, as a
 * PermissionTester.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

public class CallLogReader implements PermissionTester {

    public ContentResolver resolver;

    public CallLogReader(Context context) {
        resolver = context.getContentResolver();
    }

    @Override
    public boolean queryCallLog() throws Throwable {
        String[] projection = new String[] {
                CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.TYPE
        };
        Cursor cursor = resolver.query(CallLog.Calls.CONTENT_URI,
                projection, null, null, null);

        // A null cursor yields false; otherwise the rows are read and the cursor is closed in
        // finally even if reading throws, and any exception from the query or the read reaches the
        // caller.
        if (cursor != null) {
            try {
                PermissionTester.CursorReader.read(cursor);
            } finally {
                cursor.close();
            }
            return true;
        }

        return false;
    }
}
