/*
 * Holds the alarm settings shown as Alarm Popup Settings and registers as an agent on baja:User.
 * Its properties cover alarm type, alarm state, ack state, console type and dialog scale factor.
 * When sourceToMonitor changes at runtime, changed rebuilds one link from a console recipient's
 * routeAlarm topic to the inherited signalNotification action. BMonitor.doSignalNotification then
 * checks the source against getMonitorSourceType and stores a copy of the value as
 * lastValueSignaled. It raises a notification of the type named by getNotificationType, and
 * getLastAlarmRecord reads the stored copy back.
 */
package com.tridium.videoDriver.alarm.monitoring;

import com.tridium.alarm.BConsoleRecipient;

import javax.baja.alarm.BAckState;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmTransitionBits;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

@NiagaraType(agent = @AgentOn(types = "baja:User"))
@NiagaraProperties
(
   {
      // Replaces the inherited BOrd.DEFAULT with an ord to the alarm service. changed links only
      // when the resolved component is a BConsoleRecipient, so this ord creates a link only if
      // that check passes.
      @NiagaraProperty
      (
         name = "sourceToMonitor",
         type = "BOrd",
         defaultValue = "BOrd.make(\"service:alarm:AlarmService\")",
         override = true
      ),
      @NiagaraProperty
      (
         name = "alarmTypeToMonitor",
         type = "BAlarmTypeEnum",
         defaultValue = "BAlarmTypeEnum.allAlarms"
      ),
      @NiagaraProperty
      (
         name = "alarmState",
         type = "BAlarmTransitionBits",
         defaultValue = "BAlarmTransitionBits.DEFAULT"
      ),
      @NiagaraProperty
      (
         name = "ackState",
         type = "BAckState",
         defaultValue = "BAckState.unacked"
      ),
      @NiagaraProperty
      (
         name = "alarmConsoleType",
         type = "BAlarmConsoleTypeEnum",
         defaultValue = "BAlarmConsoleTypeEnum.alarmConsole"
      ),
      @NiagaraProperty
      (
         name = "dialogScaleFactor",
         type = "BAlarmDialogScaleFactorEnum",
         defaultValue = "BAlarmDialogScaleFactorEnum.seventy"
      )
   }
)
public class BConsoleRecipientMonitor extends BMonitor
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

/*- ------------ BEGIN BAJA AUTO GENERATED CODE ------------ -*/

  public static final Property sourceToMonitor = newProperty(0, BOrd.make("service:alarm:AlarmService"), null);

  public static final Property alarmTypeToMonitor = newProperty(0, BAlarmTypeEnum.allAlarms, null);

  public BAlarmTypeEnum getAlarmTypeToMonitor() { return (BAlarmTypeEnum)get(alarmTypeToMonitor); }

  public void setAlarmTypeToMonitor(BAlarmTypeEnum v) { set(alarmTypeToMonitor, v, null); }

  public static final Property alarmState = newProperty(0, BAlarmTransitionBits.DEFAULT, null);

  public BAlarmTransitionBits getAlarmState() { return (BAlarmTransitionBits)get(alarmState); }

  public void setAlarmState(BAlarmTransitionBits v) { set(alarmState, v, null); }

  public static final Property ackState = newProperty(0, BAckState.unacked, null);

  public BAckState getAckState() { return (BAckState)get(ackState); }

  public void setAckState(BAckState v) { set(ackState, v, null); }

  public static final Property alarmConsoleType = newProperty(0, BAlarmConsoleTypeEnum.alarmConsole, null);

  public BAlarmConsoleTypeEnum getAlarmConsoleType() { return (BAlarmConsoleTypeEnum)get(alarmConsoleType); }

  public void setAlarmConsoleType(BAlarmConsoleTypeEnum v) { set(alarmConsoleType, v, null); }

  public static final Property dialogScaleFactor = newProperty(0, BAlarmDialogScaleFactorEnum.seventy, null);

  public BAlarmDialogScaleFactorEnum getDialogScaleFactor() { return (BAlarmDialogScaleFactorEnum)get(dialogScaleFactor); }

  public void setDialogScaleFactor(BAlarmDialogScaleFactorEnum v) { set(dialogScaleFactor, v, null); }

  @Override
  public Type getType()
  {
    return TYPE;
  }
  public static final Type TYPE = Sys.loadType(BConsoleRecipientMonitor.class);


