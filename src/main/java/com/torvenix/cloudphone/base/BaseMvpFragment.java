/*
 * Fragment counterpart of the activity base. onLayoutInflated binds views on rootView, creates and
 * attaches the presenter and registers with EventBus when enabled, and onDestroyView undoes each
 * step and clears handler. Toasts and the loading dialog use the host activity me and appear only
 * while it is active. showLoading schedules an auto-dismiss on handler, and the dialog's dismiss
 * listener empties handler's queue.
 */
package com.torvenix.cloudphone.base;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.ui.view.refreshload.CommonProgressBar;
import com.kongzue.baseframework.BaseFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseMvpFragment<T extends BasePresenter> extends BaseFragment implements BaseView {

  private Unbinder unbinder;

  public T presenter;

  private Dialog loadingDialog;

  /**
   * Separate from the host activity's stamp, so fragment toasts and activity toasts do not
   * throttle each other.
   */
  private long lastToastTime;

  /**
   * Bound to the looper of the thread that constructs the fragment; it only carries the delayed
   * auto-dismiss.
   */
  private Handler handler = new Handler();

  // Toasts are throttled to at most one every 2.5 seconds.
  @Override
  public void toast(Object msg) {
    // Nothing is shown unless me is set and me.isActive is true.
    if(me != null && me.isActive) {
      long currentTime = System.currentTimeMillis();
      if(currentTime - lastToastTime > 2500) {
        lastToastTime = currentTime;
        Toast.makeText(me, msg.toString(), Toast.LENGTH_SHORT).show();
      }
    }
  }

  // The loading dialog closes itself after 2.5 seconds.
  public void showLoading(String tipMsg) {
    if (loadingDialog == null) {
      AlertDialog.Builder builder = new AlertDialog.Builder(me, R.style.LoadingDialog);
      View dialogLayout = View.inflate(me, R.layout.dialog_loading, null);
      CommonProgressBar progressBar = dialogLayout.findViewById(R.id.id_cpb_dialog_progress);
      TextView tipTextView = dialogLayout.findViewById(R.id.tipTextView);
      tipTextView.setText(tipMsg);
      builder.setView(dialogLayout);
      // Every dismissal, manual or timed, removes all pending callbacks, so a timer left over from
      // this dialog cannot close a later one.
      builder.setOnDismissListener(dialogInterface -> handler.removeCallbacksAndMessages(null));
      loadingDialog = builder.create();
      loadingDialog.setCanceledOnTouchOutside(false);
    }
    if (me != null && me.isActive) {
      loadingDialog.show();
      // Each show posts its own timer: shows at 0 s and 1 s on the same dialog close it at 2.5 s,
      // when the first timer fires and the dismiss listener drops the second.
      handler.postDelayed(this::dismissLoading, 2500);
    }
  }

  @Override
  public void onDestroyView() {
    {
      // Detaching first makes isViewAttached false before the bindings and the bus are released.
      if (presenter != null) {
        presenter.detachView();
      }
      handler.removeCallbacksAndMessages(null);
      // isEventBusEnabled must return the same value as when onLayoutInflated registered.
      if (isEventBusEnabled()) {
        EventBus.getDefault().unregister(this);
      }
      // unbinder is assigned in onLayoutInflated, so this assumes onLayoutInflated has run.
      unbinder.unbind();
      if (loadingDialog != null && loadingDialog.isShowing()) {
        loadingDialog.dismiss();
        loadingDialog = null;
      }
      super.onDestroyView();
    }
  }

  @Override
  public void onLayoutInflated() {
    unbinder = ButterKnife.bind(this, rootView);
    presenter = createPresenter();
    if (presenter != null) {
      presenter.attachView(this);
    }
    if (isEventBusEnabled()) {
      EventBus.getDefault().register(this);
    }
  }

  public void dismissLoading() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
  }

  /**
   * Ends at the fragment's own ON_DESTROY, which comes after onDestroyView, not at view teardown.
   */
  @Override
  public <T> AutoDisposeConverter<T> bindAutoDispose() {
    return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
  }

  public abstract boolean isEventBusEnabled();

  public abstract T createPresenter();

}
