/*
 * Reads and writes a container that holds only a list of workbook views. Its readContent reads no
 * attributes. It collects each customWorkbookView child into views and skips any other child until
 * the matching end tag. writeContent writes each collected view back as ssml:customWorkbookView in
 * list order.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Disposable;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.collections2.ResizableArray;

public class CustomWorkbookViews extends ElementBase {
	public static final AttributeNames CHILD_NAMES;

	public static abstract class CustomWorkbookViewsBase extends MemberInfoBase {		
	}
	public ResizableArray<WorkbookView2> views;

	public CustomWorkbookViews(XmlReader reader) {
		// setDefaults creates views, so it has to run before readContent appends to it.
		setDefaults();
		readContent(reader);
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localname) {
		writer.startElement(prefix, localname, (String) null);
		ResizableArray.ListEnumerator<WorkbookView2> e = views.iterator();
		try {
			while (e.hasNext()) {
				WorkbookView2 item = e.next();
				// Children always get the ssml prefix and the customWorkbookView name, whatever
				// prefix this element itself was written with.
				item.writeContent("ssml", writer, "customWorkbookView");
			}
		} finally {
			// the result of this check is not used
			Disposable.class.isInstance(e);
		}
		writer.endElement(false);
	}

	@Override
	public void setDefaults() {
		views = new ResizableArray<WorkbookView2>();
	}

	@Override
	public void readContent(XmlReader reader) {
		String name = reader.readName();
		if (reader.isEmptyElement()) {
			return;
		}
		boolean skipped;
		children: while (true) {
			skipped = false;
			// node type 1 starts an element, 15 ends one
			while ((skipped && !reader.isAtEnd() || reader.readNext())
					&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.readName(), name))) {
				if (reader.getNodeType() != 1) {
					continue children;
				}
				int index = CHILD_NAMES.indexOf(reader.readName());
				if (index == 0) {
					WorkbookView2 workbookView = new WorkbookView2(reader);
					views.appendItem(workbookView);
					continue children;
				}
				// A skipped child leaves the reader on the next node, so the skipped flag keeps
				// the loop from reading past it.
				reader.skipNode();
				skipped = true;
			}
			return;
		}
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	static {
		CHILD_NAMES = new AttributeNames("customWorkbookView");
	}
}
