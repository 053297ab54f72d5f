/*
 * Reads and writes a polar handle element with nine attributes. Most of them are kept as raw
 * strings. invx and invy are stored as positions from BooleanParser, and switch as a position in
 * BooleanValues3, where 0 means absent or not recognised. readContent fills the fields from the
 * attributes, then skips every child element until it reaches its own end tag. writeContent writes
 * back the non-null strings and the non-zero positions, so a field left at its default produces no
 * attribute.
 */
package odf.elements;

import app.registry.AttributeNames;

public class PolarParser extends ElementBase
{
	/**
	 * Attribute names in case-label order 0 to 8; readContent also looks child names up here, but
	 * no child case exists, so every child is skipped.
	 */
	public static final AttributeNames ATTRIBUTES = new AttributeNames("position", "polar", "map", "invx", "invy", "switch", "xrange", "yrange", "radiusrange");

	public String position;
	public String polar;
	public String map;
	/**
	 * Position from BooleanParser.indexOfValue; writeContent treats 0 as absent.
	 */
	public int invX;
	public int invY;
	/**
	 * Position in BooleanValues3.VALUES; it is 0 when the input value is not in that table.
	 */
	public int switchValue;
	public String xRange;
	public String yRange;
	public String radiusRange;

	public PolarParser(xml.namespace.writer.XmlReader reader)
	{
		super();
		setDefaults();
		readContent(reader);
	}


	@Override
	public void readContent(xml.namespace.writer.XmlReader reader)
	{
		// Captured before the attributes are walked, for matching this element's own end tag
		// later.
		String elName = reader.getName();

		while (reader.moveToNextAttribute())
		{
            if ("xmlns".equals(reader.getAttributeName()))
				continue; 

			boolean __processed = false;

			// The local name is tried first, and __processed keeps the fallback from running for a
			// name that already matched.
			switch ((ATTRIBUTES).indexOf(reader.getAttributeLocalName()))
			{
                 case 0: 
				{
                    this.position = reader.getAttributeValue();
                    __processed = true;

                    break;
                }

                 case 1: 
				{
                    this.polar = reader.getAttributeValue();
                    __processed = true;

                    break;
                }

                 case 2: 
				{
                    this.map = reader.getAttributeValue();
                    __processed = true;

                    break;
                }

                 case 3: 
				{
                    this.invX = BooleanParser.indexOfValue(reader.getAttributeValue());
                    __processed = true;

                    break;
                }

                 case 4: 
				{
                    this.invY = BooleanParser.indexOfValue(reader.getAttributeValue());
                    __processed = true;

                    break;
                }

                 case 5: 
				{
                    String v = reader.getAttributeValue();
                    // containsName guards the lookup, so an unlisted spelling such as "yes"
                    // becomes 0 and is then left out on output, while a listed one keeps its
                    // position.
                    this.switchValue = BooleanValues3.VALUES.containsName(v) ? BooleanValues3.VALUES.indexOf(v) : 0;
                    __processed = true;

                    break;
                }

                 case 6: 
				{
                    this.xRange = reader.getAttributeValue();
                    __processed = true;

                    break;
                }

                 case 7: 
				{
                    this.yRange = reader.getAttributeValue();
                    __processed = true;

                    break;
                }

                 case 8: 
				{
                    this.radiusRange = reader.getAttributeValue();
                    __processed = true;

                    break;
                }
			}

			// fall back to the prefixed attribute name
			if (!__processed)
			{
				// The same assignments, keyed by the name that resolvePrefixedName returns; a name
				// matching neither lookup is ignored.
				switch ((ATTRIBUTES).indexOf(this.resolvePrefixedName(reader)))
				{
                     case 0: 
                    {
                        this.position = reader.getAttributeValue();

                        break;
                    }

                     case 1: 
                    {
                        this.polar = reader.getAttributeValue();

                        break;
                    }

                     case 2: 
                    {
                        this.map = reader.getAttributeValue();

                        break;
                    }

                     case 3: 
                    {
                        this.invX = BooleanParser.indexOfValue(reader.getAttributeValue());

                        break;
                    }

                     case 4: 
                    {
                        this.invY = BooleanParser.indexOfValue(reader.getAttributeValue());

                        break;
                    }

                     case 5: 
                    {
                        String v = reader.getAttributeValue();
                        this.switchValue = BooleanValues3.VALUES.containsName(v) ? BooleanValues3.VALUES.indexOf(v) : 0;

                        break;
                    }

                     case 6: 
                    {
                        this.xRange = reader.getAttributeValue();

                        break;
                    }

                     case 7: 
                    {
                        this.yRange = reader.getAttributeValue();

                        break;
                    }

                     case 8: 
                    {
                        this.radiusRange = reader.getAttributeValue();

                        break;
                    }
				}

			}
		}

		// The reader returns to the element before the empty check; a self-closing element ends
		// parsing here.
		reader.moveToElement();
		if (reader.isEmpty())
			return; 

        // true right after an unknown element was skipped
        boolean __afterSkip = false;

        do
        {
			if (!__afterSkip || reader.isAtEnd())
			{
				if (!reader.moveNext())
					break; 
			}

			__afterSkip = false;

            switch (reader.getEventType())
            {
                case 1: // start element
                {
                    // With no cases, every child element falls through to skip() together with its
                    // content.
                    switch ((ATTRIBUTES).indexOf(reader.getName()))
					{
                    }

                    reader.skip();
                    __afterSkip = true;

                    break;
                }

                case 15: // end element
                {
                    // Only this element's own end tag ends the loop; other end tags are passed
                    // over.
                    if (app.text.StringUtils.equalsNullSafe(reader.getName(), elName))
						return; 

                    break;
                }
            }

        }
        while (true);
	}

