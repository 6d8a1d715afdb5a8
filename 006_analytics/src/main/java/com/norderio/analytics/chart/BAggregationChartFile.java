/*
 * Registers a Niagara data file type for the .aggchart extension that reports JSON content and a
 * line-chart icon. Its agent list is reordered so the analytics AggregationUxChart view is offered
 * first.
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
 * Configuration for aggregation chart view
 */
@NiagaraType(ext=@FileExt(name="aggchart"))
@SuppressWarnings("unused")
public final class BAggregationChartFile extends BDataFile implements BITextFile
{
  public @Override Type getType() { return TYPE; }
  /**
   * Sys.loadType binds this class to its Niagara type, and getType hands that same instance back.
   */
  public static final Type TYPE = Sys.loadType(BAggregationChartFile.class);

  public BAggregationChartFile(BIFileStore fileStore) 
  { 
    super(fileStore); 
  }
  
  public BAggregationChartFile() 
  { 
  }

  /**
   * The content is declared as JSON even though the class implements BITextFile.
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
    // toTop moves the named agent ahead of those the superclass listed.
    list.toTop("analytics:AggregationUxChart");
    return list;
  }
  
}
