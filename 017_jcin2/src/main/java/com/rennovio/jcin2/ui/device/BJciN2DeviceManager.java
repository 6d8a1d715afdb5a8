/*
 * Workbench manager view for the devices of an N2 network, made of four parts the base manager
 * asks for. A model supplies the table columns and the types offered for new rows, and a learn
 * side shows discovery results and matches them to existing devices. A controller runs the
 * discover, new and edit commands, and a state carries learn results across navigation. The
 * controller records which command started an edit in makeEditLabel; makeEdit turns it into
 * makeEditId, which the edit's commit uses while resolving duplicate addresses and names before
 * rows are written. The network is cached from the loaded folder.
 */
package com.rennovio.jcin2.ui.device;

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

import javax.baja.driver.BDevice;
import javax.baja.driver.BIDeviceFolder;
import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.driver.ui.device.DeviceController;
import javax.baja.driver.ui.device.DeviceModel;
import javax.baja.driver.ui.device.DeviceState;
import javax.baja.gx.BImage;
import javax.baja.job.BJob;
import javax.baja.registry.TypeInfo;
import javax.baja.sync.Transaction;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.ui.event.BMouseEvent;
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

public class BJciN2DeviceManager extends BDeviceManager 
{
	public Type getType() 
      {
          return TYPE;
      }
      
      public static final Type TYPE = Sys.loadType(BJciN2DeviceManager.class);
      
  protected MgrModel makeModel()    { return new Model(this);    }
  protected MgrLearn makeLearn()           { return new Learn(this); }
  protected MgrController makeController() { return new Controller(this); }
  protected MgrState makeState()    { return new State(); }

  public String toString(Context cx) { return "JCI N2 Device Manager"; }
  
  /**
   * Takes the network from the loaded folder before the base load runs, then registers for that
   * network's component events; any failure is only printed.
   */
  public void doLoadValue(BObject obj,Context cx)
  {
	try
	{
		network = (BJciN2Network)((BIDeviceFolder)obj).getNetwork();
		super.doLoadValue(obj,cx);
		((BComponent)obj).getChildren(BJciN2Device.class);
		registerForComponentEvents(network,1);
	} catch (Exception e)
	{
		e.printStackTrace();
	}
  }
  /**
   * Falls back to the folder currently shown when doLoadValue has not set the network yet.
   */
  public BJciN2Network getNetwork()
  {
	  if (this.network == null)
		 this.network = (BJciN2Network)((BIDeviceFolder)getCurrentValue()).getNetwork();
	  return this.network;
  }
  class Model extends DeviceModel
  {
    Model(BJciN2DeviceManager mgr)
    {
      super(mgr);
    }

    protected MgrColumn[] makeColumns() { return cols; }

    public BComponent newInstance(MgrTypeInfo type) throws Exception { BComponent newDevComp = type.newInstance(); 
    return newDevComp; }

    /**
     * Offers five device types for new rows, each shown under a lexicon name instead of its type
     * name.
     */
    public MgrTypeInfo[] getNewTypes()
    {

      MgrTypeInfo[] types =
      {
        new MgrTypeInfoImpl(BJciN2ODevice.TYPE.getTypeInfo(),lex.getText("n2DevMgr.types.N2Open")),
        new MgrTypeInfoImpl(BJciN2BDevice.TYPE.getTypeInfo(),lex.getText("n2DevMgr.types.N2B")),
        new MgrTypeInfoImpl(BJciDx9100Device.TYPE.getTypeInfo(),lex.getText("n2DevMgr.types.DX9100")),
        new MgrTypeInfoImpl(BJciTc9100Device.TYPE.getTypeInfo(),lex.getText("n2DevMgr.types.TC9100")),
        new MgrTypeInfoImpl(BJciXt9100Device.TYPE.getTypeInfo(),lex.getText("n2DevMgr.types.XTM"))
      };
      return types;
    }
    public CommandArtifact addInstances(MgrEditRow[] arg,Context arg2) throws Exception
    {
    	CommandArtifact res = super.addInstances(arg,arg2);
    	return res;
    }

  }

