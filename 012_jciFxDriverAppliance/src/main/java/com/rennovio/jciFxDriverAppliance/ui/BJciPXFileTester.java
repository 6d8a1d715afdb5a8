/*
 * Loads a PX graphic and lists every local point it binds to in an editable table, then builds
 * matching writable test points in the station so the graphic can be exercised. processPXFile
 * walks the PX XML recursively and collects three things: point ORDs, image paths, and NEQL
 * queries. For each point it infers a type and looks up tags and a description in the Other.xml
 * system library. On save, buildTestPoints makes a folder under fxApp/customControl, and addPoints
 * fills it. When the matching -neql.px file holds NEQL queries, addPoints also makes a BACnet test
 * device, then writes a trace file and an optional CSV and test PX. Nearly all state lives in
 * shared mutable fields such as ptrows, pointOrds and imagePaths. For that reason doLoadPoints
 * must run before buildTestPoints.
 */
package com.rennovio.jciFxDriverAppliance.ui;

import com.rennovio.jciAutoTagging.BJciLibraryTaggingSupport;
import com.rennovio.jciSupport.BJciProxyPointMixin;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.baja.agent.BPxView;
import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.alarm.ext.BFaultAlgorithm;
import javax.baja.alarm.ext.offnormal.BBooleanCommandFailureAlgorithm;
import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.point.BBacnetBooleanProxyExt;
import javax.baja.bacnet.point.BBacnetEnumProxyExt;
import javax.baja.bacnet.point.BBacnetNumericProxyExt;
import javax.baja.bacnet.point.BBacnetPointDeviceExt;
import javax.baja.bacnet.point.BBacnetProxyExt;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BNumericWritable;
import javax.baja.file.BDirectory;
import javax.baja.file.BIFile;
import javax.baja.file.BajaFileUtil;
import javax.baja.file.FilePath;
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.gx.Graphics;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.naming.UnresolvedException;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.registry.TypeInfo;
import javax.baja.search.BResultsRequest;
import javax.baja.search.BSearchParams;
import javax.baja.search.BSearchResult;
import javax.baja.search.BSearchResultSet;
import javax.baja.search.BSearchService;
import javax.baja.space.BSpace;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BModuleSpace;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.TagDictionaryService;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.enums.BButtonStyle;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.file.BFileChooser;
import javax.baja.ui.file.ExtFileFilter;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableCellRenderer;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.table.TableSelection;
import javax.baja.ui.text.TextController;
import javax.baja.ui.util.BTitlePane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.units.BUnit;
import javax.baja.units.UnitDatabase;
import javax.baja.util.BFolder;
import javax.baja.util.BFormat;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.ord.BIOrdChooser;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;
import javax.baja.xml.XWriter;

/**
 * A Workbench dialog that owns the whole tool. All its widgets, parse results and table rows are
 * instance fields, which the inner model, renderer, controller and command classes read and write
 * directly.
 */
@NiagaraType
@NiagaraActions({
        // These three actions are wired to the drop-downs' valueModified events by linkTo in
        // buildPointEditFields. Niagara dispatches each invoke to the matching doXxx method, which
        // copies the drop-down choice into the selected row.
        @NiagaraAction(name = "pointTypeDropDownChanged", flags = 4),
        @NiagaraAction(name = "defaultBoolDropDownChanged", flags = 4),
        @NiagaraAction(name = "defaultEnumDropDownChanged", flags = 4)
})

public class BJciPXFileTester extends BDialog
{

    // Fired when the point type drop-down changes. It reaches doPointTypeDropDownChanged through
    // the invoke call below.
    public static final Action pointTypeDropDownChanged = newAction(4, null);
    public void pointTypeDropDownChanged() { invoke(pointTypeDropDownChanged, null, null); }

    // Fired by the Boolean default drop-down; it is handled by doDefaultBoolDropDownChanged.
    public static final Action defaultBoolDropDownChanged = newAction(4, null);
    public void defaultBoolDropDownChanged() { invoke(defaultBoolDropDownChanged, null, null); }

