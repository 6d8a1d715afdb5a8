package com.tridium.platcrypto.fox.ui;

import com.tridium.fox.sys.BFoxsScheme;
import com.tridium.workbench.nav.BFoxCnxHandler;
import com.tridium.workbench.ord.BFoxsSessionOrdFE;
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
 * The initiator of a connection to a Fox/SSL host station.
 *
 *
 */
@NiagaraType(agent=@AgentOn(types="workbench:StationCnxType"))
public class BFoxSCnxHandler extends BFoxCnxHandler
{

  /*-
   class BFoxSCnxHandler
   {
   }
   -*/

  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BFoxSCnxHandler.class);

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////
  
  private static final String KEY = "open.ssl.station";
;
  
////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  /**
   * Public no arg constructor for use by fact to create a
   * default instance.
   */
  public BFoxSCnxHandler()
  {
    super("foxs", 4911, new BFoxsSessionOrdFE(), new BUsernameAndPassword(), TYPE.getModule().getLexicon(), KEY);
  }
  
  public BFoxSCnxHandler(Lexicon lex, String key)
  {
    super("foxs", 4911, new BFoxsSessionOrdFE(), new BUsernameAndPassword(), lex, key);
  }
  
  public BFoxSCnxHandler(String s, int defaultPort, BHostOrdFE ordFE, BICredentials cred, Lexicon lex, String key)
  {
    super(s, defaultPort, ordFE, cred, lex, key);
  }
  
  /**
   * {@inheritDoc}
   */    
  protected void saveHostAddress() throws Exception
  {
    ordFE.setAutoSaveHistory(false);
    BOrd ord = (BOrd)ordFE.saveValue();

    OrdQuery[] queries = ord.parse();
    hostOrd = BOrd.make(queries[0]);

    int foxPort = defaultPort;
    for (int i = 1; i < queries.length; i++)
    {
      if (queries[i] instanceof BFoxsScheme.FoxQuery)
      {
        BFoxsScheme.FoxQuery foxQuery = (BFoxsScheme.FoxQuery)queries[i];
        foxPort = foxQuery.getPort();
        break;
      }
    }
    port = foxPort;
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////
  
  public boolean isSecure()
  {
    return true;
  }

}
