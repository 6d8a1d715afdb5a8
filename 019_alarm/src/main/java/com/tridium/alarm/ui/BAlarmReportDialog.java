package com.tridium.alarm.ui;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.table.BTable;
import javax.baja.ui.util.BTitlePane;

/**
 * The dialog of every alarm of one source, opened from the console's source table.
 */
@NiagaraType
public class BAlarmReportDialog
  extends BDialog
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmReportDialog.class);

  public BAlarmReportDialog() {}

  public BAlarmReportDialog(BWidget owner, String source, BTable table)
  {
    // Not modal, so the console stays usable while the report is open; the title pane puts the
    // source above its table.
    super(owner, source, false, new BTitlePane(source, table));
  }
}
