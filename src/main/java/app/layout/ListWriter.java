/*
 * Writes numbered paragraphs as HTML ul/ol and li elements, keeping a stack of open lists that
 * records each list's numbering and left indent. shouldHandle decides from the label format, the
 * open lists and the options whether a paragraph counts as a list item. handleMatch then closes or
 * opens lists as the indent and list id require, closes the previous li and opens a new one with
 * label formatting merged into its style. handleFallback instead renders the paragraph through the
 * block handler and writes its label text and a spacer of non-breaking spaces. Multilevel labels
 * get a generated CSS counter class added to the resources, and every open li leaves one spacing
 * entry in the element writer's pendingStyles that endListItem removes.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ArrayUtil;
import app.codec2.ArrayUtils2;
import app.layout.common.DoubleList;
import app.codec2.MathUtil2;
import app.codec2.NumberFormats;
import app.codec2.ReverseStack;
import app.codec2.DateTime;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;
import java.util.ArrayList;

/**
 * Writes paragraphs with list labels as HTML lists
 */
public final class ListWriter extends LayoutStep
{
    /**
     * Optional; when set, handleMatch reports each list item it writes to it as a navigation
     * point.
     */
    public NavMapBuilder itemListener;

    public ElementBuilder resources;

    /**
     * Decides whether handleMatch writes -aw-font-family, -aw-font-weight and -aw-number-format,
     * and is passed on to every shading writer call.
     */
    public boolean emitAwAttributes;

    /**
     * Property keys that writeText ignores when deciding whether a label needs its own span;
     * binarySearchInt only works while this array stays sorted ascending.
     */
    public static int[] bulletCodes = new int[] {30, 40, 50};

    /**
     * Label run properties kept off the list item: they would shade, shift, space or case the
     * whole item rather than its label.
     */
    public static final String[] EXCLUDED_PROPERTIES = {"background-color", "vertical-align", "letter-spacing", "text-transform"};

    public SaveOptions3 docOptions;

    public LocaleState layoutWriter;

    public DivRenderer blockHandler;

    public FillStyle textWriter;

    public HtmlExporter context;

    /**
     * Open lists, innermost on top; each entry holds the list numbering, the value read back by
     * currentItemIndent, the count of li elements written (position) and, for multilevel labels,
     * the counter name (text).
     */
    public ReverseStack<FieldState> listStack;

    public ShadingWriter shadingWriter;

    /**
     * Set false after handleMatch writes an item spacer and true after handleFallback writes its
     * labels and spacer.
     */
    public boolean inBlock;

    /**
     * Running count of multilevel lists, so each generated awlist class and awlistcounter name is
     * unique within this writer.
     */
    public int listCounter;

    /**
     * Initialize a new instance
     *
     * @param emitAwAttributes Whether to write aw-* properties
     */
    public ListWriter(SaveOptions3 docOptions, LocaleState layoutWriter, HtmlExporter htmlExporter, DivRenderer blockHandler, FillStyle textWriter, ShadingWriter shadingWriter, ElementBuilder resources, NavMapBuilder itemListener, boolean emitAwAttributes)
    {
        this.docOptions = docOptions;
        this.layoutWriter = layoutWriter;
        this.context = htmlExporter;
        this.blockHandler = blockHandler;
        this.textWriter = textWriter;
        this.shadingWriter = shadingWriter;
        this.resources = resources;
        this.itemListener = itemListener;
        // Starts with no open list, so currentItemIndent and currentItemLevel return -1 until
        // beginList pushes one.
        this.listStack = new ReverseStack<>();
        this.emitAwAttributes = emitAwAttributes;
    }

    /**
     * Determine whether a label format holds the level placeholders 0, 1, 2... in order
     * and ends with the placeholder of its own level
     *
     * @param fontResult Label format to check
     * @return Whether the label is a multilevel label
     */
    public static boolean isMultilevelLabel(Font fontResult)
    {
        // Only labels with charset 0 qualify, and an empty format has no placeholders to check.
        if (fontResult.getCharset() != 0)
        {
            return false;
        }
        String name = fontResult.getName();
        if (StringUtils2.equalsNullSafe(name, ""))
        {
            return false;
        }
        // level counts the placeholders met so far and is also the value the next placeholder must
        // have; any other value fails at once. Example: placeholders 0 then 1 with base level 1
        // end with level 2, and 2 > 1 and 1 == 2 - 1 give true; a lone placeholder 0 gives false
        // because level must exceed 1.
        int level = 0;
        for (int i = 0; i < name.length(); i++)
        {
            if (Font.isControlChar(name.charAt(i)))
            {
                if (name.charAt(i) != level)
                {
                    return false;
                }
                else
                {
                    level++;
                }
            }
        }
        return level > 1 && fontResult.getBaseLevel() == level - 1;
    }

