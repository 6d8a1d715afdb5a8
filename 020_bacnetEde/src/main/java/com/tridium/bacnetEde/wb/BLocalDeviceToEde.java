package com.tridium.bacnetEde.wb;

import com.tridium.bacnet.stack.server.BBacnetExportFolder;
import com.tridium.bacnet.stack.server.BBacnetExportTable;
import com.tridium.bacnetEde.util.EDEUtil;
import com.tridium.file.exporters.BITableToCsv;

import java.io.PrintWriter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.alarm.ext.BOffnormalAlgorithm;
import javax.baja.alarm.ext.offnormal.BOutOfRangeAlgorithm;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetEngineeringUnits;
import javax.baja.bacnet.export.BBacnetNotificationClassDescriptor;
import javax.baja.bacnet.export.BIBacnetCovSource;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.bacnet.export.BLocalBacnetDevice;
import javax.baja.bacnet.export.BacnetWritableDescriptor;
import javax.baja.control.BControlPoint;
import javax.baja.control.BPointExtension;
import javax.baja.file.BExporter;
import javax.baja.file.ExportOp;
import javax.baja.file.types.text.BCsvFile;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.registry.TypeInfo;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.NoSuchSlotException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * Exporter that exports Niagara BACnet data to the
 * Engineering Definition Exchange format.
 *
 */
