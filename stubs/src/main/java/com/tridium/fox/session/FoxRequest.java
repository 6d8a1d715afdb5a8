// Stand-in for the host framework: a request a fox channel sends its peer channel.
package com.tridium.fox.session;

import com.tridium.fox.message.FoxMessage;

public class FoxRequest
  extends FoxMessage
{
  /** The command, interned so that channels may compare it with literals. */
  public final String command;

  public FoxRequest(String command) { this.command = command.intern(); }
}
