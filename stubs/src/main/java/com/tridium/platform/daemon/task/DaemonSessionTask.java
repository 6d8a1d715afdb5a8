// Stand-in for the host framework: a task run against a platform daemon.
package com.tridium.platform.daemon.task;

import javax.baja.util.Lexicon;

/**
 * It is reported to a listener while it runs (a title and a changing message, lexicon texts).
 */
public class DaemonSessionTask
{
  public DaemonSessionTask(Lexicon lex, String titleKey, String messageKey)
  {
    this(lex.getText(titleKey), messageKey == null || messageKey.isEmpty() ? "" : lex.getText(messageKey));
  }

  public DaemonSessionTask(String title, String message)
  {
    this.title = title;
    this.message = message;
  }

  public String getTitle() { return title; }
  public String getMessage() { return message; }
  public void setMessage(String message) { this.message = message; }

  public String toString() { return title + (message.isEmpty() ? "" : ": " + message); }

  private final String title;
  private volatile String message;
}
