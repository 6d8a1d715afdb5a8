package com.tridium.bacnetEde.wb;

import com.tridium.bacnet.job.BDiscoveryDevice;
import com.tridium.bacnet.ui.device.BBacnetDeviceManager;
import com.tridium.bacnet.ui.device.BacnetDeviceController;
import com.tridium.bacnet.ui.device.BacnetDeviceLearn;
import com.tridium.bacnet.ui.device.BacnetDeviceModel;
import com.tridium.bacnetEde.BEdeConfig;
import com.tridium.bacnetEde.BEdeRecord;
import com.tridium.bacnetEde.jobs.BDeviceDiscoveryJob;
import com.tridium.bacnetEde.jobs.BEdeDiscoveryDevice;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.driver.BDevice;
import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BValue;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.util.BFormat;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.tool.WbServiceManager;

/**
 * Bacnet device manager with EDE based device discovery.
 *
 */
@NiagaraType(
  agent = @AgentOn( 
            types = { "bacnet:BacnetNetwork", "bacnet:BacnetDeviceFolder" },
            defaultAgent = AgentOn.Preference.NOT_PREFERRED
          )
)


public class BEdeBacnetDeviceManager
  extends BBacnetDeviceManager
{

  @Generated
  @Override public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BEdeBacnetDeviceManager.class);

  BJob job;

  /////////////////////////////////////////////////////////////////////////
  // MgrBaseView Implementation
  /////////////////////////////////////////////////////////////////////////

  @Override
  protected MgrModel makeModel() { return new Model(this); }

  @Override
  protected MgrController makeController() { return new Controller(this); }

  @Override
  protected MgrLearn makeLearn() { return new Learn(this); }

  /////////////////////////////////////////////////////////////////////////
  // BWbMgrBase Implementation
  /////////////////////////////////////////////////////////////////////////

  /**
   * Start the EDE workbench service if it is not already running.
   */
  @Override
  public void started()
    throws Exception
  {
    super.started();
    WbServiceManager manager = BWbEdeService.getManager();
    if (!manager.isRunning(BWbEdeService.TYPE.getTypeInfo()))
    {
      manager.start(BWbEdeService.TYPE.getTypeInfo());
    }
  }
  

  /**
   * Handle events from Jobs and update UI accordingly.
   */
  @Override
  public void handleComponentEvent(BComponentEvent event)
  {
    if (event.getSourceComponent().getType().is(BDeviceDiscoveryJob.TYPE))
    {
      BJob job = (BJob)event.getSourceComponent();
      if (job.getJobState().isComplete())
      {
        ((Learn)getLearn()).setJobComplete(true);
        bacLearn().jobComplete(job);
      }
    }
  }

  /////////////////////////////////////////////////////////////////////////
  // Inner Classes
  /////////////////////////////////////////////////////////////////////////

  /**
   * Model
   *
   */
  public class Model
    extends BacnetDeviceModel
  {
    public Model( BBacnetDeviceManager mgr)
    {
      super(mgr);
    }
    
    /**
     * Add instances to ORD current value and update instance display name.
     */
    @Override
    public CommandArtifact addInstances(MgrEditRow[] rows, Context cx) throws Exception
    {
      CommandArtifact artifact = super.addInstances(rows, cx);
      if (rows.length > 0)
      {
        BComponent parent = (BComponent) getManager().getCurrentValue();
        parent.lease();
        for (int i = 0; i < rows.length; i++)
        {
          MgrEditRow row = rows[i];
          BEdeDiscoveryDevice disc = (BEdeDiscoveryDevice)row.getDiscovery();
          BEdeRecord record = disc.getEdeRecord();
          String objectName = record.getObjectName();
          String slotName = SlotPath.escape(objectName);
          BValue bValue = parent.get(slotName);
          if ((null != bValue) && bValue.getType().is(BDevice.TYPE))
          {
            BDevice dev = (BDevice)bValue;
            Property propertyInParent = dev.getPropertyInParent();
            String keyName = record.getKeyName();
            parent.setDisplayName(propertyInParent, BFormat.make(keyName), cx);
          }
        }
      }
      return artifact;
    }
  }

  /////////////////////////////////////////////////////////////////////////
  // Controller
  /////////////////////////////////////////////////////////////////////////

  private class Controller
    extends BacnetDeviceController
  {
    public Controller( BBacnetDeviceManager mgr)
    {
      super(mgr);
    }

    
    public void updateCommands()
    {
      BComponent[] sel = getSelectedComponentsWithoutFolders();
      edit.setEnabled(sel.length > 0);
      cancel.setEnabled(BEdeBacnetDeviceManager.this.job != null
          && BEdeBacnetDeviceManager.this.job.getJobState().isRunning());
      discover.setEnabled(BEdeBacnetDeviceManager.this.job == null
          || !BEdeBacnetDeviceManager.this.job.getJobState().isRunning());
    }

    @Override
    protected IMgrCommand[] makeCommands()
    {
      return new IMgrCommand[]{ edit, learnMode, discover, cancel, add };
    }

    public BWidget makeActionBar()
    {
      IMgrCommand[] cmds1 = makeCommands();
      return makeActionPane( cmds1 );
    }
    
    public CommandArtifact doDiscover( Context cx )
      throws Exception
    {
      learnMode.setSelected(true);
      BEdeConfigSelector content = new BEdeConfigSelector();
      int result = BDialog.open(getManager(), LBL_CONFIG_TITLE, content, 3);
      // Proceed only when the dialog was confirmed
      if (result == 1)
      {
        try
        {
          BEdeConfig config = content.getSelectedConfig();
          if (null == config)
          {
            throw new BajaRuntimeException("No configuration selected. Please select a configuration to process EDE.");
          }
          BBacnetNetwork network = getNetwork();
          BWbEdeService service = BWbEdeService.getService();
          BOrd jobOrd = service.submitDeviceDiscovery(config, network, cx);
          job = (BJob)jobOrd.get();
          job.lease();
          registerForComponentEvents(job);
          getJobBar().load(job);
          BEdeBacnetDeviceManager.this.getLearn().setJob(job);
        }
        catch (Exception e)
        {
          throw new BajaRuntimeException(e);
        }
      }
      return null;
    }
  }

  public class Learn
    extends BacnetDeviceLearn
  {
    public Learn( BBacnetDeviceManager mgr)
    {
      super(mgr);
    }
    
    @Override
    protected MgrColumn[] makeColumns()
    {
      MgrColumn[] baseCols = super.makeColumns();
      MgrColumn[] learnCols = new MgrColumn[baseCols.length+1];
      System.arraycopy(baseCols, 0, learnCols, 0, baseCols.length);
      learnCols[baseCols.length] = colKeyname;
      return learnCols;
    }
    
    /**
     * Inspect the job and update the device tree 
     */
    @Override
    public void jobComplete(BJob job)
    {
      if (job instanceof BDeviceDiscoveryJob)
      {
        job.lease(1);
        BDiscoveryDevice[] lastLearn = (BDiscoveryDevice[])job.getChildren(BDiscoveryDevice.class);
        updateRoots(lastLearn);
      }
    }
    
    public boolean getJobComplete()
    {
      return jobComplete;
    }
    
    public void setJobComplete(boolean v)
    {
      jobComplete = v;
    }
  }
  
  MgrColumn colKeyname = new MgrColumn.PropPath(new Property[] { 
      BEdeDiscoveryDevice.edeRecord, 
      BEdeRecord.keyName}
    );
  
  
  private static final Lexicon lex = Lexicon.make( BEdeBacnetDeviceManager.class );
  
  private static final String LBL_CONFIG_TITLE = lex.getText("edeconfig.labels.filechooser.title"); 
}
