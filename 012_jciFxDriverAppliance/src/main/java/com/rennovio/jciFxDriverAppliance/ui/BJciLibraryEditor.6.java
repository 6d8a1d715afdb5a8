package com.rennovio.jciFxDriverAppliance.ui;
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.gx.Graphics;
import javax.baja.nre.util.Array;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableCellRenderer;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.table.TableSelection;
import javax.baja.util.Lexicon;

//desc:  This class builds the JCi library editor

public class BJciLibraryEditor extends BDialog
{ 
  /**
   * Column headers come from this lexicon, keyed by "libraryEditor.*" names.
   */
  static final Lexicon lex = Lexicon.make( BJciLibraryEditor.class );
                     
                      
  //Fields:  
  Array origptrows = new Array(BJciFXOrigLibraryPoint.class); 
  /**
   * Each list holds the rows of one table. The renderers and models cast elements to the class
   * given here, and each Array is typed with that element class.
   */
  Array fxfecptrows = new Array(BJciFXFECLibraryPoint.class);     
  Array fxfecgraphicrows = new Array(BJciLibraryGraphicInfo.class); 
  Array fxwt4000ptrows = new Array(BJciWT4000LibraryPoint.class);   
  /**
   * These WT4000 graphic rows are read by FXWT4000GraphicsCellRenderer.
   */
  Array WT4000graphicrows = new Array(BJciLibraryWT4000GraphicInfo.class);
  Array fxelecmeterptrows = new Array(BJciElecMeterLibraryPoint.class); 
  /**
   * Save and Cancel are enabled from OrigPtController when a cell is pressed.
   */
  BAbstractButton bSave;
  BAbstractButton bCancel;
                             
  
  
  
  /**
   * One shared check icon is used by every checkbox column in all the renderers.
   */
  static final BImage checkIcon = BImage.make("module://icons/x16/check.png");
  
  //Class to build WT4000 points table model
  class FXWT4000LibPointTableModel extends TableModel
  {
    /**
     * Sorting is off for every column, so the displayed order is the list order.
     */
    public boolean isColumnSortable(int col) 
    {return false;}
    
    public int getRowCount()  
    {return fxwt4000ptrows.size();}

    /**
     * This count must agree with the cases in getColumnName and getValueAt, which run from 0 to
     * 17.
     */
    public int getColumnCount()
    //Wt4000 ECM and Ventilator table
    {return 18;} 
    
    public String getColumnName(int col) 
    {    
      switch (col)
      {
        case 0: return lex.getText("libraryEditor.wt400namecol"); 
        case 1: return lex.getText("libraryEditor.fx40namecol");
        case 2: return lex.getText("libraryEditor.desccol");  
        case 3: return lex.getText("libraryEditor.importcol");    
        case 4: return lex.getText("libraryEditor.alarmcol"); 
        case 5: return lex.getText("libraryEditor.totcol");        
        case 6: return lex.getText("libraryEditor.trendcovenablelabel");
        case 7: return lex.getText("libraryEditor.trendtolcol");
        case 8: return lex.getText("libraryEditor.trendintenablecol");
        case 9: return lex.getText("libraryEditor.trendintcol");    
        case 10: return lex.getText("libraryEditor.modbusregcol");   
        case 11: return lex.getText("libraryEditor.modbusregbytecol");    
        case 12: return lex.getText("libraryEditor.modbusregbitcol");   
        case 13: return lex.getText("libraryEditor.condtest1col");
        case 14: return lex.getText("libraryEditor.condtest2col");
        case 15: return lex.getText("libraryEditor.fileexportcol"); 
        case 16: return lex.getText("libraryEditor.pointOrderCol");
        case 17: return lex.getText("libraryEditor.tagsCol");
        
      }                                 
      return "???";
    }
     
