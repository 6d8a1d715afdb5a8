/*
 * Lists every schedule in the station in an upper table and, in a lower table, the links whose
 * source is the selected schedule. doLoadValue runs a BQL query over schedule:AbstractSchedule and
 * selects the first row. A click or an up/down arrow key then sets the shared selection fields:
 * selectedOrd, selectedOrdStr, selectedComp, selectedParentComp and selectedScheduleName.
 * doLoadDetail uses the handle string in selectedOrdStr to query baja:Link rows filtered by
 * sourceOrd. The four buttons add a schedule to the appliance link folder, open a point chooser to
 * add links, remove the selected schedule from its parent, or remove the selected links from their
 * targets, and each action reloads the affected table afterwards.
 */
package com.rennovio.jciFxDriverAppliance.ui;

import com.rennovio.jciFxDriver.BFxService;
import com.rennovio.jciFxDriver.appliance.BJciApplianceApp;
import com.rennovio.jciFxDriver.appliance.BJciLink;
import com.rennovio.jciFxDriver.appliance.BJciLinkFolder;

import java.util.Comparator;

import javax.baja.category.BCategoryMask;
import javax.baja.collection.BIRandomAccessTable;
import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.TableCursor;
import javax.baja.collection.Tables;
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BInsets;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.TextUtil;
import javax.baja.schedule.BAbstractSchedule;
import javax.baja.schedule.BBooleanSchedule;
import javax.baja.schedule.BCalendarSchedule;
import javax.baja.schedule.BEnumSchedule;
import javax.baja.schedule.BNumericSchedule;
import javax.baja.schedule.BTriggerSchedule;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableCellRenderer;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.table.TableSelection;
import javax.baja.ui.util.BTitlePane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.view.BWbComponentView;

public class BJciLinkManager extends BWbComponentView
{

    public Type getType() { return TYPE; }

    /**
     * Type handle for this view, returned by getType so the framework can identify the widget's
     * type.
     */
    public static final Type TYPE = Sys.loadType(BJciLinkManager.class);

    /////////////////////////////////////////////////////////////////////////////
//Constructor
/////////////////////////////////////////////////////////////////////////////

    public BJciLinkManager()
    {
        this.autoRegisterForComponentEvents = true;
        // The inner model and controller classes read the view's own fields, rows for the schedule
        // table and detailLinks for the links table, so a refresh is always done by replacing
        // those fields and calling updateTable.
        schedTable = new BTable (new Model(), new Controller());
        schedTable.setCellRenderer(new CellRenderer());
    
        detailsTable = new BTable (new DetailModel(), new DetailController());
        detailsTable.setCellRenderer(new DetailCellRenderer());
    
        // Both titles come from the lexicon, but doLoadDetail later overwrites the details title
        // with a fixed prefix plus the selected schedule's name.
        String tableTitle = lex.getText("jciLinkManager.scheduleList");
        String detailTableTitle = lex.getText("jciLinkManager.linksFor");
    
        titlePane = BTitlePane.makePane(tableTitle, schedTable);
        detailsPane = BTitlePane.makePane(detailTableTitle, detailsTable);
    
        BGridPane buttonPane = makeButtonPane();
        // Vertical orientation puts the schedule list above the links list, so choosing a schedule
        // and seeing its links happen in one view.
        BSplitPane tableAndDetailsPane = new BSplitPane(titlePane, detailsPane);
        tableAndDetailsPane.setOrientation(BOrientation.vertical);
        BEdgePane content = new BEdgePane();
        content.setCenter(tableAndDetailsPane);
        content.setBottom(new BBorderPane(buttonPane, 5.0D, 5.0D, 5.0D, 5.0D));
        setContent(content);
        setCategoryMask(BCategoryMask.make("1"), Context.commit);
    }
    
    
    /**
     * The view's display text comes from the lexicon key rather than from the type name.
     */
    public String toString(Context cx)
    {
        return lex.getText("jciLinkManager.jciLinkManager");
    }

    /**
     * Creates the four commands, keeps them in fields, and wraps each in a button with 5-pixel
     * padding on every side.
     */
    private BGridPane makeButtonPane()
    {
        BInsets insets = BInsets.make(5.0D, 5.0D, 5.0D, 5.0D);
        BGridPane buttonPane = new BGridPane();

        newSchedCmd = new NewSched(this);
        newLinkCmd = new NewLink(this);
        deleteSchedCmd = new DeleteSchedule(this);
        deleteLinkCmd = new DeleteLink(this);

        BAbstractButton bNewSched = BAbstractButton.make(newSchedCmd);
        BAbstractButton bNewLink = BAbstractButton.make(newLinkCmd);
        BAbstractButton bDeleteSched =  BAbstractButton.make(deleteSchedCmd);
        BAbstractButton bDeleteLink =  BAbstractButton.make(deleteLinkCmd);

        bNewSched.setPadding(insets);
        bNewLink.setPadding(insets);
        bDeleteSched.setPadding(insets);
        bDeleteLink.setPadding(insets);
        buttonPane.add("bNewSched",bNewSched);
        buttonPane.add("bNewLink",bNewLink);
        buttonPane.add("bDeleteSched",bDeleteSched);
        buttonPane.add("bDeleteLink",bDeleteLink);
        // Four columns for four buttons keeps them all on one row along the bottom edge.
        buttonPane.setColumnCount(4);
        return buttonPane;
    }

    /**
     * Button command that only delegates to doNew, so the dialog logic lives on the view itself.
     */
    class NewSched  extends Command
    {
        NewSched (BWidget owner)
        {
            super (owner, BJciLinkManager.lex.getText("jciLinkManager.buttonNewSchedule"));
        }

        public CommandArtifact doInvoke() throws Exception
        {
            return doNew();
        }
    }

