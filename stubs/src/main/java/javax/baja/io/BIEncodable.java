// Stand-in for the host framework: a value that encodes itself as text and as binary data.
package javax.baja.io;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.baja.sys.BInterface;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIEncodable
  extends BInterface
{
  void encode(DataOutput out) throws IOException;

  BObject decode(DataInput in) throws IOException;

  String encodeToString() throws IOException;

  BObject decodeFromString(String s) throws IOException;

  Type TYPE = Sys.loadType(BIEncodable.class);
}
