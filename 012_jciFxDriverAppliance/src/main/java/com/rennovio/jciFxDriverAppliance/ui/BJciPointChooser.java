/*
 * Implements a Workbench dialog for picking components, either one by ORD or many through a BQL
 * query, and listing them in a five-column table. On save, each checked row becomes either a
 * BJciLink in the appliance service's link folder or a BJciPointGroupPoint under the component at
 * linkToOrd. The chosen target depends on the flag given to the constructor. All rows live in the
 * ptrows Array, which the table model, renderer, controllers and save methods share. doLoadPoints
 * replaces ptrows, and its callers then refresh the table. buildLinkPointsPane must run before any
 * load, because it creates the table and text fields that loading and the controllers write to.
 */
package com.rennovio.jciFxDriverAppliance.ui;

import com.rennovio.jciFxDriver.appliance.BJciApplianceApp;
import com.rennovio.jciFxDriver.appliance.BJciLink;
import com.rennovio.jciFxDriver.appliance.BJciLinkFolder;
import com.rennovio.jciFxDriver.appliance.BJciPointGroup;
import com.rennovio.jciFxDriver.appliance.BJciPointGroupPoint;
import com.tridium.workbench.fieldeditors.BOrdFE;

import java.util.Comparator;

import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.TableCursor;
import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.gx.Graphics;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.TextUtil;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BButtonStyle;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableCellRenderer;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.text.TextController;
import javax.baja.ui.util.BTitlePane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.ord.BIOrdChooser;

/**
 * Dialog whose whole content is built in the constructor. Row data is kept in plain Array fields
 * rather than in Baja properties, so none of it is persisted until Save writes components.
 */
public class BJciPointChooser extends BDialog {
    public Type getType() { return TYPE; }
    /**
     * Registers the class with the Baja type system; getType returns this value so the framework
     * can identify the widget.
     */
    public static final Type TYPE = Sys.loadType(BJciPointChooser.class);

    /**
     * Builds with no shell, an empty title and BOrd.NULL. wbShell stays null and addToLinkFolder
     * stays false, so the slot-name row is not added to the edit fields.
     */
    public BJciPointChooser() {
        setContent(buildLinkPointsPane(null, "", BOrd.NULL));
    }
            
    /**
     * wbShell and addToLinkFolder are assigned before buildLinkPointsPane runs, because
     * buildLinkPointEditFields reads addToLinkFolder to decide whether to show the slot field.
     * linkFromOrd becomes linkToOrd, which both prefills the single-point field and is the parent
     * for point groups.
     */
    public BJciPointChooser(BWbShell owner, String title, BOrd linkFromOrd, boolean addPointLink) {
        wbShell = owner;
        addToLinkFolder = addPointLink;
        setContent(buildLinkPointsPane(owner, title, linkFromOrd));
    }
        
    ///////////////////////////////////////////////////////////////////
    // Comparators
    ///////////////////////////////////////////////////////////////////
    static final Comparator<Object> stdNameComparatorAscending = new Comparator<Object>() {
        // Orders rows by target name using String.compareTo, which is case-sensitive and compares
        // UTF-16 code units, so "Zone" sorts before "air". Both arguments must be BJciLinkInfo; a
        // null name throws NullPointerException.
        public int compare(Object pt_a, Object pt_b) {
            String nameA = ( (BJciLinkInfo) pt_a).getTargetName();
            String nameB = ( (BJciLinkInfo) pt_b).getTargetName();
            int comparevalue = nameA.compareTo(nameB);
            return comparevalue;
        }
    };    

    ///////////////////////////////////////////////////////////////////
    // Comparators
    ///////////////////////////////////////////////////////////////////
    static final Comparator<Object> stdNameComparatorDecending = new Comparator<Object>() {
        // Same comparison with the operands swapped, so "b" precedes "a".
        public int compare(Object pt_a, Object pt_b){
            String nameA = ( (BJciLinkInfo) pt_a).getTargetName();
            String nameB = ( (BJciLinkInfo) pt_b).getTargetName();
            int comparevalue = nameB.compareTo(nameA);
            return comparevalue;
        }
    };    

    ///////////////////////////////////////////////////////////////////
    // Comparators
    ///////////////////////////////////////////////////////////////////
    static final Comparator<Object> stdPointOrdAscending = new Comparator<Object>() {
        // Orders rows by the text form of their target ORD, so "slot:/A/B" sorts before
        // "slot:/A/C" and before "slot:/B".
        public int compare(Object pt_a, Object pt_b){
            String nameA = ( (BJciLinkInfo) pt_a).getTargetOrd().toString();
            String nameB = ( (BJciLinkInfo) pt_b).getTargetOrd().toString();
            int comparevalue = nameA.compareTo(nameB);
            return comparevalue;
        }
    };    

    ///////////////////////////////////////////////////////////////////
    // Comparators
    ///////////////////////////////////////////////////////////////////
    static final Comparator<Object> stdPointOrdDecending = new Comparator<Object>() {
        // Reverse of the ORD-text ordering, with the operands swapped.
        public int compare(Object pt_a, Object pt_b){
            String nameA = ( (BJciLinkInfo) pt_a).getTargetOrd().toString();
            String nameB = ( (BJciLinkInfo) pt_b).getTargetOrd().toString();
            int comparevalue = nameB.compareTo(nameA);
            return comparevalue;
        }
    };    
    
    ///////////////////////////////////////////////////////////////////
    // LinkPointTableModel
    ///////////////////////////////////////////////////////////////////

    class LinkPointTableModel extends TableModel {

        /**
         * Only the name and path columns sort; the add, slot and type columns report false, so
         * sortByColumn ignores them.
         */
        public boolean isColumnSortable(int col) {
            switch(col) {
            case COL_POINT_NAME:
                return true;
            case COL_POINTORD:
                return true;
            default:
                return false;
            }
        }
       
