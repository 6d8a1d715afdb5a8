package com.rennovio.jciFxDriverAppliance.ui;
import java.util.Comparator;
import javax.baja.nre.util.Array;
import javax.baja.ui.BDialog;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableModel;
import javax.baja.util.Lexicon;

public class BJciLibraryEditor extends BDialog {

  static final Lexicon lex = Lexicon.make(BJciLibraryEditor.class);
  /**
   * Backing rows for the FX FEC point table. The model casts every element to
   * BJciFXFECLibraryPoint.
   */
  Array fxfecptrows = new Array(BJciFXFECLibraryPoint.class);
  /**
   * Backing rows for the FEC graphics table. The model reads them by index.
   */
  Array fxfecgraphicrows = new Array(BJciLibraryGraphicInfo.class);  
  /**
   * Backing rows for the WT4000 graphics table.
   */
  Array WT4000graphicrows = new Array(BJciLibraryWT4000GraphicInfo.class);
  BTable FxOrigtable;
  BTable FxFECtable;
  BTable FECGraphicstable;
  BTable FxWT4000table;
  BTable WT4000Graphicstable;
  BTable ElecMetertable;
  /**
   * Selects which point table toggleImport repaints. It starts at -1, so nothing is repainted
   * until a type is assigned.
   */
  private int libraryType = -1;

/**
 * Read-only view of fxfecgraphicrows, with sorting disabled. Columns 3-12, 13-22 and 23-32 repeat
 * the same ten-column layout for file 1, file 2 and file 3. Column 0-2 hold descriptor,
 * description and type.
 */
class FXFECGraphicTableModel extends TableModel
  {
    public boolean isColumnSortable(int col) { return false; }
    
    public int getRowCount() { return fxfecgraphicrows.size(); }

    /**
     * Must match the highest case in getColumnName and getValueAt plus one: 33 = 3 + 3 × 10.
     */
    public int getColumnCount() { return 33; }

    public String getColumnName(int col)
    {
    switch(col)
    {
      case 0: return lex.getText("libraryEditor.graphicfiledesccol");
      case 1: return lex.getText("libraryEditor.desccol");
      case 2: return lex.getText("libraryEditor.graphictypecol");
      case 3: return lex.getText("libraryEditor.filename1col");
      case 4: return lex.getText("libraryEditor.filecond1col");
      case 5: return lex.getText("libraryEditor.filecond2col");
      case 6: return lex.getText("libraryEditor.fileexportcol");
      case 7: return lex.getText("libraryEditor.fileassocfilecond1col");
      case 8: return lex.getText("libraryEditor.fileassocfilecond2col");
      case 9: return lex.getText("libraryEditor.assocfile1namecol");
      case 10: return lex.getText("libraryEditor.fileassocfilecond1col");
      case 11: return lex.getText("libraryEditor.fileassocfilecond2col");
      case 12: return lex.getText("libraryEditor.assocfile2namecol");
      case 13: return lex.getText("libraryEditor.filename2col");
      case 14: return lex.getText("libraryEditor.filecond1col");
      case 15: return lex.getText("libraryEditor.filecond2col");
      case 16: return lex.getText("libraryEditor.fileexportcol");
      case 17: return lex.getText("libraryEditor.fileassocfilecond1col");
      case 18: return lex.getText("libraryEditor.fileassocfilecond2col");
      case 19: return lex.getText("libraryEditor.assocfile1namecol");
      case 20: return lex.getText("libraryEditor.fileassocfilecond1col");
      case 21: return lex.getText("libraryEditor.fileassocfilecond2col");
      case 22: return lex.getText("libraryEditor.assocfile2namecol");
      case 23: return lex.getText("libraryEditor.filename3col");
      case 24: return lex.getText("libraryEditor.filecond1col");
      case 25: return lex.getText("libraryEditor.filecond2col");
      case 26: return lex.getText("libraryEditor.fileexportcol");
      case 27: return lex.getText("libraryEditor.fileassocfilecond1col");
      case 28: return lex.getText("libraryEditor.fileassocfilecond2col");
      case 29: return lex.getText("libraryEditor.assocfile1namecol");
      case 30: return lex.getText("libraryEditor.fileassocfilecond1col");
      case 31: return lex.getText("libraryEditor.fileassocfilecond2col");
      case 32: return lex.getText("libraryEditor.assocfile2namecol");
      default: return "???";
    }
    }
 
