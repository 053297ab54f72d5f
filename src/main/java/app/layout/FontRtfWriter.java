/*
 * Turns a font property set into RTF character control words, written through the font context's
 * writer. Every public entry ends in writeFont, which stores the set in fontInfo and uses the
 * fixedWidth/fixedHeight pair to pick two direction or font-set toggle words. writeToggle then
 * writes each toggle word, each followed by one of the set's two lists. After the first toggle the
 * list is written as complex-script words (\ab, \ai, \afs, \af, \alang); after the second it is
 * written as plain words. writeToggle and writeAttributes read fontInfo, so writeFont must run
 * before them.
 */
package app.layout;

import app.codec2.StringUtils2;

/**
 * Записывает атрибуты шрифта в RTF.
 */
public final class FontRtfWriter
{
    /**
     * Replaced on every writeFont call and read by writeAttributes, so it always holds the set
     * being written.
     */
    public PropertyList fontInfo;
    public FontContext fontContext;
    public RtfWriter2 rtfWriter;

    /**
     * Создаёт писатель атрибутов шрифта для заданного контекста.
     *
     * @param fontContext контекст шрифтов документа.
     */
    public FontRtfWriter(FontContext fontContext)
    {
        this.fontContext = fontContext;
        // Output goes to the context's charsetTable, so this writer and the font context write to
        // the same output.
        this.rtfWriter = fontContext.charsetTable;
    }

    /**
     * Wraps the raw properties in a PropertyList. writeDirect passes true here, so only plain
     * words from borderProps are written.
     */
    public final void writeData(ChartDefaults2 properties, boolean firstOverride) throws Exception
    {
        writeFont(new PropertyList(properties), firstOverride);
    }

    public final void writeDirect(ChartDefaults2 properties) throws Exception
    {
        writeData(properties, true);
    }

    public final void writeFont(ChartDefaults2 properties, boolean firstOverride) throws Exception
    {
        writeFont(new PropertyList(properties), firstOverride);
    }

    /**
     * Записывает атрибуты шрифта.
     *
     * @param font          набор атрибутов шрифта.
     * @param firstOverride если true, атрибуты пишутся без переключателей направления текста.
     */
    public final void writeFont(PropertyList font, boolean firstOverride) throws Exception
    {
        this.fontInfo = font;

        // With firstOverride set, only borderProps is written, as plain words, with no toggle
        // words and no empty-list check.
        if (firstOverride)
        {
            writeAttributes(false /* complexScripts */, false /* fill */);
            return;
        }

        // When both lists are empty, nothing is written at all, not even the toggle words.
        if (fontInfo.borderProps.size() == 0
                && fontInfo.fillProps.size() == 0)
            return;

        // Each of the nine pairs with both values in 0..2 has a branch. For example, fixedWidth 1
        // with fixedHeight 1 writes "\rtlch\fcs1" and the complex-script words from fillProps,
        // then "\ltrch\fcs0" and the plain words from borderProps.
        if (fontInfo.fixedWidth == 2 && fontInfo.fixedHeight == 0)
        {
            writeToggle("\\ltrch", false, "\\rtlch", true);
        }
        else if (fontInfo.fixedWidth == 0 && fontInfo.fixedHeight == 0 || fontInfo.fixedWidth == 1 && fontInfo.fixedHeight == 0)
        {
            writeToggle("\\rtlch", true, "\\ltrch", false);
        }
        else if (fontInfo.fixedWidth == 0 && fontInfo.fixedHeight == 2)
        {
            writeToggle("\\fcs0", false, "\\fcs1", true);
        }
        else if (fontInfo.fixedWidth == 0 && fontInfo.fixedHeight == 1)
        {
            writeToggle("\\fcs1", true, "\\fcs0", false);
        }
        else if (fontInfo.fixedWidth == 1 && fontInfo.fixedHeight == 1)
        {
            writeToggle("\\rtlch\\fcs1", true, "\\ltrch\\fcs0", false);
        }
        else if (fontInfo.fixedWidth == 1 && fontInfo.fixedHeight == 2)
        {
            writeToggle("\\rtlch\\fcs0", false, "\\ltrch\\fcs1", true);
        }
        else if (fontInfo.fixedWidth == 2 && fontInfo.fixedHeight == 1)
        {
            writeToggle("\\ltrch\\fcs1", false, "\\rtlch\\fcs0", true);
        }
        else if (fontInfo.fixedWidth == 2 && fontInfo.fixedHeight == 2)
        {
            writeToggle("\\ltrch\\fcs0", false, "\\rtlch\\fcs1", true);
        }
        else
        {
            // Any pair outside 0..2 writes plain words from borderProps, with no toggle words.
            writeAttributes(false /* complexScripts */, false /* fill */);
        }
    }

