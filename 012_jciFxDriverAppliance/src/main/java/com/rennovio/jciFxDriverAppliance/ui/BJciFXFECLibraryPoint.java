/*
 * FEC-style library point adding five slots to the base library point: a BACnet object id string,
 * two condition test strings, an export flag and a BACnet property name. Each slot is a plain
 * property with no flags, and each has a getter and a setter that read and write it by its
 * Property constant. The string slots default to empty and the export flag defaults to false. The
 * constructors only forward to BJciLibraryPoint.
 */
package com.rennovio.jciFxDriverAppliance.ui;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties
({
    @NiagaraProperty
    (
      name = "CAFBacoid",
      type = "String",
      defaultValue = ""
    ),
    @NiagaraProperty
    (
      name = "condition1Test",
      type = "String",
      defaultValue = ""
    ),
    @NiagaraProperty
    (
      name = "condition2Test",
      type = "String",
      defaultValue = ""
    ),
    @NiagaraProperty
    (
      name = "exportTag",
      type = "boolean",
      defaultValue = "false"
    ),
    @NiagaraProperty
    (
      name = "bacnetProperty",
      type = "String",
      defaultValue = ""
    )
})
public class BJciFXFECLibraryPoint extends BJciLibraryPoint
{
  // Each Property constant is created with flags 0 and a default that matches its annotation, and
  // its getter and setter both go through this constant.
  public static final Property CAFBacoid = newProperty(0, "", null);

  public String getCAFBacoid() { return getString(CAFBacoid); }

  public void setCAFBacoid(String id) { setString(CAFBacoid, id, null); }

  public static final Property condition1Test = newProperty(0, "", null);

  public String getCondition1Test() { return getString(condition1Test); }

  public void setCondition1Test(String test) { setString(condition1Test, test, null); }

  public static final Property condition2Test = newProperty(0, "", null);

  public String getCondition2Test() { return getString(condition2Test); }

  public void setCondition2Test(String test) { setString(condition2Test, test, null); }

  // Boolean slot, so it is read and written with getBoolean and setBoolean, and it starts false.
  public static final Property exportTag = newProperty(0, false, null);

  public boolean getExportTag() { return getBoolean(exportTag); }

  public void setExportTag(boolean exp) { setBoolean(exportTag, exp, null); }

  public static final Property bacnetProperty = newProperty(0, "", null);

  public String getBacnetProperty() { return getString(bacnetProperty); }

  // Like the other setters, this passes a null context.
  public void setBacnetProperty(String bp) { setString(bacnetProperty, bp, null); }

  // The four-argument form forwards the name, second name, description and importable flag to the
  // parent; the no-argument form exists so the type can be built without values.
  public BJciFXFECLibraryPoint(String pName, String sName, String desc, boolean importable) 
  {
	  super(pName, sName, desc, importable);
  }  
  
  public BJciFXFECLibraryPoint()
  {
	  super();
  }
  
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciFXFECLibraryPoint.class);
}
