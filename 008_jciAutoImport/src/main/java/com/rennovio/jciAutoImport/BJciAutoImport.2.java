package com.rennovio.jciAutoImport;

import com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model1;
import com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model1Neql;
import com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model2;
import com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model2Neql;
import com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model3;
import com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model3Neql;
import com.rennovio.jciBACnetColorTEC.utilities.JciBacnetColorTEC3000SelectionSupport;
import com.rennovio.jciBACnetColorTECGraphicsV2.BJciBACnetColorTEC3000GV2Model1;
import com.rennovio.jciBACnetColorTECGraphicsV2.BJciBACnetColorTEC3000GV2Model1Neql;
import com.rennovio.jciBACnetColorTECGraphicsV2.BJciBACnetColorTEC3000GV2Model2;
import com.rennovio.jciBACnetColorTECGraphicsV2.BJciBACnetColorTEC3000GV2Model2Neql;
import com.rennovio.jciBACnetColorTECGraphicsV2.BJciBACnetColorTEC3000GV2Model3;
import com.rennovio.jciBACnetColorTECGraphicsV2.BJciBACnetColorTEC3000GV2Model3Neql;
import com.rennovio.jciBACnetColorTECGraphicsV2.utilities.JciBacnetColorTEC3000SelectionSupportGV2;
import com.rennovio.jciBACnetTEC.BJciBACnetTEC3000Model1;
import com.rennovio.jciBACnetTEC.BJciBACnetTEC3000Model2;
import com.rennovio.jciBACnetTEC.BJciBACnetTEC3000Model3;
import com.rennovio.jciBACnetTEC.utilities.JciBacnetTEC3000SelectionSupport;
import com.rennovio.jciMeters.BJciBacnetDeviceEnergyMeter;
import com.rennovio.jciMeters.BJciBacnetDeviceEnergyMeterNeql;
import com.rennovio.jciMeters.BJciModbusAsyncDeviceEnergyMeter;
import com.rennovio.jciMeters.BJciModbusAsyncDeviceEnergyMeterNeql;
import com.rennovio.jciMeters.BJciModbusTCPDeviceEnergyMeter;
import com.rennovio.jciMeters.BJciModbusTCPDeviceEnergyMeterNeql;
import com.rennovio.jciMeters.utilities.JciMeterSelectionSupport;
import com.rennovio.jciMetersGraphicsV2.BJciBacnetDeviceEnergyMeterGV2;
import com.rennovio.jciMetersGraphicsV2.BJciBacnetDeviceEnergyMeterGV2Neql;
import com.rennovio.jciMetersGraphicsV2.BJciModbusAsyncDeviceEnergyMeterGV2;
import com.rennovio.jciMetersGraphicsV2.BJciModbusAsyncDeviceEnergyMeterGV2Neql;
import com.rennovio.jciMetersGraphicsV2.BJciModbusTCPDeviceEnergyMeterGV2;
import com.rennovio.jciMetersGraphicsV2.BJciModbusTCPDeviceEnergyMeterGV2Neql;
import com.rennovio.jciMetersGraphicsV2.utilities.JciMeterSelectionSupportGV2;
import com.rennovio.jciN2ColorTEC.BJciN2ColorTEC3000Model1;
import com.rennovio.jciN2ColorTEC.BJciN2ColorTEC3000Model1Neql;
import com.rennovio.jciN2ColorTEC.BJciN2ColorTEC3000Model2;
import com.rennovio.jciN2ColorTEC.BJciN2ColorTEC3000Model2Neql;
import com.rennovio.jciN2ColorTEC.BJciN2ColorTEC3000Model3;
import com.rennovio.jciN2ColorTEC.BJciN2ColorTEC3000Model3Neql;
import com.rennovio.jciN2ColorTEC.utilities.JciN2ColorTEC3000SelectionSupport;
import com.rennovio.jciN2TEC.BJciN2TEC3000Model1;
import com.rennovio.jciN2TEC.BJciN2TEC3000Model2;
import com.rennovio.jciN2TEC.BJciN2TEC3000Model3;
import com.rennovio.jciN2TEC.utilities.JciN2TEC3000SelectionSupport;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;