  class Learn extends MgrLearn
  {
    BJciN2DiscoveryDevice[] lastLearn;  //save success after job persists beyond manager's lifetime.

    public Learn(BJciN2DeviceManager manager)
    {
      super(manager);
    }

    protected MgrColumn[] makeColumns()
    {
      return new MgrColumn[]
      {
        new MgrColumn.Prop(BJciN2DiscoveryDevice.address,0),
        new MgrColumn.Prop(BJciN2DiscoveryDevice.deviceCode,2),
        new MgrColumn.Prop(BJciN2DiscoveryDevice.controllerType,0)
      };
    }
    /**
     * A discovered device matches an existing one only when both its address and its device code
     * are equal; folders never match.
     */
    public boolean isExisting(Object discovery, BComponent component)
    {
      BJciN2DiscoveryDevice disc = (BJciN2DiscoveryDevice)discovery;
      if (component instanceof BJciN2DeviceFolder)
          return false;
      BJciN2Device dev  = (BJciN2Device)component;
      return disc.getAddress() == dev.getAddress() && disc.getDeviceCode() == dev.getDeviceCode();
    }

    public void jobComplete(BJob job)
    {
      // Leasing the job loads it locally before its discovery children are read, kept in lastLearn
      // and shown as the learn table's roots.
      job.lease(1);
      lastLearn = (BJciN2DiscoveryDevice[])job.getChildren(BJciN2DiscoveryDevice.class);

      updateRoots(lastLearn);
    }

    /**
     * Each discovery yields exactly one candidate type, chosen from its device code and its
     * getSystem91 flag.
     */
    public MgrTypeInfo[] toTypes(Object dis)
    {
      BJciN2DiscoveryDevice disc = (BJciN2DiscoveryDevice)dis;
      return new MgrTypeInfo[] { new MgrTypeInfoImpl(disc.getDeviceCode(),disc.getSystem91())
      };
    }

    /**
     * Only the address and controller type cells are set from the discovery; other cells are not
     * touched here.
     */
    public void toRow(Object dis, MgrEditRow row) throws Exception
    {
      BJciN2DiscoveryDevice disc = (BJciN2DiscoveryDevice)dis;

      row.setCell(colAddr, BInteger.make(disc.getAddress()));
      row.setCell(colCType, BString.make(disc.getControllerType()));
    }
  }

  class Controller extends DeviceController
  {
	BJciN2DeviceManager devManager;
    public Controller(BJciN2DeviceManager manager)
    {
      super(manager);
      devManager = manager;
    }

    public CommandArtifact doDiscover(Context cx) throws Exception
    {
    	// The label is set to add first, so the edit later made from discovered rows takes the add
    	// path. When the dialog returns null, no job is submitted.
    	makeEditLabel = "add";    //This is used to tell us the type of instance that we need 
        super.doDiscover(cx);

        BDeviceDiscoveryConfig config = new BDeviceDiscoveryConfig();
        BDeviceDiscoveryConfig params = (BDeviceDiscoveryConfig)BWbFieldEditor.dialog(getManager(), lex.get("n2DevMgr.discover.description"), config);


        if (params != null)
          getManager().getLearn().setJob(getNetwork().submitDeviceDiscoveryJob(params));
        return null;
    }

    public CommandArtifact doNew(Context cx) throws Exception
    {
    	makeEditLabel = "new";    //This is used to tell us the type of instance that we need
    	CommandArtifact ca = super.doNew(cx);
    	return ca;
    }
    
    public CommandArtifact doEdit(Context cx) throws Exception
    {
    	makeEditLabel = "edit";
    	CommandArtifact ca = super.doEdit(cx);
    	return ca;
    }
    
    public CommandArtifact doDelete(TransferContext cx) throws Exception
    {
    	CommandArtifact ca = super.drop(super.getTable(), cx);
    	return ca;
    }
    
    
    public CommandArtifact drop(BMgrTable table, TransferContext context) throws Exception
    {
    	CommandArtifact ca = super.drop(table, context);
    	return ca;
    }

