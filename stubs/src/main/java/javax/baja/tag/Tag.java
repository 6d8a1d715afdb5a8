// Stand-in for the host framework: a tag, an id with a value (a marker for a plain tag).
package javax.baja.tag;

import javax.baja.data.BIDataValue;
import javax.baja.sys.BMarker;

public final class Tag
{
  public Tag(Id id, BIDataValue value)
  {
    this.id = id;
    this.value = value == null ? BMarker.MARKER : value;
  }

  public Tag(String qname, BIDataValue value) { this(Id.newId(qname), value); }

  public Tag(String dictionary, String name, BIDataValue value) { this(Id.newId(dictionary, name), value); }

  public static Tag newTag(String qname, BIDataValue value) { return new Tag(qname, value); }

  public Id getId() { return id; }
  public BIDataValue getValue() { return value; }

  public boolean equals(Object o) { return o instanceof Tag && ((Tag)o).id.equals(id) && ((Tag)o).value.equals(value); }
  public int hashCode() { return id.hashCode(); }
  public String toString() { return id + "=" + value; }

  private final Id id;
  private final BIDataValue value;
}