/*- ------------ END BAJA AUTO GENERATED CODE ------------ -*/
/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/

    @Override
    public void changed(Property property, Context context)
    {
        // The superclass sees the change first. The rest of the method reacts only to
        // sourceToMonitor.
        super.changed(property, context);

        // While the component is not running, no links are touched, so links are rebuilt only for
        // changes made at runtime.
        if (!isRunning())
        {
            return;
        }

        if (property.equals(sourceToMonitor))
        {
            // A null ord keeps the existing links. getMonitorSource would return null for it, and
            // asComponent below could not be called on null.
            if (getSourceToMonitor().isNull())
            {
                return;
            }

            // Removes every link feeding signalNotification first, so only one source drives the
            // action. Without this, each change of sourceToMonitor would add another link and one
            // alarm would be signaled once per link.
            BLink[] monitorLinks = getLinks(signalNotification);

            for (int i = 0; i < monitorLinks.length; i++)
            {
                remove(monitorLinks[i]);
            }

            BComponent monitorSource = getMonitorSource().asComponent();

            // Any other type of source leaves the monitor without a link. doSignalNotification
            // would reject such a source anyway through getMonitorSourceType.
            if (monitorSource.getType().is(BConsoleRecipient.TYPE))
            {
                BConsoleRecipient recipient = (BConsoleRecipient)monitorSource;
                BLink link = makeLink(
            		               recipient,
                                       BConsoleRecipient.routeAlarm,
                                       signalNotification,
                                       context);
                // The link finds its source by the recipient's handle ord.
                link.setSourceOrd(recipient.getHandleOrd());
                // The trailing question mark lets the framework pick a unique slot name if
                // monitorSourceLink is already taken.
                this.add("monitorSourceLink?", link);
                // Activation lets routeAlarm events reach signalNotification right away.
                link.activate();
            }
        }
    }

    public static boolean videoDriverAvailable()
    {
	// Returns false if loading the videoDriver module or the license feature check throws; any
	// exception counts as unavailable.
	boolean bAvailable = true;
	try {
	    Sys.loadModule("videoDriver");
	    Sys.getLicenseManager().checkFeature("tridium", "videoDriver");
	}
	catch(Exception e) {
	    bAvailable = false;
	}
	return bAvailable;
    }

    public BAlarmRecord getLastAlarmRecord()
    {
        // Before any signal, this holds the default empty BComponent, so the method returns null.
        // It also returns null for any value signaled that is not an alarm record.
        BValue record = getLastValueSignaled();
        return (record instanceof BAlarmRecord) ? (BAlarmRecord) record : null;
    }

    @Override
      public Type getMonitorSourceType()
      {
         // BMonitor.monitorSourceValid checks the resolved source against this type on every
         // signal.
         return CONSOLE_RECIPIENT_TYPE;
      }

    @Override
      public Type getNotificationType()
      {
         // BMonitor.raiseNotification creates an instance of this type, sets its monitorOrd to
         // this monitor's handle ord and raises it. BAlarmNotification points back to this class
         // from getMonitorType.
         return BAlarmNotification.TYPE;
      }

    // Resolved once, when the class loads, from the type spec string.
    private static final Type CONSOLE_RECIPIENT_TYPE =
       BTypeSpec.make("alarm:ConsoleRecipient").getResolvedType();

   public String getDisplayNameInParent(Context cx)
   {
      // Returns the same label under any parent and any context.
      return "Alarm Popup Settings";
   }



}
