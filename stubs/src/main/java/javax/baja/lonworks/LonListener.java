// Stand-in for the host framework: receives the unsolicited LonTalk messages it registered for.
package javax.baja.lonworks;

import javax.baja.lonworks.datatypes.LonAddress;

public interface LonListener
{
  void receiveLonMessage(LonMessage msg, LonAddress source);
}
