// Stand-in for the absent jciCoreParser module: a row of the import review: a point's name, its
// Niagara point kind (Numeric, Boolean, Enum), read-only and whether it is imported.
package com.rennovio.jciCoreParser.util;

import java.util.Objects;

public class JciImportPoint
{
  public JciImportPoint(String name, String niagaraPointType, boolean readOnly, boolean importEnabled)
  {
    this.name = name;
    this.niagaraPointType = niagaraPointType;
    this.readOnly = readOnly;
    this.importEnabled = importEnabled;
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof JciImportPoint)) return false;
    JciImportPoint p = (JciImportPoint)o;
    return Objects.equals(name, p.name) && Objects.equals(niagaraPointType, p.niagaraPointType) && readOnly == p.readOnly && importEnabled == p.importEnabled;
  }

  public int hashCode() { return Objects.hash(name, niagaraPointType, readOnly, importEnabled); }

  public String toString() { return name + " " + niagaraPointType + (readOnly ? " read-only" : " writable") + (importEnabled ? "" : " not imported"); }

  public String name;
  public String niagaraPointType;
  public boolean readOnly;
  public boolean importEnabled;
}
