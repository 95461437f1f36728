/*
 * Checks PrivacyDialog.showPrivacy over an AboutUsActivity. The call shows the dialog and returns
 * true until the user agrees, and after that it shows nothing. Either button calls the listener
 * and closes the dialog. The two links in the message open PrivacyActivity with a type extra that
 * depends on which link was clicked.
 */
package com.bralerix.exif.diy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.bralerix.exif.diy.R;
import com.bralerix.exif.diy.activity.AboutUsActivity;
import com.bralerix.exif.diy.activity.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {

    /**
     * Records the listener calls in order, so each test can see which button fired and how often.
     */
    private final List<String> calls = new ArrayList<>();
    private final PrivacyDialog.OnClickBottomListener listener = new PrivacyDialog.OnClickBottomListener() {
        @Override
        public void onNegativeClick() {
            calls.add("refuse");
        }

        @Override
        public void onPositiveClick() {
            calls.add("agree");
        }
    };

    /**
     * JUnit builds a new instance per test and Robolectric resets the application between tests,
     * so each test starts with no stored choice.
     */
    private final AboutUsActivity activity = Robolectric.setupActivity(AboutUsActivity.class);

    @Test
    public void agreeStoresTheChoiceSoTheDialogShowsOnlyOnce() {
        assertTrue(PrivacyDialog.showPrivacy(activity, listener));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Both buttons are found by id in the dialog's own view tree.
        dialog.findViewById(R.id.positive_btn).performClick();

        assertEquals(List.of("agree"), calls);
        assertFalse(dialog.isShowing());
        // Clears the last dialog, so the null below shows that the second call opened none.
        ShadowDialog.reset();
        assertFalse(PrivacyDialog.showPrivacy(activity, listener));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refuseCallsBackAndAsksAgainNextTime() {
        PrivacyDialog.showPrivacy(activity, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.negtive_btn).performClick();

        assertEquals(List.of("refuse"), calls);
        assertFalse(dialog.isShowing());
        // Refusing stores nothing, so the next call shows the dialog again.
        assertTrue(PrivacyDialog.showPrivacy(activity, listener));
    }

    @Test
    public void linksOpenUserAgreementAndPrivacyPolicy() {
        PrivacyDialog.showPrivacy(activity, listener);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        Spanned text = (Spanned) message.getText();
        // Exactly two clickable spans, one for each linked phrase.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        for (ClickableSpan link : links) {
            link.onClick(message);
            // getNextStartedActivity takes the intent off the queue, so each loop pass reads only
            // the intent its own click started.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
            String word = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            // The user agreement link must pass type 1 and the privacy policy link type 0; -1
            // would mean the extra is missing.
            assertEquals(word.equals("用户协议") ? 1 : 0, intent.getIntExtra("type", -1));
            assertTrue(word.equals("用户协议") || word.equals("隐私政策"));
        }
    }
}
