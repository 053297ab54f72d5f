/*
 * Markup text node that writes its text with <, >, & and no-break space escaped as entities,
 * leaving every other character as is.
 */
package app.layout;

import app.codec2.StringUtil;

public final class EscapedTextNode extends MarkupNode
{
	public EscapedTextNode(String text)
	{
		StringUtil.isNonEmpty(text);
		this.text = text;
	}

	public final boolean isEmpty()
	{
		return false;
	}

	public final boolean isLeaf()
	{
		return valid;
	}

	/**
	 * With cond true the node is marked valid. Otherwise validity comes from
	 * CssUtil.hasNonWhitespace on the text, and isLeaf reports that value.
	 */
	public final void setDirty(boolean cond)
	{
		if (cond)
		{
			StringUtil.isNonEmpty(text);
			valid = true;
		}
		else
			valid = CssUtil.hasNonWhitespace(text, true);
	}

	public final void appendTo(StringBuilder builder, NamespaceContext context)
	{
		for (int i = 0; i < text.length(); i++)
		{
			char ch = text.charAt(i);
			switch (ch)
			{
			case '<':
				builder.append("&lt;");
				break;
			case '>':
				builder.append("&gt;");
				break;
			case '\u00A0':
				builder.append("&#xa0;");
				break;
			case '&':
				builder.append("&amp;");
				break;
			default:
				builder.append(ch);
				break;
			}
		}
	}

	public String text;
	public boolean valid;
}
