/*
 * Follows one phone from the home screen's menu event to a pinned launcher shortcut and back into
 * ConnectLdCloudPhoneActivity. Posting a HomePreviewEvent that carries the phone and the shortcut
 * menu string starts AppShortcutActivity, and its dialog and upload button pin the shortcut. The
 * pinned intent is then replayed twice: as the same account, where the screen must start
 * LoginService and stay open for ten seconds on the same phone, and after the stored mobile is
 * changed, where it must send the user to the login screen with changeUser set.
 */
package com.torvenix.cloudphone.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.torvenix.cloudphone.AppTest;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.dialog.LauncherShortcutDialog;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.event.HomePreviewEvent;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.ui.activity.ConnectLdCloudPhoneActivity;
import com.torvenix.cloudphone.ui.activity.HomeActivity;
import com.torvenix.cloudphone.ui.activity.shortcut.AppShortcutActivity;
import com.torvenix.cloudphone.ui.activity.user.LoginMainActivity;
import com.torvenix.cloudphone.ui.service.LoginService;
import com.torvenix.cloudphone.util.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class ShortcutTest extends AppTest {

    /** The phone menu's shortcut pins a launcher entry that opens that phone for its account, and its
     *  stream stays up past the screen's 5 s connect check. */
    @Test
    public void aShortcutFromThePhoneMenuOpensThatPhone() throws Exception {
        signIn("13800000001", "pass1234");
        HomeActivity home = startApp();
        waitFor(() -> !AppState.cloudPhoneList.isEmpty());
        CloudPhoneInfo.ContentBean phone = AppState.cloudPhoneList.get(0);
        HomePreviewEvent pick = new HomePreviewEvent();
        pick.setContentBean(phone);
        // The menu string chosen is what makes the event open the shortcut screen rather than
        // another menu action.
        pick.setResName(R.string.menu_shortcut);
        EventBus.getDefault().post(pick);
        AppShortcutActivity screen = next(home);
        // The left button of the shortcut dialog is pressed before the upload button, so that the
        // dialog is dismissed first.
        shown(LauncherShortcutDialog.class).findViewById(R.id.tv_left).performClick();
        SettingsTest.pause(610);
        click(screen, R.id.tv_upload);

        ShortcutManager launcher = app.getSystemService(ShortcutManager.class);
        waitFor(() -> !launcher.getPinnedShortcuts().isEmpty());
        List<ShortcutInfo> pinned = launcher.getPinnedShortcuts();
        // The shortcut's id is the phone's cloudPhoneId as a string, which is how the replayed
        // intent identifies the phone.
        assertEquals(String.valueOf(phone.getCloudPhoneId()), pinned.get(0).getId());
        Intent open = pinned.get(0).getIntent();

        // Clearing both the started services and the phone list makes the replayed screen fetch
        // the list again, and lets the LoginService start be seen as the first queued service.
        shadowOf(app).clearStartedServices();
        AppState.cloudPhoneList.clear();
        // A copy of the shortcut's intent is passed, so the later replay starts from the same
        // unchanged extras.
        ConnectLdCloudPhoneActivity connect = Robolectric.buildActivity(ConnectLdCloudPhoneActivity.class, new Intent(open)).setup().get();
        assertEquals(LoginService.class.getName(), shadowOf(app).peekNextStartedService().getComponent().getClassName());
        // The screen must resolve the same phone from the intent even though the list was empty
        // when it started.
        assertEquals(phone.getCloudPhoneId(), connect.contentBean.getCloudPhoneId());
        waitFor(() -> !AppState.cloudPhoneList.isEmpty());
        startServices();  // LoginService's sign-in refreshes the list, which clears the stream's connected flag
        for (int s = 0; s < 10; s++) {  // the phone's frames come in real time, the screen's checks on the looper's clock
            Thread.sleep(1_000);
            idleFor(1_000);
        }
        // After ten seconds on both clocks, past the 5 s connect check, the screen must still be
        // open and on the same phone.
        assertFalse(connect.isFinishing());
        assertEquals(phone.getCloudPhoneId(), connect.contentBean.getCloudPhoneId());

        // Storing a different mobile makes the shortcut belong to another account than the one now
        // signed in.
        SpUtils.put(app, "mobile", "13800000002");
        ConnectLdCloudPhoneActivity other = Robolectric.buildActivity(ConnectLdCloudPhoneActivity.class, new Intent(open)).setup().get();
        Intent login = shadowOf(other).getNextStartedActivity();
        assertEquals(LoginMainActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("changeUser", false));
    }
}
