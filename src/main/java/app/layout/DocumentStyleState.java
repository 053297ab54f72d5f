/*
 * Holds one set of style parts: nine optional property objects plus an int of flags, each exposed
 * through a setter and getter pair overridden from its interfaces. The accessor names do not
 * follow the field names, and the setters keep the passed reference as is. copy gives a state that
 * holds its own copies of every non-null part.
 */
package app.layout;

import app.codec2.StringDictionary;

public final class DocumentStyleState implements StyleContext, Formattable, Cloneable {
    public StringDictionary<StyleSet2> records;
    public LayoutBox paragraphProps;
    public PathData borderProps;
    public DrawState sectionProps;
    /**
     * Starts at 255 and is read and written through getStyleId and setStyleId.
     */
    public int stateFlags = 255;
    public ShapeStyle2 shadingProps;
    public FillStyleBase frameProps;
    public PropertyBag5 fillProps;
    public ItemNodeList lineProps;
    public EffectProperties tableProps;

    /** Returns a copy whose non-null parts are copied as well. */
    public final DocumentStyleState copy() {
        DocumentStyleState clone;
        try {
            // Object.clone copies every field by reference, including stateFlags; the steps below
            // then swap each non-null part for its own copy so the two states do not share them.
            clone = (DocumentStyleState) clone();
        }
        catch (CloneNotSupportedException e) {
            // Unreachable while the class implements Cloneable, since Object.clone throws this
            // only for classes that do not.
            throw new IllegalStateException(e);
        }

        // A null part stays null in the copy.
        if (paragraphProps != null) {
            clone.paragraphProps = paragraphProps.copy();
        }
        if (borderProps != null) {
            clone.borderProps = borderProps.copy();
        }
        if (frameProps != null) {
            clone.frameProps = frameProps.copy();
        }
        if (shadingProps != null) {
            clone.shadingProps = shadingProps.copy();
        }
        if (fillProps != null) {
            clone.fillProps = fillProps.copy();
        }
        if (lineProps != null) {
            clone.lineProps = lineProps.copy();
        }
        if (sectionProps != null) {
            clone.sectionProps = sectionProps.copy();
        }
        if (tableProps != null) {
            clone.tableProps = tableProps.copy();
        }
        // The dictionary is copied through ItemHolder.copy rather than through a copy method of
        // its own.
        if (records != null) {
            clone.records = ItemHolder.copy(records);
        }
        return clone;
    }

    /**
     * Stores into paragraphProps, which getNumberFormat returns.
     */
    @Override
    public final void setNumberFormat(LayoutBox paragraphProps) {
        this.paragraphProps = paragraphProps;
    }

    @Override
    public final LayoutBox getNumberFormat() {
        return paragraphProps;
    }

    @Override
    public final void setProtection(PathData borderProps) {
        this.borderProps = borderProps;
    }

    @Override
    public final PathData getProtection() {
        return borderProps;
    }

    @Override
    public final void setAlignment(DrawState sectionProps) {
        this.sectionProps = sectionProps;
    }

    @Override
    public final DrawState getAlignment2() {
        return sectionProps;
    }

    /**
     * Stores into shadingProps, which getRunProps returns.
     */
    @Override
    public final void setTableProps(ShapeStyle2 tableProps) {
        shadingProps = tableProps;
    }

    @Override
    public final ShapeStyle2 getRunProps() {
        return shadingProps;
    }

    @Override
    public final void setParaProps(FillStyleBase frameProps) {
        this.frameProps = frameProps;
    }

    @Override
    public final FillStyleBase getParaProps() {
        return frameProps;
    }

    @Override
    public final void setCharProps(PropertyBag5 fillProps) {
        this.fillProps = fillProps;
    }

    @Override
    public final PropertyBag5 getFont() {
        return fillProps;
    }

    @Override
    public final void setFill(ItemNodeList lineProps) {
        this.lineProps = lineProps;
    }

    @Override
    public final ItemNodeList getFill3() {
        return lineProps;
    }

    @Override
    public final void setBorder(EffectProperties tableProps) {
        this.tableProps = tableProps;
    }

    @Override
    public final EffectProperties getBorder2() {
        return tableProps;
    }

    @Override
    public final void setExtensions(StringDictionary<StyleSet2> records) {
        this.records = records;
    }

    @Override
    public final StringDictionary<StyleSet2> getExtensions() {
        return records;
    }

    @Override
    public final int getStyleId() {
        return stateFlags;
    }

    @Override
    public final void setStyleId(int stateFlags) {
        this.stateFlags = stateFlags;
    }
}
