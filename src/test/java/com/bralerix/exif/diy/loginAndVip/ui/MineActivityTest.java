/*
 * Tests the profile screen: its rows, the login label, the VIP icon and the periodic status
 * refresh. It also drives the screens that get launched (register, user, VIP) through the intents
 * they receive. row finds a row by its icon resource in the adapter data and scrolls it into view
 * before the click. next checks the class of the next started activity and returns its intent, so
 * flows can be chained. Tests log in either directly through AccountManager or through
 * RegisterActivity.
 */
package com.bralerix.exif.diy.loginAndVip.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.exif.diy.R;
import com.bralerix.exif.diy.activity.AboutUsActivity;
import com.bralerix.exif.diy.activity.PrivacyActivity;
import com.bralerix.exif.diy.ad.AdNoticeStore;
import com.bralerix.exif.diy.adapter.LoginMineAdapter;
import com.bralerix.exif.diy.manager.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {

    @Before
    public void setUp() {
        // the account manager is one object for the whole run: read this test's empty store
        AccountManager.getInstance().checkAccount();
    }

    /** The row showing this icon, scrolled into view as a user would. */
    private static View row(MineActivity activity, int icon) {
        RecyclerView recycler = activity.findViewById(R.id.recycler_mine);
        // indexOf gives -1 when the icon is absent, and the lookup below then fails. The
        // personalised row's icon changes with its state.
        int position = ((LoginMineAdapter) recycler.getAdapter()).getData().indexOf(icon);
        recycler.scrollToPosition(position);
        // Running the looper for 100 ms lets the scroll and layout happen, so a view holder exists
        // for the position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static RegisterActivity logIn(Intent intent, String name) {
        // Sets up the register screen from the intent the profile screen sent, types the name and
        // logs in; the register screen must then finish.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        ((EditText) register.findViewById(R.id.et_username)).setText(name);
        register.findViewById(R.id.btn_login).performClick();
        assertTrue(register.isFinishing());
        return register;
    }

    @Test
    public void rowsOpenTheirScreens() {
        MineActivity activity = Robolectric.setupActivity(MineActivity.class);
        row(activity, R.mipmap.mine_about).performClick();
        next(activity, AboutUsActivity.class);
        row(activity, R.mipmap.mine_privacy).performClick();
        // The privacy and agreement rows both open PrivacyActivity and are told apart by type 0
        // and type 1. A value of -1 would mean the extra is missing.
        assertEquals(0, next(activity, PrivacyActivity.class).getIntExtra("type", -1));
        row(activity, R.mipmap.mine_agreement).performClick();
        assertEquals(1, next(activity, PrivacyActivity.class).getIntExtra("type", -1));
        row(activity, R.mipmap.mine_user).performClick();
        // The default here is true, so the user row must put toVip=false explicitly for this check
        // to pass.
        assertFalse(next(activity, RegisterActivity.class).getBooleanExtra("toVip", true));
        row(activity, R.mipmap.mine_recommend).performClick();
        next(activity, RegisterActivity.class);

        AccountManager.getInstance().login("tester");
        row(activity, R.mipmap.mine_recommend).performClick();
        // Once logged in, the recommend row opens nothing, and after 3 s of looper time its status
        // label reads the on text.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("已开启", text(row(activity, R.mipmap.mine_recommend), R.id.tv_status));
    }

    @Test
    public void closingTheScreenStopsItsStatusRefresh() {
        Robolectric.buildActivity(MineActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // After destroy and 10 s of idling, a next scheduled time of ZERO means nothing is left
        // queued on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void personalisedToggleFlipsAndStaysFlipped() {
        MineActivity activity = Robolectric.setupActivity(MineActivity.class);
        // Turning personalised off swaps the row's icon to the off one, so the row must then be
        // looked up by the new icon.
        row(activity, R.mipmap.mine_personal_on).performClick();
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
        View row = row(activity, R.mipmap.mine_personal_off);
        assertEquals(R.mipmap.mine_personal_off,
                shadowOf(((ImageView) row.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());
        assertEquals("个性化推荐", text(row, R.id.tv_title));

        // A fresh activity also shows the off icon, so the choice outlives the first activity.
        MineActivity again = Robolectric.setupActivity(MineActivity.class);
        row(again, R.mipmap.mine_personal_off).performClick();
        assertEquals("个性化推荐已开启", ShadowToast.getTextOfLatestToast());
        assertTrue(AdNoticeStore.isPersonalizedOn());
    }

    @Test
    public void loginUpdatesTheLabelAndTheUserCentreLogsOut() {
        MineActivity activity = Robolectric.setupActivity(MineActivity.class);
        TextView label = activity.findViewById(R.id.tv_personal);
        assertEquals("登录/注册", label.getText().toString());
        label.performClick();
        RegisterActivity register = logIn(next(activity, RegisterActivity.class), "tester");
        // A login started from the label does not go on to the VIP screen.
        assertNull(shadowOf(register).getNextStartedActivity());
        assertEquals("tester", label.getText().toString());

        label.performClick();
        UserActivity user = Robolectric.buildActivity(UserActivity.class, next(activity, UserActivity.class)).setup().get();
        assertEquals("账号：tester", ((TextView) user.findViewById(R.id.tv_username)).getText().toString());
        user.findViewById(R.id.btn_logout).performClick();
        // Logging out on the user screen resets the label on the profile screen, which is still
        // open.
        assertEquals("登录/注册", label.getText().toString());
    }

    @Test
    public void vipIconLogsInFirstThenShowsTheAccountNotVip() {
        MineActivity activity = Robolectric.setupActivity(MineActivity.class);
        activity.findViewById(R.id.iv_vip).performClick();
        Intent login = next(activity, RegisterActivity.class);
        // A login started from the VIP icon forwards to VipActivity, and the new account shows the
        // not-opened status.
        Intent vip = next(logIn(login, "tester"), VipActivity.class);
        VipActivity screen = Robolectric.buildActivity(VipActivity.class, vip).setup().get();
        assertEquals("会员状态：未开通", ((TextView) screen.findViewById(R.id.tv_vip_status)).getText().toString());

        // Once logged in, the VIP icon goes straight to VipActivity.
        activity.findViewById(R.id.iv_vip).performClick();
        next(activity, VipActivity.class);
    }
}