	@Override
	public void writeContent(String ns, app.media.chunks.OoxmlRelationshipWriter writer, String elName)
	{
		writer.writeStartElement(ns, elName, null);

		if (this.position != null) writer.writeAttribute("position", this.position);

		if (this.polar != null) writer.writeAttribute("polar", this.polar);

		if (this.map != null) writer.writeAttribute("map", this.map);

		{
            int val = this.invX;

            // 0 suppresses the attribute; any other position is converted back to text by
            // BooleanParser.valueAt.
            if (val != 0)
                writer.writeAttribute("invx", BooleanParser.valueAt(val));
		}

		{
            int val = this.invY;

            if (val != 0)
                writer.writeAttribute("invy", BooleanParser.valueAt(val));
		}

		{
            int val = this.switchValue;

            // The position is turned back into a name by subtracting the table's baseIndex.
            if (val != 0)
                writer.writeAttribute("switch", BooleanValues3.VALUES.names[val - BooleanValues3.VALUES.baseIndex]);
		}

		if (this.xRange != null) writer.writeAttribute("xrange", this.xRange);

		if (this.yRange != null) writer.writeAttribute("yrange", this.yRange);

		if (this.radiusRange != null) writer.writeAttribute("radiusrange", this.radiusRange);

		writer.writeEndElement(false);
	}

	public PolarParser()
	{
        super();
        initialize();
	}

	/**
	 * Declares a factory whose create() produces a PolarParser.
	 */
	public abstract static class PolarBase 
        extends app.text.MemberInfoBase {
		public abstract PolarParser create();
	} 

	//#region ======================================= Initializers =======================================
	@Override
	public void setDefaults()
	{
		// These zeros match the "write nothing" checks in writeContent, so a defaulted field
		// round-trips as absent.
		invX = 0;
		invY = 0;
		switchValue = 0;

	}

	@Override
	public void initDefaults()
	{

	}

	//#endregion ================================================================================================

	//#region Initialize handlers
	@Override
	public void initHandlers()
	{
		
	}
	//#endregion ================================================================================================


}
