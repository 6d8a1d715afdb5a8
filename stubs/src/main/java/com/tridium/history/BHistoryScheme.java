// Stand-in for the host framework: the "history:" ord scheme: "history:" is the station's history
// database, "history:/device/name" (or ^name for this station) a history, and with a time range
// (see HistoryQuery) the table of its records in that range.
package com.tridium.history;

import javax.baja.history.BHistoryService;
import javax.baja.history.BHistoryId;
import javax.baja.history.BIHistory;
import javax.baja.history.HistoryQuery;
import javax.baja.history.db.BHistoryDatabase;
import javax.baja.history.db.HistoryDatabaseConnection;
import javax.baja.naming.BOrdScheme;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.UnresolvedException;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHistoryScheme
  extends BOrdScheme
{
  public static final BHistoryScheme INSTANCE = new BHistoryScheme();

  private BHistoryScheme() { super("history"); }

  public OrdQuery parse(String body) { return new HistoryQuery(body); }

  public OrdTarget resolve(OrdTarget base, OrdQuery query)
  {
    OrdTarget own = resolveInBaseStation(base, query);
    if (own != null) return own;
    HistoryQuery q = query instanceof HistoryQuery ? (HistoryQuery)query : new HistoryQuery(query.getBody());
    BHistoryDatabase db = ((BHistoryService)Sys.getService(BHistoryService.TYPE)).getDatabase();
    if (!q.hasHistory()) return new OrdTarget(base, db);
    String device = q.getDeviceName();
    if (device.isEmpty() || device.equals("^") || device.equals("@")) device = Sys.getStation().getStationName();
    try (HistoryDatabaseConnection conn = db.getDbConnection(null))
    {
      BIHistory h = conn.getHistory(BHistoryId.make(device, q.getHistoryName()));
      if (h == null) throw new UnresolvedException("No history " + q);
      if (!q.hasRange()) return new OrdTarget(base, (BObject)h);
      BAbsTime[] range = q.getRange(BAbsTime.now());
      BAbsTime end = range[1] == null ? null : BAbsTime.make(range[1].getMillis() - 1);
      return new OrdTarget(base, (BObject)conn.timeQuery(h, range[0], end));
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryScheme.class);
}
