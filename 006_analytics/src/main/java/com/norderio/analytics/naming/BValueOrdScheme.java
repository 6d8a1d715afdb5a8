package com.norderio.analytics.naming;

import com.norderio.analytics.Analytics;
import com.norderio.analytics.data.Values;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.data.AnalyticTrend;

/**
 * This OrdScheme resolves to a status value.
 *
 */
@NiagaraType(ordScheme = "analyticValue")
@NiagaraSingleton
@SuppressWarnings("hiding")
public class BValueOrdScheme extends BAnalyticOrdScheme
{

	////////////////////////////////////////////////////////////////
	// Constructor
	////////////////////////////////////////////////////////////////

	/**
	 * Constructor
	 */
	private BValueOrdScheme()
	{
		super("analyticValue");
	}

	@Override
	protected BValue resolve(final AnalyticContext cx)
	{
		BValue ret = null;

		try
		{
			ret = Values.getStatusValue(Analytics.getValue(cx));
			return ret;
		}
		catch (final RuntimeException x)
		{
			throw x;
		}
		catch (final Exception x)
		{
			throw new RuntimeException(x);
		}
	}

	/**
	 * Not used by this scheme; always returns null.
	 */
	@Override
	protected BAbstractTrendResolver getResolver(final javax.bajax.analytics.AnalyticContext cx, final AnalyticTrend trend)
	{
		return null;
	}

	////////////////////////////////////////////////////////////////
	// Static Fields
	////////////////////////////////////////////////////////////////

	/**
	 * Singleton instance of this scheme.
	 */
	@Generated
	@SuppressWarnings("hiding")
	public static final BValueOrdScheme INSTANCE = new BValueOrdScheme();

	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////
	
	/**
	 * @return the <code>Type</code> for this object instance.
	 */
	@Generated
	@Override
	public Type getType()
	{
		return TYPE;
	}

	/**
	 * The Type reference of this class.
	 */
	@Generated
	@SuppressWarnings("hiding")
	public static final Type TYPE = Sys.loadType(BValueOrdScheme.class);
}
