/*
 * Checks that saving a shared video writes it into the device's videos and removes the shared
 * copy. The Gallery provider replaces the media store under the "media" authority and keeps every
 * inserted row in a static list. The bytes written for video 1 are caught in a registered output
 * stream. The test writes a small source file to the cache, grants the storage permissions and
 * starts the save screen. It then checks the stored row, the bytes, that the source is gone and
 * that the screen is finishing.
 */
package com.melvania.arba.utils;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.melvania.arba.media.MediaTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveToGalleryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The device's media store: keeps each inserted row (Robolectric's own refuses the app's "video/*"). */
    public static class Gallery extends ContentProvider {
        static final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(new ContentValues(values));
            // Ids start at 1 and follow insert order, so the first insert returns .../1. That is
            // the same uri the test registers the output stream for.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Turns the uri's id back into a list index (id 1 is index 0) and merges the new
            // values into that row. This is how a later update, such as the final IS_PENDING
            // value, shows up in the checks.
            rows.get((int) ContentUris.parseId(uri) - 1).putAll(values);
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Queries, types and deletes are not needed by the save path checked here, so these
            // return null or 0.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @After
    public void close() {
        MediaTestSupport.closeAll();
        Gallery.rows.clear();
    }

    /** Job 60: a shared video is saved into the device's videos, and the shared copy is removed. */
    @Test
    public void aSharedVideoIsSavedToTheGallery() throws Exception {
        // Registered under the "media" authority, so calls to the media store's uris reach this
        // provider.
        Robolectric.setupContentProvider(Gallery.class, "media");
        // The bytes written for the store's first video.
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1), saved);
        // Plain bytes written to the source file; the test only checks that the same bytes reach
        // the store, byte for byte.
        byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        File source = new File(app.getCacheDir(), "ride.mp4");
        Files.write(source.toPath(), video);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        SaveToGalleryActivity screen = MediaTestSupport.start(SaveToGalleryActivity.class,
                IntentUtils.createSaveToGalleryIntent(app, Uri.fromFile(source), true));

        assertEquals(1, Gallery.rows.size());
        assertEquals("ride.mp4", Gallery.rows.get(0).getAsString(android.provider.MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("video/*", Gallery.rows.get(0).getAsString(android.provider.MediaStore.MediaColumns.MIME_TYPE));
        assertEquals(0, (int) Gallery.rows.get(0).getAsInteger(android.provider.MediaStore.MediaColumns.IS_PENDING));
        assertArrayEquals(video, saved.toByteArray());
        assertFalse(source.exists());
        assertTrue(screen.isFinishing());
    }
}
