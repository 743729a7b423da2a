// Stand-in for the com.albetec.sharedproperties Titanium module that the app registers at start: empty.
package com.albetec.sharedproperties;

public class SharedPropertiesBootstrap
{
}
