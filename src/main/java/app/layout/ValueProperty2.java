/*
 * Base class for style properties with an optional default value. buildValue turns a parsed value
 * list into a StyleDeclaration: a lone inherit or initial keyword passes through, and anything
 * else goes to the subclass's computeValue. toRule wraps that declaration in StyleProperties.
 * normalize substitutes the default for values flagged useDefault. defaultRule and fallbackRule
 * build declarations from the default and from inherit respectively.
 */
package app.layout;


public abstract class ValueProperty2 extends StyleProperty
{
    public ObjectSequence defaultValue;
    
    public ValueProperty2(final String s, final boolean b, final ObjectSequence defaultValue) {
        super(s, b);
        this.defaultValue = defaultValue;
    }
    
    @Override
    public final ObjectSequence getDefaultValue() {
        return this.defaultValue;
    }
    
    @Override
    public final StyleProperties toRule(final ElementList2 list, final boolean b) {
        final PositionedElement value = this.buildValue(list, b);
        // When buildValue gives null because computeValue rejected the list, toRule returns null
        // rather than empty StyleProperties.
        if (value != null) {
            return new StyleProperties(value);
        }
        return null;
    }
    
    public abstract PositionedElement buildRule(final ElementList2 p0, final int p1, final boolean p2, final IntHolder p3);
    
    public abstract ObjectSequence computeValue(final ElementList2 p0);
    
    @Override
    public ObjectSequence normalize(ObjectSequence k, final MeasureRange measureRange) {
        ObjectSequence objectSequence = k;
        // A value is replaced only when it is flagged useDefault and a default exists; otherwise
        // the original goes on to the superclass.
        if (k.useDefault) {
            final ObjectSequence defaultValue = this.defaultValue;
            objectSequence = k;
            if (defaultValue != null) {
                objectSequence = defaultValue;
            }
        }
        return super.normalize(objectSequence, measureRange);
    }
    
    public final PositionedElement buildValue(final ElementList2 list, final boolean b) {
        ObjectSequence objectSequence;
        // A keyword counts only as the sole item, so "inherit 5px" (two items) is handed to
        // computeValue.
        if (list.getCount() == 1 && list.get(0).isSame(CssValue.INHERIT)) {
            objectSequence = new ObjectSequence(CssValue.INHERIT);
        }
        else if (list.getCount() == 1 && list.get(0).isSame(CssValue.INITIAL)) {
            objectSequence = new ObjectSequence(CssValue.INITIAL);
        }
        else {
            objectSequence = this.computeValue(list);
        }
        if (objectSequence != null) {
            return new StyleDeclaration(this.name, objectSequence, b);
        }
        return null;
    }
    
    public final PositionedElement defaultRule(final boolean b) {
        final ObjectSequence defaultValue = this.defaultValue;
        // Without a default this returns null, so callers must handle a missing declaration.
        if (defaultValue != null) {
            return new StyleDeclaration(this.name, defaultValue, b);
        }
        return null;
    }
    
    public PositionedElement fallbackRule(final boolean b) {
        // Unlike defaultRule this never returns null; it declares inherit.
        return new StyleDeclaration(this.name, new ObjectSequence(CssValue.INHERIT), b);
    }
}
