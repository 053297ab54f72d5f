/*
 * Holds one effect style entry: an effect container that is either an effectLst or an effectDag,
 * plus optional scene3d and sp3d children. readContent fills the three fields from child elements,
 * and the factories built in initHandlers let callers add each part once while building in code.
 * writeContent emits the parts in a fixed order (effect container, scene3d, sp3d) and then closes
 * the element. The effectLst and effectDag cases both write to the same effectContainer field, so
 * at most one container is kept.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import com.aspose.slides.exceptions.Exception;

public class EffectStyleItem extends ElementBase {
	public abstract static class EffectStyleItemBuilder extends MemberInfoBase {
	}

	/**
	 * The index in this table drives every switch here: 0 and 1 pick the effect container kind,
	 * and 2 and 3 pick the 3-D children. writeContent also matches effectContainer.name against
	 * it, so the order must not change.
	 */
	public static final AttributeNames ELEMENT_NAMES = new AttributeNames("effectLst", "effectDag", "scene3d", "sp3d");

	/**
	 * Pairs the element name with its parsed value; the name selects the cast done in
	 * writeContent.
	 */
	public StyleEntry effectContainer;
	public Scene3D scene3d;
	public Shape3DElement sp3d;

	public StyleEntry.StyleFactory effectContainerFactory;
	public Scene3D.Scene3DCreator scene3dFactory;
	public Shape3DElement.Shape3DFactory sp3dFactory;

	/**
	 * Handlers are set up before reading, but setDefaults is not called here, so fields the input
	 * does not supply stay null.
	 */
	public EffectStyleItem(XmlReader xmlReader) {
		initHandlers();
		readContent(xmlReader);
	}

	public EffectStyleItem() {
		initialize();
	}

	@Override
	public void setDefaults() {
	}

	@Override
	public void readContent(XmlReader xmlReader) {
		String enclosingName = xmlReader.getLocalName();
		// A self-closing element has no closing node, so reading on would run into the elements
		// that follow it.
		if (xmlReader.isEmptyElement()) {
			return;
		}
		// after a skip the reader already stands on the next node
		boolean skipped = false;
		// Runs until EOF or until a node of type 15 that carries the enclosing element's local
		// name; read() is left out once right after a skip.
		while (((skipped && !xmlReader.isEof()) || xmlReader.read())
				&& (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), enclosingName))) {
			skipped = false;
			if (xmlReader.getNodeType() != 1) {
				continue;
			}
			switch (ELEMENT_NAMES.indexOf(xmlReader.getLocalName())) {
				case 0:
					// A later effectLst or effectDag replaces an earlier one, because no duplicate
					// check is made while reading.
					effectContainer = new StyleEntry("effectLst", new EffectListElement(xmlReader));
					break;
				case 1:
					effectContainer = new StyleEntry("effectDag", new EffectDagProperties(xmlReader));
					break;
				case 2:
					scene3d = new Scene3D(xmlReader);
					break;
				case 3:
					sp3d = new Shape3DElement(xmlReader);
					break;
				default:
					// Unknown children are skipped rather than failing the read.
					xmlReader.skip();
					skipped = true;
					break;
			}
		}
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
		effectContainerFactory = new StyleEntry.StyleFactory() {
			public StyleEntry create(String elementName) {
				// Only one container is allowed, so a second call throws even when it asks for the
				// other kind.
				if (effectContainer != null)
					throw new Exception("EffectProperties already is initialized.");

				StyleEntry entry;
				switch (ELEMENT_NAMES.indexOf(elementName)) {
					case 0:
						entry = new StyleEntry("effectLst", new EffectListElement());
						break;
					case 1:
						entry = new StyleEntry("effectDag", new EffectDagProperties());
						break;
					default:
						// Names at index 2 or 3 (scene3d, sp3d) also land here, since only the two
						// container kinds are valid for this factory.
						throw new Exception(StringUtils.concatStrings("Wrong element: ", elementName));
				}
				// The new, empty entry is stored before it is returned, so the caller fills the
				// same instance that writeContent will emit.
				effectContainer = entry;
				return entry;
			}

			public String getMemberName() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectStyleItemElementData.AddEffectPropertiesInternal(System.String)";
			}
		};

		scene3dFactory = new Scene3D.Scene3DCreator() {
			public Scene3D create() {
				if (scene3d != null)
					throw new Exception("Only one <scene3d> element can be added.");

				// Assigns and returns in one step, so the guard above rejects any later call.
				return scene3d = new Scene3D();
			}

			public String getMemberName() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectStyleItemElementData.AddScene3dInternal()";
			}
		};

		sp3dFactory = new Shape3DElement.Shape3DFactory() {
			public Shape3DElement create() {
				if (sp3d != null)
					throw new Exception("Only one <sp3d> element can be added.");

				return sp3d = new Shape3DElement();
			}

			public String getMemberName() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectStyleItemElementData.AddSp3dInternal()";
			}
		};
	}

	@Override
	public void writeContent(String localName, OoxmlRelationshipWriter writer, String namespaceUri) {
		writer.writeStartElement(localName, namespaceUri, null);
		StyleEntry childEntry;
		// The container's name decides the cast, and a name outside indices 0 and 1 writes nothing
		// for it.
		if (effectContainer != null)
			switch (ELEMENT_NAMES.indexOf(effectContainer.name)) {
				case 0:
					childEntry = effectContainer;
					((EffectListElement) childEntry.value).writeContent("a", writer, childEntry.name);
					break;
				case 1:
					childEntry = effectContainer;
					((EffectDagProperties) childEntry.value).writeContent("a", writer, childEntry.name);
					break;
			}

		// Children are written in this fixed order, whatever order they were read in.
		if (scene3d != null)
			scene3d.writeContent("a", writer, "scene3d");

		if (sp3d != null)
			sp3d.writeContent("a", writer, "sp3d");

		writer.writeEndElement(false);
	}
}
