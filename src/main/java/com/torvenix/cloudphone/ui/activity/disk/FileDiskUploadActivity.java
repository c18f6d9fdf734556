/*
 * Shows the progress of file uploads held in AppState.fileUploadList. After the layout is inflated
 * it binds views, shows a loading state and schedules message 1 for 600 ms later;
 * UploadStatusHandlerCallback then switches the view to content or empty, feeds the list to
 * UploadProcessAdapter and reschedules itself every 1000 ms. Tapping a failed row's retry view
 * goes to UploadRetryClickListener.
 */
package com.torvenix.cloudphone.ui.activity.disk;

import android.os.Handler;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.FileUploadEntity;
import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.shehuan.statusview.StatusView;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_file_disk_upload)
public class FileDiskUploadActivity extends BaseActivity {

    private Unbinder unbinder;
    /**
     * Built with a callback that holds this activity, so each poll can reach statusView,
     * uploadAdapter and this handler to post the next round until onDestroy.
     */
    final Handler handler = new Handler(new UploadStatusHandlerCallback(this));

    @BindView(R.id.status_view_message)
    StatusView statusView;
    @BindView(R.id.recyclerview_file)
    RecyclerView recyclerView;
    BaseQuickAdapter<FileUploadEntity, BaseViewHolder> uploadAdapter;

    @Override
    public void onLayoutInflated() {
        unbinder = ButterKnife.bind(this);
        handler.sendEmptyMessageDelayed(1, 600);
        statusView.showLoadingView();
        statusView.setOnEmptyViewConvertListener(holder -> ((TextView) holder.getView(R.id.tv_empty)).setText("没有正在上传的任务了"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        uploadAdapter = new UploadProcessAdapter(this, R.layout.item_cloud_disk_process);
        uploadAdapter.setOnItemChildClickListener(new UploadRetryClickListener(this));
        recyclerView.setAdapter(uploadAdapter);
    }

    @Override
    public void setEvents() {

    }

    @Override
    public void initDatas(JumpParameter parameter) {

    }

    @Override
    protected void onDestroy() {
        // Pending poll messages are dropped before unbinding, since a later tick would call into
        // statusView after the binding has set it to null.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        super.onDestroy();
    }

}
