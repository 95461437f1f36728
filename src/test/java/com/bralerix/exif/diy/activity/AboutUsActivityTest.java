/*
 * Opens the about screen in Robolectric and checks the top bar title, the version text, and that
 * the customer-service line and its description are visible; it then checks that the back button
 * finishes the activity.
 */
package com.bralerix.exif.diy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.bralerix.exif.diy.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsVersionAndCustomerServiceAndGoesBack() {
        AboutUsActivity activity = Robolectric.setupActivity(AboutUsActivity.class);
        QMUITopBarLayout topBar = activity.findViewById(R.id.topBar);
        assertEquals("关于我们", topBar.getTopBar().getTitle().toString());
        assertEquals("V1.9.3", ((TextView) activity.findViewById(R.id.tv_app_version)).getText().toString());
        TextView service = activity.findViewById(R.id.tv_customer_service);
        assertEquals(View.VISIBLE, service.getVisibility());
        assertEquals("客服QQ: 100000001", service.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_service_des).getVisibility());

        // The back item is looked up by the id the top bar gives its left back button, and
        // clicking it must finish the screen.
        activity.findViewById(R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
