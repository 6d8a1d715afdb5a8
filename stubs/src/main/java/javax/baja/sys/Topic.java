// Stand-in for the host framework: a slot that fires events to its links.
package javax.baja.sys;

public class Topic
  extends Slot
{
  Topic(int flags, Type eventType, BFacets facets)
  {
    super(flags, facets);
    this.eventType = eventType;
  }

  public boolean isTopic() { return true; }

  public Type getEventType() { return eventType; }

  final Type eventType;
}
