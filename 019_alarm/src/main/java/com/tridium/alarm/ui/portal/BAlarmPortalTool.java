/*
 * Connects a workbench service to every alarm console record in the portal options over fox
 * sessions. It keeps running totals of acknowledged and unacknowledged alarms and shows them
 * through a tray icon and a shared alarm dialog. serviceStarted resets the tracking tables and
 * calls doConnect, which calls connectToServer for each record and seeds the totals from
 * getInitialAlarmCounts. processAlarm then adjusts the totals as alarms arrive. Two periodic
 * tickets keep things current: updateConnectionStatus refreshes the UI every 30 seconds, and
 * scanForReconnect reconnects unmounted recipients at the options' reconnect interval. Recipients
 * are keyed by the string that computeOrdStringFromRecord builds.
 */
package com.tridium.alarm.ui.portal;

import com.tridium.alarm.BAlarmConsoleChannel;
import com.tridium.alarm.BConsoleRecipient;
import com.tridium.alarm.ui.BAlarmConsole;
import com.tridium.alarm.ui.BAlarmConsoleUIChannel;
import com.tridium.alarm.ui.BAlarmDialog;
import com.tridium.alarm.ui.BTrayIcon;
import com.tridium.alarm.ui.TrayIconListener;
import com.tridium.authn.GenericReportableAuthenticationException;
import com.tridium.authn.LoginFailureCause;
import com.tridium.fox.sys.BFoxClientConnection;
import com.tridium.fox.sys.BFoxSession;
import com.tridium.fox.sys.broker.BFoxStationSpace;
import com.tridium.workbench.auth.AuthUtil;
import com.tridium.workbench.auth.WbAuthenticationClient;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.agent.AgentList;
import javax.baja.alarm.BAckState;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BSourceState;
import javax.baja.collection.BITable;
import javax.baja.fox.FoxConnectionTypeEnum;
import javax.baja.gx.BImage;
import javax.baja.gx.BPoint;
import javax.baja.naming.BHost;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.nav.BNavRoot;
import javax.baja.nav.NavEvent;
import javax.baja.nav.NavListener;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraTopic;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.security.AuthenticationException;
import javax.baja.security.BICredentials;
import javax.baja.security.CancelledAuthenticationException;
import javax.baja.security.ChangeUserAuthenticationException;
import javax.baja.sys.Action;
import javax.baja.sys.BIcon;
import javax.baja.sys.BLink;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Cursor;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BHyperlinkMode;
import javax.baja.ui.BWidget;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.BUuid;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.tool.BWbService;

/**
 * Tool for routing alarms to a central location.
 *
 */
@NiagaraType
/*
The recipient that actually delivers alarms to the user
 */
