/*
 * Answers box-transport RPC calls from the browser with JSON text about fx-namespace tags in the
 * station. getTagData walks each device network and device in the driver container and keeps only
 * devices whose BQL query finds control points. It turns each device and point into a
 * "name,groups,directTags" string from displayTags, which getTagGroups and tagsForTagGroup fill
 * with tag group names and their member tags. Group member lookup reads the shared static fxtd
 * dictionary, which stays null until loadFXTagDictionary has run, so group tag lists come back
 * empty before that call. isFxBrandLicensed separately reports a branding check as a one-element
 * JSON array.
 */
package com.rennovio.jciTagView;

import com.rennovio.jciFxDriver.BFxService;
import com.tridium.json.JSONWriter;

import java.io.StringWriter;
import java.util.Collection;
import java.util.Iterator;
import java.util.Optional;

import javax.baja.collection.BIRandomAccessTable;
import javax.baja.collection.BITable;
import javax.baja.collection.Tables;
import javax.baja.control.BControlPoint;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceExt;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.BDriverContainer;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.naming.BOrd;
import javax.baja.rpc.NiagaraRpc;
import javax.baja.rpc.Transport;
import javax.baja.rpc.TransportType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelation;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Id;
import javax.baja.tag.SmartTags;
import javax.baja.tag.Tag;
import javax.baja.tag.TagDictionary;
import javax.baja.tag.TagGroupInfo;
import javax.baja.tag.TagInfo;
import javax.baja.tag.Tags;
import javax.baja.tagdictionary.BTagDictionary;
import javax.baja.tagdictionary.BTagDictionaryService;
import javax.baja.tagdictionary.BTagGroupInfoList;

/**
 *
 * This Rpc class searches for Smart Tags on Niagara Components
 *
 */

public class BJciTagRpc extends BSingleton
{

    /**
     * Create a new instance of the singleton.
     */

