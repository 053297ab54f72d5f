/*
 * Copies nodes from a source document into a destination document, bringing over the styles, list
 * definitions, theme data and custom data parts they refer to, and renaming bookmarks whose names
 * clash. copyTree is the entry point. It records the source node, uses canCopy to decide whether
 * formatting must be transformed, and copies recursively through copyNode and copyChildren; it
 * then calls remapIds and finishPending. While copying, copyNode collects shapes into idNodes,
 * refNodes and groupedNodes, and bookmark renames into renames, bookmarks and hyperlinks. remapIds
 * and finishPending then read and clear those collections. The shared LayoutContext3 holds the
 * source (first) document, the destination (second) document and a copy mode (count) that many
 * branches test.
 */
package app.layout;

import app.codec2.AttributeReader;
import app.codec2.ByteBuffer2;
import app.codec2.ChartXmlWriter;
import app.codec2.DisposableList;
import app.codec2.FieldOps2;
import app.codec2.GlyphList;
import app.codec2.IdentitySet;
import app.codec2.IntHashMap;
import app.codec2.StringUtils2;
import app.codec2.XmlWriter;
import app.chart2.ByteUtil;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the state for one copy run; all of it lives on the instance, so one copier serves one
 * source and destination pair at a time.
 */
public class DocumentCopier
{
	/**
	 * Copied DrawingShape nodes keyed by their source id; only the first copy for each id is
	 * registered, and remapIds shifts these ids into a free range.
	 */
	public DisposableList<ShapeNode> idNodes = new DisposableList<ShapeNode>(0);
	/**
	 * Copied kind-0 shapes with a positive chainId, keyed by that chainId; remapIds treats each
	 * one as the head of a linked chain.
	 */
	public DisposableList<ShapeNode> refNodes = new DisposableList<ShapeNode>(0);
	/**
	 * For each chainMemberId, the copied member shapes placed by their chainSequence, so remapIds
	 * can walk a chain in order.
	 */
	public DisposableList<GlyphList<ShapeNode>> groupedNodes = new DisposableList<GlyphList<ShapeNode>>(0);
	/**
	 * Built lazily by getBookmarkNames from the destination, then extended with every bookmark
	 * name this copier assigns.
	 */
	public IdentitySet<String> names;
	/**
	 * Maps a source bookmark name to the name its copy received; a NamedField with the same source
	 * name takes the new name and the entry is removed.
	 */
	public HashMap<String, String> renames = new HashMap<String, String>();
	public LayoutContext3 context;
	/**
	 * Renamed "_GoBack" bookmarks; finishPending pairs them by index with hyperlinks.
	 */
	public ArrayList<NamedNode> bookmarks = new ArrayList<NamedNode>();
	public ArrayList<NamedField> hyperlinks = new ArrayList<NamedField>();
	/**
	 If true, then we need to check each node if copying raw formatting or formatting with text dpendent transformations
	 */
	public boolean transformNeeded;
	/**
	 * Builds replacement attribute sets for paragraphs and Hub nodes when transformNeeded is set.
	 */
	public ChildLayoutBuilder transformer;

	public DocumentCopier(Document2 srcDoc, Document2 dstDoc, int lockFlags)
	{
		this(srcDoc, dstDoc, new LayoutContext3(srcDoc, dstDoc, lockFlags, null));
	}

	public DocumentCopier(Document2 srcDoc, Document2 dstDoc, int lockFlags, ToggleState options)
	{
		this(srcDoc, dstDoc, new LayoutContext3(srcDoc, dstDoc, lockFlags, options));
	}

	/**
	 * Fails fast on a null document, but context itself is not checked. The source theme is copied
	 * only when both sides are Document and the destination has no theme, and the copy is pointed
	 * at the destination. Every source document attribute is then added to the destination's
	 * attributes.
	 */
	public DocumentCopier(Document2 srcDoc, Document2 dstDoc, LayoutContext3 context)
	{
		if (srcDoc == null)
			throw new NullPointerException("srcDoc");
		if (dstDoc == null)
			throw new NullPointerException("dstDoc");


		this.context = context;

		Document sd = context.first instanceof Document ? (Document) context.first : null;
		if (sd != null)
		{
			Document dd = this.context.second instanceof Document ? (Document) this.context.second : null;
			if (dd != null && sd.themeData != null && dd.themeData == null)
				(dd.themeData = sd.themeData.copyDocument()).document = dd;
		}

		dstDoc.attributes.addAll(srcDoc.attributes);
		this.transformer = new ChildLayoutBuilder(this.context);
	}



	/**
	 * Adds the values of slots 1160 and 1170; both must hold Integer values, because the result is
	 * unboxed.
	 */
	public static int getTotalOffset(Slots ms)
	{
		int start = (Integer) ms.getSlotOrNull(1160);
		return (Integer) ms.getSlotOrNull(1170) + start;
	}

