// Stand-in for the host framework: a content widget under a title.
package javax.baja.ui.util;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BPane;

public class BTitlePane
  extends BPane
{
  public static final Property title = newProperty(0, new BLabel(), null);
  public static final Property content = newProperty(0, new BNullWidget(), null);

  public static BTitlePane makePane(String title, BWidget content) { return new BTitlePane(title, content); }
  /** A title pane whose title also names what the content lists. */
  public static BTitlePane makePane(String title, BWidget content, String description)
  {
    BTitlePane p = new BTitlePane(title, content);
    p.description = description;
    return p;
  }

  public BTitlePane() {}
  public BTitlePane(String title, BWidget content) { this(new BLabel(title), content); }
  public BTitlePane(BLabel title, BWidget content) { set(BTitlePane.title, title, null); setContent(content); }

  public String getTitle() { return ((BLabel)get(title)).getText(); }
  public void setTitle(String v) { ((BLabel)get(title)).setText(v); }
  public BWidget getContent() { return (BWidget)get(content); }
  public void setContent(BWidget v) { set(content, v == null ? new BNullWidget() : v, null); }
  public String getDescription() { return description; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTitlePane.class);

  private String description = "";
}
