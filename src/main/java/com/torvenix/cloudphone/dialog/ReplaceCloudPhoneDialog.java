/*
 * Shows a searchable list of the phones passed in, titled for time redemption, and passes the
 * tapped phone to a listener before closing. The caller's list becomes phones, the adapter's data,
 * while allPhones keeps a copy. SearchTextWatcher and filterPhones clear phones and refill it from
 * allPhones, so the caller's list object is edited in place as the user types. Search results also
 * drop phones whose authorization behavior is 2, which the first list does not.
 */
package com.torvenix.cloudphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.shehuan.statusview.StatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备搜索弹框
 */
public class ReplaceCloudPhoneDialog extends Dialog {

    StatusView statusView;
    private RecyclerView recyclerView;
    private EditText searchInput;
    ImageView clearButton;
    BaseQuickAdapter<CloudPhoneInfo.ContentBean, BaseViewHolder> adapter;
    /**
     * This is a snapshot taken at construction, so later outside changes to the caller's list do
     * not reach the filter source.
     */
    List<CloudPhoneInfo.ContentBean> allPhones;
    /**
     * The same object the caller passed in and the adapter renders; it is never reassigned.
     */
    List<CloudPhoneInfo.ContentBean> phones;

    OnCloudPhoneSelectedListener listener;

    public ReplaceCloudPhoneDialog(@NonNull Context context, List<CloudPhoneInfo.ContentBean> matchedPhones) {
        super(context);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        setContentView(View.inflate(context, R.layout.dialog_replace_cloudphone, null));
        phones = matchedPhones;
        // 保留完整列表的副本，过滤时会清空 phones
        allPhones = matchedPhones == null ? null : new ArrayList<>(matchedPhones);
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());

        clearButton.setOnClickListener(view -> searchInput.setText(""));

        statusView.setOnEmptyViewConvertListener(holder -> {
            holder.getView(R.id.iv_default).setVisibility(View.GONE);
            TextView textView = holder.getView(R.id.tv_empty);
            textView.setText("未搜索到设备");
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SearchPhoneAdapter(this, R.layout.item_cloud_phone_search, phones);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes into phones, the list the adapter shows, so it matches the
            // tapped row after filtering. Taps made without a listener leave the dialog open.
            CloudPhoneInfo.ContentBean cloudPhoneInfo = phones.get(position);
            if (cloudPhoneInfo != null && listener != null) {
                listener.onPhoneSelected(cloudPhoneInfo);
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        statusView.showContentView();
    }

    private void initViews() {
        statusView = findViewById(R.id.status_view_search);
        recyclerView = findViewById(R.id.recyclerview_search);
        searchInput = findViewById(R.id.et_search_phone);
        clearButton = findViewById(R.id.iv_edit_delete);
        TextView title = findViewById(R.id.tv_title);
        // This layout is shared with CheckReplaceCloudPhoneDialog, so the title is set in code.
        title.setText("兑换时长");
    }

    /**
     * Refills phones from allPhones with entries whose name or phone id contains the trimmed text
     * and whose authorization behavior is not 2. For example, the text 01 keeps Phone01 unless its
     * behavior is 2. An empty result switches to the empty page; otherwise the content page is
     * shown and the adapter is redrawn.
     */
    final void filterPhones() {
        phones.clear();
        String condition = searchInput.getText().toString().trim();
        for (CloudPhoneInfo.ContentBean phone : allPhones) {
            if (phone.getName().contains(condition) || phone.getPhoneId().contains(condition)) {
                if (phone.getAuthorition() != null && 2 == phone.getAuthorition().getAuthorizationBehavior()) {
                    continue;
                }
                phones.add(phone);
            }
        }
        if (phones.size() == 0) {
            statusView.showEmptyView();
        } else {
            statusView.showContentView();
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnPhoneSelectedListener(OnCloudPhoneSelectedListener callback) {
        listener = callback;
    }

    public interface OnCloudPhoneSelectedListener {
        void onPhoneSelected(CloudPhoneInfo.ContentBean phoneInfo);
    }
}
