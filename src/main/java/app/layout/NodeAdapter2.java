/*
 * Reader callback that decides where each new DocumentStreamProvider writes: the current node,
 * which starts at root, or root itself. setPageListener moves current to a new reference chain
 * appended to root, and reset moves it back, so in between, request-based providers write into
 * that chain.
 */
package app.layout;

import app.codec2.CompositeNode;
import app.layout.common.ReferenceChain;
import app.codec2.ReferenceSpec;
import app.codec2.TaggedItem;

public final class NodeAdapter2 implements ReaderCallback
{
    public CompositeNode root;

    public CompositeNode current;

    public IdGenerator context;

    public NodeAdapter2(IdGenerator context, CompositeNode root)
    {
        this.root = root;
        this.context = context;
        current = root;
    }

    @Override
    public final void reset()
    {
        current = root;
    }

    @Override
    public final ModelSource createTaskFromRequest(TextNodeState run)
    {
        // The culture name comes from the run font's language id.
        return new DocumentStreamProvider(context, current, FormatUtil2.cultureName(run.getFont().getLanguageId(), true));
    }

    /**
     * Appends a field info node built from the shape to current and returns a provider writing
     * into that node, with an empty culture name.
     */
    @Override
    public final ModelSource createTaskFromCache(BlockOp shape)
    {
        TaggedItem fieldInfo = DocumentSupport.createFieldInfo(shape);
        current.addChild(fieldInfo);
        return new DocumentStreamProvider(context, fieldInfo, "");
    }

    @Override
    public final void setPageListener(ReferenceSpec footnote)
    {
        // The footnote takes the next id from the shared generator, and the chain records the same
        // id.
        ReferenceChain footnoteSpan = new ReferenceChain();
        root.addChild(footnoteSpan);

        footnote.extra = context.next();
        footnoteSpan.references.add(footnote.extra);

        current = footnoteSpan;
    }

    @Override
    public final ModelSource createTask()
    {
        return new DocumentStreamProvider(context, root, "");
    }
}
