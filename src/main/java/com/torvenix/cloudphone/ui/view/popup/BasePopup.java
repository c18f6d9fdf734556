package com.torvenix.cloudphone.ui.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvenix.cloudphone.R;

/**
 * A focusable popup over its own layout. Tapping one of the given item views closes it and
 * reports the item's id (or, for rows added with addItem, their index) to the listener.
 */
public class BasePopup extends PopupWindow {

    public interface OnItemListener {
        void onItem(int id);
    }

    OnItemListener listener;

    BasePopup(Context context, int layoutId, int... itemIds) {
        super(View.inflate(context, layoutId, null), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        for (int id : itemIds) {
            getContentView().findViewById(id).setOnClickListener(v -> select(id));
        }
    }

    final void select(int id) {
        dismiss();
        if (listener != null) {
            listener.onItem(id);
        }
    }

    /**
     * Adds a text row to the layout's ll_popup_list; a tap reports its index.
     */
    final void addItem(String text, int index) {
        TextView row = (TextView) View.inflate(getContentView().getContext(), R.layout.item_popup_row, null);
        row.setText(text);
        row.setOnClickListener(v -> select(index));
        ((LinearLayout) getContentView().findViewById(R.id.ll_popup_list)).addView(row);
    }
}
