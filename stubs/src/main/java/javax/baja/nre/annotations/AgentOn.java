// Stand-in for the host framework: a marker of the host's slot code generator; the generated code is already in the sources.
package javax.baja.nre.annotations;

import java.lang.annotation.*;

@Retention(RetentionPolicy.SOURCE)
public @interface AgentOn
{
  String[] types() default {};
  String[] requiredPermissions() default {};
  Preference defaultAgent() default Preference.NONE;

  enum Preference { NONE, PREFERRED, NOT_PREFERRED }
}