    /**
     * Builds and opens a dialog for creating a schedule: a name field, five type radio buttons,
     * and facet editors for the boolean, enum and numeric types. The add button's command reads
     * those widgets when it is pressed. After the dialog opens, the schedule list is re-queried.
     */
    public CommandArtifact doNew() throws Exception
    {
        BGridPane pane = new BGridPane(2);
    
        ToggleCommand rBool = new ToggleCommand(this, lex.getText("jciLinkManager.radioButtonBoolean"));
        ToggleCommand rEnum = new ToggleCommand(this, lex.getText("jciLinkManager.radioButtonEnumeration"));
        ToggleCommand rNum = new ToggleCommand(this, lex.getText("jciLinkManager.radioButtonNumeric"));
        ToggleCommand rCal = new ToggleCommand(this, lex.getText("jciLinkManager.radioButtonCalendar"));
        ToggleCommand rTrig = new ToggleCommand(this, lex.getText("jciLinkManager.radioButtonTrigger"));
        ToggleCommandGroup radioGroup = new ToggleCommandGroup();
        radioGroup.add(rBool);
        radioGroup.add(rEnum);
        radioGroup.add(rNum);
        radioGroup.add(rCal);
        radioGroup.add(rTrig);
        // Boolean is pre-selected, so the group has a choice even if the user never touches the
        // radios.
        rBool.setSelected(true);
    
        BGridPane radios = new BGridPane(1);
        BGridPane boolType = new BGridPane(2);
        boolType.add(null, new BRadioButton(rBool));
        // Boolean facets are built from two lexicon texts for the true and false values. Each
        // editor is preloaded with its default facets, and NewScheduleCommand later reads the
        // editor's current value, including any user edits.
        BFacets boolFacet = BFacets.makeBoolean(lex.getText("jciLinkManager.facetOcc"), lex.getText("jciLinkManager.facetUnocc"));
        BWbFieldEditor boolFacetFE = BWbFieldEditor.makeFor(boolFacet);
        boolFacetFE.loadValue(boolFacet);
        boolType.add(null, boolFacetFE);
        radios.add(null, boolType);
    
        BGridPane enumType = new BGridPane(2);
        enumType.add(null, new BRadioButton(rEnum));
        // Enum schedules start from the default enum range, which the user can change in the field
        // editor before adding.
        BFacets enumFacet = BFacets.makeEnum(BEnumRange.DEFAULT);
        BWbFieldEditor enumFacetFE = BWbFieldEditor.makeFor(enumFacet);
        enumFacetFE.loadValue(enumFacet);
        enumType.add(null, enumFacetFE);
        radios.add(null, enumType);
    
        BGridPane numType = new BGridPane(2);
        numType.add(null, new BRadioButton(rNum));
        BFacets numFacet = BFacets.makeNumeric();
        BWbFieldEditor numFacetFE = BWbFieldEditor.makeFor(numFacet);
        numFacetFE.loadValue(numFacet);
        numType.add(null, numFacetFE);
        radios.add(null, numType);
    
        // Calendar and trigger rows get no facet editor, and NewScheduleCommand creates those
        // schedules without setting facets.
        BGridPane calType = new BGridPane(1);
        calType.add(null, new BRadioButton(rCal));
        radios.add(null, calType);
    
        BGridPane trigType = new BGridPane(1);
        trigType.add(null, new BRadioButton(rTrig));
        radios.add(null, trigType);
    
    
        // Starts empty and 30 columns wide. The text is slot-escaped before use, so users may type
        // characters that are not valid in slot names.
        BTextField scheduleName = new BTextField("", 30);
        pane.add("a", new BLabel(lex.getText("jciLinkManager.scheduleName")));
        pane.add("b", scheduleName);
        pane.add("c", new BLabel(lex.getText("jciLinkManager.scheduleType")));
        pane.add("d", radios);
    
        BButton btnAddSched = new BButton(lex.getText("jciLinkManager.buttonAddSchedule"));
        // The command holds references to the radio group, name field and three editors rather
        // than their values, so whatever is shown at click time is what gets used.
        NewScheduleCommand newSchCmd = new NewScheduleCommand(btnAddSched, radioGroup, scheduleName, boolFacetFE, enumFacetFE, numFacetFE);
        btnAddSched.setCommand(newSchCmd, false, false);
    
        BButton btnClose = new BButton(lex.getText("jciLinkManager.buttonClose"));
        CloseCommand closeCmd = new CloseCommand(btnClose);
        btnClose.setCommand(closeCmd, false, false);
    
        BGridPane btnPane = new BGridPane(2);
        btnPane.add("k", btnAddSched);
        btnPane.add("l", btnClose);
        BEdgePane mainPane = new BEdgePane();
        mainPane.setCenter(pane);
        mainPane.setBottom(new BBorderPane(btnPane, 5.0D, 5.0D, 5.0D, 5.0D));
        // Modal dialog owned by the workbench shell. Making the add button the default lets the
        // Enter key trigger it.
        BDialog dialog = new BDialog(getWbShell(), lex.getText("jciLinkManager.buttonAddSchedule"), true, new BBorderPane(mainPane));
        dialog.setDefaultButton(btnAddSched);
        dialog.setBoundsCenteredOnOwner();
        // Gives the close command the dialog reference. Closing itself is done by CloseDialog
        // walking up the widget tree from the button.
        closeCmd.SetDialog(dialog);
        dialog.open();
    
        // Re-queries all schedules, which also resets the selection to the first row, so a newly
        // added schedule shows up in the list.
        doLoadValue(null, null);
        return null;
    }