@NiagaraType
@NiagaraProperties({
        @NiagaraProperty(
                name = "enabled",
                type = "boolean",
                defaultValue = "true"),
        @NiagaraProperty(
                name = "status",
                type = "BStatus",
                defaultValue = "BStatus.make(0)",
                flags = Flags.READONLY),
        @NiagaraProperty(
                name = "faultCause",
                type = "String",
                defaultValue = "",
                flags = Flags.READONLY),
        @NiagaraProperty(name = "trace", type = "boolean", defaultValue = "true"),
        @NiagaraProperty(
                name = "workbenchDir",
                type = "String",
                defaultValue = "",
                flags = Flags.READONLY),
        @NiagaraProperty(
                name = "workbenchDirOrd",
                type = "BOrd",
                defaultValue = "BOrd.NULL",
                flags = Flags.READONLY),
        @NiagaraProperty(
                name = "resourceDir",
                type = "String",
                defaultValue = "",
                flags = Flags.READONLY),
        @NiagaraProperty(
                name = "resourceDirOrd",
                type = "BOrd",
                defaultValue = "BOrd.NULL",
                flags = Flags.READONLY),

        @NiagaraProperty(
                name = "libraryDir",
                type = "String",
                defaultValue = "",
                flags = Flags.READONLY),
        @NiagaraProperty(
                name = "libraryDirOrd",
                type = "BOrd",
                defaultValue = "BOrd.NULL",
                flags = Flags.READONLY),
        /**
         * The directory of the space icons in the workbench
         */
        @NiagaraProperty(
                name = "spaceImageDir",
                type = "String",
                defaultValue = "",
                flags = Flags.READONLY),
        @NiagaraProperty(
                name = "spaceImageDirOrd",
                type = "BOrd",
                defaultValue = "BOrd.NULL",
                flags = Flags.READONLY),
        @NiagaraProperty(
                name = "networkImportCount",
                type = "int",
                defaultValue = "0",
                flags = Flags.READONLY),
        @NiagaraProperty(
                name = "deviceImportCount",
                type = "int",
                defaultValue = "0",
                flags = Flags.READONLY),
        @NiagaraProperty(
                name = "scheduleImportCount",
                type = "int",
                defaultValue = "0",
                flags = Flags.READONLY),
        @NiagaraProperty(
                name = "groupImportCount",
                type = "int",
                defaultValue = "0",
                flags = Flags.READONLY),
        @NiagaraProperty(
                name = "TECUnitsOfMeasure",
                type = "String",
                defaultValue = "Imperial",
                flags = Flags.READONLY),
        @NiagaraProperty(
                name = "graphicBindingType",
                type = "String",
                defaultValue = "Name",
                flags = Flags.READONLY),
        @NiagaraProperty(
                name = "graphicsType",
                type = "String",
                defaultValue = "kitPxGraphicsV2",
                flags = Flags.READONLY),
        @NiagaraProperty(
                name = "saveResFiles",
                type = "boolean",
                defaultValue = "true")
})


