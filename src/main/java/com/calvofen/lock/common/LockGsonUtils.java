/*
 * Reads and writes whole files as UTF-8 text and parses JSON text or files into objects with Gson,
 * through methods on the Companion singleton. parseFromFile reads the file with fileToString and
 * hands the text to the matching parseFromJson overload, so a read error that yields null ends as
 * a null result. I/O and parse errors are caught, printed and reported as null or false. A missing
 * file passed to fileToString is rethrown instead.
 */
package com.calvofen.lock.common;

import android.text.TextUtils;

import kotlin.text.Charsets;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.Gson;
import kotlin.text.StringsKt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

public final class LockGsonUtils {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final String fileToString(File file) {
            Intrinsics.checkNotNullParameter(file, "file");
            try {
                return instreamToString(new FileInputStream(file));
            } catch (FileNotFoundException e) {
                // FileNotFoundException is checked, so rethrow lets it leave without a throws
                // clause; callers of fileToString and parseFromFile see it unwrapped.
                throw rethrow(e);
            }
        }

        public final String instreamToString(InputStream ins) {
            Intrinsics.checkNotNullParameter(ins, "ins");
            ByteArrayOutputStream outs = new ByteArrayOutputStream();
            // Reads in chunks of up to 1024 bytes until read returns -1; a 2500-byte stream might
            // take reads of 1024, 1024 and 452 before the end.
            byte[] buffer = new byte[1024];
            try {
                while (true) {
                    int len = ins.read(buffer);
                    if (len == -1) {
                        break;
                    }
                    outs.write(buffer, 0, len);
                }
                // Decoding happens once, after all bytes are gathered, so a multibyte UTF-8
                // character split across two chunks is still decoded whole.
                return outs.toString("UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                // The caller's stream is closed here whether reading succeeds or fails.
                try {
                    outs.close();
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        public final boolean stringToFile(String str, File file) {
            Intrinsics.checkNotNullParameter(str, "str");
            // Opening the stream creates the file or truncates an existing one; any IOException,
            // such as a missing parent directory, yields false.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                byte[] bytes = str.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                fos.write(bytes);
                fos.close();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        public final <T> T parseFromFile(File file, Class<T> tClass) {
            Intrinsics.checkNotNullParameter(file, "file");
            Intrinsics.checkNotNullParameter(tClass, "tClass");
            return parseFromJson(fileToString(file), tClass);
        }

        public final <T> T parseFromJson(String json, Class<T> tClass) {
            Intrinsics.checkNotNullParameter(tClass, "tClass");
            try {
                // Surrounding whitespace is trimmed first, so "  {}  " parses as "{}". Null, empty
                // or all-whitespace input returns null without calling Gson.
                String trim = json != null ? StringsKt.trim(json).toString() : null;
                if (!TextUtils.isEmpty(trim)) {
                    return new Gson().fromJson(trim, tClass);
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * The Type overloads serve generic targets such as a list of items, whose element type a
         * Class cannot carry.
         */
        public final <T> T parseFromFile(File file, Type type) {
            Intrinsics.checkNotNullParameter(file, "file");
            Intrinsics.checkNotNullParameter(type, "type");
            return parseFromJson(fileToString(file), type);
        }

        public final <T> T parseFromJson(String json, Type type) {
            Intrinsics.checkNotNullParameter(type, "type");
            try {
                String trim = json != null ? StringsKt.trim(json).toString() : null;
                if (!TextUtils.isEmpty(trim)) {
                    return new Gson().fromJson(trim, type);
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        // Rethrows a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to T is erased, so the original Throwable is thrown as it is; the
            // RuntimeException return type only lets callers write throw rethrow(e).
            throw (T) thrown;
        }
    }
}
