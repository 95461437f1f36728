/*
 * Holds the system splash screen until a main-thread coroutine clears a flag, then shows the
 * privacy dialog when the splash exits. Accepting, or a false return from
 * PrivacyDialog.showPrivacy, reports the grant to UMConfigure and opens MainActivity; declining
 * just finishes.
 */
package com.bralerix.exif.diy.activity

import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen as installSplash
import androidx.core.splashscreen.SplashScreenViewProvider
import com.bralerix.exif.diy.App
import com.bralerix.exif.diy.R
import com.bralerix.exif.diy.base.BaseActivity
import com.bralerix.exif.diy.view.PrivacyDialog
import com.umeng.commonsdk.UMConfigure
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity

class StartActivity : BaseActivity() {
    private lateinit var mSplashScreen: SplashScreen
    /**
     * The coroutine in init sets this to true; after that, each onResume calls showPrivacyDialog
     * with no splash view.
     */
    private var privacyAccepted = false
    private lateinit var mCoroutineScope: CoroutineScope

    // The splash screen stays on screen while this is true
    private val keepVisible = AtomicBoolean(true)

    override fun getLayoutId(): Int {
        return R.layout.activity_start
    }

    override fun installSplashScreen() {
        super.installSplashScreen()
        // The SplashScreen is kept so init can attach its callbacks; if init ran before this, the
        // lateinit would throw.
        mSplashScreen = installSplash()
    }

    override fun init() {
        mSplashScreen.setKeepOnScreenCondition { keepVisible.get() }
        // The privacy dialog shows once the splash has gone.
        mSplashScreen.setOnExitAnimationListener { showPrivacyDialog(it) }
        // onDestroy cancels this scope, which drops the launched job if it has not run yet.
        mCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        mCoroutineScope.launch(Dispatchers.Main) {
            privacyAccepted = true
            // Once the flag is false, the keep-on-screen condition releases the splash, so the
            // exit listener fires.
            keepVisible.compareAndSet(true, false)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        mCoroutineScope.cancel()
    }

    override fun onResume() {
        super.onResume()

        if (privacyAccepted) {
            showPrivacyDialog(null)
        }
    }

    private fun showPrivacyDialog(splashScreenViewProvider: SplashScreenViewProvider? = null) {
        // On a false return, no dialog callback is awaited: the splash view is removed and
        // navigation happens here.
        if (!PrivacyDialog.showPrivacy(this, object : PrivacyDialog.OnClickBottomListener {
                override fun onPositiveClick() {
                    splashScreenViewProvider?.remove()
                    navigateToLauncher()
                }

                override fun onNegativeClick() {
                    splashScreenViewProvider?.remove()
                    finish()
                }
            })) {
            splashScreenViewProvider?.remove()
            navigateToLauncher()
        }
    }

    private fun navigateToLauncher() {
        UMConfigure.submitPolicyGrantResult(App.getContext(), true)
        startActivity<MainActivity>()
        finish()
        // Zero for both animations turns off the transition into MainActivity.
        overridePendingTransition(0, 0);
    }
}