	/**
	 * Clones srcNode without children and attaches the clone to the destination document. It
	 * copies children through copyChildren when asked, then applies fixups chosen by runtime type.
	 * Only the first matching branch of the if-else chain runs; the IndexedSeries step after it
	 * runs on its own.
	 */
	public final Node2 copyNode(Node2 srcNode, boolean copyChildren, PairConsumer converter)
	{
		if (srcNode == null)
			throw new NullPointerException("srcNode");

		// Children are never cloned here, so that each child passes through copyNode and gets its
		// own fixups.
		Node2 dstNode = srcNode.cloneNode(false, converter);

		// Must come before copyChildren, which rejects a destination container that does not
		// belong to context.second.
		dstNode.setDocument(context.second);

		if (copyChildren && srcNode.isComposite())
		{
			copyChildren((ParentNode)srcNode, (ParentNode)dstNode, converter);
		}

		if (srcNode instanceof ShapeNode)
		{
			ShapeNode stv = (ShapeNode) srcNode;
			if (stv.kind == 0)
			{
				ShapeNode dtv = (ShapeNode) dstNode;
				int style = stv.container.getShapeKind();
				// The kind is read from the source container, but the switch below reads the
				// copy's container.
				if ((style == 9 || style == 8) && dtv.getHyperlink() != null)
				{
					dtv.removeAttribute(4120);
				}
				switch (dtv.container.getShapeKind())
				{
					case 6:
					case 13:

						Label2 shapeData = (Label2) dtv.container;
						// A theme override is built only in copy mode 1, when the label has no
						// document of its own and the source document has metadata.
						if (context.count == 1 && shapeData.document == null && stv.getDocument().getMetadata() != null)
						{
							DocumentState theme = stv.getDocument().getMetadata();
							DocumentState themeCopy;
							// copy the theme elements of the source theme into a theme override part
							try
							{
								themeCopy = theme.copyDocument();
								// The source stream is rewound so that reading starts at the
								// beginning, whatever earlier reads left behind.
								theme.dataSource.source.setPosition(0L);
								AttributeReader reader = new AttributeReader(theme.dataSource.source);
								ByteBuffer2 buffer = new ByteBuffer2(0);
								XmlWriter writer = new XmlWriter(buffer, false);
								writer.writeStandalone(true);
								// Writes an a:themeOverride root in the copy's namespace, then
								// copies each child of the source themeElements element verbatim.
								writer.writeStartElement("a:themeOverride");
								writer.writeAttribute("xmlns:a", themeCopy.pathName);
								reader.readToElement("theme", 0);
								reader.readToElement("themeElements", 0);
								while (!reader.isEndElement("themeElements"))
								{
									writer.writeRaw(reader.readOuterXml(), false);
								}
								writer.close();
								// Rewinds the new buffer so that later readers of themeCopy start
								// at its beginning.
								buffer.setPosition(0L);
								themeCopy.dataSource.source = buffer;
							}
							catch (Exception e)
							{
								throw new RuntimeException(e);
							}
							shapeData.document = themeCopy;
						}
						break;

					case 8:

						// Chain members are grouped under chainMemberId and ordered by
						// chainSequence; a positive chainId marks a chain head.
						if (dtv.chainMemberId > 0)
						{
							if (!groupedNodes.containsKey(dtv.chainMemberId))
								groupedNodes.put(dtv.chainMemberId, new GlyphList<ShapeNode>(), false);
							groupedNodes.get(dtv.chainMemberId).put(dtv.chainSequence, dtv);
						}
						if (dtv.chainId > 0)
							refNodes.put(dtv.chainId, dtv, true);
						break;
				}
			}
			else if (srcNode instanceof DrawingShape)
			{
				// If several copied shapes share an id, only the first is registered, so remapIds
				// does not offset the later ones.
				int entryIndex = ((DrawingShape) dstNode).getId();
				if (idNodes.get(entryIndex) == null)
					idNodes.put(entryIndex, (ShapeNode) dstNode, true);
			}
		}
		else if (srcNode instanceof Hub)
		{
			Hub sq = (Hub) srcNode;
			Hub dq = (Hub) dstNode;
			ChartDefaults2 scb = sq.getAttributes();
			ChartDefaults2 dcb = dq.getAttributes();
			// The style id in slot 50 is imported into the destination, in both the direct and the
			// revision attributes.
			copyIdAttribute(scb, dcb, 50);

			if (sq.getAttributes().hasRevision())
				copyIdAttribute(scb.getRevision().revisionProps, dcb.getRevision().revisionProps, 50);

			// A new attribute set is built from the source node. copySelected with altPropertyIds
			// runs before the copy's set is replaced, and the revision set is rebuilt from the
			// revision variant, then based on the new attributes.
			if (transformNeeded)
			{
				Paragraph s = sq.getStyles();
				if (needsTransform(s))
				{
					ChildLayoutBuilder b = this.transformer;
					ChartDefaults2 attr = b.createBoxFromNode(sq, false);
					if (dq.getAttributes().hasAnyProps())
						dq.getAttributes().copySelected(attr, ChildLayoutBuilder.altPropertyIds);
					dq.setRoot(attr);
					if (sq.getAttributes().hasRevision())
					{
						AttributeSet4 cs = dq.getAttributes().getRevision().revisionProps;
						cs.clear();
						attr = b.createBoxFromNode(sq, true);
						attr.copyTo(cs, null);
						cs.setBase(dq.getAttributes(), -1);
					}
				}
			}
		}
		else if (srcNode instanceof Paragraph)
		{
			Paragraph sp = (Paragraph) srcNode;
			Paragraph dp = (Paragraph) dstNode;

			// Searches the following nodes for the first paragraph (node type 8) that holds
			// content. A child counts as content unless it is an ignorable node that is not a text
			// span, or a text span (type 21) without text.
			if (sp.isEndOfSection() && context.pendingSections.size() == 0)
			{
				// look for a following paragraph that has visible content
				Paragraph next = null;
				Node2 nd = sp.nextSibling;
				search:
				while (nd != null)
				{
					if (nd.getNodeType() == 8)
					{
						Paragraph candidate = (Paragraph) nd;
						ElementIterator children = new ElementIterator(candidate.getChildNodes());
						while (children.hasNext())
						{
							Node2 node2 = children.next();
							if ((NodeUtil.isIgnorable(node2) || node2.getNodeType() == 21)
									&& (node2.getNodeType() != 21 || !app.codec2.StringUtil.hasText(((TextSpan2)node2).text)))
								continue;
							next = candidate;
							break search;
						}
					}
					nd = nd.getNextNode();
				}
				// minValue takes the page setup value 2280 only when such a paragraph exists and
				// its total offset is smaller; for example, offsets 10 and 25 pick the property.
				// Otherwise it becomes Long.MAX_VALUE.
				context.minValue = next != null && getTotalOffset(next) < getTotalOffset(sp) ? (Integer) sp.getSectionProperties().getPageSetup().getRawProperty(2280) : Long.MAX_VALUE;
			}

			// With a revision and a non-zero section index, the built-in styles at indexes 0 and 1
			// are created in the destination if they are missing.
			boolean hasNumStyle = sp.paraProps.hasRevision() && sp.paraProps.getSectionIndex() != 0;
			if (hasNumStyle)
			{
				ensureImported(sp.getStyle(0));
				ensureImported(sp.getStyle(1));
			}

			ParaProps sg = sp.paraProps;
			ParaProps dg = dp.paraProps;

			// The style id in slot 1000 is imported before the list reference is copied, for the
			// direct and revision attributes alike.
			copyIdAttribute(sg, dg, 1000);
			copyLinkedRef(sg, dg, context);
			if (sg.hasRevision())
			{
				AttributeCollection scg = sg.getRevision().revisionProps;
				AttributeCollection dcg = dg.getRevision().revisionProps;
				copyIdAttribute(scg, dcg, 1000);
				copyLinkedRef((ParaProps)scg, (ParaProps)dcg, context);
			}

			ChartDefaults2 sh = sp.textProps;
			ChartDefaults2 dh = dp.textProps;
			copyIdAttribute(sh, dh, 50);

			if (sh.hasRevision())
				copyIdAttribute(sh.getRevision().revisionProps, dh.getRevision().revisionProps, 50);

			// In copy mode 0 the paragraph style's run format is applied to the paragraph's run
			// attributes where they hold no value of their own.
			if (context.count == 0)
				dh.setBase(sp.getStyle(0).runProperties);

			if (transformNeeded)
			{
				if (needsTransform(sp))
				{
					ChildLayoutBuilder b = this.transformer;

					if (b== null)
						throw new NullPointerException();

					// For a revision with a non-zero section index, the index is pointed at a
					// destination style. The lookup tries the name first; for built-ins it then
					// tries a matching style and finally parentId; other styles are imported.
					if (sp.paraProps.hasRevision())
					{
						if (sp.paraProps.getSectionIndex() != 0)
						{
							ParaProps dgAttr = dp.paraProps;
							Style style = sp.getStyle(0);
							Style clonedStyle = b.context.second.eventDispatcher.getByName(style.name, false);
							if (clonedStyle == null)
							{
								if (style.isBuiltIn())
								{
									StyleCollection3 styles = b.context.second.eventDispatcher;
									clonedStyle = styles.find(style);
									if (clonedStyle == null)
										clonedStyle = styles.getByIdentifier(style.parentId, true);
								}
								else
								{
									clonedStyle = b.context.second.eventDispatcher.importStyle(b.context, style);
								}
							}
							dgAttr.setSectionIndex(clonedStyle.styleId);
						}

						// The revision attributes are emptied and refilled from the transformed
						// block, then ParagraphUpdater.refresh recomputes the copy.
						AttributeSet4 pcg = dp.paraProps.getRevision().revisionProps;
						pcg.clear();
						AttributeSet4 attr = b.createBlock(sp, true);
						attr.copyTo(pcg, null);
						ParagraphUpdater.refresh(dp);
					}
					else
					{
						// Without a revision, the paragraph attributes are replaced by the
						// transformed block.
						ParaProps attr = b.createBlock(sp, false);
						if (dp.paraProps.hasAnyProps())
							dp.paraProps.copySelected(attr, ChildLayoutBuilder.altPropertyIds);
						dp.paraProps = attr;
					}

					// Run attributes follow the same pattern; the revision set is then based on
					// the copy's current textProps.
					if (sp.textProps.hasRevision())
					{
						AttributeSet4 pch = dp.textProps.getRevision().revisionProps;
						pch.clear();
						AttributeSet4 attr = b.createBox(sp, true);
						attr.copyTo(pch, null);
						pch.setBase(dp.textProps, -1);
					}
					else
					{
						ChartDefaults2 attr = b.createBox(sp, false);
						if (dp.textProps.hasAnyProps())
							dp.textProps.copySelected(attr, ChildLayoutBuilder.altPropertyIds);
						dp.textProps = attr;
					}
				}
			}
		}
		else if (srcNode instanceof DocumentElement)
		{
			DocumentElement dd = (DocumentElement) dstNode;

			// The style in slot 4005 is resolved in the source by istd (with argument 11),
			// imported into the destination, and its destination id is written back.
			Style saveTo = context.first.eventDispatcher.getStyleByIstd((Integer) dd.properties.getValue(4005), 11);
			Style to = context.second.eventDispatcher.importStyle(context, saveTo);
			dd.properties.setValue(4005, to.styleId);

			// In copy mode 1 the theme colour references of the shading and borders are blanked in
			// place. Otherwise they are refreshed from the destination theme.
			if (context.count == 1)
			{
				InheritableStyle dds = (InheritableStyle)dd.properties.getOwnValue(4330);
				if (dds != null)
				{
					dds.linkedStyle = "";
					dds.comment = "";
					dds.alias = "";
					dds.name = "";
					dds.basedOn = "";
					dds.nextStyle = "";
				}

				// Every LineAttributes found at a ParagraphProps.keyOrder slot gets its three
				// strings blanked.
				java.util.Collection<Integer> cap = ParagraphProps.keyOrder.valueList();
				for(int slot : cap)
				{
					LineAttributes d = (LineAttributes)dd.properties.get(slot);
					if (d != null)
					{
						d.fontFamily = "";
						d.fontStyle = "";
						d.altText = "";
					}
				}
			}
			else
			{
				app.layout.codec2.ArrayUtil.writeDocumentPart(dd);
			}
		}
		else if (srcNode instanceof ContentNode2)
		{
			// Same blanking as for DocumentElement, over the SPACING_IDS slots; outside copy mode
			// 1, writeCellPart updates the copy instead.
			if (context.count == 1)
			{
				ContentNode2 cn = (ContentNode2) dstNode;
				InheritableStyle dds = cn.properties.getTabs();
				if (dds != null)
				{
					dds.linkedStyle = "";
					dds.comment = "";
					dds.alias = "";
					dds.name = "";
					dds.basedOn = "";
					dds.nextStyle = "";
				}

				for(int slot : StyleProperties3.SPACING_IDS)
				{
					LineAttributes d = (LineAttributes)cn.properties.get(slot);
					if (d != null)
					{
						d.fontFamily = "";
						d.fontStyle = "";
						d.altText = "";
					}
				}
			}
			else
			{
				app.layout.codec2.ArrayUtil.writeCellPart((ContentNode2) dstNode);
			}
		}
		else if (srcNode instanceof StructuredDocTag)
		{
			StructuredDocTag sobj = (StructuredDocTag) srcNode;
			StructuredDocTag dobj = (StructuredDocTag) dstNode;

			// The id (w:id) is carried over, registered in the destination, only when the tag moves
			// to another document.
			if (sobj.getDocument() != dobj.getDocument())
			{
				dobj.setStoreItemIndex(sobj.storeItemIndex);
			}

			// The style ids in slot 50 are imported only from stores that hold entries.
			if (sobj.contentStore.getCount() != 0)
				copyIdAttribute(sobj.contentStore, dobj.contentStore, 50);

			if (sobj.shadowContent.getCount() != 0)
				copyIdAttribute(sobj.shadowContent, dobj.shadowContent, 50);

			// The tag's styleRef is registered in the destination BookmarkField. That field is the
			// document itself when its node type is 29, otherwise its main section, which is
			// created and owned by the document if absent.
			NamedCategoryNode sbookmark = dobj.styleRef;
			if (sbookmark != null)
			{
				Node2 d = ((Node2)dobj.getDocument());
				BookmarkField field = d.getNodeType() == 29 ? (BookmarkField)d : ((Document)d).mainSection;
				if (field == null)
				{
					Document doc = ((Document)d);
					field = new BookmarkField();
					(doc.mainSection = field).owner = (doc);
				}

				boolean isFirst = false;
				// A styleRef that already belongs to this field is never appended again.
				if (sbookmark.getDocument() != field)
				{
					isFirst = true;
					// Only category 2 is checked against existing keys. Names at index 0 to 3 of
					// PlaceholderRegistry.PLACEHOLDER_KEYS (the default placeholders) are never imported. Nodes of other categories from
					// another document are always imported.
					switch (sbookmark.order)
					{
						case 2:
							StyleList fields = field.getOrCreateCache();
							if (fields == null)
								throw new NullPointerException();

							ElementIterator load = new ElementIterator(fields);
							while (load.hasNext())
							{
								NamedCategoryNode b = (NamedCategoryNode) load.next();
								// Duplicates are detected by comparing kind with
								// StyleGuid.equalsGuid against each cached entry.
								if (app.text.StyleGuid.equalsGuid(sbookmark.kind, b.kind))
								{
									isFirst = false;
									break;
								}
							}

							if (isFirst)
							{
								String categoryName = sbookmark.name;
								int fieldTypeCode = PlaceholderRegistry.PLACEHOLDER_KEYS.indexOf(categoryName);
								switch (fieldTypeCode)
								{
									case 3:
									case 1:
									case 2:
									case 0:
										isFirst = false;
										break;
									default:
										isFirst = true;
										break;
								}
							}
							break;
					}

				}

				if (isFirst)
				{
					// The appended entry is built by the field's createShape from styleRef; the
					// tag is marked linked whether or not anything was appended.
					field.appendChild((NamedCategoryNode) field.createShape(sbookmark, true, 0, null));
				}

				dobj.setLinked(true);
			}

			// If the destination store lacks the bound part's name, then every source part whose
			// label is missing is copied, not only the bound part. Both documents must be Document
			// instances.
			if (!dobj.bindingHandler.isUndefined())
			{

				EntryList4 dd = ((Document) context.second).getDataStore();
				if (!containsName(dd, dobj.bindingHandler.getPartId()))
				{
					EntryList4 sourceDD = ((Document) context.first).getDataStore();
					for (BinaryPart bp : sourceDD)
					{
						if (!containsName(dd, bp.label))
						{
							BinaryPart c = bp.copy();
							ByteUtil.addItem(dd.entries, c);
						}
					}
				}
			}
		}
		else if (srcNode instanceof NamedNode)
		{
			// A name already used in the destination, or earlier in this copy, gets the first free
			// suffix. For example, with "Intro" and "Intro_0" taken, the copy becomes "Intro_1".
			// The mapping goes to renames, and a renamed "_GoBack" is queued for finishPending.
			NamedNode snn = (NamedNode) srcNode;
			NamedNode dnn = (NamedNode) dstNode;
			String sourceName = snn.name;
			IdentitySet<String> existingNames = this.getBookmarkNames();
			if (existingNames.contains(sourceName))
			{
				if ("_GoBack".equals(snn.name))
				{
					ByteUtil.addItem(bookmarks, dnn);
				}

				String destName;
				for (int correction = 0; ; correction++)
				{
					destName = StringUtils2.format("{0}_{1}", sourceName, correction);
					if (!existingNames.contains(destName))
						break;
				}
				existingNames.add(destName);
				renames.put(sourceName, destName);
				dnn.setName(destName);
			}
			else
			{
				// Reserves the name so that later bookmarks in the same run see the clash.
				existingNames.add(sourceName);
			}
		}
		else if (srcNode instanceof NamedField)
		{
			NamedField snn = (NamedField) srcNode;
			NamedField dnn = (NamedField) dstNode;

			// The rename entry is removed after use, so only the first matching field gets the new
			// name.
			String destName = FieldOps2.getOrNull(renames, snn.name);
			if (destName != null)
			{
				if ("_GoBack".equals(snn.name))
					ByteUtil.addItem(hyperlinks, dnn);
				dnn.setName(destName);
				ByteUtil.remove(renames, snn.name);
			}
		}

		// Each source index maps to exactly one new destination number for the whole copy, through
		// context.seriesIds. The linked id is looked up in that table without allocating.
		if (srcNode instanceof IndexedSeries)
		{
			IndexedSeries so = (IndexedSeries) srcNode;
			IndexedSeries dobj = (IndexedSeries) dstNode;
			IntHashMap seriesIds = context.seriesIds;
			int dcha = seriesIds.get(so.getIndex());
			if (IntHashMap.isMissing(dcha))
			{
				dcha = context.second.nextVersion();
				seriesIds.put(so.getIndex(), dcha, false);
			}

			dobj.setIndex(dcha);
			if (so.getLinkedId() != -1)
			{
				dcha = seriesIds.get(so.getLinkedId());
				dobj.setLinkedId(dcha);
			}
		}

		dstNode.getDocument();
		dstNode.getParentNode();


		return dstNode;

	}

