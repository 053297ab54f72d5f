/*
 * Keeps an ordered list of build child elements, each stored as a StyleEntry that pairs the
 * element name with its parsed object. The reader constructor sets defaults and handlers before
 * readContent, because reading appends to builds; buildFactory appends empty entries by name
 * instead. writeContent walks the list in order and casts each value back to the type chosen by
 * the name's position in ATTR_NAMES, so each name must stay paired with its object type.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class BuildListElement extends ElementBase {
	public static abstract class BuildListFactory extends MemberInfoBase {

		public abstract BuildListElement create();

	}

	public static abstract class BuildListAdder extends MemberInfoBase {

	}

	public BuildListElement(XmlReader reader) {
		setDefaults();
		initHandlers();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String parentName = reader.getLocalName();
		if (reader.isEmptyElement()) {
			return;
		}
		// skip() already advances the reader, so no read() follows it
		boolean skipped = false;
		while ((skipped && !reader.isEndOfElement()
				|| reader.hasMoreChildren())
				&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), parentName))) {
			skipped = false;
			if (reader.getNodeType() != 1) {
				continue;
			}
			switch (ATTR_NAMES.indexOf(reader.getLocalName()))

			{
			case 0:
				// The four cases follow ATTR_NAMES order, so reordering that table changes which
				// class parses which child.
				builds.appendItem(new StyleEntry("bldP", new AnimationBuild(reader)));
				break;
			case 1:
				builds.appendItem(new StyleEntry("bldDgm", new DiagramBuild(reader)));
				break;
			case 2:
				builds.appendItem(new StyleEntry("bldOleChart", new ShapeAnimation(reader)));
				break;
			case 3:
				builds.appendItem(new StyleEntry("bldGraphic", new BuildElement(reader)));
				break;
			default:
				reader.skip();
				skipped = true;
				break;
			}
		}
	}

	@Override
	public void setDefaults() {
		builds = new ResizableArray<StyleEntry>();
	}

	@Override
	public void initHandlers() {
		buildFactory = new StyleEntry.StyleFactory() {
			@Override
			public StyleEntry create(String name) {
				// Builds an empty child of the type matching name, appends it to builds and
				// returns it; a name not in ATTR_NAMES throws with "Wrong element: " and the name,
				// and nothing is appended.
				StyleEntry result = null;
				switch (ATTR_NAMES.indexOf(name)) {
				case 0:
					result = new StyleEntry("bldP", new AnimationBuild());
					break;
				case 1:
					result = new StyleEntry("bldDgm", new DiagramBuild());
					break;
				case 2:
					result = new StyleEntry("bldOleChart", new ShapeAnimation());
					break;
				case 3:
					result = new StyleEntry("bldGraphic", new BuildElement());
					break;
				default:
					throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
				}
				builds.appendItem(result);
				return result;
			}

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_BuildListElementData.AddBuildInternal(System.String)";
			}
		};
	}

	@Override
	public void initDefaults() {

	}

	@Override
	public void writeContent(String scope, OoxmlRelationshipWriter writer, String name) {
		writer.startElement(scope, name, null);
		for (StyleEntry item : builds) {
			// An entry whose name is not one of the four known names matches no case and is left
			// out of the output.
			switch (ATTR_NAMES.indexOf(item.name))

			{
			case 0:
				((AnimationBuild) item.value).writeContent("p", writer, item.name);
				break;
			case 1:
				((DiagramBuild) item.value).writeContent("p", writer, item.name);
				break;
			case 2:
				((ShapeAnimation) item.value).writeContent("p", writer, item.name);
				break;
			case 3:
				((BuildElement) item.value).writeContent("p", writer, item.name);
				break;

			}
		}
	
		writer.closeElement(false);
	}

	public BuildListElement() {
		initialize();
	}

	public ResizableArray<StyleEntry> builds;
	public StyleEntry.StyleFactory buildFactory;

	/**
	 * Copies the current entries into a new array, so later appends to builds do not show up in
	 * it.
	 */
	public final StyleEntry[] toArray() {
		return builds.toArray(new StyleEntry[0]);
	}

	public static final AttributeNames ATTR_NAMES = new AttributeNames("bldP", "bldDgm", "bldOleChart", "bldGraphic");
}