    /**
     * Пишет первый переключатель и атрибуты для сложных письменностей,
     * затем второй переключатель и обычные атрибуты.
     */
    public final void writeToggle(String onToggle, boolean onFill, String offToggle, boolean offFill) throws Exception
    {
        rtfWriter.writeIfNotEmpty(onToggle);
        writeAttributes(true /* complexScripts */, onFill);

        rtfWriter.writeIfNotEmpty(offToggle);
        writeAttributes(false /* complexScripts */, offFill);
    }

    /**
     * Записывает атрибуты шрифта из выбранного списка.
     */
    public final void writeAttributes(boolean complexScripts, boolean fill) throws Exception
    {
        // The fill flag picks fillProps or borderProps. Each attribute below matches either of two
        // kind codes, so either list can carry it.
        for (TaggedValue2 attr : fill ? fontInfo.fillProps : fontInfo.borderProps)
        {
            Object tagValue = attr.value;

            switch (attr.kind)
            {
                case 60:
                case 250:
                    rtfWriter.writeToggleWord(
                            complexScripts ? "\\ab" : "\\b",
                            ((BoolExpression) tagValue).booleanValue());
                    break;

                case 70:
                case 260:
                    rtfWriter.writeToggleWord(
                            complexScripts ? "\\ai" : "\\i",
                            ((BoolExpression) tagValue).booleanValue());
                    break;

                case 190:
                case 350:
                    rtfWriter.writeControlWord(
                            complexScripts ? "\\afs" : "\\fs",
                            (Integer) tagValue);
                    break;

                // In the complex-script pass, the font reference is turned into an index through
                // the font context. The plain pass writes no font word for this kind.
                case 230:
                case 270:
                    if (complexScripts)
                    {
                        rtfWriter.writeControlWord(
                                "\\af",
                                fontContext.getFontIndex((FontReference) tagValue));
                    }
                    break;

                // The complex-script pass writes \alang with the raw value. The plain pass writes
                // \lang, possibly masked, and always writes the real value in \langnp.
                case 340:
                case 380:
                    if (complexScripts)
                    {
                        rtfWriter.writeControlWord(
                                "\\alang",
                                (Integer) tagValue);
                    }
                    else
                    {
                        // При установленном флаге пишется \lang1024, а сам язык — в \langnp.
                        rtfWriter.writeControlWord(
                                "\\lang",
                                fontInfo.isHidden
                                        ? 1024
                                        : (Integer) tagValue);

                        rtfWriter.writeControlWord(
                                "\\langnp",
                                (Integer) tagValue);
                    }
                    break;

                // \langfe and \langfenp are written only in the plain pass, and \langfe is masked
                // to 1024 in the same way as \lang.
                case 390:
                    if (!complexScripts)
                    {
                        rtfWriter.writeControlWord(
                                "\\langfe",
                                fontInfo.isHidden
                                        ? 1024
                                        : (Integer) tagValue);

                        rtfWriter.writeControlWord(
                                "\\langfenp",
                                (Integer) tagValue);
                    }
                    break;

                // Kinds not listed above add nothing to the output.
                default:
                    StringUtils2.format("Unhandled font attribute: {0}", attr.kind);
                    break;
            }
        }
    }
}
