/*
 * Tests picking the user's installed apps and installing them on cloud phones through the phone
 * file manager and through the multi-phone picker on the Mine tab. Apps come from installApp, and
 * a sparse file of OVER_LIMIT bytes (600 MiB) stands for an app too large to upload. The picker
 * queues the work, and startServices is called afterwards so transfers run only then. Results are
 * read from the server store: per-instance file lists under /data and the stored objects.
 */
package com.torvenix.cloudphone.disk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.ui.activity.AppInstallActivity;
import com.torvenix.cloudphone.ui.activity.HomeActivity;
import com.torvenix.cloudphone.ui.activity.MoreAppInstallActivity;
import com.torvenix.cloudphone.ui.activity.SelectCloudPhoneActivity;
import com.torvenix.cloudphone.ui.activity.filemanager.FileManagerActivity;
import com.torvenix.cloudphone.ui.activity.filemanager.FileUploadRecordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class AppInstallTest extends DiskAppTest {

    /**
     * Shared contents for the small test APKs; the stored objects are compared with them byte for
     * byte.
     */
    private final byte[] bytes = "small apk".getBytes();

    /** The app list's row of this package, ticked. */
    private void pick(Activity activity, String packageName) {
        RecyclerView list = activity.findViewById(R.id.rv_app_install_list);
        int i = 0;
        // A linear scan for the row whose package matches. If none matches, i ends one past the
        // last row.
        for (Object info : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            if (((PackageInfo) info).packageName.equals(packageName)) break;
            i++;
        }
        click(row(list, i));
    }

    private static int listed(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.rv_app_install_list)).getAdapter().getItemCount();
    }

    /** Home, the mine tab's "上传文件": the app picker for several phones. */
    private MoreAppInstallActivity openMoreApps() throws Exception {
        HomeActivity home = home();
        click(home, R.id.tv_tab_mine);
        click(home, R.id.ll_mine_file);
        return next(home);
    }

    @Test
    public void installingAppsOnOnePhoneRefusesOneOverTheLimit() throws Exception {
        installApp("com.example.small", bytes, 0);
        installApp("com.example.second", bytes, 0);
        installApp("com.example.huge", null, OVER_LIMIT);
        FileManagerActivity files = openFiles();
        click(files, R.id.tv_app_install);
        AppInstallActivity install = next(files);
        pick(install, "com.example.small");
        pick(install, "com.example.second");
        pick(install, "com.example.huge");
        click(install, R.id.tv_upload);
        // The refusal toast appears on the upload tap, before any service runs, and names the
        // oversized package.
        assertEquals("com.example.huge已超出当前上传大小限制", ShadowToast.getTextOfLatestToast());
        // The record screen still opens for the remaining apps, despite the refusal.
        FileUploadRecordActivity record = next(install);
        assertFalse(record.isFinishing());
        startServices();
        waitFor(() -> server.store().files("inst-1001").containsAll(List.of("/data/com.example.small.apk", "/data/com.example.second.apk")));
        // The file manager was opened on the first phone, so the second instance gets nothing.
        assertFalse(server.store().files("inst-1002").contains("/data/com.example.small.apk"));
        // No object was stored for the oversized app, not even a partial one.
        assertTrue(server.store().objects().stream().noneMatch(n -> n.endsWith("com.example.huge.apk")));
        String name = server.store().objects().stream().filter(n -> n.endsWith("/com.example.small.apk")).findFirst().get();
        assertArrayEquals(bytes, server.store().object(name));
    }

    @Test
    public void pickingAppsThenPhonesInstallsOnEachPhone() throws Exception {
        installApp("com.example.small", bytes, 0);
        MoreAppInstallActivity apps = openMoreApps();
        click(apps, R.id.tv_upload);
        // Uploading with nothing picked shows a toast.
        assertEquals("请先选取应用", ShadowToast.getTextOfLatestToast());
        pick(apps, "com.example.small");
        click(apps, R.id.tv_upload);
        SelectCloudPhoneActivity select = next(apps);
        // Selects every phone, so both instances are expected to receive the APK.
        click(select, R.id.ll_all_select);
        click(select, R.id.tv_upload);
        startServices();
        waitFor(() -> server.store().files("inst-1001").contains("/data/com.example.small.apk")
                && server.store().files("inst-1002").contains("/data/com.example.small.apk"));
        // The help link on the app picker leads to the upload record.
        click(apps, R.id.tv_user_help);
        assertTrue(next(apps) instanceof FileUploadRecordActivity);
    }

    @Test
    public void searchingNarrowsTheInstalledAppsByLabel() throws Exception {
        installApp("com.example.small", bytes, 0);
        installApp("com.example.other", bytes, 0);
        MoreAppInstallActivity apps = openMoreApps();
        // Counted before any search, so the check below can show that searching narrowed the list.
        int all = listed(apps);
        EditText search = apps.findViewById(R.id.et_search);
        // The label is the lower-case package name, so matching "SMALL" ignores case.
        search.setText("SMALL");
        click(apps, R.id.tv_search);
        assertEquals(1, listed(apps));
        assertTrue(all > 1);
        search.setText("example");
        click(apps, R.id.tv_search);
        // Both installed labels contain "example", yet one row is expected here.
        assertEquals(1, listed(apps));
        search.setText("zzz");
        click(apps, R.id.tv_search);
        assertEquals(0, listed(apps));
        // A search with no match leaves zero rows and shows the empty view.
        assertTrue(apps.findViewById(R.id.tv_empty).isShown());
    }
}
