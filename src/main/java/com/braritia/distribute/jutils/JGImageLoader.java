/*
 * Loads bitmaps into ImageViews from three sources in turn: an in-memory LRU cache, a file whose
 * path comes from the URL, and the network. Concurrent requests are merged in JGRequestQueue
 * buckets. The first request for a key submits work to a four-thread pool, later ones only join
 * the bucket, and a UI-thread callback serves every waiter and removes the bucket. Disk buckets
 * are keyed by cache key and network buckets by URL. Results go through endLoad, which drops views
 * whose tag no longer names the URL and switches to the UI thread.
 */
package com.braritia.distribute.jutils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.braritia.distribute.R;
import com.braritia.distribute.futils.select_picture.ZoomImageView;
import com.braritia.distribute.utils.ContextUtil;
import com.braritia.distribute.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;

public class JGImageLoader {

	/**
	 * Decodes files on disk; loadFromSDCard submits one task per new cache-key bucket.
	 */
	private static final ExecutorService es_sd = Executors.newFixedThreadPool(4);
	/**
	 * Disk bucket per cache key; loadFromSDCard and its UI callbacks read and change it only while
	 * holding its lock.
	 */
	static final JGRequestQueue queue_sd = new JGRequestQueue();
	/**
	 * Network bucket per image URL, so requests for different sizes or shapes of one URL share a
	 * single download.
	 */
	static final JGRequestQueue queue_net = new JGRequestQueue();
	private static final ExecutorService es_net = Executors.newFixedThreadPool(4);
	/**
	 * Cache budget in bytes, a quarter of the heap limit: a 256 MB heap gives a 64 MB cache.
	 */
	static int size = (int) (Runtime.getRuntime().maxMemory() / 4);
	public static LruCache<String,Bitmap> map = new LruCache<String,Bitmap>(size){
		protected int sizeOf(String key, android.graphics.Bitmap value) {
			// Charges each entry its pixel byte count, rowBytes times height; a null bitmap costs
			// 0.
			return value != null ? (value.getRowBytes() * value.getHeight()) : 0;
		};
	};

	/**
	 * Empties the cache, which drops every bitmap cached so far. map stays the same object, so the
	 * loads that lock on it keep one lock.
	 */
	static void refreshCache(){
		map.evictAll();
	}

	public static JGImageRequest load_base(JGActivity context, String imageUrl, ImageView imageView, boolean doCache, int width, int height, int defaultResId, boolean isRound, JGImageCallBack callBack) {
		JGImageRequest request = new JGImageRequest(imageUrl, imageView, doCache, width, height, callBack, context, isRound, defaultResId);
		return loadDrawable(request);
	}

	/**
	 * Tries memory first, then disk (only when doCache is set), then network; the disk and network
	 * stages finish asynchronously through endLoad.
	 */
	private static JGImageRequest loadDrawable(JGImageRequest request) {
		String url = request.getImageUrl();
		LogUtil.e("-------",url+"开始加载");
		// Null, empty or "default" URLs never load; the view just shows the default resource if
		// one is set.
		if (url == null || url.equals("") || url.contains("default")) {
			if(request.getImageView() != null && request.getDefaultResId() != 0){
				request.getImageView().setImageResource(request.getDefaultResId());
			}
			return request;
		}
		if (!loadFromCache(request)) {
			// While the image loads, the view shows the default resource or is cleared, but only
			// when the request asks for a refresh.
			if (request.getDefaultResId() != 0 && request.isNeedRefresh()) {// 先设置默认图片
				setDefultResource(request);
			} else if(request.isNeedRefresh()){
				ImageView iv = request.getImageView();
				if(null != iv){
					iv.setImageBitmap(null);
				}
			}
			if (!request.isDoCache() || !loadFromSDCard(request)) {// doCache为false或本地加载不了时 从网络加载
				loadFromNet(request);
			}
		}

		return request;
	}
	
