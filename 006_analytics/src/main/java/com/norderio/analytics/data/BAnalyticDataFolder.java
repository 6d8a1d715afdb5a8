package com.norderio.analytics.data;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAnalyticDataFolder holds analytic data policies and refreshes their
 *   configuration when they are renamed.
 */
@NiagaraType
public class BAnalyticDataFolder extends BComponent
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /*@ $com.norderio.analytics.data.BAnalyticDataFolder(2763046743)1.0$ @*/

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAnalyticDataFolder.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  //region BIcon

  @Override
  public BIcon getIcon() {return icon;}
  private static BIcon icon = BIcon.make( BIcon.std("folder.png"), BIcon.std("badges/library.png"));
  //endregion BIcon
  
  @Override
  public void renamed(Property p, String oldName, Context cx)
  {
    BObject obj = get(p);
    if (obj instanceof BAnalyticDataPolicy)
      ((BAnalyticDataPolicy)obj).updateConfig();

    super.renamed(p, oldName, cx);
  }

}
