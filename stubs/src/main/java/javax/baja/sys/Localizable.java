// Stand-in for the host framework: a message that can be shown in the user's language.
package javax.baja.sys;

public interface Localizable
{
  String toString(Context cx);
}
