/*
 * Lays out SVG text runs one character at a time while keeping a pen position (x, y, rotation)
 * that carries over between calls. updateCursor sets or resets the pen from a text or tspan
 * element and, for a text element with its own text-anchor, stores that element's whole normalized
 * text in pendingText. renderText then normalizes one raw text node, applies the styles of its
 * ancestors, picks a font through resolveFont and calls layoutGlyphs, which uses and clears
 * pendingText to shift the pen for anchoring before advancing x glyph by glyph. A decoration
 * rectangle spans from runStartX to the pen's final x, so updateCursor must run before renderText
 * for anchoring to take effect.
 */
package app.svg.text;

import app.collections2.ChartArea;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.draw.text.FontMetrics;
import app.drawing3.FloatSize;
import app.drawing3.FontFamily;
import app.encoding.TextBuilder;
import app.office.util.CodecUtils;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.svg.dom.ElementFactory;
import app.svg.dom.SvgNode;
import app.svg.geom.FontFaceRegistry;
import app.svg.geom.LengthResolver;
import app.svg.geom.ResourceResolver;
import app.svg.geom.StyleHolder;
import app.svg.shape.Rectangle;
import f.g.b.yf0.svg.GroupElement;
import f.g.b.yf0.svg.SvgElement;
import svg.font.FontWeight;
import f.g.b.yf0.svgtypes.FloatList;
import f.g.b.yf0.svgtypes.LengthList;
import f.g.b.yf0.svgtypes.SvgLength;
import app.text.Callback;
import app.text.StringUtils;
import app.text.SystemArray;
import app.text.layout2.GlyphMetrics;
import app.text.layout2.MetricsWrapper;
import app.wmf.math.ValueConverter;
import font.tables2.ByteSource;
import font.tables2.EmptyFontTable;
import font.tables2.FontFace;
import font.tables2.FontManager;
import font.tables2.FontFileParser;
import font.tables2.FontProvider2;
import svg.text.RawTextElement;
import svg.text.TextElement;
import svg.text.TextElementBase;
import svg.text.TspanElement;

/**
 * Abstract text layout that keeps a pen position (x, y, rotation) across successive text runs.
 * resolveFont and renderText cast this to MetricsWrapper, so a subclass that is not one fails on
 * those paths.
 */
public abstract class TextLayout {
    /**
     * The switch in resolveFont maps positions 0, 1 and 2 to the generic monospace, sans-serif and
     * serif families, so this name order must stay in step with it.
     */
    public static final AttributeNames GENERIC_FAMILIES =
            new AttributeNames("monospace", "sans-serif", "serif");

    public final LengthResolver lengthResolver;
    public final FontFaceRegistry fontFaces;
    public final ResourceResolver glyphProvider;
    public final StyleHolder fontRegistry;

    /**
     * Not reset between runs except by updateCursor on a text element, so a tspan without x or y
     * goes on from where the previous run left the pen.
     */
    public float x = 0.0F, y = 0.0F, rotation = 0.0F;
    /**
     * Holds the text of the whole anchored text element so the anchor shift uses the element's
     * full width, not one run's width.
     */
    public String pendingText;
    /**
     * Pen x where the last run laid out by layoutGlyphs starts, after its anchor shift and first dx.
     */
    public float runStartX;

