/*
 * Moves table-cell text style data between ShapeProperties2 and a tcTxStyle element, in both
 * directions. flagF records the font choice: 0 for none, 1 for an explicit font collection kept in
 * lineStyle, and 2 for a font reference whose color is in shadow and whose index is in flagI.
 * Color, bold, italic and the extension list are carried separately. writeStyle fills the
 * properties from an element, and parseStyle creates the element from the properties.
 */
package app.chart2;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.Exception;
import odf.elements.ColorChoiceElement;
import odf.elements.FontCollectionParser;
import odf.elements.StyleEntry;
import odf.elements.TableStyleElement;
import odf.elements.TableStyleTextStyle;

public class TcTxStyleHelper {

    // Copies a tcTxStyle element back into the stored properties.
    public static void writeStyle(ShapeProperties2 data, TableStyleTextStyle style) {
        // A null element leaves the properties untouched, including their version.
        if (style == null) {
            return;
        }
        StyleEntry entry = style.themeableFont;
        if (entry == null) {
            data.flagF = 0;
            data.bumpVersion();
        } else {
            // The element name is looked up in FONT_REF, and a name that matches neither entry
            // reaches the default branch and throws.
            switch (FONT_REF.indexOf(entry.name)) {
                case 0:
                    FontCollectionParser fonts = (FontCollectionParser) (entry.value);
                    // bumpVersion is called after each field change, so a single call here can
                    // bump the version several times.
                    data.flagF = 1;
                    data.bumpVersion();
                    TimeNodeLinker.readFontCollection(data.lineStyle, fonts);
                    break;
                case 1:
                    ColorChoiceElement color = (ColorChoiceElement) (entry.value);
                    data.flagF = 2;
                    data.bumpVersion();
                    ColorWriter.readColorFrom(data.shadow, color.color);
                    data.flagI = color.colorIndex;
                    data.bumpVersion();
                    break;
                default:
                    throw new Exception(StringUtils.concatStrings("Unknown element \"", entry.name, "\""));
            }
        }
        // Color, bold, italic and the extension list are copied whatever the font choice was.
        ColorWriter.readColorFrom(data.effects, style.colorElement);
        data.flagD = (byte) style.bold;
        data.bumpVersion();
        data.flagE = (byte) style.italic;
        data.bumpVersion();
        data.fill.format = style.extensionList;
    }

    // Element names of the font choice: index 0 is "font", index 1 is "fontRef".
    public static final AttributeNames FONT_REF = new AttributeNames("font", "fontRef");


    // Creates the tcTxStyle element of the owning table style part from the stored properties.
    public static void parseStyle(ShapeProperties2 data, TableStyleElement style) {
        // Properties without values add no element at all.
        if (!data.hasValues()) {
            return;
        }
        // If the element already holds a text style, an exception is thrown, so each element takes
        // at most one.
        if (style.txStyle != null) {
            throw new Exception("Only one <tcTxStyle> element can be added.");
        }
        TableStyleTextStyle textStyle = new TableStyleTextStyle();
        style.txStyle = textStyle;
        // A flagF of 0, or any value other than 1 and 2, writes no font choice.
        switch (data.flagF) {
            case 1:
                // The entries are created under "font" and "fontRef", the names writeStyle
                // expects, so reading an element after writing it picks the same branch.
                FontCollectionParser fonts = (FontCollectionParser) (textStyle.fontFactory.create("font").value);
                TimeNodeLinker.writeFontCollection(data.lineStyle, fonts);
                break;
            case 2:
                ColorChoiceElement colorChoice = (ColorChoiceElement) (textStyle.fontFactory.create("fontRef").value);
                ColorWriter.writeColorTo(data.shadow, colorChoice.colorFactory);
                colorChoice.colorIndex = data.flagI;
                break;
        }
        ColorWriter.writeColorTo(data.effects, textStyle.colorFactory);
        textStyle.bold = data.flagD;
        textStyle.italic = data.flagE;
        textStyle.extensionListFactory.setParent(data.fill.format);
    }
}
