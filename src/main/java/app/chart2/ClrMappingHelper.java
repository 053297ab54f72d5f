/*
 * Moves twelve colour-mapping slots between a chart-side ColorScheme holder and a document
 * ColorScheme element. saveClrMappingTo copies the element's colours into the holder, and
 * copyClrMappingFrom writes the holder's values back into an element. The other methods are thin
 * entry points: they take the holder from a Chart's themeManager or a HolderNode's holder, pick
 * the element, and act only when the holder's dirty flag says so.
 */
package app.chart2;

import app.registry.AttributeNames;
import app.text.StringUtils;
import odf.elements.ColorMappingOverrideElement;
import odf.elements.ColorScheme;
import odf.elements.StyleEntry;

public class ClrMappingHelper
{
    /**
     * indexOf maps the element name to 0 for the master mapping and 1 for the override mapping.
     */
    public static final AttributeNames mappingKey = new AttributeNames("masterClrMapping", "overrideClrMapping");

    /**
     * reader.create() is called only for a dirty holder, so a clean chart builds no element.
     */
    public static void loadClrMapping(Chart obj, ColorScheme.ColorSchemeFactory reader) {
        if (!obj.themeManager.dirty) {
            return;
        }

        ColorScheme clrScheme = reader.create();
        copyClrMappingFrom(obj.themeManager, clrScheme);
    }

    public static void saveClrMapping(Chart obj, ColorScheme writer) {
        saveClrMappingTo(obj.themeManager, writer);
    }

    public static void saveClrMappingFromShape(Owner obj, ColorScheme writer) {
        saveClrMappingTo(((HolderNode) obj).holder, writer);
    }

    public static void readClrMappingElementFromShape(Owner obj, ColorMappingOverrideElement element) {
        readClrMappingElement(((HolderNode) obj).holder, element);
    }

    public static void loadClrMappingIfEnabled(app.chart2.ColorScheme themeManager, ColorScheme.ColorSchemeFactory reader) {
        if (!themeManager.dirty) {
            return;
        }

        copyClrMappingFrom(themeManager, reader.create());
    }

    /**
     * Clearing the custom flag first means a null writer leaves the holder marked not custom. The
     * slot order is: backgrounds and texts in 0 to 3, accents 1 to 6 in 4 to 9, and the two
     * hyperlink colours in 10 and 11.
     */
    public static void saveClrMappingTo(app.chart2.ColorScheme themeManager, ColorScheme writer) {
        themeManager.setCustom(false);
        if (writer == null) {
            return;
        }

        themeManager.setCustom(true);
        themeManager.colorThemeCache = writer.extLst;
        themeManager.setColor(0, writer.background1);
        themeManager.setColor(1, writer.text1);
        themeManager.setColor(2, writer.background2);
        themeManager.setColor(3, writer.text2);
        themeManager.setColor(4, writer.accent1);
        themeManager.setColor(5, writer.accent2);
        themeManager.setColor(6, writer.accent3);
        themeManager.setColor(7, writer.accent4);
        themeManager.setColor(8, writer.accent5);
        themeManager.setColor(9, writer.accent6);
        themeManager.setColor(10, writer.hyperlink);
        themeManager.setColor(11, writer.followedHyperlink);
    }

    /**
     * The custom flag is cleared before reading. A null element or one without a mapping leaves it
     * cleared, and an unknown name throws with that name in the message.
     */
    public static void readClrMappingElement(app.chart2.ColorScheme themeManager, ColorMappingOverrideElement obj) {
        themeManager.setCustom(false);
        if (obj == null) {
            return;
        }

        StyleEntry attribute = obj.colorMapping;
        if (attribute != null) {
            switch (mappingKey.indexOf(attribute.name)) {
                case 0:
                    // the master mapping carries no colours of its own
                    break;
                case 1:
                    saveClrMappingTo(themeManager, (ColorScheme) obj.colorMapping.value);
                    break;
                default:
                    throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Unknown element \"", obj.colorMapping.name, "\""));
            }
        }
    }

    public static void readClrMappingFrom(Owner obj, ColorScheme writer) {
        copyClrMappingFrom(((HolderNode) obj).holder, writer);
    }

    /**
     * Mirrors saveClrMappingTo slot for slot, and also sets the element listener's parent to the
     * holder's cached theme list.
     */
    public static void copyClrMappingFrom(app.chart2.ColorScheme themeManager, ColorScheme writer) {
        writer.listener.setParent(themeManager.colorThemeCache);
        writer.background1 = themeManager.getSchemeIndex(0);
        writer.text1 = themeManager.getSchemeIndex(1);
        writer.background2 = themeManager.getSchemeIndex(2);
        writer.text2 = themeManager.getSchemeIndex(3);
        writer.accent1 = themeManager.getSchemeIndex(4);
        writer.accent2 = themeManager.getSchemeIndex(5);
        writer.accent3 = themeManager.getSchemeIndex(6);
        writer.accent4 = themeManager.getSchemeIndex(7);
        writer.accent5 = themeManager.getSchemeIndex(8);
        writer.accent6 = themeManager.getSchemeIndex(9);
        writer.hyperlink = themeManager.getSchemeIndex(10);
        writer.followedHyperlink = themeManager.getSchemeIndex(11);
    }

    /**
     * A missing or clean holder gets only the master mapping element. A dirty one gets an override
     * element that is then filled from the holder.
     */
    public static void readClrMappingOverride(app.chart2.ColorScheme themeManager, ColorMappingOverrideElement obj) {
        if (themeManager == null || !themeManager.dirty) {
            obj.factory.create("masterClrMapping");
        } else {
            copyClrMappingFrom(themeManager, (ColorScheme) obj.factory.create("overrideClrMapping").value);
        }

    }

}