    /**
     * Maps the command label to an id: edit 3, new 1, add 5. Any other label, or none, is
     * treated as add.
     */
    public MgrEdit makeEdit(String label)
    {
    	makeEditId = 5;
    	if ("edit".equalsIgnoreCase(makeEditLabel))
    		makeEditId = 3;
    	if ("new".equalsIgnoreCase(makeEditLabel))
    		makeEditId = 1;
    	if ("add".equalsIgnoreCase(makeEditLabel))
    		makeEditId = 5;
    	return new MgrEdit(getManager(), label)
    	{

    		public CommandArtifact commit() throws Exception
    		{
       		 MgrEditRow[] rows = getRows();
       		 if (rows.length == 0)
          		return null;

    		 BComponent container = getAddContainer();
     		 // All row commits below share this transaction, which ends only after every row has
     		 // been checked and written.
     		 Context tx = Transaction.start(container,null);

     		 BJciN2Network n2 = getNetwork();
     		 BJciN2Device n2dev = null;
     		 
    		 if (n2 == null)
    		 {
    			 System.out.println("N2 Network Not Found");
    			 return null;
    		 }
    		 
    		 BDevice[] devs = n2.getDevices();
    		 
    		 // The first devs.length slots hold existing devices, and slot devs.length+i receives
    		 // row i's final address and name. Each row is therefore checked against the devices
    		 // and all earlier rows. maxaddr tracks the highest address seen and is the base for
    		 // replacement addresses.
    		 int[] addrs = new int[devs.length+rows.length];  //construct arrays for checking address and names.
    		 String[] devnames = new String[devs.length+rows.length];
    		 int maxaddr = 0;   // we will use this and increment by one if we need a new address.
    		 //populate arrays with current devices
    		 for (int j=0; j < devs.length; j++)
    		{
    			 BJciN2Device fxdevice = (BJciN2Device)devs[j];
    			 // A null entry leaves its slots at 0 and null.
    			 if (fxdevice != null)
    			 {
    				 int addr = fxdevice.getAddress();
    				 String devname = fxdevice.getName();
    				 addrs[j] = addr;
    				 devnames[j] = devname;
    				 if (addr > maxaddr)
    					 maxaddr = addr;    //save max;
    			 }
    		}
       		for(int i=0; i < rows.length; i++)
       		{
       			if (makeEditId==1|| makeEditId==5 || makeEditId==3)
       			{
       	    		getColumns();
       	    		Integer addrValue = Integer.valueOf(rows[i].getCell(colAddr).toString());
       	    		String deviceName = rows[i].getCell(colName).toString();
       	    		devName = deviceName;

       	    		boolean checkaddr = true; 
       	    		boolean checkname = true;
       	    		
       	    		// In edit mode the row's own device is looked up by name. If it is found, its
       	    		// unchanged address and its name are not counted as duplicates of themselves.
       	    		if (makeEditId==3)
       	    		{
       	    			//Check for existing device so we don't use it's address and name against itself.
       	    			n2dev = (BJciN2Device)n2.get(devName);  //this does a local space scope get.
       	    			if (n2dev != null)
       	    			{
       	    				//check address
       	    				if (n2dev.getAddress() == addrValue)
       	    					checkaddr = false;
       	    			
       	    				//check name
       	    				if (n2dev.getName().equals(devName))
       	    					checkname = false;
        	    		}
       	    		}
       	    		
       	    		// Verify device address.
       	    		if (checkaddr)
       	    		{
       		    		// Example: existing addresses are 3 and 7, and a new row asks for 3. The
       		    		// scan hits 3, maxaddr goes from 7 to 8, and the row is given 8. The scan
       		    		// stops at the first clash because maxaddr+1 lies above every recorded
       		    		// address; once maxaddr reaches 256, that value is handed out again.
       		    		for (int j=0; j < (devs.length+i); j++)
       		    		{
       		    			devAddr = addrs[j];
       		    			if (addrValue == devAddr)
       		    			{
       		    				// new addresses stop growing at 256
       		    				if (maxaddr < 256)
       		    				{
       		    					maxaddr++;	
       		    				}

       		    				devAddr = maxaddr;
       		    				
       		    				// Slot devs.length+i is also written after the check, so later
       		    				// rows are compared with this row's final address.
       		    				addrs[devs.length+i] = devAddr;
       		    				rows[i].setCell(colAddr,BInteger.make(devAddr));
       		    				addrValue = Integer.valueOf(String.valueOf(devAddr));
       		    				System.out.println("JciN2DeviceManager.commit, Duplicate Address for device: "+devName+", new addr = "
       		    						+ rows[i].getCell(colAddr).toString());

       		    				break;
       		    			}
       		    		}
       	    		}
	    			
       	    		// Raising maxaddr here keeps the next replacement address above this row's.
       	    		addrs[devs.length+i] = addrValue;
       	    		if (addrValue > maxaddr)
       	    			maxaddr = addrValue;

       	    		// verify device names
       	    		if (checkname)
       	    		{
       		    		// Example: with VAV and VAV1 already present, a row named VAV becomes
       		    		// VAV1. The restarted scan then finds VAV1, so the name ends as VAV11.
       		    		for (int k=0; k < (devs.length+i); k++)
       		    		{
       		    			String testname = devnames[k];    		
       		    			if (devName.equals(testname))
       		    			{
       		    				//Duplicate key found, append digit
       		    				testname = devName + '1';

       		    				devnames[devs.length+i] = testname;
       		    				rows[i].setCell(colName,BString.make(testname));
       		    				devName = testname;
       		    				deviceName = testname;
       		    				System.out.println("FxDriverManager.commit, Duplicate name for device: "+devName
       		    						+ "at addr " + addrValue);
       		    				k = -1;    // check the suffixed name again
       		    			}
       		    		}
       	    		}
       		
	  			   devnames[devs.length+i] = devName;
	  			   // rows[i].commit writes the row's cells into its target component under the
	  			   // shared transaction.
	  			   if (addrValue != null)
	    			  rows[i].commit(tx);
	    		   else {
	    		       MgrEditRow r = rows[i];
	    		       if (r != null)
	    		          remove(r);
	    		   }
       			}
       			else if (makeEditId == 3)
       			{
       				//this temp code here to remind me that we will need to check for duplicate parms in edit mode.
       				System.out.println("doing an edit");
       			}
    		 }

    		Transaction.end(container, tx);

    		 rows = getRows();

    		 // Targets of rows for new devices are not mounted yet, so they still need adding to
    		 // the container through the model. Edited rows that are already mounted need nothing
    		 // more. Only the first row is tested.
    		 boolean needAdd = rows.length > 0 ? !rows[0].getTarget().isMounted() : false ;

    		 // Clears the command flags so a later edit does not inherit this one's mode.
    		 makeEditLabel = "";
    		 makeEditId = -1;

    		 return needAdd ? getManager().getModel().addInstances(rows,null) : null;
    		}
    	};
    }
    
