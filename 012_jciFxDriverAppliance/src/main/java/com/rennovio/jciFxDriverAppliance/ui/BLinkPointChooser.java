/*
 * A workbench dialog that links one source component's slot to slots on other station components.
 * The constructor resolves the source ord against the shell's active ord target.
 * buildLinkPointsPane then runs a BQL query chosen by linkType, fills the shared ptrows array with
 * one unmarked BJciLinkInfo per result, and builds the table, edit fields and buttons around it.
 * The table model, renderer, controller and doSave all read ptrows, and clicking a row toggles its
 * mark. The radio group sets linkType and reloads ptrows, and Save links the marked rows, or the
 * one ord in the other-ord mode.
 */
package com.rennovio.jciFxDriverAppliance.ui;

import com.rennovio.jciFxDriver.BJciUserMixIn;
import com.rennovio.jciFxDriver.ui.BLinkOrdFE;
import com.tridium.workbench.fieldeditors.BOrdFE;

import java.util.Comparator;

import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.TableCursor;
import javax.baja.control.BBooleanPoint;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BNumericPoint;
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
import javax.baja.schedule.BAbstractSchedule;
import javax.baja.schedule.BBooleanSchedule;
import javax.baja.schedule.BCalendarSchedule;
import javax.baja.schedule.BEnumSchedule;
import javax.baja.schedule.BNumericSchedule;
import javax.baja.schedule.BTriggerSchedule;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.LinkCheck;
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
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableCellRenderer;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.util.BTitlePane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.user.BUser;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.commands.LinkCommand;
import javax.baja.workbench.ord.BIOrdChooser;

/**
 * Dialog for linking a source component's slot to selected target components.
 */
public class BLinkPointChooser extends BDialog {

  public BLinkPointChooser()
  {
    // With no shell, the query step in doLoadLinkPoints is skipped, so the table starts empty;
    // resolveBase stays null, so the title shows ???.
    setContent(buildLinkPointsPane(null, "",  BOrd.NULL));
  }

  public BLinkPointChooser(BWbShell owner, String title, BOrd linkFromOrd)
  {
    shell = owner;
    // Every later ord resolve (the title name, each target in doSave, the other-ord target) is
    // relative to this base, and it must be set before buildLinkPointsPane reads it.
    resolveBase = owner.getActiveOrdTarget().get();
    BObject obj = linkFromOrd.resolve(resolveBase).get();
    // The ord must resolve to a component; anything else fails the cast here in the constructor.
    sourceLinkComponent = (BComponent)obj;

    setContent(buildLinkPointsPane(owner, title, linkFromOrd));
  }

  /**
   * Orders rows by target name with String.compareTo, which is case-sensitive: "Zone" sorts before
   * "alpha" because 'Z' is 90 and 'a' is 97.
   */
  static final Comparator<Object> stdNameComparatorAscending = new Comparator<Object>() {
    public int compare(Object pt_a, Object pt_b) {
      // Compare any two points
      int comparevalue;
      String nameA = ((BJciLinkInfo)pt_a).getTargetName();
      String nameB = ((BJciLinkInfo)pt_b).getTargetName();
      comparevalue = nameA.compareTo(nameB);
      return comparevalue;
    }
  };

  /**
   * Same key as the ascending comparator, reversed by swapping the operands.
   */
  static final Comparator<Object> stdNameComparatorDecending = new Comparator<Object>() {
    public int compare(Object pt_a, Object pt_b) {
      int comparevalue;
      String nameA = ((BJciLinkInfo)pt_a).getTargetName();
      String nameB = ((BJciLinkInfo)pt_b).getTargetName();
      comparevalue = nameB.compareTo(nameA);
      return comparevalue;
    }
  };

  /**
   * Compares full ord strings character by character, so "slot:/Pt10" sorts before "slot:/Pt2"
   * because '1' (49) is less than '2' (50).
   */
  static final Comparator<Object> stdPointOrdAscending = new Comparator<Object>() {
    public int compare(Object pt_a, Object pt_b) {
      int comparevalue;
      String nameA = (((BJciLinkInfo)pt_a).getTargetOrd()).toString();
      String nameB = (((BJciLinkInfo)pt_b).getTargetOrd()).toString();
      comparevalue = nameA.compareTo(nameB);
      return comparevalue;
    }
  };

