// Stand-in for the host framework: a list of tag definitions, each a child named by its tag name.
package javax.baja.tagdictionary;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Optional;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Id;
import javax.baja.tag.TagInfo;

public class BTagInfoList
  extends BComponent
  implements Iterable<TagInfo>
{
  public Iterator<TagInfo> iterator() { return Arrays.asList(getChildren(TagInfo.class)).iterator(); }

  public Optional<TagInfo> getTag(Id id)
  {
    for (TagInfo t : this) if (t.getTagId().equals(id)) return Optional.of(t);
    return Optional.empty();
  }

  public boolean containsTagId(Id id) { return getTag(id).isPresent(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTagInfoList.class);
}