        /**
         * Assigns the Array returned by sort back to ptrows, so the model, renderer and save loop
         * all read the new order. It then refreshes and repaints the table. selectedRow is not
         * changed, so after a sort it indexes whatever row now sits at that position.
         */
        public void sortByColumn(int col, boolean ascending) {
            if (isColumnSortable(col)) {
                switch(col) {
                case COL_POINT_NAME:
                    if (ascending) {
                        ptrows = ptrows.sort(stdNameComparatorAscending);
                    } else {
                        ptrows = ptrows.sort(stdNameComparatorDecending);
                    }
                    break;
                case COL_POINTORD:
                    if (ascending) {
                        ptrows = ptrows.sort(stdPointOrdAscending);
                    } else {
                        ptrows = ptrows.sort(stdPointOrdDecending);
                    }
                    break;
                default:
                    break;
                } 
                table.getModel().updateTable(true);
                table.repaint();
            }

        }

        /**
         * Row count follows ptrows, which doLoadPoints replaces wholesale; callers refresh the
         * table after each load.
         */
        public int getRowCount() {
            return ptrows.size();
        }

        public int getColumnCount() {
            return columcount;
        }

        /**
         * Headers come from the module lexicon keyed per column; an index outside the five
         * constants yields "???".
         */
        public String getColumnName(int col) {
            switch(col) {
            case COL_ADD:
                return lex.getText("linkPointChooser.addColumn");
            case COL_POINT_NAME:
                return lex.getText("linkPointChooser.pointNameColumn");
            case COL_POINTORD:
                return lex.getText("linkPointChooser.pointPathColumn");
            case COL_SLOT:
                return lex.getText("linkPointChooser.slotColumn");
            case COL_TYPE:
                return lex.getText("linkPointChooser.typeColumn");
            }
            return "???";
        }

        /**
         * The add column falls through to "???", but the renderer paints that column itself and
         * never shows this text. Slot and type come from the row as stored at load time.
         */
        public Object getValueAt(int row, int col) {
            BJciLinkInfo point = (BJciLinkInfo) ptrows.get(row);
            switch(col) {
            case COL_POINT_NAME:
                return point.getTargetName();
            case COL_POINTORD:
                return point.getTargetOrd().toString();
            case COL_SLOT:
                return point.getTargetSlotName();
            case COL_TYPE:
                return point.getTargetType();
            }
            return "???";
        }


    }

    /**
     * Sorts the Array in place by insertion sort, swapping neighbours with set while the
     * comparator reports them out of order. It prints all names before starting, after each outer
     * pass, and at the end. Example with ascending names and [C, A, B]: pass i=1 swaps to [A, C,
     * B], and pass i=2 swaps C and B to give [A, B, C].
     */
    public void columnSort(Array a, Comparator<Object> c) {
        for (int k=0; k<a.size(); k++) {
            BJciLinkInfo z = (BJciLinkInfo) a.get(k);
            System.out.print(z.getTargetName() + " ");
        }
        for (int i = 1; i < a.size(); i++) {
            for (int j = i; j > 0 && c.compare(a.get(j-1), a.get(j)) > 0; j--) {
                Object o = a.get(j);
                a.set(j,a.get(j-1));
                a.set(j-1,o);
            }
            for (int k=0; k<a.size(); k++) {
                BJciLinkInfo z = (BJciLinkInfo) a.get(k);
                System.out.print(z.getTargetName() + " ");
            }
        }
        for (int k=0; k<a.size(); k++) {
            BJciLinkInfo z = (BJciLinkInfo) a.get(k);
            System.out.print(z.getTargetName() + " ");
        }
    }    

    ///////////////////////////////////////////////////////////////////
    // Renderer
    ///////////////////////////////////////////////////////////////////
    class CellRenderer extends TableCellRenderer {
        /**
         * Returns the inherited brush; an out-of-range row index is caught, so painting past the
         * last row does not throw here.
         */
        public BBrush getForeground(Cell cell) {
            BBrush fg = super.getForeground(cell);
            try {
                BJciLinkInfo ptrow = (BJciLinkInfo) ptrows.get(cell.row);
            } catch (IndexOutOfBoundsException e) {
            }
            return fg;
        }

        public BBrush getBackground(Cell cell) {
            BBrush bg = super.getBackground(cell);
            try {
                BJciLinkInfo ptrow = (BJciLinkInfo) ptrows.get(cell.row);
            } catch (IndexOutOfBoundsException e) {
            }
            return bg;
        }
        /**
         * Selected cells use white text in every column.
         */
        public BBrush getSelectionForeground(Cell cell) {
            if (cell.column == COL_ADD) {
                BJciLinkInfo point = (BJciLinkInfo) ptrows.get(cell.row);
            }
            BColor c = BColor.white;
            if (c != null) {
                return c.toBrush();
            } else
                return getForeground(cell);
        }
        /**
         * Selected cells use a dark slate blue background in every column.
         */
        public BBrush getSelectionBackground(Cell cell) {
            BColor c = BColor.darkSlateBlue;
            if (c != null)
                return c.toBrush();
            else
                return getBackground(cell); 
        }
        /**
         * For the add column, paints the plain background and then draws the check icon 10 pixels
         * in when the row is enabled, so an unchecked row shows an empty cell. All other columns
         * use the default renderer on getValueAt text.
         */
        public void paintCell(Graphics g, Cell cell) {
            BJciLinkInfo ptrow = (BJciLinkInfo) ptrows.get(cell.row);
            boolean check = false;

            switch(cell.column) {
            case COL_ADD:
                check = ptrow.getEnabled();
                paintCellBackground(g, cell);
                if (check)
                    g.drawImage(checkIcon, 10.0, 0.0);
                break;
            default:
                super.paintCell(g, cell);
                break;
            }
        }
   }

