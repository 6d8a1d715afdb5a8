/*
 * Workbench device manager view for an N2 network whose main job is turning a selected N2B device
 * into an N2O device. Loading a device folder caches its BJciN2Network, and the controller clears
 * the flags of the stock manager commands and adds a convert command, enabled only when exactly
 * one component of class BJciN2BDevice is selected. A conversion asks for a .caf resource file and
 * renames the old device with a "_N2B" suffix. It then builds and imports the N2O device under the
 * old name, carries over null-proxy points, extensions, links, fxApp customControl links and Px
 * views, and can remove the old device. The shared fields makeEditLabel and makeEditId tell the
 * edit dialog's commit which command opened it; commit fixes duplicate addresses and names and
 * commits the rows inside one transaction. State carries the last discovery results and job across
 * navigation.
 */
package com.rennovio.jciN2Parser.ui;

import com.rennovio.jciFxDriver.BJciDeviceMixIn;
import com.rennovio.jciFxDriver.BResourceFileInformation;
import com.rennovio.jcin2.BJciDx9100Device;
import com.rennovio.jcin2.BJciN2BDevice;
import com.rennovio.jcin2.BJciN2Device;
import com.rennovio.jcin2.BJciN2DeviceFolder;
import com.rennovio.jcin2.BJciN2Network;
import com.rennovio.jcin2.BJciN2ODevice;
import com.rennovio.jcin2.BJciS91Device;
import com.rennovio.jcin2.BJciTc9100Device;
import com.rennovio.jcin2.BJciXt9100Device;
import com.rennovio.jcin2.job.BDeviceDiscoveryConfig;
import com.rennovio.jcin2.job.BJciN2DiscoveryDevice;

import javax.baja.agent.BPxView;
import javax.baja.control.BControlPoint;
import javax.baja.control.BPointExtension;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.driver.BDevice;
import javax.baja.driver.BIDeviceFolder;
import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.driver.ui.device.DeviceController;
import javax.baja.driver.ui.device.DeviceModel;
import javax.baja.driver.ui.device.DeviceState;
import javax.baja.gx.BImage;
import javax.baja.history.BHistoryId;
import javax.baja.history.BHistorySpace;
import javax.baja.history.ext.BHistoryExt;
import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.nre.util.TextUtil;
import javax.baja.registry.TypeInfo;
import javax.baja.sync.Transaction;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.LinkCheck;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.file.BFileChooser;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.shape.BLine;
import javax.baja.ui.transfer.TransferContext;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.BMgrTable;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEdit;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrState;
import javax.baja.workbench.mgr.MgrTypeInfo;

/**
 * Device manager whose model, learn table, controller and saved state are the inner classes below;
 * each holds the enclosing manager, and they share its column fields and edit-mode fields.
 */
public class BJciDeviceConvertManager extends BDeviceManager   
{
	  @Override
	  public Type getType() { return TYPE; }
	  /**
	   * Type registered for this class; getType returns it.
	   */
	  public static final Type TYPE = Sys.loadType(BJciDeviceConvertManager.class);

	  ////////////////////////////////////////////////////////////////
	  // Manager Support
	  ////////////////////////////////////////////////////////////////

	  @Override
		protected MgrModel makeModel() { return new Model(this); }
	  @Override
		protected MgrLearn makeLearn() { return new Learn(this); }
	  @Override
		protected MgrController makeController() { return new Controller(this); }
	  @Override
		protected MgrState makeState() { return new State(); }

	  @Override
		public String toString(Context cx) { return "JCI Device Converter"; }

