package app.chart2;

import com.aspose.slides.exceptions.ArgumentNullException;

/**
 * Snapshot of the hyphenator's current character taken at construction. Later hyphenator moves
 * don't change these fields.
 */
public class FontMetrics
{
	public TextFont fontWrapper;
	public final boolean strong;
	public final boolean oddLevel;
	public final byte charClass;
	public final boolean isSingleByte;
	public final char character;
	public final boolean upperCase;

    public FontMetrics(TextCursor hyphenator, TextFont fontWrapper, boolean use)
    {
        if (fontWrapper == null)
        {
            throw new ArgumentNullException("fontWrapper");
        }

        this.fontWrapper = fontWrapper;
        this.strong = use;
        // False whenever the source has no classes (all runs empty); isOddLevel is then not
        // called.
        this.oddLevel = hyphenator.source.classes != null && hyphenator.isOddLevel();
        this.charClass = hyphenator.getCharClass();
        this.isSingleByte = hyphenator.currentRun().style.getDirectionClass() == 1;
        // character is assigned inside the call, so it is set before upperCase is derived from it.
        this.upperCase = app.text.ShapeRenderUtil.isUpperCaseLetter(this.character = hyphenator.currentChar());
    }

    /**
     * This constructor leaves fontWrapper null.
     */
    public FontMetrics(TextCursor hyphenator2, boolean use)
	{
		this.strong = use;
		this.oddLevel = hyphenator2.source.classes != null && hyphenator2.isOddLevel();
		this.charClass = hyphenator2.getCharClass();
		this.isSingleByte = hyphenator2.currentRun().style.getDirectionClass() == 1;
		this.upperCase = app.text.ShapeRenderUtil.isUpperCaseLetter(this.character = hyphenator2.currentChar());
	}
}
