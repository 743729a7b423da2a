// Stand-in for the ti.deeply Titanium module that the app registers at start: empty.
package ti.deeply;

public class TiModuleBootstrap
{
}
