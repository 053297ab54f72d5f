/*
 * resolveFont finds or creates the PDF font for a measured face and registers it in fonts; the
 * other three maps are filled by callers. Font objects are cached document-wide in the resource
 * registry. Each writer's maps list only what was added through that writer, so writeResources
 * emits only those entries.
 */
package app.codec2;

/**
 * Collects the fonts, patterns, graphics states and XObjects a page uses and
 * writes them as its resource dictionary.
 */
public final class PdfResourceWriter {

    /**
     * Resource maps keyed by the name written after the slash; each value supplies the reference.
     */
    public StringKeyMap<PdfObject> fonts = new StringKeyMap<>(true);
    public StringKeyMap<PdfObject> patterns = new StringKeyMap<>(true);
    public StringKeyMap<PdfObject> extGStates = new StringKeyMap<>(true);
    public StringKeyMap<PdfObject> xObjects = new StringKeyMap<>(true);
    public RenderContext3 context;

    public PdfResourceWriter(RenderContext3 context) {
        this.context = context;
    }

    public static void writeResourceDict(PdfWriter writer, String sectionHeader, StringKeyMap<PdfObject> dict) throws Exception {
        // An empty map writes nothing, not even its header.
        if (dict.size == 0) return;
        writer.write(sectionHeader);
        writer.write("<<");
        for (java.util.Map.Entry<String, PdfObject> entry : dict) {
            // Each entry is written as its key with a leading slash plus the object's reference,
            // so key F1 becomes /F1.
            writer.writeEntry(StringFormatter.format("/{0}", entry.getKey()), entry.getValue().getReference());
        }
        writer.write(">>");
    }

    /**
     * Writes the /Resources dictionary; sections without entries are skipped.
     */
    public final void writeResources(PdfWriter writer) throws Exception {
        // When all maps are empty, only the two delimiters are written.
        writer.write("<<");
        writeResourceDict(writer, "/Font", fonts);
        writeResourceDict(writer, "/Pattern", patterns);
        writeResourceDict(writer, "/ExtGState", extGStates);
        writeResourceDict(writer, "/XObject", xObjects);
        writer.write(">>");
    }

    public final PdfFont resolveFont(TextMeasurer measurer, String fontName) throws Exception {
        ResourceRegistry2 resources = context.document.resources;
        FontFace font = measurer.font;
        int fontType;
        boolean subsetFont;
        // OpenType faces get type 0 with a subset width table.
        if (font.openType) {
            fontType = 0;
            subsetFont = true;
        } else if (font.fixedPitch) {
            // Type 2 is chosen only when the page uses native fonts and the face's style has a
            // substitute in Type1Font2.fontSubstitutes.
            if (resources.context.page.useNative && Type1Font2.fontSubstitutes.containsKey(font.style)) {
                fontType = 2;
                subsetFont = false;
            } else {
                fontType = 0;
                subsetFont = true;
            }
        } else if (StringUtil.isStandardFontName(fontName) && WinAnsiEncoding.canEncode(fontName)) {
            if (resources.context.page.useNative && Type1Font2.fontSubstitutes.containsKey(font.style)) {
                fontType = 2;
                subsetFont = false;
            } else {
                // The page mode decides subsetting: mode 0 and unknown modes subset, mode 2 embeds
                // whole, and mode 1 embeds whole only for families on the default list.
                switch (resources.context.page.mode) {
                    case 0:
                        fontType = 1;
                        subsetFont = true;
                        break;
                    case 1: {
                        // Fonts on the default list are embedded whole.
                        boolean listed = false;
                        for (String name : ResourceRegistry2.DEFAULT_FONT_NAMES) {
                            if (StringFormatter.areEqual(font.family, name)) {
                                listed = true;
                                break;
                            }
                        }
                        fontType = 1;
                        subsetFont = !listed;
                        break;
                    }
                    case 2:
                        fontType = 1;
                        subsetFont = false;
                        break;
                    default:
                        fontType = 1;
                        subsetFont = true;
                        break;
                }
            }
        } else {
            fontType = 0;
            subsetFont = true;
        }

        // The cache key joins the face name, synthetic italic, synthetic bold and type with
        // dashes, so each combination gets its own font object.
        String fontId = FontFace.joinWithDash(new String[] {
            measurer.font.getCachedName(),
            NumberFormats.booleanToString(measurer.isSyntheticItalic()),
            NumberFormats.booleanToString(measurer.isSyntheticBold()),
	    Integer.toString(fontType)
        });
        PdfFont textStyle = FieldOps2.lookupCached(resources.textStyles, fontId);
        if (textStyle != null) {
            // A cached font is still added to this writer's map so the page lists it.
            fonts.put(textStyle.fontKey, textStyle);
            return textStyle;
        }

        WidthTableBuilder widthTable;
        if (subsetFont) {
            FontFace fontFace = measurer.font;
            String fontKey = fontFace.getCachedName();
            // Subset width tables are cached per face name in resources.patterns and shared by
            // every font type and synthetic style of that face.
            widthTable = (CidFontWriter2) FieldOps2.lookupCached(resources.patterns, fontKey);
            if (widthTable == null) {
                RenderContext3 renderContext = resources.context;
                widthTable = new CidFontWriter2(fontFace, renderContext);
                resources.patterns.addNew(fontKey, (CidFontWriter2) widthTable);
            }
        } else {
            FontFace fontFace = measurer.font;
            // A whole-font table is built fresh, but only once per key because the finished font
            // is cached below.
            widthTable = new WinAnsiFontWidths(fontFace);
        }
        // Type 0 always comes with subsetting and type 2 never does, so the cast to CidFontWriter2
        // for type 0 holds and type 2 gets a WinAnsiFontWidths table.
        switch (fontType) {
            case 0:
                textStyle = new PdfTrueTypeFont(resources.context, measurer.isSyntheticItalic(), measurer.isSyntheticBold(), (CidFontWriter2) widthTable);
                break;
            case 1:
                textStyle = new CidFont(resources.context, measurer.isSyntheticItalic(), measurer.isSyntheticBold(), widthTable);
                break;
            case 2:
                textStyle = new Type1Font2(resources.context, measurer.isSyntheticItalic(), measurer.isSyntheticBold(), widthTable,
                    FieldOps2.resolveName(Type1Font2.fontSubstitutes, measurer.font.style));
                break;
            default:
                throw new IllegalStateException("Unexpected font type.");
        }
        resources.textStyles.put(fontId, textStyle);
        fonts.put(textStyle.fontKey, textStyle);
        return textStyle;
    }
}
