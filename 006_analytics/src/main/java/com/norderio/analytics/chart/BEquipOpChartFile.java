/*
 * Registers a Niagara data file type for the .eqopchart extension that reports JSON content and a
 * line-chart icon. Its agent list is reordered so the analytics EquipmentOperationUxChart view is
 * offered first.
 */
package com.norderio.analytics.chart;

import javax.baja.agent.AgentList;
import javax.baja.file.BDataFile;
import javax.baja.file.BIFileStore;
import javax.baja.file.types.text.BITextFile;
import javax.baja.nre.annotations.FileExt;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Configuration for equipment operation chart view
 */
@NiagaraType(ext=@FileExt(name="eqopchart"))
@SuppressWarnings("unused")
public final class BEquipOpChartFile extends BDataFile implements BITextFile
{
  public @Override Type getType() { return TYPE; }
  /**
   * The Niagara type loaded for this class; getType returns it for every instance.
   */
  public static final Type TYPE = Sys.loadType(BEquipOpChartFile.class);

  public BEquipOpChartFile(BIFileStore fileStore) 
  { 
    super(fileStore); 
  }
  

  public BEquipOpChartFile() 
  { 
  }

  /**
   * The content is declared as JSON, while BITextFile marks the file as text.
   */
  @Override
  public String getMimeType() { return "application/json"; }
  
  @Override
  public BIcon getIcon() { return icon; }
  private static final BIcon icon = BIcon.std("charts/line.png");
  
  @Override
  public AgentList getAgents(Context cx)
  {
    AgentList list = super.getAgents(cx);
    // Moves this agent to the head of the list.
    list.toTop("analytics:EquipmentOperationUxChart");
    return list;
  }
  
}
