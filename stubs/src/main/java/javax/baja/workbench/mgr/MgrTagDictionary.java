// Stand-in for the host framework: the tag dictionary a manager offers tag commands from.
package javax.baja.workbench.mgr;

public class MgrTagDictionary
{
  public MgrTagDictionary() {}
}
