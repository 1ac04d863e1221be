/*
 * Runs Main_Activity end to end under Robolectric with native graphics. A content provider
 * registered under the media authority answers the activity's path query, so a gallery pick is
 * simulated by handing the pick intent a result. The test checks three things: a cancelled pick
 * starts nothing; an OK pick stores the file path and starts the editor, which loads that file;
 * and the shop button starts BuyingActivity.
 */
package com.seltavan.tattoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The start: this launch of Main_Activity is also the README's start command. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Static because Robolectric creates the provider itself. The test sets this before the
     * activity's query reads it.
     */
    static String pickedPath;

    /** The host's media provider: the DATA column of the picked photo. */
    public static class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Builds its columns from whatever projection is asked for, here only DATA. It answers
            // one row holding the path for any URI.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] { pickedPath });
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void picksAPhotoAndOpensTheEditorOnIt_orTheShop() throws Exception {
        // Registering under MediaStore.AUTHORITY routes the activity's content-resolver query on
        // the picked URI to MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        pickedPath = TatooActivityTest.photo(tmp.getRoot(), 800, 600, 1).getPath();
        Main_Activity main = Robolectric.setupActivity(Main_Activity.class);
        ShadowActivity screen = shadowOf(main);

        main.findViewById(R.id.btn_choose_photo).performClick();
        Intent pick = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        screen.receiveResult(pick, Activity.RESULT_CANCELED, null);
        // A cancelled result fails the OK check in onActivityResult, so nothing is started.
        assertNull(screen.getNextStartedActivity());

        screen.receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        Intent editor = screen.getNextStartedActivity();
        assertEquals(Tatoo_Activity.class.getName(), editor.getComponent().getClassName());
        assertEquals(pickedPath, Main_Activity.selectedImagePath);
        Tatoo_Activity opened = Robolectric.buildActivity(Tatoo_Activity.class, editor).setup().get();
        // An 800 x 600 photo with EXIF orientation 1 (normal) comes out 500 wide, because its
        // longer side is brought to 500.
        assertEquals(500, Tatoo_Activity.resizeimage.getWidth());
        assertEquals(1, opened.photo.getChildCount());

        main.findViewById(R.id.btn_shop).performClick();
        assertEquals(BuyingActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
    }
}
