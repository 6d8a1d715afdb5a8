package com.tridium.box;

import javax.baja.sys.Context;

/**
 * IBoxEventHandler sends the data a server session has for its client without a request
 * (unsolicited events, fragments of an envelope) over the connection the client keeps open.
 */
public interface IBoxEventHandler
{
  /** Send BOX data to the client of a server session. */
  void writeBoxEvents(String serverSessionId, byte[] data, Context cx);

  /** Is the connection to the client closed? */
  boolean isClosed();

  /** Does the client take its data as envelopes split into fragments? */
  boolean isMuxEnabled();
}
