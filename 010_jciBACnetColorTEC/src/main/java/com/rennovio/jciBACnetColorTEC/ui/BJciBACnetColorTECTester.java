package com.rennovio.jciBACnetColorTEC.ui;

import com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model1;
import com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model1Neql;
import com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model2;
import com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model2Neql;
import com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model3;
import com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model3Neql;
import com.rennovio.jciBACnetColorTEC.utilities.JciBacnetColorTEC3000SelectionSupport;
import com.rennovio.jciFxDriver.BFxService;
import com.rennovio.jciFxDriver.appliance.BJciMetersFolder;
import com.rennovio.jciSupport.ReflectUtils;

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

/**
 * BJciBACnetColorTECTester.
 * UI for adding BACnet ColorTEC client devices
 */
	

public class BJciBACnetColorTECTester extends BWbComponentView 
{
	public Type getType() { return TYPE; }
/**
 * static variables and intialization
 * 
 */
	public static final Type TYPE = Sys.loadType(BJciBACnetColorTECTester.class);

    public BJciBACnetColorTECTester()
    {
    	BEdgePane content = new BEdgePane();
    	buildFieldPane(content);
    	setContent(content);
    }   

    /**
     * The owner, title and model arguments are unused, and this builds the same content as the
     * no-argument constructor.
     */
    public BJciBACnetColorTECTester(BWidget owner, String title, boolean model)
    {
    	BEdgePane content = new BEdgePane();
    	buildFieldPane(content);
    	setContent(content);
    }   
    
    public void doLoadValue(BObject obj, Context cx)
    {
    	// check for FacExp brand
    	if (!BFxService.isFacExpBrand(getWbShell().getActiveOrd()))
    	{
    		System.out.println("BJciBACnetColorTECTester DID NOT find FacExp Brand!");
    		return;
    	}

   	// Busy is entered before the driver lookup, which may block while slots load.
   	getWbShell().enterBusy();    
    try
    {
    	
        if (obj instanceof BJciMetersFolder)
        {          // get the driver container from active point and load slots
        	BOrd serv = BOrd.make(getWbShell().getActiveOrd(),"service:driver:DriverContainer");
        	// loadSlots makes the container's children available before findExistingNetworks
        	// enumerates them.
        	driverContainer = (BDriverContainer)serv.get();           
            driverContainer.loadSlots();
        	
        	// find out if there is a BACnet network existing for this driver manager
    		findExistingNetworks();   
    		// set parameters for imp vs metric objects
    		numberOfModel1ImpEdit.setEnabled(haveBACnet);
    		numberOfModel1ImpEdit.setEditable(haveBACnet);
    		initialNameM1Imperial.setEnabled(haveBACnet);
    		initialNameM1Imperial.setEditable(haveBACnet);
    		numberOfModel2ImpEdit.setEnabled(haveBACnet);
    		numberOfModel2ImpEdit.setEditable(haveBACnet);
    		initialNameM2Imperial.setEnabled(haveBACnet);
    		initialNameM2Imperial.setEditable(haveBACnet);
     		numberOfModel3ImpEdit.setEnabled(haveBACnet);
    		numberOfModel3ImpEdit.setEditable(haveBACnet);
    		initialNameM3Imperial.setEnabled(haveBACnet);
    		initialNameM3Imperial.setEditable(haveBACnet); 
    		
    		// for metric   
    		numberOfModel1MetricEdit.setEnabled(haveBACnet);
    		numberOfModel1MetricEdit.setEditable(haveBACnet);
    		initialNameM1Metric.setEnabled(haveBACnet);
    		initialNameM1Metric.setEditable(haveBACnet);
    		numberOfModel2MetricEdit.setEnabled(haveBACnet);
    		numberOfModel2MetricEdit.setEditable(haveBACnet);
    		initialNameM2Metric.setEnabled(haveBACnet);
    		initialNameM2Metric.setEditable(haveBACnet);
     		numberOfModel3MetricEdit.setEnabled(haveBACnet);
    		numberOfModel3MetricEdit.setEditable(haveBACnet);
    		initialNameM3Metric.setEnabled(haveBACnet);
    		initialNameM3Metric.setEditable(haveBACnet); 
    		useNeqlGraphics.setEnabled(haveBACnet);
    		// Each load clears the Neql choice, while counts and names keep their current text.
    		useNeqlGraphics.setSelected(false);
    		
            return;
        }        
    }
    finally
    {
    	getWbShell().exitBusy();
    }
    }
	/**
	 * Single pane divided in upper 'edit' area (for entry of device info)
	 * and bottom button area (for Add, Reset)
	 * 
	 * @param content the pane to fill
	 */
	private void buildFieldPane(BEdgePane content)
	{
		    		
		//Upper left: device info
		BGridPane fieldEditPane = new BGridPane(3);
		fieldEditPane.setValign(BValign.top);
		fieldEditPane.setHalign(BHalign.left);
		fieldEditPane.add(null, new BBorderPane(buildFieldEditors(), 10, 10, 10, 10));
	
		//Bottom: Buttons
		BGridPane buttonPane = makeButtonPane();
		BBorderPane btnBorderPane = new BBorderPane(buttonPane, 5, 5, 5, 5);
		btnBorderPane.setBorder(BBorder.solid);

		content.setTop(fieldEditPane);
		content.setBottom(btnBorderPane);
	}
	
