/*
 * Content provider that the tests register under the MediaStore authority so that
 * ImageUtils.saveToAlbum can run. insert returns the given URI with the display name appended and
 * stores nothing. openFile creates a new temporary file and opens it write-only, and the static
 * picture field lets a test decode what was written. query, delete and update do nothing.
 */
package com.welrono.sdk.login;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

/** The device's album for the tests: each picture inserted is kept in one file. */
public class AlbumProvider extends ContentProvider {

    /**
     * Static so a test can reach it without the provider instance. Each openFile replaces it, so
     * only the latest save is kept.
     */
    static File picture;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // _display_name is the DISPLAY_NAME column, so the URI ends in the account_<millis>.png
        // name the caller chose.
        return Uri.withAppendedPath(uri, values.getAsString("_display_name"));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        try {
            picture = File.createTempFile("album", ".png");
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_WRITE_ONLY);
        } catch (IOException e) {
            return null;
        }
    }

    public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
        return null;
    }

    public String getType(Uri uri) {
        return "image/png";
    }

    public int delete(Uri uri, String s, String[] a) {
        return 0;
    }

    public int update(Uri uri, ContentValues v, String s, String[] a) {
        return 0;
    }
}
