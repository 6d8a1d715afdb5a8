// Stand-in for the host framework: the far end of a relation made to a component.
package javax.baja.sys;

public class RelationKnob
{
  public RelationKnob(BRelation relation) { this.relation = relation; }

  public BRelation getRelation() { return relation; }

  public String getRelationId() { return relation.getRelationId(); }

  /** The component that holds the relation. */
  public BComponent getRelationComponent() { return relation.getParentComponent(); }

  private final BRelation relation;
}