    /**
     * Determine if a paragraph should be written as a list item
     *
     * @param para Paragraph to check
     * @param paraProps Paragraph properties to check
     * @return Whether the paragraph should be treated like a list item
     */
    @Override
    public final boolean shouldHandle(Paragraph para, ParaProps paraProps)
    {
        // Paragraphs carrying revision data are never written as list items.
        if (para.hasRevisionData())
        {
            return false;
        }

        // With no list open currentItemIndent is -1, so any left indent of 0 or more gives a
        // positive difference and a new list; e.g. indent 720 gives 721.
        int indent = paraProps.getLeftIndent() - this.currentItemIndent();
        boolean startsNewList;
        if (indent <= 0)
        {
            // A new list starts unless an open list has the same identifier
            int parentListId = paraProps.getListLevel();
            // Searches from the top of the stack down, comparing each open list's id with the
            // paragraph's getListLevel value; a match means the paragraph continues an open list.
            boolean found = false;
            int position = this.listStack.size();
            while (position > 0)
            {
                position--;
                if (this.listStack.elementAt(position).source.getListId() == parentListId)
                {
                    found = true;
                    break;
                }
            }
            startsNewList = !found;
        }
        else
        {
            // A paragraph indented deeper than the current list always starts a nested list.
            startsNewList = true;
        }

        // 0: not numbered, 1: other label, 2: recognized label
        int labelKind;
        ParaProps props = para.paraProps;
        StyleScope allowedType = StyleScope.forElement(para);
        Font fontResult = allowedType.getBorder();
        // A list id set to 0 (numbering removed) leaves the paragraph unnumbered.
        if (props.isFirstLevel())
        {
            // Checked first, so an unnumbered paragraph scores 0 whatever its label font.
            labelKind = 0;
        }
        else if (fontResult.hasSymbolFont())
        {
            // A label with a symbol font counts as recognized without its text being inspected.
            labelKind = 2;
        }
        else if (!this.docOptions.exportHeadings
            || !startsNewList
            || allowedType.computeLineRule() == 1
            || fontResult.getCharset() == 23
            || fontResult.getCharset() == 255)
        {
            // The label text is inspected when any of the listed conditions holds; only a
            // paragraph that starts a new list under exportHeadings, with a start value other than
            // 1 and a charset other than 23 or 255, skips it.
            boolean isKnownLabel;
            String name = fontResult.getName();
            if (!StringUtils2.equalsNullSafe(name, ""))
            {
                // try to detect one of several known bullet characters or number formats
                FontReference value = (FontReference)fontResult.getFormatRuns().get(230);
                // The explicit label font name, or null when the format run under key 230 is
                // missing or is a theme font.
                String baseFont = value != null && !value.isThemeFont() ? value.getName() : null;
                switch (name.length())
                {
                    case 1:
                        // A one-character label counts only if it is one of the three characters
                        // tested and the label font matches the family expected for that
                        // character, compared without case.
                        char firstChar = name.charAt(0);
                        if (firstChar == 'o'
                            || firstChar == '\uf0a7'
                            || firstChar == '\uf0b7')
                        {
                            String fontFamily = null;
                            switch (name.charAt(0))
                            {
                                case '\uf0fc':
                                case '\uf0d8':
                                case '\uf076':
                                case '\uf0a7':
                                    fontFamily = "Wingdings";
                                    break;
                                case '\uf0a8':
                                case '\uf0b7':
                                    fontFamily = "Symbol";
                                    break;
                                case 'o':
                                    fontFamily = "Courier New";
                                    break;
                            }
                            isKnownLabel = StringUtil.equalsIgnoreCase(fontFamily, baseFont);
                        }
                        else
                        {
                            isKnownLabel = false;
                        }
                        break;

                    case 2:
                        // A two-character label counts when its charset is 0 to 4, its first
                        // character is the placeholder equal to the base level and its second is a
                        // period; e.g. base level 2 needs placeholder 2 followed by '.'.
                        int charset = fontResult.getCharset();
                        isKnownLabel = (charset == 0 || charset == 1 || charset == 2 || charset == 3 || charset == 4) &&
                            name.charAt(0) == fontResult.getBaseLevel() &&
                            name.charAt(1) == '.';
                        break;

                    default:
                        // Longer labels count only while a list is already open and the format
                        // passes isMultilevelLabel.
                        isKnownLabel = currentItem() != null && ListWriter.isMultilevelLabel(fontResult);
                        break;
                }
            }
            else
            {
                isKnownLabel = false;
            }
            labelKind = isKnownLabel ? 2 : 1;
        }
        else
        {
            // Reached under exportHeadings when a new list starts with a start value other than 1
            // and a charset other than 23 or 255: the label counts as numbered but not recognized.
            labelKind = 1;
        }

        // bulletTypeIndex 0 takes only recognized labels, 2 takes any numbered paragraph, and
        // every other value writes no paragraph as a list item.
        switch (this.docOptions.bulletTypeIndex)
        {
            case 0:
                return labelKind == 2;

            case 2:
                return labelKind != 0;
        }

        return false;
    }

