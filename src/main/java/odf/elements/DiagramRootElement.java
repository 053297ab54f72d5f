/*
 * Reads and writes a diagram root in the dgm namespace. It has three string attributes, repeatable
 * title and desc children, optional category list, sample, style and color data references, a
 * layout node and an extension list. The reader constructor sets attribute defaults and empty
 * lists, seeds layoutNode, then parses attributes followed by children. On write, attributes equal
 * to their defaults are left out, and namespace declarations are added for any listed prefix the
 * writer has not yet mapped. Children follow KEYS order, and layoutNode is always written.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DiagramRootElement extends ElementBase
{
	/**
	 * Defaults to an empty string and is written only when non-empty; defStyle follows the same
	 * rule.
	 */
	public String uniqueId;
	/**
	 * Defaults to the diagram namespace URI string and is written only when it differs from that
	 * value.
	 */
	public String minVer;
	public String defStyle;
	/**
	 * Every title and desc child is appended in document order. Both lists are created by
	 * setDefaults and must exist before reading.
	 */
	public ResizableArray<LangValElement2> titles;
	public ResizableArray<LanguageTag2> descriptions;
	public CategoryListElement categoryList;
	public DataModelRef sampleData;
	public DataModelRef styleData;
	public DataModelRef colorData;
	public LayoutNode2 layoutNode;
	public ExtensionList2 extensionList;
	/**
	 * Indices 0 to 7 are child element names and 8 to 10 are attribute names; the switch labels
	 * depend on these positions.
	 */
	public static final AttributeNames KEYS = new AttributeNames("title", "desc", "catLst", "sampData", "styleData", "clrData", "layoutNode", "extLst", "uniqueId", "minVer", "defStyle");
	
	@Override
	public void setDefaults()
	{
		uniqueId = "";
		minVer = "http://schemas.openxmlformats.org/drawingml/2006/diagram";
		defStyle = "";
		titles = new ResizableArray<LangValElement2>();
		descriptions = new ResizableArray<LanguageTag2>();
	}

	@Override
	public void initHandlers()
	{
	}

	@Override
	public void initDefaults()
	{
		layoutNode = new LayoutNode2();
	}

	/**
	 * initDefaults is called here, so layoutNode is set even when the input has no layoutNode
	 * child.
	 */
	public DiagramRootElement(XmlReader reader)
	{
		// setDefaults must run before readContent, because reading appends into the title and
		// description lists that it creates.
		setDefaults();
		initDefaults();
		initHandlers();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String elemLocalName = reader.getLocalName();
		// Namespace declarations are ignored. Each other attribute is matched first by
		// reader.getName(), and if that is not an attribute key, again with the name returned by
		// resolvePrefixedName.
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
			String localName = reader.getName();
            boolean isReadedContentLocalName = true;
            switch (KEYS.indexOf(localName))
			{
			case 8: 
				uniqueId = reader.getValue();
				break;
			case 9: 
				minVer = reader.getValue();
				break;
			case 10: 
				defStyle = reader.getValue();
				break;
			default: 
                isReadedContentLocalName = false;
                break;
            }
            if (isReadedContentLocalName) {
                continue;
            }
			localName = resolvePrefixedName(reader);
			switch (KEYS.indexOf(localName))
			{
			case 8: 
				uniqueId = reader.getValue();
				break;
			case 9: 
				minVer = reader.getValue();
				break;
			case 10: 
				defStyle = reader.getValue();
			}
		}
		// Moves back to the element after attribute iteration, before the empty-element test and
		// the child loop.
		reader.moveToElement();
		if (reader.isEmptyElement()) {
            return;
        }
        // after a skip the reader already stands on the next node and is not read again
        boolean completed = false;
        while ((completed && !reader.isEof()) || reader.read())
        {
            completed = false;
            int nodeType = reader.getNodeType();
            if (nodeType != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elemLocalName))
            {
                if (nodeType != 1) {
                    continue;
                }
                String localName = reader.getLocalName();
                // Example: two title children and one layoutNode give titles a size of 2 and
                // replace the seeded layoutNode. A child named like an attribute key gets index 8
                // to 10, falls to default and is skipped.
                switch (KEYS.indexOf(localName))
                {
                case 0: 
                    titles.appendItem(new LangValElement2(reader));
                    break;
                case 1: 
                    descriptions.appendItem(new LanguageTag2(reader));
                    break;
                case 2: 
                    categoryList = new CategoryListElement(reader);
                    break;
                case 3: 
                    sampleData = new DataModelRef(reader);
                    break;
                case 4: 
                    styleData = new DataModelRef(reader);
                    break;
                case 5: 
                    colorData = new DataModelRef(reader);
                    break;
                case 6: 
                    layoutNode = new LayoutNode2(reader);
                    break;
                case 7: 
                    extensionList = new ExtensionList2(reader);
                    break;
                default: 
                    reader.skip();
                    completed = true;
                }
            } else {
                return;
            }
        }
        return;
	}

	@Override
	public void writeContent(String localName, OoxmlRelationshipWriter result, String elementLocalName)
	{
		// Always uses prefix dgm and the diagram namespace; the localName argument is not used.
		result.writeStartElement("dgm", elementLocalName, "http://schemas.openxmlformats.org/drawingml/2006/diagram");
		// Each of the following namespaces is declared only if the writer finds no prefix for it
		// yet, so prefixes already in scope are not declared again.
		if (result.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            result.writeMappedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
		if (result.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            result.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
		if (result.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/math") == null) {
            result.writeMappedAttribute("xmlns", "m", null, "http://schemas.openxmlformats.org/officeDocument/2006/math");
        }
		if (result.lookupPrefix("http://schemas.openxmlformats.org/wordprocessingml/2006/main") == null) {
            result.writeMappedAttribute("xmlns", "w", null, "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
        }
		if (result.lookupPrefix("http://www.w3.org/XML/1998/namespace") == null) {
            result.writeMappedAttribute("xmlns", "xml", null, "http://www.w3.org/XML/1998/namespace");
        }
		if (result.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") == null) {
            result.writeMappedAttribute("xmlns", "wp", null, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
        }
		if (result.lookupPrefix("http://schemas.microsoft.com/office/drawing/2010/main") == null) {
            result.writeMappedAttribute("xmlns", "a14", null, "http://schemas.microsoft.com/office/drawing/2010/main");
        }
		if (!"".equals(uniqueId)) {
            result.writeAttribute("uniqueId", uniqueId);
        }
		if (!("http://schemas.openxmlformats.org/drawingml/2006/diagram").equals(minVer)) {
            result.writeAttribute("minVer", minVer);
        }
		if (!"".equals(defStyle)) {
            result.writeAttribute("defStyle", defStyle);
        }
		// Titles and then descriptions are written in the order they were read.
		ResizableArray.ListEnumerator<LangValElement2> captTitleEnum = titles.iterator();
        try {
            while (captTitleEnum.hasNext()) {
                captTitleEnum.next().writeContent("dgm", result, "title");
            }
        } finally {
            Callback.class.isInstance(captTitleEnum);
        }
		ResizableArray.ListEnumerator<LanguageTag2> captDescEnum = descriptions.iterator();
        try {
            while (captDescEnum.hasNext()) {
                captDescEnum.next().writeContent("dgm", result, "desc");
            }
        } finally {
            Callback.class.isInstance(captDescEnum);
        }
		if (categoryList != null) {
            categoryList.writeContent("dgm", result, "catLst");
        }
		if (sampleData != null) {
            sampleData.writeContent("dgm", result, "sampData");
        }
		if (styleData != null) {
            styleData.writeContent("dgm", result, "styleData");
        }
		if (colorData != null) {
            colorData.writeContent("dgm", result, "clrData");
        }
		// Written without a null check; the reader constructor sets layoutNode through
		// initDefaults.
		layoutNode.writeContent("dgm", result, "layoutNode");
		if (extensionList != null) {
            extensionList.writeContent("dgm", result, "extLst");
        }
		result.writeEndElement(false);
	}
}
