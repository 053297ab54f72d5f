/*
 * Reads and writes a three-dimensional scene element in the DrawingML namespace with four
 * children: camera, light rig, backdrop and extension list. readContent keeps the last child of
 * each kind and skips unknown ones. writeContent writes camera and light rig unconditionally, then
 * backdrop and extLst only when they are set. initDefaults creates empty camera and light rig
 * objects, but the reader constructor does not call it.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class Scene3D extends ElementBase {
	// Nested classes
	//--------------------------------------------------------------------------------
	public static abstract class Scene3DCreator extends MemberInfoBase {
		public abstract Scene3D create();
	}
	public static abstract class Scene3DSetter extends MemberInfoBase {
		public abstract void apply(Scene3D scene);

		/** The form of {@link #apply} that some callers use. */
		public final void set(Scene3D value) { apply(value); }
	}

	// Static constants
	//--------------------------------------------------------------------------------
	public static final AttributeNames sceneNames = new AttributeNames("camera", "lightRig", "backdrop", "extLst");

	// Fields
	//--------------------------------------------------------------------------------
	public CameraElement camera;
	public LightRigParser lightRig;
	public AnchorSet backdrop;
	public ExtensionList2 extLst;
	public AnchorSet.ExtensionBase backdropFactory;

	// Methods
	//--------------------------------------------------------------------------------
	public Scene3D(XmlReader reader) {
		// Only initHandlers runs before reading, so camera and lightRig stay null unless the XML
		// holds those children.
		initHandlers();
		readContent(reader);
	}

	/**
	 * startElement gets null when the writer already maps the prefix a to the DrawingML namespace,
	 * and gets that namespace URI otherwise.
	 */
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
		// Write element start
		writer.startElement(prefix, localName,
				"a".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main")) ? null
				: "http://schemas.openxmlformats.org/drawingml/2006/main");

		// Write content
		camera.writeContent("a", writer, "camera");
		// camera and lightRig are used without a null check, so both must be set first, either by
		// reading or by initDefaults.
		lightRig.writeContent("a", writer, "lightRig");
		if (backdrop != null) {
			backdrop.writeContent("a", writer, "backdrop");
		}

		if (extLst != null) {
			extLst.writeContent("a", writer, "extLst");
		}

		// Write element end
		writer.endElement(false);
	}

	public Scene3D() {
		initialize();
	}

	@Override
	public void setDefaults() {
	}

	@Override
	public void readContent(XmlReader reader) {
		String name = reader.getLocalName();
		// No attributes are read; an empty element leaves all four children unset.
		if (reader.isEmptyElement()) {
			return;
		}
		// After a skipped element the reader already stands on the next node
		for (boolean flag = false; (flag && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), name)); ) {
			flag = false;
			if (reader.getNodeType() != 1)
				continue;

			// A repeated child overwrites the earlier one.
			switch (sceneNames.indexOf(reader.getLocalName())) {
				case 0:
					this.camera = new CameraElement(reader);
					break;
				case 1:
					this.lightRig = new LightRigParser(reader);
					break;
				case 2:
					this.backdrop = new AnchorSet(reader);
					break;
				case 3:
					this.extLst = new ExtensionList2(reader);
					break;

				default:
					reader.skip();
					flag = true;
					break;
			}
		}
	}

	@Override
	public void initDefaults() {
		camera = new CameraElement();
		lightRig = new LightRigParser();
	}

	@Override
	public void initHandlers() {
		// The anonymous subclass overrides only getText and returns a fixed string.
		backdropFactory = new AnchorSet.ExtensionBase() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Scene3DElementData.AddBackdropInternal()";
			}
		};
	}

}
