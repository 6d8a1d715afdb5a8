package javax.baja.export.ux;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

import org.junit.jupiter.api.Test;

/** An export destination's JsInfo that names export:ExportJsBuild resolves to the export build's file. */
class ExportUxRegistryTest
{
  @Test
  void exportBuildResolvesByItsSpec()
  {
    // The destination type must be a BIJavaScript for its JsInfo to resolve as a JavaScript build.
    assertTrue(Sys.getRegistry().getType("export:IJavaScriptExportDestination").is(BIJavaScript.TYPE));
    JsInfo js = JsInfo.make(BOrd.make("module://export/rc/Destination.js"), Sys.getType("export:ExportJsBuild"));
    // The build resolves to its minified built file alone, with no further dependencies.
    assertEquals(Map.of("export:ExportJsBuild", Map.of("files", List.of("nmodule/export/rc/export.built.min"), "deps", List.of())),
      js.resolveDependencies().toJSON());
  }
}
