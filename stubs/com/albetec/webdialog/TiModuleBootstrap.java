// Stand-in for the com.albetec.webdialog Titanium module that the app registers at start: empty.
package com.albetec.webdialog;

public class TiModuleBootstrap
{
}
