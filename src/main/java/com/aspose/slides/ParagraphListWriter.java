/*
 * Writes one paragraph into a target node tree. addParagraph checks its arguments, then picks a
 * paragraph node in one of two ways. If beginListNode[0] is set, it builds a list style for the
 * bullet type and walks nested list nodes with resolveListStyle; otherwise it asks the delegate
 * for a "p" node. It then creates a paragraph style with alignment, indents, right margin and
 * spacing, and writes each portion through PortionWriter. beginListNode is a one-element array
 * that resolveListStyle updates in place, so the caller sees the deepest list node reached.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.odf.BulletLevelStyle;
import com.aspose.slides.internal.odf.BulletTextStyle;
import com.aspose.slides.internal.timing.EffectNode;
import com.aspose.slides.internal.odf.ListLevelNode;
import com.aspose.slides.internal.odf.ListLevelProperties;
import com.aspose.slides.internal.odf.ListNode;
import com.aspose.slides.internal.odf.ListStyle;
import com.aspose.slides.internal.odf.NumberLevelStyle;
import com.aspose.slides.internal.odf.ParagraphNode;
import com.aspose.slides.internal.odf.ParagraphProperties;
import com.aspose.slides.internal.odf.ParagraphStyleNode;
import com.aspose.slides.internal.odf.PictureLevelStyle;
import com.aspose.slides.internal.runtime.TypeChecker;
import app.text.IDisposable;
import app.text.StringUtils;

import java.util.Iterator;

class ParagraphListWriter 
{
	/**
	 * Names the current list node after the style, then descends into its nested "list" node and
	 * recurses with diff + 1 while level > 1 and level - diff > 0. For level 3 and diff 1, it
	 * descends at diff 1 and diff 2 and stops at diff 3. That names three nodes, and
	 * beginListNode[0] is left on the last one, whose properties are returned.
	 */
	static ListLevelNode resolveListStyle(int level, int diff, 
		ListNode[] beginListNode, ListStyle listStyle)
	{		
		beginListNode[0].setStyleName(listStyle.getStyleName());
		if (level > 1 && level - diff > 0)
		{
			beginListNode[0] = (ListNode)beginListNode[0].getPropertyNodes().getProperties().getPropertyNodes().getNode("list").getValue();
			return resolveListStyle(level, diff + 1, beginListNode, listStyle);
		}
		return beginListNode[0].getPropertyNodes().getProperties();
	}

	/**
	 * lLP is an out parameter reset to null first. Bullet types 1 and 2 fill it, but type 3 and
	 * any other type leave it null, so applyIndent later does nothing for them. Every call creates
	 * a new "L" style even when no level element gets configured.
	 */
	private static ListStyle createListStyle(Paragraph paragraph, int depth, StyleContext styleContext, ListLevelProperties[] lLP)
	{
		lLP[0] = null;
		ListStyle listStyle = styleContext.createStyle("L");
		IParagraphFormatEffectiveData pfE = paragraph.getParagraphFormat().getEffective();
		switch (pfE.getBullet().getType())
		{
			case 1:  
				lLP[0] = createBulletElement(paragraph, pfE, depth, listStyle);
				break;
			case 2: 
				lLP[0] = createNumberedBullet(paragraph, pfE, depth, listStyle);
				break;
			case 3:
				applyPictureBullet(paragraph, pfE, depth, listStyle, styleContext);
				break;
		}

		return listStyle;
	}

	/**
	 * Configures the bullet level element and returns its list-level properties for indenting. The
	 * font family is set only when the hard-font flag is 1 and the name is non-empty. A name
	 * starting with '+' is resolved through the slide's effective theme, and either form is
	 * wrapped in single quotes. For color, a hard color flag of 1 uses the bullet's own color;
	 * otherwise the first portion's fill is used, and with no portions no color is set.
	 */
	private static ListLevelProperties createBulletElement(Paragraph paragraph, IParagraphFormatEffectiveData pfE, 
		int depth, ListStyle listStyle) 
	{		
		BulletLevelStyle bulletElem = (BulletLevelStyle) listStyle.getPropertyNodes().getNode("list-level-style-bullet").getValue();
		// The mask widens the int to a long read as unsigned, so depth 2 stays 2.
		bulletElem.setLevel(depth & 0xffffffffL);
		bulletElem.setBulletChar(pfE.getBullet().getChar());		
		ListLevelProperties listLevelProps = bulletElem.getPropertyNodes().getProperties();
		BulletTextStyle textStyle = bulletElem.getTextStyleNodes().getTextStyle();
		textStyle.setFontSize(OdpHelpers.toOdpFontSize(pfE.getBullet().getHeight()));
		if (paragraph.getParagraphFormat().getBullet().isBulletHardFont() == 1 && pfE.getBullet().getFont().getFontName().length() > 0) 
		{				
			textStyle.setFontFamily((pfE.getBullet().getFont().getFontName().charAt(0) != '+') 
				? StringUtils.concat("'", pfE.getBullet().getFont().getFontName(), "'") 
				: StringUtils.concat("'", pfE.getBullet().getFont().getFontName(
					paragraph.getTextFrame().getSlide().createThemeEffective()), "'"));
		}
		if (paragraph.getParagraphFormat().getBullet().isBulletHardColor() == 1)
		{				
			textStyle.setColor(OdpHelpers.toOdpColor(((BulletFormatEffectiveData)pfE.getBullet()).getColorFormat().getColor()));
		}
		else if(paragraph.getPortions().getCount() > 0)
		{				
			applyBulletColor(paragraph.getParagraphFormat(), (Portion)paragraph.getPortions().get_Item(0), textStyle);
	    }
		return listLevelProps;
	}

	private static void applyBulletColor(IParagraphFormat parameterPara, Portion portion, BulletTextStyle textStyle)
	{
		// Takes the color from the portion's effective solid fill.
		textStyle.setColor(OdpHelpers.toOdpColor(((FillFormatEffective)portion.getPortionFormat().getEffective().getFillFormat()).getSolidFillColor().getColor()));
	}

	/**
	 * Used for list paragraphs. Margin-left is set to indent + marginLeft only when both are
	 * defined and the sum is nonzero, and text-indent gets the negated indent. For example, indent
	 * -18 with marginLeft 36 gives margin-left 18 and text-indent 18.
	 */
	private static void applyIndent(IParagraphFormatEffectiveData pfE, ListLevelProperties listLevelProperties)
	{
		if(listLevelProperties == null)
		{
			return;
		}

		if (!Double.isNaN(pfE.getIndent()) && !Double.isNaN(pfE.getMarginLeft()))
		{
			float indent = pfE.getIndent() + pfE.getMarginLeft();
			if (indent != 0)
			{
				listLevelProperties.setMarginLeft(OdpHelpers.toOdpLength(indent));
			}
		}

		if (!Double.isNaN(pfE.getIndent()))
		{
			listLevelProperties.setTextIndent(OdpHelpers.toOdpLength(pfE.getIndent() * -1f));
		}
	}

	/**
	 * Used for paragraphs outside a list: indent and left margin are copied unchanged, each only
	 * when it is not NaN.
	 */
	private static void applyIndentNoHanging(IParagraphFormatEffectiveData pfE, ParagraphProperties paragraphProperties)
	{
		if (!Double.isNaN(pfE.getIndent()))
		{
			paragraphProperties.setIndent(OdpHelpers.toOdpLength(pfE.getIndent()));
		}

		if (!Double.isNaN(pfE.getMarginLeft()))
		{
			paragraphProperties.setMarginLeft(OdpHelpers.toOdpLength(pfE.getMarginLeft()));
		}
	}

	/**
	 * Returns without touching the style when the bullet has no picture or the picture has no
	 * image. Otherwise it registers the image in the style context's image store and stores the
	 * name that call returns. The level's width and height come from the image's own size.
	 */
	private static void applyPictureBullet(Paragraph paragraph, IParagraphFormatEffectiveData pfE, 
		int depth, ListStyle listStyle, StyleContext styleContext)
	{
		IBulletFormatEffectiveData bF = pfE.getBullet();
		if(bF.getPicture() == null || bF.getPicture().getImage() == null)
		{
			return;
		}
		IPPImage ppI = bF.getPicture().getImage();

		PictureLevelStyle pictureStyleElem = (PictureLevelStyle)listStyle.getPropertyNodes().getNode("list-level-style-image").getValue();
		pictureStyleElem.setLevel(depth & 0xffffffffL);

		pictureStyleElem.setBulletMode(1); 
		pictureStyleElem.setEmbedType(1);     
		pictureStyleElem.setDisplayType(1); 
		pictureStyleElem.setImageName(styleContext.getImageStore().addImage(ppI));

		ListLevelProperties listLevelProperties = pictureStyleElem.getPropertyNodes().getProperties();
		listLevelProperties.setUnitType(2); 										
		listLevelProperties.setAnchor(8);					
		listLevelProperties.setWidth(OdpHelpers.toOdpLength(ppI.getWidth()));
		listLevelProperties.setHeight(OdpHelpers.toOdpLength(ppI.getHeight()));
	}

	/**
	 * textFrame and styleContext are passed through without null checks. beginListNode[0] picks
	 * the list path or the plain path, and may be replaced by resolveListStyle.
	 */
	public static void addParagraph(Paragraph paragraph, TextFrame textFrame, 
		ListNode[] beginListNode, int diff, EffectNode.ChildNodeList addPElementDelegate, StyleContext styleContext)
	{
		if (paragraph == null)
		{
			throw new ArgumentNullException("paragraph");
		}

		if (addPElementDelegate == null)
		{
			throw new ArgumentNullException("addPElementDelegate");
		}

		ParagraphNode parE;
		ListLevelProperties levelProperties = null;

		IParagraphFormatEffectiveData pfE = paragraph.getParagraphFormatInternal().getEffective();


		if (beginListNode[0] != null)
		{
			// Depth 0 gives level 1, which stops resolveListStyle without descending.
			int level = paragraph.getParagraphFormat().getDepth() + 1;
			ListLevelProperties[] lLP = new ListLevelProperties[]{null};
			ListStyle listStyle = createListStyle(paragraph, level, styleContext, lLP);
			levelProperties = lLP[0];
			// Must follow createListStyle, because it applies that style's name along the walk.
			ListLevelNode listLevelProperties = resolveListStyle(level, diff, beginListNode, listStyle);
			parE = (ParagraphNode)listLevelProperties.getPropertyNodes().getNode("p").getValue();
		}
		else
		{
			parE = (ParagraphNode) addPElementDelegate.getNode("p").getValue();
		}

		// Each call makes a fresh paragraph style, so paragraphs never share one.
		ParagraphStyleNode paragraphStyle = styleContext.createParagraphStyle("P", 2);
		parE.setStyleName(paragraphStyle.getStyleName());
		ParagraphProperties paragraphProperties = (ParagraphProperties)paragraphStyle.getPropertyNodes().getNode("paragraph-properties").getValue();
		paragraphProperties.setAlignment(AlignmentMappings.alignments.get_Item(pfE.getAlignment()).intValue());

		// List paragraphs put their indent on the list-level properties; plain ones put it on the
		// paragraph properties.
		if (beginListNode[0] == null)
		{
			applyIndentNoHanging(pfE, paragraphProperties);
		}
		else
		{
			applyIndent(pfE, levelProperties);
		}

		// NaN marks an undefined value, so each of these properties is written only when defined.
		if (!Double.isNaN(pfE.getMarginRight()))
		{
			paragraphProperties.setMarginRight(OdpHelpers.toOdpLength(pfE.getMarginRight()));
		}

		if (!Double.isNaN(pfE.getSpaceBefore()))
		{
			paragraphProperties.setSpaceBefore(OdpHelpers.toOdpSpacing(pfE.getSpaceBefore()));
		}

		if (!Double.isNaN(pfE.getSpaceAfter()))
		{
			paragraphProperties.setSpaceAfter(OdpHelpers.toOdpSpacing(pfE.getSpaceAfter()));
		}

		if (!Double.isNaN(pfE.getSpaceWithin()))
		{
			paragraphProperties.setLineSpacing(OdpHelpers.toOdpSpacing(pfE.getSpaceWithin()));
		}


		// The finally block disposes the iterator when it is IDisposable, even if writePortion
		// throws.
		Iterator iterator = paragraph.getPortions().iterator();
		try
		{
			while (iterator.hasNext())
			{
				PortionWriter.writePortion((Portion) iterator.next(), textFrame, parE, styleContext);
			}
		}
		finally
		{
			if (TypeChecker.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	/**
	 * Maps the numbered style code to a prefix, suffix and number format, then sets the start
	 * value, font and color the same way as createBulletElement. Cases 4, 8, 10 and 14 add "(" and
	 * fall through into the next case for ")" and the format. So 8 gives "(a)" and 9 gives "a)",
	 * while 12 gives "(1)" directly.
	 */
	private static ListLevelProperties createNumberedBullet(Paragraph paragraph, IParagraphFormatEffectiveData pfE, 
		int depth, ListStyle listStyle) 
	{		
		NumberLevelStyle numberLevelStyle = (NumberLevelStyle)listStyle.getPropertyNodes().getNode("list-level-style-number").getValue();
		numberLevelStyle.setLevel(depth & 0xffffffffL);

		switch (pfE.getBullet().getNumberedBulletStyle()) 
		{
			case 0:                       
				numberLevelStyle.appendSuffix(".");
				numberLevelStyle.setNumberFormat("a");
				break;
			case 1:                       
				numberLevelStyle.appendSuffix(".");
				numberLevelStyle.setNumberFormat("A");
				break;
			case 2:
				numberLevelStyle.appendSuffix(")");
				numberLevelStyle.setNumberFormat("1");
				break;
			case 3:
				numberLevelStyle.appendSuffix(".");
				numberLevelStyle.setNumberFormat("1");
				break;
			case 4:
				numberLevelStyle.appendPrefix("(");
			case 5:
				numberLevelStyle.appendSuffix(")");
				numberLevelStyle.setNumberFormat("i");
				break;
			case 6:                      
				numberLevelStyle.appendSuffix(".");
				numberLevelStyle.setNumberFormat("i");
				break;
			case 7:
				numberLevelStyle.appendSuffix(".");
				numberLevelStyle.setNumberFormat("I");
				break;
			case 8:                    
				numberLevelStyle.appendPrefix("(");
			case 9: 
				numberLevelStyle.appendSuffix(")");
				numberLevelStyle.setNumberFormat("a");
				break;
			case 10:                    
				numberLevelStyle.appendPrefix("(");
			case 11:
				numberLevelStyle.appendSuffix(")");
				numberLevelStyle.setNumberFormat("A");
				break;
			case 12:
				numberLevelStyle.appendPrefix("(");
				numberLevelStyle.appendSuffix(")");
				numberLevelStyle.setNumberFormat("1");
				break;
			case 14:
				numberLevelStyle.appendPrefix("(");
			case 15:              
				numberLevelStyle.appendSuffix(")");
				numberLevelStyle.setNumberFormat("I");
				break;
			case 28:
				// Code 28 sets the format with no prefix or suffix.
				numberLevelStyle.setNumberFormat("1");
				break;
			case 29:
				numberLevelStyle.appendSuffix(".");
				numberLevelStyle.setNumberFormat("1");
				break;
			default:
				// Codes not listed, such as 13, get an empty format with no prefix or suffix.
				numberLevelStyle.setNumberFormat("");
				break;
		}

		// Masked to an unsigned long like the level.
		numberLevelStyle.setStartWith(pfE.getBullet().getNumberedBulletStartWith() & 0xffffffffL);
		ListLevelProperties listLevelProperties = numberLevelStyle.getPropertyNodes().getProperties();

		BulletTextStyle textStyle = numberLevelStyle.getTextStyleNodes().getTextStyle();
		textStyle.setFontSize(OdpHelpers.toOdpFontSize(pfE.getBullet().getHeight()));
		if (paragraph.getParagraphFormat().getBullet().isBulletHardFont() == 1 && pfE.getBullet().getFont().getFontName().length() > 0)
		{
			textStyle.setFontFamily((pfE.getBullet().getFont().getFontName().charAt(0) != '+') 
				? StringUtils.concat("'", pfE.getBullet().getFont().getFontName(), "'") 
				: StringUtils.concat("'", pfE.getBullet().getFont().getFontName(
					paragraph.getTextFrame().getSlide().createThemeEffective()), "'"));
		}
		if (paragraph.getParagraphFormat().getBullet().isBulletHardColor() == 1)
		{				
			textStyle.setColor(OdpHelpers.toOdpColor(((BulletFormatEffectiveData)pfE.getBullet()).getColorFormat().getColor()));
		}
		else if(paragraph.getPortions().getCount() > 0)
		{
			applyBulletColor(paragraph.getParagraphFormat(), (Portion)paragraph.getPortions().get_Item(0), textStyle);
		}
		return listLevelProperties;
	}
}
