/*
 * Parses a direction word, in English, German or Spanish, into a sequence that walks from the
 * current table cell up, down, left or right. On success, parse sets result to a new LabelPosition
 * and returns null. It instead returns a value node when the direction leads off the table or the
 * formula is not inside a table. The stored index picks both the iterator and the border value.
 */
package app.layout;

import app.codec2.NameTable;
import java.util.Iterator;
import java.util.Locale;

public final class LabelPosition implements Sequence 
{
    public CellReference chart;
    public int index;

    /**
     * Four groups of three: indices 0 to 2 mean above, 3 to 5 left, 6 to 8 below and 9 to 11
     * right, and parse maps each group to one direction.
     */
    public static final NameTable POSITION_NAMES = new NameTable(
            "ABOVE", "ÜBER", "ENCIMA",
            "LEFT", "LINKS", "IZQUIERDA",
            "BELOW", "UNTER", "DEBAJO",
            "RIGHT", "RECHTS", "DERECHA");

    public LabelPosition(CellReference chart, int index)
    {
        this.chart = chart;
        this.index = index;
    }

    @Override
    public final boolean isLocked()
    {
        return false;
    }

    @Override
    public final boolean isFloating()
    {
        return false;
    }

    @Override
    public final boolean hasOutline()
    {
        return false;
    }

    @Override
    public final Iterator<ContentNode2> iterator() {
        try {
            // The vertical directions, 0 and 1, walk with LinearPathIterator; the horizontal ones,
            // 2 and 3, walk with SignCondition.
            switch (index) {
                case 0:
                    return new LinearPathIterator(this);

                case 1:
                    return new LinearPathIterator(this);

                case 2:
                    return new SignCondition(this);

                case 3:
                    return new SignCondition(this);

                default:
                    CellIterator.throwBadDirection();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        throw new NullPointerException();
    }

    @Override
    public final CellReference getFirstBox()
    {
        return null;
    }

    @Override
    public final CellReference getLastBox()
    {
        return null;
    }

    @Override
    public final AbstractValueNode getBorder() {
        // Vertical directions give the number 0.0 and horizontal ones give ZeroResult.instance;
        // any other index throws.
        switch (index) {
            case 0:
            case 1:
                return new CurrencyNumber(0.0);
            case 2:
            case 3:
                return ZeroResult.instance;
            default:
                throw new IllegalArgumentException();
        }
    }    
    
    public static AbstractValueNode parse(PartAccessor part, String formula, Ref<Sequence> result)
    {
        // result is cleared first, so it is non-null only when a position is built.
        result.value = null;

        int direction;
        // Uppercasing with Locale.ROOT makes the match case-insensitive without locale rules, so
        // "links" becomes "LINKS", which is index 4 and direction 2.
        switch (POSITION_NAMES.indexOf(formula.toUpperCase(Locale.ROOT)))
        {
            case 0:
            case 1:
            case 2:
                direction = 0; // Up
                break;

            case 3:
            case 4:
            case 5:
                direction = 2; // Left
                break;

            case 6:
            case 7:
            case 8:
                direction = 1; // Down
                break;

            case 9:
            case 10:
            case 11:
                direction = 3; // Right
                break;

            default: // No match
                return null;
        }

        if (part.getMainPart() == null)
        {
            return new BookmarkError("!The Formula Not In Table");
        }
        
        CellReference chart = new CellReference(part.getMainPart());
        // A step off the table's edge ends early. Down from the last row, or right from the last
        // cell of the row, returns 0.0; up from row 0 or left from column 0 returns an error.
        switch (direction)
        {
            case 1: // Down
                if (chart.row == chart.sheet.getRows().getCount() - 1)
                    return new CurrencyNumber(0.0);

                break;

            case 2: // Left
                if (chart.column == 0)
                    return new BookmarkError("!Table Index Cannot be Zero");

                break;

            case 3: // Right
                if (chart.column == chart.sheet.getRows().getItemAt(chart.row).getCells().getCount() - 1)
                    return new CurrencyNumber(0.0);

                break;

            default: // Up
                if (chart.row == 0)
                    return new BookmarkError("!Table Index Cannot be Zero");

                break;
        }
        
        result.value = new LabelPosition(chart, direction);
        return null;
    }    
}
