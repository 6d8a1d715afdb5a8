package com.tridium.clUtilsBacnet.model;

import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.schedule.BBacnetScheduleExport;
import com.tridium.bacnet.schedule.BBacnetScheduleImportExt;
import com.tridium.clUtils.model.BModelHelper;
import com.tridium.clUtils.util.TagUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.logging.Level;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetDeviceObjectPropertyReference;
import javax.baja.bacnet.datatypes.BBacnetListOf;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetPropertyIdentifier;
import javax.baja.control.BControlPoint;
import javax.baja.io.ValueDocEncoder;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Registered as a ModelHelper for BACnet schedule import extensions and schedule exports.
 * Encodes the schedule object's remote target references as additional model links.
 */
@NiagaraType
public class BBacnetScheduleModelHelper extends BModelHelper {

    // Niagara
    @Generated
    public Type getType() { return TYPE; }
    @Generated
    public static final Type TYPE = Sys.loadType(BBacnetScheduleModelHelper.class);
    //endregion Niagara

    public static final String LINK_TYPE = "remoteBacnetScheduleTarget";

    // Links are of the form: <p linkType="remoteBacnetScheduleTarget" [device="..."] object="..." property="..." [index="..."] />
    public static final String DEVICE = "device";
    public static final String OBJECT = "object";
    public static final String PROPERTY = "property";
    public static final String PROPERTY_ARRAY_INDEX = "index";

    /**
     * Since this ModelHelper is meant to work on arbitrary types, this registration enables it for our BacnetScheduleExport and
     * our BacnetScheduleImportExt.
     * @see BModelHelper#registerSelf()
     */
    @Override
    protected void registerSelf() {
        // Register for all concrete types of schedule import extensions and schedule exports
        TypeInfo[] typeInfos =  Sys.getRegistry().getConcreteTypes(BBacnetScheduleImportExt.TYPE.getTypeInfo());
        for (TypeInfo typeInfo : typeInfos) {
            BModelHelper.registerHelper(typeInfo.getTypeClassName(), this);
        }
        typeInfos =  Sys.getRegistry().getConcreteTypes(BBacnetScheduleExport.TYPE.getTypeInfo());
        for (TypeInfo typeInfo : typeInfos) {
            BModelHelper.registerHelper(typeInfo.getTypeClassName(), this);
        }
    }

    @Override
    public void encodeLinks(ValueDocEncoder encoder, BComponent component) {
        log.finer(() -> String.format("BACnet schedule model helper encoding additional links on %s", component.getSlotPath()));

        BBacnetObjectIdentifier scheduleObjectId = getScheduleObjectId(component);
        BBacnetDevice device = getDevice(component);
        if (scheduleObjectId == null) {
            log.fine("Schedule object not found");
            return;
        }

        if (device == null) {
            log.fine("Device not found");
            return;
        }

        if (!device.isOperational()) {
            log.info(String.format("Device: %s is non-operational, skipping encoding of links", device.getSlotPath().toString()));
            return;
        }
        BBacnetListOf propRefs = getPropertyReferences(device, scheduleObjectId);
        Arrays.stream(propRefs.getChildren(BBacnetDeviceObjectPropertyReference.class)).forEach(
                dopr -> {
                    BControlPoint localProxyPoint = null;
                    // If the "deviceId" field was used, this link is to a point on a remote device, don't try to find a local point,
                    // instead just reference the object actually referenced
                    if (!dopr.isDeviceIdUsed()) {
                        localProxyPoint = device.getPoints().findPoint(dopr.getObjectId(), dopr.getPropertyId(), dopr.getPropertyArrayIndex());
                    }
                    encodeLink(encoder, dopr, localProxyPoint);
                }
        );
    }

    /**
     * Gets the schedule object id from the input object.
     * Only schedule import extensions and schedule exports are supported.
     *
     * @return The schedule object id or null if not found
     */
    private static BBacnetObjectIdentifier getScheduleObjectId(Object target) {
        if (target instanceof BBacnetScheduleImportExt) {
            return ((BBacnetScheduleImportExt) target).getObjectId();
        } else if (target instanceof BBacnetScheduleExport) {
            return ((BBacnetScheduleExport)target).getObjectId();
        }
        return null;
    }