    /**
     * When the list is empty, every cell reads "N/A" without indexing. Otherwise row must be
     * within the list's size.
     */
    public Object getValueAt(int row, int col)
    {
    if(fxfecgraphicrows.size() > 0)
    {
      BJciLibraryGraphicInfo graphic = (BJciLibraryGraphicInfo)fxfecgraphicrows.get(row);
      switch(col)
      {
        case 0: return graphic.getGraphicFileDescriptor();
        case 1: return graphic.getGraphicDescription();
        case 2: return graphic.getGraphicType();
        case 3: return graphic.getFile1Name();
        case 4: return graphic.getFile1condition1Test();
        case 5: return graphic.getFile1condition2Test();
        // The export flag is shown as the text "true" or "false". toggleExport with column 6, 16
        // or 26 flips the value shown here.
        case 6: return String.valueOf(graphic.getFile1exportTag());
        case 7: return graphic.getFile1AssoGraphic1Cond1();
        case 8: return graphic.getFile1AssoGraphic1Cond2();
        case 9: return graphic.getFile1AssoGraphic1FileName();
        case 10: return graphic.getFile1AssoGraphic2Cond1();
        case 11: return graphic.getFile1AssoGraphic2Cond2();
        case 12: return graphic.getFile1AssoGraphic2FileName();
        case 13: return graphic.getFile2Name();
        case 14: return graphic.getFile2condition1Test();
        case 15: return graphic.getFile2condition2Test();
        case 16: return String.valueOf(graphic.getFile2exportTag());
        case 17: return graphic.getFile2AssoGraphic1Cond1();
        case 18: return graphic.getFile2AssoGraphic1Cond2();
        case 19: return graphic.getFile2AssoGraphic1FileName();
        case 20: return graphic.getFile2AssoGraphic2Cond1();
        case 21: return graphic.getFile2AssoGraphic2Cond2();
        case 22: return graphic.getFile2AssoGraphic2FileName();
        case 23: return graphic.getFile3Name();
        case 24: return graphic.getFile3condition1Test();
        case 25: return graphic.getFile3condition2Test();
        case 26: return String.valueOf(graphic.getFile3exportTag());
        case 27: return graphic.getFile3AssoGraphic1Cond1();
        case 28: return graphic.getFile3AssoGraphic1Cond2();
        case 29: return graphic.getFile3AssoGraphic1FileName();
        case 30: return graphic.getFile3AssoGraphic2Cond1();
        case 31: return graphic.getFile3AssoGraphic2Cond2();
        case 32: return graphic.getFile3AssoGraphic2FileName();
        default: return "???";
      }
    }
    return "N/A";
    }

  }

  /**
   * Holds the same 33 columns as the FEC graphic model, plus 9 sub-device columns. Columns 33-35,
   * 36-38 and 39-41 give the graphic name and two conditions for files 1, 2 and 3.
   */
  class FXWT4000GraphicTableModel extends TableModel
  {
    public boolean isColumnSortable(int col) { return false; }
    
    public int getRowCount() { return WT4000graphicrows.size(); }

    /**
     * The count is 33 + 3 × 3 = 42, and it must match the switch cases.
     */
    public int getColumnCount() { return 42; }