    /**
     * Tries each family in font-family order and returns on the first match: embedded font bytes
     * from the style cache, then the built-in table or a system font, then registered font faces
     * filtered by italic, small-caps and weight. When no family matches, including an empty list,
     * it falls back to Times-Roman.
     */
    public final TextMeasurer resolveFont(final TextStyleResolver style) {
        // A missing font-family becomes an empty string so the split never receives null.
        final String sourceFamilies = style.fontFamily != null ? style.fontFamily : "";
        ResizableArray families = new ResizableArray(SystemArray.asGenericList(
                StringUtils.splitByStrings(sourceFamilies, new String[]{",", "\r", "\n", "\t"}, 1)));

        // Style bits are 2 for italic and 1 for bold, so bold italic gives 3.
        int fontStyle = 0;
        if(style.italic) fontStyle |= 2;
        // Any weight that normalizes to 600 or more counts as bold, e.g. 700 is bold and 500 stays
        // regular.
        final boolean bold = FontWeight.normalizeWeight(style.fontWeight)
                >= 600;
        if(bold) fontStyle |= 1;

        final float size = style.fontSize;
        ResizableArray.ListEnumerator<String> lte = families.listEnumerator();
        try {
            while (lte.hasNext()) {
                String family = lte.next();
                // Trims whitespace first and then quote characters, so a quoted entry like "My
                // Font" becomes My Font before lookup.
                family = StringUtils.trimChars(StringUtils.trim(family), '"', '\'');
                // Embedded font data for a name is used ahead of any installed font of the same
                // name.
                if(style.fontDataCache.containsKey(family)) {
                    byte[] data = style.fontDataCache.get(family);

                    ByteSource source = new ByteSource(data);
                    FontFileParser fp = new FontFileParser();
                    FontFace ff = fp.createFace(source, family);
                    final FontMetrics metrics = new FontMetrics(size, fontStyle, ff, 1);
                    return buildRenderable(style, metrics);
                }

                // A generic keyword is swapped for a concrete family name before the provider
                // lookup; any other name is looked up unchanged.
                int familyMapIndex = GENERIC_FAMILIES.indexOfName(family);
                if(familyMapIndex != -1) {
                    switch (familyMapIndex) {
                        case 0: {
                            FontFamily monospaceFamily = FontFamily.getGenericMonospace();
                            family = monospaceFamily.name;
                            break;
                        }
                        case 1:
                            FontFamily sansSerifFamily = FontFamily.getGenericSansSerif();
                            family = sansSerifFamily.name;
                            break;
                        case 2: {
                            FontFamily serifFamily = (FontFamily) FontFamily.serifFamily.copy();
                            family = serifFamily.name;
                        }
                    }
                }

                FontProvider2 fontProvider = EmptyFontTable.empty;
                // Each provider is loaded before its cache is read. The built-in table uses
                // findFont and the system provider uses findFaceByName.
                fontProvider.ensureLoaded();
                FontFace fontFace = fontProvider.fonts.findFont(family, fontStyle, true);
                if(fontFace == null) {
                    FontProvider2 systemProvider = FontManager.instance;
                    systemProvider.ensureLoaded();
                    fontFace = systemProvider.fonts.findFaceByName(family, fontStyle, true);
                }

                if(fontFace != null) {
                    final FontMetrics metrics = new FontMetrics(size, fontStyle, fontFace, 1);
                    return buildRenderable(style, metrics);
                }
                else if(fontFaces.fontFaces.containsKey(family)) {
                    ResizableArray _faces = fontFaces.fontFaces.get(family);
                    _faces = TextNodeFilter.filterByDisplay(_faces, style.italic);
                    _faces = TextNodeFilter.filterHidden(_faces, style.smallCaps);
                    _faces = TextNodeFilter.selectByWeight(_faces, style.fontWeight);

                    if(_faces.size > 0) {
                        TextNodeFilter face = (TextNodeFilter) _faces.getAt(0);

                        MetricsWrapper renderer = (MetricsWrapper) this;
                        return new app.text.layout2.TextMeasurer(renderer.context, face, style, renderer.kerning);
                    }
                }
            }
        } finally {
            Callback.class.isInstance(lte);
        }

        // Fallback after every listed family has failed.
        FontProvider2 fontProvider = EmptyFontTable.empty;
        fontProvider.ensureLoaded();
        FontFace fontFace = fontProvider.fonts.findFont("Times-Roman", fontStyle, true);
        // If the built-in table lacks Times-Roman, the system font manager is asked instead.
        if(fontFace == null) fontFace = FontManager.instance.findFont("Times-Roman", fontStyle, null);

        final FontMetrics fontMetrics = new FontMetrics(size, fontStyle, fontFace, 1);

        return buildRenderable(style, fontMetrics);
    }

