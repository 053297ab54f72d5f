/*
 * Builds shape objects from the drawing elements of a shape tree, and writes shape objects back
 * into such elements. Reading starts at readShape, which looks the element name up in
 * KNOWN_ELEMENTS and adds the matching shape to the group's collection. Nested groups are read
 * through applyGroup, which calls readShape again for each child. Connector ends are only
 * collected while reading, and resolveConnections joins them once all shapes exist. Writing starts
 * at updateGroupShape, which writes the group's own properties and hands each child to
 * updateShape; updateShape picks the element kind from the shape's runtime type. Most read helpers
 * have a write counterpart that fills the same element fields.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.contenttype.InkmlType;
import app.contenttype.ContentPart;
import app.contenttype.DiagramDrawingPartType;
import app.contenttype.OpcPackage;
import app.contenttype.PackageRelationship;
import app.contenttype.PresentationPackage;
import app.contenttype.RelationshipCollection;
import app.contenttype.VideoPartBase;
import app.contenttype.WavAudioPartType;
import app.image.model.ImageFormat;
import app.drawing3.RasterImage;
import app.io2.MemoryStream;
import app.io2.Path2;
import app.media.chunks.ArrayHelper;
import app.office.util.CodecUtils;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.Disposable;
import app.text.ProgIdInfo;
import app.text.StringUtils;
import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlElement;
import app.wmf.math.ValueConverter;
import odf.elements.AbstractShapeBase;
import odf.elements.AbstractStyleAccessor;
import odf.elements.AlternateContentElement;
import odf.elements.ContainerElement2;
import odf.elements.ContentPartElement;
import odf.elements.StyleContainer;
import odf.elements.DiagramData;
import odf.elements.DiagramReferences;
import odf.elements.DiagramRootElement2;
import odf.elements.DrawingBase;
import odf.elements.EmbedRef;
import odf.elements.ExtensionList;
import odf.elements.ExtensionList4;
import odf.elements.ExtensionList2;
import odf.elements.Extent;
import odf.elements.ExternalLinkExt;
import odf.elements.FillProperties2;
import odf.elements.FormulaElement;
import odf.elements.GraphicDataElement;
import odf.elements.GraphicFrameParser;
import odf.elements.GraphicalObjectDataParser;
import odf.elements.GroupLocks;
import odf.elements.GroupShapeTree;
import odf.elements.GroupShapeElement;
import odf.elements.GroupShapeLocks;
import odf.elements.GroupShapeParser;
import odf.elements.GroupShapeProperties;
import odf.elements.GroupTransform2D;
import odf.elements.HyperlinkElement;
import odf.elements.HyperlinkRef;
import odf.elements.InkmlRoot;
import odf.elements.ShapeId;
import odf.elements.MediaNode;
import odf.elements.MediaNodeHolder;
import odf.elements.NonVisualContentPart;
import odf.elements.PictureElement;
import odf.elements.PositionElement2;
import odf.elements.RelationTableParser;
import odf.elements.ShapeTarget;
import odf.elements.SlideTimingElement;
import odf.elements.StartEndElement;
import odf.elements.StyleEntry;
import odf.elements.TimeCondition;
import odf.elements.TimeConditionList;
import odf.elements.CommonTimeNodeData;
import odf.elements.MediaTimingParser;
import odf.elements.TimeNodeListElement;
import odf.elements.TimeTarget;
import odf.elements.TrackTiming;
import odf.elements.MediaNode;
import odf.elements.VmlGroup;
import odf.elements.VmlShapeIds;
import odf.elements.WholeFormattingElement;
import odf.elements.XmlElementBase;

public class ShapeReader
{
	/**
	 * One name table serves three lookups. Positions 0 to 6 are shape-tree element names, 7 to 15
	 * are the graphic data URIs of a graphicFrame, and 16 to 20 are the media element names of an
	 * nvPr. The case numbers in readShape and its nested switches are positions in this table, so
	 * inserting or reordering a name shifts every case after it.
	 */
	public static final AttributeNames KNOWN_ELEMENTS = new AttributeNames("AlternateContent", "sp", "grpSp", "graphicFrame",
			"cxnSp", "pic", "contentPart", "http://schemas.openxmlformats.org/drawingml/2006/table",
			"http://schemas.openxmlformats.org/presentationml/2006/ole",
			"http://schemas.openxmlformats.org/drawingml/2006/chart",
			"http://schemas.microsoft.com/office/drawing/2014/chartex",
			"http://schemas.microsoft.com/office/drawing/2015/9/8/chartex",
			"http://schemas.microsoft.com/office/drawing/2015/10/21/chartex",
			"http://schemas.microsoft.com/office/drawing/2016/5/10/chartex",
			"http://schemas.openxmlformats.org/drawingml/2006/diagram",
			"http://schemas.openxmlformats.org/drawingml/2006/compatibility", "audioCd", "wavAudioFile", "audioFile",
			"videoFile", "quickTimeFile");

	/**
	 * Creates one shape for a shape-tree entry, adds it to the group's collection and returns it.
	 * element.name picks the kind, and element.value is cast to the element type that kind
	 * expects, so a value of another type fails with ClassCastException. Branches that create the
	 * shape here add it to the collection before filling it, so shapes keep the order of their
	 * entries. Names that are not in the table reach the default case and throw.
	 */
	public static StyledShape readShape(StyleEntry element, GroupShape group, IdRegistry context)
	{
		ShapeCollection5 _shapes = group.getShapes();
		int itemIndex = KNOWN_ELEMENTS.indexOfName((element.name));
		switch (itemIndex)
		{
			case 0:
				// The AlternateContent choice is delegated with the same group and context, so
				// whatever content it picks lands in the same collection.
				return AlternateContentReader.readAlternateContent((AlternateContentElement)element.value, group, context);
			case 1:
			{
				AbstractStyleAccessor sp = (AbstractStyleAccessor)element.value;
				// An sp becomes the frame returned by addGroupShape; bindGroupStyle then fills its
				// cNvPr, nvPr, spPr and text body.
				ShapeFrame shape = _shapes.addGroupShape();
				bindGroupStyle(shape, sp, context);
				return shape;
			}
			case 2:
			{
				DrawingBase groupElement = (DrawingBase)element.value;
				GroupShape shape = _shapes.addFrame();
				// A grpSp becomes a GroupShape. applyGroup reads its children by calling back into
				// readShape, so the recursion is as deep as the groups are nested.
				applyGroup(shape, groupElement, context);
				return shape;
			}
			case 3:
			{
				GraphicFrameParser frame = ((GraphicFrameParser)element.value);
				// The frame's graphic URI first goes through the source package's
				// resolveRelationship, and the result is looked up in the same table. Only
				// positions 7 to 15 have a case here. Any other result, including a shape or media
				// name, goes to the default case, which keeps the graphic data as read.
				int index = KNOWN_ELEMENTS.indexOfName(((OpcPackage) context.m_Source.owner).resolveRelationship((frame.graphic.graphic.uri)));
				switch (index)
				{
					case 7://table
						return TableConverter.buildTable(_shapes,frame,context);
					case 8://oleObj
					{
						OleObjectShape shape = _shapes.addSmartArt();
						OleObjectHelper.loadOleObject(shape,frame,context);
						return shape;
					}
					case 9://chart
						// The plain chart namespace passes false. The four chartex namespace
						// versions below all pass true to the same builder.
						return CellLabels.buildGraphic(_shapes,frame,context, false);
					case 10://chartex
					case 11://chartex_9_8
					case 12://chartex_10_21
					case 13://chartex 2016
						return CellLabels.buildGraphic(_shapes,frame,context, true);
					case 14://diagram
					{
						// The layout is held in a one-element array so the CellSource and
						// CompositeHandle created further down receive it through the same holder.
						SmartArtShapeLayout[] shape = new SmartArtShapeLayout[1];
						if (_shapes == null)
							throw null;
						SmartArtShapeLayout layout = new SmartArtShapeLayout(_shapes);
						_shapes.shapes.appendItem(layout);
						shape[0] = layout;
						ShapeSettings2 shapeSettings = shape[0].getRootSettings();
						bindLayout(shape[0],frame,context);
						MediaCache document = context.m_Database;
						DiagramReferences refs = frame.graphic.graphic.smartArt;
						// The four referenced parts are read into the same settings object in this
						// order: colors, data model, layout definition, quick style. Each id is
						// looked up in the document's current relationships, which at this point
						// still belong to the part that holds the frame.
						String id = refs.colorsRef;
						ContentPart cPart = document.relationships.getById(id).markUsedAndResolve();

						ColorsDefReader reader = new ColorsDefReader(cPart,document);
						reader.readColors(shapeSettings);
						id = refs.dataRef;

						cPart = document.relationships.getById(id).markUsedAndResolve();
						DataModelReader reader_ = new DataModelReader(cPart,document);
						reader_.readContent(shapeSettings);
						// The data part's relationships are kept here. Further down they replace
						// the document's relationships while fill, effects, line and the layout
						// are processed, so ids met there are resolved against the data part.
						RelationshipCollection relationships_ = cPart.relationships;
						id = refs.layoutRef;
						cPart = document.relationships.getById(id).markUsedAndResolve();
						LayoutDefinitionReader reader__ = new LayoutDefinitionReader(cPart,document);
						reader__.read(shapeSettings);
						id = refs.quickStyleRef;
						cPart = document.relationships.getById(id).markUsedAndResolve();
						StyleDefParser defParser = new StyleDefParser(cPart,document);
						defParser.parseStyle(shapeSettings);
						// The drawing part can only be reached through a dataModelExt element
						// inside the data model's diagram extension. Without that extension or
						// that element, no drawing is read and colorScheme is not set.
						FormulaElement extension = CodecUtils.findExtensionByUri(shapeSettings.bulletFormat.extensions,"http://schemas.microsoft.com/office/drawing/2008/diagram");
						XmlElement dataModelExt = null;
						if (extension != null)
						{
							dataModelExt = MathUtil.findChildElement(extension.document.getDocumentRoot(), "dataModelExt", "http://schemas.microsoft.com/office/drawing/2008/diagram");
						}
						if (dataModelExt != null)
						{
							String s = dataModelExt.getAttribute("relId");
							PackageRelationship r = document.relationships.getById(s);
							if (r != null)
							{
								ContentPart part = r.markUsedAndResolve();
								// Only a part whose content type is a diagram drawing part is
								// parsed. A relationship with another target is marked used but
								// not read.
								boolean drawingPart = part != null && ObjectConverter.isInstanceOfType(part.contentType, DiagramDrawingPartType.class);
								if (drawingPart)
								{
									FrameShape r3 = new FrameShape(part,document);
									r3.beginRead();
									// Each drawing element found in the parsed part replaces
									// shadowFormat, and applyGroup clears the group before reading
									// it. If a part holds several drawing elements, the last one
									// wins.
									while (r3.parsedTree.moveNext())
									{
										if (r3.parsedTree.nodeType() != 1)
											continue;
										if (!"drawing".equals(r3.parsedTree.localName()))
											continue;
										shapeSettings.shadowFormat = new DiagramRootElement2(r3.parsedTree);
										// Duplicate shape ids inside the drawing part are reset to 0
										ResizableArray<Long> shapeIds = new ResizableArray<>();
										for (StyleEntry v : shapeSettings.shadowFormat.spTree.getItems())
										{
											if (!"sp".equals(v.name))
												continue;
											AbstractStyleAccessor var_ = ((AbstractStyleAccessor)v.value);
											long id_ = var_.getTextProperties().getShapeStyle().shapeId;
											// Shapes whose id is zero are skipped and not
											// recorded, so several zero ids never count as
											// duplicates of each other.
											if (ObjectConverter.toUInt32(Long.valueOf(id_), 10) == 0L)
												continue;
											// The first shape with an id keeps it and later ones
											// are set to 0. For example, ids 4, 7, 4, 0 become 4,
											// 7, 0, 0: the second 4 is reset and the existing 0 is
											// simply skipped.
											if (shapeIds.containsItem(id_))
											{
												var_.getTextProperties().getShapeStyle().shapeId = 0L;
											}
											else
												shapeIds.appendItem(id_);
										}
										// The cleaned tree is read into the group held by tagList
										// through applyGroup, the same path a grpSp takes.
										// applyChildContext therefore registers every reset
										// duplicate under the id 0.
										applyGroup((GroupShape) shapeSettings.tagList,shapeSettings.shadowFormat.spTree,context);
									}
									r3.endRead();
								}
							}
							((DefaultStyle)((GroupShape)shapeSettings.tagList).shapeIdHolder).colorScheme = shape[0];
						}
						// The slide's relationships are saved in c before the data part's
						// relationships are swapped in.
						RelationshipCollection c = document.relationships;
						document.relationships = relationships_;
						FillProperties2 fillProps = shapeSettings.bulletFormat.background;
						if (fillProps != null)
						{
							StyleEntry v = fillProps.fillProperties;

							if (v != null)
								FillUtil.saveFill(shape[0].fillFormat, v, document);
							if (shapeSettings.bulletFormat.background.effectProperties != null)
								EffectsApplier.applyEffectList(new CellSource(shape), shapeSettings.bulletFormat.background.effectProperties, document);
						}
						WholeFormattingElement wf = shapeSettings.bulletFormat.whole;
						// The line is read only when the whole-shape formatting exists and carries
						// line properties.
						if (wf != null && wf.lineProperties != null)
						{
							CompositeHandle consumer = new CompositeHandle(shape);
							LineFormatter.writeLineFormat(consumer, shapeSettings.bulletFormat.whole.lineProperties);
						}
						SmartArtShapeLayout format = shape[0];
						// initLayout and rebuildModel run while the data part's relationships are
						// still in place. redraw runs only when isUpToDate reports true
						// afterwards.
						format.initLayout(document);
						format.rebuildModel(document);

						if (format.isUpToDate())
							format.renderer.redraw();
						// Puts the slide's relationships saved in c back, so the caller sees them
						// again after the diagram is built.
						document.relationships = c;

						return shape[0];
					}
					case 15://compatibility
					{
						if (_shapes == null)
							throw null;
						// A compatibility frame becomes a ChartPartContainer appended to the
						// collection. When the frame carries a legacy shape reference, its spid is
						// registered as a name, so lookups by that legacy id find this container.
						ChartPartContainer legacy = new ChartPartContainer(_shapes);
						_shapes.shapes.appendItem(legacy);
						bindLayout(legacy,frame,context);
						ShapeId legacyRef = frame.graphic.graphic.legacyCompat;
						if (legacyRef != null)
							context.registerName(legacyRef.spid, legacy);
						return legacy;
					}
					default:{
						if (_shapes == null)
							throw null;
						// Unrecognised graphic data is kept as the same object. updateShape later
						// copies its URI and drawing object back into the written frame.
						GenericGraphicFrame shape = new GenericGraphicFrame(_shapes);
						_shapes.shapes.appendItem(shape);
						bindLayout(shape,frame,context);
						shape.getFrameData().graphic = frame.graphic;
						return shape;
					}
				}
			}
			case 4:
			{
				AbstractShapeBase bs = ((AbstractShapeBase)element.value);
				// A cxnSp becomes the ConnectorShape5 that addOle returns. bindShape stores its
				// connection ids for resolveConnections instead of linking the ends now.
				ConnectorShape5 cs = _shapes.addOle();
				bindShape(cs, bs, context);

				return cs;
			}
			case 5:
			{
				NonVisualContentPart container;
				// A pic entry carries a PictureElement whose nvPicPr is wrapped by toContentPart.
				// Any other value is taken as a NonVisualContentPart directly. Either way, the
				// media checks below read the same nvPr.
				if (ObjectConverter.isInstanceOfType(element.value, PictureElement.class))
					container = toContentPart(((PictureElement)element.value).nvPicPr);
				else
					container = ((NonVisualContentPart)element.value);
				PictureFrame shape;
				// A media element inside nvPr selects an audio or video frame. Without one, the
				// result is a plain picture frame from addCommentSlot.
				if (container.appProps.mediaElement != null)
				{
					switch (KNOWN_ELEMENTS.indexOfName(container.appProps.mediaElement.name))
					{
						case 16://audioCd
						{
							StartEndElement e = ((StartEndElement)container.appProps.mediaElement.value);
							AudioShape shape1 = group.getShapes().addTextBox();
							shape = shape1;
							TrackTiming timing = e.start;
							// The track is stored as a byte, so the mask reads it as unsigned: a
							// stored byte of -1 gives track 255. The time is narrowed to int.
							shape1.startTrack = timing.track & 0xFF;
							shape1.startTime = ((int)timing.time);
							timing = e.end;
							shape1.endTrack = timing.track & 0xFF;
							shape1.endTime = ((int)timing.time);
							break;
						}
						case 17://wavAudioFile
						{
							EmbedRef ref = ((EmbedRef)container.appProps.mediaElement.value);
							MediaCache _document = context.m_Database;
							AudioShape cs = null;
							String s = ref.embedId;
							// An empty or null embed id leaves cs null, and the code below then
							// falls back to a plain picture frame.
							if (s != null && s.length() > 0)
							{
								PackageRelationship r = _document.relationships.getById(s);
								// A target of exactly "NULL" is the placeholder that updateShape
								// writes for audio without data. It is read back as an audio frame
								// with no data. Any other target is resolved to its part and
								// loaded through getPicture.
								boolean linkedFile = StringUtils.equalsNullSafe("NULL", r.target);
								ShapeCollection5 groupShapes = group.getShapes();
								cs = linkedFile ? groupShapes.addTextBoxFrom(null) : groupShapes.addTextBoxFrom(_document.getPicture(r.markUsedAndResolve()));
							}
							shape = cs;
							break;
						}
						case 18://audioFile
						{
							HyperlinkElement uri = ((HyperlinkElement)container.appProps.mediaElement.value);
							MediaCache _document = context.m_Database;
							String s = uri.link;
							ShapeCollection5 groupShapes = group.getShapes();
							// When the media extension exists, its embed attribute gives an
							// embedded audio frame with layout level 0. Its link attribute, if
							// present, replaces the link id taken from the audioFile element.
							XmlElement sourceElement = MediaExtensions.findMediaExtension(container.appProps.extList);
							if (sourceElement != null)
							{
								String var_;
								AudioShape cs;
								if (sourceElement.hasAttributeNS("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships")
										&& (var_ = sourceElement.getAttributeNS("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships")) != null
										&& var_.length() > 0)
								{
									cs = groupShapes.addTextBoxFrom(_document.getPicture(_document.relationships.getById(var_).markUsedAndResolve()));
									cs.getAudioLayout().level = 0;
								}
								else
									cs = null;
								s = sourceElement.hasAttributeNS("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships") ? sourceElement.getAttributeNS("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships") : s;
								shape = cs;
							}
							else
								shape = null;
							// The link id is used only when the extension produced no frame. A
							// "NULL" target gives an empty audio frame. An external target (mode
							// 1) gives a frame holding the target as a URI string, or as the raw
							// target when parsing throws. Any other mode leaves shape null, which
							// yields a plain picture frame below.
							if (shape == null && s != null && s.length() > 0)
							{
								PackageRelationship r = _document.relationships.getById(s);
								if (StringUtils.equalsNullSafe("NULL", r.target))
								{
									shape = groupShapes.addTextBoxFrom(null);
									break;
								}
								if (r.targetMode == 1)
								{
									String str;
									try
									{
										str = new ProgIdInfo(r.target, false).toUriString();
									}
									catch (RuntimeException e_)
									{
										str = r.target;
										ArrayHelper.noOp();
									}
									shape = groupShapes.addTextBoxWithText(str);
								}
							}
							break;
						}
						case 19://videoFile
						{
							HyperlinkRef ext = ((HyperlinkRef)container.appProps.mediaElement.value);
							XmlElement sourceElement = MediaExtensions.findMediaExtension(container.appProps.extList);
							String var_;
							PackageRelationship val;
							// First attempt: an embed id from the media extension whose resolved
							// part is already in imageInfos. This produces an AudioShape from
							// addTextBoxFrom with layout level 0, even though the element is a
							// video.
							if (sourceElement != null
									&& sourceElement.hasAttributeNS("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships")
									&& !StringUtils.isNullOrEmpty(var_ = sourceElement.getAttributeNS("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships"))
									&& (val = context.m_Database.relationships.getById(var_)) != null
									&& context.m_Database.imageInfos.containsKey(val.markUsedAndResolve()))
							{
								AudioShape cs = group.getShapes().addTextBoxFrom(context.m_Database.imageInfos.getItem(val.markUsedAndResolve()));
								shape = cs;
								cs.getAudioLayout().level = 0;
							}
							else
								shape = null;
							// Second attempt: the same extension is looked up again. A non-empty
							// embed id builds a VideoShape directly, with shape type 5, anchor 1,
							// a media track and the resolved drawing, and the shape is appended to
							// the collection only after it is set up.
							if (shape == null)
							{
								MediaCache _document = context.m_Database;
								String s = ext.linkId;
								XmlElement linkElement = MediaExtensions.findMediaExtension(container.appProps.extList);
								if (linkElement != null)
								{
									VideoShape cs_;
									if (linkElement.hasAttributeNS("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships"))
									{
										String embedId = linkElement.getAttributeNS("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
										if (!StringUtils.isNullOrEmpty(embedId))
										{
											PackageRelationship r = _document.relationships.getById(embedId);
											ShapeCollection5 _shapes_ = group.getShapes();
											EmptyCell drawing = (EmptyCell)_document.getDrawing(r.markUsedAndResolve());
											if (_shapes_ == null)
												throw null;
											cs_ = new VideoShape(_shapes_);
											cs_.setShapeType(5);
											cs_.pictureFormat.setAnchor(1);
											cs_.setCurrentTrack(Hyperlink2.createMedia());
											cs_.setVideo(drawing);
											_shapes_.shapes.appendItem(cs_);
										}
										else
											cs_ = null;
									}
									else
										cs_ = null;
									s = linkElement.hasAttributeNS("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships") ? linkElement.getAttributeNS("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships") : s;
									shape = cs_;
								}
								else
									shape = null;
								// Third attempt, only when no frame exists yet and a link id is
								// known. An external target (mode 1) gives a VideoShape from
								// addChart whose label holds the target path. Other modes leave
								// shape null.
								if (shape == null && !StringUtils.isNullOrEmpty(s))
								{
									PackageRelationship r = _document.relationships.getById(s);
									if (r.targetMode == 1)
									{
										String target;
										try
										{
											ProgIdInfo uri_ = new ProgIdInfo(r.target, false);
											// http and https targets keep the absolute URI, and
											// other schemes use the display string (one text here). If parsing
											// throws (only absolute URIs and rooted paths parse), the raw target is used.
											if (!"http".equals(uri_.scheme))
											{
												if (!"https".equals(uri_.scheme))
												{
													target = uri_.toUriString();
												}
												else
													target = uri_.toUriString();
											}
											else
												target = uri_.toUriString();
										}
										catch (RuntimeException e)
										{
											target = r.target;
											ArrayHelper.noOp();
										}
										VideoShape vs = group.getShapes().addChart();
										shape = vs;
										// A non-null target becomes the label and is passed to
										// Path2.checkPath before leaving the switch. A null target
										// leaves a video frame with a null label.
										if (target != null)
										{
											vs.label = target;
											Path2.checkPath(target);
											break;
										}
										vs.label = null;
									}
								}
							}
							break;
						}
						case 20://quickTimeFile
						{
							ExternalLinkExt ext = ((ExternalLinkExt)container.appProps.mediaElement.value);
							// quickTimeFile media is not loaded. The frame gets the image store's
							// no-image picture, and an error is reported to the database at level
							// 1.
							shape = _shapes.addCommentSlot();
							ElementContainer fill = shape.pictureFormat.getPictureFill();
							ImageData2 image = context.m_Database.document.imageStore.getNoImage();
							((PictureFormat)fill).setImage(image);
							context.m_Database.reportError("Loading of the quickTimeFile media type is not implemented yet.", 1);
							break;
						}
						default:
						{
							// A media element name outside positions 16 to 20 throws
							// ArgumentOutOfRangeException.
							throw new ArgumentOutOfRangeException();
						}
					}
				}
				else
					shape = _shapes.addCommentSlot();
				// A media element that yields no frame is read as a plain picture frame.
				if (shape == null)
					shape = _shapes.addCommentSlot();
				// cNvPr and ph are applied to whichever frame was chosen, including the fallback
				// picture frame, after the media-specific setup.
				bindContent(shape, container, context);
				// A p:pic also brings its frame (spPr) and its picture (blipFill), read as the OLE
				// fallback picture's are (OleObjectHelper).
				if (ObjectConverter.isInstanceOfType(element.value, PictureElement.class))
				{
					PictureElement picture = (PictureElement)element.value;
					readShapeProperties(shape, picture.spPr, context);
					FillSerializer.readFill(shape.pictureFormat, picture.blipFill, context.m_Database);
				}
				return shape;
			}
			case 6:
			{
				ContentPartElement contentPart = ((ContentPartElement)element.value);
				if (_shapes == null)
					throw null;
				// The ink shape is appended before its part is read. A null contentPart leaves an
				// empty ink shape in the collection.
				InkReadContext ink = new InkReadContext(_shapes);
				_shapes.shapes.appendItem(ink);
				if (contentPart != null)
				{
					String id = contentPart.rId;
					// The referenced part is parsed between beginRead and endRead. The children of
					// every ink element found are read into the same shape.
					ContentPart p = context.m_Database.relationships.getById(id).markUsedAndResolve();
					ValueRecord r_Part = new ValueRecord(p, context.m_Database);
					r_Part.beginRead();
					while (r_Part.parsedTree.moveNext())
					{
						if (r_Part.parsedTree.nodeType() != 1)
							continue;
						if (!"ink".equals(r_Part.parsedTree.localName()))
							continue;
						InkSerializer.readChildren(ink, new InkmlRoot(r_Part.parsedTree));
					}
					r_Part.endRead();
					ink.bwMode = contentPart.bwMode;
					// xfrm and nvContentPartPr are taken only after the ink data has been read.
					// The nvContentPartPr object itself is kept on the shape.
					readTransform(ink, contentPart.xfrm);
					ink.nvContentPartPr = contentPart.nvContentPartPr;
				}
				return ink;
			}
			default:{
				// Reached for names outside the table, and also for table positions 7 to 20,
				// because those are not shape-tree element names.
				throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Unknown element \"", element.name, "\""));
			}
		}
	}

	/**
	 * Reads a group element into gr in this order: fill, effects, 3-D scene, ph, cNvPr, locks,
	 * then the children, then the xfrm. A null base leaves gr unchanged. Because the collection is
	 * cleared before the children are read, reading into a group that already held shapes replaces
	 * them.
	 */
	public static void applyGroup(GroupShape gr, DrawingBase base, IdRegistry context)
	{
		if (base == null)
			return;
		if (context.m_Database.owner == null)
			throw null;
		DefaultStyle defaults = ((DefaultStyle)gr.shapeIdHolder);
		GroupShapeProperties style = base.getShape();
		// The anonymous providers return gr's effect format and 3-D format when the appliers ask
		// for a target.
		FillUtil.saveFill(gr.fillFormat, style.fill, context.m_Database);
		EffectsApplier.applyEffectList(new EffectsApplier.TargetProvider(){
			@Override
			public ChartHost getTarget(){
				return gr.getEffectFormatImpl();
			}
		}, style.effect, context.m_Database);
		MathUtil.applyScene3d(new ShapeSource(){
			@Override
			public MetricsHolder getGeometry(){
				return gr.getThreeDFormat();
			}
		}, style.scene3d, null, null);
		ContainerElement2 obj = base.getTextBody();
		applyNamedStyles(gr, obj.getNamedStyles(), context);
		applyChildContext(gr, obj.getChildContext(), context);
		GroupShapeLocks lock = obj.getStyleContext();
		FlagProperties2 target = gr.getStyleSheet();
		GroupLocks locks = lock.locks;
		// Only a present grpSpLocks element sets the lock flags. Its extension list is stored in
		// borders.fill, the same field updateGroupShape reads it back from.
		if (locks != null)
		{
			((ByteFlagSet)target).borders.fill = locks.extensionList;
			target.setNoChangeAspect(locks.noChangeAspect);
			target.setNoGroup(locks.noGroup);
			target.setNoMove(locks.noMove);
			target.setNoRotate(locks.noRotate);
			target.setNoSelect(locks.noSelect);
			target.setNoResize(locks.noResize);
			target.setNoUngroup(locks.noUngroup);
		}
		// majorFont keeps the nvGrpSpPr extension list and minorFont the base's part reference.
		// updateGroupShape writes both back through extensionCallback and setParent.
		defaults.majorFont = lock.extensionList;
		defaults.minorFont = base.getPart();

		gr.getShapes().clear();
		StyleEntry[] array = base.getItems();
		for (StyleEntry v : array)
			readShape(v, gr, context);
		// The transform is read after the children. Without an xfrm, the group state stays as it
		// was.
		ScaledRectangle gp = (gr.getGroupState());
		GroupTransform2D xfrm = base.getShape().xfrm;
		if (xfrm != null)
		{
			double x = 0.0;
			double y = 0.0;
			PositionElement2 offset = xfrm.offset;
			if (offset != null)
			{
				x = (offset.xOffset);
				y = (offset.yOffset);
			}
			double w = 0.0;
			double h = 0.0;
			Extent extent = xfrm.extent;
			if (extent != null)
			{
				w = (extent.cx);
				h = (extent.cy);
			}
			float rotation = (xfrm.rotation);
			byte flipH = xfrm.flipH ? (byte)1 : (byte)0;
			byte flipV = xfrm.flipV ? (byte)1 : (byte)0;
			// Missing pieces count as zero. For example, off (100, 200), ext (300, 400), no
			// rotation or flips, and no chOff or chExt give assign(100, 200, 300, 400, 0, 0, 0)
			// and then setRect(0, 0, 0, 0).
			gp.assign(x, y, w, h, rotation, flipH, flipV);
			offset = xfrm.childOffset;
			float left = 0.0F;
			float top = 0.0F;
			if (offset != null)
			{
				left = (float)(offset.xOffset);
				top = (float)(offset.yOffset);
			}
			float width = (0.0F);
			float height = (0.0F);
			extent = xfrm.childExtent;
			if (extent != null)
			{
				// The child extent is narrowed from double to float before it is stored as the
				// child rectangle.
				width = (float)(extent.cx);
				height = (float)(extent.cy);
			}
			gp.setRect(left, top, width, height);
		}
	}

	/**
	 * Reads a cNvPr element into the shape: id, name, description (the alternative text), title,
	 * hidden flag and the click/hover hyperlinks. A null element changes nothing.
	 */
	public static void applyChildContext(Shape shape, odf.elements.NonVisualDrawingProps props, IdRegistry context)
	{
		if (props == null)
			return;
		// The id is stored and registered as its Long.toString text, the same form
		// resolveConnections uses when it builds lookup keys for connector ends.
		shape.setNumericId(Long.toString(props.shapeId));
		context.registerName(Long.toString(props.shapeId), shape);
		shape.setName(props.name);
		shape.altText = props.description;
		shape.title = props.title;
		shape.hidden = props.hidden;
		HyperlinkHelper.applyHyperlinks(shape, props.hlinkClick, props.hlinkHover, context.m_Database);
	}

	/**
	 * Reads the common part of a graphicFrame into the shape: cNvPr and nvPr of nvGraphicFramePr, then
	 * xfrm into the frame (as applyGroup reads a group's xfrm). Without xfrm the frame is left as it is.
	 */
	public static void bindLayout(Shape shape, odf.elements.ChartSeriesHolder frame, IdRegistry context)
	{
		// Without nvGraphicFramePr, only the xfrm is read.
		odf.elements.ContentNodeBase nv = frame.getTableStyle();
		if (nv != null)
		{
			applyChildContext(shape, nv.getChildNode(), context);
			applyNamedStyles(shape, nv.getOptionalNode(), context);
		}
		readTransform(shape, frame.getCellStyle());
	}

	/** Reads an xfrm into the shape's frame (as applyGroup reads a group's xfrm). A null xfrm leaves the frame as it is. */
	public static void readTransform(Shape shape, odf.elements.TransformParser xfrm)
	{
		if (xfrm == null)
			return;
		// A missing offset or extent is read as zero. For example, an xfrm with only ext (50, 20)
		// places the shape at (0, 0) with a size of 50 by 20.
		double x = 0.0, y = 0.0, w = 0.0, h = 0.0;
		if (xfrm.offset != null)
		{
			x = xfrm.offset.xOffset;
			y = xfrm.offset.yOffset;
		}
		if (xfrm.extent != null)
		{
			w = xfrm.extent.cx;
			h = xfrm.extent.cy;
		}
		shape.getStyleSource().assign(x, y, w, h, xfrm.rotation, xfrm.flipH ? (byte)1 : (byte)0, xfrm.flipV ? (byte)1 : (byte)0);
	}

	/** Writes the common part of a graphicFrame (cNvPr, nvPr, xfrm), the mirror of bindLayout. NaN frame values are written as 0. */
	public static void updateLayout(Shape shape, odf.elements.ChartSeriesHolder frame, MediaCache2 document)
	{
		odf.elements.ContentNodeBase nv = frame.getTableStyle();
		// On writing, nvGraphicFramePr is expected to exist. cNvPr is always written, and ph only
		// when the nvPr element exists.
		updateChildContext(shape, nv.getChildNode(), document);
		if (nv.getOptionalNode() != null)
			updateNamedStyles(shape, nv.getOptionalNode(), document);
		writeTransform(shape, frame.getCellStyle());
	}

	/** Writes the shape's frame into an xfrm, the mirror of readTransform. NaN values are written as 0. */
	public static void writeTransform(Shape shape, odf.elements.TransformParser xfrm)
	{
		RotatedBox canvas = shape.getFrameTransform();
		PositionElement2 offset = xfrm.offsetFactory.create();
		// Each NaN frame value becomes 0; for example, a NaN width writes cx = 0. A flip is
		// written as true only when the anchor value equals 1.
		offset.xOffset = Double.isNaN(canvas.x) ? 0.0 : canvas.x;
		offset.yOffset = Double.isNaN(canvas.y) ? 0.0 : canvas.y;
		Extent extent = xfrm.extentFactory.createExtent();
		extent.cx = Double.isNaN(canvas.width) ? 0.0 : canvas.width;
		extent.cy = Double.isNaN(canvas.height) ? 0.0 : canvas.height;
		xfrm.rotation = ValueConverter.isFloatNaN(canvas.rotation) ? 0.0f : canvas.rotation;
		xfrm.flipH = canvas.anchorX == 1;
		xfrm.flipV = canvas.anchorY == 1;
	}

	/** Reads the non-visual part of a picture (cNvPr, nvPr) into the frame. */
	/**
	 * A pic's nvPicPr as the non-visual part that bindContent and bindNode take: it holds the same
	 * cNvPr and nvPr objects, so what is written into it lands in the pic.
	 */
	public static NonVisualContentPart toContentPart(odf.elements.PicNvProps nvPicPr)
	{
		// A new wrapper is made on each call, but it holds the same cNvPr and nvPr objects as the
		// pic.
		NonVisualContentPart part = new NonVisualContentPart();
		part.drawingProps = nvPicPr.cNvPr;
		part.appProps = nvPicPr.nvPr;
		return part;
	}

	public static void bindContent(Shape shape, NonVisualContentPart container, IdRegistry context)
	{
		// cNvPr is applied before ph, so the id and name are set before setPlaceholder runs.
		applyChildContext(shape, container.drawingProps, context);
		applyNamedStyles(shape, container.appProps, context);
	}

	/** Writes the frame's non-visual part (cNvPr, nvPr) into a picture, the mirror of bindContent. */
	public static void bindNode(Shape shape, NonVisualContentPart container, MediaCache2 document)
	{
		updateChildContext(shape, container.drawingProps, document);
		updateNamedStyles(shape, container.appProps, document);
	}

	/** Reads an spPr into the shape: xfrm, geometry, fill, line and effects (as the OLE fallback picture's spPr is read). */
	public static void readShapeProperties(final Shape shape, odf.elements.ShapeProperties2 spPr, IdRegistry context)
	{
		readShapeProperties(shape, spPr, context.m_Database);
	}

	/** The same with the reader's media cache (as a chart part reads its frame's spPr). */
	public static void readShapeProperties(final Shape shape, odf.elements.ShapeProperties2 spPr, MediaCache database)
	{
		// The order is xfrm, geometry, fill, line, effects. The cast to CountedItem needs the
		// shape to be of that type.
		readTransform(shape, spPr.xfrm);
		ShapeGeometryConverter.readGeometry((CountedItem)shape, spPr);
		FillUtil.saveFill(shape.fillFormat, spPr.fill, database);
		LineFormatter.writeLineFormat(new LineFormatter.PenSource()
		{
			@Override
			public PaintFormat getPen()
			{
				return shape.getLineFormatImpl();
			}
		}, spPr.line);
		EffectsApplier.applyEffectList(new EffectsApplier.TargetProvider()
		{
			@Override
			public ChartHost getTarget()
			{
				return shape.getEffectFormatImpl();
			}
		}, spPr.effects, database);
	}

	/** Writes the shape into an spPr, the mirror of readShapeProperties; a shape without its own line format writes no ln. */
	public static void writeShapeProperties(Shape shape, odf.elements.ShapeProperties2 spPr, MediaCache2 document)
	{
		// The frame goes into a newly created xfrm of the spPr, and NaN values become 0 there.
		writeTransform(shape, spPr.xfrmFactory.create());
		ShapeGeometryConverter.writeGeometry((CountedItem)shape, spPr);
		FillUtil.applyFill(shape.fillFormat, spPr.fillFactory, false, document);
		LineFormatter.applyIfNotHidden(shape.handle, spPr.lineFactory);
		EffectsApplier.readEffects(shape.getGeometry(), spPr.effectFactory, document);
	}

	/** Reads an sp element into the frame: cNvPr, nvPr, spPr and the text body. */
	public static void bindGroupStyle(ShapeFrame shape, AbstractStyleAccessor sp, IdRegistry context)
	{
		odf.elements.ShapeContainer nv = sp.getTextProperties();
		// A drawing part's sp keeps the layout node it draws (modelId).
		if (sp instanceof odf.elements.ShapeElement4)
			shape.modelReference = (odf.elements.ShapeElement4) sp;
		applyChildContext(shape, nv.getShapeStyle(), context);
		applyNamedStyles(shape, nv.getExtension(), context);
		readShapeProperties(shape, sp.getNumberFormat(), context);
		// A text body is created only when the sp has a txBody. An existing body is reused, and
		// the body properties are read into it.
		odf.elements.TextBody2 txBody = sp.getStyleFamily();
		if (txBody != null)
		{
			if (shape.textBody == null)
				shape.textBody = new TextBody(shape);
			BodyPropertiesMapper.readBodyProperties(shape.textBody, txBody, context.m_Database);
		}
	}

	/** Writes the frame into an sp element, the mirror of bindGroupStyle. */
	public static void writeGroupShape(ShapeFrame shape, AbstractStyleAccessor sp, ObjectRegistry registry, RevisionHolder revisions)
	{
		// Every write helper here uses the registry's owner as the document.
		MediaCache2 document = registry.owner;
		odf.elements.ShapeContainer nv = sp.getTextProperties();
		updateChildContext(shape, nv.getShapeStyle(), document);
		if (nv.getExtension() != null)
			updateNamedStyles(shape, nv.getExtension(), document);
		writeShapeProperties(shape, sp.getNumberFormat(), document);
		// txBody is written only for frames that hold a text body. Otherwise the sp gets none.
		if (shape.textBody != null)
			BodyPropertiesMapper.writeBodyProperties(shape.textBody, sp.getStyleFamilyType().create(), document);
	}

	/**
	 * Reads a cxnSp element into the connector: cNvPr, nvPr and spPr. The cNvCxnSpPr (start
	 * and end connections) is kept in the registry's m_AllPages until the ids can be resolved.
	 */
	public static void bindShape(ConnectorShape5 shape, AbstractShapeBase cxnSp, IdRegistry context)
	{
		odf.elements.ShapeBase nv = cxnSp.getBackground();
		applyChildContext(shape, nv.getFill(), context);
		applyNamedStyles(shape, nv.getEffect(), context);
		// cNvCxnSpPr is kept per connector because the shapes it names may come later in the tree.
		// resolveConnections must run after the whole tree is read.
		if (nv.getLine() != null)
			context.m_AllPages.put(shape, nv.getLine());
		readShapeProperties(shape, cxnSp.getGeometry(), context);
	}

	/**
	 * Once the shape tree is read, connects each connector kept in m_AllPages to the shapes its
	 * stCxn and endCxn name (by cNvPr id, as registered in m_NamedBlocks) and to their sites.
	 * The sites are stored as read: setStartSite/setEndSite check them against getZOrder(), which
	 * is not the connection site count.
	 */
	public static void resolveConnections(IdRegistry context)
	{
		// Each connector end is looked up by its id text. A missing stCxn or endCxn, or an id that
		// matches no registered shape, leaves that end unconnected, and its site is then not
		// copied.
		for (app.collections2.KeyValuePair<ChartLayoutInfo, odf.elements.NonVisualConnectorProperties> entry : context.m_AllPages)
		{
			ConnectorShape5 connector = (ConnectorShape5)entry.getKey();
			odf.elements.NonVisualConnectorProperties props = entry.getValue();
			Shape start = props.stCxn == null ? null : (Shape)context.m_NamedBlocks.get(Long.toString(props.stCxn.slideId));
			if (start != null)
			{
				connector.setStartShape(start);
				connector.startSite = props.stCxn.slideIndex;
			}
			Shape end = props.endCxn == null ? null : (Shape)context.m_NamedBlocks.get(Long.toString(props.endCxn.slideId));
			if (end != null)
			{
				connector.setEndShape(end);
				connector.endSite = props.endCxn.slideIndex;
			}
		}
		// The pending map is cleared, so a second call with nothing new read does nothing.
		context.m_AllPages.clear();
	}

	/** Writes the connector into a cxnSp element (cNvPr, nvPr, spPr), the mirror of bindShape. */
	public static void writeConnector(ConnectorShape5 shape, AbstractShapeBase cxnSp, MediaCache2 document)
	{
		odf.elements.ShapeBase nv = cxnSp.getBackground();
		updateChildContext(shape, nv.getFill(), document);
		if (nv.getEffect() != null)
			updateNamedStyles(shape, nv.getEffect(), document);
		writeConnections(shape, nv.getLine());
		writeShapeProperties(shape, cxnSp.getGeometry(), document);
	}

	/** Writes the connected start and end shapes (their cNvPr ids) and sites into cNvCxnSpPr, the mirror of resolveConnections. */
	public static void writeConnections(ConnectorShape5 shape, odf.elements.NonVisualConnectorProperties props)
	{
		if (shape.startShape != null)
		{
			odf.elements.SlideIdElement start = props.stCxnFactory.create();
			start.slideId = shape.startShape.getNumericId();
			// The int site is written as unsigned: a site of -1 becomes 4294967295. An end without
			// a connected shape writes no element.
			start.slideIndex = shape.startSite & 0xFFFFFFFFL;
		}
		if (shape.endShape != null)
		{
			odf.elements.SlideIdElement end = props.endCxnFactory.create();
			end.slideId = shape.endShape.getNumericId();
			end.slideIndex = shape.endSite & 0xFFFFFFFFL;
		}
	}

	/** Reads the placeholder (ph) of an nvPr element into the shape. A null element or one without ph changes nothing. */
	public static void applyNamedStyles(Shape shape, odf.elements.MediaNvPropsElement props, IdRegistry context)
	{
		// Orientation, size, type, index and the custom prompt flag are passed together to
		// setPlaceholder.
		if (props == null || props.phElement == null)
			return;
		odf.elements.PlaceholderElement ph = props.phElement;
		shape.setPlaceholder(ph.orient, ph.sz, ph.type, ph.idx, ph.hasCustomPrompt);
	}

	/** Writes the shape's placeholder as the ph of an nvPr element, the mirror of applyNamedStyles. */
	public static void updateNamedStyles(Shape shape, odf.elements.MediaNvPropsElement props, MediaCache2 document)
	{
		BinaryRecord placeholder = shape.placeholder;
		if (placeholder == null)
			return;
		// Any ph already on the element is replaced with a fresh one. A shape without a
		// placeholder leaves the element as it was.
		odf.elements.PlaceholderElement ph = props.phElement = new odf.elements.PlaceholderElement();
		ph.orient = placeholder.flags;
		ph.sz = placeholder.size;
		ph.type = placeholder.type;
		ph.idx = placeholder.value;
		ph.hasCustomPrompt = placeholder.attributes.enabled;
	}

	/** Writes the shape's cNvPr values, the mirror of applyChildContext. */
	public static void updateChildContext(Shape shape, odf.elements.NonVisualDrawingProps props, MediaCache2 document)
	{
		// Every cNvPr field is overwritten from the shape. Hyperlinks are written through the
		// click and hover factories.
		props.shapeId = shape.getNumericId();
		props.name = shape.name;
		props.description = shape.altText;
		props.title = shape.title;
		props.hidden = shape.hidden;
		HyperlinkHelper.fillHyperlinks(shape, props.hlinkClickFactory, props.hlinkHoverFactory, document);
	}

	/**
	 * Writes gr into a base that is expected to be empty: part reference, fill, effects, 3-D
	 * scene, xfrm, ph, cNvPr, locks, then each child through updateShape. A null gr writes
	 * nothing. A base that already holds an xfrm or grpSpLocks makes the write throw.
	 */
	public static void updateGroupShape(GroupShape gr, DrawingBase base, ObjectRegistry registry, RevisionHolder revisions)
	{
		if (gr == null)
			return;
		if (registry.owner.owner == null)
			throw null;
		GroupShapeProperties props = base.getShape();
		GroupShape groupShape = gr;
		DefaultStyle defaults = ((DefaultStyle)groupShape.shapeIdHolder);
		MediaCache2 document = registry.owner;
		// The part reference is written back only for GroupShapeTree and GroupShapeParser bases.
		if (ObjectConverter.isInstanceOfType(base, GroupShapeTree.class) || ObjectConverter.isInstanceOfType(base, GroupShapeParser.class))
			base.getPartProperties().setParent(defaults.minorFont);
		else
			ObjectConverter.isInstanceOfType(base, GroupShapeElement.class);
		FillUtil.applyFill(gr.fillFormat, props.fillFactory, false, document);
		EffectsApplier.readEffects(gr.getGeometry(), props.effectFactory, document);
		MathUtil.updateScene3d(gr.getThreeDFormat(), props.scene3dFactory, null);
		GroupTransform2D.ElementFactory xfrmFactory = base.getShape().xfrmFactory;
		ScaledRectangle rect = groupShape.getGroupState();
		// x4, y4, width2 and height2 are the child offset and extent. x, y, width and height are
		// the frame, opacity supplies the rotation, and hAlign and vAlign supply the flips, where
		// -1 counts as not set.
		double x4 = (rect.x4);
		double y4 = (rect.y4);
		double width2 = (rect.width2);
		double height2 = (rect.height2);
		double offsetX = (rect.x);
		double offsetY = (rect.y);
		double extentX = (rect.width);
		double extentY = (rect.height);
		float rotation = (rect.opacity);
		byte flipH = rect.hAlign;
		byte flipV = rect.vAlign;
		// An xfrm is written when any value is set. For example, a group whose frame values are
		// all NaN, with flips of -1 and child values of 0, writes no xfrm at all.
		if (!Double.isNaN(offsetX) || !Double.isNaN(offsetY) || !Double.isNaN(extentX) || !Double.isNaN(extentY)
				|| !ValueConverter.isFloatNaN(rotation) || flipH != -1 || flipV != -1
				|| !Double.isNaN(x4) && x4 != 0.0 || !Double.isNaN(y4) && y4 != 0.0
				|| !Double.isNaN(width2) && width2 != 0.0 || !Double.isNaN(height2) && height2 != 0.0)
		{
			GroupShapeProperties nd = base.getShape();
			if (nd.xfrm != null)
				throw new com.aspose.slides.exceptions.Exception("Only one <xfrm> element can be added.");
			GroupTransform2D xfrm = nd.xfrm = new GroupTransform2D();
			RotatedBox canvas = groupShape.getFrameTransform();
			PositionElement2 offset = xfrm.offsetFactory.create();
			// The written offset, extent, rotation and flips come from getFrameTransform, not from
			// the rect fields tested above. NaN becomes 0.
			offset.xOffset = Double.isNaN((canvas.x)) ? 0.0 : (canvas.x);
			offset.yOffset = Double.isNaN((canvas.y)) ? 0.0 : (canvas.y);
			Extent extent = xfrm.extentFactory.create();
			extent.cx = Double.isNaN((canvas.width)) ? 0.0 : (canvas.width);
			extent.cy = Double.isNaN((canvas.height)) ? 0.0 : (canvas.height);
			xfrm.rotation = ValueConverter.isFloatNaN((canvas.rotation)) ? 0.0f : (canvas.rotation);
			xfrm.flipH = canvas.anchorX == 1;
			xfrm.flipV = canvas.anchorY == 1;
			// chOff is written when either value is non-zero. Since NaN != 0.0, a NaN x4 with y4
			// at 0 still writes chOff (0, 0).
			if (x4 != 0.0 || y4 != 0.0)
			{
				offset = xfrm.childOffsetFactory.create();
				offset.xOffset = (Double.isNaN(x4)) ? 0.0 : x4;
				offset.yOffset = (Double.isNaN(y4)) ? 0.0 : y4;
			}
			if (width2 != 0.0 || height2 != 0.0)
			{
				extent = xfrm.childExtentFactory.create();
				extent.cx = (Double.isNaN(width2)) ? 0.0 : width2;
				extent.cy = (Double.isNaN(height2)) ? 0.0 : height2;
			}
		}
		ContainerElement2 obj = base.getTextBody();
		updateNamedStyles(gr, obj.getNamedStyles(), document);
		updateChildContext(gr, obj.getChildContext(), document);
		GroupShapeLocks so = obj.getStyleContext();
		// The nvGrpSpPr extension list comes back from majorFont, where applyGroup stored it.
		so.extensionCallback.set(defaults.majorFont);
		FlagProperties2 target = gr.getStyleSheet();
		GroupLocks.Base cba = so.locksCallback;
		if (target != null)
		{
			ByteFlagSet stylesChain = ((FlagSwitches)target);
			ExtensionList2 rlList = (ExtensionList2)stylesChain.borders.fill;
			// grpSpLocks is written when the flag set reports no value or an extension list was
			// kept. The seven lock flags are copied from bits of the set only when hasValue is
			// false; otherwise the element carries just the extension list.
			if (!stylesChain.hasValue() || rlList != null)
			{
				GroupShapeLocks owner = so;
				if (owner.locks != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <grpSpLocks> element can be added.");
				GroupLocks locks = owner.locks = new GroupLocks();
				if (!(stylesChain.hasValue())) {
					locks.noChangeAspect = stylesChain.isBitSet((byte) 3);
					locks.noGroup = stylesChain.isBitSet((byte) 0);
					locks.noMove = stylesChain.isBitSet((byte) 4);
					locks.noRotate = stylesChain.isBitSet((byte) 2);
					locks.noSelect = stylesChain.isBitSet((byte) 1);
					locks.noResize = stylesChain.isBitSet((byte) 5);
					locks.noUngroup = stylesChain.isBitSet((byte) 12);
				}
				locks.extensionListBuilder.set(rlList);
			}
		}
		// Collects the diagram shapes created during the loop, so they can be removed from the
		// group after the loop has finished walking it by index.
		ResizableArray<StyledShape> children = new ResizableArray<StyledShape>();
		for (int i = 0; i < gr.getShapes().size(); ++i)
		{
			if (registry.owner.owner == null)
				throw null;
			StyledShape shape = gr.getShapes().getShape(i);
			// A shape already marked placeholderReady is skipped. Each diagram shape created below
			// gets that mark.
			if (((Shape)shape).placeholderReady)
				continue;
			// Legacy diagrams are replaced by a SmartArt shape when the package is saved with
			// settings that ask for it
			boolean charts = (((PresentationPackage)registry.owner.owner).saveSettings != 0) && ObjectConverter.isInstanceOfType(shape, ChartPartContainer.class);
			if (charts)
			{
				ChartPartContainer part = ObjectConverter.castOrNull(gr.getShapes().getShape(i), ChartPartContainer.class);
				if (part.getParentGroup() == null)
					throw new InvalidOperationException("ParentGroup can not be null.");
				ShapeCollection5 _shapes_2 = part.getParentGroup().children;
				RotatedBox bounds = part.getEffectiveFrame();
				float x = (bounds.x);
				float y = (bounds.y);
				float width = (bounds.width);
				float height = (bounds.height);
				// The layout type comes from the legacy diagram's data. Type 134 is rejected with
				// the "Custom layout type" exception before anything is inserted.
				int layoutType = ShapeUtils.shapeCodeOf(part.getStyles().context);
				if (_shapes_2 == null)
					throw null;
				if (layoutType == 134)
					throw new ArgumentException("Can't create SmartArt with Custom layout type", "layoutType");
				SmartArtShapeLayout c = new SmartArtShapeLayout(_shapes_2, _shapes_2.parent.getTable(), layoutType);
				c.name = "New Diagram";
				// The new SmartArtShapeLayout is inserted into the legacy shape's parent group at
				// the legacy shape's bounds, then laid out in its own rotated box.
				_shapes_2.insertShape(-1, c, x, y, width, height);
				c.layoutShapes(c.getRotatedBox());
				VmlGroup dataModel = part.getStyles().context;
				ShapeCollection5 _shapes_ = part.getSubPart().children;
				DiagramData tree = (DiagramData)dataModel.findChild("diagram");
				if (tree != null)
				{
					int direction = tree.reverse;
					// A reverse value of 1 or 3 sets the direction flag, and any other value
					// clears it.
					c.setDirection(direction == 1 || direction == 3);
					if (tree.relationTable != null)
					{
						// This loop is left only through the breaks after the nodes are rebuilt.
						// Each pass of the first half removes the first root node, moves its first
						// child into its place and puts its other children under that child. For
						// example, [A(B, C)] becomes [B(C)], then [C], then []. Once the root is
						// empty, the relations are applied.
						while (true)
						{
							// Flatten the default node tree before rebuilding it from the relations
							ShapeCollection3 rootNode = c.rootNode.children;
							if (rootNode.items.count > 0)
							{
								PairProvider _node = rootNode.get(0);
								if (rootNode == null)
									throw null;

								StyleNode node = ((StyleNode)_node);
								ShapeCollection3 nodeChilds = node.children;
								ShapeCollection3 parentChilds = node.parent.children;
								int ind = parentChilds.items.indexOf(node);
								parentChilds.items.remove(node);
								if (nodeChilds.items.count > 0)
								{
									StyleNode childRoot = (StyleNode)node.children.get(0);
									childRoot.parent = node.parent;
									parentChilds.items.insert(ind, childRoot);
									int firstChild = nodeChilds.items.indexOf(childRoot);
									nodeChilds.items.removeAt(firstChild);
									ShapeCollection3 parentChildren = childRoot.children;
									ObjectIterator<PairProvider> iterator = node.children.typedIterator();
									ResizableArray.Enumerator<PairProvider> a_ = (ResizableArray.Enumerator<PairProvider>)iterator;
									try
									{
										while (a_.hasNext())
										{
											StyleNode r = ((StyleNode)a_.next());
											if (r != childRoot)
											{
												r.parent = childRoot;
												parentChildren.items.appendItem(r);
											}
										}
									}
									finally
									{
										Disposable.class.isInstance(a_);
									}
								}
								rootNode.parent.context.reloadLayout();
								continue;
							}
							ResizableArray<StyleContainer> dataNodes = new ResizableArray<StyleContainer>();
							// Only data entries whose names sit at positions 0 to 8 of
							// ShapeUtils.shapeNames become data nodes, and they keep their order.
							for (StyleEntry v : dataModel.getShapes())
							{
								switch (ShapeUtils.shapeNames.indexOfName((v.name)))
								{
									case 0:
									case 1:
									case 2:
									case 3:
									case 4:
									case 5:
									case 6:
									case 7:
									case 8:
										dataNodes.appendItem(((StyleContainer)v.value));
										break;
									default:
										break;
								}
							}
							RelationTableParser p = tree.relationTable;
							int mode = dataModel.dgmLayout;
							// dgmLayout decides how relations become branches. With 2 or 3, a
							// single branch is built from the first relation whose source equals
							// its destination, and buildChildren expands it. With 4, a chain is
							// built. With 6 or 7, every relation except self-relations is used.
							// Any other value uses every relation.
							if (mode != 2 && mode != 3)
							{
								if (mode == 4)
								{
									ResizableArray<ShapeUtils.ShapeBranch> roots = new ResizableArray<ShapeUtils.ShapeBranch>();
									VmlShapeIds[] relationArray = p.getRelations();
									ResizableArray<VmlShapeIds> o_ = new ResizableArray<VmlShapeIds>(relationArray, relationArray.length);
									// The chain starts from the relation findAndRemove returns for
									// a null id, then adds the one found for its destination id.
									// It keeps following source ids until none is left. Each found
									// relation is removed from the working copy o_, so none is
									// used twice.
									VmlShapeIds relation = ShapeUtils.findAndRemove(o_, false, null);
									if (relation != null)
									{
										VmlShapeIds first = ShapeUtils.findAndRemove(o_, false, relation.destinationId);
										roots.appendItem(new ShapeUtils.ShapeBranch(first, dataNodes));
										while (true)
										{
											relation = ShapeUtils.findAndRemove(o_, true, relation.sourceId);
											if (relation == null)
												break;
											roots.appendItem(new ShapeUtils.ShapeBranch(relation, dataNodes));
										}
									}
									ResizableArray.Enumerator<ShapeUtils.ShapeBranch> _enum = roots.iterate();
									try
									{
										while (_enum.hasNext())
										{
											// The chained branches are applied in the order they
											// were found.
											_enum.next().applyChildren(c.rootNode.children, _shapes_);
										}
									}
									finally
									{
										Disposable.class.isInstance(_enum);
									}
									break;
								}
								if (mode != 6 && mode != 7)
								{
									for (VmlShapeIds relation : p.getRelations())
										new ShapeUtils.ShapeBranch(relation, dataNodes).applyChildren(c.rootNode.children, _shapes_);
									break;
								}
								for (VmlShapeIds relation : p.getRelations())
								{
									if (!StringUtils.equalsNullSafe(relation.sourceId, relation.destinationId))
									{
										new ShapeUtils.ShapeBranch(relation, dataNodes).applyChildren(c.rootNode.children, _shapes_);
									}
								}
								break;
							}
							ShapeUtils.ShapeBranch r = null;
							for (VmlShapeIds relation : p.getRelations())
							{
								if (StringUtils.equalsNullSafe(relation.sourceId, relation.destinationId))
								{
									r = new ShapeUtils.ShapeBranch(relation, dataNodes);
									r.buildChildren(p, dataNodes);
									break;
								}
							}
							// When no relation has its source equal to its destination, nothing is
							// applied, and the diagram keeps an empty root.
							if (r != null)
								r.applyChildren(c.rootNode.children, _shapes_);
							break;
						}
					}
				}
				children.appendItem(c);
				c.placeholderReady = true;
				shape = c;
			}
			// For a converted diagram, shape is now the new SmartArtShapeLayout, so that is what
			// gets written in place of the legacy container.
			ShapeReader.updateShape(shape, base, registry, revisions);
		}
		ResizableArray.Enumerator<StyledShape> _enum_ = children.iterate();
		try
		{
			while (_enum_.hasNext())
			{
				StyledShape shape = _enum_.next();
				// Removing only after the loop keeps the indices stable while the group's shapes
				// are walked.
				gr.getShapes().removeShape(shape);
			}
		}
		finally
		{
			Disposable.class.isInstance(_enum_);
		}
	}

	/**
	 * Writes one shape as a new entry of base, choosing the element kind from the shape's runtime
	 * type. The tests run in order and the first match wins. AudioShape and VideoShape are
	 * assignable to PictureFrame (readShape stores both in a PictureFrame variable), so they must
	 * be tested before PictureFrame. A shape that matches no test writes nothing.
	 */
	public static void updateShape(StyledShape _ct, DrawingBase base, ObjectRegistry registry, RevisionHolder revisions)
	{
		MediaCache2 document = registry.owner;
		if (ObjectConverter.isInstanceOfType(_ct, ShapeFrame.class))
		{
			ShapeFrame shape = ((ShapeFrame)_ct);
			// A frame whose text body reports a value is written as AlternateContent through
			// writeFallback. Every other frame is written as a plain sp.
			boolean hasAlternate = shape.textBody == null ? false : shape.textBody.hasValue();
			StyleEntry.StyleFactory items = base.getItems2();
			if (hasAlternate)
			{
				StyleEntry dsp = items.create("AlternateContent");
				AlternateContentReader.writeFallback(shape, (AlternateContentElement)dsp.value, registry, revisions);
			}
			else
			{
				StyleEntry rl = items.create("sp");
				writeGroupShape(shape, (AbstractStyleAccessor)rl.value, registry, revisions);
			}
		}
		else if (ObjectConverter.isInstanceOfType(_ct, ConnectorShape5.class))
		{
			AbstractShapeBase connector = (AbstractShapeBase)base.getItems2().create("cxnSp").value;
			writeConnector((ConnectorShape5)_ct, connector, document);
		}
		else if (ObjectConverter.isInstanceOfType(_ct, AudioShape.class))
		{
			PictureElement image = (PictureElement)base.getItems2().create("pic").value;
			AudioShape as = ((AudioShape)_ct);
			IndentSettings layout = as.getAudioLayout();
			if (layout.extensions == null)
				layout.extensions = new ExtensionList4();
			// guid is the extension URI under which both the audio and the video branches keep the
			// media extension.
			String guid = "{DAA4B4D4-6D71-4841-9C94-3DE7FCFB9230}";
			XmlDocument mediaDocument = CodecUtils.findNodeByUri(layout.extensions, guid);
			XmlElement rootNode = mediaDocument == null ? null : mediaDocument.getDocumentRoot();
			bindNode(as, toContentPart(image.nvPicPr), document);
			// Level 2 (audio CD) is kept as it is. Any other level is recomputed: audio/wav with
			// no media extension gives level 1, and everything else, including no audio at all,
			// gives level 0. Missing metadata is read first so the MIME type can be checked.
			if (layout.level != 2)
			{
				MediaSource target = as.audio;
				if (target != null)
				{
					if (!target.hasRequiredInfo())
						target.readMetadata();
					if ("audio/wav".equals(target.info.mimeType) && rootNode == null)
						layout.level = 1;
					else
						layout.level = 0;
				}
				else
					layout.level = 0;
			}
			odf.elements.MediaNvPropsElement uri = image.nvPicPr.nvPr;
			// Any old media element is cleared before the one matching the level is created.
			uri.mediaElement = null;
			int level = layout.level;
			if (level != 0)
			{
				// Level 1 writes wavAudioFile with an embed id for the audio's media part. Level 2
				// writes audioCd, narrowing each track to a byte and masking each time to
				// unsigned; for example, a startTime of -1 is written as 4294967295.
				if (level != 2)
				{
					((EmbedRef)uri.mediaCallback.create("wavAudioFile").value).embedId = document.relatedPart.resolve(document.getMediaPart(as.audio)).relId;
				}
				else
				{
					StartEndElement audioCd = ((StartEndElement)uri.mediaCallback.create("audioCd").value);
					TrackTiming timings = audioCd.start;
					timings.track = (byte)as.startTrack;
					timings.time = as.startTime & 0xFFFFFFFFL;
					timings = audioCd.end;
					timings.track = (byte)as.endTrack;
					timings.time = as.endTime & 0xFFFFFFFFL;
				}
			}
			else
			{
				HyperlinkElement e = ((HyperlinkElement)uri.mediaCallback.create("audioFile").value);
				MediaSource audio = as.audio;
				PackageRelationship v;
				if (audio != null)
				{
					ContentPart part = document.getMediaPart(audio);
					// A part not read from the source package (no zip entry) gets a new media relationship in mode -1.
					// Otherwise, the existing relationship for the part is reused.
					v = part.zipEntry == null
							? document.relatedPart.getOrAddTyped("http://schemas.microsoft.com/office/2007/relationships/media", part.name, (byte)-1)
							: document.relatedPart.resolve(part);
				}
				else
				{
					// Without audio or a link path, a "NULL" placeholder relationship is written. The
					// reader turns it back into an audio frame without data.
					v = StringUtils.isNullOrEmpty(as.getText()) ? document.relatedPart.getOrAdd(WavAudioPartType.AUDIO_RELATIONSHIP.uri, "NULL")
							: document.relatedPart.addRelationship(WavAudioPartType.AUDIO_RELATIONSHIP.uri, ArrayHelper.toFileUri(as.getText()), (byte)1);
				}
				// audioFile always gets a link id: the media part's relationship when there is
				// audio, otherwise a link built from the text or the "NULL" placeholder
				// relationship.
				e.link = v.relId;
				// With audio, the media extension gets an embed attribute pointing to a newly
				// added media relationship in mode 0. Without audio, any embed attribute already
				// in the extension is removed.
				if (as.audio != null)
				{
					FormulaElement extension = CodecUtils.getOrCreateExtension(layout.extensions, guid);
					PackageRelationship r2 = document.relatedPart.addRelationship("http://schemas.microsoft.com/office/2007/relationships/media", document.getMediaPart(as.audio).name, (byte)0);
					XmlDocument doc = new XmlDocument(null, null);
					doc.loadXml(extension.getValue());
					MathUtil.findChild(doc.getDocumentElement(), "media", "http://schemas.microsoft.com/office/powerpoint/2010/main")
							.setAttributeNS("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships", r2.relId);
					extension.setFormula(doc.getDocumentElement().getOuterXml());
				}
				else
				{
					FormulaElement extension = CodecUtils.findDescriptorByUri(layout.extensions, guid);
					if (extension != null)
					{
						XmlElement media = MathUtil.findChildElement(extension.document.getDocumentRoot(), "media", "http://schemas.microsoft.com/office/powerpoint/2010/main");
						if (media != null)
							media.removeAttributeNS("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
					}
				}
				// The extension's link attribute is set to the text as a file URI, or removed when
				// the text is empty. This has no effect when the extension does not exist.
				FormulaElement output = CodecUtils.findDescriptorByUri(layout.extensions, guid);
				if (output != null)
				{
					XmlElement e4_ = MathUtil.findChildElement(output.document.getDocumentRoot(), "media", "http://schemas.microsoft.com/office/powerpoint/2010/main");
					if (e4_ != null)
					{
						if (as.getText() != null && as.getText().length() > 0)
						{
							e4_.setAttributeNS("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships",
									document.relatedPart.getOrAddTyped("http://schemas.microsoft.com/office/2007/relationships/media", ArrayHelper.toFileUri(as.getText()), (byte)1).relId);
						}
						else
						{
							e4_.removeAttributeNS("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
						}
					}
				}
			}
			// Timing is written only for shapes whose parent is a slide. An existing audio node
			// for the shape is reused, otherwise a new audio node is created. A playMode of 2 sets
			// numSlides to 999.
			if (ObjectConverter.isInstanceOfType(as.getParent(), SlideElement2.class))
			{
				SlideElement2 box = ((SlideElement2)as.getParent());
				long longValue = TimingUtils.computeDuration(box.groupShape);
				SeriesBase timing = box.createFormat();
				if (timing.layout == null)
					timing.layout = new SlideTimingElement();
				TimeNodeListElement list = timing.layout.timeNodeList;
				if (list == null)
					list = timing.layout.timeNodeListFactory.create();
				MediaNodeHolder mn = null;
				StyleEntry[] array = PresentationReader.getTimeNodesForShape(list, as);
				for (StyleEntry v : array)
				{
					if (ObjectConverter.isInstanceOfType(v.value, MediaNodeHolder.class))
					{
						mn = ((MediaNodeHolder)v.value);
						break;
					}
				}
				if (mn == null)
					mn = ((MediaNodeHolder)list.childFactory.create("audio").value);
				if (as.playMode == 2)
					mn.mediaNode.numSlides = 999L;
				// The node id passed is the computed duration plus one, narrowed to int.
				ByteUtil.writeAudioNode(mn, as, (int)(longValue + 1L), as.audio);
			}
		}
		else if (ObjectConverter.isInstanceOfType(_ct, VideoShape.class))
		{
			PictureElement image = (PictureElement)base.getItems2().create("pic").value;
			VideoShape video = ((VideoShape)_ct);
			DepthItem format = video.getVideoFormat();
			bindNode(video, toContentPart(image.nvPicPr), document);
			// switchOn_ means the video is linked by the path in label.
			boolean switchOn_ = !StringUtils.isNullOrEmpty(video.label);
			if (switchOn_ || video.video != null)
			{
				// When there is no embedded video but the linked file exists, its bytes are
				// embedded, and switchOn_ is cleared so the relationship below points to the
				// embedded part.
				if (video.video == null && ArrayUtil.fileExists(video.label))
				{
					video.setVideo(((ImageCollection)((SlideDocument)document.context).getCollectable()).findOrCreateImage(ArrayUtil.readFileBytes(video.label), null, null));
					switchOn_ = false;
				}
				String uri = switchOn_ ? ArrayHelper.toFileUri(video.label) : document.getVideoPart(video.video).name;
				byte mode = switchOn_ ? (byte)1 : (byte)-1;
				// Mode 1 is used for a link to the file URI, and mode -1 for the embedded video
				// part.
				PackageRelationship _this = document.relatedPart.addRelationship(VideoPartBase.RELATIONSHIP_TYPE.uri, uri, mode);
				((HyperlinkRef)image.nvPicPr.nvPr.mediaCallback.create("videoFile").value).linkId = _this.relId;
				// For embedded video, the extension gets an embed attribute, and also a link
				// attribute when the video is linked as well. The extension XML is then copied
				// into the first child of nvPr's extList, which is created if missing.
				if (video.video != null)
				{
					if (format.extensions == null)
						format.extensions = new ExtensionList4();
					FormulaElement extension = CodecUtils.getOrCreateExtension(format.extensions, "{DAA4B4D4-6D71-4841-9C94-3DE7FCFB9230}");
					XmlDocument doc = new XmlDocument(null, null);
					doc.loadXml(extension.getValue());
					XmlElement mediaElement = MathUtil.findChild(doc.getDocumentElement(), "media", "http://schemas.microsoft.com/office/powerpoint/2010/main");
					mediaElement.setAttributeNS("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships",
							document.relatedPart.addRelationship("http://schemas.microsoft.com/office/2007/relationships/media", document.getVideoPart(video.video).name, (byte)-1).relId);
					if (switchOn_)
					{
						mediaElement.setAttributeNS("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships",
								document.relatedPart.getOrAddTyped("http://schemas.microsoft.com/office/2007/relationships/media", ArrayHelper.toFileUri(video.label), (byte)1).relId);
					}
					else
					{
						mediaElement.removeAttributeNS("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
					}
					extension.setFormula(doc.getDocumentElement().getOuterXml());
					odf.elements.MediaNvPropsElement nvProps = image.nvPicPr.nvPr;
					odf.elements.ChainedNode items = nvProps.extList;
					if (items == null)
						items = nvProps.extListCallback.build();
					(items.getChildren().length > 0 ? items.getChildren()[0] : items.getChildBuilder().create()).setFormula(extension.getValue());
				}
				else
				{
					// For a linked-only video, just the extension's link attribute is set or
					// removed.
					if (format.extensions == null)
						format.extensions = new ExtensionList4();
					XmlElement e1 = MathUtil.findChildElement(CodecUtils.getOrCreateExtension(format.extensions, "{DAA4B4D4-6D71-4841-9C94-3DE7FCFB9230}").document.getDocumentRoot(),
							"media", "http://schemas.microsoft.com/office/powerpoint/2010/main");
					if (e1 != null)
					{
						if (switchOn_)
						{
							e1.setAttributeNS("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships",
									document.relatedPart.getOrAddTyped("http://schemas.microsoft.com/office/2007/relationships/media", ArrayHelper.toFileUri(video.label), (byte)1).relId);
						}
						else
						{
							e1.removeAttributeNS("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
						}
					}
				}
			}
			if (ObjectConverter.isInstanceOfType(video.getParent(), SlideElement2.class))
			{
				SlideElement2 box = ((SlideElement2)video.getParent());
				long x_ = TimingUtils.computeDuration(box.groupShape);
				SeriesBase timing = box.createFormat();
				if (timing.layout == null)
					timing.layout = new SlideTimingElement();
				TimeNodeListElement list = timing.layout.timeNodeList;
				if (list == null)
					list = timing.layout.timeNodeListFactory.create();
				MediaNode vn = null;
				StyleEntry[] array = PresentationReader.getTimeNodesForShape(list, video);
				for (StyleEntry v : array)
				{
					if (ObjectConverter.isInstanceOfType(v.value, MediaNode.class))
					{
						vn = (MediaNode)v.value;
						break;
					}
				}
				if (vn == null)
					vn = ((MediaNode)list.childFactory.create("video").value);
				// A depth of 2 sets numSlides to 999 and later writes a single end condition.
				if (format.depth == 2)
					vn.mediaNode.numSlides = 999L;
				CommonTimeNodeData mtp = vn.mediaNode.cTnNode;
				mtp.id = (int)(x_ + 1L);
				mtp.accel = 0.0F;
				mtp.decel = 0.0F;
				// fill is 0 for auto-scaled video and 2 otherwise. fullScreen follows isLocked.
				mtp.fill = video.isAutoScaled() ? (byte)0 : (byte)2;
				vn.fullScreen = video.isLocked();
				// Level 0 mutes the node. The volume is levelToFactor of the level times 100.
				if (video.getCount2() == 0)
					vn.mediaNode.mute = true;
				vn.mediaNode.volume = PresentationReader.levelToFactor(video.getCount2()) * 100.0F;
				MediaTimingParser mediaNode = vn.mediaNode;
				mediaNode.cTnNode.restart = 0;
				TimeTarget tgt = mediaNode.tgtElNode;
				// A shape target is added only when the node has no target yet, using the shape id
				// as text.
				if (tgt.target == null)
					((ShapeTarget)tgt.targetFactory.create("spTgt").value).spid = xml.namespace.writer.XmlValues.toStringOf(video.getShapeId());
				mediaNode = vn.mediaNode;
				mediaNode.showWhenStopped = !video.isEnabled();
				// isInverted makes the repeat count infinite, otherwise it is 1.
				mediaNode.cTnNode.repeatCount = TimingUtils.formatTimeValue(video.isInverted() ? Float.POSITIVE_INFINITY : 1.0F);
				mtp = vn.mediaNode.cTnNode;
				// A start condition with an infinite delay is added only when none exists.
				if (mtp.stCond == null)
					mtp.stCondLstFactory.create().conditionFactory.createCondition().delay = TimingUtils.formatTimeValue(Float.POSITIVE_INFINITY);
				mtp = vn.mediaNode.cTnNode;
				// End conditions are added only when the node has none. Depth 2 writes one
				// slide-targeted condition with evt 9. Any other depth writes two slide-targeted
				// conditions, with evt 8 and then evt 9, each with zero delay.
				if (mtp.endCondLst == null)
				{
					TimeConditionList list_ = mtp.endCondLstFactory.create();
					TimeCondition cond;
					if (format.depth == 2)
					{
						cond = list_.conditionFactory.createCondition();
						cond.delay = TimingUtils.formatTimeValue(0.0F);
					}
					else
					{
						TimeCondition stopCond = list_.conditionFactory.createCondition();
						stopCond.delay = TimingUtils.formatTimeValue(0.0F);
						((TimeTarget)stopCond.triggerFactory.create("tgtEl").value).targetFactory.create("sldTgt");
						stopCond.evt = 8;
						cond = list_.conditionFactory.createCondition();
						cond.delay = TimingUtils.formatTimeValue(0.0F);
					}
					((TimeTarget)cond.triggerFactory.create("tgtEl").value).targetFactory.create("sldTgt");
					cond.evt = 9;
				}
			}
		}
		else if (ObjectConverter.isInstanceOfType(_ct, Chart.class))
		{
			Chart stem = ((Chart)_ct);
			// A single series with an extended type makes the whole chart be written as an
			// extended chart.
			ObjectIterator<SeriesSettings> iterator = stem.seriesCollection.cellRefs.typedIterator();
			ObjectIterator<SeriesSettings> datasetIt = iterator;
			boolean datasets = false;
			try
			{
				while (datasetIt.hasNext())
				{
					if (ChartTypes.isExtended(((ChartSeriesImpl)datasetIt.next()).type))
					{
						datasets = true;
						break;
					}
				}
			}
			finally
			{
				Disposable.class.isInstance(datasetIt);
			}
			if (datasets)
			{
				// Extended charts are written as chartex with a picture fallback
				PictureElement image = ((PictureElement)base.getItems2().create("pic").value);
				// A chart type of 80 uses extendedFrameFactory, and any other type uses
				// frameFactory.
				boolean details = ObjectConverter.castOrNull(_ct, Chart.class).getType() == 80;
				GraphicFrameParser V = (details ? image.extendedFrameFactory : image.frameFactory).create();
				V.graphic.graphic.uri = "http://schemas.microsoft.com/office/drawing/2014/chartex";
				CellLabels.writeFrame(stem, V, registry);
				NonVisualContentPart image_ = toContentPart(image.nvPicPr);
				RasterImage params = stem.getThumbnail();
				// The thumbnail is encoded as PNG into memory, and the stream is disposed in the
				// finally block even if saving fails.
				MemoryStream ms = new MemoryStream(0);
				byte[] bytes;
				try
				{
					params.saveAs(ms, ImageFormat.getPng());
					bytes = ms.toArray();
				}
				finally
				{
					ms.dispose(true);
				}
				ImageFile file = new ImageFile(bytes);
				// A picture frame holding the PNG is placed at the chart's position and size.
				// bindNode writes its non-visual properties into the pic's nvPicPr.
				PictureFrame image_2 = new PictureFrame(ObjectConverter.castOrNull(_ct, Chart.class).parentGroup);
				image_2.pictureFormat.setAnchor(1);
				image_2.fillFormat.setFillType((byte)5);
				RotatedBox canvas = new RotatedBox(_ct.getX(), _ct.getY(), _ct.getWidth(), _ct.getHeight(), (byte)0, (byte)0, 0.0F);
				image_2.setFrame(canvas);
				PictureFormat format = ((PictureFormat)image_2.pictureFormat.getPictureFill());
				format.setImage(file);
				bindNode(image_2, image_, document);
			}
			else
			{
				// A non-extended chart is written as a graphicFrame with the plain chart
				// namespace.
				GraphicFrameParser V = (GraphicFrameParser)base.getItems2().create("graphicFrame").value;
				V.graphic.graphic.uri = "http://schemas.openxmlformats.org/drawingml/2006/chart";
				CellLabels.writeFrame(stem, V, registry);
			}
		}
		else if (ObjectConverter.isInstanceOfType(_ct, SmartArtShapeLayout.class))
		{
			GraphicFrameParser V = (GraphicFrameParser)base.getItems2().create("graphicFrame").value;
			V.graphic.graphic.uri = "http://schemas.openxmlformats.org/drawingml/2006/diagram";
			MathUtil.writeDiagramFrame(((SmartArtShapeLayout)_ct), V, registry);
		}
		else if (ObjectConverter.isInstanceOfType(_ct, OleObjectShape.class))
		{
			GraphicFrameParser V = (GraphicFrameParser)base.getItems2().create("graphicFrame").value;
			V.graphic.graphic.uri = "http://schemas.openxmlformats.org/presentationml/2006/ole";
			OleObjectHelper.addOleObject(((OleObjectShape)_ct), V, registry);
		}
		else if (ObjectConverter.isInstanceOfType(_ct, GraphicFrame.class))
		{
			GraphicFrameParser V = (GraphicFrameParser)base.getItems2().create("graphicFrame").value;
			V.graphic.graphic.uri = "http://schemas.openxmlformats.org/drawingml/2006/table";
			TableConverter.writeTable(((GraphicFrame)_ct), V, document);
		}
		else if (ObjectConverter.isInstanceOfType(_ct, GroupShape.class))
		{
			DrawingBase grpElement = ((DrawingBase)base.getItems2().create("grpSp").value);
			ShapeReader.updateGroupShape(((GroupShape)_ct), grpElement, registry, revisions);
		}
		else if (ObjectConverter.isInstanceOfType(_ct, PictureFrame.class))
		{
			XmlElementBase pic = ((XmlElementBase)base.getItems2().create("pic").value);
			NonVisualContentPart element = ObjectConverter.isInstanceOfType(pic, PictureElement.class) ? toContentPart(((PictureElement)pic).nvPicPr) : ((NonVisualContentPart)pic);
			bindNode(((PictureFrame)_ct), element, document);
		}
		else if (ObjectConverter.isInstanceOfType(_ct, ChartPartContainer.class))
		{
			odf.elements.GraphicFrame vmlShape = (odf.elements.GraphicFrame)base.getItems2().create("graphicFrame").value;
			vmlShape.graphic.graphic.uri = "http://schemas.openxmlformats.org/drawingml/2006/compatibility";
			CodeTransform.writeCompatFrame(((ChartPartContainer)_ct), vmlShape, registry);
		}
		else if (ObjectConverter.isInstanceOfType(_ct, InkReadContext.class))
		{
			ContentPartElement contentPart = (ContentPartElement)base.getItems2().create("contentPart").value;
			InkReadContext ink = ((InkReadContext)_ct);
			new InkmlRoot();
			// Each save creates a new ink part from the name pattern. The ink data is written
			// between beginWrite and endWrite, and the relationship id comes from
			// relatedPart.resolve.
			ContentPart part = ((PresentationPackage)document.owner).createPart("/ppt/ink/ink{0}.xml", new InkNumberContext(document), new InkmlType(), null);
			ValueRecord part_ = new ValueRecord(part, document);
			part_.beginWrite();
			InkmlRoot root = new InkmlRoot();
			InkSerializer.writeChildren(ink, root);
			root.writeContent("inkml", part_.xmlStream, "ink");
			part_.endWrite();
			contentPart.rId = document.relatedPart.resolve(part).relId;
			contentPart.bwMode = ink.bwMode;
			NonVisualContentPart contentPartNvProps = ink.nvContentPartPr;
			contentPart.nvContentPartPr = contentPartNvProps;
			// The xfrm is written into a newly created element, and NaN values become 0 there.
			writeTransform(ink, contentPart.xfrmFactory.create());
		}
		else if (ObjectConverter.isInstanceOfType(_ct, GenericGraphicFrame.class))
		{
			odf.elements.GraphicFrame vmlShape = (odf.elements.GraphicFrame)base.getItems2().create("graphicFrame").value;
			GenericGraphicFrame group = ((GenericGraphicFrame)_ct);
			updateLayout(group, vmlShape, document);
			GraphicDataElement graphicData = group.getFrameData().graphic;
			// Without graphic data, only cNvPr, nvPr and xfrm are written, and the frame keeps
			// whatever URI it was created with.
			if (graphicData != null)
			{
				vmlShape.graphic.graphic.uri = graphicData.graphic.uri;
				GraphicalObjectDataParser gobj_ = vmlShape.graphic.graphic;
				app.office.core.system.runtime.xml.DrawingObject content = graphicData.graphic.drawingObject;
				gobj_.resetContent();
				gobj_.drawingObject = content;
			}
		}
	}
}
