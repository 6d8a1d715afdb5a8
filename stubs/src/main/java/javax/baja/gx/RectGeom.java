// Stand-in for the host framework: a rectangle value.
package javax.baja.gx;

public class RectGeom
  implements IRectGeom
{
  public RectGeom() {}
  public RectGeom(double x, double y, double width, double height)
  {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public double x() { return x; }
  public double y() { return y; }
  public double width() { return width; }
  public double height() { return height; }

  public boolean contains(double px, double py) { return px >= x && py >= y && px < x + width && py < y + height; }

  public String toString() { return x + "," + y + "," + width + "," + height; }

  public double x, y, width, height;
}
