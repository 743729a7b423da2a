// Stand-in for the appcelerator.encrypteddatabase Titanium module that the app registers at start: empty.
package appcelerator.encrypteddatabase;

public class TiModuleBootstrap
{
}
