package com.torvenix.cloudphone.disk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvenix.cloudphone.AppTest;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.socket.file.CloudPhoneFileBean;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.ui.activity.HomeActivity;
import com.torvenix.cloudphone.ui.activity.HomePreviewActivity;
import com.torvenix.cloudphone.ui.activity.filemanager.FileManagerActivity;
import com.torvenix.cloudphone.ui.service.JWebSocketService;

import org.junit.After;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The signed-in start the disk tests share, and the user's own apps they upload. */
abstract class DiskAppTest extends AppTest {

    static final long OVER_LIMIT = 600L * 1024 * 1024;

    /** Signs in as 13800000001, starts the app and its services; returns once phones and socket are up. */
    HomeActivity home() throws Exception {
        signIn("13800000001", "pass1234");
        HomeActivity home = startApp();
        startServices();
        waitFor(() -> JWebSocketService.webSocketClient != null && JWebSocketService.webSocketClient.isOpen());
        waitFor(() -> !AppState.cloudPhoneList.isEmpty() && AppState.obsParams != null);
        return home;
    }

    /** Home, the first phone's preview, its menu's "文件管理": the phone's /mnt/sdcard listed. */
    FileManagerActivity openFiles() throws Exception {
        HomeActivity home = home();
        RecyclerView grid = home.findViewById(R.id.recyclerview_multi);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        click(row(grid, 0).findViewById(R.id.iv_show_capture));
        HomePreviewActivity preview = next(home);
        click(row(preview.findViewById(R.id.recyclerView_menu_more), 6).findViewById(R.id.ll_item));
        FileManagerActivity files = next(home);
        waitFor(() -> names(files).equals("[DCIM, Download, Pictures]"));
        return files;
    }

    /** The names the activity's file list shows. */
    static String names(Activity activity) {
        List<String> names = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recyclerview_file)).getAdapter()).getData()) {
            names.add(item instanceof File ? ((File) item).getName() : ((CloudPhoneFileBean) item).getFilename());
        }
        return names.toString();
    }

    @After
    public void clearUploads() {
        AppState.fileUploadList.clear();
        AppState.instanceIdList.clear();
    }

    /** The view of this id in the topmost window that holds one (a popup just shown). */
    View inWindows(Activity activity, int id) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE))).getViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            if (views.get(i).findViewById(id) != null) return views.get(i).findViewById(id);
        }
        return null;
    }

    /** The row view at position, after laying the list out. */
    View row(RecyclerView list, int position) {
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Installs a user app whose APK holds bytes, or is a sparse file of size bytes when bytes is null. */
    File installApp(String packageName, byte[] bytes, long size) throws Exception {
        File apk = new File(app.getFilesDir(), packageName + ".apk");
        if (bytes != null) {
            Files.write(apk.toPath(), bytes);
        } else {
            try (RandomAccessFile f = new RandomAccessFile(apk, "rw")) {
                f.setLength(size);
            }
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = packageName;
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        info.applicationInfo.publicSourceDir = apk.getAbsolutePath();
        shadowOf(app.getPackageManager()).installPackage(info);
        return apk;
    }
}
