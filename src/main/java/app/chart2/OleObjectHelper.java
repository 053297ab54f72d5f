package app.chart2;

import app.compound.storage.CompoundFile;
import app.compound.storage.DirectoryNode;
import app.compound.storage.SectorStream;
import app.contenttype.ContentPart;
import app.contenttype.OleObjectPart;
import app.contenttype.OleObjectPartType;
import app.contenttype.PackageRelationship;
import app.contenttype.PackageRelationshipPartType;
import app.contenttype.PartData;
import app.contenttype.PartMarker;
import app.contenttype.PartType;
import app.contenttype.PresentationPackage;
import app.drawing3.FloatSize;
import app.io2.BinaryReader;
import app.io2.MemoryStream;
import app.io2.Path2;
import app.media.chunks.ArrayHelper;
import app.media.chunks.ImageHelper;
import app.media.chunks.Namespaces;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.ProgIdInfo;
import app.text.StringUtils;
import app.text.StyleGuid;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.FormatException;
import com.aspose.slides.internal.da.for_;
import com.aspose.slides.exceptions.InvalidDataException;
import odf.elements.AlternateContent;
import odf.elements.BlipFillProperties;
import odf.elements.GraphicFrameParser;
import odf.elements.GraphicalObjectDataParser;
import odf.elements.OleAlternateContent;
import odf.elements.OleObject;
import odf.elements.PictureElement;
import odf.elements.PresetGeometry2;
import odf.elements.ShapeProperties2;
import odf.elements.UpdateAutomaticElement;
import odf.elements.XmlElementBase;

public class OleObjectHelper
{
	public static final AttributeNames progIds;

	public OleObjectHelper()
	{
	}

	public static void copyShapeInfo(LinkInfo shape, OleObject oleObject, PackageRelationship relationship)
	{
		FloatSize size = ((OleObjectShape)shape).extSize.copy().copy();

		if (size.isEmpty() || shape.isLocked())
			size = new FloatSize(shape.getWidth(), shape.getHeight());

		oleObject.name = shape.getTarget();
		oleObject.progId = shape.getLabel();
		oleObject.showAsIcon = shape.isLocked();
		oleObject.imgWidth = (double)size.width;
		oleObject.imgHeight = (double)size.height;

		if (shape.isVisible4())
			((UpdateAutomaticElement)((XmlElementBase)oleObject.oleEmbedFactory.create("link").value)).updateAutomatic = shape.isEnabled();
		else
			oleObject.oleEmbedFactory.create("embed");

		if (relationship != null)
			oleObject.relId = relationship.relId;
	}

