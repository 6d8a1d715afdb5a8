/*
 * Runs a wizard that appends alarm console records to a BConsoleRecordList after connecting to a
 * station over Fox. The host step reads connection settings from a BCnxConfigPane, and next() then
 * starts a ConnectThread that opens a BFoxSession through an AddConsoleAuthenticationClient. That
 * client's callbacks switch the wizard to login steps and block the connect thread until Next or
 * Cancel is pressed. For secure or FOX_OR_FOXWSS connections, a TlsCheckThread watches the SSL
 * handshake. The UI thread and both worker threads coordinate only through plain shared fields
 * (connectionState, responseState, requestReceived, tlsThreadRunning, cancelled), which they poll
 * every 300 ms. Once connected, the console step lists the station's ConsoleRecipient slot paths,
 * or asks for an ord by hand if that fails, and finish() turns the choice into records.
 */
package com.tridium.alarm.ui.portal;

import com.tridium.authn.GenericReportableAuthenticationException;
import com.tridium.authn.LoginFailureCause;
import com.tridium.fox.session.FoxAuthenticationException;
import com.tridium.fox.session.IncompatibleVersionException;
import com.tridium.fox.sys.BFoxClientConnection;
import com.tridium.fox.sys.BFoxSession;
import com.tridium.fox.sys.broker.BFoxStationSpace;
import com.tridium.workbench.auth.AuthUtil;
import com.tridium.workbench.auth.BCnxConfigPane;
import com.tridium.workbench.auth.BCnxHandler;
import com.tridium.workbench.auth.BHostCnxHandler;
import com.tridium.workbench.auth.BStationCnxType;
import com.tridium.workbench.auth.BWbLoginPane;
import com.tridium.workbench.auth.WbAuthenticationClient;
import com.tridium.workbench.util.CollectionTableModel;

import javax.baja.collection.BITable;
import javax.baja.fox.FoxConnectionTypeEnum;
import javax.baja.gx.Size;
import javax.baja.naming.BHost;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.security.AuthenticationException;
import javax.baja.security.AuthenticationRealm;
import javax.baja.security.BICredentials;
import javax.baja.security.BIUserCredentials;
import javax.baja.security.CancelledAuthenticationException;
import javax.baja.security.ChangeUserAuthenticationException;
import javax.baja.security.ReportCauseAuthenticationException;
import javax.baja.sys.BIObject;
import javax.baja.sys.Context;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableSelection;
import javax.baja.ui.util.UiLexicon;
import javax.baja.ui.wizard.WizardModel;
import javax.baja.workbench.authn.BCredInputPane;

/**
 *  The Add Console Wizard
 *
 */
