// Stand-in for the host framework: a fox command a channel does not know.
package com.tridium.fox.session;

import javax.baja.sys.BajaRuntimeException;

public class InvalidCommandException
  extends BajaRuntimeException
{
  public InvalidCommandException(String command) { super("Invalid command: " + command); }
}
