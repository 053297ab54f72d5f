/*
 * Collects text as a list of strings: each char becomes a one-character part, each string is one
 * part, and integers are dropped. getLength therefore counts parts, so "ab" plus 'c' gives 2.
 */
package app.layout;

import app.chart2.ByteUtil;
import java.util.ArrayList;

public final class TextCollector implements CharSink
{
    @Override
    public final void append(char c)
    {
		ByteUtil.appendItem(this.parts, Character.toString(c));
    }

    // Integers are not collected
    @Override
    public final void appendInt(int value)
    {
    }

    @Override
    public final void appendString(String text)
    {
		ByteUtil.appendItem(this.parts, text);
    }

    @Override
    public final int getLength()
    {
		return this.parts.size();
    }

    public ArrayList<String> parts;
    public TextCollector(byte ignored)
    {
		this.parts = new ArrayList<String>();
    }
}
