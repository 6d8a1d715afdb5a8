// Stand-in for the host framework: a relation definition; a smart relation overrides getRelation
// and addRelations to imply relations on entities.
package javax.baja.tagdictionary;

import java.util.Collection;
import java.util.Optional;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Id;
import javax.baja.tag.Relation;
import javax.baja.tag.RelationInfo;

import com.tridium.tagdictionary.condition.BAlways;

public class BRelationInfo
  extends BComponent
  implements RelationInfo
{
  public static final Property validity = newProperty(0, new BAlways(), null);

  public BTagRuleCondition getValidity() { return (BTagRuleCondition)get(validity); }
  public void setValidity(BTagRuleCondition v) { set(validity, v, null); }

  public Id getRelationId() { return Id.newId(BTagInfo.namespaceOf(this), getName()); }

  public boolean isValidFor(Entity entity) { return getValidity().test(entity); }

  /** The outbound relation implied on the entity; a plain definition implies none. */
  public Optional<Relation> getRelation(Entity entity) { return Optional.empty(); }

  /** Adds the relations implied on the entity, both ways. */
  public void addRelations(Entity entity, Collection<Relation> relations) { getRelation(entity).ifPresent(relations::add); }

  /** Called when the definition's name, so its relation id, changed. */
  public void relationRenamed() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRelationInfo.class);
}
