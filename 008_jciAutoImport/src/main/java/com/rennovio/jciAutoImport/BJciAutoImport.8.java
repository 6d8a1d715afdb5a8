package com.rennovio.jciAutoImport;

import com.rennovio.jciFxDriver.appliance.BJciApplianceApp;
import com.rennovio.jciSpaces.BJciEquipmentLocatedInSpace;
import com.rennovio.jciSpaces.BJciEquipmentNode;
import com.rennovio.jciSpaces.BJciEquipmentRoot;
import com.rennovio.jciSpaces.BJciEquipmentServedBy;
import com.rennovio.jciSpaces.BJciSpaceNode;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.DuplicateSlotException;
import javax.baja.sys.Sys;
import javax.baja.units.BUnit;
import javax.baja.units.UnitDatabase;
import javax.baja.util.BNameMap;

@NiagaraType
@NiagaraProperties({ @NiagaraProperty(name = "enabled", type = "boolean", defaultValue = "true"),
        @NiagaraProperty(name = "status", type = "BStatus", defaultValue = "BStatus.make(0)", flags = 1),
        @NiagaraProperty(name = "faultCause", type = "String", defaultValue = "", flags = 1),
        @NiagaraProperty(name = "trace", type = "boolean", defaultValue = "true"),
        @NiagaraProperty(name = "workbenchDir", type = "String", defaultValue = "", flags = 1),
        @NiagaraProperty(name = "workbenchDirOrd", type = "BOrd", defaultValue = "BOrd.NULL", flags = 1),
        @NiagaraProperty(name = "resourceDir", type = "String", defaultValue = "", flags = 1),
        @NiagaraProperty(name = "resourceDirOrd", type = "BOrd", defaultValue = "BOrd.NULL", flags = 1),
        @NiagaraProperty(name = "libraryDir", type = "String", defaultValue = "", flags = 1),
        @NiagaraProperty(name = "libraryDirOrd", type = "BOrd", defaultValue = "BOrd.NULL", flags = 1),
        @NiagaraProperty(name = "spaceImageDir", type = "String", defaultValue = "", flags = 1),
        @NiagaraProperty(name = "spaceImageDirOrd", type = "BOrd", defaultValue = "BOrd.NULL", flags = 1),
        @NiagaraProperty(name = "networkImportCount", type = "int", defaultValue = "0", flags = 1),
        @NiagaraProperty(name = "deviceImportCount", type = "int", defaultValue = "0", flags = 1),
        @NiagaraProperty(name = "scheduleImportCount", type = "int", defaultValue = "0", flags = 1),
        @NiagaraProperty(name = "groupImportCount", type = "int", defaultValue = "0", flags = 1),
        @NiagaraProperty(name = "TECUnitsOfMeasure", type = "String", defaultValue = "Imperial", flags = 1),
        @NiagaraProperty(name = "graphicBindingType", type = "String", defaultValue = "Name", flags = 1),
        @NiagaraProperty(name = "graphicsType", type = "String", defaultValue = "kitPxGraphicsV2", flags = 1),
        @NiagaraProperty(name = "saveResFiles", type = "boolean", defaultValue = "true") })
@NiagaraActions({ @NiagaraAction(name = "runAutoImport"), @NiagaraAction(name = "runReadImportFile"),
        @NiagaraAction(name = "clearImportInfo") })
public class BJciAutoImport extends BComponent {
    String equipmentRootName = "";

    private boolean useV2Graphics = true;