    /**
     * Write out a paragraph as a list item
     *
     * @param para Paragraph to process
     * @param paraProps Paragraph properties
     * @param dir Value passed on to the block style
     * @throws Exception Invalid parameters
     */
    @Override
    public final void handleMatch(Paragraph para, ParaProps paraProps, int dir)
        throws Exception
    {
        // Not deeper than the current list: close deeper lists first, then switch lists if the id
        // differs. Example: open lists at indents 360 and 720 and a paragraph at 360 with the same
        // id close the 720 list and keep the 360 one.
        if (paraProps.getLeftIndent() - this.currentItemIndent() <= 0)
        {
            while (this.currentItemIndent() > paraProps.getLeftIndent())
            {
                this.popItem();
            }
            // A different list at the same indent replaces the current one instead of nesting
            // under it; with no list open currentItemLevel is -1 and nothing is popped.
            if (paraProps.getListLevel() != this.currentItemLevel())
            {
                if (this.currentItemLevel() != -1)
                {
                    this.popItem();
                }
                this.beginList(para, paraProps);
            }
        }
        // Checked again after the block above: a list opened there stores this paragraph's indent,
        // so the difference becomes 0 and no second list opens; only a deeper paragraph nests
        // here.
        if (paraProps.getLeftIndent() - this.currentItemIndent() > 0)
        {
            this.beginList(para, paraProps);
        }
        this.currentItem();
        // Closes the previous li of the current list, if it has one, before this item's li opens.
        this.endListItem();
        this.context.htmlWriter.openNode("li", 2);

        // position counts the items written; endListItem only closes an li while it is above 0.
        this.currentItem().position = this.currentItem().position + 1;
        NavMapBuilder listener = this.itemListener;
        if (listener != null)
        {
            listener.addNavPoint(para, paraProps);
        }
        this.layoutWriter.applyDirection(para, paraProps.isBidi());

        // Create the item style
        ElementStyler wn = this.context.elementWriter;
        {
            // True when the current list's text is empty; beginList stores a counter name there
            // only for multilevel labels.
            boolean isFirstItem = StringUtils2.equalsNullSafe(this.currentItem().text, "");
            boolean docSynced = this.emitAwAttributes;
            wn.writeParagraphClass(para);

            // The block style starts from the paragraph's own style and then gains marker spacing,
            // label formatting and list padding before applyStyle writes it.
            StyleBlock css = wn.createBlockStyle(para, paraProps, dir);

            int direction = CssUtil2.directionOfNode(para);
            ListMarker cssUnits = ListMarker.create(para, isFirstItem);
            ((HtmlExporter)wn.renderer).htmlWriter.currentNode.weight = cssUnits.outdent;

            // Merge space with any other spacing
            int outdent = 0;
            // Subtracts every pending entry from this item's space before. Example: entries 12 and
            // 6 with a space before of 30 leave 12.
            while (outdent < wn.pendingStyles.count)
            {
                cssUnits.setBeforeSpace(cssUnits.beforeSpace - wn.pendingStyles.get(outdent));
                outdent++;
            }
            // This item's total spacing is pushed as the last entry. endListItem removes it
            // again when the item closes.
            wn.pendingStyles.add(cssUnits.beforeSpace + cssUnits.afterSpace);

            cssUnits.apply(css, direction, para.getParagraphFormat().isRightToLeft());

            FontResolver3 docSizer = wn.marginCalculator;
            ColorResolver2 htmlPage = wn.boundary;
            StyleScope allowedType = StyleScope.forElement(para);
            StyleBlock newStyle = new StyleBlock();
            // Label character formatting is turned into CSS on a scratch block so the excluded
            // properties can be dropped before merging into the item style.
            CharacterStyles.applyStyle(newStyle, allowedType.createBox(), 3, 0, docSizer, htmlPage);
            for (String id : EXCLUDED_PROPERTIES)
            {
                newStyle.declarations.remove(id);
            }
            css.declarations.addAll(newStyle.declarations);

            // The merged style then sets no display on the li.
            css.declarations.remove("display");

            Font labelFont = allowedType.getBorder();
            // The same charset value that makes beginList open a ul; the item then gets a serif
            // family, and with aw attributes the label font, its complex-script bold state and the
            // number format are also recorded.
            if (labelFont.getCharset() == 23)
            {
                css.setFontFamily("serif");
                if (docSynced)
                {
                    css.setStringProperty("-aw-font-family", para.getIndentProps().getFont().getName());
                    css.setQuotedProperty("-aw-font-weight", para.getIndentProps().getFont().isBoldComplex() ? "bold" : "normal");
                    css.setStringProperty("-aw-number-format", labelFont.getName());
                }
            }

            double parentSize = cssUnits.markerWidth;
            // Only a positive marker width is recorded, with unit code 4.
            if (parentSize > 0)
            {
                css.setMeasuredProperty("-aw-list-padding-sml", parentSize, 4);
            }

            wn.applyStyle(css);
            // The marker is computed again after applyStyle, and its width sizes the spacer,
            // written with the import flag on.
            cssUnits = ListMarker.create(para, StringUtils2.equalsNullSafe(this.currentItem().text, ""));
            writeSpacer(para, cssUnits.markerWidth, true);
            this.inBlock = false;
        }
    }

