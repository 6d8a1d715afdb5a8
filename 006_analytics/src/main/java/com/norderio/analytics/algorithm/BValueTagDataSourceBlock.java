package com.norderio.analytics.algorithm;

import com.norderio.analytics.BAnalyticService;
import com.norderio.analytics.data.AnalyticDataSource;
import com.norderio.analytics.data.NodeInfo;
import com.norderio.analytics.util.Utils;

import java.util.logging.Level;

import javax.baja.nav.BINavNode;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Id;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.data.AnalyticTrend;

/**
 * {@code BValueTagDataSourceBlock} extends BDataSourceBlock by
 * reading current values instead of history.
 *
 * 
 */
@NiagaraType
public class BValueTagDataSourceBlock extends BDataSourceBlock
{ 


	@Override
	public void started() throws Exception
	{
		super.started();
		
		Slot hisTot = getSlot("totalize");
		// XOR with flag 4 toggles that bit against the default, so the totalize slot is
		// shown in the opposite state from its default; history totalization does not apply to
		// current values.
		setFlags(hisTot,  hisTot.getDefaultFlags() ^ 4);
	}
	
	@Override
	public boolean isAvailable(BINavNode node)
	{
		Id id = getDataId(); 
		NodeInfo info = NodeInfo.get(node, true);
		// Checks the node for a current-value source using the field context that always has
		// history switched off.
		AnalyticDataSource source = info.getAnalyticDataSource(id, true, cx);
		if (source != null)
			return true;
		
		// Without a direct source, availability is handed to the first input block when there is
		// one.
		AlgorithmBlock fb = getInput(0);
		if (fb != null)
			return fb.isAvailable(node);

		// The debug message is built only at FINER level to avoid the work otherwise; it is added
		// to the request's message list.
		if (Utils.log().isLoggable(Level.FINER))
		{
			BINavNode parent = getNavParent();
			String debugTrace = prepareLogMessage(node, getDataId(), parent);
			if (debugTrace != null && !debugTrace.isEmpty())
				BAnalyticService.RequestContext.getReqMessages().get().add(debugTrace);
			
		}

		return false;
	}	

	@Override
	public AnalyticTrend getTrend(AnalyticContext cx)
	{
		// History is switched off on the caller's context before the base class builds the trend,
		// so current values are read.
		if (cx != null)
			cx.setHistory(false);
		return super.getTrend(cx);
	}	

	@Override
	protected AnalyticContext prepare(AnalyticContext cx)
	{
		AnalyticContext ret = super.prepare(cx);
		// Applied after super.prepare so whatever the base class prepared cannot switch history
		// back on.
		ret.setHistory(false);
		return ret;
	}	

	private AnalyticContext cx = new AnalyticContext().setHistory(false);
	
//////////////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////////////

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValueTagDataSourceBlock.class);

  //endregion Type

}
