// Stand-in for the absent jciCoreParser module: a point of a DX-9100 DMO file.
package com.rennovio.jciCoreParser.util;

import com.rennovio.jciCoreParser.imports.DataTypeEnum;

public class DMON2Point
{
  public DMON2Point(DataTypeEnum units, DataTypeEnum nameEnum, String description, DataTypeEnum nptEnum, int npa, int rack, int mappedAsClassId)
  {
    this.units = units;
    this.nameEnum = nameEnum;
    this.description = description;
    this.nptEnum = nptEnum;
    this.npa = npa;
    this.rack = rack;
    this.mappedAsClassId = mappedAsClassId;
  }

  public DataTypeEnum getUnits() { return units; }
  public DataTypeEnum getNameEnum() { return nameEnum; }
  public DataTypeEnum getNptEnum() { return nptEnum; }
  public int getNpt() { return nptEnum.enumVal; }
  public int getNpa() { return npa; }
  public int getRack() { return rack; }
  public int getMappedAsClassId() { return mappedAsClassId; }
  public String getDescription() { return description; }
  public void setDescription(String description) { this.description = description; }
  public boolean getReadOnly() { return readOnly; }
  public void setReadOnly(boolean readOnly) { this.readOnly = readOnly; }

  private final DataTypeEnum units;
  private final DataTypeEnum nameEnum;
  private final DataTypeEnum nptEnum;
  private final int npa;
  private final int rack;
  private final int mappedAsClassId;
  private String description;
  private boolean readOnly;
}