    public String getColumnName(int col)
    {
    switch(col)
    {
      case 0: return lex.getText("libraryEditor.graphicfiledesccol");
      case 1: return lex.getText("libraryEditor.desccol");
      case 2: return lex.getText("libraryEditor.graphictypecol");
      case 3: return lex.getText("libraryEditor.filename1col");
      case 4: return lex.getText("libraryEditor.filecond1col");
      case 5: return lex.getText("libraryEditor.filecond2col");
      case 6: return lex.getText("libraryEditor.fileexportcol");
      case 7: return lex.getText("libraryEditor.fileassocfilecond1col");
      case 8: return lex.getText("libraryEditor.fileassocfilecond2col");
      case 9: return lex.getText("libraryEditor.assocfile1namecol");
      case 10: return lex.getText("libraryEditor.fileassocfilecond1col");
      case 11: return lex.getText("libraryEditor.fileassocfilecond2col");
      case 12: return lex.getText("libraryEditor.assocfile2namecol");
      case 13: return lex.getText("libraryEditor.filename2col");
      case 14: return lex.getText("libraryEditor.filecond1col");
      case 15: return lex.getText("libraryEditor.filecond2col");
      case 16: return lex.getText("libraryEditor.fileexportcol");
      case 17: return lex.getText("libraryEditor.fileassocfilecond1col");
      case 18: return lex.getText("libraryEditor.fileassocfilecond2col");
      case 19: return lex.getText("libraryEditor.assocfile1namecol");
      case 20: return lex.getText("libraryEditor.fileassocfilecond1col");
      case 21: return lex.getText("libraryEditor.fileassocfilecond2col");
      case 22: return lex.getText("libraryEditor.assocfile2namecol");
      case 23: return lex.getText("libraryEditor.filename3col");
      case 24: return lex.getText("libraryEditor.filecond1col");
      case 25: return lex.getText("libraryEditor.filecond2col");
      case 26: return lex.getText("libraryEditor.fileexportcol");
      case 27: return lex.getText("libraryEditor.fileassocfilecond1col");
      case 28: return lex.getText("libraryEditor.fileassocfilecond2col");
      case 29: return lex.getText("libraryEditor.assocfile1namecol");
      case 30: return lex.getText("libraryEditor.fileassocfilecond1col");
      case 31: return lex.getText("libraryEditor.fileassocfilecond2col");
      case 32: return lex.getText("libraryEditor.assocfile2namecol");
      case 33: return lex.getText("libraryEditor.subdevicefilenamecol");
      case 34: return lex.getText("libraryEditor.filesubdevicecond1col");
      case 35: return lex.getText("libraryEditor.filesubdevicecond2col");
      case 36: return lex.getText("libraryEditor.subdevicefilenamecol");
      case 37: return lex.getText("libraryEditor.filesubdevicecond1col");
      case 38: return lex.getText("libraryEditor.filesubdevicecond2col");
      case 39: return lex.getText("libraryEditor.subdevicefilenamecol");
      case 40: return lex.getText("libraryEditor.filesubdevicecond1col");
      case 41: return lex.getText("libraryEditor.filesubdevicecond2col");
      default: return "???";
    }
    }
 
    public Object getValueAt(int row, int col)
    {
    // An empty list shows "N/A" in every cell rather than indexing into it.
    if(WT4000graphicrows.size() > 0)
    {
      BJciLibraryWT4000GraphicInfo graphic = (BJciLibraryWT4000GraphicInfo)WT4000graphicrows.get(row);
      switch(col)
      {
        case 0: return graphic.getGraphicFileDescriptor();
        case 1: return graphic.getGraphicDescription();
        case 2: return graphic.getGraphicType();
        case 3: return graphic.getFile1Name();
        case 4: return graphic.getFile1condition1Test();
        case 5: return graphic.getFile1condition2Test();
        case 6: return String.valueOf(graphic.getFile1exportTag());
        case 7: return graphic.getFile1AssoGraphic1Cond1();
        case 8: return graphic.getFile1AssoGraphic1Cond2();
        case 9: return graphic.getFile1AssoGraphic1FileName();
        case 10: return graphic.getFile1AssoGraphic2Cond1();
        case 11: return graphic.getFile1AssoGraphic2Cond2();
        case 12: return graphic.getFile1AssoGraphic2FileName();
        case 13: return graphic.getFile2Name();
        case 14: return graphic.getFile2condition1Test();
        case 15: return graphic.getFile2condition2Test();
        case 16: return String.valueOf(graphic.getFile2exportTag());
        case 17: return graphic.getFile2AssoGraphic1Cond1();
        case 18: return graphic.getFile2AssoGraphic1Cond2();
        case 19: return graphic.getFile2AssoGraphic1FileName();
        case 20: return graphic.getFile2AssoGraphic2Cond1();
        case 21: return graphic.getFile2AssoGraphic2Cond2();
        case 22: return graphic.getFile2AssoGraphic2FileName();
        case 23: return graphic.getFile3Name();
        case 24: return graphic.getFile3condition1Test();
        case 25: return graphic.getFile3condition2Test();
        case 26: return String.valueOf(graphic.getFile3exportTag());
        case 27: return graphic.getFile3AssoGraphic1Cond1();
        case 28: return graphic.getFile3AssoGraphic1Cond2();
        case 29: return graphic.getFile3AssoGraphic1FileName();
        case 30: return graphic.getFile3AssoGraphic2Cond1();
        case 31: return graphic.getFile3AssoGraphic2Cond2();
        case 32: return graphic.getFile3AssoGraphic2FileName();
        case 33: return graphic.getFile1SubDeviceGraphic();
        case 34: return graphic.getFile1SubDeviceGraphicCond1();
        case 35: return graphic.getFile1SubDeviceGraphicCond2();
        case 36: return graphic.getFile2SubDeviceGraphic();
        case 37: return graphic.getFile2SubDeviceGraphicCond1();
        case 38: return graphic.getFile2SubDeviceGraphicCond2();
        case 39: return graphic.getFile3SubDeviceGraphic();
        case 40: return graphic.getFile3SubDeviceGraphicCond1();
        case 41: return graphic.getFile3SubDeviceGraphicCond2();
        default: return "???";
      }
    }
    return "N/A";
    }

  }

