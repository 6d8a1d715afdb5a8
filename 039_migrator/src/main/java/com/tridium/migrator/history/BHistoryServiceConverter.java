package com.tridium.migrator.history;

import com.tridium.migrator.baja.BRestrictedServiceConverter;

import java.util.ArrayList;
import java.util.List;

import javax.baja.io.ValueDocDecoder;
import javax.baja.migration.BIBogElementConverter;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Version;
import javax.baja.xml.XElem;

/**
 * BHistoryServiceConverter contains necessary migration rules for BHistoryService
 * moving to N4. Its main job is to remove child property, `maxOpenTime`, which is
 * no longer part of the Slot declarations.
 */

@NiagaraType
public class BHistoryServiceConverter extends BObject implements BIBogElementConverter
{

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BHistoryServiceConverter.class);

  private static final List<String> convertTypes = new ArrayList<>();

  static {
    convertTypes.add("history:HistoryService");
  }

  @Override
  public List<String> getConvertTypes() { return convertTypes; }

  @Override
  public XElem convertXElem(XElem x, String typeSpecName, Version sourceVersion)
  {
    // remove the obsolete maxOpenTime child element
    XElem[] els = x.elems();
    for (XElem el : els) {
      if (el.get("n").equals("maxOpenTime"))
        x.removeContent(el);
    }
    return x;
  }

  @Override
  public void convertComplex(BComponent root, ValueDocDecoder.ITypeResolver resolver, BComplex toConvert, Version sourceVersion) {
    BRestrictedServiceConverter.checkRestrictedService(root, toConvert);
  }

  public String toString(Context c)
  {
    return "HistoryServiceConverter";
  }
}
