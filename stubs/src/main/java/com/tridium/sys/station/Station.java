// Stand-in for the host framework: station-wide hooks; save listeners hear each save of the station.
package com.tridium.sys.station;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Station
{
  /** Told before the station is written, then whether the write worked. */
  public interface SaveListener
  {
    void stationSave() throws Exception;
    void stationSaveOk() throws Exception;
    void stationSaveFail(String cause) throws Exception;
  }

  public static void addSaveListener(SaveListener l) { if (!listeners.contains(l)) listeners.add(l); }

  public static void removeSaveListener(SaveListener l) { listeners.remove(l); }

  /** Runs a save: the listeners' stationSave, the write, then stationSaveOk or stationSaveFail. */
  public static void save(Callable write) throws Exception
  {
    for (SaveListener l : listeners) call(() -> l.stationSave());
    try
    {
      write.call();
    }
    catch (Exception e)
    {
      for (SaveListener l : listeners) call(() -> l.stationSaveFail(String.valueOf(e)));
      throw e;
    }
    for (SaveListener l : listeners) call(() -> l.stationSaveOk());
  }

  /** A piece of work that may throw. */
  public interface Callable { void call() throws Exception; }

  private static void call(Callable c)
  {
    try { c.call(); }
    catch (Exception e) { System.err.println("ERROR save listener: " + e); }
  }

  private static final List<SaveListener> listeners = new CopyOnWriteArrayList<>();

  private Station() {}
}
