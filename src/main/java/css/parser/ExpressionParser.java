/*
 * Turns the parse-tree nodes of a media query into media condition objects. parseValue accepts
 * nodes of type 27 or 28 and passes them to parseMediaQuery. parseMediaQuery walks the children
 * from left to right and chains each keyword or feature onto the running result with
 * AndMediaCondition. createMediaFeature builds one feature from a node's children and uses
 * parseTerm to turn value tokens into lengths, resolutions, keywords or URLs.
 */
package css.parser;

import com.aspose.slides.internal.throw_.int_;

import app.text.StringUtils;
import app.text.model.BaseElement;
import app.text.model.ShapeList;
import css.tree.ParseNode;
import css.value.Keyword;
import css.value.Length;
import css.value.Resolution;
import css.value.UrlSource;
import f.g.b.yf0.mediaquery.AndMediaCondition;
import f.g.b.yf0.mediaquery.MediaCondition;
import f.g.b.yf0.mediaquery.MediaConditionBase;
import f.g.b.yf0.mediaquery.MediaFeature;
import f.g.b.yf0.mediaquery.MediaKeyword;
import f.g.b.yf0.nodes.IndexNode;
import f.g.b.yf0.nodes.NameNode;
import f.g.b.yf0.nodes.ReferenceNode;
import f.g.b.yf0.nodes.SimpleNode;

public class ExpressionParser
{

	public final MediaConditionBase createMediaFeature(ParseNode node)
	{
		String name = null;
		BaseElement value = null;
		// A single child is a bare feature name; its lowercased position in FEATURE_NAMES picks
		// the node class, and a name outside the first four entries gives null.
		if (node.getChildCount() == 1)
		{
			MediaConditionBase mediaFeature = null;
			name = node.getChild(0).getText();
			switch (MediaFeature.FEATURE_NAMES.indexOf(StringUtils.toLower(name)))
			{
				case 0:
				{
					mediaFeature = new IndexNode(name);
					return mediaFeature;
				}
				case 1:
				{
					mediaFeature = new NameNode(name);
					return mediaFeature;
				}
				case 2:
				{
					mediaFeature = new ReferenceNode(name);
					return mediaFeature;
				}
				case 3:
				{
					mediaFeature = new SimpleNode(name);
					return mediaFeature;
				}
			}
			return null;
		}
		else if (node.getChildCount() == 2)
		{
			// Two children are a name and one value, and the value is child 1.
			value = parseTerm(node.getChild(1));
		}
		else if (node.getChildCount() == 4)
		{
			// Four children are the name followed by three terms, which are collected in order
			// into a ShapeList.
			ShapeList list = new ShapeList();
			value = list;
			BaseElement term = parseTerm(node.getChild(1));
			list.items.add(term);
			term = parseTerm(node.getChild(2));
			list.items.add(term);
			term = parseTerm(node.getChild(3));
			list.items.add(term);
		}
		else
		{
			// Any other child count throws, and the message uses the text of child 2.
			String tmp = node.getChild(2).getText();
			throw new int_(StringUtils.format("Token '{0}' is not valid.", tmp));
		}

		// Only the two-child and four-child shapes reach this point, and in both the name is child
		// 0.
		name = node.getChild(0).getText();
		return MediaFeature.create(name, value);
	}

	public final MediaConditionBase parseMediaQuery(ParseNode node)
	{
		MediaConditionBase mediaQuery = null;
		// Builds a left-nested chain: for items A, B and C the result is And(And(A, B), C).
		for (int i = 0; i < node.getChildCount(); i++)
		{
			ParseNode child = node.getChild(i);
			if (child.getTokenType() == 44)
			{
				if (mediaQuery == null)
				{
					mediaQuery = new MediaKeyword(child.getText());
				}
				else
				{
					MediaKeyword keyword = new MediaKeyword(child.getText());
					mediaQuery = new AndMediaCondition(mediaQuery, keyword);
				}
				continue;
			}
			// A type 55 child is consumed together with the child after it, and the index moves
			// past that child so the loop does not visit it again; here a null feature throws.
			if (child.getTokenType() == 55)
			{
				++i;
				child = node.getChild(i);
				if (mediaQuery == null)
				{
					mediaQuery = createMediaFeature(child);
					if (mediaQuery != null)
						continue;
					throw new int_(StringUtils.format("Invalid media query '{0}' is not valid.", child.getSource()));
				}
				MediaConditionBase feature = createMediaFeature(child);
				if (feature == null)
				{
					throw new int_(StringUtils.format("Invalid media query '{0}' is not valid.", child.getSource()));
				}
				mediaQuery = new AndMediaCondition(mediaQuery, feature);
				continue;
			}
			else if (child.getTokenType() == 28)
			{
				// Unlike the type 55 branch, a null feature is not an error: as the first item it
				// leaves mediaQuery null, and later it is simply not joined.
				if (mediaQuery == null)
				{
					mediaQuery = createMediaFeature(child);
				}
				else
				{
					MediaConditionBase feature = createMediaFeature(child);
					if (feature != null)
						mediaQuery = new AndMediaCondition(mediaQuery, feature);
				}
				continue;
			}
			else
			{
				child.getTokenType();
			}
		}
		// The result is null when no child produced a condition, e.g. for a node with no children.
		return mediaQuery;
	}

