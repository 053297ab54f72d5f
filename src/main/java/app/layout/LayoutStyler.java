/*
 * Keeps a stack of computed style frames for nested elements while elements are styled.
 * pushElement collects the rules whose selector tasks accept the element, then merges into one
 * shared declaration map the element defaults, any table colour, the matching rule declarations,
 * its format or style attribute and the explicit properties. It applies table, th and monospace
 * adjustments, resolves the result against frames 1 and size, and adds a RuleSet with pseudo
 * styles 1 and 2 cached. popFrame removes the last frame and runs every task of every rule
 * snapshot. getStyle and frameAt read the frames back.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Color2;
import app.codec2.DisposableList;
import app.codec2.StringUtil;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public final class LayoutStyler {
    /**
     * Computed colour of the last body element pushed; in mode 2 it colours later table elements.
     */
    public Color2 bodyColor;
    public AttributeSyncer cascade;
    public Color2 defaultColor;
    public HtmlElementBuilder fontResolver;
    public ArrayList<RuleSet> frames;
    public ItemArray2 rules;
    public StyleResolver3 styleMerger;
    /**
     * Compared with 2 to enable the table colour; it is also passed to the rule array.
     */
    public int mode;
    public BorderSideHelper legacyAttributes;
    /**
     * Scratch declaration map shared by pushElement and cachePseudoStyle; each clears it before
     * merging.
     */
    public StyleMap declarations;
    public ColumnPair styleContext;

    public LayoutStyler(Collection<StyleDeclarations> collection, ColumnPair columnPair, HtmlElementBuilder htmlElementBuilder, StyleMap styleMap, AttributeSyncer attributeSyncer, BorderSideHelper borderSideHelper, StyleResolver3 styleResolver3, int i, Color2 color2) {
        this.rules = new ItemArray2(collection, i);
        this.styleContext = columnPair;
        this.fontResolver = htmlElementBuilder;
        this.declarations = styleMap;
        
        this.cascade = attributeSyncer;
        this.legacyAttributes = borderSideHelper;
        
        this.mode = i;
        this.defaultColor = color2;
        this.styleMerger = styleResolver3;
        this.frames = new ArrayList<>();
    }

    /**
     * Throws IndexOutOfBoundsException when no frame is present, since it removes index size-1.
     */
    public final void popFrame() {
        ArrayList<RuleSet> arrayList = this.frames;
        arrayList.remove(arrayList.size() - 1);
        StyleSnapshot3[] snapshots = this.rules.items;
        int length = snapshots.length;
        int i = 0;
        while (i < length) {
            Task[] tasks = snapshots[i].cells;
            int length2 = tasks.length;
            int i2 = 0;
            while (i2 < length2) {
                tasks[i2].run();
                i2++;
            }
            i++;
        }
    }

    /**
     * Index 0 gives frame 1's default style; any other index gives that frame's cached pseudo
     * style, or StyleProperties.defaultInstance when there is no cache or no entry. Only 1 and 2
     * are filled.
     */
    public final StyleProperties getStyle(int i) {
        StyleProperties styleProperties = frameAt(1).defaultStyle;
        if (i == 0) {
            return styleProperties;
        }
        DisposableList<StyleProperties> map = frameAt(1).cache;
        StyleProperties styleProperties2 = map != null ? map.get(i) : null;
        return styleProperties2 != null ? styleProperties2 : StyleProperties.defaultInstance;
    }

    /**
     * With no frames, both base styles come from RuleSet.defaultInstance.
     */
    public final StyleProperties computeStyle(NamedItemCollection namedItemCollection, boolean z) {
        StyleProperties styleProperties2 = frameAt(this.frames.size()).defaultStyle;
        StyleProperties styleProperties3 = frameAt(1).defaultStyle;
        return this.styleMerger.resolveInherited(namedItemCollection.snapshot(), styleProperties3, styleProperties2, z);
    }

    /**
     * Nothing is cached when no rule applies to pseudo index i.
     */
    public final void cachePseudoStyle(RuleIndex st, int i) {
        ArrayList<StyleDeclarations> rules = st.getEntries(i);
        if (rules.size() > 0) {
            StyleProperties styles;

            int size = rules.size();

            if (size == 0) {
                styles = StyleProperties.defaultInstance;
            } else {
                NamedItemCollection properties = new NamedItemCollection();
                this.declarations.entries.clear();
                Iterator<StyleDeclarations> iterator = rules.iterator();
                while (iterator.hasNext()) {
                    StyleDeclarations formatSpec = iterator.next();
                    Iterator<AbstractTableFilter> it = java.util.Arrays.asList(formatSpec.declarations).iterator();
                    while (it.hasNext()) {
                        // Each declaration list is merged once per selector of its owner, using
                        // that selector's specificity.
                        this.declarations.merge(formatSpec.values, 0, it.next().getSpecificity());
                    }
                }

                this.declarations.writeTo(properties);

                StyleProperties defaultStyle = getStyle(0);

                // The pseudo properties are synced against the current frame's default style
                // before resolving with true.
                this.cascade.syncStyles(properties, defaultStyle);

                styles = computeStyle(properties, true);
            }

            RuleSet frame = frameAt(1);
            if (frame.cache == null) {
                frame.cache = new DisposableList<>(0);
            }
            // The first style stored for an index is kept; later calls leave it.
            if ((StyleProperties) frame.cache.get(i) == null) {
                frame.cache.put(i, styles, false);
            }
        }
    }

    public final void pushElement(Descriptor descriptor, StyleProperties styleProperties) {
        NamedItemCollection props = new NamedItemCollection();
        RuleIndex st = null;

        // The match list is created only when a task of this snapshot accepts the descriptor; each
        // accepting task adds its owner as a selector.
        for (StyleSnapshot3 style : this.rules.items) {
            Task[] itemRuleArr = style.cells;
            ArrayList<AbstractTableFilter> arrayList = null;
            int length = itemRuleArr.length;
            int i = 0;
            while (i < length) {
                ArrayList<AbstractTableFilter> arrayList2;
                if (itemRuleArr[i].accepts(descriptor)) {
                    if (arrayList == null) {
                        arrayList = new ArrayList<>(style.cells.length);
                    }
                    arrayList.add((AbstractTableFilter) style.cells[i].owner);
                    arrayList2 = arrayList;
                } else {
                    arrayList2 = arrayList;
                }
                i++;
                arrayList = arrayList2;
            }
            // Matched selectors are recorded for indexes 0, 1 and 2 with the snapshot's style
            // sheet.
            if (arrayList != null) {
                if (st == null) {
                    st = new RuleIndex();
                }
                StyleProperties styles = style.styleSheet;
                st.addEntries(0, arrayList, styles);
                st.addEntries(1, arrayList, styles);
                st.addEntries(2, arrayList, styles);
            }
        }
        // When nothing matched, the shared RuleIndex.INSTANCE is used.
        if (st == null) {
            st = RuleIndex.INSTANCE;
        }
        // Virtual descriptors skip all merging, so their properties start empty and come only from
        // the sync with frame 1.
        if (!descriptor.isVirtual()) {
            Iterable<StyleDeclarations> entries = st.getEntries(0);
            this.declarations.entries.clear();
            StyleProperties h1 = this.fontResolver.renderElement(descriptor);

            // Merge order: element defaults at level 2 with MIN_VERSION, the table colour at level
            // 2 with MAX_VERSION, rule declarations at level 0 by specificity, then the inline
            // style and the explicit properties at level 0 with MAX_VERSION.
            this.declarations.merge(h1, 2, Version2.MIN_VERSION);

            if (this.mode == 2 && "table".equals(descriptor.getTagName())) {
                Color2 color = this.bodyColor;
                // The body colour is preferred and defaultColor is the fallback; if both are null,
                // nothing is added.
                Color2 tableColor = color != null ? color : this.defaultColor;
                if (tableColor != null) {
                    NamedItemMap colorProps = new NamedItemMap();
                    StyleDeclaration l = new StyleDeclaration("color", new ColorValue(tableColor), (byte) 0);
                    // A frozen map is copied first (its entries, and its counters when there are
                    // any) so the frozen one is not written.
                    if (colorProps.frozen) {
                        HashMap<String, Integer> map = colorProps.counters;
                        if (map == null || map.size() <= 0) {
                            map = null;
                        } else {
                            map = new HashMap<>(colorProps.counters);
                        }
                        colorProps = new NamedItemMap(new HashMap<String, PositionedElement>(colorProps.entries), map);
                    }
                    colorProps.add(l);
                    StyleMap styleMap2 = this.declarations;
                    StyleProperties styleProperties4;
                    if (colorProps.getCount() != 0) {
                        colorProps.frozen = true;
                        styleProperties4 = new StyleProperties(colorProps);
                    } else {
                        styleProperties4 = StyleProperties.defaultInstance;
                    }
                    styleMap2.merge(styleProperties4, 2, Version2.MAX_VERSION);
                }
            }

            Iterator<StyleDeclarations> it = entries.iterator();
            while (it.hasNext()) {
                StyleDeclarations declaration = it.next();
                Iterator<AbstractTableFilter> it2 = java.util.Arrays.asList(declaration.declarations).iterator();
                while (it2.hasNext()) {
                    this.declarations.merge(declaration.values, 0, it2.next().getSpecificity());
                }
            }

            // A BorderHolder descriptor supplies its format directly; otherwise the style
            // attribute is parsed, and a null or empty attribute gives no inline style.
            BorderHolder lt = (BorderHolder) (BorderHolder.class.isInstance(descriptor) ? descriptor : null);
            StyleProperties inlineStyle = null;

            if (lt != null) {
                inlineStyle = lt.getFormat();
            } else {
                String u = descriptor.getAttribute("style");
                if (StringUtil.isNotEmpty(u)) {
                    ColumnPair pair = this.styleContext;
                    TokenParser parser = pair.first;
                    // The parser is shared, so its tokens, position and current token are reset
                    // before each parse. nextToken(true) loads the first token.
                    parser.tokens = parser.context.tokenize(u);
                    parser.index = -1;
                    parser.currentToken = null;
                    parser.nextToken(true);
                    ParagraphList block = parser.parseSelectorList();
                    inlineStyle = pair.second.computeStyle(block);
                }
            }

            // An empty inline style is skipped.
            if (inlineStyle != null && inlineStyle.getCount() != 0) {
                this.declarations.merge(inlineStyle, 0, Version2.MAX_VERSION);
            }

            if (styleProperties != null) {
                this.declarations.merge(styleProperties, 0, Version2.MAX_VERSION);
            }

            this.declarations.writeTo(props);
        }

        // With no frames yet, there is no style to sync against.
        if (this.frames.size() != 0) {
            StyleProperties parentStyle = frameAt(1).defaultStyle;
            this.cascade.syncStyles(props, parentStyle);
        }

        BorderSideHelper.applyStartAlias(props, "-aw-margin-start", "margin");
        BorderSideHelper.applyStartAlias(props, "-aw-padding-start", "padding");

        // For tables, a legacy center, left or right text-align is replaced by start alignment,
        // and collapsed borders add a border-spacing of zero; each added declaration also sets bit
        // 1 of its counter.
        if ("table".equals(descriptor.getTagName())) {
            PositionedElement entry = props.table.get("text-align");
            if (entry != null && (entry.origin.matchesSingle(CssValue.LEGACY_CENTER) || entry.origin.matchesSingle(CssValue.LEGACY_LEFT) || entry.origin.matchesSingle(CssValue.LEGACY_RIGHT))) {
                props.remove(entry.getName());
                StyleDeclaration declaration = new StyleDeclaration("text-align", CssValue.ALIGN_START, (byte) 0);
                props.makeWritable();
                props.table.add(declaration);
                props.makeWritable();
                NamedItemMap namedItemMap = props.table;
                namedItemMap.setCounter("text-align", namedItemMap.getCounter("text-align") | 1);
            }
            PositionedElement collapse = props.table.get("border-collapse");
            if (collapse != null && collapse.origin.matchesSingle(CssValue.COLLAPSE)) {
                StyleDeclaration declaration = new StyleDeclaration("border-spacing", CssValue.ZERO, (byte) 0);
                props.add(declaration);
                props.makeWritable();
                NamedItemMap namedItemMap = props.table;
                namedItemMap.setCounter("border-spacing", namedItemMap.getCounter("border-spacing") | 1);
            }
        }

        // A th with no text-align, or with start alignment, is centred.
        if ("th".equals(descriptor.getTagName())) {
            PositionedElement entry = props.table.get("text-align");
            if (entry == null || entry.origin.matchesSingle(CssValue.ALIGN_START)) {
                StyleDeclaration declaration = new StyleDeclaration("text-align", CssValue.ALIGN_CENTER, (byte) 0);
                props.add(declaration);
                props.makeWritable();
                NamedItemMap namedItemMap = props.table;
                namedItemMap.setCounter("text-align", namedItemMap.getCounter("text-align") | 1);
            }
        }

        // Applies only when bit 1 of the legacy flags is clear and no font-size is set; a
        // monospace font-family then gets an explicit size.
        if ((this.legacyAttributes.value & 1) == 0 && props.table.get("font-size") == null) {
            PositionedElement entry = props.table.get("font-family");
            if (entry != null && entry.origin.matchesSingle(CssValue.MONOSPACE)) {
                CssValue size = new CssLength(10.0d, 4);
                StyleDeclaration declaration = new StyleDeclaration("font-size", size, (byte) 0);
                props.makeWritable();
                props.table.add(declaration);
                props.makeWritable();
                NamedItemMap namedItemMap = props.table;
                namedItemMap.setCounter("font-size", namedItemMap.getCounter("font-size") | 1);
            }
        }

        StyleProperties styleProperties3 = computeStyle(props, false);

        if ("body".equals(descriptor.getTagName())) {
            this.bodyColor = styleProperties3.getLengthProperty("color");
        }

        // cachePseudoStyle reads and fills frameAt(1), so the new frame is added before it runs.
        RuleSet lb22 = new RuleSet(styleProperties3, st);
        ByteUtil.addLast(this.frames, lb22);
        cachePseudoStyle(st, 1);
        cachePseudoStyle(st, 2);
    }

    public final StyleProperties getCurrentStyle() {
        return getStyle(0);
    }

    /** The forms the HTML renderer calls: push an element's frame, then read its styles. */
    public final void applyElementStyles(Descriptor descriptor, StyleProperties styleProperties) {
        pushElement(descriptor, styleProperties);
    }

    /**
     * Gives the same result as getCurrentStyle: frame 1's default style.
     */
    public final StyleProperties rootStyle() {
        return getCurrentStyle();
    }

    public final StyleProperties styleAt(int i) {
        return getStyle(i);
    }

    /**
     * Indexes from 1 to size are passed to Calculations.getFromSizeMinus; any other index, and
     * every index when the stack is empty, gives RuleSet.defaultInstance.
     */
    public final RuleSet frameAt(int i) {
        if (i > 0 && i <= this.frames.size()) {
            return (RuleSet) Calculations.getFromSizeMinus(this.frames, i);
        }
        return RuleSet.defaultInstance;
    }
}
