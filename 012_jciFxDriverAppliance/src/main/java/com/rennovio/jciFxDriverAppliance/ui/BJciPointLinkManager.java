/*
 * A Workbench view for managing point links. The upper table lists link sources, and the lower
 * table lists the station links whose source is the selected row's component. The upper table is
 * filled by a BQL query, either over JciLink records or, when the check box is on, over every
 * indirect baja:Link. Selecting a row by click or arrow key goes through doFocusForRow. That
 * method stores the shared selection fields (selectedOrd, selectedComp, selectedOrdStr,
 * selectedPointLinkName) and calls doLoadDetail to requery the lower table. The new and delete
 * commands read those fields and then reload a table, while the models, controllers and
 * comparators all index into the shared rows and detailLinks arrays.
 */
package com.rennovio.jciFxDriverAppliance.ui;

import com.rennovio.jciFxDriver.BFxService;
import com.rennovio.jciFxDriver.appliance.BJciApplianceApp;
import com.rennovio.jciFxDriver.appliance.BJciLink;
import com.rennovio.jciFxDriver.appliance.BJciLinkFolder;
import com.rennovio.jciFxDriver.ui.BLinkOrdFE;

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
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.ui.ToggleCommand;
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
import javax.baja.workbench.view.BWbComponentView;

/**
 * This shows the component/slot name and sources for links. The detail table shows the targets of the links. 
 */
public class BJciPointLinkManager extends BWbComponentView {

