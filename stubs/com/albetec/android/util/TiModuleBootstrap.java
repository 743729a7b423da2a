// Stand-in for the com.albetec.android.util Titanium module that the app registers at start: empty.
package com.albetec.android.util;

public class TiModuleBootstrap
{
}
