/*
 * Maps a DX9100 point type (npt) and point address (npa) to the read that fetches the point. That
 * read is the command, start address and item count, where value and status sit in the response,
 * their masks and sizes, and whether the point is group or background polled. The superclass
 * constructor stores npt and npa, sets readCmd to 132, then calls calculate, which fills the
 * fields its getters expose. BJciPollGroup builds its message from the command, start address and
 * item count. For npa 8 and up, several types use blocks of eight points spaced 0x50 apart from
 * 0x5C0.
 */
package com.rennovio.jcin2.util;

public class JciDx9100MapData extends JciS91MapData
{

  public JciDx9100MapData(int n2pointType, int n2pointAddress)
  {
    super(n2pointType, n2pointAddress);
  }

  @Override
  void calculate()
  {
    // Shared index math: npa 13 gives group 0, bit 5 and offset 1. Group is -1 below 8, but only
    // branches for npa 8 and up use it.
    int group = (npa / 8) - 1;
    int bit = npa % 8;
    int offset = npa / 8;

    // Reset before the switch. An npt outside 1 to 12, or an npa above a case's limit, leaves only
    // these defaults plus the constructor's readCmd of 132, with start and item addresses
    // untouched.
    itemStatusAddress = -1;
    statusMaskSize = NONE;
    valueMaskSize = NONE;
    overrideMask = 0;
    faultMask = 0;

    backgroundPolled = false;
    groupPolled = false;

    switch (npt)
    {
      case 1:
        if (npa <= 71)
        {
          itemValueAddress = -1; // none
          itemStatusAddress = -1; // none
          valueMaskSize = N_TYPE;
          statusMaskSize = B_TYPE;
          // The first eight type 1 points use a four-item block read from their own 0x10-wide
          // slot. npa 3 reads from 0x4C0 + 0x30 + 0x07 = 0x4F7, with status at response offset 6
          // tested against fault mask 0x0C.
          if (npa < 8)
          {
            readCmd = 172;
            readStartAddress = 0x4C0 + (npa * 0x10) + 0x07;
            itemsToRead = 4;
            responseOffsetToValue = 0x00;
            itemValueMask = 0xFFFF;
            responseOffsetToStatus = 0x06;
            overrideMask = 0x00;
            faultMask = 0x0C;
          }
          else
          {
            // From npa 8 each point is a single item in its group block, with no status in the
            // response; npa 13 gives 0x5C0 + 0 + 0x2D + 5 = 0x5F2.
            readCmd = 132;
            readStartAddress = 0x5C0 + (group * 0x50) + 0x2D + bit;
            itemsToRead = 0x00;
            responseOffsetToValue = 0x00;
            itemValueMask = 0xFFFF;
            responseOffsetToStatus = -1; // none
            overrideMask = 0x00;
            faultMask = 0x00;
          }
        }
        break;

      case 2:
        if (npa <= 71)
        {
          itemStatusAddress = -1; // none
          valueMaskSize = B_TYPE;
          statusMaskSize = NONE;
          if (npa < 8) // address range is 0 - 7
          {
            // All eight low points share the word at 0x06 and differ only in the bit mask 1 <<
            // npa, so npa 5 tests 0x20.
            backgroundPolled = true;
            readCmd = 132;
            readStartAddress = 0x06;
            itemsToRead = 0x00;
            responseOffsetToValue = 0x00;
            itemValueMask = 1 << npa;
            responseOffsetToStatus = -1; // none
            overrideMask = 0x00;
            faultMask = 0x00;
            itemValueAddress = readStartAddress;
          }
          else // address range 8 to 71
          {
            // Points 8 to 71 share one item per group at +0x47. Because % binds tighter than <<, 1
            // << npa % 8 means 1 << (npa % 8), so npa 13 tests 0x20.
            groupPolled = true;
            readCmd = 132;
            readStartAddress = 0x5C0 + (group * 0x50) + 0x47;
            itemsToRead = 0x00;
            responseOffsetToValue = 0x00;
            itemValueMask = 1 << npa % 8;
            responseOffsetToStatus = -1; // none
            overrideMask = 0x00;
            faultMask = 0xFF;
            itemValueAddress = readStartAddress;
          }
        }
        break;

      case 3:
        if (npa <= 71)
        {
          itemStatusAddress = -1; // none
          valueMaskSize = N_TYPE;
          statusMaskSize = B_TYPE;
          // npa 0 and 1 sit in 0x10-wide slots from 0x540, and npa 2 to 7 in slots from 0x900
          // counted from npa - 2. Each reads two items, with the value first and the status at
          // response offset 2.
          if (npa < 2)
          {
            readCmd = 172;
            readStartAddress = 0x540 + (npa * 0x10) + 0x06; // hard start address
            itemsToRead = 2;
            responseOffsetToValue = 0x00;
            itemValueMask = 0xFFFF;
            responseOffsetToStatus = 2;
            overrideMask = 0x01;
            itemValueAddress = 0x540 + (npa * 0x10) + 0x06;
            itemStatusAddress = 0x540 + (npa * 0x10) + 0x07;
          }
          else if (npa < 8)
          {
            readCmd = 172;
            readStartAddress = 0x900 + ((npa - 2) * 0x10) + 0x06; // hard start address
            itemsToRead = 2;
            responseOffsetToValue = 0x00;
            itemValueMask = 0xFFFF;
            responseOffsetToStatus = 2;
            overrideMask = 0x01;
            itemValueAddress = 0x900 + ((npa - 2) * 0x10) + 0x06;
            itemStatusAddress = 0x900 + ((npa - 2) * 0x10) + 0x07;
          }
          else // 8 points per group
          {
            // One 17-item read covers all eight values of the group plus its status item. npa 10
            // reads from 0x5F5, finds its value at response offset 4 and its override bit 0x04,
            // with value item 0x5F7 and status item 0x605.
            groupPolled = true;
            readCmd = 172;
            readStartAddress = 0x5C0 + (group * 0x50) + 0x35; // hard start address
            itemsToRead = 17;
            responseOffsetToValue = (npa % 8) * 2; // offset in words to that value's word
            itemValueMask = 0xFFFF;
            responseOffsetToStatus = 0x30;
            overrideMask = (1 << (npa % 8));
            itemValueAddress = 0x5C0 + (group * 0x50) + 0x35 + (npa % 8);
            itemStatusAddress = 0x5C0 + (group * 0x50) + 0x45;
          }
        }
        break;

      case 4:
        if (npa <= 71)
        {
          itemStatusAddress = -1; // none
          // These values stand only for npa 0 and 1, which read the word at 0x01 with mask 1 <<
          // (npa + 6), so npa 1 tests 0x80; the later branches overwrite them.
          readStartAddress = 0x01;
          itemValueMask = 1 << (npa + 6);
          readCmd = 132;
          itemsToRead = 0x00;
          responseOffsetToValue = 0x00;
          responseOffsetToStatus = -1; // none
          overrideMask = 0x00;
          faultMask = 0x00;
          itemValueAddress = readStartAddress;
          if (npa < 2)
          {
            valueMaskSize = W_TYPE;
            statusMaskSize = NONE;
          }
          else
            if (npa < 8)
          {
            // npa 2 to 7 read five items from 0x01. The value bit 1 << (npa - 2) is taken at
            // offset 6 and the override bit 1 << (npa + 6) from the word at offset 0, so npa 4
            // gives value mask 0x04 and override mask 0x400.
            groupPolled = true;
            readCmd = 172;
            readStartAddress = 0x01;
            itemsToRead = 5;
            responseOffsetToValue = 0x06;
            itemValueMask = 1 << (npa - 2);
            responseOffsetToStatus = 0x00;
            overrideMask = 1 << (npa + 6);
            itemValueAddress = readStartAddress;
            itemStatusAddress = readStartAddress;
            valueMaskSize = W_TYPE;
            statusMaskSize = W_TYPE;
          }
          else
          {
            // From npa 8 a two-item read gets the group's status byte at +0x45 and then the value
            // byte at +0x46, both tested with bit npa % 8.
            groupPolled = true;
            readCmd = 172;
            readStartAddress = 0x5C0 + (group * 0x50) + 0x45; // hard start address
            itemsToRead = 2;
            responseOffsetToValue = 0x01;
            itemValueMask = (1 << (npa % 8));
            responseOffsetToStatus = 0x00;
            overrideMask = (1 << (npa % 8));
            faultMask = 0x00;
            itemValueAddress = 0x5C0 + (group * 0x50) + 0x46;
            itemStatusAddress = 0x5C0 + (group * 0x50) + 0x45;
            valueMaskSize = B_TYPE;
            statusMaskSize = B_TYPE;
          }
        }
        break;

      case 5:
        if (npa <= 7)
        {
          // Only eight type 5 points exist, one item each at 0x22 to 0x29.
          readCmd = 132;
          readStartAddress = 0x22 + npa;
          itemsToRead = 0x00;
          responseOffsetToValue = 0x00;
          itemValueMask = 0xFFFF;
          responseOffsetToStatus = -1; // none
          overrideMask = 0x00;
          faultMask = 0x00;
          itemValueAddress = readStartAddress;
          itemStatusAddress = -1; // none
          valueMaskSize = N_TYPE;
          statusMaskSize = NONE;
        }
        break;

      case 6:
        if (npa <= 71) // 32 bit items
        {
          // npa below 8 reads items from 0x0D upward, and higher npa reads the group block at
          // +0x3D plus bit. The all-ones mask is -1 as an int and keeps all 32 bits of the L_TYPE
          // value.
          readCmd = 132;
          if (npa < 8)
            readStartAddress = 0x0D + npa;
          else
            readStartAddress = 0x5C0 + (group * 0x50) + 0x3D + bit;
          itemsToRead = 0x00;
          responseOffsetToValue = 0x00;
          itemValueMask = 0xFFFFFFFF;
          responseOffsetToStatus = -1; // none
          overrideMask = 0x00;
          faultMask = 0x00;
          itemValueAddress = readStartAddress;
          itemStatusAddress = -1; // none
          valueMaskSize = L_TYPE;
          statusMaskSize = NONE;
        }
        break;

      case 7:
        // Set before the range check, so even an npa above 31 is marked background polled.
        backgroundPolled = true;
        if (npa <= 31)
        {
          readCmd = 132;
          // Bits 0 to 15 sit in the word at 0x0A and 16 to 31 in 0x0B, so npa 20 tests mask 0x10
          // in 0x0B.
          if (npa < 16)
            readStartAddress = 0x0A;
          else
            readStartAddress = 0x0B;
          itemsToRead = 0x00;
          responseOffsetToValue = 0x00;
          itemValueMask = 1 << (npa % 16);
          responseOffsetToStatus = -1; // none
          overrideMask = 0x00;
          faultMask = 0x00;
          itemValueAddress = readStartAddress;
          itemStatusAddress = -1; // none
          valueMaskSize = W_TYPE;
          statusMaskSize = NONE;
        }
        break;

      case 8:
        if (npa <= 63)
        {
          backgroundPolled = true;
          readCmd = 132;
          // Four 16-bit words that aren't contiguous: npa 0 to 15 at 0x08, 16 to 31 at 0x09, 32 to
          // 47 at 0x2C, 48 to 63 at 0x2D. npa 50 tests mask 0x04 in 0x2D.
          if (npa < 16)
            readStartAddress = 0x08;
          else
            if (npa < 32)
            readStartAddress = 0x09;
          else
              if (npa < 48)
            readStartAddress = 0x2C;
          else
                readStartAddress = 0x2D;
          itemsToRead = 0x00;
          responseOffsetToValue = 0x00;
          itemValueMask = 1 << (npa % 16);
          responseOffsetToStatus = -1; // none
          overrideMask = 0x00;
          faultMask = 0x00;
          itemValueAddress = readStartAddress;
          itemStatusAddress = -1; // none
          valueMaskSize = W_TYPE;
          statusMaskSize = NONE;
        }
        break;

      case 9:
        if (npa <= 239)
        {
          readCmd = 132;
          // Type 9 counts points in runs of 20 within 0x60-wide blocks from 0x40, replacing the
          // npa / 8 offset for this case only. npa 45 gives block 2, item 5, so 0x40 + 0xC0 + 0x1A
          // + 5 = 0x11F.
          offset = npa / 20;
          int ts_offset = npa % 20;
          readStartAddress = 0x40 + (offset * 0x60) + 0x1A + ts_offset;
          itemsToRead = 0x00;
          responseOffsetToValue = 0x00;
          itemValueMask = 0xFFFF;
          responseOffsetToStatus = -1;
          overrideMask = 0x00;
          faultMask = 0x00;
          itemValueAddress = readStartAddress;
          itemStatusAddress = -1;
          valueMaskSize = N_TYPE;
          statusMaskSize = NONE;
        }
        break;

      case 10:
        if (npa <= 95)
        {
          groupPolled = true;
          readCmd = 172;
          // Here offset is still npa / 8, so npa 20 reads 11 items from 0x40 + 0xC0 + 0x3C =
          // 0x13C. It takes its value at response offset 8 and its override bit 0x10 from the
          // status at offset 20.
          readStartAddress = 0x40 + (offset * 0x60) + 0x3C; // hard start address
          itemsToRead = 11;
          responseOffsetToValue = (npa % 8) * 2; // offset to this value's word
          itemValueMask = 0xFFFF;
          responseOffsetToStatus = 20;
          overrideMask = (1 << (npa % 8));
          faultMask = 0x00; // none
          itemValueAddress = 0x40 + (offset * 0x60) + 0x3C + (npa % 8);
          itemStatusAddress = 0x40 + (offset * 0x60) + 0x46;
          valueMaskSize = N_TYPE;
          statusMaskSize = B_TYPE;
        }
        break;

      case 11:
        if (npa <= 95)
        {
          groupPolled = true;
          readCmd = 172;
          // Same block as type 10, reading the status byte at +0x46 and the value byte at +0x47
          // together; npa 20 starts at 0x146 and tests bit 0x10 in both.
          readStartAddress = 0x40 + (offset * 0x60) + 0x46; // hard start address
          itemsToRead = 2;
          responseOffsetToValue = 0x01;
          itemValueMask = (1 << (npa % 8));
          responseOffsetToStatus = 0x00;
          overrideMask = (1 << (npa % 8));
          faultMask = 0x00;
          itemValueAddress = 0x40 + (offset * 0x60) + 0x47;
          itemStatusAddress = 0x40 + (offset * 0x60) + 0x46;
          valueMaskSize = B_TYPE;
          statusMaskSize = B_TYPE;
        }
        break;

      case 12:
        if (npa <= 95) // 32 bit items
        {
          readCmd = 132;
          // One 32-bit item per point at +0x49 plus bit in the offset's block, so npa 20 reads
          // 0x40 + 0xC0 + 0x49 + 4 = 0x14D.
          readStartAddress = 0x40 + (offset * 0x60) + 0x49 + bit;
          itemsToRead = 0x00;
          responseOffsetToValue = 0x00;
          itemValueMask = 0xFFFFFFFF;
          responseOffsetToStatus = -1; // none
          overrideMask = 0x00;
          faultMask = 0x00;
          itemValueAddress = readStartAddress;
          itemStatusAddress = -1; // none
          valueMaskSize = L_TYPE;
          statusMaskSize = NONE;
        }
        break;
    }
  }
}
