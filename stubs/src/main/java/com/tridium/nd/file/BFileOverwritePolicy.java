// Stand-in for the host framework: when a file import overwrites a local file: when the contents
// differ (checksum) or when the remote file is newer (lastModified).
package com.tridium.nd.file;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BFileOverwritePolicy
  extends BFrozenEnum
{
  public static final BFileOverwritePolicy checksum = new BFileOverwritePolicy(0);
  public static final BFileOverwritePolicy lastModified = new BFileOverwritePolicy(1);

  private BFileOverwritePolicy(int ordinal) { super(ordinal); }

  public static final BFileOverwritePolicy DEFAULT = checksum;
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFileOverwritePolicy.class);
}
