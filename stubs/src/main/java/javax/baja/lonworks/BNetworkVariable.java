// Stand-in for the host framework: a network variable of a LON device; its fields are LON data
// values (dynamic slots), and a change to them here is handed to the device to be written. Its
// interface (nvProps) and configuration (nvConfigData) are kept as the device describes them.
package javax.baja.lonworks;

import java.io.ByteArrayOutputStream;

import javax.baja.lonworks.datatypes.BNvConfigData;
import javax.baja.lonworks.datatypes.BNvProps;
import javax.baja.lonworks.londata.BLonPrimitive;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNetworkVariable
  extends BComponent
{
  public static final Property nvIndex = newProperty(Flags.READONLY, 0, null);
  public static final Property isInput = newProperty(Flags.READONLY, true, null);
  public static final Property isConfig = newProperty(Flags.READONLY, false, null);
  public static final Property nvProps = newProperty(Flags.READONLY, new BNvProps(), null);
  public static final Property nvConfigData = newProperty(Flags.READONLY, new BNvConfigData(), null);

  public int getNvIndex() { return getInt(nvIndex); }
  public boolean getIsInput() { return getBoolean(isInput); }
  public boolean getIsConfig() { return getBoolean(isConfig); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNetworkVariable.class);

  public BNetworkVariable() {}

  public BNetworkVariable(int index, boolean input, boolean config)
  {
    setInt(nvIndex, index, null);
    setBoolean(isInput, input, null);
    setBoolean(isConfig, config, null);
    ((BNvProps)get(nvProps)).setInt(BNvProps.nvIndex, index, null);
    ((BNvConfigData)get(nvConfigData)).setInt(BNvConfigData.selector, getSelector(), null);
    ((BNvConfigData)get(nvConfigData)).setString(BNvConfigData.direction, input ? "input" : "output", null);
  }

  /** The selector of an unbound network variable: 0x3fff less its index. */
  public int getSelector() { return 0x3fff - getNvIndex(); }

  /** Sets the named field to the value. */
  public void setLonInt(String field, int v, Context cx)
  {
    BLonPrimitive p = (BLonPrimitive)get(field);
    set(field, p.makeData(v), cx);
  }

  /** The fields in slot order, as the device holds the value. */
  public byte[] toNetBytes()
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    for (BLonPrimitive p : getChildren(BLonPrimitive.class)) out.writeBytes(p.toNetBytes());
    return out.toByteArray();
  }

  public void changed(Property p, Context cx)
  {
    if (isRunning() && get(p) instanceof BLonPrimitive && getParent() instanceof BLonDevice)
      ((BLonDevice)getParent()).nvChanged(this);
  }
}
