// Stand-in for the host framework: what a widget paints on.
package javax.baja.gx;

public interface Graphics
{
  void setBrush(BBrush brush);
  void setBrush(BColor color);
  void setFont(BFont font);
  BFont getFont();
  void drawString(String s, double x, double y);
  void drawImage(BImage image, double x, double y);
  void drawImage(BImage image, double x, double y, double width, double height);
  void fillRect(double x, double y, double width, double height);
  void strokeRect(double x, double y, double width, double height);
  void strokeLine(double x1, double y1, double x2, double y2);
  void translate(double x, double y);
  void push();
  void pop();
  void dispose();
}
