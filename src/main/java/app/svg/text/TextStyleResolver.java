/*
 * Resolves SVG text styling for one element at a time and stores the results in public fields:
 * font family, size, italic, weight, small-caps, letter spacing, decorations, text length and
 * stroke/fill colors. applyStyleAttributes is the entry point. It first merges the inline style
 * attribute into the element's attributes. Then, for each property, it uses the element's own
 * value or else the first class style that supplies one. Family strings go through resolveFamily,
 * which maps them to generic or installed names or loads font bytes from matching stylesheet rules
 * through fontLoader, caching them in fontDataCache. Fields persist between calls, so a property
 * missing on an element keeps the value from earlier calls.
 */
package app.svg.text;

import app.collections2.LookupMap;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.drawing3.Color2;
import app.drawing3.Font;
import app.drawing3.FontFamily;
import app.io2.MemoryStream;
import app.io2.Path2;
import app.parse.keys.Label;
import app.parse.keys.StyleRule;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.svg.dom.SvgNode;
import svg.font.FontWeight;
import app.svg.geom.LengthResolver;
import app.svg.geom.ResourceResolver;
import app.svg.geom.StyleHolder;
import app.svg.render.Painter;
import f.g.b.yf0.svgtypes.SvgColor;
import app.text.Callback;
import app.text.StringUtils;
import app.text.model.DelegatingStyle;
import app.text.model.EncodedData;
import app.text.model.NamedNode;
import app.text.model.ResolverNode;
import app.text.model.TextContent;
import font.woff.WoffConverter;

public class TextStyleResolver {
    /**
     * Position matters: resolveFamily maps index 0, 1 and 2 to the platform's generic monospace,
     * sans-serif and serif family names.
     */
    public static final AttributeNames DEFAULT_FAMILIES = new AttributeNames("monospace", "sans-serif", "serif");
    /**
     * Font bytes keyed by the exact family string passed to resolveFamily. A hit lets later calls
     * return that string without scanning the stylesheet again.
     */
    public final LookupMap<String, byte[]> fontDataCache = new LookupMap<>();
    /**
     * Its style may be null. resolveFamily then skips stylesheet font loading, and
     * applyStyleAttributes passes it to Painter.matchClass for class lookups.
     */
    public final StyleHolder fontSource;
    public String fontName;
    /**
     * Replaced only when an element or one of its class styles names a family; otherwise this
     * default or the last resolved name stays.
     */
    public String fontFamily = "Times New Roman";
    /**
     * Set true by applyStyleAttributes for italic or oblique, and nothing here resets it to false.
     * Once set, it stays true for later elements handled by the same instance.
     */
    public boolean italic;

    public int fontWeight;
    public SvgNode currentElement;
    public float fontSize = 12.001f;
    /**
     * Written only when an element carries a textLength attribute; otherwise it keeps its last
     * value.
     */
    public float textLength = 0.0f;
    public boolean smallCaps = false;
    public float letterSpacing = 0.0f;
    /**
     * The three decoration flags are written together from a single text-decoration attribute,
     * each by exact keyword match.
     */
    public boolean overline;
    public boolean underline;
    public boolean lineThrough;

    /**
     * Parsed colors are written into these two instances through copyTo; the fields themselves are
     * never reassigned here.
     */
    public Color2 strokePaint = Color2.getPreset35().copy();
    public Color2 fillPaint = Color2.getPreset35().copy();
    public final LengthResolver fontResolver;
    public final ResourceResolver fontLoader;

