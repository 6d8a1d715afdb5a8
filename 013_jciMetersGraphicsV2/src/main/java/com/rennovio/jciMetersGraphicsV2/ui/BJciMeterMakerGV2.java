/*
 * Workbench view that lets a user add batches of energy meters to a station by copying meter
 * components into its BACnet, Modbus async and Modbus TCP networks. Loading a meters folder checks
 * the station brand, finds the driver container and its networks, and enables only the fields
 * whose network exists. The add command then validates the counts and name roots, loads the six
 * meter masters from the palette, and adds numbered copies to each network. The network references
 * and have-flags that doLoadValue sets are shared state, so they must be set before any meters are
 * added.
 */
package com.rennovio.jciMetersGraphicsV2.ui;

import com.rennovio.jciFxDriver.BFxService;
import com.rennovio.jciFxDriver.appliance.BJciMetersFolder;
import com.rennovio.jciMetersGraphicsV2.BJciBacnetDeviceEnergyMeterGV2;
import com.rennovio.jciMetersGraphicsV2.BJciBacnetDeviceEnergyMeterGV2Neql;
import com.rennovio.jciMetersGraphicsV2.BJciModbusAsyncDeviceEnergyMeterGV2;
import com.rennovio.jciMetersGraphicsV2.BJciModbusAsyncDeviceEnergyMeterGV2Neql;
import com.rennovio.jciMetersGraphicsV2.BJciModbusTCPDeviceEnergyMeterGV2;
import com.rennovio.jciMetersGraphicsV2.BJciModbusTCPDeviceEnergyMeterGV2Neql;
import com.rennovio.jciMetersGraphicsV2.utilities.JciMeterSelectionSupportGV2;
import com.rennovio.jciSupport.ReflectUtils;
import com.tridium.modbusAsync.BModbusAsyncNetwork;
import com.tridium.modbusTcp.BModbusTcpNetwork;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.BDriverContainer;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BBorder;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.view.BWbComponentView;

// Workbench view that adds energy meters from the meters palette to the
// station's existing BACnet and Modbus networks.

public class BJciMeterMakerGV2 extends BWbComponentView 
{

	public Type getType() {
    	return TYPE; 
    }
    
	public static final Type TYPE = Sys.loadType(BJciMeterMakerGV2.class);
	
	public BJciMeterMakerGV2() {
		BEdgePane content = new BEdgePane();
	    buildFieldPane(content);
	    setContent(content);
	}
	  	
	public BJciMeterMakerGV2(BWidget owner, String title, boolean model) {
		BEdgePane content = new BEdgePane();
	    buildFieldPane(content);
	    setContent(content);
	}

	/**
	 * Loads the view for a meters folder and sets the have-flags that decide which form fields the
	 * user can edit. The brand check runs before enterBusy, so a station without the brand returns
	 * with the form left as built.
	 */
	public void doLoadValue( BObject obj, Context cx )
	{
		if ( ! BFxService.isFacExpBrand( getWbShell().getActiveOrd() ))   //prevent use of this view on stations without the FacExp brand
		{
			System.out.println("BJciMeterMakerV2 DID NOT find FacExp Brand!");
			return;
		}
		getWbShell().enterBusy();
		
		if( obj instanceof BJciMetersFolder )      
		{
			// Resolves the driver service relative to the active station ord; loadSlots ensures
			// its child networks are present before findExistingNetworks scans them.
			BOrd serv = BOrd.make( getWbShell().getActiveOrd(), "service:driver:DriverContainer" );
			driverContainer = (BDriverContainer) serv.get();
			driverContainer.loadSlots();
			findExistingNetworks();
			
			numberOfEM2000Edit.setEnabled(haveBacnet);
			numberOfEM2000Edit.setEditable(haveBacnet);
			numberOfEM1000Edit.setEnabled(haveModbusAsync);
			numberOfEM1000Edit.setEditable(haveModbusAsync);
			numberOfEM3000Edit.setEnabled(haveModbusTCP);
			numberOfEM3000Edit.setEditable(haveModbusTCP);
			
			initialNameEM2000.setEnabled(haveBacnet);
			initialNameEM2000.setEditable(haveBacnet);
			initialNameEM1000.setEnabled(haveModbusAsync);
			initialNameEM1000.setEditable(haveModbusAsync);
			initialNameEM3000.setEnabled(haveModbusTCP);
			initialNameEM3000.setEditable(haveModbusTCP);
			
			// The graphics choice is offered when at least one target network exists, and it
			// starts cleared on every load.
			useNeqlGraphics.setEnabled(haveBacnet || haveModbusAsync || haveModbusTCP);
			useNeqlGraphics.setSelected(false);
			
			getWbShell().exitBusy();
		}
	}
	
