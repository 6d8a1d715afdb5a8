package com.tridium.weather.ui;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.registry.Registry;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;
import javax.baja.weather.BCurrentConditions;
import javax.baja.weather.BForecast;
import javax.baja.weather.BWeatherProvider;
import javax.baja.weather.BWeatherReport;
import javax.baja.weather.advisory.BAdvisory;
import javax.baja.weather.advisory.BAdvisoryContainer;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrTypeInfo;

/**
 * BWeatherManager lists the weather reports of the weather service.
 */
@NiagaraType(
  agent = @AgentOn(types = {"weather:WeatherService"}, requiredPermissions = "W")
)
public class BWeatherManager
  extends BAbstractManager
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BWeatherManager.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  protected MgrModel makeModel()
  {
    return new Model(this);
  }

  class Model extends MgrModel
  {
    Model(BWeatherManager mgr)
    {
      super(mgr);
    }

    protected String makeTableTitle()
    {
      return TYPE.getDisplayName(null);
    }

    protected MgrColumn[] makeColumns()
    {
      return appendMixInColumns(cols, BWeatherReport.TYPE);
    }

    public int getSubscribeDepth() { return 2; }

    public Type[] getIncludeTypes()
    {
      return new Type[] { BWeatherReport.TYPE };
    }

    public MgrTypeInfo[] getNewTypes()
    {
      Registry reg = Sys.getRegistry();
      TypeInfo[] types = reg.getTypes(BWeatherProvider.TYPE.getTypeInfo());
      Array<MgrTypeInfo> subtypes = new Array<MgrTypeInfo>(MgrTypeInfo.class);
      for (int i = 0; i < types.length; ++i)
      {
        Type t = types[i].getTypeSpec().getResolvedType();
        if (!t.equals(BWeatherProvider.TYPE))
          subtypes.add(MgrTypeInfo.make((BComponent)t.getInstance()));
      }
      return (MgrTypeInfo[])subtypes.trim();
    }

    public BComponent newInstance(MgrTypeInfo type) throws Exception
    {
      BWeatherReport report = new BWeatherReport();
      report.setProvider((BWeatherProvider)type.newInstance());
      return report;
    }

  }

  class ForecastColumn extends MgrColumn
  {
    public ForecastColumn(String name, int i)
    {
      super(name, 4);
      index = i;
    }

    public String toDisplayString(Object row, Object cell, Context cx)
    {
      if (cell == null) return "-";
      return ((BForecast)cell).toString(cx);
    }

    public Object get(Object row)
    {
      BWeatherReport report = (BWeatherReport)row;
      report.lease();
      BForecast[] forecast = report.getForecast();
      if (index < forecast.length)
      {
        BForecast f = report.getForecast()[index];
        f.lease();
        return f;
      }
      else
        return null;
    }

    int index = 0;
  }

  class SunriseColumn extends MgrColumn.Prop
  {
    public SunriseColumn()
    {
      super(lex.getText("sunrise.sunset"), BWeatherReport.current,
            4);
    }

    public String toDisplayString(Object row, Object cell, Context cx)
    {
      BCurrentConditions current = (BCurrentConditions)cell;
      return current.getSunrise()+"/"+current.getSunset();
    }

    public Object toSortKey(Object row)
    {
      BCurrentConditions current = (BCurrentConditions)super.toSortKey(row);
      return current.getSunrise();
    }
  }

  class CurrentColumn extends MgrColumn.Prop
  {
    public CurrentColumn()
    {
      super(BWeatherReport.current, 4);
    }

    public Object get(Object row)
    {
      BComplex complex = (BComplex)row;
      BCurrentConditions curr = (BCurrentConditions)complex.get(prop);
      curr.lease();
      return curr;
    }    
  }

  class AdvisoryColumn extends MgrColumn
  {
    public AdvisoryColumn()
    {
      super(lex.getText("advisory"));
    }

    public String toDisplayString(Object row, Object cell, Context cx)
    {
      if (cell != null) return ((BAdvisory)cell).getWeatherSummary().getValue();
      return lex.getText("advisory.none");
    }

    public Object get(Object row)
    {
      BWeatherReport report = (BWeatherReport)row;
      BAdvisoryContainer container = report.getCurrent().getAdvisories();
      container.lease();
      Object[] a = container.getChildren(BAdvisory.class);
      if (a.length > 0)
      {
        ((BAdvisory)a[0]).lease();
        return a[0];
      }
      return null;
    }
  }

  static Lexicon lex = Lexicon.make("weather");

  MgrColumn colName = new MgrColumn.Name();
  MgrColumn colCurrent = new CurrentColumn();
  MgrColumn colToday = new ForecastColumn(lex.getText("today"), 0);
  MgrColumn colTomorrow = new ForecastColumn(lex.getText("tomorrow"), 1);
  MgrColumn colSunrise = new SunriseColumn();
  MgrColumn colStatus = new MgrColumn.Prop(BWeatherReport.status, 6);
  MgrColumn colProvider = new MgrColumn.Prop(BWeatherReport.provider, 3);
  MgrColumn colAdvisory = new AdvisoryColumn();

  protected MgrColumn[] cols = new MgrColumn[]
  {
    colName,
    colCurrent,
    colToday,
    colTomorrow,
    colAdvisory,
    colSunrise,
    colStatus,
    colProvider,
  };

}
