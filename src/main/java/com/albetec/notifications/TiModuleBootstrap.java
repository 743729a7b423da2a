/*
 * Creates a new notifications module on each get call, so the caller decides whether one instance
 * is kept and reused.
 */
package com.albetec.notifications;

import java.util.function.Supplier;

import org.appcelerator.kroll.KrollModule;

/**
 * The module's bootstrap, as the module build makes it: the runtime asks it for the module when
 * the app's JavaScript requires "com.albetec.notifications".
 */
public class TiModuleBootstrap implements Supplier<KrollModule>
{
	@Override
	public KrollModule get()
	{
		return new ALBETECNotificationsModule();
	}
}