	/**
	 * Places the field grid at the top and a solid-bordered button bar at the bottom of the edge
	 * pane.
	 */
	private void buildFieldPane(BEdgePane content){

		BGridPane fieldEditPane = new BGridPane(3);
    	fieldEditPane.setValign(BValign.top);
    	fieldEditPane.setHalign(BHalign.left);
		BBorderPane fieldsPane = new BBorderPane(buildFieldEditors(), 10, 10, 10, 10);
		fieldEditPane.add(null, fieldsPane);
		
		BGridPane buttonPane = makeButtonPane();
		
    	BBorderPane btnBorderPane = new BBorderPane(buttonPane, 5, 5, 5, 5);
    	btnBorderPane.setBorder(BBorder.solid);
		
		content.setTop(fieldEditPane);
		content.setBottom(btnBorderPane);
	}
	
	/**
	 * The grid has four columns, so each logical row is padded with blank labels to four cells;
	 * each title line fills two rows of eight cells. The fields are created with the have-flags,
	 * which are still false when the constructors call this, so editing stays off until
	 * doLoadValue updates them.
	 */
	public BWidget buildFieldEditors() {
		
		BGridPane pane = new BGridPane(4);
    	pane.setValign(BValign.top);
    	pane.setHalign(BHalign.left);
 
    	// Each count field starts at zero with room for three characters, and each name field
    	// starts at its type's root name.
    	numberOfEM1000Edit = new BTextField(zeroString, 3, haveModbusAsync);
    	numberOfEM2000Edit = new BTextField(zeroString, 3, haveBacnet);
    	numberOfEM3000Edit = new BTextField(zeroString, 3, haveModbusTCP);
    	
    	initialNameEM1000 = new BTextField(rootNameEM1000, 8, haveModbusAsync);
    	initialNameEM2000 = new BTextField(rootNameEM2000, 8, haveBacnet);
    	initialNameEM3000 = new BTextField(rootNameEM3000, 8, haveModbusTCP);
    	
    	useNeqlGraphics = new BCheckBox(lex.getText("meterMaker.neqlgraphics"));
 
    	pane.add(null, new BLabel(lex.getText("meterMaker.title0")));
    	pane.add(null, new BLabel(""));
    	pane.add(null, new BLabel(""));
    	pane.add(null, new BLabel(""));
    	pane.add(null, new BLabel(""));
    	pane.add(null, new BLabel(""));
    	pane.add(null, new BLabel(""));  	
    	pane.add(null, new BLabel(""));
    	
    	pane.add(null, new BLabel(lex.getText("meterMaker.title1")));
    	pane.add(null, new BLabel(""));
    	pane.add(null, new BLabel(""));
    	pane.add(null, new BLabel(""));
    	pane.add(null, new BLabel(""));
    	pane.add(null, new BLabel(""));
    	pane.add(null, new BLabel(""));
    	pane.add(null, new BLabel(""));  	
    	
    	pane.add(null, new BLabel(lex.getText("meterMaker.title2")));
    	pane.add(null, new BLabel(""));
    	pane.add(null, new BLabel(""));
    	pane.add(null, new BLabel(""));
    	
    	pane.add(null, numberOfEM1000Edit);
    	pane.add(null, new BLabel(lex.getText("meterMaker.NumEM1000")));
    	pane.add(null, new BLabel(""));
    	pane.add(null, new BLabel(""));
    	
    	pane.add(null, initialNameEM1000);
    	pane.add(null, new BLabel(lex.getText("meterMaker.NameEM1000")));
    	pane.add(null, new BLabel(""));
    	pane.add(null, new BLabel(""));
    	
    	pane.add(null, new BLabel(LineShort));
    	pane.add(null, new BLabel(line));
    	pane.add(null, new BLabel(""));
    	pane.add(null, new BLabel(""));
    	
    	pane.add(null, numberOfEM2000Edit);
    	pane.add(null, new BLabel(lex.getText("meterMaker.NumEM2000")));
    	pane.add(null, new BLabel(""));
    	pane.add(null, new BLabel(""));
    	
    	pane.add(null, initialNameEM2000);
    	pane.add(null, new BLabel(lex.getText("meterMaker.NameEM2000")));
    	pane.add(null, new BLabel(""));
    	pane.add(null, new BLabel(""));
    	
    	pane.add(null, new BLabel(LineShort));
    	pane.add(null, new BLabel(line));
    	pane.add(null, new BLabel(""));
    	pane.add(null, new BLabel(""));
    	
    	pane.add(null, numberOfEM3000Edit);
    	pane.add(null, new BLabel(lex.getText("meterMaker.NumEM3000")));
    	pane.add(null, new BLabel(""));
    	pane.add(null, new BLabel(""));
    	
    	pane.add(null, initialNameEM3000);
    	pane.add(null, new BLabel(lex.getText("meterMaker.NameEM3000")));
    	pane.add(null, new BLabel(""));
    	pane.add(null, new BLabel(""));
    	
    	// The last row has three cells, so the grid ends one cell short of a full row.
    	pane.add(null, useNeqlGraphics);
    	pane.add(null, new BLabel(""));
    	pane.add(null, new BLabel(""));
    	
    	return pane;
	}
	
