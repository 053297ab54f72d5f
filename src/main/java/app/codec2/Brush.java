package app.codec2;

/**
 * A group of the page's drawing tree: its children are drawn under its transform and clip, and
 * may carry a hyperlink. Visitors see visitPictureEnd when the group opens and visitPicture when
 * it closes.
 */
public class Brush extends CompositeElement implements ImageSource {
    public Matrix2 transform;
    public Bitmap2 clip;
    public ReferenceSpec link;
    public Bitmap2 element;
    public Bitmap2 paint;
    public Bitmap2 shape;
    public GraphicsObject fillPaint;
    public GraphicsObject strokePaint;
    public boolean rasterize;
    public boolean rtl;
    public boolean disabled;
    public boolean clipped;

    /** Puts the image tile into the group. */
    public void setTile(GeometryTile tile) {
        addChild(tile);
    }

    public void add(PathNode child) {
        addChild(child);
    }

    public PathNode child(int index) {
        return getChild(index);
    }

    public PathNode get(int index) { return getChild(index); }
    public int getChildCount() { return childCount(); }
    public int size() { return childCount(); }
    public int count() { return childCount(); }
    public int getCount() { return childCount(); }
    public void append(PathNode child) { addChild(child); }
    public void addShape(PathNode child) { addChild(child); }
    public void addPath(PathNode child) { addChild(child); }
    public void addElement(PathNode child) { addChild(child); }
    public void insert(int index, PathNode child) { insertChild(index, child); }
    public void insertShape(int index, PathNode child) { insertChild(index, child); }
    public void insertAt(int index, PathNode child) { insertChild(index, child); }
    public void removeAt(int index) { removeChild(index); }
    public <T extends PathNode> void addItems(T[] items) { addChildrenArray(items); }
    public <T extends PathNode> void addPaths(T[] items) { addChildrenArray(items); }
    public <T extends PathNode> void addAll(Iterable<T> items) { addChildren(items); }
    public <T extends PathNode> void addRange(Iterable<T> items) { addChildren(items); }
    public Brush duplicate() { return (Brush) cloneTree(true); }

    /** Replaces the children with the given nodes. */
    public void setContent(java.util.List<PathNode> content) {
        children.clear();
        addChildren(content);
    }

    public ReferenceSpec getLink() {
        return this.link;
    }

    public Bitmap2 getClip() {
        return this.clip;
    }

    /** Takes the settings of another group, not its children. */
    public void copyFrom(Brush other) {
        this.transform = other.transform;
        this.clip = other.clip;
        this.link = other.link;
        this.element = other.element;
        this.paint = other.paint;
        this.shape = other.shape;
        this.fillPaint = other.fillPaint;
        this.strokePaint = other.strokePaint;
        this.rasterize = other.rasterize;
        this.rtl = other.rtl;
        this.disabled = other.disabled;
        this.clipped = other.clipped;
    }

    @Override
    public void accept(ElementVisitor visitor) throws Exception {
        visitor.visitPictureEnd(this);
        super.accept(visitor);
        visitor.visitPicture(this);
    }

    public void render(ElementVisitor visitor) throws Exception {
        accept(visitor);
    }

    /** The transform applied to the content. */
    public Matrix2 getSource() {
        return this.transform;
    }

    /** The clip path, or null. */
    public Bitmap2 getFormat() {
        return this.clip;
    }

    public void draw(PathNode child) {
        addChild(child);
    }

    public void fill(PathNode child) {
        addChild(child);
    }

    public void setGeometry(GeometryTile tile) {
        setTile(tile);
    }

    public void setItems(java.util.List<PathNode> items) {
        setContent(items);
    }
}
