/*
 * Builds the style declarations for a table cell from its own presentational attributes and those
 * of its row and table. Each call first adds shared defaults: table-cell display, pixelLength
 * padding and middle vertical alignment. When the cell's ancestors lead to a table element, it
 * maps the table's background, border, rules, bordercolor and cellpadding. It then maps the direct
 * tr parent's vertical alignment, background and text alignment, and finally the cell's own, plus
 * height, width and nowrap. The variant field changes only how nowrap combines with width.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.NameTable;
import app.codec2.StringUtils2;
import app.helpers.Calculations;

/** 
 Maps presentational attributes of table cells, their row and their table to styles.
*/
public final class TableStyler extends AlignedElementHandler
{
    /**
     * The gray used for all four border colors when the table's border attribute is nonzero.
     */
    public static CssValue defaultBorderColor = new ColorValue(Color2.Gray);
	/**
	 * A length of 1.0 with unit type 6, shared by the four default paddings.
	 */
	public static CssValue pixelLength = new CssLength(1.0, 6);
    public static StyleProperties tableDefaults = new StyleProperties(new StyleDeclaration[]
                                                         {
                                                         new StyleDeclaration("display", CssValue.TABLE_CELL, (byte) 0),
                                                         new StyleDeclaration("padding-top", pixelLength, (byte) 0),
                                                         new StyleDeclaration("padding-right", pixelLength, (byte) 0),
                                                         new StyleDeclaration("padding-bottom", pixelLength, (byte) 0),
                                                         new StyleDeclaration("padding-left", pixelLength, (byte) 0),
                                                         new StyleDeclaration("vertical-align", CssValue.MIDDLE, (byte) 0)
                                                         });

    /**
     * Only the value 2 changes behavior, in the nowrap handling at the end of applyStyleProps.
     */
    public int variant;

    public TableStyler(int variant)
        {
        this.variant = variant;
        }