  static final Comparator<Object> stdPointOrdDecending = new Comparator<Object>() {
    public int compare(Object pt_a, Object pt_b) {
      int comparevalue;
      String nameA = (((BJciLinkInfo)pt_a).getTargetOrd()).toString();
      String nameB = (((BJciLinkInfo)pt_b).getTargetOrd()).toString();
      comparevalue = nameB.compareTo(nameA);
      return comparevalue;
    }
  };

  /**
   * Reads rows straight from the outer ptrows field, so a new ptrows array shows up once
   * updateTable is called.
   */
  class LinkPointTableModel extends TableModel
  {

    public void sortByColumn(int col, boolean ascending) {
      // Unsortable columns return before anything changes, including the refresh below.
      if (!isColumnSortable(col)) return;

      switch (col) {
      case COL_POINT_NAME:
        // The sorted result is assigned back to ptrows, so doSave and the renderer see the new
        // order.
        if (ascending)
          ptrows = (Array)ptrows.sort(stdNameComparatorAscending);
        else
          ptrows = (Array)ptrows.sort(stdNameComparatorDecending);
        break;

      case COL_POINTORD:
        if (ascending)
          ptrows = (Array)ptrows.sort(stdPointOrdAscending);
        else
          ptrows = (Array)ptrows.sort(stdPointOrdDecending);
        break;
      }// End of Switch

      // The refresh is needed because the model has no row cache of its own; without it the table
      // keeps painting the old order.
      table.getModel().updateTable(true);
      table.repaint();

      return;
    }

    // only the name and path columns can be sorted
    public boolean isColumnSortable(int col) {
      switch (col) {
      case COL_POINT_NAME:
        return true;

      case COL_POINTORD:
        return true;

      default :
        return false;
      }
    }

    public int getRowCount() { return ptrows.size(); }

    public int getColumnCount() { return columcount; }

    public String getColumnName(int col)
    {
      switch (col) {
      case COL_LINK:
        // The link column has a header but no value in getValueAt, because CellRenderer paints
        // that column itself.
        return lex.getText("linkPointChooser.linkColumn");

      case COL_POINT_NAME:
        return lex.getText("linkPointChooser.pointNameColumn");

      case COL_POINTORD:
        return lex.getText("linkPointChooser.pointPathColumn");

      case COL_TYPE:
        return lex.getText("linkPointChooser.typeColumn");

      default:  return "???";
      }
    }

    public Object getValueAt(int row, int col)
    {
      // The row index maps directly into ptrows, so the row shown always matches the current sort
      // order.
      BJciLinkInfo point = (BJciLinkInfo)ptrows.get(row);
      switch (col) {

      case COL_POINT_NAME:
        return point.getTargetName();

      case COL_POINTORD:
        return point.getTargetOrd().toString();

      case COL_TYPE:
        // The type text is the third query column, converted to a string during loading.
        return point.getTargetType();

      default:  return "???";
      }
    }
  }

  // prints the target names, then insertion sorts the array in place
  public void columnSort(Array a, Comparator<Object> c) {
    for (int k=0;k<a.size();k++){
      BJciLinkInfo z = (BJciLinkInfo)a.get(k);
      System.out.print(z.getTargetName() + " ");
    }

    for (int i = 1; i < a.size(); i++) {
      for (int j = i; j > 0 && c.compare(a.get(j-1), a.get(j)) > 0; j--) {
        Object o = a.get(j);
        a.set(j, a.get(j-1));
        a.set(j-1, o);
      }
    }
  }

  /**
   * Keeps the default cell colours but uses fixed selection colours, and draws the link column as
   * a check icon instead of text.
   */
  class CellRenderer extends TableCellRenderer
  {
    public BBrush getForeground(Cell cell)
    {
      BBrush fg = super.getForeground(cell);

      return fg;
    }

    public BBrush getBackground(Cell cell)
    {

      BBrush bg = super.getBackground(cell);

      return bg;
    }

    public BBrush getSelectionForeground(Cell cell)
    {
      if (cell.column == 0) {}

      // Selected cells get white text in every column.
      BColor c = BColor.white;
      if (c != null) return c.toBrush();

      return getForeground(cell);
    }


    public BBrush getSelectionBackground(Cell cell)
    {
      // Selected rows get a dark slate blue background.
      BColor c = BColor.darkSlateBlue;
      if (c != null) return c.toBrush();

      return getBackground(cell);
    }

