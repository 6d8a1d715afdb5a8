/*
 * Registers a Niagara data file type for the .atable extension that reports JSON content and a
 * line-chart icon. Its agent list is reordered so the analytics AnalyticsBoundTable view is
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
 * Configuration for analytics bound table view
 */
@NiagaraType(ext=@FileExt(name="atable"))
@SuppressWarnings("unused")
public final class BAnalyticTableFile extends BDataFile implements BITextFile
{
  public @Override Type getType() { return TYPE; }
  /**
   * The Niagara type loaded for this class; getType returns it for every instance.
   */
  public static final Type TYPE = Sys.loadType(BAnalyticTableFile.class);

  public BAnalyticTableFile(BIFileStore fileStore) 
  { 
    super(fileStore); 
  }
  

  public BAnalyticTableFile() 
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
    // Moves this agent to the head of the list the superclass built.
    list.toTop("analytics:AnalyticsBoundTable");
    return list;
  }
  
}