@NiagaraType(
        agent = @AgentOn(types = "bacnet:BacnetExportTable")
)
@NiagaraProperties({
        @NiagaraProperty(name = "projectName", type = "String", defaultValue = ""),
        @NiagaraProperty(name = "versionOfReferenceFile", type = "String", defaultValue = ""),
        @NiagaraProperty(name = "timestampOfLastChange", type = "BAbsTime", defaultValue = "BAbsTime.now()", flags = Flags.READONLY),
        @NiagaraProperty(name = "authorOfDocument", type = "String", defaultValue = ""),
        @NiagaraProperty(name = "versionOfLayout", type = "String", defaultValue = "BLocalDeviceToEde.VERSION_OF_LAYOUT_DEFAULT"),
        @NiagaraProperty(name = "limitedResources", type = "String", defaultValue = ""),
        @NiagaraProperty(name = "fileDelimiter", type = "String", defaultValue = ",")
})
@SuppressWarnings("squid:S1192") // Ignore duplicate string literals
public class BLocalDeviceToEde
        extends BExporter
{
    @Generated
    public static final Property projectName = newProperty(0, "", null);

    @Generated
    public String getProjectName() { return getString(projectName); }

    @Generated
    public void setProjectName(String v) { setString(projectName, v, null); }

    @Generated
    public static final Property versionOfReferenceFile = newProperty(0, "", null);

    @Generated
    public String getVersionOfReferenceFile() { return getString(versionOfReferenceFile); }

    @Generated
    public void setVersionOfReferenceFile(String v) { setString(versionOfReferenceFile, v, null); }

    @Generated
    public static final Property timestampOfLastChange = newProperty(Flags.READONLY, BAbsTime.now(), null);

    @Generated
    public BAbsTime getTimestampOfLastChange() { return (BAbsTime)get(timestampOfLastChange); }

    @Generated
    public void setTimestampOfLastChange(BAbsTime v) { set(timestampOfLastChange, v, null); }

    @Generated
    public static final Property authorOfDocument = newProperty(0, "", null);

    @Generated
    public String getAuthorOfDocument() { return getString(authorOfDocument); }

    @Generated
    public void setAuthorOfDocument(String v) { setString(authorOfDocument, v, null); }

    @Generated
    public static final Property versionOfLayout = newProperty(0, BLocalDeviceToEde.VERSION_OF_LAYOUT_DEFAULT, null);

    @Generated
    public String getVersionOfLayout() { return getString(versionOfLayout); }

    @Generated
    public void setVersionOfLayout(String v) { setString(versionOfLayout, v, null); }

    @Generated
    public static final Property limitedResources = newProperty(0, "", null);

    @Generated
    public String getLimitedResources() { return getString(limitedResources); }

    @Generated
    public void setLimitedResources(String v) { setString(limitedResources, v, null); }

    @Generated
    public static final Property fileDelimiter = newProperty(0, ",", null);

    @Generated
    public String getFileDelimiter() { return getString(fileDelimiter); }

    @Generated
    public void setFileDelimiter(String v) { setString(fileDelimiter, v, null); }

    @Override
    @Generated
    public Type getType() { return TYPE; }

    @Generated
    public static final Type TYPE = Sys.loadType(BLocalDeviceToEde.class);

    public BIcon getIcon() { return icon; }

    private static final BIcon icon = BIcon.make("module://bacnetEDE/res/EDE.png");
    private static final String VERSION_OF_LAYOUT_DEFAULT = "2.1";

    @Override public String getFileExtension() { return "csv"; }

    public TypeInfo getFileType()
    {
        return BCsvFile.TYPE.getTypeInfo();
    }

    public void export(ExportOp op) throws Exception
    {
        BBacnetExportTable table = (BBacnetExportTable)op.get();
        // Disable Lease Check.
        table.lease(Integer.MAX_VALUE);
        delim = getFileDelimiter();
        tableToCsv.setDelimiter(delim);
        notificationClassTable.clear();
        alarmClassTable.clear();
        try (PrintWriter out = new PrintWriter(op.getOutputStream()))
        {
            writeHeader(out);
            BLocalBacnetDevice device =
                    (BLocalBacnetDevice)table.getParent();
            writeDevice(device, out);
            writeObjects(table, out);
        }
    }

    private void writeHeader(PrintWriter out)
    {
        writeHeaderRow(HEADER_ROW_PROJ_NAME, getProjectName(), out);
        writeHeaderRow(HEADER_ROW_VERSION, getVersionOfReferenceFile(), out);
        writeHeaderRow(HEADER_ROW_TIMESTAMP, BAbsTime.now().toString(null), out);
        writeHeaderRow(HEADER_ROW_AUTHOR, getAuthorOfDocument(), out);
        writeHeaderRow(HEADER_ROW_LAYOUT, getVersionOfLayout(), out);
        writeHeaderRow(HEADER_ROW_RESOURCES, getLimitedResources(), out);

        out.print(HEADER_ROW_COLS);
        out.println();

        out.flush();
    }

    private void writeHeaderRow(String name, String val, PrintWriter out)
    {
        tableToCsv.printValue(name, out);
        out.print(delim);
        tableToCsv.printValue(val, out);
        out.print(delim);

        // Pad the remaining columns of the row with delimiters
        final StringBuilder tail = new StringBuilder();
        for (int i = 2; i < TOTAL_COLS - 1; i++)
        {
            tail.append(delim);
        }
        out.print(tail);
        out.println();
    }

    private void writeDevice(BLocalBacnetDevice device, PrintWriter out)
    {
        // device objectType and name and name and description.
        final int objectType = 8;
        deviceInstanceNumber = device.getObjectId().getInstanceNumber();
        final int objInstanceNumber = deviceInstanceNumber;
        final String keyName = device.getDisplayName(null);
        final String objectName = device.getName();
        final String description = device.getDescription();

        tableToCsv.printValue(keyName, out);
        out.print(delim);              // key name or full display name of device
        out.print( objInstanceNumber + delim);      // device.objectid instance number

        tableToCsv.printValue(objectName, out);
        out.print(delim);

        out.print(objectType + delim);
        out.print(objInstanceNumber + delim);
        tableToCsv.printValue(description, out);
        out.print(delim);              //device's description
        // default value,min,max,settable,supportscov,hi limit,low limit
        out.print(delim + delim + delim);
        out.print('N' + delim + 'N' + delim);

        //state text ref, unit code, vendor specific address, notification class
        out.print(delim + delim);
        out.print(delim); out.print(delim); out.print(delim);
        out.println();

        out.flush();
    }

    private void writeObjects(BComponent exportTable, PrintWriter out)
    {
        final BIBacnetExportObject[] children = exportTable.getChildren(BIBacnetExportObject.class);

        for (BIBacnetExportObject child : children)
        {
            if (child instanceof BBacnetNotificationClassDescriptor)
            {
                final BBacnetNotificationClassDescriptor nc = (BBacnetNotificationClassDescriptor)child;
                notificationClassTable.put(nc.getAlarmClass().getName(), nc.getObjectId().getInstanceNumber());
            }
        }

        for (BIBacnetExportObject descriptor : children)
        {
            if (!descriptor.getType().is(BComponent.TYPE))
            {
                EDEUtil.logThrowableIfFine(logger, Level.WARNING, "Found BacnetExportObject type that is not a BComponent: " + descriptor, null);
            }
            else if (descriptor.getType().is(BBacnetExportFolder.TYPE))
            {
                writeObjects((BComponent)descriptor, out);
            }
            else
            {
                final BBacnetObjectIdentifier objectId = descriptor.getObjectId();

                //Display name of descriptor used for key name
                String keyName = ((BComplex)descriptor).getDisplayName(null);
                tableToCsv.printValue(keyName, out);
                out.print(delim);

                out.print(deviceInstanceNumber + delim);    // device obj.-instance

                final String objectName = descriptor.getObjectName();
                tableToCsv.printValue(objectName, out);
                out.print(delim);

                final int objectType = objectId.getObjectType();
                out.print(objectType + delim);  // object-type - Todo - get this from the enums.

                final int instanceNumber = objectId.getInstanceNumber();
                out.print(instanceNumber + delim);

                // Description slot of descriptor used for description
                String desc = "";
                try
                {
                    BValue bValue = ((BComplex)descriptor).get("description");
                    desc = bValue.toString();
                }
                catch (NoSuchSlotException ex)
                {
                    // Ignore.
                }

                tableToCsv.printValue(desc, out);
                out.print(delim);

                // once we get here we need to resolve the ord to an exportObject, this inclused the values we need. default,min,max,hi,low etc.
                BOrd objectOrd = descriptor.getObjectOrd();

                BObject exportObj = null;
                try
                {
                    exportObj = objectOrd.get(exportTable);
                }
                catch (Exception e)
                {
                    EDEUtil.logThrowableIfFine(logger, Level.WARNING, "Could not resolve objectOrd \"" + objectOrd + "\" for descriptor \"" + descriptor + '"', e);
                }

                if (exportObj != null && exportObj.getType().is(BControlPoint.TYPE))
                {
                    exportControlPoint((BControlPoint) exportObj, descriptor, out);
                    out.println();
                    out.flush();
                } else {
                    for (int i = 6; i < 16; i++) {
                        out.print(delim);
                    }
                    out.println();
                    out.flush();
                }
            }
        }
    }

    private void exportControlPoint(BControlPoint point, BIBacnetExportObject descriptor, PrintWriter out)
    {
        try
        {
            if (descriptor instanceof BacnetWritableDescriptor)
            {
                final BValue fallback = point.get("fallback");
                if (fallback instanceof BStatusValue)
                {
                    final BValue fallbackValue = ((BStatusValue)fallback).getValueValue(); // todo- is this the correct method to use?
                    tableToCsv.printValue(fallbackValue.toString(), out);
                }
            }
        }
        catch (Exception ignore)
        {

        }
        out.print(delim);  // default value

        // min and max present value, settable, supportsCOV

        final BFacets pointFacets = point.getFacets();
        final String minPresentValue = getFacetsValue(pointFacets, BFacets.MIN);
        final String maxPresentValue = getFacetsValue(pointFacets, BFacets.MAX);
        tableToCsv.printValue(minPresentValue, out);
        out.print(delim);
        tableToCsv.printValue(maxPresentValue, out);
        out.print(delim);

        if (descriptor instanceof BacnetWritableDescriptor)
        {
            out.print('Y');
        } else {
            out.print('N');
        }

        out.print(delim);

        //supports COV
        if (descriptor instanceof BIBacnetCovSource)
        {
            out.print('Y');
        } else {
            out.print('N');
        }

        out.print(delim);

        // hi and low limits
        String limits = getLimits(point);
        out.print(limits);

        // unit code
        out.print(delim);
        final String unitCode = getUnitCode(pointFacets);
        out.print(unitCode);

        // vendor specific address
        out.print(delim);
        out.print(delim);

        // notification class
        final String alarmClass = alarmClassTable.get(point);
        if (alarmClass != null) // == null if alarm attachment is missing
        {
            final Integer notificationClass = notificationClassTable.get(alarmClass);
            if (notificationClass != null)
            {
                out.print(notificationClass);
            }
        }
    }

    private static String getFacetsValue(BFacets facets, String facetKey)
    {
        String value = "";
        final BObject facetVal = facets.getFacet(facetKey);
        if (facetVal != null)
        {
            value = facetVal.toString();
        }
        return value;
    }

    private static String getUnitCode(BFacets facets)
    {
        String value = "";
        if (facets != null)
        {
            final BUnit units = (BUnit)facets.getFacet(BFacets.UNITS);
            final BBacnetEngineeringUnits engineeringUnits = BBacnetEngineeringUnits.make(units);
            if (!BBacnetEngineeringUnits.noUnits.equals(engineeringUnits))
            {
                value = String.valueOf(engineeringUnits.getOrdinal());
            }
        }
        return value;
    }

    /**
     * Gets point's offnormal limits and records its alarm class.
     *
     * @param point the point to search for offnormal limits.
     * @return a string of delimited limits, or delimited empty strings if no offnormal algorithms are found.
     */
    private String getLimits(BControlPoint point)
    {
        final StringBuilder limits = new StringBuilder();
        final BPointExtension[] extensions = point.getExtensions();
        for (BPointExtension ext : extensions)
        {
            if (ext.getType().is(BAlarmSourceExt.TYPE))
            {
                final BAlarmSourceExt alarmExt = (BAlarmSourceExt)ext;
                alarmClassTable.put(point, alarmExt.getAlarmClass());
                final BOffnormalAlgorithm offNorm = alarmExt.getOffnormalAlgorithm();
                if (offNorm.getType().is(BOutOfRangeAlgorithm.TYPE))
                {
                    final BOutOfRangeAlgorithm algorithm = (BOutOfRangeAlgorithm)offNorm;

                    algorithm.lease();
                    final double highLimit = algorithm.getHighLimit();
                    final double lowLimit = algorithm.getLowLimit();

                    limits.append(highLimit).append(delim);
                    limits.append(lowLimit).append(delim);
                    break; // We found our algorithm
                }
            }
        }
        if (limits.length() == 0)
        {
            // Always output a delim per column.
            limits.append(delim).append(delim);
        }
        return limits.toString();
    }

    private static final Logger logger = Logger.getLogger("bacnet.ede.export");

    private static final String HEADER_ROW_PROJ_NAME = "PROJECT_NAME";
    private static final String HEADER_ROW_VERSION = "VERSION_OF_REFERENCEFILE";
    private static final String HEADER_ROW_TIMESTAMP = "TIMESTAMP_OF_LAST_CHANGE";
    private static final String HEADER_ROW_AUTHOR = "AUTHOR_OF_LAST_CHANGE";
    private static final String HEADER_ROW_LAYOUT = "VERSION_OF_LAYOUT";
    private static final String HEADER_ROW_RESOURCES = "LIMITED_RESOURCES";

    private static final String HEADER_ROW_COLS = "#keyname,device obj.-instance,object-name,object-type,"
            + "object-instance,description,present-value-default,min-present-value,max-present-value,settable,"
            + "supports COV,hi-limit,low-limit,state-text-reference,unit-code,vendor-specific-address,notification-class";

    // Keeps track of the device saved by writeDevice.  This is needed by writeObjects.
    private int deviceInstanceNumber = -1;
    private String delim;
    private final BITableToCsv tableToCsv = new BITableToCsv();
    private static final int TOTAL_COLS = 17;

    /**
     * Track alarm class to notification class instance, and point to alarm class relationships.
     */
    private static final Map<String, Integer> notificationClassTable = new ConcurrentHashMap<>();
    private static final Map<BControlPoint, String> alarmClassTable = new ConcurrentHashMap<>();
}
