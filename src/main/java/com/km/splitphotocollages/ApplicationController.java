package com.km.splitphotocollages;

import android.app.Application;

import com.a.a.a.a.b.b;
import com.a.a.b.a.d;
import com.a.a.b.e_2;

/**
 * Application subclass; keeps a static reference to itself and sets up global configuration once,
 * before any activity starts.
 */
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

		com.a.a.c.f.a(getApplicationContext(),
				"UniversalImageLoader/Cache");

		com.a.a.b.c_2 defaultOptions = new com.a.a.b.c_2.a_2()
				.a(R.drawable.loader).a()
				.b().a(d.EXACTLY)
				.c();
		// The options built above are passed into this builder, so they must be built first.
		// 10*1024*1024 evaluates to 10485760.
		e_2 config = new e_2.a_2(
				getApplicationContext()).a(5).b(4)
				.a().a(new com.a.a.a.b.a.d())
				.a(new com.a.a.a.b.a.b(10*1024*1024))
				.a(new b()).a(defaultOptions)
				.b();
		com.a.a.b.d_2.a().a(config);

	}

}
