/*
 * Boots the app through the Titanium root activity, adding no behavior.
 */
package com.albetec.portal.teacher;

import org.appcelerator.titanium.TiRootActivity;

public final class IteacherAppActivity extends TiRootActivity
{

}
