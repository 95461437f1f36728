/*
 * Checks the home screen. Each entry button must start its screen, and onResume leaves the banner
 * alone for ordinary users but empties it for a VIP. The VIP flag is held by the AccountManager
 * instance, so tearDown resets it after every test.
 */
package com.bralerix.exif.diy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;

import com.bralerix.exif.diy.R;
import com.bralerix.exif.diy.loginAndVip.ui.MineActivity;
import com.bralerix.exif.diy.manager.AccountManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The controller is kept so the tests can pause and resume the same activity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    @After
    public void tearDown() {
        AccountManager.getInstance().setVip(false);
    }

    @Test
    public void eachEntryOpensItsScreen() {
        // UMeng's init toasts when its asms library is missing
        assertNull(ShadowToast.getTextOfLatestToast());
        // entries and screens are parallel arrays: the i-th button must start the i-th activity
        // class.
        int[] entries = {R.id.btn_setting, R.id.img_show, R.id.img_trans, R.id.img_cut, R.id.img_zip, R.id.img_tu, R.id.img_mark};
        Class<?>[] screens = {MineActivity.class, PicInfoActivity.class, TransformActivity.class, RotateCropActivity.class,
                CompressActivity.class, BrushActivity.class, MosaicActivity.class};
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each round sees only the
            // start its own click caused.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void bannerIsClearedForAVip() {
        FrameLayout banner = activity.findViewById(R.id.bannerView);
        banner.addView(new View(activity));
        // A view added by the test survives a resume while the user is not a VIP.
        controller.pause().resume();
        assertEquals(1, banner.getChildCount());

        AccountManager.getInstance().setVip(true);
        controller.pause().resume();
        assertEquals(0, banner.getChildCount());
    }
}
