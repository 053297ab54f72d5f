/*
 * A visitor that, for each property set on the nodes it visits, gathers font names into names and
 * passes the set to processStyle with the shared context. Each visit method hands its node's
 * property set to collectRef and returns 0. Document-level visits go through collectFromChart,
 * which covers a style pool and a list table. When names is null, no names are gathered and only
 * processStyle runs.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

import java.util.ArrayList;
import java.util.Iterator;

public final class FormulaRefCollector extends Visitor {
    public app.codec2.Collection2<String> names;
    public DocumentState context;

    @Override
    public int visitParagraph(Paragraph paragraph) {
        this.collectRef(paragraph.textProps);
        return 0;
    }

    @Override
    public int visitNode(CharacterNode characterNode) {
        this.collectRef(characterNode.properties);
        return 0;
    }

    @Override
    public int visitTextLine(TextLine textLine) {
        this.collectRef(textLine.properties);
        return 0;
    }

    @Override
    public int visit(ContentNode contentNode) {
        this.collectRef(contentNode.properties);
        return 0;
    }

    @Override
    public int visitShapeStart(DrawingShape drawingShape) {
        this.collectRef(drawingShape.extras);
        return 0;
    }

    @Override
    public int visitBookmarkFieldStart(BookmarkField bookmarkField) {
        this.collectFromChart(bookmarkField);
        return 0;
    }

    @Override
    public int visitTextSpan(TextSpan2 textSpan2) {
        this.collectRef(textSpan2.properties);
        return 0;
    }

    @Override
    public int visitGroupShapeStart(GroupShape groupShape) {
        this.collectRef(groupShape.extras);
        return 0;
    }

    @Override
    public int visitBookmarkNoteStart(BookmarkNote bookmarkNote) {
        this.collectRef(bookmarkNote.runProperties);
        return 0;
    }

    @Override
    public int visitCommentStart(Comment commentAnnotation) {
        this.collectRef(commentAnnotation.runProperties);
        return 0;
    }

    @Override
    public int visitReversedSymbol(ReversedSymbol reversedSymbol) {
        this.collectRef(reversedSymbol.properties);
        return 0;
    }

    @Override
    public int visitTextFormField(TextFormField textFormField) {
        this.collectRef(textFormField.properties);
        return 0;
    }

    @Override
    public int visitDocument(Document document) {
        this.collectFromChart(document);
        return 0;
    }

    public final void collectFromChart(Document2 chart) {
        // The dispatcher is read as the style pool and the renderer as the list table, and they
        // are processed in that order.
        this.collectFromSeries(chart.eventDispatcher);
        this.collectFromTable(chart.renderer);
    }

    public final void collectFromTable(ListTable table) {
        // Frames run from 0 to getFrameCount() - 1, and each font in a frame's cells contributes
        // its format runs.
        for (int i = 0; i < table.getFrameCount(); ++i) {
            SheetCell styleId = table.getFrame(i);
            Iterator<Font> iterator = styleId.cells.iterator();

            while (iterator.hasNext()) {
                Font font = iterator.next();
                this.collectRef(font.getFormatRuns());
            }
        }

        Iterator<FormatSnapshot> iterator = table.iterator();

        while (iterator.hasNext()) {
            FormatSnapshot styleRuns = iterator.next();
            Iterator<ContextState> iterator2 = styleRuns.entries.iterator();

            while (iterator2.hasNext()) {
                ContextState nm = iterator2.next();
                // A font is consulted only for entries whose italic flag is set; other entries are
                // skipped.
                if (nm.italic) {
                    this.collectRef(nm.font.getFormatRuns());
                }
            }
        }
    }

    public final void collectFromSeries(StyleCollection3 pool) {
        // The pool's own sprm buffer is collected before any of its styles.
        this.collectRef(pool.sprmBuffer);
        Iterator<Style> iterator = pool.iterator();

        while (iterator.hasNext()) {
            Style s = iterator.next();
            this.collectRef(s.runProperties);
            // Only styles of type 3 have their label cache walked, and the cast to StyleNode
            // depends on that type.
            if (s.styleType == 3) {
                this.collectFromLabels((StyleNode) s);
            }
        }
    }

    public final void collectFromLabels(StyleNode labels) {
        // The raw double cast is unchecked; each element is cast to AttributeHolder only when the
        // loop reads it.
        ArrayList<AttributeHolder> list = (ArrayList<AttributeHolder>) (ArrayList) labels.getCache().getEntries();
        Iterator<AttributeHolder> iterator = list.iterator();

        while (iterator.hasNext()) {
            AttributeHolder cg = iterator.next();
            this.collectRef(cg.charAttrs);
        }
    }

    /**
     * Null styles are ignored. Names come from the style and, when it has a format revision, from
     * the revision's old properties; processStyle runs even without names.
     */
    public final void collectRef(ChartDefaults2 style) {
        if (style == null) {
            return;
        }
        if (this.names != null) {
            this.collectAttributeRefs(style);
            if (style.hasFormatRevision()) {
                // The revision's old properties are read from the root state and handled as the
                // same style type.
                this.collectAttributeRefs((ChartDefaults2) style.getRootState().revisionProps);
            }
        }

        app.codec2.ChartXmlWriter.processStyle(style, this.context);
    }

    public final void collectAttributeRefs(ChartDefaults2 style) {
        // Only the keys in the static fontAttributeKeys list are probed. A key with no value adds
        // nothing, and the same name can be offered more than once.
        int[] attrs = ChartDefaults2.fontAttributeKeys;

        for (int i = 0; i < attrs.length; ++i) {
            int t = attrs[i];
            FontReference value = (FontReference) style.lookupValue(t);
            if (value != null) {
                // resolveFontName turns the reference into a name using this collector's context.
                this.names.add(FontReference.resolveFontName(value, this.context));
            }
        }

    }
}
