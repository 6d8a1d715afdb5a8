package com.tridium.gx.ux;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.tridium.sys.registry.NAgentList;

import javax.baja.agent.AgentInfo;
import javax.baja.bajascript.BIBajaScriptTypeExt;
import javax.baja.sys.Sys;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

import org.junit.jupiter.api.Test;

/** Each gx value type has its field editor and its type extension, each with the JsInfo naming its file. */
class GxUxRegistryTest
{
  @Test
  void editorsAndTypeExtsResolveOnGxTypesWithTheirJsInfo()
  {
    // Every JsInfo file sits under this module folder. Field editors are under fe/ and type
    // extensions under baja/.
    String rc = "module://gx/rc/";
    // The agents are compared as sets, so the order the registry returns them in is not checked;
    // the last argument names the failing type in the message.
    for (String t : List.of("Brush", "Color", "EllipseGeom", "Font", "Insets", "PathGeom", "Pen", "Point", "PolygonGeom", "RectGeom", "Size"))
      assertEquals(Set.of("gx:" + t + "Editor " + rc + "fe/" + t + "Editor.js", "gx:" + t + "TypeExt " + rc + "baja/" + t + ".js"),
        Set.copyOf(agents(NAgentList.forTargets(List.of("gx:" + t)))), t);
    // LineGeom has a type extension but no browser field editor, so exactly one entry is expected.
    assertEquals(List.of("gx:LineGeomTypeExt " + rc + "baja/LineGeom.js"), agents(NAgentList.forTargets(List.of("gx:LineGeom"))));

    // a stand-in gx type (registered by the stand-in's module-include.xml) finds this part's agents
    List<String> image = agents(Sys.getRegistry().getAgents(Sys.getRegistry().getType("gx:Image")));
    assertEquals(Set.of("gx:UxImageEditor " + rc + "fe/ImageEditor.js", "gx:ImageTypeExt " + rc + "baja/Image.js"), Set.copyOf(image));
    // The dependency keys are compared as a list, so a change in the order they resolve in fails
    // this test.
    JsInfo js = BColorEditor.INSTANCE.getJsInfo(null);
    assertEquals(List.of("gx:GxJsBuild", "webEditors:WebEditorsJsBuild", "gx:GxCssResource"),
      new ArrayList<>(js.resolveDependencies().toJSON().keySet()));
  }

  /** Each browser agent (the desktop field editors left out): its id and the file of its JsInfo. */
  static List<String> agents(Iterable<AgentInfo> list)
  {
    List<String> out = new ArrayList<>();
    for (AgentInfo a : list)
    {
      // An agent of both kinds adds two entries, and one of neither kind (a desktop field editor)
      // adds none.
      Object o = a.getInstance();
      if (o instanceof BIJavaScript) out.add(a.getAgentId() + " " + ((BIJavaScript)o).getJsInfo(null).getJs());
      if (o instanceof BIBajaScriptTypeExt) out.add(a.getAgentId() + " " + ((BIBajaScriptTypeExt)o).getTypeExtJs(null).getJs());
    }
    return out;
  }
}
