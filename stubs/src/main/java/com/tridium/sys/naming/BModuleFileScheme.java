// Stand-in for the host framework: the "module:" ord scheme; module://name/path is the file at
// path beside the module's module-include.xml.
package com.tridium.sys.naming;

import java.io.File;
import java.net.URL;

import javax.baja.file.BFileSystem;
import javax.baja.file.BIFileStore;
import javax.baja.file.BLocalFileStore;
import javax.baja.naming.BOrdScheme;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.UnresolvedException;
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
    URL root = ModuleIncludes.moduleBase(module);
    if (root == null) throw new UnresolvedException("Unknown module: " + module);
    try
    {
      URL url = new URL(root, path);
      BIFileStore store = url.getProtocol().equals("file") ? new BLocalFileStore(new File(url.toURI())) : new BModuleFileStore(url);
      if (!store.exists()) throw new UnresolvedException("No such file: " + query);
      return new OrdTarget(base, (BObject)BFileSystem.INSTANCE.makeFile(store));
    }
    catch (java.net.MalformedURLException | java.net.URISyntaxException e)
    {
      throw new UnresolvedException(query + ": " + e, e);
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModuleFileScheme.class);
}