    /**
     * Command behind the dialog's add button. It validates the name and creates one schedule of
     * the chosen type in the appliance's link folder.
     */
    class NewScheduleCommand
    extends Command
    {
        BWidget  dialogOwner;
        ToggleCommandGroup radioGroup;
        BTextField  scheduleName;
        BWbFieldEditor  boolFacet;
        BWbFieldEditor    enumFacet;
        BWbFieldEditor    numFacets;
    
        NewScheduleCommand(BWidget owner, ToggleCommandGroup radioGroup, BTextField scheduleName,
                BWbFieldEditor boolFacet,
            BWbFieldEditor enumFacet,
            BWbFieldEditor numFacet)
        {
            // Empty label, because the owning button already carries its own text.
            super(owner, "");
            this.dialogOwner = owner;
            this.radioGroup = radioGroup;
            this.scheduleName = scheduleName;
            this.boolFacet = boolFacet;
            this.enumFacet = enumFacet;
            this.numFacets = numFacet;
        }
    
        public CommandArtifact doInvoke()
        {
            BJciLinkFolder linkFolder = null;
            try
            {
                BJciApplianceApp fxappServ = null;
                // The service is looked up relative to the shell's active ord on every press. Any
                // failure, such as no service or a wrong type in the cast, prints a trace and
                // returns without adding anything, leaving the dialog open.
                BOrd serv = BOrd.make(getWbShell().getActiveOrd(),"service:jciFxDriver:JciApplianceApp");
    
                fxappServ = (BJciApplianceApp) serv.get();
                linkFolder = fxappServ.getLinkFolder();
            }
            catch (Exception e)
            {
                System.out.println("NewScheduleCommand get service:jciFxDriver:JciApplianceApp ERROR ");
                e.printStackTrace();
                return null;
            }
            // The check runs on the escaped name, so only a truly empty field is rejected.
            // Escaping turns any typed text into a legal slot name.
            String schedName = (SlotPath.escape(scheduleName.getText()));
    
            if(schedName.length() == 0)
            {
                BDialog.error(dialogOwner, lex.getText("jciLinkManager.errorInvalidPointLinkName"));
                return null;
            }
    
            // A slot with that escaped name already in the link folder counts as a duplicate,
            // whatever its type, and the dialog stays open so the user can change the name.
            Object obj = linkFolder.get(schedName);
            if(obj != null)
            {
                BDialog.error(dialogOwner, lex.getText("jciLinkManager.errorDuplicatePointLinkName"));
                return null;
    
            }
            // The type is chosen by comparing the selected toggle's label with each lexicon text,
            // ignoring case. The five checks are independent ifs, so exactly one schedule is added
            // as long as the five lexicon texts are distinct.
            if(radioGroup.getSelected().getLabel().equalsIgnoreCase(lex.getText("jciLinkManager.radioButtonBoolean")))
            {
                BBooleanSchedule bsched = new BBooleanSchedule();
                bsched.setFacets((BFacets)boolFacet.getCurrentValue());
                linkFolder.add(schedName, bsched);
            }
            if(radioGroup.getSelected().getLabel().equalsIgnoreCase(lex.getText("jciLinkManager.radioButtonEnumeration")))
            {
                BEnumSchedule esched = new BEnumSchedule();
                esched.setFacets((BFacets)enumFacet.getCurrentValue());
                linkFolder.add(schedName, esched);
            }
            if(radioGroup.getSelected().getLabel().equalsIgnoreCase(lex.getText("jciLinkManager.radioButtonNumeric")))
            {
                BNumericSchedule nsched = new BNumericSchedule();
                nsched.setFacets((BFacets)numFacets.getCurrentValue());
                linkFolder.add(schedName, nsched);
            }
            if(radioGroup.getSelected().getLabel().equalsIgnoreCase(lex.getText("jciLinkManager.radioButtonCalendar")))
            {
               BCalendarSchedule nsched = new BCalendarSchedule();
                linkFolder.add(schedName, nsched);
            }
            if(radioGroup.getSelected().getLabel().equalsIgnoreCase(lex.getText("jciLinkManager.radioButtonTrigger")))
            {
               BTriggerSchedule nsched = new BTriggerSchedule();
                linkFolder.add(schedName, nsched);
            }
            // Slots are loaded on the folder after the add, and then every dialog above the add
            // button is closed. The error returns above skip this step, so the dialog remains for
            // correction.
            linkFolder.loadSlots();
            CloseDialog(dialogOwner);
            return null;
        }
    }

    /**
     * Command for the dialog's close button. The stored dialog reference is not used to close it;
     * instead it walks up from its owner.
     */
    class CloseCommand extends Command
    {
        CloseCommand(BWidget owner)
        {
            super(owner, "");
        }
    
        public CommandArtifact doInvoke()
        {
            CloseDialog(this.getOwner());
            return null;
        }
        public void SetDialog(BDialog aDialog)
        {
            dialog = aDialog;
        }
        BDialog dialog = null;
    }

    /**
     * Starts at p's parent and climbs to the root, closing each BDialog found on the way. It does
     * not stop at the first dialog, so every dialog ancestor of p is closed, and it returns once
     * getParent yields null.
     */
    public void CloseDialog(BComplex p)
    {
        while (true)
        {
            p = p.getParent();
            if (p == null)
                return;
            if ((p instanceof BDialog))
                ((BDialog)p).close();
        } 
    }

    /**
     * Button command that delegates to doDeleteSchedule.
     */
    class DeleteSchedule  extends Command
    {
        DeleteSchedule  (BWidget owner)
        {
            super (owner, BJciLinkManager.lex.getText("jciLinkManager.buttonDeleteSchedule"));
        }

        public CommandArtifact doInvoke() throws Exception
        {
            return doDeleteSchedule();
        }
    }

    /**
     * Removes the selected schedule from its parent component. Both references must have been
     * resolved by setScheduleComponentObjects or the arrow-key handler; if either is null, nothing
     * happens. After removal the list is reloaded, which selects the first remaining schedule.
     */
    public CommandArtifact doDeleteSchedule() throws Exception
    {
        if ((selectedComp != null) && (selectedParentComp != null))
        {
            selectedParentComp.remove(selectedComp);
            selectedComp = null;
            doLoadValue(null, null);
        }
        return null;
    }

    /**
     * Button command that delegates to doDeleteLink.
     */
    class DeleteLink  extends Command
    {
        DeleteLink  (BWidget owner)
        {
          super (owner, BJciLinkManager.lex.getText("jciLinkManager.buttonDeleteLink"));
        }

        public CommandArtifact doInvoke() throws Exception
        {
            return doDeleteLink();
        }
    }

    /**
     * For each selected row in the links table, takes the BJciLink at the same index in
     * detailLinks. This lines up because DetailModel reads that same array, sorted or not. It
     * resolves the target ord against the shell's active ord target and removes matching links
     * whose source is the currently selected schedule component. The shell is marked busy around
     * the loop.
     */
    public CommandArtifact doDeleteLink() throws Exception
    {
        getWbShell().enterBusy();
        int detailsCnt = detailsTable.getSelection().getRowCount();
        int rowIdxs[] = detailsTable.getSelection().getRows();
        for( int i = 0; i < rowIdxs.length; i++ )
        {
            int j = rowIdxs[i];
            BJciLink r = (BJciLink)detailLinks.get(j);
            BObject base = getWbShell().getActiveOrdTarget().get();
            BComponent targetComp = (BComponent)r.getTargetOrd().resolve(base).get();
            removeLink(selectedComp, r.getSourceSlotName(), targetComp, r.getTargetSlotName());
        }
        // Reloads the links table only when a schedule's handle string is known, so the deleted
        // rows disappear.
        if(selectedOrdStr.length() > 0)
        {
            doLoadDetail(selectedOrdStr);
        }
        getWbShell().exitBusy();
        return null;
    }

