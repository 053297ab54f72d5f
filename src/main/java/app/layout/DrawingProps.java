/*
 * Collects drawing-level settings from a ParagraphProps key/value list into public fields in one
 * constructor pass. Each key selects a cast of its raw value, and usually a conversion to text
 * through NumberFormats, TextAlignmentMapper, AlignmentEnum2 or PreferredWidth; keys the switch
 * does not list are skipped. Along the way two tallies grow, propertyCount for most stored
 * settings and changeCount for a different subset, so callers can tell how much was set. The
 * Exportable supplies the compat flag and zoom level used by some conversions, and isSimple
 * decides whether the trailing extraValue step runs.
 */
package app.layout;

import app.codec2.NumberFormats;

public final class DrawingProps
{
    public DrawingProps(ParagraphProps props, boolean isSimple, Exportable exportable)
    {
        // enabled starts true and stays on unless key 4350 sets it.
        enabled = true;

        // compat is read before the loop because keys 4010, 4120 and 4230 depend on it.
        compat = exportable.isReady();
        zoomLevel = exportable.getCount();
        // Pairs are visited in index order, so when a key appears twice the later value wins for
        // the field while both occurrences add to the counters.
        for (int i = 0; i < props.getCount(); i++)
        {
            int key = props.keyAt(i);
            Object rawValue = props.valueAt(i);
            switch (key)
            {
                // A chart id of 0 is skipped, leaving altText null.
                case 4005:

                    Integer chartId = (Integer)rawValue;
                    if (chartId.intValue() != 0)
                    {
                        this.altText = exportable.getEntry(chartId);
                    }
                    break;

                // Along with 4290, the only key that bumps both counters.
                case 4010:

                    title = TextAlignmentMapper.formatHorizontalAlign((Integer)rawValue, compat, exportable.getCount());
                    ++changeCount;
                    ++propertyCount;
                    break;

                case 4020:

                    background = PreferredWidth.ofAbsoluteInt((Integer)rawValue);
                    ++propertyCount;
                    break;

                case 4040:

                    // Only a true value is stored, so this key never sets visible back to false
                    // and changeCount grows only for true.
                    Boolean paraError = (Boolean)rawValue;
                    if (paraError)
                    {
                        this.visible = paraError;
                        ++changeCount;
                    }
                    break;

                case 4050:

                    innerVBorder = (LineAttributes)rawValue;
                    ++propertyCount;
                    break;

                case 4060:

                    innerBorder = (LineAttributes)rawValue;
                    ++propertyCount;
                    break;

                case 4070:

                    bottomBorder = (LineAttributes)rawValue;
                    ++propertyCount;
                    break;

                case 4080:

                    topBorder = (LineAttributes)rawValue;
                    ++propertyCount;
                    break;

                case 4090:

                    rightBorder = (LineAttributes)rawValue;
                    ++propertyCount;
                    break;

                case 4100:

                    leftBorder = (LineAttributes)rawValue;
                    ++propertyCount;
                    break;

                // This key ignores rawValue and reads the column count and gap from props itself;
                // a gap of 0 leaves localeAlt null.
                case 4120:

                    ++changeCount;
                    localeName = NumberFormats.toPlainString(props.getColumnCount());
                    int columnSpace = props.getColumnGap();
                    if (columnSpace != 0)
                    {
                        localeAlt = TextAlignmentMapper.formatLineHeight(columnSpace, compat);
                    }

                    break;

                case 4140:

                    langCode = NumberFormats.formatHex4(((Integer)rawValue).intValue());
                    ++propertyCount;
                    break;

                case 4150:

                    // Leaves footerId null for 2, whereas 4160 and 4180 skip 0 instead.
                    int fnType = (Integer)rawValue;
                    if (fnType != 2)
                    {
                        this.footerId = AlignmentEnum2.toFooterId(fnType);
                    }
                    break;

                case 4160:

                    int edType = (Integer)rawValue;
                    if (edType != 0)
                    {
                        this.headerId = AlignmentEnum2.toHeaderId(edType);
                    }
                    break;

                case 4170:

                    // Stored one higher than given, so 0 becomes the text 1; 4190 does the same
                    // for caption.
                    suffix = NumberFormats.toPlainString(((Integer)rawValue).intValue() + 1);
                    break;

                case 4180:

                    int apType = (Integer)rawValue;
                    if (apType != 0)
                    {
                        prefix = AlignmentEnum2.toPrefix(apType);
                    }
                    break;

                case 4190:

                    caption = NumberFormats.toPlainString(((Integer)rawValue).intValue() + 1);
                    break;

                case 4200:

                    int apListType = (Integer)rawValue;
                    if (apListType != 0)
                    {
                        // The lookup gets an empty-string fallback for values the label table does
                        // not hold.
                        label = AlignmentEnum2.labels.lookup(apListType, "");
                    }
                    break;

                case 4210:

                    textAlt = NumberFormats.toPlainString((Integer)rawValue);
                    break;

                case 4220:

                    textValue = NumberFormats.toPlainString((Integer)rawValue);
                    break;

                case 4230:

                    // The value is kept either way but counts as a property only in compat mode.
                    contentStyle = (PreferredWidth)rawValue;
                    if (compat)
                    {
                        ++propertyCount;
                    }
                    break;

                case 4240:

                    // In simple mode the value is neither stored nor counted, and extraValue stays
                    // null.
                    if (isSimple)
                    {
                        break;
                    }
                    extraValue = rawValue;
                    ++propertyCount;
                    break;

                case 4250:

                    // Any value is stored, but only a positive count registers as a change; 0 or a
                    // negative value leaves changeCount alone, as in 4260.
                    this.rowCount = (Integer)rawValue;
                    if (this.rowCount > 0)
                    {
                        ++changeCount;
                    }
                    break;

                case 4260:

                    this.columnCount = (Integer)rawValue;
                    if (this.columnCount > 0)
                    {
                        ++changeCount;
                    }
                    break;

                case 4270:

                    footerText = NumberFormats.toPlainString((Integer)rawValue);
                    break;

                case 4280:

                    headerText = NumberFormats.toPlainString((Integer)rawValue);
                    break;

                case 4290:

                    fillStyle = PreferredWidth.ofAbsoluteInt((Integer)rawValue);
                    ++changeCount;
                    ++propertyCount;
                    break;

                case 4300:

                    spacingLine = PreferredWidth.ofAbsoluteInt((Integer)rawValue);
                    ++propertyCount;
                    break;

                case 4310:

                    spacingBefore = PreferredWidth.ofAbsoluteInt((Integer)rawValue);
                    ++propertyCount;
                    break;

                case 4320:

                    PreferredWidth preferredWidth = PreferredWidth.ofAbsoluteInt((Integer)rawValue);
                    spacingAfter = preferredWidth;
                    ++propertyCount;
                    break;

                case 4330:

                    shading = (InheritableStyle)rawValue;
                    ++propertyCount;
                    break;

                case 4340:

                    borderStyle = PreferredWidth.ofAbsoluteInt((Integer)rawValue);
                    ++propertyCount;
                    break;

                case 4350:

                    this.enabled = (Boolean)rawValue;
                    break;

                case 4360:

                    // The Object field rawValue shares its name with the loop local, so this. is
                    // needed to reach the field.
                    this.rawValue = (Boolean)rawValue;
                    ++changeCount;
                    break;

                case 4380:

                    this.locked = (boolean)rawValue;
                    break;

                case 4400:

                    alignment = StyleValues.toIntegerString(((Integer)rawValue).intValue());
                    break;

                case 4500:

                    colorName = NumberFormats.toPlainString((Integer)rawValue);
                    break;

                case 4510:

                    colorHex = NumberFormats.toPlainString((Integer)rawValue);
                    break;

                case 4520:

                    // This key decides from exportable.isReady(), the same flag held in compat,
                    // not from the pair's value.
                    boolean hasShdw = exportable.isReady();
                    if (hasShdw)
                    {
                        this.hidden = true;
                        ++changeCount;
                    }

                    break;

                case 5000:

                    styleName = (String)rawValue;
                    break;

                case 5010:

                    styleId = (String)rawValue;
                    break;

                case 5015:

                    fontName = NumberFormats.toPlainString((Integer)rawValue);
                    ++changeCount;
                    break;

                case 5104:

                    // Indents are kept as raw integers with no text formatting.
                    rightIndent = (Integer)rawValue;
                    break;

                case 5105:

                    leftIndent = (Integer)rawValue;
                    break;
            }
        }

        // Outside simple mode, extraValue is settled after the loop: a missing 4240 falls back to
        // props.isBold() and counts once, then any true value takes one count back off. Example:
        // 4240 absent and isBold false gives +1; 4240 present as true gives +1 in the loop and -1
        // here, net 0.
        if (!isSimple)
        {
            if (this.extraValue == null)
            {
                this.extraValue = props.isBold();
                ++this.propertyCount;
            }

            if ((Boolean)this.extraValue)
            {
                --this.propertyCount;
            }
        }
    }

