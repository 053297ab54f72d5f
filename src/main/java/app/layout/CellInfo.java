package app.layout;

/**
 * A table-row style (style:family "table-row"): owner holds the row properties read from
 * style:table-row-properties; depth is 0 unset, 1 no optimal height, 2 optimal height.
 */
public class CellInfo extends TextStyleBase {
    public AttributeSet4 owner;
    public int depth;
}
