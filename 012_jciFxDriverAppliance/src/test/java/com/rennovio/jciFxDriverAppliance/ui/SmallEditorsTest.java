package com.rennovio.jciFxDriverAppliance.ui;

import static org.junit.jupiter.api.Assertions.*;

import javax.baja.sys.BString;
import javax.baja.user.BUser;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrModel;

import org.junit.jupiter.api.Test;

import com.rennovio.jciFxDriver.BJciUserMixIn;

/** The COM port editor as the new-station wizard uses it, and the user mix-in columns. */
class SmallEditorsTest
{
  @Test
  void comPortEditorOffersThePortsSelectsTheLoadedOneAndSavesThePick() throws Exception
  {
    BJciComPortFE fe = new BJciComPortFE();
    fe.doLoadValue("COM3");
    // Seven ports from COM1, so index 4 is COM5.
    assertEquals(7, fe.field.getList().getItemCount());
    assertEquals("COM3", fe.getSelectedValue());

    fe.field.getList().setSelectedIndex(4);
    assertEquals("COM5", fe.getSelectedValue());
    // The saved value is the pick, whatever old value is passed.
    assertEquals(BString.make("COM5"), fe.saveValue(BString.make("COM3"), null));

    fe.doLoadValue("COM9");
    assertEquals("COM1", fe.getSelectedValue(), "a port not in the list leaves the first selected");
    fe.setEditable(false);
    assertFalse(fe.field.isDropDownEnabled());
  }

  @Test
  void userManagerGetsTheMixInColumnsOfTheUsers()
  {
    MgrModel userManager = new MgrModel(null)
    {
      // The mix-in's columns are appended after Name.
      protected MgrColumn[] makeColumns() { return appendMixInColumns(new MgrColumn[] { new MgrColumn.Name() }, BUser.TYPE); }
    };
    MgrColumn[] cols = userManager.getColumns();
    assertEquals(7, cols.length, "name, then Address, Phone, Fax, Pager, allowScheduledAccess, helpFile");
    assertEquals("Phone", cols[2].getDisplayName(null));
    // Because Cell is not shown, Pager sits at index 4.
    assertEquals("Pager", cols[4].getDisplayName(null), "the Cell column is made but not shown");

    BUser user = new BUser();
    BJciUserMixIn mixin = new BJciUserMixIn();
    mixin.set(BJciUserMixIn.Phone, BString.make("555-0101"));
    user.add("JciUserMixIn", mixin);
    assertEquals(BString.make("555-0101"), cols[2].get(user));
  }
}
