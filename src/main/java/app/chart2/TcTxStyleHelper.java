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
        // A null style leaves every stored value unchanged.
        if (style == null) {
            return;
        }
        StyleEntry entry = style.themeableFont;
        // No font choice is stored as flagF 0, which parseStyle skips.
        if (entry == null) {
            data.flagF = 0;
            data.bumpVersion();
        } else {
            // The index comes from FONT_REF, so "font" becomes flagF 1 and "fontRef" becomes flagF
            // 2; any other name throws.
            switch (FONT_REF.indexOf(entry.name)) {
                case 0:
                    FontCollectionParser fonts = (FontCollectionParser) (entry.value);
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
        ColorWriter.readColorFrom(data.effects, style.colorElement);
        data.flagD = (byte) style.bold;
        data.bumpVersion();
        data.flagE = (byte) style.italic;
        data.bumpVersion();
        data.fill.format = style.extensionList;
    }

    // Element names of the font choice: index 0 is "font", index 1 is "fontRef".
    public static final AttributeNames FONT_REF = new AttributeNames("font", "fontRef");

}
