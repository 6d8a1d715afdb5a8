package com.tridium.alarm.ui.portal;

/**
 * A console was added twice for one station, once directly (fox or foxs) and once over foxwss.
 */
public class IllegalFoxwssConsoleRecordException
  extends Exception
{
  public IllegalFoxwssConsoleRecordException()
  {
    // The message is fixed and does not name the station.
    super("The console is already connected to this station over foxwss");
  }
}
