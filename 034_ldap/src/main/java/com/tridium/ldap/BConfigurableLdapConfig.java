package com.tridium.ldap;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeConfig;

/**
 * BConfigurableLdapConfig is the abstract base class for all the various 
 * configurable LDAP profiles. The list for configurable properties must be
 * declared here.
 */

@NiagaraType
public abstract class BConfigurableLdapConfig extends BLdapConfig
    implements BTypeConfig.IConfigurable
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off


////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  
  @Generated
  public static final Type TYPE = Sys.loadType(BConfigurableLdapConfig.class);
  
//@formatter:on
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  public String[] listConfig() 
  {
    return configList;
  }
  
  public BValue getConfig(String name)
  {
    return get(name);
  }
  
  public BFacets getConfigFacets(String name)
  {
    return getSlotFacets(getSlot(name));
  }
  
  public void setConfig(String name, BValue value)
  {
    set(name, value);
  }
  
  public static final String[] configList =
    {
      "enableConnectionPooling", 
      "connectionUrl",
      "SSL",          
      "userLoginAttr",
      "userBase",     
      "attrEmail",
      "attrFullName", 
      "attrLanguage",
      "attrCellPhoneNumber",
      "attrPrototype",
      "cacheExpiration", 
      "connectionTimeout"
    };
}
