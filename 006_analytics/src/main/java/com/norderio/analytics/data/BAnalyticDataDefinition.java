package com.norderio.analytics.data;

import com.norderio.analytics.BAnalyticService;
import com.norderio.analytics.algorithm.missingdata.BMissingDataStrategy;
import com.norderio.analytics.algorithm.outlier.BOutlierHandling;
import com.norderio.analytics.util.Utils;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Id;

/**
 * BAnalyticDataDefinition is a data policy that registers itself with the
 *   analytic service under the id given by its id property.
 */
@NiagaraType
@NiagaraProperties(
		{
			@NiagaraProperty(name = "id", type = "String", defaultValue = "", facets = @Facet(name = "BFacets.FIELD_EDITOR", value = "\"analytics:DataDefFe\"")),
			@NiagaraProperty(name = "missingDataStrategy", type = "BMissingDataStrategy", defaultValue = "BMissingDataStrategy.DEFAULT"),
			@NiagaraProperty(name = "outlier", type = "BOutlierHandling", defaultValue = "BOutlierHandling.DEFAULT"),
		}
)
public class BAnalyticDataDefinition extends BAnalyticDataPolicy
{
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
	/*@ $com.norderio.analytics.data.BAnalyticDataDefinition(1764667308)1.0$ @*/

  //region Property "id"

  /**
   * Slot for the {@code id} property.
   * @see #getId
   * @see #setId
   */
  @Generated
  public static final Property id = newProperty(0, "", BFacets.make("fieldEditor", "analytics:DataDefFe"));
  
  /**
   * Get the {@code id} property.
   * @see #id
   */
  public String getId() { return getString(id); }
  
  /**
   * Set the {@code id} property.
   * @see #id
   */
  public void setId(String v) { setString(id, v, null); }

  //endregion Property "id"

  //region Property "missingDataStrategy"

  /**
   * Slot for the {@code missingDataStrategy} property.
   * @see #getMissingDataStrategy
   * @see #setMissingDataStrategy
   */
  @Generated
  public static final Property missingDataStrategy = newProperty(0, BMissingDataStrategy.DEFAULT, null);
  
  /**
   * Get the {@code missingDataStrategy} property.
   * @see #missingDataStrategy
   */
  public BMissingDataStrategy getMissingDataStrategy() { return (BMissingDataStrategy)get(missingDataStrategy); }
  
  /**
   * Set the {@code missingDataStrategy} property.
   * @see #missingDataStrategy
   */
  public void setMissingDataStrategy(BMissingDataStrategy v) { set(missingDataStrategy, v, null); }

  //endregion Property "missingDataStrategy"

  //region Property "outlier"

  /**
   * Slot for the {@code outlier} property.
   * @see #getOutlier
   * @see #setOutlier
   */
  @Generated
  public static final Property outlier = newProperty(0, BOutlierHandling.DEFAULT, null);
  
  /**
   * Get the {@code outlier} property.
   * @see #outlier
   */
  public BOutlierHandling getOutlier() { return (BOutlierHandling)get(outlier); }
  
  /**
   * Set the {@code outlier} property.
   * @see #outlier
   */
  public void setOutlier(BOutlierHandling v) { set(outlier, v, null); }

  //endregion Property "outlier"

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAnalyticDataDefinition.class);

  //endregion Type

	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  protected Id targetId;
 
  
  @Override 
  public void changed(Property property, Context context) 
  {
    // only re-register if running
    if (isRunning() && property.equals(id))
      updateConfig();
  }
  
  @Override
  public Id getDataId()
  {
    return targetId;
  }
  
  public boolean isParentLegal(BComponent parent)
  {
    if (!isRunning())
      return true;
    
    return parent instanceof BAnalyticDataFolder;
  }
  @Override
  public void started() throws Exception 
  {
    if (Sys.atSteadyState())
      atSteadyState();
    updateConfig();
    super.started();
  }
  
  @Override
  public void stopped() throws Exception
  {
    BAnalyticService svc = BAnalyticService.getInstance();
    if ((svc != null) && (targetId != null))
      svc.unregisterDataPolicy(targetId);
    targetId = null;
    super.stopped();
  }
  
  @Override
  protected void updateConfig()
  {
    BAnalyticService svc = BAnalyticService.getInstance();  
    String idText = getId();
    if (idText.length() == 0)
    {
      updateConfig(2, Utils.lex("invalidId"));
      if ((targetId != null) && (svc.getDataPolicy(targetId, false) == this))
        svc.unregisterDataPolicy(targetId);
      targetId = null;
      return;
    }
    
    Id parsedId = null;
    
    // verify a valid id...
    try
    {
      parsedId = Id.newId(idText);
    }
    catch(Exception x)
    {
      updateConfig(2, Utils.lex("invalidId") + ": " + x.toString());
      if (targetId != null)
      {
        // remove the policy from the cache if 'this' is the policy assigned to the id. 
        // [may not be our id, we may be a configuration error created during edit of target id]
        AnalyticDataPolicy tmpPolicy = svc.getDataPolicy(targetId, false);
        if (tmpPolicy == this)
          svc.unregisterDataPolicy(targetId);
      }
      targetId = null;
      return;
    }

    // see if there is an existing policy that is not us!
    AnalyticDataPolicy tmpPolicy = svc.getDataPolicy(parsedId, false);
    if ((tmpPolicy != null) && (tmpPolicy != this))
    {
      String faultCause = null; 
      if (tmpPolicy instanceof BComponent)
        faultCause = ((BComponent)tmpPolicy).toPathString();
      else
        faultCause = tmpPolicy.getClass().getName() + " - " + tmpPolicy.toString();
      
      faultCause = Utils.lex("duplicateOf") + ' ' + faultCause;
      if ((targetId != null) && (svc.getDataPolicy(targetId, false) == this))
        svc.unregisterDataPolicy(targetId);
      targetId = null;
      updateConfig(2, faultCause);
      return;
    }
    
    // so we either don't have a policy for the id we
    // were playing with, or we have our policy in.
    if (targetId == null)
    {
      targetId = parsedId;
      svc.registerDataPolicy(targetId, this);
    }
    else if (!idText.equals(targetId.getQName())) // compare the text with the current id's qname
    {
      svc.unregisterDataPolicy(targetId);          
      targetId = parsedId;
      svc.registerDataPolicy(targetId, this);
    }

    updateConfig(0, null);
  }  
}
