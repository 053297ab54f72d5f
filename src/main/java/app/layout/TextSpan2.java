/*
 * Text run node that stores a string and handles tracked changes and splitting. When the document
 * is updating, setText keeps the old text in a copied run tagged with attribute 12 and tags this
 * run with attribute 14. Both tags carry the document's compatibility name and value. splitHead
 * and splitTail cut a run into two sibling runs, each with its own copy of the properties, and use
 * removeRange to trim this run.
 */
package app.layout;

import app.codec2.StringUtils2;
import app.helpers.Calculations;

public class TextSpan2 extends Run3
{

    public static int[] codesA = new int[] { 30, 40, 250, 260, 270, 340, 350 };
    public static int[] codesB = new int[] { 30, 40, 60, 70, 190, 230, 235, 240, 380, 390 };

    public TextSpan2(Document2 parent, String text)
    {
        this(parent, text, new ChartDefaults2());
    }

    @Override
    public String getText()
    {
        return this.text;
    }

    /**
     * Null throws. Text equal to the current text returns early, so no revision entries are
     * created.
     */
    public void setText(String value)
    {

        if (value == null)
        {
            throw new NullPointerException("value");
        }
        if (StringUtils2.equalsNullSafe(this.text, value))
        {
            return;
        }
        if (this.getDocument().isUpdating())
        {
            NamedEntry fontInfo = this.getMainDocument().compatibility;

            // An empty old text has nothing to preserve, so only the insertion tag is added.
            if (!StringUtils2.equalsNullSafe(this.text, ""))
            {

                TextSpan2 newTextSpan = new TextSpan2(this.getDocument(), this.text, (ChartDefaults2)this.properties.createCopy());
                Document2 document = this.getDocument();
                // Updating is paused around the insert and resumed in finally, even if insertChild
                // or setAttribute throws.
                document.endUpdate();

                try
                {

                    this.getParentNode().insertChild(newTextSpan, this, true);

                    NumberHolder newFontInfo = new NumberHolder(1, fontInfo.name, fontInfo.value);
                    newTextSpan.properties.setAttribute(12, newFontInfo);

                }
                finally
                {
                    document.beginUpdate();
                }
            }

            // This run becomes the insertion (key 14), the copy above the deletion (key 12).
            this.properties.setAttribute(14, new NumberHolder(0, fontInfo.name, fontInfo.value));
        }

        this.text = value;
    }
    public String text;

    /**
     * Drops this run once CharacterRunBuilder has rebuilt its text into new runs next to it.
     */
    public final void finishSpan()
    {
        // Does nothing when the run is already detached.
        if (this.getParentNode() != null)
        {
            this.remove();
        }
    }
    /**
     * Keeps length characters starting at index, either on this run or on a copyNode(false) copy;
     * a length of 0 empties the text. Example: "abcdef" with index 2 and length 3 leaves "cde".
     * Because the trim goes through setText, trimming during an update also creates revision runs.
     */
    public final TextSpan2 removeRange(int index, int length, boolean sourceIsNewInstance)
    {

        TextSpan2 textSpan;
        if (!sourceIsNewInstance)
        {
            textSpan = this;
        }
        else
        {
            textSpan = (TextSpan2)this.copyNode(false);
        }

        if (length == 0)
        {
            textSpan.setText("");
        }
        else
        {
            textSpan.setText(textSpan.getText().substring(index, length + index));
        }
        return textSpan;
    }

    public final TextSpan2 splitHead(int atPos)
    {

        String textStr;

        TextSpan2 result = null;
        // Position 0 or the full length would leave one side empty, so no split is made and null
        // is returned.
        if (atPos > 0 && atPos < this.getText().length())
        {
            ParentNode parent = this.getParentNode();
            textStr = Calculations.substringOffsetEnd(this.getText(), atPos, atPos, atPos);
            result = new TextSpan2(this.getDocument(), textStr, (ChartDefaults2)this.properties.createCopy());
            parent.insertChild(result, this, true);
            // This run keeps its first atPos characters; for example, "abcdef" split at 2 keeps
            // "ab".
            removeRange(0, atPos, false);
        }
        return result;
    }

    public final TextSpan2 splitTail(int atPos)
    {

        String textStr;

        TextSpan2 result = null;
        if (atPos > 0 && atPos < this.getText().length())
        {
            ParentNode parent = this.getParentNode();
            // The new run gets the first atPos characters and this run keeps the rest, so "abcdef"
            // split at 2 gives "ab" and "cdef".
            textStr = this.getText().substring(0 + 0, 0 + atPos);
            result = new TextSpan2(this.getDocument(), textStr, (ChartDefaults2)this.properties.createCopy());
            parent.insertChild(result, this, false);
            removeRange(atPos, this.getText().length() - atPos, false);
        }
        return result;
    }

    @Override
    public int getNodeType()
    {
        return 21;
    }

    @Override
    public boolean accept(Visitor visitor) throws Exception
    {
        return Node2.isContinueAction(visitor.visit(this));
    }

    /**
     * A null text throws before the field is set.
     */
    public TextSpan2(Document2 parent, String value, ChartDefaults2 properties2)
    {
        super(parent, properties2);

        if (value == null)
        {
            throw new NullPointerException("text");
        }
        this.text = value;
    }
}
