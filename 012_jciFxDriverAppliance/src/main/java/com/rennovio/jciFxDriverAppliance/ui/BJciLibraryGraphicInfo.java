package com.rennovio.jciFxDriverAppliance.ui;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A struct that holds the library details for one graphic: a descriptor, a description and a type,
 * plus three numbered file groups. Every file group has the same shape: a file name, two condition
 * tests, an export flag, and two associated graphics. Each associated graphic has two conditions
 * and a file name. The three groups are written out by hand rather than stored as a list, so
 * adding a fourth file means adding all ten properties, their getters and setters, and the
 * matching lines in printString. Every slot is created with flags 0, so none is hidden, read-only
 * or transient.
 */
@NiagaraType
@NiagaraProperties({
  // Every String slot here defaults to the empty string, except graphicType, and every flag
  // defaults to false. Callers that need to know whether a field was filled in must therefore test
  // for an empty string, not for null. The only non-empty default is graphicType, which starts as
  // WB.
  @NiagaraProperty(
    name = "graphicFileDescriptor",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "graphicDescription",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "graphicType",
    type = "String",
    defaultValue = "WB"
  ),
  
  @NiagaraProperty(
    name = "file1Name",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "file1condition1Test",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "file1condition2Test",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "file1exportTag",
    type = "boolean",
    defaultValue = "false"
  ),
  
  @NiagaraProperty(
    name = "file1AssoGraphic1Cond1",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "file1AssoGraphic1Cond2",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "file1AssoGraphic1FileName",
    type = "String",
    defaultValue = ""
  ),
  
  @NiagaraProperty(
    name = "file1AssoGraphic2Cond1",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "file1AssoGraphic2Cond2",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "file1AssoGraphic2FileName",
    type = "String",
    defaultValue = ""
  ),
  
  @NiagaraProperty(
    name = "file2Name",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "file2condition1Test",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "file2condition2Test",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "file2exportTag",
    type = "boolean",
    defaultValue = "false"
  ),
  
  @NiagaraProperty(
    name = "file2AssoGraphic1Cond1",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "file2AssoGraphic1Cond2",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "file2AssoGraphic1FileName",
    type = "String",
    defaultValue = ""
  ),
  
  @NiagaraProperty(
    name = "file2AssoGraphic2Cond1",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "file2AssoGraphic2Cond2",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "file2AssoGraphic2FileName",
    type = "String",
    defaultValue = ""
  ),
  
    @NiagaraProperty(
    name = "file3Name",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "file3condition1Test",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "file3condition2Test",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "file3exportTag",
    type = "boolean",
    defaultValue = "false"
  ),
  
  @NiagaraProperty(
    name = "file3AssoGraphic1Cond1",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "file3AssoGraphic1Cond2",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "file3AssoGraphic1FileName",
    type = "String",
    defaultValue = ""
  ),
  
  @NiagaraProperty(
    name = "file3AssoGraphic2Cond1",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "file3AssoGraphic2Cond2",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "file3AssoGraphic2FileName",
    type = "String",
    defaultValue = ""
  )
})
public class BJciLibraryGraphicInfo
  extends BStruct
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /**
   * Slot for the {@code graphicFileDescriptor} property.
   * @see #getGraphicFileDescriptor
   * @see #setGraphicFileDescriptor
   */
  public static final Property graphicFileDescriptor = newProperty(0, "", null);
  
  /**
   * Get the {@code graphicFileDescriptor} property.
   * @see #graphicFileDescriptor
   */
  public String getGraphicFileDescriptor() { return getString(graphicFileDescriptor); }
  
  /**
   * Set the {@code graphicFileDescriptor} property.
   * @see #graphicFileDescriptor
   */
  public void setGraphicFileDescriptor(String v) { setString(graphicFileDescriptor, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code graphicDescription} property.
   * @see #getGraphicDescription
   * @see #setGraphicDescription
   */
  public static final Property graphicDescription = newProperty(0, "", null);
  
  /**
   * Get the {@code graphicDescription} property.
   * @see #graphicDescription
   */
  public String getGraphicDescription() { return getString(graphicDescription); }
  
  /**
   * Set the {@code graphicDescription} property.
   * @see #graphicDescription
   */
  public void setGraphicDescription(String v) { setString(graphicDescription, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code graphicType} property.
   * @see #getGraphicType
   * @see #setGraphicType
   */
  public static final Property graphicType = newProperty(0, "WB", null);
  
  /**
   * Get the {@code graphicType} property.
   * @see #graphicType
   */
  public String getGraphicType() { return getString(graphicType); }
  
  /**
   * Set the {@code graphicType} property.
   * @see #graphicType
   */
  public void setGraphicType(String v) { setString(graphicType, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code file1Name} property.
   * @see #getFile1Name
   * @see #setFile1Name
   */
  public static final Property file1Name = newProperty(0, "", null);
  
  /**
   * Get the {@code file1Name} property.
   * @see #file1Name
   */
  public String getFile1Name() { return getString(file1Name); }
  
  /**
   * Set the {@code file1Name} property.
   * @see #file1Name
   */
  public void setFile1Name(String v) { setString(file1Name, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code file1condition1Test} property.
   * @see #getFile1condition1Test
   * @see #setFile1condition1Test
   */
  public static final Property file1condition1Test = newProperty(0, "", null);
  
  /**
   * Get the {@code file1condition1Test} property.
   * @see #file1condition1Test
   */
  public String getFile1condition1Test() { return getString(file1condition1Test); }
  
  /**
   * Set the {@code file1condition1Test} property.
   * @see #file1condition1Test
   */
  public void setFile1condition1Test(String v) { setString(file1condition1Test, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code file1condition2Test} property.
   * @see #getFile1condition2Test
   * @see #setFile1condition2Test
   */
  public static final Property file1condition2Test = newProperty(0, "", null);
  
  /**
   * Get the {@code file1condition2Test} property.
   * @see #file1condition2Test
   */
  public String getFile1condition2Test() { return getString(file1condition2Test); }
  
  /**
   * Set the {@code file1condition2Test} property.
   * @see #file1condition2Test
   */
  public void setFile1condition2Test(String v) { setString(file1condition2Test, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code file1exportTag} property.
   * @see #getFile1exportTag
   * @see #setFile1exportTag
   */
  public static final Property file1exportTag = newProperty(0, false, null);
  
  /**
   * Get the {@code file1exportTag} property.
   * @see #file1exportTag
   */
  public boolean getFile1exportTag() { return getBoolean(file1exportTag); }
  
  /**
   * Set the {@code file1exportTag} property.
   * @see #file1exportTag
   */
  public void setFile1exportTag(boolean v) { setBoolean(file1exportTag, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code file1AssoGraphic1Cond1} property.
   * @see #getFile1AssoGraphic1Cond1
   * @see #setFile1AssoGraphic1Cond1
   */
  public static final Property file1AssoGraphic1Cond1 = newProperty(0, "", null);
  
  /**
   * Get the {@code file1AssoGraphic1Cond1} property.
   * @see #file1AssoGraphic1Cond1
   */
  public String getFile1AssoGraphic1Cond1() { return getString(file1AssoGraphic1Cond1); }
  
  /**
   * Set the {@code file1AssoGraphic1Cond1} property.
   * @see #file1AssoGraphic1Cond1
   */
  public void setFile1AssoGraphic1Cond1(String v) { setString(file1AssoGraphic1Cond1, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code file1AssoGraphic1Cond2} property.
   * @see #getFile1AssoGraphic1Cond2
   * @see #setFile1AssoGraphic1Cond2
   */
  public static final Property file1AssoGraphic1Cond2 = newProperty(0, "", null);
  
  /**
   * Get the {@code file1AssoGraphic1Cond2} property.
   * @see #file1AssoGraphic1Cond2
   */
  public String getFile1AssoGraphic1Cond2() { return getString(file1AssoGraphic1Cond2); }
  
  /**
   * Set the {@code file1AssoGraphic1Cond2} property.
   * @see #file1AssoGraphic1Cond2
   */
  public void setFile1AssoGraphic1Cond2(String v) { setString(file1AssoGraphic1Cond2, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code file1AssoGraphic1FileName} property.
   * @see #getFile1AssoGraphic1FileName
   * @see #setFile1AssoGraphic1FileName
   */
  public static final Property file1AssoGraphic1FileName = newProperty(0, "", null);
  
  /**
   * Get the {@code file1AssoGraphic1FileName} property.
   * @see #file1AssoGraphic1FileName
   */
  public String getFile1AssoGraphic1FileName() { return getString(file1AssoGraphic1FileName); }
  
  /**
   * Set the {@code file1AssoGraphic1FileName} property.
   * @see #file1AssoGraphic1FileName
   */
  public void setFile1AssoGraphic1FileName(String v) { setString(file1AssoGraphic1FileName, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code file1AssoGraphic2Cond1} property.
   * @see #getFile1AssoGraphic2Cond1
   * @see #setFile1AssoGraphic2Cond1
   */
  public static final Property file1AssoGraphic2Cond1 = newProperty(0, "", null);
  
  /**
   * Get the {@code file1AssoGraphic2Cond1} property.
   * @see #file1AssoGraphic2Cond1
   */
  public String getFile1AssoGraphic2Cond1() { return getString(file1AssoGraphic2Cond1); }
  
  /**
   * Set the {@code file1AssoGraphic2Cond1} property.
   * @see #file1AssoGraphic2Cond1
   */
  public void setFile1AssoGraphic2Cond1(String v) { setString(file1AssoGraphic2Cond1, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code file1AssoGraphic2Cond2} property.
   * @see #getFile1AssoGraphic2Cond2
   * @see #setFile1AssoGraphic2Cond2
   */
  public static final Property file1AssoGraphic2Cond2 = newProperty(0, "", null);
  
  /**
   * Get the {@code file1AssoGraphic2Cond2} property.
   * @see #file1AssoGraphic2Cond2
   */
  public String getFile1AssoGraphic2Cond2() { return getString(file1AssoGraphic2Cond2); }
  
  /**
   * Set the {@code file1AssoGraphic2Cond2} property.
   * @see #file1AssoGraphic2Cond2
   */
  public void setFile1AssoGraphic2Cond2(String v) { setString(file1AssoGraphic2Cond2, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code file1AssoGraphic2FileName} property.
   * @see #getFile1AssoGraphic2FileName
   * @see #setFile1AssoGraphic2FileName
   */
  public static final Property file1AssoGraphic2FileName = newProperty(0, "", null);
  
  /**
   * Get the {@code file1AssoGraphic2FileName} property.
   * @see #file1AssoGraphic2FileName
   */
  public String getFile1AssoGraphic2FileName() { return getString(file1AssoGraphic2FileName); }
  
  /**
   * Set the {@code file1AssoGraphic2FileName} property.
   * @see #file1AssoGraphic2FileName
   */
  public void setFile1AssoGraphic2FileName(String v) { setString(file1AssoGraphic2FileName, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code file2Name} property.
   * @see #getFile2Name
   * @see #setFile2Name
   */
  public static final Property file2Name = newProperty(0, "", null);
  
  /**
   * Get the {@code file2Name} property.
   * @see #file2Name
   */
  public String getFile2Name() { return getString(file2Name); }
  
  /**
   * Set the {@code file2Name} property.
   * @see #file2Name
   */
  public void setFile2Name(String v) { setString(file2Name, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code file2condition1Test} property.
   * @see #getFile2condition1Test
   * @see #setFile2condition1Test
   */
  public static final Property file2condition1Test = newProperty(0, "", null);
  
  /**
   * Get the {@code file2condition1Test} property.
   * @see #file2condition1Test
   */
  public String getFile2condition1Test() { return getString(file2condition1Test); }
  
  /**
   * Set the {@code file2condition1Test} property.
   * @see #file2condition1Test
   */
  public void setFile2condition1Test(String v) { setString(file2condition1Test, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code file2condition2Test} property.
   * @see #getFile2condition2Test
   * @see #setFile2condition2Test
   */
  public static final Property file2condition2Test = newProperty(0, "", null);
  
  /**
   * Get the {@code file2condition2Test} property.
   * @see #file2condition2Test
   */
  public String getFile2condition2Test() { return getString(file2condition2Test); }
  
  /**
   * Set the {@code file2condition2Test} property.
   * @see #file2condition2Test
   */
  public void setFile2condition2Test(String v) { setString(file2condition2Test, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code file2exportTag} property.
   * @see #getFile2exportTag
   * @see #setFile2exportTag
   */
  public static final Property file2exportTag = newProperty(0, false, null);
  
  /**
   * Get the {@code file2exportTag} property.
   * @see #file2exportTag
   */
  public boolean getFile2exportTag() { return getBoolean(file2exportTag); }
  
  /**
   * Set the {@code file2exportTag} property.
   * @see #file2exportTag
   */
  public void setFile2exportTag(boolean v) { setBoolean(file2exportTag, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code file2AssoGraphic1Cond1} property.
   * @see #getFile2AssoGraphic1Cond1
   * @see #setFile2AssoGraphic1Cond1
   */
  public static final Property file2AssoGraphic1Cond1 = newProperty(0, "", null);
  
  /**
   * Get the {@code file2AssoGraphic1Cond1} property.
   * @see #file2AssoGraphic1Cond1
   */
  public String getFile2AssoGraphic1Cond1() { return getString(file2AssoGraphic1Cond1); }
  
  /**
   * Set the {@code file2AssoGraphic1Cond1} property.
   * @see #file2AssoGraphic1Cond1
   */
  public void setFile2AssoGraphic1Cond1(String v) { setString(file2AssoGraphic1Cond1, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code file2AssoGraphic1Cond2} property.
   * @see #getFile2AssoGraphic1Cond2
   * @see #setFile2AssoGraphic1Cond2
   */
  public static final Property file2AssoGraphic1Cond2 = newProperty(0, "", null);
  
  /**
   * Get the {@code file2AssoGraphic1Cond2} property.
   * @see #file2AssoGraphic1Cond2
   */
  public String getFile2AssoGraphic1Cond2() { return getString(file2AssoGraphic1Cond2); }
  
  /**
   * Set the {@code file2AssoGraphic1Cond2} property.
   * @see #file2AssoGraphic1Cond2
   */
  public void setFile2AssoGraphic1Cond2(String v) { setString(file2AssoGraphic1Cond2, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code file2AssoGraphic1FileName} property.
   * @see #getFile2AssoGraphic1FileName
   * @see #setFile2AssoGraphic1FileName
   */
  public static final Property file2AssoGraphic1FileName = newProperty(0, "", null);
  
  /**
   * Get the {@code file2AssoGraphic1FileName} property.
   * @see #file2AssoGraphic1FileName
   */
  public String getFile2AssoGraphic1FileName() { return getString(file2AssoGraphic1FileName); }
  
  /**
   * Set the {@code file2AssoGraphic1FileName} property.
   * @see #file2AssoGraphic1FileName
   */
  public void setFile2AssoGraphic1FileName(String v) { setString(file2AssoGraphic1FileName, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code file2AssoGraphic2Cond1} property.
   * @see #getFile2AssoGraphic2Cond1
   * @see #setFile2AssoGraphic2Cond1
   */
  public static final Property file2AssoGraphic2Cond1 = newProperty(0, "", null);
  
  /**
   * Get the {@code file2AssoGraphic2Cond1} property.
   * @see #file2AssoGraphic2Cond1
   */
  public String getFile2AssoGraphic2Cond1() { return getString(file2AssoGraphic2Cond1); }
  
  /**
   * Set the {@code file2AssoGraphic2Cond1} property.
   * @see #file2AssoGraphic2Cond1
   */
  public void setFile2AssoGraphic2Cond1(String v) { setString(file2AssoGraphic2Cond1, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code file2AssoGraphic2Cond2} property.
   * @see #getFile2AssoGraphic2Cond2
   * @see #setFile2AssoGraphic2Cond2
   */
  public static final Property file2AssoGraphic2Cond2 = newProperty(0, "", null);
  
  /**
   * Get the {@code file2AssoGraphic2Cond2} property.
   * @see #file2AssoGraphic2Cond2
   */
  public String getFile2AssoGraphic2Cond2() { return getString(file2AssoGraphic2Cond2); }
  
  /**
   * Set the {@code file2AssoGraphic2Cond2} property.
   * @see #file2AssoGraphic2Cond2
   */
  public void setFile2AssoGraphic2Cond2(String v) { setString(file2AssoGraphic2Cond2, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code file2AssoGraphic2FileName} property.
   * @see #getFile2AssoGraphic2FileName
   * @see #setFile2AssoGraphic2FileName
   */
  public static final Property file2AssoGraphic2FileName = newProperty(0, "", null);
  
  /**
   * Get the {@code file2AssoGraphic2FileName} property.
   * @see #file2AssoGraphic2FileName
   */
  public String getFile2AssoGraphic2FileName() { return getString(file2AssoGraphic2FileName); }
  
  /**
   * Set the {@code file2AssoGraphic2FileName} property.
   * @see #file2AssoGraphic2FileName
   */
  public void setFile2AssoGraphic2FileName(String v) { setString(file2AssoGraphic2FileName, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code file3Name} property.
   * @see #getFile3Name
   * @see #setFile3Name
   */
  public static final Property file3Name = newProperty(0, "", null);
  
  /**
   * Get the {@code file3Name} property.
   * @see #file3Name
   */
  public String getFile3Name() { return getString(file3Name); }
  
  /**
   * Set the {@code file3Name} property.
   * @see #file3Name
   */
  public void setFile3Name(String v) { setString(file3Name, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code file3condition1Test} property.
   * @see #getFile3condition1Test
   * @see #setFile3condition1Test
   */
  public static final Property file3condition1Test = newProperty(0, "", null);
  
  /**
   * Get the {@code file3condition1Test} property.
   * @see #file3condition1Test
   */
  public String getFile3condition1Test() { return getString(file3condition1Test); }
  
  /**
   * Set the {@code file3condition1Test} property.
   * @see #file3condition1Test
   */
  public void setFile3condition1Test(String v) { setString(file3condition1Test, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code file3condition2Test} property.
   * @see #getFile3condition2Test
   * @see #setFile3condition2Test
   */
  public static final Property file3condition2Test = newProperty(0, "", null);
  
  /**
   * Get the {@code file3condition2Test} property.
   * @see #file3condition2Test
   */
  public String getFile3condition2Test() { return getString(file3condition2Test); }
  
  /**
   * Set the {@code file3condition2Test} property.
   * @see #file3condition2Test
   */
  public void setFile3condition2Test(String v) { setString(file3condition2Test, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code file3exportTag} property.
   * @see #getFile3exportTag
   * @see #setFile3exportTag
   */
  public static final Property file3exportTag = newProperty(0, false, null);
  
  /**
   * Get the {@code file3exportTag} property.
   * @see #file3exportTag
   */
  public boolean getFile3exportTag() { return getBoolean(file3exportTag); }
  
  /**
   * Set the {@code file3exportTag} property.
   * @see #file3exportTag
   */
  public void setFile3exportTag(boolean v) { setBoolean(file3exportTag, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code file3AssoGraphic1Cond1} property.
   * @see #getFile3AssoGraphic1Cond1
   * @see #setFile3AssoGraphic1Cond1
   */
  public static final Property file3AssoGraphic1Cond1 = newProperty(0, "", null);
  
  /**
   * Get the {@code file3AssoGraphic1Cond1} property.
   * @see #file3AssoGraphic1Cond1
   */
  public String getFile3AssoGraphic1Cond1() { return getString(file3AssoGraphic1Cond1); }
  
  /**
   * Set the {@code file3AssoGraphic1Cond1} property.
   * @see #file3AssoGraphic1Cond1
   */
  public void setFile3AssoGraphic1Cond1(String v) { setString(file3AssoGraphic1Cond1, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code file3AssoGraphic1Cond2} property.
   * @see #getFile3AssoGraphic1Cond2
   * @see #setFile3AssoGraphic1Cond2
   */
  public static final Property file3AssoGraphic1Cond2 = newProperty(0, "", null);
  
  /**
   * Get the {@code file3AssoGraphic1Cond2} property.
   * @see #file3AssoGraphic1Cond2
   */
  public String getFile3AssoGraphic1Cond2() { return getString(file3AssoGraphic1Cond2); }
  
  /**
   * Set the {@code file3AssoGraphic1Cond2} property.
   * @see #file3AssoGraphic1Cond2
   */
  public void setFile3AssoGraphic1Cond2(String v) { setString(file3AssoGraphic1Cond2, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code file3AssoGraphic1FileName} property.
   * @see #getFile3AssoGraphic1FileName
   * @see #setFile3AssoGraphic1FileName
   */
  public static final Property file3AssoGraphic1FileName = newProperty(0, "", null);
  
  /**
   * Get the {@code file3AssoGraphic1FileName} property.
   * @see #file3AssoGraphic1FileName
   */
  public String getFile3AssoGraphic1FileName() { return getString(file3AssoGraphic1FileName); }
  
  /**
   * Set the {@code file3AssoGraphic1FileName} property.
   * @see #file3AssoGraphic1FileName
   */
  public void setFile3AssoGraphic1FileName(String v) { setString(file3AssoGraphic1FileName, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code file3AssoGraphic2Cond1} property.
   * @see #getFile3AssoGraphic2Cond1
   * @see #setFile3AssoGraphic2Cond1
   */
  public static final Property file3AssoGraphic2Cond1 = newProperty(0, "", null);
  
  /**
   * Get the {@code file3AssoGraphic2Cond1} property.
   * @see #file3AssoGraphic2Cond1
   */
  public String getFile3AssoGraphic2Cond1() { return getString(file3AssoGraphic2Cond1); }
  
  /**
   * Set the {@code file3AssoGraphic2Cond1} property.
   * @see #file3AssoGraphic2Cond1
   */
  public void setFile3AssoGraphic2Cond1(String v) { setString(file3AssoGraphic2Cond1, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code file3AssoGraphic2Cond2} property.
   * @see #getFile3AssoGraphic2Cond2
   * @see #setFile3AssoGraphic2Cond2
   */
  public static final Property file3AssoGraphic2Cond2 = newProperty(0, "", null);
  
  /**
   * Get the {@code file3AssoGraphic2Cond2} property.
   * @see #file3AssoGraphic2Cond2
   */
  public String getFile3AssoGraphic2Cond2() { return getString(file3AssoGraphic2Cond2); }
  
  /**
   * Set the {@code file3AssoGraphic2Cond2} property.
   * @see #file3AssoGraphic2Cond2
   */
  public void setFile3AssoGraphic2Cond2(String v) { setString(file3AssoGraphic2Cond2, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code file3AssoGraphic2FileName} property.
   * @see #getFile3AssoGraphic2FileName
   * @see #setFile3AssoGraphic2FileName
   */
  public static final Property file3AssoGraphic2FileName = newProperty(0, "", null);
  
  /**
   * Get the {@code file3AssoGraphic2FileName} property.
   * @see #file3AssoGraphic2FileName
   */
  public String getFile3AssoGraphic2FileName() { return getString(file3AssoGraphic2FileName); }
  
  /**
   * Set the {@code file3AssoGraphic2FileName} property.
   * @see #file3AssoGraphic2FileName
   */
  public void setFile3AssoGraphic2FileName(String v) { setString(file3AssoGraphic2FileName, v, null); }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

//-------------------------------------------------------------------------

// Custom methods
public void printString()
{
	// Writes every property to standard output, one value per line. Three header values come
	// first, then ten lines for each of the three file groups, so a full dump is 3 + 3 × 10 = 33
	// lines. Empty strings still print as blank lines, so every value keeps its position and the
	// output can be read by counting lines. This depends on the statement order staying fixed.
	System.out.println(this.getGraphicFileDescriptor());
	System.out.println(this.getGraphicDescription());
	System.out.println(this.getGraphicType());
	
	// Within a group, the print order differs from the declaration order. The two condition tests
	// and the export flag come before the file name, and each associated graphic prints its file
	// name before its two conditions. Anything that reads this output by position relies on this
	// order, not on the order of the property list. The export flag prints as true or false.
	System.out.println(this.getFile1condition1Test());
	System.out.println(this.getFile1condition2Test());
	System.out.println(this.getFile1exportTag());
	System.out.println(this.getFile1Name());
	System.out.println(this.getFile1AssoGraphic1FileName());
	System.out.println(this.getFile1AssoGraphic1Cond1());
	System.out.println(this.getFile1AssoGraphic1Cond2());
	System.out.println(this.getFile1AssoGraphic2FileName());
	System.out.println(this.getFile1AssoGraphic2Cond1());
	System.out.println(this.getFile1AssoGraphic2Cond2());
	
	
	// The second file group uses the same ten-line layout as the first, so its values fill lines
	// 14 to 23 of the dump.
	System.out.println(this.getFile2condition1Test());
	System.out.println(this.getFile2condition2Test());
	System.out.println(this.getFile2exportTag());
	System.out.println(this.getFile2Name());
	System.out.println(this.getFile2AssoGraphic1FileName());
	System.out.println(this.getFile2AssoGraphic1Cond1());
	System.out.println(this.getFile2AssoGraphic1Cond2());
	System.out.println(this.getFile2AssoGraphic2FileName());
	System.out.println(this.getFile2AssoGraphic2Cond1());
	System.out.println(this.getFile2AssoGraphic2Cond2());
	
	
	// The third file group uses the same layout again and fills lines 24 to 33, the last lines of
	// the dump.
	System.out.println(this.getFile3condition1Test());
	System.out.println(this.getFile3condition2Test());
	System.out.println(this.getFile3exportTag());
	System.out.println(this.getFile3Name());
	System.out.println(this.getFile3AssoGraphic1FileName());
	System.out.println(this.getFile3AssoGraphic1Cond1());
	System.out.println(this.getFile3AssoGraphic1Cond2());
	System.out.println(this.getFile3AssoGraphic2FileName());
	System.out.println(this.getFile3AssoGraphic2Cond1());
	System.out.println(this.getFile3AssoGraphic2Cond2());
}
  // ---------------------------------------------------------------
  // Type
  // ---------------------------------------------------------------
  
  @Override
  public Type getType() { return TYPE; }
  // The type is loaded once, when the class is initialised, and getType returns that shared
  // instance. Sys.loadType resolves the class through the module's type registration, so renaming
  // or moving this class must be matched wherever that registration is kept.
  public static final Type TYPE = Sys.loadType(BJciLibraryGraphicInfo.class);
  
  
  
}
