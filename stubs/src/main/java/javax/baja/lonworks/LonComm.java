// Stand-in for the host framework: the LonTalk comm stack of a LON network.
package javax.baja.lonworks;

import javax.baja.lonworks.datatypes.LonAddress;

public interface LonComm
{
  /**
   * Hands messages of the code (from the source, or any source for null) to the listener, made
   * into instances of the message class.
   */
  void registerLonListener(LonListener listener, int code, LonAddress source, Class<? extends LonMessage> cls);

  /** Sends a request and returns the response's message (code and data); fails on no response. */
  LonMessage sendRequest(LonAddress dest, LonMessage req) throws LonException;

  /** Sends an unacknowledged message and waits until the link has sent it. */
  void sendUnacked(LonAddress dest, LonMessage msg) throws LonException;
}
