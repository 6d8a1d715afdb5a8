package com.tridium.alarm.ui;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIAlarmServiceView provides a way to find the associated
 * alarm service for a given alarm record.
 */
@NiagaraType
public interface BIAlarmServiceView
  extends BInterface
{
  @Generated
  Type TYPE = Sys.loadType(BIAlarmServiceView.class);

////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////

  /**
   * Return the BAlarmService for a given BAlarmRecord.
   * @param record BAlarmRecord
   * @return BAlarmService
   */
  BAlarmService getAlarmService(BAlarmRecord record);
}