    @Override
    public final void handleFallback(Paragraph para, ParaProps para2, int i, boolean bIgnoreItemContext)
        throws Exception
    {
        // The paragraph block is rendered first, before any label run or spacer is written.
        this.blockHandler.render(para, para2, i, bIgnoreItemContext);
        // The override applies when a paragraph has both style and direct numbering and their two
        // label texts differ. In that case both labels are written.
        boolean usesHeaderOverride = para.usesStyleNumbering() &&
            para.usesDirectNumbering() &&
            !StringUtils2.equalsNullSafe(
                para
                    .getIndentProps()
                    .getNumberText(),
                para
                    .getIndentProps()
                    .getAltNumberText());

        // The index 0 label is written with direct numbering alone or under the override, the
        // index 1 label with style numbering alone or under the override, so both appear only
        // under the override.
        boolean bUsesHeading = (usesHeaderOverride ||
            (para.usesDirectNumbering() &&
                !para.usesStyleNumbering()));
        boolean offsetSet = false;
        double ldlOffset = 0;
        double allSpanning = 0;

        // Label at index 0
        if (bUsesHeading)
        {
            // Render the shading around the label
            StyleScope allowedType = new StyleScope(para, null, null, 0);
            CharacterProperties rootStyle = allowedType.createBox();
            // Shading source: header props first, then a changed level's root state, and an
            // override with neither uses an empty author and date.
            if (para.textProps.hasHeaderProps())
            {
                this.shadingWriter.open(true, this.emitAwAttributes, para.textProps.getHeaderProps().author, para.textProps.getHeaderProps().date, false);
                this.shadingWriter.write(rootStyle, para.textProps.getHeaderProps().author, usesHeaderOverride);
            }
            else if (para.paraProps.isLevelChanged())
            {
                this.shadingWriter.open(true, this.emitAwAttributes, para.paraProps.getRootState().author, para.paraProps.getRootState().date, false);
                this.shadingWriter.write(rootStyle, para.paraProps.getRootState().author, false);
            }
            else if (usesHeaderOverride)
            {
                this.shadingWriter.open(true, this.emitAwAttributes, "", DateTime.EMPTY, true);
                this.shadingWriter.write(rootStyle, "", true);
            }

            String fontFamily = allowedType.getFontFamily();
            this.writeText(para, rootStyle, fontFamily);
            this.shadingWriter.close();

            // The index 0 marker supplies the starting spacer width, when positive, and the offset
            // used below.
            ListMarker marker = ListMarker.createFromIndex(para, 0);
            double markerWidth = marker.markerWidth;
            if (markerWidth > 0)
            {
                allSpanning = markerWidth;
            }
            ldlOffset = marker.markerOffset;
            offsetSet = true;
        }

        // Label at index 1
        boolean bUsesFooter = usesHeaderOverride ||
            (!para.usesDirectNumbering() &&
                para.usesStyleNumbering());
        if (bUsesFooter)
        {
            // Render the shading around the label
            StyleScope allowedType = new StyleScope(para, null, null, 1);
            CharacterProperties rootStyle = allowedType.createBox();

            // Same source order as for index 0, but through the secondary shading calls.
            if (para.textProps.hasFooterProps())
            {
                this.shadingWriter.openSecondary(true, this.emitAwAttributes, para.textProps.getFooterProps().author, para.textProps.getFooterProps().date, false);
                this.shadingWriter.writeSecondary(rootStyle, para.textProps.getFooterProps().author, false);
            }
            else if (para.paraProps.isLevelChanged())
            {
                this.shadingWriter.openSecondary(true, this.emitAwAttributes, para.paraProps.getRootState().author, para.paraProps.getRootState().date, false);
                this.shadingWriter.writeSecondary(rootStyle, para.paraProps.getRootState().author, false);
            }
            else if (usesHeaderOverride)
            {
                this.shadingWriter.openSecondary(true, this.emitAwAttributes, "", DateTime.EMPTY, true);
                this.shadingWriter.writeSecondary(rootStyle, "", true);
            }

            String fontFamily = allowedType.getFontFamily();
            this.writeText(para, rootStyle, fontFamily);
            this.shadingWriter.close();

            // Keeps the wider of the two markers.
            allSpanning = Math.max(allSpanning, ListMarker.createFromIndex(para, 1).markerWidth);
            offsetSet = true;
        }

        // No label was written above: either there is no numbering, or both kinds are present with
        // equal text, in which case the style label is written once.
        if (!offsetSet)
        {
            if (para.usesStyleNumbering())
            {
                StyleScope allowedType = StyleScope.forElement(para);
                this.writeText(para, allowedType.createBox(), allowedType.getFontFamily());
            }
            allSpanning = Math.max(allSpanning, ListMarker.createFromIndex(para, 1).markerWidth);
        }
        // Under the override the index 0 offset is subtracted. Example: index 0 width 20 and
        // offset 5 with index 1 width 30 give max 30, then 30 - 5 = 25.
        allSpanning = usesHeaderOverride ? allSpanning - ldlOffset : allSpanning;

        // Write out the spacer between the label and the text
        this.writeSpacer(para, allSpanning, false);
        this.inBlock = true;
    }

