/*
 * Runs the image picker library from the screens that open it: feedback attachments, the school
 * logo and licence, and the résumé photo. Before each test, a content provider is registered under
 * the "media" authority, and three 300x200 PNGs are written and inserted, so the picker's scan
 * finds two folders and three images. Each test reaches the picker by tapping through the app,
 * answers permission prompts through the shadow activity, and taps tiles in a grid laid out at a
 * fixed size. back then hands each finished screen's result to its caller, innermost first,
 * because Robolectric does not deliver activity results by itself. The assertions check the paths
 * that land on the calling screen.
 */
package app.ui.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.library.activity.CameraActivity;
import com.pelnono.library.widget.imageselecter.activity.ImageClipActivity;
import com.pelnono.library.widget.imageselecter.activity.ImagePreviewActivity;
import com.pelnono.library.widget.imageselecter.activity.ImageSelectorActivity;
import com.pelnono.library.widget.imageselecter.activity.SpaceImageDetailActivity;
import com.pelnono.library.widget.imageselecter.widget.ZoomImageView;
import com.pelnono.teacher.R;
import com.pelnono.teacher.ui.activity.AccountsTestBase;
import com.pelnono.teacher.ui.activity.EnterpriseAuthenticateActivity;
import com.pelnono.teacher.ui.activity.EnterpriseInfoActivity;
import com.pelnono.teacher.ui.activity.FeedBackActivity;
import com.pelnono.teacher.ui.activity.ResumeEditorActivity;
import com.pelnono.teacher.ui.activity.ResumeEditorBaseInfActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The image picker as the app's screens open it: images placed in the device's media store, a photo through the camera stand-in. */
public class ImagePickerTest extends AccountsTestBase {

