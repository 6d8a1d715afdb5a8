// Stand-in for the absent jciCoreParser module: what a LON network variable type (SNVT) becomes:
// its Niagara kind (0 enum, 1 numeric, 2 boolean), units in US and metric, and its states.
package com.rennovio.jciCoreParser.util;

public class LonPointInfo
{
  public LonPointInfo(String name, String snvtType, int niagaraType, String usUnits, String metricUnits, int[] enumOrdinals, String[] enumString)
  {
    this.name = name;
    this.snvtType = snvtType;
    this.niagaraType = niagaraType;
    this.usUnits = usUnits;
    this.metricUnits = metricUnits;
    this.enumOrdinals = enumOrdinals;
    this.enumString = enumString;
  }

  public String getName() { return name; }
  public String getSNVTType() { return snvtType; }
  public int getNiagaraType() { return niagaraType; }
  public String getUsUnits() { return usUnits; }
  public String getMetricUnits() { return metricUnits; }
  public int[] getEnumOrdinals() { return enumOrdinals; }
  public String[] getEnumString() { return enumString; }

  private final String name;
  private final String snvtType;
  private final int niagaraType;
  private final String usUnits;
  private final String metricUnits;
  private final int[] enumOrdinals;
  private final String[] enumString;
}