    /**
     * Removes from the target every link from sourceSlotName on the source to targetSlotName on the
     * target, slot names ignoring case. Failures are logged and swallowed so one bad link does
     * not stop the rest of a multi-row delete.
     */
    private void removeLink(BComponent source, String sourceSlotName, BComponent target, String targetSlotName)
    {
        try
        {
            // With an empty target slot name, targetSlot stays null and no slot lookup is made.
            Slot targetSlot = null;
            if(targetSlotName.length() > 0)
            targetSlot = target.getSlot(targetSlotName);
            // Starts from every link on the target. Only when the target reports none is the
            // slot-specific list fetched, and the filter below decides what is removed either way.
            BLink[] linksForSlot = target.getLinks();
            if(linksForSlot.length == 0)
                linksForSlot = target.getLinks(targetSlot);
    
            for (int i=0; i<linksForSlot.length; ++i)
            {
                BLink link = linksForSlot[i];
                // The source component and slot are compared too, so only links from that source
                // slot are removed.
                if( link.getTargetComponent().equals(target) && link.getTargetSlotName().equalsIgnoreCase(targetSlotName)
                    && link.getSourceComponent() == source && link.getSourceSlotName().equalsIgnoreCase(sourceSlotName) )
                {
                    target.remove(link);
                }
            }
        }
        catch (Exception e)
        {
            System.out.println("Remove Schedule Link failed: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Button command that opens the point chooser through doAddLink.
     */
    class NewLink  extends Command
    {
        NewLink  (BWidget owner)
        {
            super (owner, BJciLinkManager.lex.getText("jciLinkManager.buttonNewLink"));
        }

        public CommandArtifact doInvoke() throws Exception
        {
            return doAddLink(null);
        }
    
    }

    /**
     * Opens a modal, 800 by 300 point chooser for the selected schedule's ord, and then reloads
     * the links table so new links show up. It does nothing when no schedule is selected
     * (selectedOrd is BOrd.NULL, as after an empty schedule list).
     */
    public CommandArtifact doAddLink(BObject obj) throws Exception
    {
        if(!selectedOrd.isNull())
        {
            BLinkPointChooser frame = new BLinkPointChooser(getWbShell(), lex.getText("jciLinkManager.pointChooser"), selectedOrd);
            frame.setBoundsCenteredOnScreen();
            frame.setPreferredSize(800.0D, 300.0D);
            frame.setModal(true);
            frame.open();
            doLoadDetail(selectedOrdStr);
        }
        return null;
    }

    /**
     * Rebuilds the schedule table from a station-wide BQL query, makes the first schedule current,
     * and loads its links. NewScheduleCommand's dialog path and doDeleteSchedule call it too, so
     * those actions also reset the selection to row 0.
     */
    public void doLoadValue(BObject obj, Context cx)
    {
        // When the brand check on the active ord fails, the method prints a note and returns
        // before going busy or querying, leaving both tables as they were.
        if( BFxService.isFacExpBrand( getWbShell().getActiveOrd() ) == false)
        {
            System.out.println("BJciLinkManager DID NOT find FacExp Brand!");
            return;
        }
    
        getWbShell().enterBusy();
        // Seven columns are selected from every AbstractSchedule under the station root. The
        // column indexes 0 to 6 read below depend on this exact select order, so reordering the
        // select means updating those get calls.
        String bql =  "station:|slot:/|bql:select displayName as 'Name', type.displayName as 'Type', navOrd as 'ORD', handleOrd as 'Handle ORD', out as 'Output', nextTime, nextValue from schedule:AbstractSchedule stop ";
    
        BITable<?> result = (BITable)BOrd.make(getWbShell().getActiveOrd(), bql).get();
    
        TableCursor<?> cursor = result.cursor();
        Array rows = new Array(Row.class);
        // The slurped copy is used only to count rows into schedCount. The Row objects are built
        // from the separate cursor opened above.
        BIRandomAccessTable<?> resultRat = Tables.slurp(result);
        schedCount = resultRat.size();
    
        Column colDisplayName = (Column)result.getColumns().get(0);
        Column colType = (Column)result.getColumns().get(1);
        Column colNavOrd = (Column)result.getColumns().get(2);
        Column colAbsOrd = (Column)result.getColumns().get(3);
        Column colOut = (Column)result.getColumns().get(4);
        Column colNextTime = (Column)result.getColumns().get(5);
        Column colNextValue = (Column)result.getColumns().get(6);
    
        while (cursor.next())
        {
            String displayName = cursor.cell(colDisplayName).toString();
            String schedType = cursor.cell(colType).toString();
            String navOrd = cursor.cell(colNavOrd).toString();
            String absOrd = cursor.cell(colAbsOrd).toString();
            String outVal = cursor.cell(colOut).toString();
            String nxtTime = cursor.cell(colNextTime).toString();
            String nxtValue = cursor.cell(colNextValue).toString();
            // Both ords lose their "local:|" prefix, for example "local:|station:|slot:/A" becomes
            // "station:|slot:/A". absOrd, taken from the handle ord, is what later filters links
            // by sourceOrd.
            BJciLinkManager.Row arow = new Row(displayName, schedType, TextUtil.replace(navOrd, "local:|", ""), TextUtil.replace(absOrd, "local:|", ""), outVal, nxtTime, nxtValue);
            rows.add(arow);
        }
    
        // The list is replaced as a whole, so the table model sees either the old rows or the new
        // ones.
        this.rows = rows;
        TableSelection ts = new TableSelection();
        // Row 0 is selected even when the query returned nothing; the branch below handles the
        // empty case.
        ts.select(0);
        schedTable.setSelection(ts);
        schedTable.getModel().updateTable(true);
        schedTable.repaint();
        // The first schedule becomes current: its name for the details title, its handle string
        // for the link query, and its nav ord for the add-link chooser and for resolving the
        // component and parent used by delete.
        if(rows.size() != 0)
        {
            Row r = (Row)rows.get(0);
            selectedScheduleName = r.displayName;
            selectedOrdStr = r.absOrd;
            selectedOrd = BOrd.make(r.navOrd);
            setScheduleComponentObjects(r.navOrd);
            doLoadDetail(selectedOrdStr);
        }
        else
        {
            // With no schedules, selectedOrd is cleared so doAddLink does nothing, and the links
            // table is queried with "h:0" as the sourceOrd filter.
            selectedOrd = BOrd.NULL;
            doLoadDetail("h:0");
        }
    
        getWbShell().exitBusy();
    }

    /**
     * Resolves the given nav ord against the shell's active ord target into selectedComp, and its
     * parent ord into selectedParentComp, which doDeleteSchedule needs. Both are cleared first, so
     * an empty string or a missing shell leaves both null.
     */
    public void setScheduleComponentObjects(String selectedOrdStr)
    {
        selectedComp = null;
        selectedParentComp = null;
    
        if(selectedOrdStr.length() > 0)
        {
            BObject obj = null;
            BOrd selOrd ;
            BObject base;
            try
            {
                if (getWbShell() != null)
                {
                    base = getWbShell().getActiveOrdTarget().get();
                    selOrd = BOrd.make(selectedOrdStr);
                    obj = selOrd.resolve(base).get();
                    selectedComp = (BComponent)obj;
                    // The parent is found through the ord's parent path rather than through the
                    // component, so it is resolved independently.
                    obj = selOrd.getParent().resolve(base).get();
                    selectedParentComp = (BComponent)obj;
    
                }
            }
            catch(RuntimeException e)
            {
                // A runtime failure only prints a trace. If it happens on the parent lookup,
                // selectedComp stays set while selectedParentComp is null, and delete then does
                // nothing.
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the links table with every baja:Link whose sourceOrd matches the given handle string.
     * An empty string lists every link in the station. For each link it also resolves the target
     * component and registers the view for that component's events.
     */
    public void doLoadDetail(String handleOrdString)
    {
        // A view not yet attached to a shell has no active ord to query against, so it loads
        // nothing.
        if(getWbShell() == null)
            return;
    
        getWbShell().enterBusy();
        Array myLinks = new Array(BJciLink.class);
    
        String bqlText =  "station:|slot:/|bql:select  toString as 'linkString',  targetSlotName,  sourceSlotName,  sourceOrd,  enabled,  sourceComponent.navOrd as 'sourceNavOrd',  targetComponent.navOrd as 'targetNavOrd'  from baja:Link ";
        if(handleOrdString.length() > 0)
        {
            // Keeps only the handle part of a longer ord. For "station:|h:2f", indexOf returns 8,
            // so substring(9) gives "h:2f". A string with no "|h:", such as "h:0", is used
            // unchanged.
            int idx = handleOrdString.indexOf("|h:");
            if( idx > 0)
                handleOrdString = handleOrdString.substring(idx + 1);
            // The handle string is placed between single quotes as a literal in the where clause
            // and compared with each link's sourceOrd.
            bqlText += " where sourceOrd = '" + handleOrdString + "'";
        }
        BOrd bql = BOrd.make(bqlText);
    
        // The query ord is resolved against the shell's active ord target, so it runs in the
        // station being viewed.
        BITable<?> detailResult = (BITable)bql.get(getWbShell().getActiveOrdTarget().get());
    
        TableCursor<?> cursor = detailResult.cursor();
        // Only columns 1, 2, 4, 5 and 6 are read, by position. linkString at 0 and sourceOrd at 3
        // appear in the select but are not used here.
        Column colTargetSlotName = (Column)detailResult.getColumns().get(1);
        Column colSourceSlotName = (Column)detailResult.getColumns().get(2);
        Column colEnabled = (Column)detailResult.getColumns().get(4);
        Column colSourceNavOrd = (Column)detailResult.getColumns().get(5);
        Column colTargetNavOrd = (Column)detailResult.getColumns().get(6);
    
        while (cursor.next())
        {
    	   String valTargetSlotName = cursor.cell(colTargetSlotName).toString();
            String valSourceSlotName = cursor.cell(colSourceSlotName).toString();
            // The enabled cell is read as text: "true" in any case gives true, and any other text
            // gives false.
            boolean valEnabled = Boolean.parseBoolean(cursor.cell(colEnabled).toString());
            String valSourceNavOrd = cursor.cell(colSourceNavOrd).toString();
            String valTargetNavOrd = cursor.cell(colTargetNavOrd).toString();
            BJciLink newLink = new BJciLink();
            newLink.setTargetSlotName(valTargetSlotName);
            newLink.setSourceSlotName(valSourceSlotName);
            newLink.setEnabled(valEnabled);
            // Source and target ords are stored without the "local:|" prefix, in the same form the
            // schedule rows use.
            newLink.setSourceOrd(BOrd.make(TextUtil.replace(valSourceNavOrd, "local:|", "")));
            newLink.setTargetOrd(BOrd.make(TextUtil.replace(valTargetNavOrd, "local:|", "")));
            BObject base = getWbShell().getActiveOrdTarget().get();
            BObject obj = null;
            // Target ords resolve against the same base the query used, and the target component
            // is registered so the view gets its component events.
            if(base != null)
            {
              obj = newLink.getTargetOrd().resolve(base).get();
              BComponent detailComp = (BComponent)obj;
              registerForComponentEvents(detailComp, 1);
            }
            myLinks.add(newLink);
        }
        // The whole list is replaced before the table refresh. The title uses whatever
        // selectedScheduleName callers set beforehand, behind a fixed English prefix rather than
        // lexicon text.
        detailLinks = myLinks;
        detailsTable.getModel().updateTable(true);
        detailsPane.setTitle("Links for :  " + selectedScheduleName);
        getWbShell().exitBusy();
    }

    /**
     * The commands write their changes straight to station components, so saving has nothing to
     * apply and returns the value unchanged.
     */
    public BObject doSaveValue(BObject obj, Context cx) throws Exception
    {
        return obj;
    }
    
    /**
     * Runs the same link query as doLoadDetail but returns an array instead of filling the table.
     * Each BJciLink carries the link's source component object rather than source and target ords.
     * Returns null when there is no shell.
     */
    public BJciLink[] getLinksForHandle(String handleOrdString)
    {
        BJciLink myLinks[] = null;
        if(getWbShell() == null)
            return myLinks;
    
        String bqlText =  "station:|slot:/|bql:select  toString as 'linkString',  targetSlotName,  sourceSlotName,  sourceOrd,  enabled,  sourceComponent.navOrd as 'sourceNavOrd',  targetComponent.navOrd as 'targetNavOrd'  from baja:Link ";
        if(handleOrdString.length() > 0)
        {
            int idx = handleOrdString.indexOf("|h:");
            if( idx > 0)
                handleOrdString = handleOrdString.substring(idx + 1);
            bqlText += " where sourceOrd = '" + handleOrdString + "'";
        }
        BOrd bql = BOrd.make(bqlText);
    
        BITable<?> result = (BITable)bql.get(getWbShell().getActiveOrdTarget().get());
    
        TableCursor<?> cursor = result.cursor();
        Column colTargetSlotName = (Column)result.getColumns().get(1);
        Column colSourceSlotName = (Column)result.getColumns().get(2);
        Column colEnabled = (Column)result.getColumns().get(4);
        // The slurped copy gives the row count used to size the array. The cursor is then advanced
        // exactly that many times, in step with the index.
        BIRandomAccessTable<?> resultRat = Tables.slurp(result);
    
        int listsize = resultRat.size();
        myLinks = new BJciLink[listsize];
    
        for(int i = 0; i < listsize; i++)
        {
            cursor.next();
    
    	   String valTargetSlotName = cursor.cell(colTargetSlotName).toString();
            String valSourceSlotName = cursor.cell(colSourceSlotName).toString();
            boolean valEnabled = Boolean.parseBoolean(cursor.cell(colEnabled).toString());
    
            // The row object is the link; its source component becomes the link's source component.
            BObject valSourceObj = ((BLink) cursor.get()).getSourceComponent();
    
                BJciLink newLink = new BJciLink();
                newLink.setTargetSlotName(valTargetSlotName);
                newLink.setSourceSlotName(valSourceSlotName);
                newLink.setSourceComp((BComponent)valSourceObj);
                newLink.setEnabled(valEnabled);
    
    
            myLinks[i] = newLink;
        }
    
        return myLinks;
    }

	public BJciLinkFolder getLinkFolder()
	{
        BJciLinkFolder appLinkFolder = null;

		try
		{
	        BOrd serv = BOrd.make(getWbShell().getActiveOrd(),"service:jciFxDriver:JciApplianceApp");
	        serv.get();
		}
	    catch (Exception e)
		{
            System.out.println("getLinkFolder get service:jciFxDriver:JciApplianceApp ERROR ");
            e.printStackTrace();
            appLinkFolder = null;
		}

		return appLinkFolder;
	}

    /**
     * Normal cells keep the base renderer's colours. Selected cells use fixed white text on a dark
     * slate blue background.
     */
    class CellRenderer extends TableCellRenderer
    {
        public BBrush getForeground(TableCellRenderer.Cell cell)
        {
            BBrush fg = super.getForeground(cell);
            return fg;
        }

        public BBrush getBackground(TableCellRenderer.Cell cell)
        {
            BBrush bg = super.getBackground(cell);
            return bg;
        }

        public BBrush getSelectionForeground(TableCellRenderer.Cell cell)
        {
            BColor c = BColor.white;
            if (c != null)
                return c.toBrush();
            return getForeground(cell);
        }

        public BBrush getSelectionBackground(TableCellRenderer.Cell cell)
        {
            BColor c = BColor.darkSlateBlue;
            if (c != null)
                return c.toBrush();
            return getBackground(cell);
        }
    }

    /**
     * Same colour scheme as the schedule table, so selection looks alike in both tables.
     */
    class DetailCellRenderer extends TableCellRenderer
    {
        public BBrush getForeground(TableCellRenderer.Cell cell)
        {
            BBrush fg = super.getForeground(cell);
                return fg;
    
        }
    
        public BBrush getBackground(TableCellRenderer.Cell cell)
        {
            BBrush bg = super.getBackground(cell);
            return bg;
        }
    
        public BBrush getSelectionForeground(TableCellRenderer.Cell cell)
        {
            BColor c = BColor.white;
            if (c != null)
                return c.toBrush();
            return getForeground(cell);
        }
    
        public BBrush getSelectionBackground(TableCellRenderer.Cell cell)
        {
            BColor c = BColor.darkSlateBlue;
            if (c != null)
                return c.toBrush();
            return getBackground(cell);
        }
    }

    /**
     * Keeps the view's selection fields in step with the schedule table and opens a schedule on
     * double-click.
     */
    class Controller  extends TableController
    {
        /**
         * super runs first so the table selection moves before the row is read. The stored row's
         * navOrd is stripped of "local:|" in place, and then every selection field is set from
         * that row and its links are loaded.
         */
        public void cellPressed (BMouseEvent event, int row, int col)
        {
            super.cellPressed(event, row, col);
            Row r = (Row)rows.get(row);
            r.navOrd = TextUtil.replace(r.navOrd, "local:|", "");
            selectedOrd = BOrd.make(r.navOrd);
            setScheduleComponentObjects(r.navOrd);
            selectedScheduleName = r.displayName;
            selectedOrdStr = r.absOrd;
            doLoadDetail(selectedOrdStr);
        }

        public void cellPopup (BMouseEvent event, int row, int col)
        {
        }

        /**
         * Navigates the shell to the schedule's nav ord, relativized to the host, passing the
         * mouse event so the shell can honour modifier keys.
         */
        public void cellDoubleClicked (BMouseEvent event, int row, int col)
        {
            Row r = (Row)rows.get(row);
            BOrd comp = BOrd.make(r.navOrd);
            BWbShell shell = getWbShell();
    
            if (comp != null && shell != null)
                shell.hyperlink(new HyperlinkInfo(comp.relativizeToHost(), event));
        }

        /**
         * 38 and 40 are the up and down arrow key codes. super runs first so the selection has
         * already moved, and the handler then repeats the click logic for the newly selected row.
         */
        public void keyPressed (BKeyEvent event)
        {
            super.keyPressed(event);
            int code = event.getKeyCode();
            if ((code == 38) || (code == 40))
            {
                BTable table = getTable();
                TableSelection sel = table.getSelection();
                int row = sel.getRow();
                Row r = (Row)rows.get(row);
                r.navOrd = TextUtil.replace(r.navOrd, "local:|", "");
                selectedOrd = BOrd.make(r.navOrd);
                // As on a click, the parent is resolved here too, so after arrowing to a row the
                // delete-schedule button uses that row's parent.
                selectedComp = null;
                selectedParentComp = null;
                BObject obj = null;
                try
                {
                    if (getWbShell() != null)
                    {
                        BObject base = getWbShell().getActiveOrdTarget().get();
                        obj = BOrd.make(r.navOrd).resolve(base).get();
                        selectedComp = (BComponent)obj;
                        obj = BOrd.make(r.navOrd).getParent().resolve(base).get();
                        selectedParentComp = (BComponent)obj;
                    }
                }
                catch(RuntimeException e)
                {
                    e.printStackTrace();
                }
                selectedScheduleName = r.displayName;
                selectedOrdStr = r.absOrd;
                doLoadDetail(selectedOrdStr);
            }
        }
    }

    /**
     * Lets clicks select link rows normally and turns a double-click into navigation to the link's
     * target.
     */
    class DetailController  extends TableController
    {
        public void cellPressed (BMouseEvent event, int row, int col)
        {
            super.cellPressed(event, row, col);
        }

        public void cellPopup (BMouseEvent event, int row, int col)
        {
        }

        /**
         * Navigates to the target ord stored on the BJciLink at the clicked index, relativized to
         * the host.
         */
        public void cellDoubleClicked (BMouseEvent event, int row, int col)
        {
            BJciLink r = (BJciLink)detailLinks.get(row);
            BOrd comp = r.getTargetOrd();
            BWbShell shell = getWbShell();
    
            if (comp != null && shell != null)
                shell.hyperlink(new HyperlinkInfo(comp.relativizeToHost(), event));
        }
    }

    /**
     * Exposes rows as six columns. The displayed order differs from the query's: name, nav ord,
     * type, output, next value, next time.
     */
    class Model extends TableModel
    {
        public int getRowCount()
        {
            // Zero rows while rows is null; doLoadValue replaces the field but never sets it to
            // null.
            int cnt = 0;
            if(rows != null)
            {
                cnt = rows.size();
            }
            return cnt;
        }

        public int getColumnCount()
        {
            return 6;
        }

        public String getColumnName(int col)
        {
            switch (col)
            {
                case 0: // name
                    return lex.getText("jciLinkManager.columnName");
                case 1: // nav ord
                   return lex.getText("jciLinkManager.columnNavOrd");
                case 2: // schedule type
                    return lex.getText("jciLinkManager.columnScheduleType");
                case 3: //  out
                    return lex.getText("jciLinkManager.columnOutputValue");
                case 4: // nextValue
                    return lex.getText("jciLinkManager.columnNextValue");
                case 5: // nextTime
                    return lex.getText("jciLinkManager.columnNextTime");
            }
            // Any column outside 0 to 5 gets a placeholder header instead of failing.
            return "???";
        }

        public Object getValueAt(int row, int col)
        {
            Row r = (Row)rows.get(row);
            switch (col)
            {
                case 0:
                    return r.displayName;
                   case 1:
                       return r.navOrd;
                case 2:
                   return r.schedType;
                case 3:
                    return r.outVal;
                case 4:
                    return r.nxtValue;
                case 5:
                   return r.nxtTime;
            }
            return "???";
        }

        /**
         * Only name, ord and type columns can be sorted; clicks on the other headers leave the
         * order as it is.
         */
        public boolean isColumnSortable(int col)
        {
            switch (col)
            {
                case 0: // Name
            	   return true;
                case 1: // Ord
                    return true;
                case 2: // Schedule Type
                    return true;
            }
            return false;
        }

        /**
         * Sorting builds a new array and assigns it to rows, so later clicks map indexes to the
         * sorted order. The selection fields hold strings and component references, not indexes,
         * so the current schedule survives a sort.
         */
        public void sortByColumn (int col, boolean ascending)
        {
            if (isColumnSortable(col))
            {
                switch (col)
                {
                    case 0:
                	   if(ascending) 
                               rows = rows.sort(sortNameComparatorAscending);
                          else
                           rows = rows.sort(sortNameComparatorDecending);
                        break;
        
                    case 1:
                    if(ascending) 
                               rows = rows.sort(sortOrdComparatorAscending);
                          else
                            rows = rows.sort(sortOrdComparatorDecending);
        
                        break;
        
                    case 2:
                    if(ascending) 
                               rows = rows.sort(sortTypeComparatorAscending);
                          else
                            rows = rows.sort(sortTypeComparatorDecending);
        
                        break;
        
        
        
        
                    }
                schedTable.getModel().updateTable(true);
                schedTable.repaint();
                }
        }

    }

    /**
     * Exposes detailLinks as four columns: source slot, target ord, target slot and enabled.
     */
    class DetailModel extends TableModel
    {
        public int getRowCount()
        {
            int cnt = 0;
            if(detailLinks != null)
            {
                cnt = detailLinks.size();
            }
            return cnt;
        }

        public int getColumnCount()
        {
            return 4;
        }

        public String getColumnName(int col)
        {
            switch (col)
            {
                case 0: // source slot name
            	   return lex.getText("jciLinkManager.columnSlot");
                case 1: // Target component ord
                    return lex.getText("jciLinkManager.columnOtherPath");
                case 2: // targetSlotName
                    return lex.getText("jciLinkManager.columnOtherSlot");
                case 3: // enabled
                    return lex.getText("jciLinkManager.columnEnabled");
            }
            return "???";
        }

        public Object getValueAt(int row, int col)
        {
            BJciLink r = (BJciLink)detailLinks.get(row);
            switch (col)
            {
                case 0:
                    return r.getSourceSlotName();
                case 1:
                       return r.getTargetOrd();
                case 2:
                   return r.getTargetSlotName();
                // The enabled flag is shown as fixed English words, not lexicon text.
                case 3:
                      if(r.getEnabled())
        		          return "Enabled";
        		      else
        		          return "Disabled";
    
    
            }
            return "???";
        }

        public boolean isColumnSortable(int col)
        {
            switch (col)
            {
                case 0: // source slot
            	       return true;
                case 1: // target ord
                    return true;
                case 2: // target slot
                    return true;
            }
            return false;
        }

        /**
         * Sorting replaces detailLinks, and doDeleteLink reads that same array by row index, so
         * the indexes it deletes match what is on screen after a sort.
         */
        public void sortByColumn (int col, boolean ascending)
        {
            if (isColumnSortable(col))
            {
                switch (col)
                {
                    case 0:
                    if(ascending) 
                               detailLinks = detailLinks.sort(sortSourceSlotComparatorAscending);
                          else
                              detailLinks = detailLinks.sort(sortSourceSlotComparatorDecending);
                        break;
        
                    case 1:
                    if(ascending) 
                               detailLinks = detailLinks.sort(sortTargetOrdComparatorAscending);
                          else
                              detailLinks = detailLinks.sort(sortTargetOrdComparatorDecending);
        
                        break;
        
                    case 2:
                    if(ascending) 
                               detailLinks = detailLinks.sort(sortTargetSlotComparatorAscending);
                          else
                              detailLinks = detailLinks.sort(sortTargetSlotComparatorDecending);
        
                        break;
        
        
                     }
                detailsTable.getModel().updateTable(true);
                detailsTable.repaint();
            }
        }
    }

    /**
     * Comparators are shared statics that cast their arguments to Row, so they only work on the
     * rows array. String.compareTo orders by UTF-16 code, so case matters: "Zone" sorts before
     * "alarm" because 'Z' is 90 and 'a' is 97.
     */
    static final Comparator<Object> sortNameComparatorAscending = new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b)
        {
            String nameA = ((BJciLinkManager.Row) pt_a).displayName;
            String nameB = ((BJciLinkManager.Row) pt_b).displayName;
            int  comparevalue = nameA.compareTo(nameB);
            return comparevalue;
        }
    };

    /**
     * Descending order comes from swapping the operands rather than negating the result.
     */
    static final Comparator<Object> sortNameComparatorDecending = new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b)
        {
            String nameA = ((BJciLinkManager.Row) pt_a).displayName;
            String nameB = ((BJciLinkManager.Row) pt_b).displayName;
            int  comparevalue = nameB.compareTo(nameA);
            return comparevalue;
        }
    };

    static final Comparator<Object> sortOrdComparatorAscending = new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b)
        {
            String nameA = ((BJciLinkManager.Row) pt_a).navOrd;
            String nameB = ((BJciLinkManager.Row) pt_b).navOrd;
            int  comparevalue = nameA.compareTo(nameB);
            return comparevalue;
        }
    };