@NiagaraActions({
        @NiagaraAction(
                name = "runAutoImport"
        ),
        @NiagaraAction(
                name = "runReadImportFile"
        ),
        @NiagaraAction(
                name = "clearImportInfo"
        )
})
public class BJciAutoImport extends BComponent {
    // Cached master templates and presence flags are filled by doDeviceImport. The have*Devices
    // flags must already be set before it runs, or no masters are fetched.
    JciMeterSelectionSupport selectsupport;
    BJciBacnetDeviceEnergyMeter em2000Master;
    BJciModbusAsyncDeviceEnergyMeter em1000Master;
    BJciModbusTCPDeviceEnergyMeter em3000Master;
    BJciBacnetDeviceEnergyMeterNeql em2000NeqlMaster;
    BJciModbusAsyncDeviceEnergyMeterNeql em1000NeqlMaster;
    BJciModbusTCPDeviceEnergyMeterNeql em3000NeqlMaster;
    boolean haveMeterDevices = false;
    boolean haveMeterMasters = false;
    JciMeterSelectionSupportGV2 selectsupportV2;
    BJciBacnetDeviceEnergyMeterGV2 em2000MasterV2;
    BJciModbusAsyncDeviceEnergyMeterGV2 em1000MasterV2;
    BJciModbusTCPDeviceEnergyMeterGV2 em3000MasterV2;
    BJciBacnetDeviceEnergyMeterGV2Neql em2000NeqlMasterV2;
    BJciModbusAsyncDeviceEnergyMeterGV2Neql em1000NeqlMasterV2;
    BJciModbusTCPDeviceEnergyMeterGV2Neql em3000NeqlMasterV2;
    JciBacnetTEC3000SelectionSupport BACnetTECSelectSupport;
    BJciBACnetTEC3000Model1 BacnetModel1Master;
    BJciBACnetTEC3000Model2 BacnetModel2Master;
    BJciBACnetTEC3000Model3 BacnetModel3Master;
    boolean haveBacnetTEC3000Devices = false;
    boolean haveBacnetTEC3000Masters = false;
    JciBacnetColorTEC3000SelectionSupport BACnetColorTECSelectSupport;
    BJciBACnetColorTEC3000Model1 BacnetColorModel1Master;
    BJciBACnetColorTEC3000Model2 BacnetColorModel2Master;
    BJciBACnetColorTEC3000Model3 BacnetColorModel3Master;
    BJciBACnetColorTEC3000Model1Neql BacnetColorModel1NeqlMaster;
    BJciBACnetColorTEC3000Model2Neql BacnetColorModel2NeqlMaster;
    BJciBACnetColorTEC3000Model3Neql BacnetColorModel3NeqlMaster;
    boolean haveBacnetColorTEC3000Devices = false;
    boolean haveBacnetColorTEC3000Masters = false;
    boolean haveBacnetColorTEC3000GV2Masters = false;
    JciBacnetColorTEC3000SelectionSupportGV2 BACnetColorTECSelectSupportGV2;
    BJciBACnetColorTEC3000GV2Model1 BacnetColorModel1GV2Master;
    BJciBACnetColorTEC3000GV2Model2 BacnetColorModel2GV2Master;
    BJciBACnetColorTEC3000GV2Model3 BacnetColorModel3GV2Master;
    BJciBACnetColorTEC3000GV2Model1Neql BacnetColorModel1GV2NeqlMaster;
    BJciBACnetColorTEC3000GV2Model2Neql BacnetColorModel2GV2NeqlMaster;
    BJciBACnetColorTEC3000GV2Model3Neql BacnetColorModel3GV2NeqlMaster;
    JciN2TEC3000SelectionSupport N2TECSelectSupport;
    BJciN2TEC3000Model1 N2Model1Master;
    BJciN2TEC3000Model2 N2Model2Master;
    BJciN2TEC3000Model3 N2Model3Master;
    boolean haveN2TEC3000Devices = false;
    boolean haveN2TEC3000Masters = false;
    JciN2ColorTEC3000SelectionSupport N2ColorTECSelectSupport;
    BJciN2ColorTEC3000Model1 N2ColorModel1Master;
    BJciN2ColorTEC3000Model2 N2ColorModel2Master;
    BJciN2ColorTEC3000Model3 N2ColorModel3Master;
    BJciN2ColorTEC3000Model1Neql N2ColorModel1NeqlMaster;
    BJciN2ColorTEC3000Model2Neql N2ColorModel2NeqlMaster;
    BJciN2ColorTEC3000Model3Neql N2ColorModel3NeqlMaster;
    boolean haveN2ColorTEC3000Devices = false;
    boolean haveN2ColorTEC3000Masters = false;
    private boolean useV2Graphics = true;

