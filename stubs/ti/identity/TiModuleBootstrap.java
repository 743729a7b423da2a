// Stand-in for the ti.identity Titanium module that the app registers at start: empty.
package ti.identity;

public class TiModuleBootstrap
{
}