    /**
     * Double-clicking a folder row opens the folder. Any other row opens the network device whose
     * slot name matches the row's name, with a case-insensitive scan of the network's devices when
     * no slot has that exact name.
     */
    public void cellDoubleClicked(BMgrTable table,BMouseEvent event,int row,int col)
    {
    	BComponent comp = table.getComponentAt(row); 
    	BWbShell shell = getWbShell(); 
    	BJciN2Device n2dev = null;
    	if (comp instanceof BJciN2DeviceFolder)
    	{
    		shell.hyperlink(new HyperlinkInfo(comp.getNavOrd(), event));
    	}
    	else
    	{
    		String devname = comp.getName();
    		BJciN2Network n2 = getNetwork();
    		if (n2 != null)
    		{
    			n2dev = (BJciN2Device)n2.get(devname);
    			if (n2dev==null)
    			{
    				BDevice[] devs = n2.getDevices();
    				for (int j=0; j < devs.length; j++)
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
    	}
    	
    	if (n2dev != null && shell != null)
    	{
    		shell.hyperlink(new HyperlinkInfo(n2dev.getNavOrd(), event));
    	}
    }

  }

  class State extends DeviceState
  {
    BJciN2DiscoveryDevice[] lastLearn;    //save success after job persists beyond manager's lifetime.
    BJob lrnJob;


    /**
     * Saves the last discovery results and the learn job when the view is left, so a return to the
     * same ord restores both.
     */
    protected void saveForOrd(BAbstractManager m)
    {
      super.saveForOrd(m);

      Learn lrn = (Learn)m.getLearn();
      lastLearn = lrn.lastLearn;
      lrnJob = lrn.getJob();
    }

    protected void restoreForOrd(BAbstractManager m)
    {
      super.restoreForOrd(m);

      Learn lrn = (Learn)m.getLearn();

      if (lastLearn != null)
        lrn.updateRoots(lastLearn);
      if (lrnJob != null)
        lrn.setJob(lrnJob);
    }
  }
  
  /**
   * Wraps a TypeInfo for the manager's type lists, with an optional display name that overrides
   * the one derived from the type.
   */
  public class MgrTypeInfoImpl extends MgrTypeInfo
  {
    MgrTypeInfoImpl(TypeInfo proto) { this.ti = proto; }
    MgrTypeInfoImpl(TypeInfo proto,String disp) {this.ti = proto; this.displayName = disp;}
    /**
     * Lets a discovery's device code and getSystem91 flag choose both the type and its display
     * text through BJciN2Device.
     */
    MgrTypeInfoImpl(int devcode,boolean system91)
    {
      this.ti = BJciN2Device.getTypeInfo(devcode,system91);
      this.displayName = BJciN2Device.getDisplayType(devcode,system91);
    }

    /**
     * An explicit name wins. Otherwise the three listed N2 device kinds get lexicon names, checked
     * in this order, and any other type uses its own display name.
     */
    public String getDisplayName()
    {
      if (displayName != null) return displayName;
      if (ti.is(BJciN2BDevice.TYPE)) return lex.getText("mgrTypeInfo.n2B");
      if (ti.is(BJciN2ODevice.TYPE)) return lex.getText("mgrTypeInfo.n2O");
      if (ti.is(BJciS91Device.TYPE)) return lex.getText("mgrTypeInfo.s91");      
      return ti.getDisplayName(null);
    }
    public BImage getIcon() { return BImage.make(ti.getIcon(null)); }

    public BComponent newInstance() { return (BComponent)ti.getInstance(); }

    /**
     * A component matches when its type is this type or a subtype of it.
     */
    public boolean isMatchable(BComponent db)
    {
      return db.getType().is(ti);
    }

    TypeInfo ti;

    String displayName;
  }

  static final UiLexicon lex = UiLexicon.makeUiLexicon(BJciN2DeviceManager.class);

  MgrColumn colName = new MgrColumn.Name();
  MgrColumn colType = new MgrColumn.Type();
  MgrColumn colStatus = new MgrColumn.Prop(BDevice.status);
  MgrColumn colEnabled = new MgrColumn.Prop(BDevice.enabled,3);
  MgrColumn colHealth = new MgrColumn.Prop(BDevice.health,0);


  MgrColumn colAddr = new MgrColumn.Prop(BJciN2Device.address,1);
  MgrColumn colCType = new MgrColumn.Prop(BJciN2Device.controllerType,5);

  /**
   * Only these four columns appear in the device table; Model.makeColumns returns this array.
   */
  MgrColumn[] cols = {colName,colStatus, colAddr,colCType};
  private BJciN2Network network;
  
  /**
   * Set to add, new or edit by the controller's doDiscover, doNew and doEdit, read by makeEdit,
   * and cleared to empty after a commit.
   */
  String makeEditLabel;
  /**
   * Mode number from makeEdit: 1 new, 3 edit, 5 add; -1 after a commit.
   */
  int makeEditId;
  
  

  String devType;
  /**
   * Name of the row commit is working on, updated when a duplicate gets a suffix.
   */
  String devName;
  int devAddr;



}
