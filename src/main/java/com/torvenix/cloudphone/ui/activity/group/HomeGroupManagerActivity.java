/*
 * Shows the account's groups as an expandable list: each group row carries its phone count, with
 * its phones beneath. Loading takes two steps. loadGroupList answers in showGroupList, which
 * stores the plain group list for the move dialog and then requests the full groups with their
 * phones, drawn in showGroupInfo. Tapping a group opens a rename/delete menu, tapping a phone
 * opens a move dialog, and the add button asks for a name. Each change result goes through
 * onChanged, which on success tells the home screen to refresh its groups and reloads both lists.
 */
package com.torvenix.cloudphone.ui.activity.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.base.BamenMvpActivity;
import com.torvenix.cloudphone.contract.GroupManageContract;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.group.CloudPhoneGroupInfo;
import com.torvenix.cloudphone.data.cloudphone.group.GroupSimpleListInfo;
import com.torvenix.cloudphone.data.event.RefreshHomeGroupListEvent;
import com.torvenix.cloudphone.dialog.Dialogs;
import com.torvenix.cloudphone.dialog.GroupMoveDialog2;
import com.torvenix.cloudphone.dialog.ModifyNameDialog;
import com.torvenix.cloudphone.presenter.CloudPhoneGroupPresenter;
import com.torvenix.cloudphone.ui.view.popup.ActionPopupMenu;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Group management: the groups with their phones; create, rename and delete groups, and move a
 * phone (tap it) to another group.
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_home_group_manager)
public class HomeGroupManagerActivity extends BamenMvpActivity<CloudPhoneGroupPresenter> implements GroupManageContract.View2 {

