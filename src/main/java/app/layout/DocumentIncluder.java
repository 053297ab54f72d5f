/*
 * Resolves the file an include field names and copies its content into the host document at the
 * field's end. includeFromField picks the path, and openResource opens it over HTTP or HTTPS or
 * from the local file system. includeDocument loads it, selects either a named bookmark's range or
 * the span from the first to the last section, and copies that under an update lock. It then
 * merges the trailing paragraph, settles section settings and can lock nested fields. Failures
 * become OpenDocumentTask error results, and BookmarkCollector drops bookmark markers that were
 * copied without their partner.
 */
package app.layout;

import app.codec2.NodeIterable;

import app.codec2.ByteStream2;
import app.codec2.ChartXmlWriter;
import app.codec2.FontLoader;
import app.codec2.NamedNodeList;
import app.codec2.Releasable;
import app.codec2.SortedList;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.UriWrapper;
import app.codec2.XmlLoader;
import java.net.URISyntaxException;

public final class DocumentIncluder
{
    public FieldInstruction2 context;
    /**
     * includeFromField passes the same field object for both fields, with source as a FontInfo
     * view of it.
     */
    public FontInfo source;

    public DocumentIncluder(FieldInstruction2 context, FontInfo source)
    {
        this.context = context;
        this.source = source;
    }

    /**
     * Returns null when the resolved local file does not exist; network and file-open exceptions
     * go to the caller. A string that does not parse as a URI is tried as a plain path.
     */
    public static ByteStream2 openResource(String uri) throws Exception
    {
        UriWrapper uriWrapper;
        if (StringUtil.isNotEmpty(uri))
        {
            try
            {
                uriWrapper = new UriWrapper(uri, (byte) 0);
            }
            catch (URISyntaxException e)
            {
                uriWrapper = null;
            }
        }
        else
        {
            uriWrapper = null;
        }

        boolean isHttp = false;
        // Only absolute URIs whose scheme is http or https, in any letter case, go to the network;
        // relative URIs, other schemes and unparsable strings take the local branch.
        if (uriWrapper != null && uriWrapper.isAbsolute())
        {
            String scheme = uriWrapper.uri.scheme.toLowerCase();
            if ("http".equals(scheme) || "https".equals(scheme))
            {
                isHttp = true;
            }
        }

        if (isHttp)
        {
            String httpUri = uriWrapper.getAbsoluteUri();
            return FontLoader.openUrl(httpUri);
        }
        else
        {
            String localPath = null;
            try
            {
                if (uriWrapper != null)
                {
                    localPath = uriWrapper.getLocalPath();
                }
            }
            catch (Exception e) { }

            // For a parsable non-HTTP URI, its local path replaces the argument when one can be
            // obtained; otherwise the raw string is tested as a file name, so a plain relative
            // path passes through unchanged.
            if (localPath != null)
            {
                try
                {
                    if (uriWrapper != null)
                    {
                        uri = uriWrapper.getLocalPath();
                    }
                    else
                    {
                        uri = null;
                    }
                }
                catch (Exception e)
                {
                    uri = null;
                }
            }

            if (!ChartXmlWriter.fileExists(uri))
            {
                return null;
            }
            else
            {
                return ChartXmlWriter.openFile(uri);
            }
        }
    }

    /**
     * Any exception while opening or including becomes an error result that names the resolved
     * path, and an opened stream is closed on every path out of the inner block.
     */
    public static ContextTask includeFromField(FieldInstruction2 context) throws Exception
    {
        DocumentIncluder helper = new DocumentIncluder(context, (FontInfo) context);

        // The argument index comes from source.getFileNameIndex(). When that argument is absent,
        // or holds no node of type 22, the stored file name from source is used instead.
        DeferredFormulaValue bookmarkValue = helper.context.getInstruction().getArgument(helper.source.getFileNameIndex());
        String bookmarkOrUri;
        if (bookmarkValue != null)
        {
            ElementRange bookmarkContent = bookmarkValue.range;
            boolean hasReference = false;
            NodeIterator it = new NodeIterator(bookmarkContent);
            while (it.hasNext())
            {
                if (it.nextNode().getNodeType() == 22)
                {
                    hasReference = true;
                    break;
                }
            }
            if (!hasReference)
            {
                bookmarkOrUri = helper.source.getFileName();
            }
            else
            {
                // The argument contains a node of type 22: use its evaluated text as the path
                bookmarkValue.evaluate();
                // Surrounding double quotes are stripped and doubled backslashes are collapsed, so
                // a text "C:\\dir\\a.doc" becomes C:\dir\a.doc.
                bookmarkOrUri = StringUtils2.trim(bookmarkValue.text, '"').replace("\\\\", "\\");
            }
        }
        else
        {
            bookmarkOrUri = helper.source.getFileName();
        }

        try
        {
            ByteStream2 input = openResource(bookmarkOrUri);
            if (input != null)
            {
                try
                {
                    // With namespace mappings set, the include always ends in an exception here,
                    // and the outer catch turns it into the XML-loading error message.
                    if (!StringUtil.isNullOrEmpty(helper.source.getNamespaceMappings()))
                    {
                        // Never returns normally
                        XmlLoader.load(input, true);
                        throw new NullPointerException();
                    }

                    return helper.includeDocument(input, bookmarkOrUri);
                }
                finally
                {
                    input.close();
                }
            }
            else
            {
                return helper.errorResult(bookmarkOrUri);
            }
        }
        catch (Exception ex)
        {
            return helper.errorResult(bookmarkOrUri);
        }
    }

