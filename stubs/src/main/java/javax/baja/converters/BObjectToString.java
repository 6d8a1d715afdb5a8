// Stand-in for the host framework: the Px converter that turns a bound value into text.
package javax.baja.converters;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * Defines no conversion of its own, unlike the framework class, which turns the bound value into
 * its text.
 */
public class BObjectToString
  extends BConverter
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BObjectToString.class);
}