    /**
     * Close all open lists
     */
    @Override
    public final void reset()
    {
        // popItem closes the open li and the list element of the top entry, so this empties the
        // stack innermost first.
        while (this.listStack.size() > 0)
        {
            this.popItem();
        }
    }

    /**
     * Open a new list
     */
    public final void beginList(Paragraph para, ParaProps paraProps)
        throws Exception
    {
        StyleScope allowedType = StyleScope.forElement(para);
        Font fontResult = allowedType.getBorder();

        // use correct list type
        if (fontResult.getCharset() == 23)
        {
            this.context.htmlWriter.openNode("ul", 0);
        }
        else
        {
            this.context.htmlWriter.openNode("ol", 0);
            int start = allowedType.computeLineRule();
            // With exportHeadings on, start is never written as an attribute.
            if (start != 1 && !this.docOptions.exportHeadings)
            {
                this.context.htmlWriter.addAttribute("start", Integer.toString(start));
            }
        }
        // The type attribute is skipped for symbol fonts, exportHeadings and the special kind; in
        // the last two cases the list-style-type CSS set near the end supplies the style instead.
        if (!this.docOptions.exportHeadings && !fontResult.hasSymbolFont()
            && !this.docOptions.isSpecialKind())
        {
            ListStyleType lst = ListStyleType.resolveFor(fontResult);
            this.context.htmlWriter.addAttribute("type", lst.cssType);
        }

        ListNumbering nscNode = para.getNumbering();
        int indent = paraProps.getLeftIndent();
        // Built now but pushed only at the end, so currentItem still refers to the enclosing list
        // while the styles below are written.
        FieldState item = new FieldState(nscNode, indent);
        if (ListWriter.isMultilevelLabel(fontResult))
        {
            // The counter makes the names unique; e.g. the third multilevel list uses counter
            // awlistcounter3.
            this.listCounter++;
            String cssClass = this.resources.prefixText("awlist" + NumberFormats.toDecimalString(this.listCounter));
            String counterId = "awlistcounter" + Integer.toString(this.listCounter);

            // Write out a style declaration to start the counter
            StyleBlock item1Style = new StyleBlock();
            {
                int listOffset = allowedType.computeLineRule();
                ElementList2 list = new ElementList2();
                ByteUtil.addItem(list.items, new KeywordValue(counterId));
                // counter-reset starts at start - 1 because each li increments before drawing;
                // e.g. start 3 resets to 2 so the first item shows 3, while start 1 or less keeps
                // the CSS default of 0.
                if (listOffset > 1)
                {
                    ByteUtil.addItem(list.items, new NumberValue2(listOffset - 1));
                }
                list.getCount();
                item1Style.declarations.add(new StyleDeclaration("counter-reset", new ObjectSequence(list)));
                // list-style-type none hides the native marker so only the ::before content below
                // draws the label.
                item1Style.setQuotedProperty("list-style-type", "none");

                ClassSelector itemSelector = Key.classSelector(cssClass);
                StyleDeclarations item1Part = new StyleDeclarations(itemSelector, item1Style);
                ByteUtil.addItem(this.resources.cells, item1Part);

                // The class goes on the ul or ol opened above, which the selectors below target.
                this.context.htmlWriter.addAttribute("class", cssClass);
            }

            // Write out a style declaration that draws the label before each item
            StyleBlock item2Style = new StyleBlock();
            {
                item2Style.setQuotedProperty("counter-increment", counterId);
                String name = allowedType.getBorder().getName();
                String fontFamily = allowedType.getFontFamily();

                // Collect the text after the last placeholder and the text before it
                int i = name.length() - 1;
                // prefix gathers the characters after the last placeholder and suffix those
                // between the previous placeholder and the last one. Example: placeholder 0, '.',
                // placeholder 1, ')' gives prefix ')' and suffix '.'.
                int next = -1;
                String prefix = "";
                for (; i >= 0 && !Font.isControlChar(name.charAt(i)); i = next)
                {
                    next = i - 1;
                    prefix = name.charAt(i) + prefix;
                }
                String suffix = "";
                for (int j = next - 1; j >= 0 && !Font.isControlChar(name.charAt(j)); j--)
                {
                    suffix = name.charAt(j) + suffix;
                }
                String text = fontFamily.substring(
                    0,
                    fontFamily.length() - prefix.length() - 1 - suffix.length() + 0);
                ElementList2 list = new ElementList2();
                // The content reads leading text with suffix, then counter(counterId), then prefix
                // when it is not empty.
                ByteUtil.addItem(list.items, new LiteralText(Calculations.concatSimple(text, suffix)));
                CssValue[] parameters = new CssValue[] {new KeywordValue(counterId)};
                ElementList2 arguments = new ElementList2();
                java.util.Collections.addAll(arguments.items, parameters);
                ByteUtil.addItem(list.items, new FunctionValue("counter", arguments));
                if (!StringUtils2.equalsNullSafe(prefix, ""))
                {
                    ByteUtil.addItem(list.items, new LiteralText(prefix));
                }
                list.getCount();
                item2Style.declarations.add(new StyleDeclaration("content", new ObjectSequence(list)));
                TextRun4 nodeSelector = Key.elementSelector("li");
                ClassSelector2 nodeBefore = new ClassSelector2(1, "before");
                PairedSelector nodePseudo = new PairedSelector(nodeSelector, nodeBefore);
                ClassSelector itemSelector = new ClassSelector(cssClass);
                ArrayList<Combinator> steps = new ArrayList<>(1);
                steps.add(new DescendantCombinator(nodePseudo));
                // The rule applies to li::before elements that are descendants of the list class.
                ComplexSelector itemSelectorPart = new ComplexSelector(itemSelector, steps);
                StyleDeclarations item2Part = new StyleDeclarations(itemSelectorPart, item2Style);
                ByteUtil.addItem(this.resources.cells, item2Part);
            }
            // Storing the counter name makes this list's text non-empty, which handleMatch reads
            // as isFirstItem false for every item.
            item.text = counterId;
        }
        ElementStyler htmlBodyWriter = this.context.elementWriter;

        // Save a picture bullet scaled to the label font size
        String frameName = null;
        double fontSize = para.getIndentProps().getFont().getSize();
        DrawingShape picture = StyleScope.forElement(para).getBorder().getFontFace();
        // A positive label font size is required; the image width is that size divided by the
        // shape's unpacked size.
        if (picture != null && fontSize > 0.0)
        {
            ElementRenderer imageWriter = htmlBodyWriter.resources;
            // The bullet image options are created once, as a copy of the image options.
            if (imageWriter.baseStyle == null)
            {
                imageWriter.baseStyle = imageWriter.spec.copy();
            }
            float size = (float)fontSize;
            long packedSize = picture.getSize();
            // baseStyle is shared by later picture bullets; only its width is overwritten for each
            // one.
            imageWriter.baseStyle.width = size / ByteUtil.unpackFloat(packedSize);
            TextStyle saved = imageWriter.chunkRenderer.renderShape(picture, imageWriter.baseStyle);
            if (saved != null)
            {
                frameName = saved.name;
            }
        }
        SaveOptions3 bookmarkSettings = htmlBodyWriter.parentContext;

        // Set up the style for the new list
        allowedType = StyleScope.forElement(para);
        allowedType.getBorder();
        StyleBlock css = new StyleBlock();
        // The list element gets zero margins and zero padding on the side picked from the node
        // direction and the right-to-left flag.
        css.setMargins(0.0, 0.0, 0.0, 0.0);
        PaddingProperty spacer = new PaddingProperty();
        spacer.setAll(0.0);
        spacer.withSide(CssUtil2.directionOfNode(para), para.getParagraphFormat().isRightToLeft()).writeTo(css);

        // A saved picture bullet takes precedence over the list-style-type fallback.
        if (StringUtil.isNotEmpty(frameName))
        {
            css.setKeywordProperty("list-style-image", frameName);
        }
        else if (bookmarkSettings.exportHeadings || bookmarkSettings.isSpecialKind())
        {
            // The style name comes from the same label format that would otherwise feed the type
            // attribute.
            String listStyle = ListStyleType.resolveFor(allowedType.getBorder()).name;
            css.setQuotedProperty("list-style-type", listStyle);
        }
        htmlBodyWriter.applyStyle(css);

        // Remember the new list
        this.listStack.push(item);
    }

