package com.tridium.platIEEE8021X;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
  range = {
    @Range(value = "tls", ordinal = BIEEE8021XEAPMethod.TLS),
    @Range(value = "ttls", ordinal = BIEEE8021XEAPMethod.TTLS),
    @Range(value = "peap", ordinal = BIEEE8021XEAPMethod.PEAP)
  }
)
public final class BIEEE8021XEAPMethod extends BFrozenEnum
{
	/*+ ------------------------------------------------------------
	    BEGIN AUTO-GENERATED

	    WARNING: DO NOT MODIFY OR DELETE THIS BLOCK
	  ------------------------------------------------------------ */

	//region 
	
	@Generated
	public static final int TLS = 1;

	@Generated
	public static final int TTLS = 2;

	@Generated
	public static final int PEAP = 3;

	@Generated
	public static final BIEEE8021XEAPMethod tls = new BIEEE8021XEAPMethod(TLS);

	@Generated
	public static final BIEEE8021XEAPMethod ttls = new BIEEE8021XEAPMethod(TTLS);

	@Generated
	public static final BIEEE8021XEAPMethod peap = new BIEEE8021XEAPMethod(PEAP);

	@Generated
	public static BIEEE8021XEAPMethod make(int ordinal)
	{
		return (BIEEE8021XEAPMethod)tls.getRange().get(ordinal, false);
	}

	@Generated
	public static BIEEE8021XEAPMethod make(String tag)
	{
	  return (BIEEE8021XEAPMethod)tls.getRange().get(tag);
  }

	@Generated
	private BIEEE8021XEAPMethod(int ordinal)
	{
		super(ordinal);
	}

	@Generated
	public static final BIEEE8021XEAPMethod DEFAULT = tls;

	@Override
	@Generated
	public Type getType() { return TYPE; }

	@Generated
	public static final Type TYPE = Sys.loadType(BIEEE8021XEAPMethod.class);
	
	/*+ ------------------------------------------------------------
	    END AUTO-GENERATED
	  ------------------------------------------------------------ */

	//endregion
}
