package com.rennovio.jciN2ColorTECGraphicsV2;

import com.rennovio.jciAutoTagging.BJciLibraryTaggingSupport;
import com.rennovio.jciFxDriver.BJciDeviceMixIn;
import com.rennovio.jciN2ColorTECGraphicsV2.utilities.JciN2ColorTEC3000SelectionSupportGV2;
import com.rennovio.jcin2.BJciN2Device;
import com.rennovio.jcin2.point.BJciN2PointDeviceExt;

import javax.baja.agent.BPxView;
import javax.baja.control.BControlPoint;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.xml.XElem;

@NiagaraType
@NiagaraProperties(
        {
                // Both flags are hidden and persist with the component, so graphics and tagging
                // each run only once per device across restarts.
                @NiagaraProperty(
                        name = "ranAddGraphic",
                        type = "boolean",
                        defaultValue = "false",
                        flags = Flags.HIDDEN
                ),
                @NiagaraProperty(
                        name = "ranGetTags",
                        type = "boolean",
                        defaultValue = "false",
                        flags = Flags.HIDDEN
                )
        })

/*
 Device model3 with different 2d objects picture graphic
 */
public class BJciN2ColorTEC3000GV2Model3
        extends BJciN2ColorTEC3000GV2 {
                                                        /*[BEGIN jci]*/
    //----------------------------------------------------------------------
    // Property "ranAddGraphic"
    //----------------------------------------------------------------------
    
    /**
     * Slot for the <code>ranAddGraphic</code> property.
     *
     * @see BJciN2ColorTEC3000GV2Model3#getRanAddGraphic
     * @see BJciN2ColorTEC3000GV2Model3#setRanAddGraphic
     */
    public static final Property ranAddGraphic = newProperty(Flags.HIDDEN, false, null);
    
    /**
     * Get the <code>ranAddGraphic</code> property.
     *
     * @see BJciN2ColorTEC3000GV2Model3#ranAddGraphic
     */
    public boolean getRanAddGraphic() {
        return getBoolean(ranAddGraphic);
    }
    
    /**
     * Set the <code>ranAddGraphic</code> property.
     *
     * @see BJciN2ColorTEC3000GV2Model3#ranAddGraphic
     */
    public void setRanAddGraphic(boolean v) {
        setBoolean(ranAddGraphic, v, null);
    }
                                                        /*[END jci]*/
                                                        /*[BEGIN jci]*/
    //----------------------------------------------------------------------
    // Property "ranGetTags"
    //----------------------------------------------------------------------
    
    /**
     * Slot for the <code>ranGetTags</code> property.
     *
     * @see BJciN2ColorTEC3000GV2Model3#getRanGetTags
     * @see BJciN2ColorTEC3000GV2Model3#setRanGetTags
     */
    public static final Property ranGetTags = newProperty(Flags.HIDDEN, false, null);
    
    /**
     * Get the <code>ranGetTags</code> property.
     *
     * @see BJciN2ColorTEC3000GV2Model3#ranGetTags
     */
    public boolean getRanGetTags() {
        return getBoolean(ranGetTags);
    }
    
    /**
     * Set the <code>ranGetTags</code> property.
     *
     * @see BJciN2ColorTEC3000GV2Model3#ranGetTags
     */
    public void setRanGetTags(boolean v) {
        setBoolean(ranGetTags, v, null);
    }
                                                        /*[END jci]*/
                                                        @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BJciN2ColorTEC3000GV2Model3.class);

    /*
     *	Started
     *
     *	Starts the device, creates the points when none exist yet,
     *	applies library tags and creates the graphics
     */
    @Override
    public void started() throws Exception {
        try {
            // Parent startup errors are printed and ignored so the point, tag and graphic steps
            // below still run.
            super.started();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

        // Must come before the tds check below, which decides whether tagging support is created.
        setTagDictionaryService();

        // only create the points when the device has none yet
        if (this.getPoints().getPoints().length <= 0) {
            loadPaletteInfo();

            // copy the points from the model master
            loadMaster();
            createPoints();
        }

        // the tagging support is only used when a tag dictionary service is available
        if (this.tds != null) {
            // A new support object is built on each start, but getTags does nothing once
            // ranGetTags is set.
            support = new BJciLibraryTaggingSupport();
            this.getTags();
        } else {
            support = null;
            System.out.println("tds is null");
        }

        // This call dispatches to a subclass override when one exists, so the Neql subclass gets
        // its suffixed graphic through this same start sequence.
        this.createGraphics();
    }

    /**
     * Create Points
     */
    public boolean createPoints() {
        boolean result = false;
        // get TEC3000 master point device ext
        BJciN2ColorTEC3000GV2Model3 master = (BJciN2ColorTEC3000GV2Model3) getTECMaster(3);
        BValue copymaster = null;

        if (master != null) {
            // The points are taken from a copy of the master, and each point is copied again
            // below, so the master's own points are never re-parented.
            copymaster = master.newCopy();

            BJciN2PointDeviceExt masterpts = ((BJciN2Device) copymaster).getPoints();

            BControlPoint[] points = masterpts.getPoints();

            for (int i = 0; i < points.length; i++) {
                BControlPoint pt = points[i];
                BJciN2PointDeviceExt mypts = this.getPoints();
                // Display names can hold characters not allowed in slot names, so they are escaped
                // before being used as the slot name.
                String name = SlotPath.escape(pt.getDisplayName(null));
                mypts.add(name, pt.newCopy());
            }
            result = true;
        }

        return result;
    }

    /*
     *	Create Graphics
     *
     *	This is the method that creates the graphics for the site loader
     *	A unique methods that can be overwritten if necessary
     *
     *	@return boolean
     */
    public boolean createGraphics() {

        boolean result = false;

        // Runs until a graphic view is added; an empty px path or an existing view slot leaves the
        // flag false.
        if (!this.getRanAddGraphic()) {
            String myName = this.getName();
            BJciDeviceMixIn mi = (BJciDeviceMixIn) this.getMixIn(BJciDeviceMixIn.TYPE);

            // Uses the RoofTop devType and strModel "M3" declared at the bottom of this class,
            // which hide the parent fields.
            String filename = devType + viewOne + strModel;
            filename += ".px";
            String typ = viewOne + graphicFileType;

            if (mi != null) {
                String graphtype = JciN2ColorTEC3000SelectionSupportGV2.lex.getText("defaultgraphic.modern");
                mi.getResourceFileInfo().setGraphicsType(graphtype);
                String pxFile = mi.copySystemPxFile(filename, myName, "G", this.getNavOrd(), this, null, typ);

                // only add the view when a px file path was returned
                if (pxFile.length() > 0) {
                    BPxView newGraphic = mi.makeView("image.png", pxFile);
                    if (this.get(viewOne) == null) {
                        this.add(viewOne, newGraphic);
                        this.setRanAddGraphic(true);
                    }
                }

                // totalization px to this device
                String pxFileTot = "file:^Graphics/TotPoints.px";

                BPxView newTot = mi.makeView("listView.png", pxFileTot);
                if (this.get("Totalization") == null) {
                    add("Totalization", newTot);
                }

                // remove points not used by the graphic
                mi.cleanUnusedPointsFromGraphic(this, myName, false, "G");
                mi.loadSlots();

                // set the system type to the friendly form of the override, or the default system type
                String systype = mi.getSystemTypeOverride();
                // Null or empty falls back to this class's sysType ("RoofTop"); otherwise the
                // override is stored in friendly form.
                if (systype != null && !systype.equals("")) {
                    mi.setSystemTypeOverride(BString.make(TextUtil.toFriendly(systype)).toString());
                } else {
                    BString st = BString.make(sysType);
                    mi.setSystemTypeOverride(st.toString());
                }
            }
        }

        return result;
    }

    // Looks up the "Device" entry under the library's "Objects" element; if there are several such
    // elements the last one wins, and if there are none, null is passed on.
    public String getSystemTagsFromTECLib() {
        XElem objnode = null;
        String tags = null;
        String name = "Device";
        // Relies on sysLibRoot having been set by getTags, which calls this method only after a
        // non-null library root is opened.
        XElem[] nodes = sysLibRoot.elems();
        for (int j = 0; j < nodes.length; j++) {
            if (nodes[j].name().equals("Objects")) {
                objnode = nodes[j];
            }
        }
        tags = this.checkPointWithLibraryRetry(name, objnode, true);
        return tags;

    }

    public boolean getTags() {

        boolean result = false;
        // The flag is set even when support is null or the library fails to open, so tagging is
        // attempted only once per device.
        if (!this.getRanGetTags()) {
            if (this.support != null) {
                sysLibRoot = this.support.openLibrary(this.sysLibName, this.getNavOrd());
                if (sysLibRoot == null) {
                    System.out.println("lib not opened successfully");
                } else {
                    // Device-level tags must be set before the points are processed, and cleanUp
                    // is called only after both steps.
                    String devTags = this.support.cleanTagList(this.getSystemTagsFromTECLib());
                    this.setSystemTagsFromLibrary(devTags);
                    this.processPointsForTagging();
                    this.support.cleanUp();
                }
            }
            this.setRanGetTags(true);
        }
        return result;
    }

    // Declared after the methods, but as instance fields they are still initialised before started
    // runs.
    protected String strModel = "M3";
    protected String devType = "TEC3000";  // this string should match the device type name
    protected String sysType = "RoofTop";
    protected String sysLibName = "TEC-RoofTop.xml";
}