    ///////////////////////////////////////////////////////////////////
    // Controller
    ///////////////////////////////////////////////////////////////////
    class Controller extends TableController {
        /**
         * Re-enables both buttons, since doCancel may have disabled them. selectedRow is recorded
         * here so LinkFieldController edits this row, and the row's name and slot are copied into
         * the edit fields. A press in the add column flips the row's enabled flag, so pressing
         * twice restores it.
         */
        public void cellPressed(BMouseEvent event, int row, int col) {                
            bSave.setEnabled(true);
            bCancel.setEnabled(true);
            super.cellPressed(event, row, col);
            selectedRow=row;
            
            BJciLinkInfo point = (BJciLinkInfo) ptrows.get(row);
            linkNameField.setText(point.getTargetName());
            linkSlotName.setText(point.getTargetSlotName());
            if (col == COL_ADD) {
                boolean linked = point.getEnabled();
                point.setEnabled(!linked);
            }
        }
        public void cellPopup(BMouseEvent event, int row, int col) {}
        public void cellDoubleClicked(BMouseEvent event, int row, int col) { }        
    }

    ///////////////////////////////////////////////////////////////////
    // LinkfieldController
    ///////////////////////////////////////////////////////////////////
    class LinkFieldController extends TextController {

        /**
         * Delegates to the default behaviour; name edits are copied into the row on each key
         * rather than on focus loss.
         */
        public void focusLost(BFocusEvent event) {
            super.focusLost(event);
        }

        /**
         * super runs first so the field text already holds the typed key when it is copied into
         * the row. The bounds check covers an empty table after a reload, where selectedRow is 0
         * and size is 0.
         */
        public void keyTyped(BKeyEvent event) {
            super.keyTyped(event); 
            
            if (selectedRow >= ptrows.size())
                return;
            BJciLinkInfo point = (BJciLinkInfo) ptrows.get(selectedRow);
            String newName = linkNameField.getText();     
            point.setTargetName(newName);
        }
    }
    ///////////////////////////////////////////////////////////////////
    // Cancel
    ///////////////////////////////////////////////////////////////////
    class Cancel extends Command {
        /**
         * Button label comes from the lexicon.
         */
        Cancel (BWidget owner) { super(owner, lex.getText("linkPointChooser.buttonCancel")); }

        public CommandArtifact doInvoke() throws Exception {
            return doCancel();
        }
    }

    /**
     * Disables both buttons and closes without writing anything to the station.
     */
    public CommandArtifact doCancel() throws Exception {
        bSave.setEnabled(false);        
        bCancel.setEnabled(false);
        close();
        return null;
    }

    ///////////////////////////////////////////////////////////////////
    // Save
    ///////////////////////////////////////////////////////////////////
    class Save extends Command {
        /**
         * The save command uses the "buttonAdd" lexicon label.
         */
        Save(BWidget owner) { super(owner, lex.getText("linkPointChooser.buttonAdd")); }

        public CommandArtifact doInvoke() throws Exception {
            return doSave(null);
        }
    }

    /**
     * The constructor flag picks the target: the link folder when true, the point groups under
     * linkToOrd when false. The dialog closes once the chosen save returns. An exception escaping
     * either save method propagates and skips the close.
     */
    public CommandArtifact doSave(BObject obj) throws Exception {
        if (addToLinkFolder)
            savePointLinks();
        else
            savePointGroups();
        close();
        return null;
    }

    /**
     * Resolves the active ORD target as the base for every row ORD, then takes the link folder
     * from the appliance service. Each enabled row is checked for an empty name, a name already in
     * the folder, and a target that is not a BComponent; any of these shows an error dialog and
     * skips the row. If resolve throws, saveVal still holds the row ORD and comp stays null, so a
     * link is added without a source type.
     */
    public void savePointLinks() {
        int rowCount = ptrows.size();        
        BObject base      = wbShell.getActiveOrdTarget().get();
        BJciLinkFolder linkFolder    = getLinkFolder();

        for (int i=0; i<rowCount; i++) {
            BJciLinkInfo r = (BJciLinkInfo) ptrows.get(i);
            if (r.getEnabled()) {
                // SlotPath.escape turns characters illegal in slot names into $xx escapes, e.g. a
                // space becomes $20, so the result can be used as a child name in the folder.
                String srcName = SlotPath.escape(r.getTargetName());
                String srcSlot = r.getTargetSlotName();
                BOrd   srcOrd  = r.getTargetOrd();

                if (srcName.length()==0) {
                    BDialog.error(wbShell, lex.getText("jciPointLinkManager.errorInvalidPointLinkName"));
                    System.out.println("LinkSourcePoint Save ERROR: srcName length = 0 for: " + srcOrd);
                    continue;
                }

                // The check runs against the folder as it grows, so when two checked rows share a
                // name the first is added and the second is reported as a duplicate.
                if (linkFolder.get(srcName) != null) {
                    BDialog.error(wbShell, lex.getText("jciPointLinkManager.errorDuplicatePointLinkName") + " : " + srcName);
                    System.out.println("LinkSourcePoint Save ERROR: srcName Exists: " + srcName + ", ORD = " + srcOrd);
                    continue;
                }

                BOrd saveVal = BOrd.NULL;
                BObject comp = null;
                try{
                    saveVal = srcOrd;
                    // Resolves relative to the active ORD target, so session-relative ORDs from
                    // the choosers resolve against the current station.
                    comp = (BObject) saveVal.resolve(base).get();
                    if (! (comp instanceof BComponent) ) {
                        saveVal = null;
                        System.out.println("LinkSourcePoint Save ERROR for: " + srcName + " :Invalid Link Source Type");
                        BDialog.error(wbShell, lex.getText("jciPointLinkManager.errorInvalidLinkSourceType") + " : " + srcName);
                    }
                }
                catch (Exception e1) {
                    e1.printStackTrace();
                }
                if (saveVal != null) {
                    BJciLink newLink = new BJciLink();
                    newLink.setSourceOrd(saveVal);
                    newLink.setSourceSlotName(srcSlot);
                    if (comp != null) {
                        // Records the resolved component's type name on the link alongside its ORD
                        // and slot.
                        newLink.setSourceType( comp.getType().getTypeName() );
                    }
                    linkFolder.add(srcName, newLink);
                }
            }
        }
    }

