package com.tridium.ldap.v3;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BActiveDirectoryConfig is the LDAPv3 connection profile of an Active Directory
 * server, the default type of an LDAP scheme's configuration.
 */
@NiagaraType
public class BActiveDirectoryConfig
  extends BLdapV3Config
{
  @Override
  public Type getType() { return TYPE; }
  /**
   * Only the type differs; every setting comes from BLdapV3Config.
   */
  public static final Type TYPE = Sys.loadType(BActiveDirectoryConfig.class);
}
