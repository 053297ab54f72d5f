/*
 * Holds at most one choice child, either a dgm or a chart element, as a named StyleEntry in
 * element. The reader constructor installs the factory and then reads children. Each recognized
 * child replaces the stored entry, and unknown children are skipped. The factory builds an empty
 * entry on demand but refuses once element is set. writeContent emits the wrapper, delegates to
 * the stored child under prefix a with the entry name as local name, and closes the wrapper.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class AnimationChoiceElement extends ElementBase
{
	/**
	 * The chosen child; its name must agree with its value's type, because writeContent casts
	 * according to the name's index in CHOICE_KEYS.
	 */
	public StyleEntry element;
	public StyleEntry.StyleFactory factory;

	public AnimationChoiceElement()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
		// Builds the choice by name: index 0 gives an empty BuildElement3 and index 1 a
		// ChartDataPointElement. Any other name throws, and a second call throws because element
		// is already set, even for the same name.
		factory = new StyleEntry.StyleFactory()
		{
			@Override
			public StyleEntry create(String name)
			{
			    if (element != null) {
                    throw new com.aspose.slides.exceptions.Exception("Animation already is initialized.");
                }
                StyleEntry entry;
                switch (CHOICE_KEYS.indexOf(name))
				{
				case 0: 
					entry = new StyleEntry("dgm", new BuildElement3());
					break;
				case 1: 
					entry = new StyleEntry("chart", new ChartDataPointElement());
					break;
				default: 
                    throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
                }
				return element = entry;
			}

            @Override
            public String getText()
            {
                // Fixed identifier string reported by this factory.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_AnimationElementChoiceElementData.AddAnimationInternal(System.String)";
            }
		};
	}

	@Override
	public void initDefaults()
	{
	}

	/**
	 * Only initHandlers runs before reading, so setDefaults and initDefaults, both empty here, are
	 * not called.
	 */
	public AnimationChoiceElement(XmlReader reader)
	{
		initHandlers();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String elemLocalName = reader.getLocalName();
		if (reader.isEmptyElement()) {
            return;
        }
        // after a skip the reader already stands on the next node and is not read again
        boolean completed = false;
        // A reader at end of input after a skip falls through to read(), which then ends the loop
        // when it returns false.
        while ((completed && !reader.isEof()) || reader.read())
        {
            completed = false;
            int nodeType = reader.getNodeType();
            // Only a type-15 node with the same local name as the starting element ends parsing.
            // Other type-15 nodes fall into this branch and are passed over because their type is
            // not 1.
            if (nodeType != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elemLocalName))
            {
                if (nodeType != 1) {
                    continue;
                }
                String localName = reader.getLocalName();
                // Example: a chart child has index 1 and becomes the entry. A later dgm child
                // would overwrite it, because this path does not use the factory's duplicate
                // check.
                switch (CHOICE_KEYS.indexOf(localName))
                {
                case 0: 
                    element = new StyleEntry("dgm", new BuildElement3(reader));
                    break;
                case 1: 
                    element = new StyleEntry("chart", new ChartDataPointElement(reader));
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
		result.writeStartElement(localName, elementLocalName, null);
		if (element != null)
		{
			// An entry whose name matches neither case writes nothing between the start and end
			// tags.
			switch (CHOICE_KEYS.indexOf(element.name))
			{
			case 0: 
				((BuildElement3) element.value).writeContent("a", result, element.name);
				break;
			case 1: 
				((ChartDataPointElement) element.value).writeContent("a", result, element.name);
                break;
            }
		}
		result.writeEndElement(false);
	}
	/**
	 * Order matters: the case labels in the factory, reader and writer use these positions.
	 */
	public static final AttributeNames CHOICE_KEYS = new AttributeNames("dgm", "chart");
	
}
