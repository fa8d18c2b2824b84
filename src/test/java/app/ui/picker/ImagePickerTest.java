package app.ui.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.library.activity.CameraActivity;
import com.pelnono.library.widget.imageselecter.activity.ImageClipActivity;
import com.pelnono.library.widget.imageselecter.activity.ImagePreviewActivity;
import com.pelnono.library.widget.imageselecter.activity.ImageSelectorActivity;
import com.pelnono.teacher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** The gallery picker: images placed in the device's media store come back to the caller under "select_result". */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {

    /** The device's media store with three images, newest first. */
    public static class MediaStoreProvider extends ContentProvider {
        static String newest = "/sdcard/DCIM/Camera/c.jpg";

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{newest, "image/jpeg"});
            cursor.addRow(new Object[]{"/sdcard/Pictures/Screenshots/b.png", "image/png"});
            cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/a.jpg", "image/jpeg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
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

    @Before
    public void cameraPhotosFirst() {
        MediaStoreProvider.newest = "/sdcard/DCIM/Camera/c.jpg";
    }

    private ImageSelectorActivity openPicker(ImagePicker.Builder builder) {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        builder.start(caller, 2);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(2, started.requestCode);
        return Robolectric.buildActivity(ImageSelectorActivity.class, started.intent).setup().get();
    }

    /** Waits for the scan of the media store to reach the grid. */
    private static RecyclerView grid(ImageSelectorActivity picker) throws InterruptedException {
        RecyclerView rv = picker.findViewById(R.id.rv_picker_image);
        for (int i = 0; i < 200 && rv.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return rv;
    }

    private static void tap(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void chosenImagesComeBackUnderSelectResult() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ImageSelectorActivity picker = openPicker(ImagePicker.builder().showCamera(true).maxSelectCount(2));
        RecyclerView rv = grid(picker);
        // camera tile first, then the images newest first
        assertEquals(4, rv.getAdapter().getItemCount());
        tap(rv, 1);
        tap(rv, 3);
        tap(rv, 2); // a third one is over the limit of 2
        picker.findViewById(R.id.tv_picker_confirm).performClick();

        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Arrays.asList("/sdcard/DCIM/Camera/c.jpg", "/sdcard/DCIM/Camera/a.jpg"),
                result.getStringArrayListExtra("select_result"));
    }

    @Test
    public void withoutStoragePermissionThePickerExplainsAndCanClose() throws Exception {
        ImageSelectorActivity picker = openPicker(ImagePicker.builder());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(picker).getLastRequestedPermission().requestedPermissions[0]);
        androidx.fragment.app.Fragment fragment = picker.getSupportFragmentManager().findFragmentByTag("permission_fragment");
        fragment.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{-1});

        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());
        assertEquals(0, ((RecyclerView) picker.findViewById(R.id.rv_picker_image)).getAdapter().getItemCount());
    }

    @Test
    public void photoTakenWithTheCameraComesBackUnderSelectResult() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        ImageSelectorActivity picker = openPicker(ImagePicker.builder().useCamera(true).single(true));
        tap(grid(picker), 0);

        ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), started.intent.getComponent().getClassName());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started.intent).setup().get();
        camera.listener.onSurfaceTextureAvailable(new SurfaceTexture(false), 480, 640);
        long now = SystemClock.uptimeMillis();
        camera.mProgressbar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 40, 0));
        camera.mProgressbar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 40, 40, 0));
        for (int i = 0; i < 200 && camera.iv_choice.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        camera.iv_choice.performClick();

        assertEquals(99, shadowOf(camera).getResultCode());
        String photo = shadowOf(camera).getResultIntent().getStringExtra("take_photo");
        assertTrue(new File(photo).isFile());
        shadowOf(picker).receiveResult(started.intent, 99, shadowOf(camera).getResultIntent());
        assertEquals(Arrays.asList(photo), shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result"));
    }

    @Test
    public void previewCanDropAnImageBeforeConfirming() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ImageSelectorActivity picker = openPicker(ImagePicker.builder().showCamera(false).canPreview(true));
        RecyclerView rv = grid(picker);
        tap(rv, 0);
        tap(rv, 2);
        picker.findViewById(R.id.tv_picker_preview).performClick();

        ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, started.intent).setup().get();
        assertEquals("1/2", ((TextView) preview.findViewById(R.id.tv_picker_indicator)).getText().toString());
        preview.findViewById(R.id.tv_picker_preview_select).performClick(); // drops the first image
        preview.findViewById(R.id.tv_picker_preview_confirm).performClick();

        shadowOf(picker).receiveResult(started.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(Arrays.asList("/sdcard/DCIM/Camera/a.jpg"), shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result"));
    }

    @Test
    public void croppedImageComesBackAsANewFile() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "c.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaStoreProvider.newest = photo.getPath();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ImageSelectorActivity picker = openPicker(ImagePicker.builder().useCamera(false).setSingle(true).setCrop(true).setCropRatio(1.0F));
        tap(grid(picker), 0);
        picker.findViewById(R.id.tv_picker_confirm).performClick();

        ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        ImageClipActivity clip = Robolectric.buildActivity(ImageClipActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        clip.findViewById(R.id.tv_picker_clip_confirm).performClick();

        shadowOf(picker).receiveResult(started.intent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        String clipped = shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result").get(0);
        Bitmap bitmap = BitmapFactory.decodeFile(clipped);
        assertEquals(bitmap.getWidth(), bitmap.getHeight());
    }
}