    // Recursively adds the child spaces of the given parent under spaceParent
    public void addSpaceNode(Object[] spacenodes, BJciAutoSpacesAdd parent, BJciSpaceNode spaceParent) {
        BJciSpaceNode spaceNode = null;
        BJciSpaceNode newNode = null;
        String imagePath = "";
        String spaceImagePath = getSpaceImageDir();
        String stationName = Sys.getStation().getStationName();
        BJciAutoSpacesAdd spc = null;

        // The loop starts at 1 because index 0 is the root entry; the root is passed in as parent
        // and never matched as a child here.
        for (int i = 1; i < spacenodes.length; i++) {
            spc = (BJciAutoSpacesAdd) spacenodes[i];
            boolean isAdded = spc.getSpaceAdded();
            if (isAdded == false) {
                // Only direct children of parent are placed here. Setting spaceAdded before
                // recursing keeps an entry from being placed twice, even when two entries claim
                // each other as parent.
                if (parent.getSpaceId() == spc.getParentId()) {
                    String spacetype = spc.getSpaceType();
                    // The escaped name is the slot name and the match key. The unescaped name is
                    // kept as the description for display.
                    String spacename = SlotPath.escape(spc.getSpaceName());
                    String spacedesc = spc.getSpaceName();
                    int spaceid = spc.getSpaceId();
                    int parentid = spc.getParentId();
                    String servedByRef = spc.getServedBy();
                    String imageFile = spc.getSpaceImageName();
                    imagePath = "";
                    tracemessage("addSpaceNode, ID: " + spaceid + ", PID: " + parentid + ", Name: " + spacename
                            + ", Type: " + spacetype + ", servedBy: " + servedByRef + ", img: " + imageFile);

                    spaceNode = new BJciSpaceNode(spacename, spacetype);
                    spaceNode.setDescription(spacedesc);
                    if (imageFile.length() > 0) {
                        imageFile = checkForFullImagePath(imageFile, spaceImagePath, stationName);
                        // Image paths are relative to the station's Graphics/Images folder;
                        // checkForFullImagePath may rewrite the file name first.
                        imagePath = "file:^Graphics/Images/" + imageFile;
                        spaceNode.setSpaceImage(BImage.make(imagePath));
                    }

                    try {
                        spaceParent.add(spacename, spaceNode);
                    } catch (DuplicateSlotException ds) {
                        tracemessage("   addSpaceNode duplicate space " + spacename);
                    }

                    spc.setSpaceAdded(true);

                    int n;

                    // The child is found again by name, not taken from spaceNode, because after a
                    // DuplicateSlotException the node already in the tree is the one that must get
                    // the path, ord and servedBy links. If no name matches, newNode keeps its
                    // value from an earlier iteration or stays null.
                    Object[] nodes = spaceParent.getChildren(BJciSpaceNode.class);
                    for (n = 0; n < nodes.length; n++) {
                        if (((BJciSpaceNode) nodes[n]).getName().equalsIgnoreCase(spacename)) {
                            newNode = (BJciSpaceNode) nodes[n];

                            newNode.setNodePath(getSpacePathOnly("spaceRoot", newNode.getNavOrd().toString()));
                            spc.setSpaceOrd(newNode.getSlotPathOrd());

                            addServedByNodes(newNode, servedByRef);

                            break;
                        }
                    }

                    // Depth-first recursion: the children of this space are placed under the node
                    // found above before the loop moves to the next sibling.
                    addSpaceNode(spacenodes, spc, newNode);
                } // end if parent ID
            }
        } // end for

    }