    //cell values from WT4000 library points
    public Object getValueAt(int row, int col)
    {
      // Rows come straight from fxwt4000ptrows by index, so row n of the table is element n of the
      // list.
      BJciWT4000LibraryPoint point = (BJciWT4000LibraryPoint)fxwt4000ptrows.get(row);
 
      switch (col)
      {
        case 0: 
          return (point.getProfileName());
        case 1: 
          return (point.getStandardName());
        case 2: 
          return (point.getDescription());
        case 3: 
          return (String.valueOf(point.getImportEnabled()));
        case 4: 
          return (String.valueOf(point.getAlarmEnabled()));  
        case 5: 
          return (String.valueOf(point.getTotalizationEnabled()));  
        case 6: 
          return (String.valueOf(point.getCovTrendEnabled()));  
        case 7: 
          return (point.getTrendTolerance()); 
        // There is no case for column 8. That column is the interval trend checkbox, painted by
        // FXWT4000LibPtCellRenderer from the point's flag rather than from this value.
        case 9: 
          return (point.getTrendInterval());  
        case 10: 
          return (point.getModbusRegister());                     
        case 11: 
          return (point.getRegisterByte());          
        case 12: 
          return (point.getRegisterBit());  
        case 13: 
          return (point.getCondition1Test());
        case 14: 
          return (point.getCondition2Test());   
        case 15: 
          return (String.valueOf(point.getExportTag()));  
        case 16: 
          return (point.getPointOrder());                                
        case 17: 
          return (point.getTags());
      }                        
      // "???" is returned for any column without a case, including column 8.
      return "???";
    }
  }   

  //Class to build electric meter points table model
  class FXElecMeterLibPointTableModel extends TableModel
  {
    /**
     * Sorting is off here as well, so the displayed order is the list order.
     */
    public boolean isColumnSortable(int col) 
    {return false;}

    public int getRowCount()  
    {return fxelecmeterptrows.size();}

    /**
     * There are 17 columns, 0 to 16. This table has one Modbus data column where the WT4000 table
     * has register, byte and bit columns.
     */
    public int getColumnCount()
    {return 17;}

    public String getColumnName(int col) 
    {    
      switch (col)
      {
        // Column 0 holds the BACnet object id here, while the WT4000 table shows the profile name
        // in column 0.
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
        case 10: return lex.getText("libraryEditor.modbusdatacol");
        case 11: return lex.getText("libraryEditor.condtest1col");
        case 12: return lex.getText("libraryEditor.condtest2col");
        case 13: return lex.getText("libraryEditor.fileexportcol"); 
        case 14: return lex.getText("libraryEditor.pointOrderCol");
        // Column 15 shows the point's BACnet property and column 16 shows its tags.
        case 15: return lex.getText("libraryEditor.bacnetPropcol");
        case 16: return lex.getText("libraryEditor.tagsCol");
        

      }                                 
      return "???";
    }

    //cell values from electric meter library points
    public Object getValueAt(int row, int col)
    {
      BJciElecMeterLibraryPoint point = (BJciElecMeterLibraryPoint)fxelecmeterptrows.get(row);

      switch (col)
      {
        case 0: 
          return (point.getCAFBacoid());
        case 1: 
          return (point.getStandardName());
        case 2: 
          return (point.getDescription());
        case 3: 
          return (String.valueOf(point.getImportEnabled()));
        case 4: 
          return (String.valueOf(point.getAlarmEnabled()));
        case 5: 
          return (String.valueOf(point.getTotalizationEnabled()));
        case 6: 
          return (String.valueOf(point.getCovTrendEnabled()));
        case 7: 
          return (point.getTrendTolerance());
        //column 8 is painted as a checkbox by the cell renderer
        case 9: 
          return (point.getTrendInterval());
        case 10: 
          return (point.getModbusDataAddress());
        case 11: 
          return (point.getCondition1Test());
        case 12: 
          return (point.getCondition2Test());
        case 13: 
          return (String.valueOf(point.getExportTag()));
        case 14: 
          return (point.getPointOrder());  
        case 15:                             
          return (point.getBacnetProperty());
        case 16: 
          return (point.getTags());
          
      }                        
      return "???";
    }
  }   

  
  //Cell renderer for the original point table
  class CellRenderer extends TableCellRenderer
  {
    //text color based on status of import
    public BBrush getForeground(Cell cell)
    {                         
      BBrush fg = super.getForeground(cell);

      try 
      {
        // The row index can fall outside origptrows. The catch below then falls back to the
        // default brush rather than throwing out of painting.
        BJciLibraryPoint point = (BJciLibraryPoint)origptrows.get(cell.row);  
        
        BColor c = null;                                    
                                        
        // Points set for import get black text, and points not set for import get dark gray text.
        if (point.getImportEnabled())
        {
          c = BColor.black;
        }
        else  c = BColor.darkGray;

        if (c == null) return fg;        
        return c.toBrush();        
      }                         
      catch(IndexOutOfBoundsException e)
      {return fg;}
    }        

