// Stand-in for the host framework: a connection to a session scheme on a host: an editor of the
// host and session ord ("ip:host|scheme:port") and the credentials to log in with.
package com.tridium.workbench.auth;

import javax.baja.naming.BOrd;
import javax.baja.naming.OrdQuery;
import javax.baja.security.BICredentials;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.util.Lexicon;

import com.tridium.workbench.ord.BHostOrdFE;

public abstract class BHostCnxHandler
  extends BCnxHandler
{
  protected BHostCnxHandler(String scheme, int defaultPort, BHostOrdFE ordFE, BICredentials credentials, Lexicon lex, String key)
  {
    this.scheme = scheme;
    this.defaultPort = defaultPort;
    this.port = defaultPort;
    this.ordFE = ordFE;
    this.credentials = credentials;
    this.label = lex.get(key + ".label", scheme);
  }

  public String getLabel() { return label; }
  public BWidget getPane() { return ordFE; }

  public String getSessionScheme() { return scheme; }
  public int getPort() { return port; }
  public BOrd getHostOrd() { return hostOrd; }

  public void saveCnx() throws Exception { saveHostAddress(); }

  /** Reads the host and the port from the ord editor. */
  protected void saveHostAddress() throws Exception
  {
    BOrd ord = (BOrd)ordFE.saveValue();
    OrdQuery[] queries = ord.parse();
    hostOrd = BOrd.make(queries[0].toString());
    port = defaultPort;
    for (int i = 1; i < queries.length; i++)
      if (queries[i].getScheme().equals(scheme) && queries[i].getBody().matches("\\d+")) port = Integer.parseInt(queries[i].getBody());
  }

  public BOrd toHyperlink() { return BOrd.make(hostOrd + "|" + scheme + ":" + port + "|station:|slot:/"); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHostCnxHandler.class);

  protected final String scheme;
  protected final int defaultPort;
  protected final BHostOrdFE ordFE;
  protected BICredentials credentials;
  protected BOrd hostOrd = BOrd.NULL;
  protected int port;
  private final String label;
}
