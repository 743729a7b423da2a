// Stand-in for the ti.playservices Titanium module that the app registers at start: empty.
package ti.playservices;

public class TiModuleBootstrap
{
}
