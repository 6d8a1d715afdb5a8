// Stand-in for the host framework: the layer that carries LonTalk messages for the comm stack.
package javax.baja.lonworks.io;

public interface LonLinkLayer
{
  void start() throws Exception;

  void stop();

  /** Sends a message; responses and completions go back to the comm stack. */
  void sendLonMessage(AppBuffer msg);
}
