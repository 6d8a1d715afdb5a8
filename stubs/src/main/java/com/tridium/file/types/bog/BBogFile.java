// Stand-in for the host framework: a file of components (the station format of
// javax.baja.io.ValueDocEncoder); opening it reads its component tree into a space.
package com.tridium.file.types.bog;

import java.io.IOException;

import javax.baja.file.BDataFile;
import javax.baja.file.BIFileStore;
import javax.baja.io.ValueDocDecoder;
import javax.baja.space.BSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBogFile
  extends BDataFile
{
  public BBogFile(BIFileStore store) { super(store); }

  public BBogFile() {}

  public String getMimeType() { return "application/x-baja-bog"; }

  /** The space of the file's components, read when first asked for. */
  public synchronized BSpace open()
  {
    if (space == null) space = doOpen();
    return space;
  }

  protected BSpace doOpen()
  {
    BBogSpace s = new BBogSpace(this);
    try (ValueDocDecoder decoder = getDecoder())
    {
      BValue root = decoder.decodeDocument();
      processHeaderInformation(decoder, s);
      if (!(root instanceof BComponent)) throw new IllegalArgumentException("The root of " + getFileName() + " is not a component");
      s.setRootComponent((BComponent)root);
      BBogSpace.activateLinks((BComponent)root);
      return s;
    }
    catch (Exception e)
    {
      throw new CannotLoadBogException(getAbsoluteOrd().toString(), e);
    }
  }

  /** A decoder over the file's bytes. */
  protected ValueDocDecoder getDecoder() throws IOException { return new ValueDocDecoder(getInputStream()); }

  /** Reads what the document's header says into the space; the format here has no header. */
  protected void processHeaderInformation(ValueDocDecoder decoder, BBogSpace space) {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBogFile.class);

  private BSpace space;
}
