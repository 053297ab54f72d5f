package app.chart2;

/**
 * Effective data of a theme: its font scheme (lineList), colour scheme (fillList) and format
 * scheme (effectList), synced from the theme's local schemes. themeRef is the theme's own font
 * scheme, whose hash other nodes compare to see a theme change.
 */
public class ShapeStyleSet extends CacheNode<AbstractCompositeShape, ShapeStyleSet> implements Marker13 {
    public static final ShapeStyleSet DEFAULT = new ShapeStyleSet((AbstractCompositeShape) null);

    public StyleSnapshot2 lineList = new StyleSnapshot2();
    public ParagraphStyles fillList = new ParagraphStyles();
    public TextStyle2 effectList = new TextStyle2();
    public FontScheme themeRef;

    public ShapeStyleSet(AbstractCompositeShape theme) {
        super(theme);
    }

    /**
     * The override theme of a slide, layout or chart starts from the effective data of the theme it
     * overrides (that of its holder's parent), so the schemes it lacks come from there; a master's
     * own theme starts from the empty set.
     */
    @Override
    public ShapeStyleSet createData(AbstractCompositeShape theme) {
        if (theme.owner instanceof ThemedShape) {
            ShapeHolder3 parent = ((ThemedShape) theme.owner).getParent2();
            if (parent instanceof StyleHost) {
                return (ShapeStyleSet) ((StyleHost) parent).getStyleSet();
            }
        }
        return DEFAULT;
    }

    @Override
    public ShapeStyleSet createDefault() {
        return DEFAULT;
    }

    /** Each scheme is taken only when the theme has one. */
    @Override
    public void onLocalChanged(Object data) {
        AbstractCompositeShape theme = (AbstractCompositeShape) data;
        Object colors = theme.getNumberFormat();
        if (colors != null) {
            fillList.onLocalChanged(colors);
        }
        Object fonts = theme.getFillStyle();
        themeRef = fonts instanceof FontScheme ? (FontScheme) fonts : null;
        if (themeRef != null) {
            lineList.onLocalChanged(themeRef);
        }
        Object formats = theme.getBorderStyle();
        if (formats != null) {
            effectList.onLocalChanged(formats);
        }
    }

    /**
     * Effect data of the format scheme's effect style at a 1-based index, as ShapeStyle4 reads its
     * 3-D data: zero in the low 32 bits means no entry, giving null.
     */
    public PortionFormatData findEffectData(long index) {
        if ((index & 0xffffffffL) == 0L) {
            return null;
        }
        return (effectList.effectFormat.items.getAt((int) index - 1)).portionFormat;
    }

    @Override
    public void copyFrom(SyncedValue source) {
        ShapeStyleSet other = (ShapeStyleSet) source;
        // A null source leaves this set unchanged.
        if (other == null) {
            return;
        }
        lineList.copyFrom(other.lineList);
        fillList.copyFrom(other.fillList);
        effectList.copyFrom(other.effectList);
        themeRef = other.themeRef;
    }

    @Override
    public boolean isEquivalent(SyncedValue node) {
        ShapeStyleSet other = (ShapeStyleSet) node;
        return other != null && lineList.isEquivalent(other.lineList) && fillList.isEqualTo(other.fillList)
                && effectList.isEqualTo(other.effectList);
    }

    @Override
    public void dispose(StyleHost host) {
    }

    @Override
    public void render(StyleHost host, StylePair pair) {
    }
}