    @Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BJciPointLinkManager.class);



	/**
	 * Builds the two tables, wraps each in a title pane and stacks them in a split pane, with the
	 * button grid along the bottom edge. makeButtonPane must run here, before any selection or
	 * toggle handling, because those handlers use the button fields it assigns.
	 */
	public BJciPointLinkManager()
	{
		// Set before any value is loaded, so the view base class registers the loaded component
		// for events that reach handleComponentEvent.
		autoRegisterForComponentEvents = true;
		



		// The models and controllers are inner classes that read the outer rows and detailLinks
		// fields on every call. Replacing those fields and calling updateTable is therefore enough
		// to change what is shown.
		ptLinkTable = new BTable(new PointLinkModel(), new Controller());
		ptLinkTable.setCellRenderer(new CellRenderer());

		detailsTable = new BTable(new DetailModel(), new DetailController());
		detailsTable.setCellRenderer(new DetailCellRenderer());
		


		String tableTitle = lex.getText("jciPointLinkManager.pointLinks");
		// The detail title is rewritten in doLoadDetail with the focused point link name appended.
		String detailTableTitle = lex.getText("jciPointLinkManager.linksFor");


		titlePane = BTitlePane.makePane(tableTitle, ptLinkTable);
		detailsPane = BTitlePane.makePane(detailTableTitle, detailsTable);
		


		BGridPane buttonPane = makeButtonPane();

		BSplitPane tableAndDetailsPane = new BSplitPane(titlePane, detailsPane);
		// Vertical orientation puts the point link table above the detail table.
		tableAndDetailsPane.setOrientation(BOrientation.vertical);

		BEdgePane content = new BEdgePane();
		content.setCenter(tableAndDetailsPane);
		content.setBottom(new BBorderPane(buttonPane, 5.0, 5.0, 5.0, 5.0));
		
		setContent(content);
		setCategoryMask(BCategoryMask.make("1"), Context.commit);
	}

	/**
	 * Commands are created first because each button is made from its command. The button fields
	 * assigned here are later shown, hidden or enabled by ShowAllLinksToggle and doFocusForRow.
	 */
	private BGridPane makeButtonPane()
	{
		BInsets insets = BInsets.make(5.0, 5.0, 5.0, 5.0);
		BGridPane buttonPane = new BGridPane();

		///////////////////////////////////////////////////////////
		// Declare commands for all of our buttons
		///////////////////////////////////////////////////////////
		newPointLinkCmd     = new NewPointLink(this);
		newLinkCmd          = new NewLink(this);
		deletePointLinkCmd  = new DeletePointLink(this);
		deleteLinkCmd       = new DeleteLink(this);
		allLinksCmd         = new ShowAllLinksToggle(this);
		
		///////////////////////////////////////////////////////////
		// now create buttons for the commands
		///////////////////////////////////////////////////////////
		bNewPtLink             = BAbstractButton.make(newPointLinkCmd);
		bNewLink               = BAbstractButton.make(newLinkCmd);
		bDeletePtLink          = BAbstractButton.make(deletePointLinkCmd);
		bDeleteLink            = BAbstractButton.make(deleteLinkCmd);
		// Starts unchecked, so the first load lists JciLink records rather than all indirect
		// links.
		loadAllLinksChkBx      = new BCheckBox(lex.getText("jciPointLinkManager.showAllLinks"), false);
		loadAllLinksChkBx.setSelected(false);
		// Binding the toggle command means a click on the box reaches
		// ShowAllLinksToggle.setSelected.
		loadAllLinksChkBx.setCommand(allLinksCmd, false, false);
		
		///////////////////////////////////////////////////////////////////////////
		// make the button layout a bit prettier
		///////////////////////////////////////////////////////////////////////////
		bNewPtLink.setPadding(insets);
		bNewLink.setPadding(insets);
		bDeletePtLink.setPadding(insets);
		bDeleteLink.setPadding(insets);

		buttonPane.add("bNewSource", bNewPtLink);
		buttonPane.add("bNewLink", bNewLink);
		buttonPane.add("bDeletePtLink", bDeletePtLink);
		buttonPane.add("bDeleteLink", bDeleteLink);
		// The three blank labels are grid padding. With four columns, the eight cells form two
		// rows: the four buttons fill the first row, and the check box lands in the fourth column
		// of the second.
		buttonPane.add(null, new BLabel(""));
		buttonPane.add(null, new BLabel(""));
		buttonPane.add(null, new BLabel(""));
		buttonPane.add("bLoadAllLinks", loadAllLinksChkBx);
		
		buttonPane.setColumnCount(4);

		return buttonPane;
	}
	
	///////////////////////////////////////////////////////////////////////////
	// Button definitions
	///////////////////////////////////////////////////////////////////////////
	class ShowAllLinksToggle extends ToggleCommand
	{
		ShowAllLinksToggle(BWidget owner)
		{
			super(owner, "Show All Links");
		}
		
		/**
		 * After the base toggle updates, this reads the check box itself rather than the argument.
		 * In all-links mode it hides the buttons that create and delete point links and then
		 * rebuilds the upper table; the null arguments are fine because doLoadValue never reads
		 * its parameters.
		 */
		public void setSelected(boolean state)
		{
			super.setSelected(state);
			
			boolean showAll = loadAllLinksChkBx.getSelected();
			bNewPtLink.setVisible(!showAll);		
			bDeletePtLink.setVisible(!showAll);
				
			doLoadValue(null, null);		
		}
}

	class NewPointLink extends Command
	{
		NewPointLink(BWidget owner)
		{
			super(owner, lex.getText("jciPointLinkManager.newPointLink"));			
		}
		
		public CommandArtifact doInvoke() throws Exception
		{
			return doNew();
		}
	}
	

	/**
	 * Opens the point chooser dialog modally, seeded with the currently selected ord. It then
	 * requeries the detail table for the current selection's handle string.
	 */
	public CommandArtifact doNew() throws Exception
	{
		BJciPointChooser frame = new BJciPointChooser(getWbShell(), lex.getText("jciPointLinkManager.pointChooser"), selectedOrd, true);		
		frame.setScreenBounds(400, 200, 600, 400);
		frame.setModal(true);
		frame.open();
		

		doLoadDetail(selectedOrdStr);
		
		return null;
	}

	/**
	 * Dialog command that validates the typed name and chosen source, adds a BJciLink under that
	 * name to the appliance link folder, and closes the enclosing dialog. The three widgets it
	 * reads are supplied by whoever builds the dialog.
	 */
	class NewLinkPointCommand extends Command
	{
		NewLinkPointCommand (BWidget owner, BLinkOrdFE ptLinkFE, BTextField linkSlotName, BTextField linkPointName)
		{
			super(owner, "");
			dialogOwner = owner;
			this.ptLinkFE = ptLinkFE;
			this.linkSlotName = linkSlotName;
			this.linkPointName = linkPointName;
		}
		
		BWidget dialogOwner;
		BLinkOrdFE ptLinkFE;
		BTextField linkSlotName; 
		BTextField linkPointName;
		
		public  CommandArtifact doInvoke()
		{
			BJciLinkFolder linkFolder  = getLinkFolder();
			// The name is slot-escaped so it can be used directly as a slot name in the folder. An
			// empty result is rejected and the dialog stays open.
			String srcName = SlotPath.escape(linkPointName.getText());	
			if (srcName.length() == 0)
			{
				BDialog.error(dialogOwner, lex.getText("jciPointLinkManager.errorInvalidPointLinkName"));
			
				return null;
						
			}
			
			//lets also check for unique slot names
			if (linkFolder.get(srcName) != null)
			{
				BDialog.error(dialogOwner,lex.getText("jciPointLinkManager.errorDuplicatePointLinkName"));
			
				return null;
						
			}
			
			// saveVal becomes null only when the saved ord resolves to something other than a
			// component, which skips adding the link. An exception is printed and leaves saveVal
			// as it was.
			BOrd saveVal = BOrd.NULL;
			BObject comp = null;
			try
			{
				saveVal = ptLinkFE.getSavedOrd();
				
				BObject base = getWbShell().getActiveOrdTarget().get(); 
				comp = saveVal.resolve(base).get();		
				if ( !(comp instanceof BComponent))
				{
					saveVal = null;
					BDialog.error(dialogOwner,lex.getText("jciPointLinkManager.errorInvalidLinkSourceType"));
					
				}

			}			
			catch (Exception x1)
			{
				x1.printStackTrace();
				
			}
			

			// The new record keeps the source ord, the typed source slot name and, when the source
			// resolved, the source's type name. That type name is what the JciLink query later
			// shows in the Type column.
			if (saveVal != null)
			{
				BJciLink newLink   = new BJciLink();
				newLink.setSourceOrd(saveVal);
				newLink.setSourceSlotName(linkSlotName.getText());
				if (comp != null)
				{
					newLink.setSourceType(comp.getType().getTypeName());
				}
			
				linkFolder.add(srcName, newLink);
								
			}

			// Reached both after adding and after the invalid-source error, so the dialog closes
			// in both cases. Only the empty-name and duplicate-name checks return early and keep
			// it open.
			CloseDialog(dialogOwner);
			return null;
		}
	}
	

	/**
	 * Closes whichever dialog contains the owner widget, using CloseDialog on the command's owner.
	 */
	class CloseCommand extends Command
	{
		CloseCommand(BWidget owner)
		{			
			super(owner, "");
		}
		
		public  CommandArtifact doInvoke()
		{
			CloseDialog(getOwner());
			return null;
		}
			
		public void SetDialog(BDialog aDialog)
		{
			dialog = aDialog;
		}
				
		BDialog dialog = null;		
	}
	
	/**
	 * Walks up from the component's parent to the root and closes every BDialog ancestor it meets,
	 * not only the nearest one. The walk stops when getParent returns null.
	 */
	public void CloseDialog(BComplex comp)
	{
		BComplex parent = comp.getParent();
	    while (parent != null)
	    {
	    	if (parent instanceof BDialog)
	    	{
	    		((BDialog)parent).close();
	    		
	    	}
	    	parent = parent.getParent();
	    }  	
	}

	
	
	/**
	 * Makes a row the current selection. The row's srcOrd is changed in place: for example
	 * "local:|station:|slot:/A" becomes "station:|slot:/A". The ord is resolved to find the
	 * component, and its handle ord string becomes selectedOrdStr, which doLoadDetail uses to
	 * filter links by source.
	 */
	public void doFocusForRow(Row r)
	{
		r.srcOrd = TextUtil.replace(r.srcOrd, "local:|","");
		
		selectedOrd = BOrd.make(r.srcOrd);
		selectedComp = null;
		
		// need to get the actual component to get its handle name
		// so that we can parse the BQL for sources and destinations
		BObject obj = null;
		try
		{
			// Without a shell, this returns with selectedOrd set and selectedComp null, and the
			// detail table is not reloaded.
			if (getWbShell() == null) return;
			
			BObject base = getWbShell().getActiveOrdTarget().get(); 
			obj = BOrd.make(r.srcOrd).resolve(base).get();
			if (obj instanceof BComponent)
			{
				selectedComp = (BComponent)obj;
				selectedOrdStr = selectedComp.getHandleOrd().toString();
				// New Link is enabled only when the row resolves to a component, because new links
				// need a live source.
				bNewLink.setEnabled(true);
			}
			else
			{
				selectedComp = null;
				selectedOrdStr = "";
				bNewLink.setEnabled(false);
			}
					
		}
		catch (Exception e)
		{
			// On failure selectedOrdStr keeps its previous value. Controller.cellPressed clears it
			// first, so after a click it is empty and the detail table comes up empty.
			System.out.println("...Link Manager keyPressed, Object not found: " + r.srcOrd);
			bNewLink.setEnabled(false);				

		}
		// Used in the detail pane title, and, once escaped, as the slot name of the folder entry
		// deleted by doDeletePointLink.
		selectedPointLinkName = r.displayName;
		doLoadDetail(selectedOrdStr);
	
	}
	
	class DeletePointLink extends Command
	{
		DeletePointLink(BWidget owner)
		{
			super(owner, lex.getText("jciPointLinkManager.deleteLinkSource"));			
		}
		
		public CommandArtifact doInvoke() throws Exception
		{
			return doDeletePointLink();
		}
	}
	
	/**
	 * Removes the station links shown in the detail table first, then the named JciLink entry from
	 * the appliance folder. It then selects the first row and refocuses it, or clears the details
	 * when no rows remain.
	 */
	public CommandArtifact doDeletePointLink() throws Exception
	{
		// remove all the links first before removing the source point, 
		
		getWbShell().enterBusy();

		if (selectedComp != null)
		{
			try
			{
				// The bound comes from the detail model, whose row count is detailLinks.size(), so
				// index i matches the record in detailLinks. An exception stops the loop at the
				// failing link, but removal of the folder entry still goes ahead.
				int linkCount = detailsTable.getModel().getRowCount();
				BJciLink r;

				for (int i = 0; i < linkCount;i++){
					r = (BJciLink)detailLinks.get(i);
				

					BObject base = getWbShell().getActiveOrdTarget().get(); 
					BComponent targetComp = (BComponent)r.getTargetOrd().resolve(base).get();		
					removeLink(selectedComp, r.getSourceSlotName(), targetComp, r.getTargetSlotName());
					
				}			
				
			}
			catch (Exception e)
			{
				System.out.println("ERROR in DELETE Point Link, name = " + selectedPointLinkName);
			}
		
		}
		
		
		
		// remove the source from the array of linkfolder slots
		BJciLinkFolder linkFolder  = getLinkFolder();
		// getLinkFolder returns null when the appliance service lookup fails; in that case the
		// folder entry is left in place.
		if (linkFolder != null)
		{
			linkFolder.remove(SlotPath.escape(selectedPointLinkName));
		}
				

		
		// update just the ptLinkTable
		TableSelection ts = new TableSelection();
		ts.select(0);
		ptLinkTable.setSelection(ts);
		// updateTable only re-reads the current rows array, and rows is rebuilt only by
		// doLoadValue.
		ptLinkTable.getModel().updateTable(true);
		ptLinkTable.repaint();
		
		
		// now populate the table with first link
		if (rows.size() != 0)
		{
			Row r = (Row)rows.get(0);
			doFocusForRow(r);
			
		}
		else
		{
			// A non-empty string makes doLoadDetail run its query with a where clause on sourceOrd
			// = 'h:0'. Because the string has no "|h:", it is used unchanged.
			doLoadDetail("h:0");
		}
		getWbShell().exitBusy();
		
		return null;		
	}
	
	class DeleteLink extends Command
	{
		DeleteLink(BWidget owner)
		{
			super(owner, lex.getText("jciPointLinkManager.buttonDeleteLink"));
		}
		
		public CommandArtifact doInvoke() throws Exception
		{
			return doDeleteLink();
		}
	}

	/**
	 * Each selected detail row index maps directly into detailLinks, which stays true after
	 * sorting because a sort replaces detailLinks in the order the model shows. Each record is
	 * resolved to its target component, the matching station links are removed, and the details
	 * are reloaded when a selection string exists.
	 */
	public CommandArtifact doDeleteLink() throws Exception
	{
		getWbShell().enterBusy();

		int [] rowIdxs = detailsTable.getSelection().getRows();
		BJciLink r;
		
		for (int i =0; i< rowIdxs.length; i++)
		{		
			int j = rowIdxs[i];
			r = (BJciLink)detailLinks.get(j);
			
			BObject base = getWbShell().getActiveOrdTarget().get(); 
			BComponent targetComp = (BComponent)r.getTargetOrd().resolve(base).get();			
			removeLink(selectedComp, r.getSourceSlotName(), targetComp, r.getTargetSlotName());
		}
		
		if (selectedOrdStr.length() > 0)
		{
			doLoadDetail(selectedOrdStr);

		}
		
		getWbShell().exitBusy();
		return null;
	}
	
	/**
	 * Scans the links held by the target and removes each one whose target is this component and
	 * whose target slot matches without regard to case. A null source or null source slot name
	 * acts as a wildcard. Any failure is printed and the remaining links are left as they are.
	 */
	private void removeLink(BComponent source, String sourceSlotName, BComponent target, String targetSlotName)
	{		
		try
		{
				
			BLink[] linksForSlot = target.getLinks();
			for (int i=0; i<linksForSlot.length; ++i)
			{
				BLink link = linksForSlot[i];
				if (link.getTargetComponent().equals(target) && link.getTargetSlotName().equalsIgnoreCase(targetSlotName)
						&& (source == null || source.equals(link.getSourceComponent()))
						&& (sourceSlotName == null || sourceSlotName.equalsIgnoreCase(link.getSourceSlotName())))
				{

		    target.remove(link);
				}
			}
		}
 		catch (Exception e)
		{
			System.out.println("Remove Link failed: "+e.getMessage());
			e.printStackTrace();
		}
	}

	class NewLink extends Command
	{
		NewLink(BWidget owner)
		{
			super(owner, lex.getText("jciPointLinkManager.buttonNewLink"));			
		}
		
		public CommandArtifact doInvoke() throws Exception
		{				
			return doAddLink(null);
		}
	}
	
	/**
	 * The argument is not read. Nothing happens until a row has set selectedOrd; after the modal
	 * link chooser the details are requeried so new links show.
	 */
	public CommandArtifact doAddLink(BObject obj) throws Exception
	{		
		if (!selectedOrd.isNull())
		{		
			BLinkPointChooser frame = new BLinkPointChooser(getWbShell(), lex.getText("jciLinkManager.pointChooser"), selectedOrd);		
			frame.setBoundsCenteredOnScreen();
			
			frame.setPreferredSize(800, 300);
			frame.setModal(true);
			frame.open();
			
			doLoadDetail(selectedOrdStr);	
		}
		return null;
	}
	
	/**
	 * Cached once true. Until then, every doLoadValue call rechecks the active ord's brand and
	 * returns before loading anything.
	 */
	boolean facExpBrandOK = false;

	/**
	 * Rebuilds the upper table. It builds one of two BQL queries, reads five columns by position,
	 * and for each result tries to resolve the source ord so the live component's handle ord and
	 * type name can replace the queried ones. The new array replaces rows in one assignment.
	 */
	public void doLoadValue(BObject obj, Context cx)
	{
		if (!facExpBrandOK)
		{
			facExpBrandOK = BFxService.isFacExpBrand(getWbShell().getActiveOrd());
			if (!facExpBrandOK)
			{
				System.out.println("BJciLinkManager DID NOT find FacExp Brand!");
				return;
			}

		}		
		
		getWbShell().enterBusy();
		String bql ="";
		if (loadAllLinksChkBx.getSelected())	
		{
					
			// All-links mode lists every indirect baja:Link in the station, taking the type from
			// the link's source component.
			bql = "station:|slot:/|bql:" +
			"select displayName                   as 'Name', " +
			"sourceComponent.navOrd.relativizeToSession as 'Src Ord', "	+
			"sourceComponent.type.typeName as 'Type', "	+
			"sourceSlotName                as 'Slot', " +
			"sourceComponent.handleOrd     as 'Handle ORD'   "	+
			"from baja:Link " +
			"  where isIndirect = 'true'";
		}
		else
		{
			// Default mode lists the JciLink records. The select order in both queries must stay
			// Name, Src Ord, Type, Slot, Handle ORD, because columns are fetched below by index 0
			// to 4.
			bql = "station:|slot:/|bql:" +
			"select displayName         as 'Name', " +
			"sourceOrd           as 'Src Ord', " +
			"sourceType          as 'Type', " +
			"sourceSlotName      as 'Slot', " +
			"handleOrd           as 'Handle ORD'   "  + 
			"from jciFxDriver:JciLink ";
			
		}
		
		// The query ord is made relative to the active ord, so it runs against the station
		// currently open in the shell.
		BITable<?>  result = (BITable<?>)BOrd.make(getWbShell().getActiveOrd(), bql).get();	
		TableCursor<?> cursor = result.cursor();
		Array rows = new Array(Row.class);
		
		Column colDisplayName = result.getColumns().get(0);
		Column colSrcOrd = result.getColumns().get(1);
		Column colType  = result.getColumns().get(2);
		Column colSrcSlot = result.getColumns().get(3);
		Column colHandleOrd = result.getColumns().get(4);	

		while (cursor.next())
		{
			String displayName = cursor.cell(colDisplayName).toString();
			String srcOrd = cursor.cell(colSrcOrd).toString();
			String ptType = cursor.cell(colType).toString();
			String srcSlot = cursor.cell(colSrcSlot).toString();
			String handleOrd = cursor.cell(colHandleOrd).toString();
			BOrd srcPointOrd = BOrd.make(srcOrd);
			
			BObject myobj = null;
			try
			{
			
				BObject base = getWbShell().getActiveOrdTarget().get(); 
				// If resolution fails, the row still appears with the values from the query, and
				// the failure is printed.
				myobj = srcPointOrd.resolve(base).get();
				if (myobj instanceof BComponent)
				{
					BComponent srcComp = (BComponent)myobj;
					handleOrd = srcComp.getHandleOrd().toString();
					ptType = srcComp.getType().getTypeName();
				}				
			}
			catch (Exception e)
			{
				System.out.println("...Link Manager doLoadValue, Object not found: " + srcOrd);
			}

			
			// The "local:|" prefix is removed before storage, so the Path column and the Ord sort
			// see the shorter form.
			Row arow = new Row(displayName, ptType, TextUtil.replace(srcOrd, "local:|",""), srcSlot, handleOrd);
			rows.add(arow);
		}			
		
		this.rows = rows;
	
		ptLinkTable.getModel().updateTable(true);
		ptLinkTable.repaint();
		getWbShell().exitBusy();
		
	}
	
	/**
	 * Loads the links whose source matches the given handle ord string into detailLinks. An empty
	 * string leaves detailLinks empty, which clears the table. Each link's target component is
	 * registered for component events, so slot changes there also reach handleComponentEvent.
	 */
	public void doLoadDetail(String handleOrdString)
	{
		
		if (getWbShell() == null) return;
		 
		getWbShell().enterBusy();

		Array myLinks = new Array(BJciLink.class);
		
		if (handleOrdString.length() > 0)
		{

			// for performance reasons we can limit the links fetched by passing the component ord
			String bqlText =
				"station:|slot:/|bql:" +
				"select  toString as 'linkString', " +
				" targetSlotName, " +
				" sourceSlotName, " +
				" sourceOrd, " +
				" enabled, " +
				" sourceComponent.navOrd as 'sourceNavOrd', " +
				" targetComponent.navOrd as 'targetNavOrd' " +
				" from baja:Link ";
			if (handleOrdString.length() > 0)
			{
				
				// Keeps only the handle part for the where clause. For example, "station:|h:3a"
				// has "|h:" at index 8, so substring(9) gives "h:3a". A string that already starts
				// with "|h:" has idx 0 and is used unchanged.
				int idx = handleOrdString.indexOf("|h:");
				if (idx > 0)
				{
					handleOrdString = handleOrdString.substring(idx+1);
				}
				bqlText += " where sourceOrd = '" + handleOrdString + "'";		
			}
			BOrd bql = BOrd.make(bqlText);	
			BITable<?>  detailResult = (BITable<?>)bql.get(getWbShell().getActiveOrdTarget().get());	
			TableCursor<?> cursor = detailResult.cursor();
			
			// Indexes follow the select list: linkString at 0 and sourceOrd at 3 are queried but
			// not read here.
			Column colTargetSlotName = detailResult.getColumns().get(1);
			Column colSourceSlotName  = detailResult.getColumns().get(2);
			Column colEnabled = detailResult.getColumns().get(4);
			Column colSourceNavOrd = detailResult.getColumns().get(5);
			Column colTargetNavOrd = detailResult.getColumns().get(6);

			// Process the BQL response into a BJciLink
			while (cursor.next())
			{
				
				String valTargetSlotName = cursor.cell(colTargetSlotName).toString();
				String valSourceSlotName  = cursor.cell(colSourceSlotName).toString();
				boolean valEnabled  = Boolean.parseBoolean(cursor.cell(colEnabled).toString());
				String valSourceNavOrd  = cursor.cell(colSourceNavOrd).toString();
				String valTargetNavOrd  = cursor.cell(colTargetNavOrd).toString();
				

				BJciLink newLink = new BJciLink();
												
				newLink.setTargetSlotName(valTargetSlotName);
				newLink.setSourceSlotName(valSourceSlotName);
				newLink.setEnabled(valEnabled);
				// Both nav ords lose their "local:|" prefix, matching the form used in the upper
				// table's rows.
				newLink.setSourceOrd(BOrd.make(TextUtil.replace(valSourceNavOrd, "local:|","")));
				newLink.setTargetOrd(BOrd.make(TextUtil.replace(valTargetNavOrd, "local:|","")));	
		
				BObject base = getWbShell().getActiveOrdTarget().get();
				BObject obj = null;
				// Target components are resolved and registered only when the shell has an active
				// ord target to resolve against.
				if (base != null)
				{
					obj =  newLink.getTargetOrd().resolve(base).get();
					BComponent detailComp = (BComponent) obj;
					registerForComponentEvents(detailComp, 1);

				}
			
				myLinks.add(newLink);
		
			}
		}
		this.detailLinks = myLinks;
				
		detailsTable.getModel().updateTable(true);
		// Rebuilt on each load, so the title always names the point link focused when the details
		// were loaded.
		detailsPane.setTitle(lex.getText("jciPointLinkManager.linksFor")  + " "
				+ selectedPointLinkName);
		getWbShell().exitBusy();

	}

	
	/**
	 * Returns the value unchanged. All edits go straight to the station through the commands, so
	 * there is nothing to save here.
	 */
	public BObject doSaveValue(BObject obj, Context cx) throws Exception
	{
		return obj;
	}

	
	/**
	 * Looks up the JciApplianceApp service relative to the active ord and returns its link folder.
	 * Any failure is printed and yields null.
	 */
	public BJciLinkFolder getLinkFolder()
	{
		BJciLinkFolder appLinkFolder = null;
		try
		{
			BJciApplianceApp fxappServ = null; 
			BOrd serv =  BOrd.make(getWbShell().getActiveOrd(), "service:jciFxDriver:JciApplianceApp");
			
			fxappServ = (BJciApplianceApp)serv.get();	

			appLinkFolder = fxappServ.getLinkFolder();

		}
		catch (Exception e)
		{
			System.out.println("getLinkFolder get service:jciFxDriver:JciApplianceApp ERROR " );
			e.printStackTrace();
			appLinkFolder = null;
		}
		
		return appLinkFolder;	
	}

	

	/**
	 * Runs the same filtered link query as doLoadDetail but returns an array. An empty string adds
	 * no where clause, so every link in the station is returned. The row count comes from slurping
	 * the result into a random-access table, and the loop then advances the cursor taken earlier
	 * exactly that many times. Each record holds the source component from the cursor's BLink, not
	 * ords. Without a shell it returns null.
	 */
	public BJciLink[] getLinksForHandle(String handleOrdString)
	{
		BJciLink[] myLinks = null;
		 
		if (getWbShell() == null) return myLinks;
		 
		// for performance reasons we can limit the links fetched by passing the component ord
		String bqlText =
			"station:|slot:/|bql:" +
			"select  toString as 'linkString', " +
			" targetSlotName, " +
			" sourceSlotName, " +
			" sourceOrd, " +
			" enabled, " +
			" sourceComponent.navOrd as 'sourceNavOrd', " +
			" targetComponent.navOrd as 'targetNavOrd' " +
			" from baja:Link ";
		if (handleOrdString.length() > 0)
		{
			
			int idx = handleOrdString.indexOf("|h:");
			if (idx > 0)
			{
				handleOrdString = handleOrdString.substring(idx+1);
			}
			bqlText += " where sourceOrd = '" + handleOrdString + "'";		
		}
		BOrd bql = BOrd.make(bqlText);	
		BITable<?>  result = (BITable<?>)bql.get(getWbShell().getActiveOrdTarget().get());	
		TableCursor<?> cursor = result.cursor();
		
		Column colTargetSlotName = result.getColumns().get(1);
		Column colSourceSlotName  = result.getColumns().get(2);
		Column colEnabled = result.getColumns().get(4);


		BIRandomAccessTable<?> resultRat = Tables.slurp(result);
		int listsize = resultRat.size();
		myLinks = new BJciLink[listsize];
		
		// Process the BQL response into a BJciLink
		for (int i=0;i<listsize ;  i++)
		{
			cursor.next();
			String valTargetSlotName = cursor.cell(colTargetSlotName).toString();
			String valSourceSlotName  = cursor.cell(colSourceSlotName).toString();
			boolean valEnabled  = Boolean.parseBoolean(cursor.cell(colEnabled).toString());
			BObject valSourceObj = ((BLink)cursor.get()).getSourceComponent();


			BJciLink newLink = new BJciLink();
					
			newLink.setTargetSlotName(valTargetSlotName);
			newLink.setSourceSlotName(valSourceSlotName);
			newLink.setSourceComp((BComponent)valSourceObj);
			newLink.setEnabled(valEnabled);
			myLinks[i] = newLink;
		
		}		
		
		return myLinks;
		

	}

	
	// reload the tables when a slot is added to or removed from a watched component
	public void handleComponentEvent(BComponentEvent event)
	{
		
		// Only the upper table is requeried. The detail table is repainted with its existing
		// detailLinks.
		if (event.getId() == 1  
		 || event.getId() == 2)
		{
			doLoadValue(null, null);
			ptLinkTable.repaint();
			detailsTable.repaint();
			
		}

	}
	/**
	 * Unselected cells keep the base colors; selected cells are drawn white on dark slate blue.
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
			BColor c = BColor.white;
			if (c != null) return c.toBrush();
			return getForeground(cell);
		}
		
		public BBrush getSelectionBackground(Cell cell)
		{
			BColor c = BColor.darkSlateBlue;
			if (c != null) return c.toBrush();
			return getBackground(cell);
		}	
		
	}

	/**
	 * Same colors as the upper table, so both tables show selection alike.
	 */
	class DetailCellRenderer extends TableCellRenderer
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
			BColor c = BColor.white;
			if (c != null) return c.toBrush();
			return getForeground(cell);
		}
		
		public BBrush getSelectionBackground(Cell cell)
		{
			BColor c = BColor.darkSlateBlue;
			if (c != null) return c.toBrush();
			return getBackground(cell);
		}	
		
	}
	

	/**
	 * Mouse and key handling for the upper table. Every path ends in doFocusForRow with the row at
	 * the given or selected index.
	 */
	class Controller extends TableController
	{
		public void cellPressed(BMouseEvent event, int row, int col)
		{
			super.cellPressed(event, row, col);
			// Cleared before focusing, so a row that fails to resolve leaves selectedOrdStr empty
			// and the detail table empty.
			selectedOrdStr = "";
			Row r;
			r = (Row)rows.get(row);
			
			doFocusForRow(r);
		}

		public void cellPopup(BMouseEvent event, int row, int col)
		{
		}
		
		/**
		 * Navigates Workbench to the row's source ord. If the hyperlink fails, an error dialog is
		 * shown instead.
		 */
		public void cellDoubleClicked(BMouseEvent event, int row, int col)
		{
			Row r;
			r = (Row)rows.get(row);					
			BOrd comp = BOrd.make(r.srcOrd);		
			try
			{
				BWbShell shell = getWbShell();

				if (comp != null && shell != null)
					shell.hyperlink(new HyperlinkInfo(comp.relativizeToHost(),event));
			}
			catch (Exception e)
			{
				BDialog.error(getWbShell().getParentWidget(),lex.getText("jciPointLinkManager.errorLinkDoesNotExist"));
			}
		}	
				
		public void keyPressed(BKeyEvent event)
		{
			// The base handler runs first so the selection has already moved when the new row is
			// read.
			super.keyPressed(event);
			int code = event.getKeyCode();
			// up or down arrow
			if (code == 38 || code == 40)
			{
				BTable table = getTable();
				TableSelection sel = table.getSelection();
				Row r;
				int row = sel.getRow();
				r = (Row)rows.get(row);
				doFocusForRow(r);
			}
		}
	}	
	
	/**
	 * The detail table only adds navigation: a double-click opens the link's target ord in the
	 * shell.
	 */
	class DetailController extends TableController
	{
		public void cellPressed(BMouseEvent event, int row, int col)
		{
			super.cellPressed(event, row, col);
		}

		public void cellPopup(BMouseEvent event, int row, int col)
		{
		}
		
		public void cellDoubleClicked(BMouseEvent event, int row, int col)
		{
			BJciLink r;
			r = (BJciLink)detailLinks.get(row);	
			BOrd comp = r.getTargetOrd();
			BWbShell shell = getWbShell();

			if (comp != null && shell != null)
				shell.hyperlink(new HyperlinkInfo(comp.relativizeToHost(),event));
		
		}	
				
		
	}	
	
	/**
	 * Backs the upper table from rows. POINTLINKROWCOUNT supplies the column count, and a null
	 * rows gives zero rows.
	 */
	class PointLinkModel extends TableModel 
	{
			
		public int getRowCount()
		{
			int cnt = 0;
			if (rows != null)
				cnt = rows.size();
			return cnt;
		}
	
		public int getColumnCount()
		{
			return POINTLINKROWCOUNT;
		}
	
		public String getColumnName(int col)
		{
			// Multi-language support
	
			switch (col)
			{
				case COL_NAME :
					return lex.getText("jciPointLinkManager.columnName");
				case COL_TYPE :
					return lex.getText("jciPointLinkManager.columnType");
				case COL_SRCORD :
					return lex.getText("jciPointLinkManager.columnPath");
				case COL_OUTSLOT :
					return lex.getText("jciPointLinkManager.columnSlot");
				default :
					return "???";
			}
		}
	
		public Object getValueAt(int row, int col)
		{
			Row r = (Row)rows.get(row);
			
			switch (col)
			{
				case COL_NAME :
					return r.displayName;
				case COL_TYPE :
					return r.ptType;
				case COL_SRCORD :
					return r.srcOrd;
				case COL_OUTSLOT :
					return r.srcSlot;					
				default :
					return "???";
			}
		}
		
		/**
		 * The Slot column is the only one of the four that cannot be sorted.
		 */
		public boolean isColumnSortable(int col){
			switch(col){
				case COL_NAME:
					return true;
				case COL_TYPE:
					return true;
				case COL_SRCORD:
					return true;
				default:
					return false;
			}
		}
		/**
		 * The sorted result is assigned back to rows, so later indexes from the controllers and
		 * doFocusForRow follow the displayed order.
		 */
		public void sortByColumn(int col, boolean ascending){
			if(isColumnSortable(col)){
				switch(col){
					case COL_NAME:
						if(ascending){
							rows=rows.sort(sortNameComparatorAscending);
						}else{
							rows=rows.sort(sortNameComparatorDecending);
						}
						break;
					case COL_TYPE:
						if(ascending){
							rows=rows.sort(sortTypeComparatorAscending);
						}else{
							rows=rows.sort(sortTypeComparatorDecending);
						}
						break;
					case COL_SRCORD:
						if(ascending){
							rows=rows.sort(sortOrdComparatorAscending);
						}else{
							rows=rows.sort(sortOrdComparatorDecending);
						}
						break;
					default:
						break;
				}
				ptLinkTable.getModel().updateTable(true);
				ptLinkTable.repaint();
			}
		}
	}
	
	/**
	 * Backs the detail table from detailLinks. Its headers are fixed strings rather than lexicon
	 * text.
	 */
	class DetailModel extends TableModel 
	{
			
		public int getRowCount()
		{
			int cnt = 0;
			if (detailLinks != null)
				cnt = detailLinks.size();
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
				case COL_SRCSLOT:
					return "Slot";
				case COL_TARGETORD :
					return "Other Path";
				case COL_TARGETSLOT :
					return "Other Slot";		
				case COL_ENABLED :
					return "Enabled";
				default :
					return "???";
			}
		}
	
		public Object getValueAt(int row, int col)
		{
			BJciLink r = (BJciLink)detailLinks.get(row);
			
			switch (col)
			{
				case COL_SRCSLOT :
					return r.getSourceSlotName();	
				case COL_TARGETORD :
					return r.getTargetOrd();
				case COL_TARGETSLOT :
					return r.getTargetSlotName();	
				// The enabled flag parsed from the query is shown as "Enabled" or "Disabled".
				case COL_ENABLED :
					if (r.getEnabled())
						return "Enabled";
					else 
						return "Disabled";					
				default :
					return "???";
			}
		}
		
		public boolean isColumnSortable(int col){
			switch(col){
				case COL_SRCSLOT:
					return true;
				case COL_TARGETORD:
					return true;
				case COL_TARGETSLOT:
					return true;
				default:
					return false;
			}
		}
		/**
		 * As in the upper table, the sorted array replaces detailLinks, keeping doDeleteLink's
		 * selected indexes aligned with what is shown.
		 */
		public void sortByColumn(int col, boolean ascending){
			if(isColumnSortable(col)){
				switch(col){
					case COL_SRCSLOT:
						if(ascending){
							detailLinks=detailLinks.sort(sortSourceSlotComparatorAscending);
						}else{
							detailLinks=detailLinks.sort(sortSourceSlotComparatorDecending);
						}
						break;
					case COL_TARGETORD:
						if(ascending){
							detailLinks=detailLinks.sort(sortTargetOrdComparatorAscending);
						}else{
							detailLinks=detailLinks.sort(sortTargetOrdComparatorDecending);
						}
						break;
					case COL_TARGETSLOT:
						if(ascending){
							detailLinks=detailLinks.sort(sortTargetSlotComparatorAscending);
						}else{
							detailLinks=detailLinks.sort(sortTargetSlotComparatorDecending);
						}
						break;
					default:
						break;
				}
				detailsTable.getModel().updateTable(true);
				detailsTable.repaint();
			}
		}
	}
	/**
	 * The comparators use case-sensitive String order, and each descending version swaps the
	 * arguments. For example, "Zone" sorts before "alpha" ascending because 'Z' is 90 and 'a' is
	 * 97.
	 */
	static final Comparator<Object> sortNameComparatorAscending = new Comparator<Object>(){
		public int compare(Object pt_a, Object pt_b){	
			String  nameA = ((Row)pt_a).displayName;
			String  nameB = ((Row)pt_b).displayName;
			 
			int comparevalue = nameA.compareTo(nameB);
			return comparevalue;
		}
	};
	static final Comparator<Object> sortNameComparatorDecending = new Comparator<Object>(){
		public int compare(Object pt_a, Object pt_b){
			String  nameA = ((Row)pt_a).displayName;
			String  nameB = ((Row)pt_b).displayName;
			
			int comparevalue = nameB.compareTo(nameA);
			return comparevalue;
		}
	};
	static final Comparator<Object> sortOrdComparatorAscending = new Comparator<Object>(){
		public int compare(Object pt_a, Object pt_b){	
			String  nameA = ((Row)pt_a).srcOrd;
			String  nameB = ((Row)pt_b).srcOrd;
			
			int comparevalue = nameA.compareTo(nameB);
			return comparevalue;
		}
	};
	static final Comparator<Object> sortOrdComparatorDecending = new Comparator<Object>(){
		public int compare(Object pt_a, Object pt_b){
			String  nameA = ((Row)pt_a).srcOrd;
			String  nameB = ((Row)pt_b).srcOrd;
			
			int comparevalue = nameB.compareTo(nameA);
			return comparevalue;
		}
	};
	

	static final Comparator<Object> sortTypeComparatorAscending = new Comparator<Object>(){
		public int compare(Object pt_a, Object pt_b){	
			String  nameA = ((Row)pt_a).ptType;
			String  nameB = ((Row)pt_b).ptType;
			 
			int comparevalue = nameA.compareTo(nameB);
			return comparevalue;
		}
	};

	static final Comparator<Object> sortTypeComparatorDecending = new Comparator<Object>(){
		public int compare(Object pt_a, Object pt_b){
			String  nameA = ((Row)pt_a).ptType;
			String  nameB = ((Row)pt_b).ptType;
			
			 
			int comparevalue = nameB.compareTo(nameA);
			return comparevalue;
		}
	};
	
	
	static final Comparator<Object> sortSourceSlotComparatorAscending = new Comparator<Object>(){
		public int compare(Object pt_a, Object pt_b){	
			String  nameA = ((BJciLink)pt_a).getSourceSlotName();
			String  nameB = ((BJciLink)pt_b).getSourceSlotName();
			 
			int comparevalue = nameA.compareTo(nameB);
			return comparevalue;
		}
	};
	static final Comparator<Object> sortSourceSlotComparatorDecending = new Comparator<Object>(){
		public int compare(Object pt_a, Object pt_b){
			String  nameA = ((BJciLink)pt_a).getSourceSlotName();
			String  nameB = ((BJciLink)pt_b).getSourceSlotName();
			 
			int comparevalue = nameB.compareTo(nameA);
			return comparevalue;
		}
	};
	/**
	 * Target ords are compared by their string form.
	 */
	static final Comparator<Object> sortTargetOrdComparatorAscending = new Comparator<Object>(){
		public int compare(Object pt_a, Object pt_b){	
			String  nameA = ((BJciLink)pt_a).getTargetOrd().toString();
			String  nameB = ((BJciLink)pt_b).getTargetOrd().toString();
			 
			int comparevalue = nameA.compareTo(nameB);
			return comparevalue;
		}
	};
	static final Comparator<Object> sortTargetOrdComparatorDecending = new Comparator<Object>(){
		public int compare(Object pt_a, Object pt_b){
			String  nameA = ((BJciLink)pt_a).getTargetOrd().toString();
			String  nameB = ((BJciLink)pt_b).getTargetOrd().toString();
			 
			int comparevalue = nameB.compareTo(nameA);
			return comparevalue;
		}
	};
	static final Comparator<Object> sortTargetSlotComparatorAscending = new Comparator<Object>(){
		public int compare(Object pt_a, Object pt_b){	
			String  nameA = ((BJciLink)pt_a).getTargetSlotName();
			String  nameB = ((BJciLink)pt_b).getTargetSlotName();
			 
			int comparevalue = nameA.compareTo(nameB);
			return comparevalue;
		}
	};
	static final Comparator<Object> sortTargetSlotComparatorDecending = new Comparator<Object>(){
		public int compare(Object pt_a, Object pt_b){
			String  nameA = ((BJciLink)pt_a).getTargetSlotName();
			String  nameB = ((BJciLink)pt_b).getTargetSlotName();
			 
			int comparevalue = nameB.compareTo(nameA);
			return comparevalue;
		}
	};
	/**
	 * Column indexes for the upper table; POINTLINKROWCOUNT is used as its column count.
	 */
	static final int COL_NAME  = 0;
	static final int COL_TYPE = 1;
	static final int COL_SRCORD = 2;
	static final int COL_OUTSLOT = 3;
	static final int POINTLINKROWCOUNT = 4;
	
	// link detail rows
	static final int COL_SRCSLOT = 0;
	/**
	 * Column indexes for the detail table, shared by its header, value and sort switches.
	 */
	static final int COL_TARGETORD = 1;
	static final int COL_TARGETSLOT = 2;
	static final int COL_ENABLED = 3;
	
	BTable ptLinkTable;
	BTable detailsTable;
	
	BTitlePane titlePane;
	BTitlePane detailsPane;
	
	BAbstractButton bNewPtLink;
	BAbstractButton bNewLink;
	BAbstractButton bDeletePtLink;
	BAbstractButton bDeleteLink;
	BCheckBox loadAllLinksChkBx;

	
	/**
	 * One upper-table entry built by doLoadValue. srcOrd is stored without "local:|", and
	 * doFocusForRow may strip it again in place.
	 */
	class Row
	{
		String displayName;
		String ptType;
		String srcOrd;
		// output slot name of the point link
		String srcSlot;
		String handleOrd;
		
		Row(String displayName, String ptType, String srcOrd, String srcSlot, String handleOrd)
		{
			this.displayName = displayName;
			this.ptType = ptType;
			this.srcOrd = srcOrd;
			this.srcSlot = srcSlot;
			this.handleOrd = handleOrd;
		}
	}

	// get the ord of the selected component in the active tree
	BOrd selectedOrd = BOrd.NULL;
	
	// this is the actual selected component of the selected ORD
	BComponent selectedComp = null;
	/**
	 * Display name of the focused row; slot-escaped, it names the folder entry that
	 * doDeletePointLink removes.
	 */
	String selectedPointLinkName = "";
	/**
	 * Handle ord string of the resolved selection. Empty means nothing resolved, which makes
	 * doLoadDetail skip its query and doDeleteLink skip its reload.
	 */
	String selectedOrdStr = "";
	
	/**
	 * Both arrays are replaced wholesale by loads and sorts, and the models and controllers read
	 * them by index.
	 */
	Array rows = new Array(Row.class);
	Array detailLinks = new Array(BJciLink.class);

	private Command newPointLinkCmd;
	private Command newLinkCmd;
	private Command deletePointLinkCmd;
	private Command deleteLinkCmd;
	private ToggleCommand allLinksCmd;
	
	/**
	 * Supplies the localized text looked up by key for titles, buttons, column names and error
	 * dialogs.
	 */
	private static UiLexicon lex = UiLexicon.makeUiLexicon(BJciPointLinkManager.class);
}
