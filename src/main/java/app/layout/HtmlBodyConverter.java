/*
 * Turns HTML stylesheet rules and the element being read into paragraph and character styles of
 * the target document. flush walks layoutEngine.stylesheets twice. The first pass gathers p and
 * span rules into paragraphProps, defaultStyle and headerStyle, and the second creates or updates
 * heading and class styles. That order matters because initStyle merges the gathered defaults into
 * each newly made non-outline style. readItem then picks a style for the current element, and
 * every lookup ends in applyStyle through findOrCreateStyle or findOrCreateNamedStyle.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;

public final class HtmlBodyConverter extends ElementHandler4 {
    /**
     * Lookups use the position in this list: p is 0, span 1, h1 to h6 are 2 to 7, a is 8, em 9 and
     * strong 10.
     */
    public static final NameTable tagNames = new NameTable("p", "span", "h1", "h2", "h3", "h4", "h5", "h6", "a", "em", "strong");
    public ParaProps paragraphProps = new ParaProps();
    public ChartDefaults2 defaultStyle = new ChartDefaults2();
    public ChartDefaults2 headerStyle = new ChartDefaults2();
    /**
     * Maps a lower-cased class name to the style name chosen for it. fontCache serves type 1
     * styles and styleCache type 2, so one class can map to different names per type.
     */
    public app.codec2.StringDictionary<String> fontCache = new app.codec2.StringDictionary<>();
    public app.codec2.StringDictionary<String> styleCache = new app.codec2.StringDictionary<>();

    public HtmlBodyConverter(Document n, HtmlRenderer t, BlockStyleHelper r, StyleApplier2 s) {
        super(n, t, r, s);
    }

    /**
     * Maps h1 to h6 to 1 to 6 by list position. Every other tag, including unknown ones, gives
     * 4095, which callers treat as no heading.
     */
    public static int headingLevel(String str) {
        switch (tagNames.indexOf(str)) {
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 6;
            default:
                return 4095;
        }
    }

    @Override
    public final void flush() throws Exception {
        // First pass: p rules fill paragraphProps and defaultStyle (kind 1), and span rules fill
        // headerStyle (kind 2). Other selectors are skipped.
        for (StyleDeclarations styleDeclarations : this.layoutEngine.stylesheets) {
            for (AbstractTableFilter key : styleDeclarations.declarations) {
                Class<TextRun4> cls = TextRun4.class;
                if (!cls.isInstance(key)) {
                    key = null;
                }
                TextRun4 textRun4 = (TextRun4) key;
                // A p rule feeds the paragraph properties here and, through index 0 below, the
                // character defaults as well.
                if (textRun4 != null && "p".equals(textRun4.text)) {
                    this.styleTable.applyBlock(new ParagraphFormat(this.paragraphProps, this.parentContext.eventDispatcher), styleDeclarations.values);
                }
                if (textRun4 != null) {
                    int indexOf = tagNames.indexOf(textRun4.text);
                    ChartDefaults2 dataSink;
                    int kind;
                    // Any tag other than p or span ends this declaration's handling through
                    // continue.
                    if (indexOf != 0) {
                        if (indexOf != 1) {
                            continue;
                        }
                        dataSink = this.headerStyle;
                        kind = 2;
                    } else {
                        dataSink = this.defaultStyle;
                        kind = 1;
                    }
                    this.measurer.applyBoxStyle(new CharacterProperties(dataSink, this.parentContext), kind, styleDeclarations.values);
                }
            }
        }
        // Second pass. An h1 to h6 rule updates the style whose id is the heading level, a bare
        // class rule updates a type 1 named style, and a tag.class pair updates a named style
        // whose type comes from the tag.
        for (StyleDeclarations styleDeclarations2 : this.layoutEngine.stylesheets) {
            for (AbstractTableFilter key2 : styleDeclarations2.declarations) {
                Class<TextRun4> cls2 = TextRun4.class;
                TextRun4 textRun42 = (TextRun4) (cls2.isInstance(key2) ? key2 : null);
                // Tags that are not headings, p included, add nothing in this pass.
                if (textRun42 != null) {
                    int headingLevel = headingLevel(textRun42.text);
                    if (headingLevel != 4095) {
                        findOrCreateStyle(headingLevel, styleDeclarations2.values);
                    }
                } else {
                    Class<ClassSelector> cls3 = ClassSelector.class;
                    ClassSelector classSelector = (ClassSelector) (cls3.isInstance(key2) ? key2 : null);
                    if (classSelector != null) {
                        findOrCreateNamedStyle(classSelector.className, 1, styleDeclarations2.values);
                    } else {
                        Class<PairedSelector> cls4 = PairedSelector.class;
                        if (!cls4.isInstance(key2)) {
                            key2 = null;
                        }
                        PairedSelector pairedSelector = (PairedSelector) key2;
                        if (pairedSelector != null) {
                            Class<TextRun4> cls5 = TextRun4.class;
                            AbstractTextProperty abstractTextProperty = pairedSelector.first;
                            if (!cls5.isInstance(abstractTextProperty)) {
                                abstractTextProperty = null;
                            }
                            TextRun4 textRun43 = (TextRun4) abstractTextProperty;
                            Class<ClassSelector> cls6 = ClassSelector.class;
                            AbstractTableFilter abstractTableFilter = pairedSelector.second;
                            if (!cls6.isInstance(abstractTableFilter)) {
                                abstractTableFilter = null;
                            }
                            ClassSelector classSelector2 = (ClassSelector) abstractTableFilter;
                            if (textRun43 != null && classSelector2 != null) {
                                // For example, span.note gives a type 2 style, while p.note or any
                                // other tag with a class gives type 1.
                                findOrCreateNamedStyle(classSelector2.className, "span".equals(textRun43.text) ? 2 : 1, styleDeclarations2.values);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Request 1 gives a paragraph style and request 2 a character style for
     * layoutEngine.currentElement(). Any other request gives null.
     */
    @Override
    public final Style readItem(int i) throws Exception {
        if (i == 1) {
            Descriptor descriptor = this.layoutEngine.currentElement();
            int headingLevel = headingLevel(descriptor.tagName());
            // Headings are checked before p, so h3 returns the style with id 3.
            if (headingLevel != 4095) {
                return findOrCreateStyle(headingLevel, StyleProperties.defaultInstance);
            }
            if ("p".equals(descriptor.tagName())) {
                String[] classNames = this.layoutEngine.currentElement().getClassNames();
                // Only the first class name counts, and it is lower-cased. msonormal maps to style
                // 0, and any other class maps to a type 1 named style.
                if (classNames.length > 0) {
                    String upper = StringUtils2.toLowerInvariant(classNames[0]);
                    return "msonormal".equals(upper) ? findOrCreateStyle(0, StyleProperties.defaultInstance) : findOrCreateNamedStyle(upper, 1, StyleProperties.defaultInstance);
                } else if (!descriptor.isLeaf()) {
                    return findOrCreateStyle(94, StyleProperties.defaultInstance);
                }
            }
            return findOrCreateStyle(0, StyleProperties.defaultInstance);
        } else if (i != 2) {
            return null;
        } else {
            String tagName = this.layoutEngine.currentElement().tagName();
            int indexOf = tagNames.indexOf(tagName);
            int i2 = 4095;
            // a, em and strong map to fixed ids 85, 88 and 87. Other tags keep the 4095 marker and
            // go on to class handling.
            if (indexOf != 8) {
                if (indexOf != 9) {
                    if (indexOf == 10) {
                        i2 = 87;
                    }
                } else {
                    i2 = 88;
                }
            } else {
                i2 = 85;
            }
            if (i2 != 4095) {
                return findOrCreateStyle(i2, StyleProperties.defaultInstance);
            }
            String[] classNames2 = this.layoutEngine.currentElement().getClassNames();
            if (classNames2.length > 0) {
                // The style is first found or created with StyleProperties.defaultInstance. Then
                // every class rule whose name equals the element's first class is applied in
                // stylesheet order. That compare is exact, not lower-cased.
                Style findOrCreateNamedStyle = findOrCreateNamedStyle(classNames2[0], 2, StyleProperties.defaultInstance);
                for (StyleDeclarations styleDeclarations : this.layoutEngine.stylesheets) {
                    for (AbstractTableFilter key : styleDeclarations.declarations) {
                        Class<ClassSelector> cls = ClassSelector.class;
                        if (!cls.isInstance(key)) {
                            key = null;
                        }
                        ClassSelector classSelector = (ClassSelector) key;
                        if (classSelector != null && StringUtils2.equalsNullSafe(classSelector.className, classNames2[0])) {
                            applyStyle(findOrCreateNamedStyle, styleDeclarations.values);
                        }
                    }
                }
                return findOrCreateNamedStyle;
            }
            // With no class, a pending style from peekPending is reused, and style 65 is returned
            // only when there is none.
            Style peekPending = peekPending();
            return peekPending == null ? findOrCreateStyle(65, StyleProperties.defaultInstance) : peekPending;
        }
    }

    @Override
    public final Style nextItem() {
        return null;
    }

    /**
     * Looks the style up by id with the flag false first. Only if that gives null does it ask
     * again with the flag true and run initStyle on the result, so an existing style keeps its
     * settings and only receives styleProperties.
     */
    public final Style findOrCreateStyle(int i, StyleProperties styleProperties) throws Exception {
        Style findStyle = this.parentContext.eventDispatcher.findStyle(i, false);
        if (findStyle == null) {
            findStyle = this.parentContext.eventDispatcher.findStyle(i, true);
            initStyle(findStyle);
        }
        applyStyle(findStyle, styleProperties);
        return findStyle;
    }

    /**
     * Finds or makes a named style of type i from a class name matched case-insensitively by
     * lower-casing. str must be non-empty, and any type other than 1 or 2 returns null.
     */
    public final Style findOrCreateNamedStyle(String str, int i, StyleProperties styleProperties) throws Exception {
        StringUtil.checkNotEmpty(str);
        app.codec2.StringDictionary<String> nameMap;
        if (i != 1) {
            if (i != 2) {
                return null;
            }
            nameMap = this.styleCache;
        } else {
            nameMap = this.fontCache;
        }
        String upper = StringUtils2.toLowerInvariant(str);
        String name = nameMap.get(upper);
        if (name == null) {
            // A cached name is reused as is and is not checked again.
            name = upper;
            // Example: for a type 1 request on note, where note is held by a type 2 style, the
            // loop tries note1, then note2, and stops at the first name that is free or held by a
            // type 1 style.
            int i2 = 1;
            // append a number until the name is free or taken by a style of the same type
            for (Style findNamed = this.parentContext.eventDispatcher.findNamed(name, false); findNamed != null && findNamed.styleType != i; findNamed = this.parentContext.eventDispatcher.findNamed(name, false)) {
                name = Calculations.newBuilderFrom(upper).append(NumberFormats.toDecimalString(i2)).toString();
                i2++;
            }
        }
        Style findNamed2 = this.parentContext.eventDispatcher.findNamed(name, false);
        if (findNamed2 == null) {
            // A new style takes its id from nextStyleId. Type 2 styles are based on style 10, and
            // type 1 styles on 0.
            findNamed2 = Style.create(i, this.parentContext.eventDispatcher.nextStyleId(), 4094, name);
            findNamed2.basedOnId = i == 2 ? 10 : 0;
            findNamed2.normalizeIds();
            this.parentContext.eventDispatcher.indexStyle(findNamed2);
            initStyle(findNamed2);
            // The cache entry is written only when the style is created here. An existing
            // same-type style is found again by the loop on the next call.
            nameMap.put(upper, name, true);
        }
        applyStyle(findNamed2, styleProperties);
        return findNamed2;
    }

    /**
     * Does nothing unless the style is type 1 or 2 and styleProperties has at least one entry.
     * Type 1 styles first take paragraph properties, then both types take character properties:
     * type 2 through runProperties.copyAllFrom, type 1 through mergeFrom.
     */
    public final void applyStyle(Style style, StyleProperties styleProperties) throws Exception {
        int i2 = style.styleType;
        if ((i2 == 1 || i2 == 2) && styleProperties.getCount() != 0) {
            if (style.styleType == 1) {
                ParaProps paraProps = new ParaProps();
                this.styleTable.applyBlock(new ParagraphFormat(paraProps, this.parentContext.eventDispatcher), styleProperties);
                style.mergeFrom(paraProps, null);
            }
            ChartDefaults2 dataSink = new ChartDefaults2();
            this.measurer.applyBoxStyle(new CharacterProperties(dataSink, this.parentContext), style.styleType, styleProperties);
            if (style.styleType == 2) {
                style.runProperties.copyAllFrom(dataSink);
            } else {
                style.mergeFrom(null, dataSink);
            }
        }
    }

    /**
     * Seeds a style's base properties. Type 1 styles get fixed paragraph settings and Times New
     * Roman character settings with a number chosen by parentId. Then any style not at an outline
     * level also takes the defaults flush gathered: paragraphProps and defaultStyle for type 1,
     * headerStyle for type 2.
     */
    public final void initStyle(Style style) {
        int i;
        if (style.styleType == 1) {
            ParaProps paraProps = new ParaProps();
            paraProps.setPageBreak(0);
            paraProps.setProperty(1200, 100);
            paraProps.setProperty(1210, Boolean.TRUE);
            paraProps.setSpan(100);
            paraProps.setProperty(1230, Boolean.TRUE);
            paraProps.setBorderThickness(240);
            paraProps.setBorderColor(2);
            paraProps.setProperty(1050, Boolean.FALSE);
            paraProps.setProperty(1040, Boolean.FALSE);
            // parentId 1 gives 48, 2 gives 36, 3 gives 27, 5 gives 20 and 6 gives 15, while 4 or
            // any other value gives 24. The same number goes to both setLineLimit and setPadding.
            switch (style.parentId) {
                case 1:
                    i = 48;
                    break;
                case 2:
                    i = 36;
                    break;
                case 3:
                    i = 27;
                    break;
                case 4:
                default:
                    i = 24;
                    break;
                case 5:
                    i = 20;
                    break;
                case 6:
                    i = 15;
                    break;
            }
            ChartDefaults2 dataSink = new ChartDefaults2();
            dataSink.setBaseFontName("Times New Roman");
            dataSink.setTitleFontFamily("Times New Roman");
            dataSink.setLabelFontName("Times New Roman");
            dataSink.setProperty(235, new FontReference(131075));
            dataSink.setLineLimit(i);
            dataSink.setPadding(i);
            dataSink.setProperty(160, Color2.Transparent);
            if (style.parentId == 1) {
                dataSink.setProperty(220, 36);
            }
            // Outline-level styles get four boolean properties here and skip the gathered defaults
            // merged below.
            if (style.isOutlineLevel()) {
                dataSink.setProperty(60, BoolExpression.TRUE_VALUE);
                dataSink.setProperty(250, BoolExpression.TRUE_VALUE);
                dataSink.setProperty(70, BoolExpression.FALSE_VALUE);
                dataSink.setProperty(260, BoolExpression.FALSE_VALUE);
            }
            style.mergeFrom(paraProps, dataSink);
        }
        // This runs for styles of every type, not only those seeded above. Types other than 1 and
        // 2 merge nothing.
        if (!style.isOutlineLevel()) {
            int i3 = style.styleType;
            if (i3 == 1) {
                style.mergeFrom(this.paragraphProps, this.defaultStyle);
            } else if (i3 != 2) {
            } else {
                style.mergeFrom(null, this.headerStyle);
            }
        }
    }
}
