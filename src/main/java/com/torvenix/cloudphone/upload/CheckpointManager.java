/*
 * Process-wide singleton that downloads images with OkHttp on the io scheduler and hands the
 * decoded Bitmap, or null on any failure, to a listener on the main thread. Downloads are
 * collected in a CompositeDisposable that dispose() cancels and drops, and the next loadBitmap
 * starts a new one. It can also resolve a path in app storage for a checkpoint file, creating the
 * file empty if it is missing.
 */
package com.torvenix.cloudphone.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.torvenix.cloudphone.BmApplication;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CheckpointManager {

  private static CheckpointManager instance;

  private CompositeDisposable disposables;

  private final OkHttpClient client = new OkHttpClient();

  private CheckpointManager() {}

  public static CheckpointManager getInstance() {
    synchronized (CheckpointManager.class) {
      if (instance == null) {
        instance = new CheckpointManager();
      }
      return instance;
    }
  }

  /**
   * Cancelled downloads no longer call their listeners.
   */
  public void dispose() {
    if (disposables != null) {
      disposables.dispose();
      disposables = null;
    }
  }

  // Uses external storage when mounted, otherwise falls back to the internal cache dir.
  private String getCheckpointPath(String filename) {
    File cacheDir;
    if ("mounted".equals(Environment.getExternalStorageState())) {
      cacheDir = BmApplication.getInstance().getExternalFilesDir("checkPoint");
    } else {
      cacheDir = BmApplication.getInstance().getCacheDir();
    }
    // An existing file is kept as it is; null is returned if creating the file throws.
    File checkPoint = new File(cacheDir, filename);
    try {
      if (!checkPoint.exists()) {
        checkPoint.createNewFile();
      }
      return checkPoint.getAbsolutePath();
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Downloads the image at url, processed with the storage's image style, and hands it to the
   * listener on the main thread; null when it can't be had.
   */
  public void loadBitmap(String url, String style, BitmapListener listener) {
    if (disposables == null) {
      disposables = new CompositeDisposable();
    }
    disposables.add(Maybe.fromCallable(() -> {
          // The style goes in as the x-oss-process query parameter after a '?', so url is expected
          // to carry no query of its own.
          Request request = new Request.Builder().url(url + "?x-oss-process=" + style).build();
          try (Response response = client.newCall(request).execute()) {
            // A failed response or undecodable data yields null, which makes the Maybe complete
            // empty; that path, like an error, also reports null to the listener.
            return response.isSuccessful() && response.body() != null
                ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(listener::onBitmapLoaded, e -> listener.onBitmapLoaded(null),
            () -> listener.onBitmapLoaded(null)));
  }


  public interface BitmapListener {
    void onBitmapLoaded(Bitmap bitmap);
  }

  public interface ProgressListener {
    void onProgress(int progress);
  }
}
