package com.tridium.alarmOrion.conversion.file;

import com.tridium.alarm.BTextOp;
import com.tridium.alarm.db.file.BFileAlarmDatabase;
import com.tridium.alarmOrion.conversion.BAlarmConversion;
import com.tridium.alarmOrion.conversion.BAlarmConversionJob;
import com.tridium.orion.OrionSession;

import java.io.IOException;

import javax.baja.alarm.AlarmDbConnection;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarmOrion.BOrionAlarmDatabase;
import javax.baja.alarmOrion.BOrionAlarmService;
import javax.baja.alarmOrion.OrionAlarmDbConnection;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Cursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BUuid;
import javax.baja.util.Queue;

@NiagaraType
public class BFileAlarmConversionJob
  extends BAlarmConversionJob
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/


////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BFileAlarmConversionJob.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  ////////////////////////////////////////////////////////////////
  // Constructors
  ////////////////////////////////////////////////////////////////
  
  public BFileAlarmConversionJob()
  {
    super();
  }
  
  public BFileAlarmConversionJob(BAlarmConversion conversion)
  {
    super();
    
    this.conversion = conversion;
  }
  
  public void run(Context cx)
  {
    BOrionAlarmService alarmService = (BOrionAlarmService)Sys.getService(BOrionAlarmService.TYPE);
    
    BOrionAlarmDatabase orionParentAlarmDatabase = (BOrionAlarmDatabase)alarmService.getAlarmDb();
    
    try(OrionAlarmDbConnection orionConn = (OrionAlarmDbConnection)orionParentAlarmDatabase.getDbConnection(cx))
    {
      
      OrionSession session = orionConn.getOrionSession();
      
      // the service's pending record queue
      Queue recordQueue = (Queue)alarmService.fw(601);
      
      log().start("Conversion started");
      
      recordsConverted = 0;
      recordsFailed = 0;
      
      running = true;
      
      try
      {
        BFileAlarmDatabase importDb = new BFileAlarmDatabase();
        
        try
        {
          importDb.open();
          
          try(AlarmDbConnection importDbConn = importDb.getDbConnection(cx))
          {
            
            try(AlarmDbConnection orionParentAlarmDbConn = orionParentAlarmDatabase.getDbConnection(cx))
            {
              
              recordsTotal = importDbConn.getRecordCount();
              
              try(Cursor<BAlarmRecord> cursor = importDbConn.scan())
              {
                
                while(cursor.next() && running)
                {
                  BAlarmRecord newRecord = new BAlarmRecord(BUuid.DEFAULT);
                  newRecord.copyFrom(cursor.get());
                  
                  if(conversion.getChangeLastUpdated())
                  {
                    newRecord.setLastUpdate(Clock.time());
                  }
                  
                  String alarmClass = conversion.getAlarmClass();
                  
                  if(alarmClass != null && !alarmClass.equals(""))
                  {
                    newRecord.setAlarmClass(SlotPath.escape(TextUtil.replace(
                      alarmClass, "%alarmClass%", SlotPath.unescape(newRecord.getAlarmClass())
                    )));
                  }
                  
                  BString sourceNameValue = (BString)newRecord.getAlarmData().get("sourceName");
                  
                  if(sourceNameValue != null)
                  {
                    String sourceName = conversion.getSourceName().customize(sourceNameValue.toString());
                    
                    newRecord.setAlarmData(BFacets.make(
                      newRecord.getAlarmData(), "sourceName", BString.make(sourceName)
                    ));
                  }
                  else if(conversion.getSourceName().getOp() == BTextOp.replace)
                  {
                    String sourceName = conversion.getSourceName().customize("");
                    
                    newRecord.setAlarmData(BFacets.make(
                      newRecord.getAlarmData(), "sourceName", BString.make(sourceName)
                    ));
                  }
                  
                  progress();
                  
                  orionParentAlarmDbConn.update(newRecord);
                  
                  // throttle while the service's queue is backed up
                  try
                  {
                    while(recordQueue.size() > 250)
                    {
                      Thread.sleep(1000);
                    }
                  }
                  catch(InterruptedException ie) { }
                  
                  recordsConverted++;
                }
                
              }
              
            }
          
          }
        }
        finally
        {
          importDb.close();
        }
        
      }
      catch(IOException ioe)
      {
        failed(ioe);
      }
      finally
      {
        session.close();
      }
      
    }
    
  }
 
  public void doCancel(Context cx)
  {
    running = false;
  }
  
  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////
  
  private boolean running = true;
  private BAlarmConversion conversion; 
}