	public static void loadOleObject(OleObjectShape shape, GraphicFrameParser shapeParser, IdRegistry registry)
	{
		ShapeReader.bindLayout(shape, shapeParser, registry);

		OleAlternateContent alternateContent = shapeParser.graphic.graphic.oleObj;
		OleObject oleObject;

		if (Namespaces.registry.containsNamespace("urn:schemas-microsoft-com:vml") && (oleObject = alternateContent.choice) != null)
		{
			// the choice element is used as is
		}
		else
		{
			oleObject = alternateContent.fallback;
		}
		String shapeId = oleObject.shapeId;

		if (shapeId != null && !"".equals(shapeId))
			registry.registerName(shapeId, shape);

		shape.useIcon = oleObject.showAsIcon;

		if ("link".equals(oleObject.oleEmbed.name))
			shape.hasText = true;
		else
		{
			shape.hasText = false;
			shape.visible = false;
		}
		shape.extSize = new FloatSize((float)oleObject.imgWidth, (float)oleObject.imgHeight).copy();
		shape.caption = oleObject.name;

		String relId = oleObject.relId;
		ProgIdInfo progId;
		shape.label = oleObject.progId;

		if (!"*".equals(relId) && !StringUtils.isNullOrEmpty(relId))
		{
			PackageRelationship relation = registry.m_Database.relationships.getById(relId);

			loadData:
			{
				if (relation.targetMode == 1)
				{
					try
					{
						progId = new ProgIdInfo(relation.target, false);
						Path2.checkPath(progId.getLocalPath());
						shape.setFileName(progId.getLocalPath());
					}
					catch (RuntimeException pathEx)
					{
						shape.setFileName(relation.target);
						ArrayHelper.noOp();
					}
				}
				else
				{
					PartData part = relation.markUsedAndResolve();

					if (part != null)
					{
						part.ready = true;

						try
						{
							if (part.getBytes() == null)
							{
								registry.m_Database.reportError(StringUtils.format("Embedded OLE-object data not found: {0}", part), 1);

								break loadData;
							}
						}
						catch (InvalidDataException corruptedEx)
						{
							registry.m_Database.reportError(StringUtils.format("Embedded OLE-object is corrupted: {0}", part), 1);
							shape.getSpPr().enabled2 = true;

							break loadData;
						}
						MemoryStream hostStream = new MemoryStream(part.getBytes());

						try
						{
							shape.linkPath = relation.target;

							if (!importOlePackage(hostStream, shape, registry.m_Database))
							{
								try
								{
									shape.linkPath = relation.target;
									String typeName = StringUtils.toLowerInvariant(shape.label);

									if (OleObjectRegistry.progIdFormats.containsKey(typeName))
									{
										String extension = OleObjectRegistry.progIdFormats.get(typeName).extension;
									}
									Path2.checkPath(shape.linkPath);
								}
								catch (ArgumentException altEx)
								{
									ArrayHelper.noOp();
								}
							}
						}
						finally
						{
							hostStream.dispose(true);
						}
						shape.setIconData(part.getBytes());
					}
				}
			}
			AlternateContent alternate = oleObject.picture;

			if (alternate != null)
			{
				PictureElement picture = alternate.fallback;

				if (picture != null)
				{
					BlipFillProperties properties = picture.blipFill;
					FillSerializer.readFill(shape.iconSource, properties, registry.m_Database);
					ShapeProperties2 spr = picture.spPr;
					FillUtil.saveFill(shape.fillFormat, spr.fill, registry.m_Database);
					LineFormatter.writeLineFormat(new LineFormatter.PenSource()
					{
						@Override
						public PaintFormat getPen()
						{
							return shape.getLineFormatImpl();
						}
					}, spr.line);
					EffectsApplier.applyEffectList(new EffectsApplier.TargetProvider()
					{
						@Override
						public ChartHost getTarget()
						{
							return shape.getEffectFormatImpl();
						}
					}, spr.effects, registry.m_Database);
					ImageFile image = (ImageFile)((PictureFormat)shape.iconSource.getTextBody()).getPicture();
					String contentType = "";

					if (shape.useIcon && image != null && image.isVector())
					{
						if ("image/x-wmf".equals(image.getContentType()))
						{
							String[] metaTextPtr = new String[]{""};
							ImageHelper.extractText(image.getBytes(), metaTextPtr);
							contentType = metaTextPtr[0];
						}
						else if ("image/x-emf".equals(image.getContentType()))
						{
							String[] metaTextPtr = new String[]{""};
							ImageHelper.extractTextBlocks(image.getBytes(), metaTextPtr);
							contentType = metaTextPtr[0];
						}
						shape.oleProgId = contentType;
						shape.iconCrc = image.getHash();
					}
				}
			}
		}

		if ("link".equals(oleObject.oleEmbed.name))
			shape.visible = ((UpdateAutomaticElement)((XmlElementBase)oleObject.oleEmbed.value)).updateAutomatic;
	}

