// Stand-in for the host framework: the name of the px layer a widget is on.
package javax.baja.ui.px;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BLayerTag
  extends BSimple
{
  public static BLayerTag make(String layer) { return new BLayerTag(layer); }

  private BLayerTag(String layer) { this.layer = layer; }

  public String getLayer() { return layer; }

  public String encodeToString() { return layer; }
  public BObject decodeFromString(String s) { return make(s); }
  public boolean equals(Object o) { return o instanceof BLayerTag && ((BLayerTag)o).layer.equals(layer); }
  public int hashCode() { return layer.hashCode(); }

  public static final BLayerTag DEFAULT = make("");
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLayerTag.class);

  private final String layer;
}
