/*
 * Keeps the class names of live screens in creation order under one lock, so getTopAc can name the
 * newest one still alive. onCreate publishes the instance in the static app field, which
 * ContextUtil reads.
 */
package com.braritia.distribute.crash;

import com.braritia.distribute.jutils.JGApplication;

import java.util.LinkedList;

/**
 * The manifest's application. Keeps the class names of the screens that are alive, newest last,
 * so that a notice can be sent to the screen in front.
 */
public class CrashApplication extends JGApplication {
	public static CrashApplication app;
	private final LinkedList<String> acList = new LinkedList<String>();

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
	}

	public synchronized void createAc(String activityName) {
		acList.add(activityName);
	}

	public synchronized void destoryAc(String activityName) {
		// Removes only the latest matching entry, so a screen class that is open twice keeps its
		// older entry.
		acList.removeLastOccurrence(activityName);
	}

	/** 最上层（最后创建且未销毁）的activity类名，没有则为null */
	public synchronized String getTopAc() {
		return acList.isEmpty() ? null : acList.getLast();
	}
}
