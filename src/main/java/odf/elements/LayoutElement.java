/*
 * Holds up to nine optional diagram layout variables, each parsed by its own element class from
 * the child with the matching name. readContent fills the fields in whatever order the children
 * arrive, and a repeated child replaces the earlier one. writeContent emits the non-null fields in
 * the fixed ATTR_NAMES order under the dgm prefix, so output order does not depend on input order.
 * Unknown children are skipped and lost on write.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class LayoutElement extends ElementBase {
	public static abstract class LayoutFactory extends MemberInfoBase {

		public abstract LayoutElement create();

	}

	public LayoutElement(XmlReader reader) {

		// Only initHandlers runs before reading; every child field starts null, which writeContent
		// treats as absent.
		initHandlers();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		// The name saved here lets the child loop stop at a node of type 15 bearing the same local
		// name instead of reading past this element.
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
			// Case numbers are positions in ATTR_NAMES, so adding a child name there needs a
			// matching case here and a write step in writeContent.
			switch (ATTR_NAMES.indexOf(reader.getLocalName()))

			{
			case 0:
				orgChart = new BooleanValueElement(reader);
				break;
			case 1:
				chMax = new IntValue(reader);
				break;
			case 2:
				chPref = new IntValueParser(reader);
				break;
			case 3:
				bulletEnabled = new BooleanValElement2(reader);
				break;
			case 4:
				// dir reuses NormModeElement, which keeps the norm index when its val attribute is
				// absent.
				dir = new NormModeElement(reader);
				break;
			case 5:
				hierBranch = new ValueElementParser(reader);
				break;
			case 6:
				animOne = new SizeParser(reader);
				break;
			case 7:
				// animLvl reuses AnimModeElement, which keeps only its val attribute when reading.
				animLvl = new AnimModeElement(reader);
				break;
			case 8:
				resizeHandles = new RelationshipType(reader);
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

	}

	@Override
	public void initHandlers() {
		dirFactory = new NormModeElement.DirSetter() {

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_LayoutVariablePropertySetElementData.AddDirInternal()";
			}
		};
		hierFactory = new ValueElementParser.ValueParserBase() {

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_LayoutVariablePropertySetElementData.AddHierBranchInternal()";
			}
		};
	}

	@Override
	public void initDefaults() {

	}

	@Override
	public void writeContent(String scope, OoxmlRelationshipWriter writer, String name) {
		writer.startElement(scope, name, null);
		// Each child is written only if it was read or set, under the same name as its ATTR_NAMES
		// entry.
		if (orgChart != null) {
			orgChart.writeContent("dgm", writer, "orgChart");
		}
		if (chMax != null) {
			chMax.writeContent("dgm", writer, "chMax");
		}
		if (chPref != null) {
			chPref.writeContent("dgm", writer, "chPref");
		}
		if (bulletEnabled != null) {
			bulletEnabled.writeContent("dgm", writer, "bulletEnabled");
		}
		if (dir != null) {
			dir.writeContent("dgm", writer, "dir");
		}
		if (hierBranch != null) {
			hierBranch.writeContent("dgm", writer, "hierBranch");
		}
		if (animOne != null) {
			animOne.writeContent("dgm", writer, "animOne");
		}
		if (animLvl != null) {
			animLvl.writeContent("dgm", writer, "animLvl");
		}
		if (resizeHandles != null) {
			resizeHandles.writeContent("dgm", writer, "resizeHandles");
		}
		writer.closeElement(false);
	}

	public LayoutElement() {
		initialize();
	}

	public BooleanValueElement orgChart;
	public IntValue chMax;
	public IntValueParser chPref;
	public BooleanValElement2 bulletEnabled;
	public NormModeElement dir;
	public ValueElementParser hierBranch;
	public SizeParser animOne;
	public AnimModeElement animLvl;
	public RelationshipType resizeHandles;
	public NormModeElement.DirSetter dirFactory;
	public ValueElementParser.ValueParserBase hierFactory;

	public static final AttributeNames ATTR_NAMES = new AttributeNames("orgChart", "chMax", "chPref", "bulletEnabled",
			"dir", "hierBranch", "animOne", "animLvl", "resizeHandles");
}