  /**
   * Read-only view of fxfecptrows with 17 columns and sorting disabled.
   */
  class FXFECLibPointTableModel extends TableModel
  {
    public boolean isColumnSortable(int col) { return false; }
    
    public int getRowCount() { return fxfecptrows.size(); }

    public int getColumnCount() { return 17; }

    public String getColumnName(int col)
    {
    switch(col)
    {
      case 0: return lex.getText("libraryEditor.bacoidcol");
      case 1: return lex.getText("libraryEditor.fx40namecol");
      case 2: return lex.getText("libraryEditor.desccol");
      case 3: return lex.getText("libraryEditor.importcol");
      case 4: return lex.getText("libraryEditor.alarmcol");
      case 5: return lex.getText("libraryEditor.totcol");
      case 6: return lex.getText("libraryEditor.trendcovenablelabel");
      case 7: return lex.getText("libraryEditor.trendtolcol");
      case 8: return lex.getText("libraryEditor.trendintenablecol");
      case 9: return lex.getText("libraryEditor.trendintcol");
      case 10: return lex.getText("libraryEditor.pctptnamecol");
      case 11: return lex.getText("libraryEditor.condtest1col");
      case 12: return lex.getText("libraryEditor.condtest2col");
      case 13: return lex.getText("libraryEditor.fileexportcol");
      case 14: return lex.getText("libraryEditor.pointOrderCol");
      case 15: return lex.getText("libraryEditor.bacnetPropcol");
      case 16: return lex.getText("libraryEditor.tagsCol");
      default: return "???";
    }
    }
 
    /**
     * Unlike the graphic models, this has no empty-list guard. It relies on the table asking only
     * for rows below getRowCount.
     */
    public Object getValueAt(int row, int col)
    {
      BJciFXFECLibraryPoint point = (BJciFXFECLibraryPoint)fxfecptrows.get(row);
      switch(col)
      {
        case 0: return point.getCAFBacoid();
        case 1: return point.getStandardName();
        case 2: return point.getDescription();
        // The boolean flags in columns 3-6 and 13 are shown as "true" or "false" text. Column 8 is
        // returned as-is, without that conversion.
        case 3: return String.valueOf(point.getImportEnabled());
        case 4: return String.valueOf(point.getAlarmEnabled());
        case 5: return String.valueOf(point.getTotalizationEnabled());
        case 6: return String.valueOf(point.getCovTrendEnabled());
        case 7: return point.getTrendTolerance();
        case 8: return point.getIntervalTrendEnabled();
        case 9: return point.getTrendInterval();
        case 10: return point.getProfileName();
        case 11: return point.getCondition1Test();
        case 12: return point.getCondition2Test();
        case 13: return String.valueOf(point.getExportTag());
        case 14: return point.getPointOrder();
        case 15: return point.getBacnetProperty();
        case 16: return point.getTags();
        default: return "???";
      }
    }

  }
  
  /**
   * Sorts the given Array in place with the comparator. Every element must be a BJciLibraryPoint,
   * because the printing loops cast each one. An empty or one-element Array is left as it is and
   * only prints.
   */
  public void columnSort(Array array, Comparator<Object> comparator)
  {
    // Prints the standard names in their current order before sorting.
    for(int k=0; k<array.size(); k++)
    {
      BJciLibraryPoint libraryPoint = (BJciLibraryPoint)array.get(k);
      System.out.print(libraryPoint.getStandardName() + " ");
    }
    
    // sort the Array using the Comparator passed in
    for (int i = 1; i < array.size(); i++) {
      // Insertion sort: element i moves left while its left neighbour compares greater, so items
      // the comparator calls equal keep their original order. The Array is reordered in place and
      // nothing is returned.
      for(int j = i; j > 0 && comparator.compare(array.get(j - 1), array.get(j)) > 0; j--) {
        Object temp = array.get(j);
        array.set(j, array.get(j - 1));
        array.set(j - 1, temp);
      }
      
      // Prints the whole row after each insertion pass. With n elements this runs n-1 times, so 5
      // points print 4 intermediate lines.
      for(int k=0; k<array.size(); k++)
      {
        BJciLibraryPoint libraryPoint = (BJciLibraryPoint)array.get(k);
        System.out.print(libraryPoint.getStandardName() + " ");
      }
    }

    //finished sorting

    for(int k=0; k<array.size(); k++)
    {
      BJciLibraryPoint libraryPoint = (BJciLibraryPoint)array.get(k);
      System.out.print(libraryPoint.getStandardName() + " ");
    }
  }
  
