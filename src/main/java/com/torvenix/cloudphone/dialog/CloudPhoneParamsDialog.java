/*
 * Builds the in-session settings panel for a cloud phone: phone name, remaining time, delay,
 * network speed, video quality choices and action buttons, in a portrait or landscape layout
 * chosen by mode. onCreateView inflates and wires the views, starts the network speed monitor and
 * calls bindActions. bindActions decides which actions show, based on the phone's authorization
 * and the app's channel code, and forwards taps to the ParamsListener, mostly closing the panel
 * first. The quality list shares levels and selectedLevel with LevelListAdapter, which draws the
 * highlight, and with LevelItemClickListener, which changes it. dismiss stops the monitor that
 * onCreateView started.
 */
package com.torvenix.cloudphone.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneInfo;
import com.torvenix.cloudphone.ui.view.NetSeepView;
import com.torvenix.cloudphone.util.AppUtils;
import com.torvenix.cloudphone.util.ClickUtils;

import java.util.Arrays;

public class CloudPhoneParamsDialog extends AnimatedDialogFragment {

    private LinearLayout showHiddenLayout;
    private LinearLayout resetLayout;
    private LinearLayout rebootLayout;
    private LinearLayout renewalLayout;
    private LinearLayout shutdownLayout;
    private LinearLayout uploadLayout;
    private LinearLayout endSpaceLayout;
    private LinearLayout captureLayout;
    private LinearLayout operaTopLayout;
    private LinearLayout clipBoardLayout;

    private RecyclerView levelRecyclerView;

    private ImageView showHiddenIcon;
    private TextView delayView;
    private TextView phoneNameView;
    private TextView modeProView;
    private TextView remindTimeView;
    private ImageView addVoiceView;
    private ImageView subVoiceView;
    private NetSeepView netSpeedView;

    /**
     * Receives every action; package-private so LevelItemClickListener can report quality changes
     * through it.
     */
    ParamsListener listener;

    private CloudPhoneInfo.ContentBean info;
    BaseQuickAdapter<String, BaseViewHolder> levelAdapter;
    /**
     * Chooses between the show and hidden icons, and flips on each accepted show/hide tap.
     */
    private boolean hidden;
    /**
     * Layout selector from the caller; 1 and 3 pick the landscape layout.
     */
    private int mode;

    /**
     * Quality labels in list order; LevelListAdapter shows them and LevelItemClickListener looks
     * them up by row position.
     */
    String[] levels = new String[]{"高清", "普通", "流畅"};
    /**
     * The currently highlighted label, compared by string against the labels above.
     */
    String selectedLevel = "";

    public CloudPhoneParamsDialog(CloudPhoneInfo.ContentBean info,
                                  boolean hidden, int mode, int currentQualityModel) {
        this.info = info;
        this.hidden = hidden;
        this.mode = mode;
        // Maps the numeric quality model to a label: 2 to the first, 1 to the second, and 0 or any
        // other value to the third.
        switch (currentQualityModel) {
            case 2:
                selectedLevel = "高清";
                break;
            case 1:
                selectedLevel = "普通";
                break;
            // 流畅
            case 0:
            default:
                selectedLevel = "流畅";
                break;
        }
    }

    @Override
    public void dismiss() {
        // Stops the monitor started in onCreateView before closing; dismissAllowingStateLoss
        // closes even after the host's state is saved, where a plain commit would throw.
        this.netSpeedView.stopMonitor();
        super.dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View mView;
        // Modes 1 and 3 use the landscape layout, the same values AnimatedDialogFragment treats as
        // sideways.
        if (mode == 1 || mode == 3) {
            mView =
                    inflater.inflate(R.layout.dialog_connect_phone_set_params_land, container, false);
        } else {
            mView = inflater.inflate(R.layout.dialog_connect_phone_set_params, container, false);
        }

        // 模式切换
        TextView modeView = mView.findViewById(R.id.tv_mode_normal);
        modeProView = mView.findViewById(R.id.tv_mode_pro);

        // 隐藏布局
        showHiddenLayout = mView.findViewById(R.id.ll_show_hidden);

        // 重置布局
        resetLayout = mView.findViewById(R.id.ll_reset);

        // 重启布局
        rebootLayout = mView.findViewById(R.id.ll_reboot);

        // 续费布局
        renewalLayout = mView.findViewById(R.id.ll_renewal);

        // 关机布局
        shutdownLayout = mView.findViewById(R.id.ll_shutdown);

        // 剪贴板布局
        clipBoardLayout = mView.findViewById(R.id.ll_clip_board);

        //置顶布局
        operaTopLayout = mView.findViewById(R.id.ll_opera_top);

        // 上传布局
        uploadLayout = mView.findViewById(R.id.ll_upload);

        endSpaceLayout = mView.findViewById(R.id.ll_end_space);

        //截屏布局
        captureLayout = mView.findViewById(R.id.ll_capture);

        // 网速控件
        netSpeedView = mView.findViewById(R.id.tv_net_speed);

        // 剩余时间
        remindTimeView = mView.findViewById(R.id.tv_remind_time);

        // 音量-音量+
        subVoiceView = mView.findViewById(R.id.iv_sub_voice);
        addVoiceView = mView.findViewById(R.id.iv_add_voice);

        // 显示隐藏
        showHiddenIcon = mView.findViewById(R.id.iv_show_hidden);
        // 延迟时间
        delayView = mView.findViewById(R.id.tv_delay);

        // The icon starts from the constructor's hidden flag, and the show/hide click keeps it in
        // step afterwards.
        showHiddenIcon.setImageResource(hidden ? R.mipmap.ic_connect_show_hidden
                : R.mipmap.ic_connect_show);

        phoneNameView = mView.findViewById(R.id.tv_cloud_phone_name);
        phoneNameView.setText(info.getPhoneId());

        levelRecyclerView = mView.findViewById(R.id.recyclerview_video_level);
        levelRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        // The adapter and its click listener both read this dialog's levels and selectedLevel, so
        // row positions must match the order of the labels array.
        levelAdapter =
                new LevelListAdapter(this, R.layout.item_select_video_level, Arrays.asList(levels));
        levelAdapter.setOnItemClickListener(new LevelItemClickListener(this));
        levelRecyclerView.setAdapter(levelAdapter);

        // Normal mode starts selected; tapping pro mode closes the panel instead of toggling these
        // two views.
        modeView.setSelected(true);
        modeProView.setSelected(false);

        showRemindTime(info.getRemainTimeStr());

        startNetSpeed();

        bindActions();

        return mView;
    }

