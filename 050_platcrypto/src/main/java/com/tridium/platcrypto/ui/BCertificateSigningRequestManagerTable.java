package com.tridium.platcrypto.ui;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.BMgrTable;
import javax.baja.workbench.mgr.MgrModel;

/**
 * BCertificateSigningRequestManagerTable is the table of the certification request manager: a row
 * per request.
 */
@NiagaraType
public class BCertificateSigningRequestManagerTable
  extends BMgrTable
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCertificateSigningRequestManagerTable.class);

  public BCertificateSigningRequestManagerTable(MgrModel model)
  {
    // The rows and columns all come from the model passed in.
    super(model);
  }
}
