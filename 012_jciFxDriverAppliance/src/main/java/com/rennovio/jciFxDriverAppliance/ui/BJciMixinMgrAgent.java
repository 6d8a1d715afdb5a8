/*
 * Extends BMixinMgrAgent to hand a manager view a fixed set of table columns, each field holding a
 * MgrColumn.MixinProp bound to one property of BJciUserMixIn. getColumns returns the array
 * assembled from those fields.
 */
package com.rennovio.jciFxDriverAppliance.ui;

import com.rennovio.jciFxDriver.BJciUserMixIn;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.BMixinMgrAgent;
import javax.baja.workbench.mgr.MgrColumn;

public class BJciMixinMgrAgent extends BMixinMgrAgent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciMixinMgrAgent.class);
 
 /**
  * Returns the cols field itself rather than a copy, so a caller that writes into the array alters
  * what later calls return.
  */
 public MgrColumn[] getColumns(){
    return cols;
    }

  private MgrColumn addrCol = new MgrColumn.MixinProp(BJciUserMixIn.TYPE, "Address",
    new Property[]{BJciUserMixIn.Address}, 2);
  private MgrColumn phoneCol = new MgrColumn.MixinProp(BJciUserMixIn.TYPE, "Phone",
    new Property[]{BJciUserMixIn.Phone}, 2);
  private MgrColumn faxCol = new MgrColumn.MixinProp(BJciUserMixIn.TYPE, "Fax",
    new Property[]{BJciUserMixIn.Fax}, 2);
  private MgrColumn cellCol = new MgrColumn.MixinProp(BJciUserMixIn.TYPE, "Cell",
    new Property[]{BJciUserMixIn.Cell}, 2);
  private MgrColumn pagerCol = new MgrColumn.MixinProp(BJciUserMixIn.TYPE, "Pager",
    new Property[]{BJciUserMixIn.Pager}, 2);
  private MgrColumn allowScheduledAccessCol = new MgrColumn.MixinProp(BJciUserMixIn.TYPE, "allowScheduledAccess",
    new Property[]{BJciUserMixIn.allowScheduledAccess}, 3);
  private MgrColumn helpFileCol = new MgrColumn.MixinProp(BJciUserMixIn.TYPE, "helpFile",
    new Property[]{BJciUserMixIn.helpFile}, 3);
    
    /**
     * Declared after the column fields because instance field initialisers run top to bottom;
     * placed above them, it would capture nulls. The array order sets the column order getColumns
     * reports.
     */
    private MgrColumn[] cols={
      addrCol, 
      phoneCol,
      faxCol,
      pagerCol,
      allowScheduledAccessCol,
      helpFileCol};


}
