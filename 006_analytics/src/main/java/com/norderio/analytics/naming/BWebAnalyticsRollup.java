package com.norderio.analytics.naming;

import javax.baja.naming.OrdTarget;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.AnalyticContext;

@NiagaraType(ordScheme = "webAnalyticsRollup")
@NiagaraSingleton
@SuppressWarnings("hiding")
public class BWebAnalyticsRollup extends BRollupOrdScheme
{
	////////////////////////////////////////////////////////////////
	// Constructor
	////////////////////////////////////////////////////////////////

	/**
	 * Constructor.
	 */
	public BWebAnalyticsRollup()
	{
		super("webAnalyticsRollup");
	}

	////////////////////////////////////////////////////////////////
	// Static Fields
	////////////////////////////////////////////////////////////////

	/**
	 * Singleton instance of this scheme.
	 */
	@Generated
	public static final BWebAnalyticsRollup INSTANCE = new BWebAnalyticsRollup();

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
	public static final Type TYPE = Sys.loadType(BWebAnalyticsRollup.class);

	@Override
	protected BStatusValue resolve(final AnalyticContext cx)
	{
		final BAnalyticTrendFlagValue bsValue = (BAnalyticTrendFlagValue)super.resolve(cx);

		final BAnalyticsStatusValue analyticsStatusValue = new BAnalyticsStatusValue();
		analyticsStatusValue.setValue((BSimple)bsValue.getValueValue());
		analyticsStatusValue.setValueValue(bsValue.getValueValue());
		analyticsStatusValue.setStatus(bsValue.getStatus());
		analyticsStatusValue.setOrd(((OrdTarget)cx.getBase()).getOrd());
		analyticsStatusValue.setSeriesName(cx.getFacet("seriesName").toString());
		analyticsStatusValue.setUnit(cx.getUnit(true));
		analyticsStatusValue.setTrendFlags(bsValue.getTrendFlags());
		return analyticsStatusValue;
	}
}
