// Stand-in for the host framework: an object with a numeric value.
package javax.baja.sys;

public interface BINumeric
  extends BInterface
{
  double getNumeric();

  default BFacets getNumericFacets() { return BFacets.NULL; }

  Type TYPE = Sys.loadType(BINumeric.class);
}
