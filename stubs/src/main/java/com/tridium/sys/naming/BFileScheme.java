// Stand-in for the host framework: the "file:" ord scheme: a file path of the local file space
// (javax.baja.file.BFileSystem: "^path" is in the station's home folder); "file:" alone is the
// file space itself.
package com.tridium.sys.naming;

import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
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
    OrdTarget own = resolveInBaseStation(base, query);
    if (own != null) return own;
    String body = query.getBody().trim();
    if (body.isEmpty()) return new OrdTarget(base, BFileSystem.INSTANCE);
    FilePath path = new FilePath(body);
    BIFile f = BFileSystem.INSTANCE.findFile(path);
    if (f == null) throw new UnresolvedException("No such file: " + BFileSystem.INSTANCE.pathToLocalFile(path));
    return new OrdTarget(base, (BObject)f);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFileScheme.class);
}
