package com.rennovio.jciFxDriverAppliance.ui;
import javax.baja.nre.util.Array;
import javax.baja.sys.BObject;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.BToggleButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableSelection;
import javax.baja.util.Lexicon;

public class BJciLibraryEditor extends BDialog {

  static final Lexicon lex = Lexicon.make(BJciLibraryEditor.class);
  BTextField internalNameEdit;
  BTextField stdNameEdit;
  BTextField stdDescEdit;
  BTextField bacoidEdit;
  BTextField modbusDataAddrEdit;
  BToggleButton importCheck;
  BToggleButton alarmCheck;
  BToggleButton totalizationCheck;
  BToggleButton covTrendCheck;
  BToggleButton intvTrendCheck;
  BToggleButton exportCheck;
  BTextField trendIntervalEdit;
  BTextField trendToleranceEdit;
  BTextField condition1NameEdit;
  BTextField condition1TestEdit;
  BTextField condition2NameEdit;
  BTextField condition2TestEdit;
  BTextField condition3NameEdit;
  BTextField condition3TestEdit;
  BTextField alternateSIUnitsEdit;
  BTextField alternateUSUnitsEdit;
  BTextField pointOrderEdit;
  BTextField pointTagsEdit;
  BListDropDown bacnetPropertyDropDown;
  BTextField modbusRegisterEdit;
  BListDropDown modbusRegisterByteDropDown;
  BListDropDown modbusRegisterBitDropDown;
  /**
   * Each array is created with its element class, so it holds only that point or graphic type. The
   * casts in the controllers rely on this.
   */
  Array origptrows = new Array(BJciFXOrigLibraryPoint.class);
  Array fxfecptrows = new Array(BJciFXFECLibraryPoint.class);
  Array fxfecgraphicrows = new Array(BJciLibraryGraphicInfo.class);
  Array fxwt4000ptrows = new Array(BJciWT4000LibraryPoint.class);
  Array WT4000graphicrows = new Array(BJciLibraryWT4000GraphicInfo.class);
  Array fxelecmeterptrows = new Array(BJciElecMeterLibraryPoint.class);
  BTable FxOrigtable;
  BTable FxFECtable;
  BTable FxWT4000table;
  BTable ElecMetertable;
  BAbstractButton bSave;
  BAbstractButton bCancel;
  private int libraryType = -1;

  /**
   * Each controller indexes its own backing array by table row. The array order must match the
   * table model's row order.
   */
  class FXFECPtController extends TableController
  {
	public void keyPressed(BKeyEvent event)
	{
		// The base handler runs first so the selection has already moved with the key. The row
		// read next is the newly selected one, and it is used directly as an index into the
		// backing array.
		super.keyPressed(event);
		event.getKeyCode();
		BTable table = getTable();
		TableSelection sel = table.getSelection();
		int row = sel.getRow();
		BJciFXFECLibraryPoint ptrow = (BJciFXFECLibraryPoint) fxfecptrows.get(row);
		doFillPointEdit(ptrow);			
	}
    
    /**
     * Any cell press enables Save and Cancel, even on a column that toggles nothing.
     */
    public void cellPressed(BMouseEvent event, int row, int col)
    {
 	   bSave.setEnabled(true);
	   bCancel.setEnabled(true);
       super.cellPressed(event, row, col);

       BJciFXFECLibraryPoint ptrow = (BJciFXFECLibraryPoint) fxfecptrows.get(row);
       
 	   // Columns 3, 4, 5, 6, 8 and 13 toggle import, alarm, totalization, COV trend, interval
 	   // trend and export directly on the row object. The toggles run before the panel is
 	   // refilled, so the panel shows the new state.
 	   if(col == 3)
 	   {
 		   toggleImport(ptrow);
 	   }       
 	   if(col == 6)
 	   {
 		   toggleCovTrend(ptrow);
 	   }
 	   if(col == 8)
 	   {
 		   toggleIntervalTrend(ptrow);
 	   }
 	   if(col == 4)
 	   {
 		   toggleAlarm(ptrow);
 	   }
 	   if(col == 5)
 	   {
 		   toggleTot(ptrow);
 	   }
 	   if(col == 13)
 	   {
 		   toggleExport(ptrow);
 	   }
 	   
 	   // The panel is refilled from the pressed row after any toggle, so it always matches that
 	   // row.
 	   doFillPointEdit(ptrow);			
   }
    
