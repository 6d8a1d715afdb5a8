// Stand-in for the host framework: marks a method that browser clients may call remotely.
package javax.baja.rpc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NiagaraRpc
{
  /** The permissions a caller needs on the target, or "unrestricted". */
  String permissions() default "";

  Transport[] transports() default {};
}
