/*
 * Loads a format-1 list of glyph ids into the wrapped CoverageTable2, giving each glyph its
 * position in the list as its class.
 */
package font.opentype.layout;

public class CoverageFormat1Table extends ClassDefBase.Format1Loader
{
    public final CoverageTable2 table;

    @Override
    public void load(FontDataReader reader)
    {
        ClassDefBase classDefBase = this.table;
        if (classDefBase == null)
        {
            throw new NullPointerException();
        }

        // The count is unsigned, so a stored 0xFFFF means 65535 ids, and a count of 0 assigns
        // nothing.
        int count = reader.readUInt16() & 0xffff;
        for (int i = 0; i < count; i++)
        {
            int glyphId = reader.readUInt16();
            // Class equals list position: the third glyph id read is assigned class 2.
            classDefBase.assignClass(new LookupSubtable(glyphId & 0xffff), i);
        }
    }

    public CoverageFormat1Table(CoverageTable2 tble)
    {
        super();
        table = tble;
    }

    @Override
    public String getText()
    {
        return "Aspose.Fonts.TTF.Advanced_Typographic_Tables.TTFCoverageTable.LoadFormat1(Aspose.Fonts.TTF.Internals.Parsing.TTFFileReader)";
    }
}
