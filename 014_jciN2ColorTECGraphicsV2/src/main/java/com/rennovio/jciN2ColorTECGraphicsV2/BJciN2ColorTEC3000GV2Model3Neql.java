package com.rennovio.jciN2ColorTECGraphicsV2;

import com.rennovio.jciFxDriver.BJciDeviceMixIn;
import com.rennovio.jciN2ColorTECGraphicsV2.utilities.JciN2ColorTEC3000SelectionSupportGV2;

import javax.baja.agent.BPxView;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Registers this class with the Niagara type system; TYPE below is what getType returns.
 */
@NiagaraType

/*
 Device model3 for neql
 */
public class BJciN2ColorTEC3000GV2Model3Neql
        extends BJciN2ColorTEC3000GV2Model3 {

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BJciN2ColorTEC3000GV2Model3Neql.class);

    /**
     * These hide the parent's fields with the same RoofTop values; strModel is not redeclared, so
     * "M3" is inherited.
     */
    protected String devType = "TEC3000";
    protected String sysType = "RoofTop";
    protected String sysLibName = "TEC-RoofTop.xml";
    /**
     * Suffix inserted before the extension, so the M3 px name gains "-neql" before ".px".
     */
    protected static final String NEQL_FILE_APPEND = "neql";
    protected static final String CLASSIC_FILE_APPEND = "";

    /*
     *	Started
     *
     *	Starts the device and logs any startup failure instead of rethrowing it
     */
    @Override
    public void started() throws Exception {
        // Parent startup already calls createGraphics, which dispatches to the override below;
        // parent errors are printed and swallowed.
        try {
            super.started();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /*
     *	Create Graphics
     *
     *	This is the method that creates the graphics for the site loader
     *	A unique methods that can be overwritten if necessary
     *
     *	@return boolean
     */
    @Override
    public boolean createGraphics() {
        boolean result = false;

        // Does nothing once a view has been added; if no view was added, a later call retries.
        if (!this.getRanAddGraphic()) {
            String myName = this.getName();
            BJciDeviceMixIn mi = (BJciDeviceMixIn) this.getMixIn(BJciDeviceMixIn.TYPE);

            String filename = devType + viewOne + strModel;

            filename += ".px";
            // Applied after ".px" is appended, because the suffix is placed in front of the first
            // dot.
            filename = this.appendToFileName(filename, NEQL_FILE_APPEND);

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

                if (this.get("Totalization") == null) {
                    BPxView newTot = mi.makeView("listView.png", pxFileTot);
                    add("Totalization", newTot);
                }

                // remove points not used by the graphic
                mi.cleanUnusedPointsFromGraphic(this, myName, false, "G");
                mi.loadSlots();

                // set the system type to the friendly form of the override, or the default system type
                String systype = mi.getSystemTypeOverride();
                // Null or empty falls back to "RoofTop"; any other value is rewritten in friendly
                // form.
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

    /**
     * For example ("A.px", "neql") gives "A-neql.px"; an empty addon, no dot, or a leading dot
     * returns the input unchanged.
     */
    public String appendToFileName(String filename, String addon) {
        String result = filename;
        if (addon.length() == 0 || addon.equals("")) {
            return result;
        } else {
            // anytime we append to a file name we look for a . (dot) delimiter and alter
            // the extension then.  This should apply to almost all our cases with px pages
            // but beware of how this is used unless you want to append to the result string
            // at end
            int extLoc = filename.indexOf(".");
            if (extLoc > 0) {
                String ext = filename.substring(extLoc);
                // The extension is treated as a replaceAll pattern, so every match in the name
                // receives the suffix.
                result = filename.replaceAll(ext, "-" + addon + ext);
            }
        }
        return result;
    }
}
