/*
 * Tests Tatoo_Activity, the editor, under Robolectric with native graphics so that real JPEG and
 * PNG files can be written and decoded. Each test writes a photo into a temporary folder and
 * points Main_Activity.selectedImagePath at it. It then opens the editor and idles the main looper
 * so posted work runs. Finally it presses buttons, feeds gallery results or synthetic touches, and
 * reads the editor's views, the files under external storage's Tattoo folder, toasts and dialogs.
 */
package com.seltavan.tattoo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.seltavan.tattoo.bill.IabHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The editor, opened as Main_Activity opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TatooActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Resets the billing helper's static state, so every test starts with no packs owned and an
     * unpaid store.
     */
    @Before
    public void unpaidStore() {
        IabHelper.setOwnedForTest();
        IabHelper.setPaysForTest(false);
    }

    /** A JPEG photo of w x h with the given EXIF orientation, as a camera writes it. */
    static File photo(File dir, int w, int h, int orientation) throws IOException {
        File file = File.createTempFile("photo", ".jpg", dir);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The orientation tag is added after compressing, with ExifInterface rewriting the file in
        // place.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file;
    }

    private Tatoo_Activity open(int w, int h, int orientation) throws IOException {
        // Set before the activity is created because the editor reads this static path as it
        // opens.
        Main_Activity.selectedImagePath = photo(tmp.getRoot(), w, h, orientation).getPath();
        Tatoo_Activity editor = Robolectric.setupActivity(Tatoo_Activity.class);
        shadowOf(getMainLooper()).idle();
        return editor;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void showsThePhotoResizedTo500OnItsLongerSideAndTurnedByExif() throws IOException {
        // The longer side is scaled to 500 with the ratio kept. So 800 x 600 gives 500 x 375. A
        // 2000 x 1500 photo tagged ROTATE_90 is turned to 1500 x 2000 first, so it shows as 375 x
        // 500.
        int[][] cases = { // width, height, EXIF orientation, shown width, shown height
                { 800, 600, ExifInterface.ORIENTATION_NORMAL, 500, 375 },
                { 600, 800, ExifInterface.ORIENTATION_NORMAL, 375, 500 },
                { 2000, 1500, ExifInterface.ORIENTATION_ROTATE_90, 375, 500 } };
        for (int[] c : cases) {
            Tatoo_Activity editor = open(c[0], c[1], c[2]);
            assertEquals(c[3], Tatoo_Activity.resizeimage.getWidth());
            assertEquals(c[4], Tatoo_Activity.resizeimage.getHeight());
            assertTrue(editor.photo.getChildAt(0) instanceof SandboxView);
        }
    }

    @Test
    public void tattooButtonShowsThenHidesTheStrip() throws IOException {
        Tatoo_Activity editor = open(800, 600, 1);
        click(editor, R.id.btntatoo);
        assertEquals(View.VISIBLE, editor.tattooStrip.getVisibility());
        click(editor, R.id.btntatoo);
        assertEquals(View.GONE, editor.tattooStrip.getVisibility());
    }

    @Test
    public void tappingStripItemsStacksTattoosAndHidesTheStrip() throws IOException {
        Tatoo_Activity editor = open(800, 600, 1);
        click(editor, R.id.btntatoo);
        // A second tap while the strip is hidden still adds a tattoo, so frame1 ends up with two
        // stacked SandboxViews, the later one on top.
        editor.tattooStrip.performItemClick(null, 0, 0);
        assertEquals(View.GONE, editor.tattooStrip.getVisibility());
        editor.tattooStrip.performItemClick(null, 5, 5);
        assertEquals(2, editor.frame1.getChildCount());
        assertTrue(editor.frame1.getChildAt(1) instanceof SandboxView);
    }

    @Test
    public void ownImageIsAdded_unreadableOneToasts() throws IOException {
        Tatoo_Activity editor = open(800, 600, 1);
        click(editor, R.id.btngallery);
        ShadowActivity screen = shadowOf(editor);
        ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File own = photo(tmp.getRoot(), 100, 80, 1);
        screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(own)));
        assertEquals(1, editor.frame1.getChildCount());

        // A URI to a file that does not exist adds nothing and shows the retry toast. The test
        // matches only the start of that toast's text.
        screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(tmp.getRoot(), "gone.png"))));
        assertEquals(1, editor.frame1.getChildCount());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Not working, please retry"));
    }

    private static MotionEvent touch(int action, float... xy) {
        // Coordinates come as x, y pairs, one pair per finger. Pointer ids are 0 to n-1 in order,
        // so each pointer's index equals its id.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Arguments in order: down and event times 0, action, pointer count n, the two arrays,
        // meta and button state 0, x and y precision 1, device 0, edge flags 0, touchscreen
        // source, flags 0.
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    private static void drag(View screen, float fromX, float fromY, float toX, float toY) {
        // Down, one move and up make one whole gesture, which stays with the view that took the
        // DOWN.
        screen.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, fromX, fromY));
        screen.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, toX, toY));
        screen.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, toX, toY));
    }

    /** Where the view now draws the bitmap's point (x, y). */
    private static float[] at(View sandbox, float x, float y) {
        float[] p = { x, y };
        ((SandboxView) sandbox).matrix.mapPoints(p);
        return p;
    }

    @Test
    public void fingersMoveScaleAndTurnEachStackedTattooAndThePhoto() throws IOException {
        Tatoo_Activity editor = open(800, 600, 1);
        editor.tattooStrip.performItemClick(null, 0, 0);
        editor.tattooStrip.performItemClick(null, 1, 1);
        shadowOf(getMainLooper()).idle();
        View lower = editor.frame1.getChildAt(0), upper = editor.frame1.getChildAt(1), photo = editor.photo.getChildAt(0);

        drag(editor.ownphoto, 10, 10, 110, 60);                // the upper tattoo, on top, is taken
        // The drag's offset of (100, 50) becomes the upper tattoo's translation, so its corner (0,
        // 0) now draws at (100, 50).
        assertEquals(100, at(upper, 0, 0)[0], 0.01f);
        assertEquals(50, at(upper, 0, 0)[1], 0.01f);
        drag(editor.ownphoto, 10, 10, 10, 110);                // now off it: the lower one moves
        // The upper tattoo now starts at (100, 50), so (10, 10) misses it and hits the lower one,
        // which is still at the origin; the drag moves that tattoo down by 100.
        assertEquals(100, at(lower, 0, 0)[1], 0.01f);
        drag(editor.ownphoto, 300, 300, 290, 280);             // off both: the photo moves
        // (300, 300) misses both tattoos, so the photo takes the drag and moves up by 20.
        assertEquals(-20, at(photo, 0, 0)[1], 0.01f);

        // Two fingers on the upper tattoo, 32 px apart, go to 64 px apart at a right angle.
        editor.ownphoto.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 110, 82));
        // The second finger arrives as POINTER_DOWN, with its index 1 packed into the action's
        // pointer-index bits.
        editor.ownphoto.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 110, 82, 142, 82));
        // Finger 1 moves from (142, 82) to (110, 146). The fingers' distance goes from 32 to 64,
        // giving scale 2, and their angle goes from 0 to 90 degrees.
        editor.ownphoto.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 110, 82, 110, 146));
        float[] step = { 1, 0 };
        ((SandboxView) upper).matrix.mapVectors(step);
        assertEquals(0, step[0], 0.01f);
        assertEquals(2, step[1], 0.01f);
        assertEquals(100, at(lower, 0, 0)[1], 0.01f);
    }

    @Test
    public void saveWritesTheScreenAsPngUnderTheAppFolder() throws IOException {
        Tatoo_Activity editor = open(800, 600, 1);
        click(editor, R.id.btnsave);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Tattoo").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        // The PNG is compared with the display's pixel size, not the photo's 500 px, since save
        // writes what the screen shows.
        DisplayMetrics dm = editor.getResources().getDisplayMetrics();
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(dm.widthPixels, png.getWidth());
        assertEquals(dm.heightPixels, png.getHeight());
        assertEquals("Image saved to gallery", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveAndShareThatCannotWriteTheFileSaySoAndSendNothing() throws IOException {
        Tatoo_Activity editor = open(800, 600, 1);
        // A plain file named Tattoo stands where the folder should be, so the folder cannot be
        // made. Save then toasts the failure, and share starts no intent.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Tattoo").createNewFile());
        click(editor, R.id.btnsave);
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        click(editor, R.id.btnshare);
        assertEquals(null, shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheSavedPngThroughAChooser() throws IOException {
        Tatoo_Activity editor = open(800, 600, 1);
        click(editor, R.id.btnshare);
        // The SEND intent arrives wrapped in a chooser. The stream it carries must point to a PNG
        // file that already exists in the Tattoo folder.
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        File sent = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(sent.isFile());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Tattoo"), sent.getParentFile());
    }

    @Test
    public void tutorialShowsUntilDontShowAgain() throws IOException {
        open(800, 600, 1);
        Dialog tuto = ShadowDialog.getLatestDialog();
        assertTrue(tuto.isShowing());
        tuto.findViewById(R.id.btn_tuto_ok).performClick();
        assertFalse(tuto.isShowing());

        open(800, 600, 1);
        // The dialog count covers the whole test. After "don't show again", the third open adds no
        // dialog, so the count stays at 2.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dont_show_again).performClick();
        open(800, 600, 1);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void purchasesDecideTheBannerAndTheStrip() throws IOException {
        Tatoo_Activity editor = open(800, 600, 1);
        TextView banner = editor.findViewById(R.id.adView);
        assertEquals("Ad banner", banner.getText().toString());
        // With nothing owned, the strip offers 6 tattoos and the banner shows placeholder text.
        assertEquals(6, editor.tattooStrip.getAdapter().getCount());

        IabHelper.setOwnedForTest("adfree_version", "pack_tattoo_1", "pack_tattoo_3");
        editor = open(800, 600, 1);
        assertEquals(View.GONE, editor.findViewById(R.id.adView).getVisibility());
        // Each owned pack adds 7 items to the 6, so packs 1 and 3 give 20; adfree hides the
        // banner.
        assertEquals(6 + 7 + 7, editor.tattooStrip.getAdapter().getCount());
        // Position 19, the last of the 20 items, still adds a tattoo, so the added packs' items
        // can be used.
        editor.tattooStrip.performItemClick(null, 19, 19);
        assertEquals(1, editor.frame1.getChildCount());
    }
}
