// Stand-in for the host framework: a LonTalk application or network management message (code and data).
package javax.baja.lonworks;

import javax.baja.lonworks.io.LonInputStream;
import javax.baja.lonworks.io.LonOutputStream;

public class LonMessage
{
  public LonMessage(int code) { this(code, new byte[0]); }

  public LonMessage(int code, byte[] data)
  {
    this.code = code;
    this.data = data;
  }

  public int getMessageCode() { return code; }

  /** The bytes after the code. */
  public byte[] getData()
  {
    LonOutputStream out = new LonOutputStream();
    toOutputStream(out);
    return out.toByteArray();
  }

  public void toOutputStream(LonOutputStream out) { out.writeByteArray(data); }

  public void fromInputStream(LonInputStream in) throws LonException { data = in.readByteArray(in.available()); }

  protected int code;
  protected byte[] data;
}
