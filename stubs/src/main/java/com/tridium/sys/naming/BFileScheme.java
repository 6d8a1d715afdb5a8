// Stand-in for the host framework: the "file:" ord scheme; "^path" is in the station's home folder,
// any other path is a path on this machine.
package com.tridium.sys.naming;

import java.io.File;

import javax.baja.file.BFileSystem;
import javax.baja.file.BLocalFileStore;
import javax.baja.naming.BOrdScheme;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.UnresolvedException;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFileScheme
  extends BOrdScheme
{
  public static final BFileScheme INSTANCE = new BFileScheme();

  private BFileScheme() { super("file"); }

  public OrdTarget resolve(OrdTarget base, OrdQuery query)
  {
    String body = query.getBody().trim();
    File f;
    if (body.startsWith("^"))
    {
      File home = Sys.getStation() == null ? new File(".") : Sys.getStation().getHome();
      f = new File(home, body.substring(1));
    }
    else f = new File(body);
    if (!f.exists()) throw new UnresolvedException("No such file: " + f);
    return new OrdTarget(base, (BObject)BFileSystem.INSTANCE.makeFile(new BLocalFileStore(f)));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFileScheme.class);
}