	/**
	 * Builds the Add and Reset buttons from commands whose doInvoke calls back into this view,
	 * laid out side by side in two columns.
	 */
	private BGridPane makeButtonPane() 
	{    	 
		BGridPane buttonPane = new BGridPane();
	    	 
		addMetersCmd = new AddMetersCommand(this);
	    bAddMeters = BAbstractButton.make(addMetersCmd);
	    bAddMeters.setEnabled(true);
	    
	    resetCmd = new ResetCommand(this);
	    bReset = BAbstractButton.make(resetCmd);
	    resetCmd.setEnabled(true);
	    
	    buttonPane.add("bAddMeters", bAddMeters);
	    buttonPane.add("bReset", bReset);
	    buttonPane.setColumnCount(2);
		
		return buttonPane;
	 }
	
	class AddMetersCommand extends Command {
	    AddMetersCommand(BWidget owner) {
	    	super(owner, lex.getText("meterMaker.buttonAdd"));
	    }
	    
	    public CommandArtifact doInvoke() throws Exception {	    	
	    	addSelectedMeters();    		
	    	return null;
	    }    	
	}
	    
	class ResetCommand extends Command {
	    ResetCommand(BWidget owner) {
	    	super(owner, lex.getText("meterMaker.buttonReset"));
	    }
	    
	    public CommandArtifact doInvoke() throws Exception {     		
	    	return doReset(); 
	    }    	
	}
	   
	/**
	 * Restores every field to the values set when the form was built, so a following Add does
	 * nothing until the user enters counts again.
	 */
	public CommandArtifact doReset() throws Exception 
	{ 
		numberOfEM1000Edit.setText(zeroString);
    	numberOfEM2000Edit.setText(zeroString);
    	numberOfEM3000Edit.setText(zeroString);
    	
    	initialNameEM1000.setText(rootNameEM1000);
    	initialNameEM2000.setText(rootNameEM2000);
    	initialNameEM3000.setText(rootNameEM3000);
    	
    	useNeqlGraphics.setSelected(false);
    	
	    return null; 
	}
	 
	public String toString(Context cx){ return lex.getText("metermaker.jciMeterMakerMG"); }
	