	/**
	 * Walks the subtree depth-first and collects the style id pairs from slot 50 of Hub nodes and
	 * slot 1000 of paragraphs (type 8).
	 */
	public static void collectIds(Node2 srcNode, IdentitySet<Integer> chartIds)
	{
		if (srcNode.isComposite())
		{
			ParentNode srcContainer = (ParentNode) srcNode;
			for (Object srcChild : srcContainer)
			{
				collectIds((Node2) srcChild, chartIds);
			}
		}

		Hub sfc = (Hub) (Hub.class.isInstance(srcNode) ? srcNode : null);
		if (sfc != null)
		{
			addIdPair(chartIds, sfc.getAttributes(), 50);
		}
		else if (srcNode.getNodeType() == 8)
		{
			addIdPair(chartIds, ((Paragraph) srcNode).paraProps, 1000);
		}
	}

	/**
	 * Adds the inherited values of the slot at levels 0 and 1.
	 */
	public static void addIdPair(IdentitySet<Integer> series, AttributeCollection srcAttr, int slot)
	{
		series.add((Integer) srcAttr.getInheritedValue(slot, 0));
		series.add((Integer) srcAttr.getInheritedValue(slot, 1));
	}

	/**
	 * A list id of 0 means no list. Within one document the id is kept; across documents
	 * copyEntryInternal supplies the destination id stored in 1120. Unless the list's flags are in
	 * listFilter, the source list's paragraph format is cloned and based on the destination's,
	 * then copied into dstAttr through a PropertyFilter of the two formats.
	 */
	public static void copyLinkedRef(ParaProps srcAttr, ParaProps dstAttr, LayoutContext3 context)
	{
		int srcId = srcAttr.getListId();
		if (srcId == 0)
			return;
		boolean directFormat = context.second == context.first;
		dstAttr.put(1120, directFormat ? srcId : context.second.renderer.copyEntryInternal(context, srcId, true));

		FormatSnapshot list = context.first.renderer.findEntry(srcId);
		if (list == null)
			return;


		if (!directFormat && !context.listFilter.contains(list.flags))
		{
			Font dstFontInfo = context.second.renderer.getFormatFor(dstAttr, 0);
			Font srcFontInfo = context.first.renderer.getFormatFor(srcAttr, 0);
			PropertyFilter vq = new PropertyFilter(srcFontInfo.getParagraphFormat(), dstFontInfo.getParagraphFormat());
			AttributeSet4 ds = (ParaProps)srcFontInfo.getParagraphFormat().deepClone();
			ds.setBase(dstFontInfo.getParagraphFormat(), -1);
			ds.copyTo(dstAttr, vq);
		}
	}