    ExpandableListView groupListView;
    /**
     * Backs the list view. Group and child positions from the click listeners index into this
     * list, so it is replaced only together with the adapter in showGroupInfo.
     */
    List<CloudPhoneGroupInfo.ContentBean> groups = new ArrayList<>();
    /**
     * Groups offered as move targets, filled in showGroupList.
     */
    List<GroupSimpleListInfo.ContentBean> simpleGroups = new ArrayList<>();
    ModifyNameDialog nameDialog;

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public CloudPhoneGroupPresenter createPresenter() {
        return new CloudPhoneGroupPresenter();
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void initView() {
        groupListView = findViewById(R.id.expandableListView);
        // Returning true consumes the click, so tapping a group opens its menu instead of
        // collapsing or expanding it.
        groupListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            showGroupMenu(v, groups.get(groupPosition));
            return true;
        });
        groupListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            // getPhoneList() is never null here, because showGroupInfo replaced each null phone
            // list with an empty one.
            CloudPhoneInfo.ContentBean phone = groups.get(groupPosition).getPhoneList().get(childPosition);
            GroupMoveDialog2 dialog = new GroupMoveDialog2(this, simpleGroups);
            // The phone is captured now; the move request is sent only after a group is picked.
            dialog.setListener(groupId -> presenter.moveToGroup(groupId, phone.getCloudPhoneId()));
            dialog.show();
            return true;
        });
        findViewById(R.id.tv_add_group).setOnClickListener(v -> askName("新建分组", name -> presenter.createGroup(name, name)));
    }

    @Override
    public void initData(JumpParameter savedInstanceState) {
        reload();
    }

    /** The group names first (the move dialog offers them), then the groups with their phones. */
    private void reload() {
        presenter.loadGroupList();
    }

    private void showGroupMenu(View anchor, CloudPhoneGroupInfo.ContentBean group) {
        ActionPopupMenu menu = new ActionPopupMenu(this);
        // Any menu id other than rename is treated as delete.
        menu.setListener(id -> {
            if (id == R.id.tv_rename) {
                askName("重命名分组", name -> presenter.renameGroup(group.getId(), name));
            } else {
                Dialogs.createDialog(this, "删除分组", "确定删除分组" + group.getName() + "吗？", (dialog, which) -> {
                    // Only the button value tested here sends the delete; any other choice sends
                    // nothing.
                    if (which == 3) presenter.deleteGroup(group.getId());
                }).show();
            }
        });
        menu.show(anchor);
    }

    /**
     * Opens a name dialog. An empty name shows a toast and keeps the dialog open; a non-empty name
     * closes it and is passed to onName. The field holds the latest dialog, which its own listener
     * closes.
     */
    private void askName(String title, ModifyNameDialog.NameListener onName) {
        nameDialog = new ModifyNameDialog(this, title, "请输入分组名");
        nameDialog.setListener(name -> {
            if (TextUtils.isEmpty(name)) {
                showToastImmediately("分组名不能为空");
                return;
            }
            nameDialog.dismiss();
            onName.onName(name);
        });
        nameDialog.show();
    }

    @Override
    public void showGroupInfo(CloudPhoneGroupInfo info) {
        // A null reply shows the network error text, and a status other than 1 shows the server's
        // message. In both cases the current list is left as it was.
        if (info == null || info.getStatus() != 1) {
            showToastImmediately(info == null ? getString(R.string.network_err) : info.getMsg());
            return;
        }
        groups = info.getContent() == null ? new ArrayList<>() : info.getContent();
        List<Map<String, String>> groupData = new ArrayList<>();
        List<List<Map<String, String>>> childData = new ArrayList<>();
        for (CloudPhoneGroupInfo.ContentBean group : groups) {
            // Null phone lists become empty lists and are written back to the group, so the child
            // click listener can index them.
            List<CloudPhoneInfo.ContentBean> phones = group.getPhoneList() == null ? new ArrayList<>() : group.getPhoneList();
            group.setPhoneList(phones);
            // A group named Work with three phones reads "Work(3)".
            groupData.add(Collections.singletonMap("name", group.getName() + "(" + phones.size() + ")"));
            List<Map<String, String>> children = new ArrayList<>();
            for (CloudPhoneInfo.ContentBean phone : phones) {
                children.add(Collections.singletonMap("name", phone.getName()));
            }
            childData.add(children);
        }
        String[] from = {"name"};
        int[] to = {android.R.id.text1};
        // Both levels use the single key "name", mapped to the platform's text1 view.
        groupListView.setAdapter(new SimpleExpandableListAdapter(this, groupData, android.R.layout.simple_expandable_list_item_1,
                from, to, childData, android.R.layout.simple_list_item_1, from, to));
        // All groups start expanded, because group clicks are consumed and could not expand them.
        for (int i = 0; i < groups.size(); i++) {
            groupListView.expandGroup(i);
        }
    }

    @Override
    public void showGroupList(GroupSimpleListInfo list) {
        // A failed reply keeps the previous names, but the phone groups are still requested, so
        // the list is reloaded either way.
        if (list != null && list.getStatus() == 1 && list.getContent() != null) {
            simpleGroups.clear();
            simpleGroups.addAll(list.getContent());
        }
        presenter.loadPhoneGroups("");
    }

    /**
     * Handles the result of every change. On success the home screen's group list is told to
     * refresh through RefreshHomeGroupListEvent, and both lists here are reloaded.
     */
    private void onChanged(DataObject result) {
        if (result != null && result.getStatus() == 1) {
            showToastImmediately("操作成功");
            EventBus.getDefault().post(new RefreshHomeGroupListEvent());
            reload();
        } else {
            showToastImmediately(result == null ? getString(R.string.network_err) : result.getMsg());
        }
    }

    @Override
    public void showCreateResult(DataObject<Long> result, String name) {
        onChanged(result);
    }

    @Override
    public void showBatchMoveResult(DataObject result, boolean enabled) {
        onChanged(result);
    }

    @Override
    public void showMoveResult(DataObject result) {
        onChanged(result);
    }

    @Override
    public void showRenameResult(DataObject result) {
        onChanged(result);
    }

    @Override
    public void showDeleteResult(DataObject result) {
        onChanged(result);
    }
}
