/*
 * Tests the cloud disk reached from the home device menu: browsing, uploading local apps, retrying
 * a failed upload, deleting, and installing a disk file on chosen phones. openDisk reaches the
 * disk through a popup window, which inWindows looks up, and waits for the first page of rows.
 * Uploads are queued in AppState.fileUploadList, and after startServices the list empties as they
 * finish. Outcomes are checked against the server store's objects and per-instance files, so the
 * prefix "cloud-disk/" ties stored objects to the "cloud-disk" bucket.
 */
package com.torvenix.cloudphone.disk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.ui.activity.HomeActivity;
import com.torvenix.cloudphone.ui.activity.SelectCloudPhoneActivity;
import com.torvenix.cloudphone.ui.activity.disk.CloudDiskActivity;
import com.torvenix.cloudphone.ui.activity.disk.CloudDiskDeleteActivity;
import com.torvenix.cloudphone.ui.activity.disk.CloudDiskUploadActivity;
import com.torvenix.cloudphone.ui.activity.disk.FileDiskUploadActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

public class CloudDiskTest extends DiskAppTest {

    /** Home, the device menu's "文件上传", then the disk with its first page loaded. */
    private CloudDiskActivity openDisk() throws Exception {
        HomeActivity home = home();
        click(home, R.id.iv_home_device_custom);
        // The menu entry lives in a popup window rather than the activity, so it is looked up
        // among the window manager's views.
        click(inWindows(home, R.id.tv_file_upload));
        CloudDiskActivity disk = next(home);
        RecyclerView list = disk.findViewById(R.id.rv_message_list);
        // Waiting for at least one row makes the first page's load part of the returned state.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return disk;
    }

    /** The upload picker with every listed app ticked, then "上传". */
    private FileDiskUploadActivity uploadAllApps(CloudDiskActivity disk) {
        click(disk, R.id.iv_upload);
        CloudDiskUploadActivity picker = next(disk);
        RecyclerView apps = picker.findViewById(R.id.rv_message_list);
        // Ticks every row, including any app the upload will then refuse.
        for (int i = 0; i < apps.getAdapter().getItemCount(); i++) click(row(apps, i));
        click(picker, R.id.tv_upload);
        return next(picker);
    }

    private String uploaded(String prefix) {
        // Returns the first stored object whose name starts with the prefix, or null when none
        // does; the tests pass prefixes ending in "_" so another name cannot match.
        return server.store().objects().stream().filter(n -> n.startsWith(prefix)).findFirst().orElse(null);
    }

    @Test
    public void browsingListsTheFilesTheCapacityAndTheUploadInfo() throws Exception {
        CloudDiskActivity disk = openDisk();
        View row = row(disk.findViewById(R.id.rv_message_list), 0);
        assertEquals("便签", ((TextView) row.findViewById(R.id.tv_app_name)).getText().toString());
        // The capacity text loads separately, so it is awaited on its own; only its "/1.0G" total
        // is checked.
        waitFor(() -> ((TextView) disk.findViewById(R.id.tv_length)).getText().toString().endsWith("/1.0G"));
        waitFor(() -> AppState.uploadInfo != null && "cloud-disk".equals(AppState.uploadInfo.getBucket()));
    }

    @Test
    public void uploadingAppsRefusesOneOverTheLimitAndStoresTheOther() throws Exception {
        byte[] bytes = new byte[300_000];
        // A fixed seed of 7 gives the same 300,000 bytes on every run.
        new Random(7).nextBytes(bytes);
        installApp("com.example.small", bytes, 0);
        installApp("com.example.huge", null, OVER_LIMIT);
        CloudDiskActivity disk = openDisk();
        FileDiskUploadActivity progress = uploadAllApps(disk);
        assertEquals("com.example.huge应用过大，已超出当前上传大小限制", ShadowToast.getTextOfLatestToast());
        // Only the small app was queued; the refused one never entered the list.
        assertEquals(1, AppState.fileUploadList.size());
        startServices();
        // An empty list means every queued upload has finished.
        waitFor(() -> AppState.fileUploadList.isEmpty());
        assertArrayEquals(bytes, server.store().object(uploaded("cloud-disk/com.example.small_")));
        assertTrue(uploaded("cloud-disk/com.example.huge") == null);
        click(disk, R.id.iv_refresh);
        // Two rows after refreshing: the file already on the disk plus the new upload.
        waitFor(() -> ((RecyclerView) disk.findViewById(R.id.rv_message_list)).getAdapter().getItemCount() == 2);
        // The progress screen stays open after its uploads finish.
        assertFalse(progress.isFinishing());
    }

