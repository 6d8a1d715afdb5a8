package com.tridium.alarm.ui;

import javax.baja.alarm.AlarmDbConnection;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.timezone.BTimeZone;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;

/**
 * The details of one alarm: each column of its table (times in the zone the view shows), then
 * each alarm data value. From a console the alarm can be acknowledged, given notes or
 * hyperlinked; from the alarm database view it can be given notes.
 */
@NiagaraType
public class BAlarmDetailsDialog
  extends BDialog
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmDetailsDialog.class);

  public BAlarmDetailsDialog() {}

  public BAlarmDetailsDialog(BAlarmConsole owner, BTimeZoneDisplay timeZoneDisplay, BAlarmRecord alarm,
                             ConsoleTableModel model, Context cx)
  {
    super(owner, BAlarmConsole.lexicon.getText("commands.details.label"), false);
    this.alarm = alarm;
    ackCommand = new Command(this, BAlarmConsole.lexicon.module, "commands.acknowledge")
    {
      public CommandArtifact doInvoke()
      {
        owner.acknowledgeAlarms(new BAlarmRecord[] { BAlarmDetailsDialog.this.alarm });
        return null;
      }
    };
    ackCommand.setEnabled(!alarm.isAcknowledged());
    Command notesCommand = new Command(this, BAlarmConsole.lexicon.module, "commands.notes")
    {
      public CommandArtifact doInvoke()
      {
        owner.showNotes(BAlarmDetailsDialog.this, new BAlarmRecord[] { BAlarmDetailsDialog.this.alarm });
        return null;
      }
    };
    Command urlCommand = new Command(this, BAlarmConsole.lexicon.module, "commands.hyperlink")
    {
      public CommandArtifact doInvoke()
      {
        owner.hyperlink(BAlarmDetailsDialog.this.alarm);
        return null;
      }
    };
    build(timeZoneDisplay, model, cx, ackCommand, notesCommand, urlCommand);
  }

  public BAlarmDetailsDialog(BAlarmDbView owner, BAlarmService service, BTimeZoneDisplay timeZoneDisplay,
                             BAlarmRecord alarm, ConsoleTableModel model, Context cx, String username,
                             AlarmDbConnection conn)
  {
    super(owner, BAlarmConsole.lexicon.getText("commands.details.label"), false);
    // the record as stored now, with the notes others may have added
    BAlarmRecord stored = conn.getRecord(alarm.getUuid());
    this.alarm = stored != null ? stored : alarm;
    this.conn = conn;
    Command notesCommand = new Command(this, BAlarmConsole.lexicon.module, "commands.notes")
    {
      public CommandArtifact doInvoke()
      {
        owner.showNotes(BAlarmDetailsDialog.this.alarm);
        return null;
      }
    };
    build(timeZoneDisplay, model, cx, notesCommand);
  }

  /** The alarm is no longer open: it can no longer be acknowledged. */
  public void alarmCleared()
  {
    status.setText(BAlarmConsole.lexicon.getText("alarm.cleared"));
    if (ackCommand != null) ackCommand.setEnabled(false);
  }

  public void close()
  {
    super.close();
    if (conn != null) conn.close();
  }

  private void build(BTimeZoneDisplay timeZoneDisplay, ConsoleTableModel model, Context cx, Command... commands)
  {
    BGridPane fields = new BGridPane(2);
    ConsoleColumns columns = model.getColumns();
    for (int i = 0; i < columns.getColumnCount(); i++)
    {
      ConsoleColumns.Column c = columns.getColumn(i);
      if (c.getQueryName().equals(BAlarmRecord.alarmData.getName())) continue;
      fields.add(null, new BLabel(c.getName()));
      fields.add(null, new BLabel(text(c.getValue(alarm), timeZoneDisplay, cx)));
    }
    BFacets data = alarm.getAlarmData();
    for (String key : data.list())
    {
      fields.add(null, new BLabel(key));
      fields.add(null, new BLabel(text(data.get(key), timeZoneDisplay, cx)));
    }
    BFlowPane buttons = new BFlowPane();
    for (Command command : commands) buttons.add(null, new BButton(command));
    BEdgePane pane = new BEdgePane();
    pane.setTop(status);
    pane.setCenter(fields);
    pane.setBottom(buttons);
    setContent(pane);
  }

  /** A value as the view shows it: times in the source's or the console's time zone. */
  private String text(Object value, BTimeZoneDisplay timeZoneDisplay, Context cx)
  {
    if (value instanceof BAbsTime)
    {
      BFacets facets = timeZoneDisplay == BTimeZoneDisplay.source
        ? BFacets.make(alarm.getAlarmData(), ConsoleTableModel.TIME_FACETS)
        : BFacets.make(ConsoleTableModel.TIME_FACETS, "TimeZone", BTimeZone.getLocal());
      return ((BAbsTime)value).toString(facets);
    }
    return value instanceof BObject ? ((BObject)value).toString(cx) : String.valueOf(value);
  }

  BAlarmRecord alarm;
  private final BLabel status = new BLabel("");
  private Command ackCommand;
  private AlarmDbConnection conn;
}
