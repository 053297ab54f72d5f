/*
 * Uses the same two-way state scheme as EffectSerializer, for a themeable line style. writeLine
 * reads an `ln` or `lnRef` entry into a StateHolder, and readLine builds the matching element from
 * it. Unlike the effect case, an `lnRef` with index 0 leaves the state at 0. With state 0,
 * readLine returns before calling the factory, so no line style is created.
 */
package app.chart2;

import app.registry.AttributeNames;
import app.text.StringUtils;
import odf.elements.ThemeableLineStyle;
import odf.elements.StyleColorRef;
import odf.elements.XmlElementBase;
import odf.elements.LineProperties;
import odf.elements.StyleEntry;

public class LineSerializer {

    public static final AttributeNames lineKey = new AttributeNames("ln", "lnRef");

    /**
     * Creates the line style once. It then adds an `ln` element filled from the holder's line
     * (state 1) or an `lnRef` element with the color and the count as index (state 2).
     */
    public static void readLine(StateHolder ref, ThemeableLineStyle.ThemeableLineStyleFactory factory) {
        byte s = ref.state;
        if (s == 0)
            return;
        Object lineStyle = factory.create();
        switch (ref.state) {
            case 1: {
                LineProperties lineProps = ((LineProperties) ((XmlElementBase) ((ThemeableLineStyle) lineStyle).factory.create("ln").value));
                LineFormatter.readLineFormat(ref.line, lineProps);
                break;
            }
            case 2: {
                StyleColorRef colorRef = ((StyleColorRef) ((XmlElementBase) ((ThemeableLineStyle) lineStyle).factory.create("lnRef").value));
                ColorWriter.writeColorTo(ref.colorFormat, colorRef.colorFactory);
                colorRef.index = ref.count;
                break;
            }
        }
    }

    /**
     * A null style changes nothing. A style with a null entry still resets count and state to 0
     * before returning.
     */
    static public void writeLine(StateHolder ref, ThemeableLineStyle lineStyle) {
        if (lineStyle == null) {
            return;
        }
        ref.setCount(0);
        ref.setState((byte) 0);
        StyleEntry lineEntry = lineStyle.entry;
        if (lineEntry == null) {
            return;
        }
        switch (lineKey.indexOf(lineEntry.name)) {
            case 0:
                LineProperties lineProps = (LineProperties) ((XmlElementBase) lineEntry.value);
                ref.setState((byte) 1);
                LineFormatter.writeLineFormatDirect(ref.line, lineProps);
                break;

            case 1:
                StyleColorRef lineRef = (StyleColorRef) ((XmlElementBase) lineEntry.value);
                // The index is read as unsigned 32 bits, so any nonzero index counts as set, even
                // one that is negative as an int.
                if ((lineRef.index & 0xFFFFFFFFL) > 0) {
                    ref.setState((byte) 2);
                    ColorWriter.readColorFrom(ref.colorFormat, lineRef.color);
                    ref.setCount(lineRef.index);
                } else {
                    ref.setState((byte) 0);
                }
                break;

            default:
                throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Unknown element \"", lineStyle.entry.name, "\""));
        }
    }
}
