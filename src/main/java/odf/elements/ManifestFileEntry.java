/*
 * Maps a manifest file entry element to fields and back. readContent copies the full-path, size,
 * media-type and preferred-view-mode attributes and parses an optional encryption-data child, and
 * writeContent emits them again. The reader constructor runs setDefaults, initHandlers and
 * readContent in that order. As a result, size starts at the 0xFFFFFFFF sentinel, which
 * writeContent treats as no size. initHandlers builds one EncryptionDataFactory bound to this
 * entry and stores it in two fields.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import xml.namespace.writer.XmlReader;

/// <summary>
/// Represents root &lt;file-entry&gt; element.
/// </summary>
public class ManifestFileEntry extends ElementBase
{
	/**
	 * Index 0 is the child element name, matched against local names. Indices 1 to 4 are attribute
	 * names, matched against qualified names.
	 */
	public static final app.registry.AttributeNames attributeNames = new app.registry.AttributeNames("encryption-data", "manifest:full-path", "manifest:size", "manifest:media-type", "manifest:preferred-view-mode");

	/// <summary>
	/// Value of &lt;manifest:full-path&gt; attribute.
	/// </summary>
	public String fullPath;

	/// <summary>
	/// Value of &lt;manifest:size&gt; attribute.
	/// </summary>
	public long size;

	/// <summary>
	/// Value of &lt;manifest:media-type&gt; attribute.
	/// </summary>
	public String mediaType;

	/// <summary>
	/// Value of &lt;manifest:preferred-view-mode&gt; attribute.
	/// </summary>
	public String preferredViewMode;

	/// <summary>
	/// Value of &lt;manifest:encryption-data&gt; element.
	/// </summary>
	public EncryptionData2 encryptionData;
	/**
	 * Holds the same instance as encryptionDataFactory, typed as the base class.
	 */
	public EncryptionData2.EncryptionDataBase m_EncryptionDataFactory;


	public ManifestFileEntry(XmlReader odr)
	{
		setDefaults();
		initHandlers();
		readContent(odr);
	}

	@Override
	public void readContent(XmlReader odr)
	{
		boolean bRead;
		int lcv;
		String ename = odr.getLocalName();

		// first get attributes
		while (odr.moveToNextAttribute())
		{
			if ("xmlns".equals(odr.getPrefix()))
			{
				continue;
			}

			bRead = false;

			// Each attribute is first looked up by its name as written. On a miss,
			// resolvePrefixedName gives a second lookup, and a second miss leaves the attribute
			// ignored.
			switch (attributeNames.indexOf(odr.getName()))
			{
				case 1
					// manifest:full-path
				:
					this.fullPath = odr.getValue();
					bRead = true;
					break;
				// The mask keeps the low 32 bits as an unsigned value, so an all-ones bit pattern
				// parses to 4294967295. That equals the no-size sentinel.
				case 2
					// manifest:size
				:
					this.size = (xml.namespace.writer.XmlValues.parseUInt32(odr.getValue()) & 0xffffffffL);
					bRead = true;
					break;
				case 3
					// manifest:media-type
				:
					this.mediaType = odr.getValue();
					bRead = true;
					break;
				case 4
					// manifest:preferred-view-mode
				:
					this.preferredViewMode = odr.getValue();
					bRead = true;
					break;
			}

			if (!bRead)
			{
				lcv = attributeNames.indexOf(resolvePrefixedName(odr));
				switch (lcv)
				{
					case 1
						// manifest:full-path
					:
						this.fullPath = odr.getValue();
						break;
					case 2
						// manifest:size
					:
						this.size = (xml.namespace.writer.XmlValues.parseUInt32(odr.getValue()) & 0xffffffffL);
						break;
					case 3
						// manifest:media-type
					:
						this.mediaType = odr.getValue();
						break;
					case 4
						// manifest:preferred-view-mode
					:
						this.preferredViewMode = odr.getValue();
						break;
					default:
						break;
				}
			}
		}

		// Moves the reader from the attribute list back to the element node, so the empty check
		// and the child loop see the element itself.
		odr.moveToElement();

		// return if empty
		if (odr.isEmptyElement())
		{
			return;
		}

		// process element data
		bRead = false;
		while ((bRead == true && odr.isEof() == false) || odr.read())
		{
			bRead = false;

			// 15: end element
			if (odr.getNodeType() == 15 && app.text.StringUtils.equalsNullSafe(odr.getLocalName(), ename))
			{
				break;
			}

			// 1: element
			if (odr.getNodeType() == 1)
			{
				// Only index 0 can match here. Any other child is skipped along with its content.
				switch (attributeNames.indexOf(odr.getLocalName()))
				{
					case 0
						// manifest:encryption-data
					:
						this.encryptionData = new EncryptionData2(odr);
						break;
					default:
						odr.skip();
						bRead = true;
						break;
				}
			}
		}
	}

	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer, String lname)
	{
		writer.writeStartElement(ns, lname, null);

		// write required attributes
		writer.writeAttribute("manifest:full-path", this.fullPath);

		// write optional attribute Size
		if ((this.size & 0xffffffffL) != 0xFFFFFFFFL)
		{
			// Reached only when size differs from 0xFFFFFFFF. A size read as 1024 is written back
			// as 1024, while a missing size keeps the default and is left out.
			writer.writeAttribute("manifest:size", xml.namespace.writer.XmlValues.formatUInt32(this.size));
		}

		// write required attribute MediaType
		writer.writeAttribute("manifest:media-type", this.mediaType);

		// write optional attribute PreferredViewMode
		if (this.preferredViewMode != null)
		{
			writer.writeAttribute("manifest:preferred-view-mode", this.preferredViewMode);
		}

		// write optional element EncryptionData
		if (this.encryptionData != null)
		{
			// Always written under the manifest prefix with the local name encryption-data.
			this.encryptionData.writeContent("manifest", writer, "encryption-data");
		}

		// end root element
		writer.writeEndElement(false);
	}

	public ManifestFileEntry()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		// 0xFFFFFFFF marks an absent size, and writeContent omits the attribute while it holds
		// this value.
		this.size = 0xFFFFFFFFL;
	}

	@Override
	public void initDefaults()
	{

	}

	@Override
	public void initHandlers()
	{
		// The factory keeps a reference back to this entry in its owner field.
		m_EncryptionDataFactory = encryptionDataFactory = new EncryptionDataFactory(this);
	}

	public EncryptionDataFactory encryptionDataFactory;

	/** Adds the encryption-data child to its owning file entry. */
	public static class EncryptionDataFactory extends EncryptionData2.EncryptionDataBase
	{
		/**
		 * The entry this factory was created for, set once in the constructor.
		 */
		public final ManifestFileEntry owner;

		public EncryptionDataFactory(ManifestFileEntry owner)
		{
			this.owner = owner;
		}

		@Override
		public String getText()
		{
			// Returns a fixed identifying string.
			return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfmanifest_CT_FileEntryElementData.AddEncryptionDataInternal()";
		}
	}

	public static abstract class ManifestEntryFactory extends app.text.MemberInfoBase
	{
	}

	public static abstract class ManifestEntryBase extends app.text.MemberInfoBase
	{
	}
}