  /**
   * Flips the import flag and repaints only the table that matches libraryType. Type 0 is
   * FxOrigtable, 1 is FxFECtable, 2 is FxWT4000table and 4 is ElecMetertable. Any other value,
   * including the initial -1 and 3, changes the flag but repaints nothing.
   */
  public void toggleImport(BJciLibraryPoint ptrow)
  {
    ptrow.setImportEnabled(!ptrow.getImportEnabled());
    if(libraryType == 0)
      FxOrigtable.repaint();
    else if(libraryType == 1)
      FxFECtable.repaint();
    else if(libraryType == 2)
      FxWT4000table.repaint();
    else if(libraryType == 4)
      ElecMetertable.repaint();
  }
  
  /**
   * The filecol values 6, 16 and 26 are the export-tag columns of FXFECGraphicTableModel, one for
   * each of file 1, 2 and 3. Any other column leaves the row unchanged, but the table still
   * repaints.
   */
  public void toggleExport(BJciLibraryGraphicInfo graphicrow, int filecol)
  {
    if(filecol == 6)
      graphicrow.setFile1exportTag(!graphicrow.getFile1exportTag());
    
    if(filecol == 16)
      graphicrow.setFile2exportTag(!graphicrow.getFile2exportTag());
    
    if(filecol == 26)
      graphicrow.setFile3exportTag(!graphicrow.getFile3exportTag());
    
    FECGraphicstable.repaint();
  }
  
  /**
   * Same column mapping as the FEC graphic overload (6, 16, 26). It repaints the WT4000 graphics
   * table instead.
   */
  public void toggleExport(BJciLibraryWT4000GraphicInfo graphicrow, int filecol)
  {
    if(filecol == 6)
      graphicrow.setFile1exportTag(!graphicrow.getFile1exportTag());
    
    if(filecol == 16)
      graphicrow.setFile2exportTag(!graphicrow.getFile2exportTag());
    
    if(filecol == 26)
      graphicrow.setFile3exportTag(!graphicrow.getFile3exportTag());
    
    WT4000Graphicstable.repaint();
  }
  
  /**
   * The export tag lives in column 13 of FXFECLibPointTableModel. Only FxFECtable is repainted.
   */
  public void toggleExport(BJciFXFECLibraryPoint ptrow)
  {
    ptrow.setExportTag(!ptrow.getExportTag());
    FxFECtable.repaint();
  }

  public void toggleExport(BJciElecMeterLibraryPoint ptrow)
  {
    ptrow.setExportTag(!ptrow.getExportTag());
    ElecMetertable.repaint();
  }
  
  public void toggleExport(BJciWT4000LibraryPoint ptrow)
  {
    ptrow.setExportTag(!ptrow.getExportTag());
    FxWT4000table.repaint();
  }
  
  /**
   * The flag is flipped on any BJciLibraryPoint, but only FxOrigtable is repainted, whatever
   * libraryType is. The same holds for the interval-trend, alarm and totalization toggles below.
   */
  public void toggleCovTrend(BJciLibraryPoint ptrow)
  {
    ptrow.setCovTrendEnabled(!ptrow.getCovTrendEnabled());
    FxOrigtable.repaint();
  }
  
  public void toggleIntervalTrend(BJciLibraryPoint ptrow)
  {
    ptrow.setIntervalTrendEnabled(!ptrow.getIntervalTrendEnabled());
    FxOrigtable.repaint();
  }
  
  public void toggleAlarm(BJciLibraryPoint ptrow)
  {
    ptrow.setAlarmEnabled(!ptrow.getAlarmEnabled());
    FxOrigtable.repaint();
  }
  
  public void toggleTot(BJciLibraryPoint ptrow)
  {
    ptrow.setTotalizationEnabled(!ptrow.getTotalizationEnabled());
    FxOrigtable.repaint();
  }

}
