package app.layout;

import app.codec2.NameMatcher;
import app.codec2.NumberFormats;
import app.codec2.RegexMatcher;
import app.codec2.StringUtil;
import app.codec2.XmlWriter;

public final class TextRunHandler extends RubyWriter
{
    public static NameMatcher splitter = new NameMatcher("", 0);

    public boolean hasInstrText;
    public boolean hasDelText;
    public int noteType = 0;
    public WordMlWriter context;
    public RevisionWriter writer;

    public TextRunHandler(WordMlWriter context)
    {
        this.context = context;
        writer = context.xmlWriter;
    }

    @Override
    public final void finishRuby(ChartDefaults2 target)
    {
        writer.endElement(false);

        if (hasInstrText)
        {
            hasInstrText = false;
        }

        if (hasDelText)
        {
            hasDelText = false;
        }
    }

    @Override
    public final void writeRubyPrefix(Run3 run) throws Exception
    {
        ChartDefaults2 properties = run.properties;

        if (context.compatMode && run.getTextFrame() != null && WordMlWriter.hasFormatRevision(run.getTextFrame()))
        {
            properties = DocumentSupport.createStyleCopy(run, 1);
        }

        applyRunStyle(properties, run);
    }

    /** A symbol-font code in the 0xF000..0xF0FF block, written as w:font and w:char (as AbstractDocxWriter writes w:sym). */
    private static boolean isSymbolChar(char ch) {
        return ch >= 0xF000 && ch <= 0xF0FF;
    }

    @Override
    public final void writeRubyRun(Run3 run) throws Exception
    {
        String text = run.getText();
        boolean startsWithSeparator;

        if (run.properties.hasProperty(885))
        {
            writeRuby(context, run);
            return;
        }

        if (!StringUtil.isNotEmpty(text))
        {
            return;
        }

        if (text.charAt(0) == '\u0001')
        {
            return;
        }

        boolean isWordJoinChar = isSymbolChar(text.charAt(0));
        boolean instrOverride = run.properties.hasProperty(230);

        if (isWordJoinChar && instrOverride)
        {
            for (int i = 0; i < text.length(); ++i)
            {
                writeRubyPrefix(run);
                RevisionWriter xmlWriter = writer;
                boolean started;

                started = xmlWriter.startElementWithAttributes("", "w:font", run.properties.getFontName(), "w:char", NumberFormats.formatHex4(text.charAt(i)));

                if (started)
                {
                    xmlWriter.endElement(false);
                }

                finishRuby(run.properties);
            }

            return;
        }

        writeRubyPrefix(run);

        // Each match carries exactly one non-empty group telling which element to write
        for (RegexMatcher match : splitter.matchAll(text))
        {
            String plainText = match.getToken().group(10).text;

            if (StringUtil.isNotEmpty(plainText))
            {
                if (StringUtil.isNotEmpty(plainText))
                {
                    String elementName;

                    if (context.drawingWriter.isFieldCode())
                    {
                        elementName = hasDelText ? "w:delInstrText" : "w:instrText";
                    }
                    else
                    {
                        elementName = hasDelText ? "w:delText" : writer.useAlternateNames() ? "" : "";
                    }

                    XmlWriter xml = writer;
                    xml.startElement(elementName);
                    xml.writeText(plainText);
                    xml.endElement(false);
                }
            }
            else if (StringUtil.isNotEmpty(match.getToken().group(1).text))
            {
                String element = noteType == 0 ? "w:footnoteRef" : "w:endnoteRef";
                XmlWriter xml = writer;
                xml.startElement(element);
                xml.writeText(null);
                xml.endElement(false);
            }
            else if (StringUtil.isNotEmpty(match.getToken().group(2).text))
            {
                XmlWriter xml = writer;
                xml.startElement("w:separator");
                xml.writeText(null);
                xml.endElement(false);
            }
            else if (StringUtil.isNotEmpty(match.getToken().group(3).text))
            {
                XmlWriter xml = writer;
                xml.startElement("w:continuationSeparator");
                xml.writeText(null);
                xml.endElement(false);
            }
            else if (StringUtil.isNotEmpty(match.getToken().group(4).text))
            {
                XmlWriter xml = writer;
                xml.startElement("w:annotationRef");
                xml.writeText(null);
                xml.endElement(false);
            }
            else if (StringUtil.isNotEmpty(match.getToken().group(5).text))
            {
                XmlWriter xml = writer;
                xml.startElement("w:tab");
                xml.writeText(null);
                xml.endElement(false);
            }
            else if (StringUtil.isNotEmpty(match.getToken().group(6).text))
            {
                XmlWriter xml = writer;
                xml.startElement("");
                xml.writeText(null);
                xml.endElement(false);
            }
            else if (StringUtil.isNotEmpty(match.getToken().group(7).text))
            {
                String token = match.getToken().group(7).text;
                char breakType = token.charAt(0);
                int decimals = run.properties.getDecimalPlaces();
                String clearValue = null;

                if (breakType == '\u000b' && decimals != 0)
                {
                    clearValue = FormatUtil2.getClearValue(decimals);
                }

                if (breakType == '\u000b' && decimals == 0)
                {
                    XmlWriter xml = writer;
                    xml.startElement("");
                    xml.writeText(null);
                    xml.endElement(false);
                }
                else
                {
                    boolean started;
                    RevisionWriter xmlWriter = writer;

                    started = xmlWriter.startElementWithAttributes("",
                                      "w:type",
                                      FormatUtil2.getBreakType(breakType, false),
                                      "w:clear",
                                      clearValue);

                    if (started)
                    {
                        xmlWriter.endElement(false);
                    }
                }
            }
            else if (StringUtil.isNotEmpty(match.getToken().group(9).text))
            {
                startsWithSeparator = text.startsWith(ControlChars2.unitSeparatorChar);

                if (!startsWithSeparator)
                {
                    finishRuby(run.properties);
                    writeRubyPrefix(run);
                }

                XmlWriter xml = writer;
                xml.startElement("w:softHyphen");
                xml.writeText(null);
                xml.endElement(false);
            }
            else if (StringUtil.isNotEmpty(match.getToken().group(8).text))
            {
                startsWithSeparator = text.startsWith(ControlChars2.recordSeparatorChar);

                if (!startsWithSeparator)
                {
                    finishRuby(run.properties);
                    writeRubyPrefix(run);
                }

                XmlWriter xml = writer;
                xml.startElement("w:noBreakHyphen");
                xml.writeText(null);
                xml.endElement(false);
            }
        }

        finishRuby(run.properties);
    }

    public final boolean applyRunStyle(ChartDefaults2 target, PropertyStore store) throws Exception
    {
        hasInstrText = target.isInserted() || target.isMovedTo();
        hasDelText = target.isDeleted() || target.isMovedFrom();

        RevisionWriter xmlWriter = writer;
        xmlWriter.startElement(writer.useAlternateNames() ? "" : "");

        if (ShapeRule.instance == null)
        {
            ShapeRule.instance = new ShapeRule();
        }

        return ShapeRule.instance.writeMathRunProps(target, store, false, context);
    }
}