	public BWidget buildFieldEditors() 
	{
			// Top left: device info
			BGridPane pane = new BGridPane(4);
			pane.setValign(BValign.top);
			pane.setHalign(BHalign.left);
	    	
			// haveBACnet decides whether the edit fields are editable,
			// depending on whether there is a BACnet network or not
			numberOfModel1ImpEdit = new BTextField(zeroString, 3, haveBACnet);
			numberOfModel2ImpEdit = new BTextField(zeroString, 3, haveBACnet);
			numberOfModel3ImpEdit = new BTextField(zeroString, 3, haveBACnet);
			numberOfModel1MetricEdit = new BTextField(zeroString, 3, haveBACnet);
			numberOfModel2MetricEdit = new BTextField(zeroString, 3, haveBACnet);
			numberOfModel3MetricEdit = new BTextField(zeroString, 3, haveBACnet);
			initialNameM1Imperial = new BTextField(rootNameModel1Imp, 8, haveBACnet);
	    	initialNameM2Imperial = new BTextField(rootNameModel2Imp, 8, haveBACnet);
	    	initialNameM3Imperial = new BTextField(rootNameModel3Imp, 8, haveBACnet);
	    	initialNameM1Metric = new BTextField(rootNameModel1Metric, 8, haveBACnet);
			initialNameM2Metric = new BTextField(rootNameModel2Metric, 8, haveBACnet);
	    	initialNameM3Metric = new BTextField(rootNameModel3Metric, 8, haveBACnet);		
	    	useNeqlGraphics = new BCheckBox(lex.getText("tester.neqlgraphics"));
					    		     	    	
			// This title plus seven blanks fills two full rows, leaving an empty row under it.
			pane.add(null, new BLabel(lex.getText("tester.title1")));
			pane.add(null, new BLabel(""));
			pane.add(null, new BLabel(""));
			pane.add(null, new BLabel(""));
			pane.add(null, new BLabel(""));
			pane.add(null, new BLabel(""));
			pane.add(null, new BLabel(""));
			pane.add(null, new BLabel(""));
			
			pane.add(null, new BLabel(lex.getText("tester.title2")));
			pane.add(null, new BLabel(""));
			pane.add(null, new BLabel(""));
			pane.add(null, new BLabel(""));

			// Each model group takes three rows: count and caption, root name and caption, then a
			// divider line.
			pane.add(null, numberOfModel1ImpEdit);
			pane.add(null, new BLabel(lex.getText("tester.NumM1Imp")));
			pane.add(null, new BLabel(""));
			pane.add(null, new BLabel(""));
			pane.add(null, initialNameM1Imperial);
			pane.add(null, new BLabel(lex.getText("tester.NameM1Imp")));
			pane.add(null, new BLabel(""));
			pane.add(null, new BLabel(""));
			pane.add(null, new BLabel(LineShort));
			pane.add(null, new BLabel(line));
			pane.add(null, new BLabel(""));
			pane.add(null, new BLabel(""));

			pane.add(null, numberOfModel2ImpEdit);
			pane.add(null, new BLabel(lex.getText("tester.NumM2Imp")));
			pane.add(null, new BLabel(""));
			pane.add(null, new BLabel(""));
			pane.add(null, initialNameM2Imperial);
			pane.add(null, new BLabel(lex.getText("tester.NameM2Imp")));
			pane.add(null, new BLabel(""));
			pane.add(null, new BLabel(""));
			pane.add(null, new BLabel(LineShort));
			pane.add(null, new BLabel(line));
			pane.add(null, new BLabel(""));
			pane.add(null, new BLabel(""));

			pane.add(null, numberOfModel3ImpEdit);
			pane.add(null, new BLabel(lex.getText("tester.NumM3Imp")));
			pane.add(null, new BLabel(""));
			pane.add(null, new BLabel(""));
			pane.add(null, initialNameM3Imperial);
			pane.add(null, new BLabel(lex.getText("tester.NameM3Imp")));
			pane.add(null, new BLabel(""));
			pane.add(null, new BLabel(""));
			pane.add(null, new BLabel(LineShort));
			pane.add(null, new BLabel(line));
			pane.add(null, new BLabel(""));
			pane.add(null, new BLabel(""));

			pane.add(null, numberOfModel1MetricEdit);
			pane.add(null, new BLabel(lex.getText("tester.NumM1Metric")));
			pane.add(null, new BLabel(""));
			pane.add(null, new BLabel(""));
			pane.add(null, initialNameM1Metric);
			pane.add(null, new BLabel(lex.getText("tester.NameM1Metric")));
			pane.add(null, new BLabel(""));
			pane.add(null, new BLabel(""));
			pane.add(null, new BLabel(LineShort));
			pane.add(null, new BLabel(line));
			pane.add(null, new BLabel(""));
			pane.add(null, new BLabel(""));

			pane.add(null, numberOfModel2MetricEdit);
			pane.add(null, new BLabel(lex.getText("tester.NumM2Metric")));
			pane.add(null, new BLabel(""));
			pane.add(null, new BLabel(""));
			pane.add(null, initialNameM2Metric);
			pane.add(null, new BLabel(lex.getText("tester.NameM2Metric")));
			pane.add(null, new BLabel(""));
			pane.add(null, new BLabel(""));
			pane.add(null, new BLabel(LineShort));
			pane.add(null, new BLabel(line));
			pane.add(null, new BLabel(""));
			pane.add(null, new BLabel(""));

			pane.add(null, numberOfModel3MetricEdit);
			pane.add(null, new BLabel(lex.getText("tester.NumM3Metric")));
			pane.add(null, new BLabel(""));
			pane.add(null, new BLabel(""));
			pane.add(null, initialNameM3Metric);
			pane.add(null, new BLabel(lex.getText("tester.NameM3Metric")));
			pane.add(null, new BLabel(""));
			pane.add(null, new BLabel(""));
			pane.add(null, new BLabel(LineShort));
			pane.add(null, new BLabel(line));
			pane.add(null, new BLabel(""));
			pane.add(null, new BLabel(""));
			// The checkbox row has only three cells, since it is the last cell group in the grid.
			pane.add(null, useNeqlGraphics);
			pane.add(null, new BLabel(""));
			pane.add(null, new BLabel(""));
				
			return pane;		
	}
	
	
	/**
	 * buttons for Add and Reset
	 * @return the button pane
	 */
	private BGridPane makeButtonPane()
	{
		BGridPane buttonPane = new BGridPane();
		addBACnetColorTECCmd = new AddBACnetColorTECCommand(this);
		bAddBACnetColorTEC = BAbstractButton.make(addBACnetColorTECCmd);
		// Both commands stay enabled regardless of haveBACnet.
		bAddBACnetColorTEC.setEnabled(true);
		
		resetCmd = new ResetCommand(this);
		bReset = BAbstractButton.make(resetCmd);
		resetCmd.setEnabled(true);
		
		buttonPane.add("bAddBACnetColorTEC", bAddBACnetColorTEC);
		buttonPane.add("bReset", bReset);
		buttonPane.setColumnCount(2);

		return buttonPane;
	}
	