    /**
     * Copied from exportable.isReady(); switches the text conversions for 4010 and 4120 and
     * whether 4230 counts.
     */
    public boolean compat;

    public int zoomLevel;

    public LineAttributes leftBorder;

    public LineAttributes rightBorder;

    public LineAttributes topBorder;

    public LineAttributes bottomBorder;

    public LineAttributes innerBorder;

    public LineAttributes innerVBorder;

    public String title;

    public String altText;

    public String colorName;

    public String colorHex;

    public boolean visible;

    /**
     * Tally of stored settings, adjusted after the loop for extraValue.
     */
    public int propertyCount;

    /**
     * Separate tally; keys 4040, 4120, 4250, 4260, 4360, 4520 and 5015 add to it but not to
     * propertyCount.
     */
    public int changeCount;

    public boolean hidden;

    public boolean locked;

    public String localeName;

    public String localeAlt;

    public String label;

    public PreferredWidth borderStyle;

    public String styleName;

    public String styleId;

    public String langCode;

    public boolean enabled;

    public String headerId;

    public String footerId;

    public int leftIndent;

    public int rightIndent;

    public String textValue;

    public String textAlt;

    /**
     * Holds key 4360's Boolean value.
     */
    public Object rawValue;

    public String footerText;

    public String headerText;

    /**
     * Key 4240's value, or props.isBold() when not in simple mode and the key is absent; stays
     * null in simple mode.
     */
    public Object extraValue;

    public PreferredWidth contentStyle;

    public String prefix;

    public String suffix;

    public String caption;

    public int rowCount;

    public int columnCount;

    public String alignment;

    public String fontName;

    public PreferredWidth fillStyle;

    public PreferredWidth spacingBefore;

    public PreferredWidth spacingAfter;

    public PreferredWidth spacingLine;

    public PreferredWidth background;

    public InheritableStyle shading;

    public String placeholder = (String)null;
}
