package com.tridium.provisioningNiagara.template;

import com.tridium.install.BVersion;
import com.tridium.nd.BNiagaraStation;
import com.tridium.provisioningNiagara.ProvisioningConnectionUtil;
import com.tridium.template.file.BNtplFile;
import com.tridium.template.file.TemplateManager;

import java.util.Collections;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.batchJob.BBatchJobService;
import javax.baja.batchJob.driver.BDeviceJobStep;
import javax.baja.batchJob.driver.BDeviceStepDetails;
import javax.baja.batchJob.driver.DeviceNetworkJobOp;
import javax.baja.driver.BDevice;
import javax.baja.file.BIFile;
import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

@NiagaraType
@NiagaraProperty(
  name = "templateFileOrd",
  type = "BOrd",
  defaultValue = "BOrd.DEFAULT"
)
/**
 * Run the upgrade for the target station given the source template file.
 */
public class BUpgradeTemplateStep
  extends BDeviceJobStep
{
  /*-
  class BUpgradeTemplateStep
  {
    properties
    {
      templateFileOrd : BOrd
        -- Template file upgrade source.
        default{[BOrd.DEFAULT]}
    }
  }
  -*/

/*-+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +-*/

  ////////////////////////////////////////////////////////////////
  // Property "templateFileOrd"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Template file upgrade source.
   * @see #getTemplateFileOrd
   * @see #setTemplateFileOrd
   */
  @Generated
  public static final Property templateFileOrd = newProperty(0, BOrd.DEFAULT, null);
  
  /**
   * Get the {@code templateFileOrd} property.
   * Template file upgrade source.
   * @see #templateFileOrd
   */
  @Generated
  public BOrd getTemplateFileOrd() { return (BOrd)get(templateFileOrd); }
  
  /**
   * Set the {@code templateFileOrd} property.
   * Template file upgrade source.
   * @see #templateFileOrd
   */
  @Generated
  public void setTemplateFileOrd(BOrd v) { set(templateFileOrd, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }
  
  @Generated
  public static final Type TYPE = Sys.loadType(BUpgradeTemplateStep.class);

/*-+ ------------ END BAJA AUTO GENERATED CODE -------------- +-*/
  
////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////
  
  /**
   * For automatic construction.
   */
  public BUpgradeTemplateStep()
  {
  }
  
  /**
   * @param srcFile The target template file.
   */
  public BUpgradeTemplateStep(BIFile srcFile)
  {
    setTemplateFileOrd(srcFile.getOrdInSession());
  }

////////////////////////////////////////////////////////////////
// Logic
////////////////////////////////////////////////////////////////
  
  @Override
  protected void doRun(BBatchJobService service, BDeviceStepDetails details, BDevice target, DeviceNetworkJobOp op)
    throws Exception
  {
    BNiagaraStation station = (BNiagaraStation) target;

    checkCanceled(station);

    ProvisionTemplateManager targetMgr = new ProvisionTemplateManager();

    if ((getTemplateFileOrd() == null) || (getTemplateFileOrd() == BOrd.DEFAULT))
    {
      details.failed("provisioningNiagara", "UpgradeTemplateStep.templateOrdNull");
      details.complete(BJobState.failed);
      return;
    }

    log.log(PROVISION_LOG_LEVEL, "Locate template file at " + getTemplateFileOrd().encodeToString());

    BObject templateObj = getTemplateFileOrd().resolve().get();

    if (templateObj == null)
    {
      details.failed("provisioningNiagara", "UpgradeTemplateStep.templateOrdError", new String[] { getTemplateFileOrd().encodeToString() });
      details.complete(BJobState.failed);
      return;
    }

    if (!(templateObj instanceof BNtplFile))
    {
      details.failed("provisioningNiagara", "UpgradeTemplateStep.templateFileError", new String[] { getTemplateFileOrd().encodeToString() });
      details.complete(BJobState.failed);
      return;
    }

    BNtplFile templateDataFile = (BNtplFile) templateObj;
    TemplateManager.TemplateInfo upgradeTemplate = targetMgr.getTemplate(templateDataFile.getTitle(), templateDataFile.getVendor());

    log.log(PROVISION_LOG_LEVEL, "Template file version " + templateDataFile.getVersion() + " and vendor " + templateDataFile.getVendor());

    if (upgradeTemplate == null)
    {
      details.failed("provisioningNiagara", "UpgradeTemplateStep.templateInfoError", new String[] { templateDataFile.getTitle() });
      details.complete(BJobState.failed);
      return;
    }

    String upgradeTemplName = upgradeTemplate.getName();
    String upgradeTemplVer = upgradeTemplate.getVersion();
    String upgradeTemplVendor = upgradeTemplate.getUid();
    BOrd upgradeTemplateSourceOrd = upgradeTemplate.getNtpFileOrd();
    BVector stationVer;

    // compare the station's template instances against the cached template
    BTemplateStationExt compareExt = (BTemplateStationExt) station.getMixIn(BTemplateStationExt.TYPE);

    stationVer = compareExt.compare(upgradeTemplateSourceOrd);
    
    if ((stationVer == null) || (stationVer.getPropertiesArray().length <= 0))
    {
      details.failed("provisioningNiagara", "UpgradeTemplateStep.templateVersionError", new String[] { templateDataFile.getTitle(), upgradeTemplVer });
      details.complete(BJobState.failed);
      return;
    }
    
    Property[] props = stationVer.getPropertiesArray();

    ProvisioningBulkDeployUtil deployUtil = new ProvisioningBulkDeployUtil();
     
    try (ProvisioningConnectionUtil connection = new ProvisioningConnectionUtil(target, details))
    {
      String propSlotPath;
      BValue versionStr;
      
      for (int i = 0; i < props.length; i++)
      {
        Property prop = props[i];
        propSlotPath = prop.getName();

        versionStr = stationVer.get(prop);

        if (!(versionStr instanceof BVersion))
        {
          continue;
        }
        
        details.message("provisioningNiagara", "UpgradeTemplateStep.upgradeInitiateDetails", new String[] { templateDataFile.getTitle(), SlotPath.unescape(propSlotPath) });

        deployUtil.upgradeTemplateInstance(upgradeTemplate, SlotPath.unescape(propSlotPath), connection, op, details);
      }
    }
    catch (Exception e)
    {
      log.log(Level.WARNING, lexValue("unexpectedError"), e);
      throw e;
    }

    details.success();
  }

////////////////////////////////////////////////////////////////
// BObject & BIcon
////////////////////////////////////////////////////////////////
  
  @Override
  public BIcon getIcon() { return icon; }
  
////////////////////////////////////////////////////////////////
// toString
////////////////////////////////////////////////////////////////
  
  @Override
  public String toString(Context cx)
  {
    return lex.getText("UpgradeTemplateFactory.display", new Object[] { getTemplateFileOrd().encodeToString() });
  }
  
  public Set<BDevice> getParallelExecutionConflicts(BBatchJobService service, BDevice target,
    Set<BDevice> allTargets, DeviceNetworkJobOp op)
  {
    return Collections.singleton(target);
  }
  
  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////
  Level PROVISION_LOG_LEVEL = Level.FINE;
  public static final Lexicon lex = Lexicon.make("provisioningNiagara");
  private static final BIcon icon = BIcon.std("files/ntpl.png");

  public static final Logger log = Logger.getLogger("provisioningNiagara");
}
