/*
 * Field instruction that reports a presentation range built from the formula range of its second
 * argument. When the normalized range starts in the same node as the first argument's range, the
 * range is detached and the instructions are rebuilt before it is returned. The deprecated members
 * return the second argument or a fixed false.
 */
package app.layout;


public class GroupObject extends FieldInstruction2 implements StyledElement {
    @Override // app.layout.StyledElement
    public final ElementRange getPresentationRange() {
        DeferredFormulaValue value = getCodeEvaluator().getArgumentValue(1);
        if (value == null) {
            return null;
        }
        ElementRange normalized = DocumentSupport.normalizeFieldRange(value.formula);
        // ElementRange.EMPTY is returned unchanged, and the first argument is never read in that
        // case.
        if (normalized != ElementRange.EMPTY) {
            DeferredFormulaValue startContainer = getCodeEvaluator().getArgumentValue(0);
            if (normalized.start.node == startContainer.formula.start.node) {
                normalized.detach();
                buildInstructions();
            }
        }
        return normalized;
    }

    @Override // app.layout.StyledElement
    @Deprecated
    public String readText() {
        return getCodeEvaluator().getArgument(1);
    }

    @Override // app.layout.StyledElement
    @Deprecated
    public boolean isSelected() {
        return false;
    }

    @Override // app.layout.StyledElement
    @Deprecated
    public boolean isReady() {
        state.startNode.getRoot();
        return false;
    }
}
