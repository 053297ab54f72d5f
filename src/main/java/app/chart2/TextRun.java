/*
 * A text run that stores its text, start index, flags and shared formatting records, along with a
 * fixed owner. The splitting constructor cuts a source run in two at an index, keeping the head in
 * the source and moving the tail into the new run.
 */
package app.chart2;

import app.wmf.math.ValueConverter;

import app.text.StringUtils;
import ppt.records.ParagraphFormat;
import ppt.records.CharacterRunEntry;
import ppt.records.EscherPropertyBase;
import ppt.records.FlagsRecord;
import ppt.records.TextLevelEntry;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class TextRun {

    public final ChartGroupRecord owner;

    public String text = "";

    public int startIndex = 0;

    public short flags = 0;

    public TextLevelEntry fill = null;

    public ParagraphFormat line = null;

    public CharacterRunEntry effect = null;

    public FlagsRecord shadow = null;

    public EscherPropertyBase highlight = null;

    public Hyperlink2 leftSpacing = null;

    public Hyperlink2 rightSpacing = null;

    public int lastIndex = -1;

    public TextRun(TextRun source, int textSplitIndex, ChartGroupRecord owner) {
        // The split index must lie between 1 and length-1 inclusive, so neither half is left
        // empty. For "Hello" the valid indexes are 1 to 4.
        if(textSplitIndex < 1)
            throw new ArgumentOutOfRangeException("textSplitIndex", "Start index for split the text too small!");

        if(textSplitIndex + 1 > source.text.length())
            throw new ArgumentOutOfRangeException("textSplitIndex", StringUtils.concatStrings("Invalid start index for split the text (", ValueConverter.formatIntWithDefaults(source.text.length()), " by ", ValueConverter.formatIntWithDefaults(textSplitIndex), ")!"));

        this.owner = owner;
        // Splitting "Hello" at 2 leaves "He" in the source and gives "llo" to the new run.
        text = StringUtils.substringFrom(source.text, textSplitIndex);
        source.text = StringUtils.substring(source.text, 0, textSplitIndex);
        // The new run keeps the source's startIndex as it is, without adding the split offset. Its
        // lastIndex stays -1.
        startIndex = source.startIndex;
        flags = source.flags;
        // The formatting records are shared by reference between the two halves, so a change to
        // one record shows in both runs.
        fill = source.fill;
        line = source.line;
        effect = source.effect;
        shadow = source.shadow;
        highlight = source.highlight;
        leftSpacing = source.leftSpacing;
        rightSpacing = source.rightSpacing;
    }

    /**
     * Creates an empty run with no formatting, startIndex 0 and lastIndex -1.
     */
    public TextRun(ChartGroupRecord owner) {
        this.owner = owner;
    }
}