    public void cellPopup(BMouseEvent event, int row, int col)
    {
      
    }

    public void cellDoubleClicked(BMouseEvent event, int row, int col)
    {
        
    }
  }

  class FXElecMeterPtController extends TableController
  {
	public void keyPressed(BKeyEvent event)
	{
		super.keyPressed(event);
		event.getKeyCode();
		BTable table = getTable();
		TableSelection sel = table.getSelection();
		int row = sel.getRow();
		BJciElecMeterLibraryPoint ptrow = (BJciElecMeterLibraryPoint) fxelecmeterptrows.get(row);
		doFillPointEdit(ptrow);			
	}
    
    public void cellPressed(BMouseEvent event, int row, int col)
    {
 	   bSave.setEnabled(true);
	   bCancel.setEnabled(true);
       super.cellPressed(event, row, col);

       BJciElecMeterLibraryPoint ptrow = (BJciElecMeterLibraryPoint) fxelecmeterptrows.get(row);
       
 	   if(col == 3)
 	   {
 		   toggleImport(ptrow);
 	   }       
 	   if(col == 6)
 	   {
 		   toggleCovTrend(ptrow);
 	   }
 	   if(col == 8)
 	   {
 		   toggleIntervalTrend(ptrow);
 	   }
 	   if(col == 4)
 	   {
 		   toggleAlarm(ptrow);
 	   }
 	   if(col == 5)
 	   {
 		   toggleTot(ptrow);
 	   }
 	   if(col == 13)
 	   {
 		   toggleExport(ptrow);
 	   }
 	   
 	   doFillPointEdit(ptrow);			
   }
    
    public void cellPopup(BMouseEvent event, int row, int col)
    {
      
    }

    public void cellDoubleClicked(BMouseEvent event, int row, int col)
    {
        
    }
  }

  class FXWT4000PtController extends TableController
  {
	public void keyPressed(BKeyEvent event)
	{
		super.keyPressed(event);
		event.getKeyCode();
		BTable table = getTable();
		TableSelection sel = table.getSelection();
		int row = sel.getRow();
		BJciWT4000LibraryPoint ptrow = (BJciWT4000LibraryPoint) fxwt4000ptrows.get(row);
		doFillPointEdit(ptrow);			
	}
    
    public void cellPressed(BMouseEvent event, int row, int col)
    {
 	   bSave.setEnabled(true);
	   bCancel.setEnabled(true);
       super.cellPressed(event, row, col);

       BJciWT4000LibraryPoint ptrow = (BJciWT4000LibraryPoint) fxwt4000ptrows.get(row);
       
 	   if(col == 3)
 	   {
 		   toggleImport(ptrow);
 	   }       
 	   if(col == 6)
 	   {
 		   toggleCovTrend(ptrow);
 	   }
 	   if(col == 8)
 	   {
 		   toggleIntervalTrend(ptrow);
 	   }
 	   if(col == 4)
 	   {
 		   toggleAlarm(ptrow);
 	   }
 	   if(col == 5)
 	   {
 		   toggleTot(ptrow);
 	   }
 	   // In the WT4000 table the export flag sits in column 15, not 13 as in the FEC and meter
 	   // tables.
 	   if(col == 15)
 	   {
 		   toggleExport(ptrow);
 	   }
 	   
 	   doFillPointEdit(ptrow);			
   }
    
    public void cellPopup(BMouseEvent event, int row, int col)
    {
      
    }

    public void cellDoubleClicked(BMouseEvent event, int row, int col)
    {
        
    }
  }

  
  class GraphicInfoController extends TableController
  {
	public void keyPressed(BKeyEvent event)
	{
		super.keyPressed(event);
		event.getKeyCode();
		BTable table = getTable();
		TableSelection sel = table.getSelection();
		int row = sel.getRow();
		// Graphic rows refill the graphic edit panel, not the point edit panel.
		BJciLibraryGraphicInfo graphicrow = (BJciLibraryGraphicInfo) fxfecgraphicrows.get(row);
		doFillGraphicEdit(graphicrow);			
	}
    
