/*
 * Reads and writes a package's core document properties: a set of string fields plus three date
 * fields for creation, last print and last modification. Reading walks the element's children and
 * matches each by local name against propertyNames. A matched child either has its text gathered,
 * has a date parsed and copied into a field, or is skipped. Writing emits a cp-prefixed root in
 * the core-properties namespace, then each string field that is not empty and each date not equal
 * to DateTimeValue.MIN_VALUE. Strings default to empty, so a string that was never set is left out
 * of the output.
 */
package odf.elements;

import app.text.DateTimeValue;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import globalization.CultureInfo;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class CorePropertiesPart extends ElementBase {
	public String category;
	public String contentStatus;
	public String contentType;
	/**
	 * Date fields are mutable holders allocated by the constructors; setDefaults and readContent
	 * overwrite them in place with copyTo rather than replacing them.
	 */
	public DateTimeValue created;
	public String creator;
	public String description;
	public String keywords;
	public String lastModifiedBy;
	public DateTimeValue lastPrinted;
	public DateTimeValue modified;
	public String revision;
	public String subject;
	public String title;

	/**
	 * Shared default dates that setDefaults copies into the instance holders; the fields are never
	 * assigned these constants, so instances do not share a holder.
	 */
	public static final DateTimeValue defaultCreated = DateTimeValue.MIN_VALUE.getDate();
	public static final DateTimeValue defaultPrinted = DateTimeValue.MIN_VALUE.getDate();
	public static final DateTimeValue defaultModified = DateTimeValue.MIN_VALUE.getDate();

	/**
	 * Lookup list for child local names. The case numbers in readContent follow these positions,
	 * and identifier (6), language (8) and version (15) have no case, so those children are
	 * skipped.
	 */
	public static final AttributeNames propertyNames = new AttributeNames(new String[]
	{
		"category", "contentStatus", "contentType", "created", "creator",
		"description", "identifier", "keywords", "language", "lastModifiedBy",
		"lastPrinted", "modified", "revision", "subject", "title",
		"version"
	});

	/**
	 * Allocates the date holders before setDefaults, because setDefaults copies into them and
	 * needs existing targets; readContent then overwrites whatever the document supplies.
	 */
	public CorePropertiesPart(XmlReader reader) {
		created = new DateTimeValue();
		lastPrinted = new DateTimeValue();
		modified = new DateTimeValue();
		setDefaults();
		readContent(reader);
	}

	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer, String tag) {
		String corePropertiesNamespace = "http://schemas.openxmlformats.org/package/2006/metadata/core-properties";
		writer.writeStartElement("cp", tag, corePropertiesNamespace);
		// Declaring dc, dcterms, dcmitype and xsi on the root puts those prefixes in scope for
		// every child written below.
		writer.writeMappedAttribute("xmlns", "dc", null, "http://purl.org/dc/elements/1.1/");
		writer.writeMappedAttribute("xmlns", "dcterms", null, "http://purl.org/dc/terms/");
		writer.writeMappedAttribute("xmlns", "dcmitype", null, "http://purl.org/dc/dcmitype/");
		writer.writeMappedAttribute("xmlns", "xsi", null, "http://www.w3.org/2001/XMLSchema-instance");
		// Each string is written only when it differs from its empty default, so an element read
		// with no text is dropped; children come out in this fixed order, starting with title, not
		// in the order they were read.
		if (!"".equals(title)) {
			writer.writeElement(StringUtils.concatStrings("dc:", "title"), title);
		}
		if (!"".equals(category)) {
			writer.writeElement(StringUtils.concatStrings("cp:", "category"), category);
		}
		if (!"".equals(contentStatus)) {
			writer.writeElement(StringUtils.concatStrings("cp:", "contentStatus"), contentStatus);
		}
		if (!"".equals(contentType)) {
			writer.writeElement(StringUtils.concatStrings("cp:", "contentType"), contentType);
		}
		if (!"".equals(creator)) {
			writer.writeElement(StringUtils.concatStrings("dc:", "creator"), creator);
		}
		if (!"".equals(description)) {
			writer.writeElement(StringUtils.concatStrings("dc:", "description"), description);
		}
		if (!"".equals(keywords)) {
			writer.writeElement(StringUtils.concatStrings("cp:", "keywords"), keywords);
		}
		if (!"".equals(lastModifiedBy)) {
			writer.writeElement(StringUtils.concatStrings("cp:", "lastModifiedBy"), lastModifiedBy);
		}
		if (!"".equals(revision)) {
			writer.writeElement(StringUtils.concatStrings("cp:", "revision"), revision);
		}
		// A date equal to MIN_VALUE counts as unset and is omitted; lastPrinted is plain text with
		// fractional seconds, while created and modified below carry xsi:type dcterms:W3CDTF and a
		// pattern ending in Z.
		if (DateTimeValue.isNotEqual(lastPrinted, DateTimeValue.MIN_VALUE)) {
			writer.writeElement(StringUtils.concatStrings("cp:", "lastPrinted"), XmlValues.formatDate(lastPrinted.getDate(), "yyyy-MM-ddTHH:mm:ss.fff"));
		}
		if (DateTimeValue.isNotEqual(created, DateTimeValue.MIN_VALUE)) {
			writer.writeStartElement("dcterms", "created", null);
			writer.writeMappedAttribute("xsi", "type", null, "dcterms:W3CDTF");
			writer.writeText(XmlValues.formatDate(created.getDate(), "yyyy-MM-ddTHH:mm:ssZ"));
			writer.closeElement(false);
		}
		if (DateTimeValue.isNotEqual(modified, DateTimeValue.MIN_VALUE)) {
			writer.writeStartElement("dcterms", "modified", null);
			writer.writeMappedAttribute("xsi", "type", null, "dcterms:W3CDTF");
			writer.writeText(XmlValues.formatDate(modified.getDate(), "yyyy-MM-ddTHH:mm:ssZ"));
			writer.closeElement(false);
		}
		if (!"".equals(subject)) {
			writer.writeElement(StringUtils.concatStrings("dc:", "subject"), subject);
		}
		writer.closeElement(false);
	}

	/**
	 * Allocates the date holders, as the reader constructor does, so they exist before
	 * initialize() runs.
	 */
	public CorePropertiesPart() {
		created = new DateTimeValue();
		lastPrinted = new DateTimeValue();
		modified = new DateTimeValue();
		initialize();
	}

	@Override
	public void setDefaults() {
		category = "";
		contentStatus = "";
		contentType = "";
		defaultCreated.copyTo(created);
		creator = "";
		description = "";
		keywords = "";
		lastModifiedBy = "";
		defaultPrinted.copyTo(lastPrinted);
		defaultModified.copyTo(modified);
		revision = "";
		subject = "";
		title = "";
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	@Override
	public void readContent(XmlReader reader) {
		String key;
		String elementName = reader.getLocalName();
		if (reader.isEmpty()) {
			return;
		}
		boolean read = false;
		while (true) {
			// read is set only after skip(); while it is set and the reader is not at its end,
			// next() is not called, so the node skip() left the reader on is examined directly.
			// When next() fails, reading stops.
			if ((!read || reader.isAtEnd()) && !reader.next()) {
				return;
			}
			read = false;
			if (reader.getNodeType() != 15) {
				// Only type-1 nodes are matched by name; other node types apart from 15 are passed
				// over.
				if (reader.getNodeType() != 1) {
					continue;
				}
				DateTimeValue value = null;
				DateTimeValue attrValue = null;
				switch (propertyNames.indexOf(reader.getLocalName())) {
				// Text properties take readText(); unless the element is empty, the loop keeps
				// advancing and appending each further readText() result with concatNonNull until
				// a type-15 node is reached. The other text cases repeat this for their own
				// fields.
				case 0:
					category = reader.readText();
					if (reader.isEmpty()) {
						continue;
					}
					while (true) {
						if (reader.getNodeType() != 15) {
							reader.next();
							key = reader.readText();
							category = StringUtils.concatNonNull(category, key);
							continue;
						}
						break;
					}
					continue;

				case 1:
					contentStatus = reader.readText();
					if (reader.isEmpty()) {
						continue;
					}
					while (true) {
						if (reader.getNodeType() != 15) {
							reader.next();
							key = reader.readText();
							contentStatus = StringUtils.concatNonNull(contentStatus, key);
							continue;
						}
						break;
					}
					continue;

				case 2:
					contentType = reader.readText();
					if (reader.isEmpty()) {
						continue;
					}
					while (true) {
						if (reader.getNodeType() != 15) {
							reader.next();
							key = reader.readText();
							contentType = StringUtils.concatNonNull(contentType, key);
							continue;
						}
						break;
					}
					continue;

				case 3:
					// Date properties move one node forward and parse its value with the invariant
					// culture; the copy into the chosen field happens after the switch.
					reader.next();
					attrValue = DateTimeValue.parse(reader.getAttributeValue(), CultureInfo.invariant(), 16);
					value = created;
					break;

				case 4:
					creator = reader.readText();
					if (reader.isEmpty()) {
						continue;
					}
					while (true) {
						if (reader.getNodeType() != 15) {
							reader.next();
							key = reader.readText();
							creator = StringUtils.concatNonNull(creator, key);
							continue;
						}
						break;
					}
					continue;

				case 5:
					description = reader.readText();
					if (reader.isEmpty()) {
						continue;
					}
					while (true) {
						if (reader.getNodeType() != 15) {
							reader.next();
							key = reader.readText();
							description = StringUtils.concatNonNull(description, key);
							continue;
						}
						break;
					}
					continue;

				case 7:
					keywords = reader.readText();
					if (reader.isEmpty()) {
						continue;
					}
					while (true) {
						if (reader.getNodeType() != 15) {
							reader.next();
							key = reader.readText();
							keywords = StringUtils.concatNonNull(keywords, key);
							continue;
						}
						break;
					}
					continue;

				case 9:
					lastModifiedBy = reader.readText();
					if (reader.isEmpty()) {
						continue;
					}
					while (true) {
						if (reader.getNodeType() != 15) {
							reader.next();
							key = reader.readText();
							lastModifiedBy = StringUtils.concatNonNull(lastModifiedBy, key);
							continue;
						}
						break;
					}
					continue;

				case 10:
					reader.next();
					attrValue = DateTimeValue.parse(reader.getAttributeValue(), CultureInfo.invariant(), 16);
					value = lastPrinted;
					break;

				case 11:
					reader.next();
					attrValue = DateTimeValue.parse(reader.getAttributeValue(), CultureInfo.invariant(), 16);
					value = modified;
					break;

				case 12:
					revision = reader.readText();
					if (reader.isEmpty()) {
						continue;
					}
					while (true) {
						if (reader.getNodeType() != 15) {
							reader.next();
							key = reader.readText();
							revision = StringUtils.concatNonNull(revision, key);
							continue;
						}
						break;
					}
					continue;

				case 13:
					subject = reader.readText();
					if (reader.isEmpty()) {
						continue;
					}
					while (true) {
						if (reader.getNodeType() != 15) {
							reader.next();
							key = reader.readText();
							subject = StringUtils.concatNonNull(subject, key);
							continue;
						}
						break;
					}
					continue;

				case 14:
					title = reader.readText();
					if (reader.isEmpty()) {
						continue;
					}
					while (true) {
						if (reader.getNodeType() != 15) {
							reader.next();
							key = reader.readText();
							title = StringUtils.concatNonNull(title, key);
							continue;
						}
						break;
					}
					continue;

				default:
					// Unknown children are skipped whole, and read is set so the outer loop does
					// not advance past the node skip() stops on.
					reader.skip();
					read = true;
					continue;
				}
				// Shared tail of the three date cases: the parsed value is copied into the
				// existing holder rather than replacing the field.
				attrValue.copyTo(value);
				continue;
			}
			else if (StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
				return;
			}
		}
	}
}
