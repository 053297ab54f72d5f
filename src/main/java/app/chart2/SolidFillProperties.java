/*
 * A set of up to eight optional effect parts for one node, read through host-interface getters
 * whose names differ from the field names. Equality compares the parts pairwise and hashing uses
 * only which parts are present. getVersion sums this node's counter with every present part's
 * counters, so any change to a part raises the total. The owning sheet is found lazily from the
 * parent chain and cached.
 */
package app.chart2;

import app.registry.ObjectConverter;
import com.aspose.slides.exceptions.InvalidOperationException;
import java.util.Objects;

public class SolidFillProperties implements ChartHost, VersionedNode {
    public ParentProvider parent;
    public TableOwner sheet;
    public RoundCorners line = null;
    public BlendEffect fill = null;
    public GlowEffect shadow = null;
    public InnerShadowEffect effect = null;
    public OuterShadow textFrame = null;
    public ShadowEffect2 threeD = null;
    public RenderState2 hyperlink = null;
    public CircleGeometry picture = null;
    public boolean inherit = false;
    /**
     * Own change counter; bumpVersion and setShadow raise it, and getVersion adds the parts'
     * counters to it.
     */
    public long version;
    /**
     * Shared instance whose inherit value the parent constructor copies into each new instance.
     */
    public static final SolidFillProperties DEFAULT = new SolidFillProperties();

    @Override
    public final RadialShape getBlurEffect() {
        return this.line;
    }

    @Override
    public final DimensionData getReflectionEffect() {
        return this.hyperlink;
    }

    @Override
    public final LeveledElement getFillOverlayEffect() {
        return this.fill;
    }

    @Override
    public final void enableOuterShadow() {
    }

    @Override
    public final void removeShadow() {
    }

    @Override
    public final void enablePresetShadow() {
    }

    @Override
    public final TableOwner getSheet() {
        // Whenever the cached sheet is null the ancestor lookup runs again.
        final TableOwner sheet = this.sheet;
        if (sheet == null) {
            // resolved lazily from the parent chain
            final TableOwner[] holder = {sheet};
            // The one-element array lets findAncestor hand back its result, which is then cached
            // in sheet.
            MathUtil.findAncestor(TableOwner.class, this.parent, holder);
            this.sheet = holder[0];
        }
        return this.sheet;
    }

    @Override
    public final TransformSettings getInnerShadowEffect() {
        return this.effect;
    }

    @Override
    public final RadiusShape getGlowEffect() {
        return this.shadow;
    }

    public final boolean isDefault() {
        // True when any part is set or inherit is on; an instance with no parts and inherit off
        // gives false.
        return !this.isEmpty() || this.inherit;
    }

    public final void bumpVersion() {
        ++this.version;
    }

    @Override
    public final Styling getPresetShadowEffect() {
        return this.threeD;
    }

    @Override
    public final Marker2 getFormat() {
        // This getter always throws, so callers must not ask this class for an effective format.
        throw new InvalidOperationException("Impl classes don't need GetEffective() method.");
    }

    @Override
    public final void enableReflection() {
    }

    @Override
    public final OuterShadowFormat getOuterShadowEffect() {
        return this.textFrame;
    }

