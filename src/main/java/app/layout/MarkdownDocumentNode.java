/*
 * The root of a composite node tree. Its finishNodes walks the tree recursively, parsing each
 * paragraph block it meets and descending into breakable composites.
 */
package app.layout;

import java.util.Iterator;

public final class MarkdownDocumentNode extends CompositeNode2 {
    public static void finishNodes(TextToken3 bookContext) {
        // A paragraph block ends the recursion with its own parseBlocks. Any other node is
        // descended into only when isBreakable is true, and it is then treated as a
        // CompositeNode2.
        ParagraphBlock paragraph = (ParagraphBlock)(ParagraphBlock.class.isInstance(bookContext)?bookContext:null);

        if(paragraph != null) {
            paragraph.parseBlocks();
        } else if(bookContext.isBreakable()) {
            Iterator childIter = ((CompositeNode2)bookContext).iterator();

            while(childIter.hasNext()) {
                TextToken3 child = (TextToken3)childIter.next();
                finishNodes(child);
            }
        }

    }

    /**
     * Reports type 0 and never matches text at any index.
     */
    @Override
    public final byte getType() {
        return 0;
    }

    @Override
    public final boolean matchesAt(String text, int index) {
        return false;
    }

    public TextToken3 parentNode;
    public BlockFactory styleSet = new BlockFactory();
}