    public static final BJciTagRpc INSTANCE = new BJciTagRpc();

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BJciTagRpc.class);


    /**
     * Constructor declared private; one instance of this class is enough.
     */

    private BJciTagRpc()
    {
    }

    /**
     * Shared by every call on every thread; only loadFXTagDictionary sets it and only
     * tagsForTagGroup reads it, and null means no fx dictionary has been found yet.
     */
    private static BTagDictionary fxtd;

    @NiagaraRpc
            (
                    permissions="unrestricted",
                    transports=@Transport(type=TransportType.box)
            )

    public static String isFxBrandLicensed(String currentOrd, Context cx)
    {
        // The client sends the ord as text, so it is parsed here before the brand check receives
        // it.
        BOrd activeOrd = BOrd.make(currentOrd);

        StringWriter sw = new StringWriter();
        JSONWriter w = new JSONWriter(sw);

        if(BFxService.isFacExpBrand(activeOrd)) {
            // The reply is a one-element array holding a string rather than a JSON boolean, e.g.
            // [{"FXBranded":"true"}], so the client must compare against the text "true" or
            // "false".
            w.array().object().key("FXBranded").value("true").endObject().endArray();
        }
        else {
            System.out.println("JciRpc DID NOT find FacExp Brand!");
            w.array().object().key("FXBranded").value("false").endObject().endArray();
        }

        return sw.toString();
    }

    @NiagaraRpc
            (
                    permissions="unrestricted",
                    transports=@Transport(type=TransportType.box)
            )

    public static String loadFXTagDictionary(String currentOrd, Context cx)
    {
        BTagDictionaryService tds = (BTagDictionaryService)Sys.getService(BTagDictionaryService.TYPE);
        Collection<TagDictionary> tdictionaries = tds.getTagDictionaries();

        Iterator<TagDictionary> it = tdictionaries.iterator();
        // Keeps the first dictionary whose namespace equals "fx" ignoring case; if none matches,
        // fxtd keeps whatever value it held before, which is null on the first run.
        while (it.hasNext()) {
            TagDictionary td = it.next();
            if (td.getNamespace().equalsIgnoreCase("fx")) {
                fxtd = (BTagDictionary) td;
                break;
            }
        }

        // The empty result is deliberate, since callers use this RPC only to fill fxtd.
        return ("");
    }



    @NiagaraRpc
            (
                    permissions="unrestricted",
                    transports=@Transport(type=TransportType.box)
            )

    public static String getTagData(String pointOrd, Context cx)
    {


        // Builds one JSON object per device that has points, holding the device name, group and
        // direct-tag strings, then numberPoints plus comma-joined point names, groups and tags
        // whose positions line up by point index.
        StringWriter sw = new StringWriter();
        JSONWriter w = new JSONWriter(sw);

        String tagResults = "";

        //get driver container
        BDriverContainer driverContainer = (BDriverContainer)Sys.getService(BDriverContainer.TYPE);
        // Loading slots first makes sure getChildren sees the networks.
        driverContainer.loadSlots();
        // A caller without operator read on the driver container gets an empty JSON array and
        // never sees device data.
        if (!driverContainer.getPermissions(cx).hasOperatorRead()) return "[]";

        //get device networks
        BDeviceNetwork[] deviceNetworks = (BDeviceNetwork[])driverContainer.getChildren(BDeviceNetwork.class);
        w.array();
        for(int i = 0; i < deviceNetworks.length; i++) {
            BDeviceNetwork net = deviceNetworks[i];
            BDevice[] devs = net.getDevices();

            //get devices on this network
            for( int j = 0; j < devs.length; j++) {
                BDevice device = devs[j];
                tagResults = "";

                // Devices without control points produce no object at all.
                if( deviceHasPoints(device) ) {

                    tagResults = displayTags(device);
                    // displayTags always returns two commas, and the -1 limit keeps trailing empty
                    // fields, so "AHU1,," splits into three elements and indexes 0 to 2 exist.
                    String[] tagData = tagResults.split(",", -1);

                    w.object();
                    w.key("deviceName").value(tagData[0]);
                    w.key("deviceTagGroups").value(tagData[1]);
                    w.key("deviceDirectTags").value(tagData[2]);

                    BDeviceExt[] devexts = device.getDeviceExts();
                    for(int k = 0; k < devexts.length; k++) {
                        // Only point device extensions add point data; other extension kinds are
                        // passed over.
                        if( devexts[k] instanceof BPointDeviceExt) {
                            BPointDeviceExt devExt = (BPointDeviceExt)devexts[k];
                            BControlPoint[] points = devExt.getPoints();

                            w.key("numberPoints").value(points.length);

                            String ptNames = "";
                            String ptGrps  = "";
                            String ptDirTags = "";
                            for( int l = 0; l < points.length; l++) {
                                BControlPoint point = points[l];

                                tagResults = "";
                                tagResults = displayTags(point);
                                String[] tagPointData = tagResults.split(",", -1);

                                // A comma is added after each point but the last, so three points
                                // named A, B and C give "A,B,C" with no trailing comma.
                                if (l < (points.length - 1)) {
                                    ptNames = ptNames + tagPointData[0] + ",";
                                    ptGrps = ptGrps + tagPointData[1] + ",";
                                    ptDirTags = ptDirTags + tagPointData[2] + ",";
                                } else {
                                    ptNames = ptNames + tagPointData[0];
                                    ptGrps = ptGrps + tagPointData[1];
                                    ptDirTags = ptDirTags + tagPointData[2];
                                }

                            }

                            w.key("pointNames").value(ptNames);
                            w.key("pointTagGroups").value(ptGrps);
                            w.key("pointDirectTags").value(ptDirTags);

                        }
                    }

                    w.endObject();
                }

            }

        }
        w.endArray();


        return(sw.toString());
    }

    /**
     * Lists the entity's direct fx tags, skipping fx:cur, separated by spaces; tags whose value
     * prints as "M" are written as the bare id and all others as id=value.
     */
    static public String displayTags(BComponent entity) {
            boolean isDevice = entity instanceof BDevice;
            String tagsList = "";
            int tagCount = 0;

            String tagGrpNames = "";
            tagGrpNames = getTagGroups(entity);

            // Only direct tags are read here, while tag groups reach the output through
            // getTagGroups.
            Tags smart = ((SmartTags) entity.tags()).getDirectTags();
            Iterator smit = smart.iterator();
            while (smit.hasNext()) {
                Tag tag = (Tag) smit.next();
                Id id = tag.getId();

                //ignore non fx tags
                if (!id.toString().startsWith("fx:")) continue;

                String name = tag.getId().getName();
                String value = tag.getValue().toString();
                //skip fx:cur tags
                if( id.toString().equalsIgnoreCase("fx:cur")) continue;

                String valueTag = id.toString();
                // For example, fx:equip with value M and fx:zone with value 3 give "fx:equip
                // fx:zone=3".
                if (!value.equalsIgnoreCase("M")) {
                    valueTag = valueTag + "=" + value;
                }

                if (tagCount == 0) {
                    tagsList = valueTag;
                } else {
                    tagsList = tagsList + " " + valueTag;
                }
                tagCount++;
            }
            // Fields are joined in the fixed order name, groups, tags, which is the order
            // getTagData expects when it splits on commas.
            return (entity.getDisplayName(null) + "," + tagGrpNames + "," + tagsList);

    }

    /**
     * For each relation whose id is n:tagGroup (ignoring case), takes the last "/" element of its
     * source ord as the group name and appends "fx:<name> (<member tags>) ". For example, a source
     * ending ".../Ahu" might give "fx:Ahu (fx:equip fx:ahu) ".
     */
    public static String getTagGroups( BComponent comp) {
        String groups = "";
        String sep = "";
        BRelation[] rels = comp.getComponentRelations();
        for (int i = 0; i < rels.length; i++) {
            BRelation rel = rels[i];

            // The separator becomes a space for every relation after the first, whether or not the
            // earlier relations were tag groups.
            if( i > 0) sep = " ";
            String relid = rel.getRelationId();
            BOrd srcOrd = rel.getSourceOrd();

            // the group name is the last path element of the source ord
            String[] ordparts = srcOrd.toString().split("/");
            String grpname = "";
            if(ordparts.length > 0) grpname = ordparts[(ordparts.length - 1)];
            if( relid.equalsIgnoreCase( "n:tagGroup")) {
                groups = groups + sep + "fx:" + grpname + " (" + tagsForTagGroup(grpname) + ") ";
            }
        }
        return groups;
    }

    /**
     * Looks up the named group in the fx dictionary and returns its member tag ids separated by
     * spaces, or "" when fxtd is null or the group is undefined. "Ahu" resolves to fx:Ahu through
     * fxtd's namespace, while "ns:Ahu" uses the prefix "ns" instead.
     */
    public static  String tagsForTagGroup( String tagid) {
        String tags = "";

        String tagNS = "";
        String tagName = tagid;
        TagInfo res = null;
        if( fxtd != null ) tagNS = fxtd.getNamespace();
        int colonLoc = tagid.indexOf(':');
        // Only a colon after the first character counts as a prefix, so ":Ahu" keeps its colon as
        // part of the name.
        if( colonLoc > 0  ) {
            tagNS = tagid.substring(0, colonLoc);
            tagName = tagid.substring(colonLoc + 1);
        }

        Id thisTagId = Id.newId(tagNS, tagName);
        if( fxtd == null ) return tags;
        BTagGroupInfoList tgil = (BTagGroupInfoList) fxtd.getTagGroupDefinitions();

        // Both checks must pass before the Optional is unwrapped below.
        if( tgil.containsTagId(thisTagId) && tgil.getTagGroup(thisTagId).isPresent()) {
            Optional<TagGroupInfo> tgi = tgil.getTagGroup(thisTagId);
            Iterator<TagInfo> tagit = tgi.get().getTags();
            while(tagit.hasNext()) {
                TagInfo tag = tagit.next();
                if( tags.length() > 0) tags = tags + " ";
                tags = tags + tag.getTagId().toString();
            }
        }

        return tags;
    }
    
    /**
     * Runs a BQL query for ControlPoint names under the device's nav ord and reads the whole
     * result into memory just to count its rows; any row at all means true.
     */
    public static boolean deviceHasPoints(BDevice dev) {
        String ord = dev.getNavOrd().toString() + "|bql:select name from control:ControlPoint";
        BITable<?> queryTable = (BITable)BOrd.make(ord).get() ;
        BIRandomAccessTable<?> queryRat = Tables.slurp(queryTable);
        int ptcnt = queryRat.size();
        boolean result;
        if( ptcnt > 0 ) {
            result = true;
        } else {
            result = false;
        }

        return(result);
    }
}
