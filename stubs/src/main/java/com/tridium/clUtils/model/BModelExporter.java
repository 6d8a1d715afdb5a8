// Stand-in for the absent clUtils module: writes the model of the components under an ord (the
// station when null), with the links its model helpers add.
package com.tridium.clUtils.model;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.baja.io.ValueDocEncoder;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BModelExporter
  extends BComponent
{
  public static final Action exportModel = newAction(0, BOrd.NULL, null);

  public BString exportModel(BOrd root) { return (BString)invoke(exportModel, root, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModelExporter.class);

  public BString doExportModel(BOrd root) throws Exception
  {
    BComponent c = root == null || root.isNull() ? getRootComponent() : root.get(this).asComponent();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try (ValueDocEncoder encoder = new ValueDocEncoder(out))
    {
      encoder.start("model");
      BModelHelper.encodeModel(encoder, c);
      encoder.end("model");
    }
    return BString.make(out.toString(StandardCharsets.UTF_8));
  }
}