    public void paintCell(Graphics g, Cell cell)
    {
      BJciLinkInfo ptrow = (BJciLinkInfo)ptrows.get(cell.row);
      boolean check = false;

      switch (cell.column) {
      case COL_LINK:
        // draw a check mark for rows marked for linking
        check = ptrow.getEnabled();

        // The background is painted first so that an unmarked cell still shows the row and
        // selection background; the icon sits 10 pixels in from the cell's left edge.
        paintCellBackground(g, cell);
        if (check)
          g.drawImage(checkIcon, 10, 0);
        break;

      default:
        // Every other column uses the default painter with the text from getValueAt.
        super.paintCell(g, cell);
        break;
      }
    }
  }

  /**
   * A press on any cell, in any column, toggles that row's mark, so pressing the same row twice
   * leaves it unmarked.
   */
  class Controller extends TableController
  {

    public void cellPressed(BMouseEvent event, int row, int col)
    {
      // Pressing a row re-enables both buttons, undoing the disabling done by doSave or doCancel.
      bSave.setEnabled(true);
      bCancel.setEnabled(true);
      // The default press handling runs before the toggle.
      super.cellPressed(event, row, col);

      BJciLinkInfo point = (BJciLinkInfo)ptrows.get(row);
      boolean linked = point.getEnabled();
      point.setEnabled(!linked); // toggle
    }

    /**
     * Popups and double-clicks are ignored.
     */
    public void cellPopup(BMouseEvent event, int row, int col) {}
    public void cellDoubleClicked(BMouseEvent event, int row, int col) {}
  }

  class Cancel extends Command {
    Cancel(BWidget owner) { super(owner, lex.getText("linkPointChooser.buttonCancel")); }
    public CommandArtifact doInvoke() throws Exception { return doCancel(); }
  }

  /**
   * Closes without creating any links and leaves every row mark as it was.
   */
  public CommandArtifact doCancel() throws Exception {
    bSave.setEnabled(false);
    bCancel.setEnabled(false);
    close();
    return null;
  }

  class Save extends Command {
    Save(BWidget owner) { super(owner, lex.getText("linkPointChooser.buttonLink")); }
    /**
     * The argument passed here is never read by doSave.
     */
    public CommandArtifact doInvoke() throws Exception { return doSave(null); }
  }

  /**
   * Cancel is disabled first so it cannot fire while links are being made.
   */
  public CommandArtifact doSave(BObject obj) throws Exception {
    bCancel.setEnabled(false);
    String linkSlotName = "";

    // In the other-ord mode the table marks are ignored, and exactly one link is made, to the ord
    // and slot entered in the two editors.
    if (linkType == LINKTOOTHER){
      targetLinkComponent = (BComponent)(linkToOther.getSavedOrd().resolve(resolveBase).get());
      targetSlotName = linkToSlot.getSelectedLink();
      doLink(sourceLinkComponent, srcSlotName, targetLinkComponent, targetSlotName);
      // force load slots to refresh the links section
      sourceLinkComponent.loadSlots();
      targetLinkComponent.loadSlots();
    }
    else { // ALL other link types
      // Rows are scanned in their current table order, but only the marked ones get links.
      int rowCount = ptrows.size();

      // The slot editor is disabled in alarm and user modes, so those modes link to the slot name
      // from the lexicon instead.
      if (linkToSlot.getEnabled())
        linkSlotName = linkToSlot.getSelectedLink();
      else
        linkSlotName = lex.getText("linkPointChooser.alarmInhibitSlot");

      for (int i=0; i<rowCount; i++) {
        BJciLinkInfo r = (BJciLinkInfo)ptrows.get(i);
        if (r.getEnabled()) {
          targetLinkComponent = (BComponent)r.getTargetOrd().resolve(resolveBase).get();
          // A user is not linked directly: the link goes to the user's BJciUserMixIn, on its
          // scheduleLink slot.
          if (targetLinkComponent instanceof BUser) {
            // users are linked through their mixin
            BUser usr = (BUser)targetLinkComponent;
            // Slots are loaded before the mixin lookup.
            usr.loadSlots();
            BValue usrMixinValue = usr.getMixIn(BJciUserMixIn.TYPE);
            BJciUserMixIn usrmi = (BJciUserMixIn)usrMixinValue;
            targetLinkComponent = usrmi;
            linkSlotName = "scheduleLink";
          }
          targetSlotName = linkSlotName;
          // doLink catches its own exceptions, so a failed link is reported and the loop moves on
          // to the next marked row.
          doLink(sourceLinkComponent, srcSlotName, targetLinkComponent, targetSlotName);
          // force load slots to refresh the links section
          sourceLinkComponent.loadSlots();
          targetLinkComponent.loadSlots();
        }
      }
    }

    // The table is refreshed before the dialog closes.
    table.getModel().updateTable(true);
    close();
    return null;
  }//end Save

