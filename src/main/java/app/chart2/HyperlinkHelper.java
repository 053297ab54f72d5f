/*
 * Converts hyperlinks between Hyperlink2 marks on a shape's tracks and the serialized Hyperlink
 * element. fillHyperlink writes a mark out, turning addresses and slide jumps into package
 * relationships or ppaction strings. applyHyperlink reads an element back, resolving relationships
 * and slide numbers at once or queueing the mark in the resolver's maps for later. fillHyperlinks
 * and applyHyperlinks run these for the click and mouse-over tracks, and both sides keep the
 * hlinkClr extension in step with a flag read through getHeight and written through setWidth.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.contenttype.PackageRelationship;
import app.helpers.Calculations;
import app.media.chunks.ArrayHelper;
import app.office.util.CodecUtils;
import app.registry.AttributeNames;
import app.text.ProgIdInfo;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import com.aspose.slides.PptxReadException;
import java.net.URI;
import java.net.URISyntaxException;
import odf.elements.ChainedNode;
import odf.elements.ExtensionList2;
import odf.elements.FormulaElement;
import odf.elements.Hyperlink;
import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlElement;

public class HyperlinkHelper
{
	/**
	 * Names for the hlinkClr val attribute; applyHyperlink maps a name's position in this list to
	 * the width flag.
	 */
	public static final AttributeNames HLINK_COLOR_KEY = new AttributeNames(
			"tx", "hlink");

	/**
	 * Strips "slide" from the target and parses the rest as the slide index, so "slide3" gives
	 * getSlide(3).
	 */
	public static Layoutable resolveSlide( String target, MediaCache cache )
	{
		SlideList slides = cache.document.slideList;
		String indexString = StringUtils.replace(target, "slide", "");
		int slideIndex = ValueConverter.parseInt(indexString);
		return (Layoutable) slides.getSlide(slideIndex);
	}


	/**
	 * Returns null for a missing or childless list; otherwise it finds the extension node by its
	 * fixed URI and then the hlinkClr child in the hyperlink color namespace.
	 */
	public static XmlElement findHlinkColor( ChainedNode fillAppendix )
	{
		if (fillAppendix == null || fillAppendix.getChildren().length == 0)
		{
			return null;
		}

		XmlElement shapeExpert = CodecUtils.findNodeByUri(fillAppendix,
				"{A12FA001-AC4F-418D-AE19-62706E023703}").getXmlElement();
		if (shapeExpert == null)
		{
			return null;
		}

		XmlElement hlinkColor = (XmlElement)MathUtil.findChild(shapeExpert, "hlinkClr",
			"http://schemas.microsoft.com/office/drawing/2018/hyperlinkcolor");
		return hlinkColor;
	}

	public static void fillHyperlink( Hyperlink2 hyperlink,
			Hyperlink.HyperlinkFactory hyperlinkFactory, MediaCache2 context )
	{
		if (hyperlink == null)
		{
			return;
		}

		// The element is created before any early return, so a "*" address still yields an element
		// that holds only the noaction action.
		final Hyperlink fillHyperlink = hyperlinkFactory
				.createElement();

		MediaHolder fillAppendix = hyperlink.emptyState;

		if ("*".equals(hyperlink.getAddressOrNull()))
		{
			fillHyperlink.action = "ppaction://noaction";
			return;
		}

		if (hyperlink.getDescription() != null)
		{
			fillHyperlink.targetFrame = hyperlink.getDescription();
		}

		if (hyperlink.getLabel() != null)
		{
			fillHyperlink.tooltip = hyperlink.getLabel();
		}

		{
			fillHyperlink.history = hyperlink.isEnabled();
		}

		{
			fillHyperlink.highlightClick = hyperlink.isHidden();
		}

		{
			fillHyperlink.endSound = hyperlink.isFilled();
		}

		PackageRelationship relationship = null;

		// An internal address takes precedence over a slide jump (actionType 8), which takes
		// precedence over a plain address.
		if (!StringUtils.isNullOrEmpty(hyperlink.getInternalAddress()))
		{
			// A leading # gives noaction with an empty relation id and returns before the target
			// frame, action, color extension and extension list are written.
			if (StringUtils.startsWith(hyperlink.getInternalAddress(), "#"))
			{
				fillHyperlink.action = "ppaction://noaction";
				fillHyperlink.relationId = StringUtils.EMPTY;
				return;
			}

			String address = hyperlink.getInternalAddress();
			ProgIdInfo[] parsed = {null};
			// When the parsed address has no scheme it is rebuilt with the HTTP scheme, keeping
			// its scheme-specific part and fragment; a URISyntaxException falls back to the parsed
			// value's own string.
			boolean isUri = ProgIdInfo.tryParse(address, 1, parsed);
			ProgIdInfo c = parsed[0];
			if (isUri)
			{
				if (StringUtils.isNullOrEmpty(c.scheme))
				{
					try
					{
						address = ProgIdInfo.fromUri(
								new URI(
										ProgIdInfo.SCHEME_HTTP,
										ProgIdInfo.toUri(c).getSchemeSpecificPart(),
										ProgIdInfo.toUri(c).getFragment())).toUriString();
					}
					catch(URISyntaxException err)
					{
						ArrayHelper.noOp();
						address = c.toUriString();
					}
				}
				else
				{
					// a file scheme without the prefix in the text gets the full prefix
					if (StringUtils.equalsNullSafe(
							"file",
							c.scheme)
						&& !StringUtils.startsWith(address,
							"file"))
					{
						address = StringUtils.concatStrings(
							"file:///",
							StringUtils.replace(address, " ", "%20"));
					}
				}
			}

			// The address is registered as a hyperlink relationship with flag 1, and its id goes
			// on the element.
			relationship = context.relatedPart.getOrAddTyped(
					"http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink", address,
					(byte)1);
			fillHyperlink.relationId = relationship.relId;
		}
		else if (hyperlink.actionType == 8
				&& hyperlink.getBorder() != null)
		{
			if (hyperlink.getBorder().getTable() != context.context)
			{
				fillHyperlink.action = StringUtils.concatStrings(
						"ppaction://hlinksldjump?num=",
						ValueConverter.formatIntWithDefaults(hyperlink.getBorder().getDepth()));
				return;
			}

			if (context.mode == 2)
			{
				fillHyperlink.action = StringUtils.concatStrings(
						"ppaction://hlinksldjump?num=",
						ValueConverter.formatIntWithDefaults(hyperlink.getBorder().getDepth()));
				return;
			}

			// Mode 1 names the target slide by a zero-based index, so depth 4 gives slide3; other
			// modes take the target name from textCache.
			if (context.mode == 1)
			{
				relationship = context.relatedPart.getOrAddTyped(
						"http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide",
						StringUtils.concatStrings("slide",
							ValueConverter.formatIntWithDefaults(hyperlink.getBorder().getDepth() - 1)),
						(byte)0);
			}
			else
			{
				relationship = context.relatedPart.getOrAddTyped(
						"http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide",
						context.textCache.get(hyperlink.getBorder()),
						(byte)0);
			}

			fillHyperlink.relationId = relationship.relId;
		}
		else
		{
			// A plain address becomes a hyperlink relationship with flag 0.
			if (!StringUtils.isNullOrEmpty(hyperlink.getAddressOrNull()))
			{
				relationship = context.relatedPart.getOrAddTyped(
						"http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink",
						hyperlink.getAddressOrNull(),
						(byte)0);

				fillHyperlink.relationId = relationship.relId;
			}
		}

		if (hyperlink.getTargetFrame() != null)
		{
			fillHyperlink.invalidUrl = hyperlink.getTargetFrame();
		}

		// In mode 2 a custom show action is replaced by noaction; any other action string is
		// copied as it is.
		if (context.mode == 2 && hyperlink.getActionString() != null
				&& StringUtils.startsWith(hyperlink.getActionString(),
						"ppaction://customshow"))
		{
			fillHyperlink.action = "ppaction://noaction";
		}
		else if (hyperlink.getActionString() != null)
		{
			fillHyperlink.action = hyperlink.getActionString();
		}

		// hyperlink color extension
		if (hyperlink.getHeight() == 1)
		{
			// Height 1 makes sure the extension list exists and holds an hlinkClr element: the
			// extension's stored XML is parsed, the element is appended to its root, and the XML
			// is written back.
			if (fillAppendix.fill == null)
			{
				fillAppendix.fill = new ExtensionList2();
			}
			if (findHlinkColor(fillAppendix.fill) == null)
			{
				FormulaElement fallbackFormula = CodecUtils.getOrAddExtension(fillAppendix.fill,
					"{A12FA001-AC4F-418D-AE19-62706E023703}");
				XmlDocument hlinkColor = new XmlDocument(null, null);
				hlinkColor.setContent(fallbackFormula.getValue());

				XmlElement clr = hlinkColor.createElement("ahyp", "hlinkClr",
								"http://schemas.microsoft.com/office/drawing/2018/hyperlinkcolor");

				hlinkColor.getFirstChild().appendChild(clr);
				fallbackFormula.setFormula(hlinkColor.getInnerXml());
			}
		}

		{
			// val is set only when the element declares the ahyp prefix: height 0 writes hlink,
			// height 1 writes tx, and any other height throws PptxReadException.
			XmlElement hlinkColor = findHlinkColor(fillAppendix.fill);
			if (hlinkColor != null
				&& hlinkColor.hasNamespace("ahyp", "http://www.w3.org/2000/xmlns/"))
			{
				{
					String valF = null;
					switch(hyperlink.getHeight())
					{
						case 0:
							valF = "hlink";
							break;
						case 1:
							valF = "tx";
							break;

						default:
							throw new PptxReadException(
									"Unknown value of 'val' attribute in hlinkClr extension.");
					}

					hlinkColor.setAttribute("val", valF);
				}
			}
		}

		// The extension list is attached even when it is null, which happens when the height is
		// not 1 and none was set before.
		fillHyperlink.extListFactory.setParent(fillAppendix.fill);
	}

	public static void applyHyperlink( ShapeInfo rMark,
			Hyperlink hyperlink, MediaCache resolver )
	{
		MediaHolder state = ((Hyperlink2)rMark).emptyState;

		String relId = hyperlink.relationId;

		if (!StringUtils.isNullOrEmpty(relId))
		{
			PackageRelationship relation = resolver.relationships.getById(relId);
			// target mode 1 is an external target
			if (relation.targetMode != 1)
			{
				// A target that is a part of the package is not resolved here; the mark is queued
				// in mediaLists, with one list per target.
				if (resolver.relationships.owner.getPart(relation.target) != null)
				{
					if (!resolver.mediaLists.containsKey(relation.target))
					{
						resolver.mediaLists.add(relation.target,
							new ResizableArray<ShapeInfo>());
					}
					resolver.mediaLists.get(relation.target)
							.appendItem(rMark);
				}
				else if (resolver.counter == 1)
				{
					// With counter 1 a target such as "slide4" is resolved at once, taking the
					// text after "slide" as a zero-based slide index; a target that does not parse
					// or is out of range sets textBody to null.
					MediaHolder fillAppendix = ((Hyperlink2)rMark).emptyState;

					String targetPath = relation.target;
					SlideList slideList = resolver.document.slideList;
					Slide2 targetOne = null;
					if (StringUtils.startsWith(targetPath, "slide"))
					{
						String sub = Calculations.substringAfterLength(targetPath, 5, targetPath, 5);
						int[] idValue = {0};
						boolean parsed = ValueConverter.tryParseIntInvariant(sub, idValue);
						int slideIndex = idValue[0];
						if (parsed && slideList.slides.size > slideIndex && slideIndex >= 0)
						{
							targetOne = (Slide2)slideList.getSlide(slideIndex);
						}
					}

					fillAppendix.textBody = targetOne;
				}
				else
				{
					((Hyperlink2)rMark).setInternalAddress(relation.target);
				}
			}
			else
			{
				((Hyperlink2)rMark).setInternalAddress(relation.target);
			}
		}
		else if (!StringUtils.isNullOrEmpty(hyperlink.action)
				&& StringUtils.startsWith(hyperlink.action,
					"ppaction://hlinksldjump?num="))
		{
			int[] parsedId = {0};
			// the slide number follows the 28 characters of the action prefix
			boolean isNumber = ValueConverter.tryParseIntInvariant(
				StringUtils.substringFrom(hyperlink.action, 28), parsedId);
			int resourceId = parsedId[0];
			if (isNumber)
			{
				if (resolver.counter == 1)
				{
					if (resourceId > 0)
					{
						SlideList slideList = resolver.document.slideList;
						if (slideList.slides.size > resourceId - 1)
						{
							((Hyperlink2)rMark).emptyState.textBody = (Slide2)slideList.getSlide(resourceId - 1);

							hyperlink.action = "ppaction://hlinksldjump";
						}
					}
				}
				else
				{
					if (!resolver.mediaByIndex.containsKey(resourceId - 1))
					{
						resolver.mediaByIndex.add(resourceId - 1,
								new ResizableArray<ShapeInfo>());
					}

					resolver.mediaByIndex.get(resourceId - 1)
							.appendItem(rMark);
				}
			}
		}

		// Marks flagged internal copy their internal address into the state label.
		if (((Hyperlink2)rMark).internal)
		{
			state.label = ((Hyperlink2)rMark).getInternalAddress();
		}

		// The element fields are copied onto the mark with no null check, so a null value
		// overwrites.
		rMark.setDescription(hyperlink.targetFrame);
		rMark.setCaption(hyperlink.tooltip);

		rMark.setVisible(hyperlink.history);

		rMark.setLocked(hyperlink.highlightClick);

		rMark.setFilled(hyperlink.endSound);

		// The state takes the element's extension list directly; the invalid URL is stored in
		// lazyRef under the default style tag and is copied into the state tag when lazyRef
		// reports a value.
		state.fill = hyperlink.extList;
		((Hyperlink2)rMark).lazyRef.set(
				StyleHolder2.DEFAULT.tag, hyperlink.invalidUrl);
		if (((Hyperlink2)rMark).lazyRef.hasValue())
		{
			((Hyperlink2)rMark).getState().tag = hyperlink.invalidUrl;
		}
		((Hyperlink2)rMark).setAction(hyperlink.action);

		{
			// Reads val back: with HLINK_COLOR_KEY holding tx then hlink, tx sets width 1 and
			// hlink sets width 0, the same pairing fillHyperlink writes for heights 1 and 0; any
			// other value throws.
			XmlElement hlinkColor = findHlinkColor(hyperlink.extList);
			if (hlinkColor != null && hlinkColor.hasNamespace(
				"ahyp", "http://www.w3.org/2000/xmlns/")
				&& hlinkColor.hasAttribute("val"))
			{
				String valF = hlinkColor.getAttribute("val");

				if (valF != null)
				{
					switch(HLINK_COLOR_KEY.indexOfValue(valF))
					{
						case 0:
							rMark.setWidth(1);
							break;

						case 1:
							rMark.setWidth(0);
							break;

						default:
							throw new PptxReadException(
									"Unknown value of 'val' attribute in hlinkClr extension.");
					}
				}
			}
		}
	}

	/**
	 * Each element that is present gets a new Hyperlink2 installed on the style owner before it is
	 * read, click into the current track and mouse-over into the default track; a null element
	 * leaves its track unchanged.
	 */
	public static void applyHyperlinks( TrackHolder shape,
			Hyperlink hlinkClick, Hyperlink hlinkMouseOver, MediaCache resolver )
	{
		if (hlinkClick != null)
		{
			shape.getStyle().owner.setCurrentTrack(new Hyperlink2(null));
			applyHyperlink(shape.getCurrentTrack(), hlinkClick, resolver);
		}

		if (hlinkMouseOver != null)
		{
			shape.getStyle().owner.setDefaultTrack(new Hyperlink2(null));

			applyHyperlink(shape.getDefaultTrack(), hlinkMouseOver,
				resolver);
		}
	}

	/**
	 * Writes the current track through the click factory and the default track through the hover
	 * factory; fillHyperlink skips a null track.
	 */
	public static void fillHyperlinks( TrackHolder shape,
			Hyperlink.HyperlinkFactory clickFactory,
			Hyperlink.HyperlinkFactory hoverFactory, MediaCache2 context )
	{
		if (shape == null)
		{
			return;
		}

		fillHyperlink((Hyperlink2)shape.getCurrentTrack(), clickFactory,
			context);
		fillHyperlink((Hyperlink2)shape.getDefaultTrack(), hoverFactory, context);
	}
}
