/*
 * Builds an ODF presentation package from a SlideDocument. writePresentation may run once per
 * instance: it calls writeMeta, writeSettings and writeContent, then adds image,
 * object-replacement and embedded-object parts, the mimetype part and the manifest. Each content
 * part gets a ManifestFileEntry in manifestEntries, which ManifestWriter turns into
 * META-INF/manifest.xml. When the document's encryption options are on, encryptEntry deflates and
 * encrypts each content part with the one shared PasswordBasedEncryption and records checksum,
 * cipher and key-derivation details on its entry. packageState is the PictureRegistry handed to
 * every part writer, and its image and object maps are read after content is written.
 */
package app.chart2;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.collections2.IndexedItemList;
import app.collections2.KeyValuePair;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.contenttype.PackageContent;
import app.contenttype.PackagePart;
import app.contenttype.PartParser;
import app.encoding.CodePageEncoding;
import app.io2.MemoryStream;
import app.media.chunks.EvaluationText;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.DateTimeValue;
import app.text.DurationValue;
import app.text.StringUtils;
import app.text.ValueConverter;
import app.zip.PackageSerializer;
import datasource.ByteArrayDataSource;
import odf.elements.AutomaticStyles;
import odf.elements.ConfigItem;
import odf.elements.ConfigItemSet;
import odf.elements.ConfigItemSetListElement;
import odf.elements.ConfigItemSetListElement.ConfigItemSetHolder;
import odf.elements.DocumentContentElement;
import odf.elements.DocumentElement;
import odf.elements.DocumentMetaParser;
import odf.elements.DocumentPropertiesElement;
import odf.elements.DocumentSettings;
import odf.elements.DocumentStylesElement;
import odf.elements.EncryptionData;
import odf.elements.EncryptionData2;
import odf.elements.KeyDerivationElement;
import odf.elements.ManifestFileEntry;
import odf.elements.ManifestFileEntry.EncryptionDataFactory;
import odf.elements.ManifestKey;
import odf.elements.MasterStyles;
import odf.elements.MetaItem;
import odf.elements.StyleEntry;
import xml.namespace.writer.XmlValues;

import java.security.SecureRandom;
import java.util.Date;
import java.util.Random;

public class OdpSerializator
{
	/**
	 * Created anew in writePresentation and passed to every part writer; its imageIds, idImages
	 * and hashIds maps are read afterwards to build the binary parts.
	 */
	public PictureRegistry packageState;
	/**
	 * Set only when encryption is enabled, before any part is written; encryptEntry dereferences
	 * it, so it must exist before any encrypted entry is produced.
	 */
	public PasswordBasedEncryption crypto;
	/**
	 * Holds one entry per content part in the order the parts are written, and is handed to
	 * ManifestWriter at the end.
	 */
	public IndexedItemList<ManifestFileEntry> manifestEntries;
	/**
	 * Guards writePresentation against a second run on the same instance.
	 */
	public boolean written;

	public OdpSerializator()
	{
		this.written = false;
	}

