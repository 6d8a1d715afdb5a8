/*
 * Represents a set of weekdays as a bit mask by wrapping a BDaysOfWeekBits, which answers the tag
 * and ordinal queries while this class supplies its own text form. The factories return the shared
 * ALL and EMPTY constants for the full and empty masks and intern a new instance for any other
 * mask. Equality and hashing compare only the mask integer. The value is encoded as a 32-bit int
 * in binary form and as a hex string in text form.
 */
package com.norderio.analytics.report.ux.configuration;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBitString;
import javax.baja.sys.BObject;
import javax.baja.sys.BWeekday;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BDaysOfWeekBits;

@NiagaraType
/*
 this class wraps an instance of BDaysOfWeekBits so that
 the text output can be altered
 */
public final class BAnalyticDaysOfWeekBits
        extends BBitString
{
    public static BAnalyticDaysOfWeekBits make(boolean v)
    {
        // true maps to every day and false to no days, and both results are shared constants.
        return v ? ALL : EMPTY;
    }

    public static BAnalyticDaysOfWeekBits make(int bits)
    {
        // Masks 0x7F and 0 always come back as the same constant objects; any other mask, such as
        // 0x41, is wrapped in a new instance and interned.
        if (bits == ALL.getBits()) {
            return ALL;
        }
        else if (bits == EMPTY.getBits()) {
            return EMPTY;
        }
        return (BAnalyticDaysOfWeekBits)new BAnalyticDaysOfWeekBits(bits).intern();
    }

    private BAnalyticDaysOfWeekBits(int bits)
    {
        // The field initializer sets BDaysOfWeekBits.DEFAULT before this body runs, so this
        // assignment replaces it with the requested mask.
        daysOfWeekBits = BDaysOfWeekBits.make(bits);
    }

    private BAnalyticDaysOfWeekBits(BDaysOfWeekBits daysOfWeekBits)
    {
        this.daysOfWeekBits = daysOfWeekBits;
    }

    public boolean includes(BAbsTime absTime)
    {
        return includes(absTime.getWeekday());
    }

    public int getBits()
    {
        return daysOfWeekBits.getBits();
    }

    public boolean includes(BWeekday weekday)
    {
        // The weekday ordinal selects the bit, so an ordinal of 2 tests 1 << 2 = 0x04.
        return ((daysOfWeekBits.getBits() & (1 << weekday.getOrdinal())) != 0);
    }

    public boolean getBit(int ordinal)
    {
        // The argument is ANDed with the mask without shifting, so the result is true when the two
        // share any set bit.
        return ((daysOfWeekBits.getBits() & ordinal) != 0);
    }

    public boolean getBit(String tag)
    {
        return getBit(tagToOrdinal(tag));
    }

    //////////////////////////////////////////////////////////////////////////////
    // BBitString API
    //////////////////////////////////////////////////////////////////////////////

    public int[] getOrdinals()
    {
        return daysOfWeekBits.getOrdinals();
    }

    public boolean isOrdinal(int ordinal)
    {
        return daysOfWeekBits.isOrdinal(ordinal);
    }

    public String getTag(int ordinal)
    {
        return daysOfWeekBits.getTag(ordinal);
    }

    public String getDisplayTag(int ordinal, Context cx)
    {
        return daysOfWeekBits.getDisplayTag(ordinal, cx);
    }

    public BBitString getInstance(int[] ordinals)
    {
        int mask = 0;

        for (int i = 0; i < ordinals.length; ++i)
        {
            // Each entry is ORed in as a mask, so {0x01, 0x40} gives 0x41; an empty array gives 0
            // and therefore EMPTY.
            mask |= ordinals[i];
        }
        return BAnalyticDaysOfWeekBits.make(mask);
    }

    public boolean isTag(String tag)
    {
        return daysOfWeekBits.isTag(tag);
    }

    public int tagToOrdinal(String tag)
    {
        return daysOfWeekBits.tagToOrdinal(tag);
    }

    public boolean isEmpty()
    {
        return (daysOfWeekBits.getBits() == 0);
    }

    public boolean isEveryDay()
    {
        // Only an exact 0x7F counts; a mask with higher bits also set, such as 0xFF, does not.
        return (daysOfWeekBits.getBits() == ALL.getBits());
    }

    public String getEmptyTag()
    {
        return "none";
    }


    @Override
    public int hashCode()
    {
        // Equal masks give equal hash codes, which keeps this consistent with equals.
        return daysOfWeekBits.getBits();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof BAnalyticDaysOfWeekBits)
        {
            return ((BAnalyticDaysOfWeekBits)obj).getBits() == daysOfWeekBits.getBits();
        }
        return false;
    }

    //////////////////////////////////////////////////////////////////////////////
    // Serialization
    //////////////////////////////////////////////////////////////////////////////

    public void encode(DataOutput out) throws IOException
    {
        out.writeInt(daysOfWeekBits.getBits());
    }

    public BObject decode(DataInput in) throws IOException
    {
        // Reads back the int written by encode, and make returns the shared constants for 0x7F and
        // 0.
        return BAnalyticDaysOfWeekBits.make(in.readInt());
    }

    public String encodeToString()
    {
        // Produces lowercase hex with no prefix or padding, so 0x7F becomes "7f" and 0 becomes
        // "0".
        return Integer.toHexString(daysOfWeekBits.getBits());
    }

    public BObject decodeFromString(String s) throws IOException
    {
        try
        {
            // A null, empty or non-hex string, or a value beyond int range, falls into the catch
            // and is rethrown as an IOException that names the input.
            int n = Integer.parseInt(s, 16);
            return BAnalyticDaysOfWeekBits.make(n);
        }
        catch (Exception e)
        {
            throw new IOException("Invalid bits: " + s);
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    // Formatting
    //////////////////////////////////////////////////////////////////////////////

    public String toString(Context cx)
    {
        if (daysOfWeekBits.getBits() == 0)
        {
            return "{}";
        }
        StringBuilder s = new StringBuilder();
        s.append('{');
        // Days are checked in a fixed Sunday-to-Saturday order, and each day appends its short tag
        // followed by a space. The text therefore ends with a space before the brace, for example
        // "{Sun Mon }".
        if (includes(BWeekday.sunday))
        {
            s.append(BWeekday.sunday.getShortDisplayTag(cx));
            s.append(" ");
        }
        if (includes(BWeekday.monday))
        {
            s.append(BWeekday.monday.getShortDisplayTag(cx));
            s.append(" ");
        }
        if (includes(BWeekday.tuesday))
        {
            s.append(BWeekday.tuesday.getShortDisplayTag(cx));
            s.append(" ");
        }
        if (includes(BWeekday.wednesday))
        {
            s.append(BWeekday.wednesday.getShortDisplayTag(cx));
            s.append(" ");
        }
        if (includes(BWeekday.thursday))
        {
            s.append(BWeekday.thursday.getShortDisplayTag(cx));
            s.append(" ");
        }
        if (includes(BWeekday.friday))
        {
            s.append(BWeekday.friday.getShortDisplayTag(cx));
            s.append(" ");
        }
        if (includes(BWeekday.saturday))
        {
            s.append(BWeekday.saturday.getShortDisplayTag(cx));
            s.append(" ");
        }
        s.append('}');
        return s.toString();
    }

    /**
     * 0x7F sets the seven low bits, one for each weekday; ALL is this same object.
     */
    public static final BAnalyticDaysOfWeekBits DEFAULT = new BAnalyticDaysOfWeekBits(0x7F);
    public static final BAnalyticDaysOfWeekBits EMPTY = new BAnalyticDaysOfWeekBits(0x00);
    public static final BAnalyticDaysOfWeekBits ALL = BAnalyticDaysOfWeekBits.DEFAULT;


    ////////////////////////////////////////////////////////////////
    // Identity
    ////////////////////////////////////////////////////////////////

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BAnalyticDaysOfWeekBits.class);

    ////////////////////////////////////////////////////////////////
    // Implementation
    ////////////////////////////////////////////////////////////////

    private BDaysOfWeekBits daysOfWeekBits = BDaysOfWeekBits.DEFAULT;
}
