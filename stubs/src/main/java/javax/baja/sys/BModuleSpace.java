// Stand-in for the host framework: the space of the installed modules; its nav children are the
// modules the registry knows.
package javax.baja.sys;

import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.space.BSpace;

import com.tridium.sys.registry.ModuleIncludes;

public class BModuleSpace
  extends BSpace
{
  public static final BModuleSpace INSTANCE = new BModuleSpace();

  private BModuleSpace() { super("module"); }

  public String getNavName() { return "module"; }
  public BOrd getNavOrd() { return BOrd.make("module:"); }

  public BINavNode[] getNavChildren()
  {
    List<String> names = ModuleIncludes.modules();
    BINavNode[] kids = new BINavNode[names.size()];
    for (int i = 0; i < kids.length; i++) kids[i] = BModule.make(names.get(i));
    return kids;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModuleSpace.class);
}
