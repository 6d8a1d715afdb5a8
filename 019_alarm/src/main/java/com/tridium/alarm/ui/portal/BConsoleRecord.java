package com.tridium.alarm.ui.portal;

import java.io.IOException;
import java.util.StringTokenizer;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Represents connection information for an individual console.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "hostOrd",
    type = "BOrd",
    defaultValue = "BOrd.NULL"
  ),
  @NiagaraProperty(
    name = "port",
    type = "int",
    defaultValue = "BFoxScheme.DEFAULT_PORT"
  ),
  @NiagaraProperty(
    name = "useFoxs",
    type = "boolean",
    defaultValue = "false"
  ),
  @NiagaraProperty(
      name = "sessionScheme",
      type = "String",
      defaultValue = ""
  ),
  @NiagaraProperty(
    name = "consoleOrd",
    type = "BOrd",
    defaultValue = "BOrd.NULL"
  )
})
public class BConsoleRecord
  extends BStruct
{

////////////////////////////////////////////////////////////////
// Property "hostOrd"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>hostOrd</code> property.
   * @see #getHostOrd
   * @see #setHostOrd
   */
  @Generated
  public static final Property hostOrd = newProperty(0, BOrd.NULL, null);

  /**
   * Get the <code>hostOrd</code> property.
   * @see #hostOrd
   */
  @Generated
  public BOrd getHostOrd() { return (BOrd)get(hostOrd); }

  /**
   * Set the <code>hostOrd</code> property.
   * @see #hostOrd
   */
  @Generated
  public void setHostOrd(BOrd v) { set(hostOrd, v, null); }

////////////////////////////////////////////////////////////////
// Property "port"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>port</code> property.
   * @see #getPort
   * @see #setPort
   */
  @Generated
  public static final Property port = newProperty(0, 1911, null);

  /**
   * Get the <code>port</code> property.
   * @see #port
   */
  @Generated
  public int getPort() { return getInt(port); }

  /**
   * Set the <code>port</code> property.
   * @see #port
   */
  @Generated
  public void setPort(int v) { setInt(port, v, null); }

////////////////////////////////////////////////////////////////
// Property "useFoxs"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>useFoxs</code> property.
   * @see #getUseFoxs
   * @see #setUseFoxs
   */
  @Generated
  public static final Property useFoxs = newProperty(0, false, null);

  /**
   * Get the <code>useFoxs</code> property.
   * @see #useFoxs
   */
  @Generated
  public boolean getUseFoxs() { return getBoolean(useFoxs); }

  /**
   * Set the <code>useFoxs</code> property.
   * @see #useFoxs
   */
  @Generated
  public void setUseFoxs(boolean v) { setBoolean(useFoxs, v, null); }

////////////////////////////////////////////////////////////////
// Property "sessionScheme"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>sessionScheme</code> property.
   * @see #getSessionScheme
   * @see #setSessionScheme
   */
  @Generated
  public static final Property sessionScheme = newProperty(0, "", null);

  /**
   * Get the <code>sessionScheme</code> property.
   * @see #sessionScheme
   */
  @Generated
  public String getSessionScheme() { return getString(sessionScheme); }

  /**
   * Set the <code>sessionScheme</code> property.
   * @see #sessionScheme
   */
  @Generated
  public void setSessionScheme(String v) { setString(sessionScheme, v, null); }

////////////////////////////////////////////////////////////////
// Property "consoleOrd"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>consoleOrd</code> property.
   * @see #getConsoleOrd
   * @see #setConsoleOrd
   */
  @Generated
  public static final Property consoleOrd = newProperty(0, BOrd.NULL, null);

  /**
   * Get the <code>consoleOrd</code> property.
   * @see #consoleOrd
   */
  @Generated
  public BOrd getConsoleOrd() { return (BOrd)get(consoleOrd); }

  /**
   * Set the <code>consoleOrd</code> property.
   * @see #consoleOrd
   */
  @Generated
  public void setConsoleOrd(BOrd v) { set(consoleOrd, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BConsoleRecord.class);

  /////////// Custom code below /////////

  //////////////////////////////////////////////////////////////////////////
  // Constructors
  //////////////////////////////////////////////////////////////////////////

  /**
   * Default constructor.
   */
  public BConsoleRecord()
  {
  }

  public BConsoleRecord(BOrd station, int port, boolean useFoxs, BOrd ord)
  {
    this(station, port, useFoxs, ord, useFoxs ? "foxs" : "fox");
  }
  public BConsoleRecord(BOrd station, int port, boolean useFoxs, BOrd ord, String sessionScheme)
  {
    setHostOrd(station);
    setPort(port);
    setUseFoxs(useFoxs);
    setConsoleOrd(ord);
    setSessionScheme(sessionScheme);
  }

  protected void setInitialLoadComplete(boolean b) { loaded = b; }
  protected boolean isInitialLoadComplete() { return loaded; }
  boolean loaded = false;

  /**
   * (De)Serialize as a backslash-delimited string.
   **/
  @SuppressWarnings("RedundantThrows")
  public String encodeToString()
    throws IOException
  {
    return(getHostOrd().encodeToString()+'\\'+getPort()+'\\'+getConsoleOrd().encodeToString()+'\\'+getUseFoxs()+'\\'+getSessionScheme());
  }

    @SuppressWarnings("RedundantThrows")
    public BObject decodeFromString(String s)
    throws IOException
  {
    StringTokenizer tok = new StringTokenizer(s, "\\");
    BOrd station = (BOrd)BOrd.NULL.decodeFromString(tok.nextToken());
    int port = 1911;
    try { port = Integer.parseInt(tok.nextToken()); } catch(Exception e) { }        // keep the default port if unreadable
    BOrd ord = BOrd.make(tok.nextToken());
    boolean useFoxs = false;
    try { useFoxs =Boolean.parseBoolean(tok.nextToken()); } catch(Exception e) { }  // optional field
    String sessionStr = useFoxs ? "foxs" : "fox";
    try { sessionStr = tok.nextToken(); } catch(Exception e) { }                    // optional field, defaults from useFoxs
    return new BConsoleRecord(station, port, useFoxs, ord, sessionStr);
  }


}