	/**
	 * Linear search by label, with a null-safe comparison.
	 */
	public static boolean containsName(EntryList4 parts, String name)
	{
		for (BinaryPart bp : parts)
			if (StringUtils2.equalsNullSafe(bp.label, name))
			{
				return true;
			}

		return false;
	}


	/**
	 * Runs after the whole tree is copied, because it needs every registered shape and chain
	 * member. Shape ids are shifted into a fresh block, chains get new link ids, and all three
	 * collections are then cleared.
	 */
	public final void remapIds()
	{
		if (idNodes.size() != 0)
		{
			int firstBookmarkId = context.second.nextId();
			// round the offset up to a multiple of 1024
			int srcToDstIdOffset = firstBookmarkId / 1024 + (firstBookmarkId % 1024 > 0 ? 1 : 0);
			srcToDstIdOffset *= 1024;
			int maxId = srcToDstIdOffset;
			for (Object item : (DisposableList.ValueCollection) idNodes.values())
			{
				ShapeNode dis = (ShapeNode) item;
				dis.setId(dis.getId() + srcToDstIdOffset);
				maxId = Math.max(maxId, dis.getId());
				// A link whose target shape was registered is shifted by the same offset;
				// otherwise it is set to 0. idCounter then moves past the largest id.
				if (dis.getLevel4() != 0)
				{
					if (idNodes.get(dis.getLevel4()) == null)
					{
						dis.setLevel(0); //the linked element was not copied
					}
					else
					{
						dis.setLevel(dis.getLevel4() + srcToDstIdOffset);
						maxId = Math.max(maxId, dis.getLevel4());
					}
				}
			}

			context.second.idCounter = maxId + 1;
		}
		// Each chain head gets a fresh id in 4124; ensureCapacity runs on it, with the member
		// count, when members were copied.
		for (Object item : (DisposableList.ValueCollection) refNodes.values())
		{
			ShapeNode dstGroupNode = (ShapeNode) item;
			AttributeSet4 rp = dstGroupNode.attributes;

			GlyphList<ShapeNode> groupedList = groupedNodes.get(dstGroupNode.chainId);
			int listRef = context.second.nextId();
			if (groupedList != null)
			{
				listRef = context.second.ensureCapacity(listRef, groupedList.count);
			}
			rp.put(4124, listRef);


			int needId = dstGroupNode.chainId;
			// If no member was copied but slot 138 is set, the head is unlinked.
			if (groupedList == null && rp.get(138) != null)
			{
				// no member of this group was copied
				dstGroupNode.chainId = 0;
				rp.put(138, 0);
			}
			if (dstGroupNode.chainId > 0 && groupedList != null)
				dstGroupNode.chainId = context.second.nextId();

			if (groupedList == null)
				continue;

			int count = groupedList.count;

			int listId = dstGroupNode.chainId;
			listRef = context.second.nextId();
			dstGroupNode.attributes.put(138, listRef);


			// Member i gets chainMemberId set to the new chainId and 4124 set to the previous link
			// id. Every member but the last gets a new id in 138 for the next one. For example, if
			// the first copied member has chainSequence 2, then sequence 1 is missing: listId
			// becomes 0, so that member and every later one get 0 links.
			for (int i = 0; i < count; i++)
			{
				ShapeNode member = groupedList.get(i);
				if (member.chainSequence > i + 1)
				{
					// a preceding member is missing, so the chain is broken
					member.chainSequence = 0;
					dstGroupNode.attributes.put(138, 0);
					listId = 0;
				}
				member.chainMemberId = listId;
				AttributeSet4 pcg = member.attributes;
				pcg.put(4124, listRef);

				if (i < count - 1) //if not last node
				{
					if (listId > 0)
						listRef = context.second.nextId();
					else
						listRef = 0;
					pcg.put(138, listRef);
				}
			}

			// Removes the handled group, so the final loop only sees groups without a copied head.
			if (needId > 0)
				groupedNodes.remove(needId);
		}

		// groups that no copied reference points to
		for (Object item : (DisposableList.ValueCollection) groupedNodes.values())
		{
			GlyphList<ShapeNode> list = (GlyphList<ShapeNode>) item;
			int count = list.count;
			for (int i = 0; i < count; i++)
			{
				// Orphaned members become standalone: no chain values and a fresh 4124 id.
				ShapeNode dstGroupNode = list.get(i);
				dstGroupNode.chainMemberId = 0;
				dstGroupNode.chainSequence = 0;
				dstGroupNode.attributes.put(138, 0);
				dstGroupNode.attributes.put(4124, context.second.nextId());
			}
		}

		// Cleared so that a later copyTree on this copier starts empty.
		this.idNodes.clear();
		this.refNodes.clear();
		this.groupedNodes.clear();
	}


