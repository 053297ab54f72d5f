package app.chart2;

import font.tables2.FontManager;
import font.tables2.FontProvider;

// Run factory backed by the shared font manager; falls back to a
// FontResolver when the base factory finds no run.
public class DefaultRunCreator extends RunFactory
{
    public DefaultRunCreator()
    {
        super(FontManager.instance);
    }

    @Override
    public TextFont createRun(FontProvider provider, String fontName, byte style, int size, float scale,
            int charset, boolean embedded)
    {
        TextFont run = super.createRun(provider, fontName, style, size, scale, charset, embedded);

        if (run == null)
        {
            run = new FontResolver(fontName, charset).createFont(provider, embedded, scale, style, size, true);
        }

        return run;
    }

}
