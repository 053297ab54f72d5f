/*
 * Merges run properties. apply first copies the matched properties. When a target is set, it then
 * fills the destination with the values of the source's character style that the source does not
 * set itself, skipping special codes and values that matchesDefault accepts. merge only runs
 * matchAll and returns the second node.
 */
package app.layout;

public final class PropertyMerger extends PatternMatcher implements ColumnMerger
{
    public PropertyMerger(int kind, StyleCollection3 styles)
    {
        super(kind, styles);
    }

    @Override
    public final void apply(Run3 source, Run3 destination)
    {
        this.copyMatched(source, destination);
        if(super.target != null)
        {
            // The run properties of the source's character style (50; istd 10 when unset).
            AttributeSet4 style = source.getPaint().eventDispatcher.getStyleByIstd(source.properties.getStyleId(), 10).runProperties;
            AttributeSet4 ownProperties = source.properties;
            AttributeSet4 result = destination.properties;

            for(int index = 0; index < style.getCount(); ++index)
            {
                int key = style.keyAt(index);
                Object value = style.get(key);
                // Only keys the run leaves unset are inherited, so direct formatting on the source
                // wins over its style.
                if(!isSpecialCode(key) && ownProperties.get(key) == null)
                {
                    if(value instanceof BoolExpression)
                    {
                        // Boolean entries are inherited only when true, and then as REF_VALUE
                        // rather than as the style's own value.
                        if(value == BoolExpression.TRUE_VALUE && !this.matchesDefault(key, source))
                        {
                            result.addAttribute(key, BoolExpression.REF_VALUE);
                        }
                    }
                    else if(!this.matchesDefault(key, source))
                    {
                        result.addAttribute(key, value);
                    }
                }
            }
        }
    }

    @Override
    public final Node2 merge(Node2 first, Node2 second, boolean flag, PairConsumer consumer) throws java.lang.Exception
    {
        this.matchAll(first, second);
        return second;
    }
}
