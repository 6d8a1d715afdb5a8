/*
 * Holds nine string settings, in three groups of three keyed File1, File2 and File3, on top of
 * whatever BJciLibraryGraphicInfo already carries, and can dump them to standard output. Each
 * value lives in a Niagara property slot declared by the annotations and backed by the matching
 * static Property field, so reads and writes go through getString and setString on the component
 * rather than through plain Java fields. printString calls the parent's printString before writing
 * its own values, so the output lists the inherited data first and these nine values after it.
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
(
  {
    // Every entry here is a String with an empty default, so a freshly created instance reports ""
    // from each getter until a setter runs, rather than null. The entries come in sets of three
    // per file index, the plain name followed by its Cond1 and Cond2 companions, and that same
    // order is the order printString writes them out.
    @NiagaraProperty(name = "File1SubDeviceGraphic",
                     type = "String",
                     defaultValue = ""),
    @NiagaraProperty(name = "File1SubDeviceGraphicCond1",
                     type = "String",
                     defaultValue = ""),
    @NiagaraProperty(name = "File1SubDeviceGraphicCond2",
                     type = "String",
                     defaultValue = ""),
    @NiagaraProperty(name = "File2SubDeviceGraphic",
                     type = "String",
                     defaultValue = ""),
    @NiagaraProperty(name = "File2SubDeviceGraphicCond1",
                     type = "String",
                     defaultValue = ""),
    @NiagaraProperty(name = "File2SubDeviceGraphicCond2",
                     type = "String",
                     defaultValue = ""),
    @NiagaraProperty(name = "File3SubDeviceGraphic",
                     type = "String",
                     defaultValue = ""),
    @NiagaraProperty(name = "File3SubDeviceGraphicCond1",
                     type = "String",
                     defaultValue = ""),
    @NiagaraProperty(name = "File3SubDeviceGraphicCond2",
                     type = "String",
                     defaultValue = "")
  }
)
public class BJciLibraryWT4000GraphicInfo
  extends BJciLibraryGraphicInfo

{
// +------------------------------------------------------------------------
// | Property "File1SubDeviceGraphic"
// +------------------------------------------------------------------------
 
  /**
   * Slot for the <code>File1SubDeviceGraphic</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#getFile1SubDeviceGraphic
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#setFile1SubDeviceGraphic
   */
  public static final Property File1SubDeviceGraphic = newProperty(0, "", null);
 
  /**
   * Get the <code>File1SubDeviceGraphic</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#File1SubDeviceGraphic
   */
  public String getFile1SubDeviceGraphic() { return getString(File1SubDeviceGraphic); }
 
  /**
   * Set the <code>File1SubDeviceGraphic</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#File1SubDeviceGraphic
   */
  public void setFile1SubDeviceGraphic(String v) { setString(File1SubDeviceGraphic, v, null); }
 
// +------------------------------------------------------------------------
// | Property "File1SubDeviceGraphicCond1"
// +------------------------------------------------------------------------
 
  /**
   * Slot for the <code>File1SubDeviceGraphicCond1</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#getFile1SubDeviceGraphicCond1
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#setFile1SubDeviceGraphicCond1
   */
  public static final Property File1SubDeviceGraphicCond1 = newProperty(0, "", null);
 
  /**
   * Get the <code>File1SubDeviceGraphicCond1</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#File1SubDeviceGraphicCond1
   */
  public String getFile1SubDeviceGraphicCond1() { return getString(File1SubDeviceGraphicCond1); }
 
  /**
   * Set the <code>File1SubDeviceGraphicCond1</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#File1SubDeviceGraphicCond1
   */
  public void setFile1SubDeviceGraphicCond1(String v) { setString(File1SubDeviceGraphicCond1, v, null); }
 
