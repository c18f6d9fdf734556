/*
 * Lets the user pick a destination group from the given list. A RecyclerView with GroupListAdapter
 * shows the groups. Tapping a row dismisses the dialog and passes that group's id to
 * OnGroupSelectedListener, while the cancel text only dismisses. The click handler calls the
 * listener directly, so setListener must run before any row can be tapped.
 */
package com.torvenix.cloudphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.group.GroupSimpleListInfo;

import java.util.List;

/**
 * 分组移动分组
 */
public class GroupMoveDialog2 extends Dialog {

    RecyclerView recyclerView;

    OnGroupSelectedListener listener;

    public GroupMoveDialog2(@NonNull Context context, List<GroupSimpleListInfo.ContentBean> groups) {
        super(context);

        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // Zero decor padding together with the transparent background lets the inflated layout
        // reach the window edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = View.inflate(context, R.layout.dialog_group_move_window, null);
        setContentView(contentView);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter adapter = new GroupListAdapter(this, R.layout.item_group_manager_move, groups);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            dismiss();
            // The position indexes the groups list passed in. For example, a tap on the row at
            // position 2 sends groups.get(2).getId().
            listener.onGroupSelected(groups.get(position).getId());
        });
        recyclerView.setAdapter(adapter);

        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());

    }

    public void setListener(OnGroupSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnGroupSelectedListener {
        void onGroupSelected(long groupId);
    }

}
