package com.tridium.platcrypto.ui;

import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BCertificateExtensionFolder holds the extensions of a certification request. Its text lists the
 * identifiers of those the signed certificate includes.
 */
@NiagaraType
public class BCertificateExtensionFolder
  extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCertificateExtensionFolder.class);

  public BCertificateExtensionFolder() {}

  public String toString(Context cx)
  {
    List<String> included = new ArrayList<>();
    // Only BCertificateExtension children whose include is true are listed, in child order. When
    // none is included the text is empty.
    for (BCertificateExtension e : getChildren(BCertificateExtension.class)) if (e.getInclude()) included.add(e.getIdentifier());
    return String.join(", ", included);
  }
}
