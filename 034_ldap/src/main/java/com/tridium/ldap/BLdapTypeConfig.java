package com.tridium.ldap;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeConfig;
import javax.baja.util.BTypeSpec;

/**
 * BLdapTypeConfig models a driver configuration dialog that
 * configures a collection of {@link BLdapConfig} object(s) that
 * represent one or more connection profiles.
 *
 */
@NiagaraType
public class BLdapTypeConfig
  extends BTypeConfig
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
  public static final Type TYPE = Sys.loadType(BLdapTypeConfig.class);

//@formatter:on
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  public BLdapTypeConfig() 
  {
    setTypeSpec(DEFAULT_TYPE_SPEC);
  }
  
  @Override public BObject make()
  {
    BConfigurableLdapConfig config = (BConfigurableLdapConfig) super.make();
    config.setScheme((BLdapAuthenticationScheme)getParent());
    return config;
  }

  /**
   * The default type spec is a concrete type instead of an abstract
   * base type from {@link BConfigurableLdapConfig BConfigurableLdapConfig}.
   */
  static final BTypeSpec DEFAULT_TYPE_SPEC = BTypeSpec.make("ldap:ActiveDirectoryConfig");

  public TypeInfo getTargetType() 
  { 
    return BConfigurableLdapConfig.TYPE.getTypeInfo();
  }
}
