package com.tridium.platform.ui.util;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Sorting of table models whose rows compare themselves column by column.
 */
public class SortableTableUtil
{
  /** A row that compares itself with another row of its model for a column. */
  public interface SortableRow
  {
    /** What identifies the row across rebuilds of the model. */
    Object getRowId();

    int compareToRowForColumn(SortableRow row, int columnId);
  }

  /** A table model of sortable rows, with its sort column and direction. */
  public interface Model
  {
    int getRowCount();
    SortableRow getSortableRow(int row);
    int getSortColumn();
    boolean isSortAscending();
  }

  /**
   * Orders rows by the model's sort column and direction, or, when given an
   * override, by the override alone.
   */
  public static class RowComparator
    implements Comparator<SortableRow>
  {
    public RowComparator(Model model, Comparator<SortableRow> override)
    {
      this.model = model;
      this.override = override;
    }

    public int compare(SortableRow r1, SortableRow r2)
    {
      // An override replaces both the sort column and the direction.
      if (override != null)
        return override.compare(r1, r2);
      int c = r1.compareToRowForColumn(r2, model.getSortColumn());
      // A descending sort negates the column comparison.
      return model.isSortAscending() ? c : -c;
    }

    private final Model model;
    private final Comparator<SortableRow> override;
  }

  /**
   * Keeps the order the model's rows had when the comparator was made
   * (matched by row id); rows it did not see sort before all others.
   */
  public static class OriginalOrderComparator
    implements Comparator<SortableRow>
  {
    public OriginalOrderComparator(Model model)
    {
      // If row ids repeat, the last index seen wins.
      for (int i = 0; i < model.getRowCount(); i++)
        order.put(model.getSortableRow(i).getRowId(), i);
    }

    public int compare(SortableRow r1, SortableRow r2)
    {
      Integer s1 = order.get(r1.getRowId());
      Integer s2 = order.get(r2.getRowId());
      // Rows not seen compare equal to each other and sort before every seen row.
      if (s1 == null)
        return s2 == null ? 0 : -1;
      if (s2 == null)
        return 1;
      return s1.compareTo(s2);
    }

    private final Map<Object, Integer> order = new HashMap<>();
  }

  private SortableTableUtil() {}
}
