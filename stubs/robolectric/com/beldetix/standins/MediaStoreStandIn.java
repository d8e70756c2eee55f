// Stand-in for the media store under Robolectric, which has none: a "media" ContentProvider over
// SQLite with the columns the app reads, the media scanner's row for each file a
// MEDIA_SCANNER_SCAN_FILE broadcast names, and thumbnails read from the row's file.
package com.beldetix.standins;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaStoreStandIn extends ContentProvider {
    /**
     * One store a run: a new provider closes the one before.
     */
    private static SQLiteDatabase db;

    /**
     * Registers the provider and the scanner for this run.
     */
    public static void install(Context context) {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        filter.addDataScheme("file");
        context.registerReceiver(new Scanner(), filter, Context.RECEIVER_EXPORTED);
    }

    @Override
    public boolean onCreate() {
        if (db != null) {
            db.close();
        }
        db = SQLiteDatabase.create(null);
        for (String table : new String[]{"images", "video"}) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                    + " title TEXT, mime_type TEXT, date_added INTEGER)");
        }
        return true;
    }

    /**
     * content://media/external/images/media[/id] and content://media/external/video/media[/id].
     */
    private static String table(Uri uri) {
        // Every other collection, audio and files included, lands in the video table, unlike the
        // real store, which keeps them apart.
        return uri.getPathSegments().get(1).equals("images") ? "images" : "video";
    }

    private static boolean byId(Uri uri) {
        return uri.getPathSegments().size() > 3;
    }

    private static String where(Uri uri, String selection) {
        return byId(uri) ? DatabaseUtils.concatenateWhere("_id = ?", selection) : selection;
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        if (!byId(uri)) {
            return selectionArgs;
        }
        return DatabaseUtils.appendSelectionArgs(new String[]{uri.getLastPathSegment()}, selectionArgs == null ? new String[0] : selectionArgs);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        // This is fixed per table, for collection and item URIs alike; the real store gives an
        // item its row's own MIME type.
        return table(uri).equals("images") ? "image/jpeg" : "video/mp4";
    }

    /**
     * The row's own file; ContentResolver.loadThumbnail, behind MediaStore's thumbnails, scales
     * it down.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor row = query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (!row.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            // The file is opened read-only whatever mode is asked; the real store also opens an
            // app's own items for writing.
            return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    /**
     * What a device's media scanner does for a scanned picture: its row is added, or refreshed
     * when the file was scanned before.
     */
    static class Scanner extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String path = intent.getData().getPath();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, path);
            values.put(MediaStore.MediaColumns.TITLE, new File(path).getName());
            // Every scanned file, a video too, becomes an image/jpeg row in the images table; a
            // real scanner files it by its type.
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
            Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            if (context.getContentResolver().update(images, values, MediaStore.MediaColumns.DATA + " = ?", new String[]{path}) == 0) {
                context.getContentResolver().insert(images, values);
            }
        }
    }
}
