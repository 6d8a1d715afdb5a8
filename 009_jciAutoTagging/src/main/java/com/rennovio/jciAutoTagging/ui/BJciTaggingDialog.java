package com.rennovio.jciAutoTagging.ui;

import com.rennovio.jciAutoTagging.BJciLibraryTaggingSupport;
import com.rennovio.jciAutoTagging.JciSystemTypeToLibraryMapping;
import com.rennovio.jciFxDriver.BJciDeviceMixIn;
import com.rennovio.jciFxDriver.BResourceFileInformation;
import com.rennovio.jciSupport.ReflectUtils;

import java.io.File;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.point.BBacnetProxyExt;
import javax.baja.collection.BIRandomAccessTable;
import javax.baja.collection.BITable;
import javax.baja.collection.Tables;
import javax.baja.control.BControlPoint;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceExt;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.BDriverContainer;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.gx.Graphics;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.SystemFiles;
import javax.baja.nre.util.TextUtil;
import javax.baja.space.BSpace;
import javax.baja.sync.Transaction;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BModuleSpace;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.TagDictionary;
import javax.baja.tag.TagDictionaryService;
import javax.baja.tag.TagGroupInfo;
import javax.baja.tag.TagInfo;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BButtonStyle;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.file.BFileChooser;
import javax.baja.ui.file.ExtFileFilter;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableCellRenderer;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.table.TableSelection;
import javax.baja.ui.util.BTitlePane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.BWbShell;
import javax.baja.xml.XElem;

@NiagaraType
@NiagaraActions (
          { 
           @NiagaraAction(name = "dropDownChanged", flags = 4),
           @NiagaraAction(name = "assocDropDownChanged", flags = 4)
          } 
)
public class BJciTaggingDialog extends BDialog
{
	////////////////////////////////////////////////////////////////
	//////////////////// Action Callbacks //////////////// 1 ////////
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>dropDownChanged</code> action.
	 * @see BJciTaggingDialog#dropDownChanged()
	 */
	public static final Action dropDownChanged = newAction(4, null);

	/**
	 * Invoke the <code>dropDownChanged</code> action.
	 * @see BJciTaggingDialog#dropDownChanged
	 */
	public void dropDownChanged() { invoke(dropDownChanged, null, null); }

		// DropDown selections

	/**
	 * Slot for the <code>assocDropDownChanged</code> action.
	 * @see BJciTaggingDialog#assocDropDownChanged()
	 */
	public static final Action assocDropDownChanged = newAction(4, null);

	/**
	 * Invoke the <code>assocDropDownChanged</code> action.
	 * @see BJciTaggingDialog#assocDropDownChanged
	 */
	public void assocDropDownChanged() { invoke(assocDropDownChanged, null, null); }

	////////////////////////////////////////////////////////////////
	//////////////////// Action Callbacks //////////////// 1 ////////
	////////////////////////////////////////////////////////////////

	/** @return <code>Type</code> for {@link BJciTaggingDialog}. */
	public Type getType() { return TYPE; }


	/** <code>Type</code> for {@link BJciTaggingDialog}. */
	public static final Type TYPE = Sys.loadType(BJciTaggingDialog.class);

	////////////////////////////////////////////////////////////////
	// Parameters
	////////////////////////////////////////////////////////////////

	// dialog title
	public String toString(Context cx)
	{
		// Returned as the dialog's display text, which the framework shows as its title.
		return "JCI Auto Tag a Station ";
	}

	public BJciTaggingDialog()
	{ 
	}
	//  constructor 
	public BJciTaggingDialog(BWidget owner, String title, boolean model)
	{
		// The order of the steps below matters. buildDevicePane calls populateDeviceTable, which
		// sets haveTagService and tds. makeButtonPane reads haveTagService to decide the initial
		// button states, and loadTagDictionaries reads tds, so both must run after the device pane
		// is built.
		super (owner, title, model);
		mapper = new JciSystemTypeToLibraryMapping (); 
		support = new BJciLibraryTaggingSupport ();

		// The cast assumes the owner is always a workbench shell. Any other owner throws
		// ClassCastException here, before any widget exists.
		shell = (BWbShell)owner; // we know this is good


		BTitlePane titlePane = buildDevicePane();  // Build table with all devices that have points
		BGridPane buttonPane = makeButtonPane();

		BBorderPane tagDictionaryPane = buildTagDictionaryEditors();
		BWidget editFieldsPane = buildDeviceFieldEditors();

		BScrollPane  editFieldsScrollPane = new BScrollPane(editFieldsPane);
		// Gives the scroll viewport the same light gray as the area around the device icons.
		BColor c = BColor.lightGray;	  // make scrollable pane look same as background of area around device icons
		editFieldsScrollPane.setViewportBackground(c.toBrush());

		BSplitPane tableAndFieldsContent = new BSplitPane(titlePane, editFieldsScrollPane);
		tableAndFieldsContent.setOrientation(BOrientation.vertical);
		BEdgePane content = new BEdgePane();

		// main page content layout
		content.setTop(tagDictionaryPane);
		content.setCenter(tableAndFieldsContent);
		content.setBottom(new BBorderPane(buttonPane, 5, 5, 0, 5));  // 5 spacing above, 0 below

		// finish up
		setContent(content);
	}

	private BTitlePane buildDevicePane()
	{
		// setup table
		table = new BTable(new DeviceTableModel(), new DeviceTableController());        
		table.setCellRenderer(new CellRenderer ());
		// The model is refreshed while devicerows is still empty. populateDeviceTable refreshes it
		// again once the rows are filled.
		table.getModel().updateTable(true); 
		String tableTitle = lex.getText ("JciTaggingManager.tableTitle");
		BTitlePane titlePane = BTitlePane.makePane(tableTitle, table);

		// populate table
		populateDeviceTable(titlePane);

		return titlePane;
	}

	public BWidget buildDeviceFieldEditors()
	{
		BGridPane pane = new BGridPane (3);
		pane.setValign(BValign.top);
		pane.setHalign(BHalign.left);

		// Holds the library file name for the selected row. The grid has 3 columns: label, field,
		// browse button.
		systemLibraryNameEdit = new BTextField("", 90);
		btnLibOpen = new BButton(new Browse (this));
		btnLibOpen.setButtonStyle(BButtonStyle.toolBar);
		pane.add (null, new BLabel(lex.getText ("JciTaggingManager.sysliblabel")));
		pane.add (null, systemLibraryNameEdit); 
		btnLibOpen.setImage(folderIcon);
		pane.add(null, btnLibOpen);

		tagAssignmentMechanismDropDown = new BListDropDown ();
		loadAssignmentMechanisms ();
		// Any change of mechanism fires assocDropDownChanged, which stores the choice on the
		// currently selected table row.
		linkTo(tagAssignmentMechanismDropDown, BListDropDown.valueModified, assocDropDownChanged);	    
		pane.add(null, new BLabel(lex.getText ("JciTaggingManager.tagMechlabel")));
		pane.add(null, tagAssignmentMechanismDropDown); 
		// An empty label fills the third grid column so the next row starts at column 0.
		pane.add(null, new BLabel(""));

		return new BBorderPane (pane, 10, 10, 10, 10);
	}

	public BBorderPane buildTagDictionaryEditors()
	{
		BGridPane pane = new BGridPane(3);
		pane.setValign(BValign.top);
		pane.setHalign(BHalign.left);  // make field start on left side, not uniformly spaced across

		tagDictionaryDropDown = new BListDropDown ();
		loadTagDictionaries ();
		linkTo(tagDictionaryDropDown, BListDropDown.valueModified, dropDownChanged);	    
		pane.add (null, new BLabel(lex.getText ("JciTaggingManager.tagdictlabel")));
		pane.add (null, tagDictionaryDropDown);
		pane.add(null, new BLabel(""));

		return new BBorderPane(pane, 10, 10, 10, 10);
	}

