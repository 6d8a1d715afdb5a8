package com.norderio.analytics.algorithm;

import com.norderio.analytics.util.Utils;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.algorithm.BBlockPin;
import javax.bajax.analytics.algorithm.BOutputBlock;
import javax.bajax.analytics.algorithm.BlockTrend;
import javax.bajax.analytics.data.AnalyticNumeric;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;

@NiagaraType
@NiagaraProperties(
{
  @NiagaraProperty( name="temperatureIn", type="BBlockPin", defaultValue="new BBlockPin()", flags=8 ),
  @NiagaraProperty( name="humidityIn",    type="BBlockPin", defaultValue="new BBlockPin()", flags=8 ),
  @NiagaraProperty( name="units",         type="boolean",   defaultValue="true",
                    facets=@Facet("BFacets.makeBoolean(Utils.lex(\"english\"),Utils.lex(\"metric\"))") ),
  @NiagaraProperty( name="mode",          type="BPsychrometricMode", defaultValue="BPsychrometricMode.enthalpy", flags=8 )
})
public class BPsychrometricBlock
  extends BOutputBlock
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  // Property "temperatureIn"

  /**
   * Slot for the <code>temperatureIn</code> property.
   */
  @Generated
  public static final Property temperatureIn = newProperty(8, new BBlockPin(), null);

  @Generated
  public BBlockPin getTemperatureIn() { return (BBlockPin)get(temperatureIn); }
  @Generated
  public void setTemperatureIn(BBlockPin v) { set(temperatureIn, v, null); }

  // Property "humidityIn"

  /**
   * Slot for the <code>humidityIn</code> property.
   */
  @Generated
  public static final Property humidityIn = newProperty(8, new BBlockPin(), null);

  @Generated
  public BBlockPin getHumidityIn() { return (BBlockPin)get(humidityIn); }
  @Generated
  public void setHumidityIn(BBlockPin v) { set(humidityIn, v, null); }

  // Property "units"

  /**
   * Slot for the <code>units</code> property.
   */
  @Generated
  public static final Property units = newProperty(0, true,
    BFacets.makeBoolean(Utils.lex("english"), Utils.lex("metric")));

  @Generated
  public boolean getUnits() { return getBoolean(units); }
  @Generated
  public void setUnits(boolean v) { setBoolean(units, v, null); }

  // Property "mode"

  /**
   * Slot for the <code>mode</code> property.
   */
  @Generated
  public static final Property mode = newProperty(8, BPsychrometricMode.enthalpy, null);

  @Generated
  public BPsychrometricMode getMode() { return (BPsychrometricMode)get(mode); }
  @Generated
  public void setMode(BPsychrometricMode v) { set(mode, v, null); }

  /**
   * Type for this component.
   */
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BPsychrometricBlock.class);
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  @Override
  public AnalyticTrend getTrend(AnalyticContext cx)
  {
    return new MyTrend(this, cx);
  }
  
  @Override
  public AnalyticValue getValue(AnalyticContext cx)
  {
    // if not compute trend, we use normal value
    return eval(getInputValue(0, cx), getInputValue(1, cx));
  }
  
  private AnalyticValue eval(AnalyticValue tempIn, AnalyticValue humIn)
  {
    boolean valid = true;
    double temp = tempIn.toNumeric();
    boolean isEnglish = getUnits();
    if (!isEnglish) temp = toEnglishTemp(temp);
    if (!isTempValid(temp)) valid = false;
    double rh = humIn.toNumeric();
    if (!isRHValid(rh)) valid = false;
    
    double res = 0.0;
    try
    {
      switch(getMode().getOrdinal())
      {
    
        case BPsychrometricMode.ENTHALPY:
          double press = vaporPressure(temp,rh);
          double w = 0.62198 * press / ( 14.696 - press );
          res = 0.24*temp+w*(1061.+.444*temp);
          if (!isEnglish) res = toMetricEnthalpy(res);
          break;
    
        case BPsychrometricMode.SATURATION_PRESSURE:
          res = saturationPressure(temp);
          if (!isEnglish) res = toMetricPsr(res);
          break;
    
        case BPsychrometricMode.VAPOR_PRESSURE:
          res = vaporPressure(temp,rh);
          if (!isEnglish) res = toMetricPsr(res);
          break;
    
        case BPsychrometricMode.DEWPOINT_TEMP:
          // dewpoint is the temperature at which the vapor pressure saturates
          press = vaporPressure(temp,rh);
          if (!isPressureValid(press)) valid = false;
          res = vaporTemperature(press);
          if (!isEnglish) res = toMetricTemp(res);
          break;
    
        case BPsychrometricMode.WETBULB_TEMP:
          res = wetbulbTemp(temp, rh);
          if (!isEnglish) res = toMetricTemp(res);
          break;
      }
    }
    catch (Exception x)
    {
      valid = false;
    }

    if (tempIn instanceof AnalyticNumeric)
    {
      if (valid)
        ((AnalyticNumeric)tempIn).setValue(res);
      else
        ((AnalyticNumeric)tempIn).setValue(0.0).setStatus(BStatus.NULL);
    }
    else
    {
      if (valid)
        tempIn.setValue(BDouble.make(res));
      else
        tempIn.setValue(BDouble.make(res)).setStatus(BStatus.NULL);
    }
    return tempIn.orStatus(humIn);              
  }      
    
    private static boolean isPressureValid(double press)
  { 
    if (press < 0.01083 ) return false;
    if (press > 3.72283 ) return false;
    if (Double.isNaN(press)) return false;
    return true;
  }
  
  private static boolean isTempValid(double temp)
  { 
    if (temp < -10.00) return false;
    if (temp > 150.00) return false;
    if (Double.isNaN(temp)) return false;
    return true;
  }
  
  private static boolean isRHValid(double rh)
  { 
    if (rh < 0.1) return false;
    if (rh > 100.0) return false;
    if (Double.isNaN(rh)) return false;
    return true;
  }
      
  /*
    * for the range -10 deg. F to 150 deg. F.
    */
  public static double saturationPressure(double temp)
  {
    double dx = .01;
    if (temp < 0.0) dx = 0.0 - dx;  // allows for -10 to +150 degrees
    int t1 = (int)temp * 10;
    int t2 = (int)(temp * 10. + dx);
    int t3 = t2 - t1;
    int i  = t1 / 10 + 10;
    return (double)(p[i+1]-p[i]) * ((t3* 10) / 100.0 ) + p[i];
  }
      
  private double toEnglishTemp(double arg) { return 1.8 * arg + 32.0; }
  
  private double toMetricEnthalpy(double arg) { return (arg-7.68152)*2.326; }
  
  private double toMetricPsr(double arg) { return arg * 6.89475729; }
  
  private double toMetricTemp(double arg) { return (arg-32.0)*0.5555555555555556; }
  
  private static double vaporPressure(double temp, double rh)
  {
    return saturationPressure(temp) * rh / 100.0;
  }
  
  private static double vaporTemperature(double press)
  {
    int i;
    for (i=0; press > p[i]; i++ ) ;
    if (Utils.isEqualTo(press,p[i])) 
      return (double)(i-10);
    else
      return (press-p[i-1])/(p[i]-p[i-1])+(double)(i-11);
  }

  private static double wetbulbTemp(double temp, double RH) 
  {
    double tw = 0;
    int i = 0;
    double pw = RH * saturationPressure(temp) / 100.0;
    double w = 0.62198 * pw / ( 14.7 - pw );
    double err = 1.;
    double t = temp;
    double tn = -11;

    while(err > .000001 && i < 20){
      i++;
      tw = (t + tn) * .5;
      double pww = saturationPressure(tw);
      double ww =  0.62198 * pww / ( 14.7 - pww );
      double wn = ((1093.-.556*tw)*ww-.24*(temp-tw))/(1093.+.444*temp-tw);
      if(wn < 0) {
        tn += 5.; // raise the lower bound and try again
        continue;
      }
      err = w - wn;
      if(err < 0) t = tw;
      else tn = tw;
      err = err < 0 ? 0.0 - err : err;
    }
    return tw;
  }
  
  private class MyTrend
    extends BlockTrend
  {
    public MyTrend(AlgorithmBlock block, AnalyticContext cx)
    {
      super(block, cx);
    }
    
    @Override
    protected AnalyticValue getNext()
    {
      if (!advance()) return null;
      return eval(getValue(0), getValue(1));
    }
  }      

  // saturation pressure table, one entry per degree F from -10 to 150
  private static double[] p = new double[]
  { 0.01083,0.011438,0.012078,0.012750,0.013456,0.014198,
    0.014977,0.015795,0.016655,0.017556,0.018502,0.019496,
    0.020537,0.021629,0.022775,0.023975,0.025233,0.026552,
    0.027933,0.029380,0.030894,0.032480,0.034140,0.035878,
    0.037697,0.039598,0.041587,0.043667,0.045841,0.048114,
    0.050489,0.052971,0.055564,0.058273,0.061097,0.064053,
    0.067133,0.070349,0.073705,0.077208,0.080859,0.084670,
    0.088643,0.092290,0.096070,0.099980,0.104030,0.108230,
    0.112570,0.117070,0.121730,0.126550,0.131530,0.136690,
    0.142030,0.147550,0.153270,0.159170,0.165280,0.171590,
    0.178110,0.184850,0.191810,0.199000,0.206430,0.214100,
    0.222030,0.230200,0.238650,0.247360,0.256350,0.265630,
    0.275200,0.285070,0.295250,0.305750,0.316570,0.327720,
    0.339220,0.351070,0.363290,0.375870,0.388830,0.402170,
    0.415930,0.430090,0.444660,0.459670,0.475110,0.491000,
    0.507370,0.524200,0.541500,0.559330,0.577630,0.596480,
    0.615850,0.635760,0.656250,0.677260,0.698900,0.721130,
    0.743950,0.767420,0.791510,0.816280,0.841700,0.867790,
    0.894590,0.922110,0.950340,0.979340,1.009060,1.039580,
    1.070900,1.103040,1.136020,1.169800,1.204460,1.240030,
    1.276460,1.313830,1.352190,1.391390,1.431670,1.472880,
    1.515150,1.558450,1.602810,1.648240,1.694730,1.742430,
    1.791250,1.841190,1.892400,1.944770,1.998320,2.053240,
    2.109390,2.166870,2.225650,2.285810,2.347310,2.410360,
    2.474640,2.540530,2.607890,2.676710,2.747130,2.819070,
    2.892620,2.967820,3.044750,3.123240,3.203500,3.285480,
    3.369350,3.454940,3.542390,3.631650,3.722830 
  };
}