    @Override
    public final void applyStyleProps(FlagSource e, NamedItemCollection setStyles)
        {        
        // The defaults are added first, so every declaration added below comes after them in
        // setStyles.
        setStyles.addAll(tableDefaults);

        if (e.getAttribute("hidden") != null)
            setStyles.add(new StyleDeclaration("visibility", CssValue.HIDDEN, (byte) 0));

        if ("th".equals(e.getTagName()))
            setStyles.add(new StyleDeclaration("font-weight", CssValue.BOLD, (byte) 0));

        // Walks up from the cell past a tr and then past one thead, tbody or tfoot to where the
        // table should be. A td in a tr in a tbody in a table reaches the table; a cell whose
        // parent is not a tr keeps that parent.
        Descriptor parent = e.getParent();

        if (parent != null)
            {
            if ("tr".equals(parent.getTagName()))
                {
                parent = parent.getParent();

                if (parent != null)
                    {
                    if ("thead".equals(parent.getTagName()) || "tbody".equals(parent.getTagName()) || "tfoot".equals(parent.getTagName()))
                        parent = parent.getParent();
                    }
                }
            }

        // If the element reached is not a table, the whole table block below is skipped.
        if (parent != null)
            if (!"table".equals(parent.getTagName()))
                parent = null;

        CssValue val;

        if (parent != null)
            {
            ElementStyleMapper.applyBackgroundColor(parent, setStyles);

            // One borderWidth instance is shared by all the border-width declarations below.
            CssLength borderWidth = new CssLength(1.0, 6);

            String border = parent.getAttribute("border");

            // border="0" adds no border; a value that parses to nonzero adds inset gray borders of
            // borderWidth on all four sides.
            if (border != null && CssUtil.parseInt(border) != 0)
                {
                setStyles.add(new StyleDeclaration("border-top-width", borderWidth, (byte) 0));
                setStyles.add(new StyleDeclaration("border-right-width", borderWidth, (byte) 0));
                setStyles.add(new StyleDeclaration("border-bottom-width", borderWidth, (byte) 0));
                setStyles.add(new StyleDeclaration("border-left-width", borderWidth, (byte) 0));
                setStyles.add(new StyleDeclaration("border-top-color", defaultBorderColor, (byte) 0));
                setStyles.add(new StyleDeclaration("border-right-color", defaultBorderColor, (byte) 0));
                setStyles.add(new StyleDeclaration("border-bottom-color", defaultBorderColor, (byte) 0));
                setStyles.add(new StyleDeclaration("border-left-color", defaultBorderColor, (byte) 0));
                setStyles.add(new StyleDeclaration("border-top-style", CssValue.INSET, (byte) 0));
                setStyles.add(new StyleDeclaration("border-right-style", CssValue.INSET, (byte) 0));
                setStyles.add(new StyleDeclaration("border-bottom-style", CssValue.INSET, (byte) 0));
                setStyles.add(new StyleDeclaration("border-left-style", CssValue.INSET, (byte) 0));
                }

            String rules = parent.getAttributeOrDefault("rules", "");

            String nativeRules = StringUtils2.normalize(rules);
            // The index follows the order of ruleValues: none 0, groups 1, rows 2, cols 3, all 4.
            // Any other value matches no case.
            int nameIndex = ruleValues.indexOf(nativeRules);

            // These declarations follow the border ones. rules none, groups and rows set each
            // side's style to none, cols makes only left and right solid, and all makes all four
            // solid.
            switch (nameIndex)
                {
                case 0:
                case 1:
                case 2:
                    setStyles.add(new StyleDeclaration("border-top-width", borderWidth, (byte) 0));
                    setStyles.add(new StyleDeclaration("border-right-width", borderWidth, (byte) 0));
                    setStyles.add(new StyleDeclaration("border-bottom-width", borderWidth, (byte) 0));
                    setStyles.add(new StyleDeclaration("border-left-width", borderWidth, (byte) 0));
                    setStyles.add(new StyleDeclaration("border-top-style", CssValue.NONE, (byte) 0));
                    setStyles.add(new StyleDeclaration("border-right-style", CssValue.NONE, (byte) 0));
                    setStyles.add(new StyleDeclaration("border-bottom-style", CssValue.NONE, (byte) 0));
                    setStyles.add(new StyleDeclaration("border-left-style", CssValue.NONE, (byte) 0));

                    break;

                case 3:
                    setStyles.add(new StyleDeclaration("border-top-width", borderWidth, (byte) 0));
                    setStyles.add(new StyleDeclaration("border-right-width", borderWidth, (byte) 0));
                    setStyles.add(new StyleDeclaration("border-bottom-width", borderWidth, (byte) 0));
                    setStyles.add(new StyleDeclaration("border-left-width", borderWidth, (byte) 0));
                    setStyles.add(new StyleDeclaration("border-top-style", CssValue.NONE, (byte) 0));
                    setStyles.add(new StyleDeclaration("border-right-style", CssValue.SOLID, (byte) 0));
                    setStyles.add(new StyleDeclaration("border-bottom-style", CssValue.NONE, (byte) 0));
                    setStyles.add(new StyleDeclaration("border-left-style", CssValue.SOLID, (byte) 0));

                    break;

                case 4:
                    setStyles.add(new StyleDeclaration("border-top-width", borderWidth, (byte) 0));
                    setStyles.add(new StyleDeclaration("border-right-width", borderWidth, (byte) 0));
                    setStyles.add(new StyleDeclaration("border-bottom-width", borderWidth, (byte) 0));
                    setStyles.add(new StyleDeclaration("border-left-width", borderWidth, (byte) 0));
                    setStyles.add(new StyleDeclaration("border-top-style", CssValue.SOLID, (byte) 0));
                    setStyles.add(new StyleDeclaration("border-right-style", CssValue.SOLID, (byte) 0));
                    setStyles.add(new StyleDeclaration("border-bottom-style", CssValue.SOLID, (byte) 0));
                    setStyles.add(new StyleDeclaration("border-left-style", CssValue.SOLID, (byte) 0));

                    break;
                }

            CssValue borderColor = CssValueFactory.parseColor(parent.getAttribute("bordercolor"));

            // When rules is none of the five keywords, only an explicit bordercolor sets colors.
            // With any keyword, a missing bordercolor falls back to black, so rules="all" without
            // bordercolor gives black solid borders.
            if (!("none".equals(nativeRules) || "groups".equals(nativeRules) ||
                  "rows".equals(nativeRules) || "cols".equals(nativeRules) || "all".equals(nativeRules)))
                {
                if (borderColor != null)
                    {
                    setStyles.add(new StyleDeclaration("border-top-color", borderColor, (byte) 0));
                    setStyles.add(new StyleDeclaration("border-right-color", borderColor, (byte) 0));
                    setStyles.add(new StyleDeclaration("border-bottom-color", borderColor, (byte) 0));
                    WordCalculations.queueEntry("border-left-color", borderColor, (byte) 0, setStyles);
                    }
                }
            else
                {
                if (borderColor == null)
                    borderColor = new ColorValue(Color2.Black);
            
                setStyles.add(new StyleDeclaration("border-top-color", borderColor, (byte) 0));
                setStyles.add(new StyleDeclaration("border-right-color", borderColor, (byte) 0));
                setStyles.add(new StyleDeclaration("border-bottom-color", borderColor, (byte) 0));
                WordCalculations.queueEntry("border-left-color", borderColor, (byte) 0, setStyles);
                }

            // An integer cellpadding is added on all four sides, after the default paddings.
            val = CssValueFactory.parseInteger(parent.getAttribute("cellpadding"));

            if (val != null)
                {
                setStyles.add(new StyleDeclaration("padding-top", val, (byte) 0));
                setStyles.add(new StyleDeclaration("padding-right", val, (byte) 0));
                setStyles.add(new StyleDeclaration("padding-bottom", val, (byte) 0));
                WordCalculations.queueEntry("padding-left", val, (byte) 0, setStyles);
                }

            if (e.getAttribute("nowrap") != null)
                setStyles.add(new StyleDeclaration("white-space", CssValue.NOWRAP, (byte) 0));
            }

        // Row attributes come from the direct parent only when it is a tr, and they are added
        // before the cell's own.
        parent = e.getParent();
        
        if (parent != null)
            if (!"tr".equals(parent.getTagName()))
                parent = null;

        if (parent != null)
            {
            ElementStyleMapper.applyVerticalAlign(parent, setStyles);
            ElementStyleMapper.applyBackgroundColor(parent, setStyles);
            AlignedElementHandler.applyTextAlign(parent, setStyles, true);
            }

        // The cell's own valign, bgcolor and align come last, after those of the table and the
        // row.
        ElementStyleMapper.applyVerticalAlign(e, setStyles);
        ElementStyleMapper.applyBackgroundColor(e, setStyles);

        AlignedElementHandler.applyTextAlign(e, setStyles, true);
        AlignedElementHandler.setHeight(e, setStyles);

        // The parsed width stays in val for the nowrap check below.
        val = CssValueFactory.parseNumber(e.getAttribute("width"));

        if (val != null)
            WordCalculations.queueEntry("width", val, (byte) 0, setStyles);

        if (e.getAttribute("nowrap") != null)
            {
            // In variant 2, a width with unit type 4 keeps normal wrapping despite nowrap.
            if (variant == 2)
                {
                if (val != null && val.unitType == 4)
                    setStyles.add(new StyleDeclaration("white-space", CssValue.NORMAL, (byte) 0));
                else
                    setStyles.add(new StyleDeclaration("white-space", CssValue.NOWRAP, (byte) 0));
                }
            else
                setStyles.add(new StyleDeclaration("white-space", CssValue.NOWRAP, (byte) 0));
            }
        }

    @Override
    public final boolean supportsHidden()
        {
        return false;
        }

    /**
     * The order of these names gives the indices that the rules switch tests.
     */
    public static final NameTable ruleValues = new NameTable(new String[]{"none", "groups", "rows", "cols", "all"});
    }