    /**
     * With xml:space="preserve", each tab and line break becomes one space and runs of spaces are
     * kept. Otherwise line breaks are turned into spaces, the edges are trimmed and repeated
     * spaces are collapsed.
     */
    public final String normalizeText(final RawTextElement raw) {
        String value = raw.text;

        if ("preserve".equals(raw.parent.attributes.get("xml:space"))) {
            value = StringUtils.replaceChar(value, '\t', ' ');
            // The CRLF pair is replaced before lone CR and LF so that it yields one space rather
            // than two.
            value = StringUtils.replace(value, "\r\n", " ");
            value = StringUtils.replaceChar(value, '\r', ' ');
            value = StringUtils.replaceChar(value, '\n', ' ');
        } else {
            ChartArea siblingList = raw.parent.children;
            // Only the first and last child of the parent lose leading or trailing spaces, so the
            // space between sibling runs survives.
            boolean first = siblingList.get(0) == raw,
                    last = siblingList.get(siblingList.size() - 1) == raw;

            TextBuilder writer = new TextBuilder(null);
            // Trailing line breaks are removed before conversion so they never become a trailing
            // space.
            value = StringUtils.trimEnd(value, '\r', '\n');
            value = StringUtils.replaceChar(value, '\t', ' ');
            value = StringUtils.replace(value, "\r", " ");
            value = StringUtils.replace(value, "\n", " ");
            if(first) {
                value = StringUtils.trimStart(value, ' ');
            }
            if(last) {
                value = StringUtils.trimEnd(value, ' ');
            }

            // whitespace collapsing
            char c, lastChar = '\0';
            // Keeps only the first space of each run of spaces; for example "a  \t b" becomes "a
            // b" after tab replacement and then "a b".
            for(int i = 0, length = value.length(); i < length; i++) {
                c = value.charAt(i);
                if(lastChar == ' ' && c == ' ') {
                    lastChar = c;
                    continue;
                }
                writer.append(c);
                lastChar = c;
            }
            return writer.toString();
        }

        return value;
    }

    public TextLayout(final FontFaceRegistry fontFaces, final LengthResolver lengthResolver, final StyleHolder fontRegistry, final ResourceResolver glyphProvider) {
        this.lengthResolver = lengthResolver;
        this.fontFaces = fontFaces;
        this.glyphProvider = glyphProvider;
        this.fontRegistry = fontRegistry;
    }

    /**
     * A text element starts the pen again at the origin, while a tspan keeps the current pen. Only
     * the first entry of the x, y and rotate lists is read here; later entries are handled per
     * character in layoutGlyphs.
     */
    public final void updateCursor(final TextElementBase textElement, final FloatSize viewBox) {
        final LookupMap attributes = textElement.attributes;

        if(ObjectConverter.isInstanceOfType(textElement, TextElement.class)) {
            rotation = x = y = 0.0F;
        }

        if(attributes.containsKey("x")) {
            x = lengthResolver.getLength(textElement.getX().getAt(0).toString(), "x", textElement, viewBox.copy());
        }
        if(attributes.containsKey("y")) {
            y = lengthResolver.getLength(textElement.getY().getAt(0).toString(), "y", textElement, viewBox.copy());
        }
        if(attributes.containsKey("rotate")) {
            rotation = ((Number)textElement.getRotate().getAt(0)).floatValue();
        }

        // pendingText is gathered only for a text element that carries text-anchor itself.
        if (ObjectConverter.isInstanceOfType(textElement, TextElement.class) && textElement.attributes.containsKey("text-anchor")) {
            String[] text = new String[1];
            text[0] =  StringUtils.EMPTY;
            // A one-element array serves as a mutable out parameter that the recursive collectText
            // appends to.
            collectText(textElement, text);
            pendingText = text[0];
        }
    }