    @Test
    public void aFailedUploadIsRetriedFromTheProgressScreen() throws Exception {
        byte[] bytes = "apk bytes".getBytes();
        File apk = installApp("com.example.small", bytes, 0);
        FileDiskUploadActivity progress = uploadAllApps(openDisk());
        // Deleting the APK after queueing and before services start makes the first attempt fail.
        assertTrue(apk.delete());
        startServices();
        waitFor(() -> AppState.fileUploadList.get(0).isFailed());
        // Gives the progress screen time to draw the failed state before its row is read.
        idleFor(1000);
        View failed = row(progress.findViewById(R.id.recyclerview_file), 0).findViewById(R.id.tv_failed);
        assertEquals(View.VISIBLE, failed.getVisibility());
        // Restoring the same bytes lets the retry succeed and be compared below.
        Files.write(apk.toPath(), bytes);
        click(failed);
        // Services are started again so the retried upload runs.
        startServices();
        waitFor(() -> AppState.fileUploadList.isEmpty());
        assertArrayEquals(bytes, server.store().object(uploaded("cloud-disk/com.example.small_")));
    }

    @Test
    public void deletingTheSelectedFileEmptiesTheDisk() throws Exception {
        CloudDiskActivity disk = openDisk();
        click(disk, R.id.iv_delete);
        CloudDiskDeleteActivity delete = next(disk);
        RecyclerView list = delete.findViewById(R.id.rv_message_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        click(delete, R.id.tv_upload);
        // Confirming with nothing selected shows a toast.
        assertEquals("请选择要删除的应用", ShadowToast.getTextOfLatestToast());
        click(row(list, 0));
        click(delete, R.id.tv_upload);
        // The right-hand button of the confirmation dialog confirms the deletion.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        waitFor(() -> "已删除".equals(ShadowToast.getTextOfLatestToast()));
        // The stored object is expected to remain; only the disk's listing loses the file.
        assertTrue(server.store().objects().contains("cloud-disk/notes.apk"));
        waitFor(() -> {
            TextView empty = delete.findViewById(R.id.tv_empty);
            // The empty view may not exist yet, so it is null-checked before isShown.
            return empty != null && empty.isShown();
        });
        // back on the disk, the reload that comes back empty clears the rows
        delete.finish();
        click(disk, R.id.iv_refresh);
        waitFor(() -> ((RecyclerView) disk.findViewById(R.id.rv_message_list)).getAdapter().getItemCount() == 0);
        click(disk, R.id.iv_delete);
        // With nothing on the disk, the delete button opens no screen.
        assertNull(shadowOf(disk).getNextStartedActivity());
    }

    @Test
    public void installingADiskFileSendsItToTheChosenPhoneOnly() throws Exception {
        CloudDiskActivity disk = openDisk();
        click(row(disk.findViewById(R.id.rv_message_list), 0).findViewById(R.id.tv_install));
        SelectCloudPhoneActivity select = next(disk);
        click(select, R.id.tv_upload);
        // Uploading before any phone is ticked shows a toast.
        assertEquals("请勾选要上传文件的设备", ShadowToast.getTextOfLatestToast());
        // Only the first phone's row is ticked, so inst-1002 must not receive the file.
        click(row(select.findViewById(R.id.rv_app_install_list), 0));
        click(select, R.id.tv_upload);
        startServices();
        waitFor(() -> server.store().files("inst-1001").contains("/data/notes.apk"));
        assertFalse(server.store().files("inst-1002").contains("/data/notes.apk"));
        // Beyond the copy, the phone also receives an install command for the stored path.
        assertTrue(server.store().received("inst-1001").toString().contains("pm install -r '/data/notes.apk'"));
        // The picker closes on its own a little after the install; 600 ms of idling lets that
        // happen.
        idleFor(600);
        assertTrue(select.isFinishing());
    }
}