    // Fired by the enum default drop-down; it is handled by doDefaultEnumDropDownChanged.
    public static final Action defaultEnumDropDownChanged = newAction(4, null);
    public void defaultEnumDropDownChanged() { invoke(defaultEnumDropDownChanged, null, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
    public Type getType() { return TYPE; }
    // Registers this class with the Niagara type system; getType returns it for every instance.
    public static final Type TYPE = Sys.loadType(BJciPXFileTester.class);
    // Every instance returns the same fixed display text, whatever the context.
    public String toString(Context cx) { return "JCI PX File Tester"; }
////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////
    public BJciPXFileTester()
    {
    }

    // Builds the dialog for a Workbench shell. The order matters: first the trace flag, so that
    // traceMessage works; then the shell, which getTagDictionary needs; and the content comes
    // last. The model argument is only passed along to buildPXTestPointsPane.
    public BJciPXFileTester(BWbShell owner, String title, boolean model)
    {
        super(owner, title, false);
        
        // The trace switch is read from the module lexicon. It is on only when the key's text
        // equals "trace", ignoring case, so tracing can be turned on without a code change.
        final String tracetool = lex.getText("tools.showTestPXFileTrace");
        trace = (tracetool.equalsIgnoreCase("trace"));
        
        // Must be set before getTagDictionary, which builds the service ORD from the shell's
        // active ORD.
        wbShell = owner;
        System.out.println("BJciPXFileTester owner = "+wbShell.getActiveOrd() );

        
        // On failure the user sees an error, but the dialog is still built. Points created without
        // a tag dictionary service simply get no tags, because addTagsToPoint returns early when
        // tds is null.
        if( !getTagDictionary() )
        {
            BDialog.error(wbShell, "Must be within Station to invoke this tool AND have Tag Dictionary Service");
            try
            {
                // Second attempt to resolve the service. It is done without the lease and
                // dictionary checks of getTagDictionary. If this also fails, tds keeps whatever
                // getTagDictionary left in it.
                BOrd target = BOrd.make(wbShell.getActiveOrd() , "service:tagdictionary:TagDictionaryService");
                tds = (TagDictionaryService)target.get();
            }
            catch (final Exception e)
            {
                traceMessage("Tag Dictionary Service not available: "+e);
            }
        }
        
        // Content is built last, after wbShell and tds are ready.
        setContent(buildPXTestPointsPane(owner, title, model));
    }

    // Sorts rows by point name in ascending order with String.compareTo, so the order is
    // case-sensitive. It accepts Object only to fit Collections.sort on ptrows, and any element
    // that is not a PXTestPoint would throw ClassCastException.
    static final Comparator<Object> stdNameComparatorAscending =
        new Comparator<Object>()
        {
            public int compare(Object pt_a,Object pt_b)
            {
                final String nameA = ((PXTestPoint)pt_a).getPointName( );
                final String nameB = ((PXTestPoint)pt_b).getPointName( );
                final int comparevalue = nameA.compareTo(nameB);
                return comparevalue;
            }
        };

    // Descending name order, made by swapping the operands instead of negating the result. For
    // names "A-T" and "B-T" it returns a positive value, so "B-T" sorts first.
    static final Comparator<Object> stdNameComparatorDecending =
        new Comparator<Object>()
        {
            public int compare(Object pt_a,Object pt_b)
            {
                final String nameA = ((PXTestPoint)pt_a).getPointName( );
                final String nameB = ((PXTestPoint)pt_b).getPointName( );
                final int comparevalue = nameB.compareTo(nameA);
                return comparevalue;
            }
        };

    // Sorts rows by the type string, such as "BooleanWritable" < "EnumWritable" <
    // "NumericWritable".
    static final Comparator<Object> stdPointTypeAscending =
        new Comparator<Object>()
        {
            public int compare(Object pt_a,Object pt_b)
            {
                final String nameA = ((PXTestPoint)pt_a).getPointType( ).toString( );
                final String nameB = ((PXTestPoint)pt_b).getPointType( ).toString( );
                final int comparevalue = nameA.compareTo(nameB);
                return comparevalue;
            }
        };

    // Reverse of stdPointTypeAscending, made by swapping the operands.
    static final Comparator<Object> stdPointTypeDecending =
        new Comparator<Object>()
        {
            public int compare(Object pt_a,Object pt_b)
            {
                final String nameA = ((PXTestPoint)pt_a).getPointType( ).toString( );
                final String nameB = ((PXTestPoint)pt_b).getPointType( ).toString( );
                final int comparevalue = nameB.compareTo(nameA);
                return comparevalue;
            }
        };

    // The table rows. A row's index in this list is its table row number, so sorting the list
    // reorders the display. The list is shared by the model, the renderer, the controllers, and
    // the code that creates points, the BACnet device and the NEQL output.
    private List<PXTestPoint> ptrows;
    // Static, so it is shared by all dialogs in the JVM. Browse replaces it with a new chooser on
    // each invoke.
    static BFileChooser chooserPxFile;

    // Copies the Boolean drop-down choice into the selected row: index 0 stores false and index 1
    // stores true. With no selection the row is -1 and nothing changes.
    public void doDefaultBoolDropDownChanged()
    {
        final TableSelection sel = table.getSelection();
        final int row = sel.getRow();
        if( row>=0 )
        {
            final PXTestPoint r = (PXTestPoint)ptrows.get(row);
            final int selectedType = defaultBooleanField.getSelectedIndex();
            if( selectedType==0 ) r.boolDef = false;
            if( selectedType==1 ) r.boolDef = true;
            // Tells the table to re-read the model so the Bool Def column shows the new value.
            table.getModel().updateTable(true);
        }
    }

    // Maps the drop-down index to a type string in the order buildPointEditFields adds the items:
    // 0 Boolean, 1 Numeric, 2 Enum. addPoints later compares these same strings to decide which
    // point class to build.
    public void doPointTypeDropDownChanged()
    {
        final TableSelection sel = table.getSelection();
        final int row = sel.getRow();
        if( row>=0 )
        {
            final PXTestPoint r = (PXTestPoint)ptrows.get(row);
            final int selectedType = pointTypeField.getSelectedIndex();
            if( selectedType==0 ) r.pointType = "BooleanWritable";
            if( selectedType==1 ) r.pointType = "NumericWritable";
            if( selectedType==2 ) r.pointType = "EnumWritable";
            table.getModel().updateTable(true);
        }
    }

    // Drop-down index i stores enum value i+1; for example, picking the fourth item (index 3)
    // stores 4. The ordinals therefore start at 1, like the ranges makeEnumFacets builds, and
    // cellPressed reverses the mapping with enumDef-1.
    public void doDefaultEnumDropDownChanged()
    {
        final TableSelection sel = table.getSelection();
        final int row = sel.getRow();
        if( row>=0 )
        {
            final PXTestPoint r = (PXTestPoint)ptrows.get(row);
            final int selectedType = defaultEnumField.getSelectedIndex();
            if( selectedType==0 ) r.enumDef = 1;
            if( selectedType==1 ) r.enumDef = 2;
            if( selectedType==2 ) r.enumDef = 3;
            if( selectedType==3 ) r.enumDef = 4;
            if( selectedType==4 ) r.enumDef = 5;
            table.getModel().updateTable(true);
        }
    }

    ////////////////////////////////////////////////////////////////
    // Table Model
    ////////////////////////////////////////////////////////////////

    class TestPointTableModel extends TableModel
    {
        // for sorting
        public void sortByColumn(final int col, final boolean ascending)
        {
            // Only the name and type columns have comparators; a request for any other column
            // leaves the order unchanged. Sorting happens in place on ptrows, so later index-based
            // reads see the new order.
            if( isColumnSortable(col) )
            {
                switch (col)
                {
                    case COL_POINT_NAME  : if (ascending) Collections.sort(ptrows, stdNameComparatorAscending); else Collections.sort(ptrows, stdNameComparatorDecending); break;
                    case COL_POINTTYPE   : if (ascending) Collections.sort(ptrows, stdPointTypeAscending);     else Collections.sort(ptrows, stdPointTypeDecending);  break;
                    default              :                                                                                                                            break;
                }
                // A refresh is needed because the model reads ptrows by index and the rows have
                // just moved.
                table.getModel().updateTable(true);
                table.repaint();
           }
        }

       /**
        * Must stay in step with the cases in sortByColumn. A column marked sortable here without a
        * comparator there would do nothing.
        */
       public boolean isColumnSortable( int col )
        {
            switch (col)
            {
                case COL_POINT_NAME  : return true;
                case COL_POINTTYPE   : return true;
                default              : return false;
            }
        }

        /**
         * Any exception while reading the list size, such as a null ptrows, is treated as zero
         * rows, so the table can still paint.
         */
        public int getRowCount( )
        {
            int result = 0;
            try
            {
                result = ptrows.size( );
            }catch (final Exception e) { }
            return result;
        }

        /**
         * columcount is 8, one per COL_ constant from COL_ADD (0) to COL_POINTTAGS (7).
         */
        public int getColumnCount( ) { return columcount; }

        // Get the column name
        public String getColumnName( final int col )
        {
            switch (col)
            {
                case COL_ADD       : return lex.getText("Add");
                case COL_POINT_NAME: return lex.getText("Point Name");
                case COL_POINTTYPE : return lex.getText("Point Type");
                case COL_DEFBOOL   : return lex.getText("Bool Def");
                case COL_DEFNUM    : return lex.getText("Num Def");
                case COL_DEFENUM   : return lex.getText("Enum Def");
                case COL_POINTDESC : return lex.getText("Description");
                case COL_POINTTAGS : return lex.getText("Tags");
                default: return "???";
            }
        }

        // Get the value for specific position of the table
        public Object getValueAt( final int row, final int col )
        {
            // row is an index into ptrows, so its order is whatever the last sort or load left.
            final PXTestPoint point = (PXTestPoint)ptrows.get(row);
            switch (col)
            {
                case COL_ADD       : return point.getMakePoint();
                case COL_POINT_NAME: return point.getPointName();
                // The type is shown as the stored string, so the table text and the drop-down
                // items must use the same spellings.
                case COL_POINTTYPE : return point.getPointType().toString();
                case COL_DEFBOOL   : return point.getBoolDef();
                case COL_DEFNUM    : return point.getNumDef();
                case COL_DEFENUM   : return point.getEnumDef();
                case COL_POINTDESC : return point.getPointDesc();
                case COL_POINTTAGS : return point.getPointTags();
                default: return "???";
            }
        }
    }

    ////////////////////////////////////////////////////////////////
    // TableCellRenderer
    ////////////////////////////////////////////////////////////////

    class TestPointCellRenderer extends TableCellRenderer
    {
        /**
         * Reads the row only inside a try. A row past the end of a shortened list is tolerated,
         * and the default foreground brush is returned either way.
         */
        public BBrush getForeground(final Cell cell)
        {
            final BBrush fg = super.getForeground(cell);
            try
            {
                final PXTestPoint point = (PXTestPoint)ptrows.get(cell.row);
            } catch (final IndexOutOfBoundsException e) { }  return fg;
        }

        public BBrush getBackground(final Cell cell)
        {
            final BBrush bg = super.getBackground(cell);
            try
            {
                final PXTestPoint point = (PXTestPoint)ptrows.get(cell.row);
            } catch (final IndexOutOfBoundsException e) { }  return bg;
        }

        /**
         * The test on c is always true because c is set to a constant, so selected cells always
         * draw white text on the dark background below.
         */
        public BBrush getSelectionForeground(final Cell cell)
        {
            final PXTestPoint ptrow = (cell.column==COL_ADD) ? (PXTestPoint)ptrows.get(cell.row) : null;
            BColor c = BColor.white;
            if( c!=null ) return c.toBrush();
            return getForeground(cell);
        }

        /**
         * Every selected cell gets the same dark slate blue background, whatever its column.
         */
        public BBrush getSelectionBackground(final Cell cell)
        {
            final BColor c = BColor.darkSlateBlue;
            if( c!=null ) return c.toBrush();
            return getBackground(cell);
        }

        /**
         * The Add column is drawn by hand: the background is painted, then the check icon is drawn
         * only when the row's makePoint flag is set. All other columns use the default text
         * painting of their getValueAt value.
         */
        public void paintCell(final Graphics g, final Cell cell)
        {
            final PXTestPoint ptrow = (PXTestPoint)ptrows.get(cell.row);
            boolean check = false;
            switch (cell.column)
            {
                case COL_ADD: //makePoint checkbox column
                    check = ptrow.getMakePoint();
                    paintCellBackground(g, cell);
                    // The icon is drawn 10 units from the cell's left edge; an unchecked row shows
                    // only the background.
                    if (check) g.drawImage(checkIcon, 10, 0);
                    break;
                default: super.paintCell(g, cell); break;
            }
        }

    }

    ////////////////////////////////////////////////////////////////
    // TableController
    ////////////////////////////////////////////////////////////////

    class TestPointController extends TableController
    {
        /**
         * Runs the default key handling first, which may move the selection, and then reloads
         * every edit field from the newly selected row. That keeps the form in sync when rows are
         * stepped through with the keyboard.
         */
        public void keyPressed(final BKeyEvent event)
        {
            super.keyPressed(event);
            final int keycode = event.getKeyCode();
            final BTable table = getTable();
            final TableSelection sel = table.getSelection();
            final int row = sel.getRow();
            // ptrows.get needs a valid row index; the selection row read just above is used as is.
            final PXTestPoint point = (PXTestPoint)ptrows.get(row);
            pointNameField.setText(point.getPointName());
            final String pttype = point.getPointType();
            int pttypeidx = 0;
            if( pttype.equalsIgnoreCase("BooleanWritable") ) pttypeidx = 0;
            if( pttype.equalsIgnoreCase("NumericWritable") ) pttypeidx = 1;
            if( pttype.equalsIgnoreCase("EnumWritable") ) pttypeidx = 2;
            pointTypeField.setSelectedIndex(pttypeidx);
            int booldefidx = 0;
            if( point.getBoolDef() ) booldefidx = 1;
            defaultBooleanField.setSelectedIndex(booldefidx);
            final Double ptNum =  new Double(point.getNumDef());
            defaultNumericField.setText(ptNum.toString());
            final int enumDef = point.getEnumDef();
            // Enum defaults are stored from 1 to 5, so subtracting 1 gives the drop-down index;
            // for example, enumDef 3 selects item "3" at index 2.
            defaultEnumField.setSelectedIndex(enumDef-1);
            pointDescField.setText(point.getPointDesc());
            pointTagsField.setText(point.getPointTags());
        }

        /**
         * A mouse press enables the three buttons, records the row and fills the edit form from
         * it. A press in the Add column also flips the row's makePoint flag, which decides whether
         * addPoints creates the point.
         */
        public void cellPressed(final BMouseEvent event, final int row, final int col)
        {
            bSave.setEnabled(true);
            bClose.setEnabled(true);
            bMatch.setEnabled(true);
            super.cellPressed(event, row, col);
            // selectedRow is stored for the dialog; the drop-down handlers read the row from the
            // table selection instead.
            selectedRow = row;

            PXTestPoint point = (PXTestPoint)ptrows.get(row);
            pointNameField.setText(point.getPointName());
            final String pttype = point.getPointType();
            int pttypeidx = 0;
            if( pttype.equalsIgnoreCase("BooleanWritable") ) pttypeidx = 0;
            if( pttype.equalsIgnoreCase("NumericWritable") ) pttypeidx = 1;
            if( pttype.equalsIgnoreCase("EnumWritable") )    pttypeidx = 2;
            pointTypeField.setSelectedIndex(pttypeidx);
            int booldefidx = 0;
            if( point.getBoolDef() ) booldefidx = 1;
            defaultBooleanField.setSelectedIndex(booldefidx);
            final Double ptNum =  new Double(point.getNumDef());
            defaultNumericField.setText(ptNum.toString());
            final int enumDef = point.getEnumDef();
            defaultEnumField.setSelectedIndex(enumDef-1);
            pointDescField.setText(point.getPointDesc());
            pointTagsField.setText(point.getPointTags());

            // The flag is flipped after the form is filled, so the form never shows makePoint. The
            // check icon changes the next time the cell is painted.
            if( col==COL_ADD ) // "Add" column
            {
                final boolean makePt = point.getMakePoint();
                point.makePoint = !makePt;
            } // toggle the point's add flag
        }
    }

    class PointNameFieldController extends TextController
       {
           public void focusLost(final BFocusEvent event)
           {
               super.focusLost(event);
           }
           //run when a key is pressed
           public void keyTyped(final BKeyEvent event)
           {
               super.keyTyped(event);
               // -1 means no row is selected, so the keystroke is not written anywhere.
               final int row = table.getSelection().getRow();
               if( row<0 ) return;
               final PXTestPoint point = (PXTestPoint)ptrows.get(row);
               final String newName = pointNameField.getText();
               // After each keystroke the field's whole text replaces the selected row's name.
               // That name is later escaped into the slot name in addPoints.
               point.pointName = newName;
           }
       }
    class NumericValueController extends TextController
       {
           public void focusLost(final BFocusEvent event)
           {
               super.focusLost(event);
           }
           //run when a key is pressed
           public void keyTyped(final BKeyEvent event)
           {
               // Re-parses the field after each keystroke and stores the result in the selected
               // row's numeric default.
               super.keyTyped(event);
               final int row = table.getSelection().getRow();
               if( row<0 ) return;
               final PXTestPoint point = (PXTestPoint)ptrows.get(row);
               final String newNumeric = defaultNumericField.getText();
               try
               {
                   traceMessage("Numeric Text: "+newNumeric );
                   point.numDef = Double.parseDouble ( newNumeric );
               }
               catch (final NumberFormatException e)
               {
                   // Text that does not parse falls back to 50.0, the same default processPXFile
                   // gives each loaded point. While "-5" is typed, the row holds 50.0 after "-"
                   // and -5.0 after "5".
                   point.numDef = 50.0;
               }
           }
       }

        // A command bound to the Close button; its work is done in doClose.
        class Close extends Command
        {
            Close(final BWidget owner )
            {
                super( owner, "Close" );
            }
            public CommandArtifact doInvoke() throws Exception  { return doClose( ); }
        }

        // Disables the buttons before closing so a second press cannot run while the dialog goes
        // away. It returns null because closing cannot be undone.
        public CommandArtifact doClose() throws Exception
        {
            bSave.setEnabled(false);
            bClose.setEnabled(false);
            bMatch.setEnabled(false);
            // Clears any busy state before the window closes.
            exitBusy();
            close();

            return null;  // command is not undoable
        }

        // A command bound to the "Add Test Points" button. It calls doSave with no argument;
        // doSave does not use the argument.
        class Save extends Command
        {
            Save(final BWidget owner )
            {
                super( owner, "Add Test Points" );
            }
            public CommandArtifact doInvoke() throws Exception  { return doSave( null ); }
        }

        // With "Test ALL PX Files" unchecked, it builds points only for the file already loaded.
        // Otherwise it loads and builds every PX file in the loaded file's folder, one after
        // another, and reports start and end times in the trace.
        public CommandArtifact doSave(final BObject obj) throws Exception
        {
            // This single-file path expects savedOrd to be set by Browse; buildTestPoints does
            // nothing while savedOrd is null.
            if( !testAllPXFiles.getSelected() )
                buildTestPoints();
            else
            {
                BAbsTime time = BAbsTime.make();
                traceMessage("testAllPXFiles, start time = "+time.toString());

                // For ".../PCT/AHU1.px" the split gives the name "AHU1" and the folder ".../PCT".
                // The local pxFilePath hides the field of the same name, so the field used later
                // by the CSV and TEST writers keeps the value Browse set.
                final String fname = savedOrd.toString();
                String pxFileName = "";
                String pxFilePath = "";
                final int lastSlash = fname.lastIndexOf("/");
                int testPXFilesCnt = 0;
                String testPXFiles = "";

                if( lastSlash>-1 )
                {
                    // length()-3 removes the three characters of the ".px" extension.
                    pxFileName = fname.substring(lastSlash+1, fname.length()-3);
                    pxFilePath = fname.substring(0, lastSlash);
                }

                traceMessage("testAllPXFiles, savedOrd = "+savedOrd.toString());
                traceMessage("testAllPXFiles, PX  Path = "+pxFilePath+", PX  File Name = "+pxFileName );

                // Resolves the folder with no base, so the folder ORD must be complete enough to
                // resolve on its own.
                final BOrd pxFolderOrd = BOrd.make(pxFilePath);
                final BDirectory pxFolderDir = (BDirectory)pxFolderOrd.resolve().get();
                final javax.baja.file.BIFile[] pxFileList = pxFolderDir.listFiles();

                for( int i=0; i<pxFileList.length; i++ )
                {
                    if( !pxFileList[i].isDirectory() )
                    {
                        final String aFile = pxFileList[i].getFileName();
                        // Files ending "OtherGraphic.px" and companion "-neql.px" files are
                        // skipped. Each -neql.px is read later through doLoadNeqlRefs for its main
                        // PX file, not tested as a graphic of its own.
                        if( aFile.endsWith("OtherGraphic.px") )
                            traceMessage("testAllPXFiles,    SKIP file = "+aFile);
                        else if( aFile.endsWith("-neql.px") )
                            traceMessage("testAllPXFiles,    SKIP file = "+aFile);
                        else
                        {
                            traceMessage("testAllPXFiles, convert file = "+aFile);

                            // The names are joined with ';', without a leading separator, and then
                            // split back into an array. A file name that itself contains ';' would
                            // therefore split into two entries.
                            if( testPXFilesCnt==0 )
                                testPXFiles = aFile;
                            else
                                testPXFiles += ";"+aFile;

                            testPXFilesCnt++;
                        }
                    }
                }

                final String[] testPXFilesList = TextUtil.splitAndTrim(testPXFiles, ';');

                // Each file overwrites savedOrd and fully reloads the table before its points are
                // built. After the loop, savedOrd and the table refer to the last file processed.
                for( int i=0; i<testPXFilesList.length; i++ )
                {
                    final String aPxFile = testPXFilesList[i];
                    final String fullPxName = pxFilePath+"/"+aPxFile;
                    traceMessage("--------------------------------------");
                    traceMessage("  testAllPXFiles PX File: "+fullPxName);

                    savedOrd = BOrd.make(fullPxName);
                    doLoadPoints(wbShell, savedOrd);
                    buildTestPoints();
                }

                time = BAbsTime.make();
                traceMessage("testAllPXFiles,   end time = "+time.toString());
            }
            return null;  // command is not undoable
        }

        // A toggle command bound to the "Create NEQL CSV" check box. It keeps "Create NEQL PX"
        // available only while the CSV option is on.
        class ToggleNeqlCsv extends ToggleCommand
        {
            ToggleNeqlCsv(final BWidget owner )
            {
                super( owner, "Toggle Neql CSV" );
            }

            /**
             * Unchecking the CSV box also unchecks and disables the PX box. savePXTraceFile writes
             * the test PX only inside the CSV branch, and the PX reads combo tags that the CSV
             * pass fills, so this keeps the two options consistent.
             */
            public void setSelected(final boolean s)
            {
                super.setSelected(s);
                traceMessage("ToggleNeqlCsv, checkbox is: "+createNeqlCSV.getSelected() );
                if( createNeqlCSV.getSelected() )
                {
                    createNeqlTestPX.setEnabled(true);
                }
                else
                {
                    createNeqlTestPX.setEnabled(false);
                    createNeqlTestPX.setSelected(false);
                }
            }
        }

        // A command bound to the "Match Test Points" button; its work is done in doMatch.
        class Match extends Command
        {
            Match(final BWidget owner )
            {
                super( owner, "Match Test Points" );
            }
            public CommandArtifact doInvoke() throws Exception  { return doMatch( null ); }
        }

        // Returns null because matching cannot be undone.
        public CommandArtifact doMatch(final BObject obj) throws Exception
        {
           matchTestPoints();
           return null;
        }

        // Marks exactly the rows whose escaped names already exist as points on the chosen BACnet
        // device, and unmarks all others. It then rebuilds the test points from those flags.
        public void matchTestPoints()
        {
            traceMessage("Match Test Points for Device: "+deviceOrd.toString() );
            // deviceOrd is set only by DeviceOrdBrowse. Typing in the device field without using
            // the chooser leaves it null, and the user is asked to choose a device.
            if( deviceOrd.isNull() )
            {
                BDialog.error(wbShell,  "Device ORD is NULL. Select a Device." );
                return;
            }

            // The device ORD is resolved against the shell's current target, so a relative ORD
            // from the chooser works.
            final BObject base = wbShell.getActiveOrdTarget().get();
            final BComponent devComp = (BComponent)deviceOrd.resolve(base).get();

            if( devComp instanceof BBacnetDevice )
            {
                final BBacnetDevice bacnetdev = (BBacnetDevice)devComp;
		        // loadSlots makes sure the device's children are loaded in this Workbench before
		        // its points are read.
		        bacnetdev.loadSlots();
                traceMessage("Match Test Points found BACnet Device: "+bacnetdev.getName() );
                final BBacnetPointDeviceExt pts = (BBacnetPointDeviceExt)bacnetdev.getPoints();
                if( pts!=null )
                {
                    final BControlPoint[] allpoints = pts.getPoints();
                    traceMessage("Match Test Points, points count = "+allpoints.length);

                    int foundCnt = 0;

                    final Iterator<PXTestPoint> ptsinteator = ptrows.iterator();
                    while( ptsinteator.hasNext() )
                    {
                        final PXTestPoint apoint = (PXTestPoint)ptsinteator.next();
                        final String ptname = apoint.getPointName();
                        final String ptname_esc = SlotPath.escape(apoint.getPointName());
                        // The lookup uses the escaped name, because that is how addPoints and
                        // createNeqlTestDevice name the slots they create.
                        if( pts.get(ptname_esc)!=null )
                        {
                            traceMessage("  found esc point: "+ptname_esc);
                            apoint.makePoint = true;
                            foundCnt++;
                        }
                        else
                        {
                            traceMessage("  NOT found point: "+ptname);
                            apoint.makePoint = false;
                        }
                    }

                    traceMessage("Match Test Points, FOUND count = "+foundCnt);
                    // Rebuilding right away means a matched row becomes a station point and an
                    // unmatched one is removed from the PX folder by addPoints.
                    buildTestPoints();
                }
            }
            else
            {
                traceMessage("MatchPoints for: "+deviceOrd .toString()+", is NOT a Device");
                BDialog.error(wbShell, "Device ORD is not Valid. Select a Device." );
            }
         }

        // Resets all parse state, re-reads the system library, and parses the PX file into fresh
        // table rows. It then shows the first row and updates the found and added counters.
        public void doLoadPoints(final BWbShell owner, final BOrd pxord)
        {
            wbShell = owner;
            // The active target is the base for resolving both the library ORD and the PX ORD.
            final BObject base = wbShell.getActiveOrdTarget().get();

            traceMessage("JciPXFileTester doLoadPoints for: "+pxord.toString()+", base = "+base);

            // The library is parsed again on each load so that processPXFile's tag and description
            // lookups use the station's current Other.xml. If the library cannot be opened,
            // syslibObjs keeps its previous value.
            openSysLibFile(otherSysLib,base);

            // The list is both cleared and replaced, so the table gets a new empty list before
            // parsing starts.
            ptrows.clear();
            ptrows = new ArrayList<PXTestPoint>();
            pointOrds = "";
            ptOrdCnt = 0;
            neqlOrds = "";
            neqlOrdCnt = 0;

            // The NEQL ORDs and the BoundLabel counter are reset so that doLoadNeqlRefs and the
            // trace file describe only this PX file.
            neqlFileOrd = BOrd.NULL;
            testNeqlFileOrd = BOrd.NULL;
            bndCnt = 0;

            // The hashes and lists are built new for each load because processPXFile only adds to
            // them.
            pxPointsHash = new HashMap<String,String>();
            pointTagsHash = new HashMap<String,String>();
            pointComboTagHash = new HashMap<String,String>();

            ptNames = new ArrayList<String>();
            imageFileNames = new ArrayList<String>();

            boundLblLines = new ArrayList<String>();

            // The added count is zeroed before parsing; addPoints sets the real value later.
            try
            {
                pxPointsAddedCount = 0;
                final BIFile pxFile = (BIFile)pxord.get(base);
                processPXFile(pxFile);
            }
            catch( final Exception e )
            {
                traceMessage("Can't access PX file: "+e);
                // If the file cannot be read, the table gets a single blank row and the method
                // returns. The selection, refresh and counter updates below are skipped in that
                // case.
                ptrows.add(new PXTestPoint(false, "", "", false, 0.0, 1, "", ""));  // default with blank point
                return;
            }

            // Only the name and type of row 0 are copied into the form here; the other fields wait
            // until a row is clicked.
            if( ptrows.size()>0 )
            {
                final PXTestPoint row0 = (PXTestPoint)ptrows.get(0);
                pointNameField.setText(row0.getPointName());
                final String pttype     = row0.getPointType();
                int pttypeidx = 0;
                if( pttype.equalsIgnoreCase("BooleanWritable") ) pttypeidx = 0;
                if( pttype.equalsIgnoreCase("NumericWritable") ) pttypeidx = 1;
                if( pttype.equalsIgnoreCase("EnumWritable") )    pttypeidx = 2;
                pointTypeField.setSelectedIndex(pttypeidx);
            }

            // Selects row 0 so the drop-down handlers and the name and numeric controllers have a
            // row to write to right after loading.
            final TableSelection ts = new TableSelection();
            ts.select(0);
            table.setSelection(ts);

            table.getModel().updateTable(true);
            table.repaint();

            // The found count is the number of unique point ORDs in the PX, since processPXFile
            // adds one row per unique ORD.
            pxPointsFoundCount = ptrows.size();

            pxPointsFoundField.setText((new Integer(pxPointsFoundCount)).toString());
            pxPointsAddedCount = 0;

            pxPointsAddedField.setText((new Integer(pxPointsAddedCount)).toString());

            traceMessage("JciPXFileTester doLoadPoints DONE with Load, count = "+pxPointsFoundCount);
        }

        // Finds the companion "-neql.px" next to the PX file and collects the unique NEQL and EQL
        // queries it binds. If that file is missing or cannot be read, the queries stay empty and
        // neqlOrdCnt stays 0, so addPoints does not create a test device.
        public void doLoadNeqlRefs(final BWbShell owner, final BOrd pxord)
        {
            wbShell = owner;
            final BObject base = wbShell.getActiveOrdTarget().get();

            // The companion ORD is made by text replacement; for example, ".../AHU1.px" becomes
            // ".../AHU1-neql.px". Every ".px" in the ORD string is replaced, not only the
            // extension.
            neqlFileOrd = BOrd.make(pxord.toString().replace(".px", "-neql.px"));
            // This must match the path writeNEQLTestGraphic writes to,
            // pxFilePath/TEST/<folder>-test.px. The device's TestNEQL view in createNeqlTestDevice
            // points here.
            final String testFileName = "local:|foxs:|"+pxFilePath+"/TEST/"+pxFolderName+"-test.px";
            testNeqlFileOrd = BOrd.make(testFileName);
            traceMessage("  JciPXFileTester doLoadNeqlRefs for: "+neqlFileOrd.toString()+",\n    Test PX = "+testNeqlFileOrd);

            neqlOrds = "";
            neqlOrdCnt = 0;
            // New collections for each call. processElem, however, also adds to the point, image
            // and BoundLabel state while it walks the companion file.
            neqlRefHash = new HashMap<String,String>();
            neqlRefsList = new ArrayList<String>();

            try
            {
                // The companion file is resolved against the shell's current target, like the main
                // PX file.
                final BIFile neqlFile = (BIFile)neqlFileOrd.get(base);
                processPXNeqlFile(neqlFile);
            }
            catch( final Exception e )
            {
                traceMessage("Can't access PX NEQL file: "+e);
                return;
            }
        }

        // Makes sure a child directory named testDir exists under startDir, creating it when none
        // matches ignoring case. It returns true only when it has just created the directory; it
        // returns false when the directory already exists or creation fails. Callers ignore the
        // result.
        public boolean checkForTestDir(final String startDir, final String testDir)
        {
            boolean result = false;

            traceMessage("checkForTestDir, startDir = "+startDir+", testDir: "+testDir+", ORD: local:|foxs:|"+startDir);

            // startDir is a file ORD body, which is resolved through the Workbench's local Fox
            // session.
            final BOrd v2Root = BOrd.make("local:|foxs:|"+startDir);
            final BDirectory v2RootDir = (BDirectory)v2Root.resolve().get();

            traceMessage("checkForTestDir, Root Dir = "+v2RootDir.getFileName());
            final javax.baja.file.BIFile[] v2List = v2RootDir.listFiles();
            boolean foundTestDir = false;
            // Only directories count; a plain file named like testDir does not stop the directory
            // from being created.
            for( int i=0; i<v2List.length; i++ )
            {
                if( v2List[i].isDirectory() && v2List[i].getFileName().equalsIgnoreCase(testDir) )
                {
                    traceMessage( "  checkForTestDir, FOUND = "+v2List[i].getFileName() );
                    foundTestDir = true;
                    break;
                }
            }

            if( !foundTestDir )
            {
                try
                {
                    // The FilePath is startDir without its "file:" prefix plus the new name; for
                    // example, "file:^sysGraphicsFileV2/PCT" and "CSV" give
                    // "^sysGraphicsFileV2/PCT/CSV".
                    v2RootDir.getFileSpace().makeDir( new FilePath(startDir.replace("file:", "")+"/"+testDir) );
                    traceMessage( "  checkForTestDir, Created DIR: "+testDir);
                    result = true;
                }
                catch( final Exception e )
                {
                    traceMessage( "  checkForTestDir, ERROR in Create TEST DIR" );
                    e.printStackTrace();
                }
            }

            // Errors while creating are printed, and the method returns false.
            return result;
        }

        // Builds the top form as a three-column grid: a label, a field, and a browse button or a
        // blank label. The blank labels keep every row in the same three columns so the labels and
        // fields line up.
        public BWidget buildPxFileFieldEditor()
        {
            final BGridPane pane = new BGridPane(3);
            pane.setValign(BValign.top);
            pane.setHalign(BHalign.left);

            // Shows the session-relative ORD of the chosen PX file. Browse fills it in, and
            // nothing reads it back to load a file.
            pxFileNameEdit = new BTextField( "", 90 );
            btnPxOpen = new BButton( new Browse(this) );
            btnPxOpen.setButtonStyle(BButtonStyle.toolBar);

            pane.add ( null, new BLabel("PX File to Test") );
            pane.add ( null, pxFileNameEdit );
            btnPxOpen.setImage(BJciPXFileTester.folderIcon);
            pane.add ( null, btnPxOpen );

            // Read-only. It shows the folder name taken from the PX file name, which is also the
            // name of the station folder that buildTestPoints creates.
            pxFolderNameField = new BTextField( "", 30 );
            pxFolderNameField.setEditable(false);

            pane.add ( null, new BLabel("PX Folder Name") );
            pane.add ( null, pxFolderNameField );
            pane.add ( null, new BLabel("") );

            pxPointsFoundField = new BTextField( "", 10 );
            pxPointsFoundField.setEditable(false);

            pane.add ( null, new BLabel("PX Points Found") );
            pane.add ( null, pxPointsFoundField );
            pane.add ( null, new BLabel("") );

            pxPointsAddedField = new BTextField( "", 10 );
            pxPointsAddedField.setEditable(false);

            pane.add ( null, new BLabel("PX Points Added") );
            pane.add ( null, pxPointsAddedField );
            pane.add ( null, new BLabel("") );

            // The starting text is only what DeviceOrdBrowse first opens; matching uses deviceOrd,
            // which only the chooser sets.
            deviceOrdEdit = new BTextField( "station:|slot:/Drivers/BacnetNetwork", 90 );
            btnDeviceOrdOpen = new BButton( new DeviceOrdBrowse(this) );
            btnDeviceOrdOpen.setButtonStyle(BButtonStyle.toolBar);

            pane.add ( null, new BLabel("Device ORD Match") );
            pane.add ( null, deviceOrdEdit );
            btnDeviceOrdOpen.setImage(BJciPXFileTester.folderIcon);
            pane.add ( null, btnDeviceOrdOpen );

            // The toggle command is attached to the CSV box, so every check or uncheck runs
            // ToggleNeqlCsv.setSelected.
            toggleCSVcmd = new ToggleNeqlCsv( this );
            createNeqlCSV = new BCheckBox("Create NEQL CSV");
            createNeqlCSV.setEnabled(true);
            createNeqlCSV.setSelected(false);
            createNeqlCSV.setCommand(toggleCSVcmd, false, false);
            pane.add ( null, createNeqlCSV );

            // Starts disabled and unchecked; ToggleNeqlCsv enables it only while the CSV box is
            // checked.
            createNeqlTestPX = new BCheckBox("Create NEQL PX");
            createNeqlTestPX.setEnabled(false);
            createNeqlTestPX.setSelected(false);
            pane.add ( null, createNeqlTestPX );
            pane.add ( null, new BLabel("") );

            // Read by doSave to choose between building the loaded file and building every file in
            // its folder.
            testAllPXFiles = new BCheckBox("Test ALL PX Files");
            testAllPXFiles.setEnabled(true);
            testAllPXFiles.setSelected(false);
            pane.add ( null, testAllPXFiles );

            // The folder Browse opens first, until a file is chosen. After that, Browse starts
            // from the last chosen file.
            defaultDirOrd = BOrd.make("local:|foxs:|file:^sysGraphicsFileV2/PCT");

            traceMessage("PX File Tester, buildPxFileFieldEditor set defaultDir = "+defaultDirOrd);

            // A 10-unit margin on every side separates the form from the dialog edge.
            return new BBorderPane(pane, 10.0, 10.0, 10.0, 10.0);
        }

        // Builds the row editor as a two-column grid of labels and inputs. Name, description and
        // tags are read-only. The type, Boolean and enum drop-downs write back to the selected row
        // through linked actions, and the numeric field writes back on each keystroke.
        public BWidget buildPointEditFields(final BWbShell owner)
        {
            final BGridPane pane = new BGridPane(2);

            pane.setValign(BValign.top);
            pane.setHalign(BHalign.left);

            // Read-only, yet it still has a controller that copies its text into the row on each
            // keystroke.
            pointNameField = new BTextField( "", 40, true );
            pointNameField.setEditable(false);
            pointNameField.setController( new PointNameFieldController() );

            pane.add ( null, new BLabel("Point Name") );
            pane.add ( null, pointNameField);

            // The item order here sets the index mapping used by doPointTypeDropDownChanged and by
            // the controllers that select an index from a row's type.
            pointTypeField = new BListDropDown();
            pointTypeField.getList().removeAllItems();
            pointTypeField.getList().addItem("BooleanWritable");
            pointTypeField.getList().addItem("NumericWritable");
            pointTypeField.getList().addItem("EnumWritable");
            // Links the drop-down's valueModified event to this dialog's action, so the user's
            // change reaches doPointTypeDropDownChanged.
            linkTo(pointTypeField, BListDropDown.valueModified, pointTypeDropDownChanged);
            pane.add ( null, new BLabel("Point Type") );
            pane.add ( null, pointTypeField );

            defaultBooleanField = new BListDropDown();
            defaultBooleanField.getList().removeAllItems();
            defaultBooleanField.getList().addItem("false");
            defaultBooleanField.getList().addItem("true");
            linkTo(defaultBooleanField, BListDropDown.valueModified, defaultBoolDropDownChanged);
            pane.add ( null, new BLabel("Boolean Default") );
            pane.add ( null, defaultBooleanField );

            // Accepts free text; NumericValueController parses it into the row, and anything
            // unparsable becomes 50.0.
            defaultNumericField = new BTextField( "", 40, true );
            defaultNumericField.setController( new NumericValueController() );
            pane.add ( null, new BLabel("Numeric Default") );
            pane.add ( null, defaultNumericField );

            // Items "1" to "5" at indexes 0 to 4, matching the ordinals makeEnumFacets assigns
            // from 1 and doDefaultEnumDropDownChanged's i+1 rule.
            defaultEnumField = new BListDropDown();
            defaultEnumField.getList().removeAllItems();
            defaultEnumField.getList().addItem("1");
            defaultEnumField.getList().addItem("2");
            defaultEnumField.getList().addItem("3");
            defaultEnumField.getList().addItem("4");
            defaultEnumField.getList().addItem("5");
            linkTo(defaultEnumField, BListDropDown.valueModified, defaultEnumDropDownChanged);
            pane.add ( null, new BLabel("Enum Default") );
            pane.add ( null, defaultEnumField );

            // Read-only; shows the library description that processPXFile found for the row.
            pointDescField = new BTextField( "", 50, true );
            pointDescField.setEditable(false);

            pane.add ( null, new BLabel("Point Desc"));
            pane.add ( null, pointDescField );

            pointTagsField = new BTextField( "", 50, true );
            pointTagsField.setEditable(false);

            pane.add ( null, new BLabel("Point Tags"));
            pane.add ( null, pointTagsField );

            final BBorderPane ptEditPane = new BBorderPane(pane, 10.0, 10.0, 10.0, 10.0);
            return ptEditPane;
        }

        /*
         * create the button pane at the bottom of the tool
         */
        private BGridPane makeEditButtonPane()
        {
            // Creates the three commands, wraps each in a button with equal padding, and lays them
            // out in one row.
            final BGridPane buttonPane = new BGridPane( );

            closeCmd = new Close( this );
            saveCmd = new Save( this );
            matchCmd = new Match( this );

            // BAbstractButton.make builds a button whose label and action come from the command.
            bClose = BAbstractButton.make( closeCmd );
            bSave = BAbstractButton.make( saveCmd );
            bMatch = BAbstractButton.make( matchCmd );

            bClose.setEnabled( true );
            bSave.setEnabled( true );
            bMatch.setEnabled( true );

            final BInsets insets = BInsets.make( 5.0, 5.0, 5.0, 5.0 );
            bClose.setPadding( insets );
            bSave.setPadding( insets );
            bMatch.setPadding( insets );

            buttonPane.add("bClose", bClose);
            buttonPane.add("bSave", bSave  );
            buttonPane.add("bMatch", bMatch  );
            // Three columns put the buttons side by side in the order they were added.
            buttonPane.setColumnCount(3);

            return buttonPane;
        }

        // Builds the whole dialog content and its starting state. ptrows must exist before the
        // BTable is created, because the table model reads it for the row count and the cell
        // values.
        public BWidget buildPXTestPointsPane(final BWbShell owner, final String title, final boolean model)
        {
            wbShell = owner;

            // The tagging helper that addTagsToPoint uses to split tag strings and apply them to
            // new points.
            support = new BJciLibraryTaggingSupport();
            // Eight blank rows give the empty table some height before a file is loaded. Their
            // enumDef is 0, unlike the 1 that loaded rows get.
            ptrows = new ArrayList<PXTestPoint>();
            ptrows.add(new PXTestPoint(false, "", "", false, 0.0, 0, "", ""));  // default row with blank point
            ptrows.add(new PXTestPoint(false, "", "", false, 0.0, 0, "", ""));
            ptrows.add(new PXTestPoint(false, "", "", false, 0.0, 0, "", ""));
            ptrows.add(new PXTestPoint(false, "", "", false, 0.0, 0, "", ""));
            ptrows.add(new PXTestPoint(false, "", "", false, 0.0, 0, "", ""));
            ptrows.add(new PXTestPoint(false, "", "", false, 0.0, 0, "", ""));
            ptrows.add(new PXTestPoint(false, "", "", false, 0.0, 0, "", ""));
            ptrows.add(new PXTestPoint(false, "", "", false, 0.0, 0, "", ""));

            setTitle("PX Test Points");
            setScreenBounds(0.0, 0.0, 770.0, 450.0);
            final String tableTitle = "Points from PX File";

            // The model, controller and renderer are inner classes, so they all share ptrows and
            // the edit widgets of this dialog.
            table = new BTable(new TestPointTableModel(), new TestPointController());
            table.setCellRenderer(new TestPointCellRenderer());
            table.setMultipleSelection(false);

            // Makes the table read the placeholder rows from the model before it is first shown.
            table.getModel().updateTable(true);  //get values from model to redraw table, or redraw.

            editPxFilePane = buildPxFileFieldEditor();

            // The table sits in a titled pane that takes the center of the layout.
            titlePane = BTitlePane.makePane(tableTitle, table);
            titlePane.setSize(770.0, 350.0);

            editFieldsPane = buildPointEditFields(owner);
            editFieldsBorderPane = new BBorderPane(editFieldsPane, 5.0, 0.0,  0.0, 0.0);
            editFieldsBorderPane.setBorder(BBorder.solid);
            editFieldsBorderPane.setFill(BColor.lightGray.toBrush());

            buttonPane = makeEditButtonPane();
            btnBorderPane = new BBorderPane(buttonPane, 5.0, 5.0, 5.0, 5.0);
            btnBorderPane.setBorder(BBorder.solid);

            // The edit fields go above the buttons, and this pair sits under the table.
            editAndButtonPane = new BEdgePane();
            editAndButtonPane.setTop(editFieldsBorderPane);
            editAndButtonPane.setBottom(btnBorderPane);

            // Layout from top to bottom: the file form, the table, and the editor with its
            // buttons.
            entireContent = new BEdgePane();
            entireContent.setTop(editPxFilePane);
            entireContent.setCenter(titlePane);
            entireContent.setBottom(editAndButtonPane);
            entireContent.setPreferredSize(770.0, 450.0);

            return entireContent;
        }

        // A command behind the PX folder button that opens a file chooser. When a file is chosen,
        // it records the file's name and folder and loads its points. browseType is never read.
        class Browse extends Command
        {
            int browseType;
            public Browse(final BWidget owner)
            {
                super( owner, "" );
            }

            public BImage getIcon() {  return BJciPXFileTester.folderIcon; }

            /**
             * Opens a chooser that shows only .px files in the module space. It starts at
             * defaultDirOrd, or at a fixed graphics folder when that is null.
             */
            public javax.baja.ui.CommandArtifact doInvoke()
            {
                final String pxfilters = "px,PX";

                chooserPxFile = BFileChooser.makeOpen(getOwner());
                chooserPxFile.addFilter(new ExtFileFilter("PX Files", TextUtil.split(pxfilters, ',')));
                // The chooser browses only the module space.
                chooserPxFile.setSpaces(new BSpace[] {BModuleSpace.INSTANCE} );

                String pxfile = pxFileNameEdit.getText();
                pxFileNameEdit.setText(pxfile);

                // defaultDirOrd is normally already set by buildPxFileFieldEditor; this branch
                // puts the same folder back if it was reset to null.
                if( defaultDirOrd.isNull() )
                {
                    final String pxdir = "file:^sysGraphicsFileV2/PCT";
                    defaultDirOrd = BOrd.make(pxdir);

                    chooserPxFile.setCurrentDirectory ( defaultDirOrd );

                    traceMessage("PX File Tester, doBrowse set defaultDir = "+defaultDirOrd);
                }
                else
                {
                    chooserPxFile.setCurrentDirectory ( defaultDirOrd );
                    traceMessage("PX File Tester, doBrowse HAS defaultDir = "+defaultDirOrd );
                }

                // show returns null when the chooser is cancelled, and then nothing in the dialog
                // changes.
                final BOrd pxord = chooserPxFile.show();
                if( pxord!=null )
                {
                    pxfile = pxord.relativizeToSession().toString();
                    pxFileNameEdit.setText(pxfile);
                    pxFolderName = "";
                    pxFilePath   = "";

                    // For "file:^sysGraphicsFileV2/PCT/AHU1.px" the folder name becomes "AHU1" and
                    // the path "file:^sysGraphicsFileV2/PCT". If there is no '/', both stay empty.
                    final int lastSlash = pxfile.lastIndexOf("/");
                    if( lastSlash>-1 )
                    {
                        pxFolderName = pxfile.substring(lastSlash+1, pxfile.length()-3);
                        pxFilePath   = pxfile.substring(0, lastSlash);
                    }

                    pxFolderNameField.setText(pxFolderName);
                    traceMessage("PX File Tester, PX file = "+pxord+", folder: "+pxFolderName );

                    // The chosen file becomes the next starting point for the chooser and the
                    // current PX file for buildTestPoints, the Graphic view and the trace file.
                    defaultDirOrd = pxord;
                    savedOrd = pxord;
                    doLoadPoints(wbShell, pxord );   //put points to point grid

                } // valid file selected
                return null;  // command is not undoable
            }
        }



        // A command behind the device button. It opens a component ORD chooser, prefilled from the
        // device field, and stores the picked ORD in both the field and deviceOrd.
        class DeviceOrdBrowse extends Command
        {
            public DeviceOrdBrowse(final BWidget owner)
            {
                super( owner, "" );
            }

            public BImage getIcon() {  return BJciPXFileTester.browseIcon; }

            public CommandArtifact doInvoke()
            {
                BOrd ord = BOrd.NULL;
                try
                {
                    // Text that cannot be parsed is ignored, and the chooser then opens with no
                    // preselection.
                    final String s = deviceOrdEdit.getText();
                    System.out.println("   DeviceOrdBrowse, default = "+s);
                    // An empty field, or the text "null", means no preselection; otherwise the
                    // text is made relative to the shell's active ORD.
                    if( s.length() > 0 && !s.equals("null") ) ord = BOrd.make(wbShell.getActiveOrd(), deviceOrdEdit.getText());
                }
                catch (final Exception e)
                {
                    System.out.println("ERROR in DeviceOrdBrowse! ");
                }

                BObject compChooserInstance = null;
                // Looks through every registered type that implements BIOrdChooser. The last
                // non-abstract one whose instance's text starts with "Component" is used.
                final TypeInfo[] types = Sys.getRegistry().getTypes(BIOrdChooser.TYPE.getTypeInfo());
                for (int i = 0; i < types.length; i++)
                {
                    if (!types[i].isAbstract() && types[i].getInstance().toString().startsWith("Component") )
                    {
                        compChooserInstance = (BObject) types[i].getInstance();
                        System.out.println("   DeviceOrdBrowse, compChooserInstance = "+compChooserInstance);
                    }
                }
                // With no shell, the chooser is opened with a null base.
                final BObject base = (wbShell != null) ? wbShell.getActiveOrdTarget().get() : null;
                final BIOrdChooser chooser = (BIOrdChooser)compChooserInstance;
                // The result is null if the chooser is cancelled, and the field and deviceOrd then
                // stay as they were.
                ord = chooser.openChooser(wbShell, base, ord, null);
                if (ord != null)
                {
                    // Session-relative, so matchTestPoints can resolve it against the active
                    // target later.
                    deviceOrdEdit.setText(ord.relativizeToSession().toString());
                    deviceOrd = ord.relativizeToSession();
                }

                return null;  // command is not undoable
            }
        }        
        
    // Parses the PX XML into the shared strings, then turns the collected point ORDs into sorted,
    // unique table rows with inferred types, library tags and descriptions. Finally it collects
    // the unique, sorted image paths.
    private void processPXFile(final BIFile pxfile) throws Exception
    {
        // parse(true) reads the whole document before the walk starts; the parser is closed only
        // after the walk.
        final XParser xp = XParser.make(pxfile.getInputStream());
        final XElem elem = xp.parse(true);
        processElem(elem, 0);
        xp.close();

        // pointOrds is a newline-joined list that getValueBindingValues builds; the same point
        // bound in several places shows up several times here.
        final String[] pxPoints = TextUtil.splitAndTrim(pointOrds, '\n');
        for( int i=0; i<pxPoints.length; i++ )
        {
            final String apoint = pxPoints[i];
            String existingPt = null;

            // Each ORD is kept once in both the hash and the list, so the rows below have no
            // duplicates.
            existingPt = pxPointsHash.get(apoint);
            if( existingPt==null ) pxPointsHash.put(apoint, apoint);

            if( !ptNames.contains(apoint) ) ptNames.add(apoint);
        }

        // Sorting the ORD strings fixes the order in which rows are added; the rows are sorted
        // again by name afterwards.
        Collections.sort(ptNames);

        final Iterator<String> testPoints = ptNames.iterator();
        while( testPoints.hasNext() )
        {
            final String apoint = (String)testPoints.next();
            // Strips the "slot:points/" prefix and any "/out/value" suffix, then unescapes. For
            // example, "slot:points/ZN-T" becomes the name "ZN-T" used for tag lookup and type
            // inference.
            String nameOnly = TextUtil.replace(apoint, "slot:points/", "");
            nameOnly = TextUtil.replace(nameOnly, "/out/value", "");
            final String ptName = SlotPath.unescape(nameOnly);

            // Tags are looked up in the library by name and also stored in pointTagsHash, which
            // later drives the NEQL CSV and the test PX.
            final String tags = checkPointWithLibraryRetry(ptName, syslibObjs, true);
            pointTagsHash.put(ptName, tags);

            // Each found point is marked for creation, with defaults true, 50.0 and enum value 1.
            // Its type comes only from the name suffix.
            ptrows.add(new PXTestPoint(true, ptName, determinePointType(ptName), true, 50.0, 1, getPointDescWithLibraryRetry(ptName, syslibObjs, true), tags));    //points found in PX
        }

        // Uses PXTestPoint.compareTo, which sorts by name, so rows appear in the same order as the
        // "Point Name" ascending sort.
        Collections.sort(ptrows);

        // collect the unique image paths referenced by the PX

        final String[] imageFiles = TextUtil.splitAndTrim(imagePaths, '\n');
        // Each image entry is "line,path". Only entries that split into exactly two parts on ','
        // are used, so a path that contains a comma is left out.
        for( int i=0; i<imageFiles.length; i++ )
        {
           final String animage = imageFiles[i];
           final String[] lineAndImage = animage.split(",");
           // For "120,file:^Graphics/Fan.png" the stored path is "file:^Graphics/Fan.png", kept
           // once no matter how many elements use it.
           if( lineAndImage.length==2 )
           {
               final String imgpath = lineAndImage[1];
               if( !imageFileNames.contains(imgpath) )
                   imageFileNames.add(imgpath);
           }
        }

        Collections.sort(imageFileNames);
    }

    // Walks the companion -neql.px with the same element walker and then dedupes and sorts the
    // NEQL and EQL queries it found into neqlRefsList for the trace file.
    private void processPXNeqlFile(final BIFile pxfile) throws Exception
    {
        final XParser xp = XParser.make(pxfile.getInputStream());
        final XElem elem = xp.parse(true);
        processElem(elem, 0);
        xp.close();

        // neqlOrds was cleared by doLoadNeqlRefs just before, so this list holds only queries from
        // the companion file.
        final String[] neqlRefs = TextUtil.splitAndTrim(neqlOrds, '\n');
        for( int i=0; i<neqlRefs.length; i++ )
        {
            final String aref = neqlRefs[i];
            String existingRef = null;
            existingRef = neqlRefHash.get(aref);
            if( existingRef==null )
                neqlRefHash.put(aref, aref);

            if( !neqlRefsList.contains(aref) )
                neqlRefsList.add(aref);
        }

        Collections.sort(neqlRefsList);
    }

    // Makes sure a BACnet device named after the PX folder exists under the BACnet network, with
    // PX views for the companion and test graphics. It then adds one BACnet-proxied writable point
    // for every row, whatever its Add flag, and copies each row's description into the point's JCI
    // proxy mixin.
    private void createNeqlTestDevice(final String devname)
    {
        // A fixed absolute ORD, so the network must sit at Drivers/BacnetNetwork.
        final BOrd networkOrd = BOrd.make("local:|foxs:|station:|slot:/Drivers/BacnetNetwork");
        final BObject base = wbShell.getActiveOrdTarget().get();
        BBacnetNetwork bacnetnet = null;
        bacnetnet = (BBacnetNetwork)networkOrd.resolve(base).get();
        if( bacnetnet!=null )
        {
            traceMessage("  createNeqlTestDevice found BACnet Network");
            bacnetnet.loadSlots();
            BBacnetDevice bacnetdev = null;
            // The device is created only when no child has this name; an existing device keeps its
            // slots, including its views.
            if( bacnetnet.get(devname)==null )
            {
                traceMessage("  createNeqlTestDevice Adding new Device: "+devname);
                bacnetdev = new BBacnetDevice( );

                // GraphicNEQL shows the companion NEQL file and TestNEQL shows the generated test
                // file. Both ORDs come from the last doLoadNeqlRefs call.
                final BPxView neqlview = new BPxView();
                neqlview.setPxFile(neqlFileOrd);
                bacnetdev.add("GraphicNEQL", neqlview);

                final BPxView testneqlview = new BPxView();
                testneqlview.setPxFile(testNeqlFileOrd);
                bacnetdev.add("TestNEQL", testneqlview);

                bacnetnet.add(devname, bacnetdev);
		        bacnetnet.loadSlots();
            }

            BBacnetPointDeviceExt pts = null;
            // Re-finds the device by a case-insensitive name match over the network's devices, so
            // a new device and an existing one are handled the same way from here on.
            final BBacnetDevice[] devs = bacnetnet.getDeviceList();
            for( int i=0; i<devs.length; i++ )
            {
                final BBacnetDevice adev = devs[i];
                if( adev.getName().equalsIgnoreCase(devname) )
               {
                    bacnetdev = adev;
                    pts = (BBacnetPointDeviceExt)adev.getPoints();
                    pts.loadSlots();
                    break;
                }
            }

            if( pts!=null )
            {
                final Iterator<PXTestPoint> ptsinteator = ptrows.iterator();
                while( ptsinteator.hasNext() )
                {
                    final PXTestPoint apoint = (PXTestPoint)ptsinteator.next();
                    // Unlike addPoints, rows unchecked in the Add column are also created on the
                    // test device.
                    final boolean makePoint = true;    // always create the point in the BACnet device

                    final String ptname = apoint.getPointName();
                    final String ptname_esc = SlotPath.escape(apoint.getPointName());
                    final String ptDesc = apoint.getPointDesc();
                    final String pttype = apoint.getPointType();
                    final String ptTags = apoint.getPointTags();
                    if( makePoint )
                    {
                        // The type string picks one of three point classes. A type outside these
                        // three spellings makes no point, but the description step below still
                        // runs.
                        if( pttype.equalsIgnoreCase("NumericWritable") )
                        {
                            final BNumericWritable num = new BNumericWritable();
                            num.setProxyExt( new BBacnetNumericProxyExt() );
                            num.setFacets( makeTestFacets(ptname) );
                            num.setIn8( new BStatusNumeric(apoint.getNumDef(), BStatus.ok) );
                            addTagsToPoint(num, ptTags);

                            // An existing point under either name is removed first so that add
                            // does not fail on a duplicate slot name. Only the escaped name is
                            // removed.
                            if( pts.get(ptname_esc)!=null || pts.get(ptname)!=null )
                                pts.remove(ptname_esc);

                            pts.add(ptname_esc, num);
                        }

                        if( pttype.equalsIgnoreCase("BooleanWritable") )
                        {
                            final BBooleanWritable bool = new BBooleanWritable();
                            bool.setProxyExt( new BBacnetBooleanProxyExt() );
                            bool.setFacets( makeTestFacets(ptname) );
                            bool.setIn8( new BStatusBoolean(apoint.getBoolDef(), BStatus.ok) );
                            addTagsToPoint(bool, ptTags);
                            addBoolExtToPoint(bool, ptname);
                            if( pts.get(ptname_esc)!=null || pts.get(ptname)!=null )
                                pts.remove(ptname_esc);

                            pts.add(ptname_esc, bool);
                        }

                        if( pttype.equalsIgnoreCase("EnumWritable") )
                        {
                            final BEnumWritable enm = new BEnumWritable();
                            enm.setProxyExt( new BBacnetEnumProxyExt() );
                            enm.setFacets( makeTestFacets(ptname) );
                            final BDynamicEnum stenm = BDynamicEnum.make( apoint.getEnumDef() );
                            enm.setIn8( new BStatusEnum(stenm, BStatus.ok) );
                            addTagsToPoint(enm, ptTags);

                            if( pts.get(ptname_esc)!=null || pts.get(ptname)!=null )
                                pts.remove(ptname_esc);

                            pts.add(ptname_esc, enm);
                        }

                        // The points extension is fetched again and reloaded so the lookup below
                        // sees the point just added.
                        bacnetdev.loadSlots();
                        pts = (BBacnetPointDeviceExt)bacnetdev.getPoints();
                        pts.loadSlots();

                        final BControlPoint getpt = (BControlPoint)pts.get(ptname_esc);
                        if( getpt!=null )
                        {
                            getpt.loadSlots();
                            final BBacnetProxyExt x = (BBacnetProxyExt)getpt.getProxyExt( );
                            x.loadSlots();
                            // getMixIn returns null when the proxy extension has no JCI mixin, and
                            // the description is then skipped.
                            final BJciProxyPointMixin mi1 = (BJciProxyPointMixin)x.getMixIn(BJciProxyPointMixin.TYPE);
                            if( mi1!=null ) mi1.setDescription(ptDesc);
                        }

                    } // makePoint === true
                } // all points iterator
            } // pts is not null
        } // BACNET IS there
    }

    // Infers the writable type from the name's suffix; the default is NumericWritable. The checks
    // run in order and a later match wins. So "WC-C" first matches "-C" as Boolean, and then
    // "WC-C" makes it EnumWritable.
    private String determinePointType(final String ptname)  // ptname has been unescaped
    {
        String pointType = "NumericWritable";

        // These suffixes mark two-state points; "ZN-T" matches none of them, so it stays
        // NumericWritable.
        if( ptname.endsWith("-A") )      pointType = "BooleanWritable";
        if( ptname.endsWith("-C") )      pointType = "BooleanWritable";
        if( ptname.endsWith("-S") )      pointType = "BooleanWritable";
        if( ptname.endsWith("-SD") )     pointType = "BooleanWritable";
        if( ptname.endsWith("-EN") )     pointType = "BooleanWritable";
        if( ptname.endsWith("-TOCC") )   pointType = "BooleanWritable";
        if( ptname.endsWith("-FAULT") )  pointType = "BooleanWritable";
        if( ptname.endsWith("-AVAILABLE") )  pointType = "BooleanWritable";
        if( ptname.endsWith("C-PACKAGED") )  pointType = "BooleanWritable";

        // The enum suffixes come last so they override a Boolean match on the same name.
        if( ptname.endsWith("EFF-OCC") )         pointType = "EnumWritable";
        if( ptname.endsWith("-MODE") )           pointType = "EnumWritable";
        if( ptname.endsWith("-STATE") )          pointType = "EnumWritable";
        if( ptname.endsWith("OCC-SCHEDULE") )    pointType = "EnumWritable";
        if( ptname.endsWith("WC-C") )            pointType = "EnumWritable";
        
        // The result must be one of the three spellings addPoints and the drop-down use.
        return pointType;
    }
    
    // Walks the PX XML depth first. Each element is checked against the binding, image and
    // BoundLabel names, and the matching collector adds to the shared strings before the children
    // are visited.
    private void processElem(final XElem elem, int indent)
    {
        // A name is compared ignoring case. indent++ passes the current value and then bumps the
        // local copy, which only changes the indent given to the later image collectors for this
        // element.
        if( elem.name().equalsIgnoreCase("ValueBinding") ||
            elem.name().equalsIgnoreCase("WbViewBinding") ||
            elem.name().equalsIgnoreCase("SetPointBinding") ||
            elem.name().equalsIgnoreCase("ActionBinding") ||
            elem.name().equalsIgnoreCase("SpectrumBinding") ||
            elem.name().equalsIgnoreCase("TableBinding") ||
            elem.name().equalsIgnoreCase("PopupBinding") ||
            elem.name().equalsIgnoreCase("GenericFieldEditor") ||
            elem.name().equalsIgnoreCase("WbViewBinding") ||
            elem.name().equalsIgnoreCase("SetpointFieldEditor") ||
            elem.name().equalsIgnoreCase("BoundLabelBinding")  )  // binding and field editor elements
            getValueBindingValues(elem, indent++);

        // Picture and Image elements add to imagePaths, through the image and value attributes
        // respectively.
        if( elem.name().equalsIgnoreCase("Picture") ) getPictureImage(elem, indent);
        if( elem.name().equalsIgnoreCase("Image") )   getImageValue(elem, indent);
        // Each BoundLabel is counted, and its count and source line are recorded for the trace
        // file.
        if( elem.name().equalsIgnoreCase("BoundLabel") )
        {
            getBoundLabelImage(elem, indent);
            bndCnt++;
            boundLblLines.add("BoundLabel "+bndCnt+" @"+elem.line());

        }
        // getBoundLabelImage runs a second time for each BoundLabel. The duplicate "line,path"
        // entries collapse later, because processPXFile keeps each image path once.
        if( elem.name().equalsIgnoreCase("BoundLabel") ) getBoundLabelImage(elem, indent);
        if( elem.name().equalsIgnoreCase("INumericToSimple") ) getNumericImageMap(elem, indent);

        final XElem[] children = elem.elems();
        // Children get indent+1, so the indent tracks nesting depth; the collectors do not use it.
        for(int i=0; i<children.length; i++) processElem(children[i], indent+1);
    }

    // Reads a "map" attribute made of ';'-separated value=image pairs and adds each image with the
    // element's line. For "0=file:^Off.png;1=file:^On.png" it adds two entries.
    private void getNumericImageMap( final XElem valueElem, final int indent )
    {
    	final String elemName = valueElem.name();
	    for(int i=0; i<valueElem.attrSize(); i++)
	    {
	         final String attrName = valueElem.attrName(i);
	         final String attrValu = valueElem.attrValue(i);

	         if( attrName.equalsIgnoreCase("map"))
	         {
	             // Entries that do not split into exactly two parts on '=' are skipped, so an
	             // image path that contains '=' is never recorded.
	             final String[] imageSet = attrValu.split(";");
	             for(int j=0; j<imageSet.length; j++)
	             {
	                 final String valueAndImage = imageSet[j];
	                 final String[] valueForImage = valueAndImage.split("=");

	                 if( valueForImage.length==2 )
	                 {
	                     final String imageOnly = valueForImage[1];

	                     // imageCnt decides whether a newline separator goes first, so the string
	                     // never starts with "\n".
	                     if( imageCnt>0 )
	                         imagePaths = imagePaths+"\n"+valueElem.line()+","+imageOnly;
	                     else
	                         imagePaths = valueElem.line()+","+imageOnly;
	                     imageCnt++;
	                 }

	             }
	         }
	    }
    }


    // Adds the value of a BoundLabel's "image" attribute to imagePaths as "line,path".
    private void getBoundLabelImage( final XElem elem, final int indent )
    {
        elem.name();
        for(int i=0; i<elem.attrSize(); i++)
        {
            final String attrName = elem.attrName(i);
            final String attrValu = elem.attrValue(i);
            // Attribute names are compared ignoring case; an element without an image attribute
            // adds nothing.
            if( attrName.equalsIgnoreCase("image"))
            {
                if( imageCnt>0 )
                    imagePaths = imagePaths+"\n"+elem.line()+","+attrValu;
                else
                    imagePaths = elem.line()+","+attrValu;
                imageCnt++;
            }
        }
    }

    // Adds the value of a Picture's "image" attribute to imagePaths as "line,path".
    private void getPictureImage( final XElem valueElem, final int indent )
    {
        valueElem.name();
        for(int i=0; i<valueElem.attrSize(); i++)
        {
            final String attrName = valueElem.attrName(i);
            final String attrValu = valueElem.attrValue(i);
            if( attrName.equalsIgnoreCase("image"))
            {
                if( imageCnt>0 )
                    imagePaths = imagePaths+"\n"+valueElem.line()+","+attrValu;
                else
                    imagePaths = valueElem.line()+","+attrValu;
                imageCnt++;
            }
        }
    }

    // For Image elements the path is in the "value" attribute rather than "image".
    private void getImageValue( final XElem valueElem, final int indent )
    {
        valueElem.name();
        for(int i=0; i<valueElem.attrSize(); i++)
        {
            final String attrName = valueElem.attrName(i);
            final String attrValu = valueElem.attrValue(i);
            if( attrName.equalsIgnoreCase("value")) {

                if( imageCnt>0 )
                    imagePaths = imagePaths+"\n"+valueElem.line()+","+attrValu;
                else
                    imagePaths = valueElem.line()+","+attrValu;
                imageCnt++;
            }
        }
    }

    // Sorts a binding's "ord" attribute into one of two lists. Local point ORDs go to pointOrds,
    // and NEQL or EQL queries go to neqlOrds. Every other ORD, such as station-absolute ones, is
    // ignored.
    private void getValueBindingValues( final XElem valueElem, final int indent )
    {
        final String elemName = valueElem.name();

        for(int i=0; i<valueElem.attrSize(); i++)
        {
            final String attrName = valueElem.attrName(i);
            final String attrValu = valueElem.attrValue(i);
            if( attrName.equalsIgnoreCase("ord"))
            {
                // Only ORDs relative to the component's own points folder are treated as test
                // points.
                if( attrValu.startsWith("slot:points/") )   // local point slots only
                {
                    // Each point ORD is cut to its first two '/' segments, so bindings to
                    // different slots of one point count as one point.
                    if( ptOrdCnt>0 )
                        pointOrds = pointOrds+"\n"+pointOrdNoTrailingValue(attrValu);
                    else
                        pointOrds = pointOrdNoTrailingValue(attrValu);
                    ptOrdCnt++;
                }
                else if( attrValu.startsWith("neql") || attrValu.startsWith("eql") )   // tag queries
                {
                    if( neqlOrdCnt>0 )
                        neqlOrds = neqlOrds+"\n"+attrValu;
                    else
                        neqlOrds = attrValu;
                    neqlOrdCnt++;
                }
            }
        }
    }
    
    // Keeps the first two '/'-separated segments. "slot:points/ZN-T/out/value" gives
    // "slot:points/ZN-T", and an ORD with fewer than two segments is returned unchanged.
    public String pointOrdNoTrailingValue(final String pointOrd)
    {
        String pointOnly = pointOrd;

        final String[] pointParts = TextUtil.split(pointOrd, '/');

        // TextUtil.split on '/' yields the scheme part and the point name as the first two pieces.
        if( pointParts.length>=2 ) pointOnly = pointParts[0]+"/"+pointParts[1];
        return pointOnly;
    }

    // Returns n spaces, capped at 30. A negative n throws from substring.
    public String padSpaces(final int n)
    {
        final String spaces = "                              ";
        int nn = n;
        if( nn>30 ) nn = 30;
        return spaces.substring(0, nn);
    }

    // Builds the station side for the current PX. It makes sure fxApp/customControl has a folder
    // named after the file, and gives that folder a points folder and a Graphic view of the PX. It
    // then fills the points through addPoints. Nothing happens unless savedOrd is set and ends in
    // ".px", ignoring case.
    private void buildTestPoints()
    {
        traceMessage("buildTestPoints, savedOrd = "+savedOrd);
        // savedOrd is null until Browse or doSave sets it.
        if( !savedOrd.isNull() ){
            if(  savedOrd.toString().toLowerCase().endsWith(".px") )
            {
                final String pxfile = savedOrd.toString();
                final int lastSlash = pxfile.lastIndexOf("/");
                // For ".../AHU1.px" the folder name becomes "AHU1"; without a '/', the previous
                // pxFolderName is kept.
                if( lastSlash>-1 ) pxFolderName = pxfile.substring(lastSlash+1, pxfile.length()-3);

                traceMessage("buildTestPoints, pxFile = "+pxfile+", PX Folder: "+pxFolderName );
                pxFolderNameField.setText(pxFolderName);

                final BOrd customControl = BOrd.make("local:|foxs:|station:|slot:/fxApp/customControl");
                traceMessage("buildTestPoints, Custom Control = "+customControl );
                // A fixed absolute ORD resolved with no base, so fxApp/customControl must exist in
                // the station.
                final BComponent custControlComp = (BComponent)customControl.resolve().get();
                traceMessage("buildTestPoints, Custom Control Comp = "+custControlComp.getName()+", "+custControlComp.getTypeDisplayName(null) );
                custControlComp.loadSlots();

                // Slot names are escaped forms of the folder name; the folder is added only if it
                // is missing.
                if( custControlComp.get(SlotPath.escape(pxFolderName))==null ) custControlComp.add(SlotPath.escape(pxFolderName), new BFolder());
                custControlComp.loadSlots();

                // Scans all children and compares the unescaped names ignoring case, so a
                // differently cased existing folder is also found.
                final BComponent[] pxFolderKids = custControlComp.getChildComponents();
                for( int i=0; i<pxFolderKids.length; i++ )
                {
                    final BComponent acomp = pxFolderKids[i];
                    final String compname = acomp.getName();
                    acomp.getTypeDisplayName(null);

                    // Every child whose unescaped name matches gets points. More than one match
                    // means addPoints runs more than once.
                    if( pxFolderName.equalsIgnoreCase(SlotPath.unescape(compname)) )
                    {
                        pxFolderNameField.setText(pxFolderName);

                        acomp.loadSlots();
                        final BValue pts = acomp.get("points");
                        // An existing points folder means the Graphic view already exists, so only
                        // the points are refreshed.
                        if( pts!=null )
                        {
                            // the folder already has a points folder, add the points to it
                            traceMessage("buildTestPoints, Found points in folder: "+compname );
                            addPoints( acomp );
                            acomp.loadSlots();
                            pxPointsAddedField.setText((new Integer(pxPointsAddedCount)).toString());

                        }
                        else // make a new points folder and drop PX Graphic into this folder too
                        {
                            // Adds the points folder before the Graphic view, so that the view's
                            // "slot:points/..." bindings resolve against this folder.
                            acomp.add("points", new BFolder());
                            final BPxView view = new BPxView();
                            view.setPxFile(savedOrd);
                            acomp.add("Graphic", view);
                            acomp.loadSlots();
                            traceMessage("buildTestPoints, added points folder and Graphic for: "+acomp.getName() );
                            addPoints( acomp );
                            acomp.loadSlots();

                            pxPointsAddedField.setText((new Integer(pxPointsAddedCount)).toString());

                            // Resets the selection to row 0 and repaints only on this first-time
                            // path.
                            final TableSelection ts = new TableSelection();
                            ts.select(0);
                            table.setSelection(ts);
                            table.getModel().updateTable(true);
                            table.repaint();
                        }
                    }
                }
            }
        }
    }

    // Rebuilds the points folder from the rows. It removes every row's existing point and
    // re-creates only the rows with makePoint set, counting them. It then runs the NEQL steps and
    // writes the trace file. An unchecked row therefore deletes its point on the next save.
    private void addPoints(final BComponent pxfoldercomp )
    {
        // The count is for this call only and shows in "PX Points Added" once buildTestPoints
        // updates the field.
        pxPointsAddedCount = 0;

        BComponent pointsFolder = null;
        final BComponent[] compKids = pxfoldercomp.getChildComponents();
        for( int i=0; i<compKids.length; i++ )
        {
            final BComponent acomp = compKids[i];
            final String compname = acomp.getName();
            // The child named "points", matched ignoring case, is the folder the Graphic's
            // "slot:points/..." bindings resolve in.
            if( compname.equalsIgnoreCase("points") )
            {
                pointsFolder = acomp;
                final Iterator<PXTestPoint> ptsinteator = ptrows.iterator();
                while( ptsinteator.hasNext() )
                {
                    final PXTestPoint apoint = (PXTestPoint)ptsinteator.next();
                    final boolean makePoint = apoint.getMakePoint();
                    final String ptname = apoint.getPointName();
                    final String ptname_esc = SlotPath.escape(apoint.getPointName());
                    final String pttype = apoint.getPointType();
                    final String ptTags = apoint.getPointTags();
                    acomp.loadSlots();
                    // An existing point under either name is removed by its escaped name before
                    // anything is added, so the add never meets a duplicate slot.
                    if( acomp.get(ptname_esc)!=null || acomp.get(ptname)!=null )
                        acomp.remove(ptname_esc);

                    // The count grows for every marked row, even one whose type string matches
                    // none of the three branches and so makes no point.
                    if( makePoint )
                    {
                        pxPointsAddedCount++;
                        if( pttype.equalsIgnoreCase("NumericWritable") )
                        {
                            final BNumericWritable num = new BNumericWritable();
                            num.setFacets( makeTestFacets(ptname) );
                            num.setIn8( new BStatusNumeric(apoint.getNumDef(), BStatus.ok) );
                            addTagsToPoint(num, ptTags);

                            acomp.add(ptname_esc, num);
                        }

                        if( pttype.equalsIgnoreCase("BooleanWritable") )
                        {
                            final BBooleanWritable bool = new BBooleanWritable();
                            bool.setFacets( makeTestFacets(ptname) );
                            bool.setIn8( new BStatusBoolean(apoint.getBoolDef(), BStatus.ok) );
                            addTagsToPoint(bool, ptTags);
                            addBoolExtToPoint(bool, ptname);
                            acomp.add(ptname_esc, bool);
                        }

                        if( pttype.equalsIgnoreCase("EnumWritable") )
                        {
                            final BEnumWritable enm = new BEnumWritable();
                            enm.setFacets( makeTestFacets(ptname) );
                            final BDynamicEnum stenm = BDynamicEnum.make( apoint.getEnumDef() );
                            enm.setIn8( new BStatusEnum(stenm, BStatus.ok) );
                            addTagsToPoint(enm, ptTags);
                            acomp.add(ptname_esc, enm);
                        }

                        acomp.loadSlots();
                        acomp.getProperty(ptname_esc);                       
                    }
                } // for each ptrow record
            }
        }

        // Requires a child named "points"; buildTestPoints makes one before calling here.
        pointsFolder.loadSlots();

        // load the NEQL refs from the matching -neql.px file, if present
        doLoadNeqlRefs( wbShell, savedOrd );
        // The test device is made only when the companion file bound at least one NEQL or EQL
        // query. It is named after the folder component's slot name.
        if( neqlOrdCnt>0 ) createNeqlTestDevice( pxfoldercomp.getName() );

        final String pxfolder = SlotPath.unescape(pxfoldercomp.getName());
        // The trace file is named after the unescaped folder name. The CSV and test PX are written
        // from inside savePXTraceFile when their boxes are checked.
        savePXTraceFile(pxfolder);
    }

    // Gives only the listed fan status names, matched ignoring case, a CommandFailure alarm
    // extension. It uses a Boolean command failure offnormal algorithm and a plain fault
    // algorithm, so a mismatch between command and status can raise an alarm.
    private void addBoolExtToPoint( final BBooleanWritable bool, final String ptname )
    {
        //common command failure extentions
        if( ptname.equalsIgnoreCase("SF-S") ||
            ptname.equalsIgnoreCase("SF2-S") ||
            ptname.equalsIgnoreCase("RF-S") ||
            ptname.equalsIgnoreCase("RF2-S") ||
            ptname.equalsIgnoreCase("RLF-S") ||
            ptname.equalsIgnoreCase("RLF2-S") ||
            ptname.equalsIgnoreCase("MOAF-S") ||
            ptname.equalsIgnoreCase("GEF-S") ||
            ptname.equalsIgnoreCase("EF-S") )
        {
            // A new extension for each point, added as the child "CommandFailure".
            final BAlarmSourceExt alarmExt = new BAlarmSourceExt();

            alarmExt.setFaultAlgorithm(new  BFaultAlgorithm() );

            final BBooleanCommandFailureAlgorithm  offNormal = new BBooleanCommandFailureAlgorithm();
            alarmExt.setOffnormalAlgorithm( offNormal );

            // The alarm source text is built from the display names of the point's ancestors and
            // of its parent.
            alarmExt.setSourceName( BFormat.make("%parent.parent.parent.displayName%/%parent.displayName%") );
            bool.add("CommandFailure", alarmExt);

            traceMessage("    addPoints, added CommandFailure to: "+ptname);
        }
    }

    // Maps the name's suffix to point facets. Numeric suffixes get units with a range or
    // precision, Boolean suffixes get true and false text, and enum suffixes get a numbered range.
    // A name with no matching suffix gets BFacets.NULL.
    public BFacets makeTestFacets(final String ptname)
    {
        String facets = "";
        BUnit someUnits = null;
        //Temperature, pressure, volumetricFlow, elapsedTime
        BFacets theFacet = BFacets.NULL;

        // The suffix checks run in order and a later match overwrites facets. "AHU-SP" gives
        // "DegF", which becomes Fahrenheit with precision 1 and a range from -50 to 150.
        if( ptname.endsWith("-T") )    facets = "DegF";
        if( ptname.endsWith("-SP") )   facets = "DegF";
        if( ptname.endsWith("-LOW") )  facets = "DegF";
        if( ptname.endsWith("-HIGH") ) facets = "DegF";
        if( ptname.endsWith("-O") )    facets = "Pct";
        if( ptname.endsWith("-H") )    facets = "Pct";
        if( ptname.endsWith("-P") )    facets = "PSI";
        if( ptname.endsWith("-VP") )   facets = "PSI";
        if( ptname.endsWith("-Q") )    facets = "PPM";
        if( ptname.endsWith("-F") )    facets = "CFM";
        ///bool point values
        if( ptname.endsWith("-C") )    facets = "OnOff";
        if( ptname.endsWith("-A") )    facets = "Alarm";
        if( ptname.endsWith("-S") )    facets = "OnOff";
        if( ptname.endsWith("-SD") )   facets = "Smoke";
        if( ptname.endsWith("-AVAILABLE") )   facets = "Available";
        if( ptname.endsWith("-EN") )   facets = "Enable";
        if( ptname.endsWith("-RESET") )facets = "Reset";
        if( ptname.endsWith("-FAULT") )facets = "Fault";
        if( ptname.endsWith("-TOCC") ) facets = "TOCC";
        //Enum point values
        if( ptname.endsWith("EFF-OCC") )   theFacet = makeEnumFacets("Occupied:Unoccupied:Bypass:Standby");
        if( ptname.endsWith("OCC-OVERRIDE") )   theFacet = makeEnumFacets("Occupied:Unoccupied:Bypass:Standby:Not Set");
        if( ptname.endsWith("OCC-SCHEDULE") )   theFacet = makeEnumFacets("Occupied:Unoccupied:Standby:Not Set");
        if( ptname.endsWith("-MODE") )     theFacet = makeEnumFacets("Mode 1:Mode 2:Mode 3:Mode 4");
        if( ptname.endsWith("-STATE") )    theFacet = makeEnumFacets("State 1:State 2:State 3:State 4");
        // "WC-C" also ends in "-C", which set facets to "OnOff". Clearing facets here keeps the
        // OnOff branch below from replacing the enum facets.
        if( ptname.endsWith("WC-C") )
        {
            theFacet = makeEnumFacets("Normal:Warmup:Cooldown:Coast");
            facets = "";
        }

        // Exceptions from the unit lookup are printed, and the facets chosen so far are returned.
        try
        {
            final UnitDatabase db = UnitDatabase.getDefault();
            if( facets.equalsIgnoreCase("DegF") )
            {
                 // Units are looked up by name in the default unit database.
                 someUnits = UnitDatabase.getUnit("fahrenheit");
                 theFacet = BFacets.makeNumeric(someUnits, BInteger.make(1), BDouble.make(-50.0), BDouble.make(150.0) );
            }

            if( facets.equalsIgnoreCase("DegC") )
            {
                 someUnits = UnitDatabase.getUnit("celsius");
                 theFacet = BFacets.makeNumeric(someUnits, BInteger.make(1), BDouble.make(-50.0), BDouble.make(100.0) );
            }

            if( facets.equalsIgnoreCase("Pct") || facets.equalsIgnoreCase("PctRH") )
            {
                 someUnits = UnitDatabase.getUnit("percent");
                 theFacet = BFacets.makeNumeric(someUnits, BInteger.make(1), BDouble.make(0.0), BDouble.make(100.0) );
            }

            if( facets.equalsIgnoreCase("PSI") )
            {
                 someUnits = UnitDatabase.getUnit("pounds per square inch");
                 // The second argument is the precision, so PSI, CFM and PPM values show one
                 // decimal place.
                 theFacet = BFacets.makeNumeric( someUnits, 1 );
            }

            if( facets.equalsIgnoreCase("BTU") || facets.equalsIgnoreCase("BTU/H") )
            {
                 someUnits = UnitDatabase.getUnit("btu");
                 theFacet = BFacets.makeNumeric( someUnits, 1 );
            }

            if( facets.equalsIgnoreCase("CFM") )
            {
                 someUnits = UnitDatabase.getUnit("cubic feet per minute");
                 theFacet = BFacets.makeNumeric( someUnits, 1 );
            }

            if( facets.equalsIgnoreCase("PPM") )
            {
                 someUnits = UnitDatabase.getUnit("parts per million");
                 theFacet = BFacets.makeNumeric( someUnits, 1 );
            }

            if( facets.equalsIgnoreCase("second") )
            {
                 someUnits = UnitDatabase.getUnit("second");
                 theFacet = BFacets.makeNumeric( someUnits, 0 );
            }

            // The text names are compared ignoring case, so "Fault" set above matches the "FAULT"
            // test.
            if( facets.equalsIgnoreCase("OnOff") )
            {
                 theFacet = BFacets.makeBoolean( "On", "Off" );
            }

            if( facets.equalsIgnoreCase("Alarm") )
            {
                 theFacet = BFacets.makeBoolean( "Alarm", "Normal" );
            }

            if( facets.equalsIgnoreCase("Smoke") )
            {
                 theFacet = BFacets.makeBoolean( "Normal", "Smoke" );
            }

            if( facets.equalsIgnoreCase("Enable") )
            {
                 theFacet = BFacets.makeBoolean( "Enable", "Disable" );
            }

            if( facets.equalsIgnoreCase("Available") )
            {
                 theFacet = BFacets.makeBoolean( "Available", "Not Available" );
            }

            if( facets.equalsIgnoreCase("Reset") )
            {
                 theFacet = BFacets.makeBoolean( "Reset", "Run" );
            }

            if( facets.equalsIgnoreCase("FAULT") )
            {
                 theFacet = BFacets.makeBoolean( "Fault", "Normal" );
            }
            if( facets.equalsIgnoreCase("TOCC") )
            {
                 theFacet = BFacets.makeBoolean( "Occupied", "Unoccupied" );
            }


        }catch (final Exception e) {e.printStackTrace();}

        return theFacet;
    }

    // Splits a ':'-separated list of names into an enum range with ordinals from 1.
    // "Occupied:Unoccupied:Bypass:Standby" maps to 1 to 4, in line with the 1-based enum defaults
    // of the rows.
    public BFacets makeEnumFacets(final String facets)
    {
        BFacets theFacet = null;
        final String[] enumVals = TextUtil.split(facets, ':');
        final int enumCount = enumVals.length;
        final int[] vals = new int[enumCount];
        final String[] strs = new String[enumCount];
        for (int i=0; i<enumVals.length; i++)
        {
            // Starting at 1 means ordinal 0 has no name in these ranges.
            vals[i] = i+1;
            strs[i] = SlotPath.escape(enumVals[i]);
        }
        final BEnumRange range = BEnumRange.make (vals, strs);
        theFacet = BFacets.makeEnum(range);

        return theFacet;
    }

    // Runs one tag search for each row within the BACnet test device named after deviceName. Each
    // search adds a CSV line to neqlCSV and a combo query to pointComboTagHash through
    // getNeqlComponents and formatNeqlString.
    public void buildNEQLQuerys( final String deviceName )
    {
        final Iterator<PXTestPoint> ptsinteator = ptrows.iterator();
        traceMessage("    buildNEQLQuerys, point count = : "+ptrows.size());
        while( ptsinteator.hasNext() )
        {
            final PXTestPoint apoint = (PXTestPoint)ptsinteator.next();
            final String ptname = apoint.getPointName();
            final String ptTags = apoint.getPointTags();
            final String ptDesc = apoint.getPointDesc();
            final String andTags = getAndTags(ptTags);
            // The device name is escaped the same way the device slot was named in
            // createNeqlTestDevice.
            final String bacdev = "station:|slot:/Drivers/BacnetNetwork/"+SlotPath.escape(deviceName);

            getNeqlComponents(ptname, andTags, bacdev);
        }
    }

    // Turns a ';'-separated tag list into an "and" expression. Tags with numeric values stay bare
    // and text values are quoted; for example, "a;b=1;c=x;" gives "a and b=1 and c='x'".
    public String getAndTags( final String pointTags )
    {
        String[] tagsArray = new String[0];
        String andTags = "";

        String tagname = "";
        String tagvalue = "";

        String aTag = "";
        String tagPart = "";
        String fTags = pointTags;

        // One trailing ';' is dropped.
        if( fTags.endsWith(";") ) fTags = fTags.substring(0, fTags.length()-1);
        tagsArray = fTags.split(";");


        for( int i=0; i<tagsArray.length; i++ )
        {
            aTag = tagsArray[i];
            tagPart = "";
            if( aTag.length()>0 )
            {
                tagname = "";
                tagvalue = "";
                // indexOf > 0 needs a name before '='; a tag that starts with '=' is used
                // unchanged.
                if( aTag.indexOf("=")>0 )
                {
                    tagname = aTag.substring(0, aTag.indexOf("="));
                    tagvalue = aTag.substring(aTag.indexOf("=")+1, aTag.length());

                    // For a numeric value the original text, such as "b=1", is kept; any other
                    // value is wrapped in single quotes.
                    if( isNumeric(tagvalue) )
                        tagPart = aTag;
                    else
                        tagPart = tagname+"='"+tagvalue+"'";
                }
                else
                    tagPart = aTag;

                // The joiner depends on the position, not on whether an earlier tag was kept.
                if( i>0 )
                    andTags += " and "+tagPart;
                else
                    andTags = tagPart;
            }
        }

        return andTags;
    }



    // Runs neqlStr as a search within scopeStr, then gathers the library tags of every result by
    // display name from pointTagsHash. These become the "all tags" list that formatNeqlString
    // subtracts from. On any failure it prints the point and the query, and that point gets no CSV
    // line.
    public void getNeqlComponents( final String ptName, final String neqlStr, final String scopeStr )
    {
        // The search service is found once, relative to the shell's active ORD, and reused for
        // later points.
        if( searchService==null )
        {
            final BOrd target = BOrd.make(wbShell.getActiveOrd() , "service:search:SearchService");
            searchService = (BSearchService)target.get();
        }

        try
        {

            final BOrd searchRequest = BOrd.make(neqlStr);
            final BOrd scope1        = BOrd.make(scopeStr);
            final BSearchParams searchParams  = new BSearchParams(searchRequest, scope1);
            final BOrd searchTaskOrd = searchService.search(searchParams);

            BSearchResultSet results = null;
            //here we get the results inside a loop.  The loop runs untill results are complete
            while( results==null || !results.getResultsComplete() )
            {
                // Polls every 100 ms until the service reports complete results. The calling
                // thread waits the whole time.
                try {
                    java.lang.Thread.sleep(100);
                    } catch (final InterruptedException e) { e.printStackTrace(); }
                // Asks for every result from index 0; -1 means no limit.
                final BResultsRequest resultsRequest = BResultsRequest.make(searchTaskOrd, 0, -1);
                results = searchService.retrieveResults(resultsRequest);
            }

            String allAltTags = "";

            final BObject base = wbShell.getActiveOrdTarget().get();

            for( Iterator<Entity> allres = results.streamResults().iterator(); allres.hasNext(); )
            {
                final BSearchResult res = (BSearchResult)allres.next();
                final BComponent comp = (BComponent)res.getOrd().resolve(base).get().asComponent();
                final String dispName = comp.getDisplayName(null);
                final String aResult = comp.getNavOrd().toString();

                // A result is known only through the tags loaded for the name it displays.
                final String altTags = pointTagsHash.get(dispName);

                // The tag lists are joined with ';' with no doubled separator; for example, "a;b"
                // and "c" give "a;b;c".
                if( allAltTags.endsWith(";") )
                    allAltTags = allAltTags+altTags;
                else if( allAltTags.length()>0 )
                    allAltTags = allAltTags+";"+altTags;
                else
                    allAltTags = altTags;

            }

            // The raw query and the collected tags go on to build the combo expression.
            formatNeqlString( ptName, neqlStr, allAltTags );
        }
        catch (final Exception e)
        {
            // Errors are printed only to the console, whether or not trace is on.
            System.out.println("NEQL Error: "+TextUtil.padRight(ptName, 15)+neqlStr );
        }
    }

    // Builds the combo query, the point's own "and" expression plus "and not" for each tag seen on
    // other results but not on this point. It stores the combo and appends a CSV line. For base
    // tags "a;b=1" and result tags "a;b=1;c;d=2" it gives "a and b=1 and not c and not d".
    public void formatNeqlString( final String ptName, final String neqlStr, final String allTags )
    {
        String basePointTags = "";
        String notTags = "";

        String[] baseTagArray = new String[0];
        String[] allTagsArray = new String[0];
        String[] notTagArray = new String[0];

        String aTag = "";

        // Needs the point to be in pointTagsHash, which processPXFile fills for every loaded name.
        basePointTags = pointTagsHash.get(ptName);

        baseTagArray = basePointTags.split(";");
        allTagsArray = allTags.split(";");

        final List<String> allTagsList = new ArrayList<String>();
        final List<String> notTagsList = new ArrayList<String>();

        // Empty entries are dropped and every full tag, with its value, is kept once.
        for( int i=0; i<allTagsArray.length; i++ )
        {
            aTag = allTagsArray[i];
            if( aTag.length()>0 && !allTagsList.contains(aTag) )allTagsList.add(aTag);
        }

        // drop the base point's own tags
        if( baseTagArray.length>0 )
        {
            // Removes exact matches of the point's own tags, so "b=1" removes only "b=1" and not
            // "b=2".
            for( int i=0; i<baseTagArray.length; i++ )
            {
                final String removeTag = baseTagArray[i];
                if( allTagsList.contains(removeTag) ) allTagsList.remove(removeTag);
            }
        }

        // The leftover tags are cut to their names, so "d=2" becomes "d", and each name is kept
        // once.
        for( Iterator<String> allTagsItr = allTagsList.iterator(); allTagsItr.hasNext(); )
        {
            aTag = (String)allTagsItr.next();
            if( aTag.indexOf("=")>0 ) aTag = aTag.substring(0, aTag.indexOf("="));
            if( !notTagsList.contains(aTag) ) notTagsList.add(aTag);
        }

        // Joins the names with ';' as an intermediate step; the split below turns them into the
        // "and not" chain.
        int notCnt = 0;
        for( Iterator<String> notTagsItr = notTagsList.iterator(); notTagsItr.hasNext(); )
        {
            aTag = (String)notTagsItr.next();
            if( aTag.length()>0)
            if( ++notCnt==1 )
                notTags = aTag;
            else
                notTags += ";"+aTag;
       }

       // notTags is rebuilt from scratch: index 0 sets " and not c" and later ones add " and not
       // d". With no extra names it stays empty.
       notTagArray = notTags.split(";");
       if( notTagArray.length>0 )
        {
            for( int i=0; i<notTagArray.length; i++ )
            {
                if( i>0 )
                {
                    if( notTagArray[i].length()>0 ) notTags += " and not "+notTagArray[i];
                }
                else
                {
                    if( notTagArray[i].length()>0 ) notTags = " and not "+notTagArray[i];
                }
            }
      }

        // The combo is the original "and" expression with the exclusions added.
        final String andPlusNotTags = neqlStr+notTags;

        String neqlQuery = "";
        String slotInfo = "";

        if( ptName.equalsIgnoreCase("SF-S") ||
            ptName.equalsIgnoreCase("SF2-S") ||
            ptName.equalsIgnoreCase("RF-S") ||
            ptName.equalsIgnoreCase("RF2-S") ||
            ptName.equalsIgnoreCase("RLF-S") ||
            ptName.equalsIgnoreCase("RLF2-S") ||
            ptName.equalsIgnoreCase("MOAF-S") ||
            ptName.equalsIgnoreCase("EF-S") )
        {
        }

        // Wraps the combo in a traverse over child points that takes a single result. slotInfo
        // stays empty, so nothing follows the last '|'.
        neqlQuery = "neql:traverse n:childPoint->where "+andPlusNotTags+"|single:|"+slotInfo;

        // writeNEQLTestGraphic reads these combos by point name, so the CSV pass must run before
        // the test PX is written.
        pointComboTagHash.put(ptName, andPlusNotTags);

        // Fields are joined with commas and not quoted, and each line ends with CRLF.
        neqlCSV += ptName+","+neqlQuery+","+neqlStr+","+andPlusNotTags+"\r\n";

    }

    // True when Double.parseDouble accepts the string. "72.5" is true and "AHU" is false; a null
    // is false, and so are empty and blank strings.
    public static boolean isNumeric(final String strNum)
    {
        if (strNum == null)
        {
            return false;
        }
        try
        {
            // The parsed value is not used; only the absence of an exception matters.
            final double d = Double.parseDouble(strNum);
        } catch (final NumberFormatException nfe)
        {
            return false;
        }
        return true;
    }

    // Writes a text report of the PX analysis to "<folder>.txt" at the root of the station's file
    // space, overwriting any old file. When the NEQL CSV box is checked, it also writes the CSV
    // and, if asked, the test PX.
    public void savePXTraceFile( final String pxFile )
    {
        // For folder "AHU1" the file ORD is "local:|foxs:|file:^AHU1.txt".
        final String saveFile = "local:|foxs:|file:^"+pxFile+".txt";
        try
        {
            traceMessage("savePXTraceFile wbShell: "+wbShell.getActiveOrdTarget()+", pxFile = "+pxFile);

            final BObject base = wbShell.getActiveOrdTarget().get();
            final BOrd fileOrd = BOrd.make(saveFile);
            // Creates the file or replaces the existing one, so every run leaves only the latest
            // report.
            final BIFile traceFile = BajaFileUtil.createFileToOverwrite(fileOrd, "txt", base, null);

            traceMessage("savePXTraceFile to: path: "+traceFile.getFilePath()+", name: "+traceFile.getFileName());
            final PrintWriter out = new PrintWriter(traceFile.getOutputStream());
                out.print("PX File Detail information for: "+pxFile+"\r\n");
                out.print("PX File ORD: "+savedOrd.toString()+"\r\n");

                out.print("Point Names: "+"\r\n");
                // Lists print as "[a, b]"; swapping commas for newlines puts one entry per line,
                // with the brackets kept.
                out.print(ptNames.toString().replaceAll(",", "\n")+"\r\n");

                out.print("Test Points: "+"\r\n");
                out.print(ptrows.toString()+"\r\n");

                out.print("Images found: "+"\r\n");
                out.print(imageFileNames.toString().replaceAll(",", "\n")+"\r\n");

                out.print("NEQL Refs Found:"+"\r\n");
                out.print(neqlRefsList.toString().replaceAll(",", "\n")+"\r\n");

                out.print("BoundLabel Lines:"+"\r\n");
                out.print(boundLblLines.toString().replaceAll(",", "\n")+"\r\n");
            out.close();
        } catch (final Exception e)
        {
            e.printStackTrace();
        }

        // The CSV comes first because it fills pointComboTagHash, which writeNEQLTestGraphic
        // reads.
        if( createNeqlCSV.getSelected() )
        {
            saveNeqlCSVFile( pxFile );
            if( createNeqlTestPX.getSelected() ) writeNEQLTestGraphic( pxFile );
        }

    }

    // Writes a CSV of NEQL queries for every row to pxFilePath/CSV/<pxFile>.csv, first making sure
    // the CSV folder exists.
    public void saveNeqlCSVFile( final String pxFile )
    {
        // pxFilePath is the field set by Browse, so the CSV always goes next to the PX file chosen
        // there.
        checkForTestDir(pxFilePath, "CSV");

        // For pxFilePath "file:^sysGraphicsFileV2/PCT" and file "AHU1" the target is
        // "local:|foxs:|file:^sysGraphicsFileV2/PCT/CSV/AHU1.csv".
        final String saveFile = "local:|foxs:|"+pxFilePath+"/CSV/"+pxFile+".csv";
        traceMessage("saveNeqlCSVFile REAL csvPath: "+saveFile);
        // neqlCSV is cleared before buildNEQLQuerys adds its lines; without this, lines from the
        // previous PX would repeat.
        neqlCSV = "";
        try 
        {
            final BObject base = wbShell.getActiveOrdTarget().get();
            final BOrd fileOrd = BOrd.make(saveFile);
            final BIFile traceFile = BajaFileUtil.createFileToOverwrite(fileOrd, "csv", base, null);

            traceMessage("saveNeqlCSVFile to: path: "+traceFile.getFilePath()+", name: "+traceFile.getFileName());

            final PrintWriter out = new PrintWriter(traceFile.getOutputStream());

                // The searches run while the output file is open; the header is written after
                // them, but the file content still starts with the header.
                buildNEQLQuerys( pxFile );
                out.print("Point Name,NEQL,Point Tags, Combo Tags"+"\r\n");
                out.print(neqlCSV);
            out.close();
       }
       catch (final Exception e)
       {
           e.printStackTrace();
       }
    }

    // Writes a test PX to pxFilePath/TEST/<pxFile>-test.px. It has a title banner, then one panel
    // for each row. Each panel shows the point name, the first point found by its combo query, its
    // tag and combo expressions, and a table of every point found by its tags alone.
    public void writeNEQLTestGraphic( final String pxFile )
    {
        checkForTestDir(pxFilePath, "TEST");
        traceMessage("writeNEQLTestGraphic testPath: "+pxFilePath+"/TEST/"+pxFile+"-test.px" );
        // This path matches testNeqlFileOrd from doLoadNeqlRefs, so the TestNEQL view on the test
        // device opens this file.
        final String testFileName = "local:|foxs:|"+pxFilePath+"/TEST/"+pxFile+"-test.px";
        
		try
		{
            final BObject base = wbShell.getActiveOrdTarget().get();
            final BOrd fileOrd = BOrd.make(testFileName);
            final BIFile testFile = BajaFileUtil.createFileToOverwrite(fileOrd, "px", base, null);

            traceMessage("writeNEQLTestGraphic to: path: "+testFile.getFilePath()+", name: "+testFile.getFileName()+
                    ", \n   Point count = "+ptrows.size()+", Pt Tag count = "+pointTagsHash.size()+
                    ", Combo Tag count = "+pointComboTagHash.size());

            // XWriter.w writes text exactly as given, so all markup here is hand-formed.
            final XWriter writer = new XWriter(testFile.getOutputStream());
            writer.prolog();
            // The banner is a canvas holding the display name of the component the graphic is
            // bound to, two logo pictures, and a background bound to FxService.
            writer.w("<!-- JCI Generated NEQL Test PX File -->\n");
            writer.w("<px version=\"1.0\" media=\"workbench:WbPxMedia\">\n");
            writer.w("<import>\n");
            writer.w("  <module name=\"baja\"/>      \n");
            writer.w("  <module name=\"bajaui\"/>    \n");
            writer.w("  <module name=\"converters\"/>\n");
            writer.w("  <module name=\"gx\"/>        \n");
            writer.w("  <module name=\"kitPx\"/>     \n");
            writer.w("</import>\n");

            writer.w("<content>\n");
            writer.w("<ScrollPane borderPolicy=\"asNeeded\">\n");
            writer.w("  <FlowPane name=\"content\" align=\"fill\" rowAlign=\"fill\" hgap=\"0\" vgap=\"1\">\n");

                // The banner sits in its own responsive pane that spans the full width, above the
                // point panels.
                writer.w("    <ResponsivePane maxWidth=\"100.0%\">\n");
                    writer.w("      <CanvasPane name=\"content\" viewSize=\"1550.0,50.0\" scale=\"fitRatio\" minScaleFactor=\"0.2\" maxScaleFactor=\"1.0\" halign=\"left\" valign=\"top\">\n");
                        writer.w("        <BoundLabel layout=\"440.0,10.0,600.0,30.0\" font=\"bold 26.0pt Tahoma\" foreground=\"white\">\n");
                            writer.w("          <ValueBinding ord=\"slot:\" popupEnabled=\"false\">\n");
                                writer.w("            <ObjectToString name=\"text\" format=\"%displayName%\"/>\n");
                            writer.w("          </ValueBinding>\n");
                        writer.w("        </BoundLabel>\n");

                        writer.w("        <Picture layout=\"20.0,0.0,41.0,50.0\" image=\"file:^Graphics/Logo Icon.png\" scale=\"fitRatio\"/>\n");
                        writer.w("        <Picture layout=\"70.0,5.0,150.0,42.0\" image=\"file:^Graphics/Logo Text.png\" scale=\"fitRatio\"/>\n");

                        writer.w("        <ValueBinding ord=\"station:|slot:/Services/FxService/primary\" popupEnabled=\"false\">\n");
                            writer.w("          <PassThrough name=\"background\"/>\n");
                        writer.w("        </ValueBinding>\n");
                    writer.w("      </CanvasPane>\n");                    
                writer.w("    </ResponsivePane>\n");

                // iterate the points
                final Iterator<PXTestPoint> ptsinteator = ptrows.iterator();
                // One panel per row in ptrows order, whatever the row's Add flag.
                while( ptsinteator.hasNext() )
                {
                    final PXTestPoint apoint = (PXTestPoint)ptsinteator.next();
                    final String ptname = apoint.getPointName();
                    final String ptTags = apoint.getPointTags();
                    final String andTags = getAndTags(ptTags);
                    // Comes from formatNeqlString during the CSV pass; a row whose search failed
                    // has no entry here.
                    final String comboTags = pointComboTagHash.get(ptname);
                    writer.w("    <ResponsivePane maxWidth=\"100.0%\" minWidth=\"50.0\">\n");
                    writer.w("    <BorderPane name=\"content\" padding=\"0.0\" border=\"1.0 solid black\">\n");
                        writer.w("      <CanvasPane name=\"content\" viewSize=\"1000.0,130.0\" halign=\"left\" background=\"silver\">\n");

                            writer.w("        <Label layout=\"0.0,0.0,100.0,20.0\" text=\"Base Point\" font=\"bold 12.0pt SansSerif\" background=\"white\" textToIconAlign=\"center\"/>\n");
                            writer.w("        <Label layout=\"100.0,0.0,150.0,20.0\" text=\""+ptname+"\" font=\"bold 12.0pt SansSerif\" foreground=\"white\" background=\"grey\"/>\n");

                            writer.w("        <Label layout=\"0.0,22.0,100.0,20.0\" text=\"NEQL Result\" background=\"#e0e0e0\" textToIconAlign=\"center\"/>\n");
                            writer.w("        <Label layout=\"100.0,22.0,150.0,20.0\" font=\"bold 12.0pt SansSerif\" background=\"white\">\n");
                            // w() writes raw text, so the "->" of the traverse is written
                            // pre-escaped as "-&gt;". The point names and tag expressions are
                            // inserted as they are.
                            writer.w("          <ValueBinding ord=\"neql:traverse n:childPoint-&gt;where "+comboTags+"|single:|\">\n");
                                writer.w("              <ObjectToString name=\"text\" format=\"%displayName%\"/>\n");
                            writer.w("           </ValueBinding>\n");
                            writer.w("        </Label>\n");

                            writer.w("        <Label layout=\"0.0,40.0,100.0,20.0\" text=\"Point Tags\" background=\"white\" textToIconAlign=\"center\"/>\n");
                            writer.w("        <Label layout=\"100.0,40.0,325.0,35.0\" text=\""+andTags+"\" background=\"#e0e0e0\" halign=\"left\" valign=\"top\" wordWrapEnabled=\"true\"/>\n");

                            writer.w("        <Label layout=\"0.0,75.0,100.0,20.0\" text=\"Combo Tags\" background=\"#e0e0e0\" textToIconAlign=\"center\"/>\n");
                            writer.w("        <Label layout=\"100.0,75.0,325.0,50.0\" text=\""+comboTags+"\" background=\"white\" halign=\"left\" valign=\"top\" wordWrapEnabled=\"true\"/>\n");

                            writer.w("        <Label layout=\"270.0,0.0,160.0,30.0\" text=\"Only Point Tags Query\" background=\"white\" textToIconAlign=\"center\" wordWrapEnabled=\"true\"/>\n");
                            writer.w("          <BoundTable layout=\"430.0,0.0,500.0,125.0\">\n");

                                // This table runs the point's tags alone, without the exclusions,
                                // and lists device, point, value and the JCI mixin description for
                                // every match.
                                writer.w("              <TableBinding ord=\"neql:traverse n:childPoint-&gt;where "+andTags+
                                        "|bql:select parent.parent.displayName as &#x27;Device&#x27;, displayName as &#x27;Point&#x27;, out.value as &#x27;Value&#x27;, proxyExt.jciSupport_JciProxyPointMixin.Description as &#x27;Desc&#x27;\"/>\n");
                                writer.w("            </BoundTable>\n");

                        writer.w("          </CanvasPane>\n");
                    writer.w("        </BorderPane>\n");
                    writer.w("      </ResponsivePane>\n");
                } // for each ptrow record

                // The whole flow pane's background is bound to the FxService background slot.
                writer.w("  <ValueBinding ord=\"station:|slot:/Services/FxService/background\">\n");
                    writer.w("    <PassThrough name=\"background\"/>\n");
                writer.w("  </ValueBinding>\n");

            writer.w(" </FlowPane>\n");
            writer.w("</ScrollPane>\n");

            writer.w("</content>\n");
            writer.w("</px>\n");
            writer.close();
        }
        catch (final UnresolvedException e)
        {
            // Only an unresolved ORD gets a dialog; any other error is just printed.
            BDialog.error(null, "ERROR: Unresolved Exception");
        }            
        catch( final Exception e )
        {
            e.printStackTrace();
        }
    }
    
    // Closing the window through its frame closes the dialog the same way the Close button does,
    // but the buttons are left enabled.
    public void windowClosing(final BWindowEvent event)
    {
        close();
    }

    // One table row. The enclosing dialog writes its private fields directly, such as makePoint,
    // pointName and the defaults, while other code reads through the getters. Rows order
    // themselves by name.
    public class PXTestPoint implements Comparable<PXTestPoint>     // one of these for each record in the table
    {
        /**
         * True means addPoints creates the point; false means it removes any existing point of
         * that name.
         */
        private boolean makePoint;
        private String pointName;
        private String pointType;
        private boolean boolDef;
        private double numDef;
        private int enumDef;
        private String pointDesc;
        private String pointTags;

        public PXTestPoint( final boolean makePoint, final String pointName, final String pointType, final boolean boolDef, final double numDef, final int enumDef, final String pointDesc, final String pointTags)
        {
            this.makePoint  = makePoint;
            this.pointName  = pointName;
            this.pointType  = pointType;
            this.boolDef     = boolDef;
            this.numDef     = numDef;
            this.enumDef    = enumDef;
            this.pointDesc  = pointDesc;
            this.pointTags  = pointTags;
        }
        /**
         * For debugging.
         */
        public String toString( )
        {
            // Each row ends with a newline, so ptrows.toString in the trace file puts one row per
            // line.
            return "makePoint: "+makePoint+", pointName: "+ pointName+", pointType: "+pointType+", boolDef: "+boolDef+", numDef: "+numDef+", enumDef: "+enumDef+", desc: "+pointDesc+", tags: "+pointTags+"\n";
        }
        public boolean getMakePoint( ) { return makePoint; }

        public String getPointName( ) { return pointName; }
        public String getPointType( ) { return pointType; }
        public boolean getBoolDef( ) { return boolDef; }
        public double getNumDef( ) { return numDef; }
        public int getEnumDef( ) { return enumDef; }
        public String getPointDesc( ) { return pointDesc; }
        public String getPointTags( ) { return pointTags; }

        /**
         * A case-sensitive name order, consistent with stdNameComparatorAscending.
         */
        public int compareTo(final PXTestPoint o)
        {
            return pointName.compareTo(o.getPointName());
        }
       }
  // Parses the system library XML and keeps its root and its first child element named "Objects",
  // matched with case. The tag and description lookups scan that child's children. On any error it
  // traces and prints the failure and leaves the earlier values in place.
  public void openSysLibFile( final String sysLibFilePath, final BObject base )
  {
      try
      {
          final BOrd sysLibOrd = BOrd.make(sysLibFilePath);

          traceMessage("  openSysLibFile, file is: "+sysLibFilePath+", ORD: "+sysLibOrd.toString());
          // Resolved against the shell's target, which the callers pass in.
          final BIFile sysLibFile = (BIFile) sysLibOrd.resolve(base).get();
          traceMessage("  openSysLibFile, BIFile: " + sysLibFile);
          xparSysLibFile = XParser.make(sysLibFile.getInputStream());
          syslibRoot = xparSysLibFile.parse();
          traceMessage("  opened lib file ok, root = "+syslibRoot );
          final XElem[] nodes = syslibRoot.elems();
          for( int j=0; j<nodes.length; j++ )
          {
             // Only the first "Objects" element is used; if there is none, syslibObjs keeps its
             // earlier value.
             if( nodes[j].name().equals("Objects") )
             {
                 syslibObjs = nodes[j];
                 break;
             }
          }
      }
      catch( final Exception e )
      {
          // The library path is fixed by otherSysLib, so this message names that file.
          traceMessage("Can't access Other.xml file: "+e);
          e.printStackTrace();
      }
  }

    // Applies a row's tag string to a new point through the tagging helper. It returns without
    // tagging if the library has not been parsed or no tag dictionary service is available.
    void addTagsToPoint( final BControlPoint apoint, final String tags ){
 
        // Tags come from the library, so without a parsed library there is nothing meaningful to
        // apply.
        if( syslibRoot==null ) return;
        if( tds==null ) return;
        final String ptName = apoint .getName( );

        // The same tag string is parsed twice, with true and with false, and the two lists are
        // passed to the helper with the dictionary service. The null argument is the thesaurus.
        final String[] valueTagList = support.parseTagList(tags, true  );
        final String[] markerTagList = support.parseTagList(tags,false );
        support.addTagsToPoint(markerTagList, valueTagList, tds, apoint, null);    // No Thesuarus passed
    }

    // Joins the entries with a space after each, writing null entries as "null". ["a", null] gives
    // "a null ", and a null array gives "".
    public String taglistString( final String[] tagarray )
    {
        String tagset = "";
        if( tagarray==null ) return "";
        for( int i=0; i<tagarray.length; i++ )
        {
            final String atag = tagarray[i];
            if( atag==null )
                tagset += "null ";
            else
                tagset += atag+" ";
        }
        return tagset;
    }
    

    // Resolves the tag dictionary service relative to the shell's active ORD, leases it, and
    // touches the "fx" dictionary. It returns true only if every step succeeds. tds is set before
    // the later steps, so it may be non-null even when this returns false.
    public boolean getTagDictionary( )
    {
        boolean tdsOk = false;
        traceMessage("PX File Tester get Tag Dictionary Service" );

        try
        {
            final BOrd target = BOrd.make(wbShell.getActiveOrd() , "service:tagdictionary:TagDictionaryService");
            // The lease and dictionary calls that follow check that the service actually responds,
            // not just that it resolved.
            tds = (TagDictionaryService)target.get();
            ((BComponent)tds).lease(Integer.MAX_VALUE);
            tds.getTagDictionaries();
            tds.getTagDictionary("fx");
            tdsOk = true;
        } catch (final Exception e)
        {
            System. out. println("  ERROR getting FX TagDictionary, shell = " + wbShell.getActiveOrd()+"\n  "+e.getMessage( ));
        }

        return tdsOk;
    }

    // Returns the trimmed Tags of the first library element whose FXName equals ptName ignoring
    // case and whose Tags are not empty. It returns "" when there is no tag service, no library
    // node, namecheck is false, or nothing matches.
    public String checkPointWithLibraryRetry( final String ptName, final XElem objnode, final boolean namecheck )
    {
        String result = "";

        if( tds==null ) return "";
        if( objnode!=null && namecheck)
        {
            final int ptscount = objnode.elems().length;

            for( int i=0; i<ptscount; i++ ){
                final XElem sysLibelem = objnode.elems()[i];
                try
                {
                    // An element whose lookup throws is printed and skipped, so one bad library
                    // entry does not stop the search.
                    if( ptName.toUpperCase().equals(((String)sysLibelem.get("FXName")).toUpperCase() ) )
                    {
                        // A missing Tags attribute gives "", so a match without tags falls through
                        // and the search goes on to later elements with the same name.
                        final String ptTags = sysLibelem.get("Tags", "").trim();
                        if( ptTags!=null )
                           if( ptTags.length()>0 )
                        {
                            result = ptTags;
                            // The first usable match wins, so entries earlier in the library take
                            // priority.
                            return result;
                        }
                    }
                } catch (final Exception e) { e.printStackTrace(); }
            }
        }
        return result;
    }

    // Same search as checkPointWithLibraryRetry, but it returns the first non-empty FXDesc. It
    // also returns "" when the tag service is missing, even though descriptions do not use it.
    public String getPointDescWithLibraryRetry( final String ptName, final XElem objnode, final boolean namecheck )
    {
        String result = "";

        if( tds==null ) return "";
        if( objnode!=null && namecheck)
        {
            final int ptscount = objnode.elems().length;

            for( int i=0; i<ptscount; i++ ){
                final XElem sysLibelem = objnode.elems()[i];
                try
                {
                    if( ptName.toUpperCase().equals(((String)sysLibelem.get("FXName")).toUpperCase() ) )
                    {
                        final String ptDesc = sysLibelem.get("FXDesc", "").trim();
                        if( ptDesc!=null )
                           if( ptDesc.length()>0 )
                        {
                            result = ptDesc;
                            return result;
                        }
                    }
                } catch (final Exception e) { e.printStackTrace(); }
            }
        }
        return result;
    }


    // Prints only when trace was enabled from the lexicon in the constructor.
    private void traceMessage(final String msg)
    {
    	if ( trace == true )
        System.out.println(msg);
    }
    
    // The starting folder or file for the PX chooser; Browse sets it to the last chosen file.
    BOrd defaultDirOrd = BOrd.NULL;
    // The PX file being worked on. buildTestPoints, the Graphic view, doLoadNeqlRefs and the trace
    // file all read it, and doSave moves it from file to file in test-all mode.
    BOrd savedOrd = BOrd.NULL;
    // Set only by DeviceOrdBrowse and read by matchTestPoints.
    BOrd deviceOrd = BOrd.NULL;
    BOrd pxFileOrd = BOrd.NULL;
    // Needed to resolve services and file ORDs against the active target. doLoadPoints and
    // doLoadNeqlRefs reassign it to the shell they are given.
    private BWbShell wbShell;
    BTable table;
    int selectedRow = 0;
    BAbstractButton bSave;
    BAbstractButton bClose;
    BAbstractButton bMatch;
    private Command saveCmd;
    private Command closeCmd;
    private Command matchCmd;
    private ToggleCommand toggleCSVcmd;
    BWidget editPxFilePane;
    BTextField pxFileNameEdit;
    BButton btnPxOpen;
    BWidget editDeviceOrdPane;
    BTextField deviceOrdEdit;
    BButton btnDeviceOrdOpen;
    BCheckBox createNeqlCSV;
    BCheckBox createNeqlTestPX;
    BCheckBox testAllPXFiles;
    BTitlePane titlePane;
    BTextField pxFolderNameField;
    BTextField pxPointsFoundField;
    BTextField pxPointsAddedField;
    BWidget editFieldsPane;
    BBorderPane editFieldsBorderPane;
    BTextField pointNameField;
    BListDropDown pointTypeField;
    BListDropDown defaultBooleanField;
    BTextField defaultNumericField;
    BListDropDown defaultEnumField;
    BTextField pointDescField;
    BTextField pointTagsField;
    BGridPane buttonPane;
    BBorderPane btnBorderPane;
    BEdgePane editAndButtonPane;
    BEdgePane entireContent;
    
    // The PX file name without ".px". It names the customControl folder, the trace file, the CSV
    // and the test PX.
    String pxFolderName = "";
    // The folder part of the chosen PX ORD, set by Browse. It is where the CSV and TEST folders
    // are created.
    String pxFilePath = "";
    String pxPointsFound = "";
    String pxPointsAdded = "";

    int pxPointsFoundCount = 0;
    // Reset at load and counted by addPoints for each row marked for creation.
    int pxPointsAddedCount = 0;

    // system library file parsing
    BObject resolveBase = null;
    // The parser for the library file, kept open after opening; only syslibRoot and syslibObjs are
    // used afterwards.
    XParser xparSysLibFile;
    // Checked by addTagsToPoint: while this is null no tags are applied.
    XElem syslibRoot = null;
    // The "Objects" element whose children the tag and description lookups scan.
    XElem syslibObjs = null;

   // Created in buildPXTestPointsPane and used only by addTagsToPoint.
   BJciLibraryTaggingSupport support;
   // Set by getTagDictionary or the constructor's retry. While it is null, library lookups return
   // "" and points get no tags.
   protected TagDictionaryService tds;
   protected BSearchService searchService = null;
   
   // The system library read on every load, resolved against the shell's active target.
   protected String otherSysLib = "local:|foxs:|file:^sysLib/Other.xml";

    // A newline-joined list of trimmed point ORDs. ptOrdCnt decides whether the next ORD gets a
    // newline first; both are reset at each load.
    public  String pointOrds;
    public int ptOrdCnt;
    protected HashMap<String,String> pxPointsHash;
    protected List<String> ptNames;

    // A newline-joined list of NEQL and EQL queries. neqlOrdCnt works like ptOrdCnt and also
    // decides whether addPoints builds the test device.
    public  String neqlOrds;
    public int neqlOrdCnt;
    // The companion NEQL graphic and the generated test graphic; doLoadNeqlRefs sets both and the
    // test device's views point at them.
    public BOrd neqlFileOrd;
    public BOrd testNeqlFileOrd;
    protected HashMap<String,String> neqlRefHash;
    protected List<String> neqlRefsList;
    // Point name to library tag string, filled by processPXFile and read by the NEQL search and
    // the combo builder.
    protected HashMap<String,String> pointTagsHash;
    // Point name to combo query, filled during the CSV pass and read when the test PX is written.
    protected HashMap<String,String> pointComboTagHash;

    // The CSV body being built. saveNeqlCSVFile clears it before each pass and formatNeqlString
    // appends one line per point.
    protected String neqlCSV;

    // imageCnt decides whether the next image entry gets a newline first; imagePaths holds
    // "line,path" entries joined by newlines.
    public  int imageCnt = 0;
    public String imagePaths = "";
    protected List<String> imageFileNames;
    
    // A running count of BoundLabel elements seen, reset at each load and used to number the lines
    // in boundLblLines.
    public  int bndCnt = 0;
    protected List<String> boundLblLines;

    // Set once in the constructor from the lexicon; it gates every traceMessage.
    protected boolean trace = false;
    
    // Drawn in the Add column for rows marked to be created.
    static final BImage checkIcon = BImage.make("module://icons/x16/ok.png");
    static final BImage browseIcon    = BImage.make("module://icons/x16/open.png");
    static final BImage folderIcon    = BImage.make("module://icons/x16/folder.png");
    static final BImage fxDIcon      = BImage.make("module://jciFxDriver/com/rennovio/jciFxDriver/ui/fxLogo16.png");

    // Column indexes shared by the model, renderer and controller; changing one means changing
    // getColumnName, getValueAt and the sort switch as well.
    static final int COL_ADD         = 0;
    static final int COL_POINT_NAME  = 1;
    static final int COL_POINTTYPE   = 2;
    static final int COL_DEFBOOL     = 3;
    static final int COL_DEFNUM      = 4;
    static final int COL_DEFENUM     = 5;
    static final int COL_POINTDESC   = 6;
    static final int COL_POINTTAGS   = 7;

    // Must equal the number of COL_ constants, or the table would ask for columns the switches
    // answer with "???".
    static final int columcount      =  8;
    // Gives the column header texts and the trace setting read in the constructor.
    private static UiLexicon lex = UiLexicon.makeUiLexicon(BJciPXFileTester.class);

}
