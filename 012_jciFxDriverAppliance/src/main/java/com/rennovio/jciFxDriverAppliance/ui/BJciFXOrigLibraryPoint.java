/*
 * Library point for the original FX format, adding string slots to the base library point: three
 * condition name and test pairs, plus alternate SI and US unit strings. Every slot defaults to
 * empty, has no flags, and is read and written through its own Property constant with a getter and
 * setter. Its condition1Test and condition2Test are separate slots from the same-named ones in
 * BJciFXFECLibraryPoint, because both classes extend BJciLibraryPoint directly. The constructors
 * only forward to the parent.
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
    name = "condition1Name",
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
    name = "condition2Name",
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
    name = "condition3Name",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty
  (
    name = "condition3Test",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty
  (
    name = "alternateSIUnits",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty
  (
    name = "alternateUSUnits",
    type = "String",
    defaultValue = ""
  )
})
public class BJciFXOrigLibraryPoint extends BJciLibraryPoint
{
  // Each condition is a name paired with a test string; this pattern repeats for conditions 1 to 3
  // below.
  public static final Property condition1Name = newProperty(0, "", null);

  public String getCondition1Name() { return getString(condition1Name); }

  public void setCondition1Name(String name) { setString(condition1Name, name, null); }

  // This constant is distinct from the same-named one in BJciFXFECLibraryPoint, so a value set on
  // one type is not visible on the other.
  public static final Property condition1Test = newProperty(0, "", null);

  public String getCondition1Test() { return getString(condition1Test); }

  public void setCondition1Test(String test) { setString(condition1Test, test, null); }

  public static final Property condition2Name = newProperty(0, "", null);

  public String getCondition2Name() { return getString(condition2Name); }

  public void setCondition2Name(String name) { setString(condition2Name, name, null); }

  public static final Property condition2Test = newProperty(0, "", null);

  public String getCondition2Test() { return getString(condition2Test); }

  public void setCondition2Test(String test) { setString(condition2Test, test, null); }

  public static final Property condition3Name = newProperty(0, "", null);

  public String getCondition3Name() { return getString(condition3Name); }

  public void setCondition3Name(String name) { setString(condition3Name, name, null); }

  public static final Property condition3Test = newProperty(0, "", null);

  public String getCondition3Test() { return getString(condition3Test); }

  public void setCondition3Test(String test) { setString(condition3Test, test, null); }

  // The alternate unit strings are stored verbatim; nothing in this class checks or converts them.
  public static final Property alternateSIUnits = newProperty(0, "", null);

  public String getAlternateSIUnits() { return getString(alternateSIUnits); }

  public void setAlternateSIUnits(String units) { setString(alternateSIUnits, units, null); }

  public static final Property alternateUSUnits = newProperty(0, "", null);

  public String getAlternateUSUnits() { return getString(alternateUSUnits); }

  // Setters pass a null context, the same as every other setter in this class.
  public void setAlternateUSUnits(String units) { setString(alternateUSUnits, units, null); }
  
  // Forwards the name, second name, description and importable flag unchanged to BJciLibraryPoint.
  public BJciFXOrigLibraryPoint(String pName, String sName, String desc, boolean importable) 
  {
	  super(pName, sName, desc, importable);
  }  
  
  // No-argument form that leaves every slot at its empty default.
  public BJciFXOrigLibraryPoint()
  {
	  super();
  }
  
  // getType returns the TYPE registered for this class, so instances report this class rather than
  // the base library point.
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciFXOrigLibraryPoint.class);
}