    public void addEquipment() {

        BJciApplianceApp fxapp = null;
        BComponent comp = null;
        BOrd ord = null;

        BJciEquipmentRoot equipRoot = null;
        BJciEquipmentRoot rootNode = null;

        String spaceImagePath = getSpaceImageDir();
        String stationName = Sys.getStation().getStationName();

        try {

            // Everything below depends on a component at /fxApp that casts to BJciApplianceApp;
            // otherwise the cast fails and the whole equipment import is skipped via the catch
            // block.
            ord = BOrd.make("station:|slot:/fxApp");

            comp = ord.get(this).asComponent();
            fxapp = (BJciApplianceApp) comp;

            BJciAutoEquipmentAdd eqp = null;
            Object[] eqps = this.getChildren(BJciAutoEquipmentAdd.class);
            if (eqps.length > 0) {
                // Entries after the first are placed by addEquipmentNode, which starts at index 1
                // for this reason.
                eqp = (BJciAutoEquipmentAdd) eqps[0]; // the first node becomes the equipment root
                String equiptype = eqp.getEquipmentType();
                String equipname = eqp.getEquipmentName();
                int equipid = eqp.getEquipmentId();
                int parentid = eqp.getParentId();
                int spaceid = eqp.getSpaceId();
                int deviceid = eqp.getDeviceId();
                String imageFile = eqp.getEquipmentImageName();

                equipmentRootName = equipname;

                tracemessage("addEquipment, ID: " + equipid + ", PID: " + parentid + ", Name: " + equipname + ", Type: "
                        + equiptype + ", spaceID: " + spaceid + ", devID: " + deviceid);

                equipRoot = new BJciEquipmentRoot(equipname);
                equipRoot.setDescription(equipname);
                equipRoot.setEquipmentType(equiptype);
                equipRoot.setEquipmentOrd(getDeviceOrdForDeviceID(deviceid));
                equipRoot.setNodePath(equipmentRootName);

                // This throws DuplicateSlotException if equipmentRoot already exists. That
                // exception is caught only by the outer handler, which aborts the rest of the
                // equipment import.
                fxapp.add("equipmentRoot", equipRoot);
                BNameMap fxappNameMap = BNameMap.DEFAULT;
                BValue dspNames = fxapp.get("displayNames");
                if (dspNames == null) { // if there is NO displayNames property in this FxApp, create one here
                    fxappNameMap = BNameMap.make(fxappNameMap, "equipmentRoot", equipname);
                    // Flags are passed as a raw int for the new displayNames slot; the existing
                    // slot keeps its flags when set() is used instead.
                    int flags = 260;
                    fxapp.add("displayNames", fxappNameMap, flags);
                } else {
                    fxappNameMap = (BNameMap) dspNames;
                    fxappNameMap = BNameMap.make(fxappNameMap, "equipmentRoot", equipname);
                    fxapp.set("displayNames", fxappNameMap);
                }

                eqp.setEquipmentAdded(true);

                Object[] nodes = fxapp.getChildren(BJciEquipmentNode.class);
                if (nodes.length > 0) {
                    // This assumes the first BJciEquipmentNode child of fxApp is the root added
                    // above. If it is not, the cast to BJciEquipmentRoot fails. If no node is
                    // found, rootNode stays null and the graphics build below throws.
                    rootNode = (BJciEquipmentRoot) nodes[0];
                    eqp.setEquipmentOrd(rootNode.getSlotPathOrd());
                    String imagePath = "";
                    if (imageFile.length() > 0) {
                        imageFile = checkForFullImagePath(imageFile, spaceImagePath, stationName);
                        imagePath = "file:^Graphics/Images/" + imageFile;
                        rootNode.setEquipmentImage(BImage.make(imagePath));
                    }
                }
                addEquipmentNode(eqps, eqp, rootNode);

                tracemessage("Equipment Graphic Type = " + getGraphicsType());
                // useV2Graphics is never changed in this class, so the V2 build always runs here,
                // whatever getGraphicsType returns.
                if (useV2Graphics) {
                    rootNode.doBuildAllEquipmentGraphicsV2();
                }
                else {
                    rootNode.doBuildAllEquipmentGraphics();
                }
            } else {
                tracemessage("addEquipment, NO EQUIPMENT NODES to Add ");
            }

        } // end of try block
        catch (Exception e) {
            tracemessage("addEquipment After Add EXCEPTION");
            e.printStackTrace();
        }

    }

