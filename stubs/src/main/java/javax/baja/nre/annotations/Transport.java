// Stand-in for the host framework: a marker of the host's slot code generator; the generated code is already in the sources.
package javax.baja.nre.annotations;

import java.lang.annotation.*;

@Retention(RetentionPolicy.SOURCE)
public @interface Transport
{
  TransportType type();
}
