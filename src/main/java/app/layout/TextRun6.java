/*
 * A span holding one string whose width comes, rounded, from its style's font, and which copies
 * itself along with its links.
 */
package app.layout;

 public final class TextRun6 extends Span
{
    public String text;


    public TextRun6(String runText)
    {
        text = runText;
    }

    /**
     * Only the first character is tested, so a run that starts with a direction mark counts as
     * zero width whatever follows; the text must not be empty.
     */
    @Override
    public final int getSpacing()
    {
        // Bidirectional control characters take no space
        switch (text.charAt(0)) {
            case '\u202a':
            case '\u202b':
            case '\u202c':
            case '\u202d':
            case '\u202e':
            case '\u200e':
            case '\u200f':
            case '\u061c':
                return 0;
        }

        return style.getFont().getStringWidthRounded(text);
    }

    @Override
    public final int getChildCount() {
        return 1;
    }

    @Override
    public final int getTypeCode() {
        return 0x261A;
    }

    @Override
    public final String getText()
    {
        return text;
    }

    @Override
    public final Span createCopy()
            throws Exception
    {
        final Span copy = new TextRun6(text);
        copyLinksTo(copy);
        return copy;
    }
}