    /**
     * Adds a BJciPointGroupPoint under the component at linkToOrd for each enabled row whose ORD
     * resolves to a BControlPoint. Other targets, and names already under the parent, are skipped
     * without a message.
     */
    public void savePointGroups() {
        int rowCount = ptrows.size();        
        BObject base      = wbShell.getActiveOrdTarget().get();
        // linkToOrd must resolve to a BComponent from the active target; a failure here is not
        // caught and propagates out of doSave.
        BComponent parent = (BComponent)linkToOrd.resolve(base).get();

        for (int i=0; i<rowCount; i++) {
            BJciLinkInfo r = (BJciLinkInfo) ptrows.get(i);
            if (r.getEnabled()) {
                String srcName = SlotPath.escape(r.getTargetName());
                BOrd   srcOrd  = r.getTargetOrd();
                // An empty name ends the whole save, so enabled rows after it are not written.
                if (srcName.length()==0)
                    return;
                // Names already under the parent, including ones added earlier in this loop, are
                // skipped silently.
                if (parent.get(srcName) != null)
                    continue;

                BOrd saveVal = BOrd.NULL;
                BObject comp = null;
                try{
                    saveVal = srcOrd;
                    comp = (BObject) saveVal.resolve(base).get();
                    // Only targets that resolve to a BControlPoint become group points; if resolve
                    // throws, saveVal keeps the row ORD and the point is still added.
                    if (! (comp instanceof BControlPoint) ) {
                        saveVal = null;
                    }
                }
                catch (Exception e1) {
                    e1.printStackTrace();
                }
                if (saveVal != null) {
                    BJciPointGroupPoint newPoint = new BJciPointGroupPoint();
                    newPoint.setPointOrd(saveVal);
                    parent.add(srcName, newPoint);
                }
            }
        }
    }

    /**
     * Builds the appliance service ORD relative to the active ORD and reads its link folder. Any
     * failure, including the service missing or having another type, prints a message with the
     * stack trace and returns null.
     */
    public BJciLinkFolder getLinkFolder() {
        BJciLinkFolder appLinkFolder = null;
        try {
            BJciApplianceApp fxappServ = null;
            BOrd serv = BOrd.make(wbShell.getActiveOrd(), "service:jciFxDriver:JciApplianceApp");
            fxappServ = (BJciApplianceApp)((BObject)serv.get());
            appLinkFolder = fxappServ.getLinkFolder();
        }
        catch (Exception e) {
            System.out.println("getLinkFolder get service:jciFxDriver:JciApplianceApp ERROR ");
            e.printStackTrace();
            appLinkFolder = null;
        }
        return appLinkFolder;
    }

    /**
     * Same service lookup as getLinkFolder but returns the point-group home; on failure it prints
     * one line and returns null.
     */
    public BJciPointGroup getPointGroupHome() {
        BJciPointGroup ptGroupHome = null;
        try {
            BJciApplianceApp fxappServ = null;
            BOrd serv = BOrd.make(wbShell.getActiveOrd(), "service:jciFxDriver:JciApplianceApp");
            fxappServ = (BJciApplianceApp)((BObject)serv.get());
            ptGroupHome = fxappServ.getPointGroupHome();
        }
        catch (Exception e) {
            System.out.println("getPointGroupHome get service:jciFxDriver:JciApplianceApp ERROR ");
            ptGroupHome = null;
        }
        return ptGroupHome;
    }    

    ///////////////////////////////////////////////////////////////////
    // Save/Close Buttons
    ///////////////////////////////////////////////////////////////////
    private BGridPane makeEditButtonPane() {
        // Creates the commands and the bSave/bCancel buttons that cellPressed and doCancel toggle,
        // so this must run before any table interaction. The buttons are laid out cancel then save
        // in two columns with 5-pixel padding.
        BGridPane buttonPane = new BGridPane();
        // save & cancel
        cancelCmd = new Cancel(this);
        saveCmd   = new Save(this); 
        bSave = BAbstractButton.make(saveCmd);
        bCancel = BAbstractButton.make(cancelCmd);
        bSave.setEnabled(true);
        bCancel.setEnabled(true);
        BInsets insets = BInsets.make(5, 5, 5, 5);
        bSave.setPadding(insets);
        bCancel.setPadding(insets);
        // add buttons to button pane
        buttonPane.add("bCancel", bCancel);
        buttonPane.add("bSave", bSave);
        buttonPane.setColumnCount(2);
        return buttonPane;
    }    

