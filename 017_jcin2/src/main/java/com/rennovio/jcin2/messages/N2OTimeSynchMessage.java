package com.rennovio.jcin2.messages;

import java.time.LocalDateTime;

/**
 * Sets a device's clock to now: year (2 bytes), month, day, day of week (1 = Monday), hour,
 * minute, second.
 */
public class N2OTimeSynchMessage
  extends JciN2OMessage
{
  public N2OTimeSynchMessage(int address)
  {
    super(address, N2O_TIME_SYNCH, 0);
  }

  void writeBytes(JciN2OutputStream out)
  {
    // Read once, so every field comes from the same instant in the JVM's default time zone.
    LocalDateTime t = LocalDateTime.now();
    // The full year, in 2 bytes.
    out.write(t.getYear(), 2);
    out.writeByte(t.getMonthValue());
    out.writeByte(t.getDayOfMonth());
    // The ISO weekday, from 1 (Monday) to 7 (Sunday).
    out.writeByte(t.getDayOfWeek().getValue());
    out.writeByte(t.getHour());
    out.writeByte(t.getMinute());
    out.writeByte(t.getSecond());
  }
}