	public final BaseElement parseTerm(ParseNode node)
	{
		BaseElement tmp = null;
		Term term = null;
		// First maps the token type to a raw Term: 44 is an identifier, 61 a function of type 4,
		// 53 a string, and 67 or 69 a number; any other type returns null.
		switch (node.getTokenType())
		{
			case 44:
				term = AbstractValue.createIdentifierValue(null, node.getText());
				break;
			case 61:
				term = AbstractValue.createFunctionValue(null, (short)4, node.getText());
				break;
			case 53:
				term = AbstractValue.createStringValue(null, node.getText());
				break;
			case 67:
			case 69:
				term = AbstractValue.parseNumber(null, node);
				break;
		}

		if (term == null)
		{
			return tmp;
		}

		// Then converts by the term's own type code, each to a Length unit code, a Resolution unit
		// string, a Keyword or a UrlSource; any type not listed leaves the result null.
		switch (term.getType())
		{
			case 4:
				tmp = new UrlSource(term);
				break;
			case 13:
				// Only this case reads the integer value; the other length cases read the float
				// value.
				tmp = new Length(term.getIntValue(), (short)1);
				break;
			case 46:
				tmp = new Resolution(term.getFloatValue(), "dppx");
				break;
			case 14:
				tmp = new Length(term.getFloatValue(), (short)1);
				break;
			case 15:
				tmp = new Length(term.getFloatValue(), (short)3);
				break;
			case 16:
				tmp = new Length(term.getFloatValue(), (short)4);
				break;
			case 17:
				tmp = new Length(term.getFloatValue(), (short)5);
				break;
			case 18:
				tmp = new Length(term.getFloatValue(), (short)8);
				break;
			case 19:
				tmp = new Length(term.getFloatValue(), (short)6);
				break;
			case 20:
				tmp = new Length(term.getFloatValue(), (short)7);
				break;
			case 21:
				tmp = new Length(term.getFloatValue(), (short)9);
				break;
			case 22:
				tmp = new Length(term.getFloatValue(), (short)10);
				break;
			case 23:
				tmp = new Length(term.getFloatValue(), (short)2);
				break;
			case 28:
				tmp = new Length(term.getFloatValue(), (short)11);
				break;
			case 29:
				tmp = new Length(term.getFloatValue(), (short)13);
				break;
			case 30:
				tmp = new Length(term.getFloatValue(), (short)12);
				break;
			case 35:
				// Type 35 goes through Keyword.of, while type 36 constructs a new Keyword
				// directly.
				tmp = Keyword.of(term.getStringValue());
				break;
			case 36:
				String str = term.getStringValue();
				tmp = new Keyword(str);
				break;
			case 44:
				tmp = new Resolution(term.getFloatValue(), "dpi");
				break;
			case 45:
				tmp = new Resolution(term.getFloatValue(), "dpcm");
				break;
		}
		return tmp;
	}

	public final MediaCondition parseValue(ParseNode node)
	{
		// Both accepted types go the same way; any other type throws with the type number in the
		// message.
		if (node.getTokenType() == 27)
			return parseMediaQuery(node);
		if (node.getTokenType() == 28)
			return parseMediaQuery(node);
		throw new int_(StringUtils.format("Token type '{0}' is not valid.", node.getTokenType()));
	}
}