    static final Comparator<Object> sortOrdComparatorDecending = new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b)
        {
            String nameA = ((BJciLinkManager.Row) pt_a).navOrd;
            String nameB = ((BJciLinkManager.Row) pt_b).navOrd;
            int  comparevalue = nameB.compareTo(nameA);
            return comparevalue;
        }
    };

    static final Comparator<Object> sortTypeComparatorAscending = new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b)
        {
            String nameA = ((BJciLinkManager.Row) pt_a).schedType;
            String nameB = ((BJciLinkManager.Row) pt_b).schedType;
            int  comparevalue = nameA.compareTo(nameB);
            return comparevalue;
        }
    };

    static final Comparator<Object> sortTypeComparatorDecending = new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b)
        {
            String nameA = ((BJciLinkManager.Row) pt_a).schedType;
            String nameB = ((BJciLinkManager.Row) pt_b).schedType;
            int  comparevalue = nameB.compareTo(nameA);
            return comparevalue;
        }
    };

    /**
     * Link comparators cast to BJciLink and are used only on detailLinks.
     */
    static final Comparator<Object> sortSourceSlotComparatorAscending = new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b)
        {
            String nameA = ((BJciLink) pt_a).getSourceSlotName();
            String nameB = ((BJciLink) pt_b).getSourceSlotName();
            int  comparevalue = nameA.compareTo(nameB);
            return comparevalue;
        }
    };

    static final Comparator<Object> sortSourceSlotComparatorDecending = new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b)
        {
            String nameA = ((BJciLink) pt_a).getSourceSlotName();
            String nameB = ((BJciLink) pt_b).getSourceSlotName();
            int  comparevalue = nameB.compareTo(nameA);
            return comparevalue;
        }
    };

    /**
     * Target ords are compared by their string form, so the ordering is textual, not structural.
     */
    static final Comparator<Object> sortTargetOrdComparatorAscending = new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b)
        {
            String nameA = ((BJciLink) pt_a).getTargetOrd().toString();
            String nameB = ((BJciLink) pt_b).getTargetOrd().toString();
            int  comparevalue = nameA.compareTo(nameB);
            return comparevalue;
        }
    };

    static final Comparator<Object> sortTargetOrdComparatorDecending = new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b)
        {
            String nameA = ((BJciLink) pt_a).getTargetOrd().toString();
            String nameB = ((BJciLink) pt_b).getTargetOrd().toString();
            int  comparevalue = nameB.compareTo(nameA);
            return comparevalue;
        }
    };

    static final Comparator<Object> sortTargetSlotComparatorAscending = new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b)
        {
            String nameA = ((BJciLink) pt_a).getTargetSlotName();
            String nameB = ((BJciLink) pt_b).getTargetSlotName();
            int  comparevalue = nameA.compareTo(nameB);
            return comparevalue;
        }
    };

    static final Comparator<Object> sortTargetSlotComparatorDecending = new Comparator<Object>()
    {
        public int compare(Object pt_a, Object pt_b)
        {
            String nameA = ((BJciLink) pt_a).getTargetSlotName();
            String nameB = ((BJciLink) pt_b).getTargetSlotName();
            int  comparevalue = nameB.compareTo(nameA);
            return comparevalue;
        }
    };

    /**
     * Index positions matching the switch cases in Model, which declares six columns.
     */
    static final int COL_NAME = 0;
    static final int COL_NAVORD = 1;
    static final int COL_TYPE = 2;
    static final int COL_OUT = 3;
    static final int COL_NEXTVALU = 4;
    static final int COL_NEXTTIME = 5;
    static final int SCHEDULELINKCOLUMNCOUNT = 6;

    /**
     * Index positions matching the switch cases in DetailModel, which declares four columns.
     */
    static final int COL_SRCSLOT = 0;
    static final int COL_TARGETORD = 1;
    static final int COL_TARGETSLOT = 2;
    static final int COL_ENABLED = 3;
    static final int DETAILSCOLUMNCOUNT = 4;

    BTable schedTable;
    BTable detailsTable;
    BTitlePane titlePane;
    BTitlePane detailsPane;
    /**
     * Number of schedules found by the last doLoadValue, taken from the slurped table's size.
     */
    int schedCount;

    /**
     * One schedule from the station query. Every cell is kept as its text form, and both ords are
     * stored without the "local:|" prefix.
     */
    class Row
    {
        String displayName;
        String schedType;
        String navOrd;
        String absOrd;
        String outVal;
        String nxtTime;
        String nxtValue;
        BBooleanSchedule boolSchedExt;
        BBooleanSchedule boolsch;
        BEnumSchedule enumSchedExt;
        BEnumSchedule enumSched;
        BNumericSchedule numSchedExt;
        BNumericSchedule numSched;
        BAbstractSchedule schedExt;

        Row(String displayName, String schedType, String navOrd, String absOrd, String outVal, String nxtTime, String nxtValue)
        {
           this.displayName = displayName;
           this.schedType = schedType;
           this.navOrd = navOrd;
           this.absOrd = absOrd;
           this.outVal = outVal;
           this.nxtTime = nxtTime;
           this.nxtValue = nxtValue;
        }
    }

    /**
     * Selection state shared by both controllers and the commands. doLoadValue, cellPressed and
     * keyPressed set the fields together; doAddLink, doDeleteSchedule and doDeleteLink read them.
     */
    BOrd selectedOrd = BOrd.NULL;
    BComponent selectedComp = null;
    BComponent selectedParentComp= null;
    /**
     * Shown in the links table title.
     */
    String selectedScheduleName = "";
    /**
     * Handle ord string of the current schedule, used as the sourceOrd filter in doLoadDetail. It
     * is empty until a schedule is selected, and doDeleteLink skips the reload while it is empty.
     */
    String selectedOrdStr = "";
    /**
     * Backs the schedule table. It is replaced whole by loads and sorts, never edited in place,
     * apart from navOrd being re-stripped on selection.
     */
    Array rows = new Array(Row.class);
    Array detailLinks = new Array(BJciLink.class);

    private Command newSchedCmd;
    private Command newLinkCmd;
    private Command deleteSchedCmd;
    private Command deleteLinkCmd;
    /**
     * Lexicon for this class. Every visible text in the view, except the details title prefix and
     * the Enabled/Disabled words, is looked up here under jciLinkManager keys.
     */
    private static UiLexicon lex = UiLexicon.makeUiLexicon(BJciLinkManager.class);
}
