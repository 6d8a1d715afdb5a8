package com.norderio.analytics.report;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties(
{
@NiagaraProperty(
name = "repName",
type = "String",
defaultValue = "Report",
facets = {@Facet(name = "BFacets.ALLOW_NULL", value = "false")}
),
@NiagaraProperty(
        name = "description",
        type = "String",
        defaultValue = ""
),
@NiagaraProperty(
    name = "reportType",
    type = "BReportType",
    defaultValue = "BReportType.spectrum"
),
@NiagaraProperty(
        name = "location",
        type = "BDynamicEnum",
        defaultValue = "BDynamicEnum.make(0, BEnumRange.make(new String[]{\"defaultFolder\"}))"
),
        @NiagaraProperty(
                name = "filePath",
                type = "BOrd",
                defaultValue = "BOrd.NULL",
                flags = 5
        )


})


public class BAnalyticReportParam extends BComponent {


    /*+ ------------------------------------------------------------
      |  BEGIN COMPONENT AUTO TEMPLATE - DO NOT EDIT LINES WITHIN   
      +------------------------------------------------------------ */

////////////////////////////////////////////////////////////////
// Property "repName"
////////////////////////////////////////////////////////////////

/*- Slot for the {@code repName} property. -*/
@Generated
public static final Property repName = newProperty(0, "Report", BFacets.make("allowNull",false));

@Generated
public String getRepName() { return getString(repName); }

@Generated
public void setRepName(String v) { setString(repName, v, null); }


    ////////////////////////////////////////////////////////////////
// Property "description"
////////////////////////////////////////////////////////////////

    /*- Slot for the {@code description} property. -*/
    @Generated
    public static final Property description = newProperty(0, "", null);

    @Generated
    public String getDescription() { return getString(description); }

    @Generated
    public void setDescription(String v) { setString(description, v, null); }

    ////////////////////////////////////////////////////////////////
// Property "reportType"
////////////////////////////////////////////////////////////////

    /*- Slot for the {@code reportType} property. -*/
    @Generated
    public static final Property reportType = newProperty(0, BReportType.spectrum, null);

    @Generated
    public BReportType getReportType() { return (BReportType)get(reportType); }

    @Generated
    public void setReportType(BReportType v) { set(reportType, v, null); }

////////////////////////////////////////////////////////////////
// Property "location"
////////////////////////////////////////////////////////////////

    /*- Slot for the {@code location} property. -*/
    @Generated
    public static final Property location = newProperty(0, BDynamicEnum.make(0, BEnumRange.make(new String[]{"defaultFolder"})), null);

    @Generated
    public BDynamicEnum getLocation() { return (BDynamicEnum)get(location); }

    @Generated
    public void setLocation(BDynamicEnum v) { set(location, v, null); }


////////////////////////////////////////////////////////////////
// Property "filePath"
////////////////////////////////////////////////////////////////

    /*- Slot for the {@code filePath} property. -*/
    @Generated
    public static final Property filePath = newProperty(5, BOrd.NULL, null);

    @Generated
    public BOrd getFilePath() { return (BOrd)get(filePath); }

    @Generated
    public void setFilePath(BOrd v) { set(filePath, v, null); }
    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////

    @Override
    @Generated
    public Type getType() { return TYPE; }
    @Generated
    public static final Type TYPE = Sys.loadType(BAnalyticReportParam.class);


    /*+------------------------------------------------------------ 
     | END COMPONENT AUTO TEMPLATE - DO NOT EDIT LINES ABOVE
      +------------------------------------------------------------*/

}
