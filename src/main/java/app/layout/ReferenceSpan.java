/*
 * A span node that refers back to a source node, with a kind derived from the run list that
 * contains the source: 4 for node type 19, 2 or 3 for type 20 depending on its note type, and 0
 * otherwise. For kinds 2 and 3 with a layout state present, its text is the enclosing section's
 * text; otherwise it is a fixed string chosen by the source's first character.
 */
package app.layout;

import app.codec2.StringUtils2;

public class ReferenceSpan extends IndexedNode implements Named2
{
    public ReferenceSpan(Node2 span)
    {
        super(9217);
        source = span;

        Node2 note = span.findAncestorOfClass(AbstractRunList.class);
        if (note != null)
        {
            switch (note.getNodeType())
            {
                case 19:
                    kind = 4;
                    break;
                case 20:
                    kind = ((BookmarkNote)note).noteType == 0 ? 2 : 3;
                    break;
                default:
                    // Unknown reference type.
                    break;
            }
        }
    }

    @Override
    public final Span createCopy() throws Exception
    {
        // The copy is rebuilt from the same source, so its kind is derived again; copyLinksTo then
        // carries the links over.
        var cell = new ReferenceSpan(source);
        copyLinksTo(cell);
        return cell;
    }

    @Override
    public final String getTitle()
    {
        // A name is generated only when options are enabled, the owner is a BaseTokenHandler and
        // no name is set yet; it is built from this object's hashCode. Without those conditions
        // the method can return null.
        if (getOptions().enabled && getOwner() instanceof BaseTokenHandler && refName == null)
            refName = StringUtils2.format("#_AsposeWordsSpanRef{0}", hashCode());

        return refName;
    }

    @Override
    public final int getChildCount()
    {
        return 1;
    }

    @Override
    public final String getDescription()
    {
        return null;
    }

    public String refName;

    public Node2 source;

    public int kind;

    @Override
    public final String getText() throws Exception
    {
        if ((kind == 2 || kind == 3) && getLayoutState() != null)
            return ((StoryNavigator)getLayoutState().findAncestor(2)).getSection().getText();

        source.getText();
        // A first char of 2 gives "1" and 5 gives a space. Any other char throws, and empty source
        // text throws from charAt.
        switch (source.getText().charAt(0))
        {
            case 2:
                return "1";
            case 5:
                return " ";
            default:
                throw new IllegalStateException("Unexpected reference char.");
        }
    }

    @Override
    public final int getDisplayKind()
    {
        return 1024;
    }

    /**
     * The rise value is the kind computed in the constructor.
     */
    @Override
    public final int getRise()
    {
        return kind;
    }
}
