package app.layout;

import app.codec2.NumberFormats;
import app.codec2.StringUtil;

/**
 * Writes the part of a DOCX package the main document part refers to before its body is written:
 * styles.xml (document defaults, latent styles, styles). numbering.xml follows the body
 * (DrawingWriter.writeAuxiliaryParts).
 */
public final class SupportingPartsWriter {
    private SupportingPartsWriter() {
    }

    public static void write(AbstractDocxWriter context) throws Exception {
        writeStyles(context);
    }

    /** The styles part, in the order the WordprocessingML schema fixes. */
    public static void writeStyles(AbstractDocxWriter context) throws Exception {
        StyleCollection3 styles = context.getDocument().getStyles();
        DocxWriter part = context.createPart("styles.xml", "application/vnd.openxmlformats-officedocument.wordprocessingml.styles+xml",
                context.getRelationshipTypes().get(6));
        context.writerStack.push(context.currentPart);
        context.currentPart = part;
        part.writeDocumentHeader("w:styles");
        DocxWriter writer = context.currentPart;

        // Document defaults: the run and paragraph properties every style inherits.
        writer.writeStartElement("w:docDefaults");
        if (styles.sprmBuffer != null) {
            writer.writeStartElement("w:rPrDefault");
            RunPropsWriter.writeRunProps(styles.sprmBuffer, styles.sprmBuffer, context);
            writer.writeEndElement(false);
        }
        if (styles.paragraphProps != null) {
            writer.writeStartElement("w:pPrDefault");
            ParaPropsWriter.writeParagraphProps(styles.paragraphProps, context);
            writer.writeEndElement(false);
        }
        writer.writeEndElement(false);

        // Latent styles: only the entries whose locked state differs from the default are listed.
        ElementRules latent = styles.lists;
        if (latent != null) {
            writer.writeStartElement("w:latentStyles");
            writer.writeAttr("w:defLockedState", latent.strictMode ? "1" : "0");
            writer.writeIntAttr("w:latentStyleCount", latent.version);
            for (int i = 0; i < latent.entries.entries.count; ++i) {
                StyleFlags2 entry = latent.entries.getEntry(i);
                String baseName = StyleCollection3.getBuiltInName(entry.styleId, "");
                if (StringUtil.isNotEmpty(baseName) && entry.hasTheme != latent.strictMode) {
                    writer.writeStartElement("w:lsdException");
                    writer.writeAttr("w:name", baseName);
                    writer.writeAttr("w:locked", entry.hasTheme ? "1" : "0");
                    writer.writeEndElement(false);
                }
            }
            writer.writeEndElement(false);
        }

        for (int i = 0; i < styles.stylesById.size; ++i) {
            Style style = styles.getStyleById(i);
            if (style == null) {
                continue;
            }
            writer.writeStartElement("w:style");
            writer.writeAttr("w:type", WordMlEnums.STYLE_TYPES.lookupName(style.styleType, "paragraph"));
            // The default paragraph, character, table and list styles.
            int identifier = style.parentId;
            if (identifier == 0 || identifier == 65 || identifier == 105 || identifier == 107) {
                writer.writeAttr("w:default", "1");
            }
            writer.writeAttr("w:styleId", context.getStyleName(style.styleId));
            writer.writeValElement("w:name", StyleCollection3.getBuiltInName(style.parentId, style.name));
            writer.writeValElement("w:aliases", styles.getAliases(style, false));
            writer.writeValElement("w:basedOn", context.getStyleName(style.basedOnId));
            int next = style.nextId;
            if (next != style.styleId) {
                writer.writeValElement("w:next", context.getStyleName(next));
            }
            writer.writeValElement("w:link", context.getStyleName(style.linkedId));
            writer.writeToggleOff("w:autoRedefine", style.autoRedefine);
            writer.writeToggleOff("w:hidden", style.hidden);
            writer.writeToggleOff("w:semiHidden", style.semiHidden);
            writer.writeToggleOff("w:locked", style.locked);
            writer.writeToggleOff("w:personal", style.personal);
            writer.writeToggleOff("w:personalCompose", style.personalCompose);
            writer.writeToggleOff("w:personalReply", style.personalReply);
            int rsid = style.rsid;
            if (rsid != 0) {
                writer.writeValElement("w:rsid", NumberFormats.toHexString(rsid));
            }
            // Character styles carry no paragraph properties.
            if (style.styleType != 2) {
                ParaPropsWriter.writeParagraphProps(style.paragraphProperties, context);
            }
            RunPropsWriter.writeRunProps(style.runProperties, style, context);
            writer.writeEndElement(false);
        }
        part.finish();
        context.popWriter();
    }
}
