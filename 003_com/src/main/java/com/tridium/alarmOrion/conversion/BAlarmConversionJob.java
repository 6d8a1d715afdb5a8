package com.tridium.alarmOrion.conversion;

import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.job.BSimpleJob;
import javax.baja.job.JobCancelException;
import javax.baja.job.JobLogItem;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public abstract class BAlarmConversionJob
  extends BSimpleJob
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/


////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAlarmConversionJob.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  ////////////////////////////////////////////////////////////////
  // Constructors
  ////////////////////////////////////////////////////////////////
  
  public BAlarmConversionJob()
  {
    super();
  }
  
  public BAlarmConversionJob(BAlarmConversion conversion)
  {
    super();
  }
  
  public void doRun()
  {
    try
    {
      ((BJob)getType().getInstance()).submit(null);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  
  protected void progress() 
  {
    progress((int)((getSucceeded() + getFailed()) / recordsTotal * 100));
  }
  
  public void success()
  {
    log().success("Conversion Success [" + (int)getSucceeded() + " converted, " + (int)getFailed() + " failed]");
    complete(BJobState.success);
  }
  
  public void canceled()
  {
    log().add(new JobLogItem(2, "Conversion Canceled [" + (int)getSucceeded() + " converted, " + (int)getFailed() + " failed]"));
    complete(BJobState.canceled);
  }
  
  public void failed(final Throwable cause)
  {
    if(getJobState() == BJobState.canceling || cause instanceof InterruptedException || cause instanceof JobCancelException)
    {
      canceled();
    }
    else
    {
      log().failed("Conversion Failed [" + (int)getSucceeded() + " converted, " + (int)getFailed() + " failed]", cause);
      complete(BJobState.failed);
    }
  }
  
  ////////////////////////////////////////////////////////////////
  // Accessors / Mutators
  ////////////////////////////////////////////////////////////////
  
  public double getRemaining()
  {
    return recordsTotal - (recordsConverted + recordsFailed);
  }
  
  public double getSucceeded()
  {
    return recordsConverted;
  }
  
  public double getFailed()
  {
    return recordsFailed;
  }

  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////

  protected double recordsConverted = 0;
  protected double recordsFailed = 0;
  protected double recordsTotal = 0;
  
}
