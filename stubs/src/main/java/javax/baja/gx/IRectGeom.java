// Stand-in for the host framework: a rectangle: position and size.
package javax.baja.gx;

public interface IRectGeom
{
  double x();
  double y();
  double width();
  double height();
}
