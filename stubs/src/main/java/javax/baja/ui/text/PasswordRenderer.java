// Stand-in for the host framework: shows a text as one '*' a character.
package javax.baja.ui.text;

public class PasswordRenderer
  extends TextRenderer
{
  public String getDisplayText(String text) { return "*".repeat(text.length()); }
}
