/*
 * Reads an animate-behavior element from an XmlReader and writes it back. String attributes are
 * kept as they are. calcmode and valueType are kept as byte positions in their name tables, with
 * -1 meaning absent, and bounceEnd is a float with NaN meaning absent. The cBhvr child is read
 * into a CommonBehavior and the tavLst child into a TimeAnimateList, and each of those parses its
 * own part from the same reader. writeContent emits the attributes first, then cBhvr and then any
 * tavLst.
 */
package odf.elements;

import app.helpers.Calculations;
import app.registry.AttributeNames;

public class AnimateBehaviorParser extends ElementBase
{
	/**
	 * Positions 0 and 1 are child element names and 2 to 7 are attribute names; the case labels in
	 * readContent depend on this order, so inserting or reordering an entry shifts every case.
	 */
	public static final AttributeNames ATTRIBUTES = new AttributeNames("cBhvr", "tavLst", "by", "from", "to", "calcmode", "valueType", "p14:bounceEnd");

	public String byValue;
	public String fromValue;
	public String toValue;
	
	/**
	 * Position of the calcmode value in CalcModeValues, narrowed to a byte; -1 means absent and is
	 * never written.
	 */
	public byte calcMode;
	public byte valueType;
	/**
	 * NaN marks the attribute as absent; any other value is written out.
	 */
	public float bounceEnd;
	
	public CommonBehavior behavior;
	public TimeAnimateList tavList;

	/**
	 * setDefaults runs before readContent so that attributes missing from the input keep their -1
	 * and NaN markers.
	 */
	public AnimateBehaviorParser(xml.namespace.writer.XmlReader reader)
	{
		super();
		setDefaults();
		initHandlers();
		readContent(reader);
	}


	@Override
	public void writeContent(String ns, app.media.chunks.OoxmlRelationshipWriter writer, String elName)
	{
		writer.writeStartElement(ns, elName, null);

		if (this.byValue != null) writer.writeAttribute("by", this.byValue);

		if (this.fromValue != null) writer.writeAttribute("from", this.fromValue);

		if (this.toValue != null) writer.writeAttribute("to", this.toValue);

		{
            // The stored position is turned back into a name by subtracting the table's baseIndex;
            // for example, with a baseIndex of 1, position 3 selects names[2].
            byte val = this.calcMode;

            if (val != -1) 
                writer.writeAttribute("calcmode", CalcModeValues.values.names[val - CalcModeValues.values.baseIndex]);
        }

		{
            byte val = this.valueType;

            if (val != -1) 
                writer.writeAttribute("valueType", ValueTypes.valueTypes.names[val - ValueTypes.valueTypes.baseIndex]);
        }

		// In strict mode the value is written as formatted percent text followed by "%"; otherwise
		// it is multiplied by 1000, so 25.0 becomes 25000, which reverses the division by 1000 in
		// readContent.
		if (!app.wmf.math.ValueConverter.isFloatNaN(this.bounceEnd)) writer.writeAttribute("p14:bounceEnd", writer.strictMode ? app.text.StringUtils.concatStrings(xml.namespace.writer.XmlValues.formatPercent(this.bounceEnd), "%") : app.helpers.Calculations.formatEncodedValue(this.bounceEnd * 1000f, 14)); 

		// cBhvr is written unconditionally, while tavLst is written only when one was read or
		// created through tavCallback.
		behavior.writeContent("p", writer, "cBhvr");

		if (tavList != null)
			tavList.writeContent("p", writer, "tavLst"); 

		writer.writeEndElement(false);
	}

	public AnimateBehaviorParser()
	{
        super();
        initialize();
	}

	//#region ======================================= Initializers =======================================
	@Override
	public void setDefaults()
	{
		calcMode = -1;
		valueType = -1;
		bounceEnd = Float.NaN;

	}

	@Override
	public void initDefaults()
	{
		behavior = new CommonBehavior();
	}