    /**
     * AddBACnetColorTECCommand causes the dialog to add any of the number of selected ColorTECs
     */
    class AddBACnetColorTECCommand extends Command
    {
        AddBACnetColorTECCommand(BWidget owner)
        {
            super(owner, lex.getText("tester.buttonAdd"));
			
        }

        public CommandArtifact doInvoke()
            throws Exception
        {
        	 // Returns null, so there is nothing to undo for the devices added.
        	 addSelectedBACnetColorTECs();
        	 return null;
        }
    }	
    
    /**
     * ResetCommand returns all of the text fields to their defaults
     */
    class ResetCommand extends Command
    {
        ResetCommand(BWidget owner)
        {
            super(owner, lex.getText("tester.buttonReset"));
        }

        public CommandArtifact doInvoke()
            throws Exception
        {
            return doReset();
        }
    }	     
    	
	// Do Reset
	public CommandArtifact doReset()
	    throws Exception
	{
		// return all text fields to zero or defaults
		// return checkbox to unselected
        numberOfModel1ImpEdit.setText(zeroString);
        numberOfModel2ImpEdit.setText(zeroString);
        numberOfModel3ImpEdit.setText(zeroString);
        numberOfModel1MetricEdit.setText(zeroString);
        numberOfModel2MetricEdit.setText(zeroString);
        numberOfModel3MetricEdit.setText(zeroString);
   		initialNameM1Imperial.setText(rootNameModel1Imp);
   		initialNameM2Imperial.setText(rootNameModel2Imp);
   		initialNameM3Imperial.setText(rootNameModel3Imp);
   		initialNameM1Metric.setText(rootNameModel1Metric);
   		initialNameM2Metric.setText(rootNameModel2Metric);
   		initialNameM3Metric.setText(rootNameModel3Metric);
   		useNeqlGraphics.setSelected(false);
   		
	   	// Returns null, so there is no undo artifact for the reset.
	   	return null;
	}
			
