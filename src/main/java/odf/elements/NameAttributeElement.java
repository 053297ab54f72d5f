/*
 * Reads and writes an element whose only data is a name attribute. readContent stores that
 * attribute's value and skips all child elements up to the element's own end tag. writeContent
 * opens an element under the caller's prefix and name, writes name when it is non-null, and closes
 * it. No default is set, so name stays null when the attribute is absent.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class NameAttributeElement extends ElementBase{

public static final AttributeNames attributeKeys=new AttributeNames(
"name"
);
public String name;
public NameAttributeElement(XmlReader reader){
readContent(reader);
}
@Override
public void readContent(XmlReader reader){
// Captured before the attributes are consumed; the child loop stops at the end event that has this
// local name.
String endName=reader.getLocalName();
while(reader.nextAttribute()){
// This local holds the attribute prefix and shadows the field, which is why the field is set
// through this.name below.
var name=reader.getAttributePrefix();
if("xmlns".equals(name))continue;
int knownAttr=-1;
boolean isParsed=false;
switch(knownAttr=attributeKeys.indexOf(reader.getAttributeLocalName())){
case 0:{
isParsed=true;
this.name=reader.getAttributeValue();
break;
}
}
if(isParsed==false&&(knownAttr=attributeKeys.indexOf(resolvePrefixedName(reader)))>=0)switch(knownAttr){
case 0:{
isParsed=true;
this.name=reader.getAttributeValue();
break;
}
}
}
reader.endAttributes();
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
if(name!=null)writer.writeAttribute("name",name);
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
}//end of NameAttributeElement
