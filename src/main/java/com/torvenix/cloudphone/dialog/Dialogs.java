package com.torvenix.cloudphone.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.ui.view.refreshload.CommonProgressBar;

public class Dialogs {

    /**
     * Returns the builder rather than a dialog, so the caller can still add buttons and must call
     * show() itself. The progress bar is started here, before the dialog is ever shown.
     */
    public static AlertDialog.Builder createProgressDialog(Context context, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.BMDialog);
        View progress = View.inflate(context, R.layout.dialog_progress, null);
        CommonProgressBar progressBar = progress.findViewById(R.id.id_cpb_dialog_progress_progress);
        TextView tips = progress.findViewById(R.id.id_tv_dialog_progress_tips);
        tips.setText(message);
        progressBar.start();
        alertDialogBuilder.setView(progress);
        return alertDialogBuilder;
    }

    /**
     * 创建标题为温馨提示的双按钮弹窗
     *
     * @param context    context
     * @param content    内容
     * @param cancelText 左侧按钮文案
     * @param sureText   右侧按钮文案
     * @return CommonDialog
     */
    public static CommonDialog createCommonDialog(Context context, String content, String cancelText, String sureText, CommonDialog.OnButtonClickListener listener) {
        // Always cancelable. The title is fixed by createWarningDialogWithOptions.
        return createWarningDialogWithOptions(context, content, cancelText, sureText, listener, true);
    }

    /**
     * 只有确认按钮的弹窗提示
     *
     * @param context    context
     * @param content    content
     * @param confirmSid confirm button text
     * @param listener   listener
     * @return CommonDialog
     */
    public static CommonDialog createSingleButtonDialog(Context context, String title, String content, String confirmSid, CommonDialog.OnButtonClickListener listener) {
        // TYPE_SINGLE hides the two-button row, so the confirm text lands on the middle button.
        final CommonDialog dialog = CommonDialog.create(context, CommonDialog.TYPE_SINGLE);
        return dialog.setTitleText(title).setContent(content).setConfirmText(confirmSid).setListener(listener);
    }

    /**
     * 创建带 标题为温馨提示 的弹窗
     *
     * @param context context
     * @param content 设置dialog content
     * @return 返回一个CommonDialog
     */
    public static CommonDialog createWarningDialog(Context context, String content, CommonDialog.OnButtonClickListener listener) {
        // No button text is set here, so both buttons keep the text from the layout.
        final CommonDialog dialog = CommonDialog.create(context, CommonDialog.TYPE_DOUBLE);
        return dialog.setTitleText("温馨提示").setContent(content).setListener(listener);
    }

    /**
     * Same as the main overload. Only the order of listener and flag differs.
     */
    public static CommonDialog createDialog(Context context, String tittle, String content, String leftSid, String rightSid, boolean isLeft, boolean flag, CommonDialog.OnButtonClickListener listener) {
        return createDialog(context, tittle, content, leftSid, rightSid, isLeft, listener, flag);
    }

    public static CommonDialog createDialog(Context context, String tittle, String content, String leftSid, String rightSid, boolean isLeft, CommonDialog.OnButtonClickListener listener) {
        // Cancelable by default.
        return createDialog(context, tittle, content, leftSid, rightSid, isLeft, listener, true);
    }

    /**
     * 创建双按钮弹窗
     *
     * @param context  context
     * @param content  设置dialog content
     * @param leftSid  左侧按钮文案
     * @param rightSid 右侧按钮文案
     * @param isLeft   是否显示左侧按钮
     * @param flag     是否可取消
     * @return 返回一个CommonDialog
     */
    public static CommonDialog createDialog(Context context, String tittle, String content, String leftSid, String rightSid, boolean isLeft, CommonDialog.OnButtonClickListener listener, boolean flag) {
        // isLeft hides the left button with INVISIBLE, so the right button keeps its position.
        final CommonDialog dialog = CommonDialog.create(context, CommonDialog.TYPE_DOUBLE, flag);
        return dialog.setTitleText(tittle).setContent(content).setConfirmText(rightSid).setLeftText(leftSid).setLeftVisible(isLeft).setListener(listener);
    }

    /**
     * 创建带 标题为温馨提示 的弹窗
     *
     * @param context  context
     * @param content  设置dialog content
     * @param leftSid  左侧按钮文案
     * @param rightSid 右侧按钮文案
     * @return 返回一个CommonDialog
     */
    public static CommonDialog createWarningDialogWithOptions(Context context, String content, String leftSid, String rightSid, CommonDialog.OnButtonClickListener listener, boolean cancelable) {
        final CommonDialog dialog = CommonDialog.create(context, CommonDialog.TYPE_DOUBLE, cancelable);
        return dialog.setTitleText("温馨提示").setContent(content).setConfirmText(rightSid).setLeftText(leftSid).setListener(listener);
    }

    /**
     * 创建双按钮弹窗，左侧按钮为"拒绝"时显示返回按钮
     *
     * @param context  context
     * @param content  设置dialog content
     * @param leftSid  左侧按钮文案
     * @param rightSid 右侧按钮文案
     * @return 返回一个CommonDialog
     */
    public static CommonDialog createDialogWithButtons(Context context, String title, String content, String leftSid, String rightSid, CommonDialog.OnButtonClickListener listener) {
        // The return icon is switched on only for this exact left-button text. For any other text
        // it keeps its visibility from the layout.
        if ("拒绝".equals(leftSid)) {
            return CommonDialog.create(context, CommonDialog.TYPE_DOUBLE).setTitleText(title).setReturnVisible(true).setContent(content).setConfirmText(rightSid).setLeftText(leftSid).setListener(listener);
        }
        return CommonDialog.create(context, CommonDialog.TYPE_DOUBLE).setTitleText(title).setContent(content).setConfirmText(rightSid).setLeftText(leftSid).setListener(listener);
    }

    /**
     * Both buttons keep their text from the layout. The dialog is cancelable.
     */
    public static CommonDialog createDialog(Context context, String title, String content, CommonDialog.OnButtonClickListener listener) {
        return CommonDialog.create(context, CommonDialog.TYPE_DOUBLE).setTitleText(title).setContent(content).setListener(listener);
    }

}
