// Stand-in for the hyperloop Titanium module that the app registers at start: empty.
package hyperloop;

public class TiModuleBootstrap
{
}
