/*
 * Tests the feedback screen end to end against a local AppServer that is started for each test and
 * stopped after it. pick stands in for the media picker by answering the screen's pending request
 * with a ClipData of temp files. fill and send enter the form and press the top-bar send button,
 * and tip reads the newest dialog. The tests then compare what the server recorded (form fields
 * and uploaded bytes) with the input, or check that refusals and failures leave the form and the
 * screen in place.
 */
package com.bralerix.exif.diy.loginAndVip.ui;

import static com.bralerix.exif.diy.TestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bralerix.exif.diy.R;
import com.bralerix.exif.diy.TestSupport;
import com.bralerix.exif.diy.manager.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class VipFeedbackActivityTest {

    private AppServer server;
    private VipFeedbackActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // AccountManager is a single instance, so checkAccount rereads this test's store before
        // any login takes place.
        AccountManager.getInstance().checkAccount();
        activity = Robolectric.setupActivity(VipFeedbackActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void fill(String content, String contact) {
        ((EditText) activity.findViewById(R.id.contentInput)).setText(content);
        ((EditText) activity.findViewById(R.id.contactInput)).setText(contact);
    }

    private void send() {
        activity.findViewById(R.id.top_bar_right_image).performClick();
    }

    /** Picks screenshots with these contents through the media picker. */
    private List<File> pick(String... contents) throws Exception {
        activity.findViewById(R.id.addImage).performClick();
        // This is the request the add button started, and its intent is what receiveResult must
        // match.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        List<File> files = new ArrayList<>();
        ClipData clip = null;
        for (String content : contents) {
            File file = File.createTempFile("shot", ".png", RuntimeEnvironment.getApplication().getCacheDir());
            // The content is plain text rather than a real PNG, and the upload check compares
            // these raw bytes.
            Files.writeString(file.toPath(), content);
            files.add(file);
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            // The first file creates the clip with an image MIME type and later files are added as
            // extra items, so one result carries all the screenshots.
            if (clip == null) clip = new ClipData("shots", new String[]{"image/*"}, item);
            else clip.addItem(item);
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        return files;
    }

    /** The words of the newest tip dialog. */
    private static String tip() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown yet, which lets await keep waiting.
        return dialog == null ? null : text(dialog.getWindow().getDecorView());
    }

    /**
     * Searches depth-first and returns the first non-empty TextView text, so a dialog's message is
     * found however deeply it is nested. It returns null if there is none.
     */
    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (text != null && !text.isEmpty()) return text;
        }
        return null;
    }

    private int visible(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void sendsContentContactAndTwoScreenshots() throws Exception {
        AccountManager.getInstance().login("tester");
        List<File> files = pick("one", "two", "three");
        assertEquals(View.VISIBLE, visible(R.id.imageLayout3));
        activity.findViewById(R.id.addImage).performClick();
        // Three screenshots is the limit, so a fourth add only shows a tip and starts no picker.
        assertEquals("最多上传3张截图哦", tip());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        activity.findViewById(R.id.deleteImage1).performClick();
        // Deleting the first screenshot leaves two, which hides the third slot.
        assertEquals(View.GONE, visible(R.id.imageLayout3));

        fill("开通后不是会员", "qq 12345");
        send();
        assertTrue(await(activity::isFinishing));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> form = server.feedbacks.get(0);
        assertEquals("开通后不是会员", form.get("content"));
        assertEquals("qq 12345", form.get("contact"));
        assertEquals("tester", form.get("accountName"));
        assertEquals("EXIF照片编辑", form.get("appName"));
        assertEquals("com.bralerix.exif.diy", form.get("packageName"));
        // imgs is a comma-separated list of URLs. After the deletion it must hold the second and
        // third files, in that order.
        String[] imgs = form.get("imgs").split(",");
        assertEquals(2, imgs.length);
        for (int i = 0; i < 2; i++) {
            String name = imgs[i].substring(imgs[i].lastIndexOf('/') + 1);
            // Each URL is the local server's /upload/ path plus the stored name, and the stored
            // bytes must equal the file's bytes; imgs[0] therefore holds "two".
            assertEquals(imgs[i], "http://127.0.0.1:" + server.getPort() + "/upload/" + name);
            assertArrayEquals(Files.readAllBytes(files.get(i + 1).toPath()), server.uploads.get(name));
        }
    }

    @Test
    public void refusalsInOrderSendNothing() throws Exception {
        fill("", "");
        send();
        // The checks run in order: login first, then content, then contact, and each refusal shows
        // its own tip.
        assertEquals("您还未登录哦", tip());
        AccountManager.getInstance().login("tester");
        send();
        assertEquals("请输入反馈内容", tip());
        fill("内容", "");
        send();
        assertEquals("请输入联系方式", tip());
        TestSupport.settle();
        // Settling lets any stray request finish before proving that nothing reached the server.
        assertTrue(server.feedbacks.isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void serverErrorsKeepTheForm() throws Exception {
        AccountManager.getInstance().login("tester");
        // The server answers 500 when the feedback is saved. No screenshots are picked yet, so no
        // upload happens before that failure.
        server.saveContactCode = 500;
        fill("内容", "qq");
        send();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(await(() -> "提交失败，请稍后再试".equals(tip())));
        // The loading dialog opened by send must be dismissed once the failure tip appears.
        assertFalse(loading.isShowing());

        // With the server down, the screenshot upload itself fails before any feedback is sent.
        server.stop();
        pick("one");
        send();
        Dialog uploading = ShadowDialog.getLatestDialog();
        assertTrue(await(() -> "图片上传失败".equals(tip())));
        assertFalse(uploading.isShowing());
        assertFalse(activity.isFinishing());
        // Both the content and the picked screenshot must remain on the screen after the failures.
        assertEquals("内容", ((EditText) activity.findViewById(R.id.contentInput)).getText().toString());
        assertEquals(View.VISIBLE, visible(R.id.imageLayout1));
        assertTrue(server.feedbacks.isEmpty());
    }
}
