/*
 * Registers placeholder kinds with EnumBase through PlainEnumInfo as Integer values 0 to 26, each
 * name one distinct number rather than a combinable bit.
 */
package ppt.records;

import app.text.EnumBase;

/**
 * Placeholder type enumeration
 */
public final class PlaceholderType extends EnumBase {

    static {
        EnumBase.register(new EnumBase.PlainEnumInfo(PlaceholderType.class, Integer.class) {
            { nameValues.put("None", 0L	); names=null;
            // Values 1 to 10 are the Master-prefixed kinds, followed by the Notes kinds at 11 and
            // 12.
            nameValues.put("MasterTitle", 1L	); names=null;
            nameValues.put("MasterBody", 2L	); names=null;
            nameValues.put("MasterCenterTitle", 3L	); names=null;
            nameValues.put("MasterSubTitle", 4L	); names=null;
            nameValues.put("MasterNotesSlideImage", 5L	); names=null;
            nameValues.put("MasterNotesBody", 6L	); names=null;
            nameValues.put("MasterDate", 7L	); names=null;
            nameValues.put("MasterSlideNumber", 8L	); names=null;
            nameValues.put("MasterFooter", 9L	); names=null;
            nameValues.put("MasterHeader", 10L	); names=null;
            nameValues.put("NotesSlideImage", 11L	); names=null;
            nameValues.put("NotesBody", 12L	); names=null;
            // From 13 on, the names carry no Master or Notes prefix, ending with Picture at 26;
            // the numbers run without gaps, so any stored value above 26 has no name here.
            nameValues.put("Title", 13L	); names=null;
            nameValues.put("Body", 14L	); names=null;
            nameValues.put("CenterTitle", 15L	); names=null;
            nameValues.put("SubTitle", 16L	); names=null;
            nameValues.put("VerticalTitle", 17L	); names=null;
            nameValues.put("VerticalBody", 18L	); names=null;
            nameValues.put("Object", 19L	); names=null;
            nameValues.put("Graph", 20L	); names=null;
            nameValues.put("Table", 21L	); names=null;
            nameValues.put("ClipArt", 22L	); names=null;
            nameValues.put("OrgChart", 23L	); names=null;
            nameValues.put("Media", 24L	); names=null;
            nameValues.put("VerticalObject", 25L	); names=null;
            nameValues.put("Picture", 26L	); names=null;
        }});
    }
}