	/**
	 * Reads and validates the three counts and name roots, then adds meters per type only for
	 * counts above zero. A count rejected by convertQuantity becomes 0, so the other types can
	 * still be added. Palette loading runs only when the total is positive and the names pass
	 * checkMeterNames.
	 */
	public void addSelectedMeters()
	{
		int num1000 = convertQuantity(numberOfEM1000Edit.getText(), rootNameEM1000);
		int num2000 = convertQuantity(numberOfEM2000Edit.getText(), rootNameEM2000);
		int num3000 = convertQuantity(numberOfEM3000Edit.getText(), rootNameEM3000);
		
		boolean validNames = checkMeterNames(initialNameEM1000.getText(), initialNameEM2000.getText(), initialNameEM3000.getText(),
											num1000, num2000, num3000);
		// The checkbox is read once here; every meter added in this call uses the same graphics
		// choice.
		useNeql = useNeqlGraphics.getSelected();
		
		
		if((num1000 + num2000 + num3000) > MIN_NUMBER && validNames)
		{
			if(getInfoFromPalette())
			{				
				// Master indices follow the casts: 0 to 2 are the standard EM1000, EM2000 and
				// EM3000 masters, and 3 to 5 are their Neql variants.
				if(num1000 > MIN_NUMBER)
				{
					em1000Master = (BJciModbusAsyncDeviceEnergyMeterGV2) selectsupport.getMeterMaster(0);
					em1000NeqlMaster = (BJciModbusAsyncDeviceEnergyMeterGV2Neql) selectsupport.getMeterMaster(3);
					
					// EM1000 meters are added only when the Neql master loaded; otherwise nothing
					// is added for this type and a message is logged, whatever the checkbox says.
					if(em1000NeqlMaster != null)
					{
						addEM1000Meter(num1000, initialNameEM1000.getText(), useNeql);
					}
					else
						System.out.println("no em1000NeqlMaster");
					
				}
				
				if(num2000 > MIN_NUMBER)
				{
					em2000Master = (BJciBacnetDeviceEnergyMeterGV2) selectsupport.getMeterMaster(1);
					em2000NeqlMaster = (BJciBacnetDeviceEnergyMeterGV2Neql) selectsupport.getMeterMaster(4);
					
					addEM2000Meter(num2000, initialNameEM2000.getText(), useNeql);
									
				}
				if(num3000 > MIN_NUMBER)
				{
					em3000Master = (BJciModbusTCPDeviceEnergyMeterGV2) selectsupport.getMeterMaster(2);
					em3000NeqlMaster = (BJciModbusTCPDeviceEnergyMeterGV2Neql) selectsupport.getMeterMaster(5);

					addEM3000Meter(num3000, initialNameEM3000.getText(), useNeql);
								
				}
			}
				
			else
				System.out.println("getInfoFromPalette is false");
				
			return;
		}
		else
			return;
	}
	
	/**
	 * Adds count copies of the chosen master to the Modbus async network, naming each as the root
	 * plus a number and skipping names already present. Example: with EM10001 and EM10002 existing
	 * and count 2, the first pass probes 1, 2, then adds EM10003; the second starts at 2, probes 2
	 * and 3, then adds EM10004.
	 */
	private void addEM1000Meter(int count, String rootName, boolean neql)
	{
		int devnum;
		
		for(int i = 0; i < count; i++)
		{
			devnum = i+1;			
			
			// SlotPath.escape encodes characters in the user's root name that are not allowed in
			// slot names, so the existence probe and the add use the same escaped form.
			String name = SlotPath.escape( rootName + devnum );
			
			while(modbusasync.get(name) != null)
				name = SlotPath.escape( rootName + (++devnum) );
			if(!neql)
				modbusasync.add( name, em1000Master.newCopy());
			else
				modbusasync.add( name, em1000NeqlMaster.newCopy());
		}
	}
	
	/**
	 * Same numbering and collision probing as addEM1000Meter, applied to the BACnet network with
	 * the EM2000 masters.
	 */
	private void addEM2000Meter(int count, String rootName, boolean neql)
	{		
		int devnum;
		
		for(int i = 0; i < count; i++)
		{
			devnum = i+1;			
			
			String name = SlotPath.escape( rootName + devnum );
			
			while(bac.get(name) != null)
				name = SlotPath.escape( rootName + (++devnum) );
			if(!neql)
				bac.add( name, em2000Master.newCopy());
			else
				bac.add( name, em2000NeqlMaster.newCopy());
			
		}
	}
	
