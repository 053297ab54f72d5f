package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/** A cell formula element: its attributes and its formula text. */
public class CellFormula extends ElementBase {
   /** Parsed value of the "normal" formula type, the default type. */
   public static final int normalType = FormulaTypeParser.parseFormulaType("normal");
   /**
    * The position of each name is the index used by the read switch cases 0-11; reordering this
    * list breaks attribute matching.
    */
   public static final AttributeNames attributeNames = new AttributeNames("t", "aca", "ref", "dt2D", "dtr", "del1", "del2", "r1", "r2", "ca", "si", "bx");

   /** Formula type (<b>t</b>), written only when it is not the "normal" type. */
   public int type;

   /** Always calculate array flag (<b>aca</b>). */
   public boolean alwaysCalculate;

   /** Range reference (<b>ref</b>). */
   public String reference;

   /** Two-dimensional data table flag (<b>dt2D</b>). */
   public boolean dataTable2D;

   /** Data table row flag (<b>dtr</b>). */
   public boolean dataTableRow;

   /** First input cell deleted flag (<b>del1</b>). */
   public boolean deleted1;

   /** Second input cell deleted flag (<b>del2</b>). */
   public boolean deleted2;

   /** First input cell (<b>r1</b>). */
   public String r1Ref;

   /** Second input cell (<b>r2</b>). */
   public String r2Ref;

   /** Calculate cell flag (<b>ca</b>). */
   public boolean calculateCell;

   /** Shared formula index (<b>si</b>); 0xFFFFFFFF means none and is not written. */
   public long sharedIndex;

   /** Flag written as <b>bx</b>. */
   public boolean showBox;

   /** Formula text. */
   public String formulaText;

   /** Initialize this <b>CellFormula</b> by reading all data.
        @param reader data stream reader */
   public CellFormula(XmlReader reader) {
      // Defaults must come first: absent attributes then keep the normal type and the "none"
      // shared index.
      setDefaults(); readContent(reader);
   }

   /** Read all data from the specified reader.
        @param reader data stream reader */
   @Override
   public void readContent(XmlReader reader) {

      reader.getLocalName();

      WhileReader: while (reader.moveToNextAttribute()) {
         // ignore namespace declarations
         if ("xmlns".equals(reader.getPrefix())) continue WhileReader;
         boolean processed = true;

         // match by attribute name
         switch(attributeNames.indexOf(reader.getName())) {
         case 0/*Type*/: this.type = FormulaTypeParser.parseFormulaType(reader.getValue()); break;
         case 1/*AlwaysCalculateArray*/: this.alwaysCalculate = XmlValues.parseBoolean(reader.getValue()); break;
         case 2/*Reference*/: this.reference = reader.getValue(); break;
         case 3/*Dt2D*/: this.dataTable2D = XmlValues.parseBoolean(reader.getValue()); break;
         case 4/*Dtr*/: this.dataTableRow = XmlValues.parseBoolean(reader.getValue()); break;
         case 5/*Del1*/: this.deleted1 = XmlValues.parseBoolean(reader.getValue()); break;
         case 6/*Del2*/: this.deleted2 = XmlValues.parseBoolean(reader.getValue()); break;
         case 7/*R1*/: this.r1Ref = reader.getValue(); break;
         case 8/*R2*/: this.r2Ref = reader.getValue(); break;
         case 9/*CalculateCell*/: this.calculateCell = XmlValues.parseBoolean(reader.getValue()); break;
         // The value is kept to 32 unsigned bits. For example, "4294967295" becomes 0xFFFFFFFF,
         // which equals the "none" marker and is not written back.
         case 10/*SharedIndex*/: this.sharedIndex = XmlValues.parseUnsigned(reader.getValue()) & 0xFFFFFFFFL; break;
         case 11/*ShowBox*/: this.showBox = XmlValues.parseBoolean(reader.getValue()); break;
         default: processed = false; break;
         }
         // if not matched, match by the resolved prefixed name
         if (!processed) { switch(attributeNames.indexOf(resolvePrefixedName(reader))) {
            case 0/*Type*/: this.type = FormulaTypeParser.parseFormulaType(reader.getValue()); break;
            case 1/*AlwaysCalculateArray*/: this.alwaysCalculate = XmlValues.parseBoolean(reader.getValue()); break;
            case 2/*Reference*/: this.reference = reader.getValue(); break;
            case 3/*Dt2D*/: this.dataTable2D = XmlValues.parseBoolean(reader.getValue()); break;
            case 4/*Dtr*/: this.dataTableRow = XmlValues.parseBoolean(reader.getValue()); break;
            case 5/*Del1*/: this.deleted1 = XmlValues.parseBoolean(reader.getValue()); break;
            case 6/*Del2*/: this.deleted2 = XmlValues.parseBoolean(reader.getValue()); break;
            case 7/*R1*/: this.r1Ref = reader.getValue(); break;
            case 8/*R2*/: this.r2Ref = reader.getValue(); break;
            case 9/*CalculateCell*/: this.calculateCell = XmlValues.parseBoolean(reader.getValue()); break;
            case 10/*SharedIndex*/: this.sharedIndex = XmlValues.parseUnsigned(reader.getValue()) & 0xFFFFFFFFL; break;
            case 11/*ShowBox*/: this.showBox = XmlValues.parseBoolean(reader.getValue()); break;
            default: break;
         }}
      }
      reader.moveToElement();
      // An empty element has no text, so formulaText stays at its prior value.
      if (reader.isEmptyElement()) return;

      // read the formula text
      reader.read(); // move from start tag
      this.formulaText = reader.getValue();
   }

