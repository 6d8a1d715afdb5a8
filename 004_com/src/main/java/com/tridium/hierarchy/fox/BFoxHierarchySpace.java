package com.tridium.hierarchy.fox;

import com.tridium.fox.sys.BFoxChannelRegistry;
import com.tridium.fox.sys.BFoxSession;
import com.tridium.fox.sys.BIFoxProxySpace;
import com.tridium.nav.BINavSupport;

import javax.baja.hierarchy.BHierarchySpace;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.LexiconText;

@NiagaraType(
  agent = @AgentOn(types ="fox:FoxSession")
)
public class BFoxHierarchySpace
  extends BHierarchySpace
  implements BIFoxProxySpace
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
@Override
@Generated
public Type getType() { return TYPE; }
@Generated
public static final Type TYPE = Sys.loadType(BFoxHierarchySpace.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public BFoxHierarchySpace()
  {
    super("hierarchy", LexiconText.make("hierarchy", "space.hierarchy"));
  }

  @Override
  public BOrd getNavOrd()
  {
    if (ord == null)
      ord = BOrd.make(getFoxSession().getNavOrd() + "|hierarchy:");

    return ord;
  }

  @Override
  public BINavNode[] getNavChildren()
  {
    if(navChildCache == null ||
       BINavSupport.getNavSupport() != null && BINavSupport.getNavSupport().performingRefresh(this))
    {
      navChildCache = super.getNavChildren();
    }
    return navChildCache;
  }

  ///////////////////////////////////////////////////////////////////////////
  // FoxSession
  ///////////////////////////////////////////////////////////////////////////

  public void init(BFoxSession foxSession) throws Exception
  {
    BFoxChannelRegistry channels = foxSession.getConnection().getChannels();
    channel = (BFoxHierarchyChannel) channels.get("hierarchy", BFoxHierarchyChannel.TYPE);
  }

  public void cleanup(BFoxSession foxSession) throws Exception
  {
  }

  public BFoxHierarchyChannel channel() { return channel; }

  public BFoxSession getFoxSession() { return (BFoxSession) getNavParent(); }

  private BOrd ord;
  private BFoxHierarchyChannel channel;
  private BINavNode[] navChildCache;
}
