/*
 * Base activity for MVP screens. onLayoutInflated optionally registers with EventBus, binds views,
 * creates and attaches the presenter and pushes the activity onto the framework's AppManager
 * stack. onDestroy releases the binding, the presenter, the bus registration and any showing
 * loading dialog. The toast helpers share one time-based throttle. The loading dialog is built
 * lazily and kept for reuse until it is dismissed. Streams converted with bindAutoDispose end at
 * ON_DESTROY, and onResume and onPause forward to MobclickAgent.
 */
package com.torvenix.cloudphone.base;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.ui.view.refreshload.CommonProgressBar;
import com.kongzue.baseframework.BaseActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public abstract class BamenMvpActivity<T extends BasePresenter> extends BaseActivity implements BaseView {

  private Unbinder unbinder;

  /**
   * Null when createPresenter returns null; each use here checks for that.
   */
  public T presenter;

  private Dialog loadingDialog;

  /**
   * Millis of the last shown toast; it starts at 0, so the first toast passes the throttle.
   */
  private long lastToastTime;

  /**
   * Looks up this app's own package with no flags; on NameNotFoundException it prints the trace
   * and returns null.
   */
  public static PackageInfo getPackageInfo2(Context context) {
    PackageManager pm = context.getPackageManager();
    PackageInfo pi = null;
    String packageName = context.getPackageName();
    try {
      pi = pm.getPackageInfo(packageName, 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return pi;
  }

  @Override
  public int getDisplayHeight() {
    // getSize fills the Point with the display's width in x and height in y, in pixels.
    Display display = getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    return size.y;
  }

  @Override
  public int getDisplayWidth() {
    Display display = getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    return size.x;
  }

  // Toasts are throttled to at most one every 2.5 seconds.
  @Override
  public void toast(Object msg) {
    // Nothing is shown unless isActive is true.
    if(isActive) {
      long currentTime = System.currentTimeMillis();
      // The gap must be strictly greater than 2500 ms: with lastToastTime at 10000, a call at
      // 12500 is dropped and leaves the stamp, while one at 12600 shows and stores 12600. msg must
      // be non-null, since toString is called on it.
      if(currentTime - lastToastTime > 2500) {
        lastToastTime = currentTime;
        Toast.makeText(this, msg.toString(), Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * Same 2.5-second throttle, with a long toast. toast, toastLong and showToastImmediately share
   * lastToastTime, so a toast from any of them suppresses the others.
   */
  @Override
  public void toastLong(Object msg) {
    if(isActive) {
      long currentTime = System.currentTimeMillis();
      if(currentTime - lastToastTime > 2500) {
        lastToastTime = currentTime;
        Toast.makeText(this, msg.toString(), Toast.LENGTH_LONG).show();
      }
    }
  }

  @Override
  public void onLayoutInflated() {
    // usesEventBus is asked again in onDestroy, so it must give the same answer both times for
    // register and unregister to pair up.
    if(usesEventBus()) {
      EventBus.getDefault().register(this);
    }
    unbinder = ButterKnife.bind(this);
    presenter = createPresenter();
    if (presenter != null) {
      presenter.attachView(this);
    }
    com.kongzue.baseframework.util.AppManager.pushActivity(this);
    setNavigationBarColor(getResources().getColor(R.color.transparent));
  }

  public abstract boolean usesEventBus();

  public abstract T createPresenter();

  /**
   * Uses the shared 2.5-second throttle but does not check isActive.
   */
  public void showToastImmediately(Object msg) {
    long currentTime = System.currentTimeMillis();
    if (currentTime - lastToastTime > 2500) {
      lastToastTime = currentTime;
      Toast.makeText(this, msg.toString(), Toast.LENGTH_LONG).show();
    }
  }

  public void showLoading(String tipMsg) {
    if (loadingDialog == null) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.LoadingDialog);
      View dialogLayout = View.inflate(this, R.layout.dialog_loading, null);
      CommonProgressBar progressBar = dialogLayout.findViewById(R.id.id_cpb_dialog_progress);
      TextView tipTextView = dialogLayout.findViewById(R.id.tipTextView);
      // The tip text is set only when the dialog is built; while it exists, later calls keep the
      // first text.
      tipTextView.setText(tipMsg);
      builder.setView(dialogLayout);
      loadingDialog = builder.create();
      loadingDialog.setCanceledOnTouchOutside(false);
    }
    // A dialog built while inactive stays unshown but is kept for the next call.
    if (isActive) {
      loadingDialog.show();
    }
  }

  public void dismissLoading() {
    // Only a showing dialog is dropped; the next showLoading then builds a new one with its own
    // text.
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
  }

  public void hideKeyboard() {
    InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
  }

  @Override
  protected void onDestroy() {
    // unbinder is assigned in onLayoutInflated, so this assumes onLayoutInflated has run.
    unbinder.unbind();
    if (presenter != null) {
      presenter.detachView();
    }
    if (usesEventBus()) {
      EventBus.getDefault().unregister(this);
    }
    // Dismissing before super.onDestroy keeps a still-showing dialog from leaking the activity's
    // window.
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  /**
   * Pass this to an Rx stream's as(): the subscription is disposed when this activity reaches
   * ON_DESTROY. The method's own <T> is separate from the class's presenter type.
   */
  @Override
  public <T> AutoDisposeConverter<T> bindAutoDispose() {
    return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
  }


}