	/**
	 * Checks entered values and adds the devices into the BACnet network
	 */
	public void addSelectedBACnetColorTECs()
	{
		int num1Imp, num2Imp, num3Imp, num1Metric, num2Metric, num3Metric;
	    
		// get and check contents of text fields for number and initial name
        num1Imp = convertQuantity(numberOfModel1ImpEdit.getText(),rootNameModel1Imp);
     	num2Imp = convertQuantity(numberOfModel2ImpEdit.getText(),rootNameModel2Imp);
      	num3Imp = convertQuantity(numberOfModel3ImpEdit.getText(),rootNameModel3Imp);
      	num1Metric = convertQuantity(numberOfModel1MetricEdit.getText(),rootNameModel1Metric);
     	num2Metric = convertQuantity(numberOfModel2MetricEdit.getText(),rootNameModel2Metric);
      	num3Metric = convertQuantity(numberOfModel3MetricEdit.getText(),rootNameModel3Metric);
         useNeql = useNeqlGraphics.getSelected();
        
      	// only continue if any devices were requested
      	if ((num1Imp + num2Imp + num3Imp + num1Metric + num2Metric + num3Metric) > 0)
      	{
      		// get info from palette
      		if (getInfoFromPalette())
      		{
      	      	// add the associated devices into the driver manager
     	
           	if (num1Imp > 0)
           	{
           		// imp is a field but is also passed as an argument, so it must be set before each
           		// add call to choose the imperial or metric masters.
           		imp = true;
    			// The first argument picks the master used here: 0 to 2 are models 1 to 3 and 3 to
    			// 5 their Neql variants. The second argument picks the units: 0 for imperial, 1
    			// for metric.
    			model1Master = (BJciBACnetColorTEC3000Model1) selectsupport.getTEC3000Master(0,0);
    			model1MasterNeql = (BJciBACnetColorTEC3000Model1Neql) selectsupport.getTEC3000Master(3,0);
    			// Only the plain master is checked for null before adding, even when the Neql
    			// checkbox is selected.
    			if (model1Master != null)
    				addModel1TEC(num1Imp,initialNameM1Imperial.getText(), useNeql, imp);
    		}
    		if (num2Imp > 0)
    		{
    			imp = true;
    			model2Master = (BJciBACnetColorTEC3000Model2) selectsupport.getTEC3000Master(1,0);
    			model2MasterNeql = (BJciBACnetColorTEC3000Model2Neql) selectsupport.getTEC3000Master(4,0);
    			if (model2Master != null)
    				addModel2TEC(num2Imp,initialNameM2Imperial.getText(), useNeql, imp);
    		}
    		if (num3Imp > 0)
    		{
    			imp = true;
    	      	model3Master = (BJciBACnetColorTEC3000Model3) selectsupport.getTEC3000Master(2,0);
       	       	model3MasterNeql = (BJciBACnetColorTEC3000Model3Neql) selectsupport.getTEC3000Master(5,0);
    			if (model3Master != null)
    				addModel3TEC(num3Imp,initialNameM3Imperial.getText(), useNeql, imp);
    		}
    		if (num1Metric > 0)
    		{
    			// The metric blocks reuse the same addModelN methods as imperial. imp = false
    			// makes them read the ...MasterMetric fields filled just above.
    			imp = false;
    			model1MasterMetric = (BJciBACnetColorTEC3000Model1) selectsupport.getTEC3000Master(0,1);
    			model1MasterMetricNeql = (BJciBACnetColorTEC3000Model1Neql) selectsupport.getTEC3000Master(3,1);
    			if (model1MasterMetric != null)
    				addModel1TEC(num1Metric,initialNameM1Metric.getText(), useNeql, imp);
    		}
    		if (num2Metric > 0)
    		{
    			imp = false;
    			model2MasterMetric = (BJciBACnetColorTEC3000Model2) selectsupport.getTEC3000Master(1,1);
    			model2MasterMetricNeql = (BJciBACnetColorTEC3000Model2Neql) selectsupport.getTEC3000Master(4,1);
    			if (model2MasterMetric != null)
    				addModel2TEC(num2Metric,initialNameM2Metric.getText(), useNeql, imp);
    		}
    		if (num3Metric > 0)
    		{
    			imp = false;
    	      	model3MasterMetric = (BJciBACnetColorTEC3000Model3) selectsupport.getTEC3000Master(2,1);
       	       	model3MasterMetricNeql = (BJciBACnetColorTEC3000Model3Neql) selectsupport.getTEC3000Master(5,1);
    			if (model3MasterMetric != null)
    				addModel3TEC(num3Metric,initialNameM3Metric.getText(), useNeql, imp);
     		}

    		} // got info from palette
      		else System.out.println("getInfoFromPalette is false");

      	} // if any specified	
	}
	