	private void loadTagDictionaries ()
	{
		tagDictionaryDropDown.getList().removeAllItems();

		// tds is null when no tag dictionary service was found. In that case the namespace falls
		// back to "fx".
		defaultTagDictionaryNS = (tds != null) ? tds.getDefaultNamespace() : null;
		if (defaultTagDictionaryNS == null || defaultTagDictionaryNS.length() <= 0)
		{
			// The "fx" fallback makes sure the drop down always has a namespace to preselect, even
			// if the service reports none.
			defaultTagDictionaryNS = "fx";
		}

		try
		{
			// Any exception while listing the dictionaries is ignored, which can leave the list
			// partly filled. If tds is null, the list ends up empty.
			Collection <TagDictionary> tdictionaries = tds.getTagDictionaries();
			Iterator<TagDictionary> it = tdictionaries.iterator();
			while (it.hasNext())
			{
				TagDictionary td = it.next();
				String namespace = td.getNamespace();
				String name = td.getDisplayName(null);
				// If several dictionaries share the default namespace, the last one wins as the
				// display name.
				if (namespace.equals(defaultTagDictionaryNS))
				{
					defaultTagDictionaryName = name;
				}
				// generate a unique string with namespace as this is how to get the non-default tag dictionary
				tagDictionaryDropDown.getList().addItem(name+=DELIMITER+namespace);
			}
			
			// The "all dictionaries" entry uses the same lexicon text on both sides of DELIMITER.
			// That lets doDropDownChanged turn both halves into null.
			tagDictionaryDropDown.getList().addItem (lex.getText ("JciTaggingManager.AllDictionaries")+DELIMITER+lex.getText ("JciTaggingManager.AllDictionaries"));
			
			// to setup the first selection displayed in drop down
			tagDictionaryDropDown.setSelectedItem(defaultTagDictionaryName+DELIMITER+defaultTagDictionaryNS);
		}
		catch (Exception e)
		{
		}
	}

	
	private void loadAssignmentMechanisms()
	{
		tagAssignmentMechanismDropDown.getList().removeAllItems();
		tagAssignmentMechanismDropDown.getList().addItem(lex.getText ("JciTaggingManager.assocByBacoid")); 
		tagAssignmentMechanismDropDown.getList().addItem(lex.getText ("JciTaggingManager.assocByName")); 
	}
	
	// restrictTo takes a TAG_ASSOC_* value. A value other than TAG_ASSOC_BY_NAME or
	// TAG_ASSOC_BY_BACOID reloads both choices. In every case index 0 ends up selected.
	private void loadAssignmentMechanisms(int restrictTo)
	{
		tagAssignmentMechanismDropDown.getList().removeAllItems();

		if (restrictTo == TAG_ASSOC_BY_NAME)	// restrict to by name
		{
			tagAssignmentMechanismDropDown.getList().addItem(lex.getText ("JciTaggingManager.assocByName")); 
			tagAssignmentMechanismDropDown.getList().setSelectedIndex(0);
		}
		else if (restrictTo == TAG_ASSOC_BY_BACOID) // restrict to by bacoid
		{
			tagAssignmentMechanismDropDown.getList().addItem(lex.getText ("JciTaggingManager.assocByBacoid")); 
			tagAssignmentMechanismDropDown.getList().setSelectedIndex(0);
		}
		else
		{
			loadAssignmentMechanisms ();
			tagAssignmentMechanismDropDown.getList().setSelectedIndex(0);
		}
	}

	/** Construct the button pane at bottom **/
	private BGridPane makeButtonPane()
	{
		BInsets insets = BInsets.make(5, 5, 5, 5);

		BGridPane buttonPane = new BGridPane();

		selectAllCmd = new SelectAll(this);
		cancelCmd =  new Cancel(this);
		addTagsCmd =  new AddTags(this);
		clearAllCmd = new ClearAll(this);
		removeTagsCmd = new RemoveTags (this);

		bSelAll   = BAbstractButton.make(selectAllCmd);
		bAddTags  = BAbstractButton.make(addTagsCmd);
		bCancel   = BAbstractButton.make(cancelCmd);
		bClearAll = BAbstractButton.make(clearAllCmd);
		bRemoveTags = BAbstractButton.make(removeTagsCmd);

		// Only Select All and Cancel start enabled. Without a tag service only Cancel is usable.
		// The other buttons are enabled by selecting rows or pressing cells.
		if (haveTagService)
		{
			bSelAll.setEnabled(true);
			bAddTags.setEnabled(false);
			bCancel.setEnabled(true);  
			bClearAll.setEnabled(false);
			bRemoveTags.setEnabled(false);
		}
		else
		{
			bSelAll.setEnabled(false);
			bAddTags.setEnabled(false);
			bCancel.setEnabled(true);
			bClearAll.setEnabled(false);
			bRemoveTags.setEnabled(false);
		}

		bSelAll.setPadding(insets);
		bClearAll.setPadding(insets);
		bAddTags.setPadding(insets);
		bCancel.setPadding(insets);
		bRemoveTags.setPadding(insets);

		buttonPane.add("bSelAll"  , bSelAll)  ;
		buttonPane.add("bClearAll", bClearAll);
		buttonPane.add("bAddTags" , bAddTags) ;
		buttonPane.add("bRemoveTags", bRemoveTags);
		buttonPane.add("bCancel"  , bCancel)  ;
		// Five columns place all five buttons in a single row.
		buttonPane.setColumnCount (5);

		return buttonPane;
	}


	private void populateDeviceTable(BTitlePane titlePane)
	{
		// The rows are built into a local array and assigned at the end. The table model keeps
		// reading the old devicerows until the new list is complete.
		Array  <Row> rows = new Array(Row.class);

		// This sets haveTagService and tds. Row construction below depends on both, because each
		// Row checks for existing tags only when the service is present.
		haveTagService = findTagDictionaryService();

		if (haveTagService)
		{
			titlePane.setTitle(lex.getText ("JciTaggingManager.tableTitle")
					+ " " + lex.getText ("JciTaggingManager.defaultScope"));		 
		} 
		else
		{
			titlePane.setTitle(lex.getText ("JciTaggingManager.tableTitle")
					+ " " + lex.getText ("JciTaggingManager.noTagDictionaryService"));
		}

		// Reload slots so that devices just added to the driver container are included
		BOrd serv = BOrd.make( shell.getActiveOrd (), "service:driver:DriverContainer" );
		// Resolved relative to the shell's active ord, so the driver container belongs to the
		// station the shell is connected to.
		driverContainer =(BDriverContainer)serv.get();
		// Reloads the slots so that devices just added under the container show up as children.
		driverContainer.loadSlots();
		BDeviceNetwork[] deviceNetworks = (BDeviceNetwork[]) driverContainer.getChildren(BDeviceNetwork.class);

		if (haveTagService) 
		{
			// Repeats the "fx" fallback, because Row construction uses defaultTagDictionaryNS to
			// decide hasTags.
			defaultTagDictionaryNS = tds.getDefaultNamespace();
			if (defaultTagDictionaryNS == null || defaultTagDictionaryNS.length() <= 0)
			{
				defaultTagDictionaryNS = "fx";
			}
		}


		// Get each network under DriverContainer
		for ( int i = 0; i < deviceNetworks.length; i++)
		{
			BDeviceNetwork net = deviceNetworks[ i ];

			// Get devices under network
			BDevice[] devs = net.getDevices( );
			for (int j = 0; j < devs.length; j++)
			{
				// Skip the devices that have no points
				if (deviceHasPoints (devs[j]))
				{
					Row arow = new Row(net, devs[j]);
					rows.add(arow); 
				}
			}
		}

		devicerows = rows; // assign for table to reference

		table.getModel().updateTable(true); 
	}	

	// True if the device has at least one control point
	public boolean  deviceHasPoints (BDevice dev)
	{
		// A BQL query appended to the device's nav ord. It lists every ControlPoint beneath the
		// device, at any depth.
		String ord = dev.getNavOrd().toString()+"|bql:select name from control:ControlPoint";


		// The ord is resolved against the shell's active target, so the query runs in the
		// connected station.
		BITable<?> queryTable = (BITable)BOrd.make( ord ).get(shell.getActiveOrdTarget ( ).get());
		// The result is copied into a random-access table so that size() can be read.
		BIRandomAccessTable<?> queryRat = Tables.slurp( queryTable );
		// test that there are some points for this device
		boolean result;
		int ptcnt = queryRat.size();
		if (ptcnt > 0)
		{
			result = true;
		}
		else
		{
			result = false;
		}
		return result;
	}    

	// Check the points of a device for Tags or TagGroups
	public boolean  checkPointsForTagsOrTagGroups(BDevice  device, String tagdictionary)
	{
		boolean result = false;

		// Now find the PointDeviceExts that this device might have
		BDeviceExt [] exts =  device.getDeviceExts();
		for (int k = 0; k < exts.length; k++)
		{
			if (exts[k] instanceof BPointDeviceExt)
			{
				BPointDeviceExt ex = (BPointDeviceExt)exts[k];
				ex.loadSlots();
				// Each extension is loaded and leased before its points are read, so that
				// getPoints sees the current children.
				ex.lease(3);
				BControlPoint[] points = ex.getPoints ();
				// now lets check each point until we get a true or until all is false

				for (int i=0; i < points.length; i++)
				{
					BControlPoint pt = points[i];
					result = support.hasTagsOrTagGroups(pt, tagdictionary);
					if (result) return result;
				}                    
			}
		}

		return result;
	}

