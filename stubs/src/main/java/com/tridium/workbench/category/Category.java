// Stand-in for the host framework: the categories of the station a shell is connected to, by
// index, for showing category masks.
package com.tridium.workbench.category;

import javax.baja.category.BCategory;
import javax.baja.category.BCategoryService;
import javax.baja.sys.Sys;
import javax.baja.workbench.BWbShell;

public final class Category
{
  Category(int index, String display)
  {
    this.index = index;
    this.display = display;
  }

  /** The categories of indices 0 to count - 1, named as the category service names them. */
  public static Result load(BWbShell shell, int count)
  {
    BCategory[] defined = new BCategory[0];
    try { defined = ((BCategoryService)Sys.getService(BCategoryService.TYPE)).getChildren(BCategory.class); }
    catch (RuntimeException e) { /* no category service: default names */ }
    Category[] cats = new Category[Math.max(0, count)];
    for (int i = 0; i < cats.length; i++)
    {
      String display = "Category " + i;
      for (BCategory c : defined) if (c.getIndex() == i) display = c.getDisplayName(null);
      cats[i] = new Category(i, display);
    }
    return new Result(cats);
  }

  public static final class Result
  {
    Result(Category[] categories) { this.categories = categories; }

    public final Category[] categories;
  }

  public final int index;
  public final String display;
}
