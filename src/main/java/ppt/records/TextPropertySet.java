/*
 * Holds one text property exception: a 32-bit mask followed by optional fields, each present only
 * while its mask bit is set. readRecord, writeRecord and getSize walk the bits in the same order:
 * 0x01 spelling, 0x02 language, 0x04 alternate language, 0x40 bidirectional, 0x20 run id with
 * grammar error, then 0x200 smart tags. These three methods must change together, or sizes and
 * offsets stop matching. isEqualTo and toString also look only at the fields the mask marks as
 * present.
 */
package ppt.records;

import app.text.EnumFormatter;
import app.text.PlatformPaths;
import app.text.StringUtils;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.encoding.TextBuilder;
import app.helpers.Calculations;
import com.aspose.slides.PptReadException;
import java.util.ArrayList;

public class TextPropertySet
{

    /**
     * Decides which of the fields below are meaningful; size, write, compare and text output all
     * ignore any value behind a clear bit.
     */
    public int             mask           = 0;
    public RecordFlags     spellInfo      = null;
    public int             language       = 0;
    public int             altLanguage    = 0;
    public boolean               bidirectional  = false;
    public byte            ppRunId        = 0;
    public boolean               grammarError   = false;
    public long[]          smartTags      = null;

    public final int getSize()
    {
        // Example: mask 0x23 gives 4 for the mask, 2 + 2 for spelling and language, and 4 for the
        // run id word, 12 bytes in all.
        int i = 4;
        if (hasFlag(0x01))
        {
            i += 2;
        }
        if (hasFlag(0x02))
        {
            i += 2;
        }
        if (hasFlag(0x04))
        {
            i += 2;
        }
        if (hasFlag(0x40))
        {
            i += 2;
        }
        if (hasFlag(0x20))
        {
            i += 4;
        }
        if (hasFlag(512))
        {
            // Bit 512 needs smartTags to be non-null, because its length feeds productPlusSum
            // together with the running size.
            i = Calculations.productPlusSum(smartTags.length, 4, 4, i);
        }
        return i;
    }

    public final void writeRecord(BinaryWriter writer)
    {
        long i = 0xFFFFFFFFL;
        int val = mask;
        writer.writeInt32((int)(i & val));
        if (hasFlag(0x01))
        {
            RecordFlags spellInfo = this.spellInfo;
            int num = 0;
            // Packs the three spelling booleans into bits 1, 2 and 4 of a 16-bit word; spellInfo
            // must be non-null while bit 0x01 is set.
            if (spellInfo.flagOne)
                num = 1;
            if (spellInfo.flagTwo)
                num |= 2;
            if (spellInfo.flagFour)
                num |= 4;
            writer.writeInt16((short)(num));
        }
        if (hasFlag(0x02))
        {
            writer.writeInt16((short)language);
        }
        if (hasFlag(0x04))
        {
            writer.writeInt16((short)altLanguage);
        }
        if (hasFlag(0x40))
        {
            writer.writeInt16((short)((bidirectional ? 1 : 0) & 0xFFFF));
        }
        if (hasFlag(0x20))
        {
            // Run id in the low bits, grammar error in the top bit.
            i = 0x80000000L;
            // Example: ppRunId 5 with grammarError true writes 0x80000005, and with grammarError
            // false writes 5.
            long v = ppRunId & 0xff;
            long v2 = i & (grammarError ? -1 : 0);
            v = (v & 0xffffffffL) + (v2 & 0xffffffffL);
            writer.writeInt32((int)(v & 0xffffffffL));
        }
        if (hasFlag(512))
        {
            // Writes the tag count and then each tag as a 32-bit value, the layout readRecord
            // reads back.
            i = smartTags.length;
            writer.writeInt32((int)(i & smartTags.length));
            for (int j = 0; j < smartTags.length; j++)
            {
                writer.writeInt32((int)smartTags[j]);
            }
        }
    }

