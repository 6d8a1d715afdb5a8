// Stand-in for the host framework: the connection to a station over fox.
package com.tridium.workbench.nav;

import javax.baja.security.BICredentials;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

import com.tridium.workbench.auth.BHostCnxHandler;
import com.tridium.workbench.ord.BFoxSessionOrdFE;
import com.tridium.workbench.ord.BHostOrdFE;

public class BFoxCnxHandler
  extends BHostCnxHandler
{
  public BFoxCnxHandler() { this("fox", 1911, new BFoxSessionOrdFE(), new BUsernameAndPassword(), Lexicon.make("workbench"), "open.station"); }

  public BFoxCnxHandler(String scheme, int defaultPort, BHostOrdFE ordFE, BICredentials credentials, Lexicon lex, String key)
  {
    super(scheme, defaultPort, ordFE, credentials, lex, key);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxCnxHandler.class);
}