    public void addEquipmentNode(Object[] equipnodes, BJciAutoEquipmentAdd parent, BJciEquipmentNode equipParent) {
        BJciEquipmentNode equipNode = null;
        BJciEquipmentNode newNode = null;
        String imagePath = "";
        String spaceImagePath = getSpaceImageDir();
        String stationName = Sys.getStation().getStationName();
        BJciAutoEquipmentAdd eqp = null;

        for (int i = 1; i < equipnodes.length; i++) {
            eqp = (BJciAutoEquipmentAdd) equipnodes[i];
            boolean isAdded = eqp.getEquipmentAdded();
            if (isAdded == false) {
                if (parent.getEquipmentId() == eqp.getParentId()) {
                    String equiptype = eqp.getEquipmentType();
                    String equipname = eqp.getEquipmentName();
                    String equipdesc = eqp.getEquipmentName();
                    int equipid = eqp.getEquipmentId();
                    int parentid = eqp.getParentId();
                    int spaceid = eqp.getSpaceId();
                    int deviceid = eqp.getDeviceId();
                    String imageFile = eqp.getEquipmentImageName();
                    imagePath = "";
                    String servedBy = eqp.getEquipmentServedBy();

                    tracemessage("addEquipmentNode, ID: " + equipid + ", PID: " + parentid + ", Name: " + equipname
                            + ", Type: " + equiptype + ", spaceID: " + spaceid + ", devID: " + deviceid);

                    equipNode = new BJciEquipmentNode(equipname, equiptype);
                    equipNode.setEquipmentType(equiptype);
                    equipNode.setDescription(equipdesc);
                    equipNode.setEquipmentOrd(getDeviceOrdForDeviceID(deviceid));
                    if (imageFile.length() > 0) {
                        imageFile = checkForFullImagePath(imageFile, spaceImagePath, stationName);
                        imagePath = "file:^Graphics/Images/" + imageFile;
                        equipNode.setEquipmentImage(BImage.make(imagePath));
                    }

                    try {
                        // Equipment nodes are added with Key = EquipmentName?; equipNode.configure() is not called here
                        equipParent.add(equipname + "?", equipNode);
                    } catch (DuplicateSlotException ds) {
                        tracemessage("  addEquipmentNode duplicate equipment " + equipname + "?");

                    }

                    // servedBy links are added to equipNode even when a duplicate name kept it out
                    // of the tree. In that case they do not reach the node found below.
                    addEquipmentServedBy(equipParent, equipNode, servedBy);

                    eqp.setEquipmentAdded(true);

                    int n;
                    String nodename;
                    // The node is looked up again by name so the node actually in the tree gets
                    // its path and located-in link. newNode can carry over from a previous
                    // iteration when nothing matches.
                    Object[] nodes = equipParent.getChildren(BJciEquipmentNode.class);
                    for (n = 0; n < nodes.length; n++) {
                        nodename = SlotPath.unescape(((BJciEquipmentNode) nodes[n]).getName());

                        if (nodename.equalsIgnoreCase(equipname)) {
                            newNode = (BJciEquipmentNode) nodes[n];
                            String nodepath = getEquipmentPathOnly("equipmentRoot", newNode.getNavOrd().toString());

                            newNode.setNodePath(nodepath);

                            addEquipmentLocatedInSpace(newNode, spaceid);
                            break;

                        }
                    }

                    // Children of this equipment are placed depth first under newNode, mirroring
                    // addSpaceNode.
                    addEquipmentNode(equipnodes, eqp, newNode);

                } // end if parent ID
            }
        }

    }

