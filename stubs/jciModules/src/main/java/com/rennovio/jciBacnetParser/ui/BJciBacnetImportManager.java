// Stand-in for the absent jciBacnetParser module: the BACnet import manager. It imports a PCT
// application file (CAF: objects with their BACoid, 75, and name, 2390) into a BACnet device, one
// proxy point a BACnet input, output, value or multistate object; the stand-in reads no other format.
package com.rennovio.jciBacnetParser.ui;

import java.io.File;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.point.BBacnetBooleanProxyExt;
import javax.baja.bacnet.point.BBacnetEnumProxyExt;
import javax.baja.bacnet.point.BBacnetNumericProxyExt;
import javax.baja.bacnet.point.BBacnetProxyExt;
import javax.baja.control.BControlPoint;
import javax.baja.naming.SlotPath;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.folder.BFolderManager;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

import com.rennovio.jciFxDriver.BJciDeviceMixIn;

public class BJciBacnetImportManager
  extends BFolderManager
{
  /** The network of the devices imported. */
  public BBacnetNetwork BacNetNetwork;

  /**
   * Imports the mix-in's resource file into a device that has no points yet; the number of points
   * made (the mix-in's parse status says why none were).
   */
  public int importBacNetDevice(BBacnetDevice dev, BJciDeviceMixIn mi) throws Exception
  {
    if (dev.getPoints().getPoints().length > 0 || !mi.checkIfParseOk()) return 0;
    if (!mi.getIfn().toLowerCase().endsWith(".caf"))
    {
      mi.setParseStatus("Not a CAF file: " + mi.getIfn());
      return 0;
    }
    int made = 0;
    for (XElem obj : XParser.make(new File(mi.getIfn())).parse().elems("object"))
    {
      XElem oid = null, name = null;
      for (XElem p : obj.elems())
      {
        if ("75".equals(p.get("id", null)) && p.elem("data") != null) oid = p.elem("data").elem("BACoid");
        if ("2390".equals(p.get("id", null)) && p.elem("data") != null) name = p.elem("data").elem("string");
      }
      if (oid == null || name == null || oid.text() == null || name.text() == null) continue;
      int type = Integer.parseInt(oid.get("id").trim());
      String kind = type <= 2 ? "Numeric" : type <= 5 ? "Boolean" : type == 13 || type == 14 || type == 19 ? "Enum" : null;
      if (kind == null) continue;
      boolean input = type == 0 || type == 3 || type == 13;
      BControlPoint pt = (BControlPoint)Sys.getType("control:" + kind + (input ? "Point" : "Writable")).getInstance();
      BBacnetProxyExt ext = kind.equals("Numeric") ? new BBacnetNumericProxyExt() : kind.equals("Boolean") ? new BBacnetBooleanProxyExt() : new BBacnetEnumProxyExt();
      ext.setObjectId(BBacnetObjectIdentifier.make(type, Integer.parseInt(oid.text().string().trim())));
      pt.setProxyExt(ext);
      dev.getPoints().add(SlotPath.escape(name.text().string().trim()) + "?", pt);
      made++;
    }
    mi.setParseStatus(made + " points imported from " + new File(mi.getIfn()).getName());
    return made;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciBacnetImportManager.class);
}
