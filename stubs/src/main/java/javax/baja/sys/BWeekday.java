// Stand-in for the host framework: a day of the week, sunday = 0.
package javax.baja.sys;

public final class BWeekday
  extends BFrozenEnum
{
  public static final int SUNDAY = 0;
  public static final int MONDAY = 1;
  public static final int TUESDAY = 2;
  public static final int WEDNESDAY = 3;
  public static final int THURSDAY = 4;
  public static final int FRIDAY = 5;
  public static final int SATURDAY = 6;

  public static final BWeekday sunday = new BWeekday(SUNDAY);
  public static final BWeekday monday = new BWeekday(MONDAY);
  public static final BWeekday tuesday = new BWeekday(TUESDAY);
  public static final BWeekday wednesday = new BWeekday(WEDNESDAY);
  public static final BWeekday thursday = new BWeekday(THURSDAY);
  public static final BWeekday friday = new BWeekday(FRIDAY);
  public static final BWeekday saturday = new BWeekday(SATURDAY);

  public static BWeekday make(int ordinal) { return (BWeekday)sunday.getRange().get(ordinal, false); }

  private BWeekday(int ordinal) { super(ordinal); }

  /** The first three letters of the day's name in the context's language. */
  public String getShortDisplayTag(Context cx)
  {
    java.util.Locale l = cx == null ? java.util.Locale.ENGLISH : java.util.Locale.forLanguageTag(cx.getLanguage());
    return java.time.DayOfWeek.of(getOrdinal() == 0 ? 7 : getOrdinal()).getDisplayName(java.time.format.TextStyle.SHORT, l);
  }

  public String getDisplayTag(Context cx)
  {
    java.util.Locale l = cx == null ? java.util.Locale.ENGLISH : java.util.Locale.forLanguageTag(cx.getLanguage());
    return java.time.DayOfWeek.of(getOrdinal() == 0 ? 7 : getOrdinal()).getDisplayName(java.time.format.TextStyle.FULL, l);
  }

  public static final BWeekday DEFAULT = sunday;
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWeekday.class);
}
