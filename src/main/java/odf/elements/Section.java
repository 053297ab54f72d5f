/*
 * Models a path section: one start position followed by zero or more lineTo positions, plus an
 * optional edited flag. Reading sets defaults, takes edited from the attributes, then builds
 * PositionElement2 objects from start and lineTo children and skips any other child. Writing emits
 * edited if it was given, then start, then each line segment in stored order, all under the wp
 * prefix. The no-argument constructor calls initialize instead of reading.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class Section extends ElementBase{

public static final AttributeNames attributeKeys=new AttributeNames(
"start",
"lineTo",
"edited"//byte
);
public PositionElement2 start;
public ResizableArray<PositionElement2>lineSegments;// 0 to N
/**
 * -1 means the attribute was not given; any other value comes from parseBoolean.
 */
public byte edited;
public Section(XmlReader reader){
setDefaults();
readContent(reader);
}
public Section(){
initialize();
}
@Override
public void readContent(XmlReader reader){
String endName=reader.getLocalName();
while(reader.nextAttribute()){
var name=reader.getAttributePrefix();
if("xmlns".equals(name))continue;
int knownAttr=-1;
boolean isParsed=false;
switch(knownAttr=attributeKeys.indexOf(reader.getAttributeLocalName())){
case 2:{
isParsed=true;
// The byte from parseBoolean is stored as it is; writeContent treats 1 as true and any other value
// except -1 as false.
edited=parseBoolean(reader.getAttributeValue());
break;
}
}
if(isParsed==false&&(knownAttr=attributeKeys.indexOf(resolvePrefixedName(reader)))>=0)switch(knownAttr){
case 2:{
isParsed=true;
edited=parseBoolean(reader.getAttributeValue());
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
switch(attributeKeys.indexOf(reader.getLocalName())){
case 0:{
// A later start child replaces an earlier one, so only the last is kept.
start=new PositionElement2(reader);
break;
}
case 1:{
// Each lineTo child is appended, which keeps document order for output.
lineSegments.appendItem(new PositionElement2(reader));
break;
}
default:{
shouldSkip=true;
reader.skipElement();
break;
}
}
}
}
}
@Override
public void writeContent(String groupPrefix,OoxmlRelationshipWriter writer,String groupName){
writer.startElement(groupPrefix,groupName,null);
// Written only when edited was read: a value of 1 is written as 1, and every other value except -1
// is written as 0.
if(edited!=-1)writer.writeAttribute("edited",edited==1?"1":"0");
start.writeContent("wp",writer,"start");
ResizableArray.ListEnumerator<PositionElement2>iterator=lineSegments.iterator();
try{
while(iterator.hasNext()){
iterator.next().writeContent("wp",writer,"lineTo");
}
}finally{
Callback.class.isInstance(iterator);
}
writer.endElement(false);
}
@Override
public void setDefaults(){
edited=-1;
lineSegments=new ResizableArray<>();
}
@Override
public void initDefaults(){
// Gives start an empty position; the reader constructor does not call this, so on that path start
// is set only by a start child.
start=new PositionElement2();
}
@Override
public void initHandlers(){
}
}//end of Section