	/**
	 * Same numbering and collision probing as addEM1000Meter, applied to the Modbus TCP network
	 * with the EM3000 masters.
	 */
	private void addEM3000Meter(int count, String rootName, boolean neql)
	{		
		int devnum;
		
		for(int i = 0; i < count; i++)
		{
			devnum = i+1;			
						
			String name = SlotPath.escape( rootName + devnum );
			
			while(modbustcp.get(name) != null)
				name = SlotPath.escape( rootName + (++devnum) );
			if(!neql)
				modbustcp.add( name, em3000Master.newCopy());
			else
				modbustcp.add( name, em3000NeqlMaster.newCopy());
		}
	}
	
	/**
	 * Builds a fresh selection helper for the palette module each call, so masters reflect the
	 * palette as loaded now. The return value from loading the masters decides whether any meters
	 * are added.
	 */
	public boolean getInfoFromPalette()
	{
		BOrd paletteOrd = BOrd.make( getWbShell().getActiveOrd(), "module://jciMetersModGraphics/module.palette" );
		selectsupport = new JciMeterSelectionSupportGV2( paletteOrd );
		selectsupport.loadPaletteInfo();
		return selectsupport.loadMeterMasters();
	}	
	
	/**
	 * Parses one count field and returns it only when it lies from 0 to 10; otherwise the user
	 * sees an error dialog and 0 is returned. Examples: "5" gives 5, "11" shows the count error
	 * naming the meter type and gives 0, and "abc" or an empty field throws in parsing, shows the
	 * integer error and gives 0.
	 */
	private int convertQuantity(String val, String metertype)
	{
		int result = 0;

    	try
    	{
    		Integer temp = Integer.valueOf(val);    	
    		result =  temp.intValue();
    		
    		if(result < MIN_NUMBER || result > MAX_NUMBER)
    		{
    			BDialog.error( getWbShell(), lex.getText("meterMaker.dataerror"), lex.getText("meterMaker.counterror") + " " + metertype);
    			result = 0;
    		}
    		
    		return result;
    	}
    	catch(Exception e)
    	{
    		BDialog.error( getWbShell(), lex.getText("meterMaker.dataerror"), lex.getText("meterMaker.interror"), e);
    		e.printStackTrace();
    		result = 0;
    		return result;
    	}
	}
	
	/**
	 * Rejects an empty name root for any type with a positive count, then compares name roots
	 * case-insensitively for the first pair in the order EM1000/EM2000, EM1000/EM3000,
	 * EM2000/EM3000 whose counts are both positive. Only that one pair is compared; for example,
	 * with all three counts positive only EM1000 and EM2000 are checked. Equal roots would put
	 * meters with the same names on two networks.
	 */
	private boolean checkMeterNames(String name1000, String name2000, String name3000, int num1000, int num2000, int num3000)
	{
		int result = 0;
		
		System.out.println("Name1000 string is " + name1000 + " -- Name2000 string is " + name2000 + " -- Name3000 string is " + name3000);
		System.out.println("Num1000 string is " + num1000 + " -- Num2000 string is " + num2000 + " -- Num3000 string is " + num3000);
		
		try
    	{
    		if(((name1000.isEmpty()) && (num1000 > 0)) ||  ((name2000.isEmpty()) && (num2000 > 0)) || ((name3000.isEmpty()) && (num3000 > 0)))
    		{
    			BDialog.error( getWbShell(), lex.getText("meterMaker.dataerror"), lex.getText("meterMaker.blankname"));
    			return false;
    		}
    		
    		if((num1000 > 0) && (num2000 > 0))
    		{ 
    			System.out.println("adding meters to multiple networks EM1000 & EM2000 - check Names");
    			if(name1000.equalsIgnoreCase(name2000)){
    				BDialog.error( getWbShell(), lex.getText("meterMaker.dataerror"), lex.getText("meterMaker.samename")+" EM1000 & EM2000");
    				return false;
    			}
    			return true;
    		}
    		else if((num1000 > 0) && (num3000 > 0))
    		{
    			System.out.println("adding meters to multiple networks EM1000 & EM3000 - check Names");
    			if(name1000.equalsIgnoreCase(name3000)){
    				BDialog.error( getWbShell(), lex.getText("meterMaker.dataerror"), lex.getText("meterMaker.samename")+" EM1000 & EM3000");
    				return false;
    			}
    			return true;
    		}
    		else if((num2000 > 0) && (num3000 > 0))
    		{
    			System.out.println("adding meters to multiple networks EM2000 & EM3000 - check Names");
    			if(name2000.equalsIgnoreCase(name3000)){
    				BDialog.error( getWbShell(), lex.getText("meterMaker.dataerror"), lex.getText("meterMaker.samename")+" EM2000 & EM3000");
    				return false;
    			}
    			return true;
    		}
    		return true;
    	}
    	catch(Exception e)
    	{
    		BDialog.error( getWbShell(), lex.getText("meterMaker.dataerror"), lex.getText("meterMaker.interror"), e);
    		e.printStackTrace();
    		return false;
    	}
	}
	
