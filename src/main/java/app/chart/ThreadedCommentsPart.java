/*
 * Writes the threaded comments XML part: a ThreadedComments root with two namespace URIs as
 * attributes, then one threadedComment element per entry of comments, each with its cell
 * reference, timestamp, person, optional parent and a text child.
 */
package app.chart;

import java.util.ArrayList;

public class ThreadedCommentsPart extends PartWriter {
	public ArrayList comments;
	public ChunkHeader persons;

	@Override
	public void writeTo(XmlWriter writer) throws Exception {
		writer.startDocument();
		writer.startElement(null, "ThreadedComments");
		writer.attribute("", "http://schemas.microsoft.com/office/spreadsheetml/2018/threadedcomments");
		writer.attribute("", this.persons.namespaces.spreadsheetNs());
		// Every element of comments must be a PageSetup, or the cast fails here.
		for (var comment : (ArrayList<PageSetup>) this.comments) {
			writer.startElement(null, "threadedComment");
			writer.attribute("ref", CellAddressFormatter.format(comment.width, comment.height));
			writer.attribute("", comment.kind.format("yyyy-MM-dd'T'HH:mm:ss"));
			writer.attribute("personId", comment.source);
			writer.attribute("", comment.label);
			// parentId is written only when name is non-empty.
			if (!StringUtil.isNullOrEmpty(comment.name)) {
				writer.attribute("parentId", comment.name);
			}
			var text = comment.target;
			writer.startElement(null, "text");
			// A null target still writes an empty text element.
			if (text != null) {
				if (HashUtil.needsSpacePreserve(text)) {
					writer.prefixedAttribute("xml:space", "preserve");
				}
				writer.text(text);
			}
			// closes "text", then "threadedComment"
			writer.endElement();
			writer.endElement();
		}
		writer.endElement();
		writer.endDocument();
	}

	public ThreadedCommentsPart(ChunkHeader persons, ArrayList comments) {
		this.comments = comments;
		this.persons = persons;
	}
}
