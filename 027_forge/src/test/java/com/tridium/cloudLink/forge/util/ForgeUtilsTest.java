package com.tridium.cloudLink.forge.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import javax.baja.security.BCertificateAliasAndPassword;
import javax.baja.security.BPassword;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.user.BPasswordStrength;

import org.junit.jupiter.api.Test;

/**
 * Password validation on set, and the value encodings used for cloud requests.
 */
class ForgeUtilsTest
{
  @Test
  void weakPasswordSetIsRejected()
  {
    BCertificateAliasAndPassword owner = new BCertificateAliasAndPassword();
    ForgePasswordValidator v = new ForgePasswordValidator(BCertificateAliasAndPassword.password, new BPasswordStrength());
    // Too short for the default password strength.
    assertThrows(BajaRuntimeException.class, () -> v.validateSet(owner, BCertificateAliasAndPassword.password, BPassword.make("short1A"), null));
    // Long enough but has no uppercase letter.
    assertThrows(BajaRuntimeException.class, () -> v.validateSet(owner, BCertificateAliasAndPassword.password, BPassword.make("nouppercase12"), null));
    v.validateSet(owner, BCertificateAliasAndPassword.password, BPassword.make("Str0ngEnough"), null);
    // Only the password property is validated; any alias value passes.
    v.validateSet(owner, BCertificateAliasAndPassword.alias, BString.make("weak"), null);
  }

  @Test
  void valuesAreEncoded()
  {
    assertEquals("2.5", ForgeUtils.getStringValue(BDouble.make(2.5)));
    assertEquals("0.5", ForgeUtils.getStringValue(BFloat.make(0.5f)));
    // An enum is encoded by its tag, not its ordinal.
    assertEquals("high", ForgeUtils.getStringValue(BDynamicEnum.make(1, BEnumRange.make(new String[] { "low", "high" }))));
    assertEquals("7", ForgeUtils.getStringValue(BInteger.make(7)));
    // Form encoding: a space becomes '+', and é becomes its UTF-8 bytes C3 A9.
    assertEquals("a+b%26c%3D%C3%A9", ForgeUtils.urlEncode("a b&c=\u00e9"));
    // Every entry ends with ", ", the last one too.
    assertEquals("[k]=[v], ", ForgeUtils.makeHeaderString(Map.of("k", "v")));
    assertEquals("Empty Map, ", ForgeUtils.makeHeaderString(Map.of()));
    // The lower bound is inclusive: 3 is within 3..5, and 6 is not.
    assertTrue(ForgeUtils.isBetween(3, 3, 5));
    assertFalse(ForgeUtils.isBetween(6, 3, 5));
  }
}
