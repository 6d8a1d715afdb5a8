// Stand-in for the host framework: the station launcher. It decodes the station file named on the
// command line, starts the station and reads typed commands from standard input:
//   show <path|ord>                    slots and values of a component, value, table or file
//                                      (and a job's log)
//                                      (and the child elements of a hierarchy: node)
//   set <path> <property> <value>      a simple in its string form, or a value as XML
//   invoke <path> <action> [argument]  the argument as for set; prints what the action returns
//   add <path> <name> <type|xml>       a new component of a type, or a value given as XML
//   remove <path>                      removes a dynamic slot
//   view <path> [module:View]          builds the view registered on the type (or the one named),
//                                      prints its widgets
//                                      (a job step: the dialog its factory edits it in)
//                                      (or the items of its security dashboard agent)
//                                      (a property with a fieldEditor facet: that editor)
//   export <path> <module:Exporter> <file>  loads the object into the view the exporter is an agent
//                                      on and writes the view to the file (a PDF exporter)
//   tags <path>                        the tags of a component (direct and implied), its relations
//   user <name>                        invoke runs as this station user (the editor's login)
//   login <name> <password>            logs the user in over the station's fox service; then as user
//   save                               writes the station file
//   wait <milliseconds>                lets timers and workers run
//   quit
// A path is a slot path from the station root (/Services/UserService) or an ord (h:5, alarm:).
package com.tridium.sys.launcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.file.BIFile;
import javax.baja.hierarchy.BHierarchySpace;
import javax.baja.hierarchy.BLevelElem;
import javax.baja.io.ValueDocDecoder;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.security.dashboard.BISecurityDashboardProviderAgent;
import javax.baja.security.dashboard.SecurityDashboardItem;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIObject;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BStation;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Relation;
import javax.baja.tag.Tag;
import javax.baja.ui.list.BList;
import javax.baja.ui.table.BTable;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.view.BWbView;

import com.tridium.sys.registry.ModuleIncludes;
import com.tridium.workbench.shell.BNiagaraWbShell;

public final class Launcher
{
  public static void main(String[] args) throws Exception
  {
    if (args.length != 1)
    {
      System.err.println("usage: Launcher <station.xml>");
      System.exit(2);
    }
    BStation station = start(new File(args[0]));
    System.out.println("station " + station.getStationName() + " started");
    new Launcher(station, System.out).run(System.in);
    station.stop();
  }

  /** Decodes the station file and starts the station. */
  public static BStation start(File file) throws Exception
  {
    BStation station;
    try (InputStream in = new FileInputStream(file))
    {
      station = (BStation)new ValueDocDecoder(in).decodeDocument();
    }
    station.setFile(file);
    station.start();
    return station;
  }

  public Launcher(BStation station, PrintStream out)
  {
    this.station = station;
    this.out = out;
  }

  /** Runs commands until quit or the end of the input. */
  public void run(InputStream in) throws Exception
  {
    BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    boolean prompt = System.console() != null;
    while (true)
    {
      if (prompt) out.print("> ");
      String line = r.readLine();
      if (line == null || !command(line)) return;
    }
  }

  /** Runs one command; false for quit. An error prints one line. */
  public boolean command(String line)
  {
    String[] t = line.trim().split("\\s+", 4);
    String cmd = t[0];
    try
    {
      switch (cmd)
      {
        case "": case "#": break;
        case "quit": case "exit": return false;
        case "show": show(resolve(line.trim().substring(4).trim()), "", true); break;   // an ord may hold spaces (bql:)
        case "set": set(t); break;
        case "invoke": invoke(t); break;
        case "add": add(t); break;
        case "remove": remove(arg(t, 1)); break;
        case "view": view(arg(t, 1), t.length > 2 ? t[2] : null); break;
        case "export": export(arg(t, 1), arg(t, 2), arg(t, 3)); break;
        case "tags": tags(resolve(arg(t, 1))); break;
        case "user": user(arg(t, 1)); break;
        case "login": login(arg(t, 1), t.length > 2 ? t[2] : ""); break;
        case "save": station.save(); out.println("saved " + station.getFile()); break;
        case "wait": Thread.sleep(Long.parseLong(arg(t, 1))); break;
        default: out.println("error: unknown command " + cmd);
      }
    }
    catch (Throwable e)
    {
      Throwable c = e;
      while (c.getCause() != null && c.getCause() != c) c = c.getCause();
      out.println("error: " + (c.getMessage() == null ? c.toString() : c.getClass().getSimpleName() + ": " + c.getMessage()));
    }
    out.flush();
    return true;
  }

  private static String arg(String[] t, int i)
  {
    if (t.length <= i) throw new IllegalArgumentException("missing argument");
    return t[i];
  }

