package com.tridium.bacnetEde;

import com.tridium.bacnetEde.util.CSVReader;

import java.io.IOException;
import java.util.Hashtable;

import javax.baja.bacnet.enums.BBacnetEngineeringUnits;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.units.BUnit;

/**
 * Cursor over the object rows of an EDE file, one BEdeRecord a row. The columns, in the EDE
 * order: keyname, device obj.-instance, object-name, object-type, object-instance, description,
 * present-value-default, min-present-value, max-present-value, settable, supports COV, hi-limit,
 * low-limit, state-text-reference, unit-code, vendor-specific-address, notification-class.
 * Comment lines and the header rows (those without a numeric device instance, object type and
 * object instance) are passed over.
 */
public class EdeCursor
  implements TableCursor<BEdeRecord>
{
  /**
   * stateTexts maps a state-text-reference cell to its range. A row whose reference is not in the
   * map keeps the record's default range.
   */
  public EdeCursor(BEdeReader table, CSVReader reader, Hashtable<String, BEnumRange> stateTexts)
  {
    this.table = table;
    this.reader = reader;
    this.stateTexts = stateTexts;
  }

  @Override
  public BITable<BEdeRecord> getTable() { return table; }

  @Override
  public boolean next()
  {
    try
    {
      String[] row;
      // Rows that give no record are skipped, so one call may read many lines. It returns false
      // only at the end of the file.
      while (null != (row = reader.readLine()))
      {
        record = toRecord(row);
        if (null != record) return true;
      }
      return false;
    }
    catch (IOException ioe)
    {
      // next cannot throw IOException, so read errors surface unchecked.
      throw new BajaRuntimeException(ioe);
    }
  }

  @Override
  public BEdeRecord get() { return record; }

  @Override
  public void close()
  {
    try
    {
      reader.close();
    }
    catch (IOException ioe)
    {
      throw new BajaRuntimeException(ioe);
    }
  }

  /** The record of an object row; null for a comment or header row. */
  private BEdeRecord toRecord(String[] row)
  {
    // At least five cells are needed for the key, device, type and instance. A row whose first
    // cell starts with the comment marker is passed over.
    if (row.length < 5 || row[0].trim().startsWith(BEdeReader.COMMENT_LINE)) return null;
    Integer device = toInt(row[1]), type = toInt(row[3]), instance = toInt(row[4]);
    // A header row such as "PROJECT_NAME;Hall B" has no number in cell 1, so it gives null.
    if (null == device || null == type || null == instance) return null;
    BBacnetObjectType objectType = BBacnetObjectType.make(type);
    // A type number for which make gives null also drops the row.
    if (null == objectType) return null;

    BEdeRecord r = new BEdeRecord();
    r.setKeyName(row[0].trim());
    r.setDeviceObjInstant(device);
    r.setObjectName(cell(row, 2));
    r.setObjectType(objectType);
    r.setObjInstance(instance);
    r.setDescription(cell(row, 5));
    r.setPresentValueDefault(cell(row, 6));
    r.setMinPresentValue(toDouble(cell(row, 7)));
    r.setMaxPresentValue(toDouble(cell(row, 8)));
    // Only "Y" or "y" counts as true. A blank cell or any other text is false.
    r.setSettable(cell(row, 9).equalsIgnoreCase("Y"));
    r.setCov(cell(row, 10).equalsIgnoreCase("Y"));
    r.setHiLimit(toDouble(cell(row, 11)));
    r.setLowLimit(toDouble(cell(row, 12)));
    BEnumRange range = stateTexts.get(cell(row, 13));
    if (null != range) r.setStateTextRange(range);
    Integer unitCode = toInt(cell(row, 14));
    // A blank or non-numeric unit code leaves the units facet unset.
    BUnit unit = null == unitCode ? BUnit.NULL : BBacnetEngineeringUnits.toUnit(unitCode);
    if (!unit.isNull()) r.setUnits(BFacets.make(BFacets.UNITS, unit));
    r.setVendorSpecificAddress(cell(row, 15));
    Integer notificationClass = toInt(cell(row, 16));
    // The notification class is set only when the cell is a number.
    if (null != notificationClass) r.setNotificationClass(notificationClass);
    return r;
  }

  /**
   * Rows may be shorter than 17 cells. A missing cell reads as empty, so trailing columns can be
   * left off.
   */
  private static String cell(String[] row, int i) { return i < row.length ? row[i].trim() : ""; }

  private static Integer toInt(String s)
  {
    // "7 " parses as 7 after the trim. An empty or non-numeric cell gives null instead of
    // throwing.
    try { return Integer.valueOf(s.trim()); }
    catch (NumberFormatException e) { return null; }
  }

  private static double toDouble(String s)
  {
    // An empty or non-numeric cell gives NaN, which marks the value as absent.
    try { return Double.parseDouble(s); }
    catch (NumberFormatException e) { return Double.NaN; }
  }

  private final BEdeReader table;
  private final CSVReader reader;
  private final Hashtable<String, BEnumRange> stateTexts;
  private BEdeRecord record;
}
