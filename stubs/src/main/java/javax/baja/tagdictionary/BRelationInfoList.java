// Stand-in for the host framework: a list of relation definitions.
package javax.baja.tagdictionary;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Optional;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Id;
import javax.baja.tag.RelationInfo;

public class BRelationInfoList
  extends BComponent
  implements Iterable<RelationInfo>
{
  public Iterator<RelationInfo> iterator() { return Arrays.asList(getChildren(RelationInfo.class)).iterator(); }

  public Optional<RelationInfo> getRelation(Id id)
  {
    for (RelationInfo r : this) if (r.getRelationId().equals(id)) return Optional.of(r);
    return Optional.empty();
  }

  /** A renamed definition has a new relation id. */
  public void renamed(Property property, String oldName, Context cx)
  {
    if (get(property) instanceof BRelationInfo) ((BRelationInfo)get(property)).relationRenamed();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRelationInfoList.class);
}