    public void addEquipmentServedBy(BJciEquipmentNode equipParent, BJciEquipmentNode equipNode, String servedByList) {

        String[] deviceIds;
        String devid;
        int deviceid = 0;
        BJciAutoDeviceAdd devinfo;
        String shortName;
        BJciEquipmentServedBy servedby;
        String sbName;

        System.out.println("   addEquipmentServedBy, Equip Node = " + equipNode.getDescription() + ", Parent = "
                + equipParent.getDescription());

        // An empty equipment type on the parent marks the root or an untyped node, and no implicit
        // link is made then. A VavBox under a typed parent gets an automatic servedBy link to that
        // parent's device.
        if (equipParent.getEquipmentType().length() > 0) {
            if (equipNode.getEquipmentType().equalsIgnoreCase("VavBox")) {
                BOrd parentDeviceOrd = equipParent.getEquipmentOrd();
                System.out.println("   addEquipmentServedBy, Device Ord = " + parentDeviceOrd);
                BJciEquipmentServedBy servedByAhu = new BJciEquipmentServedBy();
                servedByAhu.setEquipmentNodeOrd(parentDeviceOrd);
                servedByAhu.setEquipmentType(equipParent.getEquipmentType());
                servedByAhu.setEquipmentDescription(SlotPath.unescape(equipParent.getDescription()));

                try {
                    equipNode.add("servedBy" + equipParent.getName(), servedByAhu);
                } catch (DuplicateSlotException ds) {
                    tracemessage("  addEquipmentServedBy duplicate equipnode servedBy" + equipParent.getName());

                }
            }

        }

        if (servedByList.length() > 0) {

            System.out.println("   addEquipmentServedBy, servedByList = " + servedByList);

            // The list holds device IDs separated by semicolons, for example "5;7" links devices 5
            // and 7. A non-numeric entry becomes 0, which getDeviceForDeviceID maps to null, so
            // that entry is skipped.
            deviceIds = TextUtil.split(servedByList, ';');
            for (int i = 0; i < deviceIds.length; i++) {
                devid = deviceIds[i];
                try {
                    deviceid = Integer.valueOf(devid);
                }
                catch (NumberFormatException e) {
                    deviceid = 0;
                }
                tracemessage("   addEquipmentServedBy for: " + equipNode.getNodePath() + ", dev: " + deviceid);
                devinfo = this.getDeviceForDeviceID(deviceid); // the BJciAutoDeviceAdd import info for this device
                if (devinfo == null) {
                    continue;
                }
                shortName = devinfo.getDeviceName();
                servedby = new BJciEquipmentServedBy();
                servedby.setEquipmentNodeOrd(devinfo.getDeviceOrd());
                servedby.setEquipmentDescription(SlotPath.unescape(shortName));
                servedby.setEquipmentType(devinfo.getEquipmentType());

                // The slot name is built from the raw device name without escaping. A repeated
                // device gives a DuplicateSlotException, which is traced, and the first link is
                // kept.
                sbName = "servedBy" + shortName; // Name = "servedBy" + deviceName without "?"

                try {
                    equipNode.add(sbName, servedby);
                } catch (DuplicateSlotException ds) {
                    tracemessage("  addEquipmentServedBy duplicate equipnode servedBy" + sbName);

                }
            }
        }

    }

    public void addEquipmentLocatedInSpace(BJciEquipmentNode equip, int spaceID) {
        BOrd ord = null;
        BComponent comp = null;

        // An ID of 0 means no space is assigned, so no link is added.
        if (spaceID == 0) {
            return;
        }

        // IDs are offset by three: spaceID 3 selects the first BJciAutoSpacesAdd child of
        // autoImport, so child order must match ID order. An ID of 1 or 2 gives a negative index,
        // which throws ArrayIndexOutOfBoundsException and is caught below as a traced exception.
        int index = spaceID - 3; // spaceID 3 maps to index 0

        try {
            ord = BOrd.make("station:|slot:/fxApp/autoImport");

            comp = ord.get(this).asComponent();

            BJciAutoSpacesAdd spc = null;
            Object[] spcs = comp.getChildren(BJciAutoSpacesAdd.class);

            if ((spcs.length > 0) && (index < spcs.length)) {
                spc = (BJciAutoSpacesAdd) spcs[index]; // the BJciAutoSpacesAdd holding the space info for this spaceID
                BOrd spaceOrd = spc.getSpaceOrd();
                BJciEquipmentLocatedInSpace locatedIn = new BJciEquipmentLocatedInSpace(this, spaceOrd);

                // Adding a second link to the same space name throws DuplicateSlotException, which
                // is caught by the generic handler below.
                equip.add("locatedIn" + SlotPath.escape(spc.getSpaceName()), locatedIn);

                tracemessage("addEquipmentLocatedInSpace, spaceID: " + spaceID + ", Index: " + index + ", ord: "
                        + spaceOrd.toString());
            } else {
                tracemessage("addEquipmentLocatedInSpace, NO Spaces Added ");
            }

        } // end of try block
        catch (Exception e) {
            tracemessage("addEquipmentLocatedInSpace After Add EXCEPTION");
            e.printStackTrace();
        }

    }

