/*
 * A reader callback that chooses which child container of the target each new task writes into,
 * and creates those containers on first use. Requests with display kind 5121 go to a sequence
 * inserted as the first child, and all other requests go to an appended default sequence.
 * setPageListener appends a reference marker to the default sequence and makes it active, so every
 * later request writes into that marker until reset. Each task is a DocumentStreamProvider that
 * shares the IdGenerator.
 */
package app.layout;

import app.codec2.CompositeNode;
import app.codec2.IndefiniteLengthSequence;
import app.codec2.IndefiniteSet;
import app.codec2.ItemSequence;
import app.codec2.ReferenceSpec;
import app.codec2.TaggedItem;
import app.layout.common.ReferenceChain;

public final class RenderTargetProvider implements app.layout.ReaderCallback {

    public IdGenerator context;

    public IndefiniteSet target;

    public IndefiniteLengthSequence primaryMap;

    public ItemSequence secondaryMap;

    public ReferenceChain activeMap;

    public RenderTargetProvider(IdGenerator context, IndefiniteSet target) {
        this.context = context;
        this.target = target;
    }

    @Override
    public final void reset() {
        // After reset, containers are again chosen by display kind.
        activeMap = null;
    }

    @Override
    public final ModelSource createTaskFromRequest(TextNodeState request) throws Exception {
        CompositeNode c = selectMap(request);
        return new DocumentStreamProvider(context, c, FormatUtil2.cultureName(request.getFont().getLanguageId(), true));
    }

    public final CompositeNode selectMap(TextNodeState request) throws Exception {
        // An active marker takes precedence over the display kind.
        if (activeMap != null)
            return activeMap;
        boolean visible = request.getSpan().getDisplayKind() == 5121;
        if (visible) {
            if (primaryMap == null) {
                primaryMap = new IndefiniteLengthSequence();
                // Inserted as the first child of the target.
                primaryMap.setParent(target);
                // Inserting at index 0 keeps this container ahead of the default sequence and any
                // markers, whatever order they were created in.
                target.children.add(0, primaryMap);
            }
            return primaryMap;
        } else
            return getDefaultMap();
       
    }

    public final CompositeNode getDefaultMap() {
        if (secondaryMap == null) {
            secondaryMap = new ItemSequence();
            target.addChild(secondaryMap);
        }
        return secondaryMap;
    }

    @Override
    public final ModelSource createTaskFromCache(BlockOp section) throws Exception {
        TaggedItem c = DocumentSupport.createFieldInfo(section);
        
        // The field item joins the chosen container, and the task writes into the item itself with
        // an empty culture name.
        selectMap(section).addChild(c);
        return new DocumentStreamProvider(context, c, "");
    }

    @Override
    public final void setPageListener(ReferenceSpec pageRef) {
        // The marker sits inside the default map. The same new token is stored both in
        // pageRef.extra and in the marker.s references.
        CompositeNode target = getDefaultMap();

        ReferenceChain node = new ReferenceChain();
        target.addChild(node);
        {
            // One token from context.next() links the page reference to the marker.
            int token = context.next();
            pageRef.extra = token;
            node.references.add(token);
        }
        activeMap = node;
    }

    @Override
    public final ModelSource createTask() {
        return new DocumentStreamProvider(context, getDefaultMap(), "");
    }
}
