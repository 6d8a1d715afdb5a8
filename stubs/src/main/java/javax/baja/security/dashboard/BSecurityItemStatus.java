// Stand-in for the host framework: the state of one item of the security dashboard.
package javax.baja.security.dashboard;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BSecurityItemStatus
  extends BFrozenEnum
{
  public static final BSecurityItemStatus securityStatusOK = new BSecurityItemStatus(0);
  public static final BSecurityItemStatus securityStatusInfo = new BSecurityItemStatus(1);
  public static final BSecurityItemStatus securityStatusWarning = new BSecurityItemStatus(2);
  public static final BSecurityItemStatus securityStatusAlert = new BSecurityItemStatus(3);

  private BSecurityItemStatus(int ordinal) { super(ordinal); }

  public static final BSecurityItemStatus DEFAULT = securityStatusOK;
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSecurityItemStatus.class);
}
