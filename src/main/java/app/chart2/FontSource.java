/*
 * Exposes a primary font, a fallback font and a code page number.
 */
package app.chart2;

public interface FontSource
{
    public abstract Labeled getFont();

    public abstract Labeled getFallbackFont();

    public abstract int getCodePage();

}
