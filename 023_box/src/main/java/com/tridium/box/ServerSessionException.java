package com.tridium.box;

/**
 * A request needs a server session that is not given or does not exist (or may not be made).
 */
public class ServerSessionException
  extends Exception
{
  public ServerSessionException(String msg)
  {
    // The message reaches the client as the error text, for example "No server session: gone".
    super(msg);
  }
}
