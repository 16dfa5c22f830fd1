package com.melvenia.witfriend.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One pool of background threads for work such as reading the phone book.
 */
public class ThreadPoolManager {

	private static ThreadPoolManager instance;
	private final ExecutorService pool = Executors.newCachedThreadPool();

	public static synchronized ThreadPoolManager getInstance() {
		if (instance == null) {
			instance = new ThreadPoolManager();
		}
		return instance;
	}

	public void addTask(Runnable task) {
		pool.execute(task);
	}
}