	/**
	 * The name set is built once per copier, from the destination nodes of type 9.
	 */
	public final IdentitySet<String> getBookmarkNames()
	{
		if (this.names == null)
		{
			this.names = new IdentitySet<String>();
			Document2 destTree = context.second;

			NodeList4 names = new NodeList4<>(destTree, 9, true);
			ElementIterator iterator = new ElementIterator<>(names);
			while (iterator.hasNext())
			{
				NamedNode node = (NamedNode) iterator.next();
				String name = node.name;
				this.names.add(name);
			}
		}

		return this.names;
	}


	/**
	 * Removes the queued "_GoBack" bookmarks and their fields in pairs, but only when both counts
	 * match; the lists are cleared in every case.
	 */
	public final void finishPending()
	{
		int bookmarkCount = bookmarks.size();
		if (bookmarkCount == hyperlinks.size())
		{
			for (int i = 0; i < bookmarkCount; i++)
			{
				NamedNode bookmark = bookmarks.get(i);
				NamedField hyperlink = hyperlinks.get(i);
				bookmark.remove();
				hyperlink.remove();
			}
		}

		bookmarks.clear();
		hyperlinks.clear();
	}

	/**
	 * Returns false when a style referenced in the subtree (plus style 0 for a Hub) differs from
	 * its destination match in run format, paragraph format or list. It also returns false when a
	 * built-in style is missing in the destination and its basedOnId is not 4095.
	 */
	public final boolean canCopy(Node2 text)
	{
		LayoutContext3 context = this.context;
		StyleCollection3 destStyles = context.second.eventDispatcher;
		StyleCollection3 sourceStyles = context.first.eventDispatcher;
		boolean cannot;

		ChartDefaults2 destDefaults = destStyles.sprmBuffer;
		ChartDefaults2 sourceDefaults = sourceStyles.sprmBuffer;
		// cannot records whether the two documents' defaults differ; if they do, type-1 styles are
		// compared with flags 33 and 65 instead of 32 and 64.
		cannot = !AttributeSet4.contentEquals(sourceDefaults, destDefaults, null);
		if (!cannot)
		{
			ParaProps destDefTextAttr = destStyles.paragraphProps;
			ParaProps sourceDefTextAttr = sourceStyles.paragraphProps;
			cannot = !AttributeSet4.contentEquals(sourceDefTextAttr, destDefTextAttr, null);
		}

		IdentitySet<Integer> series = new IdentitySet<Integer>();
		collectIds(text, series);
		if (text instanceof Hub)
			series.add(0);
		int attrs;
		for (int srcChartId : series)
		{
			Style srcStyle = sourceStyles.getById(srcChartId, false);
			if (srcStyle == null)
				continue;

			Style destStyle = destStyles.find(srcStyle);
			if (destStyle == null)
			{
				if (srcStyle.isBuiltIn() && srcStyle.basedOnId != 4095)
				{
					return false;
				}

				continue;
			}

			attrs = cannot && srcStyle.styleType == 1 ? 33 : 32;
			if (!AttributeSet4.contentEquals(srcStyle.getRunFormat(attrs), destStyle.getRunFormat(attrs), Style.TEXT_PROPERTY_IDS))
				return false;
			// Type-2 styles are compared on run format only.
			if (srcStyle.styleType == 2)
				continue;

			attrs = cannot && srcStyle.styleType == 1 ? 65 : 64;
			if (!AttributeSet4.contentEquals(srcStyle.getParagraphFormat(attrs), destStyle.getParagraphFormat(attrs), Style.TEXT_PROPERTY_IDS))
				return false;

			FormatSnapshot a = srcStyle.getList();
			FormatSnapshot b = destStyle.getList();

			boolean matched;
			// Lists match when both are the same object or both are absent. If only one is absent,
			// they differ. Otherwise they match when the context knows the destination frame at
			// the source definition's position, and failing that by a deep isSameAs check.
			if (ChartXmlWriter.isOneNull(a, b))
			{
				matched = false;
			}
			else if (!ChartXmlWriter.referenceEquals(a, b))
			{
				SheetCell definition = this.context.second.renderer.findFrame(a.getDefinition().position);
				if (definition == null || !this.context.isKnownList(definition.position))
					matched = a.isSameAs(b, new IdentitySet<>());
				else
					matched = true;
			}
			else
			{
				matched = true;
			}

			if (!matched)
				return false;
		}

		return true;
	}