    // Creates devices from the BJciAutoDeviceAdd children. It first loads the master templates for
    // each product family that was flagged, then sends each device to the add routine for its
    // network type.
    public void doDeviceImport() {
        try {
            tracemessage("jciAutoImport, doDeviceImport, getting DEVs");

            // Graphics type is matched case-insensitively against "kitPxGraphicsV2"; any other
            // value, including an empty string, turns V2 graphics off for this whole run.
            this.useV2Graphics = getGraphicsType().equalsIgnoreCase("kitPxGraphicsV2");
            int uomTEC3000 = TEC3000uom();
            int bindingtype = graphicBind();
            tracemessage("units of measure for TEC3000 is " + uomTEC3000);
            tracemessage("graphics binding type is " + bindingtype);
            // Only children of type BJciAutoDeviceAdd are imported, in child order.
            Object[] devs = getChildren(BJciAutoDeviceAdd.class);
            // see if we need to get the meter masters
            if (this.haveMeterDevices) {
                // The meter masters are only looked up when meter devices were flagged earlier.
                // Otherwise the master fields keep whatever a previous run left in them.
                this.haveMeterMasters = checkForMeters();
                if (this.haveMeterMasters) {
                    // get em1000master
                    this.em1000Master = (BJciModbusAsyncDeviceEnergyMeter) selectsupport.getMeterMaster(0);
                    // get em2000master
                    this.em2000Master = (BJciBacnetDeviceEnergyMeter) selectsupport.getMeterMaster(1);
                    // get em3000master
                    this.em3000Master = (BJciModbusTCPDeviceEnergyMeter) selectsupport.getMeterMaster(2);

                    // get em1000master for neql meter
                    this.em1000NeqlMaster = (BJciModbusAsyncDeviceEnergyMeterNeql) selectsupport.getMeterMaster(3);
                    // get em2000master for neql meter
                    this.em2000NeqlMaster = (BJciBacnetDeviceEnergyMeterNeql) selectsupport.getMeterMaster(4);
                    // get em3000master for neql meter
                    this.em3000NeqlMaster = (BJciModbusTCPDeviceEnergyMeterNeql) selectsupport.getMeterMaster(5);

                    // now get graphic master EM1000
                    this.em1000MasterV2 = (BJciModbusAsyncDeviceEnergyMeterGV2) selectsupportV2.getMeterMaster(0);
                    // now get graphic master EM2000
                    this.em2000MasterV2 = (BJciBacnetDeviceEnergyMeterGV2) selectsupportV2.getMeterMaster(1);
                    // now get graphic master EM3000
                    this.em3000MasterV2 = (BJciModbusTCPDeviceEnergyMeterGV2) selectsupportV2.getMeterMaster(2);

                    // get graphic master EM1000NEQL
                    this.em1000NeqlMasterV2 = (BJciModbusAsyncDeviceEnergyMeterGV2Neql) selectsupportV2.getMeterMaster(3);
                    // get graphic master EM2000NEQL
                    this.em2000NeqlMasterV2 = (BJciBacnetDeviceEnergyMeterGV2Neql) selectsupportV2.getMeterMaster(4);
                    // get graphic master EM3000NEQL
                    this.em3000NeqlMasterV2 = (BJciModbusTCPDeviceEnergyMeterGV2Neql) selectsupportV2.getMeterMaster(5);

                }
            }
            // get masters for tec3000 on BACnet
            if (this.haveBacnetTEC3000Devices) {
                // The selector passed to checkForSmartEquipment picks the product family: 0 N2, 1
                // BACnet, 2 N2 color, 3 BACnet color, 4 BACnet color V2 graphics.
                this.haveBacnetTEC3000Masters = checkForSmartEquipment(1);
                tracemessage("jciAutoImport, doDeviceImport, have bacnet tec3000 devices have masters is "
                        + haveBacnetTEC3000Masters + " units of measurse is " + uomTEC3000 + " where 0 is imp, 1 is metric");

                if (this.haveBacnetTEC3000Masters) {
                    // The first argument selects model 1, 2 or 3 as index 0, 1 or 2. The master
                    // returned depends on the unit of measure, where 0 is imperial and 1 is
                    // metric.
                    this.BacnetModel1Master = (BJciBACnetTEC3000Model1) this.BACnetTECSelectSupport.getTEC3000Master(0, uomTEC3000);
                    this.BacnetModel2Master = (BJciBACnetTEC3000Model2) this.BACnetTECSelectSupport.getTEC3000Master(1, uomTEC3000);
                    this.BacnetModel3Master = (BJciBACnetTEC3000Model3) this.BACnetTECSelectSupport.getTEC3000Master(2, uomTEC3000);
                }
            }
            // get masters for color tec3000 on BACnet
            if (this.haveBacnetColorTEC3000Devices) {
                this.haveBacnetColorTEC3000Masters = checkForSmartEquipment(3);
                tracemessage("jciAutoImport, doDeviceImport, have bacnet color tec3000 devices have masters is: "
                        + haveBacnetColorTEC3000Masters + ", units of measurse is: " + uomTEC3000 + ", where 0 is imp, 1 is metric");

                if (this.haveBacnetColorTEC3000Masters) {
                    // The third argument picks the variant: 0 is the regular master and 1 is the
                    // Neql master. Each cast must match the class that index returns, or a
                    // ClassCastException ends the import.
                    this.BacnetColorModel1Master = (BJciBACnetColorTEC3000Model1) this.BACnetColorTECSelectSupport.getTEC3000Master(0, uomTEC3000, 0);
                    this.BacnetColorModel2Master = (BJciBACnetColorTEC3000Model2) this.BACnetColorTECSelectSupport.getTEC3000Master(1, uomTEC3000, 0);
                    this.BacnetColorModel3Master = (BJciBACnetColorTEC3000Model3) this.BACnetColorTECSelectSupport.getTEC3000Master(2, uomTEC3000, 0);
                    this.BacnetColorModel1NeqlMaster = (BJciBACnetColorTEC3000Model1Neql) this.BACnetColorTECSelectSupport.getTEC3000Master(0, uomTEC3000, 1);
                    this.BacnetColorModel2NeqlMaster = (BJciBACnetColorTEC3000Model2Neql) this.BACnetColorTECSelectSupport.getTEC3000Master(1, uomTEC3000, 1);
                    this.BacnetColorModel3NeqlMaster = (BJciBACnetColorTEC3000Model3Neql) this.BACnetColorTECSelectSupport.getTEC3000Master(2, uomTEC3000, 1);
                }

                // The V2 graphic masters are checked separately from the regular color masters, so
                // one set can be present while the other is missing.
                this.haveBacnetColorTEC3000GV2Masters = checkForSmartEquipment(4);
                tracemessage("jciAutoImport, doDeviceImport, have bacnet color tec3000 V2 devices have masters is: "
                        + haveBacnetColorTEC3000GV2Masters + ", units of measurse is: " + uomTEC3000 + ", where 0 is imp, 1 is metric");

                // These masters are fetched whether or not useV2Graphics is set. Only their
                // presence, from selector 4, controls whether they are fetched.
                if (this.haveBacnetColorTEC3000GV2Masters) {
                    // now get the graphic masters
                    this.BacnetColorModel1GV2Master = (BJciBACnetColorTEC3000GV2Model1) this.BACnetColorTECSelectSupportGV2.getTEC3000Master(0, uomTEC3000, 0);
                    this.BacnetColorModel2GV2Master = (BJciBACnetColorTEC3000GV2Model2) this.BACnetColorTECSelectSupportGV2.getTEC3000Master(1, uomTEC3000, 0);
                    this.BacnetColorModel3GV2Master = (BJciBACnetColorTEC3000GV2Model3) this.BACnetColorTECSelectSupportGV2.getTEC3000Master(2, uomTEC3000, 0);
                    // and for neql types as well
                    this.BacnetColorModel1GV2NeqlMaster = (BJciBACnetColorTEC3000GV2Model1Neql) this.BACnetColorTECSelectSupportGV2.getTEC3000Master(0, uomTEC3000, 1);
                    this.BacnetColorModel2GV2NeqlMaster = (BJciBACnetColorTEC3000GV2Model2Neql) this.BACnetColorTECSelectSupportGV2.getTEC3000Master(1, uomTEC3000, 1);
                    this.BacnetColorModel3GV2NeqlMaster = (BJciBACnetColorTEC3000GV2Model3Neql) this.BACnetColorTECSelectSupportGV2.getTEC3000Master(2, uomTEC3000, 1);
                }
            }
            // get masters for tec3000 on N2
            if (this.haveN2TEC3000Devices) {
                this.haveN2TEC3000Masters = checkForSmartEquipment(0);
                tracemessage("jciAutoImport, doDeviceImport, have N2 tec3000 devices have masters is "
                        + haveN2TEC3000Masters);

                if (this.haveN2TEC3000Masters) {
                    this.N2Model1Master = (BJciN2TEC3000Model1) this.N2TECSelectSupport.getTEC3000Master(0, uomTEC3000);
                    this.N2Model2Master = (BJciN2TEC3000Model2) this.N2TECSelectSupport.getTEC3000Master(1, uomTEC3000);
                    this.N2Model3Master = (BJciN2TEC3000Model3) this.N2TECSelectSupport.getTEC3000Master(2, uomTEC3000);
                }
            }
            // get masters for color tec3000 on N2
            if (this.haveN2ColorTEC3000Devices) {
                // N2 color masters follow the same model index and Neql variant scheme as BACnet
                // color, but have no V2 graphic masters.
                this.haveN2ColorTEC3000Masters = checkForSmartEquipment(2);
                tracemessage("jciAutoImport, doDeviceImport, have N2 color tec3000 devices have masters is "
                        + haveN2ColorTEC3000Masters);

                if (this.haveN2ColorTEC3000Masters) {
                    // first get the regular masters
                    this.N2ColorModel1Master = (BJciN2ColorTEC3000Model1) this.N2ColorTECSelectSupport.getTEC3000Master(0, uomTEC3000, 0);
                    this.N2ColorModel2Master = (BJciN2ColorTEC3000Model2) this.N2ColorTECSelectSupport.getTEC3000Master(1, uomTEC3000, 0);
                    this.N2ColorModel3Master = (BJciN2ColorTEC3000Model3) this.N2ColorTECSelectSupport.getTEC3000Master(2, uomTEC3000, 0);
                    // and again for the neql types
                    this.N2ColorModel1NeqlMaster = (BJciN2ColorTEC3000Model1Neql) this.N2ColorTECSelectSupport.getTEC3000Master(0, uomTEC3000, 1);
                    this.N2ColorModel2NeqlMaster = (BJciN2ColorTEC3000Model2Neql) this.N2ColorTECSelectSupport.getTEC3000Master(1, uomTEC3000, 1);
                    this.N2ColorModel3NeqlMaster = (BJciN2ColorTEC3000Model3Neql) this.N2ColorTECSelectSupport.getTEC3000Master(2, uomTEC3000, 1);
                }
            }
            for (int i = 0; i < devs.length; i++) {
                BJciAutoDeviceAdd dev = (BJciAutoDeviceAdd) devs[i];

                String netName = dev.getNetworkName();
                String devName = dev.getDeviceName();
                String addrStr = dev.getDeviceAddress();
                String ctrlType = dev.getN2DeviceType();
                BOrd resourceFileOrd = dev.getResourceFileOrd();
                BOrd libraryOrd = dev.getLibraryFileOrd();
                String bacnetaddress = dev.getBacnetDeviceId();

                // default to -1 when no BACnet device id is given
                if (bacnetaddress == null || bacnetaddress.length() <= 0) {
                    // A missing or empty BACnet device id becomes "-1". The IP, SC and Modbus TCP
                    // paths still parse an address from this value, so they receive whatever that
                    // parse yields for "-1".
                    bacnetaddress = "-1";
                }


                BJciAutoNetworkAdd net = getNetworkInfo(netName);
                // A device whose network name has no matching network entry is skipped without any
                // message.
                if (net != null) {
                    int netNbr = net.getNetworkNumber();
                    String networkType = net.getNetworkType();

                    // The network type checks are separate ifs, not else-ifs. They still match at
                    // most one branch, because each comparison tests a different literal.
                    if (networkType.equalsIgnoreCase("N2"))
                        addN2Device(dev, netName, devName, ctrlType, getDeviceAddressFromAddrStr(addrStr, networkType), resourceFileOrd, libraryOrd);

                    if (networkType.equalsIgnoreCase("BACNET MSTP")) {
                        // On a BACnet MS/TP network, EM2000 controllers go through the BACnet IP
                        // path, not the MS/TP path, and receive the BACnet device id as their last
                        // argument.
                        if (ctrlType.startsWith("EM2000")) {
                            addBACnetIPDevice(dev, netName, netNbr, devName, ctrlType, getDeviceAddressFromAddrStr(addrStr, networkType), resourceFileOrd, libraryOrd, bacnetaddress);
                        } else {
                            // netNbr is passed twice, once as the device's network number and
                            // again as a separate argument after the address, so both take the
                            // same value for MS/TP devices.
                            addMstpDevice(dev, netName, netNbr, devName, ctrlType, getDeviceAddressFromAddrStr(addrStr, networkType), netNbr, resourceFileOrd, libraryOrd, bacnetaddress);
                        }
                    }
                    //MODBUS ASYNC
                    if (networkType.equalsIgnoreCase("MODBUS ASYNC") || networkType.equalsIgnoreCase("MODBUS ASYNC SLAVE"))
                        addModBusAsyncDevice(dev, netName, devName, ctrlType, getDeviceAddressFromAddrStr(addrStr, networkType));
                    //MODBUS TCP
                    if (networkType.equalsIgnoreCase("MODBUS TCP") || networkType.equalsIgnoreCase("MODBUS TCP SLAVE") || networkType.equalsIgnoreCase("MODBUS TCP GATEWAY"))
                        addModBusTCPDevice(dev, netName, devName, ctrlType, getDeviceAddressFromAddrStr(bacnetaddress, networkType), addrStr);
                    //BACNET IP
                    if (networkType.equalsIgnoreCase("BACNET IP"))
                        addBACnetIPDevice(dev, netName, netNbr, devName, ctrlType, getDeviceAddressFromAddrStr(bacnetaddress, networkType), resourceFileOrd, libraryOrd, addrStr);
                    //BACNET SC
                    if (networkType.equalsIgnoreCase("BACNET SC") || networkType.equalsIgnoreCase("BACNET SC HUB")) {
                        {
                            // BACnet SC and SC hub devices reuse the BACnet IP add path with the
                            // same argument layout.
                            tracemessage("add bacnet sc and sc hub devices");
                            addBACnetIPDevice(dev, netName, netNbr, devName, ctrlType, getDeviceAddressFromAddrStr(bacnetaddress, networkType), resourceFileOrd, libraryOrd, addrStr);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