    public BOrd getDeviceOrdForDeviceID(int deviceID) {
        BOrd ord = null;

        BOrd devOrd = BOrd.NULL;
        // A device ID of 0 means no device is assigned; the node gets BOrd.NULL.
        if (deviceID == 0) {
            return devOrd;
        }

        // Same offset rule as for spaces: deviceID 5 selects the third BJciAutoDeviceAdd child.
        // IDs 1 and 2 produce a negative index and end in the catch block, so BOrd.NULL is
        // returned.
        int index = deviceID - 3; // deviceID 3 maps to index 0

        try {
            ord = BOrd.make("station:|slot:/fxApp/autoImport");

            BComponent comp = ord.get(this).asComponent();

            BJciAutoDeviceAdd dev = null;
            Object[] devs = comp.getChildren(BJciAutoDeviceAdd.class);
            if ((devs.length > 0) && (index < devs.length)) {
                dev = (BJciAutoDeviceAdd) devs[index];
                devOrd = dev.getDeviceOrd();
                tracemessage("getDeviceOrdForDeviceID, deviceID: " + deviceID + ", Index: " + index + ", ord: "
                        + devOrd.toString());
            } else {
                tracemessage("getDeviceOrdForDeviceID, NO Devices Added ");
            }

        } // end of try block
        catch (Exception e) {
            tracemessage("getDeviceOrdForDeviceID After Add EXCEPTION");
            e.printStackTrace();
        }

        return devOrd;
    }

    public BJciAutoDeviceAdd getDeviceForDeviceID(int deviceID) {

        BOrd ord = null;

        BJciAutoDeviceAdd dev = null;
        if (deviceID == 0) {
            return dev;
        }

        // Same offset rule as getDeviceOrdForDeviceID; an ID below 3 or past the end of the list
        // yields null, and callers must check for it.
        int index = deviceID - 3; // deviceID 3 maps to index 0

        try {
            ord = BOrd.make("station:|slot:/fxApp/autoImport");

            BComponent comp = ord.get(this).asComponent();

            Object[] devs = comp.getChildren(BJciAutoDeviceAdd.class);
            if ((devs.length > 0) && (index < devs.length)) {
                dev = (BJciAutoDeviceAdd) devs[index];
                tracemessage("getDeviceForDeviceID, deviceID: " + deviceID + ", Index: " + index + ", ord: "
                        + dev.getDeviceOrd().toString());
            } else {
                tracemessage("getDeviceForDeviceID, NO Devices Added ");
            }

        } // end of try block
        catch (Exception e) {
            tracemessage("getDeviceForDeviceID After Add EXCEPTION");
            e.printStackTrace();
        }

        return dev;
    }

    public BFacets makeBooleanFacets(String facets) {
        BFacets theFacet = null;

        // The expected input is "trueText:falseText", for example "On:Off" gives true=On and
        // false=Off. With fewer than two parts the defaults true/false are kept, and any parts
        // after the second are ignored.
        String[] boolVals = TextUtil.split(facets, ':');
        String falsetext = "false";
        String truetext = "true";

        if (boolVals.length >= 2) {
            truetext = SlotPath.escape(boolVals[0]);
            falsetext = SlotPath.escape(boolVals[1]);
        }

        theFacet = BFacets.makeBoolean(truetext, falsetext);

        return theFacet;
    }