    /**
     * Returns a usable font name for a comma-separated family list. It tries, in order: generic
     * keywords and installed fonts for each listed name, a Font built from the whole string,
     * cached font data, then stylesheet font sources. Otherwise it falls back to "Times-Roman", or
     * "Arial" if any RuntimeException escapes.
     */
    public final String resolveFamily(String family) {
        try {
            // Example: "'Open Sans', serif" splits into "'Open Sans'" and " serif". Each piece is
            // then trimmed and unquoted, giving "Open Sans" and "serif".
            String[] families = StringUtils.splitByStrings(StringUtils.trim(family), new String[]{","}, 1);
            for (String familyName : families) {
                String normalizedName = StringUtils.trimChars(StringUtils.trim(familyName), '\"', '\'');
                // The first listed name that is a generic keyword or an installed family wins, and
                // later names are not consulted.
                switch (DEFAULT_FAMILIES.indexOf(normalizedName)) {
                    case 0:
                        return FontFamily.getGenericMonospace().name;
                    case 1:
                        return FontFamily.getGenericSansSerif().name;
                    case 2:
                        return ((FontFamily) FontFamily.serifFamily.copy()).name;
                    default:
                        for (FontFamily candidate : FontFamily.defaultResolver.getFonts()) {
                            if (StringUtils.equalsWithComparison(candidate.name, normalizedName, (short) 5)) {
                                return candidate.name;
                            }
                        }
                        // This break leaves only the switch, so the for loop goes on to the next
                        // listed name.
                        break;
                }
            }
            // The whole original string is used here, not a single listed name. The created Font's
            // name is accepted only if it contains that string.
            Font testFont = new Font(family, 10.0f);
            if (StringUtils.indexOfComparison(testFont.name, family, (short) 1) > -1) {
                return testFont.name;
            }
            if (this.fontDataCache.containsKey(family)) {
                return family;
            }
            // With no stylesheet there are no font rules to load from.
            if (this.fontSource.style == null) {
                return "Times-Roman";
            }
            // look for a font-face rule that declares this family and load its first usable source
            ObjectIterator<NamedNode> nodeIterator = this.fontSource.style.rules.getEnumerator();
            try {
                while (nodeIterator.hasNext()) {
                    NamedNode node = nodeIterator.next();
                    // Only nodes at depth 5 are treated as candidate font rules, and only when the
                    // parsed selector equals the full family string.
                    if (node.getDepth() != 5) {
                        continue;
                    }
                    StyleRule rule = StyleRule.parse(ObjectConverter.castOrNull(node, ResolverNode.class));
                    if (!StringUtils.equalsNullSafe(rule.selector, family)) {
                        continue;
                    }
                    boolean loaded = false;
                    ObjectIterator<Label> entryIterator = rule.entries.objectIterator();
                    try {
                        while (entryIterator.hasNext()) {
                            Label font = entryIterator.next();
                            try {
                                if (font == null) {
                                    throw new NullPointerException();
                                }
                                // fontLoader fetches bytes for the entry's text. Any
                                // RuntimeException here, including the explicit one for a null
                                // entry, skips to the next entry.
                                EncodedData resource = this.fontLoader.create(this, new TextContent(font.text));
                                byte[] fontData;
                                // The bytes are converted from WOFF when the source text has a
                                // .woff extension or contains x-font-woff; otherwise they are
                                // cached as fetched.
                                if (!StringUtils.isNullOrEmpty(null) && StringUtils.equalsWithComparison(null, "woff", (short) 5)
                                        || !StringUtils.isNullOrEmpty(font.text) && StringUtils.equalsWithComparison(Path2.getExtension(font.text), ".woff", (short) 5)
                                        || !StringUtils.isNullOrEmpty(font.text) && StringUtils.contains(font.text, "x-font-woff")) {
                                    WoffConverter converter = new WoffConverter();
                                    MemoryStream output = new MemoryStream(0);
                                    converter.convert(new MemoryStream(resource.data), output);
                                    fontData = output.toArray();
                                } else {
                                    fontData = resource.data;
                                }
                                // Only the first entry that loads is cached. The break stops the
                                // entry loop, and loaded then makes the method return the family.
                                this.fontDataCache.put(family, fontData);
                                loaded = true;
                                break;
                            } catch (RuntimeException e) {
                                // a source that cannot be loaded is skipped
                            }
                        }
                    } finally {
                        // The entry iterator is disposed only when it implements Callback.
                        if (Callback.class.isInstance(entryIterator)) {
                            entryIterator.dispose();
                        }
                    }
                    if (loaded) {
                        return family;
                    }
                }
            } finally {
                Callback.class.isInstance(nodeIterator);
            }
            // No rule with this selector produced any font data.
            return "Times-Roman";
        } catch (RuntimeException e) {
            return "Arial";
        }
    }

