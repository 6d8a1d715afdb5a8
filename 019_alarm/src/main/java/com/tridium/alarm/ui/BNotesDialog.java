package com.tridium.alarm.ui;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BTextEditorPane;

/**
 * The notes of an alarm, and a field for new notes when the user may modify the alarm. The new
 * notes come back with a header of the time and the user, ready to go on top of the old ones.
 */
@NiagaraType
public class BNotesDialog
  extends BDialog
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNotesDialog.class);

  public BNotesDialog() {}

  public BNotesDialog(BWidget owner, String notes, String username, boolean modifiable)
  {
    super(owner, BAlarmConsole.lexicon.getText("commands.notes.label"), true);
    this.notes = notes;
    this.username = username;
    this.modifiable = modifiable;
    BEdgePane pane = new BEdgePane();
    pane.setTop(new BTextEditorPane(notes, 12, 80, false));
    // The field for new notes exists only when modifiable, and open() reads it only on that
    // branch.
    if (modifiable) pane.setCenter(newNotes = new BTextEditorPane("", 8, 80, true));
    setContent(pane);
  }

  /** Opens the dialog; the text the user typed in its field is the new notes (none when blank). */
  public void open()
  {
    super.open();
    // Cleared on every open, so a result from an earlier open never comes back.
    result = null;
    if (!modifiable)
    {
      // Read only: the notes show in a plain message dialog, and the result stays null.
      BDialog.open(getOwner(), getTitle(), notes, OK);
      return;
    }
    String text = newNotes.getText();
    // Blank or whitespace-only text leaves the result null, so no notes are added.
    if (text == null || text.trim().isEmpty()) return;
    // The header is "## <time> - <user> ##", then the text and a blank line, which keeps the older
    // notes placed below it apart.
    result = "## " + BAbsTime.now() + " - " + username + " ##\n" + text + "\n\n";
  }

  /** The new notes with their header, or null when none were entered. */
  public String getNewNotes() { return result; }

  private String notes;
  private String username;
  private boolean modifiable;
  private BTextEditorPane newNotes;
  private String result;
}
