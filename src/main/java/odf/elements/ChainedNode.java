/*
 * Abstract node with an array of formula children, a parent node and a factory for new children,
 * plus nested setter and builder bases for assigning or producing a parent. copyDeep walks the
 * children, asks the parent's factory for a fresh element for each one, and copies that child's
 * value into it as a formula.
 */
package odf.elements;

import app.text.MemberInfoBase;

public abstract class ChainedNode extends ElementBase
{
    public abstract static class ParentSetter extends MemberInfoBase
    {
        public abstract void setParent(ChainedNode parent);

        /** The form of {@link #setParent} that some callers use. */
        public final void setValue(ChainedNode value) { setParent(value); }

        /** The form of {@link #setParent} that some callers use. */
        public final void set(ChainedNode parent) { setParent(parent); }
    }

    public abstract static class ParentBuilder extends MemberInfoBase
    {
        public abstract ChainedNode build();
    }

    public abstract FormulaElement[] getChildren();

    public abstract ChainedNode getParent();

    public abstract FormulaElement.FormulaFactory getChildBuilder();

    public final ChainedNode copyDeep()
    {
        // getParent must not return null while there are children, because the loop calls
        // getChildBuilder on it. The returned object is this same parent, not a new node.
        ChainedNode newParent = this.getParent();

        FormulaElement[] children = this.getChildren();
        for (FormulaElement child : children)
        {
            FormulaElement.FormulaFactory childFactory = newParent.getChildBuilder();
            FormulaElement newChild = childFactory.create();
            newChild.setFormula(child.getValue());
        }

        return newParent;
    }
}