    public void cellPressed(BMouseEvent event, int row, int col)
    {
 	   bSave.setEnabled(true);
	   bCancel.setEnabled(true);
       super.cellPressed(event, row, col);

       BJciLibraryGraphicInfo graphicrow = (BJciLibraryGraphicInfo) fxfecgraphicrows.get(row);
       
 	   // Columns 6, 16 and 26 are the three export toggles of a graphic row. The column is passed
 	   // on so the right one is flipped.
 	   if(col == 6 ||col == 16 ||col == 26)
 	   {
 		   toggleExport(graphicrow,col);
 	   }       
 	  
 	   doFillGraphicEdit(graphicrow);			
   }
    
    public void cellPopup(BMouseEvent event, int row, int col)
    {
      
    }

    public void cellDoubleClicked(BMouseEvent event, int row, int col)
    {
        
    }
  }
  
  class WT4000GraphicInfoController extends TableController
  {
	public void keyPressed(BKeyEvent event)
	{
		super.keyPressed(event);
		event.getKeyCode();
		BTable table = getTable();
		TableSelection sel = table.getSelection();
		int row = sel.getRow();
		BJciLibraryWT4000GraphicInfo graphicrow = (BJciLibraryWT4000GraphicInfo) WT4000graphicrows.get(row);
		doFillGraphicEdit(graphicrow);			
	}
    
    public void cellPressed(BMouseEvent event, int row, int col)
    {
 	   bSave.setEnabled(true);
	   bCancel.setEnabled(true);
       super.cellPressed(event, row, col);

       BJciLibraryWT4000GraphicInfo graphicrow = (BJciLibraryWT4000GraphicInfo) WT4000graphicrows.get(row);
       
 	   if(col == 6 ||col == 16 ||col == 26)
 	   {
 		   toggleExport(graphicrow,col);
 	   }       
 	  
 	   doFillGraphicEdit(graphicrow);			
   }
    
    public void cellPopup(BMouseEvent event, int row, int col)
    {
      
    }

    public void cellDoubleClicked(BMouseEvent event, int row, int col)
    {
        
    }
  }

  class DeletePoint extends Command
  {
	  DeletePoint(BWidget owner)
	  {
		  super(owner, lex.getText("libraryEditor.buttonDelete"));
	  }
	  
	  public CommandArtifact doInvoke() throws Exception
	  {
		  return doDeletePoint();
	  }
  }

  public CommandArtifact doDeletePoint() throws Exception
  {
	  // rows are removed from the highest index down so earlier removals don't shift the remaining ones
	  if(libraryType==0)
	  {
	      int row = 0;
	  	  int rowCount = FxOrigtable.getSelection().getRowCount();
	      int[] rownums = FxOrigtable.getSelection().getRows();
	      for(int i=rowCount-1;i>=0;i--)
	      {
	          row = rownums[i];
	          origptrows.remove(row);
	      }
	      // The table is refreshed once, after all removals, so it redraws from the final array
	      // contents.
	      FxOrigtable.getModel().updateTable(true);
	  }
	  else if((libraryType==1) || (libraryType==3))
	  {
	      int row = 0;
	  	  int rowCount = FxFECtable.getSelection().getRowCount();
	      int[] rownums = FxFECtable.getSelection().getRows();
	      for(int i=rowCount-1;i>=0;i--)
	      {
	          row = rownums[i];
	          fxfecptrows.remove(row);
	      }
	      FxFECtable.getModel().updateTable(true);
	  }
	  else if((libraryType==4))
	  {
	      int row = 0;
	  	  int rowCount = ElecMetertable.getSelection().getRowCount();
	      int[] rownums = ElecMetertable.getSelection().getRows();
	      for(int i=rowCount-1;i>=0;i--)
	      {
	          row = rownums[i];
	          fxelecmeterptrows.remove(row);
	      }
	      ElecMetertable.getModel().updateTable(true);
	  }
	  else if(libraryType==2)
	  {
	      int row = 0;
	  	  int rowCount = FxWT4000table.getSelection().getRowCount();
	      int[] rownums = FxWT4000table.getSelection().getRows();
	      for(int i=rowCount-1;i>=0;i--)
	      {
	          row = rownums[i];
	          fxwt4000ptrows.remove(row);
	      }
	      FxWT4000table.getModel().updateTable(true);
	  }

	  return null;

  }

