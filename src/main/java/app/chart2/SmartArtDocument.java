/*
 * Bundles a fill format, a line format, an effect format and a node tree with a shape binding into
 * one versioned node. The no-argument constructor creates each part with this object as owner, and
 * the other constructor takes the parts as given. The owning table is resolved from the parent
 * context the first time it is asked for, then cached. The combined version adds this object's own
 * counter to the four parts' counters, so a change in any part produces a different version.
 */
package app.chart2;

import com.aspose.slides.exceptions.NotImplementedException;

import app.registry.ObjectConverter;

public class SmartArtDocument implements NamedCount, VersionedNode {
    public TableOwner cachedSlides;
    public long version;
    public final FillFormat styleSet;
    public final LineFormat2 nodeSet;
    public final EffectFormatImpl layoutSet;
    public final NodeTree shapeSet;
    public final ShapeBinding colorSet;
    public ParentProvider context;

    static {
        new SmartArtDocument();
    }

    public SmartArtDocument() {
        styleSet = new FillFormat(this);
        nodeSet = new LineFormat2(this);
        ((LineFillFormat) nodeSet.getFillFormat()).setEffectLevel((byte) 0);
        layoutSet = new EffectFormatImpl(this);
        shapeSet = new NodeTree(this);
        // colorSet gets a null argument and context stays null here, so getSheet and getParent
        // have nothing to resolve from until context is assigned.
        colorSet = new ShapeBinding(null);
    }

    /**
     * The parts are stored as given, without checks or copies. equals and getVersion dereference
     * styleSet, nodeSet, layoutSet and shapeSet, so these must not be null.
     */
    public SmartArtDocument(ParentProvider parentProvider, FillFormat styleSet, LineFormat2 nodeSet,
                            EffectFormatImpl layoutSet, NodeTree shapeSet, ShapeBinding colorSet) {
        context = parentProvider;
        this.colorSet = colorSet;
        this.styleSet = styleSet;
        this.nodeSet = nodeSet;
        this.layoutSet = layoutSet;
        this.shapeSet = shapeSet;
    }

    @Override
    public final FillFormat getStyleSet() {
        return styleSet;
    }

    @Override
    public final EffectFormatImpl getLayoutSet() {
        return layoutSet;
    }

    @Override
    public final TableOwner getSheet() {
        // Null means not yet resolved; if the resolver leaves the slot null, the lookup runs again
        // on the next call.
        if (cachedSlides == null) {
            // the resolver hands its result back through the array
            TableOwner[] found = {cachedSlides};
            ChartRenderer.resolveSlot(TableOwner.class, context, found);
            cachedSlides = found[0];
        }
        return cachedSlides;
    }

    @Override
    public final LineFormat2 getNodeSet() {
        return nodeSet;
    }

    @Override
    public boolean equals(Object o) {
        NamedCount shapeStyle = ObjectConverter.tryCast(o, NamedCount.class);
        if (shapeStyle == null) {
            return super.equals(o);
        }
        // Any NamedCount can compare equal, not only this class, judged on four parts. colorSet
        // and context take no part. Objects that are not a NamedCount fall back to Object
        // identity.
        return styleSet.equals(shapeStyle.getStyleSet())
            && nodeSet.isSameFormat(shapeStyle.getNodeSet())
            && layoutSet.equals(shapeStyle.getLayoutSet())
            && shapeSet.equals(shapeStyle.getShapeSet());
    }

    @Override
    public final long getVersion() {
        // sum of the parts' versions as unsigned 32-bit values
        long ver;
        // Example: an own version of 0xFFFFFFFF plus a part version of 2 gives 0x100000001, which
        // the mask turns back into 1, so the sum wraps like an unsigned 32-bit counter.
        ver = version & 0xffffffffL;
        ver = (ver + (styleSet.getVersion() & 0xffffffffL)) & 0xffffffffL;
        ver = (ver + (nodeSet.getVersion() & 0xffffffffL)) & 0xffffffffL;
        ver = (ver + (layoutSet.getVersion() & 0xffffffffL)) & 0xffffffffL;
        ver = (ver + (shapeSet.getVersion() & 0xffffffffL)) & 0xffffffffL;
        return ver;
    }

    @Override
    public int hashCode() {
        throw new NotImplementedException();
    }

    @Override
    public final NodeTree getShapeSet() {
        return shapeSet;
    }

    @Override
    public final ParentProvider getParent() {
        return context;
    }
}