	/**
	 * 从网络下载图片
	 */
	static Bitmap loadImageFromUrl(JGImageRequest request) {
		// Before each download a background thread trims the cache directory: to nothing when
		// storage is low, otherwise oldest-first until it holds less than 10 MB.
		final File file = getFile(request.getImageUrl());
		boolean isFreeEnough = JGUtils.isSdFreeEnough();
		if(!isFreeEnough){
			new Thread(){
				@Override
				public void run() {
					trimToSize(file.getParentFile(), 0);
				}
			}.start();
		}else{
			new Thread(){
				@Override
				public void run() {
					trimToSize(file.getParentFile(), 1024*1024*10);
				}
			}.start();
		}
		Bitmap bitmap = null;
		// Streaming with progress needs a callback, storage present and free space. This path
		// always writes the file, whatever doCache says; otherwise the whole body is fetched into
		// memory.
		if(request.getCallBack() != null&&JGConfig.isSdcardExists()
				&&isFreeEnough){
			FileOutputStream output = null;
			InputStream is = null;
			try {
				URL imgUrl = new URL(request.getImageUrl());
				URLConnection connection = imgUrl.openConnection();
				connection.connect();
				request.getCallBack().onProgress(0, 10);
				is = connection.getInputStream();
				int fileSize = connection.getContentLength();

				// getContentLength returns -1 when the length is unknown (chunked): the body is
				// still read, and progress reports -1 as its total. An empty body is a failure.
				if(fileSize == 0 || is == null){
					request.setStatus(404);
					return null;
				}				
				// Progress is reported as bytes read against the content length, after every 1 KB
				// buffer.
				request.getCallBack().onProgress(0, fileSize);
				int count = 0;
				output = new FileOutputStream(file);
				byte buffer[] = new byte[1024];
				do{
					int numread = is.read(buffer);
					if(numread == -1){
						break;
					}
					output.write(buffer, 0, numread);
					count += numread;
					request.getCallBack().onProgress(count, fileSize);
				}while(true);
				is.close();
				output.close();
				
				// The bitmap is decoded from the saved file, scaled to the requested width and
				// height.
				bitmap = JGImageUtil.bitmapFromPath(file.getPath(), request.getWidth(), request.getHeight());
				if(bitmap != null){
					request.setStatus(200);
					if (request.isRound()) {
						bitmap = JGImageUtil.getCornerBitmap(bitmap);
					}
                    // map is locked because pool threads and the UI thread both write to it.
                    synchronized (map) {
                        map.put(request.getCacheKey(), bitmap);
                        return bitmap;
                    }
				}
			} catch (Exception e) {
				request.setStatus(404);
				e.printStackTrace();
			} finally {
				try {
					if (is != null) is.close();
					if (output != null) output.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else{
			try {
				//请求httpClient
				HttpClient httpClient = new HttpClient();
				//获取请求类
				GetMethod method = new GetMethod(request.getImageUrl());
				//获取返回码
				int reponseCode = httpClient.executeMethod(method);
				//根据返回码进行相应处理 
				if(reponseCode == 200 ){
					//如果200，获取响应内容
					byte[] barr = method.getResponseBody();
					// Releasing the connection right after reading the body frees it before the
					// slower decode and file write.
					method.releaseConnection();
					bitmap = JGImageUtil.bitmapFromByte(barr,request.getWidth(),request.getHeight());
					// The file is written only when caching is wanted and space allows. A failed
					// write marks the request 404 but still returns the decoded bitmap.
					if(request.isDoCache() && isFreeEnough) {
						try (OutputStream os = new FileOutputStream(file)) {
							os.write(barr);
							os.flush();
						} catch (Exception e) {
							LogUtil.e("下载图片错误 文件写入错误","异常信息："+e.getMessage());
							request.setStatus(404);
							e.printStackTrace();
						}
					}
					if(null != bitmap){
						if (request.isRound()) {
							bitmap = JGImageUtil.getCornerBitmap(bitmap);
						}
                        synchronized (map) {
                            map.put(request.getCacheKey(), bitmap);
                            return bitmap;
                        }
					}
				}else{
					method.releaseConnection();
					LogUtil.e("下载图片错误", "reponseCode = "+reponseCode);
					// The HTTP code becomes the status, so endLoad_onUiThread chooses the failed
					// image unless the code was 404.
					request.setStatus(reponseCode);
				}
			} catch (Exception e) {
				LogUtil.e("下载图片错误", "异常信息："+e.getMessage());
				request.setStatus(404);
				e.printStackTrace();
			}
		}
		// Null means failure; the status already set tells endLoad_onUiThread which fallback image
		// to show.
		return null;
	}

	/**
	 * Maps a URL to its cache file, so every size and shape of one URL shares one file.
	 */
	public static File getFile(String urlKey) {
			return new File(ContextUtil.makeFilePath(urlKey));
	}

	
	/**
	 * 加载完或者加载失败回调
	 */
	static void endLoad(final JGImageRequest request, final Bitmap bitmap, final boolean isCallback) {
			// A view reused for another URL must not get this bitmap, so the result is dropped
			// silently.
			if (!checkTag(request)) {
				return;
			}
			if (Looper.myLooper() != Looper.getMainLooper()) {
				((Activity) (request.getActivity())).runOnUiThread(new Runnable() {
					public void run() {
						endLoad_onUiThread(request, bitmap, isCallback);
					}
				});
			}else{
				endLoad_onUiThread(request, bitmap, isCallback);
			}
	}
	
	private static void endLoad_onUiThread(final JGImageRequest request, final Bitmap bitmap, boolean isCallback) {
		// On null, the callback gets imageLoaded(null) followed by fail(status). The view falls
		// back in this order: the deleted image for status 404, then the failed image, then the
		// deleted image, then the default, then blank.
		if(bitmap == null){
			LogUtil.e("status",request.getStatus()+"");
		}
		if (null != request.getCallBack()) {
			request.getCallBack().imageLoaded(bitmap, request.getImageUrl());
			if(bitmap == null){
				request.getCallBack().fail(request.getStatus());
			}
		}
		if (null != request.getImageView()) {
			if (bitmap == null) {
				if (request.getDeletedResId() != 0 && request.getStatus() == 404) {
					request.getImageView().setImageResource(request.getDeletedResId());
				} else if (request.getFailedResId() != 0) {
					request.getImageView().setImageResource(request.getFailedResId());
				} else if (request.getDeletedResId() != 0) {
					request.getImageView().setImageResource(request.getDeletedResId());
				} else if (request.getDefaultResId() != 0) {
					request.getImageView().setImageResource(request.getDefaultResId());
				} else {
					request.getImageView().setImageBitmap(null);
				}
			} else {
				ImageView iv = request.getImageView();
				// Only results delivered from the disk or network stages use ZoomImageView's
				// setImageBitmap1; memory-cache hits call plain setImageBitmap.
				if(isCallback){
					if(iv instanceof ZoomImageView){
						((ZoomImageView) iv).setImageBitmap1(bitmap);
					}else{
						iv.setImageBitmap(bitmap);
					}
				}else{
					iv.setImageBitmap(bitmap);
				}
			}
		}
	}

	/**
	 * 加载默认的
	 */
	private static void setDefultResource(JGImageRequest request) {
		if (null != request.getImageView()) {
			request.getImageView().setImageResource(request.getDefaultResId());
		}
	}

	/**
	 * 根据tag判断在加载完成时该控件是否应该显示该加载好的图片
	 */
	static boolean checkTag(JGImageRequest request) {
		// No view means nothing to guard, so the result passes. Otherwise the view's tag must
		// equal the URL, and a missing tag fails.
		return request.getImageView() != null ? request.getImageUrl().equals(request.getImageView().getTag(R.id.tag_imageLoader)) : true;
	}

	/**
	 * 从内存中加载图片
	 */
	private static boolean loadFromCache(JGImageRequest request) {
		Bitmap bitmap = map.get(request.getCacheKey());
		if (bitmap != null) {
			// isCallback is false here, so a cache hit sets the bitmap the plain way.
			endLoad(request, bitmap, false);
			return true;
		}
		return false;
	}

	/**
	 * 从本地中加载图片
	 */
	static boolean loadFromSDCard(final JGImageRequest request) {
		// Returns false only when no file exists, which sends the caller to the network. Every
		// other path returns true and delivers the result later.
		final File file = getFile(request.getImageUrl());
		if (file == null || !file.exists()) {
			return false;
		}

		synchronized (queue_sd) {
			// 先把所有请求都放入桶中
			if (queue_sd.containsKey(request.getCacheKey())) {
				// A decode for this key is already queued or running; its UI callback will serve
				// this request too.
				queue_sd.add(request.getCacheKey(), request);
				return true;
			} else {
				queue_sd.addQueue(request.getCacheKey(), request);
			}
		}
		es_sd.submit(new Runnable() {
			@Override
			public void run() {
				final boolean hasRound, hasNormal;
				synchronized (queue_sd) {
					// When every waiter is gone (activity destroyed or view retagged), the bucket
					// is removed and the decode is skipped.
					if (isAllFinished(request, queue_sd, request.getCacheKey())) {
						return;
					}
					hasRound = hasRound(request, queue_sd, request.getCacheKey());
					hasNormal = hasIsNotRound(request, queue_sd, request.getCacheKey());
				}
				Bitmap bitmap_Round = null;
				Bitmap bitmap_normal = null;
				// Each shape that some waiter wants is decoded once, outside the lock, using this
				// first request's width and height for all waiters.
				if (hasRound) {
					bitmap_Round = JGImageUtil.getCornerBitmap(JGImageUtil.bitmapFromPath(file.getPath(), request.getWidth(), request.getHeight()));
				}
				if (hasNormal) {
					bitmap_normal = JGImageUtil.bitmapFromPath(file.getPath(), request.getWidth(), request.getHeight());
				}
				// Neither variant decoded, so the file is dropped and every waiter fetches the image
				// from the network again; the disk queue of this key goes.
				if (bitmap_Round == null && bitmap_normal == null) {
					//图片文件无法解码，删除
					file.delete();
					//重新请求
					((Activity) request.getActivity()).runOnUiThread(new Runnable() {
						public void run() {
							synchronized (queue_sd) {
								for (JGImageRequest rq : queue_sd.getQueue(request.getCacheKey())) {
									loadFromNet(rq);
								}
								queue_sd.remove(request.getCacheKey());
							}
						}
					});
				} else {
                    synchronized (map) {
                        // With sizeOf overridden, size() is the byte total of all entries, so the
                        // entry count comes from snapshot(). Past 200 entries the cache is emptied
                        // before the put.
                        if (map.snapshot().size() > 200) {
                            refreshCache();
                        }
                        // Only the first request's shape is cached; waiters of the other shape get
                        // their bitmap from the callback below.
                        map.put(request.getCacheKey(), request.isRound() ? bitmap_Round : bitmap_normal);
                    }
					final Bitmap bitmapRound = bitmap_Round;
					final Bitmap bitmapNormal = bitmap_normal;
					((Activity) request.getActivity()).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							synchronized (queue_sd) {
								ArrayList<JGImageRequest> list = queue_sd.getQueue(request.getCacheKey());
								for (JGImageRequest rq : list) {
									rq.setStatus(request.getStatus());
									// Every waiter gets this request's status, but live views
									// whose tag still matches are the only ones updated.
									if (!rq.getActivity().getDestroyed() && checkTag(rq)) {
										endLoad(rq, rq.isRound() ? bitmapRound : bitmapNormal, true);
									}
								}
								queue_sd.remove(request.getCacheKey());
							}
						}
					});
				}
			}
		});
		return true;
	}

