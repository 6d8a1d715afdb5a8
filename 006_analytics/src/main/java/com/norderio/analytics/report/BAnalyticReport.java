package com.norderio.analytics.report;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.FileUtil;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

@NiagaraType
@NiagaraProperties({
        @NiagaraProperty(
                name = "repName",
                type = "String",
                defaultValue = "Report"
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
                name = "filePath",
                type = "BOrd",
                defaultValue = "BOrd.DEFAULT",
                flags = 69
        ),
        @NiagaraProperty(
                name = "location",
                type = "BDynamicEnum",
                defaultValue = "BDynamicEnum.DEFAULT"
        ),
        @NiagaraProperty(
                name = "lastUpdated",
                type = "BAbsTime",
                defaultValue = "BAbsTime.DEFAULT"
        )
})
@NiagaraActions({
        @NiagaraAction(
                name = "getConfig",
                flags = 260,
                returnType = "BString"
        ),
        @NiagaraAction(
                name = "saveConfig",
                flags = 4,
                parameterType = "BString",
                defaultValue = "BString.make(\"{}\")"
        ),
        @NiagaraAction(
                name = "updateReport",
                parameterType = "BAnalyticReportParam",
                defaultValue = "new BAnalyticReportParam()",
                flags = 4
        )
})
public class BAnalyticReport
        extends BComponent {


    ////////////////////////////////////////////////////////////////
    // Property "repName"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code repName} property.
     * @see #getRepName
     * @see #setRepName
     */
    @Generated
    public static final Property repName = newProperty(0, "Report", null);

    @Generated
    public String getRepName() {
        return getString(repName);
    }

    @Generated
    public void setRepName(String v) { setString(repName, v, null);
    }


    ////////////////////////////////////////////////////////////////
    // Property "description"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code description} property.
     * @see #getDescription
     * @see #setDescription
     */
    @Generated
    public static final Property description = newProperty(0, "", null);

    @Generated
    public String getDescription() { return getString(description); }

    @Generated
    public void setDescription(String v) { setString(description, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "reportType"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code reportType} property.
     * @see #getReportType
     * @see #setReportType
     */
    @Generated
    public static final Property reportType = newProperty(0, BReportType.spectrum, null);

    @Generated
    public BReportType getReportType() { return (BReportType)get(reportType); }

    @Generated
    public void setReportType(BReportType v) { set(reportType, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "filePath"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code filePath} property.
     * @see #getFilePath
     * @see #setFilePath
     */
    @Generated
    public static final Property filePath = newProperty(69, BOrd.DEFAULT, null);

    @Generated
    public BOrd getFilePath() { return (BOrd)get(filePath); }

    @Generated
    public void setFilePath(BOrd v) { set(filePath, v, null); }


    ////////////////////////////////////////////////////////////////
    // Property "location"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code location} property.
     * @see #getLocation
     * @see #setLocation
     */

    @Generated
    public static final Property location = newProperty(0, BDynamicEnum.DEFAULT, null);

    @Generated
    public BDynamicEnum getLocation() { return (BDynamicEnum)get(location); }

    @Generated
    public void setLocation(BDynamicEnum v) { set(location, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "lastUpdated"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code lastUpdated} property.
     * @see #getLastUpdated
     * @see #setLastUpdated
     */
    @Generated
    public static final Property lastUpdated = newProperty(0, BAbsTime.DEFAULT, null);

    @Generated
    public BAbsTime getLastUpdated() { return (BAbsTime)get(lastUpdated); }

    @Generated
    public void setLastUpdated(BAbsTime v) { set(lastUpdated, v, null); }


    ////////////////////////////////////////////////////////////////
    // Action "getConfig"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code getConfig} action.
     * @see #getConfig()
     */
    @Generated
    public static final Action getConfig = newAction(260, null);

    @Generated
    public BString getConfig() { return (BString)invoke(getConfig, null, null); }

    ////////////////////////////////////////////////////////////////
    // Action "saveConfig"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code saveConfig} action.
     * @see #saveConfig(BString parameter)
     */
    @Generated
    public static final Action saveConfig = newAction(4, BString.make("{}"), null);

    @Generated
    public void saveConfig(BString parameter) { invoke(saveConfig, parameter, null); }


    ////////////////////////////////////////////////////////////////
    // Action "updateReport"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code updateReport} action.
     * @see #updateReport(BAnalyticReportParam parameter)
     */
    @Generated
    public static final Action updateReport = newAction(4, new BAnalyticReportParam(), null);

    @Generated
    public void updateReport(BAnalyticReportParam parameter) { invoke(updateReport, parameter, null); }


    @Override
    @Generated
    public Type getType()
    {
        return TYPE;
    }

    @Generated
    public static final Type TYPE = Sys.loadType(BAnalyticReport.class);

    public BString doGetConfig() {
        String contents="{}";
        BOrd filePath = getFilePath();
        if(filePath == null || filePath.isNull()) {
            return BString.make(contents);
        }
        BIFile file = (BIFile) filePath.get();
        try {
            contents = FileUtil.readString(new InputStreamReader(file.getInputStream()));
        } catch (IOException e) {
            // unreadable file falls back to the empty config
        }
        return  BString.make(contents);
    }

    public void doUpdateReport(BAnalyticReportParam param) {
        lease();
        setRepName(param.getRepName());
        setDescription(param.getDescription());
        setLastUpdated(BAbsTime.now());

        BFolder parent = (BFolder)getParent();
        parent.rename(getPropertyInParent(), SlotPath.escape(param.getRepName()));
    }


    public void doSaveConfig(BString content)  {
        BIFile file = (BIFile) getFilePath().get();
        OutputStream stream = null;
        try {
            byte[] contentBytes = content.getString().getBytes();
            stream = file.getOutputStream();
            stream.write(contentBytes);
            setLastUpdated(BAbsTime.now());
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public BValue getActionParameterDefault(Action action) {
        if (action.equals(updateReport)) {
            BAnalyticReportParam param = new BAnalyticReportParam();
            param.setLocation(BAnalyticReportFolder.getAvailableFolders());
            return param;
        }
        return super.getActionParameterDefault(action);
    }

}
