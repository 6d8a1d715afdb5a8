// Stand-in for the host framework: the runtime profiles a module's jars are built for.
package javax.baja.nre.platform;

public enum RuntimeProfile
{
  rt, ux, wb, se, doc
}