@NiagaraProperty(
  name = "alarmPortalConsoleRecipient",
  type = "BConsoleRecipient",
  defaultValue = "new BConsoleRecipient()",
  flags = Flags.HIDDEN
)
@NiagaraActions(
  {
    @NiagaraAction(name = "connect", parameterType = "BWidget", defaultValue = "new BWidget()", flags = Flags.HIDDEN),
    @NiagaraAction(name = "routeAlarm", parameterType = "BAlarmRecord", defaultValue = "new BAlarmRecord()", flags = Flags.HIDDEN),
    @NiagaraAction(name = "updateConnectionStatus", flags = Flags.HIDDEN), // update ui on a 30 second ticket
    @NiagaraAction(name = "scanForReconnect", flags = Flags.HIDDEN) // check periodically for stations that have gone offline
  }
)
@NiagaraTopic(
  name = "newUnackedAlarm",
  eventType = "BAlarmRecord"
)
public class BAlarmPortalTool
  extends BWbService
  implements TrayIconListener, NavListener, BFoxClientConnection.Interest
{

  /*-
  class BAlarmPortalTool
  {
  properties
    alarmPortalConsoleRecipient : BConsoleRecipient
      -- The recipient that actually delivers alarms to the user

  actions
    connect( widget:BWidget )
      -- HIDDEN: Attempt to connect to the console recipients
    routeAlarm( AlarmRecord )
      -- HIDDEN: Delivers an alarm to the user via the tool properties
    updateConnectionStatus()
      -- HIDDEN: Used to internally update the connection state. Do not call.
    scanForReconnect()
      -- HIDDEN: Checks the connection state on a regular interval; will reconnect if appropriate

  topics
    newUnackedAlarm (eventType : BAlarmRecord)

  }
  -*/

//region Properties

  @Override
  public BIcon getIcon() {
    return icon;
  }

  private static final BIcon icon = BIcon.std("alarm.png");

  ////////////////////////////////////////////////////////////////
  // alarmPortalConsoleRecipient
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>alarmPortalConsoleRecipient</code> property.
   * The recipient that actually delivers alarms to the user
   * @see #getAlarmPortalConsoleRecipient
   * @see #setAlarmPortalConsoleRecipient
   */
  public static final Property alarmPortalConsoleRecipient = newProperty(Flags.HIDDEN, new BConsoleRecipient(), null);

  /**
   * Get the <code>alarmPortalConsoleRecipient</code> property.
   * The recipient that actually delivers alarms to the user
   * @see #alarmPortalConsoleRecipient
   */
  public BConsoleRecipient getAlarmPortalConsoleRecipient() { return (BConsoleRecipient)get(alarmPortalConsoleRecipient); }

  /**
   * Set the <code>alarmPortalConsoleRecipient</code> property.
   * The recipient that actually delivers alarms to the user
   * @see #alarmPortalConsoleRecipient
   */
  public void setAlarmPortalConsoleRecipient(BConsoleRecipient v) { set(alarmPortalConsoleRecipient, v, null); }

//endregion Properties

//region Actions

  /**
   * Slot for the <code>connect</code> action.
   * HIDDEN: Attempt to connect to the console recipients
   * @see #connect(BWidget parameter)
   */
  public static final Action connect = newAction(Flags.HIDDEN, new BWidget(), null);

  /**
   * Invoke the <code>connect</code> action.
   * HIDDEN: Attempt to connect to the console recipients
   * @see #connect
   */
  public void connect(BWidget parameter) { invoke(connect, parameter, null); }

  /**
   * Slot for the <code>routeAlarm</code> action.
   * HIDDEN: Delivers an alarm to the user via the tool properties
   * @see #routeAlarm(BAlarmRecord parameter)
   */
  public static final Action routeAlarm = newAction(Flags.HIDDEN, new BAlarmRecord(), null);

  /**
   * Invoke the <code>routeAlarm</code> action.
   * HIDDEN: Delivers an alarm to the user via the tool properties
   * @see #routeAlarm
   */
  public void routeAlarm(BAlarmRecord parameter) { invoke(routeAlarm, parameter, null); }

  /**
   * Slot for the <code>updateConnectionStatus</code> action.
   * HIDDEN: Used to internally update the connection state. Do not call.
   * @see #updateConnectionStatus()
   */
  public static final Action updateConnectionStatus = newAction(Flags.HIDDEN, null);

  /**
   * Invoke the <code>updateConnectionStatus</code> action.
   * HIDDEN: Used to internally update the connection state. Do not call.
   * @see #updateConnectionStatus
   */
  public void updateConnectionStatus() { invoke(updateConnectionStatus, null, null); }

  /**
   * Slot for the <code>scanForReconnect</code> action.
   * HIDDEN: Checks the connection state on a regular interval; will reconnect if appropriate
   * @see #scanForReconnect()
   */
  public static final Action scanForReconnect = newAction(Flags.HIDDEN, null);

  /**
   * Invoke the <code>scanForReconnect</code> action.
   * HIDDEN: Checks the connection state on a regular interval; will reconnect if appropriate
   * @see #scanForReconnect
   */
  public void scanForReconnect() { invoke(scanForReconnect, null, null); }

//endregion Actions

//region Topics

  /**
   * Slot for the <code>newUnackedAlarm</code> topic.
   * @see #fireNewUnackedAlarm
   */
  public static final Topic newUnackedAlarm = newTopic(0, null);

  /**
   * Fire an event for the <code>newUnackedAlarm</code> topic.
   * @see #newUnackedAlarm
   */
  public void fireNewUnackedAlarm(BAlarmRecord event) { fire(newUnackedAlarm, event, null); }

//endregion Topics

//region Type

  @Override
  public Type getType() { return TYPE; }
  @SuppressWarnings({"unused", "hiding"})
  public static final Type TYPE = Sys.loadType(BAlarmPortalTool.class);

//endregion Type

  private static final int UPDATE_INTERVAL_SEC = 30;

  /**
   * Default constructor.
   */
  public BAlarmPortalTool() {
    // The options are assigned before the recipient, the nav listener and start(), because every
    // connect and UI method reads them. The recipient property's default is replaced with a portal
    // recipient that is given this tool.
    options = BAlarmPortalOptions.getDefault();
    setAlarmPortalConsoleRecipient(new BPortalConsoleRecipient(this));
    BNavRoot.INSTANCE.addNavListener(this);
    start();
  }

  // Used by serviceStarted, which has no widget, so the stored view becomes null.
  private void doConnect() {
    doConnect(null);
  }

  // Resets the totals, removes every link on this component and rebuilds the recipient table from
  // scratch. It then connects each console record and sums its initial counts. For example,
  // consoles reporting {2 acked, 3 unacked} and {1, 0} leave acked 3 and unacked 3. A record that
  // throws is logged at FINE and skipped, so the remaining records still connect.
  public void doConnect(BWidget view) {
    this.view = view;
    acked = 0;
    unacked = 0;
    sourcesInAlarm = false;
    BLink[] links = getLinks();
    for(BLink link : links) {
      remove(link.getName());
    }
    // A fresh table means the duplicate checks in connectToServer only see recipients connected
    // during this pass.
    recipients = new Hashtable<>();
    BConsoleRecordList list = options.getConsoleList();
    for(int i = 0; i < list.size(); i++) {
      BConsoleRecord entry = list.get(i);
      try {
        BConsoleRecipient recip = connectToServer(view, entry);
        // When connectToServer returns null rather than throwing, getInitialAlarmCounts returns
        // {0, 0}, so that console adds nothing to the totals.
        int[] iac = getInitialAlarmCounts(recip);
        acked += iac[0];
        unacked += iac[1];
      } catch(Exception e) {
        if(LOGGER.isLoggable(Level.FINE)) {
          LOGGER.log(Level.FINE, "Could not connect to " + computeOrdStringFromRecord(entry));
        }
      }
    }
    updateTrayIcon(acked, unacked, sourcesInAlarm);
    showAlarmDialog(acked, unacked, sourcesInAlarm, null);
    // Cancelling before scheduling leaves at most one live reconnect ticket, even when doConnect
    // runs again.
    cancelReconnectTicket();
    scheduleReconnectTicket();
  }

  // Forwards to the hidden recipient property, which does the actual delivery.
  public void doRouteAlarm(BAlarmRecord alarm) {
    ((BConsoleRecipient)getAlarmPortalConsoleRecipient()).doRouteAlarm(alarm);
  }

  // Runs from the update ticket. It cancels that ticket first, and a new one is scheduled only
  // when every console is connected. While any console is down, updateTrayIcon shows the inactive
  // image and schedules nothing, so the 30-second refresh pauses until a later call reschedules
  // it.
  public void doUpdateConnectionStatus() {
    cancelUpdateTicket();
    updateTrayIcon(acked, unacked, sourcesInAlarm);
    boolean fullyConnected = fullyConnected();
    if(alarmDialog != null) {
      alarmDialog.setFullyConnected(fullyConnected);
    }
    if(fullyConnected) {
      // updateTrayIcon above may already have scheduled a ticket, so it is cancelled again to keep
      // exactly one.
      cancelUpdateTicket();
      scheduleUpdateTicket();
    } else {
      // With a console down and popups enabled, a dialog the user closed is reopened so the lost
      // connection is visible.
      if((running || activeViewCount > 0) && options.getAlarmPopupEnabled()) {
        if(alarmDialog == null) {
          showAlarmDialog(acked, unacked, sourcesInAlarm, null);
        }
      }
    }
  }

  // Builds a fox session from the record and retries the connection after login failures until it
  // succeeds, the user cancels, or some other error occurs. Success returns the recipient and
  // registers it under its key. Cancel or an unexpected error returns null. The illegal case of a
  // direct and a websocket entry for the same console throws IllegalFoxwssConsoleRecordException.
  // The method is synchronized on this tool, so doConnect and the reconnect scan cannot interleave
  // their table updates.
  public synchronized BConsoleRecipient connectToServer(BWidget view, BConsoleRecord entry) throws Exception {
    BOrd hostOrd = entry.getHostOrd();
    // useFoxs picks the TLS or plain variant, both of which may fall through to websocket. An
    // explicit "foxwss" scheme below forces websocket only.
    FoxConnectionTypeEnum foxConnectionType = entry.getUseFoxs() ?
            FoxConnectionTypeEnum.FOXS_OR_FOXWSS : FoxConnectionTypeEnum.FOX_OR_FOXWSS;
    // -1 means no websocket port is requested. With "foxwss" the record's single port is used as
    // the websocket port.
    int websocketPort = -1;

    if ("foxwss".equals(entry.getSessionScheme())) {
      foxConnectionType = FoxConnectionTypeEnum.FOXWSS;
      websocketPort = entry.getPort();
    }
    BFoxSession foxSession = BFoxSession.make(null, (BHost) hostOrd.get(), entry.getPort(), foxConnectionType, websocketPort);
    BOrd consoleOrd = entry.getConsoleOrd();
    // The "[alarmPortal]" prefix matches getRealmPrefix of the authentication client and the
    // removeSavedUser calls below, so the portal's saved logins are stored and cleared under their
    // own realm name.
    BICredentials cred = AuthUtil.getCredentials("[alarmPortal]" + foxSession.getAuthenticationRealmName());
    if(cred != null) {
      foxSession.setCredentials(cred);
    }
    // The client is parented to the first workbench shell so login dialogs have an owner.
    // getToolWbShell returns null when there is none.
    WbAuthenticationClient client = new AlarmPortalToolAuthenticationClient(getToolWbShell());
    foxSession.getConnection().setAuthenticationClient(client);
    // Set only when the loop breaks on the illegal duplicate, so that case throws after the loop
    // instead of returning null.
    boolean illegalFoxwssDuplicateDirectAndFallthrough = false;
    while(true) {
      try {
        String sessionScheme = entry.getSessionScheme();
        foxSession = BFoxSession.connect(foxSession);

        // True only when a fox-or-websocket or foxs-or-websocket request actually ended up on
        // websocket.
        boolean fallthroughToFoxwss = (foxConnectionType == FoxConnectionTypeEnum.FOX_OR_FOXWSS
                || foxConnectionType == FoxConnectionTypeEnum.FOXS_OR_FOXWSS)
                && foxSession.getFoxConnectionType() == FoxConnectionTypeEnum.FOXWSS;

        // On a fallthrough the record keeps its configured port and scheme, so its key still names
        // the configured scheme. Otherwise the record is overwritten with what the session really
        // used. For example, a foxs session on 4911 sets useFoxs true, port 4911 and scheme
        // "foxs".
        if ( !fallthroughToFoxwss) {

        // after the session is setup, we have to synch the entry with the values supplied by the session
        // since FOX_OR_FOXWSS fallthrough is allowed
        entry.setPort(foxSession.getPort());
        entry.setUseFoxs(foxSession.getUseFoxs());
        sessionScheme = foxSession.getUseFoxs() ? "foxs" : "fox";
        if (foxSession.getFoxConnectionType() == FoxConnectionTypeEnum.FOXWSS) {
          sessionScheme = "foxwss";
        }
        entry.setSessionScheme(sessionScheme);
        }

        BOrd stationOrd = BOrd.make("station:");

        // Resolving "station:" against the connected session yields the remote station space. The
        // console ord is then resolved from its root component.
        Object o = stationOrd.get(foxSession);

        BFoxStationSpace c = (BFoxStationSpace)o;

        BOrd tmp = BOrd.make("station:|" + consoleOrd.toString());
        BConsoleRecipient recip = (BConsoleRecipient)tmp.get(c.getRootComponent());
        // For example, host ip:h, foxs, port 4911 and console slot:/C give
        // "ip:h|foxs:4911|station:|slot:/C".
        String key = computeOrdStringFromRecord(entry);
        // Hashtable.contains tests values, so this asks whether this recipient object is already
        // registered under any key. It also checks that no other scheme for the same host and
        // console already reached the station over websocket.
        if(!recipients.contains(recip) &&
              !duplicateFoxwssRecipientExists(hostOrd, consoleOrd, sessionScheme)) {
          if(!stations.contains(entry.getHostOrd())) {
            stations.add(entry.getHostOrd());
          }
          recipients.put(key, recip);
          consoleUsesFoxwss.put(key, fallthroughToFoxwss
                  || foxSession.getFoxConnectionType() == FoxConnectionTypeEnum.FOXWSS);
          recipToRecord.put(recip, entry);
        } else if ( !recipients.containsKey(key) ) {
          // This is an illegal case in which the user tries to add both the 'fox' & 'foxwss' entries
          // for the same Niagara host and station host at the same time:
          //   ("fox:host:port:|station:host:port]"
          //   ("foxwss:host:port:|station:host:port]"
          illegalFoxwssDuplicateDirectAndFallthrough = true;
          // The loop is left with the illegal flag set; the exception is thrown after the loop.
          break;
        } else {
          // This is the case in which the user tries to create a FOX_OR_FOXWSS
          // which fallthrough to FOXWSS (when there was already an FOXWSS in the config).
          // In this case, update the consoleUsesFoxwss for this console accordingly.
          consoleUsesFoxwss.put(key, fallthroughToFoxwss
              || foxSession.getFoxConnectionType() == FoxConnectionTypeEnum.FOXWSS);
        }
        fullyConnected();
        // The UI is refreshed after each successful connection. During doConnect the totals shown
        // do not yet include this console's initial counts.
        updateTrayIcon(acked, unacked, sourcesInAlarm);
        showAlarmDialog(acked, unacked, sourcesInAlarm, null);
        return recip;
      } catch (ChangeUserAuthenticationException e) {
        // The saved login for this realm is dropped and the loop connects again.
        AuthUtil.removeSavedUser("[alarmPortal]" + foxSession.getAuthenticationRealmName());
      } catch(CancelledAuthenticationException e) {
        // The user cancelled the login, so the method gives up and returns null.
        break;
      } catch(AuthenticationException e) {
        LoginFailureCause loginFailureCause = e.getLoginFailureCause();
        // An unsupported login interface is reported to the client as a generic reportable failure
        // and the saved login is removed. Every other authentication failure is handed to the
        // client unchanged. Either way the loop tries again.
        if(loginFailureCause != null && loginFailureCause == LoginFailureCause.LOGIN_INTERFACE_NOT_SUPPORTED) {
          client.setException(new AuthenticationException(e.getAuthenticationRealm(), new GenericReportableAuthenticationException(LoginFailureCause.LOGIN_INTERFACE_NOT_SUPPORTED)));
          AuthUtil.removeSavedUser("[alarmPortal]" + foxSession.getAuthenticationRealmName());
        } else {
          client.setException(e);
        }
      } catch(Exception e) {
        if(LOGGER.isLoggable(Level.FINE)) {
          LOGGER.log(Level.FINE, "Exception encountered connecting to alarm console recipient: " + entry, e);
        }
        break;
      }
    }
    if(illegalFoxwssDuplicateDirectAndFallthrough) {
      throw new IllegalFoxwssConsoleRecordException();
    }
    return null;
  }

  // Differs from the workbench client only in reporting the "[alarmPortal]" realm prefix used in
  // connectToServer.
  private static class AlarmPortalToolAuthenticationClient extends WbAuthenticationClient {
    /**
     * @param owner Widget that should be the parent of any dialogs
     */
    public AlarmPortalToolAuthenticationClient(BWidget owner) {
      super(owner);
    }

    public String getRealmPrefix() {
      return "[alarmPortal]";
    }
  }

  // Returns null for a null recipient, a recipient without a session, or any exception, which is
  // logged. The lookup holds CHANNEL_MUTEX, the lock shared with the alarm console channel code.
  // Callers dereference the result inside their own try blocks, so a null here ends up in their
  // catch.
  private static BAlarmConsoleUIChannel channel(BConsoleRecipient recipient) {
    if(recipient == null) return null;
    try {
      BFoxSession session = (BFoxSession)recipient.getSession();
      if(session == null) return null;
      BAlarmConsoleUIChannel alarmUiChannel;
      synchronized(BAlarmConsoleChannel.CHANNEL_MUTEX) {
        alarmUiChannel = BAlarmConsole.getAlarmUiChannel(session.getConnection());
      }
      return alarmUiChannel;
    } catch(Exception e) {
      logThrowable("Exception getting the alarmui channel for recipient " + recipient.getName(), e);
      return null;
    }
  }

  // Runs the channel's initial alarm query as an ord against the recipient and counts only records
  // that some registered recipient accepts. For example, three accepted records with one
  // acknowledged return {1, 2}. Each counted record also seeds the alarm and source-state tables
  // that processAlarm later compares against. Any failure, including a missing channel, is logged
  // and returns {0, 0}.
  protected int[] getInitialAlarmCounts(BConsoleRecipient recip) {
    if(recip == null) return new int[] { 0, 0 };
    try {
      String queryStr = channel(recip).getInitialAlarmQuery(this, recip);
      BOrd queryOrd = BOrd.make(queryStr);
      BITable<BAlarmRecord> collection = (BITable<BAlarmRecord>)queryOrd.get(recip);
      int acked = 0, unacked = 0;
      // try-with-resources closes the cursor even when a record throws.
      try(Cursor<BAlarmRecord> cur = collection.cursor()) {
        while(cur.next()) {
          BAlarmRecord rec = cur.get();
          if(accept(rec)) {
            // serviceStopped nulls both tables, so they are recreated on demand here.
            if(alarms == null) alarms = new Hashtable<>();
            alarms.put(rec.getUuid(), rec.getAckState());
            if(sourceStates == null) sourceStates = new Hashtable<>();
            sourceStates.put(rec.getSource(), rec.getSourceState());
            if(rec.isAcknowledged()){
              acked++;
            } else {
              unacked++;
            }
            // sourcesInAlarm is only ever set true here, never cleared, so it carries over across
            // recipients within one doConnect pass.
            if(!rec.isNormal())
              sourcesInAlarm = true;
          }
        }
      }
      return new int[]{acked, unacked};
    } catch(Exception e) {
      logThrowable("Exception getting initial alarm counts for recipient " + recip.getName(), e);
      return new int[] { 0, 0 };
    }
  }

  // Matches a station ord string such as "ip:h|foxs:4911" against each record's host, adjusted
  // scheme and port. The first matching record is returned, or null when none matches.
  protected BConsoleRecord getConsoleRecordForStation(BOrd station) {
    BConsoleRecordList list = options.getConsoleList();
    for(int i = 0; i < list.size(); i++) {
      BConsoleRecord entry = list.get(i);
      String foxScheme = '|' + computeAdjustedSessionScheme(entry.getUseFoxs(), entry.getSessionScheme()) + ':';
      String entryStr = entry.getHostOrd() + foxScheme + entry.getPort();
      if(entryStr.equals(station.toString())) {
        return list.get(i);
      }
    }
    return null;
  }

  // A null record yields null, and fullyConnected treats that as not connected.
  public BConsoleRecipient getRecipientForRecord(BConsoleRecord entry) {
    if (entry == null) {
      return null;
    }
    return recipients.get(computeOrdStringFromRecord(entry));
  }
  // The reverse table is filled by connectToServer and lets the reconnect scan recover a
  // recipient's record.
  protected BConsoleRecord getRecordForRecipient(BConsoleRecipient recip) {
    return recipToRecord.get(recip);
  }

  // Finds the record for a full console ord. When the ord carries no fox segment, default ports
  // are inserted before "|station", so "ip:h|station:|slot:/C" is tried as "ip:h|fox:1911|…",
  // "ip:h|foxs:4911|…" and "ip:h|foxwss:443|…". In that case the ord must contain "|station";
  // otherwise substring(0, -1) throws StringIndexOutOfBoundsException. When a fox segment is
  // present, all three candidate strings are the same ord.
  protected BConsoleRecord getConsoleRecordFor(BOrd consoleOrd) {
    String consoleOrdStr = consoleOrd.toString();
    String consoleOrdSSLStr = consoleOrdStr;
    String consoleOrdWebsocketStr = consoleOrdStr;
    if(!consoleOrdStr.contains("|fox:") && !consoleOrdStr.contains("|foxs:") && !consoleOrdStr.contains("|foxwss:")) {
      StringBuilder tmp = new StringBuilder();
      StringBuilder tmpSSL = new StringBuilder();
      StringBuilder tmpWebsocket = new StringBuilder();
      int index = consoleOrdStr.indexOf("|station");
      String prefix = consoleOrdStr.substring(0, index);
      tmp.append(prefix);
      tmpSSL.append(prefix);
      tmpWebsocket.append(prefix);
      tmp.append("|fox:1911");
      tmpSSL.append("|foxs:4911");
      tmpWebsocket.append("|foxwss:443");
      String postfix = consoleOrdStr.substring(index);
      tmp.append(postfix);
      tmpSSL.append(postfix);
      tmpWebsocket.append(postfix);
      consoleOrdStr = tmp.toString();
      consoleOrdSSLStr = tmpSSL.toString();
      consoleOrdWebsocketStr = tmpWebsocket.toString();
    }
    BConsoleRecordList list = options.getConsoleList();
    for(int i = 0; i < list.size(); i++) {
      BConsoleRecord record = list.get(i);
      // Each record is compared in all three scheme forms, whatever its own useFoxs or scheme, and
      // the first match wins.
      String recordString = record.getHostOrd() + "|fox:" + record.getPort() + "|station:|" + record.getConsoleOrd();
      if(recordString.equals(consoleOrdStr)) {
        return record;
      }
      recordString = record.getHostOrd() + "|foxs:" + record.getPort() + "|station:|" + record.getConsoleOrd();
      if (recordString.equals(consoleOrdSSLStr)) {
        return record;
      }
      recordString = record.getHostOrd() + "|foxwss:" + record.getPort() + "|station:|" + record.getConsoleOrd();
      if (recordString.equals(consoleOrdWebsocketStr)) {
        return record;
      }
    }
    return null;
  }

  // Keys are unique and compared by exact string, so the returned array has at most one recipient.
  protected BConsoleRecipient[] getRecipientsFor(BOrd consoleOrd) {
    Array<BConsoleRecipient> arr = new Array<>(BConsoleRecipient.class);
    Enumeration<String> en = recipients.keys();
    while(en.hasMoreElements()) {
      String key = (String)en.nextElement();
      if(key.equals(consoleOrd.toString())) {
        arr.add(recipients.get(key));
      }
    }
    return arr.array();
  }

  // Fires the newUnackedAlarm topic on the recipient property, not on this tool's own topic.
  public final void handleAlarm(BAlarmRecord alarmRecord) {
    ((BConsoleRecipient)getAlarmPortalConsoleRecipient()).fireNewUnackedAlarm(alarmRecord);
  }

  // Only acts while running and when a registered recipient accepts the alarm. A uuid not seen
  // before adds one to unacked, whatever its ack state. A known uuid moving to acknowledged shifts
  // one count: acked 1 and unacked 2 become 2 and 1. The tables are non-null here because running
  // is only true after serviceStarted creates them.
  public void processAlarm(BAlarmRecord alarmRecord) {
    if(running && accept(alarmRecord)) {
      BAckState oldAckState = alarms.get(alarmRecord.getUuid());
      BSourceState oldSourceState = sourceStates.get(alarmRecord.getSource());
      if(oldAckState == null) {
        unacked++;
      } else if(oldAckState != BAckState.acked && alarmRecord.isAcknowledged()) {
        acked++;
        unacked--;
      }
      // The new source state is stored before the scan below, so a source returning to normal is
      // counted as normal.
      sourceStates.put(alarmRecord.getSource(), alarmRecord.getSourceState());
      // A new source or a normal-to-alarm change sets the flag. A return to normal rescans every
      // tracked source and clears the flag only when all are normal. Any other transition leaves
      // it unchanged.
      if(oldSourceState == null) {
        sourcesInAlarm = true;
      } else if(oldSourceState == BSourceState.normal && !alarmRecord.isNormal()) {
        sourcesInAlarm = true;
      } else if(oldSourceState != BSourceState.normal && alarmRecord.isNormal()) {
        sourcesInAlarm = false;
        for(BSourceState sourceState : sourceStates.values()) {
          if(sourceState != BSourceState.normal) {
            sourcesInAlarm = true;
            break;
          }
        }
      }
      alarms.put(alarmRecord.getUuid(), alarmRecord.getAckState());

      showAlarmDialog(acked, unacked, sourcesInAlarm, alarmRecord);
      updateTrayIcon(acked, unacked, sourcesInAlarm);
    }
  }

  // Returns true as soon as any registered recipient accepts the record, and false when the table
  // is empty.
  public boolean accept(BAlarmRecord rec)  {
    Enumeration en = recipients.elements();
    while(en.hasMoreElements()) {
      if(((BConsoleRecipient)en.nextElement()).accept(rec))
        return true;
    }
    return false;
  }

  // The tool registers for nav events in the constructor but ignores them.
  @Override
  public void navEvent(NavEvent event) {
  }

  // False when no records are configured. True only when every configured record has a recipient
  // that is mounted and whose session is connected.
  public boolean fullyConnected() {
    if(options.getConsoleList().size() <= 0) return false;
    for(int i = 0; i < options.getConsoleList().size(); i++) {
      BConsoleRecipient recip = getRecipientForRecord(options.getConsoleList().get(i));
      if(recip == null || !recip.isMounted() || recip.getSession() == null || !recip.getSession().isConnected()) {
        return false;
      }
    }
    return true;
  }

  // True when not fully connected but at least one recipient in the table is mounted. That
  // includes recipients whose record has since left the options list.
  public boolean partiallyConnected() {
    if(options.getConsoleList().size() <= 0) return false;
    if(fullyConnected()) return false;
    Enumeration<String> keys = recipients.keys();
    while(keys.hasMoreElements()) {
      BConsoleRecipient recip = recipients.get(keys.nextElement());
      if(recip.isMounted()) {
        return true;
      }
    }
    return false;
  }

  // Asks the workbench service manager whether this tool's type is running, independent of the
  // running field.
  public boolean serviceRunning() {
    return getManager().isRunning(getType().getTypeInfo());
  }

  // Returns the first workbench shell among the application's shells. When none is found, the loop
  // index ends past the array, the cast throws, and the method returns null.
  protected BWbShell getToolWbShell() {
    BWidgetShell[] shells = BWidget.getApplication().getShells();
    if(shells.length <= 0) return null;
    int i;
    for(i = 0; i < shells.length && !(shells[i] instanceof BWbShell); i++);
    try {
      return (BWbShell)shells[i];
    } catch(Exception e) { }
    return null;
  }

  @SuppressWarnings("SameParameterValue")
  protected void updateTrayIcon(int acked, int unacked, boolean srcInAlarm) {
    if(running || activeViewCount > 0) {
      if(options.getTrayIconEnabled()) {
        if(trayIcon == null) {
          trayIcon = new BTrayIcon();
        }
        long icon = activeTrayIconImg;
        if(!fullyConnected()) {
          icon = inactiveTrayIconImg;
        } else if(acked == 0 && unacked == 0) {
          icon = clearedTrayIconImg;
        } else if(acked > 0 && unacked == 0) {
          icon = unackedTrayIconImg;
        } else if(!srcInAlarm) {
          icon = normalTrayIconImg;
        }
        trayIcon.updateTrayIcon(icon, lexicon.getText("AlarmPortalTool.displayName") + ": " +
          acked + ' ' + lexicon.getText("trayIcon.acked") + " / " + unacked + ' ' + lexicon.getText("trayIcon.unackedAlarms"));
        if(!trayIcon.isShowing()) {
          trayIcon.show();
        }
        // Any image other than inactive implies a full connection, so the update ticket is
        // rescheduled only then.
        if(icon != inactiveTrayIconImg) {
          cancelUpdateTicket();
          scheduleUpdateTicket();
        }
      } else {
        if(trayIcon != null && trayIcon.isShowing()) {
          trayIcon.hide();
        }
      }
    }
  }

  // Acts only while running or while a view is active, and only when popups are enabled. The
  // dialog is a static shared by every instance, so its creation is done under ALARM_DIALOG_LOCK.
  // The counts, the last alarm and the connection flag are then pushed to it. A null lastAlarm is
  // passed through on connect and status refreshes.
  protected void showAlarmDialog(int acked, int unacked, boolean srcInAlarm, BAlarmRecord lastAlarm) {
    if((running || activeViewCount > 0) && options.getAlarmPopupEnabled()) {
      synchronized (ALARM_DIALOG_LOCK) {
        if (alarmDialog == null) {
          alarmDialog = new BAlarmDialog(this,
              lexicon.getText("AlarmPortalTool.displayName"), alarmImg, lastAlarm, acked, unacked,
              options.getAlarmPopupAlwaysOnTop(), options.getAlarmPopupUncloseable());
          alarmDialog.open();
        } else {
          alarmDialog.setVisible(true);
        }
      }
      alarmDialog.setFullyConnected(fullyConnected());
      alarmDialog.updateAlarmCounts(acked, unacked, srcInAlarm);
      alarmDialog.updateLastAlarm(lastAlarm);
      alarmDialog.setFullyConnected(fullyConnected());
      if(fullyConnected()) {
        cancelUpdateTicket();
        scheduleUpdateTicket();
      }
    }
  }

  // Does nothing without a dialog. A hidden dialog is made visible and opened again.
  protected void updateLastAlarm(BAlarmRecord rec) {
    if(alarmDialog != null) {
      alarmDialog.updateLastAlarm(rec);
      if(!alarmDialog.isVisible()) {
        alarmDialog.setVisible(true);
        alarmDialog.open();
      }
    }
  }

  // Only clears the static reference; the window itself is not closed here.
  public void closeAlarmDialog() {
    if(alarmDialog != null) {
      alarmDialog = null;
    }
  }

  // The UI methods treat a positive count like a running service, so views can show the tray icon
  // and dialog without the service running.
  protected void viewActivated() {
    activeViewCount++;
  }

  // Saves the popup position and decrements the view count. When the last view closes, it closes
  // the dialog, detaches and hides the tray icon, and runs serviceStopped if the service is not
  // running, ignoring any failure.
  protected void viewDeactivated() {
    if(alarmDialog != null) {
      options.setPopupPosition(BPoint.make(alarmDialog.getScreenBounds().x(), alarmDialog.getScreenBounds().y()));
      options.save();
    }
    activeViewCount--;
    if(activeViewCount == 0) {
      synchronized (ALARM_DIALOG_LOCK) {
        if (alarmDialog != null) {
          alarmDialog.close();
        }
      }
      if(trayIcon != null) {
        trayIcon.removeTrayIconListener(this);
        if(trayIcon.isShowing()) {
          trayIcon.hide();
        }
      }
      if(!serviceRunning()) {
        try {
          serviceStopped();
        } catch(Exception e) {
          // failures while stopping are ignored
        }
      }
    }
  }

  // running is set and the tables are recreated before doConnect, because doConnect's UI calls and
  // processAlarm both depend on them. A connect failure is logged and the UI is still shown. The
  // tray listener is added last, after the icon has possibly been recreated.
  public void serviceStarted() throws Exception {
    running = true;
    alarms = new Hashtable<>();
    sourceStates = new Hashtable<>();
    try {
      doConnect();
    } catch(Exception e) {
      logThrowable("Exception while calling doConnect during service started", e);
    }
    updateTrayIcon(acked, unacked, sourcesInAlarm);
    showAlarmDialog(acked, unacked, sourcesInAlarm, null);
    if(trayIcon != null) {
      trayIcon.addTrayIconListener(this);
    }
  }

  // Nulls the alarm tables and unregisters each console's channel, ignoring failures, including
  // consoles with no recipient or channel. The tray icon and dialog are torn down only when no
  // view is active, so an open view keeps them. The reconnect ticket is cancelled in either case.
  public void serviceStopped() throws Exception {
    running = false;
    alarms = null;
    sourceStates = null;
    BConsoleRecordList list = options.getConsoleList();
    for(int i = 0; i < list.size(); i++) {
      try {
        BConsoleRecord entry = list.get(i);
        channel(getRecipientForRecord(entry)).unregister((BAlarmConsole)null);
      } catch(Exception e) {
        //what can you do?
      }
    }
    if(activeViewCount == 0) {
      if(trayIcon != null) {
        trayIcon.removeTrayIconListener(this);
        if(trayIcon.isShowing()) {
          trayIcon.hide();
        }
      }
      options.save();
      synchronized (ALARM_DIALOG_LOCK) {
        if(alarmDialog != null) {
          alarmDialog.close();
        }
        alarmDialog = null;
      }
      trayIcon = null;
    }
    cancelReconnectTicket();
  }

  @Override
  public void onTrayIconClicked(BTrayIcon source) {
  }

  // A double click opens this tool's nav ord. Failures, including a missing shell, are ignored.
  @Override
  public void onTrayIconDoubleClicked(BTrayIcon source) {
    try {
      getToolWbShell().hyperlink(getNavOrd());
    } catch(Exception e) { }
  }

  // Opens the ord in a new tab. Failures are ignored.
  public void onAlarmDialogHyperlink(BAlarmDialog source, BOrd ord) {
    try {
      getToolWbShell().hyperlink(new HyperlinkInfo(ord, BHyperlinkMode.newTab));
    } catch(Exception e) { }
  }

  // The position goes into the options and is written to disk later by viewDeactivated or
  // serviceStopped, which call save.
  public void onAlarmDialogClosed(BAlarmDialog source) {
    options.setPopupPosition(BPoint.make(source.getScreenBounds().x(), source.getScreenBounds().y()));
    alarmDialog = null;
  }

  // Exits without rescheduling when there are no records or no recipients, so scanning stops until
  // doConnect schedules it again. Otherwise only unmounted recipients reconnect, using their
  // stored record and the view from the last doConnect. Each failure is logged on its own so the
  // scan continues.
  public void doScanForReconnect() throws Exception {
    if(options.getConsoleList().size() <= 0) return;
    if(recipients.isEmpty()) return;

    cancelReconnectTicket();
    Enumeration<String> keys = recipients.keys();
    while(keys.hasMoreElements()) {
      try {
        BConsoleRecipient recipient = recipients.get(keys.nextElement());
        if(!recipient.isMounted()) {
          connectToServer(view, getRecordForRecipient(recipient));
        }
      } catch (Exception e) {
        logThrowable("Exception re-connecting unmounted recipient", e);
      }
    }
    scheduleReconnectTicket();
  }

  // Removes the two alarm console views from this tool's agent list.
  @Override
  public AgentList getAgents(Context cx) {
    AgentList list = super.getAgents(cx);
    list.remove("alarm:AlarmConsole");
    list.remove("alarm:PortalAlarmConsole");
    return list;
  }

  private void cancelUpdateTicket() {
    if(updateTicket != null)
      updateTicket.cancel();
  }

  private void scheduleUpdateTicket() {
    // Fires updateConnectionStatus every UPDATE_INTERVAL_SEC (30) seconds on this component.
    updateTicket = Clock.schedulePeriodically(this, BRelTime.makeSeconds(UPDATE_INTERVAL_SEC), updateConnectionStatus, null);
  }

  private void cancelReconnectTicket() {
    if(reconnectTicket != null)
      reconnectTicket.cancel();
  }

  private void scheduleReconnectTicket() {
    // The period comes from the options, so changing it takes effect at the next schedule.
    reconnectTicket =  Clock.schedulePeriodically(this, options.getReconnectInterval(), scanForReconnect, null);
  }

  // With FINE enabled the full stack trace is logged at FINE. Otherwise only the message is
  // logged, as a WARNING.
  private static void logThrowable( String message, Throwable thrown) {
    if( LOGGER.isLoggable( Level.FINE)) {
      LOGGER.log( Level.FINE, message, thrown);
    } else {
      LOGGER.warning( message);
    }
  }

  // Checks whether this host and console are already registered under one of the other two
  // schemes, and whether that connection ended on websocket. For example, adding "fox" for ip:h
  // and slot:/C matches an existing key "ip:h|foxwss:443|station:|slot:/C" flagged true. Any
  // scheme other than "foxwss" or "fox" checks the foxwss and fox prefixes. Every key in
  // recipients has a flag, because connectToServer stores both together, so the unboxing below
  // finds a value.
  boolean duplicateFoxwssRecipientExists ( BOrd hostOrd, BOrd consoleOrd, String sessionScheme ) {
    String postFix = "|station:|" + consoleOrd;

    String[] incompatibleKeyPrefixesToCheck;
    if ( "foxwss".equals( sessionScheme ) ) {
      incompatibleKeyPrefixesToCheck = new String[] {
        hostOrd + "|" + "fox" + ':',
        hostOrd + "|" + "foxs" + ':',
      };
    } else if ( "fox".equals( sessionScheme ) ) {
      incompatibleKeyPrefixesToCheck = new String[] {
        hostOrd + "|" + "foxwss" + ':',
        hostOrd + "|" + "foxs" + ':',
      };
    } else {
      incompatibleKeyPrefixesToCheck = new String[] {
        hostOrd + "|" + "foxwss" + ':',
        hostOrd + "|" + "fox" + ':',
      };
    }

    return recipients.keySet().stream().anyMatch( k -> {
      if ( k.endsWith( postFix ) ) {
        for ( String incompatibleKeyPrefixToCheck : incompatibleKeyPrefixesToCheck ) {
          if ( k.startsWith( incompatibleKeyPrefixToCheck) &&
              consoleUsesFoxwss.get(k)) {
            return true;
          }
        }
      }
      return false;
    });
  }

  // "foxwss" overrides useFoxs whenever the connection type is websocket only.
  static String getFoxSessionScheme( boolean useFoxs, FoxConnectionTypeEnum foxConnectionType ) {
    String sessionScheme = useFoxs ? "foxs" : "fox";
    if ( foxConnectionType == FoxConnectionTypeEnum.FOXWSS ) {
      sessionScheme = "foxwss";
    }
    return sessionScheme;
  }

  static String computeOrdStringFromRecord(BConsoleRecord rec) {
    return computeOrdStringFromRecordParts(
            rec.getHostOrd(), rec.getPort(), rec.getUseFoxs(), rec.getSessionScheme(), rec.getConsoleOrd());
  }

  // For example, ip:h, port 4911, useFoxs true, scheme "foxs" and slot:/C give
  // "ip:h|foxs:4911|station:|slot:/C".
  static String computeOrdStringFromRecordParts(
      BOrd hostOrd, int port, boolean useFoxs, String scheme, BOrd consoleOrd) {
    String sessionScheme = computeAdjustedSessionScheme(useFoxs, scheme);
    return hostOrd + "|" + sessionScheme + ':' + port + "|station:|" + consoleOrd;
  }

  // Only the exact string "foxwss" overrides useFoxs, so useFoxs false with scheme "foxs" still
  // yields "fox".
  static String computeAdjustedSessionScheme( boolean useFoxs, String scheme ) {
    String sessionScheme = useFoxs ? "foxs" : "fox";
    if ( "foxwss".equals(scheme)) {
      sessionScheme = scheme;
    }
    return sessionScheme;
  }

  static BOrd computeOrdFromRecord(BConsoleRecord rec) {
    return BOrd.make(computeOrdStringFromRecord(rec));
  }

  // Keyed by computeOrdStringFromRecord. doConnect replaces this table, but not the three below
  // it.
  Hashtable<String, BConsoleRecipient> recipients = new Hashtable<>();
  // For each key, whether its connection ended on websocket, directly or by fallthrough. Read by
  // duplicateFoxwssRecipientExists.
  Hashtable<String, Boolean> consoleUsesFoxwss = new Hashtable<>();

  Hashtable<BConsoleRecipient, BConsoleRecord> recipToRecord = new Hashtable<>();
  // Host ords of connected stations, each added once.
  Array<BOrd> stations = new Array<>(BOrd.class);
  // The widget from the last doConnect, reused when the reconnect scan calls connectToServer.
  BWidget view;
  Clock.Ticket reconnectTicket;
  // serviceStopped may null this field, and updateTrayIcon recreates the icon on demand.
  BTrayIcon trayIcon = new BTrayIcon();
  // The totals across all consoles, reset by doConnect and adjusted by processAlarm.
  protected int acked = 0;
  protected int unacked = 0;

  int activeViewCount = 0;
  // The native image handles are loaded from the platform library named by System.mapLibraryName,
  // for example trayIcon.dll on Windows.
  long unackedTrayIconImg = BTrayIcon.loadImage(
          System.mapLibraryName("trayIcon"), BTrayIcon.YELLOW_ICON);
  long inactiveTrayIconImg = BTrayIcon.loadImage(
          System.mapLibraryName("trayIcon"), BTrayIcon.GRAY_ICON);
  long activeTrayIconImg = BTrayIcon.loadImage(
          System.mapLibraryName("trayIcon"), BTrayIcon.RED_ICON);
  long normalTrayIconImg = BTrayIcon.loadImage(
          System.mapLibraryName("trayIcon"), BTrayIcon.GREEN_ICON);
  long clearedTrayIconImg = BTrayIcon.loadImage(
          System.mapLibraryName("trayIcon"), BTrayIcon.WHITE_ICON);
  protected BAlarmPortalOptions options;
  // Static, so every instance of this tool shares one dialog. It is nulled by closeAlarmDialog,
  // onAlarmDialogClosed and serviceStopped.
  static BAlarmDialog alarmDialog;
  private static final Object ALARM_DIALOG_LOCK = new Object();
  // Ack state per alarm uuid, so processAlarm can tell a new alarm from one that was just
  // acknowledged. Null while the service is stopped.
  Hashtable<BUuid, BAckState> alarms = new Hashtable<>();
  // Source state per alarm source, scanned when a source returns to normal to decide whether any
  // source is still in alarm.
  Hashtable<BOrdList, BSourceState> sourceStates = new Hashtable<>();
  boolean sourcesInAlarm = false;
  Clock.Ticket updateTicket;
  // True only between serviceStarted and serviceStopped. processAlarm drops alarms while it is
  // false.
  private boolean running = false;
  static BImage alarmImg = BImage.make("module://icons/x16/alarm.png");

  public static final UiLexicon lexicon = UiLexicon.makeUiLexicon(BAlarmPortalTool.class);

  private static final Logger LOGGER = Logger.getLogger("alarm");
}