// +------------------------------------------------------------------------
// | Property "File1SubDeviceGraphicCond2"
// +------------------------------------------------------------------------
 
  /**
   * Slot for the <code>File1SubDeviceGraphicCond2</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#getFile1SubDeviceGraphicCond2
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#setFile1SubDeviceGraphicCond2
   */
  public static final Property File1SubDeviceGraphicCond2 = newProperty(0, "", null);
 
  /**
   * Get the <code>File1SubDeviceGraphicCond2</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#File1SubDeviceGraphicCond2
   */
  public String getFile1SubDeviceGraphicCond2() { return getString(File1SubDeviceGraphicCond2); }
 
  /**
   * Set the <code>File1SubDeviceGraphicCond2</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#File1SubDeviceGraphicCond2
   */
  public void setFile1SubDeviceGraphicCond2(String v) { setString(File1SubDeviceGraphicCond2, v, null); }
 
// +------------------------------------------------------------------------
// | Property "File2SubDeviceGraphic"
// +------------------------------------------------------------------------
 
  /**
   * Slot for the <code>File2SubDeviceGraphic</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#getFile2SubDeviceGraphic
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#setFile2SubDeviceGraphic
   */
  public static final Property File2SubDeviceGraphic = newProperty(0, "", null);
 
  /**
   * Get the <code>File2SubDeviceGraphic</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#File2SubDeviceGraphic
   */
  public String getFile2SubDeviceGraphic() { return getString(File2SubDeviceGraphic); }
 
  /**
   * Set the <code>File2SubDeviceGraphic</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#File2SubDeviceGraphic
   */
  public void setFile2SubDeviceGraphic(String v) { setString(File2SubDeviceGraphic, v, null); }
 
// +------------------------------------------------------------------------
// | Property "File2SubDeviceGraphicCond1"
// +------------------------------------------------------------------------
 
  /**
   * Slot for the <code>File2SubDeviceGraphicCond1</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#getFile2SubDeviceGraphicCond1
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#setFile2SubDeviceGraphicCond1
   */
  public static final Property File2SubDeviceGraphicCond1 = newProperty(0, "", null);
 
  /**
   * Get the <code>File2SubDeviceGraphicCond1</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#File2SubDeviceGraphicCond1
   */
  public String getFile2SubDeviceGraphicCond1() { return getString(File2SubDeviceGraphicCond1); }
 
  /**
   * Set the <code>File2SubDeviceGraphicCond1</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#File2SubDeviceGraphicCond1
   */
  public void setFile2SubDeviceGraphicCond1(String v) { setString(File2SubDeviceGraphicCond1, v, null); }
 
// +------------------------------------------------------------------------
// | Property "File2SubDeviceGraphicCond2"
// +------------------------------------------------------------------------
 
  /**
   * Slot for the <code>File2SubDeviceGraphicCond2</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#getFile2SubDeviceGraphicCond2
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#setFile2SubDeviceGraphicCond2
   */
  public static final Property File2SubDeviceGraphicCond2 = newProperty(0, "", null);
 
  /**
   * Get the <code>File2SubDeviceGraphicCond2</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#File2SubDeviceGraphicCond2
   */
  public String getFile2SubDeviceGraphicCond2() { return getString(File2SubDeviceGraphicCond2); }
 
  /**
   * Set the <code>File2SubDeviceGraphicCond2</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#File2SubDeviceGraphicCond2
   */
  public void setFile2SubDeviceGraphicCond2(String v) { setString(File2SubDeviceGraphicCond2, v, null); }
 
// +------------------------------------------------------------------------
// | Property "File3SubDeviceGraphic"
// +------------------------------------------------------------------------
 
  /**
   * Slot for the <code>File3SubDeviceGraphic</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#getFile3SubDeviceGraphic
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#setFile3SubDeviceGraphic
   */
  public static final Property File3SubDeviceGraphic = newProperty(0, "", null);
 
  /**
   * Get the <code>File3SubDeviceGraphic</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#File3SubDeviceGraphic
   */
  public String getFile3SubDeviceGraphic() { return getString(File3SubDeviceGraphic); }
 
  /**
   * Set the <code>File3SubDeviceGraphic</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#File3SubDeviceGraphic
   */
  public void setFile3SubDeviceGraphic(String v) { setString(File3SubDeviceGraphic, v, null); }
 
