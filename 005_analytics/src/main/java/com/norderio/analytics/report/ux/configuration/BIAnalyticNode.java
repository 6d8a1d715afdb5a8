/*
 * Declares no methods, only its Niagara type, so implementing it just tags a class as an analytic
 * node.
 */
package com.norderio.analytics.report.ux.configuration;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Marker interface for analytic nodes.
 */
@NiagaraType
public interface BIAnalyticNode extends BInterface
{
  public static final Type TYPE = Sys.loadType(BIAnalyticNode.class);
}
