// Stand-in for the host framework: converts the elements of given types in a station file, then their decoded values.
package javax.baja.migration;

import java.util.List;
import java.util.logging.Logger;

import javax.baja.io.ValueDocDecoder;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Version;
import javax.baja.xml.XElem;

public interface BIBogElementConverter
  extends BInterface
{
  Logger log = Logger.getLogger("migration.bog");

  /** The type specs of the elements this converts. */
  List<String> getConvertTypes();

  /** The element (of a type of getConvertTypes) as the current version reads it. */
  XElem convertXElem(XElem x, String typeSpec, Version sourceVersion) throws Exception;

  /** Converts the decoded value of a converted element, in the decoded station. */
  void convertComplex(BComponent root, ValueDocDecoder.ITypeResolver resolver, BComplex toConvert, Version sourceVersion);

  Type TYPE = Sys.loadType(BIBogElementConverter.class);
}
