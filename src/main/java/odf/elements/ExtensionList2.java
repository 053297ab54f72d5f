/*
 * Holds an ordered list of ext child elements, reads them from an XML reader and writes them back
 * inside a start tag tied to the DrawingML namespace. The reader constructor calls setDefaults,
 * initHandlers and readContent in that order, because the list must exist before readContent
 * appends to it. extFactory appends a blank entry to the same list, and getChildren returns its
 * contents as an array.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ExtensionList2 extends ChainedNode {
	public static final AttributeNames extNames = new AttributeNames("ext");

	public ResizableArray<FontFaceSrcElement> exts;

	@Override
	public void writeContent(final String nsPrefix, final OoxmlRelationshipWriter xmlWriter, final String elementName) {
		boolean prefixMissing;
		// strictToTransitional is asked about the DrawingML namespace; when it answers "a" the
		// start tag gets a null namespace argument, otherwise the full namespace URI is passed.
		prefixMissing = "a".equals(xmlWriter.strictToTransitional("http://schemas.openxmlformats.org/drawingml/2006/main"));
		xmlWriter.writeStart(nsPrefix, elementName, prefixMissing ? null : "http://schemas.openxmlformats.org/drawingml/2006/main");

		// Entries are written in list order, each as an a:ext element, so an empty list yields an
		// element with no children.
		for (FontFaceSrcElement ext : exts) {
			ext.writeContent("a", xmlWriter, "ext");
		}
		xmlWriter.writeEnd(false);
	}
	
	@Override
	public void setDefaults() {
		exts = new ResizableArray<FontFaceSrcElement>();
	}

	public ExtensionList2(final XmlReader reader) {
		setDefaults();
		initHandlers();
		readContent(reader);
	}

	public ExtensionList2() {
		initialize();
	}

	@Override
	public void readContent(final XmlReader reader) {
		boolean childItemRead;
		String elName;
		FontFaceSrcElement extElem;

		elName = reader.getLocalName();
		if (reader.isEmpty())
			return;

		// after a skip the reader already stands on the next node, so no further read is needed
		childItemRead = false;

		// Because && binds tighter than ||, hasNext() is called only when no skip has just
		// happened or the reader is at its end.
		while (childItemRead && !reader.isAtEnd() || reader.hasNext()) {
			childItemRead = false;
			if (reader.getNodeType() == 15) {
				if (StringUtils.equalsNullSafe(reader.getLocalName(), elName))
					break;
			}

			if (reader.getNodeType() != 1)
				continue;

			// Only ext children become FontFaceSrcElement entries, appended in document order; any
			// other element is skipped whole.
			switch (extNames.indexOf(reader.getLocalName())) {
			case 0:
				extElem = new FontFaceSrcElement(reader);
				exts.appendItem(extElem);
				break;

			default:
				reader.skip();
				childItemRead = true;
				break;
			}
		}
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
		extFactory = new FormulaElement.FormulaFactory() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_OfficeArtExtensionListElementData.AddExtInternal()";
			}

			@Override
			public FormulaElement create() {
				FontFaceSrcElement ext;

				ext = new FontFaceSrcElement();
				exts.appendItem(ext);
				return ext;
			}
		};
	}

	@Override
	public FormulaElement[] getChildren() {
		return exts.toArray(new FontFaceSrcElement[0]);
	}

	public FormulaElement.FormulaFactory extFactory;

	@Override
	public FormulaElement.FormulaFactory getChildBuilder() {
		return extFactory;
	}

	@Override
	public ChainedNode getParent() {
		return new ExtensionList2();
	}
}
