/*
 * Builds group rows and phone rows from the shared group list. It forwards three actions to one
 * listener: a group box tap, a phone box tap and a group menu tap. Each carries the positions of
 * the row as it was last bound. The adapter never updates check flags, so the listener must change
 * the data and refresh, or the boxes revert on the next bind. The listener must be set before rows
 * are drawn, because the handlers call it without a null check.
 */
package com.torvenix.cloudphone.ui.adapter.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.group.CloudPhoneGroupInfo;

import java.util.List;

/**
 * The multi-control group list: each group with a check box for all its phones and a menu, and
 * under it its phones with their own check boxes. Checks go to the OnGroupActionListener.
 */
public class GroupExpandableAdapter extends PhoneGroupsAdapter {
    private OnGroupActionListener listener;

    public interface OnGroupActionListener {
        /**
         * anchor is the tapped menu icon view.
         */
        void showGroupMenu(View anchor, int groupPos);

        /**
         * checked is the group box's state after the tap.
         */
        void onGroupCheckChanged(int groupPos, boolean checked);

        /**
         * checked is the phone box's state after the tap.
         */
        void onPhoneCheckChanged(int groupPos, int childPos, boolean checked);
    }

    public GroupExpandableAdapter(Context context, List<CloudPhoneGroupInfo.ContentBean> groups) {
        super(context, groups);
    }

    public void setOnGroupActionListener(OnGroupActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused when offered; otherwise a new one is inflated into parent's
        // layout params without attaching.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_group_expandable_group, parent, false);
        CloudPhoneGroupInfo.ContentBean group = groups.get(groupPosition);
        ((TextView) view.findViewById(R.id.tv_group_name)).setText(group.getName() + "(" + getChildrenCount(groupPosition) + ")");
        CheckBox checkBox = view.findViewById(R.id.cb_group);
        // The group box reads the group's own flag; it is not derived here from its phones' flags.
        checkBox.setChecked(group.isChecked());
        // Rebinding replaces the handler so a recycled row reports the group it now shows.
        checkBox.setOnClickListener(v -> listener.onGroupCheckChanged(groupPosition, checkBox.isChecked()));
        View more = view.findViewById(R.id.iv_group_more);
        more.setOnClickListener(v -> listener.showGroupMenu(v, groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_group_expandable_child, parent, false);
        // getChild does no null check; it is reached only while the group's count is above zero.
        CloudPhoneInfo.ContentBean phone = getChild(groupPosition, childPosition);
        ((TextView) view.findViewById(R.id.tv_phone_name)).setText(phone.getName());
        CheckBox checkBox = view.findViewById(R.id.cb_phone);
        checkBox.setChecked(phone.isChecked());
        // As with the group box, each bind captures fresh positions for the recycled row.
        checkBox.setOnClickListener(v -> listener.onPhoneCheckChanged(groupPosition, childPosition, checkBox.isChecked()));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