  /** A slot path from the root, or an ord. */
  private BObject resolve(String path)
  {
    if (path.startsWith("/") || path.indexOf(':') < 0)
      return BOrd.make("slot:" + (path.startsWith("/") ? path : "/" + path)).get(station);
    return BOrd.make(path).get(station);
  }

  private BComplex complex(String path)
  {
    BObject o = resolve(path);
    if (!(o instanceof BComplex)) throw new IllegalArgumentException(path + " is not a component or struct");
    return (BComplex)o;
  }

  /** A simple decoded from its string form after the template's type, or any value from XML. */
  private static BValue value(BValue template, String text) throws Exception
  {
    if (text.startsWith("<")) return ValueDocDecoder.decodeFromString(text);
    if (!(template instanceof BSimple)) throw new IllegalArgumentException("give a " + (template == null ? "value" : template.getType()) + " as XML");
    return (BValue)((BSimple)template).decodeFromString(text);
  }

////////////////////////////////////////////////////////////////
// Commands
////////////////////////////////////////////////////////////////

  private void set(String[] t) throws Exception
  {
    BComplex c = complex(arg(t, 1));
    Property p = c.getProperty(arg(t, 2));
    if (p == null) throw new IllegalArgumentException("no property " + t[2]);
    if ((c.getFlags(p) & Flags.READONLY) != 0) throw new IllegalArgumentException(p.getName() + " is read-only");
    c.set(p, value(c.get(p), t.length > 3 ? arg(t, 3) : ""));
    out.println(p.getName() + " = " + text(c.get(p)));
  }

  private void invoke(String[] t) throws Exception
  {
    BObject o = resolve(arg(t, 1));
    if (!(o instanceof BComponent)) throw new IllegalArgumentException(t[1] + " is not a component");
    BComponent c = (BComponent)o;
    Action a = c.getAction(arg(t, 2));
    if (a == null) throw new IllegalArgumentException("no action " + t[2]);
    BValue arg = t.length > 3 ? value(a.getParameterDefault(), arg(t, 3)) : null;
    BValue result = c.invoke(a, arg, cx);
    if (result == null) out.println("invoked " + a.getName());
    else show(result, "", true);
  }

  private void add(String[] t) throws Exception
  {
    BComplex parent = complex(arg(t, 1));
    if (!(parent instanceof BComponent)) throw new IllegalArgumentException(t[1] + " is not a component");
    String what = arg(t, 3);
    BValue v = what.startsWith("<") ? ValueDocDecoder.decodeFromString(what) : (BValue)Sys.getType(what).getInstance();
    Property p = ((BComponent)parent).add(arg(t, 2), v);
    out.println("added " + parent.toPathString() + "/" + p.getName());
  }

  private void remove(String path)
  {
    BObject o = resolve(path);
    if (!(o instanceof BComplex) || ((BComplex)o).getParentComponent() == null) throw new IllegalArgumentException("cannot remove " + path);
    BComplex c = (BComplex)o;
    c.getParentComponent().remove(c.getPropertyInParent());
    out.println("removed " + path);
  }

  /** The tags of a component, its direct ones and those implied on it, and its relations. */
  private void tags(BObject o)
  {
    if (!(o instanceof BComponent)) throw new IllegalArgumentException("not a component");
    BComponent c = (BComponent)o;
    for (Tag tag : c.tags().getAll()) out.println("  " + tag.getId() + " = " + tag.getValue());
    for (Relation r : c.relations().getAll())
    {
      Entity e = r.getEndpoint();
      out.println("  " + r.getId() + (r.isInbound() ? " <- " : " -> ") + (e instanceof BComplex ? ((BComplex)e).toPathString() : String.valueOf(e)));
    }
  }

  /** Invoke runs as the station user of the name from now on, as the editor runs as its login. */
  private void user(String name)
  {
    BUser u = ((BUserService)Sys.getService(BUserService.TYPE)).getUser(name);
    if (u == null) throw new IllegalArgumentException("no user " + name);
    cx = new BasicContext(u);
    out.println("user " + name);
  }

  /** Logs a user in over fox to the station's fox service, as the editor does; invoke then runs as that user. */
  private void login(String name, String password) throws Exception
  {
    com.tridium.fox.sys.BFoxService fox = com.tridium.authn.BAuthenticationService.findService(station, com.tridium.fox.sys.BFoxService.class);
    if (fox == null) throw new IllegalArgumentException("no fox:FoxService in the station");
    com.tridium.fox.sys.BFoxSession s = com.tridium.fox.sys.BFoxSession.make("login", new javax.baja.naming.BIpHost("127.0.0.1"), fox.getFoxPort().getBindingPort(), false);
    s.getConnection().setCredentials(new javax.baja.security.BUsernameAndPassword(name, password));
    try { s.connect(); }
    finally { s.disconnect(); }
    out.print("login ok: ");
    user(name);
  }

