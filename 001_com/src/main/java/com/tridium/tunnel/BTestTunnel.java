package com.tridium.tunnel;

import java.io.IOException;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The test tunnel is a simple tunnel which sends the following
 * bytes: {0, 1}, {1, 2}, {2, 3}, {3, 4}, {4, 5}, {5, 6}, {6, 7}, {7, 8}, {8, 9}, {9, 10}.
 * The other side should echo the bytes back; a pair that does not
 * come back unchanged is reported as "Failed".
 */
@NiagaraType
public class BTestTunnel extends BTunnel implements TunnelConst {
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BTestTunnel.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public String getIdentifier()
  {
    return getName();
  }

  public void service(BTunnelConnection cx)
    throws IOException
  {
    byte[] buf = new byte[2];

    for(int i=0; i<10; i++)
    {
      buf[0] = (byte)i;
      buf[1] = (byte)(i+1);

      cx.write(buf, 0, 2);
      cx.read(buf, 0, 2);

      if(buf[0] != i || buf[1]!=i+1)
        System.out.println("Failed");
    }

    cx.disconnect();
    System.out.println("done");
  }

  public void sessionClosed(BTunnelConnection cx)
  {
    System.out.println(toString() + " session closed");
  }

  public boolean supportsConcurrentConnections()
  {
    return true;
  }

}