    /**
     * Any RuntimeException raised while rendering is caught and dropped, so the run is skipped and
     * the remaining runs can still be drawn.
     */
    public void renderText(final RawTextElement rawText, final FloatSize viewBox) {
        try {
            String text = normalizeText(rawText);
            // Text that normalizes to empty draws nothing and leaves the pen unchanged.
            if(StringUtils.isNullOrEmpty(text)) {
                return;
            }

            TextStyleResolver styleResolver = new TextStyleResolver(lengthResolver, fontRegistry, glyphProvider);

            // ancestors that carry text styles, outermost first
            SvgNode textElement = rawText.parent;
            ResizableArray nodes = new ResizableArray();
            nodes.insert(0, textElement);

            while(textElement.parent != null) {
                textElement = textElement.parent;
                if(ObjectConverter.isInstanceOfType(textElement, GroupElement.class) ||  ObjectConverter.isInstanceOfType(textElement, TextElement.class)
                        || ObjectConverter.isInstanceOfType(textElement, SvgElement.class)) {
                    nodes.insert(0, textElement);
                }
            }

            ResizableArray.ListEnumerator<SvgNode> lite = nodes.listEnumerator();
            try {
                while (lite.hasNext()) {
                    SvgNode node = lite.next();
                    viewBox.copy();
                    // Nodes are applied outermost first, so attributes of inner elements are
                    // applied last.
                    styleResolver.applyStyleAttributes(node);
                }
            } finally {
                Callback.class.isInstance(lite);
            }


            // The normalized run text is stored here and then passed to layoutGlyphs as the string
            // to lay out.
            styleResolver.fontName = text;

            final TextElementBase textElementBase = (TextElementBase) rawText.parent;

            // The font is resolved only after all ancestor styles have been applied, since it
            // reads family, weight, size and italic from the resolver.
            TextMeasurer measurer = resolveFont(styleResolver);
            layoutGlyphs(rawText, styleResolver.fontName, viewBox.copy(), styleResolver, measurer);

            //text decoration considerations
            if(styleResolver.underline || styleResolver.overline || styleResolver.lineThrough) {
                float ppp = LengthResolver.getPixelsPerPoint();
                Rectangle rectangle = (Rectangle) ElementFactory.createElement("rect");
                // Line thickness scales with font size, e.g. a 28 px font gives a thickness of 2.
                float thickness = styleResolver.fontSize / 14;
                // Width below is x - x1, the distance the pen moved during layoutGlyphs, so the
                // line covers exactly this run.
                float x1 = runStartX;

                if(styleResolver.currentElement.attributes.containsKey("stroke")) {
                    rectangle.attributes.put("stroke", styleResolver.currentElement.attributes.get("stroke"));
                }
                if(styleResolver.currentElement.attributes.containsKey("stroke-width")) {
                    rectangle.attributes.put("stroke-width", styleResolver.currentElement.attributes.get("stroke-width"));
                }
                if(styleResolver.currentElement.attributes.containsKey("fill")) {
                    rectangle.attributes.put("fill", styleResolver.currentElement.attributes.get("fill"));
                }

                rectangle.attributes.put("x", ValueConverter.formatFloat(x1 * ppp));
                rectangle.attributes.put("width", ValueConverter.formatFloat((x - x1) * ppp));
                rectangle.attributes.put("height", ValueConverter.formatFloat(thickness * ppp));

                // Only one decoration is drawn, with underline checked before overline and
                // overline before line-through. With thickness 2, an underline sits 2.4 below the
                // baseline and is 2.4 high.
                if(styleResolver.underline) {
                    rectangle.attributes.put("y", ValueConverter.formatFloat((y + 1.2f * thickness) * ppp));
                    rectangle.attributes.putValue("height", ValueConverter.formatFloat(1.2f * thickness * ppp));
                } else if(styleResolver.overline) {
                    // Overline is placed 0.8 of the font size above the baseline, and line-through
                    // fontSize/3 minus one thickness above it; every coordinate is multiplied by
                    // pixels per point.
                    rectangle.attributes.put("y", ValueConverter.formatFloat((y - 0.8f * styleResolver.fontSize) * ppp));
                } else if(styleResolver.lineThrough) {
                    rectangle.attributes.put("y", ValueConverter.formatFloat((y - styleResolver.fontSize / 3.0f + thickness) * ppp));
                }
                if(rawText.attributes.containsKey("transform")) {
                    rectangle.attributes.put("transform", rawText.attributes.get("transform").toString());
                }
                FloatSize shapeViewBox = viewBox.copy();
                MetricsWrapper renderer = (MetricsWrapper) this;
                renderer.context.renderShape(rectangle, shapeViewBox.copy(), renderer.kerning);
            }
        } catch(RuntimeException ignored) {}
    }

    /**
     * dx and dy are relative, so each one moves the pen from where it already is, and an index
     * past the end of a list adds nothing. For "abc" with dx="5 3", the pen shifts 5 before a, 3
     * before b and nothing before c.
     */
    public final void applyPositionOffsets(int characterIndex, final SvgNode currentElement, final LengthList dx, final LengthList dy, final FloatSize viewBox) {
        if(characterIndex < dx.size){
            x += lengthResolver.getLength(dx.getAt(characterIndex).toString(), "dx", currentElement, viewBox.copy());
        }
        if(characterIndex < dy.size){
            y += lengthResolver.getLength(dy.getAt(characterIndex).toString(), "dy", currentElement, viewBox.copy());
        }
    }