    //color backround of row based on status of import
    public BBrush getBackground(Cell cell)
    {                      
      BBrush bg = super.getBackground(cell);

      try 
      {
        BJciLibraryPoint point = (BJciLibraryPoint)origptrows.get(cell.row);  
                                       
        BColor c = null;                                    
                                      
        // Points set for import get a white background, and the rest get light gray, so excluded
        // points stand out.
        if (point.getImportEnabled())   
        {
          c = BColor.white;
        } 
        else
        {  
         c = BColor.lightGray; 
        }

        if (c == null) return bg; 
        return c.toBrush();        
      }                         
      catch(IndexOutOfBoundsException e)
      {return bg;}
    } 

    //white text when selected
    public BBrush getSelectionForeground(Cell cell)
    {                               
      if (cell.column==0) {}
        
      // Selected cells always use white text on light sky blue, whatever the import state of the
      // point. The fallback below is never reached, because c is a constant.
      BColor c = BColor.white;
          
      if (c != null) return c.toBrush();
      return getForeground(cell);
    }

    //highlight row if point is selected
    public BBrush getSelectionBackground(Cell cell)
    {
      // The selection background is the same light sky blue for every row and column.
      BColor c = BColor.lightSkyBlue;
      if (c != null) return c.toBrush();
      return getBackground(cell);
    }

    //builds checkboxes in boolean columns based on their status
    public void paintCell(Graphics g, Cell cell)
    {
      // Unlike the colour methods, paintCell has no bounds guard, so cell.row must be a valid
      // index into origptrows.
      BJciLibraryPoint ptrow = (BJciLibraryPoint)origptrows.get(cell.row);
      boolean check = false;

      // These indexes must match the column order of the original point table: 3 import, 4 alarm,
      // 5 totalization, 6 COV trend, 8 interval trend. Every other column falls through to the
      // default text painting.
      switch (cell.column)
      {
        case 3: check = ptrow.getImportEnabled();
                break;
        case 4: check = ptrow.getAlarmEnabled();
                break;
        case 5: check = ptrow.getTotalizationEnabled();
                break;
        case 6: check = ptrow.getCovTrendEnabled();
                break;
        case 8: check = ptrow.getIntervalTrendEnabled();
                break;
        default: super.paintCell(g, cell); return;
      }        

      // The background is painted only for checkbox columns. Other columns get it from
      // super.paintCell along with their text.
      paintCellBackground(g, cell);

      if (check)
      {
        // The check icon is drawn at offset 10,0 inside the cell. paintCellBackground has already
        // filled the cell, so the icon sits on the row colour and an unchecked cell shows only
        // that colour.
        g.drawImage(checkIcon, 10, .0);
      }

      return;
    } 
  }  


  //Controller for the original point table
  class OrigPtController extends TableController
  {
    //fill the edit fields for the row selected by keyboard
    public void keyPressed(BKeyEvent event)
    {
      //enable keyboard navigation of rows       
      super.keyPressed(event);  

      event.getKeyCode();  

      // The selection is read after super.keyPressed has moved it, so the edit fields follow the
      // row just reached by keyboard.
      BTable table =  getTable();
      TableSelection sel = table.getSelection();
      int row = sel.getRow();                        

      // The selected row is used directly as an index into origptrows. The rows are read straight
      // from the list by position.
      BJciFXOrigLibraryPoint ptrow = (BJciFXOrigLibraryPoint)origptrows.get(row);

      doFillPointEdit(ptrow);
    }

