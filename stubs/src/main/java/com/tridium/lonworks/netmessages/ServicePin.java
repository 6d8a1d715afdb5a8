// Stand-in for the host framework: the service pin message a LON node broadcasts (code 0x7f):
// its neuron id and program id.
package com.tridium.lonworks.netmessages;

import javax.baja.lonworks.LonException;
import javax.baja.lonworks.LonMessage;
import javax.baja.lonworks.datatypes.BNeuronId;
import javax.baja.lonworks.datatypes.BProgramId;
import javax.baja.lonworks.io.LonInputStream;
import javax.baja.lonworks.io.LonOutputStream;

public class ServicePin
  extends LonMessage
{
  public static final int CODE = 0x7f;

  public ServicePin() { super(CODE); }

  public void toOutputStream(LonOutputStream out)
  {
    out.writeByteArray(neuronId.getByteArray());
    out.writeByteArray(programId.getByteArray());
  }

  public void fromInputStream(LonInputStream in) throws LonException
  {
    neuronId = BNeuronId.make(in.readByteArray(6));
    programId = BProgramId.make(in.readByteArray(8));
  }

  public BNeuronId neuronId = BNeuronId.DEFAULT;
  public BProgramId programId = BProgramId.DEFAULT;
}
