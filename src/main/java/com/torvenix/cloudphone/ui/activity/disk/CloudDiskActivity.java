/*
 * Lists the user's cloud-drive files page by page and shows drive usage. Every onResume sends
 * three separate requests: loadUserInfo stores upload info in AppState, loadCapacity fills the
 * usage text and bar, and loadList(1) refills dataList. The adapter displays dataList itself, and
 * the child-click listener reads rows from it by position. The refresh, load-more and child-click
 * listeners are each given this activity. pageNo, dataList and loadList are package-visible, so
 * classes in this package can reach them.
 */
package com.torvenix.cloudphone.ui.activity.disk;

import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.net.GatewayApiClient;
import com.torvenix.cloudphone.net.RxSchedulers;
import com.torvenix.cloudphone.data.cloudphone.CloudDiskListInfo;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneProperty;
import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shehuan.statusview.StatusView;

import java.util.ArrayList;
import java.util.List;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_cloud_disk)
public class CloudDiskActivity extends BaseActivity {
    @BindView(R.id.tv_length)
    TextView lengthTv;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_progress)
    TextView progressTv;
    @BindView(R.id.status_view_message)
    StatusView statusView;
    @BindView(R.id.smartRefreshLayout_message)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_message_list)
    RecyclerView recyclerView;

    /**
     * Backing list shared with the adapter, the child-click listener and the delete button's size
     * check. Within this class, only loadList changes its contents after initDatas creates it.
     */
    List<CloudDiskListInfo.ContentDTO> dataList;
    private BaseQuickAdapter<CloudDiskListInfo.ContentDTO, BaseViewHolder> adapter;

    /**
     * The last page loaded. It is reset to 1 before each first-page load and moves forward only
     * when a later page returns rows, so an empty or failed later page keeps the previous value.
     */
    int pageNo = 1;

    private Unbinder unbinder;
    /**
     * Parses each row's fileProperty JSON string into a CloudPhoneProperty.
     */
    private Gson gson = new Gson();

    /**
     * Fetches one page of 20 rows: page 1 replaces the list and any other page appends to it.
     * Example: with 20 rows shown, loadList(2) returning 5 rows sets pageNo to 2 and leaves 25
     * rows. Only page 1 switches the status view to empty or error. A later page that is empty or
     * fails just ends the load-more animation.
     */
    void loadList(int page) {
        GatewayApiClient.getInstance().getApi().listCloudDriveFiles(page + "", "20")
                .compose(RxSchedulers.applySchedulers())
                .subscribe(result -> {
                    // onDestroy's unbind nulls the bound views, so a response that arrives after
                    // the screen is gone is dropped here.
                    if (smartRefreshLayout == null) {
                        return;
                    }
                    // Both are finished because this one method serves pull-to-refresh and
                    // load-more alike.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    if (result != null && result.getContent() != null) {
                        List<CloudDiskListInfo.ContentDTO> data = result.getContent();
                        if (data.size() > 0) {
                            // Old rows are cleared only after the new page arrives, so they stay
                            // visible while a refresh is pending.
                            if (page == 1) {
                                dataList.clear();
                            } else {
                                pageNo = page;
                            }
                            statusView.showContentView();
                            // Properties are parsed before the rows are added, so the adapter's
                            // convert can call getProperty() directly.
                            for (CloudDiskListInfo.ContentDTO dto : data) {
                                dto.setProperty(gson.fromJson(dto.getFileProperty(), CloudPhoneProperty.class));
                            }
                            dataList.addAll(data);
                            // Hands back the same list object the adapter was built with, so the
                            // adapter and this activity keep sharing one list.
                            adapter.setNewData(dataList);
                        } else if (page == 1) {
                            dataList.clear();
                            adapter.setNewData(dataList);
                            statusView.showEmptyView();
                        }
                    } else if (page == 1) {
                        statusView.showErrorView();
                    }
                }, error -> {
                    if (smartRefreshLayout == null) {
                        return;
                    }
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    error.printStackTrace();
                    if (page == 1) statusView.showErrorView();
                });
    }

    /**
     * Shows usage as current/max and sets the bar from usageRate. Example: "37.8%" is split at '%'
     * into "37.8", which is parsed to 37.8f and cast to 37. A rate without '%' still shows its
     * text but sets the bar to 0. Errors are only logged.
     */
    private void loadCapacity() {
        GatewayApiClient.getInstance().getApi().getCloudDriveDetail()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(result -> {
                    // All bound views are cleared together by unbind, so checking lengthTv covers
                    // progressTv and progressBar too.
                    if (lengthTv == null) {
                        return;
                    }
                    if (result.getContent() != null) {
                        lengthTv.setText(result.getContent().getCurrentCapacity() + "/" + result.getContent().getMaxCapacity());
                        progressTv.setText(result.getContent().getUsageRate());
                        if (result.getContent().getUsageRate().contains("%")) {
                            String progress = result.getContent().getUsageRate().split("%")[0];
                            float usageRate = Float.parseFloat(progress);
                            progressBar.setProgress((int) usageRate);
                        } else {
                            progressBar.setProgress(0);
                        }
                    }
                }, error -> {
                    error.printStackTrace();
                });
    }

    /**
     * Caches the server's upload info in the global AppState.uploadInfo. A response without
     * content keeps the previous value, and errors are only logged.
     */
    private void loadUserInfo() {
        GatewayApiClient.getInstance().getApi().getOssUploadInfo()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(data -> {
                    if (data.getContent() != null) {
                        AppState.uploadInfo = data.getContent();
                    }
                }, error -> {
                    error.printStackTrace();
                });
    }

    @Override
    public void onLayoutInflated() {
        // Binding must come first, because every @BindView field stays null until it runs.
        unbinder = ButterKnife.bind(this);
        // The loading view stays until the first loadList answers; that request comes from
        // onResume, not from this method.
        statusView.showLoadingView();
        // The empty view gets custom text. The error view's retry button shows loading again and
        // restarts from page 1.
        statusView.setOnEmptyViewConvertListener(vm -> {
            TextView empty_tv = vm.getView(R.id.tv_empty);
            empty_tv.setText("暂未上传过任何文件");
        });
        statusView.setOnErrorViewConvertListener(vm -> {
            vm.getView(R.id.tv_retry).setOnClickListener(v -> {
                statusView.showLoadingView();
                pageNo = 1;
                loadList(pageNo);
            });
        });

        smartRefreshLayout.setOnRefreshListener(new CloudDiskRefreshListener(this));
        smartRefreshLayout.setOnLoadMoreListener(new CloudDiskLoadMoreListener(this));


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets dataList itself, not a copy, so the clear and addAll in loadList change
        // what it shows.
        adapter = new CloudDiskAdapter(this, R.layout.item_cloud_disk, dataList);
        adapter.setOnItemChildClickListener(new CloudDiskChildClickListener(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setEvents() {
        findViewById(R.id.iv_upload).setOnClickListener(v -> {
            startActivity(new Intent(this, CloudDiskUploadActivity.class));
        });
        // The delete screen opens only when at least one row is loaded. That screen fetches its
        // own list.
        findViewById(R.id.iv_delete).setOnClickListener(v -> {
            if (dataList.size() > 0) {
                startActivity(new Intent(this, CloudDiskDeleteActivity.class));
            }
        });
        findViewById(R.id.tv_user_help).setOnClickListener(v -> {
            startActivity(new Intent(this, FileDiskUploadActivity.class));
        });
        // This manual refresh reloads only the file list, not capacity or upload info.
        findViewById(R.id.iv_refresh).setOnClickListener(view -> {
            pageNo = 1;
            loadList(pageNo);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind nulls the bound views; the response callbacks check for that null.
        unbinder.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on first display and again whenever the user returns here, so usage, upload info
        // and page 1 are fetched again each time.
        loadUserInfo();
        loadCapacity();
        pageNo = 1;
        loadList(pageNo);
    }

    @Override
    public void initDatas(JumpParameter savedInstanceState) {
        // Must exist before onLayoutInflated builds the adapter and before onResume loads the
        // list.
        dataList = new ArrayList<>();
    }
}