  class NewPoint extends Command
  {
	  NewPoint(BWidget owner)
	  {
		  super(owner, lex.getText("libraryEditor.buttonNew"));
	  }
	  
	  public CommandArtifact doInvoke() throws Exception
	  {
		  return doNewPoint();
	  }
  }

  
  public CommandArtifact doNewPoint() throws Exception
  {
	  // A new point is appended with default values at the end of the array for the current
	  // library type, then the table is refreshed to show it.
	  if(libraryType==0)
	  {
		  origptrows.add(new BJciFXOrigLibraryPoint());
		  FxOrigtable.getModel().updateTable(true);
	  }
	  else if((libraryType==1) || (libraryType==3))
	  {
		  fxfecptrows.add(new BJciFXFECLibraryPoint());
		  FxFECtable.getModel().updateTable(true);
	  }
	  else if(libraryType==4)
	  {
		  fxelecmeterptrows.add(new BJciElecMeterLibraryPoint());
		  ElecMetertable.getModel().updateTable(true);
	  }
	  else if(libraryType==2)
	  {
		  fxwt4000ptrows.add(new BJciWT4000LibraryPoint());
		  FxWT4000table.getModel().updateTable(true);
	  }
	  return null;
  }

  class Cancel extends Command
  {
	  Cancel(BWidget owner)
	  {
		  super(owner, lex.getText("libraryEditor.buttonCancel"));
	  }
	  
	  public CommandArtifact doInvoke() throws Exception
	  {
		  return doCancel();
	  }
  }

  /**
   * Cancel reloads the edit panel from the stored rows rather than rolling any row back. With
   * several rows selected, each row is loaded in turn, so the panel ends up showing the last
   * selected row.
   */
  public CommandArtifact doCancel() throws Exception
  {
	  bSave.setEnabled(false);
	  bCancel.setEnabled(false);

      if(libraryType==0)
      {
  	      int row = 0;
      	  int rowCount = FxOrigtable.getSelection().getRowCount();
	      int[] rownums = FxOrigtable.getSelection().getRows();
	      for(int i=0;i<rowCount;i++)
	      {
	          row = rownums[i];
	          BJciFXOrigLibraryPoint r = (BJciFXOrigLibraryPoint) origptrows.get(row);
	          doFillPointEdit(r);
	      }
      }
      else if((libraryType==1) || (libraryType==3))
      {
  	      int row = 0;
  	      int rowCount = FxFECtable.getSelection().getRowCount();
	      int[] rownums = FxFECtable.getSelection().getRows();
	      for(int i=0;i<rowCount;i++)
	      {
	          row = rownums[i];
	          BJciFXFECLibraryPoint r = (BJciFXFECLibraryPoint) fxfecptrows.get(row);
	          doFillPointEdit(r);
	      }
      }
	  else if(libraryType==4)
	  {
	      int row = 0;
	      int rowCount = ElecMetertable.getSelection().getRowCount();
	      int[] rownums = ElecMetertable.getSelection().getRows();
	      for(int i=0;i<rowCount;i++)
	      {
	          row = rownums[i];
	          BJciElecMeterLibraryPoint r = (BJciElecMeterLibraryPoint) fxelecmeterptrows.get(row);
	          doFillPointEdit(r);
	      }
	  }
	  else if(libraryType==2)
	  {
	      int row = 0;
	      int rowCount = FxWT4000table.getSelection().getRowCount();
	      int[] rownums = FxWT4000table.getSelection().getRows();
	      for(int i=0;i<rowCount;i++)
	      {
	          row = rownums[i];
	          BJciWT4000LibraryPoint r = (BJciWT4000LibraryPoint) fxwt4000ptrows.get(row);
	          doFillPointEdit(r);
	      }
	  }
      return null;
  }
  
  
  class Save extends Command
  {
	  Save(BWidget owner)
	  {
		  super(owner, lex.getText("libraryEditor.buttonSave"));
	  }
	  
	  public CommandArtifact doInvoke() throws Exception
	  {
		  // The toolbar Save passes no object.
		  return doSave(null);
	  }
  }
  