    ///////////////////////////////////////////////////////////////////
    // Load Points
    /////////////////////////////////////////////////////////////////// 
    public void doLoadPoints(BWbShell owner, String pointsBql, boolean singlePoint) {
        ////////////////////////////////
        // Load Points into Table Model
        ////////////////////////////////
        Array myPoints = new Array(BJciLinkInfo.class);                

        // Builds a fresh Array of rows, from one ORD when singlePoint is true or from a BQL ORD
        // otherwise, then installs it as ptrows. Text equal (case-insensitive) to lastSingle or
        // lastQuery reuses the cached onerow or qryrows. Those two strings are set only by the
        // browse commands, after they call this method.
        BObject base      = wbShell.getActiveOrdTarget().get();

        if (singlePoint) {
            BJciLinkInfo newLink = new BJciLinkInfo();
            // An empty single-point field yields one blank row so the table and name field still
            // have a row to show.
            if (pointsBql.length() == 0) { //empty point, single empty row:
                myPoints.add(newLink);
            } else {
                if (!lastSingle.equalsIgnoreCase(pointsBql)) {
                    if (pointsBql.length() > 0) {
                        BOrd singleOrd = BOrd.make(pointsBql);
                        // The ORD is resolved against the active target and must name a
                        // BComponent, otherwise the cast throws.
                        BObject obj = (BObject)singleOrd.resolve(base).get();
                        BComponent selectedComp = (BComponent)obj;
                        //prefix the name with the device (driver points) or the parent component
                        String p_p_n = "";
                        // Prefixes the display name to keep similar point names distinct. Under a
                        // device's point extension the device name is used, otherwise the parent's
                        // name, unescaped and followed by "_". Example: point SAT in the Points
                        // extension of device AHU1 becomes "AHU1_SAT"; a component with a nameless
                        // parent gets no prefix.
                        if (selectedComp.getParent() instanceof BPointDeviceExt)
                            p_p_n = SlotPath.unescape(((BComponent)selectedComp.getParent()).getParent().getName()) + "_";
                        else 
                            if (selectedComp.getParent() != null && selectedComp.getParent().getName() != null)
                                p_p_n = SlotPath.unescape(((BComponent)selectedComp.getParent()).getName()) + "_";
                        
                        newLink.setTargetName(p_p_n + ((BObject)selectedComp).getDisplayName(null));
                        newLink.setTargetOrd(singleOrd);
                        // Single-point rows start checked, unlike query rows, so Save writes them
                        // without a click.
                        newLink.setEnabled(true);
                        // Control points link from their "out" slot; any other component gets an
                        // empty slot name.
                        if (selectedComp instanceof BControlPoint) {
                            newLink.setTargetSlotName("out");
                        } else
                            newLink.setTargetSlotName("");

                        myPoints.add(newLink);
                    } else {
                        newLink.setTargetName(pointsBql);
                    }
                    onerow = myPoints;
                } else {
                    myPoints = onerow;                     
                }
            }
        } else { //query
            // Query text matching lastQuery reuses qryrows, so toggling the radios does not rerun
            // the query.
            if (!lastQuery.equalsIgnoreCase(pointsBql)) {
                if (pointsBql.length() > 0) {
                    String bqlText = "";
                    // The test is "> 0", so "select *" must follow a scheme prefix, as in
                    // "station:|slot:/|bql:select * from control:ControlPoint". The star is
                    // replaced with the four fixed columns so positions 0 to 3 are known.
                    if ((pointsBql.indexOf("select *")) > 0) {
                        bqlText = "select displayName, slotPath, type.displayName, out";
                        bqlText = TextUtil.replace(pointsBql, "select *", bqlText);
                    } else if (pointsBql.indexOf("select") > 0) { //some pre-defined query
                        bqlText = pointsBql; //remove duplicated column names
                        bqlText = removeDuplicates(bqlText);
                        bqlText = removeStrayComma(bqlText);
                        
                    } else {
                        // Text with no select after position 0 falls back to listing every
                        // component in the station with the four fixed columns.
                        bqlText = "station:|slot:/|bql:select displayName, slotPath, type.displayName, out from baja:Component";
                    }
                    BOrd bql = BOrd.make(bqlText);
                    BITable<?> result = (BITable<?>)bql.get(owner.getActiveOrdTarget().get());

                    TableCursor<?> cursor = result.cursor();
                    // Columns are taken by position, which is why every query path above puts the
                    // four fixed columns first.
                    Column colPointNane = result.getColumns().get(0);
                    Column colPointOrd = result.getColumns().get(1);
                    Column colPointType = result.getColumns().get(2);
                    Column colPointFacet = result.getColumns().get(3);

                    while (cursor.next()) {
                        String valPointName = cursor.cell(colPointNane).toString();
                        String valTargetNavOrd = cursor.cell(colPointOrd).toString();
                        String valPtType    = cursor.cell(colPointType).toString();
                        String valFacetName    = cursor.cell(colPointFacet).toString();
                        boolean valEnabled = false;
                        BOrd ptOrd = BOrd.make(valTargetNavOrd);
                        // The slotPath cell is resolved as an ORD against the active target; each
                        // result must be a BComponent or the cast throws.
                        BObject obj = (BObject)ptOrd.resolve(base).get();
                        BComponent selectedComp = (BComponent)obj;
                        //prefix the name with the device (driver points) or the parent component
                        String p_p_n = "";
                        if (selectedComp.getParent() instanceof BPointDeviceExt)
                            p_p_n = SlotPath.unescape(((BComponent)selectedComp.getParent()).getParent().getName()) + "_";
                        else
                            if (selectedComp.getParent() != null && selectedComp.getParent().getName() != null)
                                p_p_n = SlotPath.unescape(((BComponent)selectedComp.getParent()).getName()) + "_";
                        
                        valPointName = p_p_n + valPointName;

                        // Components that are not control points are resolved but dropped, so the
                        // table lists control points only.
                        if (selectedComp instanceof BControlPoint) {
                            BJciLinkInfo newLink = new BJciLinkInfo();
                            // Removes any "local:|" prefix from the ORD text before it is stored,
                            // e.g. "local:|slot:/Drivers/P1" becomes "slot:/Drivers/P1".
                            valTargetNavOrd = TextUtil.replace(valTargetNavOrd, "local:|", "");
                            newLink.setTargetName(valPointName);
                            newLink.setTargetOrd(BOrd.make(valTargetNavOrd));
                            newLink.setTargetType(valPtType);
                            // The slot name set from the query's out cell is replaced just below;
                            // since only control points reach here, every query row ends up with
                            // "out".
                            newLink.setTargetSlotName(valFacetName);
                            // Query rows start unchecked, so the user ticks the add column for
                            // each point to save.
                            newLink.setEnabled(valEnabled);
                            if (selectedComp instanceof BControlPoint) {
                                newLink.setTargetSlotName("out");
                            } else
                                newLink.setTargetSlotName("");

                            myPoints.add(newLink);
                        }
                    }
                    // Caches the query rows for reuse when lastQuery later matches the same text.
                    qryrows = myPoints;
                } else {
                    // An empty query gives one blank unchecked row that is not cached.
                    BJciLinkInfo newLink = new BJciLinkInfo();
                    newLink.setEnabled(false);
                    myPoints.add(newLink);                      
                }                 
            } else {
                myPoints = qryrows;                     
            }
        } //end of query

        // initial for first row as selected:
        if (myPoints.size() > 0) {
            // Fills the edit fields from the first row, matching selectedRow being reset to 0
            // below.
            BJciLinkInfo row0= (BJciLinkInfo) myPoints.get(0);
            linkNameField.setText(row0.getTargetName());
            linkSlotName.setText(row0.getTargetSlotName());
        }

        // Replaces the shared rows and resets the selection. Callers must call updateTable and
        // repaint for the table to show the change.
        ptrows = myPoints;
        selectedRow = 0;
    } //doLoadPoints

