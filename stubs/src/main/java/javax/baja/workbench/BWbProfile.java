// Stand-in for the host framework: what a workbench shell offers (menus, tool bar, locator bar,
// side bars, tools, views) and where it starts. The menus and the tool bar hold named items that
// a profile may keep, remove or add to; the navigation items run the shell's commands.
package javax.baja.workbench;

import javax.baja.agent.AgentInfo;
import javax.baja.naming.BOrd;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BMenu;
import javax.baja.ui.BMenuBar;
import javax.baja.ui.BToolBar;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.menu.BIMenuBar;
import javax.baja.ui.toolbar.BIToolBar;
import javax.baja.workbench.sidebar.BWbSideBar;

public class BWbProfile
  extends BObject
{
  public BWbProfile() {}

  public BWbProfile(BWbShell shell) { this.shell = shell; }

  public BWbShell getShell() { return shell; }

  /** Where the shell navigates when it opens: the home ord. */
  public BOrd getStartOrd() { return getHomeOrd(); }

  /** Where the Home command navigates: the station's root. */
  public BOrd getHomeOrd() { return BOrd.make("station:|slot:/"); }

  public BIMenuBar makeMenuBar()
  {
    BMenuBar bar = new BMenuBar();
    BMenu file = menu(bar, "file", "File", "save", "saveBog", "saveAll", "export", "back", "forward", "home", "refresh", "close", "exit");
    BMenu open = new BMenu("Open");
    open.add("openOrd", command("openOrd"));
    file.reorderToTop(file.add("open", open));
    menu(bar, "edit", "Edit", "cut", "copy", "paste", "duplicate", "delete", "undo", "redo");
    menu(bar, "search", "Search", "find");
    menu(bar, "bookmarks", "Bookmarks", "addBookmark", "manageBookmarks");
    menu(bar, "tools", "Tools", "options");
    BMenu window = menu(bar, "window", "Window");
    window.add("sidebars", new BMenu("Side Bars"));
    menu(bar, "help", "Help", "about");
    return bar;
  }

  public BIToolBar makeToolBar()
  {
    BToolBar bar = new BToolBar();
    for (String name : new String[] { "back", "forward", "home", "refresh", "recentOrds", "open", "save", "saveBog", "export",
      "cut", "copy", "paste", "duplicate", "delete", "undo", "redo" })
      bar.addButton(name, command(name));
    return bar;
  }

  public BWbLocatorBar makeLocatorBar() { return new BWbLocatorBar(shell); }

  public BWbSideBar[] getDefaultSideBars() { return new BWbSideBar[0]; }

  public boolean hasSideBar(TypeInfo sideBar) { return true; }
  public boolean hasTool(TypeInfo tool) { return true; }
  public boolean hasUserOptions(TypeInfo options) { return true; }
  public boolean hasView(BObject target, AgentInfo view) { return true; }

  private BMenu menu(BMenuBar bar, String name, String text, String... items)
  {
    BMenu m = new BMenu(text);
    for (String item : items) m.add(item, command(item));
    bar.addMenu(name, m);
    return m;
  }

  /** The command of an item: the shell's for navigation and saving, else one that does nothing
   *  (no widget has the focus to cut, copy or paste in the stand-in). */
  private Command command(String name)
  {
    if (shell != null && name.equals("save")) return shell.getSaveCommand();
    if (shell != null && name.equals("refresh")) return shell.getRefreshCommand();
    return new Command(shell, name)
    {
      public CommandArtifact doInvoke()
      {
        if (shell == null) return null;
        switch (name)
        {
          case "home": shell.hyperlink(getHomeOrd()); break;
          case "back": shell.back(); break;
          case "close": case "exit": shell.close(); break;
          default:
        }
        return null;
      }
    };
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbProfile.class);

  private BWbShell shell;
}
