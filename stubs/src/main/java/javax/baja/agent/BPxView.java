// Stand-in for the host framework: a component's view drawn from a Px file.
package javax.baja.agent;

import javax.baja.naming.BOrd;
import javax.baja.security.BPermissions;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

public class BPxView
  extends BAbstractPxView
{
  public static final Property pxFile = newProperty(0, BOrd.NULL, null);
  public static final Property media = newProperty(0, BTypeSpec.NULL, null);
  public static final Property icon = newProperty(0, BIcon.std("views/view.png"), null);
  public static final Property requiredPermissions = newProperty(0, BPermissions.operatorRead, null);

  public BOrd getPxFile() { return (BOrd)get(pxFile); }
  public void setPxFile(BOrd v) { set(pxFile, v, null); }
  public BTypeSpec getMedia() { return (BTypeSpec)get(media); }
  public void setMedia(BTypeSpec v) { set(media, v, null); }
  public BIcon getIcon() { return (BIcon)get(icon); }
  public void setIcon(BIcon v) { set(icon, v, null); }
  public BPermissions getRequiredPermissions() { return (BPermissions)get(requiredPermissions); }
  public void setRequiredPermissions(BPermissions v) { set(requiredPermissions, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPxView.class);
}
