/*
 * Turns document formatting into CSS for an HTML export and writes it onto the element currently
 * open in the renderer's htmlWriter. createBlockStyle builds a paragraph's block of margins,
 * padding, indent, alignment, page breaks, line height, borders, background, writing mode and
 * defaults, and writeRunStyle builds a run's block and class. applyStyle replays the element's
 * ancestors into the ElementTracker, computes the element's inherited and computed styles, and
 * writes only the declarations that change something, plus fixes for some tags. The renderer must
 * be an HtmlExporter, since every write casts it.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.MathUtil;
import app.codec2.MathUtil2;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.layout.common.DoubleList;

import java.util.ArrayList;
import java.util.Iterator;

public final class ElementStyler {
    /**
     * Provides the eventDispatcher for the ParagraphFormat built in createBlockStyle and is handed
     * to FontResolver3.
     */
    public Document context;
    /**
     * Supplies class names through lookupString and prefixText; the run and paragraph class
     * writers skip it when hasContext is false.
     */
    public ElementBuilder styleSheet;
    /**
     * Its elementStack mirrors the ancestor path of the last element styled by applyStyle and is
     * adjusted, not rebuilt, on each call.
     */
    public ElementTracker stylesheetState;
    /**
     * Passed with boundary to CharacterStyles.applyStyle for each run.
     */
    public FontResolver3 marginCalculator;
    public ColorResolver2 boundary;
    public Taggable renderer;
    /**
     * Its relativeFontSizes flag turns on the font-size ratio step in applyStyle.
     */
    public SaveOptions3 parentContext;
    public ElementRenderer resources;
    public DoubleList pendingStyles = new DoubleList();
    public int depth;

    public ElementStyler(Document context, ElementBuilder sheet, Taggable exporter,
                         SaveOptions3 parentContext, ColorResolver2 colors, ElementRenderer exportResources) {
        this.context = context;
        styleSheet = sheet;
        stylesheetState = new ElementTracker(sheet, parentContext);
        this.parentContext = parentContext;
        renderer = exporter;
        marginCalculator = new FontResolver3(context, parentContext);
        boundary = colors;
        resources = exportResources;
    }

    /**
     * Nothing is added when className has no text; otherwise the name is passed through prefixText
     * before it becomes the class attribute.
     */
    public final void addClassAttribute(String className) {
        if (StringUtil.hasText(className))
            ((HtmlExporter) this.renderer).htmlWriter.addAttribute("class", styleSheet.prefixText(className));
    }

    /**
     * writeStyle, write and addStyle all forward unchanged to applyStyle.
     */
    public final void writeStyle(StyleBlock metrics) {
        applyStyle(metrics);
    }

    public final void write(StyleBlock metrics) {
        applyStyle(metrics);
    }

    public final void addStyle(StyleBlock metrics) {
        applyStyle(metrics);
    }

    /**
     * Writes to htmlWriter's current node. With a tracker and a block, only declarations that
     * change the computed result are kept, then tag fixes are added; with a tracker and no block,
     * defaultInstance is used; with no tracker, the block's own properties go out as they are.
     * Nothing is written when the result is empty.
     */
    public final void applyStyle(StyleBlock metrics) {
        ((HtmlExporter) this.renderer).htmlWriter.currentNode.attributes.findByName("style");
        ElementTracker tracker = this.stylesheetState;
        StyleProperties props;
        if (tracker != null) {
            ElementNode4 element = ((HtmlExporter) this.renderer).htmlWriter.currentNode;
            if (metrics != null) {
                StyleProperties ownProps = metrics.getBlock();
                element.attributes.findByName("style");

                // Bring the tracker in line with the element's ancestors, outermost first.
                ArrayList<ElementNode4> ancestors = new ArrayList<>();
                // Ancestors are collected innermost first, and path reverses them. A p inside a
                // div inside body gives ancestors [p, div, body] and path [body, div, p]. Every
                // ancestor is an element node.
                for (ElementNode4 node = element.container; node != null; node = node.container) {
                    ancestors.add(node);
                }
                int size = ancestors.size();
                ElementNode4[] path = new ElementNode4[size];
                for (int i = 0; i < ancestors.size(); i++) {
                    path[size - i - 1] = ancestors.get(i);
                }
                // level ends as the length of the common prefix of path and elementStack, compared
                // by reference. With stack [body, div, table] and path [body, div, p], level is 2:
                // table is popped below and p is pushed.
                int level;
                for (level = 0; level < size && level < tracker.elementStack.size()
                        && RuntimeHelpers.isSameRef(path[level], tracker.elementStack.get(level)); level++) {
                }
                // Only entries past the shared prefix are popped, so styling siblings one after
                // another pushes and pops only the element itself.
                while (tracker.elementStack.size() > level) {
                    tracker.pop();
                }
                for (; level < size; level++) {
                    tracker.push(path[level], null);
                }

                // Three snapshots: parentProps from the ancestors alone, inheritedProps with the
                // element pushed without its own block, and computedProps with ownProps applied;
                // the middle push is popped so the element sits on the stack once.
                StyleProperties parentProps = tracker.layoutEngine.getCurrentStyle();
                tracker.push(element, null);
                StyleProperties inheritedProps = tracker.layoutEngine.getCurrentStyle();
                tracker.pop();
                tracker.push(element, ownProps);
                StyleProperties computedProps = tracker.layoutEngine.getCurrentStyle();
                StyleDeclarationBuilder builder = new StyleDeclarationBuilder();

                // Keep only the properties that differ from what the element would get anyway.
                Iterator<PositionedElement> iterator = computedProps.iterator();
                while (iterator.hasNext()) {
                    PositionedElement property = iterator.next();
                    // A property is dropped only if its definition is inherited and, after
                    // resolveAlign, it equals the inherited value (or the definition's default
                    // when nothing is inherited) or both sides are initial values; properties
                    // without a definition, or not inherited, are always kept.
                    boolean redundant = true;
                    StyleProperty definition = tracker.fontSettings.propertiesByName.get(property.getKind());
                    if (definition != null && definition.inherited) {
                        PositionedElement inherited = inheritedProps.getProperty(property.getKind());
                        ObjectSequence baseValue = inherited != null ? inherited.origin : definition.getDefaultValue();
                        ObjectSequence resolved = ElementTracker.resolveAlign(property.origin, parentProps, computedProps);
                        ObjectSequence resolvedBase = ElementTracker.resolveAlign(baseValue, parentProps, computedProps);
                        if (!resolved.equalsSequence(resolvedBase)
                                && (!ElementTracker.isInitialValue(resolved) || !ElementTracker.isInitialValue(resolvedBase))) {
                            redundant = false;
                        }
                    } else {
                        redundant = false;
                    }
                    if (!redundant) {
                        ObjectSequence resolved = ElementTracker.resolveAlign(property.origin, parentProps, computedProps);
                        PositionedElement output;
                        // An unchanged value is copied from ownProps, so a kept property that
                        // ownProps does not hold is skipped; a value changed by resolveAlign is
                        // written as a new declaration.
                        if (resolved.equalsSequence(property.origin)) {
                            output = ownProps.getProperty(property.getKind());
                        } else {
                            output = new StyleDeclaration(property.getKind(), resolved);
                        }
                        if (output != null) {
                            builder.ensureWritable();
                            builder.declarations.add(output);
                        }
                    }
                }

                // For ins and del, text-decoration is written whenever it computes to none, even
                // if the filter above dropped it. It is never
                // added twice.
                if ("ins".equals(element.tagName) || "del".equals(element.tagName)) {
                    PositionedElement decoration = computedProps.properties.find("text-decoration");
                    if (decoration != null && decoration.origin.matchesSingle(CssValue.NONE)
                            && builder.declarations.find("text-decoration") == null) {
                        StyleDeclaration declaration = new StyleDeclaration("text-decoration", DefaultLength.DEFAULT);
                        builder.ensureWritable();
                        builder.declarations.add(declaration);
                    }
                }

                // The four computed border colours of a table go to addIfPresent whatever the
                // filter above decided.
                if ("table".equals(element.tagName)) {
                    builder.addIfPresent(computedProps.properties.find("border-top-color"));
                    builder.addIfPresent(computedProps.properties.find("border-right-color"));
                    builder.addIfPresent(computedProps.properties.find("border-bottom-color"));
                    builder.addIfPresent(computedProps.properties.find("border-left-color"));
                }

                // Elements whose depth is not NaN, other than hr, get zero margins on both block
                // sides unless that side is already written or inherited; tb-rl and tb-lr use left
                // and right, other modes top and bottom.
                if (!MathUtil2.isNaN(ElementUtil.depthOf(element)) && !"hr".equals(element.tagName)) {
                    PositionedElement writingMode = inheritedProps.properties.find("writing-mode");
                    boolean vertical = writingMode != null
                            && (writingMode.origin.matchesSingle(CssValue.TB_RL) || writingMode.origin.matchesSingle(CssValue.TB_LR));
                    CssLength zero = new CssLength(0.0, 4);
                    if (vertical) {
                        if (builder.declarations.find("margin-left") == null && inheritedProps.properties.find("margin-left") == null) {
                            StyleDeclaration declaration = new StyleDeclaration("margin-left", zero, (byte) 0);
                            builder.ensureWritable();
                            builder.declarations.add(declaration);
                        }
                        if (builder.declarations.find("margin-right") == null && inheritedProps.properties.find("margin-right") == null) {
                            StyleDeclaration declaration = new StyleDeclaration("margin-right", zero, (byte) 0);
                            builder.ensureWritable();
                            builder.declarations.add(declaration);
                        }
                    } else {
                        if (builder.declarations.find("margin-top") == null && inheritedProps.properties.find("margin-top") == null) {
                            StyleDeclaration declaration = new StyleDeclaration("margin-top", zero, (byte) 0);
                            builder.ensureWritable();
                            builder.declarations.add(declaration);
                        }
                        if (builder.declarations.find("margin-bottom") == null && inheritedProps.properties.find("margin-bottom") == null) {
                            StyleDeclaration declaration = new StyleDeclaration("margin-bottom", zero, (byte) 0);
                            builder.ensureWritable();
                            builder.declarations.add(declaration);
                        }
                    }
                }

                // ol and ul get zero left and right margins under the same written-or-inherited
                // check.
                if ("ol".equals(element.tagName) || "ul".equals(element.tagName)) {
                    CssLength zero = new CssLength(0.0, 4);
                    if (builder.declarations.find("margin-left") == null && inheritedProps.properties.find("margin-left") == null) {
                        StyleDeclaration declaration = new StyleDeclaration("margin-left", zero, (byte) 0);
                        builder.ensureWritable();
                        builder.declarations.add(declaration);
                    }
                    if (builder.declarations.find("margin-right") == null && inheritedProps.properties.find("margin-right") == null) {
                        StyleDeclaration declaration = new StyleDeclaration("margin-right", zero, (byte) 0);
                        builder.ensureWritable();
                        builder.declarations.add(declaration);
                    }
                }

                if ("hr".equals(element.tagName)) {
                    // An hr's computed text-align is added only when it is not already written and
                    // is none of left, right, center, justify or start.
                    PositionedElement textAlign = computedProps.properties.find("text-align");
                    if (textAlign != null && builder.declarations.find("text-align") == null
                            && !(textAlign.origin.matchesSingle(CssValue.ALIGN_LEFT) || textAlign.origin.matchesSingle(CssValue.ALIGN_RIGHT)
                            || textAlign.origin.matchesSingle(CssValue.ALIGN_CENTER) || textAlign.origin.matchesSingle(CssValue.ALIGN_JUSTIFY)
                            || textAlign.origin.matchesSingle(CssValue.ALIGN_START))) {
                        builder.ensureWritable();
                        builder.declarations.add(textAlign);
                    }
                    // For an hr, computedProps must hold border-top-style, because the result of
                    // find is used directly. A solid rule gets a colour and a background colour,
                    // falling back to grey, the usual colour of a rule.
                    if (computedProps.properties.find("border-top-style").origin.matchesSingle(CssValue.SOLID)) {
                        if (builder.declarations.find("color") == null) {
                            PositionedElement color = computedProps.properties.find("color");
                            PositionedElement output = color == null
                                    ? new StyleDeclaration("color", new ColorValue(Color2.Gray), (byte) 0) : color;
                            builder.ensureWritable();
                            builder.declarations.add(output);
                        }
                        if (builder.declarations.find("background-color") == null) {
                            PositionedElement color = computedProps.properties.find("background-color");
                            PositionedElement output = color == null
                                    ? new StyleDeclaration("background-color", new ColorValue(Color2.Gray), (byte) 0) : color;
                            builder.ensureWritable();
                            builder.declarations.add(output);
                        }
                    }
                }

                // Write font sizes relative to the parent's font size.
                if (parentContext.relativeFontSizes && builder.declarations.find("font-size") != null) {
                    // Runs only when font-size survived into builder. Example: a size of 15 over a
                    // parent size of 12 gives ratio 1.25, written as a CssLength with unit 7;
                    // 12.05 over 12 is within 0.01 of 1, so font-size is removed.
                    PositionedElement fontSize = computedProps.properties.find("font-size");
                    PositionedElement parentFontSize = parentProps.properties.find("font-size");
                    double fontPoints = ElementTracker.getFontSize(fontSize);
                    double parentSize = ElementTracker.getFontSize(parentFontSize);
                    double ratio;
                    // When either size is undefined or the parent size is NaN, ratio becomes
                    // -Double.MAX_VALUE, and the isUndefined check below decides whether font-size
                    // is touched.
                    if (!MathUtil2.isUndefined(fontPoints) && !MathUtil2.isUndefined(parentSize) && !MathUtil2.isNaN(parentSize)) {
                        ratio = fontPoints / parentSize;
                    } else {
                        ratio = -Double.MAX_VALUE;
                    }
                    if (!MathUtil2.isUndefined(ratio)) {
                        if (MathUtil2.nearlyEqual(ratio, 1.0, 0.01)) {
                            builder.remove("font-size");
                        } else {
                            ObjectSequence value = new ObjectSequence(new CssLength(ratio, 7));
                            builder.put(new StyleDeclaration("font-size", value));
                        }
                    }
                }

                // fixBorder runs for each side after every addition above, so it sees the final
                // set of declarations.
                tracker.fixBorder(builder, computedProps, "border-top-style", "border-top-width", "border-top-color");
                tracker.fixBorder(builder, computedProps, "border-right-style", "border-right-width", "border-right-color");
                tracker.fixBorder(builder, computedProps, "border-bottom-style", "border-bottom-width", "border-bottom-color");
                tracker.fixBorder(builder, computedProps, "border-left-style", "border-left-width", "border-left-color");
                element.attributes.findByName("style");
                // Pops the element itself, leaving only its ancestors on the stack for the next
                // call.
                tracker.pop();
                props = builder.build();
            } else {
                props = StyleProperties.defaultInstance;
            }
        } else {
            props = metrics.getBlock();
        }

        ((HtmlExporter) this.renderer).htmlWriter.currentNode.attributes.findByName("style");
        // An empty result passes nothing to htmlWriter.
        if (props.getCount() != 0) {
            ((HtmlExporter) this.renderer).htmlWriter.applyStyle(props);
        }
    }

    /**
     * Builds one paragraph's CSS block without writing it. borderAttrs 0 applies the paragraph's
     * full border box; any non-zero value sets useListStyleHack, which zeroes the top and bottom
     * margins, and values 1, 2 and 3 choose different top and bottom padding rules.
     */
    public final StyleBlock createBlockStyle(Paragraph paragraph, ParaProps props, int borderAttrs) throws Exception {
        paragraph.getDocument();

        // leftMargin starts at Integer.MAX_VALUE and rightMargin at 0; adjustBorderExtents updates
        // them from each Run3 child, and the final rightMargin becomes parentMargin.
        DoubleHolder leftMargin = new DoubleHolder(0.0);
        DoubleHolder rightMargin = new DoubleHolder(0.0);
        BooleanHolder leftMarginSet = new BooleanHolder(false);

        leftMargin.value = 0x7FFFFFFF;
        rightMargin.value = 0;
        leftMarginSet.value = false;

        for (Node2 child = paragraph.firstChildNode(); child != null; child = child.getNextSibling()) {
            if (child instanceof Run3) {
                Paragraph.adjustBorderExtents((Run3) child, leftMargin, rightMargin, leftMarginSet);
            }
        }

        // If no run moved rightMargin from 0, the paragraph itself is measured.
        if (rightMargin.value == 0) {
            Paragraph.adjustBorderExtents(paragraph, leftMargin, rightMargin, leftMarginSet);
        }

        // parentMargin is the lower bound of line-height under rule 0 and the font-size under rule
        // 2.
        double parentMargin = rightMargin.value;
        ParagraphFormat helper = new ParagraphFormat(props, this.context.eventDispatcher);
        // useLessMargin zeroes the top margin and, for borderAttrs 0, skips the top border's
        // padding.
        boolean useLessMargin = StyleDefaults.matchesParent(paragraph);

        // Option 1022: no bottom margin when the following paragraph has a matching style entry.
        boolean dividerAbove;
        if ((Boolean) paragraph.getParagraphFormat().properties.getSlotOrNull(1022)) {
            Node2 following = paragraph.getNextSibling();
            Paragraph nextParagraph = following instanceof Paragraph ? (Paragraph) following : null;
            // The next sibling must be a Paragraph with the same style name; dividerAbove then
            // zeroes the bottom margin and skips bottom padding additions.
            dividerAbove = nextParagraph != null
                    && StringUtil.sameText(paragraph.getStyleInfo(0).name, nextParagraph.getStyleInfo(0).name);
        } else {
            dividerAbove = false;
        }

        int writingMode = CssUtil2.directionOfNode(paragraph);

        StyleBlock metrics = new StyleBlock();
        boolean useListStyleHack = borderAttrs != 0;

        //* Margin

        SideProperties sideAmounts = new MarginStyle2();

        StyleScope stylesheetElement = StyleScope.forElement(paragraph);
        // In list mode the left margin is the negated spacing when spacing is negative, else 0, so
        // spacing -18 gives 18; the right margin is 0.
        if (useListStyleHack) {
            sideAmounts.setLeft(0);
            double spacing = stylesheetElement.computeSpacing();
            if (spacing < 0)
                sideAmounts.setLeft(-stylesheetElement.computeSpacing());

            sideAmounts.setRight(0);
        } else {
            // Otherwise values come in twentieths: for a scope from forElement, left is cascaded
            // key 1160 and right is cascaded key 1150, so 720 gives 36.
            double olVal = stylesheetElement.computeWidth();
            sideAmounts.setLeft(olVal);

            olVal = (stylesheetElement.hasParent()
                    ? stylesheetElement.isRoot() ? stylesheetElement.fontStyle.getStyleId() : stylesheetElement.parentStyle.getStyleId()
                    : ((Integer) stylesheetElement.element.getCascadedValue(1150, stylesheetElement.origin)).intValue()) / 20.0;
            sideAmounts.setRight(olVal);

            // Each side then loses its border's distance from text plus the border width, with
            // isKeepTogether swapping which border meets which side; left 36, distance 4 and width
            // 1 leave 31.
            LineAttributes ruleInfo;
            if (helper.isKeepTogether())
                ruleInfo = helper.getHelper().getRight();
            else
                ruleInfo = helper.getHelper().getLeft();

            sideAmounts.setLeft(sideAmounts.leftValue - (ruleInfo.getDistanceFromText() + BorderCss.borderWidth(ruleInfo)));

            if (helper.isKeepTogether())
                ruleInfo = helper.getHelper().getLeft();
            else
                ruleInfo = helper.getHelper().getRight();

            sideAmounts.setRight(sideAmounts.rightValue - (ruleInfo.getDistanceFromText() + BorderCss.borderWidth(ruleInfo)));
        }

        Node2 elem = paragraph.nextSibling();
        ParagraphFormat nextProps;
        // Neighbour formats are built only for node type 8, which is cast to Paragraph; the next
        // one comes from nextSibling, the previous one from previousSkippingEmpty.
        if (elem != null && elem.getNodeType() == 8) {
            Paragraph element2 = (Paragraph) elem;
            ParaProps elementProps = CssUtil.getRowProperties(element2);
            nextProps = new ParagraphFormat(elementProps, element2.getDocument().eventDispatcher);
        } else {
            nextProps = null;
        }

        Node2 elem2 = paragraph.previousSkippingEmpty();
        ParagraphFormat prevProps;
        if (elem2 != null && elem2.getNodeType() == 8) {
            Paragraph element2 = (Paragraph) elem2;
            ParaProps elementProps = CssUtil.getRowProperties(element2);
            prevProps = new ParagraphFormat(elementProps, element2.getDocument().eventDispatcher);
        } else {
            prevProps = null;
        }

        Document doc = (Document) paragraph.getDocument();

        if (!doc.environment.compatibility.isDoNotUseHTMLParagraphAutoSpacing()) {
            Document mts = doc.requireMainDocument();
            // After the negation, isFirstPara is false only for the first group of the main
            // document's first section body, before the checks below clear it further.
            boolean isFirstPara = paragraph == mts.getFirstSection().getBody().getFirstGroup();
            isFirstPara = !isFirstPara;

            ParentNode c = paragraph.findAncestor(7);

            // Inside a type-7 ancestor, the first type-8 node loses isFirstPara; isLastPara holds
            // when there is no such ancestor or the paragraph is not its last type-8 node.
            if (c != null && paragraph == c.findNode(8, 0, false)) {
                isFirstPara = false;
            }

            boolean isLastPara = c == null || paragraph != c.findNode(8, -1, false);

            // Contextual spacing shared with the next paragraph clears isFirstPara; contextual
            // spacing shared with the previous one clears isLastPara.
            if (nextProps != null && nextProps.isContextualSpacing() && helper.isContextualSpacing()) {
                isFirstPara = false;
            }

            if (prevProps != null && prevProps.isContextualSpacing() && helper.isContextualSpacing()) {
                isLastPara = false;
            }

            //  Add 14 points of top margin to the paragraph.

            if ((Boolean) helper.properties.getSlotOrNull(1210) && isFirstPara) {
                sideAmounts.setTop(14);
            } else {
                if (!(Boolean) helper.properties.getSlotOrNull(1210))
                    sideAmounts.setTop(helper.getSpaceBeforeValue());
                else
                    sideAmounts.setTop(0);
            }

            //  Add 14 points of bottom margin to the paragraph.

            if ((Boolean) helper.properties.getSlotOrNull(1230) && isLastPara) {
                sideAmounts.setBottom(14);
            } else {
                if (!(Boolean) helper.properties.getSlotOrNull(1230))
                    sideAmounts.setBottom(helper.getSpaceAfterValue());
                else
                    sideAmounts.setBottom(0);
            }
        } else {
            // Without auto spacing, the top adds the next paragraph's space-after and the bottom
            // adds the previous paragraph's space-before; space-before 6 with a next space-after
            // of 12 gives a top of 18.
            sideAmounts.setTop(helper.getSpaceBeforeValue());

            if (nextProps != null) {
                double olVal = sideAmounts.topValue;
                sideAmounts.setTop(nextProps.getSpaceAfterValue() + olVal);
            }

            sideAmounts.setBottom(helper.getSpaceAfterValue());

            if (prevProps != null) {
                double olVal = sideAmounts.bottomValue;
                sideAmounts.setBottom(prevProps.getSpaceBeforeValue() + olVal);
            }
        }

        // These overrides come after both branches, so list mode, useLessMargin and dividerAbove
        // beat any spacing computed above.
        if (useLessMargin || (useListStyleHack)) {
            sideAmounts.setTop(0);
        }

        if (dividerAbove || (useListStyleHack)) {
            sideAmounts.setBottom(0);
        }

        // rotated remaps the four sides for the writing mode and isKeepTogether before they become
        // margin properties.
        sideAmounts = (MarginStyle2) sideAmounts.rotated(writingMode, helper.isKeepTogether());

        metrics.setMeasuredProperty("margin-top", sideAmounts.topValue, 4);
        metrics.setMeasuredProperty("margin-right", sideAmounts.rightValue, 4);
        metrics.setMeasuredProperty("margin-bottom", sideAmounts.bottomValue, 4);
        metrics.setMeasuredProperty("margin-left", sideAmounts.leftValue, 4);

        //* Padding

        SideProperties padAmounts = (PaddingProperty) new PaddingProperty().rotated(writingMode, helper.isKeepTogether());

        // Left and right padding always add the matching border's distance from text.
        double olVal = padAmounts.leftValue;
        padAmounts.setLeft(helper.getHelper().getLeft().getDistanceFromText() + olVal);

        olVal = padAmounts.rightValue;
        padAmounts.setRight(helper.getHelper().getRight().getDistanceFromText() + olVal);

        if (borderAttrs == 0) {
            if (!useLessMargin) {
                olVal = padAmounts.topValue;
                padAmounts.setTop(helper.getHelper().getTop().getDistanceFromText() + olVal);
            }

            if (!dividerAbove) {
                olVal = padAmounts.bottomValue;
                padAmounts.setBottom(helper.getHelper().getBottom().getDistanceFromText() + olVal);
            }
        } else if (borderAttrs == 1) {
            // borderAttrs 1 adds the top distance at the top, the top border's distance again at
            // the bottom when a between border is visible, and space-after at the bottom unless
            // dividerAbove is set.
            olVal = padAmounts.topValue;
            padAmounts.setTop(helper.getHelper().getTop().getDistanceFromText() + olVal);

            if (helper.getHelper().getBetween().isVisible()) {
                olVal = padAmounts.bottomValue;
                padAmounts.setBottom(helper.getHelper().getTop().getDistanceFromText() + olVal);
            }

            if (!dividerAbove) {
                olVal = padAmounts.bottomValue;
                padAmounts.setBottom(helper.getSpaceAfterValue() + olVal);
            }
        } else if (borderAttrs == 2) {
            // borderAttrs 2 adds space-after at the bottom unless dividerAbove is set, and the top
            // border's distance to both sides when a between border is visible.
            if (!dividerAbove) {
                olVal = padAmounts.bottomValue;
                padAmounts.setBottom(helper.getSpaceAfterValue() + olVal);
            }

            if (helper.getHelper().getBetween().isVisible()) {
                olVal = padAmounts.topValue;
                padAmounts.setTop(helper.getHelper().getTop().getDistanceFromText() + olVal);

                olVal = padAmounts.bottomValue;
                padAmounts.setBottom(helper.getHelper().getTop().getDistanceFromText() + olVal);
            }
        } else if (borderAttrs == 3) {
            // borderAttrs 3 adds the top distance only with a visible between border, and always
            // adds the bottom border's distance at the bottom.
            if (helper.getHelper().getBetween().isVisible()) {
                olVal = padAmounts.topValue;
                padAmounts.setTop(helper.getHelper().getTop().getDistanceFromText() + olVal);
            }

            olVal = padAmounts.bottomValue;
            padAmounts.setBottom(helper.getHelper().getBottom().getDistanceFromText() + olVal);
        }

        // All four has flags are set before writeTo, whatever the amounts, zeros included.
        padAmounts.hasTop = true;
        padAmounts.hasRight = true;
        padAmounts.hasBottom = true;
        padAmounts.hasLeft = true;
        padAmounts.writeTo(metrics);

        double firstLineIndent = StyleScope.forElement(paragraph).computeSpacing();

        // text-indent is skipped only when computeSpacing yields NaN.
        if (!MathUtil2.isNaN(firstLineIndent)) {
            metrics.setMeasuredProperty("text-indent", firstLineIndent, 4);
        }

        int mode = helper.getAlignment();

        //  Alignments 0 and 2 trade places when isKeepTogether is set.

        if (helper.isKeepTogether()) {
            if (mode == 0)
                mode = 2;
            else if (mode == 2)
                mode = 0;
        }

        // text-align is written unless the swapped mode is 0, or 2 under isKeepTogether; with
        // isKeepTogether, mode 0 becomes 2 and writes nothing, while mode 2 becomes 0 and is
        // written.
        if (mode != (helper.isKeepTogether() ? 2 : 0)) {
            metrics.setQuotedProperty("text-align", CssUtil.paragraphAlignName(mode));
        }

        if ((Boolean) helper.properties.getSlotOrNull(1040))
            metrics.setQuotedProperty("page-break-inside", "avoid");

        if ((Boolean) helper.properties.getSlotOrNull(1050))
            metrics.setQuotedProperty("page-break-after", "avoid");

        if ((Boolean) helper.properties.getSlotOrNull(1060))
            metrics.setQuotedProperty("page-break-before", "always");

        if (!(Boolean) helper.properties.getSlotOrNull(1470)) {
            metrics.setDoubleProperty("widows", 0);
            metrics.setDoubleProperty("orphans", 0);
        }

        // Slot 1650's height picks the line-height rule; a height other than 0, 1 or 2 throws
        // IllegalStateException.
        switch (((IntSize) helper.properties.getSlotOrNull(1650)).height) {
            case 1:
                metrics.setMeasuredProperty("line-height", helper.getLineSpacing(), 4);
                break;

            case 0:
                // Rule 0 never goes below parentMargin: spacing 10 with parentMargin 14 gives 14.
                metrics.setMeasuredProperty("line-height", Math.max(helper.getLineSpacing(), parentMargin), 4);
                break;

            case 2: {
                // Rule 2 expresses spacing as a percentage of 12, rounded half to even: spacing 18
                // gives 150, and 12 gives 100, which writes no line-height.
                double iterations = MathUtil.roundHalfEven(helper.getLineSpacing() / 12.0 * 100.0);

                //  Only emit a line height that differs from 100.

                if (iterations != 100)
                    metrics.setDoubleProperty("line-height", iterations);

                metrics.setMeasuredProperty("font-size", parentMargin, 4);
                break;
            }

            default:
                throw new IllegalStateException("Unknown line spacing rule.");
        }

        // borderAttrs 0 writes the full border box; otherwise only a visible between border is
        // applied, through applyPadding, and not for borderAttrs 3.
        if (borderAttrs == 0) {
            BorderCss.applyBorderBox(metrics, helper.getHelper());
        } else {
            if (helper.getHelper().getBetween().isVisible() && (borderAttrs != 3))
                BorderCss.applyPadding(metrics, helper.getHelper().getBetween(), 0, false, false);
        }

        app.codec2.UnplacedHelpers.putBackgroundColor(helper.getShading(), metrics);

        //* Writing mode support.

        String writingModeSpec = WritingModes.modeName((Integer) helper.properties.getSlotOrNull(1480));

        if (!("lr-tb".equals(writingModeSpec)))
            metrics.setQuotedProperty("writing-mode", writingModeSpec);

        //  We apply default styles for the paragraph in every case.

        for (PositionedElement current : StyleDefaults.defaults) {
            String name = current.getKind();

            //  Check that we are adding only what isn't set.

            if (metrics.getProperty(name) == null) {
                // The value is looked up by name in StyleDefaults.defaults rather than taken from
                // current.
                ObjectSequence collectionValue = StyleDefaults.defaults.getProperty(name);

                StyleDeclaration defaultMatch = new StyleDeclaration(name, collectionValue);
                metrics.declarations.add(defaultMatch);
            }
        }

        return metrics;
    }

    /**
     * Adds a class for the run's character style unless the sheet has no context or the index is
     * 10, builds the run's declarations through CharacterStyles.applyStyle, and passes them to
     * applyStyle, so with a tracker they are filtered like any element's.
     */
    public final void writeRunStyle(CharacterProperties style, int annotationOffset, int offsetMode, StyleBlock otherMetrics) throws Exception {
        ((HtmlExporter) this.renderer).htmlWriter.currentNode.attributes.findByName("class");
        if (styleSheet.hasContext()) {
            int charStyleIndex = style.getStyleIndex();
            if (charStyleIndex != 10)
                addClassAttribute(styleSheet.lookupString(charStyleIndex));
        }

        StyleBlock metrics = new StyleBlock();

        CharacterStyles.applyStyle(metrics,
                                   style, annotationOffset, offsetMode, marginCalculator, boundary);

        // otherMetrics' declarations are appended after the run's own; a null otherMetrics adds
        // nothing.
        if (otherMetrics != null)
            metrics.declarations.addAll(otherMetrics.declarations);

        applyStyle(metrics);
    }

    public final void writeParagraphClass(Paragraph paragraph) {
        ((HtmlExporter) this.renderer).htmlWriter.currentNode.attributes.findByName("class");

        if (!styleSheet.hasContext())
            return;

        //  Styles 0 to 6 get no class attribute.

        int style = paragraph.getParagraphStyle(0).getStyleIdentifier();
        if ((style >= 0) && (style <= 6))
            return;

        // Other identifiers become a class name through lookupString, and addClassAttribute skips
        // that name if it has no text.
        addClassAttribute(styleSheet.lookupString(style));
    }
}
