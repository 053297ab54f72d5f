/*
 * Links a diagram shape's XML element (PointElement2) to an in-memory ShapeFrame. The constructor
 * reads the text body, the shape properties and an extension with non-visual drawing props into
 * the frame, and writeTo serializes the frame back onto the same element. The three version fields
 * are snapshots taken after the text body is read. copyTo and copyFrom move name, visibility,
 * fill, line, 3-D and effect settings between the frame and a LinkedShape2.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.encoding.CodePageEncoding;
import app.io2.MemoryStream;
import app.io2.TextReader;
import app.media.chunks.ArrayHelper;
import app.media.chunks.OoxmlRelationshipWriter;
import app.office.util.CodecUtils;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import odf.elements.NonVisualDrawingProps;
import odf.elements.ElemPropSet;
import odf.elements.FormulaElement;
import odf.elements.PointElement2;
import odf.elements.TextBody2;
import xml.namespace.writer.XmlReader;

public class ChartPart
	{
		public final ShapeFrame document;
		public long initialVersion;
		public long documentVersion;
		public long contentVersion;
		public final PointElement2 context;

		public ChartPart(PointElement2 context, SmartArtShapeLayout layout, MediaCache mediaCache)
		{
			this.context = context;
			this.document = new ShapeFrame(layout);
			this.document.setText(StringUtils.EMPTY);

			TextBody2 text = context.text;
			BodyPropertiesMapper.readBodyProperties(this.document.textBody, text, mediaCache);

			TextBody textBody = this.document.textBody;
			// These are recorded after readBodyProperties, so they hold the loaded state: the
			// paragraph list version, the body format version and the 32-bit portion version sum.
			this.initialVersion = textBody.paragraphs.version;
			this.documentVersion = textBody.format.getVersion();
			this.contentVersion = this.computeVersionSum();

			// Creates spPr when it is absent, so that readShapeProperties here and the spPr writes
			// in writeTo have an object to work on.
			if (context.spPr == null)
			{
				context.spPrFactory.create();
			}

			ShapeReader.readShapeProperties(this.document, context.spPr, mediaCache);
			// If the XML has a line but the loaded line fill level is still -1, the effect level
			// is set to 1.
			if (context.spPr.line != null && ((LineFillFormat) this.document.getLineFormat().getFillFormat()).getLevel() == -1)
			{
				((LineFillFormat) this.document.getLineFormat().getFillFormat()).setEffectLevel((byte) 1);
			}

			if (context.extLst != null)
			{
				NonVisualDrawingProps diagramProps = null;
				// writeTo stores the extension under this same uri, so reading and writing must
				// use identical strings.
				FormulaElement extension = CodecUtils.findExtensionByUri(context.extLst, "{E40237B7-FDA0-4F09-8148-C483321AD2D9}");
				if (extension != null)
				{
					// Any RuntimeException while parsing is swallowed and diagramProps stays null,
					// so no name, alt text, hidden flag or hyperlinks are applied.
					try
					{
						TextReader streamReader = new TextReader(extension.getValue());
						try
						{
							XmlReader xmlReader = new XmlReader(streamReader);
							NonVisualDrawingProps found = null;
							try
							{
								// Only the first element found is parsed into
								// NonVisualDrawingProps; anything after it is ignored.
								xmlReader.read();

								// Advance to the first element node
								while (!xmlReader.atEnd())
								{
									xmlReader.read();
									if (xmlReader.getNodeType() == 1)
									{
										found = new NonVisualDrawingProps(xmlReader);
										break;
									}
								}
							}
							finally
							{
								xmlReader.dispose();
							}

							// This is assigned only when both the read and the disposal of the
							// XmlReader finish without throwing.
							diagramProps = found;
						}
						finally
						{
							streamReader.dispose();
						}
					}
					catch (RuntimeException e)
					{
						ArrayHelper.noOp();
					}
				}

				if (diagramProps != null)
				{
					HyperlinkHelper.applyHyperlinks(this.document, diagramProps.hlinkClick, diagramProps.hlinkHover, mediaCache);
					this.document.hidden = diagramProps.hidden;
					this.document.altText = diagramProps.description;
					this.document.setName(diagramProps.name);
				}
			}

		}

		/**
		 * Adds the entry version of every portion in every paragraph, modulo 2^32. For example,
		 * versions 0xFFFFFFFF and 2 sum to 1. The result is 0 when there is no text body.
		 */
		public final long computeVersionSum()
		{
			long sum = 0L;
			TextBody textBody = this.document.textBody;
			if (textBody != null)
			{
				ObjectIterator<TextElement3> paragraphIterator = textBody.paragraphs.iterator();

				try
				{
					while (paragraphIterator.hasNext())
					{
						TextElement3 paragraph = paragraphIterator.next();

						ObjectIterator<TextBox2> portionIterator = ObjectIterator.of(paragraph.getFontFormat().iterator());

						try
						{
							while (portionIterator.hasNext())
							{
								// Each portion must be a TextPortion, or the cast throws.
								TextPortion portion = (TextPortion) portionIterator.next();

								// 32-bit wrapping sum
								sum = (sum & 0xffffffffL) + (portion.getEntry().getVersion() & 0xffffffffL) & 0xffffffffL;
							}
						}
						finally
						{
							// Iterators are disposed only when they are Callback instances.
							if (ObjectConverter.isIteratorOf(portionIterator, Callback.class))
							{
								portionIterator.dispose();
							}

						}
					}
				}
				finally
				{
					if (ObjectConverter.isIteratorOf(paragraphIterator, Callback.class))
					{
						paragraphIterator.dispose();
					}

				}
			}

			return sum;
		}

		@Override
		public String toString()
		{
			// The model id is the string form, which helps when listing parts.
			return context.modelId;
		}

		/**
		 * Shadow and line settings are copied only when their level is not -1, meaning set. The 3-D
		 * format and the effects (getGeometry) are always copied.
		 */
		public final void copyTo(LinkedShape2 linkedShapeMaster)
		{
			ChartPart.copyProperties(this.document, linkedShapeMaster);
			if (this.document.fillFormat.getLevel() != -1)
			{
				linkedShapeMaster.fillFormat.copyFrom(this.document.fillFormat);
			}

			if (((LineFillFormat) this.document.resolveHandle(this.document).getFillFormat()).getLevel() != -1)
			{
				linkedShapeMaster.getLineFormat().copyFrom(this.document.resolveHandle(this.document));
			}

			linkedShapeMaster.getThreeDFormatImpl().copyFrom(this.document.getThreeDFormatImpl());
			linkedShapeMaster.getGeometry().copyFrom(this.document.getGeometry());
		}

		public final ElemPropSet getSettings()
		{
			// The settings element is created on first use, so callers always get a non-null
			// prSet.
			if (context.prSet == null)
			{
				context.prSetFactory.create();
			}

			return context.prSet;
		}

		public final void copyFrom(LinkedShape2 dataPointLinked)
		{
			// Unlike copyTo, this copies fill, line, 3-D format and effects with no level checks.
			// Every source value overwrites the frame.
			ChartPart.copyProperties(dataPointLinked, this.document);
			this.document.fillFormat.copyFrom(dataPointLinked.fillFormat);
			this.document.getLineFormat().copyFrom(dataPointLinked.resolveHandle(dataPointLinked));
			this.document.getThreeDFormatImpl().copyFrom(dataPointLinked.getThreeDFormatImpl());
			this.document.getGeometry().copyFrom(dataPointLinked.getGeometry());
		}

		/**
		 * Copies visibility, name and both tracks, and sets the destination alt text from the
		 * source title.
		 */
		public static void copyProperties(StyledShape source, StyledShape destination)
		{
			destination.setVisible(source.isVisible());
			destination.setAltText(source.getTitle());
			destination.setName(source.getName());
			destination.setCurrentTrack(source.getCurrentTrack());
			destination.setDefaultTrack(source.getDefaultTrack());
		}

		public final void writeTo(MediaCache2 mediaCache)
		{
			// The element text is replaced with a fresh TextBody2, which writeBodyProperties fills
			// near the end of this method.
			this.context.textSetter.set(new TextBody2());
			if (!StringUtils.equalsNullSafe(this.document.textBody.getText(), StringUtils.EMPTY))
			{
				this.getSettings().placeholder = -1;
			}

			TextBody string = this.document.textBody;
			if (string != null)
			{
				ObjectIterator<TextElement3> paragraphIterator = string.paragraphs.iterator();

				while (paragraphIterator.hasNext())
				{
					TextElement3 paragraph = paragraphIterator.next();

					ObjectIterator<TextBox2> portionIterator = ObjectIterator.of(paragraph.getFontFormat().iterator());

					try
					{
						// Flag the paragraph once any portion has a set value
						while (portionIterator.hasNext())
						{
							TextBox2 current = portionIterator.next();

							// A rotation that is not NaN counts as set. The break ends the scan of
							// this paragraph only, and later paragraphs are still checked.
							if (!ValueConverter.isFloatNaN(current.getSelection().getRotation()))
							{
								getSettings().customTextFlag = 1;
								break;
							}
						}
					}
					finally
					{
						if (Callback.class.isInstance(portionIterator))
						{
							portionIterator.dispose();
						}

					}
				}
			}

			BodyPropertiesMapper.writeBodyProperties(this.document.textBody, this.context.text, mediaCache);
			// Each spPr part is cleared first and written again only when the frame holds a value,
			// so settings from the earlier read do not linger.
			this.context.spPr.geometry = null;
			// Geometry is written only when the count is neither -1 nor 0.
			if (this.document.getCount() != -1 && this.document.getCount() != 0)
			{
				ShapeGeometryConverter.writeGeometry(this.document, this.context.spPr);
			}

			this.context.spPr.fill = null;
			if (this.document.fillFormat.getLevel() != -1)
			{
				FillUtil.applyFill(this.document.fillFormat, this.context.spPr.fillFactory, false, mediaCache);
			}

			this.context.spPr.lineSetter.set(null);
			if (!this.document.getLineFormat().isEmpty())
			{
				LineFormatter.applyIfNotHidden(this.document.getLineFormat(), this.context.spPr.lineFactory);
			}

			this.context.spPr.effects = null;
			if (!this.document.getGeometry().isEmpty())
			{
				EffectsApplier.readEffects(this.document.getGeometry(), this.context.spPr.effectFactory, mediaCache);
			}

			this.context.spPr.sp3dSetter.set(null);
			this.context.spPr.scene3dSetter.set(null);
			if (this.document.getThreeDFormatImpl().isDefault(true))
			{
				ChartRenderer.applyScene(this.document.getThreeDFormatImpl(),
					this.context.spPr.scene3dFactory,
					this.context.spPr.sp3dFactory);
			}

			// When true, the frame has no name, alt text or frames, and the extension list is
			// dropped. A hidden flag or hyperlinks alone do not keep it.
			boolean writeInfo = StringUtils.isNullOrEmpty(this.document.name)
						        && StringUtils.isNullOrEmpty(this.document.altText)
						        && this.document.primaryFrame == null
						        && this.document.secondaryFrame == null;
			if (writeInfo)
			{
				this.context.extLstSetter.set(null);
			}
			else
			{
				if (this.context.extLst == null)
				{
					this.context.extLstFactory.build();
				}

				NonVisualDrawingProps diagramProps = new NonVisualDrawingProps();
				diagramProps.name = this.document.name;
				diagramProps.description = this.document.altText;
				diagramProps.hidden = this.document.hidden;
				HyperlinkHelper.fillHyperlinks(this.document,
					diagramProps.hlinkClickFactory,
					diagramProps.hlinkHoverFactory,
					mediaCache);
				// This is the same uri the constructor looks up.
				FormulaElement extension = CodecUtils.writeExtensionList(this.context.extLst, "{E40237B7-FDA0-4F09-8148-C483321AD2D9}");

				try
				{
					MemoryStream memoryStream = new MemoryStream(0);
					try
					{
						OoxmlRelationshipWriter xmlWriter = new OoxmlRelationshipWriter(memoryStream, CodePageEncoding.getUtf8());
						try
						{
							xmlWriter.writeStartElement("a",
								"ext",
								"http://schemas.openxmlformats.org/drawingml/2006/main");
							// Along with the namespace declaration on the next line, this makes
							// the stored fragment self-contained XML that the constructor can
							// parse on its own.
							xmlWriter.writeAttributeString("", "uri", null, "{E40237B7-FDA0-4F09-8148-C483321AD2D9}");
							xmlWriter.writeAttributeString("xmlns", "dgm14", null, "http://schemas.microsoft.com/office/drawing/2010/diagram");
							diagramProps.writeContent("dgm14", xmlWriter, "cNvPr");
							xmlWriter.writeEndElement(false);
							// Flush before rewinding so the whole buffered XML becomes the
							// extension's text.
							xmlWriter.output.flush();
							memoryStream.setPosition(0L);
							// The buffer is decoded as UTF-8, matching the writer's encoding.
							extension.setFormula(CodePageEncoding.getUtf8().getString(memoryStream.toArray()));
						}
						finally
						{
							xmlWriter.close();
						}
					}
					finally
					{
						memoryStream.dispose(true);
					}
				}
				catch (RuntimeException e)
				{
					ArrayHelper.noOp();
				}
			}

		}
	}