    //Mouse events: toggle checkbox columns and fill edit fields
    public void cellPressed(BMouseEvent event, int row, int col)
    {   
      // Save and Cancel are enabled on any cell press, even one that changes nothing, before the
      // toggles run.
      bSave.setEnabled(true);
      bCancel.setEnabled(true);

      // The base controller runs first so the clicked row is selected before the point is read and
      // the edit fields are filled.
      super.cellPressed(event, row, col);
      BJciFXOrigLibraryPoint ptrow = (BJciFXOrigLibraryPoint)origptrows.get(row);  

      // Each toggle changes one flag on the clicked point only. Clicks on other columns just
      // select the row and refresh the edit fields.
      if (col==3)
      {
        toggleImport(ptrow);
      }
      // mouse event to toggle checkboxes of alarm, tot and 
      // trending columns      
      if (col==6)
      {
        toggleCovTrend(ptrow); 
      }  
      if (col==8)
      {
        toggleIntervalTrend(ptrow); 
      }  
      if (col==4)
      {
        toggleAlarm(ptrow); 
      }

      if (col==5)
      {
        toggleTot(ptrow); 
      } 

      // The edit fields are filled after any toggle, so they show the flag values as they are
      // after this click.
      doFillPointEdit(ptrow);
    }

    //Mouse events: no popup menu
    public void cellPopup(BMouseEvent event, int row, int col)
    {  
    }

    //Mouse Events: double click does nothing
    public void cellDoubleClicked(BMouseEvent event, int row, int col)
    {
    }

  }  

  //Class to render check boxes into cells for electric meter points table
  class FXElecMeterLibPtCellRenderer extends TableCellRenderer
  {
    //text color based on status of import
    public BBrush getForeground(Cell cell)
    {                         
      BBrush fg = super.getForeground(cell);

      try 
      {
        // The same import-based colouring applies here, read from the meter point list by row
        // index.
        BJciLibraryPoint point = (BJciLibraryPoint)fxelecmeterptrows.get(cell.row);  

        BColor c = null;                                    

        if (point.getImportEnabled())
        {
          c = BColor.black;
        }
        else  c = BColor.darkGray;

        if (c == null) return fg;        
        return c.toBrush();        
      }                         
      catch(IndexOutOfBoundsException e)
      {return fg;}
    }        

    //color backround of row based on status of import
    public BBrush getBackground(Cell cell)
    {                      
      BBrush bg = super.getBackground(cell);

      try 
      {
        BJciLibraryPoint point = (BJciLibraryPoint)fxelecmeterptrows.get(cell.row);  

        BColor c = null;                                    

        if (point.getImportEnabled())   
        {
          c = BColor.white;
        } 
        else
        {  
         c = BColor.lightGray; 
        }

        if (c == null) return bg; 
        return c.toBrush();        
      }                         
      catch(IndexOutOfBoundsException e)
      {return bg;}
    } 

    //white text when selected
    public BBrush getSelectionForeground(Cell cell)
    {                               
      if (cell.column==0) {}

      BColor c = BColor.white;

      if (c != null) return c.toBrush();
      return getForeground(cell);
    }

    //highlight row if point is selected
    public BBrush getSelectionBackground(Cell cell)
    {
      BColor c = BColor.lightSkyBlue;
      if (c != null) return c.toBrush();
      return getBackground(cell);
    }

    //builds checkboxes in boolean columns based on their status
    public void paintCell(Graphics g, Cell cell)
    {
      BJciElecMeterLibraryPoint ptrow = (BJciElecMeterLibraryPoint)fxelecmeterptrows.get(cell.row);
      boolean check = false;

      switch (cell.column)
      {
        case 3: check = ptrow.getImportEnabled();
                break;
        case 4: check = ptrow.getAlarmEnabled();
                break;
        case 5: check = ptrow.getTotalizationEnabled();
                break;
        case 6: check = ptrow.getCovTrendEnabled();
                break;
        case 8: check = ptrow.getIntervalTrendEnabled();
                break;
        // Column 13 is the export flag in the meter table, matching "fileexportcol" in
        // FXElecMeterLibPointTableModel.
        case 13: check = ptrow.getExportTag();
               break;
        default: super.paintCell(g, cell); return;
      }        

      paintCellBackground(g, cell);

      if (check)
      {
        g.drawImage(checkIcon, 10, .0);
      }

      return;
    } 
  } 
  

