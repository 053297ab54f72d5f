/*
 * Reads and writes a tracked change record that links a source range, a target range and change
 * information, with optional dependencies and deletions. readContent takes the table:id,
 * acceptance-state and rejecting-change-id attributes, then lets each child type parse its own
 * subtree from the shared reader. writeContent always writes the id and writes the other two
 * attributes only when they are set. It then writes the three required children and the two
 * optional ones in a fixed order.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TrackedTableChange extends ElementBase {
	public TrackedTableChange(XmlReader elementReader)
	{
		// The state starts as pending and the three required children are created before parsing,
		// so writeContent can emit them even when the input lacks them.
		acceptanceState = pendingState;
		initDefaults();
		readContent(elementReader);
	}
	@Override
	public void readContent(XmlReader elementReader)
	{
				String elementLocalName = elementReader.getLocalName();
				while (elementReader.moveToNextAttribute())
		{
					boolean superfluous = "xmlns".equals(elementReader.getPrefix());
					if (superfluous)
					{
						continue;
					}

					boolean found = false;

					// Attributes occupy indices 5 to 7; acceptance-state is converted to an int
					// code by ApprovalStates.parseState.
					switch (attributes.indexOf(elementReader.getName()))
					{
						case 5:
						{
							found = true;
							tableId = elementReader.getValue();
							break;
						}
						case 6:
						{
							found = true;
							acceptanceState = ApprovalStates.parseState(elementReader.getValue());
							break;
						}
						case 7:
						{
							found = true;
							rejectingChangeId = elementReader.getValue();
							break;
						}
						}

	// retry with the resolved prefixed name
	if (!found)
					{
						switch (attributes.indexOf(resolvePrefixedName(elementReader)))
						{
							case 5:
							{
								tableId = elementReader.getValue();
								break;
							}
							case 6:
							{
								acceptanceState = ApprovalStates.parseState(elementReader.getValue());
								break;
							}
							case 7:
							{
								rejectingChangeId = elementReader.getValue();
								break;
							}
							}
					}
				}

			elementReader.moveToElement();
			if (elementReader.isEmptyElement())
			{
				return;
			}
				// true right after a child element was skipped
				boolean loopFound1 = false;
				while ((loopFound1 && !elementReader.isEof()) || elementReader.read())
				{
				// 15: end element
				if (elementReader.getNodeType() == 15 && StringUtils.equalsNullSafe(elementReader.getLocalName(), elementLocalName))
				{
					break;
				}

					loopFound1 = false;
					// 1: element
					if (elementReader.getNodeType() != 1)
					{
						continue;
					}

					// Each matched child replaces any earlier one of the same name; unknown
					// children are skipped.
					switch (attributes.indexOf(elementReader.getLocalName()))
					{
						case 0:
						{
							sourceRange = new CellRangeElement2(elementReader);
							break;
						}
						case 1:
						{
							targetRange = new TableRangeProperties(elementReader);
							break;
						}
						case 2:
						{
							changeInfo = new CoreProperties(elementReader);
							break;
						}
						case 3:
						{
							dependencies = new DependencyList(elementReader);
							break;
						}
						case 4:
						{
							deletions = new TableChangeDeletions(elementReader);
							break;
						}
					default:
						{
							elementReader.skip();
							loopFound1 = true;
							break;
						}
					}
				}
				return;
	}
	@Override
	public void writeContent(String qualifiedName, OoxmlRelationshipWriter relationshipWriter, String namespacePrefix)
	{
		relationshipWriter.writeStartElement(qualifiedName, namespacePrefix, null);

		// table:id is written unconditionally, whether or not it was read.
		relationshipWriter.writeAttribute("table:id", tableId);

		// The pending default is omitted; any other state is written back as a name through
		// ApprovalStates.nameOf.
		if (acceptanceState != pendingState)
		{
			relationshipWriter.writeAttribute("table:acceptance-state", ApprovalStates.nameOf(acceptanceState));
		}
		if (rejectingChangeId != null)
		{
			relationshipWriter.writeAttribute("table:rejecting-change-id", rejectingChangeId);
		}

		// Source, target and change-info come first in this fixed order, followed by the optional
		// dependencies and deletions; only change-info uses the office prefix.
		sourceRange.writeContent("table", relationshipWriter, "source-range-address");
		targetRange.writeContent("table", relationshipWriter, "target-range-address");
		changeInfo.writeContent("office", relationshipWriter, "change-info");
		if (dependencies != null)
		{
			dependencies.writeContent("table", relationshipWriter, "dependencies");
		}
		if (deletions != null)
		{
			deletions.writeContent("table", relationshipWriter, "deletions");
		}

		relationshipWriter.writeEndElement(false);
	}
	public CellRangeElement2 sourceRange;
	public TableRangeProperties targetRange;
	public CoreProperties changeInfo;
	public DependencyList dependencies;
	public TableChangeDeletions deletions;
	public String tableId;
	public int acceptanceState;
	public String rejectingChangeId;
	@Override
	public void setDefaults()
	{
		acceptanceState = pendingState;
	}
	@Override
	public void initDefaults()
	{
		sourceRange = new CellRangeElement2();
		targetRange = new TableRangeProperties();
		changeInfo = new CoreProperties();
	}
	@Override
	public void initHandlers()
	{
	}

		public TrackedTableChange()
		{
		initialize();
		}
	/**
	 * Indices 0 to 4 are child names and 5 to 7 attribute names; the case labels in readContent
	 * rely on these positions.
	 */
	public static final AttributeNames attributes = new AttributeNames("source-range-address", "target-range-address", "change-info", "dependencies", "deletions", "table:id", "table:acceptance-state", "table:rejecting-change-id");
	/**
	 * Parsed once at class load from the name pending and shared by the constructor, setDefaults
	 * and writeContent.
	 */
	public static final int pendingState = ApprovalStates.parseState("pending");

		}
