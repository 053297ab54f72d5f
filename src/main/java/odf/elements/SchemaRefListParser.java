/*
 * Reads and writes a list of schema references. readContent turns each schemaRef child into a
 * SignatureReference and appends it to schemaRefs in document order. writeContent emits one
 * ds:schemaRef element per entry, carrying its uri as ds:uri. setDefaults creates the empty list,
 * so it must run before readContent, which only appends.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;

public class SchemaRefListParser extends ElementBase
{
	public static final AttributeNames SCHEMA_REF_TAG = new AttributeNames("schemaRef");
	
	/**
	 * Stays empty when the element has no schemaRef children; readContent adds to it but never
	 * replaces it.
	 */
	public ResizableArray<SignatureReference> schemaRefs;

	public SchemaRefListParser(xml.namespace.writer.XmlReader reader)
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

		{for (ResizableArray.ListEnumerator<SignatureReference> piv = schemaRefs.iterator(); piv.hasNext(); )
		{ 
			SignatureReference el = piv.next();
			// Each entry is written here as its own ds:schemaRef element rather than by
			// SignatureReference, so only the uri field reaches the output.
			writer.writeStartElement("ds", "schemaRef", null);
			writer.writeAttribute("ds:uri", el.uri); 
			writer.writeEndElement(false);
		}} 

		writer.writeEndElement(false);
	}

	public SchemaRefListParser()
	{
        super();
        initialize();
	}

	public abstract static class SchemaRefBase 
        extends app.text.MemberInfoBase {
	} 

	//#region ======================================= Initializers =======================================
	@Override
	public void setDefaults()
	{
		schemaRefs = new ResizableArray<SignatureReference>();

	}

	@Override
	public void readContent(xml.namespace.writer.XmlReader reader)
	{
		// Captured before the loop so that only this element's own end tag stops it.
		String elName = reader.getName();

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
                    // Compared with getName, so a child name must equal "schemaRef" exactly as the
                    // reader reports it.
                    switch ((SCHEMA_REF_TAG).indexOf(reader.getName()))
					{
                         case 0: 
                        {
                            // Every matching child adds a new entry; duplicate URIs are all kept.
                            SignatureReference n0 = new SignatureReference(reader);

                            schemaRefs.appendItem(n0);

                            continue;
                        }
					}

                    // Unknown children are skipped, and the next pass examines the following node
                    // without advancing first.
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

	@Override
	public void initDefaults()
	{

	}

	//#endregion ================================================================================================

	//#region Initialize handlers
	@Override
	public void initHandlers()
	{
		
		{ schemaRefCallback = new SignatureReference.SignatureRefBase() { @Override public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ds_CT_DatastoreSchemaRefsElementData.AddSchemaRefInternal()"; }}; }
	}
	//#endregion ================================================================================================


	 public SignatureReference.SignatureRefBase schemaRefCallback;
}
