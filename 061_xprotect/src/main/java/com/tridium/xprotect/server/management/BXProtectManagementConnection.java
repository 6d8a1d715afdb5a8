package com.tridium.xprotect.server.management;

import com.tridium.ndriver.util.SfUtil;
import com.tridium.videoDriver.camera.BIVideoCamera;
import com.tridium.xprotect.BMilestoneXProtectNetwork;
import com.tridium.xprotect.camera.BXProtectCamera;
import com.tridium.xprotect.datatypes.BXProtectAuthAttributes;
import com.tridium.xprotect.datatypes.BXProtectAuthConfig;
import com.tridium.xprotect.datatypes.BXProtectAuthType;
import com.tridium.xprotect.datatypes.BXProtectConnectionEvent;
import com.tridium.xprotect.datatypes.BXProtectConnectionState;
import com.tridium.xprotect.soap.IMIPService;
import com.tridium.xprotect.soap.LoginAttributes;
import com.tridium.xprotect.util.WebProcessUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraTopic;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.naming.ConfigurationException;
import javax.xml.soap.SOAPFault;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.soap.SOAPFaultException;

import org.w3c.dom.Element;

/**
 * A management connection to an XProtect server.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "hostName",
                   type = "String",
                   defaultValue = "",
                   facets = @Facet("SfUtil.incl(SfUtil.MGR_EDIT)")
  ),
  @NiagaraProperty(name = "webClientHttpPort",
                   type = "String",
                   defaultValue = "BXProtectManagementConnection.DEFAULT_HTTP_PORT_VALUE",
                   facets = @Facet("SfUtil.incl(SfUtil.MGR_EDIT)")
  ),
  @NiagaraProperty(name = "webClientHttpsPort",
                   type = "String",
                   defaultValue = "BXProtectManagementConnection.DEFAULT_HTTPS_PORT_VALUE",
                   facets = @Facet("SfUtil.incl(SfUtil.MGR_EDIT)")
  ),
  @NiagaraProperty(name = "auth",
                   type = "BXProtectAuthConfig",
                   defaultValue = "new BXProtectAuthConfig()",
                   facets = @Facet("SfUtil.incl(SfUtil.MGR_EDIT_UNSEEN)")
  ),
  @NiagaraProperty(name = "connectionState",
                   type = "BXProtectConnectionState",
                   defaultValue = "BXProtectConnectionState.disconnected",
                   flags = 3
  ),
  @NiagaraProperty(name = "authAttributes",
                   type = "BXProtectAuthAttributes",
                   defaultValue = "new BXProtectAuthAttributes()",
                   flags = 3
  )
})
@NiagaraActions({
  @NiagaraAction(name = "connect"),
  @NiagaraAction(name = "disconnect")
})
@NiagaraTopic(name = "connectionEvent", eventType = "BXProtectConnectionEvent"
)
public class BXProtectManagementConnection extends BComponent {

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    @Generated
    public static final Property hostName = newProperty(0, "", SfUtil.incl(SfUtil.MGR_EDIT));

    @Generated
    public String getHostName()
    {
        return getString(hostName);
    }

    @Generated
    public void setHostName(String v)
    {
        setString(hostName, v, null);
    }

    @Generated
    public static final Property webClientHttpPort =
      newProperty(0, BXProtectManagementConnection.DEFAULT_HTTP_PORT_VALUE, SfUtil.incl(SfUtil.MGR_EDIT));

    @Generated
    public String getWebClientHttpPort()
    {
        return getString(webClientHttpPort);
    }

    @Generated
    public void setWebClientHttpPort(String v)
    {
        setString(webClientHttpPort, v, null);
    }

    @Generated
    public static final Property webClientHttpsPort =
      newProperty(0, BXProtectManagementConnection.DEFAULT_HTTPS_PORT_VALUE, SfUtil.incl(SfUtil.MGR_EDIT));

    @Generated
    public String getWebClientHttpsPort()
    {
        return getString(webClientHttpsPort);
    }

    @Generated
    public void setWebClientHttpsPort(String v)
    {
        setString(webClientHttpsPort, v, null);
    }

    @Generated
    public static final Property auth = newProperty(0, new BXProtectAuthConfig(), SfUtil.incl(SfUtil.MGR_EDIT_UNSEEN));

    @Generated
    public BXProtectAuthConfig getAuth()
    {
        return (BXProtectAuthConfig)get(auth);
    }

    @Generated
    public void setAuth(BXProtectAuthConfig v)
    {
        set(auth, v, null);
    }

    @Generated
    public static final Property connectionState = newProperty(3, BXProtectConnectionState.disconnected, null);

    @Generated
    public BXProtectConnectionState getConnectionState()
    {
        return (BXProtectConnectionState)get(connectionState);
    }

    @Generated
    public void setConnectionState(BXProtectConnectionState v)
    {
        set(connectionState, v, null);
    }

    @Generated
    public static final Property authAttributes = newProperty(3, new BXProtectAuthAttributes(), null);

    @Generated
    public BXProtectAuthAttributes getAuthAttributes()
    {
        return (BXProtectAuthAttributes)get(authAttributes);
    }

    @Generated
    public void setAuthAttributes(BXProtectAuthAttributes v)
    {
        set(authAttributes, v, null);
    }

    @Generated
    public static final Action connect = newAction(0, null);

    @Generated
    public void connect()
    {
        invoke(connect, null, null);
    }

    @Generated
    public static final Action disconnect = newAction(0, null);

    @Generated
    public void disconnect()
    {
        invoke(disconnect, null, null);
    }

    @Generated
    public static final Topic connectionEvent = newTopic(0, null);

    @Generated
    public void fireConnectionEvent(BXProtectConnectionEvent event)
    {
        fire(connectionEvent, event, null);
    }

    @Generated
    public Type getType()
    {
        return TYPE;
    }

    @Generated
    public static final Type TYPE = Sys.loadType(BXProtectManagementConnection.class);

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    public boolean isParentLegal(BComponent parent)
    {
        return parent instanceof BXProtectManagementServer;
    }

    BXProtectManagementServer getServer()
    {
        return (BXProtectManagementServer)getParent();
    }

    public void stopped()
      throws Exception
    {
        disconnect();
    }

    public void changed(Property p, Context cx)
    {
        if (!isRunning())
        {
            return;
        }

        if ((p == auth) ||
            (p == hostName))
        {
            if (isConnected())
            {
                doDisconnect();
                doConnect();
            }
            else
            {
                setAuthAttributes(new BXProtectAuthAttributes());
            }
        }
    }

    public void doConnect()
    {
        this.getServer().postAsync(new Runnable()
                               {
                                   public void run()
                                   {
                                       tryConnectSync();

                                       BIVideoCamera[] cameras = BXProtectManagementConnection.this.getServer().getCameras().getAllCameras();
                                       if (cameras != null && cameras.length > 0)
                                       {
                                           for (int i = 0; i < cameras.length; i++)
                                           {
                                               BXProtectCamera xprotectCamera = (BXProtectCamera)cameras[i];
                                               xprotectCamera.doPing();
                                           }
                                       }
                                   }
                               });
    }

    public void doDisconnect()
    {
        if (isConnecting())
        {
            logger.log(Level.INFO, "Disconnect invoked while connecting?!");
        }
        try
        {
            logout();
        }
        catch (Exception e)
        {
            logger.log(Level.SEVERE, "Exception occurred during logout", e);
        }
        finally
        {
            cancelReconnect();
            this.setConnectionState(BXProtectConnectionState.disconnected);
            this.setAuthAttributes(new BXProtectAuthAttributes());
        }
    }

    public void tryConnectSync()
    {
        try
        {
            originalState = getConnectionState();

            if (!isRunning())
            {
                return;
            }

            if (isConnecting())
            {
                return;
            }

            if (getServer() == null)
            {
                throw new ConfigurationException("Parent server is null");
            }

            if (!getServer().getEnabled())
            {
                return;
            }

            if (getServer().isFatalFault())
            {
                return;
            }

            if (getServer().getNetwork() == null)
            {
                throw new ConfigurationException("Parent network is null");
            }

            if (!getServer().getNetwork().getEnabled())
            {
                return;
            }

            if (getServer().getNetwork().isFault())
            {
                return;
            }

            setConnectionState(BXProtectConnectionState.connecting);
            connectSync();
        }
        catch (SOAPFaultException e)
        {

            String msg = "Unexpected exception on login: " + e.getMessage();
            String type = tryFaultType(e.getFault());
            if (type != null)
            {
                if (type.contains("InvalidCredentialsMIPException"))
                {
                    msg = "Invalid Credentials";
                }
                else if (type.contains("ServerNotFoundMIPException"))
                {
                    msg = "Could not connect to server at: " + getHostName();
                }
                else if (type.contains("InvalidOperationException"))
                {
                    msg = "Invalid address: " + getHostName();
                }
                else
                {
                    msg = "Login exception: " + type;
                }
            }
            pingFail(msg);
        }
        catch (ConfigurationException e)
        {
            configFail(e.getMessage(), e);
        }
        catch (WebServiceException e)
        {
            configFail(e.getMessage(), e);
        }
        catch (Exception e)
        {
            String host = getHostName();
            String msg =
              "Invalid Credentials, Invalid address or Could not connect to server at: " + host + ". Error message: " +
              e.getMessage();
            pingFail(msg);
        }
    }

    private void connectSync()
      throws ConfigurationException
    {
        cancelReconnect();

        validateTcpConfig();
        validateAuthConfig();
        login();
    }

    private String tryFaultType(SOAPFault fault)
    {
        if (fault == null)
        {
            return null;
        }
        Element detail = (Element)fault.getElementsByTagName("detail").item(0);
        if (detail == null)
        {
            return null;
        }
        Element exDetail = (Element)detail.getElementsByTagName("ExceptionDetail").item(0);
        if (exDetail == null)
        {
            return null;
        }
        Element type = (Element)exDetail.getElementsByTagName("Type").item(0);
        if (type == null)
        {
            return null;
        }
        return type.getTextContent();
    }

    private void login()
    {
        IMIPService service;
        LoginAttributes la;
        final BXProtectAuthConfig auth = this.getAuth();
        final String uri = this.getUri();


        service =
          WebProcessUtil.getService(((BMilestoneXProtectNetwork)getServer().getNetwork()).getHttpConfig().getUseTls());

        try
        {
            AccessController.doPrivileged((PrivilegedExceptionAction<Void>)() ->
                                          {
                                              service.logout(uri);
                                              return null;
                                          });
        }
        catch (PrivilegedActionException e)
        {
            Exception innerException = e.getException();
            logger.log(Level.SEVERE, "Exception on logout (on connect) : " + e.getLocalizedMessage());
            innerException.printStackTrace();
        }
        if (getAuth().getAuthType().equals(BXProtectAuthType.basic))
        {
            la =

              AccessController.doPrivileged((PrivilegedAction<LoginAttributes>)() ->
                                            {
                                                LoginAttributes atts =
                                                  service.loginBasic(auth.getUsername(),
                                                                     auth.getPassword().getValue(),
                                                                     uri);
                                                return atts;
                                            });

        }
        else
        {
            la =

              AccessController.doPrivileged((PrivilegedAction<LoginAttributes>)() ->
                                            {
                                                LoginAttributes atts =
                                                  service.loginWindows(auth.getDomain(),
                                                                       auth.getUsername(),
                                                                       auth.getPassword().getValue(),
                                                                       uri);
                                                return atts;
                                            });

        }

        connectOk(la);
    }

    private void logout()
    {
        AccessController.doPrivileged((PrivilegedAction<Void>)() ->
                                      {
                                          IMIPService service =
                                            WebProcessUtil.getService(((BMilestoneXProtectNetwork)getServer().getNetwork()).
                                              getHttpConfig().getUseTls());
                                          service.logout(getUri());
                                          return null;
                                      });
    }

    private void validateTcpConfig()
      throws ConfigurationException
    {
        if (getHostName().length() == 0)
        {
            throw new ConfigurationException("Empty host name.");
        }

        try
        {
            new URL("http://" + getHostName() + "/");
        }
        catch (MalformedURLException e)
        {
            throw new ConfigurationException("Invalid host name: " + e.getMessage());
        }
    }

    private void validateAuthConfig()
      throws ConfigurationException
    {
        if (getAuth().getUsername().length() == 0)
        {
            throw new ConfigurationException("Empty user name");
        }
    }

    public boolean isConnecting()
    {
        return getConnectionState().equals(BXProtectConnectionState.connecting);
    }

    public boolean isConnected()
    {
        return (getConnectionState().equals(BXProtectConnectionState.connected));
    }

    private void pingFail(String cause)
    {
        getServer().pingFail(cause);
        onError(cause, null);
    }

    private void configFail(String cause, Exception e)
    {
        getServer().configFail(cause != null ? cause : "null connection exception message");
        onError(cause, e);
    }

    private void onError(String cause, Exception e)
    {
        setAuthAttributes(new BXProtectAuthAttributes());
        setConnectionState(BXProtectConnectionState.disconnected);
        if ((originalState.equals(BXProtectConnectionState.connected)))
        {
            fireConnectionEvent(new BXProtectConnectionEvent(originalState, BXProtectConnectionState.disconnected));
        }

        logger.log(Level.WARNING, "DVR Connection Fail: " + cause, e);
    }

    private void connectOk(LoginAttributes loginAttributes)
    {

        getAuthAttributes().setToken((String)loginAttributes.getToken().getValue());
        long tokenExpire = Long.parseLong((String)loginAttributes.getTokenTimeToLive().getValue());
        getAuthAttributes().setTokenExpiration(BAbsTime.now().add(BRelTime.make(tokenExpire)));
        getAuthAttributes().setUri((String)loginAttributes.getUri().getValue());
        getAuthAttributes().setServerId((String)loginAttributes.getServerid().getValue());

        setConnectionState(BXProtectConnectionState.connected);

        getServer().configOk();
        getServer().pingOk();

        if (originalState.equals(BXProtectConnectionState.disconnected))
        {
            fireConnectionEvent(new BXProtectConnectionEvent(originalState, BXProtectConnectionState.connected));
        }

        cancelReconnect();
        // reconnect one minute before the token expires
        BRelTime reconnectTime =
          BRelTime.make((tokenExpire > 60 * 1000L) ? tokenExpire - 60 * 1000L : tokenExpire);
        reconnectTicket = Clock.schedule(this, reconnectTime, connect, null);

        logger.log(Level.INFO, "DVR Connect ok (until " + getAuthAttributes().getTokenExpiration() + ")");
    }

    public String toString(Context cx)
    {
        return getHostName() + " - " + getConnectionState().getDisplayTag(cx);
    }

    public String getUri()
    {
        if (isConnected())
        {
            return getAuthAttributes().getUri();
        }
        else
        {
            return "http://" + getHostName() + "/";
        }
    }

    public Element getCameras(final boolean userHierarchy)
      throws Exception
    {
        if (!isConnected())
        {
            throw new IllegalStateException("Not Connected");
        }
        final String serverId = getAuthAttributes().getServerId();
        final boolean useTls = ((BMilestoneXProtectNetwork)getServer().getNetwork()).getHttpConfig().getUseTls();
        if (userHierarchy)
        {
            return AccessController.doPrivileged((PrivilegedAction<Element>)() ->
                                                 {
                                                     return (Element)WebProcessUtil.getService(useTls).
                                                       getCamerasUser(serverId).getAny();
                                                 });
        }
        else
        {
            return AccessController.doPrivileged((PrivilegedAction<Element>)() ->
                                                 {
                                                     return (Element)WebProcessUtil.getService(useTls).
                                                       getCamerasSystem(serverId).getAny();
                                                 });
        }
    }

    public Element getServers()
    {
        if (!isConnected())
        {
            throw new IllegalStateException("Not Connected");
        }
        final String serverId = getAuthAttributes().getServerId();
        final boolean useTls = ((BMilestoneXProtectNetwork)getServer().getNetwork()).getHttpConfig().getUseTls();

        return AccessController.doPrivileged((PrivilegedAction<Element>)() ->
                                             {
                                                 return (Element)WebProcessUtil.getService(useTls).
                                                   getServers(serverId).getAny();
                                             });
    }

    // cancel pending reconnect ticket
    private void cancelReconnect()
    {
        if (reconnectTicket != null)
        {
            reconnectTicket.cancel();
        }
        reconnectTicket = null;
    }

    private BXProtectConnectionState originalState = null;
    private Clock.Ticket reconnectTicket = null;
    private Logger logger = Logger.getLogger(WebProcessUtil.class.getName());
    private static final String DEFAULT_HTTP_PORT_VALUE = "8081";
    private static final String DEFAULT_HTTPS_PORT_VALUE = "8082";

}
