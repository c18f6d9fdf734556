/*
 * Lists cloud phones from AppState.cloudPhoneList in a searchable dialog, marks the current phone,
 * and passes the tapped phone to a listener before closing. The constructor builds the first list
 * into phones, which CheckablePhoneAdapter renders. CheckableSearchTextWatcher and filterPhones
 * later clear and refill that same list object and then notify the adapter. The showAll and
 * allowRestricted flags decide which phones pass the authorization filter, and the same rule is
 * written out in each place that fills the list.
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
import com.torvenix.cloudphone.globals.AppState;
import com.shehuan.statusview.StatusView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 可选设备弹框
 */
public class CheckReplaceCloudPhoneDialog extends Dialog {

    /**
     * When true, every phone is listed and the authorization filter is skipped.
     */
    boolean showAll;
    /**
     * Read only when showAll is false; it decides whether authorization-behavior-2 phones with
     * strategy 3 are dropped too.
     */
    boolean allowRestricted;
    StatusView statusView;
    /**
     * The adapter's data, edited in place by the watcher and by filterPhones; replacing the object
     * would detach it from the adapter.
     */
    List<CloudPhoneInfo.ContentBean> phones;
    private RecyclerView recyclerView;
    private EditText searchInput;
    ImageView clearButton;
    BaseQuickAdapter<CloudPhoneInfo.ContentBean, BaseViewHolder> adapter;
    /**
     * The phone whose row gets the check mark, matched by cloud phone id; the adapter dereferences
     * it on every bind, so it must be non-null.
     */
    CloudPhoneInfo.ContentBean currentPhone;

    OnCheckedPhoneSelectedListener listener;

    public CheckReplaceCloudPhoneDialog(@NonNull Context context, CloudPhoneInfo.ContentBean current, boolean showAll, boolean allowRestricted) {
        super(context);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        this.showAll = showAll;
        this.allowRestricted = allowRestricted;
        currentPhone = current;
        setContentView(View.inflate(context, R.layout.dialog_replace_cloudphone, null));
        phones = new ArrayList<>();
        if (showAll) {
            phones.addAll(AppState.cloudPhoneList);
        } else {
            for (CloudPhoneInfo.ContentBean phone : AppState.cloudPhoneList) {
                // A phone with authorization behavior 2 is dropped unless allowRestricted is false
                // and its strategy is 3. For example, behavior 2 with strategy 1 is always
                // dropped, and behavior 2 with strategy 3 is kept only when allowRestricted is
                // false. Phones with no authorization, or with another behavior, are kept.
                if (phone.getAuthorition() != null && 2 == phone.getAuthorition().getAuthorizationBehavior()) {
                    if (allowRestricted || 3 != phone.getAuthorition().getAuthorizationStrategy()) {
                        continue;
                    }
                }
                phones.add(phone);
            }
        }
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());

        // Setting empty text fires the watcher with length 0, which restores the unfiltered list.
        clearButton.setOnClickListener(view -> searchInput.setText(""));

        // The empty page hides its default image and shows a "no device found" message instead.
        statusView.setOnEmptyViewConvertListener(holder -> {
            holder.getView(R.id.iv_default).setVisibility(View.GONE);
            TextView textView = holder.getView(R.id.tv_empty);
            textView.setText("未搜索到设备");
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CheckablePhoneAdapter(this, R.layout.item_cloud_phone_search, phones);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes into phones, the same list the adapter shows, so it still
            // matches the tapped row after filtering. Taps made without a listener leave the
            // dialog open.
            CloudPhoneInfo.ContentBean cloudPhoneInfo = phones.get(position);
            if (cloudPhoneInfo != null && listener != null) {
                listener.onPhoneSelected(cloudPhoneInfo);
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        searchInput.addTextChangedListener(new CheckableSearchTextWatcher(this));
        statusView.showContentView();
    }

    private void initViews() {
        statusView = findViewById(R.id.status_view_search);
        recyclerView = findViewById(R.id.recyclerview_search);
        searchInput = findViewById(R.id.et_search_phone);
        clearButton = findViewById(R.id.iv_edit_delete);
    }

    private void selectCurrentFirst() {
        int foundIndex = 0;
        for (int i = 0; i < phones.size(); i++) {
            CloudPhoneInfo.ContentBean cloudPhone = phones.get(i);
            if (currentPhone.getCloudPhoneId() == cloudPhone.getCloudPhoneId()) {
                foundIndex = i;
                break;
            }
        }
        if (foundIndex != 0) {
            Collections.swap(phones, 0, foundIndex);
        }
    }

    /**
     * Rebuilds phones from the global list, keeping phones whose name or phone id contains the
     * trimmed search text as a case-sensitive substring. It then applies the same authorization
     * rule as the constructor. An empty result switches to the empty page; otherwise the content
     * page is shown and the adapter is redrawn.
     */
    final void filterPhones() {
        phones.clear();
        // Text made only of spaces trims to empty, and contains("") is true, so every phone
        // matches the name check.
        String condition = searchInput.getText().toString().trim();
        for (CloudPhoneInfo.ContentBean phone : AppState.cloudPhoneList) {
            if (phone.getName().contains(condition) || phone.getPhoneId().contains(condition)) {
                if (showAll) {
                    phones.add(phone);
                } else {
                    if (phone.getAuthorition() != null && 2 == phone.getAuthorition().getAuthorizationBehavior()) {
                        if (allowRestricted || 3 != phone.getAuthorition().getAuthorizationStrategy()) {
                            continue;
                        }
                    }
                    phones.add(phone);
                }
            }
        }
        if (phones.size() == 0) {
            statusView.showEmptyView();
        } else {
            statusView.showContentView();
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnPhoneSelectedListener(OnCheckedPhoneSelectedListener callback) {
        listener = callback;
    }

    public interface OnCheckedPhoneSelectedListener {
        void onPhoneSelected(CloudPhoneInfo.ContentBean phoneInfo);
    }
}