	// Take the input parameter and try to see if it is correct
	// if not try to extract a potential file location out of it
	public XElem  openLibrary (String libfilename)
	{
		XElem result = null;

		String homeDir = SystemFiles.getNiagaraHomeDirectory().getPath();
		String libdir = "jciStandards/sysLib";
		// default directory
		String sysLibFilePath = "file:/"+homeDir+"/"+libdir+"/"+libfilename;
		sysLibFilePath = sysLibFilePath.replace("\\", "/");

		// do we have a file location in the name
		File testFile;
		// A name containing "file:" is treated as a full location. Any other name is treated as a
		// file inside jciStandards/sysLib under the Niagara home directory.
		if (libfilename.indexOf("file:") >= 0)
		{
			// Has 'file:' in it for sure   should be 'local:|file:/'
			// make sure we have just the name
			int localloc = libfilename.indexOf("local:|");
			String fname;
			if (localloc >= 0 )
			{
				// 13 is the length of "local:|" (7) plus "file:/" (6). For example,
				// "local:|file:/C:/libs/a.xml" becomes "C:/libs/a.xml".
				fname =libfilename.substring(localloc+13);
			}
			else
			{
				// Without "local:|", the whole string is used as the path, including any "file:"
				// prefix.
				fname = libfilename;
			}
			testFile = new File(fname);
		}
		else
		{
			testFile = new File(homeDir+"/"+libdir+"/"+libfilename);
		}

		if (testFile.isFile())
		{
			result = support.openSysLibFile(testFile.getPath());
		}

		return result;
	}


	// Look up the tags in the library by instance number
	public String checkPointWithLibraryRetry(int instancenum, XElem objnode, int libType)
	{
		String instnum = Integer.toString(instancenum);

		String result = "";

		result = support.checkPointWithLibraryRetry(instnum, objnode, libType);

		return result;
	}
	
	public String checkPointWithLibraryRetry(String ptname, XElem objnode)
	{
		// Look up the tags in the library by point name
		String result = ""; 
		
		// The extra true argument is passed to the name-based lookup in support.
		result = support.checkPointWithLibraryRetry (ptname, objnode, true);
		return result;
	}

	public String determineLibFromSystemType(String systype)
	{
		String result = null;
		if (mapper != null)
		{
			HashMap <String,String> m = mapper.getTypeToLibMap();
			result = m.get(systype);
		}
		if (result != null)
		{
			result = result+".xml";
		}
		return result;
	}

	// pull TagDictionaryService from station and open it
	public boolean findTagDictionaryService()
	{
		boolean foundit = false;

		try
		{
			Sys.getStation();
			if (shell != null)
			{
			}
			BOrd target = BOrd.make (shell.getActiveOrd (), "service:tagdictionary:TagDictionaryService");
			tds = (TagDictionaryService)target.get();
			((BComponent)tds).lease(Integer.MAX_VALUE);
			foundit = true;

			//  Iterate thru the Tags of each dictionary
			Collection <TagDictionary> tdictionaries = tds.getTagDictionaries();
			Iterator<TagDictionary> it = tdictionaries.iterator();
			while (it.hasNext())
			{
				TagDictionary td = it.next();
				Iterator<TagInfo> tagit = td.getTags(); 
				while (tagit.hasNext())
				{
					TagInfo info = (TagInfo)tagit.next();
				}
			}
		}
		catch(Exception e)
		{
			BDialog.open (null, lex.getText ("JciTaggingManager.cannotInvoke"), 
					lex.getText ("JciTaggingManager.cannotInvokeError"), 1);
			e.printStackTrace();
		}
		return foundit;
	}

	// True for BACnet devices and BACnet point device extensions
	boolean isBacnetDevice (BObject obj)
	{
		boolean result = false;
		if (ReflectUtils.isInTypeHierarchy (obj, "BacnetDevice"))
		{
			result = true;
		}
		else if (ReflectUtils.isInTypeHierarchy (obj, "BacnetPointDeviceExt"))
		{
			 result = true;
		}
		return result;
	}
	
	// True for N2 devices and N2 point device extensions
	boolean isN2Device(BObject obj)
	{
		boolean result = false;
		if (ReflectUtils.isType (obj, "JciN2Device"))
		{
			result = true;
		}
		else if (ReflectUtils.isType (obj, "JciN2PointDeviceExt"))
		{
			 result = true;
		 }
		return result;
	}
	
	// True for BACnet and N2 TEC3000 devices
	boolean isTECDevice (BObject comp)
	{
		boolean result = false;
		
		if (ReflectUtils.isInTypeHierarchy (comp, "JciBACnetTEC3000"))
		{
			result = true;
		}
		
		if (ReflectUtils.isInTypeHierarchy (comp, "JciBACnetColorTEC3000"))
		{
			result = true;
		}
		
		if (ReflectUtils.isInTypeHierarchy (comp, "JciBACnetColorTEC3000GV2"))
		{
			result = true;
		}
		
		
		else if (ReflectUtils.isInTypeHierarchy (comp, "JciN2ColorTEC3000"))
		{
			 result = true;
		 }
		
		if (ReflectUtils.isInTypeHierarchy (comp, "JciN2ColorTEC3000GV2"))
		{
			result = true;
		}
		
		else if (ReflectUtils.isInTypeHierarchy (comp, "JciN2TEC3000"))
		{
			 result = true;
		 }
		
		return result;
	}

	// True if the type name contains EnergyMeter
	boolean isJciMeter(String typeName)
	{
		boolean result = false;
		if (typeName.indexOf("EnergyMeter") >= 0 )
		{
			result = true;
		}
		return result;
	}


	public BObject doAddTagsValue (BObject obj, Context cx) throws Exception
	{
		Context tx = Transaction.start(driverContainer, cx);

		String tagged = "";
		boolean taggedDevs = false;
		for (int i = 0; i < devicerows.size(); i++)
		{
			// saveChecked does nothing for unchecked rows. The row is then re-evaluated so the
			// "has tags" column reflects the new tags.
			devicerows.get(i).saveChecked(tx);
			if (devicerows.get(i).tagIt)
			{
				taggedDevs = true;
				tagged += " "+lex.getText ("JciTaggingManager.columnDeviceName")+" "+
						(devicerows.get(i).device.getDisplayName(null))+"  "+lex.getText ("JciTaggingManager.tagsProcessed")+" "+
						devicerows.get(i).deviceTagCount+System.lineSeparator() ;
			}
			devicerows.get(i).updateHasTags();
		}

		Transaction.end(driverContainer, tx);
		if (taggedDevs)
		{
			BDialog.open(null, lex.getText ("JciTaggingManager.tagsAdded"), tagged, 1);      
		} 
		// All check marks are cleared after tagging, so a second Add Tags touches nothing until
		// rows are selected again.
		doClearAllRows();
		table.getModel().updateTable(true);
		this.table.repaint();
		return obj;
	}

	public void doDropDownChanged ()
	{
		// The item text has the form "name=namespace". With "Haystack=h4", the namespace is "h4"
		// and the name is "Haystack".
		String selectedDictionary = tagDictionaryDropDown.getSelectedItem().toString();
		int delimnLoc = selectedDictionary.indexOf(DELIMITER);
		defaultTagDictionaryNS = selectedDictionary.substring(delimnLoc + 1);
		
		if(defaultTagDictionaryNS.equals(lex.getText ("JciTaggingManager.AllDictionaries"))) {
			// Null means "all dictionaries". This null namespace is then passed on to
			// hasTagsOrTagGroups and the tag removal calls.
			defaultTagDictionaryNS = null;
		}
		
		defaultTagDictionaryName = selectedDictionary.substring(0, delimnLoc);
		
		if(defaultTagDictionaryName.equals(lex.getText ("JciTaggingManager.AllDictionaries"))) {
		defaultTagDictionaryName = null;
		}
		
		// Every row's hasTags is recomputed against the newly selected namespace.
		for (int i = 0; i < devicerows.size(); i++)
		{
			devicerows.get(i).updateHasTags();
		}
		table.getModel().updateTable(true);
	}

	public void doAssocDropDownChanged ()
	{
		// Applies to the row selected in the table, so a row must be selected when this fires.
		TableSelection sel = table.getSelection();
		int row = sel.getRow();
		Row  r = devicerows.get(row);
		// we will be passed the selected tag association mechanism
		int selectedMech = tagAssignmentMechanismDropDown.getSelectedIndex();
		// non-BACnet devices only offer assignment by name
		if (!isBacnetDevice(r.device))
		{
			// Non-BACnet devices are forced to name assignment, whatever the drop down shows.
			selectedMech = TAG_ASSOC_BY_NAME;
		}
		r.tagAssocBy = selectedMech;      
		table.getModel().updateTable(true);
	}


	public void doSelectAllRows()
	{
		for (int i=0;i<devicerows.size(); i++)
		{
			devicerows.get(i).setTagIt();
		}
	}

	public void doClearAllRows()
	{
		for (int i=0;i<devicerows.size(); i++)
		{
			devicerows.get(i).clearTagIt();
		}
	}  


