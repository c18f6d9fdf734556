/*
 * Handles the group list's menu and checkbox callbacks for MultiControlActivity, reading and
 * writing the activity's groupList, dialogs, presenter and adapter directly. The menu path opens
 * either a rename dialog or a delete confirmation and passes the group id to the presenter. The
 * checkbox paths set the checked and selected flags on the beans, ask the activity to recompute
 * its selection, and then have the adapter redraw.
 */
package com.torvenix.cloudphone.ui.activity.multicontrol;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.dialog.Dialogs;
import com.torvenix.cloudphone.dialog.ModifyNameDialog;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.data.cloudphone.group.CloudPhoneGroupInfo;
import com.torvenix.cloudphone.ui.adapter.group.GroupExpandableAdapter;
import com.torvenix.cloudphone.ui.view.popup.ActionPopupMenu;

import java.util.List;

class GroupActionListener implements GroupExpandableAdapter.OnGroupActionListener {
  final MultiControlActivity activity;

  GroupActionListener(MultiControlActivity activity) {
    this.activity = activity;
  }

  @Override
  public void showGroupMenu(View view, int groupPosition) {
    // The group bean is captured when the menu opens, so the dialog callbacks below act on this
    // bean even if groupList is replaced before they fire.
    CloudPhoneGroupInfo.ContentBean parent = activity.groupList.get(groupPosition);
    ActionPopupMenu menu = new ActionPopupMenu(activity.context);
    menu.setListener(item_layout -> {
      int id = item_layout;
      if (id == R.id.tv_rename) {
        // Stored in activity.renameDialog so the name listener can dismiss it; an empty name only
        // shows a toast and leaves the dialog open.
        activity.renameDialog =
            new ModifyNameDialog(activity.context, "修改分组名称", "请输入分组名称");
        activity.renameDialog.setListener(name -> {
          if (TextUtils.isEmpty(name)) {
            activity.showToastImmediately("分组名称不能为空");
          } else {
            activity.renameDialog.dismiss();
            activity.presenter.renameGroup(parent.getId(), (String) name);
          }
        });
        activity.renameDialog.show();
      } else if (id == R.id.tv_delete) {
        // Only the button reported as 3 deletes the group; any other button calls nothing here.
        Dialog dialog =
            Dialogs.createDialog(
                activity.context,
                "确认删除该分组吗？",
                "删除后，组内的设备将移入默认分组中",
                (commonDialog, button) -> {
                  // 确认删除
                  if (button == 3) {
                    activity.presenter.deleteGroup(parent.getId());
                  }
                });
        dialog.show();
      }
    });
    menu.show(view);
  }

  @Override
  public void onGroupCheckChanged(int groupPosition, boolean isChecked) {
    CloudPhoneGroupInfo.ContentBean groupBean = activity.groupList.get(groupPosition);
    // Cascades the group's state to every phone, setting both checked and selected; getPhoneList
    // must not be null. updateSelectedPhones then recomputes from the beans before
    // notifyDataSetChanged redraws all rows.
    groupBean.setChecked(isChecked);
    List<CloudPhoneInfo.ContentBean> children = groupBean.getPhoneList();
    for (CloudPhoneInfo.ContentBean child : children) {
      child.setChecked(isChecked);
      child.setSelected(isChecked);
    }
    activity.updateSelectedPhones();
    activity.groupAdapter.notifyDataSetChanged();
  }

  @Override
  public void onPhoneCheckChanged(int groupPosition, int childPosition, boolean isChecked) {
    CloudPhoneGroupInfo.ContentBean groupBean = activity.groupList.get(groupPosition);
    CloudPhoneInfo.ContentBean child = groupBean.getPhoneList().get(childPosition);
    // Only this phone changes; the group's own checked flag is left as it was, even when every
    // phone in the group ends up checked.
    child.setChecked(isChecked);
    child.setSelected(isChecked);
    activity.updateSelectedPhones();
    activity.groupAdapter.notifyDataSetChanged();
  }
}
