package com.rennovio.jcin2.util;

/**
 * Class to contain all info about how a point's value &amp; status is held in NetSensor.
 * This is the XT9100 dependent version.
 *
 */
public class JciXt9100MapData extends JciS91MapData {

    /**
     * @param n2pointType The NetSensor point type of concern here.
     * @param n2pointAddress The NetSensor point address of concern here.
     */
    public JciXt9100MapData (int n2pointType, int n2pointAddress) {
        super (n2pointType, n2pointAddress);
    }

    /**
     * Works out where the value and status of this point are held on an XT9100,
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
            // Point addresses 0 to 7 only; a higher address leaves every field at the defaults set
            // above.
            if (npa > 7) {
                break;  // special handling of out-of-range point
            }
            readStartAddress = npa + 12;
            itemValueMask = 0xFFFF;
            itemValueAddress = readStartAddress;
            itemStatusAddress = -1;
            valueMaskSize = N_TYPE;
            statusMaskSize = NONE;
            break;
        case 2:
            // This is set before the range check, so even an out-of-range address stays background
            // polled.
            backgroundPolled = true;
            // The limit lets address 16 through, which gives word 11, bit 0.
            if (npa > 16) {
                break;  // special handling of out-of-range point
            }

            // Eight points share each word, e.g. address 10 gives word 10, bit 2.
            readStartAddress = npa/8 + 9;
            itemValueMask = 1 << (npa % 8);
            groupPolled = true;

            // The fault bit depends on which group of eight the point falls in.
            if (npa < 8) {
                faultMask = 0x4;  // BI/BI0 fault bit
            } else {
                faultMask = 0x8;  // BI/BI1 fault bit
            }

            itemValueAddress = readStartAddress;
            itemStatusAddress = -1;

            valueMaskSize = B_TYPE;
            statusMaskSize = NONE;
            break;
        case 3:
            // Note: not sure about this. what if there are vin and heat/cool values too?

            if (npa > 7) {
                break;  // special handling of out-of-range point
            }
            readStartAddress = npa + 20;
            itemValueMask = 0xFFFF;
            itemValueAddress = readStartAddress;
            itemStatusAddress = -1;
            valueMaskSize = N_TYPE;
            statusMaskSize = NONE;
            break;
        case 4:
            if (npa > 15) {
                break;  // special handling of out-of-range point
            }

            // Addresses 0-7 use word 7 and 8-15 use word 8, one bit per point.
            readStartAddress = npa/8 + 7;
            groupPolled = true;
            itemValueMask = 1 << (npa % 8);
            itemValueAddress = readStartAddress;
            itemStatusAddress = -1;

            valueMaskSize = B_TYPE;
            statusMaskSize = NONE;
            break;
        case 6:
            if (npa > 7) {
                break;  // special handling of out-of-range point
            }

            readStartAddress = npa + 32;
            responseOffsetToValue = 0;
            // Every bit of the value is kept because this is a long (L_TYPE) value.
            itemValueMask = 0xFFFFFFFF;
            responseOffsetToStatus = -1;
            overrideMask = 0;
            faultMask = 0;
            itemValueAddress = readStartAddress;
            itemStatusAddress = -1;
            valueMaskSize = L_TYPE;
            statusMaskSize = NONE;
            break;
        case 7:
            // TODO: also read right-click menu status (BV points)
            if (npa > 23) {
                break;  // special handling of out-of-range point
            }

            // Addresses 0-23 fill words 4 to 6 with eight bits each, e.g. address 17 gives word 6,
            // bit 1.
            readStartAddress = 4 + npa/8;  // words 4 to 6
            backgroundPolled = true;
            itemValueMask = 1 << (npa % 8);
            overrideMask = 0;
            // Each group of eight gets its own fault mask. The last group's mask 0x30 covers two
            // bits.
            if (npa < 8) {
                faultMask = 0x1;  // Local failure indicators have special handling.
            } else if (npa < 16) {
                faultMask = 0x2;  // Remote failure indicators have special handling.
            } else {
                faultMask = 0x30;  // Expansion ports are special.
            }
            itemValueAddress = readStartAddress;
            itemStatusAddress = -1;

            valueMaskSize = B_TYPE;
            statusMaskSize = NONE;
            break;
        }
    }

}