    /**
     * Removes the first occurrence of each of the four fixed columns, with its trailing comma when
     * present, found between "select" and "from". The four columns are then reinserted right after
     * "select ". Example: "bql:select out, name from x" loses "out," to give "bql:select  name
     * from x"; since "name" remains, the comma form is inserted, giving "bql:select displayName,
     * slotPath, type.displayName, out,  name from x".
     */
    public String removeDuplicates(String str) {
        String pBql = str; 
        String result="";
        String reptext="select displayName, slotPath, type.displayName, out "; //force order
        String reptextcomma="select displayName, slotPath, type.displayName, out, "; //force order
        // The "from" index is recomputed after every removal because each one shifts the later
        // text.
        int fromindx = pBql.indexOf("from");
        if ((pBql.indexOf("displayName,")>0) && (pBql.indexOf("displayName,")<fromindx) ) {
            //has display name and a comma after it:
            pBql = pBql.replaceFirst("displayName,", ""); //replace first match only
        } else
        if ((pBql.indexOf("displayName")>0) && (pBql.indexOf("displayName")<fromindx) ) {
            //has display name and NO comma after it:
            pBql = pBql.replaceFirst("displayName", ""); //replace first match only
        }
        
        fromindx = pBql.indexOf("from");
        if ((pBql.indexOf("slotPath,")>0) && (pBql.indexOf("slotPath,")<fromindx) ) {
            //has slotPath and a comma after it:
            pBql = pBql.replaceFirst("slotPath,", ""); //replace first match only
        } else
        if ((pBql.indexOf("slotPath")>0) && (pBql.indexOf("slotPath")<fromindx) ) {
            //no comma after slotPath:
            pBql = pBql.replaceFirst("slotPath", ""); //replace first match only
        }
        
        fromindx = pBql.indexOf("from");
        if ((pBql.indexOf("type.displayName,")>0) && (pBql.indexOf("type.displayName,")<fromindx) ) {
            //has type.displayName and a comma after it:
            pBql = pBql.replaceFirst("type.displayName,", ""); //replace first match only
        } else
        if ((pBql.indexOf("type.displayName")>0) && (pBql.indexOf("type.displayName")<fromindx) ) {
            //no comma after type.displayName:
            pBql = pBql.replaceFirst("type.displayName", ""); //replace first match only
        }
        
        fromindx = pBql.indexOf("from");
        if ((pBql.indexOf("out,")>0) && (pBql.indexOf("out,")<fromindx) ) {
            //has out and a comma after it:
            pBql = pBql.replaceFirst("out,", ""); //replace first match only
        } else
        if ((pBql.indexOf("out")>0) && (pBql.indexOf("out")<fromindx) ) {
            //has out and without a comma after it:
            pBql = pBql.replaceFirst("out", ""); //replace first match only
        }
        
        fromindx = pBql.indexOf("from");
        int selectindx = pBql.indexOf("select");
        // The text must contain "select" before "from"; otherwise substring throws
        // StringIndexOutOfBoundsException.
        String inbtw = pBql.substring(selectindx, fromindx).trim();
        // Only "select" left means no extra columns remain, so the four columns are inserted
        // without a trailing comma.
        if (inbtw.equals("select")) {
            result = TextUtil.replace(pBql, "select ", reptext);
        } else { //there were other column names in the query
            result = TextUtil.replace(pBql, "select ", reptextcomma);
        }
        return result;
    } //removeDuplicates

    // drops a trailing comma from the column list before "from"
    public String removeStrayComma(String str) {
        // Splits at "from", trims the column list, and drops one trailing comma. Example: "select
        // a, b, from x" becomes "select a, b from x". Whitespace before "from" collapses to one
        // space; text without "from", or with it at index 0, is returned unchanged.
        String result = str;
        int fromIndex = str.indexOf("from");
        if (fromIndex>0) {
            String p1 = str.substring(0, fromIndex-1).trim();
            String p2 = str.substring(fromIndex);
            if (p1.endsWith(",")) 
            {
                int endIndex = p1.length();
                p1 = p1.substring(0, endIndex-1);
            }
            p1 = p1.concat(" ");
            result = p1.concat(p2);
        }
        return result;
    }
 
    ///////////////////////////////////////////////////////////////////
    // Edit Fields
    ///////////////////////////////////////////////////////////////////    
    public BWidget buildLinkPointsPane(BWbShell owner, String title, BOrd linkSourceOrd) {

        // Stores the shell and ORD first, because buildLinkPointEditFields reads linkToOrd to
        // prefill the single field. The table is created with empty ptrows; nothing loads until a
        // radio or browse command runs.
        wbShell = owner;
        linkToOrd = linkSourceOrd;

        //Linked Points Table
        table = new BTable(new LinkPointTableModel(), new Controller());
        table.setCellRenderer(new CellRenderer());
        // Single selection keeps selectedRow meaningful, since edits apply to one row at a time.
        table.setMultipleSelection(false);
        table.getModel().updateTable(true);

        String linkName = lex.getText("linkPointChooser.choosePoints");
        setTitle(title);
        String tableTitle = linkName;
        BTitlePane titlePane = BTitlePane.makePane(tableTitle, table);

        BGridPane buttonPane = makeEditButtonPane();
        BBorderPane btnBorderPane = new BBorderPane(buttonPane, 5, 5, 5, 5);
        btnBorderPane.setBorder(BBorder.solid);

        BWidget editFieldsPane = buildLinkPointEditFields(owner);
        BScrollPane editScrollPane = new BScrollPane(editFieldsPane);
        BColor c = BColor.lightGray;
        editScrollPane.setViewportBackground(c.toBrush());

        // Table above, scrollable edit fields below, split vertically; the button bar sits at the
        // bottom of the edge pane.
        BSplitPane tableAndFieldsContent = new BSplitPane(titlePane, editScrollPane);
        tableAndFieldsContent.setDividerWidth(6);
        tableAndFieldsContent.setOrientation(BOrientation.vertical);

        BEdgePane entireContent = new BEdgePane();
        entireContent.setCenter(tableAndFieldsContent);
        entireContent.setBottom(btnBorderPane);

        return entireContent;
    }

