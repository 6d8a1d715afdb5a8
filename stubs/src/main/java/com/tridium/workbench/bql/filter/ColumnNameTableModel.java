// Stand-in for the host framework: a table model that shows another's rows under column names
// from a lexicon (a key per column index).
package com.tridium.workbench.bql.filter;

import javax.baja.nre.util.IntHashMap;
import javax.baja.ui.table.TableModel;
import javax.baja.util.Lexicon;

public class ColumnNameTableModel
  extends TableModel
{
  public ColumnNameTableModel(TableModel model, IntHashMap names, Lexicon lex)
  {
    this.model = model;
    this.names = names;
    this.lex = lex;
  }

  public int getRowCount() { return model.getRowCount(); }
  public int getColumnCount() { return model.getColumnCount(); }
  public Object getValueAt(int row, int col) { return model.getValueAt(row, col); }
  public Object getSubject(int row) { return model.getSubject(row); }

  public String getColumnName(int col)
  {
    Object key = names.get(col);
    return key == null ? model.getColumnName(col) : lex.getText(key.toString());
  }

  private final TableModel model;
  private final IntHashMap names;
  private final Lexicon lex;
}
