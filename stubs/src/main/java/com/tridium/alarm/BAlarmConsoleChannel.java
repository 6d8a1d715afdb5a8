// Stand-in for the host framework: the fox channel between an alarm console and the station.
package com.tridium.alarm;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.fox.sys.BFoxChannel;

public abstract class BAlarmConsoleChannel
  extends BFoxChannel
{
  /** Held while a console talks on the channel. */
  public static final Object CHANNEL_MUTEX = new Object();

  protected BAlarmConsoleChannel(String name) { super(name); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmConsoleChannel.class);
}
