/*
 * Maps HTML elements and CSS selectors to document Styles while HTML is imported. readItem chooses
 * a style for the current element: the most specific matching type-1 selector if there is one,
 * otherwise a style named after a class attribute, otherwise a heading or default built-in.
 * resolveStyleFor turns a selector into a style and caches the result, or a sentinel, per selector
 * and style type. New styles get fonts from the CSS properties and are swapped for an equal
 * existing style where one exists. flush then writes heading and body fonts into the built-in
 * heading styles. 4095 is used throughout as the marker for "no style id".
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.chart2.ByteUtil;
import app.codec2.FieldOps2;
import app.codec2.FontUtils;
import app.codec2.IdentitySet;
import app.codec2.StringUtils2;
import java.util.Iterator;

public final class HeadingStyler extends ElementHandler4 {
    /**
     * Built-in id returned by defaultLevel for style type 1.
     */
    public int paragraphDefault;
    /**
     * Built-in id returned by defaultLevel for style type 2.
     */
    public int characterDefault;
    /**
     * Indexes 0 to 5 hold the plain names h1 to h6 and 6 to 11 the "*|" forms. readItem matches
     * element tags against the first group and resolveStyleFor matches selector text against the
     * second.
     */
    public static final NameTable headingNames = new NameTable(new String[]{"h1", "h2", "h3", "h4", "h5", "h6", "*|h1", "*|h2", "*|h3", "*|h4", "*|h5", "*|h6"});
    public StyleCache2 styleCache = new StyleCache2();
    /**
     * Once set by a failed id allocation, createStyle returns null for the rest of this styler's
     * life.
     */
    public boolean failed;
    /**
     * Set only on the class-attribute path of readItem and cleared at the start of every call, so
     * nextItem returns the style from that path of the last readItem, or null.
     */
    public Style lastStyle;

    public HeadingStyler(HtmlRenderer renderer, Document document, int paragraphDefault, int characterDefault, StyleApplier2 applier, BlockStyleHelper blockHelper) {
        super(document, renderer, blockHelper, applier);
        this.paragraphDefault = paragraphDefault;
        this.characterDefault = characterDefault;
    }

    @Override
    public final void flush() throws Exception {
        // Levels 1 to 6 each get their CSS heading font. When CSS gives no font-family, the name
        // comes from the output font settings, read under the provider's lock. When CSS gives no
        // font-style, flag 70 is cleared.
        for(int level = 1; level <= 6; ++level) {
            Style heading = this.parentContext.eventDispatcher.getHeading(level, true);
            StyleProperties headingProps = this.layoutEngine.headingStyles.forLevel(level);
            this.applyFont(heading, headingProps);
            if (headingProps.properties.getProperty("font-family") == null) {
                CharacterProperties characterProps = heading.getNumbering();
                TextStyleProvider provider = this.parentContext.getOutputOptions().fontSettings.textStyles;
                String fontName;
                synchronized(provider.lock) {
                    fontName = provider.fontName;
                }

                characterProps.setFontName(fontName);
            }

            if (headingProps.properties.getProperty("font-style") == null) {
                heading.getNumbering().setFlag(70, false);
            }
        }

        // Heading 1 then gets a fixed value of 18, passed through roundToHalf and stored under key
        // 220. This runs after the loop, so it overrides whatever the CSS gave for that key.
        this.parentContext.eventDispatcher.getHeading(1, true).getNumbering().store.put(220, FontUtils.roundToHalf(18.0D));
        // Level 0 is the body style, styled from the CSS for level 0.
        StyleProperties bodyProps = this.layoutEngine.headingStyles.forLevel(0);
        Style body = this.parentContext.eventDispatcher.getHeading(0, true);
        this.applyFont(body, bodyProps);
    }

    @Override
    public final Style nextItem() {
        return this.lastStyle;
    }

    @Override
    public final Style readItem(int styleType) throws Exception {
        this.lastStyle = null;
        AbstractTableFilter best = null;
        // The loop keeps the most specific selector. The first selector becomes best, and a later
        // one replaces it only when its specificity compares as 1 against the current best, so on
        // a tie the earlier selector stays.
        NodeCollection selectors = this.layoutEngine.selectorTable.byKind(1);
        Iterator iterator = selectors.items.iterator();

        while(true) {
            AbstractTableFilter current;
            do {
                if (!iterator.hasNext()) {
                    if (best != null) {
                        return this.resolveStyleFor(best, styleType);
                    } else {
                        String tagName = this.layoutEngine.currentElement().getTagName();
                        String className = this.layoutEngine.currentElement().getAttribute("class", "");
                        // The class-name path runs only for p, span or table elements with a
                        // non-empty class. Every other element falls back to the pending or
                        // built-in styles below.
                        if (!"p".equals(tagName) && !"span".equals(tagName) && !"table".equals(tagName) || StringUtils2.equalsNullSafe(className, "")) {
                            // For character styles (type 2) a pending style takes priority over
                            // any tag-based default.
                            if (styleType == 2) {
                                Style pending = this.peekPending();
                                if (pending != null) {
                                    return pending;
                                }
                            }

                            Descriptor element = this.layoutEngine.currentElement();
                            int level;
                            switch(styleType) {
                                case 1:
                                    // Only paragraph requests map tags to headings. For example
                                    // "H3" is lower-cased to "h3", found at index 2 and mapped to
                                    // level 3, while "*|h3" or "div" give 4095 and fall through to
                                    // the default.
                                    switch(headingNames.lookupIndex(element.getTagName().toLowerCase(java.util.Locale.ROOT))) {
                                        case 0:
                                            level = 1;
                                            break;
                                        case 1:
                                            level = 2;
                                            break;
                                        case 2:
                                            level = 3;
                                            break;
                                        case 3:
                                            level = 4;
                                            break;
                                        case 4:
                                            level = 5;
                                            break;
                                        case 5:
                                            level = 6;
                                            break;
                                        default:
                                            level = 4095;
                                    }
                                    break;
                                default:
                                    level = 4095;
                            }

                            if (level == 4095) {
                                level = this.defaultLevel(styleType);
                            }

                            if (level != 4095) {
                                return this.parentContext.eventDispatcher.getBuiltIn(level, true);
                            } else {
                                return null;
                            }
                        } else {
                            Style style = this.parentContext.eventDispatcher.findByName(className, true);
                            // A class style of the wrong type is retried under a suffixed name, so
                            // class "note" asked for as type 2 becomes "note Character". If that
                            // still has the wrong type, a new style is created.
                            if (style != null && style.styleType != styleType) {
                                className = StringUtils2.format("{0} {1}", className, levelName(styleType));
                                style = this.parentContext.eventDispatcher.lookup(className);
                            }

                            if (style != null && style.styleType != styleType) {
                                style = null;
                            }

                            if (style == null) {
                                style = this.createStyle(className, styleType);
                            }

                            this.lastStyle = style;
                            return style;
                        }
                    }
                }

                current = (AbstractTableFilter)iterator.next();
            } while(best != null && current.getSpecificity().compare(best.getSpecificity()) != 1);

            best = current;
        }
    }

    public final Style resolveStyleFor(AbstractTableFilter key, int styleType) throws Exception {
        // Checks the cache first. A cached sentinel means an earlier lookup found nothing and is
        // turned back into null at the end.
        Style style = FieldOps2.findMatch(this.styleCache.entries, new StyleCacheKey(key, styleType));
        if (style == null) {
            if (styleType == 1) {
                int level;
                // Heading selectors are matched against the "*|h1" to "*|h6" entries, so "*|h2"
                // maps to level 2. Other text falls through to the name-based path.
                switch(headingNames.lookupIndex(key.getText(false))) {
                    case 6:
                        level = 1;
                        break;
                    case 7:
                        level = 2;
                        break;
                    case 8:
                        level = 3;
                        break;
                    case 9:
                        level = 4;
                        break;
                    case 10:
                        level = 5;
                        break;
                    case 11:
                        level = 6;
                        break;
                    default:
                        level = 4095;
                }

                if (level != 4095) {
                    style = this.parentContext.eventDispatcher.getHeading(level, true);
                } else {
                    style = null;
                }
            }

            if (style == null) {
                String name = key.getStyleName();
                style = this.parentContext.eventDispatcher.lookup(name);
                // A name already held by a style of the wrong type gets the type suffix, and no
                // existing style is used.
                if (style != null && style.styleType != styleType) {
                    name = StringUtils2.format("{0} {1}", name, levelName(styleType));
                    style = null;
                }

                StyleProperties properties = this.layoutEngine.findProperties(key.getText(false));
                if (properties != null) {
                    // A new style is made when the selector has properties, or when no usable
                    // style was found. Otherwise the existing style is kept.
                    if (properties.getCount() != 0 || style == null) {
                        style = this.createStyle(name, styleType);
                        if (style == null) {
                            style = null;
                        } else {
                            int basedOnId;
                            // Table styles (type 3) are based on id 11. For a selector pair of a
                            // TextRun4 followed by a ClassSelector, the style is based on the
                            // style resolved for the first part. In every other case it is based
                            // on defaultLevel.
                            if (style.styleType == 3) {
                                basedOnId = 11;
                            } else {
                                if (key instanceof PairedSelector) {
                                    PairedSelector pair = (PairedSelector)key;
                                    if (pair.first instanceof TextRun4 && pair.second instanceof ClassSelector) {
                                        Style parentStyle = this.resolveStyleFor(pair.first, style.styleType);
                                        if (parentStyle != null) {
                                            basedOnId = parentStyle.styleId;
                                        } else {
                                            basedOnId = 4095;
                                        }
                                    } else {
                                        basedOnId = 4095;
                                    }
                                } else {
                                    basedOnId = 4095;
                                }

                                if (basedOnId == 4095) {
                                    basedOnId = this.defaultLevel(style.styleType);
                                }
                            }

                            style.basedOnId = basedOnId;
                            style.normalizeIds();
                            this.applyFont(style, properties);

                            // Look for an existing equivalent style ("name", "name_0", ...) to reuse instead of the new one
                            String candidateName = name;
                            int suffix = 0;
                            Style existing;
                            do {
                                existing = this.parentContext.eventDispatcher.findByName(candidateName, false);
                                candidateName = StringUtils2.format("{0}_{1}", name, suffix);
                                suffix++;
                            } while(existing != null && (RuntimeHelpers.isSameRef(existing, style) || existing.isVisible() || !existing.isEqualTo(style, new IdentitySet<>())));

                            if (existing != null) {
                                this.parentContext.eventDispatcher.remove(style);
                                style = existing;
                            }
                        }
                    }
                } else {
                    int defaultId = this.defaultLevel(styleType);
                    if (defaultId != 4095) {
                        style = this.parentContext.eventDispatcher.getBuiltIn(defaultId, true);
                    } else {
                        style = null;
                    }
                }
            }

            // A missing style is cached as the sentinel so the lookup is not repeated
            ByteUtil.putAttribute(this.styleCache.entries, new StyleCacheKey(key, styleType), style == null ? StyleCache2.DEFAULT_STYLE : style);
        }

        style = style == StyleCache2.DEFAULT_STYLE ? null : style;
        if (style != null) {
            // Every style this method returns is marked as used, including those served from the
            // cache.
            style.markUsed();
        }

        return style;
    }

    /**
     * Only paragraph (1) and character (2) styles take fonts. Paragraph formatting is applied only
     * for type 1, while character properties are applied for both.
     */
    public final void applyFont(Style style, StyleProperties properties) throws Exception {
        int styleType = style.styleType;
        switch (styleType) {
            case 1, 2 ->
            {
                StyleProperties.initialize();
                if (style.styleType == 1) {
                    styleTable.applyParagraph(style.getParagraphFormat(), properties);
                }

                measurer.applyCharacter(style.getNumbering(), style.styleType, properties);
            }
        }
    }

    public final Style createStyle(String name, int styleType) {
        if (this.failed) {
            return null;
        } else {
            int id;
            try {
                // An IllegalStateException from id allocation sets failed, so no later call tries
                // again.
                id = this.parentContext.eventDispatcher.nextId();
            } catch (IllegalStateException e) {
                this.failed = true;
                return null;
            }

            // The requested name goes through uniqueName before the style is added, so the stored
            // name can differ from the one given.
            Style style = Style.create(styleType, id, 4094, this.parentContext.eventDispatcher.uniqueName(name));
            this.parentContext.eventDispatcher.add(style);
            style.basedOnId = styleType != 3 ? this.defaultLevel(styleType) : 11;
            style.normalizeIds();
            return style;
        }
    }

    /**
     * Type 1 gives paragraphDefault, type 2 gives characterDefault, and any other type gives 4095.
     */
    public final int defaultLevel(int styleType) {
        int level;
        switch(styleType) {
            case 1:
                level = this.paragraphDefault;
                break;
            case 2:
                level = this.characterDefault;
                break;
            default:
                level = 4095;
        }

        return level;
    }

    /**
     * Suffix used to tell apart styles that share a name across types, as in "note Paragraph".
     */
    public static String levelName(int styleType) {
        switch(styleType) {
            case 1:
                return "Paragraph";
            case 2:
                return "Character";
            case 3:
                return "Table";
            default:
                return "";
        }
    }
}
