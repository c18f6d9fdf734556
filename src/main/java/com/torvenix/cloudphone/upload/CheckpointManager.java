package com.torvenix.cloudphone.upload;

import android.graphics.Bitmap;
import android.os.Environment;

import com.torvenix.cloudphone.BmApplication;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;

public class CheckpointManager {

  private static CheckpointManager instance;

  private CompositeDisposable disposables;

  private CheckpointManager() {}

  /**
   * Lazily creates the single shared instance. Locking on the class object keeps concurrent first
   * calls from making two.
   */
  public static CheckpointManager getInstance() {
    synchronized (CheckpointManager.class) {
      if (instance == null) {
        instance = new CheckpointManager();
      }
      return instance;
    }
  }

  public void dispose() {
    if (disposables != null) {
      disposables.dispose();
      // Nulling after dispose makes repeated dispose calls do nothing.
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
    File checkPoint = new File(cacheDir, filename);
    try {
      // An existing checkpoint file is left as is, so its contents survive.
      if (!checkPoint.exists()) {
        checkPoint.createNewFile();
      }
      return checkPoint.getAbsolutePath();
    } catch (IOException e) {
      e.printStackTrace();
      // Callers get null when the file cannot be created and must check for it.
      return null;
    }
  }

  public void loadBitmap(String url, String filename, BitmapListener listener) {

  }


  public interface BitmapListener {
    void onBitmapLoaded(Bitmap bitmap);
  }

  public interface ProgressListener {
    void onProgress(int progress);
  }
}