  //Class to render check boxes into cells
  class FXFECLibPtCellRenderer extends TableCellRenderer
  {
    //text color based on status of import
    public BBrush getForeground(Cell cell)
    {                         
      BBrush fg = super.getForeground(cell);

      try 
      {
        // The same import-based colouring applies here, read from the FEC point list.
        BJciLibraryPoint point = (BJciLibraryPoint)fxfecptrows.get(cell.row);  

        BColor c = null;                                    

        if (point.getImportEnabled())
        {
          c = BColor.black;
        }
        else  c = BColor.darkGray;

        if (c == null) return fg;        
        return c.toBrush();        
      }                         
      catch(IndexOutOfBoundsException e)
      {return fg;}
    }        

    //color backround of row based on status of import
    public BBrush getBackground(Cell cell)
    {                      
      BBrush bg = super.getBackground(cell);

      try 
      {
        BJciLibraryPoint point = (BJciLibraryPoint)fxfecptrows.get(cell.row);  

        BColor c = null;                                    

        if (point.getImportEnabled())   
        {
          c = BColor.white;
        } 
        else
        {  
         c = BColor.lightGray; 
        }

        if (c == null) return bg; 
        return c.toBrush();        
      }                         
      catch(IndexOutOfBoundsException e)
      {return bg;}
    } 

    //white text when selected
    public BBrush getSelectionForeground(Cell cell)
    {                               
      if (cell.column==0) {}

      BColor c = BColor.white;

      if (c != null) return c.toBrush();
      return getForeground(cell);
    }

    //highlight row if point is selected
    public BBrush getSelectionBackground(Cell cell)
    {
      BColor c = BColor.lightSkyBlue;
      if (c != null) return c.toBrush();
      return getBackground(cell);
    }

    //builds checkboxes in boolean columns based on their status
    public void paintCell(Graphics g, Cell cell)
    {
      BJciFXFECLibraryPoint ptrow = (BJciFXFECLibraryPoint)fxfecptrows.get(cell.row);
      boolean check = false;

      switch (cell.column)
      {
        case 3: check = ptrow.getImportEnabled();
                break;
        case 4: check = ptrow.getAlarmEnabled();
                break;
        case 5: check = ptrow.getTotalizationEnabled();
                break;
        case 6: check = ptrow.getCovTrendEnabled();
                break;
        case 8: check = ptrow.getIntervalTrendEnabled();
                break;
        // Column 13 is the export flag in the FEC table.
        case 13: check = ptrow.getExportTag();
               break;
        default: super.paintCell(g, cell); return;
      }        

      paintCellBackground(g, cell);

      if (check)
      {
        g.drawImage(checkIcon, 10, .0);
      }

      return;
    } 
  }  

  
  //Class to render check boxes into cells for Wt4000_ECM Points table        
  class FXWT4000LibPtCellRenderer extends TableCellRenderer
  {
    //text color based on status of import
    public BBrush getForeground(Cell cell)
    {                         
      BBrush fg = super.getForeground(cell);

      try 
      {
        // The same import-based colouring applies here, read from the WT4000 point list.
        BJciLibraryPoint point = (BJciLibraryPoint)fxwt4000ptrows.get(cell.row);  

        BColor c = null;                                    

        if (point.getImportEnabled())
        {
          c = BColor.black;
        }
        else  c = BColor.darkGray;

        if (c == null) return fg;        
        return c.toBrush();        

      }                         
      catch(IndexOutOfBoundsException e)
      {return fg;}
    }        

