// Stand-in for the host framework: one HTTP request to the web service, with its response; a Context.
package javax.baja.web;

import javax.baja.naming.OrdTarget;
import javax.baja.sys.Context;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WebOp
  extends OrdTarget
  implements Context
{
  public WebOp(HttpServletRequest request, HttpServletResponse response)
  {
    super(null, null);
    this.request = request;
    this.response = response;
  }

  /** An op on the same request that works on another target. */
  protected WebOp(WebOp op, OrdTarget target)
  {
    super(target == null ? null : target.getBaseOrdTarget(), target == null ? null : target.get());
    this.request = op == null ? null : op.request;
    this.response = op == null ? null : op.response;
  }

  public HttpServletRequest getRequest() { return request; }
  public HttpServletResponse getResponse() { return response; }

  public void setContentType(String contentType) { response.setContentType(contentType); }

  private final HttpServletRequest request;
  private final HttpServletResponse response;
}
