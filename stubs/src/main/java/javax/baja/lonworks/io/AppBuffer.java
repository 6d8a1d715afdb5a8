// Stand-in for the host framework: a LonTalk message as the comm stack hands it to a link layer.
package javax.baja.lonworks.io;

public interface AppBuffer
{
  /** The transaction tag that pairs a response with its request. */
  int getTag();

  /** The message code (first byte of the message). */
  int getMessageCode();
}
