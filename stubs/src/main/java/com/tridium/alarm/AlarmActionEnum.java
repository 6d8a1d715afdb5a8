// Stand-in for the host framework: what a console did to an alarm it sends back to the station.
package com.tridium.alarm;

public enum AlarmActionEnum
{
  FORCE_CLEARED,
  NOTES
}
