/*
 * Reads and writes a list of up to eight optional drawing effects, each kept in its own field:
 * blur, fill overlay, glow, inner, outer and preset shadow, reflection and soft edge. readContent
 * matches child elements by local name against effectNames and builds each one from the reader.
 * writeContent emits whichever fields are non-null, in the fixed order of that table and under the
 * prefix a. initHandlers sets one factory object per effect; only the outer-shadow factory builds
 * and stores an element, and it refuses a second one.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class EffectListElement extends ElementBase
{
	/**
	 * initHandlers runs before reading so the factories exist. Reading itself assigns the fields
	 * directly and does not go through the factories.
	 */
	public EffectListElement(XmlReader r)
	{
		initHandlers();
		readContent(r);
	}
	
	@Override
	public void writeContent(String nsuri, OoxmlRelationshipWriter wr, String lname)
	{
		// The DrawingML main namespace URI is passed as the third argument, unless
		// strictToTransitional maps it to "a", in which case null is passed.
		wr.writeStartElement(nsuri, lname, "a".equals(wr.strictToTransitional("http://schemas.openxmlformats.org/drawingml/2006/main")) ? null : "http://schemas.openxmlformats.org/drawingml/2006/main");
		if (blur != null)
			blur.writeContent("a", wr, "blur");
		if (fillOverlay != null)
			fillOverlay.writeContent("a", wr, "fillOverlay");
		if (glow != null)
			glow.writeContent("a", wr, "glow");
		if (innerShadow != null)
			innerShadow.writeContent("a", wr, "innerShdw");
		if (outerShadow != null)
			outerShadow.writeContent("a", wr, "outerShdw");
		if (prstShadow != null)
			prstShadow.writeContent("a", wr, "prstShdw");
		if (reflection != null)
			reflection.writeContent("a", wr, "reflection");
		if (softEdge != null)
			softEdge.writeContent("a", wr, "softEdge");
		wr.writeEndElement(false);
	}
	
	public EffectListElement()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
	}

	public static final AttributeNames effectNames;
	
	static
	{
		// This order matches the case numbers in readContent and the write order in writeContent.
		effectNames = new AttributeNames("blur", "fillOverlay", "glow", "innerShdw", "outerShdw", "prstShdw", "reflection", "softEdge");
	}

	@Override
	public void readContent(XmlReader r)
	{
		String elementName = r.getLocalName();
		if (r.isEmptyElement())
			return;
		// after a skip the reader already stands on the next node
		boolean skipped = false;
		while ((skipped && !r.isEof()) || r.hasNext())
		{
			skipped = false;
			if (r.getNodeType() == 15 /*EndElement*/ &&
				StringUtils.equalsNullSafe(r.getLocalName(), elementName))
				break;

			if (r.getNodeType() != 1 /*Element*/)
				continue;

			switch (effectNames.indexOf(r.getLocalName()))
			{
				case 0:
				{
					// A second child of the same kind overwrites the first, without the one-only
					// check that the outer-shadow factory makes.
					blur = new RadiusValue(r);
					break;
				}
				case 1:
				{
					fillOverlay = new FillProperties(r);
					break;
				}
				case 2:
				{
					glow = new GlowEffect(r);
					break;
				}
				case 3:
				{
					innerShadow = new InnerShadowEffect(r);
					break;
				}
				case 4:
				{
					outerShadow = new OuterShadowEffect(r);
					break;
				}
				case 5:
				{
					prstShadow = new ShadowEffectElement(r);
					break;
				}
				case 6:
				{
					reflection = new ReflectionEffect(r);
					break;
				}
				case 7:
				{
					softEdge = new Rotation(r);
					break;
				}
				// Any other child is skipped together with its subtree.
				default:
					r.skip();
					skipped = true;
					continue;
			}
		}
	}

	@Override
	public void initHandlers()
	{
		blurFactory = new RadiusValue.ElementHolder() { @Override public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectListElementData.AddBlurInternal()"; } };
		fillOverlayFactory = new FillProperties.FillPropertiesBase() { @Override public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectListElementData.AddFillOverlayInternal()"; } };
		glowFactory = new GlowEffect.ColorElement() { @Override public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectListElementData.AddGlowInternal()"; } };
		innerShadowFactory = new InnerShadowEffect.InnerShadowBase() { @Override public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectListElementData.AddInnerShdwInternal()"; } };
		// build throws if outerShadow is already set; otherwise it creates an empty
		// OuterShadowEffect, stores it in outerShadow and returns it, so a second build call
		// throws. The other factories only supply getText.
		outerShadowFactory = new OuterShadowEffect.OuterShadowBuilder() { @Override public OuterShadowEffect build() { if (outerShadow != null) throw new com.aspose.slides.exceptions.Exception("Only one <outerShdw> element can be added."); return outerShadow = new OuterShadowEffect(); } @Override public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectListElementData.AddOuterShdwInternal()"; } };
		prstShadowFactory = new ShadowEffectElement.ShadowEffectBase() { @Override public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectListElementData.AddPrstShdwInternal()"; } };
		reflectionFactory = new ReflectionEffect.ReflectionEffectBase() { @Override public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectListElementData.AddReflectionInternal()"; } };
		softEdgeFactory = new Rotation.RotationBase() { @Override public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectListElementData.AddSoftEdgeInternal()"; } };
	}

	@Override
	public void initDefaults()
	{
	}

	public RadiusValue blur;
	public FillProperties fillOverlay;
	public GlowEffect glow;
	public InnerShadowEffect innerShadow;
	public OuterShadowEffect outerShadow;
	public ShadowEffectElement prstShadow;
	public ReflectionEffect reflection;
	public Rotation softEdge;
	public RadiusValue.ElementHolder blurFactory;
	public FillProperties.FillPropertiesBase fillOverlayFactory;
	public GlowEffect.ColorElement glowFactory;
	public InnerShadowEffect.InnerShadowBase innerShadowFactory;
	public OuterShadowEffect.OuterShadowBuilder outerShadowFactory;
	public ShadowEffectElement.ShadowEffectBase prstShadowFactory;
	public ReflectionEffect.ReflectionEffectBase reflectionFactory;
	public Rotation.RotationBase softEdgeFactory;
}
