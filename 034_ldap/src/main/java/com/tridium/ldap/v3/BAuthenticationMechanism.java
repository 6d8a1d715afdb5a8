/*
 * Defines a frozen enum of four LDAPv3 authentication mechanisms (none, simple, cramMd5,
 * digestMd5), with ordinals 0 to 3. Each constant is a singleton built by the private constructor.
 * Lookups by ordinal or by tag go through the shared range of the type and return those same
 * singletons.
 */
package com.tridium.ldap.v3;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAuthenticationMechanism is an enum for specifying an LDAPv3 authentication
 * mechanism.
 * 
 */
@NiagaraType
@NiagaraEnum(
  range = {
    @Range("none"),
    @Range("simple"),
    @Range("cramMd5"),
    @Range("digestMd5")
  }
)
public final class BAuthenticationMechanism extends BFrozenEnum
{
////////////////////////////////////////////////////////////////
// none
////////////////////////////////////////////////////////////////
  
  public static final int NONE = 0;
  // Ordinal 0 is the first entry of the range, and DEFAULT below points at this instance.
  public static final BAuthenticationMechanism none = new BAuthenticationMechanism(NONE);

////////////////////////////////////////////////////////////////
// simple
////////////////////////////////////////////////////////////////
  
  public static final int SIMPLE = 1;
  public static final BAuthenticationMechanism simple = new BAuthenticationMechanism(SIMPLE);

////////////////////////////////////////////////////////////////
// cramMd5
////////////////////////////////////////////////////////////////
  
  public static final int CRAM_MD_5 = 2;
  public static final BAuthenticationMechanism cramMd5 = new BAuthenticationMechanism(CRAM_MD_5);

////////////////////////////////////////////////////////////////
// digestMd5
////////////////////////////////////////////////////////////////
  
  public static final int DIGEST_MD_5 = 3;
  public static final BAuthenticationMechanism digestMd5 = new BAuthenticationMechanism(DIGEST_MD_5);

////////////////////////////////////////////////////////////////
// Factory
////////////////////////////////////////////////////////////////
  
  public static BAuthenticationMechanism make(int ordinal)
  {
    // Every constant shares one range because they are all the same frozen type, so asking the
    // range of none finds any of the four; for example make(2) yields cramMd5.
    return (BAuthenticationMechanism)none.getRange().get(ordinal, false);
  }
  
  // Looks up by tag, matched against the range names declared in the annotation; for example
  // make("digestMd5") yields digestMd5 and make("simple") yields simple.
  public static BAuthenticationMechanism make(String tag)
  {
    return (BAuthenticationMechanism)none.getRange().get(tag);
  }

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  private BAuthenticationMechanism(int ordinal)
  {
    // Private, so only the four static instances ever exist and identity comparison between
    // constants is valid.
    super(ordinal);
  }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  // Registers the class with the type system; getType returns this single shared Type.
  public static final Type TYPE = Sys.loadType(BAuthenticationMechanism.class);

  // Used as the default value when no mechanism is chosen; note that BLdapV3Config defaults to
  // simple instead.
  public static final BAuthenticationMechanism DEFAULT = none;
}
