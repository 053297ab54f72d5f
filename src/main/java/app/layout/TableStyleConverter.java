package app.layout;

import app.codec2.Color2;

/**
 * Turns the run and paragraph formatting of the model into the resolved layout styles the span
 * builder hangs on its spans (TextStyle3 for text, the list label and the paragraph block), and
 * answers the text-flow questions the span builder asks per paragraph. One converter serves one
 * layout pass; compactMode is set while the builder is inside a field result that is laid out
 * compactly.
 */
public final class TableStyleConverter {
    /** The text flow of a text host: the ODRAW text-flow codes (1 and 4 are the East Asian forms). */
    public static final class TextFlow {
        public int mode;

        public TextFlow(int mode) {
            this.mode = mode;
        }
    }

    public Document2 document;
    public RenderOptions settings;
    public PropertyMaps maps;
    public boolean compactMode;

    public TableStyleConverter(Document2 document, RenderOptions settings, PropertyMaps maps) {
        this.document = document;
        this.settings = settings;
        this.maps = maps;
    }

    /** Character scale (w:w, percent) as the layout accepts it: 1 to 600, unset (0) reads as 100. */
    public static int clampWidth(int percent) {
        if (percent <= 0) {
            return 100;
        }
        return Math.min(percent, 600);
    }

    /** A font size in points as the measurer takes it: whole points, 1 to 1638, rounded up. */
    public static int clampLength(double points) {
        int size = (int) Math.ceil(points);
        if (size < 1) {
            return 1;
        }
        return Math.min(size, 1638);
    }

    /**
     * The run properties in effect for a node (document defaults, table style, paragraph and
     * character styles, own values); with markRevisions the revision colours of the render
     * options' palette are applied on top.
     */
    public static ChartDefaults2 buildAttributes(Hub node, boolean markRevisions, RenderOptions options) {
        ChartDefaults2 props = DocumentSupport.createStyleCopy(node, 5);
        if (markRevisions && options != null && options.transform != null) {
            props = options.transform.applyStyles(props);
        }
        return props;
    }

    /** The paragraph properties in effect for the paragraph (document defaults and table style in). */
    public static ParaProps buildProperties(Paragraph paragraph, RenderOptions settings) {
        return paragraph.computeParaProps(5);
    }

    /**
     * The style of a list label (label true) or of the separator after it (label false): the
     * paragraph mark's run properties with the list level's own run properties on top
     * (ListParagraphWrapper.buildPropertyGroup; secondary picks the style list). A label shown in a
     * revision state (2 new numbering, 3 old numbering) takes the palette's revision colours.
     * charClass picks the font slot (1 East Asian, 2 complex script, else ascii); fallbackFamily,
     * when given, replaces the font the slot names.
     */
    public static TextStyle3 buildCellLayout(Paragraph paragraph, PropertyMaps maps, boolean label, boolean secondary,
            ThemePalette palette, int state, int charClass, boolean neutral, boolean rtl, String fallbackFamily) {
        ChartDefaults2 props = paragraph.getIndentProps().buildPropertyGroup(label, 5 | (secondary ? 8 : 0));
        if ((state == 2 || state == 3) && palette != null) {
            props = palette.applyStyles(props);
        }
        // Class 2 (complex script, as TextBlock2 picks it for right-to-left labels) also takes the
        // complex-script size and bold/italic; the separator (class 0) uses the ascii slot.
        int fontClass = charClass == 1 || charClass == 2 ? charClass : 3;
        return toTextStyle(props, paragraph.getDocument(), maps, fontClass, fallbackFamily);
    }

    /** The style of the block span of a list paragraph: its paragraph mark's run properties. */
    public final TextStyle3 buildTextStyle(Paragraph paragraph) {
        ChartDefaults2 props = paragraph.computeRunProps(5);
        return toTextStyle(props, paragraph.getDocument(), maps, 3, null);
    }

    /** The text flow of the drawing shape a paragraph stands in (705); 0 for other hosts. */
    public final TextFlow resolveShape(Node2 host) {
        return new TextFlow(host instanceof DrawingShape ? ((DrawingShape) host).getTextDirection() : 0);
    }

    /** The text direction of the paragraph's frame (paragraph key 1480). */
    public final TextFlow resolveFrame(Paragraph paragraph) {
        return new TextFlow(paragraph.computeParaProps(5).getInt(1480));
    }

    /** The text direction of a table cell (cell key 3050, AlignmentEnum2 codes). */
    public final TextFlow resolveOutline(StyleProperties3 cellFormat) {
        return new TextFlow((Integer) cellFormat.getValueOrDefault(3050));
    }

    /** Resolved TextStyle3 of a run property set for one font slot (see CharacterProperties.getTextByType). */
    public static TextStyle3 toTextStyle(ChartDefaults2 props, Document2 document, PropertyMaps maps, int fontClass, String fallbackFamily) {
        CharacterProperties chars = new CharacterProperties(props, document);
        boolean complex = fontClass == 2;
        TextStyle3 style = new TextStyle3(maps, document.getSettings());
        style.beginEdit();
        style.fontName = fallbackFamily != null ? fallbackFamily : chars.getTextByType(fontClass);
        style.altFontName = chars.getTextByType(complex ? 3 : 2);
        style.fontSize = complex ? props.getPadding() : props.getFontSize();
        style.fontHeight = props.getPadding();
        style.bold = ListUtil.getBooleanProperty(props, complex ? 250 : 60);
        style.italic = ListUtil.getBooleanProperty(props, complex ? 260 : 70);
        style.vertAlign = chars.getVerticalAlignment();
        style.width = (Integer) props.getValueOrDefault(200);
        style.languageId = complex ? props.getWidthLimit() : props.getLanguage();
        Color2 color = props.getFontColor();
        if (color != null) {
            style.color = color;
        }
        Color2 back = props.getMarkerSymbol();
        if (back == null || back.isEmpty() || back.isTransparent()) {
            InheritableStyle shading = props.getShading();
            back = shading == null ? null : shading.getCharProps();
        }
        if (back != null && !back.isEmpty() && !back.isTransparent()) {
            style.shading = back;
        }
        style.rightToLeft = chars.isRtl();
        style.underlined = chars.getUnderlineType() != 0;
        LineAttributes border = chars.getBorder();
        if (border.isVisible()) {
            style.border = border;
        }
        return style;
    }
}
