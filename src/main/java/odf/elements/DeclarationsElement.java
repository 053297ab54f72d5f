/*
 * Reads a declarations element whose children can be up to fourteen kinds of declaration lists,
 * and writes them back in a fixed order. Each recognized child goes to the constructor of its own
 * element type, which takes the shared reader and consumes that child; the loop here then resumes
 * with the next event. Unrecognized children are skipped, and a repeated child replaces the one
 * read before it. No attributes are read, and writeContent emits only the fields that are
 * non-null.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DeclarationsElement extends ElementBase {

	/**
	 * The position of each name is the case number used in readContent, so a new child kind needs
	 * both an entry here and a matching case.
	 */
	public static final AttributeNames childKeys
									= new AttributeNames(
											"variable-decls", //0
											"sequence-decls",	//1
											"user-field-decls", //2
											"dde-connection-decls", //3
											"alphabetical-index-auto-mark-file", //4									
											"calculation-settings", //5
											"content-validations", //6
											"label-ranges", //7
											"chart", //8
											"named-expressions", //9
											"database-ranges", //10
											"data-pilot-tables", //11
											"consolidation",	//12
											"dde-links" //13
											);

	public VariableDeclList variableDecls;
	public SequenceDecls sequenceDecls;
	public TextFieldList userFieldDecls;
	public DdeConnectionDeclarations ddeConnectionDecls;
	public Hyperlink4 alphabeticalIndexMarks;
	public CalcSettings calculationSettings;
	public ContentValidationElement contentValidations;
	public LabelRangeList labelRanges;
	public ChartObject chart;
	public NamedRanges namedExpressions;
	public DatabaseRangeList databaseRanges;
	public DataPilotTableElement dataPilotTables;
	public TableFunctionElement consolidations;
	public DdeLinkTable ddeLinks;
	
	
	
	/**
	 * This constructor calls neither initialize() nor initDefaults(), so chart stays null unless a
	 * chart child is read.
	 */
	public DeclarationsElement(XmlReader reader) {
		super();
		readContent(reader);
	}

	public DeclarationsElement () {
		super();
		initialize();
	}
	
	@Override
	public void readContent(XmlReader reader) {
		
		final String rootName = reader.getLocalName();

		// No attribute pass or moveToElementContent() call comes first here, so isEmptyElement is
		// checked on the starting element as it is.
		if (reader.isEmptyElement()) {
			return;
		}
		
		// set only after a skipped element: hasNext() is then called once atEnd() is reached
		for (int innerCycleFlag = 0; innerCycleFlag != 0 && !reader.atEnd() || reader.hasNext();) {
			if (reader.getEventType() == 15 /* end element */ && StringUtils.equalsNullSafe(reader.getLocalName(), rootName)) {
				return;
			}
			if (reader.getEventType() != 1) { // not a start element
				innerCycleFlag = 0;
				continue;
			}

			switch (childKeys.indexOf(reader.getLocalName())) {

			// Each known child's constructor reads that child through to its end; the break then
			// reaches the flag reset below.
			case 0:
				this.variableDecls = new VariableDeclList(reader);
				break;

			case 1:
				this.sequenceDecls = new SequenceDecls(reader);
				break;

			case 2:
				this.userFieldDecls = new TextFieldList(reader);
				break;

			case 3:
				this.ddeConnectionDecls = new DdeConnectionDeclarations(reader);
				break;

			case 4:
				this.alphabeticalIndexMarks = new Hyperlink4 (reader);
				break;

			case 5:
				this.calculationSettings = new CalcSettings(reader);
				break;

			case 6:
				this.contentValidations = new ContentValidationElement(reader);
				break;

			case 7:
				this.labelRanges = new LabelRangeList(reader);
				break;

			case 8:
				this.chart = new ChartObject(reader);
				break;

			case 9:
				this.namedExpressions = new NamedRanges(reader);
				break;

			case 10:
				this.databaseRanges = new DatabaseRangeList(reader);
				break;
				
			case 11:
				this.dataPilotTables = new DataPilotTableElement(reader);
				break;

			case 12:
				this.consolidations = new TableFunctionElement(reader);
				break;
				
			case 13:
				this.ddeLinks = new DdeLinkTable(reader);
				break;
				
			// An unknown child is skipped, and the continue bypasses the reset, leaving the flag
			// at 1 so the next test does not call hasNext() unless atEnd() is true.
			default:
				reader.skipElement();
				innerCycleFlag = 1;
				continue;
			}
			// After a known child has been read, 0 makes the next test call hasNext() to move on.
			innerCycleFlag = 0;
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
		// Output follows the childKeys order, not the input order: the text prefix for the first
		// five lists, and table for the rest except chart, which uses the chart prefix.
		writer.startElement(prefix, name, null);
		if (variableDecls != null) {
			variableDecls.writeContent("text", writer, "variable-decls");
		}
		if (sequenceDecls != null) {
			sequenceDecls.writeContent("text", writer, "sequence-decls");
		}
		if (userFieldDecls != null) {
			userFieldDecls.writeContent("text", writer, "user-field-decls");
		}
		if (ddeConnectionDecls != null) {
			ddeConnectionDecls.writeContent("text", writer, "dde-connection-decls");
		}
		if (alphabeticalIndexMarks != null) {
			alphabeticalIndexMarks.writeContent("text", writer, "alphabetical-index-auto-mark-file");
		}
		if (calculationSettings != null) {
			calculationSettings.writeContent("table", writer, "calculation-settings");
		}

		if (contentValidations != null) {
			contentValidations.writeContent("table", writer, "content-validations");
		}
		if (labelRanges != null) {
			labelRanges.writeContent("table", writer, "label-ranges");
		}
		// chart is written only when present; initDefaults() is where a
		// ChartObject is created.
		if (chart != null) {
			chart.writeContent("chart", writer, "chart");
		}
		if (namedExpressions != null) {
			namedExpressions.writeContent("table", writer, "named-expressions");
		}
		if (databaseRanges != null) {
			databaseRanges.writeContent("table", writer, "database-ranges");
		}
		if (dataPilotTables != null) {
			dataPilotTables.writeContent("table", writer, "data-pilot-tables");
		}
		if (consolidations != null) {
			consolidations.writeContent("table", writer, "consolidation");
		}
		if (ddeLinks != null) {
			ddeLinks.writeContent("table", writer, "dde-links");
		}

		writer.endElement(false);
	}

	@Override
	public void setDefaults() {
	}

	@Override
	public void initDefaults() {
		chart = new ChartObject();
	}

	@Override
	public void initHandlers() {
	}

}
