package com.norderio.analytics.naming;

import com.norderio.analytics.Analytics;
import com.norderio.analytics.BAnalyticService;
import com.norderio.analytics.data.Values;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.data.AnalyticTrend;

@NiagaraType(ordScheme = "analyticRollup")
@NiagaraSingleton
public class BRollupOrdScheme
  extends BAnalyticOrdScheme
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final BRollupOrdScheme INSTANCE = new BRollupOrdScheme();

  @Generated
  public static final Type TYPE = Sys.loadType(BRollupOrdScheme.class);

  public BRollupOrdScheme()
  {
    super("analyticRollup");

  }

  public BRollupOrdScheme(String name)
  {
    super(name);
  }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  protected BValue resolve(AnalyticContext cx) {
    final int currPrio = Thread.currentThread().getPriority();
    BValue ret = null;
    try {
      if (Sys.isStation())
      {
          Thread.currentThread().setPriority( BAnalyticService.getInstance().getThreadPriority() );
      }

      ret = Values.getAdvancedStatusValue(Analytics.getRollup(cx));

    } catch ( RuntimeException x) {
      throw x;
    } catch (Exception x) {
      throw new RuntimeException(x);
    } finally {
      Thread.currentThread().setPriority(currPrio);
    }
    return ret;
  }

  @Override
  protected BAbstractTrendResolver getResolver(AnalyticContext cx, AnalyticTrend tr)
  {
    return null;
  }
}
