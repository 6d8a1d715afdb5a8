package com.tridium.migrator.jetty;

import com.tridium.jetty.BJettyWebServer;
import com.tridium.migrator.baja.BRestrictedServiceConverter;

import java.util.ArrayList;
import java.util.List;

import javax.baja.io.ValueDocDecoder;
import javax.baja.migration.BIBogElementConverter;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.crypto.BTlsCipherSuiteGroup;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Version;
import javax.baja.web.BWebService;
import javax.baja.xml.XElem;

/**
 * BWebServiceConverter handles the migration of old WebService settings into
 * a BJettyWebServer.  It also strips the readonly and hidden flags from the
 * HTTPS related properties.
 */

@NiagaraType
public class BWebServiceConverter
  extends BObject
  implements BIBogElementConverter
{

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BWebServiceConverter.class);

  private static final List<String> convertTypes = new ArrayList<>();

  static {
    convertTypes.add("web:WebService");
  }

  // values read from the old WebService element, applied in convertComplex
  private boolean logFileEnabled;
  private int httpPort = 80;
  private int httpsPort = 443;
  private boolean requireStrongCipherSuites = true;

  @Override
  public List<String> getConvertTypes() {
    return convertTypes;
  }

  @Override
  @SuppressWarnings("RedundantThrows")
  public XElem convertXElem(XElem x, String type, Version version)
    throws Exception
  {
    XElem[] kids = x.elems();
    for (XElem kid : kids)
    {
      // get name of element
      String name = kid.get("n", "-");
      switch (name)
      {
        // remember the log file setting
        case "logFileEnabled":
          logFileEnabled = kid.getb("v", false);
          break;
        // reset min protocol
        case "httpsMinProtocol":
          kid.setAttr("v", "tlsv1");
          break;
        // save port overrides if present
        case "httpPort":
          if (kid.get("t", "null").endsWith(":ServerPort"))
          {
            httpPort = -1;
            break;
          }
          httpPort = kid.geti("v", 80);
          x.removeContent(kid);
          break;
        // save port overrides if present
        case "httpsPort":
          if (kid.get("t", "null").endsWith(":ServerPort"))
          {
            httpsPort = -1;
            break;
          }
          httpsPort = kid.geti("v", 443);
          x.removeContent(kid);
          break;
        // remove properties
        case "tunnelingEnabled":
        case "authenticationScheme":
          x.removeContent(kid);
          break;
        case "requireStrongCipherSuites":
          requireStrongCipherSuites = kid.getb("v", true);
          x.removeContent(kid);
          break;
      }

      // fix the flags
      switch (name) {
        case "httpsPort":
        case "httpsEnabled":
        case "httpsOnly":
        case "httpsMinProtocol":
        case "httpsCert":
          fixFlags(kid);
      }
    }
    return x;
  }

  void fixFlags(XElem kid)
  {
    String f = kid.get("f", "");
    if (f.length() == 0) return;
    f = f.replace("r", "");
    f = f.replace("h", "");
    kid.setAttr("f", f);
  }

  @Override
  public void convertComplex(BComponent root, ValueDocDecoder.ITypeResolver resolver, BComplex toConvert, Version sourceVersion)
  {
    // sanity check
    if (!(toConvert instanceof BWebService)) return;

    BRestrictedServiceConverter.checkRestrictedService(root, toConvert);

    BWebService webService = (BWebService) toConvert;
    // apply port override if present
    if (httpPort != -1)
      webService.getHttpPort().setPublicServerPort(httpPort);
    // apply port override if present
    if (httpsPort != -1)
      webService.getHttpsPort().setPublicServerPort(httpsPort);
    // choose the cipher suite group
    if (requireStrongCipherSuites)
      webService.setCipherSuiteGroup(BTlsCipherSuiteGroup.recommended);
    else
      webService.setCipherSuiteGroup(BTlsCipherSuiteGroup.supported);
    // convert to JettyWebServer
    if (webService.getWebServer() == null)
    {
      log.info("WebServiceConverter: adding JettyWebServer to component " +
        webService + " [" + webService.getType() + "]");
      // create jetty web server
      BJettyWebServer jws = new BJettyWebServer();
      // enable access logging
      if (logFileEnabled)
        log.info("Setting JettyWebServer NCSALog to enabled");
      jws.getNCSALog().setEnabled(logFileEnabled);
      // add to web service
      webService.add("JettyWebServer", jws);
    }
  }

}
