package com.tridium.alarm.ui.portal;

import com.tridium.ui.UiEnv;

import java.util.Arrays;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.menu.BIMenu;
import javax.baja.ui.menu.BIMenuBar;
import javax.baja.ui.toolbar.BIToolBar;
import javax.baja.workbench.BWbLocatorBar;
import javax.baja.workbench.BWbProfile;
import javax.baja.workbench.BWbShell;

/**
 * Workbench profile for AlarmPortal. 
 **/
@NiagaraType
public class BAlarmPortalProfile  
  extends BWbProfile
{

  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAlarmPortalProfile.class);

  public BAlarmPortalProfile(BWbShell shell)
  {
    super(shell);

    BAlarmPortalOptions options = BAlarmPortalOptions.getDefault();
    if (options.getKioskMode())
    {
      UiEnv.get().setKiosk(shell);  // switch to kiosk mode
    }
  }

  public BOrd getStartOrd() 
  { 
    return BOrd.make("tool:alarm:AlarmPortalTool|slot:/"); 
  }

  public BOrd getHomeOrd() { return getStartOrd(); }

  public boolean hasTool(TypeInfo tool)
  {
    String tiStr = tool.toString();
    if (tiStr.equals("wbutil:ManageCredentialsTool")         ||
        tiStr.equals("platCrypto:CertManagerTool")           ||
        tiStr.equals("platform:LicenseDatabaseTool")         )
    {
      return true;
    }
    return false;
  }

  @Override
  public BIMenuBar makeMenuBar() 
  {
    BIMenuBar menuBar = super.makeMenuBar();

    BIMenu file = menuBar.getMenu("file");
    String[] retainedItems = new String[] { "open", "save", "saveBog", "saveAll", "export" };
    file.retainItems(retainedItems);
    
    String[] menusToRemove = { "search", "edit", "window", "bookmarks" };
    Arrays.stream(menusToRemove).forEach(menuBar::removeMenu);
    
    BIMenu tools = menuBar.getMenu("tools");
    tools.removeItem("options");

    return menuBar;
  }

  @Override
  public BIToolBar makeToolBar() 
  {
    BIToolBar toolBar = super.makeToolBar();
    
    String[] buttonsToRemove = { "save", "saveBog", "cut", "copy", "duplicate", "paste", "delete", "undo", "redo",
      "export", "open" };

    Arrays.stream(buttonsToRemove).forEach(toolBar::removeButton);

    return toolBar; 
  }

  public BWbLocatorBar makeLocatorBar() { return null; }

  public boolean hasSideBar() 
  { 
    return false;
  }
}
