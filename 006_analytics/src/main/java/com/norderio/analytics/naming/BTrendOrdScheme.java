package com.norderio.analytics.naming;

import com.norderio.analytics.Analytics;
import com.norderio.analytics.BAnalyticService;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.AnalyticConstants;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.data.AnalyticTrend;

/**
 * This OrdScheme resolves to an analytic trend resolver.
 *
 */
@NiagaraType(ordScheme = "analyticTrend")
@NiagaraSingleton
@SuppressWarnings("hiding")
public class BTrendOrdScheme extends BAnalyticOrdScheme implements AnalyticConstants
{

	////////////////////////////////////////////////////////////////
	// Constructor
	////////////////////////////////////////////////////////////////

	/**
	 * Constructor
	 */
	private BTrendOrdScheme()
	{
		super("analyticTrend");
	}

	/**
	 * protected constructor
	 *
	 * @param ordScheme Ord Scheme
	 */
	protected BTrendOrdScheme(final String ordScheme)
	{
		super(ordScheme);
	}

	@Override
	protected BObject resolve(final AnalyticContext cx)
	{
		// adjust priority of current thread
		final int currPrio = Thread.currentThread().getPriority();

		try
		{
			// Change the thread priority to perform runtime resolution.
			if (Sys.isStation())
			{
				Thread.currentThread().setPriority(BAnalyticService.getInstance().getThreadPriority());
			}

			final AnalyticTrend trend = Analytics.getTrend(cx);
			return getResolver(cx, trend);
		}
		catch (final RuntimeException x)
		{
			throw x;
		}
		catch (final Exception x)
		{
			throw new RuntimeException(x);
		}
		finally
		{
			// Reset thread
			Thread.currentThread().setPriority(currPrio);
		}
	}

	/**
	 * Returns the resolver for the given trend.
	 *
	 * @param cx    AnalyticContext
	 * @param trend AnalyticTrend
	 * @return BAbstractTrendResolver
	 */
	@Override
	protected BAbstractTrendResolver getResolver(final AnalyticContext cx, final AnalyticTrend trend)
	{
		return new BAnalyticTrendResolver(trend,cx);
	}

	////////////////////////////////////////////////////////////////
	// Static Fields
	////////////////////////////////////////////////////////////////

	/**
	 * Singleton instance of this scheme.
	 */
	@Generated
	@SuppressWarnings("hiding")
	public static final BTrendOrdScheme INSTANCE = new BTrendOrdScheme();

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
	public static final Type TYPE = Sys.loadType(BTrendOrdScheme.class);
}
