package com.norderio.analytics.naming;

import javax.baja.naming.BOrdScheme;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.SyntaxException;
import javax.baja.naming.UnresolvedException;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The {@code toString} OrdScheme resolves to the text of a
 * {@code BObject#toString(Context)} call. This allows you to get the value of a
 * Simple in an Ord.
 *
 */
@NiagaraType(ordScheme = "toString")
@NiagaraSingleton
public class BToStringOrdScheme extends BOrdScheme
{

	////////////////////////////////////////////////////////////////
	// Constructor
	////////////////////////////////////////////////////////////////


	/**
	 * Constructor.
	 */
	public BToStringOrdScheme()
	{
		super("toString");
	}

	/*
		 * (non-Javadoc)
		 * @see javax.baja.naming.BOrdScheme#resolve(javax.baja.naming.OrdTarget, javax.baja.naming.OrdQuery)
		 */
	@Override
	public OrdTarget resolve(OrdTarget base, OrdQuery query) throws SyntaxException, UnresolvedException
	{
		BObject o = base.get();
		BString val = null;

		if (o == null)
		{
			val = BString.make("null");
		}
		else
		{
			val = BString.make(o.toString(null));
		}

		return new OrdTarget(base, val);
	}

	////////////////////////////////////////////////////////////////
	// Static Fields
	////////////////////////////////////////////////////////////////

	/**
	 * Singleton instance of this scheme.
	 */
	@Generated
	@SuppressWarnings("hiding")
	public static final BToStringOrdScheme INSTANCE = new BToStringOrdScheme();

	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////

	/**
	 * @return the <code>Type</code> for this object instance.
	 */
	@Override
	@Generated
	public Type getType()
	{
		return TYPE;
	}

	/**
	 * The Type reference of this class.
	 */
	@Generated
	@SuppressWarnings("hiding")
	public static final Type TYPE = Sys.loadType(BToStringOrdScheme.class);
}
