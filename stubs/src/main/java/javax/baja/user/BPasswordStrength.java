// Stand-in for the host framework: the rules a new password must meet.
package javax.baja.user;

import java.util.function.Consumer;

import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Localizable;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPasswordStrength
  extends BStruct
{
  public static final Property minimumLength = newProperty(0, 10, null);
  public static final Property minimumLowerCase = newProperty(0, 1, null);
  public static final Property minimumUpperCase = newProperty(0, 1, null);
  public static final Property minimumDigits = newProperty(0, 1, null);
  public static final Property minimumSpecial = newProperty(0, 0, null);

  public int getMinimumLength() { return getInt(minimumLength); }
  public int getMinimumLowerCase() { return getInt(minimumLowerCase); }
  public int getMinimumUpperCase() { return getInt(minimumUpperCase); }
  public int getMinimumDigits() { return getInt(minimumDigits); }
  public int getMinimumSpecial() { return getInt(minimumSpecial); }

  /** True when the password meets every rule; else the first broken rule goes to the consumer. */
  public boolean isPasswordValid(char[] password, Consumer<Localizable> message)
  {
    int lower = 0, upper = 0, digits = 0, special = 0;
    for (char c : password)
    {
      if (Character.isLowerCase(c)) lower++;
      else if (Character.isUpperCase(c)) upper++;
      else if (Character.isDigit(c)) digits++;
      else special++;
    }
    String broken = null;
    if (password.length < getMinimumLength()) broken = "at least " + getMinimumLength() + " characters";
    else if (lower < getMinimumLowerCase()) broken = "at least " + getMinimumLowerCase() + " lower case letters";
    else if (upper < getMinimumUpperCase()) broken = "at least " + getMinimumUpperCase() + " upper case letters";
    else if (digits < getMinimumDigits()) broken = "at least " + getMinimumDigits() + " digits";
    else if (special < getMinimumSpecial()) broken = "at least " + getMinimumSpecial() + " special characters";
    if (broken != null && message != null) message.accept(new Message("The password must have " + broken + "."));
    return broken == null;
  }

  public boolean isPasswordValid(String password) { return isPasswordValid(password.toCharArray(), null); }

  public static final BPasswordStrength DEFAULT = new BPasswordStrength();
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPasswordStrength.class);

  private static final class Message
    implements Localizable
  {
    Message(String text) { this.text = text; }
    public String toString(Context cx) { return text; }
    public String toString() { return text; }
    private final String text;
  }
}
