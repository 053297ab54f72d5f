/*
 * Works out, in a single constructor pass, the relationship targets and shape kind that a drawing
 * object needs when its part is written. It first picks shapeType from whether the context holds a
 * chart and from the anchor kinds. It then dispatches on drawing.getType() to fill imageTarget,
 * linkTarget or inkTarget from the context's name table, part loaders or relation resolver.
 * Finally it resolves any hyperlink into sharedTarget and sets shapeInfo and visible. Ink content
 * also registers a payload and a content type on the shared header, so constructing this object
 * can change header state.
 */
package app.chart;

import app.helpers.Calculations;
import app.chart.StringUtil;

public class DrawingRelationships
{
    public ChunkHeader header;
    public DrawingObject anchor;
    public Chart chart;
    public LabelInfo shapeInfo;
    public String linkTarget;
    public int shapeType;
    public String imageTarget;
    public String inkTarget;
    public String sharedTarget;
    public boolean visible;
    public PartContext context;
    public boolean hidden;
    public SessionItem sheetRef;
    public String drawingName;

    public DrawingRelationships(PartContext context, DrawingObject drawing, boolean withShapeInfo)
            throws Exception
    {
        this.chart = null;
        this.header = null;
        this.context = null;
        this.hidden = false;
        this.context = context;
        this.header = context.header;
        this.anchor = drawing;
        this.chart = context.chart;

        SessionItem item;
        // Chart drawings get 4 for placement type 1 and 2 otherwise; sheet drawings take their
        // kind from the sheet item's anchor.
        if (this.chart != null)
        {
            if (drawing.getPlacementType() != 1)
            {
                this.shapeType = 2;
            }
            else
            {
                this.shapeType = 4;
            }
        }
        else
        {
            this.sheetRef = item = context.sheetItem;
            int kind = item.anchor.kind;

            // Anchor kind 2 gives 1, and kind 1 gives 0, or 3 when the comment's locale is
            // "oneCellAnchor". Any other kind leaves shapeType at its default of 0.
            if (kind != 1)
            {
                if (kind == 2)
                {
                    this.shapeType = 1;
                }
            }
            else
            {
                this.shapeType = 0;
                ParseOptions comment = drawing.comment;

                if (comment == null || !"oneCellAnchor".equals(comment.locale))
                {
                    boolean valid = drawing.valid;
                }
                else
                {
                    this.shapeType = 3;
                }
            }
        }

        int cursor;
        int depth;
        if (drawing.getType() == 8)
        {
            PermEnd permissionEnd = (PermEnd) drawing;

            if (permissionEnd.isPresent() && context.names != null)
            {
                this.imageTarget = (String) context.names.get(permissionEnd.getLabel());
            }

            cursor = permissionEnd.getCursor();
            // A link target is looked up only for a positive index on a drawing without a linked
            // definition, and only when a name table exists.
            if (cursor >= 1 && drawing.linkedDef == null && context.names != null)
            {
                this.linkTarget = (String) context.names.get(cursor);
            }
        }
        else if (drawing.getType() == 5)
        {
            // Every loader is checked with no break, so if several own this drawing, the last
            // one's target path wins.
            for (int i = 0; i < context.partLoaders.size(); ++i)
            {
                DrawingPartLoader loader = (DrawingPartLoader) context.partLoaders.get(i);
                if (loader.drawingPart.owner == drawing)
                {
                    this.linkTarget = loader.targetPath;
                }
            }
        }
        else if (drawing.getType() == 32)
        {
            SelectionHolder holder = (SelectionHolder) drawing;

            if (header.webExtensions != null)
            {
                String webExtention = (String) header.webExtensions.get(holder.index);
                if (webExtention != null)
                {
                    // The encoded web extension name is added to the "../webextensions/" prefix to
                    // form the relation id. The resolved target is written back into holder.label
                    // rather than into a field here.
                    StringBuilder builder = Calculations.newBuilderFrom("../webextensions/");
                    String relationId = CellsCalculations.appendEncodedString(webExtention, builder);
                    holder.label = this.context.relations.getRelation(
                            "http://schemas.microsoft.com/office/2011/relationships/webextension",
                            relationId, null).target;
                }
            }

            depth = holder.getFlags();
            if (depth >= 1 && context.names != null)
            {
                this.linkTarget = (String) context.names.get(depth);
            }
        }
        else if (drawing.getType() == 34)
        {
            CustomLineCapContent content = (CustomLineCapContent) drawing;

            if (this.context.isSheet)
            {
                depth = content.readFlags();
                if (depth >= 1 && context.names != null)
                {
                    this.linkTarget = (String) context.names.get(depth);
                }
            }

            if (content.ink != null)
            {
                InkPayload payload = new InkPayload(content.ink);
                // The shared counter is raised before the name is built from "ink/ink", the
                // counter and ".xml", so each ink payload written through this header gets its own
                // number.
                ++header.inkCounter;
                StringBuilder builder = Calculations.newBuilderFrom("ink/ink");
                String suffix = Calculations.appendIntAndString(builder, header.inkCounter, ".xml");
                String path;

                // Sheets keep the payload under "xl/" and point to it with a "../"-prefixed
                // target; other contexts keep it under "drs/" and use the suffix as built.
                if (this.context.isSheet)
                {
                    path = Calculations.concatSimple("xl/", suffix);
                    suffix = Calculations.concatSimple("../", suffix);
                }
                else
                {
                    path = Calculations.concatSimple("drs/", suffix);
                }

                header.addPayload(path, payload);
                this.inkTarget = this.context.resolveTarget(content.relationId, suffix, null);
                // The content type entry needs the part name as an absolute path, hence the
                // leading slash.
                header.addContentType(false, "/" + path, "application/inkml+xml");
            }
        }
        else if (drawing.getType() == 35)
        {
            ClassInfo classInfo = (ClassInfo) drawing;

            if (classInfo.isStatic())
            {
                this.imageTarget = (String) context.names.get(classInfo.getEnclosingName());
            }

            cursor = classInfo.getMaxLocals();

            if (cursor >= 1 && drawing.linkedDef == null && context.names != null)
            {
                this.linkTarget = (String) context.names.get(cursor);
            }
        }

        Hyperlink label = drawing.getRichText();
        if (label != null)
        {
            depth = label.linkKind(header.root.mode);
            // Link kinds 0 and 1 point outside the document. Any other kind is an in-document
            // reference, which is turned into a "#address" fragment and resolved against the main
            // part.
            if (depth != 0 && depth != 1)
            {
                StringBuilder anchorRef = Calculations.newBuilderFrom("#");
                String address = label.address;
                String mainPath = header.mainPart.getPath();
                String uri = anchorRef.append(address).toString();
                this.sharedTarget = this.context.resolveTarget(mainPath, uri, null);
            }
            else
            {
                String address = StringUtil.replace(label.address, " ", "%20");
                if (depth == 1 && address.indexOf(":") != -1)
                {
                    address = Calculations.concatSimple("file:///", address);
                }

                String mainPath = header.mainPart.getPath();
                this.sharedTarget = this.context.resolveTarget(mainPath, address, "External");
            }
        }

        // When shape info is requested the drawing is always visible; otherwise visibility follows
        // the comment's verbose flag, and it stays false when there is no comment.
        if (withShapeInfo)
        {
            this.shapeInfo = new LabelInfo(drawing, true);
            this.visible = true;
        }
        else if (drawing.comment != null)
        {
            this.visible = drawing.comment.isVerbose;
        }
    }
}
