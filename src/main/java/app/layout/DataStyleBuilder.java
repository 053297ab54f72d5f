/*
 * Builds a date/time number style from the reader's current element and registers it with the
 * importer's style registry. Attributes are read first into a fresh OdfTextFrame: those
 * readStyleNames does not take go through a name switch, and language and country together become
 * property 380. Each child element then appends pattern letters to the frame's source name, and
 * applyLongStyle doubles a piece when its style is long. Last, the pattern's H letters turn to h
 * when an am-pm element was seen.
 */
package app.layout;

import app.codec2.StringFormatter;

import app.codec2.NameTable;
import app.codec2.StringUtil;
import app.codec2.StringUtils;

public final class DataStyleBuilder {
    /**
     * The switches below depend on the positions in this table, so reordering breaks dispatch.
     * Positions 0 to 13 drive the child-element switch and 14 to 26 drive the attribute switch.
     */
    public static final NameTable numberElements = new NameTable(
            "text-properties", "text", "day", "month", "year", 
            "era", "day-of-week", "hours", "am-pm", "minutes", 
            "seconds", "week-of-year", "quarter", "map", 
            "language", "country", "automatic-order", 
            "format-source", "rfc-language-tag", "script", 
            "title", "transliteration-country", 
            "transliteration-format", 
            "transliteration-language", 
            "transliteration-style", 
            "truncate-on-overflow", "volatile");

    /**
     * The style attribute defaults to short and is compared in lower case, so "LONG" counts as
     * long. A long style doubles s, so "d" becomes "dd"; any other style returns s unchanged.
     */
    public static String applyLongStyle(StreamReader reader, String s) {
        return "long".equals(reader.getAttributeOrDefault("style", "short")
            .toLowerCase())
                ? StringFormatter.format("{0}{0}",
                    s)
                : s;
    }

