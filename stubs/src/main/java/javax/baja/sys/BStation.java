// Stand-in for the host framework: the root of a running station, which gives its components
// their handles, keeps its services and starts and saves the tree.
package javax.baja.sys;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.baja.io.ValueDocEncoder;

public class BStation
  extends BComponent
{
  public static final Property stationName = newProperty(0, "station", null);

  public String getStationName() { return getString(stationName); }
  public void setStationName(String v) { setString(stationName, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStation.class);

  boolean isStationRoot() { return true; }

  /** The file the station is saved to; its folder is the station's home (file:^). */
  public void setFile(File file) { this.file = file; }
  public File getFile() { return file; }
  public File getHome() { return file == null ? new File(".") : file.getAbsoluteFile().getParentFile(); }

  /** Mounts the tree, starts the services (serviceStarted), then every component, and reaches steady state. */
  public void start()
  {
    Sys.setStation(this);
    reserveHandles(this);
    mountTree(this);
    for (BIService s : services)
    {
      try
      {
        if (s instanceof BAbstractService) ((BAbstractService)s).startService();
        else s.serviceStarted();
      }
      catch (Exception e) { System.err.println("ERROR service " + ((BComponent)s).toPathString() + ": " + e); }
    }
    startTree();
    steadyTree();
    steady = true;
  }

  public void stop()
  {
    for (BIService s : services)
    {
      if (s instanceof BAbstractService) continue;    // stopped by its stopped()
      try { s.serviceStopped(); }
      catch (Exception e) { System.err.println("ERROR service " + ((BComponent)s).toPathString() + ": " + e); }
    }
    stopTree();
    steady = false;
    if (Sys.getStation() == this) Sys.setStation(null);
  }

  public void save()
  {
    if (file == null) throw new IllegalStateException("The station has no file");
    try
    {
      com.tridium.sys.station.Station.save(() -> {
        try (ValueDocEncoder enc = new ValueDocEncoder(new java.io.FileOutputStream(file)))
        {
          enc.encodeDocument(this);
        }
      });
    }
    catch (RuntimeException e) { throw e; }
    catch (Exception e) { throw new RuntimeException(e); }
  }

  /** The station's tag dictionary service, or null. */
  public javax.baja.tag.TagDictionaryService getTagDictionaryService()
  {
    return (javax.baja.tag.TagDictionaryService)lookupService(javax.baja.tagdictionary.BTagDictionaryService.TYPE);
  }

  /** The station's folder of services (Services), made when it has none. */
  public javax.baja.util.BServiceContainer getServices()
  {
    for (BValue v : getChildren(javax.baja.util.BServiceContainer.class)) return (javax.baja.util.BServiceContainer)v;
    javax.baja.util.BServiceContainer c = new javax.baja.util.BServiceContainer();
    add("Services", c);
    return c;
  }

  /** The space of the station's components. */
  public synchronized javax.baja.space.BComponentSpace getComponentSpace()
  {
    if (space == null) space = new javax.baja.space.BComponentSpace(getStationName(), this);
    return space;
  }

  public String getNavName() { return getStationName(); }

  /** The component with a handle, or null. */
  public BComponent lookupHandle(String hexHandle)
  {
    try { return handles.get(Integer.parseInt(hexHandle, 16)); }
    catch (NumberFormatException e) { return null; }
  }

  /** Components without a handle take numbers above every handle the file gives, so none is taken twice. */
  private void reserveHandles(BComponent c)
  {
    if (c.handle >= next) next = c.handle + 1;
    for (BComponent k : c.childComponents()) reserveHandles(k);
  }

  int register(BComponent c, int wanted)
  {
    int h = wanted;
    synchronized (handles)
    {
      if (h == 0 || (handles.containsKey(h) && handles.get(h) != c))
      {
        while (handles.containsKey(next)) next++;
        h = next++;
      }
      handles.put(h, c);
      if (h >= next) next = h + 1;
    }
    if (c instanceof BIService && !services.contains(c)) services.add((BIService)c);
    return h;
  }

  void unregister(BComponent c)
  {
    handles.remove(c.handle);
    if (c instanceof BIService) services.remove(c);
  }

  BIService lookupService(Type type)
  {
    BIService[] all = lookupServices(type);
    return all.length == 0 ? null : all[0];
  }

  BIService[] lookupServices(Type type)
  {
    List<BIService> list = new ArrayList<>();
    for (BIService s : services)
      for (Type t : s.getServiceTypes())
        if (t.is(type) && !list.contains(s)) list.add(s);
    return list.toArray(new BIService[0]);
  }

  private final Map<Integer, BComponent> handles = new ConcurrentHashMap<>();
  private final List<BIService> services = new CopyOnWriteArrayList<>();
  private int next = 1;
  private File file;
  private javax.baja.space.BComponentSpace space;
  volatile boolean steady;
}
