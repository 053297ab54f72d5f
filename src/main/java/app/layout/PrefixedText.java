package app.layout;

import app.chart2.ByteUtil;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;

public final class PrefixedText extends CompositeNode2
{
  public String prefix;

  public PrefixedText(int type)
  {
    prefix = StringUtils2.repeat('`', type);
  }

  @Override
  public final String getBodyText()
  {
    return StringUtils2.format("{0}{1}{2}", prefix,
        ((StringUtil.isNullOrEmpty(super.getBodyText())) ? super.getBodyText() : StringUtils2.format(" {0} ", super.getBodyText())), prefix);
  }

  @Override
  public final byte getType()
  {
    return 4;
  }

  @Override
  public final boolean matchesAt(String str, int x)
  {
    return false;
  }

  @Override
  public final boolean canContain(TextToken3 field)
  {
    String body = StringUtils2.replaceChar(field.getBodyText(), '\u000b', ' ');
    if (!StringUtil.isNullOrEmpty(body) && body.charAt(0) == ' '
        && Calculations.charFromEnd(body, 1) == ' ')
    {
      body = Calculations.substringLength(body, -2, 1, 1);
    }
    final TextToken3 mutation = new NoOpStringMatcher(body);
    ByteUtil.addTo(children, mutation);
    mutation.parent = this;
    return true;
  }
}
