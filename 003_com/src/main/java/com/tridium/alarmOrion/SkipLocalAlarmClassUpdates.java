package com.tridium.alarmOrion;

/**
 * Marks a context whose orion session must not copy alarm class counts to the station's alarm classes.
 */
public interface SkipLocalAlarmClassUpdates
{
}
