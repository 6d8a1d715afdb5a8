// Stand-in for the absent jciCoreParser module: the review of the points of an import: a row per
// point (its name, kind, read-only and import check boxes); OK keeps the rows as edited.
package com.rennovio.jciCoreParser.ui;

import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.util.Array;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.BWbShell;

import com.rennovio.jciCoreParser.BJciAbstractParseImportFile;
import com.rennovio.jciCoreParser.util.JciImportPoint;

public class BJciImportDialog
  extends BDialog
{
  public BJciImportDialog(BWbShell owner, String title, boolean modal) { super(owner, title, modal); }

  /** Shows the review rows of the parser. */
  public void setParser(BJciAbstractParseImportFile parser)
  {
    BGridPane grid = new BGridPane(4);
    rows.clear();
    for (int i = 0; i < parser.importPointrows.size(); i++)
    {
      JciImportPoint p = (JciImportPoint)parser.importPointrows.get(i);
      Row r = new Row(p);
      rows.add(r);
      grid.add(null, r.name);
      grid.add(null, new BLabel(p.niagaraPointType));
      grid.add(null, r.readOnly);
      grid.add(null, r.importEnabled);
    }
    BEdgePane pane = new BEdgePane();
    pane.setCenter(grid);
    pane.setBottom(new BButton(new Ok()));
    setContent(pane);
  }

  /** The rows as the user left them (after OK). */
  public Array getUpdatedPoints() { return updatedPoints; }

  class Ok extends Command
  {
    Ok() { super(BJciImportDialog.this, "OK"); }

    public CommandArtifact doInvoke()
    {
      updatedPoints = new Array(JciImportPoint.class);
      for (Row r : rows)
        updatedPoints.add(new JciImportPoint(r.name.getText(), r.point.niagaraPointType, r.readOnly.isSelected(), r.importEnabled.isSelected()));
      dialogResult = 1;
      close();
      return null;
    }
  }

  private static final class Row
  {
    Row(JciImportPoint p)
    {
      point = p;
      name = new BTextField(p.name);
      readOnly = new BCheckBox("read-only", p.readOnly);
      importEnabled = new BCheckBox("import", p.importEnabled);
    }

    final JciImportPoint point;
    final BTextField name;
    final BCheckBox readOnly;
    final BCheckBox importEnabled;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciImportDialog.class);

  /** 1 when the user confirmed the review. */
  public int dialogResult;
  private Array updatedPoints;
  private final List<Row> rows = new ArrayList<>();
}
