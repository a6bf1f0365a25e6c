/*
 * Groups image requests that wait on the same key, so one load can serve them all. It has no
 * locking of its own. addQueue starts a list for a new key. getQueue returns an empty list that is
 * not stored when the key is unknown.
 */
package com.braritia.distribute.jutils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 等待同一张图片的请求：键（地址或缓存键）对应排队的请求，调用方对本对象加锁
 */
public class JGRequestQueue {
	private final HashMap<String, ArrayList<JGImageRequest>> queues = new HashMap<String, ArrayList<JGImageRequest>>();

	public boolean containsKey(String key) {
		return queues.containsKey(key);
	}

	/** 加入已有的队列 */
	public void add(String key, JGImageRequest request) {
		// Throws NullPointerException when no queue exists for key, so check containsKey first.
		queues.get(key).add(request);
	}

	/** 为key新建队列，第一个请求是request */
	public void addQueue(String key, JGImageRequest request) {
		ArrayList<JGImageRequest> list = new ArrayList<JGImageRequest>();
		list.add(request);
		queues.put(key, list);
	}

	public ArrayList<JGImageRequest> getQueue(String key) {
		ArrayList<JGImageRequest> list = queues.get(key);
		return list == null ? new ArrayList<JGImageRequest>() : list;
	}

	public void remove(String key) {
		queues.remove(key);
	}
}
