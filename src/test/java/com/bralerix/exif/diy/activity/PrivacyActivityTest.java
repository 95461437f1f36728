/*
 * Tests the policy screen against the local AppServer started before each test. Type 0 loads the
 * privacy page from the server; if the server is down or does not answer 200, it falls back to the
 * bundled asset, where the activity injects five scripts once the page finishes. Types 1 and 2
 * load their own bundled pages. A WebView shadow records every evaluated script so the order of
 * the injected calls can be checked.
 */
package com.bralerix.exif.diy.activity;

import static com.bralerix.exif.diy.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.bralerix.exif.diy.R;
import com.bralerix.exif.diy.TestSupport;
import com.bralerix.exif.diy.config.ServerConfig;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrivacyActivityTest.RecordingWebView.class)
public class PrivacyActivityTest {

    /** Keeps every script the page is given, not only the last. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * The list is static so the activity's WebView shadow and the test share it; setUp clears
         * it because it outlives each test.
         */
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            // Passing the call on keeps the base shadow's behaviour.
            super.evaluateJavascript(script, callback);
        }
    }

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        RecordingWebView.scripts.clear();
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private PrivacyActivity open(int type) {
        // The int extra type picks the page: 0 the privacy policy, 1 the user agreement, 2 the
        // purchase notes, as the tests below show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
    }

    private static ShadowWebView webView(PrivacyActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView));
    }

    private static void finishPage(PrivacyActivity activity) {
        WebView view = activity.findViewById(R.id.webView);
        // The shadow loads nothing, so the page-finished callback, where the activity injects its
        // scripts, is fired by hand with the last loaded URL.
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void policyComesFromTheServerWithoutInjectedTexts() throws Exception {
        PrivacyActivity activity = open(0);
        ShadowWebView webView = webView(activity);
        // The page URL is settled asynchronously, so the test first waits for any URL to be
        // loaded.
        assertTrue(await(() -> webView.getLastLoadedUrl() != null));
        assertEquals(ServerConfig.getBaseUrl() + "m/privacy.html", webView.getLastLoadedUrl());

        finishPage(activity);
        // A page from the server gets no injected scripts.
        assertEquals(List.of(), RecordingWebView.scripts);
    }

    @Test
    public void serverDownFallsBackToTheBundledPolicyWithItsTexts() throws Exception {
        // Stopping the server before opening makes the fetch fail, so the bundled asset is loaded
        // instead.
        server.stop();
        PrivacyActivity activity = open(0);
        ShadowWebView webView = webView(activity);
        assertTrue(await(() -> webView.getLastLoadedUrl() != null));
        assertEquals("file:///android_asset/privacy_policy.html", webView.getLastLoadedUrl());

        finishPage(activity);
        List<String> scripts = RecordingWebView.scripts;
        // Order matters: company name, app name, VIP content, notice, then the contact line.
        assertEquals(5, scripts.size());
        assertEquals("setCompany('布拉里克斯科技有限公司')", scripts.get(0));
        assertEquals("textModify('EXIF照片编辑')", scripts.get(1));
        assertTrue(scripts.get(2).startsWith("setVipContent("));
        assertTrue(scripts.get(3).startsWith("setNotice('6.若您不想接受个性化广告服务"));
        assertEquals("setQQ('或者添加QQ：100000001与我们取得联系。')", scripts.get(4));
    }

    @Test
    public void answerOtherThan200AlsoFallsBack() throws Exception {
        // With no policy page set, the server answers with something other than 200.
        server.policyPage = null;
        ShadowWebView webView = webView(open(0));
        assertTrue(await(() -> webView.getLastLoadedUrl() != null));
        assertEquals("file:///android_asset/privacy_policy.html", webView.getLastLoadedUrl());
    }

    @Test
    public void otherTypesLoadTheirBundledPages() {
        // Types 1 and 2 load straight away without waiting for the server.
        PrivacyActivity agreement = open(1);
        assertEquals("用户协议", topBarTitle(agreement));
        assertEquals("file:///android_asset/user_agreement.html", webView(agreement).getLastLoadedUrl());

        PrivacyActivity vip = open(2);
        assertEquals("购买须知", topBarTitle(vip));
        assertEquals("file:///android_asset/vip.html", webView(vip).getLastLoadedUrl());
    }

    private static String topBarTitle(PrivacyActivity activity) {
        QMUITopBarLayout topBar = activity.findViewById(R.id.topBar);
        return topBar.getTopBar().getTitle().toString();
    }

    @Test
    public void bundledPagesHoldTheInjectedFunctions() throws Exception {
        for (String name : new String[]{"privacy_policy.html", "user_agreement.html", "vip.html"}) {
            // Each bundled page must include page.js, which must define every function the
            // fallback calls.
            assertTrue(name, asset(name).contains("<script src=\"page.js\"></script>"));
        }
        String script = asset("page.js");
        for (String function : new String[]{"setCompany", "textModify", "setVipContent", "setNotice", "setQQ"}) {
            assertTrue(function, script.contains("function " + function + "("));
        }
    }

    private static String asset(String name) throws Exception {
        return new String(RuntimeEnvironment.getApplication().getAssets().open(name).readAllBytes(), "UTF-8");
    }
}