    public void layoutGlyphs(final SvgNode rawText, final String text, final FloatSize viewBox, final TextStyleResolver styleResolver, final TextMeasurer measurer) {
        TextElementBase parentText = (TextElementBase) rawText.parent;
        ResizableArray rawXNodes = parentText.getX();
        final LengthList dx = LengthList.parse(parentText.attributes.get("dx")), dy = LengthList.parse(parentText.attributes.get("dy"));
        ResizableArray rawYNodes = parentText.getY();
        ResizableArray rotate = parentText.getRotate();

        if (rotate == null) {
            rotate = new FloatList();
        }

        float diff = 0.0F;

        // When textLength is set, diff is the gap adjustment per character, e.g. "abcd" measuring
        // 100 with textLength 82 gives (100 - 82) / 3 = 6, which is taken off after each glyph.
        if(!ValueConverter.floatEquals(styleResolver.textLength, 0.0F) && text.length() > 1) {
            diff = (measurer.measureString(text) - styleResolver.textLength) / (text.length() - 1);
        }

        float letterSpacing = 0.0F;
        // Letter spacing is applied only to runs of two or more characters.
        if(!ValueConverter.floatEquals(styleResolver.letterSpacing, 0.0F) && text.length() > 1) {
            letterSpacing = styleResolver.letterSpacing;
        }

        // A middle anchor moves the pen back by half the element's full text width and an end
        // anchor by all of it, e.g. a width of 120 with middle gives x -= 60. The anchor value may
        // come from an enclosing text element.
        if(!StringUtils.isNullOrEmpty(pendingText)) {
            String pending = pendingText;
            TextElementBase anchorElement = parentText;
            while(!anchorElement.attributes.containsKey("text-anchor")
                    && ObjectConverter.isInstanceOfType(anchorElement.parent, TextElementBase.class)) {
                anchorElement = (TextElementBase) anchorElement.parent;
            }
            if(anchorElement.attributes.containsKey("text-anchor")) {
                if("middle".equals(anchorElement.attributes.get("text-anchor"))) {
                    float size = measurer.measureString(pending);
                    x -= size / 2;
                }
                if("end".equals(anchorElement.attributes.get("text-anchor"))) {
                    float size = measurer.measureString(pending);
                    x -= size;
                }
            }

            // Cleared so that later runs of the same element are not shifted again.
            pendingText = StringUtils.EMPTY;
        }

        // Offsets for the first character are applied before runStartX is recorded, so decorations
        // begin at the shifted position.
        applyPositionOffsets(0, rawText, dx, dy, viewBox.copy());
        runStartX = x;

        for (int i = 0, length = text.length(); i < length; i++) {
            char ch = text.charAt(i);

            // From the second character on, an absolute x entry replaces the pen x; otherwise the
            // kerning for the previous pair is subtracted from it.
            if(i > 0) {
                if(i < rawXNodes.size){
                    x = lengthResolver.getLength(((SvgLength) rawXNodes.getAt(i)).toString(),
                            "x", rawText, viewBox.copy());
                } else {
                    x -= measurer.getKerning(text.charAt(i - 1), ch);
                }

                if(i < rawYNodes.size){
                    y = lengthResolver.getLength(((SvgLength) rawYNodes.getAt(i)).toString(), "y", rawText, viewBox.copy());
                }

                applyPositionOffsets(i, rawText, dx, dy, viewBox.copy());
            }

            float textAdvance = measurer.getAdvance(rawText, ch, x, y, rotation, viewBox.copy());

            // Rotate entry i+1 is loaded after glyph i is placed, so it affects the next glyph;
            // entry 0 is taken by updateCursor, and the last value stays in force once the list
            // runs out.
            if(i + 1 < rotate.size){
                rotation = (Float) rotate.getAt(i + 1);
            }

            // The next pen x is this glyph's advance plus letter spacing, minus the textLength
            // adjustment.
            x = textAdvance - diff + letterSpacing + x;
        }
    }

    /**
     * Subclasses turn resolved style and font metrics into the measurer that resolveFont returns.
     */
    public abstract GlyphMetrics buildRenderable(final TextStyleResolver styleResolver, final FontMetrics metrics);

    /**
     * Recurses through tspans and appends each raw text node's normalized text in child order;
     * children of any other type add nothing.
     */
    public final void collectText(final TextElementBase text, final String[] collector) {
        ChartArea childNodes = text.children;
        if (childNodes == null) {
            throw new NullPointerException();
        }
        ChartArea.Items.Enumerator children = new ChartArea.Items.Enumerator(childNodes);
        try {
            while (children.hasNext()) {
                SvgNode node = (SvgNode) children.current;
                if(ObjectConverter.isInstanceOfType(node, RawTextElement.class)) {
                    collector[0] = StringUtils.concatNonNull(collector[0], normalizeText((RawTextElement) node));
                } else if(ObjectConverter.isInstanceOfType(node, TspanElement.class)) {
                    collectText((TextElementBase) node, collector);
                }
            }
        } finally {
            if (ObjectConverter.canCastTo(children, Callback.class)) {
                children.inner.dispose();
            }
        }
    }
}
