/*
 * Holds the path children of an element as an ordered list of Path2D objects. readContent parses
 * each child named path into a Path2D and skips any other child; writeContent writes every stored
 * path back as an a:path element in the same order.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class PathList extends ElementBase {
	public static final AttributeNames PATH_NAME = new AttributeNames("path");
	public ResizableArray<Path2D> paths;

	public PathList(XmlReader reader) {
		setDefaults();
		// initHandlers sets pathFactory before the content is read.
		initHandlers();
		readContent(reader);
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
		writer.writeStart(prefix, localName, null);

		ResizableArray.ListEnumerator<Path2D> iterator = paths.iterator();
		try {
			while (iterator.hasNext()) {
				iterator.next().writeContent("a", writer, "path");
			}
		} finally {
			Callback.class.isInstance(iterator);
		}

		writer.writeEnd(false);
	}

	public PathList() {
		initialize();
	}

	@Override
	public void setDefaults() {
		paths = new ResizableArray<Path2D>();
	}

	@Override
	public void readContent(XmlReader reader) {
		String elementName = reader.getLocalName();
		if (reader.isEmptyElement())
			return;

		outer:
		for (;;) {
			// skipped stops the loop test from calling read() after skip() has already advanced
			// the reader.
			boolean skipped = false;
			// node type 15 closing this element ends the loop; only type 1 (child elements) is parsed
			while ((skipped && !reader.isAtEnd() || reader.read())
					&& (reader.getNodeType() != 15 ||
						!StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
				if (reader.getNodeType() != 1)
					continue outer;

				// PATH_NAME holds one name, so index 0 is the only case that parses a child.
				switch (PATH_NAME.indexOf(reader.getLocalName())) {
					case 0: {
						Path2D path = new Path2D(reader);
						paths.appendItem(path);
						continue outer;
					}
					default: {
						reader.skip();
						skipped = true;
						break;
					}
				}
			}
			// Ends the read once input runs out or this element's end tag is met.
			return;
		}
	}

	@Override
	public void initDefaults() {
	}

	public Path2D.Path2DBuilder pathFactory;

	@Override
	public void initHandlers() {
		pathFactory = new Path2D.Path2DBuilder() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Path2DListElementData.AddPathInternal()";
			}
		};
	}
}
