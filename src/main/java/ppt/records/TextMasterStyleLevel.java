/*
 * Holds one text master style level: a level number checked by setLevel, plus paragraph and
 * character property objects that are created once and changed in place by merge and copyFrom. The
 * getters return those same live objects, so callers' edits affect this level.
 */
package ppt.records;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import app.encoding.TextBuilder;
import app.text.PlatformPaths;
import app.text.StringUtils;

public class TextMasterStyleLevel {
    @Override
    public String toString() {
        // Joins the label, PlatformPaths.platformName, the paragraph text and the character text,
        // then indents every line after the first by two spaces.
        TextBuilder sb = new TextBuilder(null);
        sb.appendString("TextMasterStyleLevel: ");
        sb.appendString(PlatformPaths.platformName);
        sb.appendLine(this.paragraphProps.toString());
        sb.appendObject(this.characterProps);
        return StringUtils.replace(sb.toString(), "\n", "\n  ");
    }

    public int level;

    public final ParagraphFormat paragraphProps = new ParagraphFormat();

    public final FlagsRecord characterProps = new FlagsRecord();

    public TextMasterStyleLevel() {
        setLevel(0);
    }

    public TextMasterStyleLevel(int level) {
        setLevel(level);
    }

    public final ParagraphFormat getParagraphProps() {
        return this.paragraphProps;
    }

    /** Fills the paragraph and character properties this level lacks from those other sets. */
    public final void merge(TextMasterStyleLevel other) {
        this.paragraphProps.merge(other.paragraphProps);
        this.characterProps.merge(other.characterProps);
    }

    public final int getLevel() {
        return this.level;
    }

    public final void setLevel(int level) {
        // Only the low 16 bits are tested: 4 passes, 5 throws, and the value is stored as given;
        // both constructors go through this check.
        if ((0xFFFF & level) >= 5)
            throw new ArgumentOutOfRangeException("2.9.36 TextMasterStyleLevel.level can't be more than 0x5.");
        this.level = level;
    }

    public final void copyFrom(TextMasterStyleLevel source) {
        this.paragraphProps.copyFrom(source.paragraphProps);
        this.characterProps.copyFrom(source.characterProps);
    }

    public final FlagsRecord getCharacterProps() {
        return this.characterProps;
    }
}
