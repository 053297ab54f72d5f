/*
 * Fills a Slide2 from a slide XML part: on the sld element it reads shared slide data, colour
 * mapping, transition, visibility flags, comments and timing. Comments come only from the first
 * comments relationship. Each comment is added to its author's comment list, and threading data in
 * its extension list can link it to a parent comment. Both this part and the comments part must be
 * read between beginRead and endRead.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.contenttype.CommentsPart;
import app.contenttype.ContentPart;
import app.contenttype.PackageRelationship;
import app.drawing3.FloatPoint;
import app.office.util.CodecUtils;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import com.aspose.slides.PptxEditException;
import odf.elements.ChainedNode;
import odf.elements.CommentElement;
import odf.elements.CommentListParser;
import odf.elements.PresentationSlide;
import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlElement;

public class SlideCommentsReader extends ShapeTreeWriter
{
	public SlideCommentsReader(ContentPart part, MediaCache context)
	{
		super(part, context);
	}

	public SlideCommentsReader(ContentPart part, MediaCache2 localTable, StyleHost storyPart)
	{
		super(part, localTable, storyPart);
	}

	/**
	 * Reads the slide part into the given slide, including its comments and timing.
	 * @param slide the slide to fill
	 */
	public final void parseSlide(Slide2 slide)
	{
		beginRead();
		while (parsedTree.hasNext())
		{
			// Only type 1 events whose local name is sld are handled; every other event is passed
			// over.
			if (parsedTree.getEventType() == 1)
			{
				if ("sld".equals(parsedTree.getLocalName()))
				{
					PresentationSlide presentationSlide = new PresentationSlide(parsedTree);
					SheetUtil.readCommonSlideData(slide, presentationSlide.commonSlideData, shapeBuilder);
					ClrMappingHelper.readClrMappingElement(slide.mapper.holder, presentationSlide.colorMapOverride);

					TransitionMapper.readTransition(slide.getTransition(), presentationSlide.transition, getAutoShape());

					// The slide is marked hidden when its show flag is false.
					slide.hidden = !presentationSlide.show;
					slide.setEnabled(presentationSlide.showMasterSp);

					PackageRelationship[] relations = getAutoShape().relationships.getByType(CommentsPart.RELATIONSHIP_TYPE);

					// Only the first comments relationship is read, and it is marked as used while
					// it is resolved.
					if (relations.length > 0)
					{
						ContentPart partById = relations[0].markUsedAndResolve();

						SheetWrapper commentReader = new SheetWrapper(partById, getAutoShape());
						commentReader.beginRead();

						while (commentReader.parsedTree.hasNext())
						{
							if (commentReader.parsedTree.getEventType() == 1)
							{
								if ("cmLst".equals(commentReader.parsedTree.getLocalName()))
								{
									CommentListParser commentListReader = new CommentListParser(commentReader.parsedTree);

									for (CommentElement comment : commentListReader.comments.toArray(new CommentElement[0]))
									{
										StyledNamed authorObject[] = new StyledNamed[]{null};
										TextContainer parent = null;
										commentReader.getAutoShape().dataCache.tryGetValue(comment.authorId, authorObject);
										StyledNamed author = authorObject[0];

										// A comment whose authorId is missing from the author
										// cache stops the whole read with an exception.
										if (author == null)
											throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Comment by nonexistent author. AuthorId = ", ShapeRenderUtil.formatInt64Invariant(comment.authorId), "."));

										CommentList commentList = ((CommentList)author.getStyle());
										// Offsets are scaled by 12700 / 8, so an offset of 8
										// becomes 12700 and an offset of 1 becomes 1587.5.
										TextNode newComment = (TextNode)commentList.addComment(comment.text, slide, new FloatPoint((float)(comment.pos.xOffset * 12700.0 / 1 / 4 / 2), (float)(comment.pos.yOffset * 12700.0 / 1 / 4 / 2)), comment.dt);
										// The comment's idx is stored in timestamp, which the
										// parent lookup below matches against.
										newComment.state.timestamp = comment.idx;

										ChainedNode extensions = newComment.state.source = comment.extLst;
										XmlElement threadInfo = null;
										if (extensions != null && extensions.getChildren().length != 0)
										{
											// Threading data is read from the threadingInfo child
											// of the extension found under this URI.
											XmlDocument modernCommentXml = CodecUtils.findNodeByUri(extensions, "{C676402C-5697-4E1C-873F-D02D1690AC5C}");
											if (modernCommentXml != null)
											{
												XmlElement modernComment = modernCommentXml.getRootElement();
												if (modernComment != null)
												{
													threadInfo = MathUtil.findChild(modernComment, "threadingInfo", "http://schemas.microsoft.com/office/powerpoint/2012/main");
												}
											}
										}

										if (threadInfo != null)
										{
											// When present, timeZoneBias is parsed as an integer
											// into the comment's index field.
											if (threadInfo.hasAttribute("timeZoneBias"))
												newComment.index = ValueConverter.parseIntText(threadInfo.getAttribute("timeZoneBias"));

											XmlElement parentCm = MathUtil.findChild(threadInfo, "parentCm", "http://schemas.microsoft.com/office/powerpoint/2012/main");
											// A parent link needs both authorId and idx; if either
											// fails to parse, next is left unset.
											if (parentCm != null && parentCm.hasAttribute("authorId") && parentCm.hasAttribute("idx"))
											{
												int authorId[] = new int[]{0};
												boolean success = ValueConverter.tryParseIntInvariant(parentCm.getAttribute("authorId"), authorId);

												if (success)
												{
													// ids are compared as unsigned values
													StyledNamed authorRef = null;
													for (StyledNamed candidate : newComment.source.getTable().getAuthorList().items)
													{
														if ((((DefinedName)candidate).info.start & 0xffffffffL) == authorId[0])
														{
															authorRef = candidate;
															break;
														}
													}

													int idx[] = new int[]{0};
													success = ValueConverter.tryParseIntInvariant(parentCm.getAttribute("idx"), idx);

													if (success)
													{
														// Finds the author's comment whose stored idx
														// matches; when none matches, parent stays null and
														// next is set to null.
														for (TextContainer candidate : ((CommentList)authorRef.getStyle()).comments)
														{
															if ((((TextNode)candidate).state.timestamp & 0xffffffffL) == idx[0])
															{
																parent = candidate;
																break;
															}
														}

														// Collects every ancestor of the candidate parent
														// through getParent4, so a link that would create a
														// loop is rejected.
														ResizableArray<TextContainer> parentIds = new ResizableArray<TextContainer>();
														TextContainer p = parent;
														while (p != null && p.getParent4() != null)
														{
															p = p.getParent4();
															parentIds.appendItem(p);
														}

														if (parent == newComment || parentIds.containsItem(newComment))
														{
															throw new PptxEditException("Setting this value leads to a circular reference!");
														}

														newComment.next = parent;
													}
												}
											}
										}
									}
								}
							}
						}

						// The comments reader is closed before the theme and timing are read.
						commentReader.endRead();
					}

					readThemeOverride(slide.mapper);


					PresentationOptions placeholderProps = slide.getPlaceholderFormats();
					ValueHolder obj = new ValueHolder(this.shapeBuilder.m_Database, this.shapeBuilder.m_NamedBlocks);

					// A missing timing element is replaced with an empty one because the lines
					// below read buildList and extensionList from it.
					if (presentationSlide.timing == null)
						presentationSlide.timing = new odf.elements.SlideTimingElement();

					placeholderProps.layout = presentationSlide.timing;
					TimingUtils.readTimeline(slide.getTimeline(), placeholderProps.layout, obj);

					placeholderProps.buildList = presentationSlide.timing.buildList;
					placeholderProps.extensionList = presentationSlide.timing.extensionList;
					placeholderProps.fontSettings = presentationSlide.extLst;
					placeholderProps.enabled = presentationSlide.showMasterPhAnim;
				}
			}
		}

		endRead();
	}
}