	/**
	 * Scans the driver container's device networks and keeps a reference to each one whose type
	 * name matches BACnet, Modbus async or Modbus TCP. When several networks match one kind, the
	 * last one scanned is kept. The flags are only ever set to true here, never cleared.
	 */
	private void findExistingNetworks()
	{
		BDeviceNetwork[] deviceNetworks = (BDeviceNetwork[]) driverContainer.getChildren( BDeviceNetwork.class );
		for (int i=0; i<deviceNetworks.length; ++i)
		{
			BDeviceNetwork net = deviceNetworks[i];
			
			if(ReflectUtils.isType( net, "BacnetNetwork" ))
			{
				bac = (BBacnetNetwork) net;
				haveBacnet = true;
			}
			if(ReflectUtils.isType( net, "ModbusAsyncNetwork" ))
			{
				modbusasync = (BModbusAsyncNetwork) net;
				haveModbusAsync = true;
			}
			
			if(ReflectUtils.isType( net, "ModbusTcpNetwork" ))
			{
				modbustcp = (BModbusTcpNetwork) net;
				haveModbusTCP = true;
			}
			
		}
		
	}

    
    /**
     * Supplies the labels, button names and dialog texts for this view.
     */
    static final Lexicon lex = Lexicon.make(BJciMeterMakerGV2.class);
    
    BAbstractButton bAddMeters;  
    BAbstractButton bReset;
    private Command resetCmd;
    private Command addMetersCmd;
    
    BLabel introLabel;
    
    BTextField numberOfEM1000Edit;
    BTextField numberOfEM2000Edit;
    BTextField numberOfEM3000Edit;
    BTextField initialNameEM1000;
    BTextField initialNameEM2000;
    BTextField initialNameEM3000;
    
    BCheckBox useNeqlGraphics;
    
    BDriverContainer driverContainer;
    
    boolean haveBacnet = false;
    boolean haveModbusAsync = false;
    boolean haveModbusTCP = false;
    
    boolean useNeql = false;
    
    /**
     * Standard and Neql masters for each meter type, filled from the palette before adding; each
     * new meter is a newCopy of one of them.
     */
    BJciBacnetDeviceEnergyMeterGV2 em2000Master;
    BJciModbusAsyncDeviceEnergyMeterGV2 em1000Master;
    BJciModbusTCPDeviceEnergyMeterGV2 em3000Master;    
    
    BJciBacnetDeviceEnergyMeterGV2Neql em2000NeqlMaster;
    BJciModbusAsyncDeviceEnergyMeterGV2Neql em1000NeqlMaster;
    BJciModbusTCPDeviceEnergyMeterGV2Neql em3000NeqlMaster;
    
	JciMeterSelectionSupportGV2 selectsupport;
    
    /**
     * Target networks found by findExistingNetworks; each is used only when its matching have-flag
     * is true.
     */
    BBacnetNetwork bac;
    BModbusAsyncNetwork modbusasync;
    BModbusTcpNetwork modbustcp;
    
    /**
     * Default texts that the fields start with and that doReset puts back; the root names also
     * label count errors.
     */
    static final String zeroString = "0";
    static final String rootNameEM1000 = "EM1000";
    static final String rootNameEM2000 = "EM2000";
    static final String rootNameEM3000 = "EM3000";
    
    static final String line = "-------------------------------";
    static final String LineShort = "----------";
    
    /**
     * Inclusive range for one type's count; the total must also exceed MIN_NUMBER before anything
     * is added.
     */
    static final int MAX_NUMBER = 10;
    static final int MIN_NUMBER = 0;
}