	public BObject doRemoveAllTags(BObject obj, Context cx) throws Exception
	{
		Context tx = Transaction.start(driverContainer, cx);
		String tagged = "";
		int tagCnt = 0;
		boolean removedTags = false; 

		for (int i = 0; i < devicerows.size(); i++)
		{
			// removeTagsFromChecked returns 0 for unchecked rows. The report dialog only appears
			// if at least one tag or group was removed.
			tagCnt = devicerows.get(i).removeTagsFromChecked(tx);
			if (!removedTags && tagCnt > 0)
			{
				removedTags = true;
			}
			if (devicerows.get(i).tagIt)  // if toggle was set to true we removed the tags 
			{                         // set on the device and its points
				tagged += " "+lex.getText ("JciTaggingManager.columnDeviceName")+" "+
						(devicerows.get(i).device.getDisplayName(null))+"  "+lex.getText ("JciTaggingManager.tagsProcessed")+" "
						+ tagCnt+System.lineSeparator();
			}
			tagCnt = 0;
			// Re-evaluated after removal so the "has tags" column clears.
			devicerows.get(i).updateHasTags();
		}

		Transaction.end(driverContainer, tx);
		if (removedTags)
		{
			BDialog.open(null, lex.getText ("JciTaggingManager.tagsRemoved"), tagged, 1);      
		}
		table.getModel().updateTable(true);
		this.table.repaint();
		return obj;
	}


	class SelectAll extends Command 
	{
		SelectAll(BWidget owner)
		{
			super(owner, lex.getText ("JciTaggingManager.buttonSelAll"));
		}
		public CommandArtifact doInvoke() throws Exception
		{
			return BJciTaggingDialog.this.doSelectAll();
		}
	}   
	public CommandArtifact doSelectAll() throws Exception
	{
		// Once every row is checked, Add Tags, Remove Tags and Clear All become usable, and Select
		// All is disabled until Clear All.
		bAddTags.setEnabled(true);
		bCancel.setEnabled(true); 
		bClearAll.setEnabled(true);
		bRemoveTags.setEnabled(true);
		bSelAll.setEnabled(false);
		doSelectAllRows();
		return null;
	}
	class ClearAll extends Command 
	{
		ClearAll(BWidget owner)
		{
			super(owner, lex.getText ("JciTaggingManager.buttonClearAll"));
		}
		public CommandArtifact doInvoke() throws Exception
		{
			return BJciTaggingDialog.this.doClearAll();
		}
	}   

	public CommandArtifact doClearAll() throws Exception
	{
		bAddTags.setEnabled(false);
		bCancel.setEnabled(true);  
		bSelAll.setEnabled(true);
		bRemoveTags.setEnabled(false);
		bClearAll.setEnabled(false);
		doClearAllRows();
		return null;
	}

	// Releases the support object and drops the rows before closing. getRowCount then yields 0
	// because devicerows is null.
	public CommandArtifact doCancel() throws Exception
	{
		support.cleanUp();
		devicerows.clear();
		devicerows = null;
		close(); 
		return null;   
	}


	class Cancel extends Command
	{
		Cancel(BWidget owner)
		{
			super(owner, lex.getText ("JciTaggingManager.buttonCancel"));
		}
		public CommandArtifact doInvoke() throws Exception
		{
			return BJciTaggingDialog.this.doCancel();
		}
	}   

	class AddTags extends Command
	{
		AddTags(BWidget owner)
		{
			super(owner, lex.getText ("JciTaggingManager.buttonAddTags"));
		}
		public CommandArtifact doInvoke() throws Exception
		{
			return BJciTaggingDialog.this.doAddTags(null);
		}
	}   

	public CommandArtifact doAddTags(BObject obj) throws Exception
	{
		bAddTags.setEnabled(false);
		bCancel.setEnabled(true);  
		bSelAll.setEnabled(true);
		bClearAll.setEnabled(true);
		bRemoveTags.setEnabled(false);
		doAddTagsValue(obj, null);

		try
		{
			// Runs the same cleanup as pressing Cancel. If that throws, the dialog is still
			// closed.
			cancelCmd.doInvoke(); // make Cancel work as if pressed; it closes the dialog
		}
		catch (Exception e)
		{
			close();
		}

		return null;
	}


	class RemoveTags extends Command
	{
		RemoveTags(BWidget owner)
		{
			super(owner, lex.getText ("JciTaggingManager.buttonRemoveTags"));
		}
		public CommandArtifact doInvoke() throws Exception
		{
			doRemoveTags (null);
			try
			{
				// Closes the dialog after removal, just as the Cancel button does. Any failure is
				// ignored, so the dialog may stay open.
				cancelCmd.doInvoke(); // make Cancel work as if pressed
			}
			catch (Exception e)
			{
			}
			return null;
		}
	}   

	public CommandArtifact doRemoveTags (BObject obj) throws Exception
	{
		bAddTags.setEnabled(false);
		bCancel.setEnabled(true);  
		bSelAll.setEnabled(true);
		bClearAll.setEnabled(true);
		bRemoveTags.setEnabled(false);
		doRemoveAllTags(obj, null);
		return null;
	}

	class Browse extends Command
	{
		int browseType;

		public Browse(BWidget owner)
		{
			super(owner, "");
		}

		public BImage getIcon()
		{
			return folderIcon;
		}

		public CommandArtifact doInvoke()
		{
			CommandArtifact art = null;
			String libfilters = "xml,XML";

			chooserLibraryFile = BFileChooser.makeOpen(getOwner());
			chooserLibraryFile.addFilter(new ExtFileFilter(lex.getText ("JciTaggingManager.sysLibFilter"), TextUtil.split(libfilters, ',')));
			chooserLibraryFile.setSpaces(new BSpace[] {BModuleSpace.INSTANCE});

			String l = systemLibraryNameEdit.getText();
			systemLibraryNameEdit.setText(l);
			// An empty field, or the literal text "null", falls back to "enum_values.xml" for
			// building the start directory.
			if ((l.length () == 0) || (l.equals("null")))
			{
				l = "enum_values.xml";
			}

			// Get the device I am on before displaying the file chooser
			TableSelection sel = table.getSelection();
			int row = sel.getRow();
			// Requires a selected row. The chosen file is stored per device, so each row can point
			// at a different library.
			Row  r = devicerows.get(row); // Get special information for this row

			BOrd defaultDirOrd = r.devLibraryFile;
			// With no stored library ord, the chooser starts under the Niagara home's
			// jciStandards/sysLib. Backslashes are normalized to '/' before the file ord is built.
			if (defaultDirOrd.isNull())
			{
				// Default to the system library directory under the Niagara home
				String homeDir = SystemFiles.getNiagaraHomeDirectory().getPath();
				String libdir = "jciStandards\\sysLib";
				String libraryFilePath = homeDir + "/"+libdir+"/"+l;
				libraryFilePath = libraryFilePath.replace("\\", "/");
				chooserLibraryFile.setCurrentDirectory(BOrd.make("file:/"+libraryFilePath));
			}
			else
			{
				chooserLibraryFile.setCurrentDirectory(defaultDirOrd);
			}

			BOrd ord = chooserLibraryFile.show();
			if (ord != null)
			{
				systemLibraryNameEdit.setText(ord.relativizeToSession().toString());
				// put the chosen library filename into the table 
				sel = table.getSelection();
				row = sel.getRow();
				r = devicerows.get(row);
				// Save the location in the device row as we may have a different one for 
				// each device
				r.devLibraryFile = ord;               
				// Here the name keeps the full encoded ord. openLibrary accepts it because the
				// string contains "file:".
				r.devLibraryFileName = r.devLibraryFile.encodeToString();                
			}
			// The chooser is static and is released after each use.
			chooserLibraryFile = null;
			return art;
		}
	}   

	// Closing the window takes the Cancel path, so support.cleanUp runs and the rows are dropped.
	public void windowClosing(BWindowEvent event)
	{
		try
		{
			cancelCmd.doInvoke(); // make Cancel work as if pressed; it closes the dialog
		}
		catch (Exception e)
		{
			close();
		}
	}
	/////////////////////////////////////////////////////////////////////
	// Table Model
	/////////////////////////////////////////////////////////////////////

