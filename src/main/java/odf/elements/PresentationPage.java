/*
 * Parses a presentation page element and writes it back out. readContent first walks the
 * attributes and stores six named values. It then walks the child elements: each recognised shape
 * name builds the matching element object, which is stored in shapes inside a StyleEntry tagged
 * with that name. writeContent reverses this by writing the stored attributes, then casting each
 * entry's value by its name and letting it write itself. Both passes share SHAPE_NAMES, so its
 * index order ties names, switch cases and element classes together.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class PresentationPage extends ElementBase {
    /**
     * Indices 0 to 16 are child shape element names, and 17 to 22 are qualified attribute names.
     * The switches below depend on these exact positions, so inserting or reordering an entry
     * shifts every case.
     */
    public static final AttributeNames SHAPE_NAMES = new AttributeNames(
            "rect",
            "line",
            "polyline",
            "polygon",
            "regular-polygon",
            "path",
            "circle",
            "ellipse",
            "g",
            "page-thumbnail",
            "frame",
            "measure",
            "caption",
            "connector",
            "control",
            "scene",
            "custom-shape",
            "presentation:use-header-name",
            "presentation:use-footer-name",
            "presentation:use-date-time-name",
            "presentation:presentation-page-layout-name",
            "style:page-layout-name",
            "draw:style-name"
    );

    /**
     * Attribute values are kept as read, and each stays null when its attribute is absent.
     */
    public String headerName;
    public String footerName;
    public String dateTimeName;
    public String presentationLayoutName;
    public String pageLayoutName;
    public String styleName;

    /**
     * Child shapes are kept in document order. Each is tagged with the element name that later
     * picks its cast when writing.
     */
    public ResizableArray<StyleEntry> shapes;

    public PresentationPage(XmlReader xmlReader) {
        this.setDefaults();
        this.readContent(xmlReader);
    }

	@Override
	public void readContent(XmlReader xmlReader) {
		boolean handled;
		boolean skipped;
		// The element's own local name is captured before the attribute walk moves the reader, so
		// the child loop can recognise this element's closing node.
		String str = xmlReader.getLocalName();

		while (xmlReader.moveToNextAttribute()) {

			String prefix = xmlReader.getPrefix();
			// Namespace declarations are not page attributes and are passed over.
			if ("xmlns".equals(prefix)) {
				continue;
			}

			handled = false;
			// The first match uses the qualified name as read. For example, "draw:style-name"
			// gives index 22 and sets styleName.
			switch (SHAPE_NAMES.indexOf(xmlReader.getName())) {
			case 17:
				headerName = xmlReader.getValue();
				handled = true;
				break;
			case 18:
				footerName = xmlReader.getValue();
				handled = true;
				break;
			case 19:
				dateTimeName = xmlReader.getValue();
				handled = true;
				break;
			case 20:
				presentationLayoutName = xmlReader.getValue();
				handled = true;
				break;
			case 21:
				pageLayoutName = xmlReader.getValue();
				handled = true;
				break;
			case 22:
				styleName = xmlReader.getValue();
				handled = true;
				break;
			}

			if (!handled) {
				// When the qualified name matched none of the six attributes, the name returned by
				// resolvePrefixedName is tried against the same indices. Anything still unmatched
				// is ignored.
				switch (SHAPE_NAMES.indexOf(resolvePrefixedName(xmlReader))) {
				case 17:
					headerName = xmlReader.getValue();
					break;
				case 18:
					footerName = xmlReader.getValue();
					break;
				case 19:
					dateTimeName = xmlReader.getValue();
					break;
				case 20:
					presentationLayoutName = xmlReader.getValue();
					break;
				case 21:
					pageLayoutName = xmlReader.getValue();
					break;
				case 22:
					styleName = xmlReader.getValue();
					break;
				}

			}

		}

		// Returns the reader from the last attribute to the element itself, which isEmptyElement
		// and the child loop rely on.
		xmlReader.moveToElement();

		// A self-closing page has no children, so shapes stays empty.
		if (xmlReader.isEmptyElement()) {
			return;
		}

		// after skip() the reader already stands on the next node, so no read is needed
		skipped = false;

		// Reads one node per pass unless a skip already advanced the reader. The loop stops when
		// reading fails or at a type-15 node with the page's own local name, and only type-1 nodes
		// are examined.
		while ((skipped && !xmlReader.isEof() || xmlReader.read())
				&& (xmlReader.getNodeType() != 15
						|| !StringUtils.equalsNullSafe(xmlReader.getLocalName(), str))) {

			skipped = false;

			if (xmlReader.getNodeType() != 1) {
				continue;
			}

			// Indices 0 to 16 pick the element class. For example, a "frame" child gives index 10
			// and is stored as a DrawFrame3 under the name "frame".
			switch (SHAPE_NAMES.indexOf(xmlReader.getLocalName())) {
			case 0: {
				this.shapes.appendItem(new StyleEntry("rect", new RectElement(xmlReader)));
				break;
			}
			case 1: {
				this.shapes.appendItem(new StyleEntry("line", new LineElement(xmlReader)));
				break;
			}
			case 2: {
				this.shapes.appendItem(new StyleEntry("polyline", new DrawShape(xmlReader)));
				break;
			}
			case 3: {
				this.shapes.appendItem(new StyleEntry("polygon", new DrawShape5(xmlReader)));
				break;
			}
			case 4: {
				this.shapes.appendItem(new StyleEntry("regular-polygon", new DrawShape2(xmlReader)));
				break;
			}
			case 5: {
				this.shapes.appendItem(new StyleEntry("path", new DrawShape4(xmlReader)));
				break;
			}
			case 6: {
				this.shapes.appendItem(new StyleEntry("circle", new Shape(xmlReader)));
				break;
			}
			case 7: {
				this.shapes.appendItem(new StyleEntry("ellipse", new EllipseElement(xmlReader)));
				break;
			}
			case 8: {
				this.shapes.appendItem(new StyleEntry("g", new DrawGroup(xmlReader)));
				break;
			}
			case 9: {
				this.shapes.appendItem(new StyleEntry("page-thumbnail", new DrawShapeElement2(xmlReader)));
				break;
			}
			case 10: {
				this.shapes.appendItem(new StyleEntry("frame", new DrawFrame3(xmlReader)));
				break;
			}
			case 11: {
				this.shapes.appendItem(new StyleEntry("measure", new DrawShapeElement(xmlReader)));
				break;
			}
			case 12: {
				this.shapes.appendItem(new StyleEntry("caption", new DrawingShape(xmlReader)));
				break;
			}
			case 13: {
				this.shapes.appendItem(new StyleEntry("connector", new LineShape(xmlReader)));
				break;
			}
			case 14: {
				this.shapes.appendItem(new StyleEntry("control", new DrawControl(xmlReader)));
				break;
			}
			case 15: {
				this.shapes.appendItem(new StyleEntry("scene", new Dr3dScene(xmlReader)));
				break;
			}
			case 16: {
				this.shapes.appendItem(new StyleEntry("custom-shape", new CustomShapeElement(xmlReader)));
				break;
			}
			// Unknown children, and any name that lands on an attribute index, are skipped along
			// with their whole subtree.
			default:
				xmlReader.skip();
				skipped = true;
			}

		}

	}

    @Override
    public void writeContent(String nsKey, OoxmlRelationshipWriter writer, String name) {
        // Attributes must be written right after the start element and before any child shape.
        writer.writeStartElement(nsKey, name, null);

        // Optional attributes are written only when set, so absent ones produce no output.
        if (this.headerName != null)
            writer.writeAttribute("presentation:use-header-name", this.headerName);
        if (this.footerName != null)
            writer.writeAttribute("presentation:use-footer-name", this.footerName);
        if (this.dateTimeName != null)
            writer.writeAttribute("presentation:use-date-time-name", this.dateTimeName);
        if (this.presentationLayoutName != null)
            writer.writeAttribute("presentation:presentation-page-layout-name", this.presentationLayoutName);
        writer.writeAttribute("style:page-layout-name", this.pageLayoutName);
        if (this.styleName != null)
            writer.writeAttribute("draw:style-name", this.styleName);

        // Shapes are written in stored order. The entry name chooses the cast, so it must match
        // the class the value was stored with.
        ResizableArray.ListEnumerator<StyleEntry> it = this.shapes.iterator();
        try {
            while (it.hasNext()) {
                StyleEntry shape = it.next();
                // An entry whose name does not fall at index 0 to 16 matches no case and is left
                // out of the output.
                switch (SHAPE_NAMES.indexOf(shape.name)) {
                    case 0:
                        ((RectElement)shape.value).writeContent("draw", writer, shape.name);
                        break;
                    case 1:
                        ((LineElement)shape.value).writeContent("draw", writer, shape.name);
                        break;
                    case 2:
                        ((DrawShape)shape.value).writeContent("draw", writer, shape.name);
                        break;
                    case 3:
                        ((DrawShape5)shape.value).writeContent("draw", writer, shape.name);
                        break;
                    case 4:
                        ((DrawShape2)shape.value).writeContent("draw", writer, shape.name);
                        break;
                    case 5:
                        ((DrawShape4)shape.value).writeContent("draw", writer, shape.name);
                        break;
                    case 6:
                        ((Shape)shape.value).writeContent("draw", writer, shape.name);
                        break;
                    case 7:
                        ((EllipseElement)shape.value).writeContent("draw", writer, shape.name);
                        break;
                    case 8:
                        ((DrawGroup)shape.value).writeContent("draw", writer, shape.name);
                        break;
                    case 9:
                        ((DrawShapeElement2)shape.value).writeContent("draw", writer, shape.name);
                        break;
                    case 10:
                        ((DrawFrame3)shape.value).writeContent("draw", writer, shape.name);
                        break;
                    case 11:
                        ((DrawShapeElement)shape.value).writeContent("draw", writer, shape.name);
                        break;
                    case 12:
                        ((DrawingShape)shape.value).writeContent("draw", writer, shape.name);
                        break;
                    case 13:
                        ((LineShape)shape.value).writeContent("draw", writer, shape.name);
                        break;
                    case 14:
                        ((DrawControl)shape.value).writeContent("draw", writer, shape.name);
                        break;
                    // The scene is the only shape written with the dr3d namespace key; every other
                    // case uses draw.
                    case 15:
                        ((Dr3dScene)shape.value).writeContent("dr3d", writer, shape.name);
                        break;
                    case 16:
                        ((CustomShapeElement)shape.value).writeContent("draw", writer, shape.name);
                        break;
                }
            }
        } finally {
            Callback.class.isInstance(it);
        }
        writer.writeEndElement(false);
    }

    /**
     * Builds a page without a reader, calling initialize() instead of parsing.
     */
    public PresentationPage() {
        this.initialize();
    }

    @Override
    public void setDefaults() {
        // Only the shape list needs a fresh instance; the six attribute fields start as null.
        this.shapes = new ResizableArray<StyleEntry>();
    }

    @Override
    public void initDefaults(){}

    @Override
    public void initHandlers() {}
}