	/**
	 * The source node is recorded first, because needsTransform reads context.source. Transforms
	 * are used only in copy mode 1 when canCopy fails, and ids are remapped only after the whole
	 * tree is copied.
	 */
	public final Node2 copyTree(Node2 srcNode, boolean copyChildren, PairConsumer obj)
	{
		this.context.source = srcNode;
		this.transformNeeded = this.context.count == 1 && !this.canCopy(srcNode);
		Node2 dstNode = copyNode(srcNode, copyChildren, obj);
		this.remapIds();
		this.finishPending();
		return dstNode;
	}


	/**
	 * Both containers must belong to the matching context documents; children are copied and
	 * appended in source order.
	 */
	public final void copyChildren(ParentNode srcContainer, ParentNode dstContainer, PairConsumer converter)
	{
		if (srcContainer == null)
			throw new NullPointerException("srcContainer");
		if (srcContainer.getDocument() != context.first)
			throw new IllegalArgumentException("srcContainer should belong to the source document.");
		if (dstContainer == null)
			throw new NullPointerException("dstContainer");
		if (dstContainer.getDocument() != context.second)
			throw new IllegalArgumentException("dstContainer should belong to the destination document.");

		for (Node2 srcChild = srcContainer.firstChild; srcChild != null; srcChild = srcChild.nextSibling)
		{
			dstContainer.appendChild(copyNode(srcChild, true, converter));
		}
	}

