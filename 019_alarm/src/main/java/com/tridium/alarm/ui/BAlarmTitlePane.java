package com.tridium.alarm.ui;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.util.BTitlePane;

/**
 * The titled pane of the alarm console's table; the console's title and showTitle properties
 * set its title and whether the title shows.
 */
@NiagaraType
public class BAlarmTitlePane
  extends BTitlePane
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmTitlePane.class);

  public static BAlarmTitlePane makePane(String title, BWidget content) { return new BAlarmTitlePane(title, content); }

  public BAlarmTitlePane() {}

  public BAlarmTitlePane(String title, BWidget content) { super(title, content); }

  /**
   * Hides only the title label and leaves the content showing. The title slot must hold a BLabel
   * or the cast fails.
   */
  public void setTitleVisible(boolean visible) { ((BLabel)get(BTitlePane.title)).setVisible(visible); }
}
