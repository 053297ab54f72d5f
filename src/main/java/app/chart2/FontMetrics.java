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
	/** Whether the run's paragraph reads right to left. */
	public final boolean rtl;
	/** The Unicode script of the character (ShapeRenderUtil.getScript). */
	public final int scriptClass;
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
        this.rtl = isRightToLeft(hyphenator.currentRun());
        // character is assigned inside the call, so it is set before upperCase is derived from it.
        this.upperCase = app.text.ShapeRenderUtil.isUpperCaseLetter(this.character = hyphenator.currentChar());
        this.scriptClass = app.text.ShapeRenderUtil.getScript(this.character);
    }

    /**
     * This constructor leaves fontWrapper null.
     */
    public FontMetrics(TextCursor hyphenator2, boolean use)
	{
		this.strong = use;
		this.oddLevel = hyphenator2.source.classes != null && hyphenator2.isOddLevel();
		this.charClass = hyphenator2.getCharClass();
		this.rtl = isRightToLeft(hyphenator2.currentRun());
		this.upperCase = app.text.ShapeRenderUtil.isUpperCaseLetter(this.character = hyphenator2.currentChar());
		this.scriptClass = app.text.ShapeRenderUtil.getScript(this.character);
	}

	/** The direction of a run's paragraph: its format's rtl value 1 (LayoutNode3.getRightToLeft). */
	private static boolean isRightToLeft(NamedBinding run)
	{
		Paragraph paragraph = run != null && run.owner != null ? run.owner.getOwnerLayout() : null;
		ColorDescriptor format = paragraph != null ? paragraph.getParagraphFormat() : null;
		return format instanceof LayoutNode3 && ((LayoutNode3) format).getRightToLeft() == 1;
	}
}
