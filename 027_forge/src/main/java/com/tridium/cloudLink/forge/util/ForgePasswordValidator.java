/*
 * Rejects a new value for one watched property when it fails the configured strength rules. It
 * reads the password's characters inside a privileged block and throws the parent class's
 * validation exception. Sets on other properties pass through unchecked.
 */
package com.tridium.cloudLink.forge.util;

import com.tridium.cloudLink.util.PasswordValidator;
import com.tridium.nre.security.SecretChars;

import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.baja.security.BPassword;
import javax.baja.sys.BComplex;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.user.BPasswordStrength;

/**
 * Validates new passwords against the password strength rules established by {@link BPasswordStrength}.
 */
public class ForgePasswordValidator extends PasswordValidator {

  public ForgePasswordValidator(Property prop, BPasswordStrength strength) {
    super(prop, strength);
  }

  @Override
  public void validateSet(BComplex component, Property property, BValue newValue, Context cx) {
    // Compared by identity, so only the exact Property instance given to the constructor is
    // validated.
    if (property != this.property) { return; }

    final BPassword proposedPassword = (BPassword) newValue;
    // Try-with-resources closes the SecretChars after the check, even when the exception below is
    // thrown.
    try (final SecretChars passChars = AccessController
      .doPrivileged((PrivilegedAction<SecretChars>) proposedPassword::getSecretChars))
    {
      if (!strength.isPasswordValid(passChars.get(), null))
      {
        // Throwing here vetoes the set, so the weak password is never stored.
        throw makeValidationException(strength, cx);
      }
    }

  }
}
