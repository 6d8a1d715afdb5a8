// Stand-in for the host framework: a station of a platform daemon.
package com.tridium.platform.daemon;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.baja.platform.BStationStatus;
import javax.baja.platform.ICancelHint;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.platform.daemon.task.DaemonSessionTask;
import com.tridium.platform.daemon.task.DaemonSessionTaskListener;

/**
 * Its state, start settings, log buffer sizes and console output. The stand-in daemon runs no
 * station process: starting, stopping, killing and restarting set the state it reports; saving
 * saves the station running in this process when it is the one named; a thread dump is this
 * process's.
 */
public class BStationSurrogate
  extends BAppSurrogate
{
  public static final Property isAutoStart = newProperty(0, false, null);
  public static final Property isAutoRestart = newProperty(0, false, null);
  public static final Property logBufferSize = newProperty(0, 32767, null);
  public static final Property logBufferFileSize = newProperty(0, 32767, null);

  public boolean getIsAutoStart() { return getBoolean(isAutoStart); }
  public boolean getIsAutoRestart() { return getBoolean(isAutoRestart); }
  public int getLogBufferSize() { return getInt(logBufferSize); }
  public int getLogBufferFileSize() { return getInt(logBufferFileSize); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStationSurrogate.class);

  public BStationSurrogate() {}

  BStationSurrogate(BDaemonSession session, String name)
  {
    super(name);
    this.session = session;
    if (name.equals(session.getLocalStationName())) setStatus(BStationStatus.running);
  }

  /** The station of the daemon, or null when the daemon has no station of that name. */
  public static BStationSurrogate make(BDaemonSession session, String stationName)
  {
    return session.getStationNames().contains(stationName) ? session.station(stationName) : null;
  }

  public static boolean isAnyStationRunning(BDaemonSession session)
  {
    for (String n : session.getStationNames())
      if (session.station(n).getStatus() == BStationStatus.running) return true;
    return false;
  }

  /** The stations the daemon runs. */
  public static BAppSurrogate[] getRunningApps(BDaemonSession session)
  {
    return session.getStationNames().stream().map(session::station)
      .filter(s -> s.getStatus() == BStationStatus.running).toArray(BAppSurrogate[]::new);
  }

  public BStationStatus getStationStatus() { return getStatus(); }
  public boolean getIsAcceptingMessages() { return getStatus() == BStationStatus.running; }
  public boolean isRestartEnabled() { return getStatus() == BStationStatus.running; }

  public void startStation(ICancelHint hint, DaemonSessionTaskListener listener) { run("start", BStationStatus.running, listener); }
  public void stopStation(ICancelHint hint, DaemonSessionTaskListener listener) { run("stop", BStationStatus.idle, listener); }
  public void killStation(ICancelHint hint, DaemonSessionTaskListener listener) { run("kill", BStationStatus.idle, listener); }
  public void restartStation(ICancelHint hint, DaemonSessionTaskListener listener) { run("restart", BStationStatus.running, listener); }

  public void saveStation(ICancelHint hint, DaemonSessionTaskListener listener) throws Exception
  {
    if (getAppName().equals(session.getLocalStationName())) Sys.getStation().save();
    run("save", getStatus(), listener);
  }

  public void startStationAsync() { startStation(null, null); }
  public void stopStationAsync() { stopStation(null, null); }
  public void killStationAsync() { killStation(null, null); }
  public void restartStationAsync() { restartStation(null, null); }
  public void saveStationAsync() throws Exception { saveStation(null, null); }

  public void dumpThreads()
  {
    StringBuilder s = new StringBuilder("Thread dump");
    for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet())
    {
      s.append("\n\"").append(e.getKey().getName()).append("\" ").append(e.getKey().getState());
      for (StackTraceElement f : e.getValue()) s.append("\n    at ").append(f);
    }
    output(s.toString());
  }

  public void updateLogBufferSize(int size, int fileSize)
  {
    setInt(logBufferSize, size, null);
    setInt(logBufferFileSize, fileSize, null);
  }

  public void updateSettings(boolean autoStart, boolean autoRestart)
  {
    setBoolean(isAutoStart, autoStart, null);
    setBoolean(isAutoRestart, autoRestart, null);
  }

  /** The console output: all of it, or what came since the last call that asked for updates only. */
  public synchronized InputStream getStationOutput(boolean follow, boolean updatesOnly)
  {
    String s = updatesOnly ? output.substring(readTo) : output.toString();
    readTo = output.length();
    return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
  }

  synchronized void output(String line) { output.append(BAbsTime.now()).append(' ').append(line).append('\n'); }

  private void run(String what, BStationStatus result, DaemonSessionTaskListener listener)
  {
    DaemonSessionTask task = new DaemonSessionTask("Station " + getAppName(), what);
    if (listener != null) listener.taskStarted(task);
    setStatus(result);
    output("Station " + what + ": " + result);
    if (listener != null) listener.taskFinished(task);
  }

  private BDaemonSession session;
  private final StringBuilder output = new StringBuilder();
  private int readTo;
}
