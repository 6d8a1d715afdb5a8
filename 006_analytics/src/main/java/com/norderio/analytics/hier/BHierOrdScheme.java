package com.norderio.analytics.hier;

import com.tridium.fox.sys.BFoxClientConnection;
import com.tridium.fox.sys.BFoxSession;
import com.tridium.fox.sys.data.BDataChannel;
import com.norderio.analytics.BAnalyticService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.naming.BISession;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdScheme;
import javax.baja.naming.InvalidOrdBaseException;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.SlotPath;
import javax.baja.naming.SyntaxException;
import javax.baja.naming.UnresolvedException;
import javax.baja.nav.BINavNode;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHierOrdScheme resolves "hier" ords to BHierNode proxies of the hierarchy.
 */
@NiagaraType(ordScheme = "hier")
@NiagaraSingleton
public class BHierOrdScheme extends BOrdScheme
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /*@ $com.norderio.analytics.hier.BHierOrdScheme(359095911)1.0$ @*/

  //region Singleton

  @Generated
  public static final BHierOrdScheme INSTANCE = new BHierOrdScheme();

  //endregion Singleton

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BHierOrdScheme.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


  protected BHierOrdScheme()
  {
    super("hier");
  }
  
  /**
   * Clear any locally cached ords
   */
  public static void clearCache()
  {
    hierarchyRoot = null;
    hierRoot = null;
    cache.clear();
  }
  
  /**
   * Resolve the query locally against the station hierarchy,
   *   or through the data channel when the base is a fox session.
   */
  public OrdTarget resolve(OrdTarget base, OrdQuery query) throws SyntaxException, UnresolvedException
  {
    try
    {
      BISession session = toSession(base);
      if (session instanceof BFoxSession)
        return resolveFox((BFoxSession)session, base, query);
  
      if (space == null)
        space = BAnalyticService.getInstance().getHierCache();
  
      if (hierarchyRoot == null)
      {
        // resolve the root of the hierarchy scheme
        hierarchyRoot = (BINavNode)BOrd.make("hierarchy:").get(Sys.getStation());
        hierRoot = new BHierNode(hierarchyRoot);
        hierRoot.setNavOrd(BOrd.make("hier:"));
        
        // attach the root node to the hierarchy cache component
        space.add(SlotPath.escape(hierarchyRoot.getNavDisplayName(base)), hierRoot, BHierNode.flags);
        cache.put("hier:", hierRoot);
      }
      
      BHierNode node = cache.get(query.toString());
      if (node != null)
        return new OrdTarget(base, node);
      
      // getting here, then look through for the node.
      BHierNode lastNode = hierRoot;
      String[] parts = query.toString().split("/");
      String slotName;
      
      StringBuilder buf = new StringBuilder("hier:");
      String cacheKey; 
      
      int len = parts.length;
      for (int i = 1; i < len; i++) // element 0 is skipped
      {
        slotName = SlotPath.escape(parts[i]);
        buf.append('/').append(parts[i]);
        cacheKey = buf.toString();
        
        // check the cache 1st 
        node = cache.get(cacheKey);
        
        // if did not find in the cache, see if slot is already built with a child by that name...
        if (node == null)
          node = (BHierNode)lastNode.get(slotName);
        
        // check the underlying nav service, force the load of a child
        if (node == null)
        {
          node = (BHierNode)lastNode.getNavChild(parts[i]);
          cache.put(cacheKey, node);
        }
        
        lastNode = node;
      }
      
      return new OrdTarget(base, node);
    }
    catch(Exception x)
    {
      x.printStackTrace();
      if (x instanceof RuntimeException)
        throw (RuntimeException)x;
      else
        throw new RuntimeException(x);
    }
  }

  private OrdTarget resolveFox(BFoxSession session, OrdTarget base, OrdQuery query) throws Exception
  {
    BOrd remoteOrd = BOrd.make(query.toString());
    BFoxClientConnection conn = session.getConnection();
    BDataChannel channel = (BDataChannel)conn.getChannels().get("data");
    
    // resolve the ord remotely through the data channel
    BObject res = channel.resolve(remoteOrd, new String[0]);
    
    // resolve the returned ord against the local base
    remoteOrd = BOrd.make(res.toString(null));
    return remoteOrd.resolve(base.get(), base);
  }

  private BISession toSession(OrdTarget baseTarget)
  {
    if (baseTarget == null)
      throw new InvalidOrdBaseException("null");       

    BISession session = null;
    OrdTarget target = baseTarget;
    while(target != null)
    {
      if ((session = BOrd.toSession(target.get())) != null)
        break;
      target = target.getBaseOrdTarget(); 
    }

    if (session != null)
      return session;
    else
      throw new InvalidOrdBaseException("" + baseTarget.get());
  }


  //region private members

  private static Map<String, BHierNode> cache = new ConcurrentHashMap<>(100);
  
  // cache node for all hierarchies in this context.
  private static BINavNode hierarchyRoot;
  private static BHierNode hierRoot;
  
  // hierarchy cache component of the analytic service
  private static volatile BComponent     space;
   
  //endregion private members

}
