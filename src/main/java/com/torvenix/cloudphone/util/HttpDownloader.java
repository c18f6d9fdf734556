/*
 * Runs asynchronous OkHttp downloads into one fixed file and reports results to a DownloadListener
 * through DownloadCallback, which asks createDownloadFile for the target. getInstance lazily
 * creates a shared instance with double-checked locking, and only the client passed on the first
 * call is kept. cancelByTag cancels the stored client's queued and running calls whose request tag
 * matches.
 */
package com.torvenix.cloudphone.util;

import android.os.Environment;

import com.torvenix.cloudphone.BmApplication;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpDownloader
{
	public interface DownloadListener	// 下载进度回调
	{
		public void onSuccess(File fileDownloaded);

		public void onProgress(long fileSizeDownloaded, long fileTotalSize, int percent);

		public void onFailure(String msg);
	}

	/**
	 * volatile so that a thread taking the unlocked fast path sees a fully built instance.
	 */
	private static volatile HttpDownloader instance;

	private OkHttpClient client;

	public final static long DEFAULT_TIMEOUT_MS = 10 * 1000;

	/**
	 * A null client is replaced by one with 60-second timeouts and connection retry.
	 */
	public HttpDownloader(OkHttpClient client)
	{
		if (client == null)
		{
			this.client = new OkHttpClient.Builder()
					.retryOnConnectionFailure(true)
					.connectTimeout(60L, TimeUnit.SECONDS)	// 下载连接超时时间：1分钟
					.readTimeout(60L, TimeUnit.SECONDS)		// 下载读取超时时间：1分钟
					.writeTimeout(60L, TimeUnit.SECONDS)	// 下载写入超时时间：1分钟
					.build();
		} else
			this.client = client;
	}

	/**
	 * Uses the app's external "download" files directory when storage is mounted, and the cache
	 * directory otherwise. Any earlier bm.apk is deleted first, so each download replaces the last
	 * one. Returns null if the file cannot be created.
	 */
	final File createDownloadFile()
	{
		File rootFile = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			rootFile = BmApplication.getInstance().getExternalFilesDir("download");
		else
			rootFile = BmApplication.getInstance().getCacheDir();

		if (!rootFile.exists())
			rootFile.mkdirs();
		File file = new File(rootFile, "bm"+".apk");
		if (file.exists())
			file.delete();
		try
		{
			file.createNewFile();
			return file;
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}


	public OkHttpClient getClient()
	{
		return this.client;
	}

	public static HttpDownloader getInstance(OkHttpClient client)
	{
		if (instance == null)
		{
			synchronized (HttpDownloader.class)
			{
				if (instance == null)
					instance = new HttpDownloader(client);
			}
		}
		return instance;
	}

	public static HttpDownloader getInstance()
	{
		return getInstance(null);
	}

	/**
	 * 根据tag取消某个请求
	 *
	 * @param tag
	 */
	public void cancelByTag(Object tag)
	{
		//获取当前所有调用,遍历调用如果相同标记并且请求未执行或者正在执行就去取消
		for (Call call : client.dispatcher().queuedCalls())
			if (tag.equals(call.request().tag()))
				call.cancel();
		// tag must be non-null, because equals is called on it.
		for (Call call : client.dispatcher().runningCalls())
			if (tag.equals(call.request().tag()))
				call.cancel();
	}

	/**
	 * An invalid URL makes Request.Builder throw IllegalArgumentException; the method then returns
	 * quietly and the listener is never called.
	 */
	public void download(String url, DownloadListener listener)
	{
		try
		{
			Request request = new Request.Builder().url(url).build();
			new OkHttpClient().newCall(request).enqueue(new DownloadCallback(this, listener));
		} catch (IllegalArgumentException e)
		{
			return;
		}
	}

	/**
	 * 下载文件，tag交给回调处理
	 *
	 * @param tag      传给回调的标识
	 * @param url      下载地址
	 * @param listener 进度回调
	 * @return 请求，URL非法时为null
	 */
	public Call enqueueDownload(String tag, String url, DownloadListener listener)
	{
		try
		{
			Request request = new Request.Builder().url(url).build();
			Call call = new OkHttpClient().newCall(request);
			call.enqueue(new TaggedDownloadCallback(this, listener, tag));
			return call;
		} catch (IllegalArgumentException e)
		{
			return null;
		}
	}

	/**
	 * Deletes and recreates the file at filePath under the external storage root, and returns null
	 * on failure.
	 */
	private File createFile(String filePath)
	{
		String path = Environment.getExternalStorageDirectory().getPath();
		File file = new File(path, filePath);
		if (file.exists())
			file.delete();
		try
		{
			file.createNewFile();
			return file;
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}

}
