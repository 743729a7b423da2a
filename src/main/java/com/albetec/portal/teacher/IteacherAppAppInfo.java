/*
 * Supplies fixed application metadata to the Titanium runtime through the ITiAppInfo interface.
 * Every getter returns a constant literal, and nothing is read from the TiApplication passed to
 * the constructor. Changing a value therefore means editing its literal here. Where a value also
 * appears in BuildConfig, such as the id and the version, it has to be changed in both places to
 * stay in step.
 */
package com.albetec.portal.teacher;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;

public final class IteacherAppAppInfo implements ITiAppInfo
{
	private static final String LCAT = "AppInfo";
	/**
	 * The application argument is accepted but not stored, so no getter depends on it.
	 */
	public IteacherAppAppInfo(TiApplication app)
	{
	}
	
	public String getId()
	{
		return "com.albetec.portal.teacher";
	}
	
	public String getName()
	{
		return "iTeacher App";
	}
	
	/**
	 * Holds the same text as BuildConfig.VERSION_NAME, but as a separate literal, so bumping one
	 * does not bump the other.
	 */
	public String getVersion()
	{
		return "2.1.29";
	}
	
	public String getPublisher()
	{
		return "Brightfield Software";
	}
	
	public String getUrl()
	{
		return "https://www.brightfield-software.example";
	}
	
	public String getCopyright()
	{
		return "2021 Brightfield Software";
	}
	
	public String getDescription()
	{
		return "The iTeacher App offers an exciting and simple new way for teachers to complete their daily classroom tasks. From taking registers to awarding a commendation, viewing timetables and accessing student information, teachers can quickly and easily complete key tasks directly from their mobile device or tablet. Integrated communications including email and SMS allow teachers to communicate directly with students and other teachers in just a few clicks. Helpful system messages and free push notifications also assist with keeping teachers up-to-date with any important student information, school news and timetable changes.";
	}
	
	public String getIcon()
	{
		return "appicon.png";
	}
	
	public String getGUID()
	{
		return "00000000-0000-0000-0000-000000000000";
	}
	
	public String getBuildType()
	{
		return "";
	}

	/**
	 * Fixed, so the runtime is told this is a production deployment whatever BuildConfig.DEBUG
	 * holds.
	 */
	public String getDeployType()
	{
		return "production";
	}

	public boolean isFullscreen()
	{
		return false;
	}

	/**
	 * Returned as a constant, so analytics stays on in every build that uses this class.
	 */
	public boolean isAnalyticsEnabled()
	{
		return true;
	}
}
