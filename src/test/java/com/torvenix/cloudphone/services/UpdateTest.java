/*
 * Checks the update offer that the start shows as a dialog fragment tagged "update", changing the
 * test server's update record or stopping the server to choose each case. offered waits for the
 * fragment and then for its view, because the view only exists after the fragment has been added
 * and the buttons are looked up on it. The cases are a normal update ending in an install intent
 * and HomeActivity finishing, a forced update whose close icon is hidden and whose failed
 * download, when declined, finishes the activity, and a package that is not there, reported
 * through an alert with nothing installed.
 */
package com.torvenix.cloudphone.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.torvenix.cloudphone.AppTest;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.ui.activity.HomeActivity;
import com.torvenix.cloudphone.ui.fragment.UpdateInfoDialogFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class UpdateTest extends AppTest {

    private UpdateInfoDialogFragment offered(HomeActivity home) {
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("update") != null);
        UpdateInfoDialogFragment dialog = (UpdateInfoDialogFragment) home.getSupportFragmentManager().findFragmentByTag("update");
        waitFor(() -> dialog.getView() != null);
        return dialog;
    }

    /** The start offers the newer version; it downloads in the background and installs. */
    @Test
    public void theOfferedUpdateDownloadsAndInstalls() {
        HomeActivity home = startApp();
        UpdateInfoDialogFragment dialog = offered(home);
        // Even the normal offer cannot be dismissed with back or an outside touch; only its close
        // icon, which must be visible, closes it.
        assertFalse(dialog.isCancelable());
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.iv_close).getVisibility());
        dialog.getView().findViewById(R.id.tv_update_immediately).performClick();
        // The download runs in the background, so the test waits for a started intent before
        // popping it.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The intent views the downloaded file with the package-archive type, which hands it to
        // the installer; the activity then finishes.
        assertEquals("application/vnd.android.package-archive", install.getType());
        waitFor(home::isFinishing);
    }

    /** A forced update can't be closed; when its download fails and is not retried, the app ends. */
    @Test
    public void aForcedUpdateWhoseDownloadFailsEndsTheApp() {
        // forceUpdateState 1 marks this update as forced, which must hide the close icon.
        server.store().update().addProperty("forceUpdateState", 1);
        HomeActivity home = startApp();
        UpdateInfoDialogFragment dialog = offered(home);
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.iv_close).getVisibility());
        // The server is stopped before the download is started, so the download fails.
        server.stop();
        dialog.getView().findViewById(R.id.tv_stronger_update).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("下载失败，是否重新下载？", shadowOf(failed).getMessage().toString());
        // While the retry alert is showing, the app must still be running.
        assertFalse(home.isFinishing());
        // The negative button declines the retry, and after the looper runs the activity must be
        // finishing.
        failed.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(50);
        assertTrue(home.isFinishing());
    }

    /** A package the server doesn't hold (HTTP 404) is reported as failed, and nothing is installed. */
    @Test
    public void aMissingPackageIsReportedAndNotInstalled() {
        // Pointing the update at a file name the server does not hold makes the download get a
        // 404.
        server.store().update().addProperty("apkName", "gone.apk");
        HomeActivity home = startApp();
        offered(home).getView().findViewById(R.id.tv_update_immediately).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("下载失败，是否重新下载？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // No install intent may have been started after the failed download.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
