// Stand-in for the com.appcelerator.aca Titanium module that the app registers at start: empty.
package com.appcelerator.aca;

public class TiModuleBootstrap
{
}
