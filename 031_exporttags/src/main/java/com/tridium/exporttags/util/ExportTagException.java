package com.tridium.exporttags.util;

import javax.baja.util.Lexicon;

/**
 * ExportTagException is an export tag's error; its message is the exportTags lexicon's text of a key.
 */
public class ExportTagException
  extends Exception
{
  public ExportTagException(String key, String... args)
  {
    // The args fill the lexicon text's placeholders, for example the station name in
    // noSupervisorStation.
    super(Lexicon.make("exportTags").getText(key, (Object[])args));
  }
}