  /**
   * Looks up both slots by name, leaving a slot null when its name is empty. When both slots
   * exist, the link is checked, and then either made and added to the target or reported with the
   * check's reason. When either slot is missing, for example a target that has no in16 slot, the
   * pair goes to the workbench LinkCommand with the null slot left as it is.
   */
  private void doLink(BComponent source, String sourceSlotName, BComponent target, String targetSlotName)
  {
    try {
      Slot sourceSlot = null;
      Slot targetSlot = null;
      if (sourceSlotName.length() > 0) {
        sourceSlot = source.getSlot(sourceSlotName);
      }

      if (targetSlotName.length() > 0) {
        targetSlot = target.getSlot(targetSlotName);
      }

      if ((targetSlot != null) && (sourceSlot != null) ) {
        // The check runs before makeLink, so a type or direction mismatch shows an error instead
        // of adding a broken link.
        LinkCheck check = target.checkLink(source, sourceSlot, targetSlot, null);
        if (check.isValid()) {
          BLink link = target.makeLink(source, sourceSlot, targetSlot, null);
          target.add(null, link);
          target.loadSlots();
        } else {
          // The error names the target by its session-relative nav ord and slot, so the user can
          // find the row that failed.
          error(shell,lex.getText("linkPointChooser.invalidLinkError") + "\n" + target.getNavOrd().relativizeToSession() + ", " + targetSlotName + "\n" + check.getInvalidReason());
        }
      } else {
        LinkCommand lnk = new LinkCommand(shell, source, sourceSlot, target, targetSlot);
        lnk.doInvoke();
      }
    } catch (Exception e) {
      // Exceptions are shown in a dialog and printed, and are not passed on to doSave.
      error(shell,lex.getText("linkPointChooser.linkFailed") + "\n" + e.getMessage());
      System.out.println("Link failed: " + e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * Init the Save and Cancel Buttons
   */
  private BGridPane makeEditButtonPane()
  {
    // Sets the bSave and bCancel fields that Controller and doSave use, so it must run before any
    // table press.
    BGridPane buttonPane = new BGridPane();
    cancelCmd = new Cancel(this);
    saveCmd = new Save(this);
    // Buttons are built from the commands, so their text comes from the command labels.
    bSave = BAbstractButton.make(saveCmd);
    bCancel = BAbstractButton.make(cancelCmd);
    bSave.setEnabled(true);
    bCancel.setEnabled(true);
    BInsets insets = BInsets.make(5, 5, 5, 5);

    bSave.setPadding(insets);
    bCancel.setPadding(insets);

    buttonPane.add("bCancel", bCancel);
    buttonPane.add("bSave", bSave);

    // Two columns put Cancel on the left and Save on the right.
    buttonPane.setColumnCount(2);
    return buttonPane;
  }

  public void doLoadLinkPoints(BWbShell owner, BOrd linkFromOrd, boolean linkToUser)
  {
    // Builds the BQL text for the current linkType and runs it against the shell's active ord
    // target. Each result row becomes an unmarked BJciLinkInfo, and the new list replaces ptrows.
    // The caller must refresh the table afterwards. A mode with no case here, the other-ord mode,
    // leaves bqlText empty, so ptrows becomes an empty array.
    Array myLinks = new Array(BJciLinkInfo.class);
    String bqlText = "";
    // The query selects four columns, and the loop below reads columns 0 to 3 by position, so a
    // custom query must return at least four.
    String bqlBase = "station:|slot:/|bql:select displayName, navOrd, type.displayName as 'type', facets.displayName as 'facet' from ";

    if (linkType == LINKTOALARM) {
      srcPtType = "alarm:AlarmSourceExt";
      bqlText = bqlBase + srcPtType;
    }

    if (linkType == LINKTOUSER){
      // The leading space only adds whitespace after "from"; the where clause limits the list to
      // users whose mixin allows scheduled access.
      srcPtType = " baja:User  where jciFxDriver_JciUserMixIn.allowScheduledAccess = 'true'";
      bqlText = bqlBase + srcPtType;
    }

    // Point mode lists only writable points of the source's kind. For example, a BNumericSchedule
    // source gives control:NumericWritable, and calendar and trigger schedules give
    // control:BooleanWritable. A source of any other kind keeps the earlier srcPtType, which
    // starts as control:ControlPoint.
    if (linkType == LINKTOPOINT) {
      try {
        resolveBase = owner.getActiveOrdTarget().get();
        BObject obj = linkFromOrd.resolve(resolveBase).get();
        sourceLinkComponent = (BComponent)obj;

        //To handle writing to the besched object
        if (obj instanceof BAbstractSchedule) {
          BAbstractSchedule asched = (BAbstractSchedule)linkFromOrd.resolve(resolveBase).get();
          // srcName is stored on every row as the source name.
          srcName = asched.getName();
          if (asched instanceof BBooleanSchedule) srcPtType = "control:BooleanWritable";
          if (asched instanceof BEnumSchedule)    srcPtType = "control:EnumWritable";
          if (asched instanceof BNumericSchedule) srcPtType = "control:NumericWritable";
          if (asched instanceof BCalendarSchedule) srcPtType = "control:BooleanWritable";
          if (asched instanceof BTriggerSchedule) srcPtType = "control:BooleanWritable";
        }
        if (obj instanceof BControlPoint) {
          // to handle writing to the physical points
          BControlPoint apoint = (BControlPoint)obj;
          srcName = apoint.getName();
          if (apoint instanceof BBooleanPoint) srcPtType = "control:BooleanWritable";
          if (apoint instanceof BEnumPoint)    srcPtType = "control:EnumWritable";
          if (apoint instanceof BNumericPoint) srcPtType = "control:NumericWritable";
        }
      }
      catch (RuntimeException e){
        // A failed resolve is only printed; the query still runs with whatever srcPtType held
        // before.
        System.out.println("   doLoadLinkPoints, Error resolving Ord");
        e.printStackTrace();
      }
      bqlText = bqlBase + srcPtType;
    }

    if (linkType == LINKTOQUERY) {
      bqlText = queryField.getText();
      // The replacement happens only when "select *" is found after position 0, as in
      // "station:|slot:/|bql:select * from ...".
      if (bqlText.indexOf("select *") > 0)  //expand select * to the four columns read below
        bqlText = TextUtil.replace(bqlText, "select *", "select displayName, slotPath, type.displayName, out");
        // These two lines are not part of the if, so every query-mode load moves the saved query
        // to lastQuery and saves the new text.
        lastQuery = savedBqlString;
        savedBqlString = bqlText;
    }

    BITable<?> result = null;
    Column colPointNane = null;
    Column colPointOrd = null;
    Column colPointType = null;
    Column colPointFacet = null;

    // An empty query field or a missing shell skips the query, so ptrows ends up empty.
    if (bqlText.length() > 1 && owner != null) {  //if test for empty text field after query selection
      BOrd bql = BOrd.make(bqlText);
      // The ord result is cast to a table; a query that resolves to anything else fails here.
      result = (BITable)bql.get((BObject)(owner.getActiveOrdTarget().get()));

      TableCursor<?> cursor = result.cursor();

      //Col is zero based - displayName, navOrd, type.displayName as 'type', facets.displayName as 'Facet'
      colPointNane = result.getColumns().get(0);
      colPointOrd = result.getColumns().get(1);
      colPointType = result.getColumns().get(2);
      colPointFacet= result.getColumns().get(3);

      while (cursor.next()) {
        String valPointName;
        String valTargetNavOrd;
        String valPtType;
        String valFacetName;
        boolean valEnabled;

        // Every cell is turned into its string form, including the nav ord, which is parsed back
        // into an ord below.
        valPointName = cursor.cell(colPointNane).toString();
        valTargetNavOrd = cursor.cell(colPointOrd).toString();
        valPtType = cursor.cell(colPointType).toString();
        valFacetName  = cursor.cell(colPointFacet).toString();  //facets

        // Rows always start unmarked, so any reload clears the marks the user has made.
        valEnabled = false;

        // create new result row and add it to the results
        BJciLinkInfo newLink = new BJciLinkInfo();
        // The source fields are the same on every row; only the target fields vary.
        newLink.setSourceName(srcName);
        newLink.setSourceOrd(linkFromOrd);
        newLink.setSourceSlotName(srcSlotName);
        // strip the local host prefix from the nav ord
        valTargetNavOrd  = TextUtil.replace(valTargetNavOrd, "local:|", "");
        // For example, "local:|station:|slot:/A" becomes "station:|slot:/A" before it is made into
        // an ord.
        newLink.setTargetName(valPointName);
        newLink.setTargetOrd(BOrd.make(valTargetNavOrd));
        newLink.setTargetType(valPtType);
        // The facet text from the fourth column is stored as the target slot name.
        newLink.setTargetSlotName(valFacetName);
        newLink.setEnabled(valEnabled);
        myLinks.add(newLink);
      }
    }
    ptrows = myLinks;
  }

  public BWidget buildLinkPointsPane(BWbShell owner, String title, BOrd linkSourceOrd) {
    // wbShell and linkToOrd must be set before the edit fields and radio group are built, because
    // those read them.
    wbShell = owner;
    linkToOrd = linkSourceOrd;

    // BQL Query for the candidate links
    doLoadLinkPoints(owner, linkSourceOrd, false);

    table = new BTable(new LinkPointTableModel(), new Controller());
    table.setCellRenderer(new CellRenderer());
    // Only one row can be selected, while marks are separate from the selection and any number of
    // rows can be marked.
    table.setMultipleSelection(false);
    table.getModel().updateTable(true);

    if (resolveBase == null) {
      linkName = "???";
    } else {
      // Resolves the source ord again for the title; escaped characters in the slot name are
      // turned back for display.
      linkName = SlotPath.unescape(((BComponent)linkToOrd.resolve(resolveBase).get()).getName());
    }
    setTitle(title);
    String tableTitle = lex.getText("linkPointChooser.linkPointsFrom") + " " + linkName;
    BTitlePane titlePane = BTitlePane.makePane(tableTitle, table);
    BGridPane buttonPane = makeEditButtonPane();
    BBorderPane btnBorderPane = new BBorderPane(buttonPane, 5, 5, 5, 5);
    btnBorderPane.setBorder(BBorder.solid);
    BWidget editFieldsPane = buildLinkPointEditFields(owner);
    BEdgePane btnAndEditContent = new BEdgePane();
    // The edit fields sit above the bordered button pane, and both sit below the titled table.
    btnAndEditContent.setTop(editFieldsPane);
    btnAndEditContent.setBottom(btnBorderPane);
    BEdgePane entireContent = new BEdgePane();
    entireContent.setCenter(titlePane);
    entireContent.setBottom(btnAndEditContent);
    return entireContent;
  }

  public BWidget buildLinkPointEditFields(BWbShell owner){

    // A two-column grid of label and editor pairs, aligned to the top left.
    BGridPane pane = new BGridPane(2);
    pane.setValign(BValign.top);
    pane.setHalign(BHalign.left);

    BGridPane queryPane = new BGridPane(2);
    queryField = new BTextField("", 60);
    queryButton = new BButton(new QueryBrowse(this));
    queryButton.setButtonStyle(BButtonStyle.normal);

    queryPane.add(null, queryField);
    queryPane.add(null, queryButton);

    linkToSlot = new BLinkSlotFE();
    // The slot editor starts at "in16", the same as the targetSlotName default.
    linkToSlot.loadValue(BString.make("in16"));

    linkToOther = new BLinkOrdFE();
    // The other-ord editor starts at the source's own ord and is given the shell for browsing.
    linkToOther.loadValue(linkToOrd);
    linkToOther.setSavedShell(owner);

    ToggleCommand rPointLink = new ToggleCommand(this, lex.getText("linkPointChooser.linkToPoints"));
    ToggleCommand rPointBqlLink = new ToggleCommand(this, lex.getText("linkPointChooser.queryForPoints"));
    ToggleCommand rAlmInhibit = new ToggleCommand(this, lex.getText("linkPointChooser.linkToAlarmInhibit"));
    ToggleCommand rUserLink = new ToggleCommand(this, lex.getText("linkPointChooser.linkToUsers"));
    ToggleCommand rOtherLink = new ToggleCommand(this, lex.getText("linkPointChooser.linkToOther"));

    // All five toggles join one group, so selecting one deselects the rest and calls
    // RadioGroup.selected.
    RadioGroup radioGroup = new RadioGroup();

    radioGroup.add(rPointLink);
    radioGroup.add(rPointBqlLink);
    radioGroup.add(rAlmInhibit);
    radioGroup.add(rUserLink);
    radioGroup.add(rOtherLink);
    // Point mode is preselected, matching the starting linkType value of 1.
    rPointLink.setSelected(true);

    radios = new BGridPane(1);

    BRadioButton rbPointLink = new BRadioButton(rPointLink);
    BRadioButton rbPointBqlLink = new BRadioButton(rPointBqlLink);
    BRadioButton rbAlmInhibit = new BRadioButton(rAlmInhibit);
    BRadioButton rbUserLink = new BRadioButton(rUserLink);
    BRadioButton rbOtherLink = new BRadioButton(rOtherLink);

    radios.add(null, rbPointLink);
    radios.add(null, rbPointBqlLink);

    // alarm inhibit and user links are only offered for boolean sources
    if (srcPtType.equalsIgnoreCase("control:BooleanWritable")){
      radios.add(null, rbAlmInhibit);
      radios.add(null, rbUserLink);
    }
    radios.add(null, rbOtherLink);

    radios.setEnabled(true);

    pane.add("a", new BLabel(lex.getText("linkPointChooser.linkType")));
    pane.add("b", radios);
    pane.add(null, new BLabel(lex.getText("linkPointChooser.labelQueryPoint")));
    pane.add(null, queryPane);
    pane.add(null, new BLabel(lex.getText("linkPointChooser.linkToOrd")));
    pane.add(null, linkToOther);
    pane.add("c" , new BLabel(lex.getText("linkPointChooser.linkToSlot")));
    pane.add("d", linkToSlot);

    BBorderPane ptEditPane = new BBorderPane(pane, 10, 10, 10, 10);
    // The preferred size is 400 by 100.
    ptEditPane.setPreferredSize(400, 100);
    return ptEditPane;
  }

  /**
   * An icon-only button that opens a BQL ord chooser. The chooser starts from the saved query, and
   * the chosen query fills the field and reloads the table.
   */
  class QueryBrowse extends Command
  {
    public QueryBrowse(BWidget owner)
    {
      super(owner, "");
    }

    public BImage getIcon() { return browseIcon; }

    public CommandArtifact doInvoke()
    {
      BOrd ord = BOrd.NULL;
      BObject compChooserInstance = null;

      // get the BQL ord chooser implementation from the registry
      TypeInfo[] types = Sys.getRegistry().getTypes(BIOrdChooser.TYPE.getTypeInfo());
      // Scans the registered BIOrdChooser types and keeps the last non-abstract one whose
      // instance's string starts with "Bql".
      for (int i = 0; i<types.length; ++i){
        if (!types[i].isAbstract()) {
          if (types[i].getInstance().toString().startsWith("Bql")){
            compChooserInstance = types[i].getInstance();
          }
        }
      }

      BObject base = null;
      // With no shell the chooser gets a null base.
      if (wbShell != null) base = wbShell.getActiveOrdTarget().get();

      BOrd temp = BOrd.NULL;
      // The chooser starts from the saved query only when it is longer than one character.
      if (savedBqlString.length() > 1) temp = BOrd.make(savedBqlString);
      BIOrdChooser chooser = (BIOrdChooser)compChooserInstance;

      ord = chooser.openChooser(wbShell, base, temp, null);

      if (ord != null) {
        queryField.setText(ord.relativizeToSession().toString());
        // The reload uses the current linkType, and the field text just set is what a query-mode
        // load reads.
        doLoadLinkPoints(wbShell, linkToOrd, false);
        table.getModel().updateTable(true);
        table.repaint();
        lastQuery = queryField.getText();
      }
      return null;
    }
  }

  class RadioGroup extends ToggleCommandGroup {
    /**
     * Matches the selected label against the lexicon labels, ignoring case, and then sets
     * linkType, enables or disables the editors, and reloads the rows. linkType must be assigned
     * before doLoadLinkPoints, because that method reads it to pick the query.
     */
    protected void selected(ToggleCommand command)   {
      super.selected(command);
      String radioLabel = command.getLabel();

      //Check which type of link is selected
      if (radioLabel.equalsIgnoreCase(lex.getText("linkPointChooser.linkToPoints"))) {
        linkType = LINKTOPOINT;
        linkToSlot.setEnabled(true);
        linkToOther.setEnabled(false);
        queryField.setEnabled(false);
        queryButton.setEnabled(false);
        doLoadLinkPoints(wbShell, linkToOrd, false);
        table.getModel().updateTable(true);
        table.repaint();
      }
      if (radioLabel.equalsIgnoreCase(lex.getText("linkPointChooser.queryForPoints"))) {
        linkType = LINKTOQUERY;
        linkToSlot.setEnabled(true);
        linkToOther.setEnabled(false);
        queryField.setEnabled(true);
        queryButton.setEnabled(true);
        // The current field text is saved before loading, so the chooser later opens on it.
        savedBqlString = queryField.getText();
        doLoadLinkPoints(wbShell, linkToOrd, false);
        table.getModel().updateTable(true);
        table.repaint();
      }
      if (radioLabel.equalsIgnoreCase(lex.getText("linkPointChooser.linkToAlarmInhibit"))) {
        linkType = LINKTOALARM;
        linkToSlot.setEnabled(false);
        linkToOther.setEnabled(false);
        queryField.setEnabled(false);
        queryButton.setEnabled(false);
        // Alarm and user modes pass BOrd.NULL, so their rows carry a null source ord; doSave still
        // links from sourceLinkComponent.
        doLoadLinkPoints(wbShell, BOrd.NULL, false);  //link here to inhibit alarming on points
        table.getModel().updateTable(true);
        table.repaint();
      }
      if (radioLabel.equalsIgnoreCase(lex.getText("linkPointChooser.linkToUsers"))) {
        linkType = LINKTOUSER;
        linkToSlot.setEnabled(false);
        linkToOther.setEnabled(false);
        queryField.setEnabled(false);
        queryButton.setEnabled(false);
        doLoadLinkPoints(wbShell, BOrd.NULL, true);
        table.getModel().updateTable(true);
        table.repaint();
      }

      if (radioLabel.equalsIgnoreCase(lex.getText("linkPointChooser.linkToOther"))) {
        linkType = LINKTOOTHER;
        linkToSlot.setEnabled(true);
        linkToOther.setEnabled(true);
        queryField.setEnabled(false);
        queryButton.setEnabled(false);
        // doLoadLinkPoints has no case for this mode, so the table is emptied and only the two
        // editors are used.
        doLoadLinkPoints(wbShell, linkToOrd,false);
        table.getModel().updateTable(true);
        table.repaint();
      }
    }
  }

  public void windowClosing(BWindowEvent event) {
    // Closing the window closes the dialog without creating links.
    close();
  }

  /**
   * The rows shared by the model, renderer, controller, sort and doSave; reloading and sorting
   * replace the whole array.
   */
  Array ptrows = new Array(BJciLinkInfo.class);

  BTable table;
  BComponent sourceLinkComponent = null;
  BComponent targetLinkComponent = null;
  Slot sourceSlot = null;
  Slot targetSlot = null;
  BAbstractButton bSave;
  BAbstractButton bCancel;
  BGridPane radios;

  /**
   * linkName is replaced in buildLinkPointsPane with the source's name or ???.
   */
  String linkName = "schedule";
  String srcName = "src";
  String srcSlotName = "out";
  /**
   * doSave overwrites targetSlotName before each link.
   */
  String targetSlotName = "in16";//input to be targeted
  boolean linkMarked = false;
  /**
   * Point-mode loading replaces this with a writable type, and the Boolean check in
   * buildLinkPointEditFields reads the result.
   */
  String srcPtType = "control:ControlPoint"; //ALL Points inherits from ControlPoint
  private Command saveCmd;
  private Command cancelCmd;

  BLinkSlotFE linkToSlot;
  BLinkOrdFE linkToOther;
  BOrdFE ordChooser;
  BOrd linkToOrd;
  BWbShell wbShell;
  BTextField queryField;
  BButton queryButton;

  /** The owning shell, used as parent for error dialogs and link commands */
  BWidgetShell shell;

  /**
   * Set by the constructor and again by point-mode loading; null only when there is no shell.
   */
  BObject resolveBase = null;
  /**
   * The last query text, which seeds the chooser; lastQuery keeps the one before it.
   */
  String savedBqlString = "";
  String lastQuery = "";


  /**
   * Icons are loaded once and shared by every dialog.
   */
  static final BImage checkIcon = BImage.make("module://icons/x16/ok.png");
  static final BImage browseIcon = BImage.make("module://icons/x16/open.png");

  // Visible columns
  static final int COL_LINK = 0;
  /**
   * Column indexes shared by the model, renderer and sorter.
   */
  static final int COL_POINT_NAME = 1;
  static final int COL_POINTORD = 2;
  static final int COL_TYPE = 3;
  static final int columcount = 4;

  /**
   * Starts at LINKTOPOINT, matching the preselected radio.
   */
  int linkType = 1;
  static final int LINKTOPOINT = 1;
  static final int LINKTOALARM = 2;
  static final int LINKTOUSER = 3;
  static final int LINKTOOTHER = 4;
  static final int LINKTOQUERY = 5;

  /**
   * Lexicon keys are looked up for this class's module.
   */
  private static UiLexicon lex = UiLexicon.makeUiLexicon(BLinkPointChooser.class);

  @Override
  public Type getType() {
    return TYPE;
  }

  /**
   * Registers the class with the Baja type system, and getType returns it.
   */
  public static final Type TYPE = Sys.loadType(BLinkPointChooser.class);

}
