/*
 * Handles taps on the quality list of a CloudPhoneParamsDialog: a tap on the already selected
 * label does nothing; otherwise it stores the new label, redraws every row so the old highlight
 * clears, and reports the label to the dialog's listener if one is set.
 */
package com.torvenix.cloudphone.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class LevelItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final CloudPhoneParamsDialog owner;

    LevelItemClickListener(CloudPhoneParamsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (this.owner.selectedLevel.equals(this.owner.levels[position])) {
            return;
        }
        this.owner.selectedLevel = this.owner.levels[position];
        this.owner.levelAdapter.notifyDataSetChanged();
        if (this.owner.listener != null) {
            this.owner.listener.onLevelChanged(this.owner.selectedLevel);
        }
    }
}
