/*
 * Walks a par animation node and dispatches each child tagged seq by its node type. Type 6
 * sequences require a drawing on the timeline, every child must be named par, and each is loaded
 * in order by ChartLoader.readChart into the target. Type 7 only requires a layout and reads
 * nothing, and any other type throws. Children with other tags are skipped.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;

import odf.elements.AnimationNode2;
import odf.elements.StyleEntry;
import odf.elements.TimeNode;

public class SequenceAnimationBuilder {
    /**
     * Tag matched against child names, where compare returning 0 counts as a match.
     */
    public static final app.registry.AttributeNames seqTag = new app.registry.AttributeNames("seq");

    public static void buildSequences(RenderContext3 animationTimeLine, AnimationNode2 parElement, ContextHolder target) {
        if (animationTimeLine == null) {
            throw new ArgumentNullException("animationTimeLine");
        }
        if (parElement == null) {
            throw new ArgumentNullException("parElement");
        }
        // Only node type 5 is accepted as the parent container.
        if (parElement.nodeType != 5) {
            throw new InvalidOperationException();
        }

        TimeNode seqElement;

        for (StyleEntry node : parElement.getChildren()) {
            if (seqTag.compare(node.name) == 0) {
                seqElement = (TimeNode) node.value;

                switch (seqElement.nodeType) {
                    case 6: {
                        if (animationTimeLine.drawing == null) {
                            throw new ArgumentNullException("sequence");
                        }
                        if (seqElement.nodeType != 6) {
                            throw new InvalidOperationException();
                        }
                        // every child of the sequence must be a par container
                        for (StyleEntry child : seqElement.children.toArray(new StyleEntry[0])) {
                            if (!"par".equals(child.name)) {
                                throw new InvalidOperationException("par node container expected");
                            }
                            ChartLoader.readChart(animationTimeLine.drawing, (AnimationNode2) child.value, target);
                        }
                        break;
                    }
                    case 7: {
                        if (animationTimeLine.layout == null) {
                            throw new ArgumentNullException("sequenceCollection");
                        }
                        break;
                    }
                    default:
                        throw new ArgumentOutOfRangeException("seqElement", "Only root sequence types allowed");
                }
            }
        }
    }
}