// +------------------------------------------------------------------------
// | Property "File3SubDeviceGraphicCond1"
// +------------------------------------------------------------------------
 
  /**
   * Slot for the <code>File3SubDeviceGraphicCond1</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#getFile3SubDeviceGraphicCond1
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#setFile3SubDeviceGraphicCond1
   */
  public static final Property File3SubDeviceGraphicCond1 = newProperty(0, "", null);
 
  /**
   * Get the <code>File3SubDeviceGraphicCond1</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#File3SubDeviceGraphicCond1
   */
  public String getFile3SubDeviceGraphicCond1() { return getString(File3SubDeviceGraphicCond1); }
 
  /**
   * Set the <code>File3SubDeviceGraphicCond1</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#File3SubDeviceGraphicCond1
   */
  public void setFile3SubDeviceGraphicCond1(String v) { setString(File3SubDeviceGraphicCond1, v, null); }
 
// +------------------------------------------------------------------------
// | Property "File3SubDeviceGraphicCond2"
// +------------------------------------------------------------------------
 
  /**
   * Slot for the <code>File3SubDeviceGraphicCond2</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#getFile3SubDeviceGraphicCond2
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#setFile3SubDeviceGraphicCond2
   */
  public static final Property File3SubDeviceGraphicCond2 = newProperty(0, "", null);
 
  /**
   * Get the <code>File3SubDeviceGraphicCond2</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#File3SubDeviceGraphicCond2
   */
  public String getFile3SubDeviceGraphicCond2() { return getString(File3SubDeviceGraphicCond2); }
 
  /**
   * Set the <code>File3SubDeviceGraphicCond2</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLibraryWT4000GraphicInfo#File3SubDeviceGraphicCond2
   */
  public void setFile3SubDeviceGraphicCond2(String v) { setString(File3SubDeviceGraphicCond2, v, null); }
 
// +------------------------------------------------------------------------
// | Type
// +------------------------------------------------------------------------
 
  public Type getType() { return TYPE; }
  // Loaded once when the class initialises and handed back by getType, so every instance of this
  // class reports the same shared Type object.
  public static final Type TYPE = Sys.loadType(BJciLibraryWT4000GraphicInfo.class);
 
  /**
   * Prints the base info followed by the sub device graphic properties
   */
  public void printString(){
    // Called first so the inherited output comes before the nine values below; dropping it would
    // leave the base fields out of the dump while these lines stay unchanged.
    super.printString();
   // Each value goes on its own line with no label, so the fields can only be told apart by
   // position: the first line after the base block is File1SubDeviceGraphic and the ninth is
   // File3SubDeviceGraphicCond2.
   System.out.println(getFile1SubDeviceGraphic());
// An unset slot still prints, as an empty line, because its default is the empty string; for
// example, setting only File1SubDeviceGraphic to "a.png" yields the base block, then "a.png", then
// eight blank lines, so there are nine lines after the base block whatever is set, as long as no
// value holds a line break.
System.out.println(getFile1SubDeviceGraphicCond1());
// Group one ends here, so the three File1 values always appear next to each other in the output.
System.out.println(getFile1SubDeviceGraphicCond2());
// The second group starts on the fourth line after the base block, in the same plain, Cond1, Cond2
// order as the first group and the annotation list.
System.out.println(getFile2SubDeviceGraphic());
System.out.println(getFile2SubDeviceGraphicCond1());
System.out.println(getFile2SubDeviceGraphicCond2());
// The third and last group fills lines seven to nine of this method's own output.
System.out.println(getFile3SubDeviceGraphic());
System.out.println(getFile3SubDeviceGraphicCond1());
// Output goes straight to System.out with no logger, so where it ends up depends on where the
// hosting process sends its standard output.
System.out.println(getFile3SubDeviceGraphicCond2());
  }
}
