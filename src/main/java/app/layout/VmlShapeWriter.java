package app.layout;

/**
 * Writes an {@code o:lock} element from the collected lock attributes.
 */
public final class VmlShapeWriter
{
	/**
	 * Number of attributes stored by {@link #setAttribute(int, Object)}; the
	 * element is only written when this is greater than zero.
	 */
	public int attrCount;

	public String aspectRatio, vertices, textValue, shapeType;

	/** Writer to which the o:lock element is written. */
	public XmlAttributeWriter writer;

	/**
	 * @param w
	 *            the writer to which the element is written
	 */
	public VmlShapeWriter(XmlAttributeWriter w)
	{
		writer = w;
	}

	/**
	 * Writes the {@code o:lock} element with its attributes if any attribute
	 * was stored.
	 */
	public final void writeAttributes()
	{
		// Nothing is written unless at least one setAttribute call stored a value.
		if (attrCount > 0)
		{
			writer.writeStartElement("o:lock");

			writer.writeNonEmpty("v:ext", "edit");
			writer.writeNonEmpty("aspectratio", aspectRatio);
			writer.writeNonEmpty("verticies", vertices);
			writer.writeNonEmpty("text", textValue);
			writer.writeNonEmpty("shapetype", shapeType);
			writer.writeEndElement(false);
		}
	}

	/**
	 * Stores a lock attribute; other keys are ignored.
	 *
	 * @param a
	 *            the attribute key.
	 * @param value
	 *            the value of the attribute.
	 */
	public final void setAttribute(int a, Object value)
	{
		switch (a)
		{
		// For keys 828, 125 and 124 a false value is neither stored nor counted. A null or
		// non-Boolean value throws.
		case 828:
			if ((Boolean)value)
			{
				shapeType = FormatUtil.formatBoolean(value, false);
				// The count grows with every call, so repeating a key counts it again.
				attrCount++;
			}
			break;

		// Stored and counted whatever the value.
		case 120:
			aspectRatio = (FormatUtil.formatBool(value));
			attrCount++;
			break;

		case 125:
			if ((Boolean)value)
			{
				textValue = FormatUtil.formatBoolean(value, false);
				attrCount++;
			}
			break;

		case 124:
			if ((Boolean)value)
			{
				vertices = FormatUtil.formatBoolean(value, false);
				attrCount++;
			}
			break;

		default:
		}
	}
}
