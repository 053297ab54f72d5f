package app.codec2;

public final class PartBuilder {    
    public PclXlWriter writer;

    public ByteBuffer2 buffer; 

    public GeometryTile relationships;

    public String name;

    public boolean dirty;

    public PartBuilder(SessionContext session, GeometryTile rs) throws Exception { 
        ResourceRegistry info = session.alerts;
        // alerts is required because its counter decides the part name.
        if (info == null) {
            throw new NullPointerException();
        }
        // The name is the image prefix plus the count of registered images + 1. The count is not
        // advanced here, so builders made before one is registered get the same name.
        String path = StringFormatter.format("{0}{1}", ResourceRegistry.resourceTypes[2].value, info.images.size + 1);

        this.buffer = new ByteBuffer2(0);
        this.writer = new PclXlWriter(buffer);

        this.name = path;
        this.relationships = rs;

    }
}
