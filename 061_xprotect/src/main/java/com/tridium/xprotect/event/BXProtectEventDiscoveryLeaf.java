package com.tridium.xprotect.event;

import com.tridium.ndriver.discover.BNPointDiscoveryLeaf;
import com.tridium.ndriver.util.SfUtil;
import com.tridium.xprotect.datatypes.BXProtectEventTypesEnum;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BStringPoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BXProtectEventDiscoveryLeaf represents a single xPrtect Event  data point.
 * 
 *
 */
@NiagaraType
@NiagaraProperty(name = "eventTypeEnum", type = "BXProtectEventTypesEnum", defaultValue = "BXProtectEventTypesEnum.motionDetected", flags = Flags.READONLY, facets = @Facet ("SfUtil.incl()"))
public class BXProtectEventDiscoveryLeaf
  extends BNPointDiscoveryLeaf
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //////////////////////////////////////////////////////////////////
  // Property "eventTypeEnum"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>eventTypeEnum</code> property.
   * 
   * @see #getEventTypeEnum
   * @see #setEventTypeEnum
   */
  @Generated
  public static final Property eventTypeEnum = newProperty(Flags.READONLY, BXProtectEventTypesEnum.motionDetected, SfUtil.incl());
  
  /**
   * Get the <code>eventTypeEnum</code> property.
   * 
   * @see #eventTypeEnum
   */
  @Generated
  public BXProtectEventTypesEnum getEventTypeEnum() { return (BXProtectEventTypesEnum)get(eventTypeEnum); }
  
  /**
   * Set the <code>eventTypeEnum</code> property.
   * 
   * @see #eventTypeEnum
   */
  @Generated
  public void setEventTypeEnum(BXProtectEventTypesEnum v) { set(eventTypeEnum, v, null); }

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BXProtectEventDiscoveryLeaf.class);
  
  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
/////////////////////////////////////////////////////////////////
// Constructor
/////////////////////////////////////////////////////////////////

  /**
   * Zero arg constructor for persistence
   */
  public BXProtectEventDiscoveryLeaf() {}
  
  /**
   * Constructor
   */
  public BXProtectEventDiscoveryLeaf(BXProtectEventTypesEnum eventTypeEnum) {
    setEventTypeEnum(eventTypeEnum);
  }

/////////////////////////////////////////////////////////////////
// BNPointDiscoveryLeaf overrides
/////////////////////////////////////////////////////////////////
  
  public void updateTarget(BComponent target) {
    BAbstractProxyExt pe = ((BControlPoint) target).getProxyExt();
    if (!(pe instanceof BXProtectEventProxyExt)) 
      return;
    
    BXProtectEventProxyExt dpe = (BXProtectEventProxyExt) pe;
    dpe.setXprotectEventTypeEnum(getEventTypeEnum());
  }
  
  public boolean isExisting(BComponent target) {
    BAbstractProxyExt pe = ((BControlPoint) target).getProxyExt();
    if (!(pe instanceof BXProtectEventProxyExt)) 
      return false;
    
    BXProtectEventProxyExt dpe = (BXProtectEventProxyExt) pe;
    return (dpe.getXprotectEventTypeEnum() == getEventTypeEnum());
  }
  
  public TypeInfo[] getValidDatabaseTypes() 
  { 
    return VALID_DB_TYPES; 
  }
  
  public static final TypeInfo[] VALID_DB_TYPES = { 
    BBooleanPoint.TYPE.getTypeInfo(),
    BStringPoint.TYPE.getTypeInfo(),
    BNumericPoint.TYPE.getTypeInfo()
  };

  public String getDiscoveryName()
  {
    return SlotPath.escape(getEventTypeEnum().toString());
  }
}