    public void setListener(ParamsListener listener) {
        this.listener = listener;
    }

    private void bindActions() {
        // For authorization behavior 2, channel codes 19 and 43 hide reset and keep the renewal
        // slot's space with INVISIBLE, while other channels show reset and remove renewal. The end
        // spacer is always removed here, and the top option stays only for authorization strategy
        // 3.
        if (info.getAuthorition() != null
                && 2 == info.getAuthorition().getAuthorizationBehavior()) {

            if ("19".equals(AppUtils.getChannelCode(getContext())) || "43".equals(AppUtils.getChannelCode(getContext()))) {
                resetLayout.setVisibility(View.GONE);
                renewalLayout.setVisibility(View.INVISIBLE);
            } else {
                resetLayout.setVisibility(View.VISIBLE);
                renewalLayout.setVisibility(View.GONE);
            }
            endSpaceLayout.setVisibility(View.GONE);
            if (3 != info.getAuthorition().getAuthorizationStrategy()) {
                operaTopLayout.setVisibility(View.GONE);
            }
        } else {
            // Otherwise renewal shows whenever it is allowed; when it is not, channels 19 and 43
            // keep its space. Example: renewal not allowed on channel 43 gives reset GONE, renewal
            // INVISIBLE and spacer GONE.
            boolean is19 = "19".equals(AppUtils.getChannelCode(getContext())) || "43".equals(AppUtils.getChannelCode(getContext()));
            resetLayout.setVisibility(is19 ? View.GONE : View.VISIBLE);
            renewalLayout.setVisibility(info.getAllowRenewal() ? View.VISIBLE : is19 ? View.INVISIBLE : View.GONE);
            endSpaceLayout.setVisibility(is19 ? View.GONE : info.getAllowRenewal() ? View.VISIBLE : View.GONE);
        }

        // Calls the listener before dismissing, while the other closing actions dismiss first.
        phoneNameView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onNameClick();
                dismiss();
            }
        });

        modeProView.setOnClickListener(view -> {
            if (listener != null) {
                dismiss();
                listener.onAction(R.id.tv_mode_pro, null);
            }
        });

        showHiddenLayout.setOnClickListener(view -> {
            // Repeated fast taps are ignored so a double tap does not toggle twice; the panel
            // stays open.
            if (ClickUtils.isFastClick()) return;
            this.hidden = !hidden;
            showHiddenIcon.setImageResource(hidden ? R.mipmap.ic_connect_show_hidden
                    : R.mipmap.ic_connect_show);
            if (listener != null) {
                listener.onAction(R.id.ll_show_hidden, null);
            }
        });

        uploadLayout.setOnClickListener(view -> {
            if (listener != null) {
                dismiss();
                listener.onAction(R.id.ll_upload, null);
            }
        });

        resetLayout.setOnClickListener(view -> {
            if (listener != null) {
                dismiss();
                listener.onAction(R.id.ll_reset, null);
            }
        });

        rebootLayout.setOnClickListener(view -> {
            if (listener != null) {
                dismiss();
                listener.onAction(R.id.ll_reboot, null);
            }
        });

        renewalLayout.setOnClickListener(view -> {
            if (listener != null) {
                dismiss();
                listener.onAction(R.id.ll_renewal, null);
            }
        });

        clipBoardLayout.setOnClickListener(view -> {
            if (listener != null) {
                dismiss();
                listener.onAction(R.id.ll_clip_board, null);
            }
        });

        shutdownLayout.setOnClickListener(view -> {
            if (listener != null) {
                dismiss();
                listener.onAction(R.id.ll_shutdown, null);
            }
        });
        // The volume buttons keep the panel open so the user can tap them repeatedly.
        subVoiceView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAction(R.id.iv_sub_voice, null);
            }
        });
        addVoiceView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAction(R.id.iv_add_voice, null);
            }
        });
        captureLayout.setOnClickListener(v -> {
            if (listener != null) {
                dismiss();
                listener.onAction(R.id.ll_capture, null);
            }
        });
    }

    private void startNetSpeed() {
        netSpeedView.startMonitor();
    }

    private void showRemindTime(String remindTime) {
        // Empty text, or text without the minute marker, is shown as it is. Otherwise everything
        // from the first marker on is cut and the marker added back, e.g. '12分30秒' becomes '12分'.
        if (TextUtils.isEmpty(remindTime) || !remindTime.contains("分")) {
            this.remindTimeView.setText("剩余时长: " + remindTime);
        } else {
            String[] times = remindTime.split("分");
            this.remindTimeView.setText("剩余时长: " + times[0] + "分");
        }
    }

    public void showDelay(int delay) {
        // Example: 45 shows as 45ms; needs the view built by onCreateView.
        delayView.setText(delay + "ms");
    }

    /**
     * onAction gets the id of the tapped view as its action key, and this dialog always passes
     * null as the object.
     */
    public interface ParamsListener {
        void onNameClick();

        void onLevelChanged(String level);

        void onAction(int id, Object obj);
    }
}
