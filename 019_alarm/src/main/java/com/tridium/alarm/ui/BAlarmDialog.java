package com.tridium.alarm.ui;

import com.tridium.alarm.ui.portal.BAlarmPortalTool;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BGridPane;

/**
 * The alarm portal's popup: the counts of acknowledged and unacknowledged alarms, whether a
 * source is in alarm, whether every console is connected, and the last alarm, with a hyperlink
 * to it. The portal tool hears when the user follows the hyperlink or closes the popup.
 */
@NiagaraType
public class BAlarmDialog
  extends BDialog
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmDialog.class);

  public BAlarmDialog() {}

  public BAlarmDialog(BAlarmPortalTool tool, String title, BImage icon, BAlarmRecord lastAlarm, int acked,
                      int unacked, boolean alwaysOnTop, boolean uncloseable)
  {
    super(null, title, false);
    this.tool = tool;
    setAlwaysOnTop(alwaysOnTop);
    this.uncloseable = uncloseable;
    counts.setImage(icon);
    hyperlinkCommand = new Command(this, BAlarmPortalTool.lexicon.module, "commands.hyperlink")
    {
      public CommandArtifact doInvoke()
      {
        BOrd ord = hyperlinkOrd();
        if (!ord.isNull()) BAlarmDialog.this.tool.onAlarmDialogHyperlink(BAlarmDialog.this, ord);
        return null;
      }
    };
    closeCommand = new Command(this, BAlarmPortalTool.lexicon.module, "commands.close")
    {
      public CommandArtifact doInvoke()
      {
        close();
        return null;
      }
    };
    closeCommand.setEnabled(!uncloseable);
    BGridPane pane = new BGridPane(1);
    pane.add("counts", counts);
    pane.add("state", state);
    pane.add("connection", connection);
    pane.add("lastAlarm", last);
    pane.add("hyperlink", new BButton(hyperlinkCommand));
    pane.add("close", new BButton(closeCommand));
    setContent(pane);
    updateAlarmCounts(acked, unacked, false);
    updateLastAlarm(lastAlarm);
  }

  public void updateAlarmCounts(int acked, int unacked, boolean sourcesInAlarm)
  {
    counts.setText(acked + " " + lex("trayIcon.acked") + " / " + unacked + " " + lex("trayIcon.unackedAlarms"));
    state.setText(lex(sourcesInAlarm ? "portal.sourcesInAlarm" : "portal.sourcesNormal"));
  }

  /** Shows the alarm as the last one; null keeps the one shown. */
  public void updateLastAlarm(BAlarmRecord alarm)
  {
    if (alarm == null) return;
    lastAlarm = alarm;
    BObject name = alarm.getAlarmData().get("sourceName");
    last.setText(alarm.getTimestamp() + "  " + (name != null ? name.toString() : alarm.getSource().toString())
      + "  " + alarm.getAlarmClass() + "  " + alarm.getSourceState() + " / " + alarm.getAckState());
    hyperlinkCommand.setEnabled(!hyperlinkOrd().isNull());
  }

  public void setFullyConnected(boolean fullyConnected)
  {
    connection.setText(lex(fullyConnected ? "portal.connected" : "portal.notConnected"));
  }

  /** An uncloseable popup cannot be closed by its user (the portal still closes it). */
  public void setUncloseable(boolean uncloseable)
  {
    this.uncloseable = uncloseable;
    closeCommand.setEnabled(!uncloseable);
  }

  protected void windowClosed() { tool.onAlarmDialogClosed(this); }

  /** The last alarm's hyperlink ord, else its source. */
  private BOrd hyperlinkOrd()
  {
    if (lastAlarm == null) return BOrd.NULL;
    BObject link = lastAlarm.getAlarmData().get("hyperlinkOrd");
    if (link != null) return BOrd.make(link.toString());
    return lastAlarm.getSource().isNull() ? BOrd.NULL : lastAlarm.getSource().get(0);
  }

  private static String lex(String key) { return BAlarmPortalTool.lexicon.getText(key); }

  private BAlarmPortalTool tool;
  private BAlarmRecord lastAlarm;
  private boolean uncloseable;
  private Command hyperlinkCommand;
  private Command closeCommand;
  private final BLabel counts = new BLabel("");
  private final BLabel state = new BLabel("");
  private final BLabel connection = new BLabel("");
  private final BLabel last = new BLabel("");
}
