package com.tridium.migrator.history;

import com.tridium.migrator.baja.BRestrictedServiceConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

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
 * BLogHistoryServiceConverter contains necessary migration rules for BLogHistoryService
 * moving to N4. The minimumSeverity slot's possible values are being changed in N4 to better match
 * Java's logging values.
 */
@NiagaraType
public class BLogHistoryServiceConverter extends BObject implements BIBogElementConverter
{

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BLogHistoryServiceConverter.class);
  private static final List<String> convertTypes = new ArrayList<>();

  static {
    convertTypes.add("history:LogHistoryService");
  }

  @Override
  public List<String> getConvertTypes() { return convertTypes; }

  @Override
  public XElem convertXElem(XElem x, String typeSpecName, Version sourceVersion)
  {
    // Updates LogHistoryService slot value written in bog file to match new java's logging value.
    XElem[] els = x.elems();
    for (XElem el : els) {
      if (el.get("n", "").equals("minimumSeverity")) {
        String oldSeverityValue = el.get("v", "");
        String newSeverityValue = updateSeverityValue(oldSeverityValue);
        if (newSeverityValue == null) {
          log.info(
                  "No matching severity level(java's severity level) was found for baja's severity level" +
                          " while migrating to N4.Setting it to default(info)");
          el.setAttr("v", "info");
        } else {
          el.setAttr("v", newSeverityValue);
        }
      }
    }
    return x;
  }

  @Override
  public void convertComplex(BComponent root, ValueDocDecoder.ITypeResolver resolver, BComplex toConvert, Version sourceVersion) {
    BRestrictedServiceConverter.checkRestrictedService(root, toConvert);
  }

  private String updateSeverityValue(String oldSeverityValue)
  {
    // Equivalent severity levels used by Baja and java's logging API are compared in order to
    // migrate Baja severity levels to corresponding java severity level.
    switch (oldSeverityValue) {
      case "message":
        return Level.INFO.toString().toLowerCase();
      case "trace":
        return Level.FINE.toString().toLowerCase();
      case "warning":
        return Level.WARNING.toString().toLowerCase();
      case "error":
        return Level.SEVERE.toString().toLowerCase();
    }
    return null;
  }

  public String toString(Context c) {
    return "LogHistoryServiceConverter";
  }
}