    /**
     * Write a run of non-breaking spaces
     *
     * @param para Paragraph node to process
     * @param width Width to fill
     * @param needsHiddenImport Whether the first import value is written
     */
    public final void writeSpacer(Paragraph para, double width, boolean needsHiddenImport)
    {
        int len;

        // Nothing is written for zero or negative widths.
        if (width <= 0)
        {
            return;
        }

        // Width is clamped to 0..1584 and scaled to a character count, rounded half up. Example:
        // width 14 gives 14 * 0.6857 + 0.5 = 10.1, so len 10; the cap 1584 gives 1086.
        len = (int)(MathUtil2.clamp(width, 0.0, 1584.0) * 0.6857142857142856 + 0.5);

        DocumentBuilder2 writer = this.context.htmlWriter;
        writer.openNode("span", 0);

        // Draw the spacer using a fixed font
        NamedItemCollection styles = new NamedItemCollection();
        {
            // A fixed 7 with unit code 4 in Times New Roman gives every spacer the same font
            // regardless of the paragraph font.
            CssLength fontHeight = new CssLength(7.0, 4);
            LiteralText fontList = new LiteralText("Times New Roman");
            BoxValue value = new BoxValue(null, null, null, fontHeight, null, fontList);
            styles.add(new StyleDeclaration("font", value));
            // -aw-import is written when defaults are applied and the spacer comes from
            // handleMatch or holds more than one character; it is on for handleMatch spacers and
            // off for handleFallback ones.
            if (this.docOptions.defaultsApplied && (needsHiddenImport || len > 1))
            {
                CssValue importSetting = needsHiddenImport ? CssValue.IMPORT_ON : CssValue.IMPORT_OFF;
                styles.add(new StyleDeclaration("-aw-import", importSetting, (byte) 0));
            }
        }
        StyleProperties css = styles.snapshot();
        writer.applyStyle(css);

        // For right-to-left paragraphs an empty span with dir rtl is placed before the spaces.
        if (para.paraProps.isBidi())
        {
            writer.openNode("span", 0);
            writer.addAttribute("dir", "rtl");
            StringUtils2.equalsNullSafe(writer.currentNode.tagName, "span");
            writer.closeNode();
        }

        // Pre-decrement writes len - 1 non-breaking spaces, and the ordinary space below makes len
        // characters; e.g. len 10 gives 9 plus 1, and len 0 or 1 gives only the space.
        while (--len > 0)
        {
            BoolAttributeRule pChar = new BoolAttributeRule("&#xa0;", false);
            writer.currentNode.children.addItem(pChar);
        }

        StringLabel space = new StringLabel(" ");
        writer.currentNode.children.addItem(space);

        StringUtils2.equalsNullSafe(writer.currentNode.tagName, "span");
        writer.closeNode();
    }