  /** A property whose slot names a field editor (the fieldEditor facet) shows it, as a property sheet does; else the view of the object. */
  private void view(String path, String named) throws Exception
  {
    BObject o = resolve(path);
    int slash = path.lastIndexOf('/');
    BObject parent = !(o instanceof BComplex) && path.startsWith("/") && slash > 0 ? resolve(path.substring(0, slash)) : null;
    Property p = parent instanceof BComplex ? ((BComplex)parent).getProperty(path.substring(slash + 1)) : null;
    BFacets facets = p == null ? BFacets.NULL : ((BComplex)parent).getSlotFacets(p);
    if (facets.get(BFacets.FIELD_EDITOR) == null)
    {
      viewOrd = path.startsWith("/") || path.indexOf(':') < 0 ? BOrd.make("station:|slot:" + (path.startsWith("/") ? path : "/" + path)) : BOrd.make(path);
      view(o, named);
      return;
    }
    out.println("view " + facets.get(BFacets.FIELD_EDITOR) + " on " + o.getType());
    BWbFieldEditor fe = BWbFieldEditor.makeFor(o, facets);
    BNiagaraWbShell shell = new BNiagaraWbShell();    // as in a property sheet: a window open on the property's component
    shell.setActiveOrd(BOrd.make("station:|slot:" + path.substring(0, slash)));
    shell.setContent(fe);
    fe.loadValue(o, fe.getCurrentContext());
    widgets(fe, "  ");
  }

  /** The workbench's export of a view: the object loads into the view the exporter is registered on. */
  private void export(String path, String exporter, String file) throws Exception
  {
    BObject o = resolve(path);
    javax.baja.pdf.BPdfExporter x = (javax.baja.pdf.BPdfExporter)Sys.getType(exporter).getInstance();
    BWbView view = (BWbView)Sys.getType(ModuleIncludes.agentTargets(exporter).get(0)).getInstance();
    new BNiagaraWbShell().setContent(view);
    view.loadValue(o);
    try (java.io.OutputStream s = new java.io.FileOutputStream(file)) { x.export(view, s, cx); }
    out.println("exported " + o.getType() + " through " + exporter + " to " + file + " (" + new File(file).length() + " bytes)");
  }

  /** The ord of the object of the view command. */
  private BOrd viewOrd;

  /**
   * Builds the first agent registered on the object's type (or a super type) that loads a value (or
   * the named one); a job step's factory opens the dialog that edits the step, which is printed.
   */
  private void view(BObject o, String named) throws Exception
  {
    for (Type type = o.getType(); type != null; type = type.getSuperType())
    {
      for (String spec : agents(type))
      {
        if (named != null && !named.equals(spec)) continue;
        BObject agent = Sys.getType(spec).getInstance();
        if (agent instanceof BISecurityDashboardProviderAgent)    // the object's section of the security dashboard
        {
          BISecurityDashboardProviderAgent d = (BISecurityDashboardProviderAgent)agent;
          d.setSecurityDashboardItemsSource(o);
          out.println("security dashboard " + d.getSecurityDashboardSectionHeader(null).format(null) + " " + d.getSecurityDashboardSectionHyperlinkOrd());
          for (SecurityDashboardItem item : d.getSecurityDashboardItems(null)) out.println("  " + item);
          return;
        }
        Method load = method(agent, "loadValue", 1);
        Method edit = load == null ? method(agent, "editStep", 5) : null;   // a job step's factory: the dialog that edits it
        if (load == null && edit == null) continue;
        if (edit != null)
        {
          edit.invoke(agent, new BNiagaraWbShell(), null, null, o, null);
          out.println("view " + spec + " on " + o.getType());
          widgets(javax.baja.ui.BWidgetShell.getLastOpened(), "  ");
          return;
        }
        if (agent instanceof BWbView)    // a view runs in a workbench window, at the ord it was opened with
        {
          BNiagaraWbShell shell = new BNiagaraWbShell();
          shell.setContent((BWbView)agent);
          if (viewOrd != null) shell.setActiveOrd(viewOrd);
        }
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        load.invoke(agent, o);
        long end = System.currentTimeMillis() + 10000;    // the threads the view started to load (up to 10 s)
        for (Thread th : Thread.getAllStackTraces().keySet())
          if (!before.contains(th) && !th.isDaemon()) th.join(Math.max(1, end - System.currentTimeMillis()));
        out.println("view " + spec + " on " + o.getType());
        widgets(agent, "  ");
        return;
      }
    }
    out.println("error: no view is registered on " + o.getType());
  }

