/*
 * Sets up process-wide state when the application starts. It stores itself in a static field and
 * gives the shared ImageLoader the configuration that every later ImageLoader.getInstance() call
 * in the app uses.
 */
package com.km.splitphotocollages;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

public class ApplicationController extends Application {

	public static final String TAG = ApplicationController.class
			.getSimpleName();

	/**
	 * A singleton instance of the application class for easy access in other
	 * places
	 */
	private static ApplicationController instance = null;

	@Override
	public void onCreate() {

		super.onCreate();

		// initialize the singleton
		ApplicationController.instance = this;

		// Create global configuration and initialize ImageLoader with this
		// configuration

		StorageUtils.getOwnCacheDirectory(getApplicationContext(),
				"UniversalImageLoader/Cache");

		// These are the defaults for every display call that passes no options of its own: the
		// loader drawable shows while loading, results are cached in memory and on disk, and
		// images are scaled with ImageScaleType.EXACTLY.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loader).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.build();
		// Uses five loader threads and caps the LRU memory cache at 10*1024*1024 = 10,485,760
		// bytes; disk cache file names come from a hash code of the image URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).threadPoolSize(5).threadPriority(4)
				.denyCacheImageMultipleSizesInMemory().memoryCache(new WeakMemoryCache())
				.memoryCache(new LruMemoryCache(10*1024*1024))
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator()).defaultDisplayImageOptions(defaultOptions)
				.build();
		// init has to run before any display or load call, which Application.onCreate ensures
		// because it runs once per process before any activity starts.
		ImageLoader.getInstance().init(config);

	}

}