    /**
     * Write the text of an item label
     *
     * @param para Paragraph the label belongs to
     * @param item Format of the label
     * @param text Text to write
     * @throws Exception Invalid values were provided
     */
    public final void writeText(Paragraph para, CharacterProperties item, String text)
        throws Exception
    {
        // The label's right-to-left flag follows the paragraph format before any output.
        item.setFlag(265, para.getParagraphFormat().isRightToLeft());

        // With imageQuality 0 the label text goes out without a wrapping span.
        if (this.docOptions.imageQuality == 0)
        {
            this.textWriter.beginRun(text, item);
            return;
        }
        boolean needsSpan;
        ChartDefaults2 scaleStyle = para.textProps;
        // For layout spec 10 the label gets a span only if a property outside bulletCodes holds a
        // non-default value; every other spec always gets one.
        if (scaleStyle.getLayoutSpec() == 10)
        {
            // A span is only needed if a value outside the skipped codes is set
            boolean hasTextContent = false;
            for (int i = 0; i < scaleStyle.getCount(); i++)
            {
                int fAscii = scaleStyle.keyAt(i);
                if (ArrayUtils2.binarySearchInt(ListWriter.bulletCodes, ListWriter.bulletCodes.length, fAscii) < 0
                    && !AttributeSet4.isDefaultValue(scaleStyle.valueAt(i)))
                {
                    hasTextContent = true;
                    break;
                }
            }
            needsSpan = hasTextContent;
        }
        else
        {
            needsSpan = true;
        }

        // Write out the text
        DocumentBuilder2 htmlWriter = this.context.htmlWriter;
        if (needsSpan)
        {
            htmlWriter.openNode("span", 0);
            // The run style is written on the span before the text, so it covers the label.
            this.context.elementWriter.writeRunStyle(
                para.getLayoutHelper(), 3, 4, null);
        }
        this.textWriter.beginRun(text, item);
        if (needsSpan)
        {
            StringUtils2.equalsNullSafe(htmlWriter.currentNode.tagName, "span");
            htmlWriter.closeNode();
        }
    }

