// Stand-in for the Titanium SDK, the engine that hosts this app: only the members the app and module call.
package org.appcelerator.kroll.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public @interface Kroll
{
	@Retention(RetentionPolicy.RUNTIME)
	@interface module
	{
		/**
		 * Here name and id must be given, unlike Titanium's Kroll.module, whose elements have
		 * default values.
		 */
		String name();
		String id();
	}

	/** Marks a method the app's JavaScript may call; the engine exposes no other. */
	@Retention(RetentionPolicy.RUNTIME)
	@interface method
	{
	}

	@Retention(RetentionPolicy.RUNTIME)
	@interface onAppCreate
	{
	}
}
