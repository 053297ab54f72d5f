package app.chart2;

import app.collections2.ResizableArray;
import app.registry.ObjectConverter;

/**
 * Effective format of a table's background part: one fill and eight border lines (top, left,
 * bottom, right, diagonal, inner, front and back of the table style's part). A subclass builds
 * its base data (forItem), applies the frame's own fill (applyTo) and then the table style
 * (hasChanges); CacheNode.refresh calls them under createData, onLocalChanged and needsUpdate.
 */
public abstract class StyleBase extends CacheNode {
    /** The default instances of the subclasses, registered once per type. */
    public static final ResizableArray<StyleBase> REGISTERED = new ResizableArray<StyleBase>();

    public final ActorState fillStyle = new ActorState((FillFormat) null);
    /** The effective fill (the fill style), as fill formats read it from their owner. */
    public final ActorState effective = fillStyle;
    public final LineStyle2 lineStyle = new LineStyle2((LineFormat2) null);
    public final LineStyle2 shadowStyle = new LineStyle2((LineFormat2) null);
    public final LineStyle2 glowStyle = new LineStyle2((LineFormat2) null);
    public final LineStyle2 softEdgeStyle = new LineStyle2((LineFormat2) null);
    public final LineStyle2 reflectionStyle = new LineStyle2((LineFormat2) null);
    public final LineStyle2 outerShadowStyle = new LineStyle2((LineFormat2) null);
    public final LineStyle2 innerShadowStyle = new LineStyle2((LineFormat2) null);
    public final LineStyle2 effectStyle = new LineStyle2((LineFormat2) null);

    public StyleBase(VersionedNode data) {
        super((Object) data);
    }

    public static void register(StyleBase instance) {
        if (instance != null && REGISTERED.indexOf(instance) < 0) {
            REGISTERED.appendItem(instance);
        }
    }

    /** The base data the item's own and style formats are laid over. */
    public abstract CacheNode forItem(Object item);

    /** Takes the item's own formats. */
    public abstract void applyTo(Object obj);

    /** Lays the outside (table) style over what the item leaves undefined; true when it changed anything. */
    public abstract boolean hasChanges(Object obj);

    @Override
    public CacheNode createData(Object data) {
        return forItem(data);
    }

    @Override
    public void onLocalChanged(Object data) {
        applyTo(data);
    }

    @Override
    public boolean needsUpdate(Object data) {
        return hasChanges(data);
    }

    /** Refreshes the effective data from the item and its style. */
    public final void update() {
        refresh();
    }

    /**
     * A style part's fill goes to a fill the item leaves undefined: state 1 is the part's own fill,
     * 2 the theme's fill style at the 1-based index (0 is no fill); state 0 gives nothing.
     */
    public final boolean applyFill(ActorState target, FormatState2 source) {
        if (source == null || target.typeCode.value != -1) {
            return false;
        }
        switch (source.flags) {
            case 1:
                if (source.current == null) {
                    return false;
                }
                target.readState(source.current);
                return true;
            case 2: {
                ShapeStyleSet styleSet = getSource() == null ? null
                        : ObjectConverter.castOrNull(getSource().getShapeFormat(), ShapeStyleSet.class);
                int index = (int) source.value;
                if (styleSet != null && index > 0 && styleSet.effectList.fillFormat != null
                        && index <= styleSet.effectList.fillFormat.items.size) {
                    target.copyFrom((ActorState) styleSet.effectList.fillFormat.items.getAt(index - 1));
                    return true;
                }
                return false;
            }
            default:
                return false;
        }
    }

    /**
     * A style part's border line: state 1 is the part's own line, 2 the theme's line style at the
     * 1-based index (0 is no line); state 0 gives nothing.
     */
    public final boolean applyLine(LineStyle2 target, StateHolder source) {
        if (source == null) {
            return false;
        }
        switch (source.state) {
            case 1:
                if (source.line == null) {
                    return false;
                }
                target.copyFrom(source.line.getEffectiveFormat());
                return true;
            case 2: {
                ShapeStyleSet styleSet = getSource() == null ? null
                        : ObjectConverter.castOrNull(getSource().getShapeFormat(), ShapeStyleSet.class);
                int index = (int) source.count;
                if (styleSet != null && index > 0 && index <= styleSet.effectList.lineFormat.items.size) {
                    target.copyFrom((LineStyle2) styleSet.effectList.lineFormat.items.getAt(index - 1));
                    return true;
                }
                return false;
            }
            default:
                return false;
        }
    }

    /** The same fill and the same eight lines. */
    public final boolean matchesStyle(StyleBase other) {
        return other != null && fillStyle.isEquivalentTo(other.fillStyle)
                && lineStyle.matchesFormat(other.lineStyle) && shadowStyle.matchesFormat(other.shadowStyle)
                && glowStyle.matchesFormat(other.glowStyle) && softEdgeStyle.matchesFormat(other.softEdgeStyle)
                && reflectionStyle.matchesFormat(other.reflectionStyle)
                && outerShadowStyle.matchesFormat(other.outerShadowStyle)
                && innerShadowStyle.matchesFormat(other.innerShadowStyle)
                && effectStyle.matchesFormat(other.effectStyle);
    }

    /** Takes the fill and the eight lines of the other style. */
    public final void assignStyle(StyleBase other) {
        if (other == null) {
            fillStyle.clear();
            return;
        }
        fillStyle.copyFrom(other.fillStyle);
        lineStyle.copyFrom(other.lineStyle);
        shadowStyle.copyFrom(other.shadowStyle);
        glowStyle.copyFrom(other.glowStyle);
        softEdgeStyle.copyFrom(other.softEdgeStyle);
        reflectionStyle.copyFrom(other.reflectionStyle);
        outerShadowStyle.copyFrom(other.outerShadowStyle);
        innerShadowStyle.copyFrom(other.innerShadowStyle);
        effectStyle.copyFrom(other.effectStyle);
    }

    @Override
    public void render(StyleHost host, StylePair pair) {
        fillStyle.render(host, pair);
    }

    @Override
    public void dispose(StyleHost host) {
        fillStyle.dispose(host);
    }
}
