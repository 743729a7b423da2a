// Stand-in for the com.albetec.actionbarex Titanium module that the app registers at start: empty.
package com.albetec.actionbarex;

public class ActionbarexBootstrap
{
}
