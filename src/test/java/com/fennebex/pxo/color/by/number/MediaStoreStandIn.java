/*
 * Stands in for the MediaStore provider in tests. insert maps the content values to a file under
 * external storage and returns a Uri whose id is that file's index in a list. openFile turns the
 * id back into the file and opens it in the given mode. Query, type, delete and update do nothing,
 * so a Uri must come from insert before openFile can use it.
 */
package com.fennebex.pxo.color.by.number;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's MediaStore, for tests: an inserted item's bytes are written to
 * external storage under its RELATIVE_PATH and DISPLAY_NAME, where a device puts them.
 */
public class MediaStoreStandIn extends ContentProvider {
    /**
     * The index in this list is the id that insert hands out; entries are never removed.
     */
    private final List<File> files = new ArrayList<>();

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The two values are joined as they are, so RELATIVE_PATH must end with a separator, e.g.
        // "DCIM/x/" + "a_p.png".
        File file = new File(Environment.getExternalStorageDirectory(),
                values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)
                        + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        // Only the folders are made here; the file appears when openFile opens it for writing.
        file.getParentFile().mkdirs();
        files.add(file);
        // The first insert gives id 0, the second id 1.
        return ContentUris.withAppendedId(uri, files.size() - 1);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // An id that insert did not give out throws IndexOutOfBoundsException.
        return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri)),
                ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
