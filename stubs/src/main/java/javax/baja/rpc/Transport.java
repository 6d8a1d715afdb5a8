// Stand-in for the host framework: one transport an RPC method is offered on.
package javax.baja.rpc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Transport
{
  TransportType type();
}
