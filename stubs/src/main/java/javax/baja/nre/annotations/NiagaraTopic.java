// Stand-in for the host framework: a marker of the host's slot code generator; the generated code is already in the sources.
package javax.baja.nre.annotations;

import java.lang.annotation.*;

@Retention(RetentionPolicy.SOURCE)
@Repeatable(NiagaraTopics.class)
public @interface NiagaraTopic
{
  String name();
  String eventType() default "";
  int flags() default 0;
  Facet[] facets() default {};
  boolean override() default false;
}
