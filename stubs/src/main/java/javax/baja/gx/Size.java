// Stand-in for the host framework: a width and height.
package javax.baja.gx;

public class Size
{
  public Size() {}
  public Size(double width, double height)
  {
    this.width = width;
    this.height = height;
  }

  public double width() { return width; }
  public double height() { return height; }

  public String toString() { return width + "," + height; }

  public double width, height;
}
