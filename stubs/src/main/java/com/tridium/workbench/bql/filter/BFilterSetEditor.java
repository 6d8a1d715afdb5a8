// Stand-in for the host framework: the editor of a filter set: an editor per filter.
package com.tridium.workbench.bql.filter;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.workbench.fieldeditors.BComplexFE;

public class BFilterSetEditor
  extends BComplexFE
{
  public BFilterSetEditor() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFilterSetEditor.class);
}
