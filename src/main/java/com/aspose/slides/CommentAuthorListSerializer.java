/*
 * Reads and writes a presentation's comment author list. Reading scans the part for cmAuthorLst
 * elements and adds each author by name and initials. It then copies the id, index, timestamp and
 * extensions into the author's data and registers the author by id in the serialization context.
 * Writing walks the authors in collection order into one cmAuthorLst element and gives each author
 * without an index one above the largest index seen so far.
 */
package com.aspose.slides;

import com.aspose.slides.internal.packaging.PackageXmlSerializer;
import com.aspose.slides.internal.timing.CommentAuthorElement;
import com.aspose.slides.internal.timing.CommentAuthorListElement;
import java.util.Iterator;

class CommentAuthorListSerializer extends PresentationPartSerializer {
    public CommentAuthorListSerializer(PackageXmlSerializer packageXmlSerializer, AudioContainer context) {
        super(packageXmlSerializer, context);
    }

    public CommentAuthorListSerializer(PackageXmlSerializer packageXmlSerializer, MathRenderContext context) {
        super(packageXmlSerializer, context);
    }

    private void readAuthor(ICommentAuthor commentAuthor, CommentAuthorElement author) {
        CommentAuthorData data = ((CommentAuthor) commentAuthor).getAuthorData();
        data.setAuthorId(author.getId());
        // Registers the author under its id in the serialization context's map.
        this.getSerializationContext().getCommentAuthorsById().addItem(Long.valueOf(author.getId()), commentAuthor);
        // Keeps the low 32 bits and then casts, so a stored 4294967295 becomes -1, the same
        // unassigned marker a new CommentAuthorData starts with.
        data.setIndex((int) (author.getIndex() & 4294967295L));
        data.setTimestamp(author.getTimestamp());
        data.setExtensionData(author.getExtensionList());
    }

    private void writeAuthor(ICommentAuthor commentAuthor, CommentAuthorElement author, int[] maxId) {
        CommentAuthorData data = ((CommentAuthor) commentAuthor).getAuthorData();
        author.setId(data.getAuthorId());
        int id = data.getIndex();
        // Example: stored indexes 3, -1, 1 are written as 3, 4, 1, and maxId ends at 4. The index
        // assigned here is not written back into the author's data.
        if (id < 0) {
            id = maxId[0] + 1;
        }

        if (id > maxId[0]) {
            maxId[0] = id;
        }

        author.setIndex(id);
        author.setTimestamp(data.getTimestamp());
        author.getExtensionListProperty().set(data.getExtensionData());
    }

    void readAuthors(IPresentation presentation) {
        this.beginRead();

        while (this.getReader().read()) {
            if (this.getReader().getNodeType() == 1 && this.getReader().getLocalName().equals("cmAuthorLst")) {
                CommentAuthorElement[] authors = (new CommentAuthorListElement(this.getReader())).getAuthors();

                for (int i = 0; i < authors.length; ++i) {
                    CommentAuthorElement authorItem = authors[i];
                    ICommentAuthor commentAuthor = presentation.getCommentAuthors().addAuthor(authorItem.getName(), authorItem.getInitials());
                    this.readAuthor(commentAuthor, authorItem);
                }
            }
        }

        this.endRead();
    }

    void writeAuthors(IPresentation presentation) {
        this.beginWrite();
        CommentAuthorListElement authorList = new CommentAuthorListElement();
        Iterator iterator = presentation.getCommentAuthors().iterator();
        int maxId = 0;

        while (iterator.hasNext()) {
            ICommentAuthor commentAuthor = (ICommentAuthor) iterator.next();
            CommentAuthorElement author = authorList.getAuthorList().addNew();
            author.setName(commentAuthor.getName());
            author.setInitials(commentAuthor.getInitials());
            // The one-slot array lets writeAuthor raise the running maximum across loop
            // iterations.
            int[] maxIdRef = {maxId};
            this.writeAuthor(commentAuthor, author, maxIdRef);
            maxId = maxIdRef[0];
        }

        authorList.writeElement(null, this.getWriter(), "cmAuthorLst");
        this.endWrite();
    }
}
