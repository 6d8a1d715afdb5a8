// Stand-in for the host framework: is told of the events of a history database.
package javax.baja.history;

public interface HistoryEventListener
{
  void historyEvent(BHistoryEvent event);
}
