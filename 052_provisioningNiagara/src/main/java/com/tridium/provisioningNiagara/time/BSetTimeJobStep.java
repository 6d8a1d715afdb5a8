package com.tridium.provisioningNiagara.time;

import com.tridium.platform.BSystemPlatformService;
import com.tridium.platform.daemon.message.UpdateTimeMessage;
import com.tridium.platform.npsdk.BNtpPlatformServiceNpsdk;
import com.tridium.platform.ntp.BNtpPlatformService;
import com.tridium.platform.ntp.BNtpServerVector;
import com.tridium.platform.qnx.BNtpPlatformServiceQnx;
import com.tridium.provisioningNiagara.ProvisioningConnectionUtil;

import java.util.Collections;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.batchJob.BBatchJobService;
import javax.baja.batchJob.driver.BDeviceJobStep;
import javax.baja.batchJob.driver.BDeviceStepDetails;
import javax.baja.batchJob.driver.DeviceNetworkJobOp;
import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BDate;
import javax.baja.sys.BTime;
import javax.baja.sys.BajaException;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.timezone.BTimeZone;
import javax.baja.util.Lexicon;
import javax.baja.util.Version;

/**
 * Sets remote host time.
 */
@NiagaraType()
@NiagaraProperties({
  @NiagaraProperty(
    name = "date",
    type = "BDate",
    defaultValue = "BDate.NULL"
  ),
  @NiagaraProperty(
    name = "time",
    type = "BTime",
    defaultValue = "BTime.DEFAULT"
  ),
  @NiagaraProperty(
    name = "dateTime",
    type = "BAbsTime",
    defaultValue = "BAbsTime.NULL"
  ),
  @NiagaraProperty(
    name = "timeZone",
    type = "BTimeZone",
    defaultValue = "BTimeZone.NULL"
  ),
  @NiagaraProperty(
    name = "ntpSettings",
    type = "BNtpSettings",
    defaultValue = "BNtpSettings.NULL"
  ),
  @NiagaraProperty(
    name = "timeSetMethod",
    type = "BTimeStepEnum",
    defaultValue = "BTimeStepEnum.DEFAULT"
  )
})
public class BSetTimeJobStep extends BDeviceJobStep
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "date"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code date} property.
   * @see #getDate
   * @see #setDate
   */
  @Generated
  public static final Property date = newProperty(0, BDate.NULL, null);

  /**
   * Get the {@code date} property.
   * @see #date
   */
  @Generated
  public BDate getDate() { return (BDate)get(date); }

  /**
   * Set the {@code date} property.
   * @see #date
   */
  @Generated
  public void setDate(BDate v) { set(date, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "time"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code time} property.
   * @see #getTime
   * @see #setTime
   */
  @Generated
  public static final Property time = newProperty(0, BTime.DEFAULT, null);

  /**
   * Get the {@code time} property.
   * @see #time
   */
  @Generated
  public BTime getTime() { return (BTime)get(time); }

  /**
   * Set the {@code time} property.
   * @see #time
   */
  @Generated
  public void setTime(BTime v) { set(time, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "dateTime"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code dateTime} property.
   * @see #getDateTime
   * @see #setDateTime
   */
  @Generated
  public static final Property dateTime = newProperty(0, BAbsTime.NULL, null);

  /**
   * Get the {@code dateTime} property.
   * @see #dateTime
   */
  @Generated
  public BAbsTime getDateTime() { return (BAbsTime)get(dateTime); }

  /**
   * Set the {@code dateTime} property.
   * @see #dateTime
   */
  @Generated
  public void setDateTime(BAbsTime v) { set(dateTime, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "timeZone"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code timeZone} property.
   * @see #getTimeZone
   * @see #setTimeZone
   */
  @Generated
  public static final Property timeZone = newProperty(0, BTimeZone.NULL, null);

  /**
   * Get the {@code timeZone} property.
   * @see #timeZone
   */
  @Generated
  public BTimeZone getTimeZone() { return (BTimeZone)get(timeZone); }

  /**
   * Set the {@code timeZone} property.
   * @see #timeZone
   */
  @Generated
  public void setTimeZone(BTimeZone v) { set(timeZone, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "ntpSettings"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code ntpSettings} property.
   * @see #getNtpSettings
   * @see #setNtpSettings
   */
  @Generated
  public static final Property ntpSettings = newProperty(0, BNtpSettings.NULL, null);

  /**
   * Get the {@code ntpSettings} property.
   * @see #ntpSettings
   */
  @Generated
  public BNtpSettings getNtpSettings() { return (BNtpSettings)get(ntpSettings); }

  /**
   * Set the {@code ntpSettings} property.
   * @see #ntpSettings
   */
  @Generated
  public void setNtpSettings(BNtpSettings v) { set(ntpSettings, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "timeSetMethod"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code timeSetMethod} property.
   * @see #getTimeSetMethod
   * @see #setTimeSetMethod
   */
  @Generated
  public static final Property timeSetMethod = newProperty(0, BTimeStepEnum.DEFAULT, null);

  /**
   * Get the {@code timeSetMethod} property.
   * @see #timeSetMethod
   */
  @Generated
  public BTimeStepEnum getTimeSetMethod() { return (BTimeStepEnum)get(timeSetMethod); }

  /**
   * Set the {@code timeSetMethod} property.
   * @see #timeSetMethod
   */
  @Generated
  public void setTimeSetMethod(BTimeStepEnum v) { set(timeSetMethod, v, null); }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BSetTimeJobStep.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Constructor for the Supervisor method.
   * The time to set is taken when the step runs.
   */
  public BSetTimeJobStep()
  {
    setTimeSetMethod(BTimeStepEnum.supervisor);
  }

  /**
   * Constructor for the NTP method.
   */
  public BSetTimeJobStep(BNtpSettings ntpSettings)
  {
    setTimeSetMethod(BTimeStepEnum.ntp);
    setNtpSettings(ntpSettings);
  }

  /**
   * Constructor for the selected method.
   */
  public BSetTimeJobStep(BAbsTime dateTime, BTimeZone timeZone)
  {
    setTimeSetMethod(BTimeStepEnum.selected);
    setDateTime(dateTime);
    setTimeZone(timeZone);
  }

  ////////////////////////////////////////////////////////////////
  // Logic
  ////////////////////////////////////////////////////////////////

  @Override
  protected void doRun(BBatchJobService service, BDeviceStepDetails details, BDevice target, DeviceNetworkJobOp op) throws Exception
  {
    try (ProvisioningConnectionUtil connection = new ProvisioningConnectionUtil(target, details))
    {
      if (!connection.getDaemonSession().getHostProperties().hasFullAccess())
      {
        throw new BajaException(LEX.getText("SetTimeJobStep.readOnly"));
      }

      switch (getTimeSetMethod().getOrdinal())
      {
        case BTimeStepEnum.SUPERVISOR:
          BAbsTime timeToSet = BAbsTime.now();
          connection.sendDaemonMessage(new UpdateTimeMessage(timeToSet, null, timeToSet.getTimeZone(), false));
          break;
        case BTimeStepEnum.SELECTED:
          if (getDateTime() != BAbsTime.NULL)
          {
            connection.sendDaemonMessage(
              new UpdateTimeMessage(BAbsTime.make(getDateTime(), getTimeZone()),
                null, getTimeZone(), false));
          }
          else
          {
            connection.sendDaemonMessage(
              new UpdateTimeMessage(BAbsTime.make(getDate(), getTime(), getTimeZone()),
                null, getTimeZone(), false));
          }
          break;

        case BTimeStepEnum.NTP:
          // get the platform service from the target
          BSystemPlatformService systemPlatformService = (BSystemPlatformService)
            BOrd.make("service:platform:SystemPlatformService").get(connection.getEngagedFoxSession());

          systemPlatformService.lease(Integer.MAX_VALUE);
          Version remoteNiagaraVersion;
          if (systemPlatformService.getNiagaraVersion().equals(""))
          {
            remoteNiagaraVersion = new Version("3.0");
          }
          else
          {
            remoteNiagaraVersion = new Version(systemPlatformService.getNiagaraVersion());
          }

          final BNtpPlatformService platformService = (BNtpPlatformService)BOrd.make("service:platform:NtpPlatformService").get(connection.getEngagedFoxSession());
          platformService.lease(Integer.MAX_VALUE);
          // check time service on the remote
          if (platformService instanceof BNtpPlatformServiceNpsdk || platformService instanceof BNtpPlatformServiceQnx)
          {
            // check version
            if (remoteNiagaraVersion.compareTo(HOST_MODE_VERSION) < 0)
            {
              details.message("provisioningNiagara", "SetTimeJobStep.hostMode.notSupported", new String[] {
                systemPlatformService.getHost().toString(),
                remoteNiagaraVersion.toString(),
                HOST_MODE_VERSION.toString()
              });
            }
          }

          // call setters directly on the service
          if (platformService instanceof BNtpPlatformServiceQnx)
          {
            BNtpPlatformServiceQnx qnxService = (BNtpPlatformServiceQnx) platformService;
            qnxService.setEnabled(getNtpSettings().getNtpEnabled());
            qnxService.setHostMode(getNtpSettings().getHostMode());
            qnxService.setNtp(getNtpSettings().getSyncLocal());
            qnxService.setLocalBackup(getNtpSettings().getLocalAsBackup());
            qnxService.setStatistics(getNtpSettings().getNtpStats());
            qnxService.setSyncAtBoot(getNtpSettings().getSyncAtBoot());
          }
          else if (platformService instanceof BNtpPlatformServiceNpsdk)
          {
            final BNtpPlatformServiceNpsdk npsdkService = (BNtpPlatformServiceNpsdk) platformService;
            npsdkService.setEnabled(getNtpSettings().getNtpEnabled());
            npsdkService.setHostMode(getNtpSettings().getHostMode());
            npsdkService.setNtp(getNtpSettings().getSyncLocal());
            npsdkService.setLocalBackup(getNtpSettings().getLocalAsBackup());
            npsdkService.setStatistics(getNtpSettings().getNtpStats());
            npsdkService.setSyncAtBoot(getNtpSettings().getSyncAtBoot());
          }
          else
          {
            throw new BajaException(LEX.getText("SetTimeJobStep.ntpReadOnly.notSupported"));
          }

          final BNtpServerVector serverVector = platformService.getTimeServers();
          serverVector.lease();
          serverVector.removeAll();

          final String[] serverStrings = getNtpSettings().getServers().split(";");
          serverVector.sync(serverStrings);

          platformService.savePlatformServiceProperties();
          connection.disengageFoxSession();
          break;
      }
      details.success();
    }
    catch (Exception e)
    {
      logger.log(Level.WARNING, lexValue("unexpectedError"), e);
      throw e;
    }
  }

  @Override
  public Set<BDevice> getParallelExecutionConflicts(BBatchJobService service, BDevice target,
                                                    Set<BDevice> allTargets, DeviceNetworkJobOp op)
  {
    return Collections.singleton(target);
  }

  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////
  private final static Version HOST_MODE_VERSION = new Version("4.9");
  protected static final Lexicon LEX = Lexicon.make("provisioningNiagara");

  @Override
  public String toString(Context context)
  {
    final String timeSetMethod = getTimeSetMethod().toString(context);

    return getLexicon().getText("SetTimeJobStep.display", new Object[] { timeSetMethod });
  }

  private final static Logger logger = Logger.getLogger("provisioningNiagara");
}