    public BWidget buildLinkPointEditFields(BWbShell owner) {
        // Two-column grid: labels on the left, fields on the right, in the order they are added.
        BGridPane pane = new BGridPane(2);
        pane.setValign(BValign.top);
        pane.setHalign(BHalign.left);

        linkNameField = new BTextField("", 40, true);
        // The controller copies each keystroke into the selected row's target name.
        linkNameField.setController(new LinkFieldController());
        linkSlotName = new BTextField("", 10);
        // Defaults from the lexicon; Save reads each row's stored slot name, not this field.
        linkSlotName.setText(lex.getText("linkPointChooser.defaultOutSlot"));

        BGridPane singlePane = new BGridPane(2);
        singleField = new BTextField("", 60); //Ord Chooser target
        // linkToOrd must be non-null here; the no-arg constructor passes BOrd.NULL, which leaves
        // the field empty.
        if (linkToOrd.isNull()) {
            singleField.setText("");
        } else {
            singleField.setText(linkToOrd.toString());
        }
        singleButton = new BButton(new SingleBrowse(this));
        singleButton.setButtonStyle(BButtonStyle.normal);
        singlePane.add(null, singleField);
        singlePane.add(null, singleButton);

        BGridPane queryPane = new BGridPane(2);
        queryField = new BTextField("", 60); //Ord Chooser (Query) target
        queryButton = new BButton(new QueryBrowse(this));
        queryButton.setButtonStyle(BButtonStyle.normal);
        queryPane.add(null, queryField);
        queryPane.add(null, queryButton);

        //radios for Single/Query
        ToggleCommand rSinglePoint = new ToggleCommand(this, lex.getText("linkPointChooser.singlePoint"));
        ToggleCommand rBqlPoints   = new ToggleCommand(this, lex.getText("linkPointChooser.queryForPoints"));
        // Groups the two toggles so that choosing one deselects the other; the group's selected
        // hook performs the load.
        RadioGroup radioGroup = new RadioGroup();
        radioGroup.add(rSinglePoint);
        radioGroup.add(rBqlPoints);
        rSinglePoint.setEnabled(true);        
        radios = new BGridPane(1);
        BRadioButton rbSinglePoint = new BRadioButton(rSinglePoint);
        BRadioButton rbBqlPoints   = new BRadioButton(rBqlPoints);
        radios.add(null, rbSinglePoint);
        radios.add(null, rbBqlPoints);
        radios.setEnabled(true);  

        // Child names "a" to "j" only have to be unique within the grid.
        pane.add("a", new BLabel(lex.getText("linkPointChooser.labelPointSelect")));
        pane.add("b", radios);

        pane.add("c", new BLabel(lex.getText("linkPointChooser.labelSinglePoint")));
        pane.add("d", singlePane);

        pane.add("e", new BLabel(lex.getText("linkPointChooser.labelQueryPoint")));
        pane.add("f", queryPane);

        pane.add("g", new BLabel(lex.getText("linkPointChooser.labelLinkName")));
        pane.add("h", linkNameField);

        // The slot field appears only when saving to the link folder, since group points store
        // only an ORD.
        if (addToLinkFolder) {
            pane.add("i", new BLabel(lex.getText("linkPointChooser.linkFromSlot")));
            pane.add("j", linkSlotName);
        }

        BBorderPane ptEditPane = new BBorderPane(pane, 10, 10, 10, 10);
        return ptEditPane;
    }  

    class RadioGroup extends ToggleCommandGroup {
        /**
         * Identifies the chosen toggle by comparing its label with the lexicon text. Single mode
         * enables the ORD field and reloads from it; query mode enables the query field and
         * reloads from it. After each reload the table is refreshed and the name field is set from
         * the first row.
         */
        protected void selected(ToggleCommand command) {
            super.selected(command);
            String radioLabel = command.getLabel();
            if (radioLabel.equalsIgnoreCase(lex.getText("linkPointChooser.singlePoint"))) {
                selectType = SINGLEPOINT;
                singleField.setEnabled(true);
                singleButton.setEnabled(true);                
                queryField.setEnabled(false);
                queryButton.setEnabled(false);
                doLoadPoints(wbShell, singleField.getText(), true);
                table.getModel().updateTable(true);
                table.repaint();                

                // Reads the first row with no size check, relying on the single path having
                // produced at least one row.
                String nm = ((BJciLinkInfo) ptrows.get(0)).getTargetName();
                linkNameField.setText(nm);                    
            }
            if (radioLabel.equalsIgnoreCase(lex.getText("linkPointChooser.queryForPoints"))) {
                selectType = BQLPOINTS;
                singleField.setEnabled(false);
                singleButton.setEnabled(false);                
                queryField.setEnabled(true);
                queryButton.setEnabled(true);
                // Saves the visible rows into onerow, so returning to single mode with text equal
                // to lastSingle shows them again.
                onerow = ptrows; //save
                String bql = queryField.getText();
                doLoadPoints(wbShell, bql, false);
                table.getModel().updateTable(true);
                table.repaint();
                String nm = "";
                if (ptrows.size()>0) {
                    nm = ((BJciLinkInfo) ptrows.get(0)).getTargetName();
                }
                linkNameField.setText(nm);                    
            }
        }
    }

    class SingleBrowse extends Command {

