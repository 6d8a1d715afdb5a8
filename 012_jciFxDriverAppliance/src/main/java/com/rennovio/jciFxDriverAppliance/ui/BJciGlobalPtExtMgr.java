/*
 * Workbench view that lists every control point under the station's driver networks in one table
 * and lets the user switch each point's proxy enable, BACnet status-flags facet, and trend, alarm
 * and totalizer extensions. doLoadValue walks networks, devices and point device extensions into a
 * shared Array of Row objects, which the Model reads, the CellRenderer paints and the Controller
 * edits. Picking an empty trend, alarm or totalizer cell opens a menu of prototype extensions
 * built once by makePtExtCmds, and a choice only queues a copy on the Row and marks the view
 * modified. Edits to the flag and extension columns stay on the Row until Save, when doSaveValue
 * runs each Row's saveChecked inside one transaction. Cancel reloads the value and drops anything
 * queued.
 */
package com.rennovio.jciFxDriverAppliance.ui;

import com.rennovio.jciFxDriver.BFxService;
import com.rennovio.jciFxDriver.appliance.BJciGlobalPtExtFolder;
import com.rennovio.jciSupport.JciPtExtPrototypeException;
import com.rennovio.jciSupport.ReflectUtils;

import java.util.Comparator;

import javax.baja.alarm.BAlarmTransitionBits;
import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.alarm.ext.BFaultAlgorithm;
import javax.baja.alarm.ext.fault.BEnumFaultAlgorithm;
import javax.baja.alarm.ext.fault.BOutOfRangeFaultAlgorithm;
import javax.baja.alarm.ext.offnormal.BBooleanChangeOfStateAlgorithm;
import javax.baja.alarm.ext.offnormal.BEnumChangeOfStateAlgorithm;
import javax.baja.alarm.ext.offnormal.BOutOfRangeAlgorithm;
import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.TableCursor;
import javax.baja.control.BBooleanPoint;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BPointExtension;
import javax.baja.control.ext.BDiscreteTotalizerExt;
import javax.baja.control.ext.BNumericTotalizerExt;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceExt;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.BDriverContainer;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.driver.point.BPointFolder;
import javax.baja.driver.point.BProxyExt;
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.gx.Graphics;
import javax.baja.history.ext.BBooleanCovHistoryExt;
import javax.baja.history.ext.BBooleanIntervalHistoryExt;
import javax.baja.history.ext.BEnumCovHistoryExt;
import javax.baja.history.ext.BEnumIntervalHistoryExt;
import javax.baja.history.ext.BHistoryExt;
import javax.baja.history.ext.BNumericCovHistoryExt;
import javax.baja.history.ext.BNumericIntervalHistoryExt;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.TextUtil;
import javax.baja.sync.Transaction;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BMenu;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.ui.commands.InvokeActionCommand;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DynamicTableModel;
import javax.baja.ui.table.TableCellRenderer;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.table.TableSubject;
import javax.baja.ui.util.BTitlePane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.BFormat;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.view.BWbComponentView;

public class BJciGlobalPtExtMgr extends BWbComponentView
{
    public Type getType() { return TYPE; }

    public static final Type TYPE = Sys.loadType(BJciGlobalPtExtMgr.class);

