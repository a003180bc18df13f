/*
 * Tests the feedback screen opened from the more screen: an empty submit is refused, then two
 * photos are picked through the app's album screens and sent with the text. Media serves the media
 * store's authority. It keeps inserted rows per URI path, answers queries with cursors built from
 * them, and records every cursor it hands out so the test can check they were closed. takePhotos
 * writes three JPEG files into a temporary folder and inserts one row each into the images table,
 * all in one bucket. The test compares the stub server's upload and feedback records before and
 * after the submit, so uploads from earlier tests don't matter.
 */
package com.cyvolio.xunleijr.page.me.more.feedback;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.page.me.more.MoreActivity;
import com.cyvolio.xunleijr.page.me.more.MoreTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import host.AppDriver;
import host.AppRunner;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class FeedbackTest {

    /**
     * Each test gets a fresh folder for its photo files, which is removed afterwards.
     */
    @Rule
    public TemporaryFolder dcim = new TemporaryFolder();

    /** The device's media store as the album reads it: the rows inserted, per table. */
    public static class Media extends ContentProvider {
        /**
         * Rows are keyed by URI path, so a query finds a table whatever else its URI carries.
         */
        private final Map<String, List<ContentValues>> tables = new HashMap<>();
        /**
         * Every cursor returned from query, in order, so the test can check that each one was
         * closed.
         */
        final List<Cursor> handedOut = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            tables.computeIfAbsent(uri.getPath(), k -> new ArrayList<>()).add(values);
            // Returns the table URI itself, not a row URI.
            return uri;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Only the requested columns are filled, and a column absent from a row's values comes
            // back null; selection, arguments and order are ignored, so rows come back in insert
            // order.
            MatrixCursor cursor = new MatrixCursor(columns);
            for (ContentValues row : tables.getOrDefault(uri.getPath(), Collections.emptyList())) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) values[i] = row.get(columns[i]);
                cursor.addRow(values);
            }
            handedOut.add(cursor);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Gives no MIME types; delete and update change nothing and report zero rows.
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

    /** Three photos in the album "Camera". */
    private Media takePhotos(Application app) throws Exception {
        // Registered under the media store authority, so both the app's queries and the inserts
        // below reach this provider.
        Media media = Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        for (int i = 0; i < 3; i++) {
            File photo = dcim.newFile("IMG_" + i + ".jpg");
            // A genuine 64 by 48 JPEG, so that decoding and uploading the file work.
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
            ContentValues row = new ContentValues();
            // Ids 100 to 102, all in bucket "1", so the album screen shows a single folder holding
            // three photos.
            row.put(MediaStore.Images.Media._ID, 100 + i);
            row.put(MediaStore.Images.Media.BUCKET_ID, "1");
            row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
            row.put(MediaStore.Images.Media.DATA, photo.getPath());
            row.put(MediaStore.Images.Media.DISPLAY_NAME, photo.getName());
            // Each photo is one second newer than the one before it.
            row.put(MediaStore.Images.Media.DATE_MODIFIED, 1700000000 + i);
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
        return media;
    }

    @Test
    public void feedbackSentWithTwoPhotosFromAnAlbum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Media media = takePhotos(app);
        // The upload count before the test; only uploads after it are checked.
        int uploaded = StubServer.uploads().size();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        Activity feedback = AppDriver.start(MoreTest.tap(more, R.id.textFeedback));
        View send = feedback.findViewById(R.id.tbTitleBar).findViewById(R.id.tvOK);
        // The send button sits in the title bar; with no content typed it only shows a toast.
        send.performClick();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());

        // "+" → 相册 → the album → pick two photos → 完成
        GridView preview = feedback.findViewById(R.id.noScrollgridview);
        // Item 0 of the preview grid is the add cell while no photo is chosen, and clicking it
        // opens the popup menu.
        preview.performItemClick(preview.getAdapter().getView(0, null, preview), 0, 0);
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.itemPopupwindowsPhoto).performClick();
        Activity albums = AppDriver.followStarted();
        // Opening the album screen queries the provider twice, once for thumbnails and once for
        // images.
        assertEquals(2, media.handedOut.size()); // thumbnails and images, both closed once read
        assertTrue(media.handedOut.get(0).isClosed() && media.handedOut.get(1).isClosed());
        GridView folders = albums.findViewById(R.id.fileGridView);
        assertEquals(1, folders.getAdapter().getCount());
        View camera = folders.getAdapter().getView(0, null, folders);
        assertEquals("Camera", ((TextView) camera.findViewById(R.id.textFileName)).getText().toString());
        // The folder's count shows all three rows of bucket "1".
        assertEquals("3", ((TextView) camera.findViewById(R.id.textFileNum)).getText().toString());
        camera.findViewById(R.id.file_image).performClick();
        Activity photos = AppDriver.followStarted();
        GridView grid = photos.findViewById(R.id.myGrid);
        // Toggles the photos at grid positions 0 and 2; the finish label then counts two of at
        // most eight.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.toggleButton).performClick();
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.toggleButton).performClick();
        assertEquals("完成(2/8)", ((TextView) photos.findViewById(R.id.textFinish)).getText().toString());
        // tap is used so that the finish click is not dropped right after the two toggles.
        MoreTest.tap(photos, R.id.textFinish);
        assertTrue(photos.isFinishing());

        ((EditText) feedback.findViewById(R.id.etFeedbackContent)).setText("基金详情页打不开");
        send.performClick();
        // Sending uploads the photos and then posts the feedback, so the screen's finish is polled
        // for.
        assertTrue(AppDriver.waitFor(feedback::isFinishing));
        assertEquals("提交用户反馈成功", ShadowToast.getTextOfLatestToast());
        List<StubServer.Upload> files = StubServer.uploads();
        // Exactly two new uploads, one per chosen photo.
        assertEquals(uploaded + 2, files.size());
        Map<String, String> sent = StubServer.feedbacks().get(StubServer.feedbacks().size() - 1);
        assertEquals("基金详情页打不开", sent.get("content"));
        // The feedback fields url0 and url1 carry the uploaded files' URLs in upload order.
        assertEquals(files.get(uploaded).url, sent.get("url0"));
        assertEquals(files.get(uploaded + 1).url, sent.get("url1"));
        // The first upload is IMG_2.jpg, the newest of the three, and the file has content.
        assertEquals("IMG_2.jpg", files.get(uploaded).name);
        assertTrue(files.get(uploaded).size > 0);
    }
}
