/*
 * Shows an app update prompt as a dialog built from an UpdateVersionInfo.VersionInfo. A factory
 * method stores the info and a type string in the arguments, and onCreate reads them back.
 * onCreateView inflates the layout and lets bindViews fill in the update log and version and pick
 * the forced or the normal update button. Clicks on those buttons or the close icon go to the
 * UpdateListener. The caller drives download progress through the exposed progress bar and update
 * button.
 */
package com.torvenix.cloudphone.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.UpdateVersionInfo;

import java.lang.reflect.Field;

public class UpdateInfoDialogFragment extends DialogFragment implements View.OnClickListener {
    private ImageView closeView;
    private RelativeLayout contentLayout;
    /**
     * Public like progressBar, and both stay null until onCreateView has run bindViews;
     * getUpdateButton and getProgressBar return them as they are.
     */
    public TextView updateButton;
    private String type;
    private TextView updateInfoView;
    private TextView updateImmediatelyView;
    private TextView strongerUpdateView;
    public ProgressBar progressBar;
    /**
     * Replaced only by non-null values through setUpdateListener; each click path checks it for
     * null.
     */
    UpdateListener updateListener;
    private UpdateVersionInfo.VersionInfo versionInfo;
    private TextView versionCodeView;

    public interface UpdateListener {
        void onUpdateClick(View view);
        void onCloseClick(View view);
    }


    public static UpdateInfoDialogFragment newInstance(UpdateVersionInfo.VersionInfo info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("versionInfo", info);
        // The type is stored as an empty string, so onCreate finds a value under "type" for this
        // factory too.
        bundle.putString("type", "");
        UpdateInfoDialogFragment updateInfoDialogFragment = new UpdateInfoDialogFragment();
        updateInfoDialogFragment.setArguments(bundle);
        return updateInfoDialogFragment;
    }

    public static UpdateInfoDialogFragment newInstanceWithType(UpdateVersionInfo.VersionInfo info, String type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("versionInfo", info);
        bundle.putString("type", type);
        UpdateInfoDialogFragment updateInfoDialogFragment = new UpdateInfoDialogFragment();
        updateInfoDialogFragment.setArguments(bundle);
        return updateInfoDialogFragment;
    }

    public ProgressBar getProgressBar() {
        return this.progressBar;
    }

    /**
     * Both update buttons hide themselves and reveal contentLayout before notifying the listener,
     * so the view switch happens even with no listener set. The close icon only notifies.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close: {
                UpdateListener listener = this.updateListener;
                if (listener != null) {
                    listener.onCloseClick(view);
                    return;
                }
                return;
            }
            case R.id.tv_stronger_update: {
                this.strongerUpdateView.setVisibility(View.GONE);
                this.contentLayout.setVisibility(View.VISIBLE);
                UpdateListener listener = this.updateListener;
                if (listener != null) {
                    listener.onUpdateClick(view);
                    return;
                }
                return;
            }
            case R.id.tv_update_immediately: {
                this.updateImmediatelyView.setVisibility(View.GONE);
                this.contentLayout.setVisibility(View.VISIBLE);
                UpdateListener listener = this.updateListener;
                if (listener != null) {
                    listener.onUpdateClick(view);
                    return;
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Reads the arguments unconditionally, so they must have been set, as both factory methods
        // do. onCreate runs before onCreateView, which lets bindViews use versionInfo.
        this.versionInfo = (UpdateVersionInfo.VersionInfo) getArguments().getSerializable("versionInfo");
        this.type = getArguments().getString("type");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with no parent; DialogFragment places the returned view in its own dialog
        // window.
        View inflate = layoutInflater.inflate(R.layout.fragment_dialog_updateinfo, null);
        bindViews(inflate);
        if (this.versionInfo != null) {
            if (TextUtils.equals("1", "1")) {
                setCancelable(false);
            } else {
                setCancelable(true);
            }
        }
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The transparent background means no default window background is drawn
            // behind the layout; this is reapplied on every resume
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // reflective reset of the dialog state flags; failures are ignored
        try {
            Class cls = Class.forName("androidx.fragment.app.DialogFragment");
            java.lang.Object newInstance = cls.getConstructor(new Class[0]).newInstance(new Object[0]);
            Field declaredField = cls.getDeclaredField("mDismissed");
            declaredField.setAccessible(true);
            declaredField.set(newInstance, false);
            Field declaredField2 = cls.getDeclaredField("mShownByMe");
            declaredField2.setAccessible(true);
            declaredField2.set(newInstance, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // the dialog is added under the given tag in a new transaction from the given manager rather
        // than through super.show
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state. The cost is that this add can be lost if that state is later restored.
        transaction.commitAllowingStateLoss();
    }
    @SuppressLint({"SetTextI18n"})
    private void bindViews(View view) {
        TextView textView = (TextView) view.findViewById(R.id.id_tv_fragment_update_updateInfo);
        this.updateInfoView = textView;
        // ScrollingMovementMethod lets a long update log scroll inside the TextView.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        this.updateButton = (TextView) view.findViewById(R.id.id_bt_fragment_update_update);
        this.progressBar = (ProgressBar) view.findViewById(R.id.id_pb_progressButton_progressBar);
        this.updateImmediatelyView = (TextView) view.findViewById(R.id.tv_update_immediately);
        this.strongerUpdateView = (TextView) view.findViewById(R.id.tv_stronger_update);
        this.contentLayout = (RelativeLayout) view.findViewById(R.id.id_iv_fragment_update_rl);
        this.versionCodeView = (TextView) view.findViewById(R.id.tv_app_version_code);
        this.closeView = (ImageView) view.findViewById(R.id.iv_close);
        if (this.versionInfo != null) {
            if (!TextUtils.isEmpty(this.versionInfo.getUpdateLog())) {
                // The log is treated as HTML, so tags in it are rendered rather than shown as
                // text.
                this.updateInfoView.setText(Html.fromHtml(this.versionInfo.getUpdateLog()));
            }
            // Prefixes the name with a space and V; for example, versionName 2.4.0 shows "
            // V2.4.0".
            this.versionCodeView.setText(" V" + this.versionInfo.getVersionName());
            // The state is compared as text: 1 becomes "1" and forces the update, hiding the
            // normal button and the close icon so updating is the only way forward. Any other
            // value, including null as "null", shows the normal button and leaves the close icon
            // as the layout has it.
            if (TextUtils.equals("1", "" + this.versionInfo.getForceUpdateState())) {
                this.strongerUpdateView.setVisibility(View.VISIBLE);
                this.updateImmediatelyView.setVisibility(View.GONE);
                this.closeView.setVisibility(View.GONE);
            } else {
                this.strongerUpdateView.setVisibility(View.GONE);
                this.updateImmediatelyView.setVisibility(View.VISIBLE);
            }
        }
        // Listeners are attached even without versionInfo, so all three views must exist in the
        // layout.
        this.updateImmediatelyView.setOnClickListener(this);
        this.strongerUpdateView.setOnClickListener(this);
        this.closeView.setOnClickListener(this);
    }

    /**
     * Needs the view to exist; before onCreateView, updateButton is still null.
     */
    public void setButtonBackground(int resId) {
        this.updateButton.setBackgroundResource(resId);
    }

    public TextView getUpdateButton() {
        return this.updateButton;
    }

    public void setUpdateListener(UpdateListener listener) {
        // A null listener is ignored, so the current listener cannot be cleared this way.
        if (listener != null) {
            this.updateListener = listener;
        }
    }
}
