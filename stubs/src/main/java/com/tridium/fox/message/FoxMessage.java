// Stand-in for the host framework: a fox message, an ordered list of named values (a name may
// repeat); written to and read from a stream in a length-prefixed binary form.
package com.tridium.fox.message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FoxMessage
  extends FoxTuple
{
  public FoxMessage() { super(null, null); }

  public void add(String name, String value) { tuples.add(new FoxTuple(name, value)); }
  public void add(String name, int value) { tuples.add(new FoxTuple(name, value)); }
  public void add(String name, boolean value) { tuples.add(new FoxTuple(name, value)); }

  public void add(String name, FoxMessage message)
  {
    message.name = name;
    tuples.add(message);
  }

  /** Every value with the name, in order. */
  public FoxTuple[] list(String name)
  {
    List<FoxTuple> list = new ArrayList<>();
    for (FoxTuple t : tuples) if (t.name.equals(name)) list.add(t);
    return list.toArray(new FoxTuple[0]);
  }

  public FoxTuple get(String name)
  {
    for (FoxTuple t : tuples) if (t.name.equals(name)) return t;
    return null;
  }

  public String getString(String name)
  {
    FoxTuple t = get(name);
    if (t == null) throw new IllegalStateException("Missing fox tuple: " + name);
    return String.valueOf(t.value);
  }

  public String getString(String name, String def)
  {
    FoxTuple t = get(name);
    return t == null ? def : String.valueOf(t.value);
  }

  public int getInt(String name, int def)
  {
    FoxTuple t = get(name);
    return t == null ? def : Integer.parseInt(String.valueOf(t.value));
  }

  public boolean getBoolean(String name, boolean def)
  {
    FoxTuple t = get(name);
    return t == null ? def : Boolean.parseBoolean(String.valueOf(t.value));
  }

  public FoxMessage getMessage(String name)
  {
    FoxTuple t = get(name);
    if (!(t instanceof FoxMessage)) throw new IllegalStateException("Missing fox message: " + name);
    return (FoxMessage)t;
  }

  /** Prints the message to standard out. */
  public void dump() { System.out.println(this); }

  public String toString()
  {
    StringBuilder sb = new StringBuilder("{");
    for (FoxTuple t : tuples) sb.append(sb.length() > 1 ? ", " : "").append(t);
    return (name == null ? "" : name + "=") + sb.append('}');
  }

  public void write(DataOutputStream out) throws IOException
  {
    out.writeInt(tuples.size());
    for (FoxTuple t : tuples)
    {
      out.writeUTF(t.name);
      if (t instanceof FoxMessage)
      {
        out.writeByte('m');
        ((FoxMessage)t).write(out);
      }
      else
      {
        out.writeByte(t.value instanceof Integer ? 'i' : t.value instanceof Boolean ? 'b' : 's');
        byte[] b = String.valueOf(t.value).getBytes(StandardCharsets.UTF_8);
        out.writeInt(b.length);
        out.write(b);
      }
    }
  }

  public static FoxMessage read(DataInputStream in) throws IOException
  {
    FoxMessage m = new FoxMessage();
    readInto(m, in);
    return m;
  }

  /** Reads the values of a written message into the given one. */
  public static void readInto(FoxMessage m, DataInputStream in) throws IOException
  {
    int n = in.readInt();
    for (int i = 0; i < n; i++)
    {
      String name = in.readUTF();
      int kind = in.readByte();
      if (kind == 'm')
      {
        m.add(name, read(in));
        continue;
      }
      byte[] b = new byte[in.readInt()];
      in.readFully(b);
      String s = new String(b, StandardCharsets.UTF_8);
      switch (kind)
      {
        case 'i': m.add(name, Integer.parseInt(s)); break;
        case 'b': m.add(name, Boolean.parseBoolean(s)); break;
        default: m.add(name, s);
      }
    }
  }

  private final List<FoxTuple> tuples = new ArrayList<>();
}