	public static void addOleObject(OleObjectShape shape, GraphicFrameParser shapeParser, ObjectRegistry registry)
	{
		shape.getSpPr();
		MediaCache2 mediaCache = registry.owner;
		ShapeReader.updateLayout(shape, shapeParser, mediaCache);
		GraphicalObjectDataParser graphicParser;
		graphicParser = shapeParser.graphic.graphic;

		if (graphicParser.oleObj != null)
			throw new com.aspose.slides.exceptions.Exception("Only one <oleObj> element can be added.");
		graphicParser.clearChildren();
		OleAlternateContent alternate = new OleAlternateContent();
		graphicParser.oleObj = alternate;
		OleObject choiceOle = alternate.choiceFactoryInternal.create();
		OleObject fallbackOle = alternate.fallbackFactoryInternal.create();
		PackageRelationship relation = null;

		if (shape.hasText)
			relation = mediaCache.relatedPart.addRelationship(OleObjectPart.OLE_OBJECT_TYPE.uri, ArrayHelper.toFileUri(shape.getDisplayName()), (byte)1);
		else if (shape.iconBytes != null)
		{
			boolean needsNumberPropagation = !StringUtils.isNullOrEmpty(shape.linkPath) && StringUtils.startsWith(shape.linkPath, "/ppt/embeddings") && ArrayHelper.indexOfMatch(((PresentationPackage)mediaCache.owner).getParts(), new NameFilter(shape)) == -1;
			ContentPart part = null;

			if (!needsNumberPropagation)
			{
				String label = StringUtils.toLower(shape.label);
				ProgIdFormat progFormat;
				ProgIdFormat[] progFormatPtr = new ProgIdFormat[]{null};
				boolean needsNumberPropagation2 = !OleObjectRegistry.progIdFormats.tryGetValue(label, progFormatPtr);
				progFormat = progFormatPtr[0];
				boolean needsNumberPropagation3 = !needsNumberPropagation2 && "1".equals(progFormat.nativeFlag);
				String extension = ".bin";

				if (needsNumberPropagation3)
				{
					String label2 = StringUtils.toLower(shape.label);
					ProgIdFormat progFormat2;
					ProgIdFormat[] progFormatPtr2 = new ProgIdFormat[]{null};
					boolean needsNumberPropagation4 = !OleObjectRegistry.progIdFormats.tryGetValue(label2, progFormatPtr2);
					progFormat2 = progFormatPtr2[0];
					extension = !needsNumberPropagation4 ? progFormat2.defaultExtension : ".bin";
				}
				PartType partType = needsNumberPropagation3 ? resolveEmbeddingType(shape) : new OleObjectPartType();
				part = ((PresentationPackage)mediaCache.owner).addPart(StringUtils.concatStrings("/ppt/embeddings", "/oleObject{0}", extension), new OleFileNumberSequence(mediaCache), partType);
			}
			else if (StringUtils.contains(shape.linkPath, "oleObject"))
			{
				String path = shape.linkPath;
				String number = StringUtils.replace(StringUtils.substring(path, 0, StringUtils.indexOfChar(path, '.')), StringUtils.concatStrings("/ppt/embeddings", "/oleObject"), "");
				int[] numberPtr = new int[]{0};
				boolean needsNumberPropagation2 = ValueConverter.tryParseIntInvariant(number, numberPtr) && mediaCache.imageCounter < numberPtr[0];
				int value = numberPtr[0];

				if (needsNumberPropagation2)
					mediaCache.imageCounter = value;
			}
			else
			{
				mediaCache.nextImageNumber();
			}

			if (needsNumberPropagation)
			{
				PartType partType2;

				if (StringUtils.endsWith(shape.linkPath, ".bin"))
					partType2 = new OleObjectPartType();
				else
					partType2 = resolveEmbeddingType(shape);
				part = ((PresentationPackage)mediaCache.owner).addPart(shape.linkPath, null, partType2);
			}
			part.setContent(shape.iconBytes.clone());
			relation = mediaCache.relatedPart.addRelationship(part.contentType.relationshipType().uri, part.partName, (byte)0);
		}
		else if (shape.getSpPr().enabled2)
			relation = mediaCache.relatedPart.addRelationship(PackageRelationshipPartType.PACKAGE_RELATIONSHIP.uri, "NULL");
		PictureFillFormat fillSource = shape.iconSource;
		ImageFile image = (ImageFile)((PictureFormat)fillSource.getTextBody()).getPicture();

		if (shape.useIcon && image != null)
			fillSource = shape.ensureIcon();
		String shapeId = StringUtils.format("_x0000_s{0:D4}", registry.assignId(shape));
		copyShapeInfo(shape, choiceOle, relation);
		choiceOle.shapeId = shapeId;
		copyShapeInfo(shape, fallbackOle, relation);
		PictureElement picture = (PictureElement)fallbackOle.picFactory.create().fallbackFactory.build();
		picture.nvPicPr.cNvPr.name = "OLE substitute image";
		ShapeReader.writeTransform(shape, picture.spPr.xfrmFactory.create());
		PresetGeometry2 geometry = (PresetGeometry2) picture.spPr.geometryFactory.create("prstGeom").element;
		geometry.preset = 5;
		geometry.avLstBuilder.create();
		BlipFillProperties blipFillProps = picture.blipFill;
		FillSerializer.writeFill(fillSource, blipFillProps, mediaCache);
	}

