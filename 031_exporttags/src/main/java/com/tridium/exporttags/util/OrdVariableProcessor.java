package com.tridium.exporttags.util;

import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.BOrd;

/**
 * OrdVariableProcessor replaces the variables $(name) of an ord by the values of its handlers.
 */
public class OrdVariableProcessor
{
  /** The value of one variable. */
  public interface Handler
  {
    String getName();

    String getValue();
  }

  /** A variable with a fixed value. */
  public static class Replace
    implements Handler
  {
    public Replace(String name, String value)
    {
      this.name = name;
      this.value = value;
    }

    public String getName() { return name; }

    public String getValue() { return value; }

    private final String name;
    private final String value;
  }

  public void add(Handler handler)
  {
    handlers.add(handler);
  }

  /** The ord with each handler's variable replaced. */
  public BOrd process(BOrd ord)
  {
    // This works on the ord's text and parses the result again, so a value can change the ord's
    // scheme.
    String s = ord.toString();
    // Handlers are applied in the order they were added, so a value holding $(x) can be replaced
    // by a later handler. A variable with no handler stays as written.
    for (Handler h : handlers) s = s.replace("$(" + h.getName() + ")", h.getValue());
    return BOrd.make(s);
  }

  private final List<Handler> handlers = new ArrayList<>();
}