    /**
     * Gets the device associated with this input object.
     *
     * @return The associated device or null if not found
     */
     private static BBacnetDevice getDevice(Object target) {
        if (target instanceof BBacnetScheduleImportExt) {
            return ((BBacnetScheduleImportExt) target).getDevice();
        } else if (target instanceof BBacnetScheduleExport) {
            return ((BBacnetScheduleExport)target).getDevice();
        }
        return null;
    }

    /**
     * Reads the list of object property references (the schedule targets) of the schedule object in the device.
     * @return The BBacnetListOf containing a list of the refs; empty if the device is non-operational or the read fails
     */
    private static BBacnetListOf getPropertyReferences(BBacnetDevice device, BBacnetObjectIdentifier objectId)
    {
        BBacnetListOf propRefs = new BBacnetListOf(BBacnetDeviceObjectPropertyReference.TYPE);
        try {
            if (device.isOperational()) {
                // 54: List_Of_Object_Property_References
                byte[] encodedPropertyRefs = BBacnetNetwork.bacnet().getBacnetComm().readProperty(
                        device.getAddress(),
                        objectId,
                        54);

                propRefs = (BBacnetListOf)AsnUtil.fromAsn(
                        -3,
                        encodedPropertyRefs,
                        propRefs);
            } else {
                log.fine(() -> String.format("Cannot get schedule target references for %s in %s; device is currently non-operational",
                        objectId, device));
            }
        }
        catch (BacnetException bacnetExc)
        {
            log.log(Level.FINE,
                    log.isLoggable(Level.FINER) ? bacnetExc : null,
                    () -> String.format("Cannot get schedule target references for %s in %s: BacnetException %s",
                            objectId, device, bacnetExc));
        }

        return propRefs;
    }

    /**
     * Encodes a single schedule target reference as a link element.
     * @param encoder ValueDocEncoder that the link is added to
     * @param dopRef  A BBacnetDeviceObjectPropertyReference
     * @param localProxyPoint A local proxy point referenced by dopRef, or null
     */
    private static void encodeLink(ValueDocEncoder encoder, BBacnetDeviceObjectPropertyReference dopRef, BControlPoint localProxyPoint)
    {
        try
        {
            encoder.start("p");
            encoder.attr("linkType", LINK_TYPE);
            try
            {
                // Emit the local proxy point CloudId, if it is exported
                if (localProxyPoint != null && TagUtil.hasCloudId(localProxyPoint))
                {
                    TagUtil.getCloudId(localProxyPoint).ifPresent(
                            id -> {
                                try {
                                    encoder.attr("cloudId", String.valueOf(id));
                                } catch (IOException e) {
                                    log.log(Level.FINER,
                                            e,
                                            () -> String.format(
                                                    "Unable to encode cloudId tag for ref %s; local point %s",
                                                    dopRef.toString(),
                                                    localProxyPoint.getSlotPath()));
                                }
                            });
                }

                // Emit the attributes with the device/object/property  references
                // device="..." object="..." property="..." index="..."
                if (dopRef.isDeviceIdUsed()) {
                    encoder.attr(DEVICE, dopRef.getDeviceId().encodeToString());
                }
                encoder.attr(OBJECT, dopRef.getObjectId().encodeToString());
                encoder.attr(PROPERTY, BBacnetPropertyIdentifier.tag(dopRef.getPropertyId()));
                if (dopRef.isPropertyArrayIndexUsed()) {
                    encoder.attr(PROPERTY_ARRAY_INDEX,
                            dopRef.getPropertyArrayIndex());
                }
            }
            finally {

                encoder.end("p");
            }
        }
        catch (IOException e) {
            log.log(Level.FINER,
                    e,
                    () -> String.format("Unable to encode external link for ref %s; local point %s",
                            dopRef.toString(),
                            localProxyPoint));
        }
    }
}