	/** Table Model for displaying info for each device */
	class DeviceTableModel extends TableModel
	{
		/** Get total row count */
		public int getRowCount()
		{
			int result = 0;
			try
			{
				// devicerows is null after Cancel. The exception is swallowed, so the table
				// reports 0 rows instead of failing.
				result = devicerows.size();
			}
			catch (Exception e)
			{
			}
			return result;
		}
		/** Get column count; this is the number of values per device returned */  
		public int getColumnCount()      
		{
			// Column indexes 0 to 5 must stay in step with the COL_* constants and
			// MAX_COLUMN_COUNT.
			return MAX_COLUMN_COUNT;
		}
		/** Get the column names */      
		public String getColumnName(int col)
		{       
			switch(col)
			{
///////////////// Setup column title names ////////////////                  
			case COL_TAG_IT:
				return lex.getText ("JciTaggingManager.columnTagIt");
			case COL_NETWORK_NAME:
				return lex.getText ("JciTaggingManager.columnNetworkName");
			case COL_DEVICE_NAME:
				return lex.getText ("JciTaggingManager.columnDeviceName");
			case COL_DEVICE_HASTAGS:
				return lex.getText ("JciTaggingManager.columnHasTags");
			case COL_DEVICE_SYSTEM_TYPE:
				return lex.getText ("JciTaggingManager.columnDeviceSystemType");
			case COL_TAG_LIBRARY:
				return lex.getText ("JciTaggingManager.columnTagLibrary");
			default:
				return lex.getText ("JciTaggingManager.columnUnknown");
			}
		}
///////////////// Setup what is to be displayed in each cell ////////////////        
		public Object getValueAt(int row, int col)
		{
			Row  r = devicerows.get(row);
			switch(col)
			{
			case COL_TAG_IT:
				// Rendered as "true" or "false". For this column and the has-tags column,
				// paintCell draws a check icon instead of text.
				return String.valueOf (r.tagIt);
			case COL_NETWORK_NAME:
				return r.network.getNavDisplayName(null);
			case COL_DEVICE_NAME: 
				return r.device.getDisplayName(null);
			case COL_DEVICE_HASTAGS:
				return r.hasTags;
			case COL_DEVICE_SYSTEM_TYPE:
				return r.devSystemType;
			case COL_TAG_LIBRARY:
				return r.devLibraryFile.encodeToString();               
			default:
				return lex.getText ("JciTaggingManager.valueUnknown");
			}
		}

		/** Is column sortable */
		public boolean isColumnSortable(int col)
		{
			switch(col)
			{
///////////////// Setup what is sortable ////////////////		        
			case COL_NETWORK_NAME:
				return true;
			case COL_DEVICE_NAME: 
				return true;
			case COL_DEVICE_HASTAGS:
				return true;
			default:
				return false;
			}
		}

		/** Sort column only if isColumnSortable returns true */
		public void sortByColumn(int col, boolean ascending)
		{
			// Isolate the column to be sorted and what direction
			if (isColumnSortable(col))
			{
				switch(col)
				{
///////////////// Setup how to sort the chosen columns ////////////////			                   
				case COL_NETWORK_NAME:
					if( ascending )
					{
						// Array.sort returns the sorted array, so the result must be assigned
						// back.
						devicerows=devicerows.sort( netNameComparatorAscending );
					}
					else
					{
						devicerows=devicerows.sort( netNameComparatorDecending );
					}
					break;
				case COL_DEVICE_NAME: 
					if( ascending )
					{
						devicerows=devicerows.sort( devNameComparatorAscending );
					}
					else
					{
						devicerows=devicerows.sort( devNameComparatorDecending );
					}
					break;
				case COL_DEVICE_HASTAGS:
					if( ascending )
					{
						devicerows=devicerows.sort( devHasTagsComparatorAscending );
					}
					else
					{
						devicerows=devicerows.sort( devHasTagsComparatorDecending );
					}
					break;
				default:
					break;
				}
				table.getModel().updateTable(true);
				table.repaint();                  
			}
		}

	} 
	
	// Compare two network names into descending order
	final static Comparator<Object> netNameComparatorDecending = new Comparator<Object>() 
	{
		public int compare( Object pt_a, Object pt_b )
		{
			String nameA = ((Row)pt_a).network.getNavDisplayName(null);    // (dis)
			String nameB = ((Row)pt_b).network.getNavDisplayName(null);    // (dis)
			int     comparevalue = nameB.compareTo( nameA ); 
			return comparevalue;
		}
	};
	// Compare two network names into ascending order
	final static Comparator<Object> netNameComparatorAscending = new Comparator<Object>() 
	{
		public int compare( Object pt_a, Object pt_b )
		{
			String nameA = ((Row)pt_a).network.getNavDisplayName(null);    // (dis)
			String nameB = ((Row)pt_b).network.getNavDisplayName(null);    // (dis)

			int comparevalue = nameA.compareTo ( nameB );
			return comparevalue;                          
		}
	};
	// Compare two device names into ascending order
	final static Comparator<Object> devNameComparatorAscending = new Comparator<Object>() 
	{
		public int compare( Object pt_a, Object pt_b )
		{
			String nameA = ((Row)pt_a).device.getName();    // (nav)
			String nameB = ((Row)pt_b).device.getName();    // (nav)

			int     comparevalue = nameA.compareTo( nameB );
			return comparevalue;
		}
	};
	// Compare two device names into descending order
	final static Comparator<Object> devNameComparatorDecending = new Comparator<Object>() 
	{
		public int compare( Object pt_a, Object pt_b )
		{
			String nameA = ((Row)pt_a).device.getNavDisplayName(null);    // (dis)
			String nameB = ((Row)pt_b).device.getNavDisplayName(null);    // (dis)
			int     comparevalue = nameB.compareTo( nameA );  
			return comparevalue;
		}
	};

	// Compare the has Tags column from t or f into ascending order
	final static Comparator<Object> devHasTagsComparatorAscending = new Comparator<Object>()
	{
		public int compare( Object pt_a, Object pt_b )
		{
			Boolean  x =  ((Row)pt_a).hasTags; 
			Boolean  y =  ((Row)pt_b).hasTags;

			// Boolean ordering puts false before true, so ascending lists untagged devices first.
			int     comparevalue = Boolean.valueOf( x ).compareTo( Boolean.valueOf( y ) );
			return comparevalue;
		}
	};

	// Compare the has Tags column from t or f into descending order
	final static Comparator<Object> devHasTagsComparatorDecending = new Comparator<Object>() 
	{
		public int compare( Object pt_a, Object pt_b )
		{
			Boolean   x =  ((Row)pt_a).hasTags; 
			Boolean   y =  ((Row)pt_b).hasTags;

			int comparevalue = Boolean.valueOf( y ).compareTo( Boolean.valueOf( x ) );
			return comparevalue;
		}
	};

	private BWbShell shell;

	// On the bottom of the dialog showing the columns being displayed for the selected row
	class DeviceTableController
	extends TableController
	{
		public void keyPressed(BKeyEvent event)
		{
			// Calls super first so the selection has already moved before the row is read.
			super.keyPressed(event);
			int keyCode = event.getKeyCode();
			BTable table = (BTable) getTable( );
			TableSelection sel = table.getSelection();
			int row = sel.getRow();
			// when the user changes the selected value with keyboard, set the appropriate editor
			Row r = devicerows.get(row);
			// Shows the stored library name for the newly selected row, or an empty field if it
			// has none.
			if (r.devLibraryFileName == null)
			{
				systemLibraryNameEdit.setText("");
			}
			else
			{
				if (r.devLibraryFile == null)
				{
					systemLibraryNameEdit.setText(r.devLibraryFileName);
				}
				else
				{
					systemLibraryNameEdit.setText(r.devLibraryFile.encodeToString());
				}
			}

		}           
		public void cellPressed(BMouseEvent event, int row, int col)
		{
			// Pressing any cell enables the action buttons, even if no row ends up checked.
			bAddTags.setEnabled(true);
			bRemoveTags.setEnabled(true);
			bCancel.setEnabled(true);
			bClearAll.setEnabled(true);
			super.cellPressed(event, row, col);        
			Row  r = devicerows.get(row);

			if (col == COL_TAG_IT)
			{
				// Only a press in the Tag It column toggles the check. Other columns just select
				// the row.
				r.toggleTagIt();
			}

			// put the device library name into the editor
			if (r.devLibraryFileName == null)
			{
				systemLibraryNameEdit.setText("");
			}
			else
			{
				systemLibraryNameEdit.setText(r.devLibraryFileName);
			}

			// we need to check that the device type supports the chosen assignment mechanism
			// if not, set the drop list to the proper display also, just do this for the ones
			// we can control.

			int mechsel = r.tagAssocBy;
			String mechSelStr="";
			// map the selection to a string that will work with the drop down loadAssignmentMechanisms()
			if (mechsel == TAG_ASSOC_BY_BACOID)
			{
				mechSelStr = lex.getText ("JciTaggingManager.assocByBacoid");
			}
			else if (mechsel == TAG_ASSOC_BY_NAME)
			{
				mechSelStr = lex.getText ("JciTaggingManager.assocByName");
			}
			if (isBacnetDevice(r.device))
			{
				// BACnet rows get both choices back, with the row's stored mechanism reselected by
				// its lexicon text.
				loadAssignmentMechanisms();
				tagAssignmentMechanismDropDown.getList().setSelectedItem(mechSelStr);
			}
			else
			{
				// non-BACnet devices can only be tagged by name
				loadAssignmentMechanisms(TAG_ASSOC_BY_NAME);
			}  
			tagAssignmentMechanismDropDown.repaint();
		}
	}

	// Cell Renderer
	class CellRenderer extends TableCellRenderer
	{

