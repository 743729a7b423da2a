// Stand-in for the Titanium SDK, the engine that hosts this app: only the members the app and module call.
package org.appcelerator.kroll;

import java.util.HashMap;

/**
 * This stub holds only HashMap behaviour, unlike Titanium's KrollDict, which adds typed getters
 * such as getString.
 */
public class KrollDict extends HashMap<String, Object>
{
}
