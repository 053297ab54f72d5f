/*
 * Holds an ordered list of rule elements. readContent appends one ConstraintElement for each rule
 * child in document order and skips any other child. writeContent writes them back in the same
 * order, each with the dgm prefix and the name rule.
 */
package odf.elements;

public class RuleCollection extends ElementBase
{
	public static final app.registry.AttributeNames RULE_NAME	= new app.registry.AttributeNames(
		"rule"
	);

	public app.collections2.ResizableArray<ConstraintElement> rules;

	public RuleCollection(final xml.namespace.writer.XmlReader reader)
	{
		// The list must exist before reading, since readContent appends to it without creating it.
		this.initDefaults();
		this.readContent(reader);
	}

	public RuleCollection()
	{
		this.initialize();
	}

	@Override
	public void writeContent(String prefix, final app.media.chunks.OoxmlRelationshipWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);

		{
			app.collections2.ResizableArray.ListEnumerator<ConstraintElement> enumerator = this.rules.iterator();

			try
			{
				while(enumerator.hasNext())
				{
					enumerator.next().writeContent("dgm", writer, "rule");
				}
			}
			finally
			{
				app.text.Callback.class.isInstance(enumerator);
			}
		}

		writer.writeEndElement(false);
	}

	@Override
	public void initDefaults()
	{
		this.rules = new app.collections2.ResizableArray<>();
	}

	@Override
	public void readContent(final xml.namespace.writer.XmlReader reader)
	{
		String elementName	= reader.getLocalName();

		// Attributes are not read; an empty element leaves the list empty.
		if(reader.isEmptyElement()) return;

		for(boolean skipReadNext = false;skipReadNext && !reader.isAtEnd() || reader.readNext();)
		{
			skipReadNext	= false;

			if(reader.getNodeType() == 15 /* EndElement */ && app.text.StringUtils.equalsNullSafe(reader.getLocalName(),  elementName))	return;
			if(reader.getNodeType() != 1 /* StartElement */)	continue;

			switch(RULE_NAME.indexOf(reader.getLocalName()))
			{
				case 0:
				{
					final ConstraintElement rule;

					rule = new ConstraintElement(reader);
					this.rules.appendItem(rule);
					// continue keeps skipReadNext false, so the next iteration calls readNext to
					// move past the node where the rule constructor stopped.
					continue;
				}
				default:
				{
					reader.skip();
					skipReadNext	= true;
					break;
				}
			}
		}
	}

	@Override
	public void setDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
	}
}
