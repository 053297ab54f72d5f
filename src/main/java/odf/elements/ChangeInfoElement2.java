/*
 * Reads and writes a tracked table change. Attributes give its kind, position, table, id,
 * acceptance state and rejecting change id, and four child elements hold the change info,
 * dependencies, deletions and cut-offs. The reading constructor first applies defaults and creates
 * an empty change info, then readContent overwrites whatever the XML supplies. writeContent emits
 * the attributes, leaving out those equal to their defaults, followed by the children in a fixed
 * order.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ChangeInfoElement2 extends ElementBase {
	/**
	 * Acceptance state assumed when the attribute is absent; writeContent also compares against it
	 * to decide whether to emit the attribute.
	 */
	public static final int DEFAULT_ACCEPTANCE_STATE = ApprovalStates.parseState("pending");
	  /**
	   * Indexes 0 to 3 name child elements, looked up by local name, and indexes 4 to 10 name
	   * attributes, looked up by qualified name, so both switches in readContent depend on this
	   * order.
	   */
	  public static final AttributeNames ATTRIBUTE_KEYS = new AttributeNames(
	      "change-info", "dependencies", "deletions", "cut-offs", "table:type", "table:position", "table:table", "table:multi-deletion-spanned", "table:id", "table:acceptance-state", "table:rejecting-change-id");
	  
	  public int type;
	  public int position;
	  public int table;
	  public int multiDeletionSpanned;
	  public String changeId;
	  public int acceptanceState;
	  public String rejectingChangeId;
	  public DependencyList dependencies;
	  public TableChangeDeletions deletions;
	  public CutOffList cutOffs;
	  public CoreProperties changeInfo;
	  
	  public ChangeInfoElement2(XmlReader xmlReader)
	  {
	    setDefaults();
	    initDefaults();
	    readContent(xmlReader);
	  }
	  
	  
	  
	  @Override
	  public void readContent(XmlReader xmlReader)
	  {
	    String localName = xmlReader.getLocalName();
	    
	    while (xmlReader.moveToNextAttribute())
	    {
	      boolean handled = false;
	      
	      if ("xmlns".equals(xmlReader.getPrefix()))
	      {
	        continue;
	      }
	  
	      // The attribute keys carry the table prefix, so the first lookup uses the full name as
	      // written; when that misses, the second switch retries with the name resolvePrefixedName
	      // builds.
	      switch (ATTRIBUTE_KEYS.indexOf(
	        xmlReader.getName()))
	      {
	      case 4:
	        type = TableKinds.kindIndex(xmlReader.getValue());
	        handled = true;
	        break;
	      case 5:
	        position = XmlValues.parseInt(xmlReader.getValue());
	        handled = true;
	        break;
	      case 6:
	        table = XmlValues.parseInt(xmlReader.getValue());
	        handled = true;
	        break;
	      case 7:
	        multiDeletionSpanned = XmlValues.parseInt(xmlReader.getValue());
	        handled = true;
	        break;
	      case 8:
	        changeId = xmlReader.getValue();
	        handled = true;
	        break;
	      case 9:
	        acceptanceState = ApprovalStates.parseState(xmlReader.getValue());
	        handled = true;
	        break;
	      case 10:
	        rejectingChangeId = xmlReader.getValue();
	        handled = true;
	      }
	      
	      
	      if (handled)
	        continue;
	      switch (ATTRIBUTE_KEYS.indexOf(resolvePrefixedName(
	        xmlReader)))
	      {
	    	case 4:
			        type = TableKinds.kindIndex(xmlReader.getValue());
			        break;
			  case 5:
			        position = XmlValues.parseInt(xmlReader.getValue());
			        break;
			  case 6:
				    table = XmlValues.parseInt(xmlReader.getValue());
				    break;
			  case 7:
				    multiDeletionSpanned = XmlValues.parseInt(xmlReader.getValue());
				    break;
			  case 8:
				    changeId = xmlReader.getValue();
				    break;
			  case 9:
				    acceptanceState = ApprovalStates.parseState(xmlReader.getValue());
				    break;
			  case 10:
				    rejectingChangeId = xmlReader.getValue();

	      }
	    }
	    
	    xmlReader.moveToElement();

	    boolean isEmptyElement = xmlReader.isEmptyElement();

	    if (isEmptyElement) {
	      return;
	    }
	    

	    // after skip() the reader is only advanced with read() once isEof() is true
	    boolean skipped = false;
	    while ((skipped && !xmlReader.isEof() || xmlReader.read())
	      && (xmlReader.getNodeType() != 15
	      || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), localName)))
	    {
	      skipped = false;
	      if (xmlReader.getNodeType() != 1)
	      {
	        continue;
	      }

	      // Child elements are matched on local name only; a known child replaces any earlier one
	      // of the same kind, and unknown children are skipped whole.
	      switch (ATTRIBUTE_KEYS.indexOf(
	        xmlReader.getLocalName()))
	      {
	      case 0:
	        changeInfo = new CoreProperties(xmlReader);
	        continue;
	      case 1:
	        dependencies = new DependencyList(xmlReader);
	        continue;
	      case 2:
	        deletions = new TableChangeDeletions(xmlReader);
	        continue;
	      case 3:
	        cutOffs = new CutOffList(xmlReader);
	        continue;
	      }


	      xmlReader.skip();
	      skipped = true;
	    }
	  }

	  @Override
	  public void writeContent(String ns, OoxmlRelationshipWriter writer, String localName)
	  {
	    writer.writeStartElement(ns, localName, null);

	    int val = type;
	    NameTable2 nt = TableKinds.kindNames;
	    // type indexes the kind name table directly, offset by its baseIndex, so it must hold a
	    // value inside that table's range; unlike most attributes it is always written.
	    writer.writeAttribute("table:type",
	      nt.names[(val - nt.baseIndex)]);
	    writer.writeAttribute("table:position",
	      XmlValues.formatInt(position));
	    // table and multiDeletionSpanned are left out when 0, their default, so a document without
	    // them round-trips without them.
	    if (table != 0)
	      writer.writeAttribute("table:table",
	        XmlValues.formatInt(table));
	    if (multiDeletionSpanned != 0)
	      writer.writeAttribute("table:multi-deletion-spanned",
	        XmlValues.formatInt(multiDeletionSpanned));
	    writer.writeAttribute("table:id", changeId);
	    val = acceptanceState;
	    if (val != DEFAULT_ACCEPTANCE_STATE)
	      writer.writeAttribute("table:acceptance-state",
	        ApprovalStates.nameOf(val));
	    if (rejectingChangeId != null) {
	      writer.writeAttribute("table:rejecting-change-id",
	        rejectingChangeId);
	    }
	    // changeInfo is written without a null check, relying on initDefaults or the parsed child
	    // to have set it; the optional children follow only when present.
	    changeInfo.writeContent("office", writer, "change-info");
	    if (dependencies != null)
	      dependencies.writeContent("table", writer, "dependencies");
	    if (deletions != null)
	      deletions.writeContent("table", writer, "deletions");
	    if (cutOffs != null) {
	      cutOffs.writeContent("table", writer, "cut-offs");
	    }
	    writer.writeEndElement(false);
	  }

	  public ChangeInfoElement2()
	  {
	    initialize();
	  }
	  
	  @Override
	  public void setDefaults()
	  {
	    // position, changeId and rejectingChangeId are not reset here and keep Java's defaults of
	    // 0 and null.
	    type = 0;
	    table = 0;
	    multiDeletionSpanned = 0;
	    acceptanceState = DEFAULT_ACCEPTANCE_STATE;
	  }

	  @Override
	  public void initHandlers()
	  {
	  }

	  @Override
	  public void initDefaults() {
	    changeInfo = new CoreProperties();
	  }

}
