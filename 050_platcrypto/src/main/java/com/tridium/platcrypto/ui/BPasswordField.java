package com.tridium.platcrypto.ui;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextField;

/**
 * BPasswordField is a text field for a password: its text is the password typed.
 */
@NiagaraType
public class BPasswordField
  extends BTextField
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPasswordField.class);

  public BPasswordField() {}

  /** The password typed. */
  public BPassword getPassword() { return BPassword.make(getText()); }
}
