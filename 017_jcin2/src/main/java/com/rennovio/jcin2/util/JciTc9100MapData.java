package com.rennovio.jcin2.util;

/**
 * Class to contain all info about how a point's value &amp; status is held in NetSensor.
 * This is the TC9100 dependent version.
 */
public class JciTc9100MapData extends JciS91MapData {

    /**
     * Constructor. Fill in all the details of this point's location in NetSensor.
     * @param n2pointType The NetSensor point type of concern here.
     * @param n2pointAddress The NetSensor point address of concern here.
     */
    public JciTc9100MapData (int n2pointType, int n2pointAddress) {
        super (n2pointType, n2pointAddress);
    } /* constructor */
    
    /**
     * Works out where the value and status of this point are held on a TC9100,
     * based on its point type and point address.
     */
    @Override
    void calculate() {
        // Defaults
        itemStatusAddress = -1;
        statusMaskSize = NONE;
        valueMaskSize = NONE;
        overrideMask = 0;
        faultMask = 0;
        backgroundPolled = false;
        groupPolled = false;
        readCmd = 0x80;
        itemsToRead = 0;
        responseOffsetToValue = 0;
        responseOffsetToStatus = -1;

        // All the real work is here...
        switch (npt) {
        case 1:
            // Point addresses 0 to 9 only; a higher address leaves every field at the defaults set
            // above.
            if (npa > 9) {
                break;  // special handling of out-of-range point
            }
            // Addresses 0-7 read from words 1-8, while 8 and 9 jump to words 28 and 29.
            if (npa < 8) {
                readStartAddress = npa + 1;  // inputs are grouped alone on a word boundary
            } else {
                readStartAddress = npa + 20;  // separate AI and Vin addresses
            }
            itemValueMask = 0xFFFF;
            itemValueAddress = -1;
            itemStatusAddress = -1;
            valueMaskSize = N_TYPE;
            statusMaskSize = NONE;
            break;
        case 2:
            if (npa > 13) {
                break;  // special handling of out-of-range point
            }

            // Calculate word and bit addresses of each point.
            // Must be done by hand due to arbitrary order.
            switch (npa) {
            // Unreachable for addresses 0-13, all of which have their own case below.
            default:
                readStartAddress = 0;
                itemValueMask = 0;
                break;
            case 0:
                readStartAddress = 32;
                itemValueMask = 1 << 5;
                break;
            case 1:
                readStartAddress = 32;
                itemValueMask = 1 << 6;
                break;
            case 2:
                readStartAddress = 32;
                itemValueMask = 1 << 7;
                break;
            case 3:
                readStartAddress = 32;
                itemValueMask = 1 << 2;
                break;
            case 4:
                readStartAddress = 32;
                itemValueMask = 1 << 3;
                break;
            case 5:
                readStartAddress = 32;
                itemValueMask = 1 << 4;
                break;
                // bytes 6-13 are a sequence of 8 bits in a column
                // starting at bit 0 of word 38.
            case 6: case 7: case 8: case 9:
            case 10: case 11: case 12: case 13:
                readStartAddress = 38;
                // For 6-13 this gives bits 0 through 7 in turn, e.g. address 6 gives (6+2)%8 = 0
                // and address 13 gives 15%8 = 7.
                itemValueMask = 1 << ((npa + 2) % 8);
                break;
            }
            groupPolled = true;
            itemValueAddress = -1;
            itemStatusAddress = -1;
            valueMaskSize = B_TYPE;
            statusMaskSize = NONE;
            break;
        case 3:
            if (npa > 17) {
                break;  // special handling of out-of-range point
            }
            // Addresses 0-17 read from words 10-27, and the value is read from that same word.
            readStartAddress = npa + 10;
            itemValueMask = 0xFFFF;
            itemValueAddress = readStartAddress;
            // Only addresses 0-11 have an override bit: 0-5 use bits 0-5 of word 35 and 6-11 use
            // bits 0-5 of word 36. Addresses 12-17 have no status word.
            if (npa < 6) {
                itemStatusAddress = 35;
                overrideMask = 1 << npa;
            } else if (npa < 12) {
                itemStatusAddress = 36;
                overrideMask = 1 << (npa - 6);
            } else {
                itemStatusAddress = -1;
                overrideMask = 0;
            }
            valueMaskSize = N_TYPE;
            statusMaskSize = B_TYPE;
            break;
        case 4:
            if (npa > 12) {
                break;  // special handling of out-of-range point
            }

            // Calculate word and bit addresses of each point.
            // Must be done by hand due to arbitrary order.
            if (npa < 7) {
                groupPolled = true;
                readStartAddress = 31;
                // Addresses 0 and 1 map to bits 5 and 6, and addresses 2-6 map to bits 0-4, so
                // bits 0-6 of word 31 are each used exactly once.
                if ((npa == 0) || (npa == 1)) {
                    itemValueMask = 1 << (npa + 5);
                } else {
                    itemValueMask = 1 << (npa - 2);
                }
                // The override flag for each point sits in the same bit position of word 33 as its
                // value bit.
                overrideMask = itemValueMask;
                itemValueAddress = 34;
                itemStatusAddress = 33;
                valueMaskSize = B_TYPE;
                statusMaskSize = B_TYPE;
                break;  // byte 0-6 are on word 31
            }
            if (npa < 12) {
                groupPolled = true;
                readStartAddress = 37;
                // Addresses 7-11 map to bits 2-6 of word 37.
                itemValueMask = 1 << (npa - 5);
                overrideMask = 0;
                itemValueAddress = 37;
                itemStatusAddress = -1;
                valueMaskSize = B_TYPE;
                statusMaskSize = NONE;
                break;  // byte 7-11 are on word 37
            }
            // byte 12 is bit 7 on word 135
            readStartAddress = 135;
            itemValueMask = 0x80;
            overrideMask = 0;
            itemValueAddress = 135;
            itemStatusAddress = -1;

            valueMaskSize = B_TYPE;
            statusMaskSize = NONE;
            break;
        case 7:
            switch (npa) {
            default:
                // This returns instead of breaking, but the effect is the same: all fields keep
                // their defaults.
                return;  // special handling of out-of-range point
            case 0:
                readStartAddress = 32;
                // This is a two-bit value field, bits 0 and 1, rather than a single flag.
                itemValueMask = 3;
                overrideMask = 0;
                itemValueAddress = -1;
                itemStatusAddress = -1;
                valueMaskSize = B_TYPE;
                statusMaskSize = NONE;
                break;
            case 1:
                readStartAddress = 37;
                itemValueMask = 3;
                // The override flag is bit 5 of the same word 37 that holds the value.
                overrideMask = 0x20;
                itemValueAddress = 37;
                itemStatusAddress = 37;
                valueMaskSize = B_TYPE;
                statusMaskSize = B_TYPE;
                break;
            }
            break;
        case 9:
            // TODO: also read right-click menu status (BV points)
            if (npa > 41) {
                break;  // special handling of out-of-range point
            }

            // Calculate word and bit addresses of each point.
            if ((npa % 7) == 0) {
                readStartAddress = 39 + 11*(npa / 7);
            } else {
                readStartAddress = 39 + 5 + 11*(npa / 7) + npa % 7 - 1;
            }
            itemValueMask = 0xFFFF;
            itemValueAddress = readStartAddress;
            itemStatusAddress = -1;
            valueMaskSize = N_TYPE;
            statusMaskSize = NONE;
            break;
        } // switch
    } // calculate()
} /* class JciTc9100MapData */
