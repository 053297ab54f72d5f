/*
 * Holds a list of data validation rules plus four optional settings, read from XML and written
 * back. The constructor applies defaults first, then readContent fills the settings from
 * attributes and appends one DataValidation for each dataValidation child, skipping any other
 * child. writeContent writes only settings that differ from their defaults. It then writes each
 * rule in list order as an ssml dataValidation element inside the caller's element. In the three
 * unsigned fields, 0xFFFFFFFF marks the attribute as not given.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class DataValidationElement extends ElementBase{

public static abstract class ValidationBase extends MemberInfoBase{
}
public static final AttributeNames attributeKeys=new AttributeNames(
"dataValidation",
"disablePrompts",
"xWindow",//uint
"yWindow",//uint
"count"//uint
);
public boolean disablePrompts;
/**
 * Unsigned 32-bit values are kept in a long; 0xFFFFFFFF, set in setDefaults, means the attribute
 * was not given.
 */
public long windowX;//uint
public long windowY;//uint
public long count;//uint
/**
 * Created by setDefaults, which must run before readContent appends to it.
 */
public ResizableArray<DataValidation>conditions;
public DataValidationElement(XmlReader reader){
setDefaults();
readContent(reader);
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
case 1:{
isParsed=true;
disablePrompts=XmlValues.parseBoolean(reader.getAttributeValue());
break;
}
case 2:{
isParsed=true;
// Masking with 0xFFFFFFFFL reads the parsed int as unsigned, so an int of -1 becomes 4294967295
// while 5 stays 5.
windowX=XmlValues.parseInt(reader.getAttributeValue())&0xFFFFFFFFL;
break;
}
case 3:{
isParsed=true;
windowY=XmlValues.parseInt(reader.getAttributeValue())&0xFFFFFFFFL;
break;
}
case 4:{
isParsed=true;
count=XmlValues.parseInt(reader.getAttributeValue())&0xFFFFFFFFL;
break;
}
}
// Fallback for when the bare local name matched no key: the name from resolvePrefixedName is
// looked up instead, and each case is handled the same way.
if(isParsed==false&&(knownAttr=attributeKeys.indexOf(resolvePrefixedName(reader)))>=0)switch(knownAttr){
case 1:{
isParsed=true;
disablePrompts=XmlValues.parseBoolean(reader.getAttributeValue());
break;
}
case 2:{
isParsed=true;
windowX=XmlValues.parseInt(reader.getAttributeValue())&0xFFFFFFFFL;
break;
}
case 3:{
isParsed=true;
windowY=XmlValues.parseInt(reader.getAttributeValue())&0xFFFFFFFFL;
break;
}
case 4:{
isParsed=true;
count=XmlValues.parseInt(reader.getAttributeValue())&0xFFFFFFFFL;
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
// Child elements are matched by local name against the same key table, where index 0 is
// dataValidation.
switch(attributeKeys.indexOf(reader.getLocalName())){
case 0:{
// Rules are appended in document order, which is the order writeContent uses.
conditions.appendItem(new DataValidation(reader));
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
if(disablePrompts){
// Only reached when the flag is true, so the value written is always 1.
writer.writeAttribute("disablePrompts",disablePrompts?"1":"0");
}
// A field still equal to the 0xFFFFFFFF default is left out; any other value, including 0, is
// written.
if((windowX&0xFFFFFFFFL)!=0xFFFFFFFFL)writer.writeAttribute("xWindow",XmlValues.formatLong(windowX));
if((windowY&0xFFFFFFFFL)!=0xFFFFFFFFL)writer.writeAttribute("yWindow",XmlValues.formatLong(windowY));
if((count&0xFFFFFFFFL)!=0xFFFFFFFFL)writer.writeAttribute("count",XmlValues.formatLong(count));
ResizableArray.ListEnumerator<DataValidation>iterator=conditions.iterator();
try{
while(iterator.hasNext()){
iterator.next().writeContent("ssml",writer,"dataValidation");
}
}finally{
Callback.class.isInstance(iterator);
}
writer.endElement(false);
}
@Override
public void setDefaults(){
disablePrompts=false;
windowX=0xFFFFFFFFL;
windowY=0xFFFFFFFFL;
count=0xFFFFFFFFL;
// A fresh list on each call, so rules from an earlier read are dropped.
conditions=new ResizableArray<>();
}
@Override
public void initDefaults(){
}
@Override
public void initHandlers(){
}
}//end of DataValidationElement
