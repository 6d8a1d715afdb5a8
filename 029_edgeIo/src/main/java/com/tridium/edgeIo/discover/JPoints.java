package com.tridium.edgeIo.discover;

import com.tridium.edgeIo.enums.BEdgeIoTypeEnum;

/**
 * JPoints is one entry of the point description file: points of one I/O type, their indexes,
 * their point ids and the modes they support (comma separated).
 */
public class JPoints
{
  /**
   * The I/O type whose short name is the entry's type ("UI", "AO", "DO"...); universal if none is.
   */
  public BEdgeIoTypeEnum getIoType()
  {
    // Assumes the ordinals UNIVERSAL..DIGITAL_INPUT are contiguous and cover every short name.
    for (int i = BEdgeIoTypeEnum.UNIVERSAL; i <= BEdgeIoTypeEnum.DIGITAL_INPUT; i++)
    {
      BEdgeIoTypeEnum t = BEdgeIoTypeEnum.make(i);
      if (t.getShortName().equals(type)) return t;
    }
    // Reached also when type is null, since equals(null) is false.
    return BEdgeIoTypeEnum.DEFAULT;
  }

  public String type;
  /**
   * idx and ids pair by position: UI entries idx 1-2 and ids 1fe-1ff list UI1 as 0x1fe and UI2 as
   * 0x1ff.
   */
  public int[] idx;
  public int[] ids;
  public String modes;
}
