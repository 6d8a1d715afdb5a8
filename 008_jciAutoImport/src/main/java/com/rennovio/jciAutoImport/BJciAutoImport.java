package com.rennovio.jciAutoImport;
import com.rennovio.jciSupport.BJciMakeTuningPolicies;
import com.rennovio.jciSupport.ReflectUtils;
import com.rennovio.jcin2.BJciN2Network;
import com.tridium.basicdriver.BBasicNetwork;
import java.util.HashMap;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.driver.point.BTuningPolicy;
import javax.baja.driver.point.BTuningPolicyMap;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;
import javax.baja.xml.XParser;

/**
 *
 * Auto import slot component
 *
 */
@NiagaraType
@NiagaraProperties(
  {
    @NiagaraProperty(
      name = "enabled",
      type = "boolean",
      defaultValue = "true"
    ),
    @NiagaraProperty(
      name = "status",
      type = "BStatus",
      defaultValue = "BStatus.make(0)",
      flags = Flags.READONLY
    ),
    @NiagaraProperty(
      name = "faultCause",
      type = "String",
      defaultValue = "",
      flags = Flags.READONLY
    ),
    @NiagaraProperty(
      name = "trace",
      type = "boolean",
      defaultValue = "true"
    ),
    @NiagaraProperty(
      name = "workbenchDir",
      type = "String",
      defaultValue = "",
      flags = Flags.READONLY
    ),
    @NiagaraProperty(
      name = "workbenchDirOrd",
      type = "BOrd",
      defaultValue = "BOrd.NULL",
      flags = Flags.READONLY
    ),
    @NiagaraProperty(
      name = "resourceDir",
      type = "String",
      defaultValue = "",
      flags = Flags.READONLY
    ),
    @NiagaraProperty(
      name = "resourceDirOrd",
      type = "BOrd",
      defaultValue = "BOrd.NULL",
      flags = Flags.READONLY
    ),
    @NiagaraProperty(
      name = "libraryDir",
      type = "String",
      defaultValue = "",
      flags = Flags.READONLY
    ),
    @NiagaraProperty(
      name = "libraryDirOrd",
      type = "BOrd",
      defaultValue = "BOrd.NULL",
      flags = Flags.READONLY
    ),
    @NiagaraProperty(
      name = "spaceImageDir",
      type = "String",
      defaultValue = "",
      flags = Flags.READONLY
    ),
    @NiagaraProperty(
      name = "spaceImageDirOrd",
      type = "BOrd",
      defaultValue = "BOrd.NULL",
      flags = Flags.READONLY
    ),
    @NiagaraProperty(
      name = "networkImportCount",
      type = "int",
      defaultValue = "0",
      flags = Flags.READONLY
    ),
    @NiagaraProperty(
      name = "deviceImportCount",
      type = "int",
      defaultValue = "0",
      flags = Flags.READONLY
    ),
    @NiagaraProperty(
      name = "scheduleImportCount",
      type = "int",
      defaultValue = "0",
      flags = Flags.READONLY
    ),
    @NiagaraProperty(
      name = "groupImportCount",
      type = "int",
      defaultValue = "0",
      flags = Flags.READONLY
    ),
    @NiagaraProperty(
      name = "TECUnitsOfMeasure",
      type = "String",
      defaultValue = "Imperial",
      flags = Flags.READONLY
    ),
    @NiagaraProperty(
      name = "graphicBindingType",
      type = "String",
      defaultValue = "Name",
      flags = Flags.READONLY
    ),
    @NiagaraProperty(
      name = "graphicsType",
      type = "String",
      defaultValue = "kitPxGraphicsV2",
      flags = Flags.READONLY
    ),
    @NiagaraProperty(
      name = "saveResFiles",
      type = "boolean",
      defaultValue = "true"
    )
  }
)
@NiagaraActions(
  {
    @NiagaraAction(
      name = "runAutoImport"
    ),
    @NiagaraAction(
      name = "runReadImportFile"
    ),
    @NiagaraAction(
      name = "clearImportInfo"
    )
  }
)
public class BJciAutoImport
    extends BComponent
{
  static final Lexicon lex = Lexicon.make(BJciAutoImport.class);

  //////////////////////////////////////////////////////////////////
  // Property "enabled"
  //////////////////////////////////////////////////////////////////

  public static final Property enabled = newProperty(0, true, null);

  public boolean getEnabled()
  {
    return getBoolean(enabled);
  }

  public void setEnabled(boolean v)
  {
    setBoolean(enabled, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "status"
  //////////////////////////////////////////////////////////////////

  public static final Property status = newProperty(1, BStatus.make(0), null);

  public BStatus getStatus()
  {
    return (BStatus)get(status);
  }

  public void setStatus(BStatus v)
  {
    set(status, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "faultCause"
  //////////////////////////////////////////////////////////////////

  public static final Property faultCause = newProperty(1, "", null);

  public String getFaultCause()
  {
    return getString(faultCause);
  }

  public void setFaultCause(String v)
  {
    setString(faultCause, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "trace"
  //////////////////////////////////////////////////////////////////

  public static final Property trace = newProperty(0, true, null);

  public boolean getTrace()
  {
    return getBoolean(trace);
  }

  public void setTrace(boolean v)
  {
    setBoolean(trace, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "workbenchDir"
  //////////////////////////////////////////////////////////////////

  public static final Property workbenchDir = newProperty(1, "", null);

  public String getWorkbenchDir()
  {
    return getString(workbenchDir);
  }

  public void setWorkbenchDir(String v)
  {
    setString(workbenchDir, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "workbenchDirOrd"
  //////////////////////////////////////////////////////////////////

  public static final Property workbenchDirOrd = newProperty(1, BOrd.NULL, null);

  public BOrd getWorkbenchDirOrd()
  {
    return (BOrd)get(workbenchDirOrd);
  }

  public void setWorkbenchDirOrd(BOrd v)
  {
    set(workbenchDirOrd, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "resourceDir"
  //////////////////////////////////////////////////////////////////

  public static final Property resourceDir = newProperty(1, "", null);

  public String getResourceDir()
  {
    return getString(resourceDir);
  }

  public void setResourceDir(String v)
  {
    setString(resourceDir, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "resourceDirOrd"
  //////////////////////////////////////////////////////////////////

  public static final Property resourceDirOrd = newProperty(1, BOrd.NULL, null);

  public BOrd getResourceDirOrd()
  {
    return (BOrd)get(resourceDirOrd);
  }

  public void setResourceDirOrd(BOrd v)
  {
    set(resourceDirOrd, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "libraryDir"
  //////////////////////////////////////////////////////////////////

  public static final Property libraryDir = newProperty(1, "", null);

  public String getLibraryDir()
  {
    return getString(libraryDir);
  }

  public void setLibraryDir(String v)
  {
    setString(libraryDir, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "libraryDirOrd"
  //////////////////////////////////////////////////////////////////

  public static final Property libraryDirOrd = newProperty(1, BOrd.NULL, null);

  public BOrd getLibraryDirOrd()
  {
    return (BOrd)get(libraryDirOrd);
  }

  public void setLibraryDirOrd(BOrd v)
  {
    set(libraryDirOrd, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "spaceImageDir"
  //////////////////////////////////////////////////////////////////

  public static final Property spaceImageDir = newProperty(1, "", null);

  public String getSpaceImageDir()
  {
    return getString(spaceImageDir);
  }

  public void setSpaceImageDir(String v)
  {
    setString(spaceImageDir, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "spaceImageDirOrd"
  //////////////////////////////////////////////////////////////////

  public static final Property spaceImageDirOrd = newProperty(1, BOrd.NULL, null);

  public BOrd getSpaceImageDirOrd()
  {
    return (BOrd)get(spaceImageDirOrd);
  }

  public void setSpaceImageDirOrd(BOrd v)
  {
    set(spaceImageDirOrd, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "networkImportCount"
  //////////////////////////////////////////////////////////////////

  public static final Property networkImportCount = newProperty(1, 0, null);

  public int getNetworkImportCount()
  {
    return getInt(networkImportCount);
  }

  public void setNetworkImportCount(int v)
  {
    setInt(networkImportCount, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "deviceImportCount"
  //////////////////////////////////////////////////////////////////

  public static final Property deviceImportCount = newProperty(1, 0, null);

  public int getDeviceImportCount()
  {
    return getInt(deviceImportCount);
  }

  public void setDeviceImportCount(int v)
  {
    setInt(deviceImportCount, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "scheduleImportCount"
  //////////////////////////////////////////////////////////////////

  public static final Property scheduleImportCount = newProperty(1, 0, null);

  public int getScheduleImportCount()
  {
    return getInt(scheduleImportCount);
  }

  public void setScheduleImportCount(int v)
  {
    setInt(scheduleImportCount, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "groupImportCount"
  //////////////////////////////////////////////////////////////////

  public static final Property groupImportCount = newProperty(1, 0, null);

  public int getGroupImportCount()
  {
    return getInt(groupImportCount);
  }

  public void setGroupImportCount(int v)
  {
    setInt(groupImportCount, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "TECUnitsOfMeasure"
  //////////////////////////////////////////////////////////////////

  public static final Property TECUnitsOfMeasure = newProperty(1, "Imperial", null);

  public String getTECUnitsOfMeasure()
  {
    return getString(TECUnitsOfMeasure);
  }

  public void setTECUnitsOfMeasure(String v)
  {
    setString(TECUnitsOfMeasure, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "graphicBindingType"
  //////////////////////////////////////////////////////////////////

  public static final Property graphicBindingType = newProperty(1, "Name", null);

  public String getGraphicBindingType()
  {
    return getString(graphicBindingType);
  }

  public void setGraphicBindingType(String v)
  {
    setString(graphicBindingType, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "graphicsType"
  //////////////////////////////////////////////////////////////////

  public static final Property graphicsType = newProperty(1, "kitPxGraphicsV2", null);

  public String getGraphicsType()
  {
    return getString(graphicsType);
  }

  public void setGraphicsType(String v)
  {
    setString(graphicsType, v, null);
  }

  //////////////////////////////////////////////////////////////////
  // Property "saveResFiles"
  //////////////////////////////////////////////////////////////////

  public static final Property saveResFiles = newProperty(0, true, null);

  public boolean getSaveResFiles()
  {
    return getBoolean(saveResFiles);
  }

  public void setSaveResFiles(boolean v)
  {
    setBoolean(saveResFiles, v, null);
  }

  /**
   * Slot for the <code>runAutoImport</code> action.
   * @see #runAutoImport()
   */
  public static final Action runAutoImport = newAction(0, null);

  public void runAutoImport()
  {
    invoke(runAutoImport, null, null);
  }

  /**
   * Slot for the <code>runReadImportFile</code> action.
   * @see #runReadImportFile()
   */
  public static final Action runReadImportFile = newAction(0, null);

  public void runReadImportFile()
  {
    invoke(runReadImportFile, null, null);
  }

  /**
   * Slot for the <code>clearImportInfo</code> action.
   * @see #clearImportInfo()
   */
  public static final Action clearImportInfo = newAction(0, null);

  public void clearImportInfo()
  {
    invoke(clearImportInfo, null, null);
  }

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BJciAutoImport.class);

  // Integer codes for value kinds, paired with the *_STR names below; NOSUBTYPE (-1) marks the
  // absence of a subtype.
  static final int STRING = 0;
  static final int UNSIGNEDSHORT = 1;
  static final int BOOLEAN = 2;
  static final int ENUM = 3;
  static final int FLOAT = 4;
  static final int BACOID = 5;
  static final int LISTOF = 6;
  static final int UNSIGNEDBYTE = 7;
  static final int ARRAY = 8;
  static final int NOSUBTYPE = -1;
  static final String STRING_STR = "string";
  static final String UNSIGNEDSHORT_STR = "unsignedShort";
  static final String BOOLEAN_STR = "boolean";
  static final String ENUM_STR = "enum";
  static final String FLOAT_STR = "float";
  static final String SET_STR = "set";
  static final String DATA_STR = "data";
  static final String BACOID_STR = "BACoid";
  static final String LISTOF_STR = "listof";
  static final String UNSIGNEDBYTE_STR = "unsignedByte";
  static final String ARRAY_STR = "array";
  // Numeric identifiers are kept as strings so they can be compared directly against text read
  // from import files.
  static final String CONTROL_SEQUENCE_CLASS_ID = "575";
  static final String UNIT_SET_PROPERTY = "3503";
  static final String STANDARD_VERSION_PROPERTY = "3671";
  static final String SYSTEM_TYPE_PROPERTY = "3900";
  static final String APPLICATION_MAPPED_PROPERTY = "3912";
  static final String SYSTEM_CONFIGURATION_PROPERTY = "3899";
  // Type codes paired with the property identifiers above; SYSTEM_TYPE and SYSTEM_CONFIGURATION
  // share code 1.
  static final int UNIT_SET_PROPERTY_TYPE = 3;
  static final int STANDARD_VERSION_PROPERTY_TYPE = 0;
  static final int SYSTEM_TYPE_PROPERTY_TYPE = 1;
  static final int APPLICATION_MAPPED_PROPERTY_TYPE = 2;
  static final int SYSTEM_CONFIGURATION_PROPERTY_TYPE = 1;
  static final String ID_STR = "id";
  private static final String OBJECTINSTANCENUM = "75";
  private static final String OBJECTPOINTNAMENUM = "2390";
  static final String COLON_STR = ":";
  static final String COMMA_STR = ",";
  static final String NOT_SIGN_STR = "!";
  static final String QUESTIONMARK = "?";
  // Public, mutable lookup tables shared with other import code; nothing here clears them between
  // runs.
  public HashMap<String, String> allBacoids = new HashMap<String, String>();

  protected HashMap<String, Object> librarygraphicfiles = new HashMap<String, Object>();

  public HashMap<Integer, Integer> allDevTypes = new HashMap<Integer, Integer>();

  // variables for points sys lib
  XParser xparSysLibFile;

  // "-1" means no gateway CSV version has been read yet.
  public String gatewayCSVVersion = "-1";

  // Trace output goes to standard output only when the trace property is true, and trace defaults
  // to true.
  public void tracemessage(String msg)
  {
    if(getTrace() == true)
    {
      System.out.println(msg);
    }
  }

  @Override
  public void started() throws Exception
  {
    tracemessage("jciAutoImport STARTED");

    tracemessage("jciAutoImport STARTED, parent = " + this.getParent().getParentComponent());
    // The component's parent slot is itself inside a component; this cast and getSlotPathOrd will
    // throw if the component is placed directly at the station root, where that second parent is
    // null.
    BComponent parent = (BComponent) this.getParent().getParentComponent();
    tracemessage("jciAutoImport STARTED, parent ORD = " + parent.getSlotPathOrd());

    // Status and all four counters are reset on every start, even when disabled, so the displayed
    // values only ever describe the current start.
    this.setStatus(BStatus.nullStatus);
    this.setNetworkImportCount(0);
    this.setDeviceImportCount(0);
    this.setScheduleImportCount(0);
    this.setGroupImportCount(0);

    //if enabled then run the Auto Imports
    if(getEnabled() == true)
    {
      tracemessage("jciAutoImport STARTED, Enabled!");
      // Order matters: import info is cleared first, then the import file is read, and only then
      // are the networks and devices built, so each run starts from empty counts and fresh file
      // data.
      this.doClearImportInfo();
      this.doRunReadImportFile();
      this.doRunAutoImport();
      
      //remove the autoImport slot from fxApp and save the station
      try
      {
        // After a successful run the component removes its own slot named autoImport from fxApp
        // and saves the station, so the import runs once; if the component lives anywhere else or
        // under another name, remove fails, the exception is only printed and the station is not
        // saved.
        BOrd ord = BOrd.make("station:|slot:/fxApp");
        BComponent fxapp = ord.get(this).asComponent();
        fxapp.remove("autoImport");
        Sys.getStation().save();
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }      
    }
    
    // super.started is called last, after the whole import has run synchronously, so station start
    // waits for the import to finish.
    super.started();
  }

  public void doNetworkImport()
  {
    try
    {
      BJciAutoNetworkAdd net = null;
      // Every BJciAutoNetworkAdd child is processed in slot order; a child of any other type is
      // ignored, and no children means nothing is imported.
      Object[] nets = this.getChildren(BJciAutoNetworkAdd.class);

      BJciN2Network n2Network = null;
      BTuningPolicyMap tpm = null;

      for(int i = 0; i < nets.length; i++)
      {
        net = (BJciAutoNetworkAdd) nets[i];
        String netType = net.getNetworkType();
        String netName = net.getNetworkName();
        tracemessage("jciAutoImport doNetworkImport, Add Network: " + netName);

        // Type matching ignores case, so "n2" and "N2" both select the N2 branch; a type string
        // that matches none of the branches is skipped without any message.
        if(netType.equalsIgnoreCase("N2") == true)
        {
          n2Network = addN2Network(net);
          // The cast assumes the N2 network extends BBasicNetwork; a null from addN2Network would
          // throw here and, through the shared catch, abort the remaining networks as well.
          tpm = ((BBasicNetwork) n2Network).getTuningPolicies();
          // A slave tuning policy is added only when none is already present, so rerunning the
          // import does not stack duplicate policies.
          BTuningPolicy tp = findSlaveTuningPolicy(tpm);
          if(tp == null)
          {
            // The policy kind 6 is passed through as is; the name it is stored under comes from
            // the lexicon key N2TuningPolicyName.Slave, so changing that key changes the slot name
            // used.
            tp = (BTuningPolicy) BJciMakeTuningPolicies.makePolicy(6);
            if(tp != null)
            {
              tpm.add(lex.getText("N2TuningPolicyName.Slave"), tp);
            }
          }
        }

        else if((netType.equalsIgnoreCase("MSTP") == true) || (netType.equalsIgnoreCase("BACNET MSTP") == true) ||
                (netType.equalsIgnoreCase("BACNET IP") == true)|| (netType.equalsIgnoreCase("BACNET SC") == true) ||
                (netType.equalsIgnoreCase("BACNET SC HUB") == true))
        {
          BBacnetNetwork bacnet = addBacnetNetwork(net, netType.toUpperCase());
          if(bacnet != null)
          {
            // The tuning policy map is read by property name through reflection rather than a
            // typed getter; a null result just skips the policy setup for that network.
            tpm = (BTuningPolicyMap) ReflectUtils.getPropertyGeneralValue(bacnet, "tuningPolicies");
            if(tpm != null)
            {
              setupJCIPolicies(tpm);
            }
          }
        }

        else if(netType.equalsIgnoreCase("MODBUS ASYNC") == true)
        {
          addModbusAsyncNetwork(net);
        }
        
        else if(netType.equalsIgnoreCase("MODBUS TCP") == true)
        {
         addModbusTCPNetwork(net);
        }

      }
    }

    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
}
