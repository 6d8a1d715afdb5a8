package com.tridium.lonIp.messages;

import com.tridium.lonIp.Statistics;

import javax.baja.lonworks.LonException;
import javax.baja.lonworks.io.LonInputStream;
import javax.baja.lonworks.io.LonOutputStream;

/**
 * The answer to a status request (type 112): the sender's statistics.
 */
public class StatisticsResp
  extends LonIpMessage
{
  public StatisticsResp() { this(new Statistics()); }

  public StatisticsResp(Statistics stats)
  {
    packetType = 112;
    this.stats = stats;
  }

  public void fromInputStream(LonInputStream in) throws LonException { stats.fromInputStream(in); }

  public void toOutputStream(LonOutputStream out) { stats.toOutputStream(out); }

  public String toString() { return "statistics: " + stats; }

  public Statistics stats;
}