    public BFacets makeEnumFacets(String facets) {
        BFacets theFacet = null;

        // Ordinals follow position in the list, so "Off:On:Auto" maps to 0, 1 and 2. An empty
        // string gives whatever TextUtil.split returns for it.
        String[] enumVals = TextUtil.split(facets, ':');
        int enumCount = enumVals.length;

        int vals[] = new int[enumCount];
        String strs[] = new String[enumCount];

        for (int i = 0; i < enumVals.length; i++) {
            vals[i] = i;
            strs[i] = SlotPath.escape(enumVals[i]);
        }

        BEnumRange range = BEnumRange.make(vals, strs);
        theFacet = BFacets.makeEnum(range);

        return theFacet;
    }

    // Unknown unit names return BFacets.NULL. The checks are independent ifs, and each name
    // matches at most one of them.
    public BFacets makeNumericFacets(String facets) {
        BUnit someUnits = null;
        BFacets theFacet = BFacets.NULL;

        try {
            // The return value is discarded; the later calls use the static getUnit.
            UnitDatabase.getDefault();

            if (facets.equalsIgnoreCase("DegF")) {
                someUnits = UnitDatabase.getUnit("fahrenheit");
                // Temperature and percent facets get precision 0 and a range of 0 to 100. The
                // other units get only precision 0.
                theFacet = BFacets.makeNumeric(someUnits, BInteger.make(0), BDouble.make(0.0), BDouble.make(100.0));
            }

            if (facets.equalsIgnoreCase("DegC")) {
                someUnits = UnitDatabase.getUnit("celsius");
                theFacet = BFacets.makeNumeric(someUnits, BInteger.make(0), BDouble.make(0.0), BDouble.make(100.0));
            }

            if (facets.equalsIgnoreCase("Pct") || facets.equalsIgnoreCase("PctRH")) {
                someUnits = UnitDatabase.getUnit("percent");
                theFacet = BFacets.makeNumeric(someUnits, BInteger.make(0), BDouble.make(0.0), BDouble.make(100.0));
            }

            if (facets.equalsIgnoreCase("PSI")) {
                someUnits = UnitDatabase.getUnit("psi");
                theFacet = BFacets.makeNumeric(someUnits, 0);
            }

            if (facets.equalsIgnoreCase("BTU") || facets.equalsIgnoreCase("BTU/H")) {
                someUnits = UnitDatabase.getUnit("btu");
                theFacet = BFacets.makeNumeric(someUnits, 0);
            }

            if (facets.equalsIgnoreCase("CFM")) {
                someUnits = UnitDatabase.getUnit("second");
                theFacet = BFacets.makeNumeric(someUnits, 0);
            }

            if (facets.equalsIgnoreCase("PPM")) {
                someUnits = UnitDatabase.getUnit("ppm");
                theFacet = BFacets.makeNumeric(someUnits, 0);
            }

            if (facets.equalsIgnoreCase("second")) {
                someUnits = UnitDatabase.getUnit("second");
                theFacet = BFacets.makeNumeric(someUnits, 0);
            }

        } // end of try block
        catch (Exception e) {
            e.printStackTrace();
        }

        return theFacet;
    }

    public BOrd makeFileOrd(String path, String altPath, String filename) {
        String newFilePath;
        BOrd fileOrd = BOrd.NULL;

        String homeDir = path;
        // A non-empty altPath takes priority over path. A null altPath also counts as non-empty
        // here.
        if (!"".equals(altPath)) {
            homeDir = altPath;
        }

        // For example, path "C:\data" and file "a.px" give "local:|file:/C:/data/a.px" once
        // backslashes are replaced.
        newFilePath = "local:|file:/" + homeDir + "/" + filename;
        // normalize backslashes to forward slashes
        newFilePath = TextUtil.replace(newFilePath, "\\", "/");

        fileOrd = BOrd.make(newFilePath);

        return fileOrd;
    }
}
