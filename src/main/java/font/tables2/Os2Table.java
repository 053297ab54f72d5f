package font.tables2;

import app.util2.TableReader;

/**
 * OS/2-table specification.
 */
public class Os2Table
{
    public int version;
    public short weightClass;
    public short widthClass;
    public short fsType;

    public byte[] panose;

    public int unicodeRange0;
    public int unicodeRange1;

    public int codePageRange0;
    public int codePageRange1;

    public short ySubscriptXSize;
    public short ySubscriptYSize;
    public short ySubscriptXOffset;
    public short ySubscriptYOffset;

    public short typoAscender;
    public short typoDescender;

    public short sxHeight;
    public short sCapHeight;

    /**
     * Initializes new instance of <see cref="Os2Table" />.
     *
     * @param reader Table reader.
     */
    public Os2Table(final TableReader reader)
    {
        // Fields in the order the OpenType OS/2 table stores them.
        this.version = reader.readUInt16();
        reader.readInt16();
        this.weightClass = reader.readInt16();
        this.widthClass = reader.readInt16();
        this.fsType = reader.readInt16();
        this.ySubscriptXSize = reader.readInt16();
        this.ySubscriptYSize = reader.readInt16();
        this.ySubscriptXOffset = reader.readInt16();
        this.ySubscriptYOffset = reader.readInt16();
        // superscript size and offset, strikeout size and position, family class
        for (int i = 0; i < 7; i++)
        {
            reader.readInt16();
        }

        this.panose = reader.readBytes(10);

        this.unicodeRange0 = reader.readInt32();
        this.unicodeRange1 = reader.readInt32();
        reader.readUInt32();
        reader.readUInt32();

        // vendor id, fsSelection, first and last char index
        reader.readBytes(4);
        reader.readInt16();
        reader.readInt16();
        reader.readInt16();

        this.typoAscender = reader.readInt16();
        this.typoDescender = reader.readInt16();
        // typo line gap, win ascent and descent
        reader.readInt16();
        reader.readInt16();
        reader.readInt16();

        if ((this.version & 0xFFFF) >= 1)
        {
            this.codePageRange0 = reader.readInt32();
            this.codePageRange1 = reader.readInt32();
        }

        if ((this.version & 0xFFFF) >= 2)
        {
            this.sxHeight = reader.readInt16();
            this.sCapHeight = reader.readInt16();
        }
    }
}
