/*
 * Lists the user-installed apps on the device in a RecyclerView, lets the user tick up to three of
 * them, and reports each change of that selection to a SelectionListener. initData creates the
 * lists and fills installedApps from the PackageManager. initView wires the adapter, the search
 * button and the clear icon around those same lists. Searching replaces installedApps with the
 * entries whose label contains the keyword and empties the selection. An empty result switches the
 * StatusView to its empty view.
 */
package com.torvenix.cloudphone.ui.fragment;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BaseMvpFragment;
import com.torvenix.cloudphone.base.BasePresenter;
import com.torvenix.cloudphone.util.ClickUtils;
import com.kongzue.baseframework.interfaces.Layout;
import com.shehuan.statusview.StatusView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Layout(R.layout.fragment_app_install)
public class AppInstallFragment extends BaseMvpFragment {
    @BindView(R.id.iv_edit_delete)
    ImageView editDeleteIv;
    /**
     * Built over installedApps. The item click handler reads installedApps at the clicked
     * position, so the adapter's rows and that list must stay in step.
     */
    BaseQuickAdapter<PackageInfo, BaseViewHolder> appAdapter;
    @BindView(R.id.status_view_install)
    StatusView installStatusView;
    private List<PackageInfo> installedApps;
    @BindView(R.id.et_search)
    EditText searchEditText;
    @BindView(R.id.tv_search)
    TextView searchTextView;
    /**
     * Set from outside; loadInstalledApps and filterApps check it for null before calling it.
     */
    private SelectionListener selectionListener;
    /**
     * Holds at most three entries, all taken from installedApps, and is emptied whenever
     * installedApps is rebuilt or filtered.
     */
    List<PackageInfo> selectedApps;
    PackageManager packageManager;
    @BindView(R.id.rv_app_install_list)
    RecyclerView rvAppInstallList;

    /**
     * Receives the selection list object itself, after each toggle and after each reload or
     * search.
     */
    public interface SelectionListener {
        void onSelectionChanged(List<PackageInfo> list);
    }

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void onPageStart() {
    }

    @Override
    public void onPageStop() {
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    public void setSelectionListener(com.torvenix.cloudphone.ui.fragment.AppInstallFragment.SelectionListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public void initView() {
        this.installStatusView.showContentView();
        this.rvAppInstallList.setLayoutManager(new LinearLayoutManager(getContext()));
        this.appAdapter = new AppInstallAdapter(this, R.layout.item_multi_control_select_app, this.installedApps);
        this.appAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Toggles the tapped app: a selected app is removed, and an unselected one is added
            // only while fewer than three are selected. For example, with three selected, a tap on
            // a fourth shows a toast and returns before the listener or the adapter hears of it. A
            // tap on one of the three drops the count to two.
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                PackageInfo packageInfo = AppInstallFragment.this.installedApps.get(position);
                if (AppInstallFragment.this.selectedApps.contains(packageInfo)) {
                    AppInstallFragment.this.selectedApps.remove(packageInfo);
                } else if (AppInstallFragment.this.selectedApps.size() >= 3) {
                    AppInstallFragment.this.toast("最多选择3个应用");
                    return;
                } else {
                    AppInstallFragment.this.selectedApps.add(packageInfo);
                }
                AppInstallFragment.this.selectionListener.onSelectionChanged(AppInstallFragment.this.selectedApps);
                AppInstallFragment.this.appAdapter.notifyDataSetChanged();
            }
        });
        this.rvAppInstallList.setAdapter(this.appAdapter);
        this.searchEditText.addTextChangedListener(new AppInstallSearchWatcher(this));
        this.searchTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Taps that ClickUtils reports as fast are ignored. A blank or whitespace-only
                // keyword shows a toast instead of filtering; otherwise the keyboard is hidden
                // before the list is filtered.
                if (!ClickUtils.isFastClick()) {
                    String trim = AppInstallFragment.this.searchEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(trim)) {
                        AppInstallFragment.this.toast("请输入搜索内容");
                        return;
                    }
                    context.setSoftInputVisible(false, AppInstallFragment.this.searchEditText);
                    AppInstallFragment.this.filterApps(trim);
                }
            }
        });
        this.editDeleteIv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Invisible rather than gone, so the icon keeps its layout space
                AppInstallFragment.this.searchEditText.setText("");
                AppInstallFragment.this.editDeleteIv.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Creates the two lists and the PackageManager handle that initView's handlers and
     * loadInstalledApps rely on, then fills installedApps.
     */
    @Override
    public void initData() {
        this.installedApps = new ArrayList();
        this.selectedApps = new ArrayList();
        this.packageManager = getContext().getPackageManager();
        loadInstalledApps();
    }

    /**
     * Rebuilds installedApps from the installed packages, first emptying the selection and telling
     * the listener, if set, that it is now empty. getInstalledPackages is called with flags 0, so
     * only the basic package fields come back; applicationInfo is read only for its flags.
     */
    final void loadInstalledApps() {
        this.installedApps.clear();
        this.selectedApps.clear();
        SelectionListener listener = this.selectionListener;
        if (listener != null) {
            listener.onSelectionChanged(this.selectedApps);
        }
        List installedPackages = this.packageManager.getInstalledPackages(0);
        if (installedPackages.size() > 0) {
            Iterator it = installedPackages.iterator();
            while (it.hasNext()) {
                PackageInfo packageInfo = (PackageInfo) it.next();
                // skip system apps
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    this.installedApps.add(packageInfo);
                }
            }
        }
    }

    /**
     * Narrows the currently shown list rather than the full one, so a second search filters the
     * first search's result; loadInstalledApps refills the full list. Matching is a
     * case-insensitive substring test on each app's label. For example, keyword "Map" keeps an app
     * labelled "City Maps" because "city maps" contains "map".
     */
    private void filterApps(String keyword) {
        ArrayList shownApps = new ArrayList(this.installedApps);
        this.installedApps.clear();
        this.selectedApps.clear();
        SelectionListener listener = this.selectionListener;
        if (listener != null) {
            listener.onSelectionChanged(this.selectedApps);
        }
        Iterator it = shownApps.iterator();
        while (it.hasNext()) {
            PackageInfo packageInfo = (PackageInfo) it.next();
            // The contains check keeps an entry from being added twice.
            if (packageInfo.applicationInfo.loadLabel(this.packageManager).toString().toLowerCase().contains(keyword.toLowerCase()) && !this.installedApps.contains(packageInfo)) {
                this.installedApps.add(packageInfo);
            }
        }
        // With matches, the content view is shown and the adapter refreshed. With none, the empty
        // view is given a placeholder image and message and shown instead.
        if (this.installedApps.size() > 0) {
            this.installStatusView.showContentView();
            this.appAdapter.notifyDataSetChanged();
            return;
        }
        this.installStatusView.setOnEmptyViewConvertListener(viewHolder -> {
            ImageView imageView = viewHolder.getView(R.id.iv_default);
            Glide.with(AppInstallFragment.this.context).load(R.mipmap.ic_def_file).into(imageView);
            ((TextView) viewHolder.getView(R.id.tv_empty)).setText("未搜索到应用");
        });
        this.installStatusView.showEmptyView();
    }
}