  private static List<String> agents(Type type)
  {
    List<String> specs = new ArrayList<>(ModuleIncludes.agentsOn(type.toString()));
    for (Class<?> i : type.getTypeClass().getInterfaces())
      if (BIObject.class.isAssignableFrom(i)) specs.addAll(ModuleIncludes.agentsOn(Sys.loadType(i).toString()));
    return specs;
  }

  private void widgets(BObject w, String indent) throws Exception
  {
    StringBuilder line = new StringBuilder(indent).append(w.getType());
    for (String getter : new String[] { "getText", "getValue", "getSelectedIndex", "isSelected", "isEnabled" })
    {
      Method m = method(w, getter, 0);
      if (m != null) line.append(' ').append(getter.replaceFirst("^(get|is)", "").toLowerCase()).append('=').append(m.invoke(w));
    }
    out.println(line);
    if (w instanceof BTable)    // a table's header and rows, as its cells show them
    {
      BTable t = (BTable)w;
      StringBuilder head = new StringBuilder(indent + "  |");
      for (int c = 0; c < t.getModel().getColumnCount(); c++) head.append(' ').append(t.getModel().getColumnName(c)).append(" |");
      out.println(head);
      for (int r = 0; r < t.getModel().getRowCount(); r++)
      {
        StringBuilder row = new StringBuilder(indent + "  |");
        for (int c = 0; c < t.getModel().getColumnCount(); c++) row.append(' ').append(t.getCellText(r, c)).append(" |");
        out.println(row);
      }
    }
    if (w instanceof BList)     // a list's items
      for (int i = 0; i < ((BList)w).getItemCount(); i++) out.println(indent + "  - " + ((BList)w).getItemText(i));
    if (w instanceof BComponent)
      for (BComponent child : ((BComponent)w).getChildComponents()) widgets(child, indent + "  ");
  }

  private static Method method(Object o, String name, int params)
  {
    for (Method m : o.getClass().getMethods()) if (m.getName().equals(name) && m.getParameterCount() == params) return m;
    return null;
  }

////////////////////////////////////////////////////////////////
// Show
////////////////////////////////////////////////////////////////

  private void show(BObject o, String indent, boolean top) throws Exception
  {
    if (o instanceof BIFile)
    {
      BIFile f = (BIFile)o;
      out.println(indent + f.getFileName() + "  " + o.getType() + "  mime=" + f.getMimeType() + "  icon=" + f.getIcon() + "  size=" + f.getSize());
    }
    else if (o instanceof BITable)
    {
      int n = 0;
      try (TableCursor<?> c = ((BITable<?>)o).cursor())
      {
        while (c.next())
        {
          out.println(indent + "row " + (n++) + ":");
          show((BObject)c.get(), indent + "  ", false);
        }
      }
      out.println(indent + n + " rows");
    }
    else if (o instanceof BComplex)
    {
      BComplex c = (BComplex)o;
      if (top) out.println(indent + c.toPathString() + "  " + c.getType() + handle(c));
      for (Slot s : c.getSlotsArray())
      {
        String flags = (c.getFlags(s) & Flags.HIDDEN) != 0 ? "  (hidden)" : "";
        if (s instanceof Property)
        {
          BValue v = c.get((Property)s);
          if (v instanceof BComponent) out.println(indent + "  " + s.getName() + "  " + v.getType() + handle(v) + flags);
          else if (v instanceof BComplex)
          {
            out.println(indent + "  " + s.getName() + "  " + v.getType() + flags);
            show(v, indent + "  ", false);
          }
          else out.println(indent + "  " + s.getName() + " = " + text(v) + flags);
        }
        else if (s instanceof Action)
        {
          Action a = (Action)s;
          out.println(indent + "  " + s.getName() + "(" + (a.getParameterType() == null ? "" : a.getParameterType()) + ")  action" + flags);
        }
        else if (s instanceof Topic) out.println(indent + "  " + s.getName() + "  topic" + flags);
      }
    }
    else out.println(indent + text(o) + "  " + o.getType());
    if (top && o instanceof javax.baja.job.BJob)    // a job's log, as the job service's view lists it
      for (javax.baja.job.JobLogItem item : ((javax.baja.job.BJob)o).log().getItems()) out.println(indent + "  log " + item);
    if (top && (o instanceof BHierarchySpace || o instanceof BLevelElem))
      for (BINavNode n : ((BINavNode)o).getNavChildren()) out.println(indent + "  > " + n.getNavName() + "  " + n.getNavOrd());
  }

  private static String handle(BObject o)
  {
    return o instanceof BComponent && ((BComponent)o).getHandle() != null ? "  " + ((BComponent)o).getHandleOrd() : "";
  }

  private static String text(BObject v) throws Exception
  {
    if (v == null) return "null";
    return v instanceof BSimple ? ((BSimple)v).encodeToString() : v.toString();
  }

  private final BStation station;
  private final PrintStream out;
  private Context cx;
}