  /**
   * Exactly one selected row takes the whole edit panel. With several rows selected, the name,
   * description and identifier fields are left alone and only the shared settings below are copied
   * to every row. The obj argument is not read here.
   */
  public CommandArtifact doSave(BObject obj) throws Exception
  {
	  // Only Cancel is disabled after a save. Save stays enabled, so further edits to the same
	  // selection can be saved again without pressing a cell.
	  bCancel.setEnabled(false);
      
      if(libraryType==0)
      {
  	      int row = 0;
      	  int rowCount = FxOrigtable.getSelection().getRowCount();
	      int[] rownums = FxOrigtable.getSelection().getRows();
	      for(int i=0;i<rowCount;i++)
	      {
	          row = rownums[i];
	          BJciFXOrigLibraryPoint r = (BJciFXOrigLibraryPoint) origptrows.get(row);
			  // The per-point identity fields are written only for a single selection, so a
			  // multi-row save never gives many points the same name.
			  if(rowCount == 1)
			  {
				  r.setProfileName(internalNameEdit.getText());
				  r.setStandardName(stdNameEdit.getText());
				  r.setDescription(stdDescEdit.getText());
			  }
			  r.setImportEnabled(importCheck.getSelected());
			  // Scheduling is always forced off on save, whatever the point held before. No field
			  // in this dialog controls it.
			  r.setScheduleEnabled(false);
			  r.setAlarmEnabled(alarmCheck.getSelected());
			  r.setTotalizationEnabled(totalizationCheck.getSelected());
			  r.setCovTrendEnabled(covTrendCheck.getSelected());
			  r.setIntervalTrendEnabled(intvTrendCheck.getSelected());
			  r.setTrendInterval(trendIntervalEdit.getText());
			  r.setTrendTolerance(trendToleranceEdit.getText());
			  // The original library type is the only branch that stores all three condition names
			  // and tests and the alternate units. The other types store only condition tests 1
			  // and 2.
			  r.setCondition1Name(condition1NameEdit.getText());
			  r.setCondition1Test(condition1TestEdit.getText());
			  r.setCondition2Name(condition2NameEdit.getText());
			  r.setCondition2Test(condition2TestEdit.getText());
			  r.setCondition3Name(condition3NameEdit.getText());
			  r.setCondition3Test(condition3TestEdit.getText());
			  r.setAlternateSIUnits(alternateSIUnitsEdit.getText());
			  r.setAlternateUSUnits(alternateUSUnitsEdit.getText());
			  r.setPointOrder(pointOrderEdit.getText());
			  r.setTags(pointTagsEdit.getText());
			  origptrows.set(row, r);
	      }
	      FxOrigtable.getModel().updateTable(true);
      }
      else if((libraryType==1) || (libraryType==3))
      {
  	      int row = 0;
		  int rowCount = FxFECtable.getSelection().getRowCount();
	      int[] rownums = FxFECtable.getSelection().getRows();
	      for(int i=0;i<rowCount;i++)
	      {
	          row = rownums[i];
	          BJciFXFECLibraryPoint r = (BJciFXFECLibraryPoint) fxfecptrows.get(row);
			  if(rowCount == 1)
			  {
				  r.setProfileName(internalNameEdit.getText());
				  r.setStandardName(stdNameEdit.getText());
				  r.setDescription(stdDescEdit.getText());
				  r.setCAFBacoid(bacoidEdit.getText());
			  }
			  r.setImportEnabled(importCheck.getSelected());
			  r.setScheduleEnabled(false);
			  r.setAlarmEnabled(alarmCheck.getSelected());
			  r.setTotalizationEnabled(totalizationCheck.getSelected());
			  r.setCovTrendEnabled(covTrendCheck.getSelected());
			  r.setIntervalTrendEnabled(intvTrendCheck.getSelected());
			  r.setTrendInterval(trendIntervalEdit.getText());
			  r.setTrendTolerance(trendToleranceEdit.getText());
			  r.setCondition1Test(condition1TestEdit.getText());
			  r.setCondition2Test(condition2TestEdit.getText());
			  r.setPointOrder(pointOrderEdit.getText());
			  r.setTags(pointTagsEdit.getText());
			  r.setExportTag(exportCheck.getSelected());
			  // If nothing is selected in the BACnet property list, an empty string is stored
			  // instead of null.
			  String prop = (String) bacnetPropertyDropDown.getList().getSelectedItem();
			  if(prop == null) prop = "";
			  r.setBacnetProperty(prop);
			  fxfecptrows.set(row, r);
	      }
	      FxFECtable.getModel().updateTable(true);
      }
	  else if(libraryType==4)
	  {
	      int row = 0;
		  int rowCount = ElecMetertable.getSelection().getRowCount();
	      int[] rownums = ElecMetertable.getSelection().getRows();
	      for(int i=0;i<rowCount;i++)
	      {
	          row = rownums[i];
	          BJciElecMeterLibraryPoint r = (BJciElecMeterLibraryPoint) fxelecmeterptrows.get(row);
			  if(rowCount == 1)
			  {
				  r.setStandardName(stdNameEdit.getText());
				  r.setDescription(stdDescEdit.getText());
				  r.setCAFBacoid(bacoidEdit.getText());
				  r.setModbusDataAddress(modbusDataAddrEdit.getText());
			  }
			  r.setImportEnabled(importCheck.getSelected());
			  r.setScheduleEnabled(false);
			  r.setAlarmEnabled(alarmCheck.getSelected());
			  r.setTotalizationEnabled(totalizationCheck.getSelected());
			  r.setCovTrendEnabled(covTrendCheck.getSelected());
			  r.setIntervalTrendEnabled(intvTrendCheck.getSelected());
			  r.setTrendInterval(trendIntervalEdit.getText());
			  r.setTrendTolerance(trendToleranceEdit.getText());
			  r.setCondition1Test(condition1TestEdit.getText());
			  r.setCondition2Test(condition2TestEdit.getText());
			  r.setPointOrder(pointOrderEdit.getText());
			  r.setTags(pointTagsEdit.getText());
			  r.setExportTag(exportCheck.getSelected());
			  String prop = (String) bacnetPropertyDropDown.getList().getSelectedItem();
			  if(prop == null) prop = "";
			  r.setBacnetProperty(prop);
			  fxelecmeterptrows.set(row, r);
	      }
	      ElecMetertable.getModel().updateTable(true);
	  }
	  else if(libraryType==2)
	  {
	      int row = 0;
		  int rowCount = FxWT4000table.getSelection().getRowCount();
	      int[] rownums = FxWT4000table.getSelection().getRows();
	      for(int i=0;i<rowCount;i++)
	      {
	          row = rownums[i];
	          BJciWT4000LibraryPoint r = (BJciWT4000LibraryPoint) fxwt4000ptrows.get(row);
			  if(rowCount == 1)
			  {
				  r.setProfileName(internalNameEdit.getText());
				  r.setStandardName(stdNameEdit.getText());
				  r.setDescription(stdDescEdit.getText());
				  r.setModbusRegister(modbusRegisterEdit.getText());
				  // The byte and bit are stored as the text of the selected drop-down items. They
				  // are written only for a single selection, together with the register.
				  r.setRegisterByte(modbusRegisterByteDropDown.getSelectedItem().toString());
				  r.setRegisterBit(modbusRegisterBitDropDown.getSelectedItem().toString());
			  }
			  r.setImportEnabled(importCheck.getSelected());
			  r.setScheduleEnabled(false);
			  r.setAlarmEnabled(alarmCheck.getSelected());
			  r.setTotalizationEnabled(totalizationCheck.getSelected());
			  r.setCovTrendEnabled(covTrendCheck.getSelected());
			  r.setIntervalTrendEnabled(intvTrendCheck.getSelected());
			  r.setTrendInterval(trendIntervalEdit.getText());
			  r.setTrendTolerance(trendToleranceEdit.getText());
			  r.setCondition1Test(condition1TestEdit.getText());
			  r.setCondition2Test(condition2TestEdit.getText());
			  r.setPointOrder(pointOrderEdit.getText());
			  r.setTags(pointTagsEdit.getText());
			  r.setExportTag(exportCheck.getSelected());
			  fxwt4000ptrows.set(row, r);
	      }
	      FxWT4000table.getModel().updateTable(true);
	  }
      return null;
  }

}
