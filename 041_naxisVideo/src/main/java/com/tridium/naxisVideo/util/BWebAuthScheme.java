package com.tridium.naxisVideo.util;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * WebAuthScheme defines the variability of authentication schemes that web servers may use.
 *
 */
@NiagaraType
@NiagaraEnum(
  range = {
    @Range(value = "token", ordinal = 1),
    @Range(value = "browser", ordinal = 2),
    @Range(value = "tokenOrBrowser", ordinal = 3)
  },
  defaultValue = "tokenOrBrowser"
)
public final class BWebAuthScheme
  extends BFrozenEnum
{
  @Generated
  public static final int TOKEN = 1;
  @Generated
  public static final int BROWSER = 2;
  @Generated
  public static final int TOKEN_OR_BROWSER = 3;

  @Generated
  public static final BWebAuthScheme token = new BWebAuthScheme(TOKEN);
  @Generated
  public static final BWebAuthScheme browser = new BWebAuthScheme(BROWSER);
  @Generated
  public static final BWebAuthScheme tokenOrBrowser = new BWebAuthScheme(TOKEN_OR_BROWSER);

  @Generated
  public static BWebAuthScheme make(int ordinal)
  {
    return (BWebAuthScheme) token.getRange().get(ordinal, false);
  }

  @Generated
  public static BWebAuthScheme make(String tag)
  {
    return (BWebAuthScheme) token.getRange().get(tag);
  }

  @Generated
  private BWebAuthScheme(int ordinal)
  {
    super(ordinal);
  }

  @Generated
  public static final BWebAuthScheme DEFAULT = tokenOrBrowser;

  @Override
  @Generated
  public Type getType()
  {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType(BWebAuthScheme.class);
}
