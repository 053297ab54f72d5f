/*
 * Merges two nodes by matching the left node's properties against the right one, then stamps
 * character style index 85 on the right node. If the right node takes no style itself, the style
 * goes to the nodes found by iterating its range. matchesValue and matchesAttribute decide which
 * property ids count as matching.
 */
package app.layout;


public final class MathSpacingRule extends PatternMatcher implements ColumnMerger {
    public MathSpacingRule(final int n, final StyleCollection3 styles) {
        super(n, styles);
    }
    
    /**
     * A Run3 takes the style on its cursor properties. A root ShapeNode with an owner group takes
     * it on its text frame. Any other node is left untouched, and the method returns false.
     */
    public static boolean tryApplySpacing(final Node2 node) {
        CharacterProperties column = null;
        final Class<Run3> expectedType = Run3.class;
        final Run3 propertyDelegate = expectedType.isInstance(node) ? expectedType.cast(node) : null;
        if (propertyDelegate != null) {
            column = propertyDelegate.getCursor();
        }
        else {
            final Class<ShapeNode> expectedType2 = ShapeNode.class;
            final ShapeNode groupElement = expectedType2.isInstance(node) ? expectedType2.cast(node) : null;
            if (groupElement != null && groupElement.isRoot() && groupElement.getOwnerGroup() != null) {
                column = groupElement.getTextFrame();
            }
        }
        if (column == null) {
            return false;
        }
        column.setCharacterStyleIndex(85);
        return true;
    }
    
    @Override
    public final Node2 merge(final Node2 left, final Node2 right, final boolean skip, final PairConsumer consumer) throws Exception {
        this.matchAll(left, right);
        // The range is walked only when right itself could not take the style.
        if (!tryApplySpacing(right)) {
            final NodeIterator nodeIterator = new NodeIterator(new ElementRange(right, true, right, true));
            while (nodeIterator.hasNext()) {
                tryApplySpacing(nodeIterator.getCurrent());
            }
        }
        // The right node is always returned as the merge result.
        return right;
    }
    
    @Override
    public final void apply(final Run3 source, final Run3 target) {
        this.copyMatched(source, target);
    }
    
    @Override
    public final boolean matchesValue(final int n, final Object o, final Run3 delegate) {
        // Ids 140, 160, 500, 510 and 520 always match. Otherwise a match comes from the base
        // check, from style 85 of the target's owner, or from the target itself, tried in that
        // order.
        final boolean alwaysMatches = n == 140 || n == 160 || n == 500 || n == 510 || n == 520;
        return alwaysMatches || super.matchesValue(n, o, delegate) || this.matchesAttribute((this.target != null) ? this.target.owner.getByIdentifier(85, true) : null, n, delegate) || this.matchesAttribute(this.target, n, delegate);
    }
    
    /**
     * False for a null style or an unresolved value, and true for any BoolExpression. Otherwise
     * the value must equal both the owner's style 65 value and the run's own property. Ids 12 to
     * 15, 890 and 10010 are read from style 65 without inheritance.
     */
    public final boolean matchesAttribute(final Style paletteGraphicsObject, final int n, final Run3 propertyDelegate) {
        if (paletteGraphicsObject == null) {
            return false;
        }
        final Object resolvedValue = paletteGraphicsObject.getResolvedValue(n, false);
        if (resolvedValue == null) {
            return false;
        }
        if (resolvedValue instanceof BoolExpression) {
            return true;
        }
        final Style target = this.target;
        Style adjustableShape;
        if (target != null) {
            adjustableShape = target.owner.getByIdentifier(65, true);
        }
        else {
            adjustableShape = null;
        }
        Object o;
        if (adjustableShape != null) {
            boolean resolveInherited = true;
            switch (n) {
                case 12:
                case 13:
                case 14:
                case 15:
                case 890:
                case 10010: {
                    resolveInherited = false;
                    break;
                }
                default: {
                    break;
                }
            }
            o = adjustableShape.getResolvedValue(n, resolveInherited);
        }
        else {
            o = null;
        }
        return resolvedValue.equals(o) && resolvedValue.equals(propertyDelegate.properties.getProperty(n));
    }
}
