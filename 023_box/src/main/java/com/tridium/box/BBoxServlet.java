/*
 * Web servlet, placed under a BOX service, that takes BOX requests sent as HTTP POSTs and passes
 * each request body to the parent service's handleRequest, which writes the JSON reply into the
 * response writer. Before handing off it sets chunked keep-alive headers and builds a context
 * whose facets record the client's scheme, host and port. A disabled servlet answers 410 Gone and
 * never reaches the service.
 */
package com.tridium.box;

import java.util.Objects;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPermissions;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BWebServlet;
import javax.baja.web.WebOp;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * BoxServlet handles BOX requests sent as HTTP POSTs.
 *
 */
@NiagaraType
@NiagaraProperty(
  name = "servletName",
  type = "String",
  defaultValue = "box",
  flags = 5,
  override = true
)
public final class BBoxServlet extends BWebServlet {
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "servletName"

  /**
   * Slot for the {@code servletName} property.
   */
  public static final Property servletName = newProperty(5, "box", null);

  //endregion Property "servletName"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBoxServlet.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public boolean isParentLegal(BComponent parent) { return parent instanceof BBoxService; }

  @Override
  public BIcon getIcon() { return icon; }
  private static final BIcon icon = BIcon.std("web.png");

  @Override
  public BPermissions getPermissions(Context cx) {
    // Sets the bit with value 1 on top of whatever mask the base class returns; bits already set
    // there are kept.
    return BPermissions.make(super.getPermissions(cx).getMask() | 1);
  }

  public Type[] getServiceTypes() {
    return new Type[]{ TYPE };
  }

  public void doPost(WebOp op) throws Exception {
    if (!getEnabled()) {
      // 410 Gone tells the client the endpoint is switched off, and the early return keeps the
      // service from being called.
      op.getResponse().sendError(HttpServletResponse.SC_GONE, "BOX Servlet Disabled");
      return;
    }
    // Headers and content type are set before handleRequest takes the response writer, since the
    // servlet API ignores header changes once output is committed.
    op.getResponse().setHeader("transfer-encoding", "chunked");
    op.getResponse().setHeader("Connection", "keep-alive");
    op.setContentType("application/json; charset=utf-8");

    HttpServletRequest req = op.getRequest();

    BFacets facets = BFacets.make(
        "remoteHost", BString.make(req.getScheme() + "://" + req.getRemoteHost()),
        "remotePort", BInteger.make(req.getRemotePort()));

    Context cx = new BasicContext(op, facets);
    // Objects.toString turns a null remote address into an empty string, and the secure flag comes
    // from the HTTP request itself.
    getService().handleRequest(req.getInputStream(), op.getResponse().getWriter(), new BoxOp(cx, req.isSecure(), Objects.toString(req.getRemoteAddr(), "")));
  }

  /**
   * The cast holds only because isParentLegal accepts nothing but a BBoxService as parent.
   */
  private BBoxService getService() { return (BBoxService)getParent(); }
}