    /**
     * Each property comes from the element's attributes when present, otherwise from the first
     * matched class style with a non-empty value. If neither supplies it, the field keeps its
     * previous value. Any RuntimeException is swallowed, so properties handled before the failure
     * stay applied and later ones are left untouched.
     */
    public final void applyStyleAttributes(SvgNode element) {
        try {
            ResizableArray<DelegatingStyle> stylesApplied = new ResizableArray<>();
            if (element.attributes.containsKey("style")) {
                // Spaces, CR, LF and tabs are stripped from the whole style string before
                // splitting on ";" and then ":". Example: "fill: red; font-size: 12px" yields
                // fill=red and font-size=12px. A declaration that splits into other than two
                // parts, such as one containing a second colon, is ignored.
                for (String declaration : StringUtils.splitByStrings(StringUtils.replace(StringUtils.replace(StringUtils.replace(StringUtils.replace(element.attributes.get("style"), " ", StringUtils.EMPTY), "\r", StringUtils.EMPTY), "\n", StringUtils.EMPTY), "\t", StringUtils.EMPTY), new String[]{";"}, 1)) {
                    String[] pair = StringUtils.splitByStrings(declaration, new String[]{":"}, 1);
                    if (pair.length == 2) {
                        // Inline declarations overwrite same-named attributes on the element
                        // itself. They therefore take precedence in every check below, and the
                        // element stays modified after the call.
                        element.attributes.put(pair[0], pair[1]);
                    }
                }
            }
            if (element.attributes.containsKey("class")) {
                // Without a class attribute, this list stays empty and every fallback loop below
                // does nothing.
                stylesApplied = Painter.matchClass(this.fontSource.style, element.attributes.get("class"), (String) null);
            }
            if (element.attributes.containsKey("font-family")) {
                this.fontFamily = resolveFamily(element.attributes.get("font-family"));
            } else {
                ResizableArray.ListEnumerator<DelegatingStyle> iterator = stylesApplied.iterator();
                try {
                    while (iterator.hasNext()) {
                        DelegatingStyle style = iterator.next();
                        if (!StringUtils.isNullOrEmpty(style.source.resolveString("font-family"))) {
                            this.fontFamily = resolveFamily(style.source.resolveString("font-family"));
                            break;
                        }
                    }
                } finally {
                    ObjectConverter.isInstanceOf(iterator, Callback.class);
                }
            }
            if (element.attributes.containsKey("font-size")) {
                // Lengths are resolved by fontResolver with the element as context.
                this.fontSize = this.fontResolver.getLengthDefault(element.attributes.get("font-size"), StringUtils.EMPTY, element);
            } else {
                ResizableArray.ListEnumerator<DelegatingStyle> iterator = stylesApplied.iterator();
                try {
                    while (iterator.hasNext()) {
                        DelegatingStyle size = iterator.next();
                        if (!StringUtils.isNullOrEmpty(size.source.resolveString("font-size"))) {
                            this.fontSize = this.fontResolver.getLengthDefault(size.source.resolveString("font-size"), StringUtils.EMPTY, element);
                            break;
                        }
                    }
                } finally {
                    ObjectConverter.isInstanceOf(iterator, Callback.class);
                }
            }
            String fontStyleResolved = StringUtils.EMPTY;
            if (element.attributes.containsKey("font-style")) {
                fontStyleResolved = element.attributes.get("font-style");
                if (StringUtils.equalsNullSafe(fontStyleResolved, "italic") || StringUtils.equalsNullSafe(fontStyleResolved, "oblique")) {
                    this.italic = true;
                }
            } else {
                ResizableArray.ListEnumerator<DelegatingStyle> iterator = stylesApplied.iterator();
                try {
                    while (iterator.hasNext()) {
                        DelegatingStyle fs = iterator.next();
                        if (!StringUtils.isNullOrEmpty(fs.source.resolveString("font-style"))) {
                            String v = fs.source.resolveString("font-style");
                            if (StringUtils.equalsNullSafe(v, "italic") || StringUtils.equalsNullSafe(v, "oblique")) {
                                this.italic = true;
                            }
                            // The first class style that names a font-style ends the search, even
                            // when its value is neither italic nor oblique.
                            break;
                        }
                    }
                } finally {
                    Callback.class.isInstance(iterator);
                }
            }
            if (element.attributes.containsKey("font-weight")) {
                this.fontWeight = FontWeight.parseWeight(element.attributes.get("font-weight"));
            } else {
                ResizableArray.ListEnumerator<DelegatingStyle> iterator = stylesApplied.iterator();
                try {
                    while (iterator.hasNext()) {
                        DelegatingStyle fw = iterator.next();
                        if (!StringUtils.isNullOrEmpty(fw.source.resolveString("font-weight"))) {
                            this.fontWeight = FontWeight.parseWeight(fw.source.resolveString("font-weight"));
                            break;
                        }
                    }
                } finally {
                    Callback.class.isInstance(iterator);
                }
            }
            if (element.attributes.containsKey("font-variant")) {
                // Only the exact value small-caps turns it on; any other font-variant value sets
                // it false.
                this.smallCaps = StringUtils.equalsNullSafe("small-caps", element.attributes.get("font-variant"));
            } else {
                ResizableArray.ListEnumerator<DelegatingStyle> iterator = stylesApplied.iterator();
                try {
                    while (iterator.hasNext()) {
                        DelegatingStyle fv = iterator.next();
                        if (!StringUtils.isNullOrEmpty(fv.source.resolveString("font-variant"))) {
                            this.smallCaps = StringUtils.equalsNullSafe("small-caps", fv.source.resolveString("font-variant"));
                            break;
                        }
                    }
                } finally {
                    Callback.class.isInstance(iterator);
                }
            }
            if (element.attributes.containsKey("letter-spacing")) {
                this.letterSpacing = this.fontResolver.getLengthDefault(element.attributes.get("letter-spacing"), StringUtils.EMPTY, element);
            } else {
                ResizableArray.ListEnumerator<DelegatingStyle> iterator = stylesApplied.iterator();
                try {
                    while (iterator.hasNext()) {
                        DelegatingStyle ls = iterator.next();
                        if (!StringUtils.isNullOrEmpty(ls.source.resolveString("letter-spacing"))) {
                            this.letterSpacing = this.fontResolver.getLengthDefault(ls.source.resolveString("letter-spacing"), StringUtils.EMPTY, element);
                            break;
                        }
                    }
                } finally {
                    Callback.class.isInstance(iterator);
                }
            }
            if (element.attributes.containsKey("word-spacing")) {
                this.fontResolver.getLengthDefault(element.attributes.get("word-spacing"), StringUtils.EMPTY, element);
            } else {
                ResizableArray.ListEnumerator<DelegatingStyle> iterator = stylesApplied.iterator();
                try {
                    while (iterator.hasNext()) {
                        DelegatingStyle ws = iterator.next();
                        if (!StringUtils.isNullOrEmpty(ws.source.resolveString("word-spacing"))) {
                            this.fontResolver.getLengthDefault(ws.source.resolveString("word-spacing"), StringUtils.EMPTY, element);
                            break;
                        }
                    }
                } finally {
                    Callback.class.isInstance(iterator);
                }
            }
            if (element.attributes.containsKey("baseline-shift")) {
                StringUtils.equalsNullSafe(element.attributes.get("baseline-shift").toString(), "sub");
                StringUtils.equalsNullSafe(element.attributes.get("baseline-shift").toString(), "super");
            }
            if (element.attributes.containsKey("text-decoration")) {
                // currentElement records the last element that declared text-decoration.
                this.currentElement = element;
                // These are exact comparisons, so a combined value such as "underline overline"
                // sets all three flags false. Unlike the properties above, class styles are not
                // consulted for decorations.
                this.underline = "underline".equals(element.attributes.get("text-decoration"));
                this.overline = "overline".equals(element.attributes.get("text-decoration"));
                this.lineThrough = "line-through".equals(element.attributes.get("text-decoration"));
            }
            if (element.attributes.containsKey("textLength")) {
                // textLength is the only length resolved with a non-empty second argument to
                // getLengthDefault.
                this.textLength = this.fontResolver.getLengthDefault(element.attributes.get("textLength"), "textLength", element);
            }
            // stroke="none" is not applied. It falls through to the class lookup, so strokePaint
            // ends up with a class color or keeps its previous value.
            if (element.attributes.containsKey("stroke") && !"none".equals(element.attributes.get("stroke"))) {
                SvgColor.parse(element.attributes.get("stroke")).getColor().copyTo(this.strokePaint);
            } else {
                ResizableArray.ListEnumerator<DelegatingStyle> iterator = stylesApplied.iterator();
                try {
                    while (true) {
                        if (iterator.hasNext()) {
                            String stroke = iterator.next().getStroke();
                            if (!StringUtils.isNullOrEmpty(stroke)) {
                                // A url(...) paint reference is not parsed as a color, but it
                                // still ends the search, so later class styles are not tried.
                                if (!StringUtils.startsWith(stroke, "url")) {
                                    SvgColor.parse(stroke).getColor().copyTo(this.strokePaint);
                                }
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                } finally {
                    Callback.class.isInstance(iterator);
                }
            }
            if (element.attributes.containsKey("fill") && !"none".equals(element.attributes.get("fill"))) {
                SvgColor.parse(element.attributes.get("fill")).getColor().copyTo(this.fillPaint);
                // Fill is handled last, so returning early here skips no other property.
                return;
            }
            ResizableArray.ListEnumerator<DelegatingStyle> iterator = stylesApplied.iterator();
            try {
                while (true) {
                    if (iterator.hasNext()) {
                        String fill = iterator.next().getFill();
                        if (!StringUtils.isNullOrEmpty(fill)) {
                            // As with stroke, a url fill stops the search without changing
                            // fillPaint.
                            if (!StringUtils.startsWith(fill, "url")) {
                                SvgColor.parse(fill).getColor().copyTo(this.fillPaint);
                                return;
                            }
                            return;
                        }
                    } else {
                        return;
                    }
                }
            } finally {
                Callback.class.isInstance(iterator);
            }
        } catch (RuntimeException e) {
        }
    }

    /**
     * Only stores the three collaborators; every styling field starts at its declared default.
     */
    public TextStyleResolver(LengthResolver lengthResolver, StyleHolder styleManager, ResourceResolver fontLoader) {
        this.fontResolver = lengthResolver;
        this.fontSource = styleManager;
        this.fontLoader = fontLoader;
    }
}
