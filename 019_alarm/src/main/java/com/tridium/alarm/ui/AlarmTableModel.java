package com.tridium.alarm.ui;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.naming.BOrdList;

/**
 * The alarms of one source of a console's source table, newest first, read from the source table
 * so that acknowledgements and new alarms show while the model is open.
 */
public class AlarmTableModel
  extends ConsoleTableModel
{
  public AlarmTableModel(ConsoleColumns columns, SourceTableModel sourceModel, BOrdList source)
  {
    super(columns);
    this.sourceModel = sourceModel;
    this.source = source;
  }

  public int getRowCount() { return getAlarmCount(); }

  public BAlarmRecord getRecord(int rowIndex) { return sourceModel.getRecordAt(row(), rowIndex); }

  public int getAlarmCount()
  {
    int row = row();
    return row < 0 ? 0 : sourceModel.getRecordCount(row);
  }

  public int getSourceCount() { return row() < 0 ? 0 : 1; }

  /** The row of the source in the source table, or -1 once its alarms are gone. */
  private int row()
  {
    synchronized (sourceModel)
    {
      for (int i = 0; i < sourceModel.getRowCount(); i++) if (sourceModel.getRecord(i).getSource().equals(source)) return i;
    }
    return -1;
  }

  private final SourceTableModel sourceModel;
  private final BOrdList source;
}
