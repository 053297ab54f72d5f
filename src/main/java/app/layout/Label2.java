package app.layout;

import app.codec2.StringDictionary;
import java.util.ArrayList;

/**
 * A chart part (c:chartSpace): the chart it holds and the chart-wide settings, with the parts
 * that come with it (theme, colour style, chart style, embedded workbook). compact marks the
 * chartex namespace; level is the chart style number (1 to 48, 2 when absent) and minValue the
 * c14:style value (-1 when absent).
 */
public final class Label2 extends ShapeElement {
    public String relationshipId;
    public boolean compact;
    public boolean date1904;
    public String lang;
    public boolean roundedCorners;
    public int level = 2;
    public int minValue = -1;
    public ColorMapReader binding;
    public Label border;
    public CloneableFlags fill;
    public ChartTitleBlock parent;
    public DocumentState document;
    public SectionCopy section;
    public StyleProperties2 textStyle;
    public StringDictionary<StyleSet2> extensions;
    public IndexedName objectData;
    public String caption;
    public boolean enabled = true;
    private ElementProperties format;
    private DocumentMeta textProperties;
    private ArrayList<StyleSnapshot2> items;

    private ChartDataSet extra;

    /** The chartex c:chartData block, made on first use. */
    public final ChartDataSet getExtra() {
        if (extra == null) {
            extra = new ChartDataSet();
        }
        return extra;
    }

    public Label2(String relationshipId) {
        this.relationshipId = relationshipId;
    }

    public Label2(String relationshipId, boolean compact) {
        this(relationshipId);
        this.compact = compact;
    }

    /** The chart space's shape properties (c:spPr). */
    public final ElementProperties getFormat() {
        if (format == null) {
            format = new ElementProperties();
        }
        return format;
    }

    /** The chart space's text properties (c:txPr). */
    public final DocumentMeta getOptions() {
        if (textProperties == null) {
            textProperties = new DocumentMeta();
        }
        return textProperties;
    }

    public final DocumentMeta getShadow2() {
        return getOptions();
    }

    /** The format overrides (c:fmtOvrs). */
    public final ArrayList<StyleSnapshot2> getItems() {
        if (items == null) {
            items = new ArrayList<StyleSnapshot2>();
        }
        return items;
    }

    public final ChartTitleBlock getParent() {
        return parent;
    }

    /** Kind 6 for a chart, 13 for a chartex chart. */
    @Override
    public int getShapeKind() {
        return compact ? 13 : 6;
    }
}
