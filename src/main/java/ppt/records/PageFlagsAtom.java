/*
 * Keeps a 4-byte record body made of a signed 16-bit value followed by 16 bits of flags. It
 * exposes single flag bits through getters and setters, plus named aliases for the headers/footers
 * meaning of each bit.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class PageFlagsAtom extends Record
{
    public short value;
    public int flags;

    public PageFlagsAtom()
    {
        header.type = 4058;
        // Starts at 2, the same state that setFlag4(false) produces from zero, so a new atom reads
        // as having no user date.
        flags = 2;
    }

    @Override
    public int getDataSize()
    {
        return 4;
    }

    @Override
    public void readData(BinaryReader reader)
    {
        value = reader.readInt16();
        // Masked to 16 bits so the int stays within 0..65535; writeData narrows it back to a
        // short.
        flags = 0xFFFF & reader.readUInt16();
    }

    @Override
    public void writeData(BinaryWriter writer)
    {
        writer.writeInt16(value);
        writer.writeInt16((short)flags);
    }

    public final boolean isFlag32()
    {
        return (flags & 32) != 0;
    }

    public final void setFlag32(boolean value)
    {
        flags = value ? flags | 32 : flags & 0xFFFFFFDF;
    }

    public final boolean isFlag16()
    {
        return (flags & 16) != 0;
    }

    public final boolean isFlag8()
    {
        return (flags & 8) != 0;
    }

    public final void setFlag8(boolean value)
    {
        flags = value ? flags | 8 : flags & 0xFFFFFFF7;
    }

    // Flags 4 and 2 exclude each other: setting one clears the other.
    public final void setFlag4(boolean value)
    {
        // Example: from flags 2, setFlag4(true) gives (2 & ~2) | 4 = 4, and from 4,
        // setFlag4(false) gives (4 & ~4) | 2 = 2.
        flags = value ? (flags & 0xFFFFFFFD) | 4 : (flags & 0xFFFFFFFB) | 2;
    }

    public final boolean isFlag4()
    {
        return (flags & 4) != 0;
    }

    public final boolean isFlag1()
    {
        return (flags & 1) != 0;
    }

    public final void setFlag1(boolean value)
    {
        flags = value ? flags | 1 : flags & 0xFFFFFFFE;
    }

    // The headers/footers atom's flags under the names the loader and serializer use: 1 date,
    // 4 user date (2 today's date), 8 slide number, 16 header, 32 footer.
    public final boolean hasDate()
    {
        return isFlag1();
    }

    public final void setHasDate(boolean value)
    {
        setFlag1(value);
    }

    public final boolean hasUserDate()
    {
        return isFlag4();
    }

    public final void setHasUserDate(boolean value)
    {
        setFlag4(value);
    }

    public final boolean hasSlideNumber()
    {
        return isFlag8();
    }

    public final void setHasSlideNumber(boolean value)
    {
        setFlag8(value);
    }

    /**
     * Flag 16 has a getter only, so it changes only through readData or by writing the public
     * flags field.
     */
    public final boolean hasHeader()
    {
        return isFlag16();
    }

    public final boolean hasFooter()
    {
        return isFlag32();
    }

    public final void setHasFooter(boolean value)
    {
        setFlag32(value);
    }
}