	/**
	 * Add a model1 TEC using the initial name as a starting point
	 * This routine should only be called for a valid number > 0
	 * @param quantity number of devices to add
	 * @param intialName root of the device names
	 * @param useNeql use the Neql graphics masters
	 * @param imp imperial (true) or metric (false) masters
	 */
	private void addModel1TEC(int quantity, String intialName, boolean useNeql, boolean imp)
	{
	    String deviceName;

	    for (int i = 0, devnum = 0; i < quantity; i++)
	    {
	    	// Numbering starts at 1 and skips names already in the network: a root of "M1I" with a
	    	// quantity of 3 gives M1I1, M1I2 and M1I3, and a second run continues from M1I4.
	    	devnum = nextFreeNumber(intialName, devnum + 1);
	    	// The name is escaped because the user may type characters that are not legal in a
	    	// slot name.
	    	deviceName = SlotPath.escape(intialName + devnum);  
	    	if (imp == true)
	    	{
	    	if (useNeql == false)	
	    	Bacnetnet.add(deviceName, model1Master.newCopy());
	    	else 
	    	Bacnetnet.add(deviceName, model1MasterNeql.newCopy());		
	    }
	    	else if (imp == false)
	        {
	        	if (useNeql == false)	
		    	Bacnetnet.add(deviceName, model1MasterMetric.newCopy());
		    	else 
		    	Bacnetnet.add(deviceName, model1MasterMetricNeql.newCopy());		
	         }
	    }  	
	}	
	/**
	 * Add a model2 TEC using the initial name as a starting point
	 * This routine should only be called for a valid number > 0
	 * @param quantity number of devices to add
	 * @param intialName root of the device names
	 * @param useNeql use the Neql graphics masters
	 * @param imp imperial (true) or metric (false) masters
	 */
	private void addModel2TEC(int quantity, String intialName, boolean useNeql, boolean imp)
	{
	    String deviceName;
	    
	    for (int i = 0, devnum = 0; i < quantity; i++)
	    {
	    	devnum = nextFreeNumber(intialName, devnum + 1);
	    	// Same naming as model 1, for example "M2I" plus 2 gives M2I2.
	    	deviceName = SlotPath.escape(intialName + devnum);  	
	    	if (imp == true)
	    	{
	    		if (useNeql == false)
	    			Bacnetnet.add(deviceName, model2Master.newCopy());
	    		else 
	    			Bacnetnet.add(deviceName, model2MasterNeql.newCopy());		
	    	}
            else if (imp == false)
            {
            	if (useNeql == false)	
            		Bacnetnet.add(deviceName, model2MasterMetric.newCopy());
            	else 
            		Bacnetnet.add(deviceName, model2MasterMetricNeql.newCopy());		
            }
      }
	}
	/**
	 * Add a model3 TEC using the initial name as a starting point
	 * This routine should only be called for a valid number > 0
	 * @param quantity number of devices to add
	 * @param intialName root of the device names
	 * @param useNeql use the Neql graphics masters
	 * @param imp imperial (true) or metric (false) masters
	 */
	private void addModel3TEC(int quantity, String intialName, boolean useNeql, boolean imp)
	{
	    String deviceName;

	    for (int i = 0, devnum = 0; i < quantity; i++)
	    {
	    	devnum = nextFreeNumber(intialName, devnum + 1);
	    	// Same naming as model 1, for example "M3M" plus 1 gives M3M1.
	    	deviceName = SlotPath.escape(intialName + devnum);  
	    	if (imp == true)
	    	{
	    		if (useNeql == false)
	    			Bacnetnet.add(deviceName, model3Master.newCopy());
	    		else 
	    			Bacnetnet.add(deviceName, model3MasterNeql.newCopy());	    		
	    	}
	         else if (imp == false)
	         {
	        	if (useNeql == false)	
		    	Bacnetnet.add(deviceName, model3MasterMetric.newCopy());
		    	else 
		    	Bacnetnet.add(deviceName, model3MasterMetricNeql.newCopy());		
	         }	
	    }  	
	}
		
	
	private int nextFreeNumber(String intialName, int devnum)
	{
		while (Bacnetnet.get(SlotPath.escape(intialName + devnum)) != null)
			devnum++;
		return devnum;
	}

