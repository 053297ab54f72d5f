/*
 * Reads and writes an element whose only data is a chart:style-name attribute. The constructor
 * reads that attribute into styleName and then discards every child element up to the element's
 * own end tag. writeContent opens an element under the caller's prefix and name, adds the
 * attribute only when styleName is non-null, and closes it. No default is ever set, so styleName
 * stays null when the attribute is absent.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class ChartStyleNameElement extends ElementBase{

public static final AttributeNames attributeKeys=new AttributeNames(
"chart:style-name"
);
public String styleName;
public ChartStyleNameElement(XmlReader reader){
readContent(reader);
}
@Override
public void readContent(XmlReader reader){
String endName=reader.getLocalName();
while(reader.nextAttribute()){
var name=reader.getAttributePrefix();
// Namespace declarations carry no element data, so they are passed over before any key lookup.
if("xmlns".equals(name))continue;
int knownAttr=-1;
boolean isParsed=false;
switch(knownAttr=attributeKeys.indexOf(reader.getAttributeLocalName())){
case 0:{
isParsed=true;
styleName=reader.getAttributeValue();
break;
}
}
// The key includes the chart prefix, so a bare local name such as style-name finds nothing above;
// this second lookup uses the name from resolvePrefixedName instead.
if(isParsed==false&&(knownAttr=attributeKeys.indexOf(resolvePrefixedName(reader)))>=0)switch(knownAttr){
case 0:{
isParsed=true;
styleName=reader.getAttributeValue();
break;
}
}
}
reader.endAttributes();
// A self-closing element has no children and no end event to wait for, so reading stops here.
if(reader.isEmptyElement())return;
// event 1 starts a child element, event 15 ends an element;
// after a skipped child the reader only moves on when that event was consumed
boolean shouldSkip=false;
while(((shouldSkip&&!reader.isEof())||reader.moveNext())&&(reader.getEventType()!=15||!StringUtils.equalsNullSafe(reader.getLocalName(),endName))){
shouldSkip=false;
if(reader.getEventType()==1){
attributeKeys.indexOf(reader.getLocalName());
shouldSkip=true;
reader.skipElement();
}
}
}
@Override
public void writeContent(String groupPrefix,OoxmlRelationshipWriter writer,String groupName){
writer.startElement(groupPrefix,groupName,null);
if(styleName!=null)writer.writeAttribute("chart:style-name",styleName);
writer.endElement(false);
}
@Override
public void setDefaults(){
}
@Override
public void initDefaults(){
}
@Override
public void initHandlers(){
}
}//end of ChartStyleNameElement
