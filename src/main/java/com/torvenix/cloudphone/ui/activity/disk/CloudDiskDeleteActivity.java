/*
 * A paged cloud-drive list whose rows can be picked for deletion; the picks are held in
 * selectedList and allSelected. loadList pages like the main list but resets the selection on
 * every response, so any refresh or load-more drops the current picks. The refresh, load-more,
 * item-click, select-all and confirm listeners each receive this activity and work on its
 * package-visible fields.
 */
package com.torvenix.cloudphone.ui.activity.disk;

import android.widget.CheckBox;
import android.widget.LinearLayout;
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

/**
 * Shows the same paged list as CloudDiskActivity with rows selectable for deletion. The list loads
 * once in onLayoutInflated, not on every resume.
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_cloud_disk_delete)
public class CloudDiskDeleteActivity extends BaseActivity {
    @BindView(R.id.status_view_message)
    StatusView statusView;
    @BindView(R.id.smartRefreshLayout_message)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_message_list)
    RecyclerView recyclerView;
    @BindView(R.id.cb_app_check)
    CheckBox checkBox;
    @BindView(R.id.tv_devices_select)
    TextView tvAllSelect;
    @BindView(R.id.ll_all_select)
    LinearLayout llAllSelect;
    @BindView(R.id.tv_upload)
    TextView tvUpload;

    /**
     * The rows shown; the adapter holds this same list object.
     */
    List<CloudDiskListInfo.ContentDTO> dataList;
    BaseQuickAdapter<CloudDiskListInfo.ContentDTO, BaseViewHolder> adapter;
    /**
     * Mirrors the select-all checkbox; loadList resets it to false together with selectedList.
     */
    boolean allSelected;
    /**
     * Rows picked for deletion. The list is emptied on every loadList response, whether it
     * succeeds or fails.
     */
    List<CloudDiskListInfo.ContentDTO> selectedList;

    /**
     * The last page loaded. Later pages advance it only when they return rows.
     */
    int pageNo = 1;

    private Unbinder unbinder;
    private Gson gson = new Gson();

    /**
     * Fetches 20 rows of the given page. Page 1 replaces the list and any other page appends.
     * Unlike the main list, an empty or failed first page also clears dataList and redraws, so no
     * old rows remain under the empty or error view.
     */
    void loadList(int page) {
        GatewayApiClient.getInstance().getApi().listCloudDriveFiles(page + "", "20")
                .compose(RxSchedulers.applySchedulers())
                .subscribe(result -> {
                    // checkBox is nulled by unbind, so a response that arrives after onDestroy is
                    // ignored.
                    if (checkBox == null) {
                        return;
                    }
                    selectedList.clear();
                    allSelected = false;
                    checkBox.setChecked(allSelected);
                    // The selection was just cleared, so the label takes its short form here. With
                    // three picks, the counted form would read 全部(3).
                    tvAllSelect.setText((selectedList.size() == 0 ? "全部" : "全部(" + selectedList.size() + ")"));

                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    if (result != null && result.getContent() != null) {
                        List<CloudDiskListInfo.ContentDTO> data = result.getContent();
                        if (data.size() > 0) {
                            // Old rows are dropped only once a non-empty first page has arrived.
                            if (page == 1) {
                                dataList.clear();
                            } else {
                                pageNo = page;
                            }
                            statusView.showContentView();
                            // Properties are parsed up front so the row adapter can read
                            // getProperty() directly.
                            for (CloudDiskListInfo.ContentDTO dto : data) {
                                dto.setProperty(gson.fromJson(dto.getFileProperty(), CloudPhoneProperty.class));
                            }
                            dataList.addAll(data);
                            adapter.setNewData(dataList);
                        } else {
                            if (page == 1) {
                                dataList.clear();
                                statusView.showEmptyView();
                            }
                            // Nothing new to hand over, so a plain redraw is enough to reflect the
                            // cleared list.
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (page == 1) {
                            dataList.clear();
                            statusView.showErrorView();
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, error -> {
                    if (smartRefreshLayout == null) {
                        return;
                    }
                    // The failure path also empties selectedList, like the success path.
                    selectedList.clear();
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    error.printStackTrace();
                    if (page == 1) {
                        dataList.clear();
                        statusView.showErrorView();
                    }
                    adapter.notifyDataSetChanged();
                });
    }

    @Override
    public void onLayoutInflated() {
        unbinder = ButterKnife.bind(this);
        // Loading stays visible until the first response switches to content, empty or error.
        statusView.showLoadingView();
        loadList(pageNo);
        statusView.setOnEmptyViewConvertListener(vm -> {
            TextView empty_tv = vm.getView(R.id.tv_empty);
            empty_tv.setText("暂未上传过任何文件");
        });
        // Retry shows loading again and restarts from page 1.
        statusView.setOnErrorViewConvertListener(vm -> {
            vm.getView(R.id.tv_retry).setOnClickListener(v -> {
                statusView.showLoadingView();
                pageNo = 1;
                loadList(pageNo);
            });
        });

        smartRefreshLayout.setOnRefreshListener(new DeleteRefreshListener(this));
        smartRefreshLayout.setOnLoadMoreListener(new DeleteLoadMoreListener(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeleteAppAdapter(this, R.layout.item_cloud_disk_delete, dataList);
        // Selection here is driven by whole-row item clicks, handled by DeleteItemClickListener,
        // which is given this activity.
        adapter.setOnItemClickListener(new DeleteItemClickListener(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setEvents() {
        llAllSelect.setOnClickListener(new DeleteSelectAllClickListener(this));

        tvUpload.setOnClickListener(new DeleteConfirmClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound views that loadList's callbacks check.
        unbinder.unbind();
    }

    @Override
    public void initDatas(JumpParameter savedInstanceState) {
        // Both lists must exist before onLayoutInflated sends the first request and builds the
        // adapter.
        dataList = new ArrayList<>();
        selectedList = new ArrayList<>();
    }
}
