package com.tridium.tagdictionary.ui;

import com.tridium.tagdictionary.util.TagDictionaryUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BMarker;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.TagInfo;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;

/**
 * BSelectTagGroupDialog lists the tag groups found for components, a row per choice: the
 * component, the group with its tags, an "add group" check box and (when asked for) a
 * "remove tags" check box. OK writes the check boxes back into the choices; the result is
 * 1 for OK and 2 for Cancel.
 */
@NiagaraType
public class BSelectTagGroupDialog
  extends BDialog
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSelectTagGroupDialog.class);

  public BSelectTagGroupDialog() {}

  /**
   * @param owner the parent widget.
   * @param title the dialog title.
   * @param header a line above the info text, none when empty.
   * @param info the info text; carriage returns split it into lines.
   * @param modal whether the dialog is modal.
   * @param showTagValues whether the tags show their default values.
   * @param showRemoveTags whether each row has a "remove tags" check box.
   * @param choices the tag group choices, updated on OK.
   * @param selectAll whether every row starts checked, rather than as its choice is.
   */
  public BSelectTagGroupDialog(BWidget owner, String title, String header, String info,
                               boolean modal, boolean showTagValues, boolean showRemoveTags,
                               ArrayList<TagDictionaryUtil.ComponentTagGroupChoices> choices, boolean selectAll)
  {
    super(owner, title, modal);
    // Holds the caller's list itself. OK writes the check boxes into those same choices.
    this.choices = choices;
    BGridPane text = new BGridPane(1);
    if (header != null && !header.isEmpty())
      text.add(null, new BLabel(header));
    for (String line : info.split("\r"))
      text.add(null, new BLabel(line));

    // Four columns when the remove box is shown, else three, so each row fills exactly one grid
    // row.
    BGridPane grid = new BGridPane(showRemoveTags ? 4 : 3);
    for (TagDictionaryUtil.ComponentTagGroupChoices choice : choices)
    {
      BCheckBox add = new BCheckBox(lex.getText("selectTagGroupDialog.addGroup"), selectAll || choice.isSelected());
      // The remove box is made and kept even when not shown, so ok() writes its initial state back
      // for every row.
      BCheckBox remove = new BCheckBox(lex.getText("selectTagGroupDialog.removeTags"), choice.isRemoveTags());
      // Both box lists stay index-aligned with choices; ok() depends on it.
      addBoxes.add(add);
      removeBoxes.add(remove);
      grid.add(null, new BLabel(choice.getComponent().getSlotPath().toString()));
      grid.add(null, new BLabel(choice.getTagGroupInfo().getName() + " (" + tags(choice, showTagValues) + ")"));
      grid.add(null, add);
      if (showRemoveTags)
        grid.add(null, remove);
    }

    okCmd = new Command(this, lex.getText("selectTagGroupDialog.ok")) { public CommandArtifact doInvoke() { ok(); return null; } };
    BFlowPane buttons = new BFlowPane();
    buttons.add(null, new BButton(okCmd));
    buttons.add(null, new BButton(new Command(this, lex.getText("selectTagGroupDialog.cancel"))
      { public CommandArtifact doInvoke() { result = CANCEL; close(); return null; } }));

    BEdgePane pane = new BEdgePane();
    pane.setTop(text);
    pane.setCenter(grid);
    pane.setBottom(buttons);
    setContent(pane);
  }

  /** The tags of the choice's group, by name, with their default values when asked for. */
  private static String tags(TagDictionaryUtil.ComponentTagGroupChoices choice, boolean showTagValues)
  {
    StringBuilder sb = new StringBuilder();
    for (Iterator<TagInfo> i = choice.getTagGroupInfo().getTags(); i.hasNext(); )
    {
      TagInfo tag = i.next();
      // Comma-separated, with no separator before the first name.
      sb.append(sb.length() == 0 ? "" : ", ").append(tag.getTagId().getQName());
      // Markers and values that are not simple show by name only.
      if (showTagValues && !(tag.getDefaultValue() instanceof BMarker) && tag.getDefaultValue() instanceof BSimple)
        sb.append('=').append(tag.getDefaultValue());
    }
    return sb.toString();
  }

  /** Deploy mode labels the OK button Deploy. */
  public void setIsDeploy(boolean isDeploy)
  {
    // okCmd is set only by the full constructor; a dialog made with the no-argument one has none
    // to relabel.
    okCmd.setLabel(lex.getText(isDeploy ? "selectTagGroupDialog.deploy" : "selectTagGroupDialog.ok"));
  }

  /** Opens the dialog; a dialog closed without a button answers as BDialog's dialogs do. */
  public void openDialog()
  {
    // Reset to 0 so a close without either button can be told apart from OK or Cancel.
    result = 0;
    open();
    if (result == 0)
    {
      // The same content is shown again in an OK/Cancel dialog, and its OK applies the check
      // boxes.
      if (BDialog.open(getOwner(), getTitle(), getContent(), OK_CANCEL) == OK)
        ok();
      else
        result = CANCEL;
    }
  }

  /** Writes the check boxes back into the choices. */
  private void ok()
  {
    // Assumes choices and both box lists have the same size and order.
    for (int i = 0; i < choices.size(); i++)
    {
      choices.get(i).setSelected(addBoxes.get(i).isSelected());
      choices.get(i).setRemoveTags(removeBoxes.get(i).isSelected());
    }
    result = OK;
    close();
  }

  /** 1 (OK) or 2 (Cancel). */
  public int getResult() { return result; }

  private static final Lexicon lex = Lexicon.make("tagdictionary");

  /**
   * Replaced by the caller's list in the full constructor.
   */
  private List<TagDictionaryUtil.ComponentTagGroupChoices> choices = new ArrayList<>();
  private final List<BCheckBox> addBoxes = new ArrayList<>();
  private final List<BCheckBox> removeBoxes = new ArrayList<>();
  private Command okCmd;
  /**
   * 0 until OK or Cancel sets it.
   */
  private int result;
}
