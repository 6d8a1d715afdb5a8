package com.tridium.alarm.ui;

/**
 * Told when the user clicks the alarm tray icon.
 */
public interface TrayIconListener
{
  /**
   * The source is the tray icon that was clicked.
   */
  void onTrayIconClicked(BTrayIcon source);

  void onTrayIconDoubleClicked(BTrayIcon source);
}
