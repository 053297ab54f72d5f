/*
 * Table whose body is read as an integer list that is then discarded, so loading it sets no
 * fields.
 */
package font.opentype.layout;

public class SkippedGlyph extends Table2 {
    public SkippedGlyph(final long offset, final long length) {
        super(offset, length);
    }

    @Override
    public void readBody(FontDataReader reader) {
        reader.seek(this.offset & 0xFFFFFFFFL);
        SkippedGlyph.readIntList(reader);
    }
}