    public final boolean isEqualTo(TextPropertySet other)
    {
        // Different masks mean different fields are present, so the sets are unequal without
        // further checks; two zero masks are equal.
        if (mask != other.mask)
            return false;
        if (mask == 0)
            return true;

        boolean cmpResult;

        final long equalsMask = 0xFFFFFFFFL;

        if (hasFlag(0x01))
        {
            RecordFlags info1 = spellInfo;
            RecordFlags info2 = other.spellInfo;
            cmpResult = info1.flagOne == info2.flagOne && info1.flagTwo == info2.flagTwo && info1.flagFour == info2.flagFour;
            if(!cmpResult)
                return false;
        }

        if (hasFlag(0x02))
        {
            // Languages compare on their low 16 bits only, the width they are stored in.
            if((language & 0xffff) != (other.language & 0xffff))
                return false;
        }

        if (hasFlag(0x04))
        {
            if((altLanguage & 0xffff) != (other.altLanguage & 0xffff))
                return false;
        }

        if (hasFlag(0x40))
        {
            cmpResult = ((bidirectional == other.bidirectional));
            if (!cmpResult)
                return false;
        }

        if (hasFlag(0x20))
        {
            cmpResult = (((ppRunId & 0xff) == (other.ppRunId & 0xff))
                    && grammarError == other.grammarError);
            if(!cmpResult)
                return false;
        }

        if (hasFlag(512))
        {
            cmpResult = (smartTags.length == other.smartTags.length);
            if(!cmpResult)
                return false;
            for (int i = 0; i < smartTags.length; i++)
            {
                // Tags compare on their low 32 bits only.
                if((smartTags[i] & equalsMask) != (other.smartTags[i] & equalsMask))
                    return false;
            }
        }

        return true;
    }

    public String toString()
    {
        final long cnst0xFFFFFFFFL = 0xFFFFFFFFL;

        TextBuilder builder = new TextBuilder(null);
        // Shows the mask in hex and as names formatted through SpellingFlags.
        builder.appendLine(StringUtils.format("  SIMask: 0x{0:X}, {1}", (cnst0xFFFFFFFFL & mask), EnumFormatter.formatEnum(SpellingFlags.class, mask)));
        if (hasFlag(0x01))
        {
            builder.appendLine(StringUtils.format("  SpellInfo: {0}", spellInfo));
        }
        if (hasFlag(0x02))
        {
            builder.appendLine(StringUtils.format("  Language: {0}", language));
        }
        if (hasFlag(0x04))
        {
            builder.appendLine(StringUtils.format("  AltLanguage: {0}", altLanguage));
        }
        if (hasFlag(0x40))
        {
            builder.appendLine(StringUtils.format("  Bidirectional: {0}", bidirectional));
        }
        if (hasFlag(0x20))
        {
            builder.appendLine(StringUtils.format("  PP10RunID: 0x{0:X}", ppRunId));
            builder.appendLine(StringUtils.format("  GrammarError: {0}", grammarError));
        }
        if (hasFlag(512))
        {
            builder.appendString(StringUtils.format("  SmartTags: {0:X} item(s) [", smartTags.length));
            for (int i = 0; i < smartTags.length; i++)
            {
                builder.appendString((i > 0)
                        ? StringUtils.format(", 0x{0}", Long.valueOf(smartTags[i]))
                        : StringUtils.format("0x{0}", Long.valueOf(smartTags[i])));
            }
            builder.appendString("]");
            builder.appendString(PlatformPaths.platformName);
        }
        return builder.toString();
    }

    public final boolean isEmpty()
    {
        return mask == 0;
    }

    public final void setFlag(int value, boolean on)
    {
        // Setting and then toggling clears the bits when on is false: mask 0x06 with value 0x02
        // stays 0x06 after the OR and becomes 0x04 after the XOR, and every bit in value is
        // affected.
        mask |= value;
        if (!on)
            mask ^= value;
    }

    public final void readRecord(BinaryReader reader)
    {
        // The unsigned 32-bit mask is cast back to int, which keeps its bit pattern.
        mask = (int)reader.readUInt32();
        if (hasFlag(0x01))
        {
            spellInfo = new RecordFlags(reader);
        }
        if (hasFlag(0x02))
        {
            language = reader.readUInt16();
        }
        if (hasFlag(0x04))
        {
            altLanguage = reader.readUInt16();
        }
        if (hasFlag(0x40))
        {
            bidirectional = reader.readInt16() != 0;
        }
        if (hasFlag(0x20))
        {
            long i = reader.readUInt32();
            // Only the low four bits of the word become ppRunId, and the top bit becomes
            // grammarError.
            ppRunId = (byte)(i & 0xf);
            grammarError = (i & 0x80000000L) != 0;
        }
        if (hasFlag(512))
        {
            int i = reader.readInt32();
            // A negative count is rejected before any tag is read.
            if (i < 0)
                throw new PptReadException("Wrong smart tag count in TextSIException.");
            ArrayList<Long> tags = new ArrayList<>();
            for (int j = 0; j < i; j++)
            {
                tags.add(reader.readUInt32());
            }
            smartTags = new long[tags.size()];
            for (int j = 0; j < smartTags.length; j++)
            {
                smartTags[j] = tags.get(j);
            }
        }
    }

    public final boolean hasFlag(int flag)
    {
        // True when any bit of flag is set in the mask, so a multi-bit argument does not need all
        // of its bits present.
        return (flag & mask) != 0;
    }
}
