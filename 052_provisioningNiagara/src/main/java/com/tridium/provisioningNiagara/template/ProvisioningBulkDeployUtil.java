package com.tridium.provisioningNiagara.template;

import com.tridium.fox.sys.BFoxSession;
import com.tridium.provisioningNiagara.ProvisioningConnectionUtil;
import com.tridium.template.file.BNtplFile;
import com.tridium.template.file.TemplateManager;

import javax.baja.batchJob.driver.BDeviceStepDetails;
import javax.baja.batchJob.driver.DeviceNetworkJobOp;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;

/**
 * Deploys templates to the stations of a provisioning job.
 */
public class ProvisioningBulkDeployUtil
{
  /**
   * Puts a component made from the template in place of the instance at the slot path of the
   * remote station, under the same name.
   */
  public void upgradeTemplateInstance(TemplateManager.TemplateInfo template, String slotPath, ProvisioningConnectionUtil connection,
                                      DeviceNetworkJobOp op, BDeviceStepDetails details)
    throws Exception
  {
    BNtplFile file = (BNtplFile)template.getNtpFileOrd().get();
    BFoxSession session = connection.getEngagedFoxSession();
    BComponent instance = (BComponent)BOrd.make("station:|slot:" + slotPath).get(session);
    // This is read before the replacement, because afterwards the slot holds the new component. A
    // null value reads as the text "null".
    String from = String.valueOf(instance.get("templateVersion"));
    ((BComponent)instance.getParent()).set(instance.getPropertyInParent(), file.getComponent());
    details.message("provisioningNiagara", "UpgradeTemplateStep.upgraded", slotPath, from, template.getVersion());
  }
}
