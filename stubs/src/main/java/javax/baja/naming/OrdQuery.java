// Stand-in for the host framework: one "scheme:body" part of an ord.
package javax.baja.naming;

public interface OrdQuery
{
  String getScheme();

  String getBody();

  static OrdQuery make(String scheme, String body)
  {
    return new OrdQuery()
    {
      public String getScheme() { return scheme; }
      public String getBody() { return body; }
      public String toString() { return scheme + ":" + body; }
    };
  }
}
