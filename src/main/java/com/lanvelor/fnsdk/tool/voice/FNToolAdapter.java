/*
 * Adds voice-message tools to the SDK adapter interface: uploading a recorded file, downloading
 * one by its vcode, cancelling either by tag, and converting PCM audio to MP3. invoke posts each
 * supported function name to the UI thread, where the matching handler reads and checks the
 * caller's parameters, builds a signed query and starts an AsyncTask. Uploads and downloads run on
 * two three-thread pools and are tracked in two maps keyed by tag, so a cancel call or a later
 * call with the same tag can stop the earlier task. Each tracked task removes its own entry when
 * it finishes. Request timestamps come from getTime, which prefers a server time read by
 * reflection from the log manager. Most account and lifecycle overrides do nothing.
 */
package com.lanvelor.fnsdk.tool.voice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNException;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNUtility;
import com.lanvelor.fnsdk.core.TLog;
import com.lanvelor.fnsdk.core.entity.SsjjFNParameters;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.platform.FNConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class FNToolAdapter extends SsjjFNAdapter {

	private static String version = "1.0";

	/**
	 * Function names handled by invoke, which compares them ignoring case.
	 */
	private static String FUNC_uploadVoice = "uploadVoice";
	private static String FUNC_downloadVoice = "downloadVoice";
	private static String FUNC_uploadVoiceCancel = "uploadVoiceCancel";
	private static String FUNC_downloadVoiceCancel = "downloadVoiceCancel";
	private static String FUNC_pcmToMp3 = "pcmToMp3";
	private static String FUNC_pcmToMp3Adv = "pcmToMp3Adv";

	/**
	 * Default upload base URL; UploadTask uses the system property fnsdk.voice.url.up instead when
	 * it is set, then appends an optional game tag segment and /upload.
	 */
	private static String URL_UP = SsjjFNUtility
			.dd("aHR0cDovL3ZvaWNlLWNkbnJlcy5tZTQzOTkuY29t");
	/**
	 * Default download base URL, replaced by the system property fnsdk.voice.url.down when set.
	 */
	private static String URL_DOWN = SsjjFNUtility
			.dd("aHR0cDovL3ZvaWNlLWNkbnJlcy5tZTQzOTkuY29t");

	/**
	 * Sent as the iden field and used as the first part of both auth_code hashes.
	 */
	private static String IDEN = "1";

	private Activity mActivity;
	private String mUid = "0";

	/**
	 * At most three uploads run at once on this pool; initPlugin swaps in a new pool.
	 */
	private ExecutorService mExecutorUp = Executors.newFixedThreadPool(3);

	private ExecutorService mExecutorDown = Executors.newFixedThreadPool(3);

	/**
	 * Running tasks keyed by caller tag. Every shown put, remove and clear runs on the UI thread,
	 * through invoke's posted runnables, init's runnable or onPostExecute.
	 */
	private final Map<String, UploadTask> mUploadTaskMap = new HashMap<String, UploadTask>();
	private final Map<String, DownloadTask> mDownloadTaskMap = new HashMap<String, DownloadTask>();

	/**
	 * Used by getTime to parse the cutoff time and to format times for the log.
	 */
	private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public FNToolAdapter() {
	}

	/**
	 * The flag is set before cancel(true) because the background loop polls hasCancel rather than
	 * relying on the interrupt. After cancel, AsyncTask calls onCancelled instead of
	 * onPostExecute, so no callback reaches the caller. Blank or unknown tags do nothing; an
	 * already cancelled task is just removed.
	 */
	private void cancelDownload(String tag) {
		if (!isEmpty(tag)) {
			DownloadTask task = mDownloadTaskMap.get(tag);
			if (task != null) {
				if (!task.isCancelled()) {
					task.hasCancel = true;
					task.cancel(true);
				}
				mDownloadTaskMap.remove(tag);
			}
		}
	}

	/**
	 * Same steps as cancelDownload for the upload map; UploadTask.onPostExecute also checks
	 * hasCancel, so a task that finishes anyway reports nothing.
	 */
	private void cancelUpload(String tag) {
		if (!isEmpty(tag)) {
			UploadTask task = mUploadTaskMap.get(tag);
			if (task != null) {
				if (!task.isCancelled()) {
					task.hasCancel = true;
					task.cancel(true);
				}
				mUploadTaskMap.remove(tag);
			}
		}
	}

	@Override
	public void checkAndUpdateVersion(Activity activity,
			SsjjFNUpdateListener listener) {
	}

	/**
	 * Fetches downUrl into savePath on a background thread and returns true on success, leaving
	 * the failure reason in errMsg. Its own progress and post-execute methods do nothing, so
	 * downloadVoice subclasses it to report results.
	 */
	private class DownloadTask extends AsyncTask<String, Integer, Boolean> {

		/**
		 * Up to three attempts with a 2.5 second pause between failed ones.
		 */
		final static int RETRY_TIME = 3;
		final static int RETRY_DELAY = 2500;

		String downUrl = "";
		String savePath = "";

		/**
		 * Written by cancelDownload on the UI thread and read by the background loop, hence
		 * volatile.
		 */
		volatile boolean hasCancel = false;

		Activity activity;

		String errMsg = "";
		long rawSize = 0;

		public DownloadTask(Activity activity, String downUrl, String savePath) {
			// Concatenating with an empty string turns a null argument into the text "null"
			// instead of keeping null.
			this.downUrl = downUrl + "";
			this.savePath = savePath + "";
			this.activity = activity;
		}

		@Override
		protected Boolean doInBackground(String... params) {

			boolean result = false;

			int count = 0;

			// Each pass is one attempt; a pass only repeats after an exception increments count,
			// until three attempts are used or the task is cancelled.
			do {
				InputStream inputStream = null;
				RandomAccessFile fos = null;
				try {
					LogUtil.i("url: " + downUrl);
					LogUtil.i("save to: " + savePath);

					URL uObject = new URL(downUrl);

					File downLoadFile = new File(savePath);
					// The old file is deleted and recreated, so each attempt normally starts from
					// an empty file with startLength 0.
					if (downLoadFile.exists()) {
						downLoadFile.delete();
					}

					File parentFile = downLoadFile.getParentFile();
					if (parentFile != null && !parentFile.exists()) {
						parentFile.mkdirs();
					}
					
					
					if (!downLoadFile.exists()) {
						downLoadFile.createNewFile();
					}
					// Bytes already on disk; the seek below starts writing after them.
					long startLength = downLoadFile.length();

					HttpURLConnection urlConn = (HttpURLConnection) uObject
							.openConnection();
					urlConn.setConnectTimeout(5000);
					urlConn.setRequestProperty("Referer", uObject.toString());
					urlConn.connect();

					// A response with exactly this content type, compared ignoring case, is an
					// error body rather than audio. Its err_no and msg become errMsg, e.g. err_no
					// 3 and msg "not found" give "(3) not found", and the task ends false with no
					// retry; without msg, errMsg stays empty.
					if ("application/json;charset=utf-8".equalsIgnoreCase(urlConn.getContentType())) {
						errMsg = "";
						InputStream is = urlConn.getInputStream();
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						byte[] buff = new byte[4096];
						int n;
						while ((n = is.read(buff)) > 0) {
							bos.write(buff, 0, n);
						}
						is.close();
						urlConn.disconnect();
						String json = new String(bos.toByteArray(),"utf-8");
						JSONObject obj = new JSONObject(json);
						// -999 stands for a body without err_no.
						int error = -999;
						if (obj.has("err_no")) {
							error = obj.getInt("err_no");
						}
						
						if (obj.has("msg")) {
							errMsg = obj.getString("msg");
							errMsg = "(" + error + ") " + errMsg;
						}
						
						return false;
					}
					
					
					// getContentLength gives -1 when the server sends no length; the size checks
					// below only act on positive values.
					int fileSize = urlConn.getContentLength();

					// Cancellation is checked between steps; this break leaves the retry loop, so
					// the task returns false.
					if (hasCancel) {
						break;
					}

					LogUtil.i("exist len: " + startLength + "");
					LogUtil.i("total len: " + fileSize + "");

					// Progress values are published as percent, bytes so far and total bytes.
					if (fileSize > 0 && startLength == fileSize) { // 本地文件跟服务器文件大小一致
						publishProgress(100, fileSize, fileSize);
						return true;
					}

					if (hasCancel) {
						break;
					}

					// The file is recreated empty and writing restarts at offset 0.
					if (fileSize > 0 && startLength > fileSize) { // 本地文件大于服务器文件
						LogUtil.i("len err, start > total");
						new File(downLoadFile.toString()).delete();
						new File(downLoadFile.toString()).createNewFile();
						startLength = 0;
					}

					inputStream = urlConn.getInputStream();
					// Running byte count for progress, starting from what is already on disk.
					int updateTotalSize = (int) startLength;
					byte[] buffer = new byte[4 * 1024];
					int readCount = 0;

					long last = System.currentTimeMillis();

					if (hasCancel) {
						break;
					}

					fos = new RandomAccessFile(downLoadFile,
							"rw");
					
					fos.seek(startLength);
					// Reads 4 KB chunks until end of stream and publishes progress at most once
					// per second, e.g. 6000 of 12000 bytes gives (int)(0.5 * 100) = 50.
					while (true) {

						readCount = inputStream.read(buffer);

						updateTotalSize += readCount;
						int progress = (int) (updateTotalSize / (float) fileSize * 100);

						if (hasCancel) {
							break;
						}

						// End of stream: reports 100 percent with the final count and stops
						// reading.
						if (readCount <= 0) {
							publishProgress(100, updateTotalSize, fileSize);
							break;
						}

						long now = System.currentTimeMillis();
						if (now - last >= 1000) {
							last = now;
							publishProgress(progress, updateTotalSize, fileSize);
						}

						fos.write(buffer, 0, readCount);

						if (hasCancel) {
							break;
						}
					}
					// Success means the written length equals Content-Length. With no positive
					// length the file is accepted as is; a mismatch leaves result false with both
					// sizes in errMsg and no further attempt.
					if (fos.length() == fileSize) {
						result = true;
					} else {

						if (fileSize > 0) {
							errMsg = "下载校验大小失败: expect " + fileSize + " but down " + fos.length();
						} else {
							LogUtil.log("down voice as succ, but getContentLength = "+fileSize);
							result = true;
						}
						
					}
					if(inputStream != null){
						inputStream.close();
					}
					if(fos != null){
						fos.close();
					}

					urlConn.disconnect();

					// A finished transfer, good or bad, ends the retry loop; only exceptions lead
					// to another attempt.
					break;
				} catch (MalformedURLException e) {
					// A failed attempt keeps its message and waits before the next one; no wait
					// follows the last attempt.
					errMsg = e.getMessage();
					count++;
					if (count < RETRY_TIME) {
						try {
							Thread.sleep(RETRY_DELAY);
						} catch (InterruptedException e1) {
						}
					}
				} catch (IOException e) {
					errMsg = e.getMessage();
					count++;
					if (count < RETRY_TIME) {
						try {
							Thread.sleep(RETRY_DELAY);
						} catch (InterruptedException e1) {
						}
					}
				} catch (Exception e) {
					errMsg = e.getMessage();
					count++;
					if (count < RETRY_TIME) {
						try {
							Thread.sleep(RETRY_DELAY);
						} catch (InterruptedException e1) {
						}
					}
				} finally {
					// Closing again here releases the streams when an exception interrupts the
					// transfer; closing an already closed stream has no effect.
					try {
						if (inputStream != null) inputStream.close();
					} catch (IOException e2) {
					}
					try {
						if (fos != null) fos.close();
					} catch (IOException e2) {
					}
				}

			} while (count < RETRY_TIME && !hasCancel);

			// True only when a transfer passed the size check or the file already matched the
			// server length.
			return result;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(Boolean result) {
		}

	}

	/**
	 * executeOnExecutor exists from API 11, so newer devices run the task on the given pool; if
	 * that call throws, or on older versions, execute uses AsyncTask's default executor instead.
	 */
	public <Params, Progress, Result> void execAsyncTask(
			ExecutorService executor,
			AsyncTask<Params, Progress, Result> asyncTask, Params... params) {
		if (Build.VERSION.SDK_INT > 10) {
			try {
				asyncTask.executeOnExecutor(executor, params);
			} catch (Throwable e) {
				asyncTask.execute(params);
			}
		} else {
			asyncTask.execute(params);
		}
	}

	@Override
	public void exit(SsjjFNExitListener listener) {
		LogUtil.i("tool: exit");
		if (listener != null) listener.onCompleted();
	}

	@Override
	public void hideFloatBar(Activity activity) {
	}

	/**
	 * Reports success even when initPlugin throws, since the exception is only printed; the
	 * elapsed time of initPlugin is logged.
	 */
	@Override
	public void init(final Activity activity, final SsjjFNInitListener listener) {
		LogUtil.i("tool: init -> " + FNToolConfig.fn_pluginTag);

		mActivity = activity;

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				mActivity = activity;
				long t1 = System.currentTimeMillis();
				try{
					initPlugin(activity);
				}catch(Exception e){
					e.printStackTrace();
				}
				LogUtil.i("initPlugin -> " + (System.currentTimeMillis() - t1) + "ms");
				if (listener != null) listener.onSucceed();
			}
		});
	}

	/**
	 * 清空任务表并重建上传、下载线程池
	 */
	private void initPlugin(final Activity activity) {

		// Clearing forgets running tasks without cancelling them, so they can no longer be
		// cancelled by tag but still report when they finish.
		mUploadTaskMap.clear();
		mDownloadTaskMap.clear();

		mExecutorUp = Executors.newFixedThreadPool(3);
		mExecutorDown = Executors.newFixedThreadPool(3);
	}

	/**
	 * Returns true for any supported name before the work runs; handlers are posted to the UI
	 * thread and results arrive later through the listener. Upload, download and both conversions
	 * wrap the listener with codes 301 to 304 so failures are logged per function.
	 */
	@Override
	public boolean invoke(final Activity activity, final String func,
			final SsjjFNParams params, final SsjjFNListener listener) {
		LogUtil.i("" + params);

		boolean invoked = true;
		if (FUNC_uploadVoice.equalsIgnoreCase(func)) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					uploadVoice(activity, params, new TLogListenerWrapper(301,listener));
				}
			});
		} else if (FUNC_downloadVoice.equalsIgnoreCase(func)) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					downloadVoice(activity, params, new TLogListenerWrapper(302,listener));
				}
			});
		} else if (FUNC_uploadVoiceCancel.equalsIgnoreCase(func)) {
			// Cancel calls reply with code 0 at once, before the posted cancel runs and whether or
			// not a task with that tag exists.
			final String tag = params.get("tag");
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					cancelUpload(tag);
				}
			});
			
			if (listener != null) {
				listener.onCallback(0,"", params);
			}
		} else if (FUNC_downloadVoiceCancel.equalsIgnoreCase(func)) {
			final String tag = params.get("tag");
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					cancelDownload(tag);
				}
			});
		
			if (listener != null) {
				listener.onCallback(0,"", params);
			}
		} else if (FUNC_pcmToMp3.equalsIgnoreCase(func)) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					pcmToMp3(activity, params, new TLogListenerWrapper(303,listener));
				}
			});
		} else if (FUNC_pcmToMp3Adv.equalsIgnoreCase(func)) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					pcmToMp3Adv(activity, params, new TLogListenerWrapper(304,listener));
				}
			});
		}
		
		else {
			// Unknown names are reported to the caller as not handled.
			invoked = false;
		}

		return invoked;
	}

	@Override
	public boolean isSurportFunc(String funcName) {
		return isIn(funcName, FUNC_uploadVoice, FUNC_downloadVoice,
				FUNC_uploadVoiceCancel, FUNC_downloadVoiceCancel,
				FUNC_pcmToMp3, FUNC_pcmToMp3Adv);
	}

	@Override
	public void logCreateRole(String roleId, String roleLevel, String areaId,
			String sores) {
	}

	@Override
	public void logEnterGame(String sversName, String sID, String roleId,
			String roleName, String level) {
	}

	@Override
	public void logLoginFinish(String uid) {
		mUid = uid;
		LogUtil.i("tool: logLoginFinish(" + uid + ")");
	}

	@Override
	public void logRoleLevel(String roleLevel, String vipLevel) {
	}

	@Override
	public void logSelectServer(String sID, String sversName, String serverType) {
	}

	@Override
	public void login(Activity activity) {
		mActivity = activity;
		
		
	}

	@Override
	public void logout(Activity activity) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void onPause() {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void pay(Activity activity, SsjjFNProduct product,
			SsjjFNPayListener listener) {

	}

	@Override
	public void setOauthData(Activity activity, String data) {

	}

	@Override
	public void setUserListener(SsjjFNUserListener listener) {

	}

	@Override
	public void share(Activity activity) {

	}

	@Override
	public void showBBS(Activity activity) {

	}

	@Override
	public void showFloatBar(Activity activity) {
	}

	@Override
	public void showGameCenter(Activity activity) {

	}

	@Override
	public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {

	}

	@Override
	public void showUserCenter(Activity activity) {

	}

	@Override
	public void switchUser(Activity activity) {

	}

	/**
	 * Upload inputs read in uploadVoice; UploadTask replaces a blank saveType with "0".
	 */
	private static class ParamUp {
		String platformId = "";
		String roleId = "";
		String serverId = "";
		String voicePath = "";
		String saveType = "0";
		String tag = "";
	}

	/**
	 * Download inputs; downloadVoice may replace platformId and serverId with values parsed from
	 * vcode.
	 */
	private static class ParamDown {
		String platformId = "";
		String serverId = "";
		String vcode = "";
		String savePath = "";
		String tag = "";
	}

	/**
	 * Null or whitespace-only text counts as empty.
	 */
	private boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}

	
	/**
	 * Posts one voice file with query fields fixed in the constructor, so time and auth_code
	 * reflect when the task was created, not when it runs. The JSON reply is parsed on the UI
	 * thread into code 0 with the server vcode or code 1 with a message.
	 */
	private class UploadTask extends AsyncTask<String, String, String> {

		Context context;

		SsjjFNParameters postParams;

		SsjjFNListener listener = null;

		ParamUp param = null;

		volatile boolean hasCancel = false;

		/**
		 * Last upload exception message, prefixed to failure messages when set.
		 */
		String errMsg = null;

		String url;
		/**
		 * Locally built vcode, returned when no response body arrives; a successful reply uses the
		 * server's vcode instead.
		 */
		String vcode;

		public UploadTask(Context context, ParamUp p, SsjjFNListener listener) {

			this.context = context;
			this.param = p;
			this.listener = listener;

			if (FNToolConfig.gameTag != null
					&& FNToolConfig.gameTag.trim().length() > 0) {
				url = System.getProperty("fnsdk.voice.url.up", URL_UP) + "/" + FNToolConfig.gameTag + "/upload";
			} else {
				url = System.getProperty("fnsdk.voice.url.up", URL_UP) + "/upload";
			}

			// timeM keeps the whole seconds of the chosen time and takes milliseconds from the
			// local clock: serverTime 5000123 with a local clock ending in 456 gives timeM 5000456
			// and time 5000.
			long serverTime = getTime();
			String timeM = (serverTime / 1000 * 1000 + System
					.currentTimeMillis() % 1000) + "";
			String time = (serverTime / 1000) + "";

			postParams = new SsjjFNParameters();
			try {

				String iden = IDEN;
				String userId = p.roleId;
				String game = FNConfig.fn_gameId;
				String platform = FNConfig.fn_platformId;
				// A caller-supplied platform id overrides the configured one; a non-blank
				// FNToolConfig.gameId likewise overrides the game id.
				if (p.platformId != null && p.platformId.trim().length() > 0) {
					platform = p.platformId.trim();
				}
				if (!isEmpty(FNToolConfig.gameId) && FNToolConfig.gameId.trim().length() > 0) {
					game = FNToolConfig.gameId.trim();
				}
				
				String saveType = p.saveType;
				if (saveType == null || saveType.trim().length() == 0) {
					saveType = "0";
				}

				String serverId = p.serverId;

				postParams.add("iden", iden);
				postParams.add("game_id", game);
				postParams.add("platform_id", platform);
				postParams.add("server_id", serverId);
				postParams.add("user_id", userId);
				postParams.add("time", time);
				postParams.add("type", saveType);
				// Fields are joined behind letter markers, e.g. game 12, platform 3, server 7,
				// user 99, timeM 5000456 give G12P3S7U99T5000456; downloadVoice parses the P and S
				// parts back out.
				vcode = "G" + game + "P" + platform + "S" + p.serverId + "U"
						+ userId + "T" + timeM;
				postParams.add("vcode", vcode);

				// iden+game_id+platform_id+server_id+user_id+time+oauth_key
				String authCode = iden + game + platform + serverId + userId
						+ time + FNToolConfig.oauthKey;
				// Only the MD5 of the concatenation is sent; the key itself is not added as a
				// parameter.
				authCode = SsjjFNUtility.md5(authCode);
				postParams.add("auth_code", authCode);

				// These extra id, device and channel fields follow the signed ones and are not
				// part of auth_code.
				postParams.add("fngid", game);
				postParams.add("fnpid", platform);
				postParams.add("fnpidraw", SsjjFNLogManager.fnPlatId);
				postParams.add("did", SsjjFNLogManager.getInstance().getmDid());
				postParams.add("channel", SsjjFNLogManager.getInstance()
						.getChannel());
				postParams.add("channelSy", SsjjFNLogManager.getInstance()
						.getSyChannel());

				postParams.add("pkg", context.getPackageName());
				postParams.add("os", "android");
				postParams.add("ts", System.currentTimeMillis() + "");
				postParams.add("device", Build.MODEL == null ? "" : Build.MODEL);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Makes up to three attempts one second apart, stopping at the first that returns without
		 * SsjjFNException; returns null when all fail, with the last message in errMsg.
		 */
		private String uploadFile() {

			String ret = null;

			LogUtil.i("file = " + param.voicePath);

			int retry = 3;

			while (retry > 0) {
				try {
					ret = VoiceUtil.upload(url + "?"
							+ SsjjFNUtility.encodeUrl(postParams), "data",
							param.voicePath);
					break;
				} catch (SsjjFNException e) {

					errMsg = e.getMessage();
					LogUtil.e("upload err: " + errMsg);

					retry--;

					if (retry > 0) {
						int delay = 1000;
						LogUtil.e(delay + "ms 后重试...");
						try {
							Thread.sleep(delay);
						} catch (InterruptedException e1) {
						}
					}
				}
			}

			return ret;
		}

		@Override
		protected String doInBackground(String... params) {

			return uploadFile();
		}

		/**
		 * Cancelled tasks stay silent. An empty result gives code 1 with errMsg and the local
		 * vcode; otherwise err_no 0 gives code 0 with the server's vcode, another err_no gives
		 * code 1 with "(err_no) msg", and unparsable JSON gives code 1 with the parse error and
		 * raw body.
		 */
		@Override
		protected void onPostExecute(String result) {
			if (!hasCancel) {

				SsjjFNParams data = new SsjjFNParams();
				data.add("tag", param.tag);

				if (listener != null) {
					if (result == null || result.trim().length() == 0) {
						String rt = errMsg == null ? ""
								: (errMsg + "\n");

						rt += "无结果返回值";
						data.add("vcode", vcode);
						listener.onCallback(1, rt, data);
					} else {
						try {
							JSONObject jsonObject = new JSONObject(result);
							// -999 stands in when err_no is missing, so such a reply counts as a
							// failure.
							int errCode = -999;
							// This local shadows the field errMsg only inside the try block; the
							// catch below reads the field's upload error.
							String errMsg = "no msg";
							String vcode = "";
							if (jsonObject.has("err_no")) {
								errCode = jsonObject.getInt("err_no");
							}
							if (jsonObject.has("msg")) {
								errMsg = jsonObject.getString("msg");
							}
							if (jsonObject.has("vcode")) {
								vcode = jsonObject.getString("vcode");
							}

							if (errCode == 0) {
								data.add("vcode", vcode);
								listener.onCallback(0, errMsg, data);
							} else {
								errMsg = "(" + errCode + ") " + errMsg;
								listener.onCallback(1, errMsg, data);
							}

						} catch (Exception e) {
							LogUtil.e("ret: " + result);
							e.printStackTrace();
							String rt = errMsg == null ? ""
									: (errMsg + "\n");

							rt += e.getMessage();

							rt += "\n" + result;

							listener.onCallback(1, rt, data);
						}
					}
				}

			}

		}
	}

	/**
	 * Builds a signed download URL for the caller's vcode, then either returns it without
	 * downloading when justGetDownloadUrl is "true", or starts a DownloadTask tracked by tag. That
	 * task reports code 0 with the save path and URL, or code 1 with errMsg after deleting the
	 * partial file.
	 */
	private void downloadVoice(Activity activity, SsjjFNParams params,
			SsjjFNListener listener) {

		final ParamDown param = new ParamDown();

		param.serverId = params.get("serverId");
		param.vcode = params.get("vcode");
		param.savePath = params.get("savePath");
		
		// fnpid takes precedence over platformId; a platform parsed from vcode overrides both.
		param.platformId = params.get("fnpid");
		if(param.platformId == null || param.platformId.trim().length() == 0){
			param.platformId = params.get("platformId");
		}
		
		
		/*
		 * vcode：G-游戏Id P-平台Id S-服务器Id U-角色Id T-时间
		 * 从中解析出平台Id和服务器Id
		 */
		if(param.vcode != null && param.vcode.trim().length() > 0){
			// Worked example for G12P3S7U99T5000456: P at index 3 and the next S at 5 give
			// platform "3"; S at 5 and the next U at 7 give server "7". Upper-casing lets
			// lower-case markers match; a missing or empty part keeps the earlier value.
			String vcode = param.vcode.toUpperCase();
			String p = "P";
			String s = "S";
			String u = "U";
			int pIndex = vcode.indexOf(p);
			if(pIndex > 0){
				int sIndex = vcode.indexOf(s,pIndex);
				if(sIndex > 0 && sIndex > pIndex){
					String pCode = vcode.substring(pIndex + 1, sIndex);
					if(pCode != null && pCode.trim().length() > 0){
						param.platformId = pCode;
					}
				}
			}
			
			int sIndex = vcode.indexOf(s);
			if(sIndex > 0){
				int uIndex = vcode.indexOf(u,sIndex);
				if(uIndex > 0 && uIndex > sIndex){
					String sCode = vcode.substring(sIndex + 1, uIndex);
					if(sCode != null && sCode.trim().length() > 0){
						param.serverId = sCode;
					}
				}
			}
			
		}

		
		// Without a tag, one is built from the current millis and a random number below 1000
		// padded to four digits, e.g. tag_5000456_0042, so the task can still be tracked.
		String tag = params.get("tag");
		if (isEmpty(tag)) {
			tag = String.format("tag_%d_%04d", System.currentTimeMillis(),
					new Random().nextInt(1000));
		}

		final long t1 = System.currentTimeMillis();
		param.tag = tag;

		LogUtil.i("down start: " + tag);

		final String savePath = param.savePath;
		// 此次生成的链接不使用
		getDownloadUrl(activity, param);
		// A non-blank game tag adds a path segment before /download.
		final String urlFinal;
		if (FNToolConfig.gameTag != null
				&& FNToolConfig.gameTag.trim().length() > 0) {
			urlFinal = System.getProperty("fnsdk.voice.url.down", URL_DOWN) + "/" + FNToolConfig.gameTag + "/download?"
					+ getDownloadUrl(activity, param);
		} else {
			urlFinal = System.getProperty("fnsdk.voice.url.down", URL_DOWN) + "/download?" + getDownloadUrl(activity, param);
		}
		
		
		// Only the URL is returned, with code 1 and this message, so a caller reading just the
		// code sees a failure; no task is created or tracked.
		if("true".equalsIgnoreCase(params.get("justGetDownloadUrl"))){
			SsjjFNParams data = new SsjjFNParams();
			data.add("savePath", savePath);
			data.add("vcode", param.vcode);
			data.add("tag", param.tag);
			data.add("url", urlFinal);
			
			if (listener != null) {
				String rt = "已配置justGetDownloadUrl为true，只返回下载链接而下载";
				listener.onCallback(1, rt, data);
			}
		}else{
			// The anonymous subclass captures param, savePath, urlFinal and t1 to drop its own map
			// entry and build the callback data.
			DownloadTask mDownloader = new DownloadTask(activity, urlFinal, savePath) {

				@Override
				protected void onPostExecute(Boolean result) {
					LogUtil.i("down end: " + param.tag + " (" + (System.currentTimeMillis() - t1) + "ms)");
					if (!isEmpty(param.tag)) {
						mDownloadTaskMap.remove(param.tag);
					}

					SsjjFNParams data = new SsjjFNParams();
					data.add("savePath", savePath);
					data.add("vcode", param.vcode);
					data.add("tag", param.tag);
					data.add("url", urlFinal);

					// rt stays "fail" only when errMsg is null, e.g. an exception without a
					// message; errMsg otherwise starts as an empty string.
					if (result) {
						listener.onCallback(0, "success", data);
					} else {
						String rt = "fail";
						if (errMsg != null) {
							rt = errMsg;
						}
						
						File f = new File(savePath);
						if(f.exists()){
							f.delete();
						}
						
						listener.onCallback(1, rt, data);
					}

				}

			};

			// An earlier download with the same tag is cancelled before the new one takes its
			// place, so at most one download per tag is tracked.
			cancelDownload(tag);
			if (!isEmpty(tag)) {
				mDownloadTaskMap.put(tag, mDownloader);
			}
			
			execAsyncTask(mExecutorDown, mDownloader);
		}
		
	}

	/**
	 * Returns the URL-encoded query for a download request, signed with an MD5 auth_code in the
	 * order given below. Each call reads the time again, so two calls can yield different time, ts
	 * and auth_code values.
	 */
	private String getDownloadUrl(Context context, ParamDown param) {

		SsjjFNParameters p = new SsjjFNParameters();

		String time = (getTime() / 1000) + "";

		String iden = IDEN;
		String game = FNConfig.fn_gameId;
		String platform = FNConfig.fn_platformId;
		String serverId = param.serverId;
		String vcode = param.vcode;
		
		// Platform and game overrides follow the same rules as in UploadTask.
		if(param.platformId != null && param.platformId.trim().length() > 0){
			platform = param.platformId.trim();
		}
		
		if (!isEmpty(FNToolConfig.gameId) && FNToolConfig.gameId.trim().length() > 0) {
			game = FNToolConfig.gameId.trim();
		}
		
		p.add("iden", iden);
		p.add("game_id", game);
		p.add("platform_id", platform);
		p.add("server_id", serverId);
		p.add("time", time);
		p.add("vcode", vcode);
		// iden + game_id + platform_id + server_id + time + vcode + oauth_key
		String authCode = iden + game + platform + serverId + time + vcode + FNToolConfig.oauthKey;
		authCode = SsjjFNUtility.md5(authCode);
		p.add("auth_code", authCode);

		p.add("fngid", game);
		p.add("fnpid", platform);
		p.add("fnpidraw", SsjjFNLogManager.fnPlatId);
		p.add("did", SsjjFNLogManager.getInstance().getmDid());
		p.add("channel", SsjjFNLogManager.getInstance().getChannel());
		p.add("channelSy", SsjjFNLogManager.getInstance().getSyChannel());

		p.add("pkg", context.getPackageName());
		p.add("os", "android");
		p.add("ts", System.currentTimeMillis() + "");
		p.add("device", Build.MODEL == null ? "" : Build.MODEL);

		return SsjjFNUtility.encodeUrl(p);
	}

	/**
	 * Checks voicePath, serverId, roleId and then the file's existence in that order, answering
	 * the first problem with code 1 and empty params. Otherwise starts an UploadTask tracked by
	 * tag, replacing any earlier upload with the same tag.
	 */
	private void uploadVoice(Activity activity, SsjjFNParams params,
			SsjjFNListener listener) {

		final ParamUp param = new ParamUp();
		param.roleId = params.get("roleId");
		param.serverId = params.get("serverId");
		param.voicePath = params.get("voicePath");
		param.platformId = params.get("fnpid");
		if(param.platformId == null || param.platformId.trim().length() == 0){
			param.platformId = params.get("platformId");
		}
		param.saveType = params.get("saveType");
		
		if (isEmpty(param.voicePath)) {
			String msg = "文件路径 voicePath 参数为空";
			listener.onCallback(1, msg, new SsjjFNParams());
			return;
		} else if (isEmpty(param.serverId)) {
			String msg = "serverId 参数为空";
			listener.onCallback(1, msg, new SsjjFNParams());
			return;
		} else if (isEmpty(param.roleId)) {
			String msg = "roleId 参数为空";
			listener.onCallback(1, msg, new SsjjFNParams());
			return;
		} else {

			if (!new File(param.voicePath).exists()) {
				String msg = "voicePath文件：" + param.voicePath + " 不存在";
				listener.onCallback(1, msg, new SsjjFNParams());
				return;
			}

		}

		String tag = params.get("tag");
		
		if (isEmpty(tag)) {
			
			tag = String.format("tag_%d_%04d", System.currentTimeMillis(),
					new Random().nextInt(1000));
			
		}
		
		final long t1 = System.currentTimeMillis();
		param.tag = tag;

		LogUtil.i("up start: " + tag);

		// The subclass frees its tag before delegating, so the base callback runs after the tag
		// can be reused.
		UploadTask mUploader = new UploadTask(activity, param, listener) {

			@Override
			protected void onPostExecute(String result) {
				LogUtil.i("up end: " + param.tag + " (" + (System.currentTimeMillis() - t1) + "ms)");
				
				if (!isEmpty(param.tag)) {
					
					mUploadTaskMap.remove(param.tag);
				}

				super.onPostExecute(result);
			}

		};

		cancelUpload(tag);
		
		if (!isEmpty(tag)) {
			mUploadTaskMap.put(tag, mUploader);
		}

		execAsyncTask(mExecutorUp, mUploader);
	}

	/**
	 * Reads a declared field, private or not, by reflection; getDeclaredField only finds fields
	 * declared on that exact class. Any failure is logged and yields null.
	 */
	public static Object getField(Object obj, String className, String fieldName) {
		Object ret;
		try {
			Field field = Class.forName(className).getDeclaredField(fieldName);
			field.setAccessible(true);
			ret = field.get(obj);
		} catch (Exception e) {
			LogUtil.i(""+e.getMessage());
			ret = null;
		}
		return ret;
	}
	
	/**
	 * Calls a public no-argument method by name and returns its result, or null after logging any
	 * failure.
	 */
	public static Object getMethod(Object obj, String className, String methodName) {
		Object ret;
		try {
			Method method = Class.forName(className).getMethod(methodName);
			method.setAccessible(true);
			ret = method.invoke(obj);
		} catch (Exception e) {
			LogUtil.i(""+e.getMessage());
			ret = null;
		}
		return ret;
	}
	
	/**
	 * Picks the timestamp for signed requests: a server time from the log manager, taken from
	 * getServerTime or else the eventTime field, is used when it is later than a fixed cutoff;
	 * otherwise the local clock is used. A local clock before the cutoff is only logged.
	 */
	private long getTime() {
		long now = System.currentTimeMillis();

		// 2016-04-22 12:00:00
		long validTime = 0;

		try{
			// If parsing fails, validTime stays 0 and any positive server time is accepted.
			validTime = mFormat.parse("2016-04-22 12:00:00").getTime();
		}catch(Exception e){
			e.printStackTrace();
		}

		if (now < validTime) {
			LogUtil.e("本机时间不正确，当前手机时间为：" + mFormat.format(new Date()));
		}

		long serverTime = 0;
		
		try{
			// A null reflective result makes the Long unboxing throw; the empty catch absorbs it
			// and serverTime stays 0.
			serverTime = (Long) getMethod(SsjjFNLogManager.getInstance(),"com.lanvelor.fnsdk.core.SsjjFNLogManager", "getServerTime");
		}catch(Exception e){
		}

		if(serverTime == 0){
			try{
				serverTime = (Long) getField(SsjjFNLogManager.getInstance(),"com.lanvelor.fnsdk.core.SsjjFNLogManager", "eventTime");
			}catch(Exception e){
			}
		}
		
		// The value is treated as seconds, so this gives milliseconds; 0 stays 0 and the local
		// clock is used.
		serverTime = serverTime * 1000;
		
		LogUtil.i("本机时间：" + mFormat.format(new Date()));
		LogUtil.i("服务器时间：" + mFormat.format(new Date(serverTime)));

		if (serverTime > validTime) {
			now = serverTime;
			LogUtil.i("已使用服务器时间");
		} else {
			LogUtil.i("没获取到服务器时间，或时间不对：" + serverTime);
			LogUtil.i("已使用本机时间");
		}
		
		return now;
	}

	/**
	 * Converts voicePath to outputPath with FNVoice.convert on an AsyncTask, creating the output
	 * folder first. The caller's params come back with code 0 or code 1; a missing input path or
	 * file gets code 1 with null params right away.
	 */
	private void pcmToMp3(Activity activity, final SsjjFNParams params,
			final SsjjFNListener listener) {
		
		String voicePath = params.get("voicePath");
		final String outputPath = params.get("outputPath");
		String channelCountStr = params.get("channelCount");
		String sampleRateStr = params.get("sampleRate");
		
		if (voicePath != null && outputPath != null && new File(voicePath).exists()) {

			File outputFile = new File(outputPath);

			File outputDir = outputFile.getParentFile();

			if (outputDir != null && !outputDir.exists()) {
				outputDir.mkdirs();
			}

			// Integer.valueOf throws NumberFormatException for null or non-numeric text, so absent
			// values keep the defaults 2 and 8000.
			int channelCount = 2;
			try {
				channelCount = Integer.valueOf(channelCountStr);
			} catch (NumberFormatException e) {
			}

			int sampleRate = 8000;
			try {
				sampleRate = Integer.valueOf(sampleRateStr);
			} catch (NumberFormatException e) {
			}

			final long start = System.currentTimeMillis();

			final int samRate = sampleRate;
			final int chlCnt = channelCount;

			// Runs through AsyncTask.execute, not the upload or download pools.
			new AsyncTask<String, String, Boolean>() {

				@Override
				protected Boolean doInBackground(String... params) {
					try {
						FNVoice.convert(voicePath, outputPath, chlCnt, samRate);
					} catch (Exception e) {
						e.printStackTrace();
						return false;
					}
					return true;
				}

				protected void onPostExecute(Boolean result) {
					LogUtil.i("convert: ok = "+result+"  " + (System.currentTimeMillis() - start) + "ms");
					
					if(result){
						listener.onCallback(0, "", params);
					}else{
						listener.onCallback(1, "转换失败", params);
					}

				};
			}.execute();
		}else{
			listener.onCallback(1, "找不到文件 voicePath: " + voicePath, null);
		}
	}
	
	/**
	 * Same flow as pcmToMp3, but FNVoice.convert2 also gets bit rate, mode and quality, defaulting
	 * to 11, 3 and 2 when absent or non-numeric.
	 */
	private void pcmToMp3Adv(Activity activity, final SsjjFNParams params,
			final SsjjFNListener listener) {
		
		String voicePath = params.get("voicePath");
		final String outputPath = params.get("outputPath");
		String channelCountStr = params.get("channelCount");
		String sampleRateStr = params.get("sampleRate");
		String brateStr = params.get("brate");
		String modeStr = params.get("mode");
		String qualityStr = params.get("quality");
		
		if (voicePath != null && outputPath != null && new File(voicePath).exists()) {

			File outputFile = new File(outputPath);

			File outputDir = outputFile.getParentFile();

			if (outputDir != null && !outputDir.exists()) {
				outputDir.mkdirs();
			}

			final int channelCount = toInt(channelCountStr, 2);
			final int sampleRate = toInt(sampleRateStr, 8000);
			final int brate = toInt(brateStr, 11);
			final int mode = toInt(modeStr, 3);
			final int quality = toInt(qualityStr, 2);
			
			final long start = System.currentTimeMillis();
			new AsyncTask<String, String, Boolean>() {

				@Override
				protected Boolean doInBackground(String... params) {
					try {
						FNVoice.convert2(voicePath, outputPath, 
								channelCount,
								sampleRate,
								brate,
								mode,
								quality);
					} catch (Exception e) {
						e.printStackTrace();
						return false;
					}
					return true;
				}

				protected void onPostExecute(Boolean result) {
					LogUtil.i("pcmToMp3Adv: finish = "+result+"  " + (System.currentTimeMillis() - start) + "ms");
					
					if(result){
						listener.onCallback(0, "", params);
					}else{
						listener.onCallback(1, "转换失败", params);
					}
				};
				
			}.execute();
		}else{
			listener.onCallback(1, "找不到文件 voicePath: " + voicePath, null);
		}
	}
	
	/**
	 * Returns s as an int, or def when s is null or not a number; e.g. "44100" gives 44100 and
	 * "abc" with def 8000 gives 8000.
	 */
	private int toInt(String s,int def){
		try {
			def = Integer.valueOf(s);
		} catch (NumberFormatException e) {
		}
		return def;
	}

	/**
	 * Forwards every callback to the wrapped listener, first logging non-zero codes to TLog under
	 * the function's tcode. A TLog failure is printed and does not stop the forward; with a null
	 * inner listener the wrapper only logs.
	 */
	private static class TLogListenerWrapper implements SsjjFNListener{
		
		int tcode = 0;
		SsjjFNListener listener = null;
		
		TLogListenerWrapper(int tcode,SsjjFNListener listener){
			this.tcode = tcode;
			this.listener = listener;
		}
		
		@Override
		public void onCallback(int code, String message, SsjjFNParams params) {

			if(code != 0){
				
				try{
					TLog.log(tcode,code+", "+ message);
				}catch(Throwable e){
					e.printStackTrace();
				}
				
			}
			
			if(listener != null){
				listener.onCallback(code, message, params);
			}

		}

	}
}