    // Applies data formatting information.
    public static void buildDateFormat(OdfDocumentImporter importer,
            boolean useShortDate) {
        StreamReader reader = importer.xmlReader;
        String localName = reader.getName();
        OdfTextFrame localStyle = new OdfTextFrame();
        reader = importer.xmlReader;
        reader.moveToElement();
        String hoursFormat = "";
        String minuteFormat = "";
        while (reader.hasNext()) {
            if (!OdfDocumentImporter.readStyleNames(reader,
                localStyle)) {
                String name2 = reader.getName();
                switch (numberElements.indexOf(name2)) {
                    // hoursFormat holds the language value here. A style index is derived below
                    // only when country is also present.
                    case 14:
                        hoursFormat = reader.getValue();
                        continue;
                    case 15:
                        minuteFormat = reader.getValue();
                        continue;
                    // These attributes are recognised but unsupported and warn with code 256. Any
                    // name not in the table warns with 16777216.
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                        importer.warnUnsupported(
                            256,
                            false, localName);
                        continue;
                    default:
                        importer.warnUnsupported(
                            16777216,
                            false, localName);
                        continue;
                }
            }
        }

        // Both values must be non-empty. For example, language en and country US give the key
        // "en-US", whose style index is stored as property 380; chart defaults are created first
        // when absent.
        if (!StringUtil.isNullOrEmpty(hoursFormat)
                && !StringUtil.isNullOrEmpty(minuteFormat)) {
            if (localStyle.chartDefaults == null) {
                localStyle.chartDefaults = new ChartDefaults2();
            }

            localStyle.chartDefaults
                .setProperty(
                    380,
                    OdtMappings.getStyleIndex(StringFormatter
                        .format(
                            "{0}-{1}",
                            hoursFormat,
                            minuteFormat)));
        }

        // The pattern starts from any source name that readStyleNames set and grows with each
        // child element in document order.
        String format = localStyle.sourceName;
        // Set by am-pm, so that the last step switches every H to h.
        boolean useH = false;

        reader = importer.xmlReader;
        while (reader.inElement(localName, 0)) {
            String name2 = reader.getName();
            switch (numberElements.indexOf(name2)) {
                // New text properties replace the frame's chart defaults only when the new set has
                // entries. Any existing defaults are first passed to copyAttributesTo with the new
                // set.
                case 0:
                    ChartDefaults2 p = TextStyleReader
                        .readTextProperties(importer, localStyle);
                    if (p.getCount() > 0) {
                        if (localStyle.chartDefaults != null) {
                            localStyle.chartDefaults
                                .copyAttributesTo(p, null);
                        }

                        localStyle.chartDefaults = p;
                    }
                    break;
                // The element's text is appended as read, with no quoting.
                case 1:
                    format = StringFormatter
                        .format("{0}{1}",
                            format, reader.getText());
                    break;
                case 2: {
                    String dayPattern = applyLongStyle(reader,
                        "d");
                    format = StringFormatter
                        .format("{0}{1}",
                            format, dayPattern);
                    break;
                }
                // Month gives M, or MM when long, and textual adds MM more. So short textual gives
                // MMM and long textual gives MMMM.
                case 3: {
                    String monthPattern = applyLongStyle(
                        reader,
                        "M");
                    format = StringFormatter
                        .format("{0}{1}",
                            format, monthPattern);
                    String textualAttr = reader
                        .getAttributeOrDefault(
                            "textual",
                            "false")
                        .toLowerCase();
                    if ("true".equals(textualAttr)) {
                        format = StringFormatter
                            .format("{0}MM",
                                format);
                    }
                    break;
                }
                // Gives yy, or yyyy when long.
                case 4: {
                    String yearPattern = applyLongStyle(reader,
                        "yy");
                    format = StringFormatter
                        .format("{0}{1}",
                            format, yearPattern);
                    break;
                }
                case 5:
                    format = StringFormatter.format("{0}g", format);
                    break;
                // The day piece is followed by dd, so a short style gives ddd and a long style
                // gives dddd.
                case 6: {
                    String dayPattern = applyLongStyle(reader,
                        "d");
                    format = StringFormatter
                        .format(
                            "{0}{1}dd",
                            format, dayPattern);
                    break;
                }
                case 7: {
                    String hoursPattern = applyLongStyle(
                        reader, "H");
                    format = StringFormatter
                        .format("{0}{1}",
                            format, hoursPattern);
                    break;
                }
                // Besides appending am/pm, this marks the pattern for the H-to-h swap at the end.
                case 8:
                    format = StringFormatter.format("{0}am/pm", format);
                    useH = true;
                    break;
                case 9: {
                    String minutePattern = applyLongStyle(
                        reader, "m");
                    format = StringFormatter
                        .format("{0}{1}",
                            format, minutePattern);
                    break;
                }
                case 10: {
                    String secondPattern = applyLongStyle(
                        reader, "s");
                    format = StringFormatter
                        .format("{0}{1}",
                            format, secondPattern);
                    break;
                }
                // Week-of-year, quarter and map warn with code 256 and the true flag, and are not
                // added to the pattern.
                case 11:
                case 12:
                case 13:
                    importer.warnUnsupported(
                        256,
                        true, localName);
                    break;
                // Unknown child elements are skipped whole.
                default:
                    reader.skip();
                    break;
            }
            String name = reader.getName();

            while (reader.hasNext()) {
                String name3 = reader.getName();
                if ("calendar".equals(name3)
                        || "possessive-form".equals(name3)
                        || "decimal-places".equals(name3)) {
                    importer.warnUnsupported(
                        256,
                        false, name);
                }
            }

        }

        // For example, hours short, text ":", minutes long and then am-pm build "H:mmam/pm", which
        // becomes "h:mmam/pm".
        localStyle.sourceName = !useH
                ? format
                : format.replace("H", "h");

        // useShortDate and the importer's presentation flag are passed through with the finished
        // frame.
        importer.styleRegistry.register(localStyle,
            importer.isPresentation, useShortDate);
    }

}
