package com.tridium.platcrypto.fox.ui;

import com.tridium.fox.sys.BFoxwssScheme;
import com.tridium.workbench.nav.BFoxCnxHandler;
import com.tridium.workbench.ord.BFoxwssSessionOrdFE;
import com.tridium.workbench.ord.BHostOrdFE;

import javax.baja.naming.BOrd;
import javax.baja.naming.OrdQuery;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BICredentials;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * The initiator of a connection to a Fox/Web Sockets Secure host station.
 *
 *
 */
@NiagaraType(agent=@AgentOn(types="workbench:StationCnxType"))
public class BFoxwssCnxHandler extends BFoxCnxHandler
{

  /*-
   class BFoxwssCnxHandler
   {
   }
   -*/

  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BFoxwssCnxHandler.class);

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////
  
  private static final String KEY = "open.foxwss.station";
;
  
////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  /**
   * Public no arg constructor for use by fact to create a
   * default instance.
   */
  public BFoxwssCnxHandler()
  {
    super("foxwss", 443, new BFoxwssSessionOrdFE(), new BUsernameAndPassword(), TYPE.getModule().getLexicon(), KEY);
  }
  
  public BFoxwssCnxHandler(Lexicon lex, String key)
  {
    super("foxwss", 443, new BFoxwssSessionOrdFE(), new BUsernameAndPassword(), lex, key);
  }

  public BFoxwssCnxHandler(String s, int defaultPort, BHostOrdFE hostOrdFE, BICredentials cred, Lexicon lex, String key)
  {
    super(s, defaultPort, hostOrdFE, cred, lex, key);
  }
  
  @Override
  protected void saveHostAddress() throws Exception
  {
    ordFE.setAutoSaveHistory(false);

    BOrd ord = (BOrd)ordFE.saveValue();
    OrdQuery[] queries = ord.parse();
    hostOrd = BOrd.make(queries[0]);

    int foxwssPort = defaultPort;
    for (int i = 1; i < queries.length; i++)
    {
      if (queries[i] instanceof BFoxwssScheme.FoxwssQuery)
      {
        BFoxwssScheme.FoxwssQuery foxwssQuery = (BFoxwssScheme.FoxwssQuery)queries[i];
        foxwssPort = foxwssQuery.getPort();
        break;
      }
    }
    port = foxwssPort;
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////
  
  public boolean isSecure()
  {
    return true;
  }

}
