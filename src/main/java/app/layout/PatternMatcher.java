/*
 * Compares pairs of runs and, for each pair that are both runs, adjusts the second run's
 * properties before handing both to a subclass's apply. matchAll tries the two nodes directly, or
 * for node type 28 walks both subtrees in step. copyMatched removes from a target run the source
 * attributes that matchesValue accepts. matchesValue compares a run's own value with its inherited
 * one, falling back on the style resolved in the constructor.
 */
package app.layout;

public abstract class PatternMatcher {
    public Style target;

    public PatternMatcher(int i, StyleCollection3 styles) {
        // target may come back null, in which case matchesDefault always answers false.
        this.target = styles.getByIdentifier(i, true);
    }

    public final boolean tryMatch(Node2 first, Node2 second) throws Exception {
        Class<Run3> cls = Run3.class;
        Run3 firstDelegate = (Run3) (!cls.isInstance(first) ? null : first);
        Class<Run3> cls2 = Run3.class;
        Run3 secondDelegate = (Run3) (!cls2.isInstance(second) ? null : second);

        // If either node is not a Run3, both are left unchanged and false is returned.
        if (firstDelegate == null || secondDelegate == null) {
            return false;
        }
        secondDelegate.properties.normalize();
        // Attribute 14 is dropped from the second run before apply sees it.
        secondDelegate.properties.removeAttribute(14);
        apply(firstDelegate, secondDelegate);
        return true;
    }

    public final Node2 matchAll(Node2 first, Node2 second) throws Exception {
        // The subtrees are walked only when the direct pair fails and first has type 28. Nodes
        // pair by position, and the walk stops when either side runs out. The second node is
        // returned in every case.
        if (!tryMatch(first, second) && first.getNodeType() == 28) {
            ElementRange firstRange = new ElementRange(first, true, first, true);
            NodeIterator firstNodes = new NodeIterator(firstRange);
            ElementRange secondRange = new ElementRange(second, true, second, true);
            NodeIterator secondNodes = new NodeIterator(secondRange);
            while (firstNodes.tryAdvance(true, true) && secondNodes.tryAdvance(true, true)) {
                tryMatch(firstNodes.getCurrent(), secondNodes.getCurrent());
            }
        }
        return second;
    }

    public final void copyMatched(Run3 source, Run3 target) {
        AttributeSet4 sourceProperties = source.properties;
        int count = sourceProperties.getCount();
        // Keys are collected in a first pass and removed in a second, with -1 marking a key to
        // keep.
        int[] keys = new int[count];
        for (int i = 0; i < sourceProperties.getCount(); i++) {
            int key = sourceProperties.keyAt(i);
            if (matchesValue(key, sourceProperties.getOwnValue(key), source)) {
                keys[i] = key;
            } else {
                keys[i] = -1;
            }
        }
        AttributeSet4 targetProperties = target.properties;
        for (int i2 = 0; i2 < count; i2++) {
            if (keys[i2] != -1) {
                targetProperties.removeAttribute(keys[i2]);
            }
        }
    }

    public final boolean matchesDefault(int i, Run3 delegate) {
        if (this.target == null) {
            return false;
        }
        Object resolvedValue = this.target.getResolvedValue(i, true);
        return ListUtil.resolveProperty(delegate.getCursor().store, i).equals(resolvedValue);
    }

    public boolean matchesValue(int i, Object obj, Run3 delegate) {
        if (isSpecialCode(i)) {
            return true;
        }
        Object inheritedValue = DocumentSupport.inheritedValue(delegate, i);
        // Integers compare by int value and other values with equals, so an own value of 24 with
        // an inherited 24 counts as no difference and the key matches.
        boolean differs = obj instanceof Integer && inheritedValue instanceof Integer
                ? ((Integer) obj).intValue() != ((Integer) inheritedValue).intValue()
                : !obj.equals(inheritedValue);
        if (differs) {
            // A differing value that is not a BoolExpression never matches. A differing
            // BoolExpression matches when the run's character style resolves it to TRUE_VALUE, or
            // when it equals the target style's value.
            if (!(obj instanceof BoolExpression)) {
                return false;
            }
            // The run's character style (50; the default paragraph font, istd 10, when unset).
            return delegate.getPaint().eventDispatcher.getStyleByIstd(delegate.properties.getStyleId(), 10).getResolvedValue(i, false) == BoolExpression.TRUE_VALUE || matchesDefault(i, delegate);
        }
        return true;
    }

    public static boolean isSpecialCode(int i) {
        // These three keys always count as matching.
        return i == 190 || i == 350 || i == 50;
    }

    public abstract void apply(Run3 source, Run3 target) throws Exception;
}