    /**
     * Get the current list identifier or -1 if no list is open
     *
     * @return Current identifier
     */
    public final int currentItemLevel()
    {
        if (this.currentItem() != null)
        {
            return this.currentItem().source.getListId();
        }
        else
        {
            return -1;
        }
    }

    /**
     * Get the current list indent or -1 if no list is open
     *
     * @return Current indent
     */
    public final int currentItemIndent()
    {
        if (this.currentItem() != null)
        {
            return this.currentItem().kind;
        }
        else
        {
            return -1;
        }
    }

    /**
     * Get the current list or null if no list is open
     *
     * @return Current list
     */
    public final FieldState currentItem()
    {
        if (this.listStack.size() > 0)
        {
            return this.listStack.peek();
        }
        return null;
    }

    /**
     * Close the open item of the current list, if it has one
     */
    public final void endListItem()
    {
        // position 0 means the current list has not opened an li yet, so nothing is closed and no
        // spacing entry is removed.
        if (this.currentItem() != null && this.currentItem().position > 0)
        {
            DocumentBuilder2 writer = this.context.htmlWriter;
            StringUtils2.equalsNullSafe(writer.currentNode.tagName, "li");
            writer.closeNode();

            // Remove the last spacing entry
            DoubleList pendingStyles = this.context.elementWriter.pendingStyles;
            // index is always the last slot, so index < newSize never holds: the entry is dropped
            // by shrinking count and its slot is zeroed, undoing the push handleMatch made for
            // this item.
            int index = pendingStyles.count - 1;
            ArrayUtil.checkIndex(index, 0, index, "index");
            int newSize = pendingStyles.count - 1;
            pendingStyles.count = newSize;
            if (index < newSize)
            {
                double[] values = pendingStyles.items;
                ArrayUtil.copy(values, index + 1, values, index, newSize - index);
            }
            pendingStyles.items[pendingStyles.count] = 0.0;
        }
    }

    /**
     * Close the current list
     */
    public final void popItem()
    {
        this.currentItemIndent();
        // endListItem must run before pop because it reads currentItem; the closeNode after it
        // closes the list element opened by beginList.
        this.endListItem();
        this.context.htmlWriter.closeNode();
        this.listStack.pop();
    }
}
