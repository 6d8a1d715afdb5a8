// Stand-in for the host framework: the "module:" ord scheme; module://name/path is the file at
// path beside the module's module-include.xml, and module://name the module itself.
package com.tridium.sys.naming;

import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.naming.BOrdScheme;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.UnresolvedException;
import javax.baja.sys.BModule;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.sys.registry.ModuleIncludes;

public class BModuleFileScheme
  extends BOrdScheme
{
  public static final BModuleFileScheme INSTANCE = new BModuleFileScheme();

  private BModuleFileScheme() { super("module"); }

  public OrdTarget resolve(OrdTarget base, OrdQuery query)
  {
    String body = query.getBody().trim();
    if (!body.startsWith("//")) throw new UnresolvedException("Expected module://name/path: " + query);
    int slash = body.indexOf('/', 2);
    String module = body.substring(2, slash < 0 ? body.length() : slash);
    String path = slash < 0 ? "" : body.substring(slash + 1);
    if (ModuleIncludes.moduleBase(module) == null) throw new UnresolvedException("Unknown module: " + module);
    BModule m = BModule.make(module);
    if (path.isEmpty()) return new OrdTarget(base, m);
    BIFile f = m.findFile(new FilePath(path));
    if (f == null) throw new UnresolvedException("No such file: " + query);
    return new OrdTarget(base, (BObject)f);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModuleFileScheme.class);
}