		public BBrush getForeground(Cell cell)
		{
			BBrush fg = super.getForeground(cell);
			try
			{
				// The row index can be out of range while rows are being replaced. In that case
				// the default color is used.
				BDevice dev = devicerows.get(cell.row).device;
				// The text color follows the device status colors, with the default renderer color
				// as a fallback.
				BColor c = (BColor)dev.getStatus().getForegroundColor(null);

				return (c == null) ? fg : c.toBrush();
			}
			catch( IndexOutOfBoundsException e)
			{
				return fg;
			}

		}

		public BBrush getBackground(Cell cell)
		{
			BBrush bg = super.getBackground(cell);
			try
			{
				BDevice dev = devicerows.get(cell.row).device;
				BColor c = (BColor)dev.getStatus().getBackgroundColor(null);
				return (c == null)? bg : c.toBrush();
			}
			catch( IndexOutOfBoundsException e)
			{
				return bg;
			}
		}

		public double getPreferredCellWidth(Cell cell)
		{
			double w = super.getPreferredCellWidth(cell);
			return w;
		}

		// synthetic foreground color for table selection
		public BBrush getSelectionForeground(Cell cell)
		{
			BColor c = BColor.white;

			return (c == null)? getForeground(cell) : c.toBrush();
		}
		// synthetic background color for table selection
		public BBrush getSelectionBackground(Cell cell)
		{
			BColor c = BColor.lightSkyBlue;

			return (c == null)? getBackground(cell) : c.toBrush();
		}

		public void paintCell(Graphics g, Cell cell)
		{
			// the check columns draw a check icon, all others paint normally
			Row dev = devicerows.get(cell.row);
			boolean check = false;

			int colnum = cell.column;
			// Columns 0 and 3 draw a check icon 10 pixels from the left when true. Every other
			// column paints as text.
			switch( colnum ) 
			{
			case COL_TAG_IT:
				check = dev.tagIt;
				break;
			case COL_DEVICE_HASTAGS:
				check = dev.hasTags;
				break;
			default:
				super.paintCell(g, cell);
				return;       
			}

			paintCellBackground(g, cell);
			if (check)
			{
				g.drawImage(checkIcon, 10, 0);
			}         
		}
	}

	// Nested Row Class
	class Row
	{
		/**
		 * A row shows one device. The system type must be set up before the library file, because
		 * the library default is derived from it.
		 */
		Row(BDeviceNetwork  net, BDevice dev)
		{
			network = net;
			device  = dev;
			tagIt     = false;
			
			if (device != null) setupSystemType ();
			if (device != null) setupLibraryFileType ();
			
			//have to adjust the hasTag boolean because if there is no TagDictionary none of this matters!!
			hasTags = new Boolean (false);
			if ((device != null)  && (haveTagService))
			{
				// check that there are some tags or tag groups available
				boolean result = support.hasTagsOrTagGroups(device, defaultTagDictionaryNS);
				if (!result)
				{
					result = checkPointsForTagsOrTagGroups(device, defaultTagDictionaryNS);
				}
				hasTags = new Boolean (result);
			}
			
			// BACnet devices default to assignment by object id
			if (isBacnetDevice(device))
			{
				tagAssocBy = TAG_ASSOC_BY_BACOID;
			}
			else
			{
				// for all other devices by name is our default
				tagAssocBy = TAG_ASSOC_BY_NAME;
			}
		}
		
		public void updateHasTags ()
		{		
			hasTags = new Boolean (false);
			if ((device != null)  && (haveTagService))
			{
				device.loadSlots ();
				// The device is loaded and leased first, so that tags added in the last
				// transaction are seen.
				device.lease(3);
				// check that there are some tags or tag groups available
				boolean result = support.hasTagsOrTagGroups(device, defaultTagDictionaryNS);
				if (!result)
				{
					result = checkPointsForTagsOrTagGroups(device, defaultTagDictionaryNS);
				}
				hasTags = new Boolean (result);
			}
		}