	  // this will give the device converter manager a handle to the selected device folder/network
		@Override
		public void doLoadValue(BObject obj, Context cx)
		{
			// The folder's network is cached before super.doLoadValue so getNetwork works while
			// loading. If obj is not a BIDeviceFolder or its network is not a BJciN2Network, the
			// cast throws, the stack trace is printed and nothing is loaded.
			try {
				network = (BJciN2Network)(((BIDeviceFolder) obj).getNetwork());
				super.doLoadValue(obj, cx);
				// Events are registered on the whole network, not just the folder being shown, so
				// device changes anywhere in it reach this view.
				registerForComponentEvents(network, 3);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Resolves the network from the current value when doLoadValue has not set it yet, then
		 * keeps the cached value for later calls.
		 */
		public BJciN2Network getNetwork()
		{
			if (network == null) 
			{
				network = (BJciN2Network)((BIDeviceFolder) getCurrentValue()).getNetwork();
			}
			return network;
		}

	  ////////////////////////////////////////////////////////////////
	  // Model
	  ////////////////////////////////////////////////////////////////

	  class Model extends DeviceModel
	  {
	    Model(BJciDeviceConvertManager mgr) { super(mgr); }

	    /**
	     * Returns the manager's shared cols array: name, status, address and controller type.
	     */
	    protected MgrColumn[] makeColumns() { return cols; }

	    public BComponent newInstance(MgrTypeInfo type) throws Exception
	    {
	      return (BComponent)type.newInstance();
	    }

	    /**
	     * Builds a new array on each call, with five device types whose labels come from this
	     * manager's lexicon.
	     */
	    public MgrTypeInfo[] getNewTypes()
	    {
	      MgrTypeInfo[] types = new MgrTypeInfo[]
	      {
	        new MgrTypeInfoImpl(BJciN2ODevice.TYPE.getTypeInfo(), BJciDeviceConvertManager.lex.getText("n2DevMgr.types.N2Open")),
	        new MgrTypeInfoImpl(BJciN2BDevice.TYPE.getTypeInfo(), BJciDeviceConvertManager.lex.getText("n2DevMgr.types.N2B")),
	        new MgrTypeInfoImpl(BJciDx9100Device.TYPE.getTypeInfo(), BJciDeviceConvertManager.lex.getText("n2DevMgr.types.DX9100")),
	        new MgrTypeInfoImpl(BJciTc9100Device.TYPE.getTypeInfo(), BJciDeviceConvertManager.lex.getText("n2DevMgr.types.TC9100")),
	        new MgrTypeInfoImpl(BJciXt9100Device.TYPE.getTypeInfo(), BJciDeviceConvertManager.lex.getText("n2DevMgr.types.XTM"))
	      };

	      return types;
	    }


	    /**
	     * Passes straight through to DeviceModel; the returned artifact is not changed.
	     */
	    @Override
			public CommandArtifact addInstances(MgrEditRow[] arg, Context arg2) throws Exception
	    {
	        CommandArtifact res = super.addInstances(arg, arg2);
	    	
	        return res; 

	    }
	  }

	    

	  ////////////////////////////////////////////////////////////////
	  // Learn
	  ////////////////////////////////////////////////////////////////

	  class Learn extends MgrLearn
	  {
	    public Learn(BJciDeviceConvertManager manager)
	    {
	      super(manager);
	    }

	    /**
	     * Discovery table columns read from properties of BJciN2DiscoveryDevice records.
	     */
	    protected MgrColumn[] makeColumns()
	    {
	      return new MgrColumn[]
		    {
		      new MgrColumn.Prop(BJciN2DiscoveryDevice.address, 0),
		      new MgrColumn.Prop(BJciN2DiscoveryDevice.deviceCode, 2),
		      new MgrColumn.Prop(BJciN2DiscoveryDevice.controllerType, 0)
		    };
	    }

	    /**
	     * Folders never count as existing. Any other component is cast to BJciN2Device and matches
	     * only when both address and device code equal the discovery record's; for example, a
	     * record at address 5 does not match a device at address 5 whose device code differs.
	     */
	    public boolean isExisting(Object discovery, BComponent component)
	    {
	      BJciN2DiscoveryDevice disc = (BJciN2DiscoveryDevice)discovery;
	      if (component instanceof BJciN2DeviceFolder) return false;
	      BJciN2Device dev = (BJciN2Device)component;
	      return (disc.getAddress() == dev.getAddress()) &&
		     (disc.getDeviceCode() == dev.getDeviceCode());
	    }

	    /**
	     * Results of the most recent discovery job; State.saveForOrd copies them out and
	     * restoreForOrd puts them back.
	     */
	    BJciN2DiscoveryDevice[] lastLearn;

	    public void jobComplete(BJob job)
	    {
	      // The job is leased to depth 1 so its child discovery records are loaded before
	      // getChildren reads them.
	      job.lease(1);
	      lastLearn = (BJciN2DiscoveryDevice[])job.getChildren(BJciN2DiscoveryDevice.class);
	      updateRoots(lastLearn);
	    }

	    public MgrTypeInfo[] toTypes(Object dis)
	    {
	      BJciN2DiscoveryDevice disc = (BJciN2DiscoveryDevice)dis;
	      // One type per discovery, chosen from the device code and the System91 flag by
	      // BJciN2Device.getTypeInfo.
	      return new MgrTypeInfo[] { new MgrTypeInfoImpl(disc.getDeviceCode(), disc.getSystem91()) };
	    }

			/**
			 * Copies only address and controller type into the new row; the remaining cells keep
			 * whatever the row was given.
			 */
			public void toRow(Object dis, MgrEditRow row) throws Exception
	    {
	      BJciN2DiscoveryDevice disc = (BJciN2DiscoveryDevice)dis;
	      row.setCell(colAddr, BInteger.make(disc.getAddress()));
	      row.setCell(colCType, BString.make(disc.getControllerType()));
	    }
	  }

	  ////////////////////////////////////////////////////////////////
	  // Controller
	  ////////////////////////////////////////////////////////////////
	  
	  
	  class Controller extends DeviceController
	  {
		  /**
		   * Convert command; makeCommands adds it to the toolbar and updateCommands switches it on
		   * and off.
		   */
		  public final MgrCommand vmaConvert;
		  BJciDeviceConvertManager devManager;
	    public Controller(BJciDeviceConvertManager manager)
	    {
	      super(manager);
	      
	      vmaConvert = new VmaConvert(manager);
	      vmaConvert.setFlags(15);

	      // turn off commands that are inappropriate
	      newFolder.setFlags(0);
	      add.setFlags(0);
	      cancel.setFlags(0);
	      discover.setFlags(0);
	      edit.setFlags(0);
	      match.setFlags(0);
	      newCommand.setFlags(0);
	      
	      devManager = manager;
	    }  

			/**
			 * Command that runs doVmaConvert with a null context.
			 */
			class VmaConvert extends MgrCommand
			{
	      VmaConvert(BWidget owner) { super(owner, BJciDeviceConvertManager.lex, "vmaConvert"); }

	      public CommandArtifact doInvoke() throws Exception
		  {
		    return doVmaConvert(null);

		  }
	    
	      public Command doMerge(Command c) { return this; }
			}
			
			/**
			 * Browse button command: opens a file chooser and writes the chosen ord into the given
			 * text field; cancelling leaves the field as it was.
			 */
			class OrdCommand extends Command
			{
				BTextField textField;
				OrdCommand(BWidget owner, BTextField textField) { super(owner, ""); this.textField = textField; }
				public CommandArtifact doInvoke() throws Exception
				{
					BFileChooser fileChooser = BFileChooser.makeOpen(null);
					BOrd ord = fileChooser.show();
					if (ord != null) textField.setText(ord.toString());
					return null;
				}

			}
			
	    /**
	     * Builds the confirmation dialog. The top holds the remove-original checkbox and the
	     * resource-file row, the centre a divider line, and the bottom the question. Nothing is
	     * shown or converted unless exactly one component is selected, and the method returns null
	     * in every case.
	     */
	    public CommandArtifact doVmaConvert(Context cx) throws Exception
		{
			BComponent[] sel = getSelectedComponents();
			
			int reply = BDialog.YES;
			// Any label other than edit, new or add makes makeEdit use add mode (id 5).
			makeEditLabel = "convert";

			BEdgePane popupPane = new BEdgePane();
			BEdgePane inputPane = new BEdgePane();
			BGridPane textPane = new BGridPane(1);
			BGridPane checkPane = new BGridPane(2);
			BGridPane ordPane = new BGridPane(3);
			BGridPane linePane = new BGridPane(1);

			BCheckBox chkBox = new BCheckBox("", false);
			// The static field is replaced on each invocation, and the browse command writes into
			// this new instance.
			ordTextField = new BTextField("", 80);
			OrdCommand ordCommand = new OrdCommand(popupPane, ordTextField);
			BButton ordButton = new BButton(ordCommand);
			ordButton.setImage(folderIcon);

			checkPane.setValign(BValign.top);
			checkPane.setHalign(BHalign.center);
			checkPane.add("a", new BLabel("Remove Original N2B Device After Conversion to N2O?"));
			checkPane.add("b", chkBox);

			ordPane.add("a", new BLabel("N2O Resource File"));
			ordPane.add("b", ordTextField);	
			ordPane.add("c", ordButton);	
			
			linePane.add("a",new BLine());

			textPane.setValign(BValign.top);
			textPane.setHalign(BHalign.center);
			textPane.add("a", new BLabel("Are you sure you want to convert this device from N2B to N2O?"));

			inputPane.setTop(checkPane);
			inputPane.setBottom(ordPane);

			popupPane.setBottom(textPane);
			popupPane.setCenter(linePane);
			popupPane.setTop(inputPane);	
			
			if (sel.length == 1)														// Single N2B device to convert to N2O
			{
				boolean resourceFileFound = false;
				
				ordTextField.setText("");
				
				// keep asking until a .caf resource file is given or the dialog is declined
		        while (!resourceFileFound && reply == BDialog.YES)
		        {
		        	reply = BDialog.open(null, "Are you sure?", popupPane, BDialog.yesNo);

		        	// The check is a case-sensitive suffix test: "plant.caf" passes, "plant.CAF"
		        	// does not, and the dialog is shown again.
		        	resourceFileFound = (ordTextField.getText().endsWith(".caf"));
		        	
		        	if (!resourceFileFound && reply == BDialog.YES) BDialog.error(null, "OOPS", "You forgot to enter the resource file (must be a .caf file)");
		        }
		        
				if (reply == BDialog.YES)
				{ 
				    BOrd resourceFileOrd = BOrd.make(ordTextField.getText());

					// The selection is cast without a check here; updateCommands is what keeps the
					// command disabled unless the selected class is exactly BJciN2BDevice.
					convertN2BtoN2O((BJciN2BDevice)sel[0], chkBox.isSelected(), resourceFileOrd);       
				}
			}    
			
			return null;
		}
		
	    /**
	     * Order matters. The rename frees the original name for the new device. The null-proxy
	     * points must be copied before clearDefaultExtensions strips their non-proxy extensions.
	     * traverseChildren then matches points by name to re-add the N2B extensions and links, and
	     * the fxApp links and Px views come last.
	     */
	    public void convertN2BtoN2O(BJciN2BDevice n2bDevice, boolean removeOldStation, BOrd resourceFileOrd) throws Exception
	    {
	    			BComponent parent = (BComponent)n2bDevice.getParent();	
	    			String n2bDeviceName = n2bDevice.getName();
					
	    			// For example "AHU3" becomes "AHU3_N2B"; the "_N2B" text is what the later
	    			// link steps strip to find each source's counterpart under the new device.
	    			parent.rename(parent.getProperty(n2bDevice.getName()), n2bDeviceName + "_N2B");

	    			// The new device is always created with controller type "VND", so addN2Device
	    			// builds a BJciN2ODevice, and it keeps the N2B device's address.
	    			BJciN2ODevice n2oDevice = (BJciN2ODevice)addN2Device(BJciDeviceConvertManager.this.getNetwork(), n2bDeviceName, "VND", n2bDevice.getAddress(), resourceFileOrd);
					
	    			if (n2oDevice != null)
					{
	    				copyNullProxyPoints(n2bDevice, n2oDevice,0);
	    				clearDefaultExtensions(n2oDevice);	
	    				traverseChildren(n2bDevice, n2oDevice,0);
	    				copyFxAppCustomControlLinks(n2bDevice, n2oDevice);
	    				copyPxViews(n2bDevice, n2oDevice);
					}
					else
					{
						System.out.println("ERROR: n2oDevice is NULL");
					}
					    				
					if (removeOldStation) parent.remove(n2bDevice);
					
	    }
	   
	    /**
	     * Creates a device of the class mapped from ctrlType. The match ignores case and the keys
	     * are distinct, so at most one branch assigns; "FX " includes a trailing space. An unknown
	     * type returns null without adding anything. A non-null resource ord also sets the
	     * resource and library files and imports the device's contents.
	     */
	    public BJciN2Device addN2Device(BJciN2Network n2net, String devName, String ctrlType, int addr, BOrd resourceFileOrd)
		{

			BJciN2Device n2devOther;

			Object o = null;

			if (ctrlType.equalsIgnoreCase("XTM"))        	{o = new BJciXt9100Device();}
			if (ctrlType.equalsIgnoreCase("TC"))        	{o = new BJciTc9100Device();}
			if (ctrlType.equalsIgnoreCase("DX"))        	{o = new BJciDx9100Device();}
			if (ctrlType.equalsIgnoreCase("VMA"))        	{o = new BJciN2BDevice();}
			if (ctrlType.equalsIgnoreCase("AHU"))        	{o = new BJciN2ODevice();}
			if (ctrlType.equalsIgnoreCase("FX "))        	{o = new BJciN2ODevice();}
			if (ctrlType.equalsIgnoreCase("MIG"))        	{o = new BJciN2ODevice();}
			if (ctrlType.equalsIgnoreCase("PHX"))        	{o = new BJciN2ODevice();}
			if (ctrlType.equalsIgnoreCase("TEC"))        	{o = new BJciN2ODevice();}
			if (ctrlType.equalsIgnoreCase("UNT"))        	{o = new BJciN2ODevice();}
			if (ctrlType.equalsIgnoreCase("VAV"))        	{o = new BJciN2ODevice();}
			if (ctrlType.equalsIgnoreCase("VND"))        	{o = new BJciN2ODevice();}

			if (o != null)
			{
				((BJciN2Device)o).setAddress(addr);
				((BJciN2Device)o).setControllerType(ctrlType);
				// The device is added under devName and then found again by a case-insensitive
				// name search over the network's devices, so the returned reference is the one
				// held by the network.
				n2net.add(devName, (BValue)o);

				n2devOther = null;
				BDevice[] alldevs = n2net.getDevices();
				for (int d = 0; d < alldevs.length; d++)
				{
					if (alldevs[d].getName().equalsIgnoreCase(devName))
					{
						n2devOther = (BJciN2Device)alldevs[d];
						break;
					}
				}

				if (!resourceFileOrd.isNull())
				{
					BResourceFileInformation ri = ((BJciDeviceMixIn)n2devOther.getMixIn(BJciDeviceMixIn.TYPE)).getResourceFileInfo();
					ri.setResourceFile(resourceFileOrd);
					ri.lease();
					
					// doResourceFileChanged returns a library file path, and "-C" is put before
					// ".xml" in it; for example "lib/ahu.xml" becomes "lib/ahu-C.xml".
					String libFile = ri.doResourceFileChanged(ri);
					libFile = TextUtil.replace(libFile, ".xml", "-C.xml");
					BOrd libFileOrd = BOrd.make(libFile);
					ri.setSystemLibraryFile(libFileOrd);
					
					((BJciDeviceMixIn)n2devOther.getMixIn(BJciDeviceMixIn.TYPE)).setResourceFileInfo(ri);

					BJciDeviceMixIn mi = (BJciDeviceMixIn)n2devOther.getMixIn(BJciDeviceMixIn.TYPE);
					// The import manager is bound to this network before it imports the device
					// through its mix-in.
					BJciN2ImportManager importMgr = new BJciN2ImportManager();
					importMgr.setParserN2Network(n2net);
					importMgr.importN2Device(n2devOther, mi);
					
				}

				return n2devOther;
			}
			else
			{
				return null;
			}


		}
	    
	    /**
	     * Walks up the parents to the nearest BDevice. If none exists, p becomes null, the next
	     * getParent throws, and the catch returns null.
	     */
	    public BDevice getDevice(BComponent c)
	    {
	      try
	      {
	        BComplex p = c.getParent();
	        while(!(p instanceof BDevice))
	        {
	          p = p.getParent();
	        }
	        return (BDevice)p;
	      }
	      catch(Exception e) {}
	      return null;
	    }
	    
	    /**
	     * Copies only direct BPxView children, each under its own name.
	     */
	    private void copyPxViews(BComponent fromComponent, BComponent toComponent)
	    {

	    	BPxView[] pxViews = (BPxView[])fromComponent.getChildren(BPxView.class);
	    	
	    	for (int i = 0; i < pxViews.length; i++)
	    	{
	    		toComponent.add(pxViews[i].getName(), pxViews[i].newCopy());
	    	}
	   
	    }

	    /**
	     * Resolves the station's fxApp/customControl folder against the shell's active ord target.
	     * For each direct control point child with a null proxy extension, any link whose source
	     * nav ord contains "_N2B" is replaced by a link from the same path with "_N2B" removed,
	     * for example ".../AHU3_N2B/points/SAT" becomes ".../AHU3/points/SAT".
	     */
	    private void copyFxAppCustomControlLinks(BComponent fromComponent, BComponent toComponent)
	    {
			BObject base = BJciDeviceConvertManager.this.getWbShell().getActiveOrdTarget().get();
			BObject obj = null;
			
			BOrd fxAppCustomControlOrd =  BOrd.make("station:|slot:/fxApp/customControl"); 
			BComponent fxAppCustomControlComp = (BComponent)fxAppCustomControlOrd.resolve(base).get();
			BComponent[] fxAppCustomControlChildren = fxAppCustomControlComp.getChildComponents();
			
			for (int i = 0; i < fxAppCustomControlChildren.length; i++)
			{
				if (fxAppCustomControlChildren[i] instanceof BControlPoint)
				{
					BControlPoint pt = (BControlPoint)fxAppCustomControlChildren[i];
					
					if (pt.getProxyExt().isNull())
					{
						// The links are read into an array before the loop, so removing one does
						// not change which links the loop visits.
						BLink[] links = pt.getLinks();
						for (int j = 0; j < links.length; j++)
						{
							// A link is removed and recreated only when its source sat under a
							// "_N2B" device; links to other sources are kept.
							obj = links[j].getSourceOrd().resolve(base).get();
							BComponent temp = (BComponent)obj;
							// relink sources that lived under the renamed N2B device to the new device
							if (temp.getNavOrd().toString().indexOf("_N2B") > -1)
							{
								// The old link is removed before doLink builds the new one from
								// the stripped path, with the same slot names.
								fxAppCustomControlChildren[i].remove(links[j]);
								String newNavOrdString = TextUtil.replace(temp.getNavOrd().toString(), "_N2B", "");
								BOrd newNavOrd = BOrd.make(newNavOrdString);
								BComponent newComponent = (BComponent)newNavOrd.resolve(base).get();
								doLink(newComponent, links[j].getSourceSlotName(), fxAppCustomControlChildren[i], links[j].getTargetSlotName());
							}
							
						}
					}
				}
			}
	   
	    }
	    
	    
	    /**
	     * Walks the N2B tree alongside the N2O tree; level 0 is the device pair. A null-proxy
	     * control point found while the paired N2O component displays as "Points" is copied there
	     * under its own name. Proxy-backed points are skipped because the import already created
	     * them.
	     */
	    private void copyNullProxyPoints(BComponent fromComponent, BComponent toComponent, int level)
	    {
	    	BComponent[] fromChildren = fromComponent.getChildComponents();
		    BComponent[] toChildren = toComponent.getChildComponents();
		    BComponent currentComponent = toComponent;
		    
		    // level > 0 keeps the device roots out of this check; their names differ after the
		    // rename anyway.
		    if (level > 0 && toComponent.getDisplayName(null).equals("Points") && fromComponent instanceof BControlPoint)
		    {
			    if (((BControlPoint)fromComponent).getProxyExt().isNull()) 
			    {	
			    	// copy the point without its links
			    	BComponent newComponent = (BComponent)fromComponent.newCopy();
			    	// Links are stripped from the copy because they still point at N2B-side
			    	// sources; traverseChildren recreates them against the new device.
			    	BLink[] oldLinks = newComponent.getLinks();
			    	for (int i = 0; i < oldLinks.length; i++)
			    	{
			    		newComponent.remove(oldLinks[i]);
			    	}
			    	// History extensions are stripped from the copy too; traverseChildren copies
			    	// them later with their own history handling.
			    	BHistoryExt[] oldHistExts = (BHistoryExt[])newComponent.getChildren(BHistoryExt.class);
			    	for (int i = 0; i < oldHistExts.length; i++)
			    	{
			    		newComponent.remove(oldHistExts[i].getName());
			    	}
			    	toComponent.add(fromComponent.getName(), newComponent);
			    }
		    }
		    
	 	   // Descends into the N2O child with the same name as the current N2B component. When
	 	   // none matches, the recursion stays on the current N2O component, so deeper N2B levels
	 	   // are compared against it.
	 	   for (int i = 0; i < toChildren.length; i++)
	 	   {
	 		   if (toChildren[i].getName().equals(fromComponent.getName()) && level != 0) 
	 		   {
	 			   currentComponent = toChildren[i];
	 		   }
	 	   }
	 	   
		   for (int i = 0; i < fromChildren.length; i++)
		   {
			   copyNullProxyPoints(fromChildren[i], currentComponent,level+1);
		   }

	    }
	    
	    /**
	     * Under every component displaying as "Points", removes each child's non-proxy point
	     * extensions, which clears the defaults from the import and the extensions of the copied
	     * null-proxy points. History extensions go through deleteHistoryExt, which also deletes
	     * their stored history. It then recurses into all children.
	     */
	    private void clearDefaultExtensions(BComponent toComponent)
	    {
		    BComponent[] toChildren = toComponent.getChildComponents();
	    	
		    if (toComponent.getDisplayName(null).equals("Points"))
		    {
		   	   for (int i = 0; i < toChildren.length; i++)
		   	   {
		   		   BPointExtension[] n2oExtensions = (BPointExtension[])toChildren[i].getChildren(BPointExtension.class);
		   		   
		   		   for (int j = 0; j < n2oExtensions.length; j++)
		   		   {
		   			   if (!(n2oExtensions[j] instanceof BAbstractProxyExt))
		   			   {
		   				   if (n2oExtensions[j] instanceof BHistoryExt) 
		   				   {
		   					   // deleteHistoryExt removes every history extension on the point, so
		   					   // a second history entry in this loop finds none left. The cast
		   					   // assumes the child is a control point.
		   					   deleteHistoryExt((BControlPoint)toChildren[i]);	   
		   				   } 
		   				   else
		   				   {
		   					   toChildren[i].remove(n2oExtensions[j].getName());
		   				   }
		   			   }
		   		   }
		   	   }
		    }
		   	    
		   for (int i = 0; i < toChildren.length; i++)
		   {
			   clearDefaultExtensions(toChildren[i]);
		   }
	    }

	    /**
	     * Same paired walk as copyNullProxyPoints. For each N2B control point with a same-named
	     * N2O point under "Points", recreates each of its links on the N2O point with "_N2B"
	     * removed from the source nav ord, and copies its non-proxy extensions.
	     */
	    private void traverseChildren(BComponent fromComponent, BComponent toComponent, int level)
	    {
		    BComponent[] fromChildren = fromComponent.getChildComponents();
		    BComponent[] toChildren = toComponent.getChildComponents();
		    BComponent currentComponent = toComponent;
		   
		    
		    if (level > 0 && toComponent.getDisplayName(null).equals("Points") && fromComponent instanceof BControlPoint)
		    {
		    	boolean matchFound = false;
		   	   // Stops at the first N2O child with the same name.
		   	   for (int i = 0; !matchFound && i < toChildren.length; i++)
		   	   {
		   		   if (fromComponent.getName().equals(toChildren[i].getName())) 
		   		   {
		   			   matchFound = true;

							   BPointExtension[] n2bExtensions = (BPointExtension[])fromComponent.getChildren(BPointExtension.class);
			   			   BLink[] n2bLinks = ((BControlPoint)fromComponent).getLinks();
			   			   
			   			   //link based on original copies of the device
			   			   for (int j = 0; j < n2bLinks.length; j++)
			   			   {
								// Each link's source is resolved against the shell's active ord
								// target.
								BObject base = BJciDeviceConvertManager.this.getWbShell().getActiveOrdTarget().get();
								BObject obj = null;
								BComponent detailComp = null;

								if (base != null) 
								{
									obj = n2bLinks[j].getSourceOrd().resolve(base).get();
									detailComp = (BComponent)obj;
								}
								
								// For example a source at ".../AHU3_N2B/points/RAT" is looked up
								// at ".../AHU3/points/RAT"; a source outside the renamed device
								// keeps its path.
								String newNavOrdString = TextUtil.replace(detailComp.getNavOrd().toString(), "_N2B", "");
								BOrd newNavOrd = BOrd.make(newNavOrdString);
								
								BComponent newComponent = (BComponent)newNavOrd.resolve(base).get();
								
								// When the new source path contains "fxApp", the link is also
								// removed from the N2B point before the N2O point is linked.
								if (newNavOrdString.indexOf("fxApp") > -1)
								{
									fromComponent.remove(n2bLinks[j]);
								}
								doLink(newComponent, n2bLinks[j].getSourceSlotName(), toChildren[i], n2bLinks[j].getTargetSlotName());
								
							}
	
			   			  
							for (int j = 0; j < n2bExtensions.length; j++)
							{
								 if (!(n2bExtensions[j] instanceof BAbstractProxyExt))
								 {
									 // The N2B history extension is disabled before copying, so
									 // the copy starts disabled and is then enabled; the old point
									 // stays disabled.
									 if (n2bExtensions[j] instanceof BHistoryExt) n2bExtensions[j].set("enabled", BBoolean.FALSE);
									 // clearDefaultExtensions ran first, so the N2O point no
									 // longer holds non-proxy extensions under these names when
									 // the copies are added.
									 toChildren[i].add(n2bExtensions[j].getName(), n2bExtensions[j].newCopy());
									 BPointExtension n2oExtension = (BPointExtension)toChildren[i].get(n2bExtensions[j].getName());
									 if (n2oExtension instanceof BHistoryExt) n2oExtension.set("enabled", BBoolean.TRUE);
								 }
							}
							
		   		   } 
		   	   }
		    }
		    
	 	   for (int i = 0; i < toChildren.length; i++)
	 	   {
	 		   if (toChildren[i].getName().equals(fromComponent.getName()) && level != 0) 
	 		   {
	 			   currentComponent = toChildren[i];
	 		   }
	 	   }
	 	   
		   for (int i = 0; i < fromChildren.length; i++)
		   {
			   traverseChildren(fromChildren[i], currentComponent,level+1);
		   }

	    }
	    
		   /**
		    * For each history extension, deletes its stored history through the history space
		    * reached from the point, then removes the extension slot even if the delete failed.
		    * Returns false in every case.
		    */
		   public boolean deleteHistoryExt(BControlPoint pt) 
		   {
		        Object[] histories = ((BComponent)pt).getChildren(BHistoryExt.class);
		        int histCount = histories.length;        

			   for (int i = 0; i < histCount; i++) 
			   {
			       BHistoryExt hist = (BHistoryExt) histories[i];                
			       String slotName = hist.getName();  
			       BHistoryId histid = hist.getHistoryConfig().getId(); 
			            try {
			                BOrd histOrd = BOrd.make("history:");
			                BHistorySpace histSpc = (BHistorySpace) histOrd.get(pt);
			                histSpc.getConnection(null).deleteHistory(histid); 
			            }
			            catch (Exception e) {System.out.println("Error in Live History Delete - Could Not Get HistoryService");e.printStackTrace();}
			       pt.remove(slotName);            
			    }
			    return false; 
			}
	    
		   
    	/**
    	 * checkLink is run before makeLink; an invalid check prints its reason and adds nothing.
    	 * Any exception, such as a missing slot or an unresolved source, is caught and printed
    	 * with both endpoints. The link is added with a null name, so the target names it.
    	 */
    	private void doLink(BComponent source, String sourceSlotName, BComponent target, String targetSlotName)
    	{
			try 
			{
				Slot sourceSlot = source.getSlot(sourceSlotName);
				Slot targetSlot = target.getSlot(targetSlotName);
				
					
				LinkCheck check = target.checkLink(source, sourceSlot, targetSlot, null);
				
				if (check.isValid())
				{
					BLink link = target.makeLink(source, sourceSlot, targetSlot, null);
					target.add(null, link);
				 
				}
				else
				{
					System.out.println("Check is invalid: " + check.getInvalidReason());
				}
			}
			catch(Exception e)
			{
			    System.out.println("Link failed:");
			    System.out.println("  " + source.getNavOrd() + "." + sourceSlotName
			      + " -> " + target.getNavOrd() + "." + targetSlotName);
			    System.out.println("  " + e);
			}
		}	
			
	    @Override
			protected IMgrCommand[] makeCommands()
	    {
		 // Appends the convert command to the base manager commands.
		 return append(super.makeCommands(), new IMgrCommand[] { vmaConvert });
	    }

		  @Override
		public void updateCommands()
		  {
			  super.updateCommands();
			  BComponent[] sel = getSelectedComponents();
			  // Enabled for exactly one selected component whose class is exactly BJciN2BDevice;
			  // subclasses are excluded.
			  boolean enabled = sel.length == 1;
			  if (enabled)
				  if (sel[0].getClass() == BJciN2BDevice.class) enabled = true;
				  else enabled = false;

			  vmaConvert.setEnabled(enabled);
		  }
		
		  @Override
		public CommandArtifact doDiscover(Context cx) throws Exception
		  {
		    // The "add" label is set before the dialogs, so rows learned from this discovery are
		    // committed in add mode. Cancelling the config dialog leaves params null and starts no
		    // job.
		    makeEditLabel = "add";
		    super.doDiscover(cx);

		    BDeviceDiscoveryConfig config = new BDeviceDiscoveryConfig();
		    BDeviceDiscoveryConfig params = (BDeviceDiscoveryConfig)BWbFieldEditor.dialog(getManager(),
		      BJciDeviceConvertManager.lex.get("n2DevMgr.discover.description"), config);
		    if (params != null)
		    {
		      // The network runs the discovery job; when it completes, Learn.jobComplete loads its
		      // records.
		      getManager().getLearn().setJob(BJciDeviceConvertManager.this.getNetwork().submitDeviceDiscoveryJob(params));
		    }

		    return null;
		  }

		@Override
		public CommandArtifact doNew(Context cx) throws Exception
		{        
		  // Marks the edit dialog opened next as new mode for makeEdit.
		  makeEditLabel = "new";
		  CommandArtifact ca = super.doNew(cx);

		  return ca;

		}   

		@Override
		public CommandArtifact doEdit(Context cx) throws Exception
		{
		  // Marks the edit dialog opened next as edit mode for makeEdit.
		  makeEditLabel = "edit";
		  CommandArtifact ca = super.doEdit(cx);       

		  return ca;
		}

		  /** Handle when keyboard delete or Trash icon is hit. */
		public CommandArtifact doDelete(TransferContext cx) throws Exception
		{
		  CommandArtifact ca = super.drop(super.getTable(), cx);
		  return ca;
		}

		  /** Handle when data is dropped on this manager's table. */
		@Override
		public CommandArtifact drop(BMgrTable table, TransferContext cx) throws Exception
		{
		  CommandArtifact ca = super.drop(table, cx);
		  return ca;
		}

	    /**
	     * Maps the last command label to an id: edit 3, new 1, add 5. Any other label, or none, is
	     * treated as add.
	     */
	    public MgrEdit makeEdit(String label)
	    {
		    makeEditId = 5;
		    if("edit".equalsIgnoreCase(makeEditLabel))
		    {
		      makeEditId = 3;
		    }
		    if("new".equalsIgnoreCase(makeEditLabel))
		    {
	    	  makeEditId = 1;
		    }
		    if("add".equalsIgnoreCase(makeEditLabel))
		    {
		      makeEditId = 5;
		    }


		    return new MgrEdit(getManager(), label)
		    {
		    	public CommandArtifact commit() throws Exception
		    	{
		        // No rows means nothing to commit and no transaction is started.
		        MgrEditRow[] rows = getRows();
					
		        if (rows.length == 0)
		        {
		          return null;
		        }     
		        
			    BComponent container = getAddContainer();        
			    // All row commits below share this transaction, which is ended after the loop.
			    Context tx = Transaction.start(container, null);     

				BJciN2Device n2dev = null;              
				BJciN2Network n2 = BJciDeviceConvertManager.this.getNetwork();
				
				// Without a network the commit stops and returns null.
				if (n2 == null) 
				{
					System.out.println("N2 Network Not Found");
					return null;
				}
				
				System.out.println("N2 Network Name of Object = " + n2.toString());
				BDevice[] devs = n2.getDevices();
				
				// existing addresses and names, used to detect duplicates among the new rows
				int[] addrs = new int[devs.length + rows.length];
				// Both arrays are sized for the existing devices plus the new rows; row i writes
				// its final values at index devs.length + i, so later rows are checked against
				// earlier ones.
				String[] devnames = new String[devs.length + rows.length];
				
				int maxaddr = 0;
				
				for (int j = 0; j < devs.length; j++)
				{
					// Each device is cast to BJciN2Device, and maxaddr ends as the highest
					// existing address.
					BJciN2Device fxdevice = (BJciN2Device)devs[j];
					if (fxdevice != null)
					{
						int addr = fxdevice.getAddress();
						String devname = fxdevice.getName();
						addrs[j] = addr;
						devnames[j] = devname;
						if (addr > maxaddr)
						{
							maxaddr = addr;
						}
						System.out.println("FX Device Name = " + devname + ", device addr = " + addr + ", max = " + maxaddr);

					}        		
				}     
				
				for (int i = 0; i<rows.length; i++)
				{                 
					if (makeEditId == 1 || makeEditId == 5 || makeEditId == 3) 
				    {
				        getColumns();
				        // The address is parsed from the cell's text, so a non-numeric cell throws
				        // NumberFormatException.
				        Integer addrValue = Integer.valueOf(rows[i].getCell(colAddr).toString());                                                                   	
				        String deviceName = rows[i].getCell(colName).toString();
													
						System.out.println("address is "+addrValue+" name is "+deviceName);                     	         	
					
						
						// devName is a shared field, reused as this row's working name.
						devName = deviceName;    
						boolean checkaddr = true;
						boolean checkname = true;
						// In edit mode, a row named after an existing device skips the address
						// check when the address is unchanged, and skips the name check because
						// the name is its own.
						if (makeEditId == 3) 
						{
							n2dev = (BJciN2Device)n2.get(devName);
							if (n2dev != null)
							{
								if (n2dev.getAddress() == addrValue) checkaddr = false;
								if (n2dev.getName().equals(devName)) checkname = false;
							}
						} 
						
						if (checkaddr)
						{
							// On a clash the row gets maxaddr+1, for example 12 when 11 is the
							// highest, but maxaddr stops going up at 256, so more clashes then
							// reuse 256.
							for (int j = 0; j < devs.length+i; j++)
							{
								devAddr = addrs[j];
								if (addrValue == devAddr)
								{
									if (maxaddr < 256) {maxaddr++;}
									devAddr = maxaddr;
									addrs[(devs.length+i)] = devAddr;
									rows[i].setCell(colAddr, BInteger.make(devAddr));    
									addrValue = Integer.valueOf(String.valueOf(devAddr));            

									System.out.println("JciN2DeviceManager.commit, Duplicate Address for device: " + devName + ", new addr = " + rows[i].getCell(colAddr).toString());        	 				                                                       		 
									break;
								}
							}
						}
						// The row's final address is recorded, a moved one included, so later rows
						// are checked against it.
						addrs[(devs.length+i)] = addrValue;
						if (addrValue > maxaddr) {maxaddr = addrValue;}
						
						if (checkname)
						{
							// A clashing name gets "1" appended, for example "AHU" becomes
							// "AHU1", and the new name is checked again.
							for (int k = 0; k < devs.length+i; k++)
							{
								String testname = devnames[k];
								if (devName.equals(testname))
								{
									testname = devName + "1";
									devnames[(devs.length+i)] = testname;
									rows[i].setCell(colName, BString.make(testname));    
									devName = testname;
									deviceName = testname;

									System.out.println("FxDriverManager.commit, Duplicate name for device: " + devName + "at addr " + addrValue);        	 				                                                       		 
									// Setting k to -1 restarts the scan from 0 after the
									// increment. If "AHU" and "AHU1" are both taken, the row
									// becomes "AHU11".
									k = -1;

								}
							}
						}
					
						devnames[(devs.length+i)] = devName;
						if (addrValue != null) rows[i].commit(tx);
						else 
						{
							MgrEditRow r = rows[i];

							if (r != null) remove(r);
						}  	
					}        
					else if (makeEditId == 3) 
					{
						System.out.println("doing an edit");        	 
					}
				}    
			   
				Transaction.end(container, tx);        
					
		        // Rows are re-read after commit. An unmounted target on the first row means the
		        // rows describe new components, which are then added through the model.
		        rows = getRows();
		        boolean needAdd = false;
		        if (rows.length > 0) needAdd = !rows[0].getTarget().isMounted();
		        
		        
		        // Both edit-mode fields are reset so the next dialog does not inherit this mode.
		        makeEditLabel = "";
		        makeEditId = -1;
		        
		        
		        if (needAdd) return getManager().getModel().addInstances(rows, null);        
		        else return null;
		    	}
		    }; // end new MgrEdit
	    }

		    /**
		     * Folders open directly. Any other row is looked up in the network by exact slot name,
		     * then by a case-insensitive search over its devices, and the shell jumps to the
		     * device if one is found.
		     */
		    public void cellDoubleClicked(BMgrTable table, BMouseEvent event, int row, int col)
		    {                
		        BComponent comp = table.getComponentAt(row);
		        BWbShell shell = BJciDeviceConvertManager.this.getWbShell();

		        BJciN2Device n2dev = null;
		        BJciN2Network n2 = null;

		        if(comp instanceof BJciN2DeviceFolder)
		        {
		            shell.hyperlink(new HyperlinkInfo(comp.getNavOrd(), event));
		        }
		        else 
				{
					String devname = comp.getName();

					n2 = BJciDeviceConvertManager.this.getNetwork();
					
					if (n2 != null)
					{
						n2dev = (BJciN2Device)n2.get(devname);
						
						if (n2dev == null)
						{
							BDevice[] devs = n2.getDevices();
							
							for (int j = 0; j < devs.length; j++)
							{
								BDevice device = devs[j];
								
								if (device.getName().equalsIgnoreCase(devname)) 
								{
									n2dev = (BJciN2Device)device;
									break;
								}
							}     	
						}
	                   
					}

					if (n2dev != null)
					{					
						if (shell != null)
						shell.hyperlink(new HyperlinkInfo(n2dev.getNavOrd(), event)); // this jumps to the device
					}	    				                    

		        }
		    }	    	
	  }

	    
	    /** Keeps the last discovery results and discovery job across navigation. */
	    class State extends DeviceState
	    {
	      /**
	       * Discovery records and job saved from Learn when leaving this ord and restored on
	       * return.
	       */
	      BJciN2DiscoveryDevice[] lastLearn;
	      BJob lrnJob;

	      @Override
			protected void saveForOrd(BAbstractManager m)
	      {
	        super.saveForOrd(m);
	        // The manager's learn object is cast to this file's Learn to reach lastLearn.
	        Learn lrn = (Learn)m.getLearn();  
	        lastLearn = lrn.lastLearn;
	        lrnJob = lrn.getJob();
	      }

	      @Override
			protected void restoreForOrd(BAbstractManager m)
	      {
	        super.restoreForOrd(m);
	        Learn lrn = (Learn)m.getLearn();
	        // Only values that were saved are restored, so a null field leaves the learn table as
	        // it is.
	        if(lastLearn != null)
	        {
	          lrn.updateRoots(lastLearn);
	        }
	        if(lrnJob != null)
	        {
	          lrn.setJob(lrnJob);
	        }
	     }
	   }

	   /**
	    * Type entry for the manager's type lists, wrapping a TypeInfo with an optional display
	    * name.
	    */
	   public class MgrTypeInfoImpl extends MgrTypeInfo
	   {
	     MgrTypeInfoImpl(TypeInfo proto) { ti = proto; }
	     MgrTypeInfoImpl(TypeInfo proto, String disp) { ti = proto; displayName = disp; }
	     MgrTypeInfoImpl(int devcode, boolean system91)
	     {
	       ti = BJciN2Device.getTypeInfo(devcode, system91);
	       displayName = BJciN2Device.getDisplayType(devcode, system91);
	     }

	     /**
	      * An explicit display name wins. Otherwise N2B, N2O and S91 types use lexicon labels, and
	      * any other type uses its own display name.
	      */
	     public String getDisplayName()
	     {
	       if(displayName != null)
	       {
	         return displayName;
	       }
	       if(ti.is(BJciN2BDevice.TYPE))
	       {
				return BJciDeviceConvertManager.lex.getText("mgrTypeInfo.n2B");
	       }
	       if(ti.is(BJciN2ODevice.TYPE))
	       {
				return BJciDeviceConvertManager.lex.getText("mgrTypeInfo.n2O");
	       }
	       if(ti.is(BJciS91Device.TYPE))
	       {
				return BJciDeviceConvertManager.lex.getText("mgrTypeInfo.s91");
	       }
	       return ti.getDisplayName(null);
	     }
	     public BImage getIcon() { return BImage.make(ti.getIcon(null)); }
	     @Override
	     public BComponent newInstance() { return (BComponent)ti.getInstance(); }
	     /**
	      * Matches when the component's type is ti or a subtype of it.
	      */
	     public boolean isMatchable(BComponent db) { return db.getType().is(ti); }

	     TypeInfo ti;
	     String displayName;
	   }

	   /**
	    * Lexicon for this manager's command and type labels.
	    */
	   static final UiLexicon lex = UiLexicon.makeUiLexicon(BJciDeviceConvertManager.class);
	   MgrColumn colName = new MgrColumn.Name();
	   MgrColumn colType = new MgrColumn.Type();
	   MgrColumn colStatus = new MgrColumn.Prop(BDevice.status);
	   MgrColumn colEnabled = new MgrColumn.Prop(BDevice.enabled, 3);
	   MgrColumn colHealth = new MgrColumn.Prop(BDevice.health, 0);
	   /**
	    * Address column, used by the device table, Learn.toRow and the commit's duplicate checks.
	    */
	   MgrColumn colAddr = new MgrColumn.Prop(BJciN2Device.address, 1);

	   MgrColumn colCType = new MgrColumn.Prop(BJciN2Device.controllerType, 5);

	   /**
	    * Device table columns returned by Model.makeColumns.
	    */
	   MgrColumn[] cols = new MgrColumn[] { colName, colStatus, colAddr, colCType };

	   /**
	    * Network of the loaded folder, set by doLoadValue or lazily by getNetwork.
	    */
	   private BJciN2Network network;
	   /**
	    * Label of the command that opened the edit dialog: set by doDiscover, doNew, doEdit and
	    * doVmaConvert, read by makeEdit, and cleared after commit.
	    */
	   String makeEditLabel;
	   /**
	    * Edit mode from makeEdit: 1 new, 3 edit, 5 add, and -1 after commit.
	    */
	   int makeEditId;
	   String devType;
	   /**
	    * Working device name shared with the commit loop.
	    */
	   String devName;
	   int devAddr;
	   static final BImage folderIcon = BImage.make("module://icons/x16/folder.png");

	   /**
	    * Static, so every manager instance shares the resource-file field last built by
	    * doVmaConvert.
	    */
	   static BTextField ordTextField;

}
