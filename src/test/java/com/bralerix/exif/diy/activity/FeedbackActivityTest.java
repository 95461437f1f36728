/*
 * Submitting the feedback screen, even with nothing entered, shows a thank-you toast and finishes
 * the activity.
 */
package com.bralerix.exif.diy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bralerix.exif.diy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void submitThanksAndCloses() {
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        activity.findViewById(R.id.submitButton).performClick();
        assertEquals("谢谢您的宝贵建议~", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