    //color backround of row based on status of import
    public BBrush getBackground(Cell cell)
    {                      
      BBrush bg = super.getBackground(cell);

      try 
      {
        BJciLibraryPoint point = (BJciLibraryPoint)fxwt4000ptrows.get(cell.row);  

        BColor c = null;                                    

        if (point.getImportEnabled())   
        {
          c = BColor.white;
        } 
        else
        {  
         c = BColor.lightGray; 
        }

        if (c == null) return bg; 
        return c.toBrush();        
      }                         
      catch(IndexOutOfBoundsException e)
      {return bg;}
    } 

    //white text when selected
    public BBrush getSelectionForeground(Cell cell)
    {                               
      if (cell.column==0) {}

      BColor c = BColor.white;

      if (c != null) return c.toBrush();
      return getForeground(cell);
    }

    //highlight row if point is selected
    public BBrush getSelectionBackground(Cell cell)
    {
      BColor c = BColor.lightSkyBlue;
      if (c != null) return c.toBrush();
      return getBackground(cell);
    }

    //builds checkboxes in boolean columns based on their status
    public void paintCell(Graphics g, Cell cell)
    {
      BJciWT4000LibraryPoint ptrow = (BJciWT4000LibraryPoint)fxwt4000ptrows.get(cell.row);
      boolean check = false;

      switch (cell.column)
      {
        case 3: check = ptrow.getImportEnabled();
                break;
        case 4: check = ptrow.getAlarmEnabled();
                break;
        case 5: check = ptrow.getTotalizationEnabled();
                break;
        case 6: check = ptrow.getCovTrendEnabled();
                break;
        case 8: check = ptrow.getIntervalTrendEnabled();
                break;
        // In the WT4000 table the export flag is column 15, not 13 as in the FEC and meter tables.
        // The two extra Modbus byte and bit columns push it along.
        case 15: check = ptrow.getExportTag();
               break;
        default: super.paintCell(g, cell); return;
      }        

      paintCellBackground(g, cell);

      if (check)
      {
        g.drawImage(checkIcon, 10, .0);
      }

      return;
    } 
  }  


  //Class to render check boxes into cells for FEC Graphics points table
  class FXFECGraphicsCellRenderer extends TableCellRenderer
  {
    //builds checkboxes in export columns based on boolean status
    public void paintCell(Graphics g, Cell cell)
    {
      // FXFECGraphicsCellRenderer overrides only paintCell, so these rows keep the default colours
      // rather than import-based colours.
      BJciLibraryGraphicInfo grrow = (BJciLibraryGraphicInfo)fxfecgraphicrows.get(cell.row);
      boolean check = false;


      switch (cell.column)
      {
        // The three graphic export flags sit ten columns apart: file 1 at 6, file 2 at 16, file 3
        // at 26. A column added or removed inside a file group shifts the later indexes, and they
        // must be changed here too.
        case 6: check = grrow.getFile1exportTag();
        break;
        case 16: check = grrow.getFile2exportTag();
        break;
        case 26: check = grrow.getFile3exportTag();
        break;
        default: super.paintCell(g, cell); return;
      }        

      paintCellBackground(g, cell);

      if (check)
      {
        g.drawImage(checkIcon, 10, .0);
      }

      return;
    } 
  }  

  //Class to render check boxes into cells for Wt4000 graphic points table
  class FXWT4000GraphicsCellRenderer extends TableCellRenderer
  {
    //builds checkboxes in export columns based on boolean status
    public void paintCell(Graphics g, Cell cell)
    {
      BJciLibraryWT4000GraphicInfo grrow = (BJciLibraryWT4000GraphicInfo)WT4000graphicrows.get(cell.row);
      boolean check = false;


      switch (cell.column)
      {
        // The spacing is the same as in the FEC graphics table: file 1 at 6, file 2 at 16, file 3
        // at 26. Keep both renderers in step with their table models.
        case 6: check = grrow.getFile1exportTag();
        break;
        case 16: check = grrow.getFile2exportTag();
        break;
        case 26: check = grrow.getFile3exportTag();
        break;
        default: super.paintCell(g, cell); return;
      }        

      paintCellBackground(g, cell);

      if (check)
      {
        g.drawImage(checkIcon, 10, .0);
      }

      return;
    } 
  }


}
