// Stand-in for the host framework: a marker of the slot code generator for orion types; the generated code is already in the sources.
package com.tridium.orion.annotations;

import java.lang.annotation.*;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface NiagaraOrionType
{
}
