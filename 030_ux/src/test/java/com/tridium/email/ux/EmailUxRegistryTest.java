package com.tridium.email.ux;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import com.tridium.sys.registry.NAgentList;

import javax.baja.agent.AgentInfo;
import javax.baja.bajascript.BIBajaScriptTypeExt;
import javax.baja.sys.Sys;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

import org.junit.jupiter.api.Test;

/** The manager, field editors and type extensions resolve on the email types, each with the JsInfo naming its file. */
class EmailUxRegistryTest
{
  @Test
  void agentsResolveOnEmailTypesWithTheirJsInfo()
  {
    String rc = "module://email/rc/";
    // Each entry is "agentId jsFile", in the order NAgentList returns them. Field editors come
    // before type extensions.
    assertEquals(List.of("email:EmailAccountUxManager " + rc + "mgr/EmailAccountManager.js"), agents("email:EmailAccountManager"));
    assertEquals(List.of("email:EmailAddressEditor " + rc + "fe/EmailAddressEditor.js",
      "email:EmailAddressTypeExt " + rc + "types/EmailAddress.js"), agents("email:EmailAddress"));
    assertEquals(List.of("email:EmailAddressListEditor " + rc + "fe/EmailAddressListEditor.js",
      "email:EmailAddressListTypeExt " + rc + "types/EmailAddressList.js"), agents("email:EmailAddressList"));
    assertEquals(List.of("email:EmailAddressToStringTypeExt " + rc + "converters/EmailAddressToString.js"), agents("email:EmailAddressToString"));
    assertEquals(List.of("email:EmailAddressListToStringTypeExt " + rc + "converters/EmailAddressListToString.js"), agents("email:EmailAddressListToString"));
    assertEquals(List.of("email:TextPartEditor " + rc + "fe/TextPartEditor.js"), agents("email:TextPart"));

    // the stand-in's email types and this part's agents resolve together
    AgentInfo editor = Sys.getRegistry().getAgents(Sys.getRegistry().getType("email:Email")).getDefault();
    assertEquals("email:EmailEditor", editor.getAgentId());
    // A null context is passed, as agents() does too.
    JsInfo js = ((BIJavaScript)editor.getInstance()).getJsInfo(null);
    // The list also compares order, so the order of the resolved dependencies is checked.
    assertEquals(List.of("email:EmailJsBuild", "webEditors:WebEditorsJsBuild", "converters:ConvertersJsBuild", "email:EmailCssResource"),
      new ArrayList<>(js.resolveDependencies().toJSON().keySet()));
  }

  /** Each agent on the target: its id and the file of its JsInfo. */
  static List<String> agents(String target)
  {
    List<String> list = new ArrayList<>();
    for (AgentInfo a : NAgentList.forTargets(List.of(target)))
    {
      Object o = a.getInstance();
      // Any agent that is not BIJavaScript must be a BIBajaScriptTypeExt. Anything else fails with
      // ClassCastException.
      JsInfo js = o instanceof BIJavaScript ? ((BIJavaScript)o).getJsInfo(null) : ((BIBajaScriptTypeExt)o).getTypeExtJs(null);
      list.add(a.getAgentId() + " " + js.getJs());
    }
    return list;
  }
}
