/*
 * Lets the user pick a group to move an item into, from a list at the bottom of the screen. The
 * constructor styles the window as a full-width bottom sheet, fills a RecyclerView through
 * GroupListAdapter and routes taps. Position 0 means create a new group, and any other position
 * moves to that entry's group id; both callbacks also receive oldGroupId unchanged.
 */
package com.torvenix.cloudphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.group.GroupSimpleListInfo;

import java.util.List;

public class GroupMoveDialog extends Dialog {

    RecyclerView recyclerView;

    GroupMoveListener listener;

    public GroupMoveDialog(@NonNull Context context, List<GroupSimpleListInfo.ContentBean> list, String oldGroupId) {
        super(context);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        // Zero decor padding with full width and bottom gravity lets the sheet run edge to edge
        // and slide in with the bottom animation style.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.windowAnimations = R.style.BottomInAndOutStyle;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        View mView = View.inflate(context, R.layout.dialog_group_move_window, null);
        setContentView(mView);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter<GroupSimpleListInfo.ContentBean, BaseViewHolder> adapterT = new GroupListAdapter(this, R.layout.item_group_manager_move, list);
        // Positions index the same list the adapter shows, so the list must start with the
        // placeholder entry that GroupListAdapter draws as the create-group row; e.g. a tap at
        // position 2 moves to the id of list.get(2).
        adapterT.setOnItemClickListener((adapter, view, pos) -> {
            dismiss();
            // the first item creates a new group
            if (pos == 0)
                listener.onCreateGroup(oldGroupId);
            else
                listener.onMoveToGroup(list.get(pos).getId(), oldGroupId);
        });
        recyclerView.setAdapter(adapterT);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public void setListener(GroupMoveListener listener) {
        this.listener = listener;
    }

    public interface GroupMoveListener{
        void onMoveToGroup(long groupId, String oldGroupId);

        void onCreateGroup(String oldGroupId);
    }
}
