/*
 * Reads and writes an element with two optional attributes: a boolean embed flag and a show
 * setting stored as an index from ShowIndicatorEnum. The constructor sets defaults, then
 * readContent overwrites them from attributes and skips every child element. writeContent emits
 * embed only when it is true, and show only when it differs from the index of all. As a result, an
 * element read with default values is written back without attributes.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class EmbedShowElement extends ElementBase{

public static abstract class ShowBase extends MemberInfoBase{
}
/**
 * Index of the name all, computed once when the class loads; show starts at this value and is
 * omitted on output while it matches.
 */
public static final int defaultShow=ShowIndicatorEnum.parseValue("all");
public static final AttributeNames attributeKeys=new AttributeNames(
"embed",//bool
"show"
);
public boolean embed;
public int show;
public EmbedShowElement(XmlReader reader){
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
case 0:{
isParsed=true;
embed=XmlValues.parseBoolean(reader.getAttributeValue());
break;
}
case 1:{
isParsed=true;
// The attribute text is turned into a table index, and writeContent later uses that same index to
// look the name up again.
show=ShowIndicatorEnum.parseValue(reader.getAttributeValue());
break;
}
}
if(isParsed==false&&(knownAttr=attributeKeys.indexOf(resolvePrefixedName(reader)))>=0)switch(knownAttr){
case 0:{
isParsed=true;
embed=XmlValues.parseBoolean(reader.getAttributeValue());
break;
}
case 1:{
isParsed=true;
show=ShowIndicatorEnum.parseValue(reader.getAttributeValue());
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
if(embed){
writer.writeAttribute("embed",embed?"1":"0");
}
if(show!=defaultShow){
NameTable2 showValues=ShowIndicatorEnum.VALUES;
// Turns the stored index back into its name by subtracting the table's base index; for example,
// with a base of 1, index 3 maps to names[2].
writer.writeAttribute("show",showValues.names[show-showValues.baseIndex]);
}
writer.endElement(false);
}
@Override
public void setDefaults(){
// These defaults match what writeContent omits, so fields left unchanged produce no attribute.
embed=false;
show=defaultShow;
}
@Override
public void initDefaults(){
}
@Override
public void initHandlers(){
}
}//end of EmbedShowElement