		// Tag the device and its points from the library file assigned to this device
		public void saveChecked(Context tx)
		{
			try
			{
				if (tagIt)
				{      

					// Need to pull the library file                   
					sysLibRoot = openLibrary (devLibraryFileName);
					if (sysLibRoot != null)
					{
						// Need to determine this based on the file
						sysLibType = getSystemLibraryType();
						
						String systags = getSystemTagsFromLibrary ();
						// Handle the system tags
						deviceTagCount=0;
						// Device tags are counted first. The point tagging that follows adds its
						// counts to deviceTagCount.
						deviceTagCount = setSystemTagsFromLibrary(systags); 
						// Get tag information for any points under this system
						processPointsForTagging ();
					}
					
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}                    
		}
		
		public int  removeTagsFromChecked (Context tx)
		{
			int result = 0;
			if (tagIt)
			{
				// Device tags and tag groups are removed first, then those on the points. The two
				// counts are summed.
				result = result + this.removeSystemTags ();
				result = result + processPointsToRemoveTags ();
			}
			return result;
		}

		
		void setupSystemType ()
		{
			try
			{ 
				device.loadSlots();
				BJciDeviceMixIn mi = (BJciDeviceMixIn)device.getMixIn(BJciDeviceMixIn.TYPE);

				if (mi != null)
				{
					mi.loadSlots();
					mi.lease();
					// Only the mix-in's system type override is used. The row's system type stays
					// "" when there is no mix-in.
					devSystemType            = mi.getSystemTypeOverride ();

					if ((devSystemType == null) || (devSystemType.length () <= 0))
					{
					}

				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			} 
		}
		// For the device, we need to check and/or assign a tag library file
		void setupLibraryFileType ()
		{
			String tempSysType = "";
			try
			{        
				this.device.loadSlots ();                
				BJciDeviceMixIn mi = (BJciDeviceMixIn)this.device.getMixIn(BJciDeviceMixIn.TYPE);
				if (mi != null)
				{
					mi.loadSlots();
					mi.lease();

					BResourceFileInformation rf = mi.getResourceFileInfo ();
					rf.loadSlots ();
					rf.lease();
					// An ord already stored on the device's resource file info takes precedence
					// over any derived default.
					devLibraryFile = rf.getSystemLibraryFile ();

					// We may have an ord already
					if ((devLibraryFile != null) && (!devLibraryFile.equals(BOrd.DEFAULT)))
					{
						devLibraryFileName = devLibraryFile.encodeToString ();
						String[] strList;
						strList = TextUtil.split(devLibraryFileName, '/');
						int cnt = strList.length;
						// Only the last '/' segment is kept. For example,
						// ".../jciStandards/sysLib/abc.xml" becomes "abc.xml", which openLibrary
						// then looks for in the default directory.
						devLibraryFileName = strList[cnt-1];
					}

					if ((devLibraryFileName == null) || (devLibraryFileName.length () == 0))
					{
						// Need to determine the default value for the library file
						// if we have a system type and our mapper works then assign
						// otherwise assign blank
						if ((devSystemType != null) && (devSystemType.length () > 0))
						{
							tempSysType = devSystemType;
							// The TEC and meter prefixes are alternatives. If a device matched
							// both, the meter prefix would win, because it is applied last.
							if (isTECDevice (this.device))
							{
								// Add the TEC3000 prefix
								tempSysType = TEC3000Str+devSystemType;
							}
							if (isJciMeter (TextUtil.fromFriendly(this.device.getTypeDisplayName (null))))
							{
								// Add the JCI prefix
								tempSysType = JCIStr+devSystemType;
							}
							// The lookup key is the friendly-to-programmatic form in upper case.
							// For example, TEC "FanCoil" becomes "TEC3000FanCoil", then
							// "TEC3000FANCOIL". The result is null when that key is unmapped.
							devLibraryFileName = determineLibFromSystemType (TextUtil.fromFriendly(tempSysType).toUpperCase ());
						}
						else
						{
							if (isTECDevice (this.device))
							{
								// With no system type, TEC devices default to TEC3000 plus
								// DEFAULT_TEC_SYS_TYPE and meters to Jci plus
								// DEFAULT_METER_SYS_TYPE. The default is also shown in the system
								// type column.
								devSystemType = TEC3000Str+DEFAULT_TEC_SYS_TYPE;
							}
							if (isJciMeter (TextUtil.fromFriendly(this.device.getTypeDisplayName (null))))
							{
								devSystemType = JCIStr+DEFAULT_METER_SYS_TYPE;
							}
							if (devSystemType.length () > 0)
							{
								devLibraryFileName = determineLibFromSystemType (TextUtil.fromFriendly(devSystemType).toUpperCase ());                           
							}
							else
							{
								devLibraryFileName = "";
							}
						}
						if ((devLibraryFileName != null) && (devLibraryFileName.length () > 0))
						{
							String homeDir = SystemFiles.getNiagaraHomeDirectory().getPath();
							String libdir = "jciStandards/sysLib";
							String sysLibFilePath = "file:/"+homeDir+"/"+libdir+"/"+devLibraryFileName;
							sysLibFilePath = sysLibFilePath.replace("\\", "/");
							// Stores the default library as a file ord under the Niagara home,
							// with '/' separators.
							devLibraryFile = BOrd.make(sysLibFilePath);
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			} 
		}

		void toggleTagIt()
		{
			tagIt=!tagIt;
			table.repaint();
		}
		void setTagIt()
		{
			tagIt=true;
			table.repaint();
		}  
		void clearTagIt()
		{
			tagIt=false;
			table.repaint();
		}    

		protected String getSystemTagsFromLibrary ()
		{
			String result = "";
			if (sysLibRoot != null)
			{
				// Need to extract all of the Tag information
				switch (sysLibType)
				{
					case FX_FEC_LIBRARY:
						// Process the default FEC Library here
						result = getSystemTagsFromFECLib ();
						break;
					case FX_WT4000_LIBRARY:
						// Process the default WT4000 Library here
						result = getsystemTagsFromWTLib ();
						break;
					case TEC_3000_LIBRARY:
						// Process the default TEC Library here
						result = getSystemTagsFromTECLib ();
						break;
					case JCI_ELEC_METER_LIBRARY:
						// Process the default JCI Elec Meter Library here
						result = getsystemTagsFromJciMeterLib ();
						break;  
					default:
						// Unknown library type, use its top level Tags attribute
						result = sysLibRoot.get("Tags", "").trim();
						break;
				}
			}  
			return result;
		}

		// Look up the device level tags in the Objects node of the library
		private String getsystemTagsFromWTLib( )
		{
			XElem objnode = null;
			String tags = null;
			int instancenum=-1;

			XElem[] nodes = sysLibRoot.elems();        
			for (int j = 0; j < nodes.length; j++)
			{
				// If several "Objects" nodes exist, the last one is used. If there are none,
				// objnode stays null.
				if (nodes[j].name().equals("Objects"))
				{
					objnode = nodes[j];
				}
			} 

			// The device-level entry is looked up under the fixed WT4000_LIB_DEVICE_MODBUS_REG
			// number.
			instancenum = WT4000_LIB_DEVICE_MODBUS_REG;
			tags=checkPointWithLibraryRetry (instancenum, objnode, FX_WT4000_LIBRARY);
			return tags;                       
		}

		private String getSystemTagsFromFECLib ()
		{
			XElem objnode = null;
			String tags = null;
			int instancenum=-1;

			XElem[] nodes = sysLibRoot.elems();        
			for (int j = 0; j < nodes.length; j++)
			{
				if (nodes[j].name().equals("Objects"))
				{
					objnode = nodes[j];
				}
			} 

			// FEC, TEC and meter libraries look up the device-level entry under the value -1.
			instancenum = CAF_LIB_DEVICE_BACOID;
			tags=checkPointWithLibraryRetry (instancenum, objnode, FX_FEC_LIBRARY);
			return tags;
		}

		private String getSystemTagsFromTECLib ()
		{
			XElem objnode = null;
			String tags = null;
			int instancenum=-1;

			XElem[] nodes = sysLibRoot.elems();        
			for (int j = 0; j < nodes.length; j++)
			{
				if (nodes[j].name().equals("Objects"))
				{
					objnode = nodes[j];
				}
			} 

			instancenum = TEC_METER_LIB_DEVICE_BACOID;
			tags=checkPointWithLibraryRetry (instancenum, objnode, TEC_3000_LIBRARY);
			return tags;
		}

		private String getsystemTagsFromJciMeterLib ()
		{
			XElem objnode = null;
			String tags = null;
			int instancenum=-1;

			XElem[] nodes = sysLibRoot.elems();        
			for (int j = 0; j < nodes.length; j++)
			{
				if (nodes[j].name().equals("Objects"))
				{
					objnode = nodes[j];
				}
			} 

			instancenum = TEC_METER_LIB_DEVICE_BACOID;
			tags=checkPointWithLibraryRetry (instancenum, objnode, JCI_ELEC_METER_LIBRARY);
			return tags;
		}

		protected int getSystemLibraryType ()
		{
			int result = UNKNOWN_LIBRARY;
			String test = "";
			String test2 = "";
			String test3 = "";
			String test4 = "";

			if (sysLibRoot != null)
			{
				test = sysLibRoot.get("WT4000Version","");
				test2 = sysLibRoot.get("PCTVersion","");
				test3 = sysLibRoot.get("TECVersion","");
				test4 = sysLibRoot.get("ElecMeterVersion","");

				// The first version attribute found decides the type, checked in this order:
				// WT4000, PCT (FEC), TEC, ElecMeter. A root with none of them is UNKNOWN_LIBRARY.
				if (!test.isEmpty ())
				{
					result = FX_WT4000_LIBRARY;
				}
				else if (!test2.isEmpty ())
				{
					result = FX_FEC_LIBRARY;
				}
				else if (!test3.isEmpty ())
				{
					result = TEC_3000_LIBRARY;
				}
				else if (!test4.isEmpty ())
				{
					result = JCI_ELEC_METER_LIBRARY;
				}
				else
				{
					result = UNKNOWN_LIBRARY;
				}  
			}            
			return result;
		}     

		// Remove system tags on command so that we can undo a tag addition or we can clean the device prior to trying to add
		// should not hurt anything to issue this twice in a row before adding as the first is really a clean up
		protected int removeSystemTags ()
		{
			int result = 0;
			int devtags = 0;
			int devtaggrps = 0;
			if (device != null)
			{
				// Uses the current namespace, which is null when "all dictionaries" is selected.
				// Both tags and tag group relations are counted.
				devtags = support.removeTagsFromEntity(device,defaultTagDictionaryNS);
				 result += devtags;

				devtaggrps = support.removeTagGroupRelationsFromEntity(device,defaultTagDictionaryNS);
				result += devtaggrps;
			}
			return result;
		}
		// Parse and set the known tags for the device (i.e. IDs, models, etc.)
		protected int setSystemTagsFromLibrary(String tags)
		{
			int systemTagCnt = 0;

			if ((tags != null) && (tags.length () >0))
			{
				if (device != null)
				{
					// We need to parse the tags into value tags and marker tags                        
					String[] valueTagList   = support.parseTagList(tags, true);
					String[] markerTagList  = support.parseTagList(tags, false);

					// Check if there is a device first
					if (device != null)
					{
						// marker tags or tag groups
						if ((markerTagList != null) && ( markerTagList.length > 0))
						{
							for (int i = 0; i < markerTagList.length; i++)
							{
								String tname = markerTagList[i];
								if (tname != null)
								{
									// A marker name not found as a tag is tried as a tag group. A
									// name matching neither is skipped and not counted.
									TagInfo tinfo = support.findTagInDictionary(tname, tds, null);
									if (tinfo != null)
									{
										support.addMarkerTagToEntity(tinfo,device);
										systemTagCnt++;
									}
									else              // no Tag Info, is it a TagGroup and could it exist?
									{
										TagGroupInfo tginfo = support.findTagGroupInDictionary(tname, tds, null);
										if (tginfo != null)
										{
											support.addTagGroupToEntity(tginfo,device);
											systemTagCnt++;
										}
									}
								}
							}
						}                       
						if ((valueTagList != null) && (valueTagList.length > 0))
						{
							for (int i =0; i < valueTagList.length; i++)
							{
								if (valueTagList[i] != null)
								{
									// Each value entry is split into its tag name and its value.
									// Only names found in the dictionary are added and counted.
									String tname = support.getTagPiece(valueTagList[i], true);
									TagInfo tinfo = support.findTagInDictionary(tname, tds, null);
									if (tinfo != null)
									{
										support.addValueTagToEntity(tinfo, device, support.getTagPiece(valueTagList[i], false));
										systemTagCnt++;
									}

								}
							}
						}
					} 
				}
			}
			return systemTagCnt;
		}

		void processPointsForTagging ()
		{
			// Now find the PointDeviceExts that this device might have
			BDeviceExt [] exts =  device.getDeviceExts();
			for (int k = 0; k < exts.length; k++)
			{
				if (exts[k] instanceof BPointDeviceExt)
				{
					BPointDeviceExt ex = (BPointDeviceExt)exts[k];
					ex.loadSlots();
					ex.lease(3);
					BControlPoint[] points = ex.getPoints ();


					// For BACnet devices with FEC, TEC or meter libraries, an unset mechanism
					// defaults to object id. Everything else defaults to name.
					if ((isBacnetDevice (this.device) && ((sysLibType == FX_FEC_LIBRARY) || (sysLibType == TEC_3000_LIBRARY) || (sysLibType == JCI_ELEC_METER_LIBRARY ))  ))
					{
						if (tagAssocBy == TAG_ASSOC_BY_BACOID)
						{
							// assign by object id
							addTagsToBacnetPoints (points);
						}
						else if (tagAssocBy == TAG_ASSOC_BY_NAME)
						{
							// assign by name, as chosen by the user
							addTagsToGeneralPoints (points);
						}    
						else
						{
							// no selection, so default to object id
							addTagsToBacnetPoints (points);
						}
					}
					else
					{
						// use the mechanism selected in the dropdown
						if (tagAssocBy == TAG_ASSOC_BY_BACOID)
						{
							addTagsToBacnetPoints (points);
						}
						else if (this.tagAssocBy == TAG_ASSOC_BY_NAME)
						{
							addTagsToGeneralPoints (points);
						}
						else
						{
							// no selection, so default to name
							addTagsToGeneralPoints (points);
						}
					}
				}
			}
		}

		// Find all of the points under this device and remove any tags if any
		int processPointsToRemoveTags ()
		{
			// Now find the PointDeviceExts that this device might have
			BDeviceExt [] exts =  device.getDeviceExts();
			int result = 0;
			for (int k = 0; k < exts.length; k++)
			{
				if (exts[k] instanceof BPointDeviceExt)
				{
					BPointDeviceExt ex = (BPointDeviceExt)exts[k];
					ex.loadSlots();
					ex.lease(3);
					BControlPoint[] points = ex.getPoints ();
					result += this.removeTagsFromPoints (points);
				}
			}
			return result;
		}
		 
		int removeTagsFromPoints (BControlPoint[] points)
		{
			int result=0;
			int pttags = 0;
			int pttaggrps = 0;
			// now lets check each point for existing tags and tag groups
			for (int k = 0; k < points.length; k++)
			{   
				BControlPoint point = points[k];
				pttags = support.removeTagsFromEntity(point,defaultTagDictionaryNS);
				result += pttags;
				pttaggrps = support.removeTagGroupRelationsFromEntity(point,defaultTagDictionaryNS);
				result += pttaggrps;
			}
			return result;
		}
		
		// Tag each point by looking up its BACnet instance number in the library
		void addTagsToBacnetPoints (BControlPoint[] points)
		{
			XElem objnode = null;
			String tags = null;

			XElem[] nodes = sysLibRoot.elems();        
			for (int j = 0; j < nodes.length; j++)
			{
				if (nodes[j].name().equals("Objects"))
				{
					objnode = nodes[j];
				}
			} 

			for (int k = 0; k < points.length; k++)
			{   
				BControlPoint point = points[k];
				// Requires every point to have a BACnet proxy extension. Otherwise the cast
				// throws, and tagging of this device ends at that point.
				BBacnetProxyExt proxyext =  (BBacnetProxyExt)point.getProxyExt();

				BBacnetObjectIdentifier boi = proxyext.getObjectId();

				// The library is looked up by the point's object instance number. The object type
				// is not used.
				int instancenum = boi.getInstanceNumber();
				tags=checkPointWithLibraryRetry (instancenum, objnode, sysLibType);
				String[] valueTagList =  support.parseTagList(tags, true);
				String[] markerTagList = support.parseTagList(tags, false);
				support.addTagsToPoint (markerTagList, valueTagList, tds, point, null);
				if (valueTagList !=  null)
				{
					// These counts feed the "tags processed" figure in the add report.
					this.deviceTagCount +=  support.getNumberOfTagsInArray(valueTagList);
				}
				if (markerTagList != null)
				{
					this.deviceTagCount +=  support.getNumberOfTagsInArray(markerTagList);
				}
			}               
		}

		// Tag each point by looking up its display name in the library
		void addTagsToGeneralPoints (BControlPoint[] points)
		{
			XElem objnode = null;
			String tags = null;

			XElem[] nodes = sysLibRoot.elems();        
			for (int j = 0; j < nodes.length; j++) 
			{
				if (nodes[j].name().equals("Objects"))
				{
					objnode = nodes[j];
				}
			} 
			for (int k = 0; k < points.length; k++)
			{   
				BControlPoint point = points[k];
				String ptName = point.getDisplayName(null);
				// The lookup is by the point's display name, not its slot name.
				tags=checkPointWithLibraryRetry (ptName,objnode); 
				if ((tags != null) && (tags.length () > 0))
				{
				}
				String[] valueTagList =  support.parseTagList(tags, true);
				String[] markerTagList = support.parseTagList(tags, false);
				support.addTagsToPoint (markerTagList, valueTagList, tds, point, null);
				if (valueTagList !=  null)
				{
					this.deviceTagCount +=  support.getNumberOfTagsInArray(valueTagList);
				}
				if (markerTagList != null)
				{
					this.deviceTagCount +=  support.getNumberOfTagsInArray(markerTagList);
				}
			}                
		}
		String devSystemType = "";
		/**
		 * BOrd.DEFAULT means no library has been chosen. Browse treats a null ord as "use the
		 * default directory".
		 */
		BOrd devLibraryFile = BOrd.DEFAULT;
		String devLibraryFileName  = "";
		XElem sysLibRoot; // The XML Root node for the library
		boolean tagIt;
		Boolean hasTags = new Boolean (false);
		int sysLibType;  // to aid in processing by library
		int deviceTagCount = 0;  // for reporting the number of tags that are added

		BDeviceNetwork network;   // points back to the Network
		BDevice      device;      // points back to the Device....
		/**
		 * Holds one of the TAG_ASSOC_* values. When shown in the drop down, it is mapped to the
		 * matching lexicon text.
		 */
		int tagAssocBy;       // Tag Association Mechanism
	} 
	// Handle the resources that are being used in the UI
	private static UiLexicon lex = javax.baja.ui.util.UiLexicon.makeUiLexicon(BJciTaggingDialog.class);

	static final BImage checkIcon = BImage.make(BIcon.std("ok.png"));
	static final BImage clearIcon = BImage.make(BIcon.std("clear.png"));
	static final BImage folderIcon = BImage.make(BIcon.std("folder.png"));

	BTitlePane titlePane;
	BAbstractButton bAddTags;
	BAbstractButton bCancel;
	BAbstractButton bSelAll;
	BAbstractButton bClearAll;
	BAbstractButton bRemoveTags;
	BTable table;
	// setup and run these as commands
	private Command addTagsCmd;
	private Command cancelCmd;
	private Command selectAllCmd;
	private Command clearAllCmd;
	private Command removeTagsCmd;

	BDriverContainer driverContainer;
	
	BDeviceNetwork networkSrc;
	boolean calledOnDriverContainer;   // true if called on driverContainer, false if called on a Network
	boolean haveTagService;
	protected TagDictionaryService tds;
	BJciLibraryTaggingSupport support;
	JciSystemTypeToLibraryMapping mapper;
	BTextField systemLibraryNameEdit;  // file library location
	BListDropDown tagDictionaryDropDown; // The Tag Dictionary to work on
	BListDropDown tagAssignmentMechanismDropDown; // Name or BacOID
	String defaultTagDictionaryNS = "";    // the default tag dictionary namespace
	String defaultTagDictionaryName = "";     // the default tag dictionary name
	String tagDictionaryName;     // the chosen tag dictionary name to work on
	BButton btnLibOpen;   
	static BFileChooser chooserLibraryFile;
	Array <Row> devicerows = new Array( Row.class);
	// These indexes are shared by the model, the renderer and the controller. Changing one means
	// updating all the switches that use it.
	static final int COL_TAG_IT            = 0;
	static final int COL_NETWORK_NAME      = 1;
	static final int COL_DEVICE_NAME       = 2;
	static final int COL_DEVICE_HASTAGS    = 3;  // t or f
	static final int COL_DEVICE_SYSTEM_TYPE= 4;
	static final int COL_TAG_LIBRARY       = 5;
	static final int MAX_COLUMN_COUNT      = 6;
	// Values to identify the library being processed chiefly determines how to process the library
	public static final int FX_FEC_LIBRARY = 1;
	public static final int FX_WT4000_LIBRARY = 2;
	public static final int TEC_3000_LIBRARY = 3;
	public static final int JCI_ELEC_METER_LIBRARY = 4;

	public static final int UNKNOWN_LIBRARY   = -1;
	// Library to device lookup IDs
	public static final int WT4000_LIB_DEVICE_MODBUS_REG =5000;
	public static final int CAF_LIB_DEVICE_BACOID      = -1;
	public static final int TEC_METER_LIB_DEVICE_BACOID = -1;
	
	public static final String TEC3000Str = "TEC3000";
	public static final String JCIStr = "Jci";
	public static final String DEFAULT_TEC_SYS_TYPE = "FanCoil";
	public static final String DEFAULT_METER_SYS_TYPE = "ElectricMeter";
	// Separates the name from the namespace in the dictionary drop down items. The split is made
	// at its first occurrence.
	private static final String DELIMITER = "=";
	
	// Tag Association Mechanisms
	public static final int TAG_ASSOC_BY_BACOID = 0; 
	public static final int TAG_ASSOC_BY_NAME = 1; 
}