	/**
	 * Manifest order follows call order: meta, settings, styles, content, then images, replacement
	 * objects and embedded objects. The registry maps are read only after writeContent has run.
	 */
	public final void writePresentation(SlideDocument presentation, PackageSerializer serializer, boolean isTemplate, NoOpSink imageReceiver)
	{
		if (this.written)
			throw new InvalidOperationException(
			"OdpSerializator instance can call WritePresentationToZipFile() method only once.");
		// The flag is set before any work, so an instance whose first call threw still refuses a
		// second call.
		this.written = true;

		PackageContent packageRoot = new PackageContent();
		this.packageState = new PictureRegistry(packageRoot, presentation, imageReceiver);
		this.manifestEntries = new ResizableArray<ManifestFileEntry>();

		// Built once here, before writeMeta, because every part written from this point on may go
		// through encryptEntry.
		if (presentation.getEncryptionOptions().encrypted)
		{
			this.crypto = new PasswordBasedEncryption(presentation.getEncryptionOptions().password);
		}

		this.writeMeta(packageRoot, presentation);
		this.writeSettings(packageRoot, presentation);
		this.writeContent(packageRoot, presentation);

		{
			ObjectIterator<KeyValuePair<ImageData2, Integer>> tangramEnumerator =
				ObjectIterator.of(this.packageState.imageIds.iterator());
			try
			{
				while (tangramEnumerator.hasNext())
				{
					KeyValuePair<ImageData2, Integer> doneEnumerator = tangramEnumerator.next();
					PackagePart part;

					// Each image and id pair becomes a part whose path comes from
					// PictureRegistry.buildImagePath; the part name carries a leading slash, but
					// the manifest path does not.
					String imageName = PictureRegistry.buildImagePath(doneEnumerator.value, doneEnumerator.key);
					part = packageRoot.addPart(StringUtils.format("/{0}", imageName), doneEnumerator.key.getContentType());
					part.setContent(doneEnumerator.key.getBytes());

					ManifestFileEntry shapeEntry;
					shapeEntry = new ManifestFileEntry();
					shapeEntry.fullPath = imageName;
					shapeEntry.mediaType = doneEnumerator.key.getContentType();

					// Encryption runs before the entry is appended, so the entry already carries
					// its encryption data when the manifest is written.
					if (presentation.getEncryptionOptions().encrypted)
						this.encryptEntry(part, shapeEntry);
					this.manifestEntries.appendItem(shapeEntry);
				}
			}
			finally
			{
				if (Callback.class.isInstance(tangramEnumerator))
					tangramEnumerator.dispose();
			}
		}

		{
			ObjectIterator<KeyValuePair<Integer, ImageData2>> tangramEnumerator1 =
				ObjectIterator.of(this.packageState.idImages.iterator());
			try
			{
				while (tangramEnumerator1.hasNext())
				{
					KeyValuePair<Integer, ImageData2> doneEnumerator1 = tangramEnumerator1.next();
					PackagePart part1;

					// For id 3 this gives the part "/ObjectReplacements/Object 3" with the image's
					// content type, while the manifest entry gets an empty media type.
					String oleName = StringUtils.format("ObjectReplacements/Object {0}", doneEnumerator1.key.intValue());
					part1 = packageRoot.addPart(StringUtils.format("/{0}", oleName),
						doneEnumerator1.value.getContentType());
					part1.setContent(doneEnumerator1.value.getBytes());

					ManifestFileEntry shapeEntry1;
					shapeEntry1 = new ManifestFileEntry();
					shapeEntry1.fullPath = oleName;
					shapeEntry1.mediaType = StringUtils.EMPTY;

					if (presentation.getEncryptionOptions().encrypted)
						this.encryptEntry(part1, shapeEntry1);
					this.manifestEntries.appendItem(shapeEntry1);
				}
			}
			finally
			{
				if (Callback.class.isInstance(tangramEnumerator1))
					tangramEnumerator1.dispose();
			}
		}

		{
			ObjectIterator<KeyValuePair<byte[], Integer>> tangramEnumerator2 =
				ObjectIterator.of(this.packageState.hashIds.iterator());
			try
			{
				while (tangramEnumerator2.hasNext())
				{
					KeyValuePair<byte[], Integer> doneEnumerator2 = tangramEnumerator2.next();
					PackagePart part2;

					// The map key is the raw byte content itself; id 5 gives the part "/Object 5",
					// typed as an OLE object in both the part and the manifest.
					String imageName1 = StringUtils.format("Object {0}", doneEnumerator2.value.intValue());
					part2 = packageRoot.addPart(StringUtils.format("/{0}", imageName1),
						"application/vnd.sun.star.oleobject");
					part2.setContent(doneEnumerator2.key);

					ManifestFileEntry shapeEntry2;
					shapeEntry2 = new ManifestFileEntry();
					shapeEntry2.fullPath = imageName1;
					shapeEntry2.mediaType = "application/vnd.sun.star.oleobject";

					if (presentation.getEncryptionOptions().encrypted)
						this.encryptEntry(part2, shapeEntry2);
					this.manifestEntries.appendItem(shapeEntry2);
				}
			}
			finally
			{
				if (Callback.class.isInstance(tangramEnumerator2))
					tangramEnumerator2.dispose();
			}
		}

		String mimeType;
		// isTemplate switches only this media type and the flag passed to writeManifest.
		mimeType = isTemplate
			? "application/vnd.oasis.opendocument.presentation-template"
			: "application/vnd.oasis.opendocument.presentation";

		PackagePart part3;
		// The mimetype and manifest parts are made with createPart rather than addPart, and they
		// get neither a manifest entry nor encryption.
		part3 = packageRoot.createPart("/mimetype", mimeType, null);
		// The part content is the ASCII bytes of the media type string alone.
		part3.setContent(CodePageEncoding.getAscii().encodeString(mimeType));

		PackagePart part4;
		part4 = packageRoot.createPart("/META-INF/manifest.xml", "text/xml", null);

		ManifestWriter manifest;

		// Built only after every content part has appended its entry, so all of them are listed.
		manifest = new ManifestWriter(part4, this.packageState, this.manifestEntries);
		Presentation presentation2 = (Presentation)presentation;
		manifest.writeManifest(isTemplate);

		packageRoot.writeRelationships(serializer);
	}

