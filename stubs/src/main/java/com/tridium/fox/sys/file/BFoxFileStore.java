// Stand-in for the host framework: the store of a file of a remote station reached over fox. No part
// opens remote files; the class tells such files apart.
package com.tridium.fox.sys.file;

import javax.baja.file.BIFileStore;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BFoxFileStore
  extends BObject
  implements BIFileStore
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxFileStore.class);
}
