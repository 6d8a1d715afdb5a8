package com.tridium.bacnetEde;

import com.tridium.bacnetEde.util.CSVReader;

import java.io.IOException;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

import javax.baja.collection.BITable;
import javax.baja.collection.ColumnList;
import javax.baja.collection.TableCursor;
import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BEdeReader extends BObject implements BITable<BEdeRecord> {
  
//region /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

//region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BEdeReader.class);

//endregion Type

//endregion /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
//region Constants

  public static final String COMMENT_LINE = "#";

//endregion Constants
  
//region Private Fields
  
  private BIFile edeCsv;
  private BIFile stateTextsCsv;
  
//endregion Private Fields

  //region Constructor

  public BEdeReader(BEdeConfig comConfig)
  {
    super();
    BOrd edePath = comConfig.getEdePath();
    BOrd stateTextPath = comConfig.getStateTextsPath();
    String delimStr = comConfig.getDelimiter();
    if ((null != edePath) && (edePath != BOrd.DEFAULT)) {
      edeCsv = (BIFile) edePath.get();
    } else {
      throw new BajaRuntimeException("Invalid File Path. File Path needed for target EDE file.");
    }
    if ((null != stateTextPath) && (stateTextPath != BOrd.DEFAULT)) {
      stateTextsCsv = (BIFile) stateTextPath.get();
    }
    if (null != delimStr && !delimStr.isEmpty()) {
      delimiter = delimStr.charAt(0);
    }
    parseEDE();
  }
  
  //endregion Constructor

  //region BITable methods

  public BAbsTime getTimeLastUsed()
  {
    return timeLastUsed;
  }

  public void close()
  {
    try
    {
      if (null != reader)
      {
        reader.close();
        reader = null;
      }
    }
    catch (IOException ioe)
    {
      throw new BajaRuntimeException(ioe);
    }
  }

  @Override
  public TableCursor<BEdeRecord> cursor()
  {
    timeLastUsed = BAbsTime.now();
    close();
    reader = new CSVReader(edeCsv, delimiter);
    return new EdeCursor(this, reader, stateTextTable);
  }

  public ColumnList getColumns()
  {
    return null;
  }

  public BFacets getTableFacets()
  {
    return null;
  }
  //endregion BITable methods

//region Private Methods
  
  private void parseEDE() {
    buildStateTextMap();
  }
  
  private void buildStateTextMap() {
    if(null == stateTextsCsv) return;
    
    try (CSVReader reader = new CSVReader(stateTextsCsv, delimiter)){
      String[] spt = null;
      while(null != (spt = reader.readLine()) && spt.length > 0) {
        String textId = spt[0];
        textId = textId.trim();
            
        //Skip comment lines
        if(!textId.isEmpty() && !textId.startsWith(COMMENT_LINE)) {
           List<String> stateTextVals = new LinkedList<String>();
          for (int i = 1; i < spt.length; i++){
            String val = spt[i];
            val = SlotPath.escape(val);
            if(!val.equals(""))
              stateTextVals.add(val);
          }
          String[] tags = stateTextVals.toArray(new String[0]);
          int[] ordinals = new int[tags.length];
          for (int i = 0; i < ordinals.length; i++)
            ordinals[i] = i + 1;
          BEnumRange range = BEnumRange.make(ordinals, tags);
          stateTextTable.put(textId, range);
        }
      }
    }  catch (IOException ioe) {
      throw new BajaRuntimeException(ioe);
    } 
  }

  //endregion Private Methods
  
  //region Private Fields
  
  private char delimiter = ',';
  private Hashtable<String, BEnumRange> stateTextTable = new Hashtable<String, BEnumRange>();
  private BAbsTime timeLastUsed = BAbsTime.now();
  private CSVReader reader;
  
  //endregion Private Fields

}
