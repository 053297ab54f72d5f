/*
 * Creates an XmlReader over a text reader, with a namespace manager preloaded from a prefix-to-URI
 * dictionary and optional schema validation. usePrefix picks a PrefixedNamespaceManager bound to
 * docName instead of a plain XmlNamespaceManager; the manager is passed to the reader as part of
 * its context object, and the schema set goes into the reader settings.
 */
package app.media.chunks;

import app.collections2.KeyValuePair;
import app.collections2.ObjectIterator;
import app.collections2.SortedDictionary;
import app.io2.TextReader2;
import xml.namespace.writer.NamespaceContext;
import xml.namespace.writer.ListInstance;
import xml.namespace.writer.SchemaSet;
import xml.namespace.writer.SchemaErrorWrapper;
import xml.namespace.writer.SmartTagProperties;
import xml.namespace.writer.ValidationEventHandler;
import xml.namespace.writer.XmlNamespaceManager;
import xml.namespace.writer.XmlReader;

public class DocumentBuilder
{
	/**
	 * Registered as the validation callback whenever a schema set is given; its invoke has an
	 * empty body, so validation events trigger no action here.
	 */
	public static final ValidationEventHandler schemaEventHandler = new ValidationEventHandler()
	{
		@Override
		public String getDelegateId()
		{
			return "Aspose.Slides.Util.XmlUtil.SchemaEventHandler(System.Object,System.Xml.Schema.ValidationEventArgs)";
		}

		@Override
		public void invoke(Object sender, SchemaErrorWrapper arg)
		{
		}
	};

	public static XmlReader buildDocument(TextReader2 reader, SchemaSet eventHandler, SortedDictionary<String, String> namespaces, String docName, boolean usePrefix, boolean validateSchema)
	{
	XmlNamespaceManager namespaceManager;

	NamespaceContext doc = new NamespaceContext();

	if (usePrefix)
	{
		namespaceManager = new PrefixedNamespaceManager(doc, docName);
	}
	else
	{
		namespaceManager = new XmlNamespaceManager(doc);
	}

	if (namespaces != null)
	{
		ObjectIterator<KeyValuePair<String, String>> iterator = namespaces.objectIterator();
		ObjectIterator<KeyValuePair<String, String>> entries = iterator;
		try
		{
			// Each dictionary key is added as a prefix with its value as the URI; the iterator is
			// disposed in finally even when adding fails.
			while (entries.hasNext())
			{
				KeyValuePair entry = (KeyValuePair) entries.next();
				namespaceManager.addNamespace((String) entry.key, (String) entry.value);
			}
		}
		finally
		{
			entries.dispose();
		}
	}

	ListInstance xmlCtx = new ListInstance(null, namespaceManager, null, 0);

	SmartTagProperties sttings = new SmartTagProperties();

	if (eventHandler != null)
	{
		// The schema set and the empty handler are attached only when a schema set is supplied,
		// while validationEnabled follows validateSchema either way.
		sttings.getSchemas().add(eventHandler);

		sttings.validationEventHandler.invocationList.add(DocumentBuilder.schemaEventHandler);
	}
	sttings.validationEnabled = validateSchema;

	return XmlReader.create(reader, sttings, xmlCtx);
	}

	public static void InitializeFields()
	{
	}

}
