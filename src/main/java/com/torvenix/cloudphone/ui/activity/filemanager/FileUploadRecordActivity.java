/*
 * Lists upload records from the FileUploadEntity table, newest CreateTime first, and rereads the
 * table every second so changes to it show up. refresh reads the table, picks the empty or content
 * view, hands the list to the adapter and schedules itself again on the handler; onDestroy stops
 * that loop. Retrying a failed record clears its failed flag in the database, starts UploadService
 * with the record's key and refreshes at once.
 */
package com.torvenix.cloudphone.ui.activity.filemanager;

import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.FileUploadEntity;
import com.torvenix.cloudphone.db.DatabaseHelper;
import com.torvenix.cloudphone.db.FileUploadEntityDao;
import com.torvenix.cloudphone.ui.service.UploadService;
import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.shehuan.statusview.StatusView;

import java.util.List;

/**
 * The uploads to phones, newest first, as UploadService keeps them in the database; refreshed
 * every second. Tapping "重试" on a failed one queues it again.
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_file_upload_record)
public class FileUploadRecordActivity extends BaseActivity {

    StatusView statusView;
    FileUploadRecordAdapter adapter;
    List<FileUploadEntity> records;
    private FileUploadEntityDao dao;
    private final Handler handler = new Handler();
    /**
     * A single Runnable instance, so removeCallbacks can find and cancel the pending call.
     */
    private final Runnable refresh = this::refresh;

    @Override
    public void onLayoutInflated() {
        dao = DatabaseHelper.getInstance().getDaoSession().getFileUploadEntityDao();
        statusView = findViewById(R.id.status_view_file_upload);
        statusView.setOnEmptyViewConvertListener(holder -> ((TextView) holder.getView(R.id.tv_empty)).setText("暂无上传记录"));
        RecyclerView recyclerView = findViewById(R.id.recyclerview_file);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FileUploadRecordAdapter(R.layout.item_cloud_disk_process);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // records is the same list last given to the adapter, so position indexes the row that
            // was tapped.
            FileUploadEntity entity = records.get(position);
            // The flag is cleared and saved before the service starts, so the next refresh shows
            // the row as not failed.
            entity.setFailed(false);
            dao.update(entity);
            Intent service = new Intent(this, UploadService.class);
            service.putExtra("key", entity.getKey());
            startService(service);
            refresh();
        });
        recyclerView.setAdapter(adapter);
        refresh();
    }

    void refresh() {
        // Cancelling first keeps only one pending refresh when refresh is also called directly,
        // for example after a retry. Without it, each direct call would start another one-second
        // loop.
        handler.removeCallbacks(refresh);
        records = dao.queryBuilder().orderDesc(FileUploadEntityDao.Properties.CreateTime).list();
        if (records.isEmpty()) {
            statusView.showEmptyView();
        } else {
            statusView.showContentView();
        }
        adapter.setNewData(records);
        handler.postDelayed(refresh, 1000);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending refresh so the loop stops touching views once the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
