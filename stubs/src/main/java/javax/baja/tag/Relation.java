// Stand-in for the host framework: a relation of an entity to another (its endpoint).
package javax.baja.tag;

public interface Relation
{
  Id getId();

  Entity getEndpoint();

  /** True when the endpoint refers to the entity (the relation was made on the endpoint). */
  boolean isInbound();

  default boolean isOutbound() { return !isInbound(); }
}
