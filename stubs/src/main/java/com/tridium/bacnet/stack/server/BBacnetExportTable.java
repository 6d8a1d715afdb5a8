// Stand-in for the host framework: the table of the objects the local BACnet device exports
// (descriptors and export folders, as children).
package com.tridium.bacnet.stack.server;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetExportTable
  extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetExportTable.class);
}