	public static boolean importOlePackage(MemoryStream stream, OleObjectShape shape, PartMarker host)
	{
		int firstByte = stream.readByte();

		boolean process;

		if (firstByte > 0)
		{
			stream.seek(-1L, 1);
			byte value = (byte)firstByte;
			process = value == 80;
		}
		else
			process = false;

		if (process)
		{
			stream.rewind();

			return false;
		}
		else
		{
			boolean process2;

			if (stream.remaining() >= 4L)
			{
				int a = stream.readByte();
				int b = stream.readByte();
				int c = stream.readByte();
				int d = stream.readByte();
				stream.seek(-4L, 1);
				process2 = a == 80 && b == 75 && c == 3 && d == 4;
			}
			else
				process2 = false;

			if (process2)
				return false;
			else
			{
				CompoundFile file;
				boolean ok;
				CompoundFile[] compoundFilePtr;
				compoundFilePtr = new CompoundFile[]{null};

				try
				{
					compoundFilePtr[0] = new CompoundFile(stream);
					ok = true;
				}
				catch (for_ internalEx)
				{
					ok = false;
				}
				file = compoundFilePtr[0];

				if (ok)
				{
					StyleGuid clsid = new StyleGuid(file.directory.root.hash);

					knownClass:
					if (OleObjectRegistry.clsidToProgId.containsKey(clsid.toText()))
					{
						SectorStream stream2;
						byte[] buffer;
						String fileExtension;

						if (StringUtils.isNullOrEmpty(shape.label))
							shape.label = OleObjectRegistry.clsidToProgId.get(clsid.toText());
						fileExtension = OleObjectRegistry.progIdFormats.get(OleObjectRegistry.clsidToProgId.get(clsid.toText())).defaultExtension;

						switch (progIds.indexOf(OleObjectRegistry.clsidToProgId.get(clsid.toText())))
						{
							case 0:
							{
								stream2 = (SectorStream)file.directory.root.findChildNamed("\u0001Ole10Native");
								stream2.ensureValid();
								buffer = stream2.buffer;

								if (buffer == null)
									throw new ArgumentNullException("streamData");

								if (buffer.length != 0)
								{
									byte[][] contentPtr;
									String[] pathPtr;
									String[] labelPtr;
									contentPtr = new byte[][]{null};
									pathPtr = new String[]{null};
									labelPtr = new String[]{null};
									boolean process1 = false;
									MemoryStream tempStream = new MemoryStream(buffer);

									try
									{
										BinaryReader reader = new BinaryReader(tempStream);

										try
										{
											int size = reader.readInt();

											if (size != buffer.length - 4)
											{
												contentPtr[0] = null;
												pathPtr[0] = null;
												labelPtr[0] = null;
											}
											else
											{
												reader.readInt16();
												labelPtr[0] = ArrayHelper.readNullTerminatedString(reader);
												pathPtr[0] = ArrayHelper.readNullTerminatedString(reader);
												reader.readByte();
												reader.readByte();
												reader.readInt16();
												try
												{
													size = reader.readInt();

													if (size != 0 && ArrayHelper.readNullTerminatedString(reader).length() + 1 != size)
														throw new FormatException();
												}
												catch (FormatException formatEx)
												{
													contentPtr[0] = null;

													return false;
												}
												size = reader.readInt();

												if (size > 0)
												{
													int count = buffer.length < size ? buffer.length : size;
													contentPtr[0] = reader.readBytes(count);
													process1 = !StringUtils.isNullOrEmpty(pathPtr[0]);
												}
												else
													contentPtr[0] = null;
											}
										}
										finally
										{
											reader.dispose();
										}
									}
									finally
									{
										tempStream.dispose(true);
									}
									byte[] content = contentPtr[0];
									String path = pathPtr[0];
									String label = labelPtr[0];

									if (process1)
									{
										shape.linkPath = path;
										try
										{
											Path2.checkPath(path);
										}
										catch (ArgumentException ex2)
										{
											if (ObjectConverter.isInstanceOfType(host, MediaCache.class))
												((MediaCache)host).reportError(ex2.toString(), 1);
											else
											{
												if (ObjectConverter.isInstanceOfType(host, ImageLoader.class))
													((ImageLoader)host).reportError(ex2.toString(), 1);
											}
										}
										return true;
									}
								}
								return false;
							}
							case 1:
								if (file.directory.root.hasChildNamed("CONTENTS"))
								{
									stream2 = (SectorStream)file.directory.root.findChildNamed("CONTENTS");
									buffer = stream2.toArray();
								}
								return true;
							case 2:
							case 3:
							case 4:
							case 5:
								try
								{
									stream2 = (SectorStream)file.directory.root.findChildNamed("Package");
									buffer = stream2.toArray();
									return true;
								}
								catch (RuntimeException packageEx)
								{
									// an unreadable package stream falls through to the generic handling below
								}

								break;
							case 6:
								stream2 = (SectorStream)file.directory.root.findChildNamed("Contents");
								buffer = stream2.toArray();
								return true;
							case 7:
								stream2 = (SectorStream)file.directory.root.findChildNamed("\u0001Ole10Native");
								buffer = stream2.toArray();

								if (buffer.length > 4)
									System.arraycopy(buffer, 4, new byte[buffer.length - 4], 0, buffer.length - 4);

								return true;
							case 8:
							case 9:
							case 10:
							case 11:
							case 12:
							case 13:
								break;
							default:
								break knownClass;
						}
						StyleGuid.ZERO.copyTo(clsid);
					}

					if (StyleGuid.equalsGuid(clsid, StyleGuid.ZERO) && OleObjectRegistry.progIdFormats.containsKey(StringUtils.toLowerInvariant(shape.label)))
					{
						ProgIdFormat progFormat = OleObjectRegistry.progIdFormats.get(StringUtils.toLowerInvariant(shape.label));
						String fileExtension = progFormat.defaultExtension;

						if ("1".equals(progFormat.nativeFlag))
						{
							DirectoryNode root = file.directory.root;
							root.children.remove(root.findChildNamed("\u0001Ole"));
							root.children.remove(root.findChildNamed("\u0001CompObj"));
							root.children.remove(root.findChildNamed("\u0002OlePres000"));
							root.children.remove(root.findChildNamed("Pictures"));

							try
							{
								MemoryStream outputStream = new MemoryStream(0);

								try
								{
									file.save(outputStream);
									outputStream.rewind();
									return true;
								}
								finally
								{
									outputStream.dispose(true);
								}
							}
							catch (RuntimeException ex2)
							{
								stream.rewind();
							}
							return true;
						}
					}
				}
				stream.rewind();

				return true;
			}
		}
	}

	public static PartType resolveEmbeddingType(LinkInfo shape)
	{
		String label = StringUtils.toLower(shape.getLabel());
		ProgIdFormat progFormat;
		ProgIdFormat[] progFormatPtr = new ProgIdFormat[]{null};
		boolean needsNumberPropagation = !OleObjectRegistry.progIdFormats.tryGetValue(label, progFormatPtr);
		progFormat = progFormatPtr[0];

		return !needsNumberPropagation ? progFormat.partType : new OleObjectPartType();
	}

	static
	{
		progIds = new AttributeNames("package", "acroexch.document.dc", "word.document.12", "powerpoint.show.12", "excel.sheetbinarymacroenabled.12", "excel.sheet.12", "wordpad.document.1", "paint.picture", "msgraph.chart.8", "powerpoint.slide.8", "excel.sheet.8", "powerpoint.show.8", "word.document.8", "opendocument.mathdocument.1");
	}
}
