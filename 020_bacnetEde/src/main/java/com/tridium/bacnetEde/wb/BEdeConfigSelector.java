package com.tridium.bacnetEde.wb;

import com.tridium.bacnetEde.BEdeConfig;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.pane.BEdgePane;

/**
 * The content of the Discover dialog: a choice of the EDE configurations kept on the EDE
 * service (its BEdeConfig properties), the first one chosen.
 */
@NiagaraType
public class BEdeConfigSelector
  extends BEdgePane
{
  public BEdeConfigSelector()
  {
    configs = BWbEdeService.getService().getChildren(BEdeConfig.class);
    for (BEdeConfig c : configs)
      list.getList().addItem(c.getConfigName().isEmpty() ? c.getName() : c.getConfigName());
    if (configs.length > 0) list.setSelectedIndex(0);
    setTop(new BLabel("EDE configuration"));
    setCenter(list);
  }

  /**
   * The chosen configuration, or null if there is none.
   */
  public BEdeConfig getSelectedConfig()
  {
    int i = list.getSelectedIndex();
    // With no configs nothing is selected, and the out-of-range index gives null.
    return i < 0 || i >= configs.length ? null : configs[i];
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEdeConfigSelector.class);

  private final BEdeConfig[] configs;
  private final BListDropDown list = new BListDropDown();
}
