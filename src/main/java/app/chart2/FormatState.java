/*
 * Holds formatting values: shape values such as opacity, skew, scale and angle, paragraph values
 * such as margins and tab settings, and four owned parts (indent levels, cell format key, series
 * collection, update task). Unset values use sentinels: -1 for byte codes and NaN for floating
 * values. Each setter bumps a version counter through markDirty, and getVersion folds that counter
 * together with the parts' counters, so callers can detect a change anywhere. equals accepts any
 * FrameState, and the sheet owner is resolved lazily from the parent.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.Nullable2;

public final class FormatState implements Markable, FrameState, VersionedNode {
    public long version;
    public ParentProvider parent;
    /**
     * Lazily computed answer for hasMultiplePasses. An empty value means the answer must be
     * recomputed on the next call.
     */
    public Nullable2<Boolean> multipleCache = new Nullable2<>();
    public final IndentLevels indentLevels;
    public final CellFormatKey cellFormatKey;
    public final SeriesCollection2 seriesCollection;
    public final TimedUpdateTask updateTask;
    public double opacity;
    public double offsetX;
    public double skew;
    public double scale;
    public byte blendMode;
    public byte fillType;
    public byte lineStyle;
    public byte layerCount;
    public byte alignment;
    public int passCount;
    public TableOwner tableOwner;
    public double angle;
    public byte bulletStyle;
    public float thickness;
    public byte bulletType;
    public float rightMargin;
    public float firstLineIndent;
    public byte tabStyle;
    public byte textLevel;
    public byte tabStops;
    public byte rightToLeft;
    public boolean numbered;
    public byte verticalAlignment;
    /**
     * Template of unset values. The constructor that takes parts copies every value field from it.
     */
    public static final FormatState DEFAULT_STATE = new FormatState();

    // Cached: true when there is at least one layer or more than one pass.
    public final boolean hasMultiplePasses() {
        // Recomputes only when the cache is empty. It starts from false, ORs in layerCount > 0,
        // then ORs in passCount > 1. With the defaults (-1 layers, 0 passes) the result is false.
        // The default constructor fills the cache with false in advance, so there the computation
        // first runs after setLayerCount clears the cache.
        if (!this.multipleCache.hasValue) {
            Nullable2<Boolean> initial = new Nullable2<>(Boolean.FALSE);
            this.multipleCache = initial;
            (initial.hasValue ? new Nullable2<>(Boolean.valueOf(initial.getValueOrDefault(Boolean.TYPE).booleanValue() || this.layerCount > 0)) : new Nullable2<Boolean>()).copyTo(this.multipleCache);
            Nullable2<Boolean> current = this.multipleCache;
            (current.hasValue ? new Nullable2<>(Boolean.valueOf(current.getValueOrDefault(Boolean.TYPE).booleanValue() || this.passCount > 1)) : new Nullable2<Boolean>()).copyTo(this.multipleCache);
        }

        return this.multipleCache.getValueOrThrow().booleanValue();
    }

    public final void markDirty() {
        // Called by each setter, so getVersion changes whenever one of the values changes.
        this.version += 1L;
    }

    // Sums the 32-bit version counters of this state and its parts.
    @Override
    public final long getVersion() {
        // Each term is masked to 32 bits and each partial sum is masked again, so the total wraps
        // modulo 2^32. For example, a state version of 0xFFFFFFFF plus a part version of 1 gives
        // 0.
        return (((this.version & 0xffffffffL) + (this.indentLevels.getVersion() & 0xffffffffL) & 0xffffffffL) + (this.cellFormatKey.version & 0xffffffffL) & 0xffffffffL)
                + (this.updateTask.updateCount & 0xffffffffL) & 0xffffffffL;
    }

    @Override
    public boolean equals(Object obj) {
        FrameState other;
        // Accepts any FrameState. The series index and type, the body-property scene and 3-D text settings, and the
        // text fields are compared only against a FormatState or a ParagraphFormat2. The shared
        // fields are always compared through the FrameState getters.
        if ((other = ObjectConverter.castOrNull(obj, FrameState.class)) == null) {
            return false;
        } else {
            // Against another FormatState the checks cover the series indexes and type, the update
            // task's binding set and frame, the paragraph fields and the two owned parts. Byte
            // fields are widened and compared through equalsFloat.
            if (ObjectConverter.isInstanceOfType(other, FormatState.class)) {
                Nullable2<Integer> index = this.seriesCollection.indexes;
                FormatState state = (FormatState) other;
                if (Nullable2.notEquals(index, state.seriesCollection.indexes) || this.seriesCollection.type != state.seriesCollection.type) {
                    return false;
                }

                TimedUpdateTask task = this.updateTask;
                TimedUpdateTask otherTask = state.updateTask;
                if (task.bindingSet != otherTask.bindingSet || task.frame != otherTask.frame || !ArrayHelper.equalsFloat(this.bulletType, state.bulletType) || !ArrayHelper.equalsFloat(this.textLevel, state.textLevel) || !ArrayHelper.equalsFloat(this.rightMargin, state.rightMargin) || !ArrayHelper.equalsFloat(this.firstLineIndent, state.firstLineIndent) || !ArrayHelper.equalsFloat(this.tabStyle, state.tabStyle) || !ArrayHelper.equalsFloat(this.tabStops, state.tabStops) || !ArrayHelper.equalsFloat(this.rightToLeft, state.rightToLeft) || !ArrayHelper.equalsNullable(this.numbered, state.numbered) || !ArrayHelper.equalsFloat(this.verticalAlignment, state.verticalAlignment) || !ArrayHelper.equalsNullable(this.indentLevels, state.indentLevels) || !ArrayHelper.equalsNullable(this.cellFormatKey, state.cellFormatKey)) {
                    return false;
                }
            } else if (ObjectConverter.isInstanceOfType(other, ParagraphFormat2.class)) {
                // A ParagraphFormat2 is compared through its bullet format, its bullet list and
                // its paragraph getters, each paired with the FormatState field that sits beside
                // it in the condition.
                Nullable2<Integer> index = this.seriesCollection.indexes;
                ParagraphFormat2 format = (ParagraphFormat2) other;
                if (Nullable2.notEquals(index, format.getBulletFormat().indexes) || this.seriesCollection.type != format.getBulletFormat().type || this.updateTask.bindingSet != format.getBulletList().bindingSet || this.updateTask.frame != format.getBulletList().frame || !ArrayHelper.equalsFloat(this.firstLineIndent, format.getFirstLineIndent()) || !ArrayHelper.equalsFloat(this.textLevel, format.getTextLevel()) || !ArrayHelper.equalsFloat(this.rightMargin, format.getRightMargin()) || !ArrayHelper.equalsFloat(this.bulletType, format.getBulletType()) || !ArrayHelper.equalsFloat(this.tabStyle, format.getTabStyle()) || !ArrayHelper.equalsFloat(this.tabStops, format.getNumberingStyle()) || !ArrayHelper.equalsFloat(this.rightToLeft, format.getIndentLevel()) || !ArrayHelper.equalsNullable(this.numbered, format.isRightToLeft()) || !ArrayHelper.equalsFloat(this.verticalAlignment, format.getVerticalAlignment()) || !ArrayHelper.equalsNullable(this.indentLevels, format.getTextProperties()) || !ArrayHelper.equalsNullable(this.cellFormatKey, format.getTabStops())) {
                    return false;
                }
            }

            // Any FrameState that got past the checks above, including one of neither type, is
            // equal only when all twelve shared values match. Double values are compared through
            // equalsDouble.
            return ArrayHelper.equalsDouble(this.opacity, other.getOpacity()) && ArrayHelper.equalsDouble(this.skew, other.getSkew()) && ArrayHelper.equalsDouble(this.offsetX, other.getOffsetX()) && ArrayHelper.equalsDouble(this.scale, other.getScale()) && ArrayHelper.equalsFloat(this.blendMode, other.getBlendMode()) && ArrayHelper.equalsFloat(this.fillType, other.getFillType()) && ArrayHelper.equalsFloat(this.lineStyle, other.getLineStyle()) && ArrayHelper.equalsFloat(this.layerCount, other.getLayerCount()) && ArrayHelper.equalsFloat(this.alignment, other.getAlignment()) && ArrayHelper.equalsFloat(this.passCount, other.getPassCount()) && ArrayHelper.equalsDouble(this.angle, other.getAngle()) && ArrayHelper.equalsFloat(this.thickness, other.getThickness());
        }
    }

    @Override
    public int hashCode() {
        // Hashes only the five byte fields that equals also compares, so equal states get equal
        // hashes. Each step multiplies the running result by 31 before adding the next field.
        int result = this.blendMode;
        result = 31 * result + this.fillType;
        result = 31 * result + this.lineStyle;
        result = 31 * result + this.layerCount;
        result = 31 * result + this.alignment;
        return result;
    }

    @Override
    public final ItemProvider2 getIndentProvider() {
        return this.indentLevels;
    }

    @Override
    public final ParentProvider getParent() {
        return this.parent;
    }

    @Override
    public final double getOpacity() {
        return this.opacity;
    }

    @Override
    public final void setOpacity(double opacity) {
        this.opacity = opacity;
        this.markDirty();
    }

    @Override
    public final double getSkew() {
        return this.skew;
    }

    @Override
    public final void setSkew(double skew) {
        this.skew = skew;
        this.markDirty();
    }

    @Override
    public final double getOffsetX() {
        return this.offsetX;
    }

    @Override
    public final void setOffsetX(double offsetX) {
        this.offsetX = offsetX;
        this.markDirty();
    }

    @Override
    public final double getScale() {
        return this.scale;
    }

    @Override
    public final void setScale(double scale) {
        this.scale = scale;
        this.markDirty();
    }

    @Override
    public final byte getBlendMode() {
        return this.blendMode;
    }

    @Override
    public final void setBlendMode(byte blendMode) {
        this.blendMode = blendMode;
        this.markDirty();
    }

    @Override
    public final byte getFillType() {
        return this.fillType;
    }

    @Override
    public final void setFillType(byte fillType) {
        this.fillType = fillType;
        this.markDirty();
    }

    @Override
    public final byte getLineStyle() {
        return this.lineStyle;
    }

    @Override
    public final void setLineStyle(byte lineStyle) {
        this.lineStyle = lineStyle;
        this.markDirty();
    }

    @Override
    public final byte getLayerCount() {
        return this.layerCount;
    }

    @Override
    public final void setLayerCount(byte layerCount) {
        this.layerCount = layerCount;
        this.markDirty();
        // layerCount feeds hasMultiplePasses, so its cached answer is dropped here.
        this.multipleCache = new Nullable2<>();
    }

    @Override
    public final byte getAlignment() {
        return this.alignment;
    }

    @Override
    public final void setAlignment(byte alignment) {
        this.alignment = alignment;
        this.markDirty();
    }

    @Override
    public final int getPassCount() {
        return this.passCount;
    }

    @Override
    public final TableOwner getSheet() {
        TableOwner owner = this.tableOwner;
        // The owner is looked up from the parent once and then cached. resolveOwner fills the
        // one-element array as an out parameter. If it leaves null, the lookup runs again on the
        // next call.
        if (owner == null) {
            TableOwner[] owners = {owner};
            MathUtil.resolveOwner(TableOwner.class, this.parent, owners);
            this.tableOwner = owners[0];
        }
        return this.tableOwner;
    }

    @Override
    public final double getAngle() {
        return this.angle;
    }

    @Override
    public final float getThickness() {
        return this.thickness;
    }

    /**
     * Builds the all-unset template: -1 for byte codes, NaN for floating values and zero passes.
     * It also creates fresh parts that each receive this state as their owner.
     */
    public FormatState() {
        this.opacity = Double.NaN;
        this.offsetX = Double.NaN;
        this.skew = Double.NaN;
        this.scale = Double.NaN;
        this.blendMode = -1;
        this.fillType = -1;
        this.lineStyle = -1;
        this.layerCount = -1;
        this.alignment = -1;
        this.passCount = 0;
        this.angle = Double.NaN;
        this.bulletStyle = -1;
        this.thickness = Float.NaN;
        this.bulletType = -1;
        this.rightMargin = Float.NaN;
        this.firstLineIndent = Float.NaN;
        this.tabStyle = -1;
        this.textLevel = -1;
        this.tabStops = -1;
        this.rightToLeft = -1;
        this.numbered = false;
        this.verticalAlignment = -1;
        this.multipleCache = new Nullable2<>(Boolean.FALSE);
        this.indentLevels = new IndentLevels(this);
        this.cellFormatKey = new CellFormatKey(this);
        this.seriesCollection = new SeriesCollection2(this);
        this.updateTask = new TimedUpdateTask(this);
    }

    /**
     * Takes the parts from the caller instead of creating them, and copies every value from
     * DEFAULT_STATE so the new state starts unset. multipleCache keeps its empty initial value
     * here, so hasMultiplePasses computes its answer on the first call.
     */
    public FormatState(ParentProvider parent, IndentLevels indentLevels, CellFormatKey cellFormatKey, SeriesCollection2 seriesCollection, TimedUpdateTask updateTask) {
        this.parent = parent;
        this.indentLevels = indentLevels;
        this.cellFormatKey = cellFormatKey;
        this.seriesCollection = seriesCollection;
        this.updateTask = updateTask;
        FormatState defaults = DEFAULT_STATE;
        this.opacity = defaults.opacity;
        this.offsetX = defaults.offsetX;
        this.skew = defaults.skew;
        this.scale = defaults.scale;
        this.blendMode = defaults.blendMode;
        this.fillType = defaults.fillType;
        this.lineStyle = defaults.lineStyle;
        this.layerCount = defaults.layerCount;
        this.alignment = defaults.alignment;
        this.passCount = defaults.passCount;
        this.angle = defaults.angle;
        this.bulletStyle = defaults.bulletStyle;
        this.thickness = defaults.thickness;
        this.bulletType = defaults.bulletType;
        this.rightMargin = defaults.rightMargin;
        this.firstLineIndent = defaults.firstLineIndent;
        this.tabStyle = defaults.tabStyle;
        this.textLevel = defaults.textLevel;
        this.tabStops = defaults.tabStops;
        this.rightToLeft = defaults.rightToLeft;
        this.numbered = defaults.numbered;
        this.verticalAlignment = defaults.verticalAlignment;
    }
}
