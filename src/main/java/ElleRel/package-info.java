/**
 * QUALIFIED puts child elements in this namespace too, not only the root elements.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "http://ellerel.e-tugra.com.tr/", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package ElleRel;
