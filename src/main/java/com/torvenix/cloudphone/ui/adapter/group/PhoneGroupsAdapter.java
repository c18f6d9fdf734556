/*
 * Holds the context and the group list for its subclasses and answers counts, items and ids from
 * that list; subclasses only draw rows. It reads the list on every call, so changes show after the
 * owner calls notifyDataSetChanged.
 */
package com.torvenix.cloudphone.ui.adapter.group;

import android.content.Context;
import android.widget.BaseExpandableListAdapter;

import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.group.CloudPhoneGroupInfo;

import java.util.List;

/** Groups of cloud phones, each group's phones as its children: the shared part of the group lists. */
public abstract class PhoneGroupsAdapter extends BaseExpandableListAdapter {
    protected final Context context;
    /**
     * The caller's list itself; subclasses index into it directly.
     */
    protected final List<CloudPhoneGroupInfo.ContentBean> groups;

    protected PhoneGroupsAdapter(Context context, List<CloudPhoneGroupInfo.ContentBean> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CloudPhoneInfo.ContentBean> phones = groups.get(groupPosition).getPhoneList();
        // A group whose phone list is null counts as empty and expands to nothing.
        return phones == null ? 0 : phones.size();
    }

    @Override
    public CloudPhoneGroupInfo.ContentBean getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public CloudPhoneInfo.ContentBean getChild(int groupPosition, int childPosition) {
        // No null check: callers ask only for positions below getChildrenCount.
        return groups.get(groupPosition).getPhoneList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they change whenever the data moves.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Tells the list not to rely on ids across data changes, matching the positional ids
        // above.
        return false;
    }
}
