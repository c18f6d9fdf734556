/*
 * Checks the first-launch agreement on the splash screen. Accepting it leads to home, records the
 * first start and starts the login service; refusing it twice closes the splash without starting
 * anything. The last test checks that a saved server address and a server config flag both shape
 * startup.
 */
package com.torvenix.cloudphone.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ImageView;

import com.torvenix.cloudphone.AppTest;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.ui.activity.HomeActivity;
import com.torvenix.cloudphone.ui.activity.SplashActivity1;
import com.torvenix.cloudphone.ui.service.LoginService;
import com.torvenix.cloudphone.util.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SplashTest extends AppTest {

    @Test
    public void acceptingTheAgreementEntersHomeAndStartsTheLoginService() {
        HomeActivity home = startApp();
        assertNotNull(home.findViewById(R.id.fl_home_content));
        // isFirstStart reads 1 after the agreement is accepted.
        assertEquals(1, (int) SpUtils.get(app, "isFirstStart", 0));
        assertEquals(LoginService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void refusingTheAgreementOnceWarnsAndTwiceClosesTheScreen() {
        SplashActivity1 splash = Robolectric.buildActivity(SplashActivity1.class).setup().get();
        idleFor(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first refusal leaves the splash open; the second finishes it.
        click(dialog.findViewById(R.id.tv_left));
        assertFalse(splash.isFinishing());
        click(dialog.findViewById(R.id.tv_left));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // After refusal isFirstStart stays at 0.
        assertEquals(0, (int) SpUtils.get(app, "isFirstStart", 0));
    }

    @Test
    public void theServerAddressAndTheStoreFlagComeFromSettings() {
        String base = server.baseUrl();
        // The address is saved without its trailing slash, yet the assertion below expects the
        // base URL with it.
        SpUtils.put(app, "domain_url", base.substring(0, base.length() - 1));
        server.store().setConfig("config_show_appstore", "true");
        // Reset so that waiting for true observes this launch's loading, not an earlier test's.
        AppState.isLoading = false;
        SplashActivity1 splash = Robolectric.buildActivity(SplashActivity1.class).setup().get();
        assertEquals(base, AppState.API_BASE_URL);
        idleFor(200);
        // Accepting the agreement is what starts loading.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        waitFor(() -> AppState.isLoading);
        ImageView logo = splash.findViewById(R.id.iv_logo);
        // With the store flag set to true, the splash logo is created from ic_logo_nr.
        assertEquals(R.mipmap.ic_logo_nr, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }
}
