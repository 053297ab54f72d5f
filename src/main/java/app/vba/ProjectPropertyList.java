package app.vba;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;

public class ProjectPropertyList
{
    // Known PROJECT stream keys; the index selects the property type to create.
    public static final AttributeNames NAME_LIST;
    public ResizableArray<ProjectProperty> properties;
    
    static {
        NAME_LIST = new AttributeNames("ID", "Module", "Name", "HelpContextID", "CMG", "DPB", "GC");
    }
    
    public ProjectPropertyList() {
        this.properties = new ResizableArray<ProjectProperty>();
    }
}
