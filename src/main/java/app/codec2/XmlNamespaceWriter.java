/*
 * Adds namespace handling to the XML stream writer. Each namespace declaration is checked against
 * the reserved xml and xmlns bindings, recorded on the current output element, then written.
 * Declarations and attributes both need an open start element. writeStartElementNs makes a new
 * current element, reusing a pooled one when one is available.
 */
package app.codec2;

import com.aspose.words.internal.zz1E;

/*
 * Namespace-aware variant of the XML stream writer.
 */
public final class XmlNamespaceWriter extends XmlStreamWriter
{
	public XmlNamespaceWriter(XmlEmitter emitter, String fname, ArgList wrs)
	{
		super(emitter, fname, wrs, false);
	}

	@Override
	public final void declareNamespace(String prefix, String nsName)  throws zz1E
	{
		// A null, empty or "xmlns" prefix is treated as a default namespace declaration.
		if (prefix == null || prefix.length() == 0 || prefix.equals("xmlns"))
		{
			declareDefaultNamespace(nsName);
			return;
		}

		if (!startElementOpen)
			throw new zz1E("Trying to write a namespace declaration when there is no open start element.");

		// In XML 1.0 a prefixed namespace cannot map to the empty URI; XML 1.1 allows it, which
		// undeclares the prefix.
		if (!xml11 && nsName.length() == 0)
			throw new zz1E("Non-default namespace can not map to empty URI (as per Namespace 1.0 # 2) in XML 1.0 documents");

		if (prefix.length() == 0)
			writeComment(nsName);
		else
		{
			if (nsName == null)
				throw new NullPointerException("Can not pass null 'uri' value");

			// The xml prefix may only be declared with its fixed URI, and the xmlns prefix only
			// with its own; neither reserved URI may be bound to any other prefix.
			if (prefix.equals(XmlStreamWriter.PREFIX_XML))
			{ // requires one specific binding
				if (!nsName.equals("http://www.w3.org/XML/1998/namespace"))
					XmlOutputErrors.throwError("Trying to redeclare prefix 'xml' from its default URI 'http://www.w3.org/XML/1998/namespace' to \"{0}\"", nsName);
			}
			else
				if (prefix.equals(XmlStreamWriter.PREFIX_XMLNS))
				{ // can't be rebound
					if (!nsName.equals("http://www.w3.org/2000/xmlns/"))
						XmlOutputErrors.throwError("Trying to declare prefix 'xmlns' (illegal as per NS 1.1 #4)", nsName);
				}
				else
					if (nsName.equals("http://www.w3.org/XML/1998/namespace"))
					{
						XmlOutputErrors.throwError("Trying to bind URI 'http://www.w3.org/XML/1998/namespace to prefix \"{0}\" (can only bind to 'xml')", prefix);
					}
					else
						if (nsName.equals("http://www.w3.org/2000/xmlns/"))
						{
							XmlOutputErrors.throwError("Trying to bind URI 'http://www.w3.org/2000/xmlns/ to prefix \"{0}\" (can not be explicitly bound)", prefix);
						}
			if (!xml11 && nsName.length() == 0)
				throw new zz1E("Non-default namespace can not map to empty URI (as per Namespace 1.0 # 2) in XML 1.0 documents");
			// Records the binding on the current element before writeNamespace outputs it.
			writeProcessingInstruction(prefix, nsName);
		}
		writeNamespace(prefix, nsName);
	}

	@Override
	public final void declareDefaultNamespace(String nsName) throws zz1E
	{
		if (!startElementOpen)
			throw new zz1E("Trying to write a namespace declaration when there is no open start element.");
		// The default URI is stored on the current element as well as written.
		currentElement.defaultNsUri = nsName;
		writeDefaultNamespace(nsName);
	}

	// Binds the prefix in the current element's namespace context.
	@Override
	public final void writeProcessingInstruction(String prefix, String nsName) throws zz1E
	{
		currentElement.addNamespace(prefix, nsName);
	}

	// Sets the default namespace URI of the current element.
	@Override
	public final void writeComment(String nsName)  throws zz1E
	{
		currentElement.defaultNsUri = nsName; 
	}

	@Override
	public final void writeNsAttribute(String prefix, String nsURI, String localName, String value) throws zz1E
	{
		if (!startElementOpen)
			throw new zz1E("Trying to write an attribute when there is no open start element.");

		writeAttribute(localName, nsURI, prefix, value);
	}

	@Override
	public final void writeStartElementNs(String prefix, String localName, String nsName)  throws zz1E
	{
		// Runs before the new element replaces currentElement, so at this point currentElement is
		// still the parent.
		prepareContent(localName, prefix);
		if (validator != null)
			validator.validateElement(localName, nsName, prefix);
		OutputElement pooled = elementPool;
		// replaceParent sets up the pooled element under the current one and returns the next
		// pooled instance, which becomes the new pool head, so the pool shrinks by one.
		if (pooled != null) // have a spare instance, let's reuse:
		{
			elementPool = pooled.replaceParent(currentElement, prefix, localName, nsName);
			--poolSize;
			currentElement = pooled;
		}
		else
			currentElement = currentElement.createChild(prefix, localName, nsName);
		writeStartTag(prefix, localName);
	}
}
