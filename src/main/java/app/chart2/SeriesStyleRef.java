/*
 * A pass-through effect that links a renderer owner with an integer index. The apply method
 * returns the image unchanged, and bind hands the ruler and values to the owner's render method.
 * The count is the index, which defaults to 1. Equality requires the same owner, compared
 * null-safely, and the same index.
 */
package app.chart2;

import app.wmf.math.ValueConverter;

import app.text.StringUtils;
import app.registry.ObjectConverter;
import app.media.chunks.ArrayHelper;
import app.text.EnumFormatter;

public class SeriesStyleRef extends BaseEffect implements Drawing {

    public ActorState owner;

    public int index = 1;

    @Override
    final public int getCount() {
        return index;
    }

    @Override
    final public Styled2 getTarget() {
        return owner;
    }

    @Override
    public PixelImage apply(PixelImage input) {
        return input;
    }

    @Override
    public void bind(StyleHost xRuler, StylePair xValues) {
        // All binding work is delegated to the owner, so owner must be non-null here.
        owner.render(xRuler, xValues);
    }

    @Override
    public String describe() {
        // The index is printed as a BlendMode enum name after the base description.
        return StringUtils.concatStrings(super.describe(), EnumFormatter.formatEnum(BlendMode.class, index));
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        SeriesStyleRef fillStyleRef = ObjectConverter.castOrNull(obj, SeriesStyleRef.class);
        if(fillStyleRef == null) {
            return false;
        }

        if((ValueConverter.referenceEquals(this, obj))) {
            return true;
        }

        // The owner comparison allows both owners to be null.
        return ((ArrayHelper.equalsNullable(owner, fillStyleRef.owner))) && (index == fillStyleRef.index);
    }

    public SeriesStyleRef(ActorState renderer, int index) {
        super();
        this.index = index;
        this.owner = renderer;
    }
}