	/**
	 * Non-built-in styles are skipped; a missing built-in style is created through getByIdentifier
	 * with its parentId.
	 */
	public final void ensureImported(Style style)
	{
		if (!style.isBuiltIn())
			return;

		StyleCollection3 styles = context.second.eventDispatcher;
		if (styles.find(style) != null)
			return;

		styles.getByIdentifier(style.parentId, true);
	}

	/**
	 * The own value takes precedence over the default. Copy mode 1 is switched to 0 only for
	 * importStyle and restored afterwards. A style whose parentId is 0 leaves the attribute
	 * removed rather than set.
	 */
	public final void copyIdAttribute(AttributeSet4 srcAttr, AttributeSet4 destAttr, int type)
	{
		Object directValue = srcAttr.getOwnValue(type);
		int styleId = (Integer) (directValue != null ? directValue : srcAttr.getValueOrDefault(type));
		Style style = context.first.eventDispatcher.getById(styleId, false);
		// A missing or hidden (parentId 4094) source style removes the attribute from the destination.
		if (style == null || !style.isVisible())
		{
			destAttr.ensureWritable();
			int ordinal = destAttr.indexOf(type);
			if (ordinal >= 0)
				destAttr.removeAt(ordinal);
			return;
		}

		int oldCopyOp = context.count;
		if (oldCopyOp == 1)
		{
			context.count = 0;
		}
		Style actualStyle = context.second.eventDispatcher.importStyle(context, style);
		if (style.parentId == 0)
		{
			destAttr.ensureWritable();
			int ordinal = destAttr.indexOf(type);
			if (ordinal >= 0)
				destAttr.removeAt(ordinal);
		}
		else
		{
			destAttr.setValue(type, actualStyle.styleId);
		}

		context.count = oldCopyOp;
	}