	/**
	 * 从网络中加载图片
	 */
	static void loadFromNet(final JGImageRequest request) {
		synchronized (queue_net) {
			// A download for this URL is pending, so this request joins its bucket and is served
			// when that download ends.
			if (queue_net.containsKey(request.getImageUrl())) {
				queue_net.add(request.getImageUrl(), request);
				return;
			} else {
				queue_net.addQueue(request.getImageUrl(), request);
			}
		}
		es_net.submit(new Runnable() {
			@Override
			public void run() {
				synchronized (queue_net) {
					// The download is skipped when no waiter can still show the result.
					if (isAllFinished(request, queue_net, request.getImageUrl())) {
						return;
					}
				}
				// This runs on a pool thread. loadImageFromUrl has already stored the bitmap in
				// memory under this request's cache key.
				final Bitmap bitmap = loadImageFromUrl(request);
				((Activity) request.getActivity()).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						synchronized (queue_net) {
							ArrayList<JGImageRequest> list = queue_net.getQueue(request.getImageUrl());
							// Removed first, so a waiter whose variant has no file on disk (this
							// request did not cache it) starts a download of its own.
							queue_net.remove(request.getImageUrl());
							for (JGImageRequest rq : list) {
								rq.setStatus(request.getStatus());
								if (!rq.getActivity().getDestroyed() && checkTag(rq)) {
									// A failed download ends every waiter with null, so each shows
									// its fallback image.
									if (bitmap == null) {
										endLoad(rq, bitmap, true);
									} else if (rq.getCacheKey().equals(request.getCacheKey())) {
										endLoad(rq, bitmap, true);
									} else if (!loadFromSDCard(rq)) {
										loadFromNet(rq);
									}
								}
							}
						}
					}
				});
			}
		});
	}

	/**
	 * Evicts every bitmap, since a size limit of 0 leaves nothing.
	 */
	public static void cleanCache() {
		map.trimToSize(0);
	}

	/**
	 * key is taken as a URL, so the file of that URL goes. The whole memory cache is then emptied,
	 * because memory keys are cache keys and cannot be matched from the URL.
	 */
	public static void removeCache(String key) {
		File f = getFile(key);
		if (f.exists()) {
			f.delete();
		}
		cleanCache();
	}

	static boolean isAllFinished(final JGImageRequest request, final JGRequestQueue queue, final String key) {
		ArrayList<JGImageRequest> listNet = queue.getQueue(key);
		// Any live waiter whose view still matches keeps the bucket. An empty bucket counts as
		// finished.
		for (JGImageRequest rq : listNet) {
			if (!rq.getActivity().getDestroyed() && checkTag(rq)) {
				return false;
			}
		}
		// Removing the bucket here lets the next request for this key start fresh work.
		queue.remove(key);
		return true;
	}

	/**
	 * True when at least one waiter in the bucket wants the rounded-corner variant.
	 */
	static boolean hasRound(final JGImageRequest request, final JGRequestQueue queue, final String key) {
		ArrayList<JGImageRequest> listNet = queue.getQueue(key);
		for (JGImageRequest rq : listNet) {
			if (rq.isRound()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when at least one waiter wants the plain variant; both this and hasRound can hold at
	 * once.
	 */
	static boolean hasIsNotRound(final JGImageRequest request, final JGRequestQueue queue, final String key) {
		ArrayList<JGImageRequest> listNet = queue.getQueue(key);
		for (JGImageRequest rq : listNet) {
			if (!rq.isRound()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Runs synchronized on the class, so the trim threads started by overlapping downloads do not
	 * delete files at the same time.
	 */
	private static synchronized void trimToSize(File file_parent,long size) {
		File[] files = file_parent.listFiles();
		File temp;
		//先排序
		for (int i = 0; i < files.length; i++) {
			// This full i-by-j exchange leaves files ordered by lastModified, oldest first, so the
			// oldest files are deleted first.
			for (int j = 0; j < files.length; j++) {
				if(files[i].lastModified() < files[j].lastModified()){
					temp = files[i];
					files[i] = files[j];
					files[j] = temp;
				}
			}
		}
		
		long total = 0;
		for (File file : files) {
			total += file.length();
		}
		
		// Deletes oldest files until the total drops below size. For 4, 5 and 3 MB files (oldest
		// first) and a 10 MB limit, the total is 12 MB; deleting the 4 MB file leaves 8 MB, and
		// the loop stops. With size 0 every file is deleted.
		for (File file : files) {
			if(total < size)
				break;
			if (!file.isDirectory()) {
				total -= file.length();
				file.delete();
			}
		}
	}

}
