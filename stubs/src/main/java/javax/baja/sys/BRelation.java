// Stand-in for the host framework: a relation from a component to another.
package javax.baja.sys;

import javax.baja.naming.BOrd;
import javax.baja.tag.Entity;
import javax.baja.tag.Id;
import javax.baja.tag.Relation;

public class BRelation
  extends BStruct
  implements Relation
{
  // the component that holds it relates to the one the ord resolves to (relative to the holder)
  public static final Property sourceOrd = newProperty(0, BOrd.NULL, null);
  public static final Property relationId = newProperty(0, "", null);

  public BRelation() {}

  public BRelation(Id id, BOrd endpointOrd)
  {
    setRelationId(id.getQName());
    setSourceOrd(endpointOrd);
  }

  public BOrd getSourceOrd() { return (BOrd)get(sourceOrd); }
  public void setSourceOrd(BOrd v) { set(sourceOrd, v, null); }
  public String getRelationId() { return getString(relationId); }
  public void setRelationId(String v) { setString(relationId, v, null); }

  public Id getId() { return Id.newId(getRelationId()); }
  public BOrd getEndpointOrd() { return getSourceOrd(); }
  public boolean isInbound() { return false; }

  /** The entity the ord resolves to from the holding component, or null. */
  public Entity getEndpoint()
  {
    BComponent holder = getParentComponent();
    if (holder == null || getSourceOrd().isNull()) return null;
    try
    {
      BObject o = getSourceOrd().get(holder);
      return o instanceof Entity ? (Entity)o : null;
    }
    catch (RuntimeException e)
    {
      return null;
    }
  }

  /** Checks that the relation reaches its endpoint; the endpoint finds it by its relation knobs. */
  public boolean activateRelation() { return getEndpoint() != null; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRelation.class);
}
