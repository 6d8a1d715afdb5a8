// Stand-in for the absent jciCoreParser module: a point of an N2 file that no library describes:
// its names, network point type and address, units and the choices of the import review.
package com.rennovio.jciCoreParser.util;

import com.rennovio.jciCoreParser.imports.DataTypeEnum;

public class NonLibN2AppPoint
{
  public NonLibN2AppPoint(String name, String longName, int npa, int npt)
  {
    currentname = name;
    description = longName;
    this.npa = npa;
    this.npt = npt;
  }

  public int getNpa() { return npa; }
  public int getNpt() { return npt; }
  public boolean getReadOnly() { return readOnly; }
  public void setReadOnly(boolean readOnly) { this.readOnly = readOnly; }
  public boolean getValidAdd() { return validAdd; }
  public void setValidAdd(boolean validAdd) { this.validAdd = validAdd; }
  public DataTypeEnum getUnits() { return units; }
  public void setUnits(DataTypeEnum units) { this.units = units; }

  public String toString() { return currentname + " npt " + npt + " npa " + npa + (readOnly ? " read-only" : "") + (updatedPointType == null ? "" : " as " + updatedPointType); }

  public String currentname;
  public String description;
  /** The kind chosen in the review (Numeric, Boolean, Enum), or null. */
  public String updatedPointType;
  public boolean updatedReadOnly;
  public boolean validAdd;
  private final int npa;
  private final int npt;
  private boolean readOnly;
  private DataTypeEnum units;
}
