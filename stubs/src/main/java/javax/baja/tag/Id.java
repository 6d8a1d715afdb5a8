// Stand-in for the host framework: the id of a tag or relation, "dictionary:name".
package javax.baja.tag;

public final class Id
  implements Comparable<Id>
{
  /** An id from its qualified name "dictionary:name"; a name without colon has no dictionary. */
  public static Id newId(String qname)
  {
    int colon = qname.indexOf(':');
    return colon < 0 ? new Id("", qname) : new Id(qname.substring(0, colon), qname.substring(colon + 1));
  }

  public static Id newId(String dictionary, String name) { return new Id(dictionary == null ? "" : dictionary, name); }

  private Id(String dictionary, String name)
  {
    if (name == null || name.isEmpty()) throw new IllegalArgumentException("Empty tag name");
    this.dictionary = dictionary;
    this.name = name;
  }

  public String getDictionary() { return dictionary; }
  public String getName() { return name; }
  public boolean hasDictionary() { return !dictionary.isEmpty(); }
  public String getQName() { return dictionary.isEmpty() ? name : dictionary + ':' + name; }

  public boolean equals(Object o) { return o instanceof Id && ((Id)o).name.equals(name) && ((Id)o).dictionary.equals(dictionary); }
  public int hashCode() { return getQName().hashCode(); }
  public String toString() { return getQName(); }
  public int compareTo(Id o) { return getQName().compareTo(o.getQName()); }

  private final String dictionary;
  private final String name;
}