    /** The device's media store: images placed with insert, read back newest first. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static, so setup can clear and fill it independently of the provider instance. It is
         * shared by every test in the class, which is why setup clears it.
         */
        static final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Walks from the last inserted row back to the first, so the newest image is listed
            // first.
            for (int i = rows.size() - 1; i >= 0; i--) {
                Object[] row = new Object[projection.length];
                // Only the requested columns are copied; a column missing from the stored values
                // becomes null.
                for (int c = 0; c < projection.length; c++) row[c] = rows.get(i).get(projection[c]);
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The id is the row count after adding, so the three setup images get ids 1, 2 and 3.
            return ContentUris.withAppendedId(uri, rows.size());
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

    private String a, b, c;

    @Before
    public void threeImagesOnTheDevice() throws Exception {
        // Cleared before registering, since the static list would otherwise still hold the
        // previous test's rows.
        MediaStoreProvider.rows.clear();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Inserting a, b, c reads back as c, b, a. With the camera tile at position 0, the grid
        // shows camera, c, b, a.
        a = place("Camera/a.png");
        b = place("Screenshots/b.png");
        c = place("Camera/c.png");
    }

    /** Writes a 300x200 picture and adds it to the media store. */
    private String place(String name) throws Exception {
        // The parent folders are created, so each name's folder part (Camera or Screenshots)
        // becomes a folder the picker groups by.
        File file = new File(dir.getRoot(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getPath());
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Inserting through the application's resolver reaches the provider registered for the
        // media authority.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return file.getPath();
    }

    /** Taps the tile and opens the screen it starts. */
    private static <T extends Activity> T follow(View tile, Class<T> screen) {
        tap(tile);
        return open(screen, nextScreen());
    }

    /** The system's answer to the screen's last permission prompt. */
    private static void answer(Activity screen, boolean grant) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // The permission is granted in the application before the callback, so later permission
        // checks in the screen also pass. A denial grants nothing and reports -1
        // (PERMISSION_DENIED) for each permission, while a grant reports 0 (PERMISSION_GRANTED).
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, grant ? 0 : -1);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    private static void allowAll() {
        // Grants the older storage permissions and READ_MEDIA_IMAGES together, so whichever one
        // the picker checks is already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
    }

    /** The grid of the open picker, once the scan of the media store has reached it. */
    private static RecyclerView grid(ImageSelectorActivity picker, int tiles) {
        RecyclerView rv = picker.findViewById(R.id.rv_picker_image);
        // The adapter count includes the camera tile, so three images give 4.
        waitFor(() -> rv.getAdapter().getItemCount() == tiles);
        return rv;
    }

    private static View tile(RecyclerView rv, int position) {
        // The view holder for a position is only found after measure and layout, and only if that
        // position fits inside the 480x1600 area; otherwise itemView is read from null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Hands the result of the screen that is done back to the screen that started it. */
    private static void back(Activity caller, Activity done) {
        // The done screen's starting intent is passed so the result matches the request that
        // launched it.
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    @Test
    public void feedbackAttachesImagesFromTheMediaStoreShowsOneFullScreenAndDropsOne() throws Exception {
        signedIn("13977771001", 1, "nickname", "李老师");
        FeedBackActivity fb = reach(FeedBackActivity.class, mine(), R.id.personal_mine_item_feedback);
        RecyclerView attached = fb.findViewById(R.id.recyclerView);
        // With nothing attached, tile 0 is the only tile: the add tile.
        tap(tile(attached, 0)); // the "+" tile, before any permission: the screen explains first
        assertEquals("权限说明", ((TextView) dialog().findViewById(R.id.txt_title)).getText().toString());
        // Agreeing to the explanation leads to the system permission prompt, which answer then
        // grants.
        tap(dialog().findViewById(R.id.btn_pos)); // 同意
        answer(fb, true);
        ImageSelectorActivity picker = open(ImageSelectorActivity.class, nextScreen());
        answer(picker, true); // the picker's own storage prompt

        RecyclerView rv = grid(picker, 4); // camera tile first, then newest first
        // Tiles 1 and 3 are c and a, selected in that order.
        tap(tile(rv, 1));
        tap(tile(rv, 3));
        assertEquals("确定(2/4)", ((TextView) picker.findViewById(R.id.tv_picker_confirm)).getText().toString());
        // the folder list narrows the grid to one folder, the selection kept
        tap(picker.findViewById(R.id.tv_picker_folder_name));
        RecyclerView folders = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_main_imageFolders);
        // Folder tile 2 is Screenshots, which narrows the grid to b. The earlier selection of c
        // and a stays.
        tap(tile(folders, 2));
        assertEquals("Screenshots", ((TextView) picker.findViewById(R.id.tv_picker_folder_name)).getText().toString());
        tap(picker.findViewById(R.id.tv_picker_confirm));
        back(fb, picker);

        // The attached paths keep the order of selection, c then a.
        assertEquals(Arrays.asList(c, a), fb.imagePaths);
        assertEquals(3, attached.getAdapter().getItemCount()); // two images and the "+" tile
        // With images attached, the list runs c, a, then the add tile, so tile 1 opens a in full
        // screen.
        SpaceImageDetailActivity full = follow(tile(attached, 1), SpaceImageDetailActivity.class);
        ViewGroup root = (ViewGroup) ((ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0);
        ZoomImageView zoom = (ZoomImageView) root.getChildAt(0);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        waitFor(() -> zoom.getVisibility() == View.VISIBLE);
        long t = SystemClock.uptimeMillis();
        // Two down-up pairs 100 ms apart at the centre of the 480x800 layout form a double tap,
        // with all times offset from one start.
        for (int[] e : new int[][]{{0, MotionEvent.ACTION_DOWN}, {30, MotionEvent.ACTION_UP}, {100, MotionEvent.ACTION_DOWN}, {130, MotionEvent.ACTION_UP}}) {
            zoom.dispatchTouchEvent(MotionEvent.obtain(t, t + e[0], e[1], 240, 400, 0));
        }
        // The zoom is animated, so the scale is read only after it stops.
        waitFor(() -> !ZoomImageView.isAutoScaling(zoom));
        assertEquals(2.0f, zoom.getScale(), 0.01f); // a double tap zooms to twice the picture's size

        // The delete button on tile 0 removes c, leaving a.
        tap(tile(attached, 0).findViewById(R.id.iv_del));
        assertEquals(Arrays.asList(a), fb.imagePaths);
    }

    @Test
    public void pickerWithoutStoragePermissionExplainsAndClosesEmpty() {
        // Grants everything except READ_MEDIA_IMAGES, so that is the permission the picker asks
        // for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        signedIn("13977771002", 1, "nickname", "李老师");
        FeedBackActivity fb = reach(FeedBackActivity.class, mine(), R.id.personal_mine_item_feedback);
        tap(tile(fb.findViewById(R.id.recyclerView), 0));
        ImageSelectorActivity picker = open(ImageSelectorActivity.class, nextScreen());
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(picker).getLastRequestedPermission().requestedPermissions[0]);
        answer(picker, false);

        // After the denial the picker shows an androidx alert, and its negative button ends the
        // picker.
        androidx.appcompat.app.AlertDialog explained = (androidx.appcompat.app.AlertDialog) dialog();
        explained.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(picker::isFinishing);
        assertEquals(0, ((RecyclerView) picker.findViewById(R.id.rv_picker_image)).getAdapter().getItemCount());
        // The picker closes with an empty grid and no result intent.
        assertNull(shadowOf(picker).getResultIntent());
    }

    @Test
    public void licencePhotoTakenWithTheCameraIsSubmittedForReview() throws Exception {
        // Registers one back-facing camera with the shadow so that the camera screen has a camera
        // 0 to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        allowAll();
        // Clears the rows after setup inserted them, so the grid holds only the camera tile, hence
        // grid(picker, 1).
        MediaStoreProvider.rows.clear(); // a phone with no pictures: the camera tile alone
        signedIn("13977771003", 2, "name", "实验小学");
        EnterpriseAuthenticateActivity licence = reach(EnterpriseAuthenticateActivity.class, mine(), R.id.mechainsm_item_cert);
        waitFor(() -> "点击上传".equals(licence.uploadMessage_tv.getText().toString()));
        ImageSelectorActivity picker = reach(ImageSelectorActivity.class, licence, R.id.uploadPhoto_layout);
        CameraActivity camera = follow(tile(grid(picker, 1), 0), CameraActivity.class);
        // The surface texture listener is called directly with a new texture, since no surface is
        // created for the view during the test.
        camera.listener.onSurfaceTextureAvailable(new SurfaceTexture(false), 480, 640);
        long now = SystemClock.uptimeMillis();
        // A short press on the progress bar takes the photo; once the photo is taken, the confirm
        // button becomes visible.
        camera.mProgressbar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 40, 0));
        camera.mProgressbar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 40, 40, 0));
        waitFor(() -> camera.iv_choice.getVisibility() == View.VISIBLE);
        tap(camera.iv_choice);
        // The camera screen finishes with result code 99 and puts the photo's file path under
        // "take_photo".
        assertEquals(99, shadowOf(camera).getResultCode());
        String photo = shadowOf(camera).getResultIntent().getStringExtra("take_photo");
        assertTrue(new File(photo).isFile());

        // Results travel back innermost first: camera to picker, then picker to the licence
        // screen.
        back(picker, camera);
        back(licence, picker);
        assertEquals(photo, licence.imagePath);
        tap(licence.uploadPhoto_bt);
        // After the upload, the status text changes to awaiting review once the server replies.
        waitFor(() -> "待审核".equals(licence.uploadMessage_tv.getText().toString()));
    }

    @Test
    public void schoolLogoPreviewDropsAnImageBeforeConfirming() {
        allowAll();
        signedIn("13977771004", 2, "name", "实验小学");
        EnterpriseInfoActivity info = reach(EnterpriseInfoActivity.class, mine(), R.id.mechainsm_item_baseinfo);
        ImageSelectorActivity picker = reach(ImageSelectorActivity.class, info, R.id.activity_enterprise_info_logo_layout);
        RecyclerView rv = grid(picker, 4);
        tap(tile(rv, 1));
        // Selects c, then a.
        tap(tile(rv, 3));

        ImagePreviewActivity preview = reach(ImagePreviewActivity.class, picker, R.id.tv_picker_preview);
        // The preview starts on the first of the two selected images.
        assertEquals("1/2", ((TextView) preview.findViewById(R.id.tv_picker_indicator)).getText().toString());
        // Unselecting the shown image drops c, so only a reaches the logo.
        tap(preview.findViewById(R.id.tv_picker_preview_select)); // drops the first image
        tap(preview.findViewById(R.id.tv_picker_preview_confirm));
        back(picker, preview);
        back(info, picker);
        assertEquals(a, info.logoPath);
    }

    @Test
    public void resumePhotoIsCutSquare() {
        allowAll();
        signedIn("13977771005", 1, "nickname", "李老师");
        ResumeEditorActivity resume = reach(ResumeEditorActivity.class, mine(), R.id.personal_mine_resume_layout);
        waitFor(() -> resume.basicInfo != null);
        ResumeEditorBaseInfActivity base = reach(ResumeEditorBaseInfActivity.class, resume, R.id.resume_editor_nickname_layout);
        ImageSelectorActivity picker = reach(ImageSelectorActivity.class, base, R.id.resume_editor_logo_iv);
        // Tile 2 is b. The clip screen writes a new cut file, so logoPath is not b's path.
        tap(tile(grid(picker, 4), 2));
        ImageClipActivity clip = reach(ImageClipActivity.class, picker, R.id.tv_picker_confirm);
        // Idles the looper so the clip screen finishes loading the image before its confirm button
        // is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(clip.findViewById(R.id.tv_picker_clip_confirm));
        back(picker, clip);
        back(base, picker);

        Bitmap cut = BitmapFactory.decodeFile(base.logoPath);
        assertNotEquals(b, base.logoPath);
        assertTrue(new File(base.logoPath).isFile()); // the cut written by the clip screen
        // The 300x200 source comes back as a square cut with equal width and height.
        assertEquals(cut.getWidth(), cut.getHeight());
    }
}