    @Override
    public boolean equals(final Object o) {
        // Objects that are not ChartHost fall back to Object.equals, which compares identity.
        final ChartHost chartHost = ObjectConverter.castOrNull(o, ChartHost.class);
        if (chartHost == null) {
            return super.equals(o);
        }
        // Each part matches the other host's value only when both are null or equals holds. The
        // other host is read through its bevel, soft-edge, shadow, reflection and text-effect
        // getters for the later parts.
        if (((this.line == null && chartHost.getBlurEffect() == null) || (this.line != null && this.line.equals(chartHost.getBlurEffect()))) && ((this.fill == null && chartHost.getFillOverlayEffect() == null) || (this.fill != null && this.fill.equals(chartHost.getFillOverlayEffect()))) && ((this.shadow == null && chartHost.getBevel() == null) || (this.shadow != null && this.shadow.equals(chartHost.getBevel()))) && ((this.effect == null && chartHost.getSoftEdge() == null) || (this.effect != null && this.effect.equals(chartHost.getSoftEdge()))) && ((this.textFrame == null && chartHost.getShadow() == null) || (this.textFrame != null && this.textFrame.equals(chartHost.getShadow()))) && ((this.threeD == null && chartHost.getReflection() == null) || (this.threeD != null && this.threeD.equals(chartHost.getReflection()))) && ((this.hyperlink == null && chartHost.getReflectionFormat() == null) || (this.hyperlink != null && this.hyperlink.equals(chartHost.getReflectionFormat()))) && (this.picture != null || chartHost.getTextEffect() == null)) {
            // The picture is checked last: when set it must equal the other host's text effect,
            // and when null the condition above already required that to be null.
            if (this.picture != null) {
                return this.picture.equals(chartHost.getTextEffect());
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Several parts hash by identity, so only which parts are set enters the hash; equal
        // instances have the same parts set.
        return Objects.hash(this.line == null, this.fill == null, this.shadow == null, this.effect == null, this.textFrame == null, this.threeD == null, this.hyperlink == null, this.picture == null);
    }

    @Override
    public final boolean isEmpty() {
        return this.line == null && this.fill == null && this.shadow == null && this.effect == null && this.textFrame == null && this.threeD == null && this.hyperlink == null && this.picture == null;
    }

    @Override
    public final void enableInnerShadow() {
    }

    @Override
    public final void enableFillOverlay() {
    }

    @Override
    public final void enableGlow() {
    }

    @Override
    public final void setBlurEffect(final double radius, final boolean rounded) {
        // The line part must be set before this call, otherwise it throws NullPointerException.
        // Radius and rounded each send their own change notice.
        this.line.radius = radius;
        this.line.notifyChanged();
        this.line.rounded = rounded;
        this.line.notifyChanged();
    }

    public final void setShadow(final OuterShadowFormat metricsInfo) {
        // Example: version 5 with a frame whose change count is 3 and effect version 2 becomes 10.
        // The bump below makes it 11, so the total is above the 10 reported before the frame was
        // removed.
        if (metricsInfo == null && this.textFrame != null) {
            // keeps the changes of the detached frame counted
            this.version = (this.version & 0xFFFFFFFFL) + ((this.textFrame.changeCount & 0xFFFFFFFFL) + (this.textFrame.effectData.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        }
        // The argument must be an OuterShadow or null; any other OuterShadowFormat throws
        // ClassCastException.
        this.textFrame = (OuterShadow)metricsInfo;
        this.bumpVersion();
    }

    @Override
    public final RadiusHolder getSoftEdgeEffect() {
        return this.picture;
    }

    @Override
    public final void enableSoftEdge() {
    }

    /**
     * Absent parts add 0. Example of the wrap: a counter of 0xFFFFFFFF plus a line version of 2
     * yields 1.
     */
    @Override
    public final long getVersion() {
        // unsigned 32-bit sum of this node's counter and all parts' versions
        return (this.version & 0xFFFFFFFFL) + ((this.line != null) ? (this.line.version & 0xFFFFFFFFL) : 0L) + (((this.fill != null) ? (this.fill.getVersion() & 0xFFFFFFFFL) : 0L) & 0xFFFFFFFFL) + (((this.shadow != null) ? (this.shadow.version + (this.shadow.color.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL) : 0L) & 0xFFFFFFFFL) + (((this.effect != null) ? (this.effect.modCount + (this.effect.format.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL) : 0L) & 0xFFFFFFFFL) + (((this.textFrame != null) ? (this.textFrame.changeCount + (this.textFrame.effectData.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL) : 0L) & 0xFFFFFFFFL) + (((this.threeD != null) ? (this.threeD.version + (this.threeD.colorSource.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL) : 0L) & 0xFFFFFFFFL) + (((this.hyperlink != null) ? (this.hyperlink.version & 0xFFFFFFFFL) : 0L) & 0xFFFFFFFFL) + (((this.picture != null) ? (this.picture.version & 0xFFFFFFFFL) : 0L) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
    }

    @Override
    public final ParentProvider getParent() {
        return this.parent;
    }

    public SolidFillProperties() {
    }

    public SolidFillProperties(final ParentProvider parent) {
        this.parent = parent;
        // Only inherit is taken from the shared default; all parts start null and sheet is
        // resolved later through getSheet.
        this.inherit = SolidFillProperties.DEFAULT.inherit;
    }
}
