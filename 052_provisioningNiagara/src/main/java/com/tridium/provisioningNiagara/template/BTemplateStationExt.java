package com.tridium.provisioningNiagara.template;

import com.tridium.install.BVersion;
import com.tridium.provisioningNiagara.BProvisioningStationExt;
import com.tridium.provisioningNiagara.ProvisioningConnectionUtil;
import com.tridium.template.file.BNtplFile;

import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIMixIn;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The templates deployed in a station: the components of the remote station made from a template
 * (marked with its title, vendor and version).
 */
@NiagaraType(agent = @AgentOn(types = "niagaraDriver:NiagaraStation"))
public class BTemplateStationExt
  extends BProvisioningStationExt
  implements BIMixIn
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTemplateStationExt.class);

  /**
   * The instances of the template in the remote station, by escaped slot path: the version of each
   * that is older than the template's, the version as a string for the others.
   */
  public BVector compare(BOrd templateOrd) throws Exception
  {
    // A station ext that does not operate throws instead of returning an empty result.
    if (isUnoperational())
      throw new BajaRuntimeException("Template ext for " + getNiagaraStation().getDisplayName(null) + " status is " + getStatus());
    // The ord must resolve to a template file, or the cast fails.
    BNtplFile template = (BNtplFile)templateOrd.get();
    BVersion version = BVersion.make(template.getVersion());
    BVector result = new BVector();
    try (ProvisioningConnectionUtil util = new ProvisioningConnectionUtil(getNiagaraStation(), null))
    {
      // The root is read over the engaged fox session, and the connection closes once the walk is
      // done.
      BComponent root = (BComponent)BOrd.make("station:|slot:/").get(util.getEngagedFoxSession());
      collect(root, template, version, result);
    }
    return result;
  }

  private static void collect(BComponent c, BNtplFile template, BVersion version, BVector result)
  {
    // The title must be present and equal the template's. A missing vendor reads as "null", so it
    // matches only a template whose vendor is "null".
    if (c.get("templateTitle") != null && template.getTitle().equals(c.get("templateTitle").toString())
      && template.getVendor().equals(String.valueOf(c.get("templateVendor"))))
    {
      BVersion current = BVersion.make(String.valueOf(c.get("templateVersion")));
      String name = SlotPath.escape(c.getSlotPath().getBody());
      // For template version 2.0, an instance at 1.5 is added as its version and one at 2.0 as the
      // string "2.0".
      result.add(name, current.compareTo(version) < 0 ? current : BString.make(current.toString()));
    }
    // The children of a matched component are searched as well, so nested instances are found too.
    for (BComponent kid : c.getChildComponents()) collect(kid, template, version, result);
  }
}
