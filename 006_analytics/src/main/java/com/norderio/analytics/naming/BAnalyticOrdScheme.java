package com.norderio.analytics.naming;

import java.util.Map;

import javax.baja.naming.BOrdScheme;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.SyntaxException;
import javax.baja.naming.UnresolvedException;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.AnalyticConstants;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.data.AnalyticTrend;

import com.norderio.analytics.util.Strings;

/**
 * The base of the analytic ord schemes: the query ("data=hs:power;timeRange=today;...", see
 * AnalyticConstants) becomes a request on the node the ord resolved to so far (or the one "node"
 * names), and the scheme resolves to the answer.
 */
@NiagaraType
public abstract class BAnalyticOrdScheme
  extends BOrdScheme
  implements AnalyticConstants
{
  protected BAnalyticOrdScheme(String id) { super(id); }

  /**
   * Only failures while parsing the query or building the request are wrapped; failures of
   * resolve(cx) propagate as they are.
   */
  public OrdTarget resolve(OrdTarget base, OrdQuery query) throws SyntaxException, UnresolvedException
  {
    AnalyticContext cx;
    try
    {
      // Any runtime failure here is reported as a syntax error in the query.
      cx = getAnalyticContext(base, parseQuery(query));
    }
    catch (RuntimeException e)
    {
      // The message includes the query text, so the bad parameter can be found.
      throw new SyntaxException(query + ": " + e.getMessage());
    }
    // The answer becomes a target on top of the base.
    return new OrdTarget(base, resolve(cx));
  }

  /** The parameters of the query. */
  public Map<String, String> parseQuery(OrdQuery query) { return Strings.decodeQueryString(query.getBody()); }

  /** The request of the parameters on the base target. */
  public AnalyticContext getAnalyticContext(OrdTarget base, Map<String, String> params) { return AnalyticContext.make(params, base); }

  /** The answer to the request. */
  protected abstract BObject resolve(AnalyticContext cx);

  /** The table that shows a trend answer, or null for a scheme of values. */
  protected abstract BAbstractTrendResolver getResolver(AnalyticContext cx, AnalyticTrend trend);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAnalyticOrdScheme.class);
}
