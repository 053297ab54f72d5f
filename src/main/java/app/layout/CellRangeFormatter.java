/*
 * Collects the paragraphs and tables reported through visitParagraph and visitTable, then begin()
 * pushes the shared state's padding into borders. If a table was seen and no later table differed
 * in formatting, each row's borders get the padding. Otherwise a single paragraph gets the padding
 * and its border distances and is passed on to the successor. Several paragraphs are merged only
 * when they are adjacent, share style and list indexes, and their own distances agree with the
 * first and last paragraph. All visits must come before begin(), which reads only what has been
 * collected.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.MathUtil2;
import java.util.ArrayList;

public final class CellRangeFormatter extends ElementVisitor
{
    /**
     * Visited paragraphs paired with their states; a paragraph visited twice keeps only its latest
     * pair.
     */
    public ArrayList<ResourcePair> entries;
    public DateFactory state;
    /**
     * Set once a later table differs in formatting from the first. It then stops table handling
     * and limits single-paragraph padding to paragraphs that have runs.
     */
    public boolean conflict;

    /**
     * The first table visited and its state; later tables are only compared against it.
     */
    public TableElement table;
    public DateFactory context;

    public ElementVisitor successor;

    public CellRangeFormatter(ElementVisitor successor, DateFactory state)
    {
        // prepare() runs on the given state before it is stored, so every later check sees the
        // prepared state.
        state.prepare();

        this.successor = successor;
        this.state = state;
        this.entries = new ArrayList<ResourcePair>();
    }

    private void handleTable() throws Exception
    {
        // Only a table whose preferred width equals 100 percent is padded, and only when the
        // shared state is set.
        if (!this.state.isSet() || !this.table.getPreferredWidth().isSameAs(PreferredWidth.fromPercent(100.0)))
        {
            return;
        }

        // A first collected paragraph that has a section suppresses table padding.
        if (this.entries.size() > 0 && cellAt(0).getSection() != null)
        {
            return;
        }

        // The table's own state being set also suppresses it, which leaves that table's formatting
        // untouched.
        if (context.isSet())
        {
            return;
        }

        for (int i = 0; i != this.table.getRows().getCount(); ++i)
        {
            this.state.applyPadding(this.table.getRows().getAt(i).getRowFormat().getBorders());
        }
    }

    @Override
    public final void begin() throws Exception
    {
        // Nothing was collected, so there is nothing to do.
        if (this.table == null && this.entries.size() == 0)
        {
            return;
        }

        // A table without a conflict wins over any collected paragraphs, which are then not
        // processed at all.
        if (this.table != null && !this.conflict)
        {
            handleTable();
            return;
        }

        if (this.entries.size() == 1)
        {
            // single cell
            Paragraph cell = cellAt(0);
            DateFactory cs = stateAt(0);

            // The paragraph's own state must be unset, and it must have runs unless no conflicting
            // table was seen.
            if (!cs.isSet() && (cell.getRuns().getCount() > 0 || !this.conflict))
            {
                state.applyPadding(cell.getParagraphFormat().getBorders());

                // copy the distance from text of every side that has one
                BorderSet borders = cell.getParagraphFormat().getBorders();

                BorderLine top = borders.getTop();
                // Each side's distance is copied only when the shared state has a space for that
                // side, so sides without one keep their current distance.
                if (state.top.hasSpace())
                {
                    top.setDistanceFromText(state.top.space, false);
                }

                BorderLine left = borders.getLeft();
                if (state.left.hasSpace())
                {
                    left.setDistanceFromText(state.left.space, false);
                }

                BorderLine bottom = borders.getBottom();
                if (state.bottom.hasSpace())
                {
                    bottom.setDistanceFromText(state.bottom.space, false);
                }

                BorderLine right = borders.getRight();
                if (state.right.hasSpace())
                {
                    right.setDistanceFromText(state.right.space, false);
                }
            }
            
            // The successor is called whether or not padding was applied above.
            if (this.successor != null)
            {
                this.successor.visitParagraph(cell, this.state);
            }

            return;
        }

        // Several paragraphs are handled only when the shared state is set.
        if (!this.state.isSet())
        {
            return;
        }

        // multiple cells

        Paragraph first = cellAt(0);
        DateFactory firstState = stateAt(0);
        DateFactory lastState = stateAt(this.entries.size() - 1);

        // Whether the first paragraph has a bottom border decides how the middle paragraphs are
        // checked.
        boolean hasFirstPadding = firstState.bottom.isPresent();

        double firstTop = firstState.top.getSpace();
        double lastBottom = lastState.bottom.getSpace();
        
        // Example with a bottom border: first top 4 and bottom 10 give middle 6, so each middle
        // paragraph needs top 4 and bottom 4 + 6 = 10. Without a bottom border, a first bottom
        // space of 5 gives middle 5, the bottom every middle paragraph must have.
        double middle = hasFirstPadding
            ? firstState.bottom.getSpace() - firstTop
            : firstState.bottom.getSpace();

        // Stays null when there is no first bottom border; the check below reads it only when
        // hasFirstPadding is true, because the || short-circuits.
        BorderSpacing firstPadding = hasFirstPadding ? firstState.bottom : null;

        boolean valid = true;

        // all cells are adjacent
        for (int i = 0; i < this.entries.size() && valid; i++)
        {
            // Each paragraph's getPreviousSkippingEmpty must be the next entry in the list, so the
            // entries must be consecutive in that order.
            if(i != this.entries.size() - 1 &&  cellAt(i).getPreviousSkippingEmpty() != cellAt(i + 1))
            {
                valid = false;
                return;
            }
        }

        // all cells have the same formatting
        for (int i = 1; i < this.entries.size() && valid; i++)
        {
            Paragraph other = cellAt(i);

            // Style and list index are compared against the first paragraph only.
            if (other.getFormatInfo().getStyleIndex() != first.getFormatInfo().getStyleIndex() ||
                other.getFormatInfo().getListIndex() != first.getFormatInfo().getListIndex())
            {
                valid = false;
                return;
            }
        }

        for (int i = 0; i < this.entries.size() && valid; i++)
        {
            // top, left and right must not be set

            DateFactory cs = stateAt(i);

            // A paragraph with a top, left or right border anywhere in the run rejects the whole
            // run.
            if (cs.top.isPresent() ||
                cs.left.isPresent() ||
                cs.right.isPresent())
            {
                valid = false;
                return;
            }

            if (i == 0)
            {
                continue;
            }
            
            boolean isLast = i == this.entries.size() -1;
            
            // After a first paragraph with a bottom border, each middle paragraph must have a
            // bottom border of the same line style. The last paragraph, and runs whose first
            // paragraph has no bottom border, skip that test.
            if(isLast || !hasFirstPadding || (cs.bottom.isPresent() && firstPadding.line.getStyle() == cs.bottom.line.getStyle()))
            {
                // distances must match those of the first and last cell

                double top = cs.top.getSpace();
                double bottom = cs.bottom.getSpace();

                if (isLast)
                {
                    // When the first paragraph has a bottom border, the last paragraph's top must
                    // match the first paragraph's top.
                    if (hasFirstPadding && !MathUtil2.nearlyEqual(top, firstTop))
                    {
                        valid = false;
                        break;
                    }

                    if (!MathUtil2.nearlyEqual(bottom, lastBottom))
                    {
                        valid = false;
                        break;
                    }
                }
                else
                {
                    if (!hasFirstPadding)
                    {
                        if (!MathUtil2.nearlyEqual(bottom, middle))
                        {
                            valid = false;
                            break;
                        }
                    }
                    else
                    {
                        if (!MathUtil2.nearlyEqual(top, firstTop))
                        {
                            valid = false;
                            break;
                        }
                        
                        if (!MathUtil2.nearlyEqual(bottom, firstTop + middle))
                        {
                            valid = false;
                            break;
                        }
                    }
                }
            }
            else
            {
                valid = false;
                break;
            }
        }

        if (!valid)
        {
            return;
        }

        // Every paragraph gets the same top and bottom distances, so the run reads as one bordered
        // block. When there is a first bottom border, it is also copied into each between border
        // at the top distance.
        for (int i = 0; i < this.entries.size(); i++ )
        {
            ParagraphFormat fmt = cellAt(i).getParagraphFormat();

            if (hasFirstPadding)
            {
                firstPadding.copyTo(fmt.getBorders().getBetween());
                fmt.getBorders().getBetween().setDistanceFromText(firstTop, false);
            }

            state.applyPadding(fmt.getBorders());
            fmt.getBorders().getTop().setDistanceFromText(firstTop, false);
            fmt.getBorders().getBottom().setDistanceFromText(lastBottom, false);
        }
    }

    @Override
    public final void visitParagraph(Paragraph cell, DateFactory cs)
    {
        // Once a table is recorded further paragraphs are ignored, so entries hold only the
        // paragraphs visited before the first table.
        if(this.table != null)
        {
            // table takes priority
            return;
        }
        
        ResourcePair entry = new ResourcePair(cell, cs);
        
        int entryIndex = 0;
        // Matches by reference. A paragraph visited again has its old pair removed, so only the
        // pair with its newest state is kept.
        while(entryIndex < this.entries.size() && this.entries.get(entryIndex).resource != entry.resource)
        {
            entryIndex++;
        }
        
        if(entryIndex < this.entries.size())
        {
            this.entries.remove(entryIndex);
        }

        ByteUtil.addToList(this.entries, entry);
    }

    @Override
    public final void visitTable(TableElement table, DateFactory cs)
    {
        // The first table and its state are kept. Later tables are compared only until one
        // differs; after that conflict stays true and no more comparisons run.
        if(this.table == null)
        {
            this.table = table;
            this.context = cs;
        }
        else if (!this.conflict)
        {
            // check if tables have the same style
            if(!table.hasSameFormatting(this.table))
            {
                this.conflict = true;
            }
        }
    }

    /**
     * Indexes into entries, so an out-of-range index throws IndexOutOfBoundsException from the
     * list.
     */
    public final DateFactory stateAt(int i)
    {
        return this.entries.get(i).font;
    }

    public final Paragraph cellAt(int i)
    {
        return this.entries.get(i).resource;
    }
}
