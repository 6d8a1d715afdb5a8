// Stand-in for the host framework: the banner at the top of a wizard step: an image, a title and
// a description.
package javax.baja.ui.wizard;

import javax.baja.gx.BImage;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.pane.BEdgePane;

public class BWizardHeader
  extends BEdgePane
{
  public BWizardHeader() {}
  public BWizardHeader(BImage image, String title, String description)
  {
    setLeft(new BLabel(image == null ? BImage.NULL : image));
    setTop(new BLabel(title));
    setCenter(new BLabel(description));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWizardHeader.class);
}
