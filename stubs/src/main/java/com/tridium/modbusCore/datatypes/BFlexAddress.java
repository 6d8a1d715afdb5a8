// Stand-in for the host framework: the data address of a Modbus proxy point, kept as written (e.g. "40001").
package com.tridium.modbusCore.datatypes;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BFlexAddress
  extends BSimple
{
  public static BFlexAddress make(String address) { return new BFlexAddress(address.trim()); }

  private BFlexAddress(String address) { this.address = address; }

  public String getAddress() { return address; }

  public String encodeToString() { return address; }

  public BObject decodeFromString(String s) { return make(s); }

  public boolean equals(Object o) { return o instanceof BFlexAddress && ((BFlexAddress)o).address.equals(address); }

  public int hashCode() { return address.hashCode(); }

  private final String address;

  public static final BFlexAddress DEFAULT = make("0");
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFlexAddress.class);
}
