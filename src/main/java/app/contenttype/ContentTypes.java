/*
 * Reads and writes the package's /[Content_Types].xml part. readContentTypes parses it and, for
 * each node inside Types, lets readOverride set a named part's type and readDefault fill parts
 * still lacking one by extension, resolving strings through ContentTypeRegistry. writeContentTypes
 * picks one Default per extension whose parts agree, writes an Override for each part that differs
 * from it, and stores the output as a new part.
 */
package app.contenttype;

import datasource.ByteArrayDataSource;
import app.io2.CharsetReader;
import app.io2.MemoryStream;
import app.registry.AttributeNames;
import app.encoding.CodePageEncoding;
import app.media.chunks.DocumentBuilder;
import com.aspose.slides.internal.streams.StreamException;
import app.collections2.LookupMap;
import app.collections2.KeyValuePair;
import app.collections2.SortedDictionary;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlWriter;

public class ContentTypes {
	/**
	 * Attribute names are looked up by index: 0 PartName, 1 ContentType, 2 Extension, matching the
	 * switch cases in readOverride and readDefault.
	 */
	public static final AttributeNames PART_NAME_KEYS = new AttributeNames("PartName", "ContentType", "Extension");

	/**
	 * The part must already be in allParts; its absence or a null stream raises StreamException,
	 * and any RuntimeException during parsing is rethrown wrapped in one.
	 */
	public static void readContentTypes(SortedDictionary<String, ContentPart> allParts) {
		ContentPart[] found = new ContentPart[] { null };
		allParts.tryGetValue("/[Content_Types].xml", found);
		ContentPart contentTypesPart = found[0];
		if (contentTypesPart == null)
			throw new StreamException("Can't find part \"/[Content_Types].xml\".");
		MemoryStream contentTypesStream = contentTypesPart.openStream();
		if (contentTypesStream == null)
			throw new StreamException(StringUtils.concatStrings("contentTypesStream is null when reading \"",
					"/[Content_Types].xml", "\" relationships part"));
		try {
			XmlReader reader = DocumentBuilder.buildDocument(new CharsetReader(contentTypesStream, true), null, null,
					"not applicable", false, true);
			while (reader.read()) {
				// Everything is skipped until a Types element in the content-types namespace, node
				// type 1 being an element start.
				if (reader.getNodeType() != 1 || !"http://schemas.openxmlformats.org/package/2006/content-types"
						.equals(reader.getNamespaceUri()) || !"Types".equals(reader.getLocalName()))
					continue;
				// node type 15 is the end element
				while (reader.read()
						&& (reader.getNodeType() != 15 || !"Types".equals(reader.getLocalName()))) {
					// Both readers are tried on every node, and each acts only on its own element
					// name. Overrides assign unconditionally while defaults only fill null types,
					// so an Override wins whatever the element order.
					readOverride(reader, allParts);
					readDefault(reader, allParts);
				}
			}
		} catch (RuntimeException ex) {
			throw new StreamException(StringUtils.concatStrings("Error reading \"",
					"/[Content_Types].xml",
					"\" relationships part"), ex);
		}
		// Set after parsing, so the content types part itself gets a type and is flagged ready.
		contentTypesPart.contentType = new ContentTypesPartType();
		contentTypesPart.ready = true;
	}

	// Пропуск некорректных атрибутов и элементов Content Types.xml
	public static void readOverride(XmlReader reader, SortedDictionary<String, ContentPart> allParts) {
		boolean isPresent;
		   if (reader.getNodeType() == 1 && "Override".equals(reader.getLocalName())) {
		      String partName = null;
		      String contentType = null;
		      while (reader.moveToNextAttribute()) {
		         switch(PART_NAME_KEYS.indexOf(reader.getLocalName())) {
		         case 0:
		            partName = reader.getValue();
		            break;
		         case 1:
		            contentType = reader.getValue();
		         }
		      }

		      // An Override missing either attribute, or naming a part absent from allParts, is
		      // ignored; when Overrides repeat for one part, the last one stays in effect.
		      if (partName != null && contentType != null) {
		         isPresent = allParts.indexOf(partName) >= 0;
		         if (isPresent) {
		            ((ContentPart) allParts.get(partName)).contentType = ContentTypeRegistry.forContentType(contentType);
		         }
		      }

		      // Moves the reader from the attributes back to the element, so the caller's next
		      // read continues after it.
		      reader.moveToElement();
		   }

	}

	// Пропуск некорректных атрибутов и элементов Content Types.xml
	public static void readDefault(XmlReader reader, SortedDictionary<String, ContentPart> allParts) {
		if (reader.getNodeType() == 1 && "Default".equals(reader.getLocalName())) {
			String extension = null;
			String contentType = null;
			while (reader.moveToNextAttribute()) {
				switch(PART_NAME_KEYS.indexOf(reader.getLocalName())) {
				case 1:
					contentType = reader.getValue();
					break;
				case 2:
					// Extensions are lowercased and compared with lowercased part names, so
					// Extension="PNG" becomes ".png" and matches "/ppt/media/image1.PNG".
					extension = StringUtils.toLower(reader.getValue());
				}
			}
			if (extension != null && contentType != null) {
				String extensionDotted = StringUtils.concatStrings(".", extension);
				SortedDictionary.ValueEnumerator enumerator = (SortedDictionary.ValueEnumerator)
						((SortedDictionary.ValueCollection)allParts.getValues()).getEnumerator();
				try {
					while(enumerator.hasNext()) {
						ContentPart part = (ContentPart)enumerator.current;
						// Only parts still without a type are filled, so a part keeps an Override
						// or an earlier matching Default.
						if (part.contentType == null && StringUtils.endsWith(
								StringUtils.toLower(part.partName), extensionDotted)) {
							part.contentType = ContentTypeRegistry.forContentType(contentType);
						}
					}
				} finally {
					if (Callback.class.isInstance(enumerator)) {
						enumerator.dispose();
					}

				}
			}
			reader.moveToElement();

		}
	}

