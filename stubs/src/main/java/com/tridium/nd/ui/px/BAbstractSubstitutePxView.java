// Stand-in for the host framework: a Px view made from another station's Px file, with some of its
// ords substituted. processPx walks a Px widget tree and hands each ord to a visitor by its kind.
package com.tridium.nd.ui.px;

import java.util.logging.Logger;

import javax.baja.agent.BPxView;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdQuery;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.nd.util.BSimpleMap;

public abstract class BAbstractSubstitutePxView
  extends BPxView
{
  /** Told of each ord of a Px tree, by its kind. */
  public interface IPxOrdVisitor
  {
    /** False skips the ord. */
    boolean handlePreprocessOrd(BComplex node, Property substitution, BOrd ord) throws Exception;
    void handleVirtualOrd(BComplex node, Property substitution, BOrd ord) throws Exception;
    void handleOverrideOrd(BComplex node, Property substitution, BOrd ord, BOrd overrideOrd) throws Exception;
    void handleHyperlinkOrd(BComplex node, Property substitution, BOrd ord) throws Exception;
    void handleFileOrd(BComplex node, Property substitution, BOrd ord, OrdQuery[] queries, int currentQueryIndex) throws Exception;
    void handleModuleOrd(BComplex node, Property substitution, BOrd ord, OrdQuery[] queries, int currentQueryIndex) throws Exception;
    void handleUnknownOrd(BComplex node, Property substitution, BOrd ord) throws Exception;
    void handleHistoryOrd(BComplex node, Property substitution, BOrd ord, OrdQuery[] queries, int currentQueryIndex) throws Exception;
  }

  /**
   * Hands each non-null ord in the tree to the visitor: an ord in the overrides as an override, a
   * hyperlink property's ord as a hyperlink, an ord with a file, module or history query as such,
   * an ord into a station (station, slot, handle) as virtual, any other as unknown.
   */
  public static void processPx(BComplex root, BComponent base, BOrd baseOrd, IPxOrdVisitor visitor, BSimpleMap overrides, Context cx)
    throws Exception
  {
    for (Property p : root.getPropertiesArray())
    {
      BValue v = root.get(p);
      if (v instanceof BOrd) visit(root, p, (BOrd)v, visitor, overrides);
      else if (v instanceof BComplex) processPx((BComplex)v, base, baseOrd, visitor, overrides, cx);
    }
  }

  private static void visit(BComplex node, Property p, BOrd ord, IPxOrdVisitor visitor, BSimpleMap overrides) throws Exception
  {
    if (ord.isNull() || !visitor.handlePreprocessOrd(node, p, ord)) return;
    BOrd override = overrides == null ? null : overrides.get(ord);
    if (override != null)
    {
      visitor.handleOverrideOrd(node, p, ord, override);
      return;
    }
    if (p.getName().equals("hyperlink"))
    {
      visitor.handleHyperlinkOrd(node, p, ord);
      return;
    }
    OrdQuery[] queries = ord.parse();
    boolean virtual = false;
    for (int i = 0; i < queries.length; i++)
    {
      String scheme = queries[i].getScheme();
      if (scheme.equals("file")) { visitor.handleFileOrd(node, p, ord, queries, i); return; }
      if (scheme.equals("module")) { visitor.handleModuleOrd(node, p, ord, queries, i); return; }
      if (scheme.equals("history")) { visitor.handleHistoryOrd(node, p, ord, queries, i); return; }
      if (scheme.equals("station") || scheme.equals("slot") || scheme.equals("h")) virtual = true;
    }
    if (virtual) visitor.handleVirtualOrd(node, p, ord);
    else visitor.handleUnknownOrd(node, p, ord);
  }

  /** The logger of the view's module. */
  protected Logger getLogger() { return Logger.getLogger("niagaraDriver"); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractSubstitutePxView.class);
}