    public BJciGlobalPtExtMgr()
    {
        // Automatic event registration is off; doLoadValue instead registers each point device
        // extension it visits.
        autoRegisterForComponentEvents = false;

        TableModel m = new Model();

        // Root column 1 (network type) is left out of the displayed columns, so display indexes
        // differ from the COL_ constants from index 1 on and must be mapped back with
        // getRootColumnNumber.
        int[] showcols = { 0, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
        DynamicTableModel dm = new DynamicTableModel(m, showcols);
        table = new BTable(dm, new Controller());
        table.setCellRenderer(new CellRenderer());

        // The trailing space leaves room for the scope text that doLoadValue appends to the title.
        String tableTitle = lex.getText("JciGlobalPointManager.tableTitle")+" ";
        titlePane = BTitlePane.makePane(tableTitle, table);

        BGridPane buttonPane = makeButtonPane();

        // lay out content
        BEdgePane content = new BEdgePane();
        content.setCenter(titlePane);
        content.setBottom(new BBorderPane(buttonPane, 5, 5, 0, 5));
        setContent(content);
        calledOnDriverContainer = true;
    }

    public String toString(Context cx)
    {
        return "JCI Global Point Extension Editor";
    }

    /**
     * Maps a displayed column index to the root model's index so switch statements can compare
     * against the COL_ constants; with the column list above, display column 1 maps to root 2
     * (device name) and display 9 to root 10 (point type).
     */
    protected int getRootColumnNumber(int displayColnum)
    {
        if (table.getModel() instanceof DynamicTableModel) {
            return ((DynamicTableModel)table.getModel()).toRootColumnIndex(displayColnum);
        } else {
            return displayColnum;
        }
    }

    ////////////////////////////////////////////////////////////////
    // BComponentView override
    ////////////////////////////////////////////////////////////////

    public void doLoadValue(BObject obj, Context cx)
    {
        // Returns before entering the busy state, so when the brand check fails the table keeps
        // whatever rows it already had.
        if(!BFxService.isFacExpBrand(getWbShell().getActiveOrd())) {
            System.out.println("BJciGlobalPtExt DID NOT find FacExp Brand!");
            return;
        }
        // exitBusy is called in the finally block below, on every path out of the load.
        getWbShell().enterBusy();
        try {

        Array rows = new Array(Row.class);

        // update title based on the driverContainer or the scope

        titlePane.setTitle(lex.getText("JciGlobalPointManager.tableTitle")+" "+lex.getText("JciGlobalPointManager.defaultScope"));
        // When opened on the global folder, the driver container is looked up as a station service
        // relative to the active ord and its slots are loaded before its networks are read.
        if (obj instanceof BJciGlobalPtExtFolder) {
            BOrd serv = BOrd.make(getWbShell().getActiveOrd(), "service:driver:DriverContainer");
            driverContainer = (BDriverContainer)serv.get();
            driverContainer.loadSlots();
            // calledOnDriverContainer records which of the two entry objects this load came from.
            calledOnDriverContainer = false;
        } else if (obj instanceof BDriverContainer) {
            calledOnDriverContainer = true;
            driverContainer = (BDriverContainer)obj;
        } else {
            // Any other object leaves the rows untouched; the finally block still ends the busy
            // state.
            return;
        }

        // Resolves every control point first so the walk below finds them when it asks each point
        // device extension for its points.
        doPreLoadPoints(driverContainer, cx);

        // Rows are built network by network, device by device, in the order the container returns
        // them; one Row per point, carrying its network and device so the model can show and sort
        // by them.
        BDeviceNetwork[] deviceNetworks = (BDeviceNetwork[])driverContainer.getChildren(BDeviceNetwork.class);
        for (int i=0; i<deviceNetworks.length; i++) {
            BDeviceNetwork net = deviceNetworks[i];
            BDevice [] devs = net.getDevices();
            for (int j=0; j<devs.length; j++) {
                BDeviceExt [] exts = devs[j].getDeviceExts();
                for (int k=0; k<exts.length; k++) {
                    if (exts[k] instanceof BPointDeviceExt) {
                        BPointDeviceExt ex = (BPointDeviceExt) exts[k];
                        // Registers the point device extension for component events with the given
                        // mask instead of relying on automatic registration.
                        registerForComponentEvents(ex, 0x2);
                        BControlPoint[] points = ex.getPoints();
                        for (int l=0; l<points.length; l++) {
                            Row arow = new Row(points[l], net, devs[j]);
                            rows.add(arow);
                        }
                    }
                }
            }
        }
        // The new Array replaces the shared rows only after it is complete, then the table is told
        // to rebuild from it.
        this.rows = rows;
        table.getModel().updateTable(true);

        // The prototype menus are built once per view instance; later reloads reuse the same menus
        // and commands.
        if (!setupRightClickMenus) {
            makePtExtCmds();
            setupRightClickMenus = true;
        }

        } finally {
            getWbShell().exitBusy();
        }
    }

    /**
     * Runs a BQL query for all control points under the station's Drivers slot and resolves each
     * returned slot path against obj. Only the first column (slotPath) is read; the other selected
     * columns are not used.
     */
    public void doPreLoadPoints(BObject obj, Context cx) {

        String queryStr =
                "station:|slot:/Drivers|bql:"+
                        "select slotPath,"+
                        "displayName, "+
                        "parent.parent.displayName, "+
                        "type.displayName, "+
                        "out, "+
                        "status, "+
                        "isWritablePoint, "+
                        "parent.parent.type "+
                        "from control:ControlPoint";

        BOrd query = BOrd.make(queryStr);
        // The query ord is resolved relative to obj, which doLoadValue passes as the driver
        // container.
        BITable<?> ptTable = (BITable<?>)query.resolve(obj).get();
        TableCursor<?> cursor = ptTable.cursor();

        Column colPointOrd = ptTable.getColumns().get(0);

        // resolve every point once so it is loaded
        while (cursor.next()) {
            // The slot path cell's string form is itself used as an ord and resolved, which forces
            // the point to load.
            String valPointOrd = cursor.cell(colPointOrd).toString();
            BOrd.make(valPointOrd).resolve(obj).get();

        }
    }

    /**
     * Applies every row's pending edits inside one transaction on the driver container, then
     * repaints so the flag columns reflect the saved state.
     */
    public BObject doSaveValue(BObject obj, Context cx) throws Exception
    {
        // The transaction context tx is what each Row receives in saveChecked.
        Context tx = Transaction.start(driverContainer, cx);
        for (int i=0; i<rows.size(); i++) {
            ((Row)rows.get(i)).saveChecked(tx);
        }
        Transaction.end(driverContainer, tx);
        table.repaint();
        return obj;
    }


    /**
     * Reads prototype points from a fixed station slot and returns its control point children;
     * each such child is scanned by makePtExtCmds for extensions to offer in the menus.
     */
    public BControlPoint[] getProtos(BObject base) throws JciPtExtPrototypeException
    {
        BComponent proto;
        try{
            BOrd ord = BOrd.make("station:|slot:/fxApp/pointExtensionDefaults");
            proto = ord.get(base).asComponent();
        }catch(Exception e){
            // Any failure resolving the prototype slot is rethrown as the prototype exception,
            // which makePtExtCmds catches to fall back to getDefaultProtos.
            throw new JciPtExtPrototypeException("could not create ord",e);
        }

        // Slots are loaded before getChildren so the children are present.
        proto.loadSlots();

        return (BControlPoint[])proto.getChildren(BControlPoint.class);
    }

    /**
     * Builds nine prototype points in three groups of numeric, boolean, enum: indexes 0-2 get a
     * trend extension, 3-5 an alarm extension and 6-8 a totalizer. The type code passed to
     * generateControlPoint (0, 1, 2) and the char passed to the add methods ('N', 'B', 'E') are
     * kept in step so each point gets the extension variant that matches its type.
     */
    public BControlPoint[] getDefaultProtos(){

        BControlPoint[] defaults = new BControlPoint[9];
        defaults[0]=generateControlPoint(0);
        defaults[1]=generateControlPoint(1);
        defaults[2]=generateControlPoint(2);
        defaults[3]=generateControlPoint(0);
        defaults[4]=generateControlPoint(1);
        defaults[5]=generateControlPoint(2);
        defaults[6]=generateControlPoint(0);
        defaults[7]=generateControlPoint(1);
        defaults[8]=generateControlPoint(2);

        addDefaultTrendExt(defaults[0],'N');
        addDefaultTrendExt(defaults[1],'B');
        addDefaultTrendExt(defaults[2],'E');
        addDefaultAlarmExt(defaults[3],'N');
        addDefaultAlarmExt(defaults[4],'B');
        addDefaultAlarmExt(defaults[5],'E');
        addDefaultTotExt(defaults[6],'N');
        addDefaultTotExt(defaults[7],'B');
        addDefaultTotExt(defaults[8],'E');

        return defaults;
    }

    /**
     * Adds one alarm source extension whose fault and offnormal algorithms match the point kind:
     * boolean and enum points use change-of-state algorithms, numeric points use out-of-range
     * ones.
     */
    private void addDefaultAlarmExt(BControlPoint point,char ptTypeChar){

        BAlarmSourceExt alarmExt=new BAlarmSourceExt();
        String name=null;
        switch(ptTypeChar){
            case 'B':
                alarmExt.setFaultAlgorithm(new BFaultAlgorithm());
                alarmExt.setOffnormalAlgorithm(new BBooleanChangeOfStateAlgorithm());
                name=lex.getText("JciGlobalPointManager.cos");
                break;
            case 'E':
                alarmExt.setFaultAlgorithm(new BEnumFaultAlgorithm());
                alarmExt.setOffnormalAlgorithm(new BEnumChangeOfStateAlgorithm());
                name=lex.getText("JciGlobalPointManager.cos");
                break;
            case 'N':
                alarmExt.setFaultAlgorithm(new BOutOfRangeFaultAlgorithm());
                alarmExt.setOffnormalAlgorithm(new BOutOfRangeAlgorithm());
                name=lex.getText("JciGlobalPointManager.outofrange");
                break;
        }
        // The source name is a format resolved relative to the extension, joining the display name
        // three levels up with the point's own display name.
        alarmExt.setSourceName(BFormat.make("%parent.parent.parent.displayName%/%parent.displayName%"));
        point.add(name,alarmExt);

        return;
    }

    /**
     * Boolean and enum points both get a discrete totalizer under the same lexicon name; numeric
     * points get a numeric totalizer. Any other char adds nothing.
     */
    private void addDefaultTotExt(BControlPoint point,char ptTypeChar){
        switch(ptTypeChar){
            case 'B':
                point.add(lex.getText("JciGlobalPointManager.discrete"),new BDiscreteTotalizerExt());
                break;
            case 'E':
                point.add(lex.getText("JciGlobalPointManager.discrete"),new BDiscreteTotalizerExt());
                break;
            case 'N':
                point.add(lex.getText("JciGlobalPointManager.numeric"),new BNumericTotalizerExt());
                break;
        }
    }

    /**
     * Numeric points get an interval history, boolean and enum points a change-of-value history;
     * an unknown char leaves extension null and nothing is added.
     */
    private void addDefaultTrendExt(BControlPoint point,char ptTypeChar){
        BPointExtension extension;
        String name=null;
        switch(ptTypeChar){
            case 'B':
                extension=(BPointExtension)new BBooleanCovHistoryExt();
                name=lex.getText("JciGlobalPointManager.cov");
                break;
            case 'E':
                extension=(BPointExtension)new BEnumCovHistoryExt();
                name=lex.getText("JciGlobalPointManager.cov");
                break;
            case 'N':
                extension=(BPointExtension)new BNumericIntervalHistoryExt();
                name=lex.getText("JciGlobalPointManager.interval");
                break;
            default:
                extension=null;
        }
        if(extension!=null){
            ((BHistoryExt)extension).setHistoryName(BFormat.make("%parent.parent.parent.displayName%/%parent.displayName%"));
            ((BHistoryExt)extension).setEnabled(true);
            point.add(name,extension);
        }
    }

    /**
     * Type code 0 gives a numeric point, 1 a boolean point, and every other value an enum point.
     */
    public BControlPoint generateControlPoint(int type){
        if(type==0)return new BNumericPoint();
        if(type==1)return new BBooleanPoint();
        return new BEnumPoint();
    }

    //Is it a Bacnet device (or a Bacnet proxy point?)
    boolean isBacnetDevice(BObject obj){
        boolean result=false;

        if( (ReflectUtils.isType(obj, "BacnetDevice")) ||
                (ReflectUtils.isType(obj, "JciBACnetTEC3000Model1")) ||
                (ReflectUtils.isType(obj, "JciBacnetDeviceEnergyMeter")) ||
                (ReflectUtils.isType(obj, "JciBacnetDeviceEnergyMeterGV2")) ||
                (ReflectUtils.isType(obj, "JciBACnetTEC3000Model2")) ||
                (ReflectUtils.isType(obj, "JciBACnetTEC3000Model3")) ||
                (ReflectUtils.isType(obj, "JciBACnetColorTEC3000Model1")) ||
                (ReflectUtils.isType(obj, "JciBACnetColorTEC3000Model2")) ||
                (ReflectUtils.isType(obj, "JciBACnetColorTEC3000Model3")) ||
                (ReflectUtils.isType(obj, "JciBACnetColorTEC3000GV2Model1")) ||
                (ReflectUtils.isType(obj, "JciBACnetColorTEC3000Gv2Model2")) ||
                (ReflectUtils.isType(obj, "JciBACnetColorTEC3000GV2Model3"))){
            result=true;
        }
        else if( (ReflectUtils.isType(obj, "BacnetPointDeviceExt")) ){
            result=true;
        }

        return result;
    }

    /**
     * Copy the extension from the parameter onto the extension passed in
     *
     * @return the ptExt object passed in but with values replaced from proto
     */
    public static BPointExtension copyFromProto(BPointExtension ptExt, BPointExtension proto)
    {

        // Loads the prototype's slots first so getProperties sees them all.
        proto.loadSlots();

        SlotCursor<Property> c = proto.getProperties();
        while (c.next())
        {
            String name = c.property().getName();

            BValue value = proto.get(name).newCopy(true);
            Property prop = ptExt.getProperty(name);
            if (prop == null)
            {
                ptExt.add(name, value);
            }
            else
            {
                ptExt.set(name, value);
            }
        }

        return ptExt;
    }

    /**
     * Builds a popup of the point's visible actions, each wired to invoke that action through the
     * shell immediately, outside the Save flow.
     */
    private BMenu getPointActionMenu(BControlPoint pt) {

        BMenu pointActionMenu = new BMenu();

        // A null point, or one with no visible actions, yields null so the caller shows no popup.
        if (pt == null) return null;

        Action[] ptacts = pt.getActionsArray();
        for (int i = 0; i < ptacts.length; i++) {
            Action action = ptacts[i];
            int flags = pt.getFlags(action);

            // skip hidden actions
            if ((flags & 4) == 0)
                pointActionMenu.add(action.getName(), new InvokeActionCommand(getWbShell(), pt, action));
        }
        if (pointActionMenu.getMenuItems().length == 0) return null;
        return pointActionMenu;
    }


    /**
     * Fills the nine trend/alarm/totalizer menus from the prototype points: station prototypes
     * when any exist, otherwise the built-in defaults. Each prototype point is classified by its
     * type name, testing Boolean, then Enum, then Numeric, and each of its history, alarm and
     * totalizer children becomes a PtExtension command in the matching list. A prototype whose
     * type name has none of the three substrings contributes nothing.
     */
    private boolean makePtExtCmds(){
        BControlPoint[] allExts;
        // The prototype ord is resolved against the object the shell currently shows.
        BObject base = getWbShell().getActiveOrdTarget().get();

        //These are the models types used to extract the extensions and create the menu
        try{
            allExts=getProtos(base);
            // Use default extensions if none were found
            if(allExts.length==0)
                allExts=getDefaultProtos();
        }
        catch(JciPtExtPrototypeException e){
            // prototypes not available, use defaults
            allExts=getDefaultProtos();
        }

        for(int i=0; i<allExts.length; i++){
            BControlPoint x = allExts[i];
            String ptType = x.getType().getTypeName();
            // Slots are loaded before getChildren so the prototype's extensions are found.
            x.loadSlots();
            BHistoryExt[] hisext = (BHistoryExt[])x.getChildren(BHistoryExt.class);
            //this is how we add extensions to particular facets in the menu
            for(int j=0; j<hisext.length; j++){
                if(ptType.indexOf("Boolean")>-1){
                    // The menu label is the friendly form of the extension's slot name;
                    // PtExtension keeps the escaped form as the name to use on the point.
                    trendBooleanPtExtCmds.add(new PtExtension(this,TextUtil.toFriendly(hisext[j].getName()),hisext[j]));
                }
                else if(ptType.indexOf("Enum")>-1){
                    trendEnumPtExtCmds.add(new PtExtension(this,TextUtil.toFriendly(hisext[j].getName()),hisext[j]));
                }
                else if(ptType.indexOf("Numeric")>-1){
                    trendNumericPtExtCmds.add(new PtExtension(this,TextUtil.toFriendly(hisext[j].getName()),hisext[j]));
                }
            }
            BAlarmSourceExt[] alarmext = (BAlarmSourceExt[])x.getChildren(BAlarmSourceExt.class);
            for(int j=0; j<alarmext.length; j++){
                if(ptType.indexOf("Boolean")>-1){
                    alarmBooleanPtExtCmds.add(new PtExtension(this,TextUtil.toFriendly(alarmext[j].getName()),alarmext[j]));
                }
                else if(ptType.indexOf("Enum")>-1){
                    alarmEnumPtExtCmds.add(new PtExtension(this,TextUtil.toFriendly(alarmext[j].getName()),alarmext[j]));
                }
                else if(ptType.indexOf("Numeric")>-1){
                    alarmNumericPtExtCmds.add(new PtExtension(this,TextUtil.toFriendly(alarmext[j].getName()),alarmext[j]));
                }
            }
            // Discrete and numeric totalizers are scanned separately but both land in the same
            // per-type totalizer list.
            BDiscreteTotalizerExt[] distotext = (BDiscreteTotalizerExt[])x.getChildren(BDiscreteTotalizerExt.class);
            for(int j=0; j<distotext.length; j++){
                if(ptType.indexOf("Boolean")>-1){
                    totBooleanPtExtCmds.add(new PtExtension(this,TextUtil.toFriendly(distotext[j].getName()),distotext[j]));
                }
                else if(ptType.indexOf("Enum")>-1){
                    totEnumPtExtCmds.add(new PtExtension(this,TextUtil.toFriendly(distotext[j].getName()),distotext[j]));
                }
                else if(ptType.indexOf("Numeric")>-1){
                    totNumericPtExtCmds.add(new PtExtension(this,TextUtil.toFriendly(distotext[j].getName()),distotext[j]));
                }
            }
            BNumericTotalizerExt[] numtotext = (BNumericTotalizerExt[])x.getChildren(BNumericTotalizerExt.class);
            for(int j=0; j<numtotext.length; j++){
                if(ptType.indexOf("Boolean")>-1){
                    totBooleanPtExtCmds.add(new PtExtension(this,TextUtil.toFriendly(numtotext[j].getName()),numtotext[j]));
                }
                else if(ptType.indexOf("Enum")>-1){
                    totEnumPtExtCmds.add(new PtExtension(this,TextUtil.toFriendly(numtotext[j].getName()),numtotext[j]));
                }
                else if(ptType.indexOf("Numeric")>-1){
                    totNumericPtExtCmds.add(new PtExtension(this,TextUtil.toFriendly(numtotext[j].getName()),numtotext[j]));
                }
            }
        }

        // Every menu item gets the name ptExtComd plus the running counter ctr, which never
        // resets, so names are unique across all nine menus; the first item is ptExtComd0, the
        // next ptExtComd1, and so on.
        for(int i=0; i<alarmNumericPtExtCmds.size(); i++){
            alarmNumericMenu.add(ptExtComd+ctr++,(PtExtension) alarmNumericPtExtCmds.get(i));
        }

        for(int i=0; i<alarmBooleanPtExtCmds.size(); i++){
            alarmBooleanMenu.add(ptExtComd+ctr++,(PtExtension) alarmBooleanPtExtCmds.get(i));
        }

        for(int i=0; i<alarmEnumPtExtCmds.size(); i++){
            alarmEnumMenu.add(ptExtComd+ctr++,(PtExtension) alarmEnumPtExtCmds.get(i));
        }

        for(int i=0; i<totNumericPtExtCmds.size(); i++){
            totNumericMenu.add(ptExtComd+ctr++,(PtExtension) totNumericPtExtCmds.get(i));
        }

        for(int i=0; i<totBooleanPtExtCmds.size(); i++){
            totBooleanMenu.add(ptExtComd+ctr++,(PtExtension) totBooleanPtExtCmds.get(i));
        }

        for(int i=0; i<totEnumPtExtCmds.size(); i++){
            totEnumMenu.add(ptExtComd+ctr++,(PtExtension) totEnumPtExtCmds.get(i));
        }

        for(int i=0; i<trendNumericPtExtCmds.size(); i++){
            trendNumericMenu.add(ptExtComd+ctr++,(PtExtension) trendNumericPtExtCmds.get(i));
        }

        for(int i=0; i<trendBooleanPtExtCmds.size(); i++){
            trendBooleanMenu.add(ptExtComd+ctr++,(PtExtension) trendBooleanPtExtCmds.get(i));
        }

        for(int i=0; i<trendEnumPtExtCmds.size(); i++){
            trendEnumMenu.add(ptExtComd+ctr++,(PtExtension) trendEnumPtExtCmds.get(i));
        }

        return true;
    }


    ////////////////////////////////////////////////////////////////
    // Button Pane
    ////////////////////////////////////////////////////////////////

    private BGridPane makeButtonPane()
    {
        // Both buttons start disabled; the controller enables them on any cell press or accepted
        // popup, and Save or Cancel disables them again.
        BInsets insets = BInsets.make(5, 5, 5, 5);
        BGridPane buttonPane = new BGridPane();

        cancelCmd = new Cancel(this);
        saveCmd = new Save(this);

        // construct buttons
        bSave = BAbstractButton.make(saveCmd);
        bCancel = BAbstractButton.make(cancelCmd);
        bSave.setEnabled(false);
        bCancel.setEnabled(false);
        bSave.setPadding(insets);
        bCancel.setPadding(insets);

        // Cancel is added before Save, so with two columns Cancel sits on the left.
        buttonPane.add("bCancel", bCancel);
        buttonPane.add("bSave", bSave);
        buttonPane.setColumnCount(2);

        return buttonPane;
    }

    ////////////////////////////////////////////////////////////////
    // Commands
    ////////////////////////////////////////////////////////////////

    class Cancel extends Command
    {
        /**
         * Label text comes from the lexicon; invoking delegates to doCancel.
         */
        Cancel(BWidget owner) { super(owner, lex.getText("JciGlobalPointManager.buttonCancel")); }

        public CommandArtifact doInvoke() throws Exception
        {
            return doCancel();
        }
    }

    /**
     * Discards pending edits by clearing the modified state and reloading the current value, which
     * rebuilds every Row and drops all queued extension selections.
     */
    public CommandArtifact doCancel() throws Exception
    {
        bSave.setEnabled(false);
        bCancel.setEnabled(false);
        super.clearModified();
        super.loadValue(getCurrentValue());
        return null;
    }

    class Save extends Command
    {
        /**
         * Label text comes from the lexicon; invoking delegates to doSave.
         */
        Save(BWidget owner) { super(owner, lex.getText("JciGlobalPointManager.buttonSave")); }

        public CommandArtifact doInvoke() throws Exception
        {
            return doSave(null);
        }
    }

    /**
     * Disables both buttons, then hands off to the view's saveValue, which leads to doSaveValue.
     */
    public CommandArtifact doSave(BObject obj) throws Exception
    {
        bSave.setEnabled(false);
        bCancel.setEnabled(false);

        super.saveValue();
        return null;
    }

    ///////////////////////////////////////////////
    //class to handle ptExtension commands
    ///////////////////////////////////////////////

    class PtExtension extends Command
    {
        String extensionName;
        BPointExtension extension;

        /**
         * This constructor leaves extension null; the menus are built with the three-argument
         * form.
         */
        PtExtension(BWidget owner, String nm) {
            super(owner, nm);
            // The display name is escaped so it can be used as a slot name when the copy is added
            // to a point.
            extensionName = SlotPath.escape(nm);
        }

        PtExtension(BWidget owner, String nm,BPointExtension ext) {
            super(owner, nm);
            extensionName = SlotPath.escape(nm);
            extension=ext;
        }

        public CommandArtifact doInvoke() throws Exception
        {
            return BJciGlobalPtExtMgr.this.doPtExtension(extension,extensionName);
        }
    }

    /**
     * Queues the chosen prototype and its name on the row last opened with a popup; the two arrays
     * are kept in step by index. The matching flag is turned on only if it is off, and turning a
     * flag on removes nothing. Anything that is neither an alarm nor a history extension is
     * treated as a totalizer.
     */
    public CommandArtifact doPtExtension(BPointExtension ext, String extName) throws Exception {
        // activerow is set by Controller.makePopup, so this relies on the menu having been opened
        // from the row being edited.
        Row currentrow = (Row)rows.get(activerow);

        currentrow.selectedExtensions.add(ext);
        currentrow.selectedExtensionNames.add(extName);

        if(ext instanceof BAlarmSourceExt){
            if(!currentrow.alarm) currentrow.toggleAlarm();
        }
        else if(ext instanceof BHistoryExt){
            if(!currentrow.trend) currentrow.toggleTrend();
        }
        else {
            if(!currentrow.tot) currentrow.toggleTot();
        }
        setModified();

        return null;
    }


    ////////////////////////////////////////////////////////////////
    // Table Cell Renderer
    ////////////////////////////////////////////////////////////////

    class CellRenderer extends TableCellRenderer
    {
        /**
         * Uses the point's status foreground colour when it defines one, else the default; a row
         * index past the current rows falls back to the default instead of failing the paint.
         */
        public BBrush getForeground(TableCellRenderer.Cell cell)
        {
            BBrush fg = super.getForeground(cell);
            try
            {
                BControlPoint point = ((Row)rows.get(cell.row)).point;
                BColor c = point.getStatus().getForegroundColor(null);
                if (c == null) return fg;
                return c.toBrush();
            }
            catch(IndexOutOfBoundsException e)
            {
                return fg;
            }
        }

        /**
         * Same as getForeground but with the status background colour.
         */
        public BBrush getBackground(TableCellRenderer.Cell cell)
        {
            BBrush bg = super.getBackground(cell);
            try
            {
                BControlPoint point = ((Row)rows.get(cell.row)).point;
                BColor c = point.getStatus().getBackgroundColor(null);
                if (c == null) return bg;
                return c.toBrush();
            }
            catch(IndexOutOfBoundsException e)
            {
                return bg;
            }
        }

        public double getPreferredCellWidth(TableCellRenderer.Cell cell)
        {
            return super.getPreferredCellWidth(cell);
        }

        public BBrush getSelectionForeground(TableCellRenderer.Cell cell)
        {
            BColor c = BColor.white;
            if (c != null)  return c.toBrush();
            return getForeground(cell);
        }

        public BBrush getSelectionBackground(TableCellRenderer.Cell cell)
        {
            BColor c = BColor.darkSlateBlue;
            if (c != null)  return c.toBrush();
            return getBackground(cell);
        }

        /**
         * Flag columns are painted as icons on the cell background rather than as text; all other
         * columns use the default text painting.
         */
        public void paintCell(Graphics g, TableCellRenderer.Cell cell)
        {
            // draw check marks into the flag columns
            Row row = (Row)rows.get(cell.row);

            boolean check = false;
            boolean stop = false;
            int colnum = getRootColumnNumber(cell.column);
            switch (colnum)
            {
                case COL_ENABLED: check = row.enabled;
                    break;
                case COL_TREND: check = row.trend;
                    break;
                case COL_ALARM: check = row.alarm;
                    break;
                case COL_TOT: check = row.tot;
                    break;
                case COL_STATUS_FLAGS:
                    // For BACnet rows the status-flags cell shows a check when the facet is
                    // wanted; for other rows it shows the clear icon and forces needStatusFlags
                    // back to false, so a toggle on a non-BACnet row is undone on the next paint.
                    if (row.isBacnet)
                    {
                        stop = false;
                        check = row.needStatusFlags;
                        break;
                    }
                    else
                    {
                        check = false;
                        stop = true;
                        row.needStatusFlags = false;
                        break;
                    }
                default:
                    super.paintCell(g,cell);
                    return;
            }

            paintCellBackground(g, cell);
            if (check)
            {
                // Icons are drawn at a fixed offset of 10 across and 0 down within the cell.
                g.drawImage(checkIcon, 10, 0);
            }
            if(stop)
            {
                g.drawImage(clearIcon, 10, 0);
            }
        }
    }

    ////////////////////////////////////////////////////////////////
    // Table Controller
    ////////////////////////////////////////////////////////////////

    class Controller extends TableController
    {
        /**
         * Any press enables Save and Cancel. An enabled or status-flags press toggles that flag
         * directly. A press on an empty trend, alarm or totalizer cell opens the prototype menu
         * instead of toggling, and the flag turns on only when a menu item is chosen; a press on a
         * set cell toggles it off, which drops queued selections of that kind.
         */
        public void cellPressed(BMouseEvent event, int row, int col)
        {
            bSave.setEnabled(true);
            bCancel.setEnabled(true);

            // The display column is mapped to the root index before comparing with the COL_
            // constants.
            int colnum = getRootColumnNumber(col);
            super.cellPressed(event, row, col);

            Row r = (Row)rows.get(row);
            if (colnum == COL_ENABLED)
            {
                r.toggleEnable();
            }

            if(colnum==COL_TREND){
                if((r.trend)==false){
                    // A new mouse event is built from the press, with the same widget, modifiers,
                    // position and click count, so the popup opens at the pressed cell.
                    BMouseEvent temp = new BMouseEvent(502,event.getWidget(),event.getModifiers(),event.getX(),event.getY(),event.getClickCount(),true);
                    cellPopup(temp, row, col);
                }
                else{
                    r.toggleTrend();
                }
            }

            if(colnum==COL_ALARM){
                if((r.alarm)==false){
                    BMouseEvent temp = new BMouseEvent(502,event.getWidget(),event.getModifiers(),event.getX(),event.getY(),event.getClickCount(),true);
                    cellPopup(temp, row, col);
                }
                else{
                    r.toggleAlarm();
                }
            }
            if(colnum==COL_TOT){
                if((r.tot)==false){
                    BMouseEvent temp = new BMouseEvent(502,event.getWidget(),event.getModifiers(),event.getX(),event.getY(),event.getClickCount(),true);
                    cellPopup(temp, row, col);
                }
                else{
                    r.toggleTot();
                }
            }
            if (colnum == COL_STATUS_FLAGS)
            {
                r.toggleNeedStatusFlags();
            }
        }

        /**
         * Popups are allowed only on the trend, alarm, totalizer, point name and value columns;
         * elsewhere the call does nothing and the buttons stay as they were.
         */
        public void cellPopup(BMouseEvent event, int row, int col)
        {
            int colnum = getRootColumnNumber(col);
            if( colnum == COL_TREND || colnum == COL_ALARM || colnum == COL_TOT || colnum == COL_POINT_NAME || colnum == COL_VALUE ){
                bSave.setEnabled(true);
                bCancel.setEnabled(true);
                super.cellPopup(event,row,col);
            }
            else{
                return;
            }
        }

        /**
         * Records the row under the popup in activerow for doPtExtension, then picks a menu by
         * testing the point's type name for Boolean, then Numeric, then Enum. Name and value
         * columns get the point's action menu; the three flag columns get the shared prototype
         * menu for that type; any other column or point type gets null.
         */
        protected BMenu makePopup(TableSubject subject)
        {
            activerow = subject.getActiveRow();
            int column = getRootColumnNumber(getMouseOverColumn());
            Row r = (Row)rows.get(activerow);
            BControlPoint pt = r.point;
            String ptType = pt.getType().getTypeName();
            if(ptType.indexOf("Boolean")>-1){
                switch (column)
                {
                    case COL_POINT_NAME:
                        return getPointActionMenu(pt);
                    case COL_VALUE:
                        return getPointActionMenu(pt);
                    case COL_TREND:
                        return trendBooleanMenu;
                    case COL_ALARM:
                        return alarmBooleanMenu;
                    case COL_TOT:
                        return totBooleanMenu;
                    default:
                        return null;
                }
            }
            else if(ptType.indexOf("Numeric")>-1){
                switch (column)
                {
                    case COL_POINT_NAME:
                        return getPointActionMenu(pt);
                    case COL_VALUE:
                        return getPointActionMenu(pt);
                    case COL_TREND:
                        return trendNumericMenu;
                    case COL_ALARM:
                        return alarmNumericMenu;
                    case COL_TOT:
                        return totNumericMenu;
                    default:
                        return null;
                }
            }
            else if(ptType.indexOf("Enum")>-1){
                switch (column)
                {
                    case COL_POINT_NAME:
                        return getPointActionMenu(pt);
                    case COL_VALUE:
                        return getPointActionMenu(pt);
                    case COL_TREND:
                        return trendEnumMenu;
                    case COL_ALARM:
                        return alarmEnumMenu;
                    case COL_TOT:
                        return totEnumMenu;
                    default:
                        return null;
                }
            }

            else{
                return null;
            }
        }

        /**
         * Double-clicking any cell navigates the shell to the row's point.
         */
        public void cellDoubleClicked(BMouseEvent event, int row, int col)
        {
            Row r = (Row)rows.get(row);

            BComponent comp = r.point;

            BWbShell shell = getWbShell();
            if (comp == null)
                return;
            if (shell != null)
                shell.hyperlink(new HyperlinkInfo(comp.getNavOrd(), event));
        }
    } // class Controller

    ////////////////////////////////////////////////////////////////
    // Table Model
    ////////////////////////////////////////////////////////////////

    class Model extends TableModel
    {

        /**
         * Picks the row icon from the point type char; 'U' keeps the blank icon.
         */
        public BImage getRowIcon(int row) {

            Row r = (Row)rows.get(row);
            BImage ico = BImage.make(BIcon.std("blank.png"));   // overriding the image to null will cause an latent image loading exception
            if (r.ptTypeChar == 'B')
                ico = BImage.make(BIcon.std("control/booleanPoint.png"));
            else if (r.ptTypeChar == 'E')
                ico = BImage.make(BIcon.std("control/enumPoint.png"));
            else if (r.ptTypeChar == 'N')
                ico = BImage.make(BIcon.std("control/numericPoint.png"));
            else if (r.ptTypeChar == 'S')
                ico = BImage.make(BIcon.std("control/stringPoint.png"));

            return ico;
        }

        public int getRowCount() { return rows.size(); }

        /**
         * Reports all eleven root columns; the DynamicTableModel in the constructor decides which
         * of them are shown.
         */
        public int getColumnCount() { return MAX_COLUMN_COUNT; }

        public String getColumnName(int col)
        {
            switch (col)
            {
                case COL_NETWORK_NAME: return lex.getText("JciGlobalPointManager.columnNetworkName");
                case COL_NETWORK_TYPE: return lex.getText("JciGlobalPointManager.columnNetworkType");
                case COL_DEVICE_NAME: return lex.getText("JciGlobalPointManager.columnDeviceName");
                case COL_POINT_NAME: return lex.getText("JciGlobalPointManager.columnPointName");
                case COL_VALUE: return lex.getText("JciGlobalPointManager.columnValue");
                case COL_ENABLED: return lex.getText("JciGlobalPointManager.columnEnabled");
                case COL_TREND: return lex.getText("JciGlobalPointManager.columnTrend");
                case COL_ALARM: return lex.getText("JciGlobalPointManager.columnAlarm");
                case COL_TOT: return lex.getText("JciGlobalPointManager.columnTotalization");
                case COL_STATUS_FLAGS: return lex.getText("JciGlobalPointManager.columnStatusFlags");
                case COL_POINT_TYPE: return lex.getText("JciGlobalPointManager.columnPointType");
                default: return lex.getText("JciGlobalPointManager.columnUnknown");
            }
        }

        public Object getValueAt(int row, int col)
        {
            Row r = (Row)rows.get(row);
            switch (col)
            {

                case COL_NETWORK_NAME:    return r.network.getNavDisplayName(null);
                case COL_NETWORK_TYPE:     return r.network.getType().getTypeName();
                case COL_DEVICE_NAME: return r.device.getDisplayName(null);
                case COL_POINT_NAME: {
                    // Points whose grandparent is a point folder show as the point name, an
                    // underscore and the folder name.
                    if (r.pointFolder != null) {
                        String n = r.point.getDisplayName(null)+"_"+r.pointFolder.getDisplayName(null);
                        return n;
                    } else {
                        return r.point.getDisplayName(null);
                    }
                }
                case COL_VALUE:   return r.point.toString();
                case COL_ENABLED:{
                    return String.valueOf(r.enabled);
                }
                // Trend, alarm and totalizer cells show the stored text, which is "true"/"false"
                // or the lexicon default set by the Row constructor when no extension was found.
                case COL_TREND:    return r.trendText;
                case COL_ALARM:    return r.alarmText;
                case COL_TOT:      return r.totText;
                case COL_STATUS_FLAGS: return String.valueOf(r.needStatusFlags);
                case COL_POINT_TYPE: return r.ptType;
                default:     return lex.getText("JciGlobalPointManager.valueUnknown");
            }
        }

        public boolean isColumnSortable(int col)
        {
            switch (col)
            {
                case COL_NETWORK_NAME: return true;
                case COL_NETWORK_TYPE: return true;
                case COL_DEVICE_NAME: return true;
                case COL_POINT_NAME: return true;
                case COL_POINT_TYPE: return true;
                default:
                    return false;
            }
        }

        /**
         * Only the network name and type, device name, point name and point type columns sort;
         * Array.sort returns the sorted Array, which replaces rows before the table is refreshed.
         * Sorting changes row indexes, so activerow is only meaningful for a popup opened after
         * the sort.
         */
        public void sortByColumn(int col, boolean ascending)
        {
            if (isColumnSortable(col))
            {
                switch (col)
                {
                    case COL_NETWORK_NAME: if (ascending) rows = rows.sort(netNameComparatorAscending);
                    else rows = rows.sort(netNameComparatorDecending); break;
                    case COL_NETWORK_TYPE: if (ascending) rows = rows.sort(netTypeComparatorAscending);
                    else rows = rows.sort(netTypeComparatorDecending); break;
                    case COL_DEVICE_NAME: if (ascending) rows = rows.sort(devNameComparatorAscending);
                    else rows = rows.sort(devNameComparatorDecending); break;
                    case COL_POINT_NAME: if (ascending) rows = rows.sort(ptNameComparatorAscending);
                    else rows = rows.sort(ptNameComparatorDecending); break;
                    case COL_POINT_TYPE: if (ascending) rows = rows.sort(ptTypeComparatorAscending);
                    else rows = rows.sort(ptTypeComparatorDecending); break;
                }
                table.getModel().updateTable(true);
                table.repaint();
            }
        }

    } // class Model

    ////////////////////////////////////////////////////////////////
    // Comparators
    ////////////////////////////////////////////////////////////////

    static final Comparator<Object> ptNameComparatorAscending = new Comparator<Object>()
    {
        // Each comparator casts both arguments to Row and compares one string field with
        // String.compareTo; the descending versions swap the operands.
        public int compare(Object pt_a, Object pt_b)
        {
            String nameA = ((Row)pt_a).point.getDisplayName(null);
            String nameB = ((Row)pt_b).point.getDisplayName(null);
            int comparevalue = nameA.compareTo(nameB);
            return comparevalue;
        }
    };

    static final Comparator<Object> ptNameComparatorDecending = new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b)
        {
            String nameA = ((Row)pt_a).point.getDisplayName(null);
            String nameB = ((Row)pt_b).point.getDisplayName(null);
            int comparevalue = nameB.compareTo(nameA);
            return comparevalue;
        }
    };


    static final Comparator<Object> ptTypeComparatorAscending = new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b)
        {
            String nameA = ((Row)pt_a).ptType;
            String nameB = ((Row)pt_b).ptType;
            int comparevalue = nameA.compareTo(nameB);
            return comparevalue;
        }
    };

    static final Comparator<Object> ptTypeComparatorDecending = new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b)
        {
            String nameA = ((Row)pt_a).ptType;
            String nameB = ((Row)pt_b).ptType;
            int comparevalue = nameB.compareTo(nameA);
            return comparevalue;
        }
    };

    static final Comparator<Object> netTypeComparatorAscending = new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b)
        {
            String nameA = ((Row)pt_a).network.getType().getTypeName();
            String nameB = ((Row)pt_b).network.getType().getTypeName();
            int comparevalue = nameA.compareTo(nameB);
            return comparevalue;
        }
    };

    static final Comparator<Object> netNameComparatorDecending = new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b)
        {
            String nameA = ((Row)pt_a).network.getNavDisplayName(null);
            String nameB = ((Row)pt_b).network.getNavDisplayName(null);
            int comparevalue = nameB.compareTo(nameA);
            return comparevalue;
        }
    };

    static final Comparator<Object> netNameComparatorAscending = new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b)
        {
            String nameA = ((Row)pt_a).network.getNavDisplayName(null);
            String nameB = ((Row)pt_b).network.getNavDisplayName(null);
            int comparevalue = nameA.compareTo(nameB);
            return comparevalue;
        }
    };

    static final Comparator<Object> netTypeComparatorDecending = new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b)
        {

            String nameA = ((Row)pt_a).network.getType().getTypeName();
            String nameB = ((Row)pt_b).network.getType().getTypeName();
            int comparevalue = nameB.compareTo(nameA);
            return comparevalue;
        }
    };

    static final Comparator<Object> devNameComparatorAscending = new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b)
        {
            // Ascending device order compares device slot names.
            String nameA = ((Row)pt_a).device.getName();
            String nameB = ((Row)pt_b).device.getName();
            int comparevalue = nameA.compareTo(nameB);
            return comparevalue;
        }
    };

    static final Comparator<Object> devNameComparatorDecending = new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b)
        {
            // Descending device order compares device navigation display names.
            String nameA = ((Row)pt_a).device.getNavDisplayName(null);
            String nameB = ((Row)pt_b).device.getNavDisplayName(null);
            int comparevalue = nameB.compareTo(nameA);
            return comparevalue;
        }
    };

    ////////////////////////////////////////////////////////////////
    // table row object for scratch
    ////////////////////////////////////////////////////////////////

    class Row
    {
        /**
         * Captures everything the table shows and edits for one point. The proxy enable is read
         * when the point has a proxy extension; otherwise proxyExt stays null and saveChecked
         * skips the enable write. Existing history, alarm and totalizer extensions set the three
         * flags, and a missing one lands in a catch that shows the lexicon default text.
         */
        Row(BControlPoint point, BDeviceNetwork net, BDevice dev)
        {
            this.point = point;

            try
            {
                // A cast failure or a null proxy extension falls into the catch, which treats the
                // point as enabled.
                proxyExt = (BProxyExt)point.getProxyExt();
                enabled = proxyExt.getEnabled();
            }
            catch (Exception e)
            {
                proxyExt = null;
                enabled = true;
            }

            network = net;
            device = dev;
            pointFolder = null;
            // Only the point's grandparent is checked; when it is a point folder its name is added
            // to the point name column.
            if (point.getParent().getParent() instanceof BPointFolder ) {
                pointFolder = (BPointFolder)point.getParent().getParent();
            }

            //bacnet stuff
            isBacnet = isBacnetDevice(dev);
            if (isBacnet)
            {
                BFacets currentfacet=point.getFacets();
                // A missing statusFlags facet reads as false.
                boolean havestatus = currentfacet.getb("statusFlags",false);
                if (havestatus)
                    needStatusFlags = true;
                else
                    needStatusFlags = false;
            }
            else
            {
                needStatusFlags = false;
            }


            ptType = point.getType().getTypeName();
            ptTypeChar = getPtTypeChar(ptType);


            try
            {
                // Only the first history extension is kept; with none, indexing the empty array
                // throws and the catch sets trend false and the default text.
                historyExt = ((BHistoryExt[])point.getChildren(BHistoryExt.class))[0];
                trend = (historyExt != null);
                trendText = ""+trend;
            }
            catch (Exception e)
            {
                trend = false;
                trendText=lex.getText("JciGlobalPointManager.valueDefault");
            }

            try
            {
                alarmExt = ((BAlarmSourceExt[])point.getChildren(BAlarmSourceExt.class))[0];
                // Alarm counts as on when an alarm extension is present. With no alarm
                // extension the catch leaves alarm at its default of false, and the cell shows the
                // default text.
                alarm = (alarmExt != null);
                alarmText = ""+alarm;
            }
            catch (Exception e)
            {
                alarmText=lex.getText("JciGlobalPointManager.valueDefault");
            }


            try
            {
                // The flag and both totalizer fields are reset before the lookup so a failed index
                // leaves tot false.
                disTotExt = null;
                numTotExt = null;
                tot = false;

                // Boolean and enum points look for a discrete totalizer, numeric points for a
                // numeric one; for example a boolean point with no discrete totalizer throws on
                // index 0 and shows the default text.
                switch (ptTypeChar) {
                    case 'B':
                        disTotExt = ((BDiscreteTotalizerExt[])point.getChildren(BDiscreteTotalizerExt.class))[0];
                        if (disTotExt != null) tot = true;
                        totText = "" + tot;
                        break;
                    case 'E':
                        disTotExt =((BDiscreteTotalizerExt[])point.getChildren(BDiscreteTotalizerExt.class))[0];
                        if (disTotExt != null) tot = true;
                        totText = "" + tot;
                        break;
                    case 'N':
                        numTotExt = ((BNumericTotalizerExt[])point.getChildren(BNumericTotalizerExt.class))[0];

                        if (numTotExt != null) tot = true;
                        totText = "" + tot;
                        break;
                    default:
                        totText=lex.getText("JciGlobalPointManager.valueDefault");
                }
                // This overwrites the default text set for other type chars, so string and unknown
                // points show "false" in the totalizer column.
                totText = "" + tot;
            }
            catch (Exception e)
            {
                totText=lex.getText("JciGlobalPointManager.valueDefault");
            }
        }

        /**
         * Tests the type name for Boolean, Enum, Numeric, then String in that order; a name such
         * as NumericWritable gives 'N', and a name with none of them gives 'U'.
         */
        char getPtTypeChar(String ptType) {
            char x='U';
            if (ptType.indexOf("Boolean")>-1) x='B';
            else if (ptType.indexOf("Enum") >-1) x='E';
            else if (ptType.indexOf("Numeric") >-1) x='N';
            else if (ptType.indexOf("String") >-1) x='S';
            return x;
        }

        /**
         * Only flips the local flag; the proxy extension is written in saveChecked.
         */
        void toggleEnable()
        {
            enabled = !enabled;

            setModified();
            table.repaint();
        }

        /**
         * Switching trend off drops queued history selections; extensions already on the point are
         * removed only at save, by removeExtensions.
         */
        void toggleTrend()
        {
            trend = !trend;
            trendText = ""+trend;
            if (!this.trend) {
                removeExtsOfType(ALL_HISTORY_EXTS);
            }

            setModified();
            table.repaint();
        }

        /**
         * Switching alarm off drops queued alarm selections; existing alarm extensions are removed
         * at save.
         */
        void toggleAlarm()
        {
            alarm = !alarm;
            alarmText = ""+alarm;
            if (!this.alarm) {
                removeExtsOfType(ALL_ALARM_EXTS);
            }
            setModified();
            table.repaint();
        }

        void toggleNeedStatusFlags()
        {
            needStatusFlags = !needStatusFlags;
            setModified();
            table.repaint();
        }

        /**
         * Switching totalization off drops queued discrete and numeric totalizer selections;
         * existing ones are removed at save.
         */
        void toggleTot()
        {
            tot = !tot;
            totText = ""+tot;
            if (!this.tot) {
                removeExtsOfType(ALL_TOT_EXTS);
            }

            setModified();
            table.repaint();
        }


        /**
         * Builds a fresh alarm source extension from the prototype's properties and adds it to the
         * point under the queued name with the QUESTIONMARK suffix, as the trend copies do.
         */
        void copyAlarmFromPrototype(BPointExtension proto,String name)
        {
            BAlarmSourceExt newAlarmExt = new BAlarmSourceExt();
            newAlarmExt = (BAlarmSourceExt)copyFromProto(newAlarmExt,proto);
            point.add(name+QUESTIONMARK, newAlarmExt);
        }

        /**
         * Creates a new history extension of the same concrete class as the prototype, testing
         * numeric, boolean and enum, interval before change-of-value, copies the prototype's
         * properties into it and enables it after the copy, whatever the prototype's own enabled
         * value. An unmatched class is only printed.
         */
        void copyTrendFromPrototype(BPointExtension proto,String name)
        {
            if (proto instanceof BNumericIntervalHistoryExt)    // prototype analog interval trend
            {
                BNumericIntervalHistoryExt newHistExt = new BNumericIntervalHistoryExt();
                newHistExt = (BNumericIntervalHistoryExt)copyFromProto(newHistExt,proto);
                newHistExt.setEnabled(true);
                point.add(name+QUESTIONMARK, newHistExt);        // add with ? if the name is a duplicate
            }
            else if (proto instanceof BNumericCovHistoryExt)    // prototype analog COV trend
            {
                BNumericCovHistoryExt newHistExt = new BNumericCovHistoryExt();
                newHistExt = (BNumericCovHistoryExt)copyFromProto(newHistExt,proto);
                newHistExt.setEnabled(true);
                point.add(name+QUESTIONMARK, newHistExt);
            }
            else if (proto instanceof BBooleanIntervalHistoryExt) {
                BBooleanIntervalHistoryExt newHistExt = new BBooleanIntervalHistoryExt();
                newHistExt = (BBooleanIntervalHistoryExt)copyFromProto(newHistExt,proto);
                newHistExt.setEnabled(true);
                point.add(name+QUESTIONMARK, newHistExt);
            }
            else if (proto instanceof BBooleanCovHistoryExt) {
                BBooleanCovHistoryExt newHistExt = new BBooleanCovHistoryExt();
                newHistExt = (BBooleanCovHistoryExt)copyFromProto(newHistExt,proto);
                newHistExt.setEnabled(true);
                point.add(name+QUESTIONMARK, newHistExt);
            }
            else if (proto instanceof BEnumIntervalHistoryExt) {
                BEnumIntervalHistoryExt newHistExt = new BEnumIntervalHistoryExt();
                newHistExt = (BEnumIntervalHistoryExt)copyFromProto(newHistExt,proto);
                newHistExt.setEnabled(true);
                point.add(name+QUESTIONMARK, newHistExt);
            }
            else if (proto instanceof BEnumCovHistoryExt) {
                BEnumCovHistoryExt newHistExt = new BEnumCovHistoryExt();
                newHistExt = (BEnumCovHistoryExt)copyFromProto(newHistExt,proto);
                newHistExt.setEnabled(true);
                point.add(name+QUESTIONMARK, newHistExt);
            }
            else System.out.println("Error in type of history extension " + proto.getType().getTypeInfo().getTypeClassName());

        }

        /**
         * kind "N" makes a numeric totalizer and "D" a discrete one; the slot name is the queued
         * name, a kind suffix and QUESTIONMARK, so a name T1 becomes T1NumericTotalization?.
         * Failures while copying or adding are caught and printed.
         */
        void copyTotFromPrototype(BPointExtension proto, String kind,String name)
        {
            if (kind.equals("N")) {
                try {
                    BNumericTotalizerExt newTotExt = new BNumericTotalizerExt();
                    newTotExt = (BNumericTotalizerExt)copyFromProto(newTotExt,proto);
                    point.add(name + "NumericTotalization" + QUESTIONMARK, newTotExt);
                } catch (Exception e) {System.out.println("could not add numeric totalizer " + proto.getName());}
            }
            else if (kind.equals("D")) {
                try {
                    BDiscreteTotalizerExt newTotExt = new BDiscreteTotalizerExt();
                    newTotExt = (BDiscreteTotalizerExt)copyFromProto(newTotExt,proto);
                    point.add(name + "DiscreteTotalization" + QUESTIONMARK, newTotExt);
                } catch (Exception e) {System.out.println("could not add discrete totalizer " + proto.getName());}
            }
            else System.out.println("Error in type of totalization extension " + proto.getType().getTypeInfo().getTypeClassName());
        }


        /**
         * ALL_EXTS empties both queues. For a single kind, every queued entry is taken off the
         * front and the pair is kept only when it is not of that kind, so the rebuilt arrays stay
         * paired by index and in their original order.
         */
        void removeExtsOfType(int type)
        {
            if (type == ALL_EXTS) {
                selectedExtensions.clear();
                selectedExtensionNames.clear();
            }
            else {
                Array tempExtensions = new Array(BPointExtension.class);
                Array tempNames = new Array(String.class);
                while(!selectedExtensions.isEmpty()) {
                    BPointExtension ptext = (BPointExtension)selectedExtensions.remove(0);
                    String ptextname = (String)selectedExtensionNames.remove(0);
                    switch (type) {
                        case ALL_ALARM_EXTS:
                            if(!(ptext instanceof BAlarmSourceExt)) {
                                tempExtensions.add(ptext);
                                tempNames.add(ptextname);
                            }
                            break;
                        case ALL_HISTORY_EXTS:
                            if(!(ptext instanceof BHistoryExt)) {
                                tempExtensions.add(ptext);
                                tempNames.add(ptextname);
                            }
                            break;
                        case ALL_TOT_EXTS:
                            if((!(ptext instanceof BNumericTotalizerExt)) && (!(ptext instanceof BDiscreteTotalizerExt))) {
                                tempExtensions.add(ptext);
                                tempNames.add(ptextname);
                            }
                            break;
                        default:
                            break;
                    }
                }
                selectedExtensions = tempExtensions;
                selectedExtensionNames = tempNames;
            }
        }

        /**
         * Applies this row's edits in a fixed order: proxy enable, BACnet statusFlags facet,
         * queued extension copies, then removal of extension kinds switched off. Only the proxy
         * enable write is given cx. The queue is drained whether or not a copy is made, so each
         * selection is applied at most once; a history or totalizer selection is skipped when its
         * flag was turned off after queueing it.
         */
        void saveChecked(Context cx)  {

            if (proxyExt != null)
                proxyExt.setBoolean(BProxyExt.enabled, enabled, cx);

            //set Bacnet status flag
            if(isBacnet)
            {
                if (needStatusFlags)
                {
                    BFacets currentfacet =  point.getFacets();
                    // The facet is added with value true when wanted and removed otherwise, so a
                    // false statusFlags value is never stored.
                    BFacets newFacet = BFacets.make(currentfacet, "statusFlags",BBoolean.make(true));
                    point.setFacets(newFacet);
                }
                else
                {
                    BFacets currentfacet =  point.getFacets();
                    BFacets updatedfacet = BFacets.makeRemove(currentfacet,"statusFlags");
                    point.setFacets(updatedfacet);
                }

            }

            //copy selected point extensions
            while(!selectedExtensions.isEmpty()) {
                BPointExtension ptext = (BPointExtension)selectedExtensions.remove(0);
                String ptextname = (String)selectedExtensionNames.remove(0);

                if(ptext instanceof BAlarmSourceExt) {
                    saveAlarm(ptext,ptextname);
                    continue;
                }
                if((ptext instanceof BHistoryExt) && (trend)) {
                    copyTrendFromPrototype(ptext,ptextname);
                    continue;
                }
                if((ptext instanceof BDiscreteTotalizerExt) && (tot)) {
                    copyTotFromPrototype(ptext,"D",ptextname);
                    continue;
                }
                if((ptext instanceof BNumericTotalizerExt) && (tot)) {
                    copyTotFromPrototype(ptext,"N",ptextname);
                    continue;
                }
            }

            // Runs after the copies so that when a flag is off, extensions of that kind already on
            // the point are removed along with anything just added.
            removeExtensions();

        }

        /**
         * For each kind whose flag is off, removes every extension of that kind from the point and
         * clears the cached field; both totalizer classes go when tot is off. Exceptions are
         * swallowed, leaving the cached field null.
         */
        private void removeExtensions() {
            if (!this.alarm) {
                try {
                    Object[] alarmExts = point.getChildren(BAlarmSourceExt.class);
                    for (int i=0; i<alarmExts.length; i++)
                        point.remove((BAlarmSourceExt) alarmExts[i]);
                    alarmExt = null;
                } catch (Exception e) {
                    alarmExt = null;
                }
            }
            if (!this.trend) {
                try {
                    Object[] historyExts = point.getChildren(BHistoryExt.class);
                    for (int i=0; i<historyExts.length; i++)
                        point.remove((BHistoryExt)historyExts[i]);
                    historyExt = null;
                } catch (Exception e) {
                    historyExt = null;
                }
            }
            if (!this.tot) {
                try {
                    Object[] disTotExts = point.getChildren(BDiscreteTotalizerExt.class);
                    for (int i=0; i<disTotExts.length; i++)
                        point.remove((BDiscreteTotalizerExt)disTotExts[i]);
                    disTotExt = null;
                } catch (Exception e) {
                    disTotExt = null;
                }

                try {
                    Object[] numTotExts = point.getChildren(BNumericTotalizerExt.class);
                    for (int i=0; i<numTotExts.length; i++)
                        point.remove((BNumericTotalizerExt)numTotExts[i]);
                    numTotExt = null;
                } catch (Exception e) {
                    numTotExt = null;
                }
            }

        }


        /**
         * Copies the alarm prototype only while alarm is on; otherwise the queued selection is
         * dropped.
         */
        private void saveAlarm(BPointExtension ptext,String name) {
            if (alarm ) {
                copyAlarmFromPrototype(ptext,name);
                return;
            }

        }

        /**
         * Gives the to-offnormal bit when alarm is on and no bits when it is off.
         */
        BAlarmTransitionBits toAlarmTransitionBits() { int bits = this.alarm ? BAlarmTransitionBits.TO_OFFNORMAL : 0; return BAlarmTransitionBits.make(bits); }

        /**
         * Queued prototype extensions and their slot names, filled by doPtExtension, pruned by
         * removeExtsOfType and drained by saveChecked; the two arrays must stay the same length
         * and aligned by index.
         */
        Array selectedExtensions = new Array(BPointExtension.class);
        Array selectedExtensionNames = new Array(String.class);
        BHistoryExt historyExt;
        BAlarmSourceExt alarmExt;
        BDiscreteTotalizerExt disTotExt;
        BNumericTotalizerExt numTotExt;
        BControlPoint point;
        BProxyExt proxyExt;
        BDeviceNetwork network;
        BDevice device;
        String netName;
        String netType;
        String devName;

        String ptType;
        char ptTypeChar; // B boolean, E enum, N numeric, S string, U unknown
        boolean enabled;
        boolean trend;
        String trendText;
        boolean alarm;
        String alarmText;
        boolean tot;
        String totText;
        BPointFolder pointFolder;

        // bacnet things
        boolean needStatusFlags;
        boolean isBacnet;
        static final String QUESTIONMARK="?";

    }

    /**
     * Drawn in flag cells that are set, and the clear icon in the status-flags cell of non-BACnet
     * rows.
     */
    static final BImage checkIcon = BImage.make("module://icons/x16/ok.png");
    static final BImage clearIcon = BImage.make("module://icons/x16/clear.png");

    // column constants
    static final int COL_NETWORK_NAME = 0;
    /**
     * Root model column indexes shared by the model, renderer, controller and sorting; display
     * indexes must be mapped through getRootColumnNumber before comparing.
     */
    static final int COL_NETWORK_TYPE  = 1;
    static final int COL_DEVICE_NAME   = 2;
    static final int COL_POINT_NAME    = 3;
    static final int COL_VALUE       = 4;
    static final int COL_ENABLED       = 5;
    static final int COL_TREND         = 6;
    static final int COL_ALARM         = 7;
    static final int COL_TOT           = 8;
    static final int COL_STATUS_FLAGS  = 9;
    static final int COL_POINT_TYPE    = 10;
    static final int MAX_COLUMN_COUNT  = 11;

    // widgets
    BAbstractButton bSave;
    /**
     * Save and Cancel buttons, enabled by the controller and disabled again by doSave and
     * doCancel.
     */
    BAbstractButton bCancel;
    private Command saveCmd;
    private Command cancelCmd;

    BPointDeviceExt deviceExt;
    BDriverContainer driverContainer;
    BDeviceNetwork networkSrc;
    boolean calledOnDriverContainer;

    BTable table;
    BTitlePane titlePane;
    String deviceName;

    /**
     * The rows shared by the model, renderer, controller and save logic; doLoadValue and
     * sortByColumn replace the whole Array rather than editing it.
     */
    Array rows = new Array(Row.class);
    /**
     * Set after the first successful load so makePtExtCmds runs once.
     */
    private boolean setupRightClickMenus = false;

    /**
     * Per-kind, per-type command lists filled by makePtExtCmds, and the menus built from them that
     * makePopup returns.
     */
    public Array alarmNumericPtExtCmds = new Array(PtExtension.class);
    public Array totNumericPtExtCmds = new Array(PtExtension.class);
    public Array trendNumericPtExtCmds = new Array(PtExtension.class);
    public BMenu alarmNumericMenu = new BMenu();
    public BMenu totNumericMenu = new BMenu();
    public BMenu trendNumericMenu = new BMenu();
    public Array alarmBooleanPtExtCmds = new Array(PtExtension.class);
    public Array totBooleanPtExtCmds = new Array(PtExtension.class);
    public Array trendBooleanPtExtCmds = new Array(PtExtension.class);
    public BMenu alarmBooleanMenu = new BMenu();
    public BMenu totBooleanMenu = new BMenu();
    public BMenu trendBooleanMenu = new BMenu();
    public Array alarmEnumPtExtCmds = new Array(PtExtension.class);
    public Array totEnumPtExtCmds = new Array(PtExtension.class);
    public Array trendEnumPtExtCmds = new Array(PtExtension.class);
    public BMenu alarmEnumMenu = new BMenu();
    public BMenu totEnumMenu = new BMenu();
    public BMenu trendEnumMenu = new BMenu();
    /**
     * Row index of the last popup, read by doPtExtension.
     */
    int activerow;
    boolean didptext = false;
    boolean didextcpy = false;

    private static UiLexicon lex = UiLexicon.makeUiLexicon(BJciGlobalPtExtMgr.class);
    static final BImage defaultIcon = BImage.make("module://icons/x16/object.png");

    // extension kinds for removeExtsOfType
    static final int ALL_EXTS = 0;
    /**
     * Kind selectors for removeExtsOfType; the three toggle methods pass the alarm, history and
     * totalizer values.
     */
    static final int ALL_ALARM_EXTS = 1;
    static final int ALL_HISTORY_EXTS = 2;
    static final int ALL_TOT_EXTS = 3;

    /**
     * Running suffix for menu item names; it is never reset, which keeps names unique across
     * menus.
     */
    int ctr = 0;

    final static String ptExtComd = "ptExtComd";

}