	/**
	 * Every part must have a content type, because contentType() is called on each; a null one
	 * throws NullPointerException.
	 */
	public static void writeContentTypes(OpcPackage opcPackage) {
		MemoryStream contentTypesStream = new MemoryStream(0);
		XmlWriter w;

		try {
			w = new XmlWriter(contentTypesStream, CodePageEncoding.getUtf8());
			w.setIndentation(4);
			w.setFormatting(opcPackage.prettyPrint ? 1 : 0);
			w.writeStartDocument(true);
			w.writeStartElement((String)null, "Types", (String)null);
			w.writeAttributeString("", "xmlns", (String)null, "http://schemas.openxmlformats.org/package/2006/content-types");
			LookupMap<String, String> defaultExtensions = new LookupMap<>();

			// an extension shared by parts of different content types is marked with ""
			for (ContentPart part : opcPackage.getParts()) {
				String partName = part.partName;
				// Keys keep the leading dot and are lowercased. Example: slide1.xml and
				// slideLayout1.xml give ".xml" two different types, so ".xml" maps to "", while
				// image1.png and image2.png agree on image/png and keep it.
				int dotIndex = StringUtils.lastIndexOfChar(partName, '.');
				if (dotIndex >= 0) {
					String ext = StringUtils.toLower(StringUtils.substringFrom(partName, dotIndex));
					String[] existing = new String[] { null };
					boolean firstTime = !defaultExtensions.tryGetValue(ext, existing);
					String existingContentType = existing[0];
					if (firstTime) {
						defaultExtensions.set(ext, part.contentType.contentType());
					} else if (!"".equals(existingContentType) && !StringUtils.equalsNullSafe(existingContentType,
							part.contentType.contentType())) {
							defaultExtensions.set(ext, "");
					}
				}
			}

			LookupMap.EntryIterator<String, String> extensionEnumerator = defaultExtensions.getEnumerator();
			try {
				while (extensionEnumerator.hasNext()) {
					extensionEnumerator.next();
					KeyValuePair e = extensionEnumerator.current;
					String contentType = (String)e.value;
					String ext = StringUtils.toLower((String)e.key);
					// A conflicted extension gets no Default except .xml, which falls back to
					// application/xml; substringFrom(key, 1) drops the dot for the Extension
					// attribute.
					if ("".equals(contentType)) {
						if (!".xml".equals(ext)) {
							continue;
						}
						w.writeStartElement((String)null, "Default", (String)null);
						w.writeAttributeString("", "Extension", (String)null, StringUtils.substringFrom((String)e.key, 1));
						w.writeAttributeString("", "ContentType", (String)null, "application/xml");
					} else {
						w.writeStartElement((String)null, "Default", (String)null);
						w.writeAttributeString("", "Extension", (String)null, StringUtils.substringFrom((String)e.key, 1));
						w.writeAttributeString("", "ContentType", (String)null, contentType);
					}

					w.writeEndElement(false);
				}
			} finally {
				if (Callback.class.isInstance(extensionEnumerator)) {
					extensionEnumerator.dispose();
				}
			}

			for (ContentPart part : opcPackage.getParts()) {
				String partName = part.partName;
				int dotIndex = StringUtils.lastIndexOfChar(partName, '.');
				// Parts without a dot are compared against application/xml. An Override is written
				// whenever the default differs, which covers each part of a conflicted extension
				// other than the xml ones that fell back to application/xml.
				String defaultContentType = dotIndex < 0 ? "application/xml"
						: defaultExtensions.get(StringUtils.toLower(StringUtils.substringFrom(partName, dotIndex)));
				if (!StringUtils.equalsNullSafe(defaultContentType, part.contentType.contentType())) {
					w.writeStartElement((String)null, "Override", (String)null);
					w.writeAttributeString("", "PartName", (String)null, partName);
					w.writeAttributeString("", "ContentType", (String)null, part.contentType.contentType());
					w.writeEndElement(false);
				}
			}
			w.writeEndElement(false);

			w.writeEndDocument();
			// Flushed before toArray so buffered output reaches the memory stream.
			w.baseWriter.flush();
			// The written bytes become the new part's cached content and zipEntry is cleared, so
			// readers take them from memory.
			PartData part = opcPackage.addPartWithBytes("/[Content_Types].xml", null,
					new ContentTypesPartType(), null);
			byte[] bytes = contentTypesStream.toArray();
			part.cachedContent = new ByteArrayDataSource(bytes);
			part.zipEntry = null;
		} finally {
			contentTypesStream.dispose(true);
		}
	}
}
