// Stand-in for the host framework: the definition of a relation in a tag dictionary.
package javax.baja.tag;

public interface RelationInfo
{
  Id getRelationId();

  String getName();

  boolean isValidFor(Entity entity);
}