        public SingleBrowse(BWidget owner)  {
            super(owner, ""); 
        }
        public BImage getIcon() { return browseIcon; }        
        /**
         * Starts the chooser at the field's ORD, made relative to the active ORD. Empty text,
         * "null" or a parse error leave BOrd.NULL.
         */
        public CommandArtifact doInvoke() {


            BOrd ord = BOrd.NULL;
            try {
                String s= singleField.getText();
                if (s.length()>0 && (!s.equals("null"))) {            
                    ord = BOrd.make(wbShell.getActiveOrd(), singleField.getText());
                }
            } catch(Exception e)  {
                System.out.println("ERROR in SingleBrowse! ");
            }
            
            BObject compChooserInstance = null;
            TypeInfo[] types = (TypeInfo[])Sys.getRegistry().getTypes(BIOrdChooser.TYPE.getTypeInfo());
            // Scans the registry for concrete ORD choosers whose instance text starts with
            // "Component"; the last match wins.
            for(int i=0; i<types.length; ++i) {
                if (!types[i].isAbstract()) {
                    if (types[i].getInstance().toString().startsWith("Component"))
                        compChooserInstance = types[i].getInstance();
                }
            }

            BObject base = null;
            if (wbShell != null) { //has chooser base
                base = wbShell.getActiveOrdTarget().get();
            }
            BOrd temp = ord;
            BIOrdChooser chooser = (BIOrdChooser)compChooserInstance;
            // A null result means the user cancelled, and nothing changes.
            ord = chooser.openChooser(wbShell, base, temp, null);
            if (ord != null) {
                singleField.setText(ord.relativizeToSession().toString());
                savedOrd = ord.relativizeToSession();
                // Loads before lastSingle is updated, so a newly picked ORD is resolved fresh;
                // picking the same ORD again reuses onerow.
                doLoadPoints(wbShell, singleField.getText(), true);
                table.getModel().updateTable(true);
                table.repaint();  
                lastSingle = singleField.getText();
            }
            return null;
        }
    }

    class QueryBrowse extends Command {

        public QueryBrowse(BWidget owner) {
            super(owner, ""); 
        }
        public BImage getIcon() { return browseIcon; }        
        /**
         * Same flow as SingleBrowse, but uses the registered chooser whose instance text starts
         * with "Bql" and reloads in query mode.
         */
        public CommandArtifact doInvoke() {

            BOrd ord = BOrd.NULL;
            try {
                String s = queryField.getText();
                if (s.length()>0 && (!s.equals("null")) ) {
                    ord = BOrd.make(wbShell.getActiveOrd(), singleField.getText());
                }
            } catch(Exception e)  {
                System.out.println("ERROR in QueryBrowse! ");
            }

            BObject compChooserInstance = null;
            TypeInfo[] types = (TypeInfo[])Sys.getRegistry().getTypes(BIOrdChooser.TYPE.getTypeInfo());
            for(int i=0; i<types.length; ++i) {
                if (!types[i].isAbstract()) {
                    if (types[i].getInstance().toString().startsWith("Bql"))
                        compChooserInstance = types[i].getInstance();
                }
            }

            BObject base = null;
            if (wbShell != null) { //has chooser base
                base = wbShell.getActiveOrdTarget().get();
            }
            BOrd temp = BOrd.NULL;
            // Reopens at the last chosen query when there is one longer than one character.
            if (lastQuery.length()>1)
                temp = BOrd.make(lastQuery);

            BIOrdChooser chooser = (BIOrdChooser)compChooserInstance;
            ord = chooser.openChooser(wbShell, base, temp, null);

            if (ord != null) {
                queryField.setText(ord.relativizeToSession().toString());

                savedOrd = ord.relativizeToSession();
                doLoadPoints(wbShell, queryField.getText(), false);
                table.getModel().updateTable(true);
                table.repaint();  
                // Recorded after loading, so the next load of identical text reuses qryrows.
                lastQuery = queryField.getText();
            }
            return null;
        }
    }

    ///////////////////////////////////////////////////////////////////
    // Close Window
    ///////////////////////////////////////////////////////////////////
    public void windowClosing(BWindowEvent event) {
        // Closing the window closes the dialog the same way Cancel does, without saving and
        // without disabling the buttons.
        close();
    }

    /**
     * Rows currently shown; replaced by doLoadPoints and read by the model, renderer, controllers
     * and save methods.
     */
    Array ptrows = new Array(BJciLinkInfo.class);                
    /**
     * Cache for single-point mode; set by doLoadPoints and by the radio group before switching to
     * query mode.
     */
    Array onerow = new Array(BJciLinkInfo.class);                
    /**
     * Cache of the last query result, reused when the query text matches lastQuery.
     */
    Array qryrows = new Array(BJciLinkInfo.class);
    /**
     * Text of the last browsed query and single ORD, compared case-insensitively by doLoadPoints.
     */
    String lastQuery = "";
    String lastSingle= "";
    BTable table;
    /**
     * Index into ptrows that name edits apply to; set on cell press and reset to 0 on each load.
     */
    int selectedRow = 0;    
    BComponent sourceLinkComponent = null;
    BComponent targetLinkComponent = null;
    Slot sourceSlot = null;
    Slot targetSlot = null;

    BAbstractButton bSave;
    BAbstractButton bCancel;

    BGridPane radios;
    private Command saveCmd;
    private Command cancelCmd;

    BTextField linkSlotName;
    BOrdFE ordChooser;
    BOrd linkToOrd;
    BWbShell wbShell;

    BTextField linkNameField;
    BTextField singleField;
    BButton singleButton;
    BTextField queryField;
    BButton queryButton;

    BOrd savedOrd = BOrd.NULL;  //from ordChooser     
    BWidgetShell shell;
    BObject resolveBase = null;

    /**
     * True saves into the appliance link folder; false saves group points under linkToOrd.
     */
    boolean addToLinkFolder;

    static final BImage checkIcon  = BImage.make("module://icons/x16/ok.png");
    static final BImage browseIcon = BImage.make("module://icons/x16/open.png");
    
    /**
     * Column indices shared by the model, renderer and controller; columcount must match the
     * number of columns.
     */
    static final int COL_ADD = 0;
    static final int COL_POINT_NAME = 1;
    static final int COL_POINTORD = 2;
    static final int COL_SLOT = 3;
    static final int COL_TYPE = 4;
    static final int columcount = 5;

    /**
     * Records the mode chosen in the radio group.
     */
    int selectType = SINGLEPOINT;
    static final int SINGLEPOINT = 1;
    static final int BQLPOINTS  = 2;

    /**
     * Lexicon for all labels, headers and error texts in this dialog.
     */
    private static UiLexicon lex = UiLexicon.makeUiLexicon(BJciPointChooser.class);
        
}
