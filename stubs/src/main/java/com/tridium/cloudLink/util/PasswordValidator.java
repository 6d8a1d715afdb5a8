// Stand-in for the cloudLink module: checks a new value of one password property against password
// strength rules before it is set.
package com.tridium.cloudLink.util;

import javax.baja.sys.BComplex;
import javax.baja.sys.BValue;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.user.BPasswordStrength;

public abstract class PasswordValidator
{
  protected PasswordValidator(Property property, BPasswordStrength strength)
  {
    this.property = property;
    this.strength = strength;
  }

  /** Throws to refuse setting the new value on the component's property. */
  public abstract void validateSet(BComplex component, Property property, BValue newValue, Context cx);

  /** The exception refusing a password that breaks the rules; its message lists them. */
  protected RuntimeException makeValidationException(BPasswordStrength strength, Context cx)
  {
    return new BajaRuntimeException("The password must have at least " + strength.getMinimumLength() + " characters, "
      + strength.getMinimumLowerCase() + " lower case letters, " + strength.getMinimumUpperCase() + " upper case letters, "
      + strength.getMinimumDigits() + " digits and " + strength.getMinimumSpecial() + " special characters");
  }

  protected final Property property;
  protected final BPasswordStrength strength;
}
