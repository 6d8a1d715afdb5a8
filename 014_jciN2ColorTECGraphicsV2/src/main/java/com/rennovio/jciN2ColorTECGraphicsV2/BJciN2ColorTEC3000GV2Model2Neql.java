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
 * Registers this class with the Niagara type system; TYPE below is what getType returns for every
 * instance.
 */
@NiagaraType

/*
 Device model2 for neql
 */
public class BJciN2ColorTEC3000GV2Model2Neql
        extends BJciN2ColorTEC3000GV2Model2 {

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BJciN2ColorTEC3000GV2Model2Neql.class);

    /**
     * These fields hide the same-named fields of the parent, so code in this class reads FanCoil
     * values while parent code keeps reading its own.
     */
    protected String devType = "TEC3000";
    protected String sysType = "FanCoil";
    protected String sysLibName = "TEC-FanCoil.xml";
    /**
     * Suffix placed before the extension of the system px file name, for example "X.px" becomes
     * "X-neql.px".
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
        // A failure in parent startup is printed and swallowed, so the station keeps running this
        // device even when parent startup threw.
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

        // The whole body runs only until a graphic view has actually been added; after that the
        // flag stays true and later calls do nothing.
        if (!getRanAddGraphic()) {
            String myName = this.getName();
            BJciDeviceMixIn mi = (BJciDeviceMixIn) this.getMixIn(BJciDeviceMixIn.TYPE);

            // Built from the hidden devType of this class plus the inherited view and model
            // strings, then given the neql suffix before the extension.
            String filename = devType + viewOne + strModel;

            filename += ".px";
            // Must run after ".px" is appended, because the suffix is inserted in front of the
            // first dot.
            filename = this.appendToFileName(filename, NEQL_FILE_APPEND);

            String typ = viewOne + graphicFileType;

            if (mi != null) {
                String graphtype = JciN2ColorTEC3000SelectionSupportGV2.lex.getText("defaultgraphic.modern");
                mi.getResourceFileInfo().setGraphicsType(graphtype);
                // An empty result means no px file was produced; the view is then skipped and
                // ranAddGraphic stays false, so the next call tries again.
                String pxFile = mi.copySystemPxFile(filename, myName, "G", this.getNavOrd(), this, null, typ);

                // only add the view when a px file path was returned
                if (pxFile.length() > 0) {
                    BPxView newGraphic = mi.makeView("image.png", pxFile);
                    // An existing slot with this name is left alone, and the flag is then not set
                    // either.
                    if (get(viewOne) == null) {
                        this.add(viewOne, newGraphic);
                        this.setRanAddGraphic(true);
                    }
                }

                // totalization px to this device
                String pxFileTot = "file:^Graphics/TotPoints.px";

                BPxView newTot = mi.makeView("listView.png", pxFileTot);
                if (get("Totalization") == null) {
                    add("Totalization", newTot);
                }

                // remove points not used by the graphic
                mi.cleanUnusedPointsFromGraphic(this, myName, false, "G");
                // Runs after unused points are removed, so the reloaded slots reflect the trimmed
                // point list.
                mi.loadSlots();

                // set the system type to the friendly form of the override, or the default system type
                String systype = mi.getSystemTypeOverride();
                // A null or empty override falls back to this class's sysType; any other value is
                // rewritten in its friendly form.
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
     * Inserts "-" plus addon before the extension that starts at the first dot, for example
     * ("A.px", "neql") gives "A-neql.px".
     */
    public String appendToFileName(String filename, String addon) {
        String result = filename;
        // An empty addon returns the name unchanged, which is what CLASSIC_FILE_APPEND produces.
        if (addon.length() == 0 || addon.equals("")) {
            return result;
        } else {
            // anytime we append to a file name we look for a . (dot) delimiter and alter
            // the extension then.  This should apply to almost all our cases with px pages
            // but beware of how this is used unless you want to append to the result string
            // at end
            int extLoc = filename.indexOf(".");
            // A name with no dot, or one whose first dot is at index 0, is returned unchanged.
            if (extLoc > 0) {
                String ext = filename.substring(extLoc);
                // The extension text is used as a replaceAll pattern, so every match in the name
                // gets the suffix, not just the last one.
                result = filename.replaceAll(ext, "-" + addon + ext);
            }
        }
        return result;
    }
}
