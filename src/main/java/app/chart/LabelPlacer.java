package app.chart;

import app.layout.model.Bounds;
import app.layout.model.Font;
import app.layout.model.Vector2F;
import java.util.ArrayList;

/**
 * Places the text runs of a shape label in its layout area (bounds). Each run keeps its place in
 * padding: prepareRuns measures the runs, alignStart sets them line by line from the top left of
 * the area (positions relative to the area; with wrapText a run that does not fit on the line
 * starts a new one, and a run ending in a line break ends its line), the alignment steps move the
 * lines (spreadRuns, alignEnd, applyStartOffset across, stackRuns down) and finalizeRuns moves
 * every run by the area's origin.
 */
public class LabelPlacer {
    public Bounds bounds;
    public LabelConfig config;
    public ArrayList runs;
    public ArrayList items;
    public Font font;
    public boolean complexLayout;
    public boolean multiline;
    public int horizontalMode;
    public int verticalMode;
    public boolean autoBreak;
    public AbstractGraphicsContext graphics;
    public boolean wrapText;
    /** The height of an empty line: the height of "A" in font times lineFactor. */
    public float lineHeight;
    public float lineFactor = 1.0F;
    /** The lines alignStart made, as {first item, item after the last}. */
    public ArrayList lines = new ArrayList();

    public LabelPlacer(Bounds bounds, LabelConfig config, ArrayList runs, Font font, boolean complexLayout, boolean multiline) {
        this.bounds = bounds;
        this.config = config;
        this.runs = runs;
        this.items = runs == null ? new ArrayList() : new ArrayList(runs);
        this.font = font;
        this.complexLayout = complexLayout;
        this.multiline = multiline;
    }

    public boolean hasItems() {
        return this.items != null && this.items.size() > 0;
    }

    /** Measures every run into the size of its padding; an empty run is a line high and no wide. */
    public void prepareRuns(ArrayList list) {
        for (int i = 0; i < list.size(); i++) {
            TextRun run = (TextRun) list.get(i);
            Font runFont = run.font == null ? this.font : run.font;
            String text = run.text == null ? "" : run.text;
            String measured = text.endsWith("\n") ? text.substring(0, text.length() - 1) : text;
            Vector2F size = this.graphics.delegate.measureText(measured.length() == 0 ? "A" : measured, runFont);
            float width = measured.length() == 0 ? 0.0F : size.x;
            float height = measured.length() == 0 ? this.lineHeight : size.y * this.lineFactor;
            run.padding = new Bounds(0.0F, 0.0F, width, height);
        }
    }

    /** Sets the runs line by line from the top left, relative to the area. */
    public void alignStart(ArrayList list) {
        this.lines.clear();
        float y = 0.0F;
        int first = 0;
        float x = 0.0F;
        float lineMax = 0.0F;
        for (int i = 0; i < list.size(); i++) {
            TextRun run = (TextRun) list.get(i);
            float width = run.padding.width;
            if (this.wrapText && i > first && x + width > this.bounds.width) {
                placeLine(list, first, i, y, lineMax);
                y += lineMax;
                first = i;
                x = 0.0F;
                lineMax = 0.0F;
            }
            run.padding.x = x;
            x += width;
            lineMax = Math.max(lineMax, run.padding.height);
            if (run.text != null && run.text.endsWith("\n")) {
                placeLine(list, first, i + 1, y, lineMax);
                y += lineMax;
                first = i + 1;
                x = 0.0F;
                lineMax = 0.0F;
            }
        }
        if (first < list.size()) {
            placeLine(list, first, list.size(), y, lineMax);
        }
    }

    /** Records a line and puts its runs on one bottom edge, height below y. */
    private void placeLine(ArrayList list, int from, int to, float y, float height) {
        for (int i = from; i < to; i++) {
            Bounds padding = ((TextRun) list.get(i)).padding;
            padding.y = y + height - padding.height;
        }
        this.lines.add(new int[]{from, to});
    }

    private float lineWidth(ArrayList list, int[] line) {
        if (line[1] <= line[0]) {
            return 0.0F;
        }
        Bounds last = ((TextRun) list.get(line[1] - 1)).padding;
        return last.x + last.width - ((TextRun) list.get(line[0])).padding.x;
    }

    private float bottomOf(ArrayList list) {
        float bottom = 0.0F;
        for (int i = 0; i < list.size(); i++) {
            bottom = Math.max(bottom, ((TextRun) list.get(i)).padding.getBottom());
        }
        return bottom;
    }

    /**
     * Moves each line across by its free width (the area's width less the line's), all of it, or
     * half of it when centred.
     */
    public void spreadRuns(ArrayList list, boolean centred) {
        for (int l = 0; l < this.lines.size(); l++) {
            int[] line = (int[]) this.lines.get(l);
            float free = this.bounds.width - lineWidth(list, line);
            float shift = centred ? free / 2.0F : free;
            for (int i = line[0]; i < line[1]; i++) {
                ((TextRun) list.get(i)).padding.x += shift;
            }
        }
    }

    /** Justifies every line but the last: the free width is shared out between its runs. */
    public void alignEnd(ArrayList list) {
        for (int l = 0; l < this.lines.size() - 1; l++) {
            int[] line = (int[]) this.lines.get(l);
            int gaps = line[1] - line[0] - 1;
            if (gaps <= 0) {
                continue;
            }
            float step = (this.bounds.width - lineWidth(list, line)) / gaps;
            for (int i = line[0] + 1; i < line[1]; i++) {
                ((TextRun) list.get(i)).padding.x += step * (i - line[0]);
            }
        }
    }

    /**
     * Distributes every line: the free width is shared out evenly before, between and after its
     * runs.
     */
    public void applyStartOffset(ArrayList list) {
        for (int l = 0; l < this.lines.size(); l++) {
            int[] line = (int[]) this.lines.get(l);
            int count = line[1] - line[0];
            float step = (this.bounds.width - lineWidth(list, line)) / (count + 1);
            for (int i = line[0]; i < line[1]; i++) {
                ((TextRun) list.get(i)).padding.x += step * (i - line[0] + 1);
            }
        }
    }

    /** Moves all lines down by the free height of the area, all of it, or half of it when centred. */
    public void stackRuns(ArrayList list, boolean centred) {
        float free = this.bounds.height - bottomOf(list);
        float shift = centred ? free / 2.0F : free;
        for (int i = 0; i < list.size(); i++) {
            ((TextRun) list.get(i)).padding.y += shift;
        }
    }

    /** Moves every run from the area's frame to the page, by the area's origin. */
    public void finalizeRuns(ArrayList list) {
        for (int i = 0; i < list.size(); i++) {
            Bounds padding = ((TextRun) list.get(i)).padding;
            padding.x += this.bounds.x;
            padding.y += this.bounds.y;
        }
    }

    /**
     * Measures and sets the runs from the top left (relative to the area) and returns the box they
     * take up; with no runs, an empty box.
     */
    public Bounds layoutRuns(AbstractGraphicsContext graphics, boolean wrapText) {
        this.graphics = graphics;
        this.wrapText = wrapText;
        this.lineHeight = graphics.delegate.measureText("A", this.font).y * this.lineFactor;
        if (!hasItems()) {
            return Bounds.empty();
        }
        prepareRuns(this.items);
        alignStart(this.items);
        float right = 0.0F;
        for (int i = 0; i < this.items.size(); i++) {
            right = Math.max(right, ((TextRun) this.items.get(i)).padding.getRight());
        }
        return new Bounds(0.0F, 0.0F, right, bottomOf(this.items));
    }
}