    /**
     * The message depends only on whether namespace mappings are set, not on what failed, so a
     * missing file reports the XML-loading message whenever mappings exist.
     */
    public final ContextTask errorResult(String file)
    {
        String message;
        if (!StringUtil.isNullOrEmpty(source.getNamespaceMappings()))
        {
            message = StringUtil.format("Error! Word encountered an error while loading the XML file {0}.", file);
        }
        else
        {
            message = "Error! Not a valid filename.";
        }
        return new OpenDocumentTask(context, message);
    }

    public final ContextTask includeDocument(ByteStream2 input, String file) throws Exception
    {
        // A stream whose detected format code is 0xFF is refused before any document is built from
        // it.
        if (ByteStream2Helper.detectFormat(input).format == 0xFF)
        {
            return new OpenDocumentTask(context, "Cannot include document of this type at the moment.");
        }

        Document doc2 = new Document(input, null, false);
        // The end section's break type is read before the copy so that it can be written back as
        // property 2030 once the copy is done.
        int docProperty2030 = ((Section)context.state.endNode.getAncestor(2)).getResolver().getBreakType();
        // The lock is held only around the copy; the finally block ends the update through the
        // lock's owner, including when the missing-bookmark result is returned early.
        Releasable otr = context.updateLock.acquire();
        ElementRange newContent;
        boolean paraAtEnd = false;
        try
        {
            BookmarkCollector recons = null;
            if (StringUtil.isNotEmpty(source.getBookmarkName()))
            {
                // Only the first type-9 node whose name equals the requested bookmark is used; if
                // none matches, nothing is copied and an error task is returned.
                Iterable<?> allBookmarks = new NodeIterable<>(doc2, 9, true);
                String name = source.getBookmarkName();
                ChartXmlWriter.checkNotNull(name, "bookmarkName");
                BookmarkRange range = null;
                for (Object item : allBookmarks)
                {
                    NamedNode bookmark1 = (NamedNode)item;
                    if (StringUtil.areEqual(name, bookmark1.name))
                    {
                        range = new BookmarkRange(bookmark1);
                        break;
                    }
                }
                if (range == null)
                {
                    return new OpenDocumentTask(context, "Error! Bookmark not defined.");
                }
                else
                {
                    newContent = range.getRange();
                    recons = new BookmarkCollector();
                }
            }
            else
            {
                // Without a bookmark, the range runs from the first child of the first section's
                // getHeader() node to the last child of the last section's; a last node of type 8
                // sets paraAtEnd for the paragraph merge after the copy.
                Node2 last = doc2.getLastSection().getHeader().lastChild;
                Node2 first = doc2.getFirstSection().getHeader().firstChild;
                paraAtEnd = last.getNodeType() == 8;
                newContent = new ElementRange(first, true, last, true);
            }

            // Copy bookmark and run fields reference IDs to source document.
            ReferenceIdMap referenceIDs = context.getDocumentInfo().includeData.referenceIds;
            // Reference ids are grouped per included file name; the first include of a file
            // creates and registers an empty list that later includes of the same file reuse.
            NamedNodeList fieldsList = referenceIDs.entries.get(file);
            if (fieldsList == null)
            {
                fieldsList = new NamedNodeList();
                referenceIDs.entries.put(file, fieldsList, false);
            }
            BookmarkCollectorRunner runner = new BookmarkCollectorRunner(doc2, context.state.startNode.getDocument(), 0, fieldsList);
            // Content is copied to the field's end node. recons is non-null only on the bookmark
            // path, so only bookmark includes run the marker cleanup afterwards.
            AbstractDocumentBuilder.run(newContent, context.state.endNode, runner, recons, 13);
            if (recons != null)
            {
                recons.finish();
            }
        }
        finally
        {
            ((LayoutUpdater.LayoutHandleRef)otr).owner.endUpdate();
        }

        if (paraAtEnd)
        {
            // The children of the cursor's paragraph are moved in order into the previous sibling
            // paragraph, its attributes are copied across, and it is removed; when the previous
            // sibling is not a paragraph, nothing changes.
            Paragraph lastPara = context.state.cursor.getCurrentParagraph();
            Node2 previous = lastPara.getPreviousSibling();
            Paragraph prevPara = previous instanceof Paragraph ? (Paragraph)previous : null;
            if (prevPara != null)
            {
                // Move the content of the current paragraph into the preceding one.
                Node2 insertBefore = null;
                for (Node2 i = lastPara.firstChild, next = null; i != null; i = next)
                {
                    // The next sibling is saved before insertChild because moving a node relinks
                    // its next pointer to the new parent.
                    Node2 nextNext = i.next;
                    prevPara.insertChild(i, insertBefore, false);
                    next = nextNext;
                }
                prevPara.copyAttributes(lastPara.attributes, prevPara, insertBefore);
                // Remove the last paragraph
                lastPara.remove();
            }
        }

        // When both ends of the field lie in a paragraph, take the included document's data;
        // otherwise restore property 2030.
        boolean inlineField = false;
        // Walks up from the start node. Reaching a type-2 node means inline. A node that is not at
        // its end and is a leaf, or has a next sibling, stops the walk as not inline.
        Node2 pp = context.state.startNode;
        while (true)
        {
            if (pp.getNodeType() == 2)
            {
                inlineField = true;
                break;
            }
            if (!pp.isAtEnd() && (!pp.isComposite() || pp.getNextSibling() != null))
            {
                inlineField = false;
                break;
            }
            pp = pp.getParent();
        }

        boolean inlineDoc = false;
        // Mirror of the walk above for the end node, using isAtStart and the previous sibling
        // instead.
        Node2 cp = context.state.endNode;
        while (true)
        {
            if (cp.getNodeType() == 2)
            {
                inlineDoc = true;
                break;
            }
            if (!cp.isAtStart() && (!cp.isComposite() || cp.getPreviousSibling() != null))
            {
                inlineDoc = false;
                break;
            }
            cp = cp.getParent();
        }

        // If either end is not inline, the saved break type goes back into property 2030 of the
        // end node's section. Otherwise that section takes a copy3 of the settings store of the
        // included document's section holding the copied range's start.
        if (!inlineField || !inlineDoc)
        {
            {
                Section ddwsss1 = (Section)context.state.endNode.getAncestor(2);
                ddwsss1.getResolver().setValue(2030, docProperty2030);
            }
        }
        else
        {
            Section ddwsss1 = (Section)context.state.endNode.getAncestor(2);
            Section ddwsss = (Section)newContent.start.node.getAncestor(2);
            ddwsss1.store = (LayoutSettings2)ddwsss.store.copy3();
        }

        // When fields are to be locked, every type-22 node in the field's range 1 is marked
        // locked, including the ones just copied in.
        if (source.isLockFields())
        {
            ElementRange range = context.getRange(1);

            NodeIterator it = new NodeIterator(range);
            while (it.hasNext())
            {
                Node2 n = it.nextNode();
                if (n.getNodeType() == 22)
                {
                    ((TextLine)n).locked = true;
                }
            }
        }

        return new FieldUpdateCommand(context);
    }

    /**
     * Collects type-9 and type-10 nodes by name as the copy reports them; finish keeps a name only
     * when it appears in both lists and removes the other nodes from the tree.
     */
    public static final class BookmarkCollector implements PairConsumer
    {
        public SortedList<Node2> bookmarks = new SortedList<Node2>();

        public SortedList<Node2> ranges = new SortedList<Node2>();

        @Override
        public final void accept(Node2 parent, Node2 child)
        {
            if (child.getNodeType() == 9)
            {
                bookmarks.put(((NamedNode)child).name, child, false);
            }
            else if (child.getNodeType() == 10)
            {
                ranges.put(((NamedField)child).name, child, false);
            }
        }

        public final void finish()
        {
            // A type-9 name that has a type-10 partner is removed from ranges, so afterwards
            // ranges holds only unmatched type-10 nodes, which the second loop deletes; for
            // example bookmarks {A, B} and ranges {B, C} lose A and C.
            for (String name : bookmarks.keys())
            {
                if (ranges.containsKey(name))
                {
                    ranges.remove(name);
                }
                else
                {
                    bookmarks.get(name).remove();
                }
            }

            for (Node2 range : ranges.values())
            {
                range.remove();
            }
        }
    }
}