	/**
	 * Returns false for null paragraphs and for those inside a BookmarkField. When the source node
	 * is of type 1 or 2, only paragraphs whose frame level is 1 proceed. A parent is required.
	 * Inside the source subtree, parents of type 19 or 20 are excluded, and so are DrawingShape
	 * parents that are not inline or whose formatting is preserved. Every other paragraph that
	 * proceeds returns true.
	 */
	public final boolean needsTransform(Paragraph para)
	{
		if (para == null)
			return false;
		if (para.getDocument() instanceof BookmarkField)
			return false;

		TabStopList typeAttr = para.getFrameProps();
		boolean clonningStylesOnly = context.source.getNodeType() == 1 || context.source.getNodeType() == 2;
		if (typeAttr != null && typeAttr.level == 1 || !clonningStylesOnly)
		{
			Node2 par = para.getParentNode();
			if (par == null)
				return false;

			if (NodeUtil.isAncestorOrSelf(par, context.source))
			{
				if (par.getNodeType() == 20)
					return false;
				if (par.getNodeType() == 19)
					return false;
				if (para.getParentNode() instanceof DrawingShape)
				{
					if (context.settings.preserveShapeFormatting
							|| !((DrawingShape)para.getParentNode()).isInline())
						return false;
				}
			}
			return true;
		}
		return false;
	}

}