   /** Write all data to the specified writer.
        @param prefix namespace prefix
        @param writer data stream writer
        @param localName element local name to write */
   @Override
   public void writeContent(
      String prefix, OoxmlRelationshipWriter writer, String localName
   ) { writer.writeStartElement(prefix, localName, null);

      // attributes
      if (type != normalType) writer.writeAttribute("t",
         FormulaTypeParser.FORMULA_TYPES.names[type - FormulaTypeParser.FORMULA_TYPES.baseIndex]);
      // Inside the guard the expression always yields "1"; a false flag is omitted, which matches
      // its false default. The same holds for each flag below.
      if (alwaysCalculate) writer.writeAttribute("aca", (alwaysCalculate
         ? '1' : '0') == '1' ? "1" : "0");
      if ((reference) != null) writer.writeAttribute("ref", reference);
      if (dataTable2D) writer.writeAttribute("dt2D", (dataTable2D
         ? '1' : '0') == '1' ? "1" : "0");
      if (dataTableRow) writer.writeAttribute("dtr", (dataTableRow
         ? '1' : '0') == '1' ? "1" : "0");
      if (deleted1) writer.writeAttribute("del1", (deleted1
         ? '1' : '0') == '1' ? "1" : "0");
      if (deleted2) writer.writeAttribute("del2", (deleted2
         ? '1' : '0') == '1' ? "1" : "0");
      if ((r1Ref) != null) writer.writeAttribute("r1", r1Ref);
      if ((r2Ref) != null) writer.writeAttribute("r2", r2Ref);
      if (calculateCell) writer.writeAttribute("ca", (calculateCell
         ? '1' : '0') == '1' ? "1" : "0");
      // The comparison uses the low 32 bits, so the "none" marker is never written. For example, 5
      // is written as si="5".
      if ((sharedIndex & 0xFFFFFFFFL) != 0xFFFFFFFFL) writer.writeAttribute(
         "si", XmlValues.formatUnsigned(sharedIndex));
      if (showBox) writer.writeAttribute("bx", (showBox
         ? '1' : '0') == '1' ? "1" : "0");
      // The text must follow every attribute, since attributes cannot be added after element
      // content starts.
      writer.writeText(formulaText);
      // finish writing
      writer.writeEndElement(false);
   }

   /** Initialize this <b>CellFormula</b> with default values. */
   public CellFormula() { initialize(); }

   /** Set default field values. */
   @Override
   public void setDefaults() {
      this.type = normalType;
      this.alwaysCalculate = false;
      this.dataTable2D = false;
      this.dataTableRow = false;
      this.deleted1 = false;
      this.deleted2 = false;
      this.calculateCell = false;
      // 0xFFFFFFFF marks "no shared formula"; keeping it suppresses the si attribute on write.
      this.sharedIndex = 0xFFFFFFFFL;
      this.showBox = false;
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
   }

   public static abstract class Base extends MemberInfoBase {
   }
}
