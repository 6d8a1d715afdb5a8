package com.tridium.migrator.baja;

import java.util.logging.Logger;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BIRestrictedComponent;

/**
 * Migration check of the services that a station may hold only once.
 */
@NiagaraType
public final class BRestrictedServiceConverter
  extends BObject
{
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BRestrictedServiceConverter.class);

  /**
   * Removes a migrated service when the station already holds another of its type.
   */
  public static void checkRestrictedService(BComponent root, BComplex service)
  {
    if (!(service instanceof BComponent) || service.getParent() == null)
    {
      return;
    }
    try
    {
      BIRestrictedComponent.checkParentForRestrictedComponent(root, (BComponent)service);
    }
    catch (RuntimeException e)
    {
      log.warning("Removed " + service.getName() + ": " + e.getMessage());
      ((BComponent)service.getParent()).remove(service.getName());
    }
  }

  private static final Logger log = Logger.getLogger("migration.bog");
}
