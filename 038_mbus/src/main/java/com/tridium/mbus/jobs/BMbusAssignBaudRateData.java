package com.tridium.mbus.jobs;

import com.tridium.mbus.enums.BMbusBaudRate;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * What the assign baud rate job changes: the meter at primaryAddress, now at currentBaudRate, goes
 * to newBaudRate.
 */
@NiagaraType
@NiagaraProperty(name = "primaryAddress", type = "int", defaultValue = "0")
@NiagaraProperty(name = "currentBaudRate", type = "BMbusBaudRate", defaultValue = "BMbusBaudRate.baud2400")
@NiagaraProperty(name = "newBaudRate", type = "BMbusBaudRate", defaultValue = "BMbusBaudRate.baud2400")
public final class BMbusAssignBaudRateData
  extends BStruct
{
  /**
   * The meter's primary address; the job sends to it, and devices and entries at it take the new
   * rate.
   */
  public static final Property primaryAddress = newProperty(0, 0, null);
  public int getPrimaryAddress() { return getInt(primaryAddress); }
  public void setPrimaryAddress(int v) { setInt(primaryAddress, v, null); }

  /**
   * The rate the change request is sent at, so it must be the one the meter is listening at now.
   */
  public static final Property currentBaudRate = newProperty(0, BMbusBaudRate.baud2400, null);
  public BMbusBaudRate getCurrentBaudRate() { return (BMbusBaudRate)get(currentBaudRate); }
  public void setCurrentBaudRate(BMbusBaudRate v) { set(currentBaudRate, v, null); }

  /**
   * The rate the confirming SND_NKE is sent at and that devices and entries take; it equals
   * currentBaudRate by default.
   */
  public static final Property newBaudRate = newProperty(0, BMbusBaudRate.baud2400, null);
  public BMbusBaudRate getNewBaudRate() { return (BMbusBaudRate)get(newBaudRate); }
  public void setNewBaudRate(BMbusBaudRate v) { set(newBaudRate, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMbusAssignBaudRateData.class);
}