	/**
	 * Writes meta.xml from the document's property store, then appends its own manifest entry,
	 * encrypted when enabled.
	 */
	public final void writeMeta(PackageContent packageRoot, SlideDocument presentation)
	{
		PackagePart part;
		part = packageRoot.addPart(StringUtils.format("/{0}", "meta.xml"), "text/xml");

		PartParser xmlWriter;

		xmlWriter = new MetaPartWriter(part, this.packageState);

		DocumentPropertiesStore documentPropertiesStore =
			presentation.getDocumentPropertiesStore();
		xmlWriter.beginParse();
		DocumentMetaParser document;
		document = new DocumentMetaParser();
		document.metaFactory.build();

		DocumentProperties properties = (DocumentProperties)documentPropertiesStore;

		// Each text property is added only when it is non-empty, under the key paired with it
		// here: template as description, app version as subject, manager as keyword, company as
		// initial-creator and last-modified-by as creator.
		if (!StringUtils.isNullOrEmpty(properties.getApplication()))
		{
			DocumentPropertiesElement meta = document.meta;
			StyleEntry property = new StyleEntry("generator", properties.getApplication());
			meta.properties.add2(property);
		}
		if (!StringUtils.isNullOrEmpty(properties.getTitle()))
		{
			DocumentPropertiesElement meta = document.meta;
			StyleEntry property = new StyleEntry("title", properties.getTitle());
			meta.properties.add2(property);
		}
		if (!StringUtils.isNullOrEmpty(properties.getTemplate()))
		{
			DocumentPropertiesElement meta = document.meta;
			StyleEntry property = new StyleEntry("description", properties.getTemplate());
			meta.properties.add2(property);
		}
		if (!StringUtils.isNullOrEmpty(properties.getAppVersion()))
		{
			DocumentPropertiesElement meta = document.meta;
			StyleEntry property = new StyleEntry("subject", properties.getAppVersion());
			meta.properties.add2(property);
		}
		if (!StringUtils.isNullOrEmpty(properties.getManager()))
		{
			DocumentPropertiesElement meta = document.meta;
			StyleEntry property = new StyleEntry("keyword", properties.getManager());
			meta.properties.add2(property);
		}
		if (!StringUtils.isNullOrEmpty(properties.getCompany()))
		{
			DocumentPropertiesElement meta = document.meta;
			StyleEntry property = new StyleEntry("initial-creator", properties.getCompany());
			meta.properties.add2(property);
		}
		if (!StringUtils.isNullOrEmpty(properties.getLastModifiedBy()))
		{
			DocumentPropertiesElement meta = document.meta;
			StyleEntry property = new StyleEntry("creator", properties.getLastModifiedBy());
			meta.properties.add2(property);
		}

		// The three dates and both editing values are always written, unlike the text properties;
		// only the "date" value goes through XmlValues.formatDate with an explicit pattern.
		DocumentPropertiesElement creationMeta = document.meta;
		StyleEntry creationDate = new StyleEntry("creation-date", properties.getMajorScheme().toIsoString());
		creationMeta.properties.add2(creationDate);
		DocumentPropertiesElement dateMeta = document.meta;
		StyleEntry date = new StyleEntry("date",
			XmlValues.formatDate(properties.getMinorScheme().toIsoString(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
		dateMeta.properties.add2(date);
		DocumentPropertiesElement printMeta = document.meta;
		StyleEntry printDate = new StyleEntry("print-date", properties.getFormatScheme().toIsoString());
		printMeta.properties.add2(printDate);

		DocumentPropertiesElement cyclesMeta = document.meta;
		// Masking widens the value as unsigned 32-bit, so -1 becomes 4294967295.
		StyleEntry editingCycles = new StyleEntry("editing-cycles", properties.formatVersion & 0xFFFFFFFFL);
		cyclesMeta.properties.add2(editingCycles);
		DocumentPropertiesElement durationMeta = document.meta;
		StyleEntry editingDuration = new StyleEntry("editing-duration", properties.metadata.copy());
		durationMeta.properties.add2(editingDuration);

		// Custom properties are read by position and then by name; an entry with an empty name or
		// a null value is skipped.
		if (properties.customProperties.count > 0)
		{
			String name;
			Object value;

			for (int index = 0; index < properties.customProperties.count; index++)
			{
				name = properties.getCustomPropertyName(index);
				value = properties.getCustomProperty(name);

				if (!StringUtils.isNullOrEmpty(name) && value != null)
				{
					MetaItem item;
					item = new MetaItem();
					item.name = name;

					DurationValue duration2;
					duration2 = DurationValue.DEFAULT.copy();
					String content;

					// Value type codes set below: 4 for Boolean, 2 for both date kinds, 3 for
					// durations, 1 for Integer, Float or Double and 5 for String; any other type
					// gets text content but no code from this method.
					if (ObjectConverter.isInstanceOf(value, Boolean.class))
					{
						item.valueType = 4;
						content = StringUtils.toLower(value.toString());
						item.content = content;
					}
					else if (ObjectConverter.isInstanceOf(value, DateTimeValue.class))
					{
						item.valueType = 2;
						ObjectConverter.requireNotNull(value);
						// The pattern has seconds precision and no zone part.
						content = ((DateTimeValue)value).format("yyyy-MM-ddTHH:mm:ss",
							null);
						item.content = content;
					}
					else if (ObjectConverter.isInstanceOf(value, Date.class))
					{
						item.valueType = 2;
						ObjectConverter.requireNotNull(value);
						// A java.util.Date is first converted to DateTimeValue, so both date kinds
						// share one format.
						content = DateTimeValue.fromDate((Date)value).format("yyyy-MM-ddTHH:mm:ss",
							null);
						item.content = content;
					}
					else
					{
						boolean isTimeSpan;

						DurationValue[] t5;
						t5 = new DurationValue[] { duration2 };

						// A String counts as a duration only when tryParse accepts it, and the
						// parsed value is then read from t5[0].
						if (ObjectConverter.isInstanceOf(value, DurationValue.class))
							isTimeSpan = true;
						else
							isTimeSpan = ObjectConverter.isInstanceOf(value, String.class)
								? DurationValue.tryParse((String)value, t5) : false;

						// tryParse writes into t5[0]. A DurationValue input leaves t5[0] as the
						// default copy.
						long ticks = duration2.ticks = t5[0].ticks;
						// A String that tryParse rejects is kept as plain text of type 5; a Long
						// gets its toString text with no type code.
						if (!isTimeSpan)
						{
							item.content = value.toString();

							if (ObjectConverter.isInstanceOf(value, Integer.class)
								|| ObjectConverter.isInstanceOf(value, Float.class)
								|| ObjectConverter.isInstanceOf(value, Double.class))
							{
								item.valueType = 1;
							}
							else if (ObjectConverter.isInstanceOf(value, String.class))
							{
								item.valueType = 5;
							}
						}
						else
						{
							// For a parsed String the ticks already copied into duration2 supply
							// the span.
							item.valueType = 3;
							DurationValue span;
							// a DurationValue input is itself the duration
							if (ObjectConverter.isInstanceOf(value, DurationValue.class))
							{
								ObjectConverter.requireNotNull(value);
								span = ((DurationValue)value).copy();
							}
							else
							{
								span = duration2.copy();
							}
							content = CssValues.formatDuration(span);
							item.content = content;
						}
					}

					DocumentPropertiesElement userMeta = document.meta;
					StyleEntry userDefined = new StyleEntry("user-defined", item);
					userMeta.properties.add2(userDefined);
				}
			}
		}

		// Serialization happens only after the last property is added; beginParse at the start and
		// finishParse here bracket the write into the part.
		document.writeContent(null, xmlWriter.xmlStream, "document-meta");
		xmlWriter.finishParse();
		ManifestFileEntry entry;

		entry = new ManifestFileEntry();
		entry.fullPath = "meta.xml";
		entry.mediaType = "text/xml";

		// Encryption follows finishParse, so it works on the complete meta.xml bytes.
		if (presentation.getEncryptionOptions().encrypted)
			this.encryptEntry(part, entry);
		this.manifestEntries.appendItem(entry);
	}

	/**
	 * Replaces the part's content with its deflated and encrypted bytes and records on the
	 * manifest entry what is needed to reverse that. crypto must already be set, and a manifest
	 * entry can go through here only once.
	 */
	public final void encryptEntry(PackagePart part, ManifestFileEntry manifestEntry)
	{
		// size is the plain, uncompressed length, taken before the content is replaced and masked
		// as unsigned.
		manifestEntry.size = ((long)part.getBytes().length) & 0xFFFFFFFFL;

		byte[] checksum;
		byte[] salt;
		byte[] initVector;
		byte[] encrypt;

		MemoryStream ms = new MemoryStream(0);

		try
		{
			// Raw deflate (no zlib header or trailer) at level 6, as ODF package encryption takes it.
			java.util.zip.Deflater deflater = new java.util.zip.Deflater(6, true);
			deflater.setInput(part.getBytes());
			deflater.finish();
			byte[] block = new byte[4096];
			// deflate returns how many bytes it filled, and the loop drains the output in
			// 4096-byte blocks until the stream is finished.
			while (!deflater.finished())
			{
				ms.write(block, 0, deflater.deflate(block));
			}
			deflater.end();

			// Rewinds so the checksum reads the compressed data from its start.
			ms.seek(0L, 0);

			// The checksum covers the compressed bytes, not the plain part.
			checksum = this.crypto.computeChecksum(ms,
				"urn:oasis:names:tc:opendocument:xmlns:manifest:1.0#sha256-1k");

			// salt of 16 random non-zero bytes
			salt = new byte[16];
			Random random = new SecureRandom();
			byte[] randomBytes = new byte[32];
			int saltCount = 0;
			// Zero bytes are skipped, so one 32-byte draw can fill fewer than 16 slots, and the
			// loop draws again until all 16 are set.
			while (saltCount < 16)
			{
				random.nextBytes(randomBytes);
				for (int k = 0; k < 32 && saltCount != 16; k++)
				{
					if (randomBytes[k] != 0)
					{
						salt[saltCount] = randomBytes[k];
						saltCount++;
					}
				}
			}

			// initialization vector of 16 random non-zero bytes
			initVector = new byte[16];
			Random random1 = new SecureRandom();
			byte[] randomBytes1 = new byte[32];
			int vectorCount = 0;
			// Same zero-byte rejection as the salt, from its own generator, so the vector does not
			// depend on the salt.
			while (vectorCount < 16)
			{
				random1.nextBytes(randomBytes1);
				for (int k = 0; k < 32 && vectorCount != 16; k++)
				{
					if (randomBytes1[k] != 0)
					{
						initVector[vectorCount] = randomBytes1[k];
						vectorCount++;
					}
				}
			}

			// This hash name is the same one written below as the start-key-generation name.
			this.crypto.setHashName("http://www.w3.org/2000/09/xmldsig#sha256");

			encrypt = this.crypto.encrypt(ms, salt, initVector);

			// The encrypted bytes become the part's cached content, and its zip entry link is
			// cleared.
			part.cachedContent = new ByteArrayDataSource(encrypt);
			part.zipEntry = null;
		}
		finally
		{
			// The stream is disposed even when deflate, checksum or encryption throws.
			ms.dispose(true);
		}

		// Encryption data hangs on the entry that owns the factory, and a second call for the same
		// manifest entry throws here.
		ManifestFileEntry fileEntryListener =
			((EncryptionDataFactory)manifestEntry.encryptionDataFactory).owner;
		if (fileEntryListener.encryptionData != null)
		{
			throw new com.aspose.slides.exceptions.Exception("Only one <encryption_data> element can be added.");
		}

		EncryptionData2 encryptionData = new EncryptionData2();
		fileEntryListener.encryptionData = encryptionData;

		encryptionData.checksumType = "urn:oasis:names:tc:opendocument:xmlns:manifest:1.0#sha256-1k";
		// Checksum, init vector and salt are all stored as Base64 text.
		encryptionData.checksum = ValueConverter.toBase64String(checksum);

		EncryptionData thisElement = encryptionData.algorithm;

		thisElement.algorithmName = "http://www.w3.org/2001/04/xmlenc#aes256-cbc";
		thisElement.initVector = ValueConverter.toBase64String(initVector);

		KeyDerivationElement keyDerivation = encryptionData.keyDerivation;

		keyDerivation.keyDerivationName = "PBKDF2";
		PasswordBasedEncryption crypto = this.crypto;
		// keySize and iterationCount come from the one shared crypto object, so every entry in a
		// package reports its values.
		keyDerivation.keySize = crypto.keyLength & 0xFFFFFFFFL;
		keyDerivation.iterationCount = crypto.iterationCount & 0xFFFFFFFFL;
		keyDerivation.salt = ValueConverter.toBase64String(salt);

		EncryptionData2 element =
			encryptionData;
		if (element.startKeyGeneration != null)
		{
			throw new com.aspose.slides.exceptions.Exception("Only one <start_key_generation> element can be added.");
		}

		ManifestKey manifestKey = new ManifestKey();
		element.startKeyGeneration = manifestKey;

		manifestKey.startKeyGenerationName = "http://www.w3.org/2000/09/xmldsig#sha256";
		// The start-key size is the length of the derived key.
		manifestKey.keySize = ((long)this.crypto.derivedKey.length) & 0xFFFFFFFFL;

		part.hidden = true;
	}

	/**
	 * Writes styles.xml from the master slides and content.xml from the slides. The styles writer
	 * opens first, but content is serialized and finished before styles; the styles entry is then
	 * appended before the content entry.
	 */
	public final void writeContent(PackageContent packageRoot, SlideDocument presentation)
	{
		PackagePart stylesPart;
		stylesPart = packageRoot.addPart(StringUtils.format("/{0}", "styles.xml"), "text/xml");

		PartParser stylesXmlWriter;
		stylesXmlWriter = new MasterPart(stylesPart, this.packageState);

		PackagePart contentPart;
		contentPart = packageRoot.addPart(StringUtils.format("/{0}", "content.xml"), "text/xml");

		PartParser contentXmlWriter;
		contentXmlWriter = new SpecialFormatBase(contentPart, this.packageState);

		Presentation presentation2;
		presentation2 = (Presentation)presentation;

		stylesXmlWriter.beginParse();

		DocumentStylesElement stylesDocument;
		stylesDocument = new DocumentStylesElement();

		((PictureRegistry)stylesXmlWriter.relationshipInfo).document = stylesDocument;

		stylesDocument.stylesBuilder.owner();

		MasterStyles masterStyles;
		masterStyles = stylesDocument.masterStylesBuilder.createStyles();

		AutomaticStyles stylesAutomaticStyles;
		stylesAutomaticStyles = stylesDocument.automaticStylesBuilder.build();

		StyleFactory stylesNameTemplate;
		// Master style names use the "M" template, while slide styles below use an empty one.
		stylesNameTemplate = new StyleFactory(stylesAutomaticStyles,
			(PictureRegistry)stylesXmlWriter.relationshipInfo,
			"M");

		PageLayoutStyle styleForMaster;
		styleForMaster = new PageLayoutStyle(
			(PictureRegistry)stylesXmlWriter.relationshipInfo, stylesDocument);

		{
			ObjectIterator<LayoutNode4> tangramEnumerator2 = presentation2.drawingCache.objectIterator();
			try
			{
				while (tangramEnumerator2.hasNext())
				{
					MasterSlide node;
					// Every drawingCache item is cast to MasterSlide, so any other type throws
					// ClassCastException; current is set first so names refer to this master.
					node = (MasterSlide)tangramEnumerator2.next();

					stylesNameTemplate.nameSource.current = node;
					FloatBits.processMaster(node, masterStyles, styleForMaster, stylesNameTemplate);

				}
			}
			finally
			{
				if (Callback.class.isInstance(tangramEnumerator2))
					tangramEnumerator2.dispose();
			}
		}

		contentXmlWriter.beginParse();

		DocumentContentElement document;
		document = new DocumentContentElement();

		AutomaticStyles automaticStyles;
		automaticStyles = document.automaticStylesBuilder.build();

		StyleFactory nameTemplate;
		nameTemplate = new StyleFactory(automaticStyles,
			(PictureRegistry)contentXmlWriter.relationshipInfo, StringUtils.EMPTY);

		Object temp3;
		DocumentElement temp4;
		// The body gets one "presentation" element, and each slide adds a page to it.
		temp3 = document.body.bodyFactory.create("presentation").value;

		temp4 = (DocumentElement)temp3;

		{
			ObjectIterator<SlideRef> enumerator2 = ObjectIterator.of(presentation2.slideCollection.iterator());
			try
			{
				while (enumerator2.hasNext())
				{
					GroupShape slide;
					// Slides are cast to GroupShape, and current tracks the slide being rendered
					// so its styles are named for it.
					slide = (GroupShape)enumerator2.next();

					nameTemplate.nameSource.current = slide;
					ChartRenderer.renderGroup(slide, temp4.pageFactory.create(),
						nameTemplate);

				}
			}
			finally
			{
				if (Callback.class.isInstance(enumerator2))
					enumerator2.dispose();
			}
		}

		document.writeContent(null, contentXmlWriter.xmlStream, "document-content");
		contentXmlWriter.finishParse();

		stylesDocument.writeContent(null, stylesXmlWriter.xmlStream, "document-styles");
		stylesXmlWriter.finishParse();

		ManifestFileEntry stylesEntry;
		stylesEntry = new ManifestFileEntry();
		stylesEntry.fullPath = "styles.xml";
		stylesEntry.mediaType = "text/xml";

		// Both parts are encrypted only after finishParse, so each covers its full XML.
		if (presentation.getEncryptionOptions().encrypted)
			this.encryptEntry(stylesPart, stylesEntry);
		this.manifestEntries.appendItem(stylesEntry);

		ManifestFileEntry contentEntry;
		contentEntry = new ManifestFileEntry();
		contentEntry.fullPath = "content.xml";
		contentEntry.mediaType = "text/xml";

		if (presentation.getEncryptionOptions().encrypted)
			this.encryptEntry(contentPart, contentEntry);
		this.manifestEntries.appendItem(contentEntry);
	}

	/**
	 * Writes settings.xml from the presentation's stored settings, or from a fresh empty
	 * DocumentSettings when none is stored, and may add a read-only load flag.
	 */
	public final void writeSettings(PackageContent packageRoot, SlideDocument presentation)
	{
		PackagePart part;
		part = packageRoot.addPart(StringUtils.format("/{0}", "settings.xml"), "text/xml");

		PartParser xmlWriter;
		xmlWriter = new SettingsPartParser(part, this.packageState);

		Presentation presentation2;
		presentation2 = (Presentation)presentation;

		xmlWriter.beginParse();

		DocumentSettings documentSettings;
		documentSettings = presentation2.layoutState.settings;
		if (documentSettings == null)
		{
			documentSettings = new DocumentSettings();
		}

		String[] protectedRanges;
		byte[] passwordData;
		String initialEditingPassword;
		String[][] t1;
		// One-element arrays carry values out of extractPassword and hold the range strings.
		t1 = new String[][] { null };

		int protectionType;
		{
			int[] t3;
			t3 = new int[] { 0 };

			passwordData = null;
			{
				byte[][] t6;
				t6 = new byte[][] { passwordData };

				// extractPassword returns the protection type and writes the password bytes into
				// t6[0].
				t3[0] = Presentation.extractPassword(
					(ProtectionData)presentation2.passwordHolder, t6);

				passwordData = t6[0];
			}

			protectionType = t3[0];
		}

		initialEditingPassword = "";

		// Defaults to the product strings, and is replaced by the decoded password text split on
		// line breaks only for type 1 with non-empty bytes.
		t1[0] = EvaluationText.getProductStrings();

		if (protectionType == 1 && passwordData != null && passwordData.length > 0)
		{
			initialEditingPassword = Presentation.decodeString(passwordData);
			t1[0] = StringUtils.splitByStrings(initialEditingPassword, new String[] { "\r\n", "\n", "\r", "\n\r" }, 0);
		}

		// true unless the protection type is 2 or the license mode is 1; for example type 0 with
		// mode 0 adds LoadReadonly.
		boolean preventEdit = !(protectionType == 2 || LicenseState.getMode() == 1);
		protectedRanges = t1[0];

		if (preventEdit)
		{
			ConfigItemSetListElement docSettingsWriter =
				((ConfigItemSetHolder)documentSettings.settingsFactory.build().holder).owner;
			ConfigItemSet configSetWriter;
			configSetWriter = new ConfigItemSet();
			docSettingsWriter.items.add2(configSetWriter);
			configSetWriter.name = "ooo:configuration-settings";
			ConfigItem configItem = (ConfigItem)configSetWriter.children.build("config-item").content;
			configItem.settingName = "LoadReadonly";
			configItem.valueType = 1;
			configItem.settingContent = "true";
		}

		documentSettings.writeContent(null, xmlWriter.xmlStream, "document-settings");
		xmlWriter.finishParse();
		ManifestFileEntry entry;

		entry = new ManifestFileEntry();
		entry.fullPath = "settings.xml";
		entry.mediaType = "text/xml";

		// Encryption follows finishParse, so it covers the complete settings XML.
		if (presentation.getEncryptionOptions().encrypted)
			this.encryptEntry(part, entry);
		this.manifestEntries.appendItem(entry);
	}
}