public class AddConsoleWizard
        extends WizardModel implements BFoxClientConnection.Interest
{
  /**
   * Keeps the list that doit() extends and builds the host pane at once, so init() can show it
   * without further setup.
   */
  public AddConsoleWizard(BConsoleRecordList list)
  {
    this.list = list;
    buildStepHost();
  }

////////////////////////////////////////////////////////////////
// Step Builders
////////////////////////////////////////////////////////////////

  private void buildStepHost()
  {
    // The handlers offered here are the ones the config pane lets the user pick for a station
    // connection.
    BCnxHandler[] handlers = BCnxHandler.getHandlersOnType(BStationCnxType.TYPE.getTypeInfo(), null);
    openPane = new BCnxConfigPane(handlers);
    // hostPane is what updateToHost shows; openPane is kept with its own type because
    // processHostPane needs saveCnxHandler().
    hostPane = openPane;
  }

  /**
   * Builds consolePane in one of two forms: a selectable table of console slot paths when the
   * station can be queried, or an error and a text field when it cannot. The online flag records
   * which form was built, and doit() relies on it.
   */
  private void buildStepConsole()
  {
    try
    {
      // A failure reported by ConnectThread skips the query and goes straight to the offline pane,
      // with this message shown.
      if (connectionFailed())
        throw new Exception("Authentication failed.");

      // get the AlarmConsoleRefs
      BOrd stationOrd = BOrd.make("station:");
      BFoxStationSpace c = (BFoxStationSpace) stationOrd.get(foxSession);
      // The query yields one slotPathOrd column per ConsoleRecipient; doit() later reads column 0
      // of each selected row as the console ord.
      BOrd queryOrd = BOrd.make("station:|slot:/|bql:select slotPathOrd from alarm:ConsoleRecipient");
      BITable<? extends BIObject> alarmConsoles = (BITable) queryOrd.get(c.getRootComponent());

      acTable = new BTable();
      // The controller re-evaluates the Finish button after every key or mouse release.
      acTable.setController(new Controller());

      acTableModel = new CollectionTableModel((BITable) alarmConsoles, (Context) null);
      acTable.setModel(acTableModel);

      // Every selection call is forced into extend mode, so each click adds a row instead of
      // replacing the selection.
      acTable.setSelection(new TableSelection()
      {
        public void select(int row, boolean extend)
        {
          super.select(row, true);
        }

        public void select(int anchor, int lead, boolean extend)
        {
          // Only the lead row is added, so a shift-drag range adds one row rather than the whole
          // span.
          super.select(lead, true);
        }

        public void select(int[] rows)
        {
          // Only the first entry of the array is used.
          super.select(rows[0], true);
        }
      });

      BEdgePane edge = new BEdgePane();
      edge.setCenter(acTable);
      consolePane = edge;

      online = true;

      // With exactly one console it is preselected and Finish is enabled: 5 is the mask
      // updateToConsole builds as 1|4 for a single selected row.
      if (acTableModel.getRowCount() == 1)
      {
        TableSelection sel = acTable.getSelection();
        sel.selectAll();
        acTable.setSelection(sel);
        update(5);
      }
    }
    catch (Exception e)
    {
      // Offline mode makes doit() build a single record from offlineOrdField.
      online = false;

      BLabel error = new BLabel(lex.getText("messages.connectionError",
              new Object[]{hostOrd}));
      BLabel error2 = new BLabel(e.toString());
      BLabel instructions = new BLabel(
              lex.getText("portal.wizard.alarmConsoleOrd"));
      offlineOrdField = new BTextField("slot:/", 40);
      BGridPane pane = new BGridPane(1);
      pane.add(null, error);
      pane.add(null, error2);
      pane.add(null, new BLabel(""));
      pane.add(null, instructions);
      pane.add(null, offlineOrdField);
      consolePane = pane;
    }
  }

////////////////////////////////////////////////////////////////
// WizardModel
////////////////////////////////////////////////////////////////

  private class AddConsoleAuthenticationClient extends WbAuthenticationClient
  {
    /**
     * A login client owned by the wizard widget, so station prompts appear inside the wizard
     * steps.
     */
    public AddConsoleAuthenticationClient(BWidget owner)
    {
      super(owner);
    }

    /**
     * Called on the connect thread. For TLS-capable types it first waits for TlsCheckThread to
     * finish, so the handshake wait pane is not replaced mid-check.
     */
    public BIUserCredentials requestUsername(AuthenticationRealm realm)
    {
      /* before we ask for a username make sure tls thread has stop running (cancelled) */
      if (useFoxs || foxConnectionType == FoxConnectionTypeEnum.FOX_OR_FOXWSS)
      {
        waitForTlsThreadStop(realm);
      }

      // This only sets currentStep (updateToUsername shows nothing), so back() and next() treat
      // the prompt as the username step.
      updateTo(STEP_USERNAME);
      return super.requestUsername(realm);
    }

    public BICredentials requestInformation(AuthenticationRealm realm, String scheme, int attemptCount, BIObject details)
    {
      updateTo(STEP_CREDS);
      return super.requestInformation(realm, scheme, attemptCount, details);
    }

    /**
     * Runs on the connect thread: shows the login pane in the wizard, then blocks in
     * processCredentialsPane until Next, Back or Cancel changes responseState.
     */
    protected BICredentials acquireUserCredentials(AuthenticationRealm realm, BCredInputPane pane)
    {
      try
      {
        if (cancelled)
          throw new FoxAuthenticationException("Cancelled", null, null, null);

        // exception holds the previous attempt's failure, which ConnectThread passes in through
        // setException, so the new prompt can show an error.
        boolean showError = (exception != null);

        boolean showCause = (showError
          && (exception.getCause() != null)
          && (exception.getCause() instanceof ReportCauseAuthenticationException));

        String message = showCause ? ((ReportCauseAuthenticationException) exception.getCause()).getCauseMessage() : null;

        // Cleared so the next prompt does not repeat an error already shown.
        exception = null;
        BWbLoginPane credWbPane = new BWbLoginPane(realm, pane, showError, message);
        // Saved so back() and ConnectThread can build the "[alarmPortal]"-prefixed saved-user key.
        AddConsoleWizard.this.realm = realm;
        // next() will set RESPONSE_ACQUIRED and cancel() RESPONSE_FAILED. requestReceived releases
        // the UI thread waiting in waitForRequest or waitForConnectionOrRequest.
        responseState = WAITING_FOR_RESPONSE;
        requestReceived = true;
        BICredentials creds = processCredentialsPane(credWbPane);
        // Cancel pressed while the pane was up: wait for the TLS thread, then abort this login
        // attempt.
        if (cancelled)
        {
          waitForTlsThreadStop(realm);
          throw new FoxAuthenticationException("Cancelled", null, null, null);
        }

        // A failed response yields null credentials rather than whatever the pane held.
        if (responseState == RESPONSE_FAILED)
          return null;
        else
          return creds;
      }
      catch (AuthenticationException ae)
      {
        // Authentication exceptions are passed on to the Fox connection; any other error is only
        // shown in a dialog and gives null credentials.
        throw ae;
      }
      catch (Exception e)
      {
        BDialog.error(getWizard().getOwner(), "", e.getMessage(), e);
        return null;
      }
    }

    public String getRealmPrefix()
    {
      // Must match the "[alarmPortal]" literal used when removing saved users in back() and
      // ConnectThread.
      return "[alarmPortal]";
    }
  }

  /**
   * Wizard title.
   */
  public String getTitle()
  {
    if (edit)
      return lex.getText("portal.wizard.editTitle");
    else
      return lex.getText("portal.wizard.addTitle");
  }

  /**
   * All steps should be the same preferred size (360,250)
   */
  public Size getPreferredSizeOfSteps()
  {
    return new Size(360, 250);
  }

////////////////////////////////////////////////////////////////
// WizardModel required implementations
////////////////////////////////////////////////////////////////

  /**
   * Initialize the wizard.
   */
  public void init()
  {
    updateTo(STEP_HOST);
  }

  /**
   * Handle back button press by rebuilding the proper
   * step.
   */
  public void back()
  {
    // Each case restarts or abandons the connection attempt the current step belongs to; other
    // steps ignore Back.
    switch (currentStep)
    {
      case STEP_USERNAME:
        // abortConnection fails the pending response and waits until ConnectThread leaves
        // CONNECTING, before the host pane is shown again.
        abortConnection();
        updateTo(STEP_HOST);
        break;
      case STEP_CREDS:
        // Forgetting the saved user forces a fresh prompt on reconnect. realm is non-null here
        // because acquireUserCredentials set it when the credentials step was shown.
        AuthUtil.removeSavedUser("[alarmPortal]" + realm.getAuthenticationRealmName());
        abortConnection();
        getWizard().enterBusy();
        startConnectionAttempt();
        if (useFoxs || foxConnectionType == FoxConnectionTypeEnum.FOX_OR_FOXWSS)
        {
          // For TLS-capable types the step change waits until the TLS thread has started, so its
          // busy release does not come before the new pane.
          new TlsCheckThread().start();
          waitForTlsThreadStart();
          if (useFoxs)
            updateTo(STEP_TLS_APPROVAL);
          else
            updateTo(STEP_CONNECTING);
        }
        else
        {
          // For plain Fox the wizard stays busy until the new attempt asks for a login or
          // finishes, and then shows the username step.
          waitForRequest();
          getWizard().exitBusy();
          updateTo(STEP_USERNAME);
        }
        break;
      case STEP_CONSOLE:
        AuthUtil.removeSavedUser("[alarmPortal]" + realm.getAuthenticationRealmName());
        getWizard().enterBusy();
        // The live session is dropped so the reconnect starts a new login; realm was set either in
        // next() or by the login client.
        foxSession.disconnect();
        startConnectionAttempt();
        getWizard().exitBusy();
        // There is no plain-Fox branch: currentStep stays STEP_CONSOLE until the connect thread's
        // callbacks move the wizard.
        if (useFoxs || foxConnectionType == FoxConnectionTypeEnum.FOX_OR_FOXWSS)
        {
          new TlsCheckThread().start();
          waitForTlsThreadStart();
          if (useFoxs)
            updateTo(STEP_TLS_APPROVAL);
          else
            updateTo(STEP_CONNECTING);
        }
        break;
    }
  }

  /**
   * Handle next button press by running the appropriate
   * tests based on the current step.
   */
  public void next()
  {
    switch (currentStep)
    {
      case STEP_HOST:
        // Fills port, useFoxs, foxConnectionType and hostOrd. A null hostOrd means an error dialog
        // was already shown, so the host step stays.
        processHostPane();
        if (hostOrd == null)
          break;
        getWizard().enterBusy();
        {
          BHost host = (BHost) hostOrd.get();
          // If the session for these parameters is already connected, authentication is skipped
          // and the session itself serves as the realm.
          foxSession = BFoxSession.make(null, host, port, foxConnectionType, -1);
          if (foxSession.isConnected())
          {
            getWizard().exitBusy();
            realm = foxSession;
            updateTo(STEP_CONSOLE);
            break;
          }
        }
        startConnectionAttempt();  // start initial connect attempt and wait for response...
        // try to determine if using fox or foxs.
        if (useFoxs || foxConnectionType == FoxConnectionTypeEnum.FOX_OR_FOXWSS)
        {
          // The wait pane is shown before the TLS thread starts; ConnectThread also waits for that
          // start before connecting.
          if (useFoxs)
            updateTo(STEP_TLS_APPROVAL);
          else
            updateTo(STEP_CONNECTING);
          new TlsCheckThread().start();
          waitForTlsThreadStart();
        }
        else
        {
          // Plain Fox: blocks until a login request, a failure or a connection, then clears the
          // busy state.
          waitForRequest();
          getWizard().exitBusy();
          if (connectionFailed())
          {
            String errorMessage;
            // A version mismatch gets its own message; any other failure gets the generic one, and
            // the wizard closes.
            if (connectionState == CONNECTION_N4AX_INCOMPATIBILITY)
              errorMessage = lex.get("portal.wizard.connectionIncompatible");
            else
              errorMessage = lex.get("portal.wizard.connectFailed");

            BDialog.error(getWizard(), UiLexicon.bajaui().getText("dialog.error"), errorMessage);
            getWizard().close();
            return;
          }
        }
        break;
      case STEP_USERNAME:
        // fall thru
      case STEP_CREDS:
        getWizard().enterBusy();
        // RESPONSE_ACQUIRED releases waitForResponse on the connect thread. The UI then waits
        // until the connection ends or a new prompt arrives, such as a second credentials request.
        responseState = RESPONSE_ACQUIRED;
        waitForConnectionOrRequest();
        getWizard().exitBusy();
        break;
    }
  }

////////////////////////////////////////////////////////////////
// Processing
////////////////////////////////////////////////////////////////

  private BICredentials processCredentialsPane(final BWbLoginPane pane)
  {
    // Shows the pane, blocks until a response or a failed connection, and then reads credentials.
    // Any error is shown and marks RESPONSE_FAILED, so the caller returns null.
    BICredentials creds = null;
    try
    {
      updateToCreds(pane);
      waitForResponse();

      creds = pane.getCredInputPane().extractCredentials();
    }
    catch (Exception e)
    {
      if (e.getCause() != null)
        e.getCause().printStackTrace();
      BDialog.error(getWizard(),
              UiLexicon.bajaui().getText("dialog.error"), e.getMessage(), e);

      responseState = RESPONSE_FAILED;
    }
    return creds;
  }

  /**
   * Handle the Finish button by adding a console record for each
   * selected console, or for the entered ord when offline.
   * Always returns true.
   */
  public boolean finish()
  {

    // Offline always adds one record; online adds records only when a selection object exists.
    // Errors are printed, and true is returned either way.
    try
    {
      if (!online)
        doit();
      else if (acTable.getSelection() != null)
        doit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return true;
  }

  /**
   * Handle the Cancel button
   */
  public boolean cancel()
  {
    // Failing the response first frees a connect thread blocked on the login pane; cancelled then
    // makes acquireUserCredentials and TlsCheckThread stop.
    failResponse();  // unblock waiting for password pane if it is up.
    cancelled = true;
    return true;
  }

////////////////////////////////////////////////////////////////
// Event Listeners
////////////////////////////////////////////////////////////////

  class Controller extends TableController
  {
    public void keyReleased(BKeyEvent event)
    {
      super.keyReleased(event);
      updateFinish();
    }

    public void mouseReleased(BMouseEvent event)
    {
      super.mouseReleased(event);
      updateFinish();
    }

    /**
     * One selected row gives mask 5 and Finish; zero or several rows give mask 1, the mask without
     * the Finish bit.
     */
    private void updateFinish()
    {
      // if only one item selected enable finish button, otherwise disable.
      if (acTable.getSelection().getRowCount() == 1)
        update(5);
      else
        update(1);
    }
  }

  class Model extends CollectionTableModel
  {
    public Model(BITable<? extends BIObject> coll)
    {
      super((BITable) coll, null);
    }

    /**
     * Cell values are turned into strings and passed through SlotPath.unescape before they are
     * returned.
     */
    public Object getValueAt(int r, int c)
    {
      String s = super.getValueAt(r, c).toString();
      return SlotPath.unescape(s);
    }
  }

////////////////////////////////////////////////////////////////
// State Machine Updates
////////////////////////////////////////////////////////////////

  private void updateTo(int step)
  {
    // currentStep is set before any UI work, so back() and next() see the new step even for steps
    // whose updater does nothing.
    currentStep = step;

    switch (step)
    {
      case STEP_HOST:
        updateToHost();
        break;

      case STEP_USERNAME:
        updateToUsername();
        break;

      case STEP_CREDS:
        updateToCreds();
        break;

      case STEP_TLS_APPROVAL:
        updateToTls();
        break;

      case STEP_CONSOLE:
        updateToConsole();
        break;
      case STEP_CONNECTING:
        updateToConnecting();
        break;
    }
  }

  private void updateToHost()
  {
    // Shows the host pane with mask 2 and makes Next the default button.
    update(hostPane, 2);
    getWizard().setNextAsDefault();
  }

  private void updateToTls()
  {
    // The TLS and connecting steps both show a plain label with mask 0 while the worker threads
    // run.
    tlsWaitPane = new BEdgePane();
    tlsWaitPane.setCenter(new BLabel(lex.get("portal.wizard.tlsWait")));

    update(tlsWaitPane, 0);
  }

  private void updateToConnecting()
  {
    tlsWaitPane = new BEdgePane();
    tlsWaitPane.setCenter(new BLabel(lex.get("portal.connecting")));

    update(tlsWaitPane, 0);
  }

  private void updateToUsername()
  {
    // nothing to do
  }

  private void updateToCreds()
  {
    // nothing to do
  }

  private void updateToCreds(final BWbLoginPane pane)
  {
    // If the connection already failed, the wizard closes instead of showing the login pane. The
    // message is ConnectThread's login failure cause when it has one.
    if (connectionFailed())
    {
      BDialog.error(getWizard(), UiLexicon.bajaui().getText("dialog.error"),
        connectionFailureCause == null ? lex.get("portal.wizard.connectFailed") : connectionFailureCause);
      getWizard().close();
      return;
    }
    update(pane, 3);
  }

  /**
   * Mask starts at 1 and gains 4 only when the table has exactly one selected row. For example,
   * one console gives 1|4 = 5, and offline mode forces 5 so a typed ord can be finished.
   */
  private void updateToConsole()
  {
    buildStepConsole();
    int mask = 1;

    if (acTable != null && acTable.getSelection().getRowCount() == 1) mask |= 4;

    if (consolePane != null)
      update(consolePane, mask);

    if (!online)
      update(5);
  }


  private void processHostPane()
  {
    // Defaults are reset first, so a failed read leaves port 1911, plain Fox and FOX_OR_FOXWSS
    // rather than the previous host's values.
    port = 1911;
    useFoxs = false;
    foxConnectionType = FoxConnectionTypeEnum.FOX_OR_FOXWSS;
    try
    {
      BCnxHandler handler = openPane.saveCnxHandler();
      handler.saveCnx();
      handler.toHyperlink();
      // determine throw-away communication params from handler
      port = ((BHostCnxHandler) handler).getPort();
      useFoxs = handler.isSecure();

      String sessionScheme = ((BHostCnxHandler) handler).getSessionScheme();

      // Scheme "foxwss" forces FOXWSS. Otherwise a secure handler gives FOXS_OR_FOXWSS and a plain
      // one gives FOX_OR_FOXWSS.
      if (sessionScheme.equals("foxwss"))
      {
        foxConnectionType = FoxConnectionTypeEnum.FOXWSS;
      }
      else
      {
        foxConnectionType = useFoxs ? FoxConnectionTypeEnum.FOXS_OR_FOXWSS : FoxConnectionTypeEnum.FOX_OR_FOXWSS;
      }

      hostOrd = ((BHostCnxHandler) handler).getHostOrd();
    }
    catch (Exception e)
    {

      if (e.getCause() != null) e.getCause().printStackTrace();

      // A null hostOrd makes next() stay on the host step.
      hostOrd = null;
      BDialog.error(getWizard(),
              UiLexicon.bajaui().getText("dialog.error"), e.getMessage(), e);
    }
  }

  /**
   * Connects off the UI thread and loops while connectionState stays CONNECTING. Success and most
   * failures set a final state that ends the loop; an AuthenticationException leaves CONNECTING,
   * so the loop retries with the error handed to the login client.
   */
  class ConnectThread extends Thread
  {

    WbAuthenticationClient client = null;

    ConnectThread(WbAuthenticationClient client)
    {
      this.client = client;
    }

    public void run()
    {      
      boolean tlsFinished = false;
      // Reset so a cause from an earlier attempt is not reported for this one.
      connectionFailureCause = null;

      BHost host = (BHost) hostOrd.get();
      foxSession = BFoxSession.make(null, host, port, foxConnectionType, -1);
      // Installing the client routes the station's login prompts into the wizard steps.
      foxSession.getConnection().setAuthenticationClient(client);
      while (connectionState == CONNECTING)
      {
        try
        {
          // A session left connected by an earlier pass is dropped, so each retry logs in from
          // scratch.
          if (foxSession.isConnected())
          {
            foxSession.disconnect();
          }

          // Only the first pass waits for TlsCheckThread to start; tlsFinished skips the wait on
          // retries.
          if ((useFoxs || foxConnectionType == FoxConnectionTypeEnum.FOX_OR_FOXWSS) && !tlsFinished)
          {
            waitForTlsThreadStart();  // we must wait for the Handshake status prompt thread to execute so we can get past the wizard dialog.
          }

          tlsFinished = true;
          foxSession = BFoxSession.connect(foxSession);

          // When an either-or type settled on FOXWSS, the requested values are kept. Otherwise the
          // negotiated port, security and type replace them, and doit() writes those into the
          // records.
          if ((foxConnectionType == FoxConnectionTypeEnum.FOX_OR_FOXWSS || foxConnectionType == FoxConnectionTypeEnum.FOXS_OR_FOXWSS) && foxSession.getFoxConnectionType() == FoxConnectionTypeEnum.FOXWSS)
          {
            // keep the requested port, useFoxs and connection type in this case.
          }
          else
          {
            port = foxSession.getPort();
            useFoxs = foxSession.getUseFoxs();
            foxConnectionType = foxSession.getFoxConnectionType();
          }

          // CONNECTED ends this loop and every UI wait loop before the console step is built.
          connectionState = CONNECTED;
          getWizard().exitBusy();
          updateTo(STEP_CONSOLE);
        }
        catch (IncompatibleVersionException ex)  // N4AX release
        {
          connectionState = CONNECTION_N4AX_INCOMPATIBILITY;
        }
        catch (ChangeUserAuthenticationException cuae)
        {
          connectionState = CONNECTION_FAILED;
        }
        catch (CancelledAuthenticationException cae)
        {
          connectionState = CONNECTION_FAILED;
        }
        catch (AuthenticationException ae)
        {
          // connectionState stays CONNECTING, so the loop retries. The failure message is kept for
          // updateToCreds in case the connection later fails.
          LoginFailureCause loginFailureCause = ae.getLoginFailureCause();

          if (loginFailureCause != null)
          {
            connectionFailureCause = loginFailureCause.getDefaultFailureMessage();

            // the station doesn't recognize the workbench login interface; report it and retry without the saved user.
            if (loginFailureCause == LoginFailureCause.LOGIN_INTERFACE_NOT_SUPPORTED)
            {
              // The wrapped exception makes the next prompt report an unsupported login interface,
              // and the saved user is dropped so that prompt asks afresh.
              client.setException(new AuthenticationException(ae.getAuthenticationRealm(), 
                      new GenericReportableAuthenticationException(LoginFailureCause.LOGIN_INTERFACE_NOT_SUPPORTED)));

              AuthUtil.removeSavedUser("[alarmPortal]" + realm.getAuthenticationRealmName());
            }
          }
          else
          {
            // Without a known cause, the raw exception is handed to the client so the next prompt
            // shows it.
            client.setException(ae);
          }
        }
        catch (Exception e)
        {
          connectionState = CONNECTION_FAILED;
        }
      }
    }
  }

  /**
   * Polls every 300 ms until the handshake completes, the wizard is cancelled, or the connection
   * leaves CONNECTING. It then clears tlsThreadRunning, which releases waitForTlsThreadStop, and
   * ends the busy state; on failure it shows an error and closes the wizard.
   */
  class TlsCheckThread extends Thread
  {
    public void run()
    {
      // Set first thing, because back(), next() and ConnectThread all spin in
      // waitForTlsThreadStart until it is true.
      tlsThreadRunning = true;
      try
      {
        // foxSession is the session ConnectThread assigned before it began waiting for this
        // thread.
        while (!cancelled && (!foxSession.getConnection().isSslHandshakeComplete()) && connectionState == CONNECTING)
        {
          Thread.sleep(300);
        }

        if (connectionFailed())
        {
          String errorMessage;
          tlsThreadRunning = false;
          if (connectionState == CONNECTION_N4AX_INCOMPATIBILITY)
            errorMessage = lex.get("portal.wizard.connectionIncompatible");
          else
            errorMessage = lex.get("portal.wizard.connectFailed");

          BDialog.error(getWizard(), UiLexicon.bajaui().getText("dialog.error"), errorMessage);
          getWizard().close();
          return;
        }

        if (cancelled)
        {
          tlsThreadRunning = false;
          return;
        }
      }
      catch (Exception e)
      {
      }
      // Reached after a completed handshake or any exception, so the flag is cleared and the busy
      // state ends on both paths.
      tlsThreadRunning = false;
      getWizard().exitBusy();  // get past the wizard dialog's busy indicator.
    }
  }

////////////////////////////////////////////////////////////////
// Record Creation
////////////////////////////////////////////////////////////////

  private void doit()
          throws Exception
  {
    // Online, each selected row becomes one record that shares host, port, security and scheme;
    // two selected rows give two records differing only in console ord.
    if (online)
    {
      // iterate consoles in the table selection...
      int[] selRow = acTableModel.getSelection().getRows();
      for (int i = 0; i < selRow.length; i++)
      {
        String consoleOrdStr = (String) acTableModel.getValueAt(selRow[i], 0);
        BConsoleRecord record = new BConsoleRecord();
        record.setHostOrd(hostOrd);
        record.setPort(port);
        record.setUseFoxs(useFoxs);
        record.setSessionScheme(BAlarmPortalTool.getFoxSessionScheme(useFoxs, foxConnectionType));
        record.setConsoleOrd(BOrd.make(consoleOrdStr));
        // add returns the list to keep, so list is reassigned; getConsoleRecordList hands that
        // result to the caller.
        list = BConsoleRecordList.add(list, record);
      }
    }
    else
    {
      BConsoleRecord record = new BConsoleRecord();
      record.setHostOrd(hostOrd);
      record.setPort(port);
      record.setUseFoxs(useFoxs);
      record.setSessionScheme(BAlarmPortalTool.getFoxSessionScheme(useFoxs, foxConnectionType));
      // Offline, the single record uses whatever ord text the user typed.
      record.setConsoleOrd(BOrd.make(offlineOrdField.getText()));
      list = BConsoleRecordList.add(list, record);
    }
  }

  public BConsoleRecordList getConsoleRecordList()
  {
    return list;
  }

////////////////////////////////////////////////////////////////
// State Flags & Objects
////////////////////////////////////////////////////////////////

  static UiLexicon lex = UiLexicon.makeUiLexicon(AddConsoleWizard.class);
  /**
   * Only chooses between the edit and add titles.
   */
  boolean edit = false;
  boolean online = true;
  private static final int STEP_HOST = 0;
  private static final int STEP_USERNAME = 1;
  private static final int STEP_CREDS = 2;
  private static final int STEP_CONSOLE = 3;
  private static final int STEP_TLS_APPROVAL = 4;
  private static final int STEP_CONNECTING = 5;

  /**
   * Read by back() and next() to decide what the button means.
   */
  int currentStep = STEP_HOST;

  AuthenticationRealm realm = null;

  BOrd hostOrd;
  int port;
  boolean useFoxs;
  FoxConnectionTypeEnum foxConnectionType;
  BFoxSession foxSession;
  /**
   * Set by the login client when a prompt is shown and cleared at the start of each wait that
   * watches for one.
   */
  boolean requestReceived;

  /**
   * The handshake between the login pane on the connect thread and the Next/Cancel handlers on the
   * UI thread.
   */
  int responseState;
  private static final int WAITING_FOR_RESPONSE = 0;
  private static final int RESPONSE_ACQUIRED = 1;
  private static final int RESPONSE_FAILED = 2;

  /**
   * Written by ConnectThread and read by the UI and TLS threads. CONNECTING is 0, the same as the
   * field's default.
   */
  int connectionState;
  private static final int CONNECTING = 0;
  private static final int CONNECTED = 1;
  private static final int CONNECTION_FAILED = 2;
  private static final int CONNECTION_N4AX_INCOMPATIBILITY = 3;

  boolean tlsThreadRunning = false;

  boolean cancelled = false;
  /**
   * Login failure message from ConnectThread, shown by updateToCreds; null falls back to the
   * generic text.
   */
  String connectionFailureCause = null;

  BWidget hostPane;
  BWidget consolePane;

  BEdgePane tlsWaitPane;

  BCnxConfigPane openPane;

  BTable acTable;
  CollectionTableModel acTableModel;
  BTextField offlineOrdField;


  BConsoleRecordList list;

////////////////////////////////////////////////////////////////
// Utility methods
////////////////////////////////////////////////////////////////

  private void startConnectionAttempt()
  {
    // The state is set before the thread starts, so no wait loop sees a stale CONNECTED or failure
    // from the previous attempt.
    connectionState = CONNECTING;
    new ConnectThread(new AddConsoleAuthenticationClient(getWizard())).start();
  }

  private boolean connectionFailed()
  {
    return (connectionState == CONNECTION_FAILED) || (connectionState == CONNECTION_N4AX_INCOMPATIBILITY);
  }

  /**
   * Wait for either an authentication request or connection success.
   */
  private void waitForRequest()
  {
    // Cleared first, so only a request arriving after this call ends the wait.
    requestReceived = false;
    try
    {
      while (true)
      {
        if ((requestReceived) || (connectionFailed()) || (connectionState == CONNECTED))
          break;
        Thread.sleep(300);
      }
    }
    catch (Exception ignore)
    {
    }
  }

  private void failResponse()
  {
    responseState = RESPONSE_FAILED;
  }

  /**
   * Returns once Next or Cancel changes responseState, or once the connection fails, so a dead
   * connection cannot leave the login pane blocked.
   */
  private void waitForResponse()
  {
    try
    {
      while (true)
      {
        if (responseState != WAITING_FOR_RESPONSE)
          return;
        if (connectionFailed())
          return;
        Thread.sleep(300);
      }
    }
    catch (Exception ignore)
    {
    }
  }

  /**
   * Returns once ConnectThread leaves CONNECTING, whether it succeeded or failed.
   */
  private void waitForConnection()
  {
    try
    {
      while (true)
      {
        if (connectionState != CONNECTING)
          return;
        Thread.sleep(300);
      }
    }
    catch (Exception ignore)
    {
    }
  }

  private void waitForConnectionOrRequest()
  {
    // Like waitForRequest, except any non-CONNECTING state ends the wait.
    requestReceived = false;
    try
    {
      while (true)
      {
        if (connectionState != CONNECTING)
          return;
        if (requestReceived == true)
          return;
        Thread.sleep(300);
      }
    }
    catch (Exception ignore)
    {
    }
  }

  /**
   * Fails the pending response so a blocked login prompt returns, and then waits for the connect
   * thread to reach a final state.
   */
  private void abortConnection()
  {
    failResponse();
    waitForConnection();
  }

  /**
   * Takes the realm as the current session when it is a BFoxSession, then spins until the TLS
   * thread clears its flag or the connection has failed.
   */
  private void waitForTlsThreadStop(AuthenticationRealm realm)
  {
    if (useFoxs || foxConnectionType == FoxConnectionTypeEnum.FOX_OR_FOXWSS)
    {
      if (realm instanceof BFoxSession)
        foxSession = (BFoxSession) realm;

      while (tlsThreadRunning && !(connectionFailed()))
      {
        try
        {
          Thread.sleep(300);
        }
        catch (InterruptedException e)
        {
        }
      }
    }
  }

  /**
   * Spins until TlsCheckThread sets its flag. A FOXWSS-only connection skips the wait, because no
   * TLS thread is started for it.
   */
  private void waitForTlsThreadStart()
  {
    if (useFoxs || foxConnectionType == FoxConnectionTypeEnum.FOX_OR_FOXWSS)
    {
      while (!tlsThreadRunning)
      {
        try
        {
          Thread.sleep(300);
        }
        catch (InterruptedException e)
        {
        }
      }
    }
  }
}
