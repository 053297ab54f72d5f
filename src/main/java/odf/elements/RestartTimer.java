/*
 * Reads and writes an element whose single restart attribute holds an unsigned 32-bit count. The
 * count is stored in a long so that values above Integer.MAX_VALUE stay positive. The default is
 * 300000: the reader constructor sets it before readContent, and writeContent omits the attribute
 * when the value equals it. Children are not parsed; each is skipped until the element's own end
 * tag.
 */
package odf.elements;

import app.registry.AttributeNames;

public class RestartTimer extends ElementBase
{
	public static final AttributeNames RESTART_TAG = new AttributeNames("restart");
	
	/**
	 * After parsing, the value lies between 0 and 4294967295 because of the 0xFFFFFFFFL mask.
	 */
	public long restartMillis;

	public RestartTimer(xml.namespace.writer.XmlReader reader)
	{
		super();
		// Set before readContent so that an element without the attribute keeps the default.
		restartMillis = 300000L;
		readContent(reader);
	}


	@Override
	public void writeContent(String ns, app.media.chunks.OoxmlRelationshipWriter writer, String elName)
	{
		writer.writeStartElement(ns, elName, null);
		{
            long val = this.restartMillis;

            // Only the low 32 bits are compared: 300000 is left out, while 600000 is written as
            // "600000".
            if ((val & 0xFFFFFFFFL) != 300000L)
                writer.writeAttribute("restart", xml.namespace.writer.XmlValues.formatUnsignedLong(val));
        }
		writer.writeEndElement(false);
	}

	public RestartTimer()
	{
        super();
        initialize();
	}

	//#region ======================================= Initializers =======================================
	@Override
	public void setDefaults()
	{
		restartMillis = 300000;

	}

	@Override
	public void readContent(xml.namespace.writer.XmlReader reader)
	{
		String elName = reader.getName();

		while (reader.moveToNextAttribute())
		{
            if ("xmlns".equals(reader.getAttributeName()))
				continue; 

			boolean __processed = false;

			switch ((RESTART_TAG).indexOf(reader.getAttributeLocalName()))
			{
                 case 0: 
				{
                    // The mask keeps the low 32 bits and clears sign extension, so an int result
                    // of -1 becomes 4294967295.
                    this.restartMillis = xml.namespace.writer.XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL;
                    __processed = true;

                    break;
                }
			}

			// fall back to the prefixed attribute name
			if (!__processed)
			{
				switch ((RESTART_TAG).indexOf(this.resolvePrefixedName(reader)))
				{
                     case 0: 
                    {
                        this.restartMillis = xml.namespace.writer.XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL;

                        break;
                    }
				}

			}
		}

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
                    // With no cases, every child element is skipped together with its content.
                    switch ((RESTART_TAG).indexOf(reader.getName()))
					{
                    }

                    reader.skip();
                    __afterSkip = true;

                    break;
                }

                case 15: // end element
                {
                    // Parsing stops only at the end tag whose name equals this element's name.
                    if (app.text.StringUtils.equalsNullSafe(reader.getName(), elName))
						return; 

                    break;
                }
            }

        }
        while (true);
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
