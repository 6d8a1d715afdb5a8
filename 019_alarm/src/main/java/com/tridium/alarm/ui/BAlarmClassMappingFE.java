package com.tridium.alarm.ui;

import com.tridium.workbench.fieldeditors.BDialogFE;

import java.util.ArrayList;
import java.util.List;

import javax.baja.alarm.BAlarmClass;
import javax.baja.alarm.BAlarmService;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BGridPane;

/**
 * Edits an alarm class mapping: for each alarm class (those mapped, and those of the station's
 * alarm service) the alarm class definition its alarms use, or none.
 */
@NiagaraType
public class BAlarmClassMappingFE
  extends BDialogFE
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmClassMappingFE.class);

  public BAlarmClassMappingFE()
  {
    setContent(getEditButton());
  }

  public void doEditPressed()
  {
    if (BDialog.open(this, TYPE.getDisplayName(null), createPopup(), BDialog.OK_CANCEL) == BDialog.OK) setModified();
  }

  protected void doLoadValue(BObject value, Context cx)
  {
    mapping = (BAlarmClassMapping)value;
    classes.clear();
    choices.clear();
    BComponent map = mapping.getAlarmClassDefMapping();
    for (Property p : map.getPropertiesArray()) if (map.get(p) instanceof BString) classes.add(p.getName());
    BAlarmService service = (BAlarmService)Sys.findService(BAlarmService.TYPE).orElse(null);
    if (service != null)
      for (BAlarmClass c : service.getAlarmClasses()) if (!classes.contains(c.getName())) classes.add(c.getName());
  }

  /** The pane of the mapping: a definition drop down for each alarm class. */
  public BWidget createPopup()
  {
    BGridPane pane = new BGridPane(2);
    choices.clear();
    for (String name : classes)
    {
      BListDropDown choice = new BListDropDown();
      choice.getList().addItem("");
      for (BAlarmClassDef def : mapping.getAlarmClassDefinitions().getChildren(BAlarmClassDef.class))
        choice.getList().addItem(defName(def));
      BString mapped = (BString)mapping.getAlarmClassDefMapping().get(name);
      choice.setSelectedItem(mapped == null ? "" : mapped.toString());
      pane.add(null, new BLabel(SlotPath.unescape(name)));
      pane.add(null, choice);
      choices.add(choice);
    }
    return pane;
  }

  /** Maps each alarm class to the chosen definition, or removes its mapping when none is chosen. */
  public BObject doSaveValue(BObject value, Context cx)
  {
    BAlarmClassMapping m = (BAlarmClassMapping)value;
    BComponent map = m.getAlarmClassDefMapping();
    for (int i = 0; i < choices.size(); i++)
    {
      String name = classes.get(i);
      Object chosen = choices.get(i).getSelectedItem();
      String def = chosen == null ? "" : chosen.toString();
      if (def.isEmpty()) { if (map.get(name) != null) map.remove(name); }
      else if (map.get(name) != null) map.set(name, BString.make(def));
      else map.add(name, BString.make(def));
    }
    return m;
  }

  private static String defName(BAlarmClassDef def)
  {
    return def.getDefName().isEmpty() ? SlotPath.unescape(def.getName()) : def.getDefName();
  }

  private BAlarmClassMapping mapping;
  private final List<String> classes = new ArrayList<>();
  private final List<BListDropDown> choices = new ArrayList<>();
}
