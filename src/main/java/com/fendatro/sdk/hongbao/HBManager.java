/*
 * Downloads the logo images whose URLs are set in BaseInfo on a small thread pool and saves each
 * one through HBFileUtils. Once four saves have succeeded, it calls sethongbao on the FloatView on
 * the main thread. The constructor collects only non-empty URLs and creates the pool only if there
 * is at least one; downloadImg then submits one task per URL. The success counter is shared by all
 * tasks and calls and is never reset.
 */
package com.fendatro.sdk.hongbao;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.fendatro.SDK;
import com.fendatro.sdk.floatView.FloatView;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.net.image.DownloadImgUtils;
import com.fendatro.sdk.net.status.BaseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class HBManager {

	/**
	 * Incremented by a worker after each successful save and never reset, so successes from
	 * repeated downloadImg calls add up.
	 */
	private AtomicInteger overLoadNumber = new AtomicInteger(0);//已经加载的图片
	private ThreadPoolExecutor threadPoolExecutor;
	List<String> urls = new ArrayList<String>();

	public HBManager() {
		if (!TextUtils.isEmpty(BaseInfo.logo_url_big)) {
			urls.add(BaseInfo.logo_url_big);
		}
		if (!TextUtils.isEmpty(BaseInfo.logo_url_big_red)) {
			urls.add(BaseInfo.logo_url_big_red);
		}
		if (!TextUtils.isEmpty(BaseInfo.logo_url_small)) {
			urls.add(BaseInfo.logo_url_small);
		}
		if (!TextUtils.isEmpty(BaseInfo.logo_url_small_red)) {
			urls.add(BaseInfo.logo_url_small_red);
		}
		if (urls.size() != 0) {
			// Core 4, max 5, queue 2: with at most four URLs, each task gets its own core thread
			// at once; idle threads, core ones included, end after one second.
			threadPoolExecutor = new ThreadPoolExecutor(4, 5, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(2));
			threadPoolExecutor.allowCoreThreadTimeOut(true);
		}
	}

	public void downloadImg() {
		if (urls.size() == 0) {
			return;
		}
		for (int i = 0; i < urls.size(); i++) {
			final String hbUrl = urls.get(i);
			if (TextUtils.isEmpty(hbUrl)) {
				Log.i("hongbao url is empty , so return");
				return;
			}
			if(threadPoolExecutor==null){
				return;
			}
			threadPoolExecutor.execute(new Runnable() {
				@Override
				public void run() {
					// 下载序列帧图片
					Bitmap bitmap = DownloadImgUtils.downloadImgByUrl(hbUrl);
					if (bitmap != null) {
						boolean isSuccess = HBFileUtils.save(bitmap, hbUrl);
						if (isSuccess) {
							// With four URLs, the fourth successful save triggers this; because
							// the test is >=, any later success, for example from another
							// downloadImg call, triggers it again.
							if (overLoadNumber.incrementAndGet() >= 4) {
								// 初始化序列帧动画
								if (SDK.getInstance().getActivity() != null) {
									synchronized (HBManager.class) {
										SDK.getInstance().runOnMainThread(SDK.getInstance().getActivity(), new Runnable() {
											@Override
											public void run() {
												FloatView.getInstance().sethongbao();
											}
										});
									}
								}
							}
						}
					}

				}
			});
		}
	}
}