	public boolean getInfoFromPalette()
	{	
	
		// The palette is resolved relative to the active ord, and a new selection support is built
		// on every add, so masters are reloaded each time.
		BOrd paletteOrd = BOrd.make(getWbShell().getActiveOrd(),"module://jciBACnetColorTEC/module.palette");
	     selectsupport = new JciBacnetColorTEC3000SelectionSupport(paletteOrd);
	     
	     selectsupport.loadPaletteInfo();
	     
	     // Masters are usable only when this returns true. addSelectedBACnetColorTECs then skips
	     // all adds and just prints a message.
	     return selectsupport.loadTEC3000Masters();
	}
		
	/**
	 * converts a string into a number. returns zero if no reasonable conversion can be made.  Also 
	 * checks number is within range;
	 * @param val
	 * @param metertype
	 * @return int number
	 */
	private int convertQuantity(String val, String metertype)
	{
		// Every failure path yields 0, so a bad field only drops that model from the add run and
		// never stops the other five.
		int result = MIN_NUMBER;
		Integer temp;	
    
	try
    	{
		// Integer.valueOf accepts only an optional sign and digits, so an empty field, "abc" or "
		// 3" with a space throws and lands in the catch below.
		temp = Integer.valueOf(val);
	  	result = temp.intValue();
	  	if ((result < MIN_NUMBER) || (result > MAX_NUMBER))
       		{
		  	// The accepted range is MIN_NUMBER to MAX_NUMBER inclusive, 0 to 10, so "11" or "-1"
		  	// shows the count error naming the root name and then counts as 0.
		  	BDialog.error(getWbShell(),
		  		lex.getText("tester.dataerror"),
		        lex.getText("tester.counterror") + " " + metertype);
		  		result = 0;
       		}
    	}
    	catch (Exception e)
    	{
	    	// The parse exception is handed to the dialog so the user sees its detail, and it is
	    	// also printed to the console.
	    	BDialog.error(getWbShell(),
	      		lex.getText("tester.dataerror"),
	              lex.getText("tester.interror"),
	              e);
	    	e.printStackTrace();
	    	result = 0;
    	}  	
    	return result; 	
    } 
    
    	
	/**
	 * Find an existing BacnetNetwork 
	 */
	private void findExistingNetworks()
	{
	    	
		// Networks are matched by type name through ReflectUtils rather than instanceof. If
		// several match, the last one found becomes Bacnetnet.
		BDeviceNetwork[] deviceNetworks = (BDeviceNetwork[])driverContainer.getChildren(BDeviceNetwork.class);    	
		for (int i = 0; i < deviceNetworks.length; i++)
		{
			BDeviceNetwork net = deviceNetworks[i];
			if (ReflectUtils.isType(net, "BacnetNetwork"))
			{
				Bacnetnet  = (BBacnetNetwork)net;
				// haveBACnet is only ever set to true here and never cleared.
				haveBACnet = true;
			}
		}
	}	   		
			

