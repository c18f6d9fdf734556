/*
 * Draws groups and their phones, reusing recycled rows and otherwise inflating with View.inflate
 * and no parent. A group row shows its name and phone count. A phone row shows its name and
 * remaining time, and forwards taps on its rename, renew and more buttons to an optional listener,
 * with the row's group and child positions.
 */
package com.torvenix.cloudphone.ui.adapter.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.group.CloudPhoneGroupInfo;

import java.util.List;

/**
 * The home group view: each group with its phones; a phone row offers rename, renew and more.
 */
public class PhoneGroupAdapter extends PhoneGroupsAdapter {

    /**
     * Callbacks get positions, not the phone; getChild turns them into the phone.
     */
    public interface OnPhoneItemListener {
        void onRenameClick(int groupPosition, int childPosition);

        void onRenewClick(int groupPosition, int childPosition);

        void onMoreClick(int groupPosition, int childPosition);
    }

    /**
     * Null until setListener is called; button taps do nothing while it is null.
     */
    private OnPhoneItemListener listener;

    public PhoneGroupAdapter(Context context, List<CloudPhoneGroupInfo.ContentBean> groups) {
        super(context, groups);
    }

    public void setListener(OnPhoneItemListener listener) {
        this.listener = listener;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflated without a parent, so the layout root's own layout parameters are not taken from
        // a container.
        View view = convertView != null ? convertView : View.inflate(context, R.layout.item_phone_group, null);
        // The count comes from getChildrenCount, which treats a null phone list as empty, e.g.
        // "name(0)".
        CloudPhoneGroupInfo.ContentBean group = getGroup(groupPosition);
        ((TextView) view.findViewById(R.id.tv_name)).setText(group.getName() + "(" + getChildrenCount(groupPosition) + ")");
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(context, R.layout.item_phone_group_child, null);
        CloudPhoneInfo.ContentBean phone = getChild(groupPosition, childPosition);
        ((TextView) view.findViewById(R.id.tv_name)).setText(phone.getName());
        // A null or empty remaining time leaves the text blank; otherwise it is prefixed with
        // "剩余", so "3天" shows as "剩余3天".
        String remain = phone.getRemainTimeStr();
        ((TextView) view.findViewById(R.id.tv_remain_time)).setText(TextUtils.isEmpty(remain) ? "" : "剩余" + remain);
        // All three handlers are replaced on every bind, so a recycled row reports the positions
        // it shows now.
        view.findViewById(R.id.tv_modify_device_name).setOnClickListener(v -> {
            if (listener != null) listener.onRenameClick(groupPosition, childPosition);
        });
        view.findViewById(R.id.tv_renewal).setOnClickListener(v -> {
            if (listener != null) listener.onRenewClick(groupPosition, childPosition);
        });
        view.findViewById(R.id.tv_more).setOnClickListener(v -> {
            if (listener != null) listener.onMoreClick(groupPosition, childPosition);
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Lets the list's child click handling fire for phone rows.
        return true;
    }
}
