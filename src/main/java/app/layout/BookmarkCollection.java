/*
 * Presents the bookmark nodes below a document node as BookmarkRange objects, found by name or
 * walked in order. The constructor fixes the backing list once, and findBookmark and iterator both
 * read that list. Each hit is wrapped in a new BookmarkRange, so no range object is reused between
 * calls.
 */
package app.layout;


import app.codec2.ChartXmlWriter;
import app.codec2.StringUtil;
import java.util.Iterator;

public class BookmarkCollection implements Iterable<BookmarkRange>
{
    /**
     * Every element from the container is cast to NamedNode and wrapped in a
     * BookmarkRange. A null element yields null.
     */
    public static final class BookmarkIterator implements Iterator
    {
    	public Iterator<Node2> source;
    	
        public BookmarkIterator(NodeList4 bookmarksContainer)
        {
            // Rejecting null here makes a bad container fail at construction rather than on the
            // first hasNext.
            if (bookmarksContainer == null)
                throw new NullPointerException();
            
            source = new ElementIterator<>(bookmarksContainer);          
        }

        @Override
        public final boolean hasNext()
        {
            return source.hasNext();
        }

        @Override
        public final Object next()
        {
            NamedNode item = (NamedNode)source.next();
            return item != null ? new BookmarkRange(item) : null;
		}
		
        @Override
        public final void remove()
        {
            throw new UnsupportedOperationException();
        }
    }

    public NodeList4 bookmarks;

    public BookmarkCollection(Node2 rootNode)
    {
        // A non-composite root gets the shared RendererHolder.renderer list instead of a list
        // built over the root.
        if (rootNode.isComposite())
            bookmarks = new NodeList4<NamedNode>((ParentNode)rootNode, 9, true);
        else
            bookmarks = RendererHolder.renderer;
    }

    public BookmarkRange findBookmark(String bookmarkName)
    {
    	// Matching ignores case and returns the first hit, e.g. "Intro" finds a bookmark named
    	// "INTRO"; null comes back when none matches.
    	ChartXmlWriter.checkArgumentNotNull(bookmarkName, "bookmarkName");

        for (NamedNode bookmark : (NodeList4<NamedNode>) bookmarks)
        {
        	if (StringUtil.equalsIgnoreCase(bookmarkName, bookmark.name))
        		return new BookmarkRange(bookmark);
        }

        return null;
    }

    @Override
	public Iterator<BookmarkRange> iterator() 
    {
        return new BookmarkIterator(bookmarks);
    }
}
