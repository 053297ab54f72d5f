/*
 * Reads and writes an ink trace element made up of eight attributes and its text. traceType and
 * continuation are held as int codes from PenStates and AlignmentPosEnum, default to the codes for
 * "penDown" and "begin", and are written only when they differ from those defaults. String
 * attributes are written only when they are non-null. readContent does not walk child elements:
 * after the attributes it steps to one node and keeps that node's value as the text.
 */
package odf.elements;

import app.registry.AttributeNames;

public class InkTraceParser extends ElementBase
{
	/**
	 * Computed once with the same converters readContent uses, so the default checks in
	 * writeContent compare like with like.
	 */
	public static final int TRACE_TYPE_DEFAULT = PenStates.toPenStateCode("penDown");
	public static final int CONTINUATION_DEFAULT = AlignmentPosEnum.parseValue("begin");
	
	/**
	 * Positions 0 to 7 match the case labels; a local name never contains ':', so "xml:id" can
	 * match only through the resolvePrefixedName fallback.
	 */
	public static final AttributeNames ATTRIBUTES = new AttributeNames("xml:id", "traceType", "continuation", "priorRef", "contextRef", "brushRef", "duration", "timeOffset");

	public String xmlId;
	
	public int traceType;
	public int continuation;
	
	public String priorRef;
	public String contextRef;
	public String brushRef;
	public String duration;
	public String timeOffset;
	public String text;

	public InkTraceParser(xml.namespace.writer.XmlReader reader)
	{
		super();
		setDefaults();
		readContent(reader);
	}


	@Override
	public void writeContent(String ns, app.media.chunks.OoxmlRelationshipWriter writer, String elName)
	{
		writer.writeStartElement(ns, elName, null);

		if (this.xmlId != null) writer.writeAttribute("xml:id", this.xmlId);

		{
            // A parsed "penDown" yields TRACE_TYPE_DEFAULT, so this attribute is left out on
            // output; any other code is looked up as names[code - baseIndex].
            int val = this.traceType;

            if (val != TRACE_TYPE_DEFAULT)
                writer.writeAttribute("traceType", PenStates.PEN_STATE_NAMES.names[val - PenStates.PEN_STATE_NAMES.baseIndex]);
		}

		{
            int val = this.continuation;

            if (val != CONTINUATION_DEFAULT)
                writer.writeAttribute("continuation", AlignmentPosEnum.VALUES.names[val - AlignmentPosEnum.VALUES.baseIndex]);
		}

		if (this.priorRef != null) writer.writeAttribute("priorRef", this.priorRef);

		if (this.contextRef != null) writer.writeAttribute("contextRef", this.contextRef);

		if (this.brushRef != null) writer.writeAttribute("brushRef", this.brushRef);

		if (this.duration != null) writer.writeAttribute("duration", this.duration);

		if (this.timeOffset != null) writer.writeAttribute("timeOffset", this.timeOffset);

		// The text is written after every attribute, because attributes can only be added while
		// the start tag is still open.
		writer.writeText(this.text);

		writer.writeEndElement(false);
	}

	public InkTraceParser()
	{
        super();
        initialize();
	}

	public abstract static class TraceBase 
        extends app.text.MemberInfoBase {
	} 

	//#region ======================================= Initializers =======================================
	@Override
	public void setDefaults()
	{
		// Set before readContent so that a trace without these attributes keeps the default codes.
		traceType = TRACE_TYPE_DEFAULT;
		continuation = CONTINUATION_DEFAULT;

	}

	@Override
	public void initDefaults()
	{

	}

	@Override
	public void readContent(xml.namespace.writer.XmlReader reader)
	{
		reader.getName();

		while (reader.moveToNextAttribute())
		{
            // Namespace declarations are not trace data and are passed over.
            if ("xmlns".equals(reader.getAttributeName()))
				continue; 

			boolean __processed = false;

			// The local name is tried first; only unmatched attributes reach the prefixed lookup
			// below.
			switch ((ATTRIBUTES).indexOf(reader.getAttributeLocalName()))
			{
                 case 0: 
				{
                    this.xmlId = reader.getAttributeValue();
                    __processed = true;

                    break;
                }

                 case 1: 
				{
                    this.traceType = PenStates.toPenStateCode(reader.getAttributeValue());
                    __processed = true;

                    break;
                }

                 case 2: 
				{
                    this.continuation = AlignmentPosEnum.parseValue(reader.getAttributeValue());
                    __processed = true;

                    break;
                }

                 case 3: 
				{
                    this.priorRef = reader.getAttributeValue();
                    __processed = true;

                    break;
                }

                 case 4: 
				{
                    this.contextRef = reader.getAttributeValue();
                    __processed = true;

                    break;
                }

                 case 5: 
				{
                    this.brushRef = reader.getAttributeValue();
                    __processed = true;

                    break;
                }

                 case 6: 
				{
                    this.duration = reader.getAttributeValue();
                    __processed = true;

                    break;
                }

                 case 7: 
				{
                    this.timeOffset = reader.getAttributeValue();
                    __processed = true;

                    break;
                }
			}

			// fall back to the prefixed attribute name
			if (!__processed)
			{
				// The same assignments, keyed by the name that resolvePrefixedName returns; names
				// that match neither lookup are dropped.
				switch ((ATTRIBUTES).indexOf(this.resolvePrefixedName(reader)))
				{
                     case 0: 
                    {
                        this.xmlId = reader.getAttributeValue();

                        break;
                    }

                     case 1: 
                    {
                        this.traceType = PenStates.toPenStateCode(reader.getAttributeValue());

                        break;
                    }

                     case 2: 
                    {
                        this.continuation = AlignmentPosEnum.parseValue(reader.getAttributeValue());

                        break;
                    }

                     case 3: 
                    {
                        this.priorRef = reader.getAttributeValue();

                        break;
                    }

                     case 4: 
                    {
                        this.contextRef = reader.getAttributeValue();

                        break;
                    }

                     case 5: 
                    {
                        this.brushRef = reader.getAttributeValue();

                        break;
                    }

                     case 6: 
                    {
                        this.duration = reader.getAttributeValue();

                        break;
                    }

                     case 7: 
                    {
                        this.timeOffset = reader.getAttributeValue();

                        break;
                    }
				}

			}
		}

		// The reader is moved back to the element before the empty check, since it is still on the
		// last attribute.
		reader.moveToElement();
		if (reader.isEmpty())
			return; 

        // Steps one node past the start tag and stores that node's value as text; nothing further
        // is read, so the reader stays on that node.
        reader.moveNext();
		this.text = reader.getAttributeValue();

	}

	//#endregion ================================================================================================

	//#region Initialize handlers
	@Override
	public void initHandlers()
	{

	}
	//#endregion ================================================================================================
}