	 public static final Lexicon lex = Lexicon.make(BJciBACnetColorTECTester.class);
     
	BAbstractButton bAddBACnetColorTEC;
    BAbstractButton bReset;
    
    private Command resetCmd;
    private Command addBACnetColorTECCmd;
    
	// Various text fields
    BLabel introLabel;
    BTextField numberOfModel1ImpEdit;
    BTextField numberOfModel2ImpEdit;
    BTextField numberOfModel3ImpEdit;
    BTextField numberOfModel1MetricEdit;
    BTextField numberOfModel2MetricEdit;
    BTextField numberOfModel3MetricEdit;
    BTextField initialNameM1Imperial;
    BTextField initialNameM2Imperial;
    BTextField initialNameM3Imperial;
    BTextField initialNameM1Metric;
    BTextField initialNameM2Metric;
    BTextField initialNameM3Metric;
    BCheckBox useNeqlGraphics;
    
 // driver container of the station
    BDriverContainer driverContainer;
    // boolean to show if there is already a BACnet Network for this driver manager
    boolean haveBACnet = false;
    /**
     * Read from the checkbox on each add, then passed down to pick the Neql or plain masters.
     */
    boolean useNeql = false;
    boolean imp = false;
	// selection support for loading the ColorTEC masters from the palette
	JciBacnetColorTEC3000SelectionSupport selectsupport;
	    
	// variables for the imperial and metric ColorTEC models from the palette
	BJciBACnetColorTEC3000Model1 model1Master; 	
    BJciBACnetColorTEC3000Model2 model2Master;   
 	BJciBACnetColorTEC3000Model3 model3Master;
 	
    BJciBACnetColorTEC3000Model1 model1MasterMetric; 	
    BJciBACnetColorTEC3000Model2 model2MasterMetric;
    BJciBACnetColorTEC3000Model3 model3MasterMetric;
    
    BJciBACnetColorTEC3000Model1Neql model1MasterNeql; 	
    BJciBACnetColorTEC3000Model2Neql model2MasterNeql;   
 	BJciBACnetColorTEC3000Model3Neql model3MasterNeql;
 	
 	BJciBACnetColorTEC3000Model1Neql model1MasterMetricNeql; 	
 	BJciBACnetColorTEC3000Model2Neql model2MasterMetricNeql;
 	BJciBACnetColorTEC3000Model3Neql model3MasterMetricNeql;
 	   
	// Bacnet network
	BBacnetNetwork Bacnetnet  = null;
    		
	// some strings
	final static String zeroString = "0";
    final static String rootNameModel1Imp = "M1I";
	final static String rootNameModel2Imp = "M2I";
	final static String rootNameModel3Imp = "M3I";
	final static String rootNameModel1Metric = "M1M";
	final static String rootNameModel2Metric = "M2M";
	final static String rootNameModel3Metric = "M3M";
	static final String line = "-------------------------------";
	static final String LineShort = "----------";
	/**
	 * Upper bound on devices per model and unit in one add run, so at most 60 per click.
	 */
	static final int MAX_NUMBER = 10;
	static final int MIN_NUMBER = 0;

}
