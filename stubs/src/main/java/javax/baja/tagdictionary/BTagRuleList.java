// Stand-in for the host framework: the tag rules of a smart tag dictionary.
package javax.baja.tagdictionary;

import java.util.Arrays;
import java.util.Iterator;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTagRuleList
  extends BComponent
  implements Iterable<TagRule>
{
  public Iterator<TagRule> iterator() { return Arrays.asList(getChildren(TagRule.class)).iterator(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTagRuleList.class);
}
