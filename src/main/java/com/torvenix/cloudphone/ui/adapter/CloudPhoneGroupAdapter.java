/*
 * Draws groups and their phones from the base class's shared list. A group row shows how many of
 * its phones are checked out of its total. A phone row shows its name and id with a check box, and
 * taps on that box go to the listener. The adapter never writes a check state back to the data, so
 * the count and the box only stay in step once the listener updates the phone and the list
 * redraws.
 */
package com.torvenix.cloudphone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.group.CloudPhoneGroupInfo;
import com.torvenix.cloudphone.ui.adapter.group.PhoneGroupsAdapter;

import java.util.List;

/**
 * Groups with their phones, each phone with a check box; a tap on a phone reports its new check
 * state to the listener.
 */
public class CloudPhoneGroupAdapter extends PhoneGroupsAdapter {

    /**
     * Receives the row's positions and the box's state after the tap.
     */
    public interface OnChildCheckListener {
        void onChildCheck(int groupPosition, int childPosition, boolean isChecked);
    }

    private OnChildCheckListener listener;

    public CloudPhoneGroupAdapter(Context context, List<CloudPhoneGroupInfo.ContentBean> groups) {
        super(context, groups);
    }

    public void setOnChildCheckListener(OnChildCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled view is offered; otherwise the recycled row is
            // refilled.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_transfer_group, parent, false);
        }
        // The count text is checked over total; with 2 of 5 phones checked it reads "2/5".
        CloudPhoneGroupInfo.ContentBean group = groups.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(group.getName());
        ((TextView) convertView.findViewById(R.id.tv_count)).setText(group.getCheckCount() + "/" + group.getListSize());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_transfer_phone, parent, false);
        }
        // Reads the phone list without a null check; the list asks for children only while the
        // base count, which treats a null list as zero, is above zero.
        CloudPhoneInfo.ContentBean phone = groups.get(groupPosition).getPhoneList().get(childPosition);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(phone.getName() + "(" + phone.getPhoneId() + ")");
        CheckBox checkBox = convertView.findViewById(R.id.cb_check);
        // Recycled rows keep the old box state, so the state is reset from the data on every bind.
        checkBox.setChecked(phone.isChecked1());
        // A click listener rather than a check-change listener, so the setChecked above reports
        // nothing. Each bind replaces the lambda so it captures this row's current positions.
        checkBox.setOnClickListener(v -> {
            if (listener != null) listener.onChildCheck(groupPosition, childPosition, checkBox.isChecked());
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Lets the list's child click handling fire for phone rows.
        return true;
    }
}