	@Override
	public void readContent(xml.namespace.writer.XmlReader reader)
	{
		// Captured before the attributes are walked, so the end-element case can recognise this
		// element's own closing tag.
		String elName = reader.getName();

		while (reader.moveToNextAttribute())
		{
            if ("xmlns".equals(reader.getAttributeName()))
				continue; 

			boolean __processed = false;

			// The local name is tried first; __processed stops the prefixed lookup below from
			// running again for a name that already matched.
			switch ((ATTRIBUTES).indexOf(reader.getAttributeLocalName()))
			{
                 case 2: 
				{
                    this.byValue = reader.getAttributeValue();
                    __processed = true;

                    break;
                }

                 case 3: 
				{
                    this.fromValue = reader.getAttributeValue();
                    __processed = true;

                    break;
                }

                 case 4: 
				{
                    this.toValue = reader.getAttributeValue();
                    __processed = true;

                    break;
                }

                 case 5: 
				{
                    String v = reader.getAttributeValue();
                    this.calcMode = (byte) CalcModeValues.values.indexOf(v);
                    __processed = true;

                    break;
                }

                 case 6: 
				{
                    String v = reader.getAttributeValue();
                    this.valueType = (byte) ValueTypes.valueTypes.indexOf(v);
                    __processed = true;

                    break;
                }

                 case 7: 
				{
                    // When charFromFieldEnd yields '%', the text is decoded as a percentage;
                    // otherwise it is read as an unsigned integer and divided by 1000, so "25000"
                    // gives 25.0f.
                    this.bounceEnd = Calculations.charFromFieldEnd(reader, 1, reader.getAttributeValue()) == '%' ? (float) Calculations.decodeSubstringField(reader, 1, reader.getAttributeValue(), 0) : (float)xml.namespace.writer.XmlValues.parseUnsignedInt(reader.getAttributeValue()) / 1000;
                    __processed = true;

                    break;
                }
			}

			// fall back to the prefixed attribute name
			if (!__processed)
			{
				// The same assignments as above, keyed by the name that resolvePrefixedName
				// returns; a name that matches neither lookup is ignored.
				switch ((ATTRIBUTES).indexOf(this.resolvePrefixedName(reader)))
				{
                     case 2: 
                    {
                        this.byValue = reader.getAttributeValue();

                        break;
                    }

                     case 3: 
                    {
                        this.fromValue = reader.getAttributeValue();

                        break;
                    }

                     case 4: 
                    {
                        this.toValue = reader.getAttributeValue();

                        break;
                    }

                     case 5: 
                    {
                        String v = reader.getAttributeValue();
                        this.calcMode = (byte) CalcModeValues.values.indexOf(v);

                        break;
                    }

                     case 6: 
                    {
                        String v = reader.getAttributeValue();
                        this.valueType = (byte) ValueTypes.valueTypes.indexOf(v);

                        break;
                    }

                     case 7: 
                    {
                        this.bounceEnd = Calculations.charFromFieldEnd(reader, 1, reader.getAttributeValue()) == '%' ? (float) Calculations.decodeSubstringField(reader, 1, reader.getAttributeValue(), 0) : (float)xml.namespace.writer.XmlValues.parseUnsignedInt(reader.getAttributeValue()) / 1000;

                        break;
                    }
				}

			}
		}

		// The reader is moved back from the attribute list to the element before the empty check;
		// a self-closing element has no children or end tag to read.
		reader.moveToElement();
		if (reader.isEmpty())
			return; 

        // true right after an unknown element was skipped
        boolean __afterSkip = false;

        // The loop calls moveNext on every pass except the one right after skip(), which inspects
        // the current node unless isAtEnd is true; running out of input ends the loop quietly.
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
                    String childName = reader.getName();
                    // Any prefix is cut off, so "p:cBhvr" maps to index 0; a name without ':'
                    // gives indexOf -1, and substring(0) keeps the whole name.
                    switch ((ATTRIBUTES).indexOf(childName.substring(childName.indexOf(':') + 1)))
					{
                         case 0: 
                        {
                            // continue reaches the next pass with __afterSkip already false, so
                            // the reader advances past whatever the child parser left it on.
                            this.behavior = new CommonBehavior(reader);
                            continue;
                        }

                         case 1: 
                        {
                            this.tavList = new TimeAnimateList(reader);
                            continue;
                        }
					}

                    // Any other child, including one named like an attribute such as "by", is
                    // skipped together with its content.
                    reader.skip();
                    __afterSkip = true;

                    break;
                }

                case 15: // end element
                {
                    if (app.text.StringUtils.equalsNullSafe(reader.getName(), elName))
						return; 

                    break;
                }
            }

        }
        while (true);
	}

	//#endregion ================================================================================================

	//#region Initialize handlers
	@Override
	public void initHandlers()
	{
		
		{ tavCallback = new TimeAnimateList.Builder() {
			// create() allows at most one tavLst: the first call stores a new empty list in
			// tavList and returns it, and any later call throws.
			@Override
			public TimeAnimateList create()
			{
				if (tavList != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <tavLst> element can be added."); 

				return tavList = new TimeAnimateList();
			}

			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLAnimateBehaviorElementData.AddTavLstInternal()"; }}; }
	}
	//#endregion ================================================================================================


	 public TimeAnimateList.Builder tavCallback;
}
