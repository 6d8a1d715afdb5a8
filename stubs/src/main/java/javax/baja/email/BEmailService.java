// Stand-in for the host's email module: the service that holds the email accounts as children.
package javax.baja.email;

import java.util.logging.Logger;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEmailService
  extends BAbstractService
{
  public static final Logger log = Logger.getLogger("email");

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEmailService.class);
}
