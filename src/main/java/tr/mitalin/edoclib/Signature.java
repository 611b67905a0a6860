/*
 * Creates, extends and checks XML and CADES-class signatures with the remote service from
 * EdocServices. The Prepare methods hash documents locally and pack digests, file names, mime
 * types, Ids and namespaces into a ';'-separated, Base64-encoded AppletToSign string. The Complete
 * methods take the signed XML back and do one of three things: rebuild the enveloping Object,
 * place the signature inside an enveloped document, or merge a counter or parallel signature.
 * Calls on one instance share the profile info, the enveloped type that Prepare records and the
 * reference Id taken from the last signature. VerifyXml strips signed documents and sends them for
 * validation, and Sign does a whole prepare-and-complete round trip with a local token.
 */
package tr.mitalin.edoclib;

import ElleRel.ArrayOfDataObject;
import ElleRel.ArrayOfEnvelopedXmlns;
import ElleRel.ArrayOfSignerItem;
import ElleRel.DataObject;
import ElleRel.DocRelationType;
import ElleRel.EdocServices;
import ElleRel.EdocServicesSoap;
import ElleRel.EnvelopedXmlns;
import ElleRel.HashType;
import ElleRel.SignCompleteRequest;
import ElleRel.SignCompleteResponse;
import ElleRel.SignPrepareRequest;
import ElleRel.SignPrepareResponse;
import ElleRel.SignProfilInfo;
import ElleRel.SignerItem;
import ElleRel.ValidateRequest;
import ElleRel.ValidateResponse;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import tr.mitalin.edoclib.exception.EdocLibException;
import tr.mitalin.edoclib.model.DataFile;
import tr.mitalin.edoclib.model.DdsCertificate;
import tr.mitalin.edoclib.model.Edoc;
import tr.mitalin.edoclib.model.EnvelopedType;
import tr.mitalin.edoclib.model.ObjectRef;
import tr.mitalin.edoclib.model.SecurityProfile;
import tr.mitalin.edoclib.model.SignatureCompResponse;
import tr.mitalin.edoclib.model.SignaturePrepRequest;
import tr.mitalin.edoclib.model.SignaturePrepResponse;
import tr.mitalin.edoclib.model.SignatureTypes;
import tr.mitalin.edoclib.model.Signer;
import tr.mitalin.edoclib.model.VerifyResult;
import tr.mitalin.edoclib.util.Base64Util;
import tr.mitalin.edoclib.util.BaseUtil;
import tr.mitalin.edoclib.util.XmlUtil;
import tr.mitalin.edoclib.validation.Verify;
import tr.mitalin.signatureapplet.sign.P11Signer;

public class Signature {

    Document sdoc;
    /**
     * Prefix given to the xades elements that mergeSignedXml creates.
     */
    private final String XadesPrefix = "xades";
    /**
     * Start of signature Ids such as "Sign-Id-S0". getSignIdNumber strips it to read the number,
     * and new signature and object Ids are built from it.
     */
    private final String SignIdPrefix = "Sign-Id-S";
    /**
     * Namespace URIs for every lookup by namespace. The signature one finds Signature, SignedInfo,
     * Reference, Transform, Object and SignatureValue. The XAdES one finds QualifyingProperties,
     * DataObjectFormat, MimeType and the unsigned properties.
     */
    private final String SignatureXmlns = "http://www.w3.org/2000/09/xmldsig#";
    private final String XadesXmlns = "http://uri.etsi.org/01903/v1.3.2#";
    /**
     * Written as the Encoding attribute of Objects whose text is Base64.
     */
    private final String EncodingXmlns = "http://www.w3.org/2000/09/xmldsig#base64";

    /**
     * Set by Prepare from the request and read by Complete to choose where an enveloped signature
     * goes, so Prepare must run on the same instance first. Until then it holds 0.
     */
    private int m_envelopedType;

    /**
     * Only stores the credentials; nothing here contacts the service.
     */
    private void authentication(String userName, String password) throws Exception {
        m_userName = userName;
        m_password = password;
    }
    /**
     * Loads no profile info, so m_signProfilInfo stays null and m_signatureProfilId stays 0.
     * Prepare, Complete and PrepareAddSignature read the profile and need the other constructor.
     */
    public Signature(String userName, String password) throws Exception {
        EdocServices lElleRel = new EdocServices();
        m_elleRel = lElleRel.getEdocServicesSoap();
        authentication(userName, password);
    }

    /**
     * Fetches the profile from the service once. Its relation type and hash type then steer every
     * prepare and complete call on this instance.
     */
    public Signature(String userName, String password, int signatureProfileId) throws Exception {
        EdocServices lElleRel = new EdocServices();
        m_elleRel = lElleRel.getEdocServicesSoap();
        m_signProfilInfo = m_elleRel.getSignatureProfilInfo(signatureProfileId);
        m_signatureProfilId = signatureProfileId;
    }

    private int m_signatureProfilId;
    /**
     * Reference Id for the next signature. getDigestsFromSignedXml writes it from the last
     * signature's Id, and PrepareAddSignature and PrepareAddSignatureList read it afterwards.
     */
    private String m_signatureRefId;
    private final String SignedPropertiesType ="http://uri.etsi.org/01903#SignedProperties";
    private SignProfilInfo m_signProfilInfo;
    /**
     * Indexes 0 to 10 match the order of the ';'-separated fields Prepare builds: ticket, digests,
     * file names, mime types, profile Id, new-signature flag, serial flag, object Ids, reference
     * Id, namespaces and kamusm info. Index 11 holds the signature Id in the enveloped case.
     */
    private final int TICKET = 0;
    private final int DATA_LIST = 1;
    private final int FILENAME_LIST = 2;
    private final int MIMETYPE_LIST = 3;
    private final int SIGNATUREPROFILE = 4;
    private final int IS_NEWSIGNATURE = 5;
    private final int IS_SERIALSIGNATURE = 6;
    private final int OBJECTID_LIST = 7;
    private final int SINATURE_REFID = 8;
    private final int XML_NAMESPACE_LIST = 9;
    private final int KAMUSM_INFOS=10;
    private final int SIGNATUREID = 11;
    private Node signatureValue;

    /**
     * Service port for the profile lookup, prepare, complete and validate calls.
     */
    private EdocServicesSoap m_elleRel;

    private String m_userName;
    private String m_password;

    /**
     * Returns one ds:Object per data file, in list order, owned by a new empty document, so
     * callers must import them into their own documents. Prepare hashes these elements and
     * Complete builds them again from the same files, so for the same input both get the same
     * elements and the digests still match. Every element gets the same Id,
     * Sign-Id-S0-Object-Id-1, whatever its index. An empty list gives an empty array.
     */
    private Element[] GetEnvelopingObjects(List<DataFile> dList) throws ParserConfigurationException, TransformerConfigurationException, TransformerException, EdocLibException, UnsupportedEncodingException {

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setIgnoringElementContentWhitespace(false);
        DocumentBuilder builder = factory.newDocumentBuilder();
        DOMImplementation impl = builder.getDOMImplementation();
        Document xdoc = impl.createDocument(null, null, null);        
        Element[] objectElms = new Element[dList.size()];
        for (int i = 0; i < dList.size(); i++) {            
            // profile 30 embeds the data as plain XML text instead of base64
            if(this.m_signatureProfilId==SignatureTypes.ELEKTRONIK_IMZA_PROFIL2_P_EVELOPING_NVI)
            {
                Element objectElm = xdoc.createElementNS(SignatureXmlns, "Object");
                objectElm.setPrefix("ds");
                objectElm.setAttribute("Id", SignIdPrefix + "0-Object-Id-1");                
                objectElm.setAttribute("MimeType", "application/xml");
                // The data becomes one text node, so markup in it is escaped when serialized
                // rather than turned into child elements.
                objectElm.setTextContent(BaseUtil.byteToString(dList.get(i).getDataFile()));
                objectElms[i] = objectElm;
            }
            else
            {
                Element objectElm = xdoc.createElementNS(SignatureXmlns, "Object");
                objectElm.setPrefix("ds");
                objectElm.setAttribute("Id", SignIdPrefix + "0-Object-Id-1");
                objectElm.setAttribute("Encoding", this.EncodingXmlns);
                // These Objects carry no MimeType attribute, so getFilesFromSignedXml takes its
                // Base64-decode branch for them.
                objectElm.setTextContent(Base64Util.encode(dList.get(i).getDataFile()));
                objectElms[i] = objectElm;
            }
            
        }
        return objectElms;
    }

    /**
     * Builds the string to be signed for a new signature, with one comma-terminated entry per file
     * in each list. How a file becomes an entry depends on the profile's relation type and class
     * type. An ENVELOPED profile is handled and returned inside its own branch. An unrecognised
     * relation type leaves every list empty but still returns a string.
     */
    public SignaturePrepResponse Prepare(SignaturePrepRequest signPrep) throws TransformerException, ParserConfigurationException, TransformerConfigurationException, EdocLibException, UnsupportedEncodingException, NoSuchAlgorithmException, SAXException, IOException {
        String dataHashList = "";
        String fileNameList = "";
        String mimeTypeList = "";
        String ticket = "";
        String objectIdlist = "";
        String signatreRefId = "";
        String xmlList = "";
        String kamusmTsInfo = "";

        // Stored for Complete, which reads it to place an enveloped signature.
        m_envelopedType = signPrep.getEnvelopedType();
        
        SignaturePrepResponse resp = new SignaturePrepResponse();        
        if (this.m_signProfilInfo.getSignatureDocRelationType() == DocRelationType.ENVELOPING) {
            // For CADES-class profiles the digest list carries each whole file Base64-encoded, not
            // a hash of it.
            if (this.m_signProfilInfo.getClassType().contains("CADES")) {
                for (int i = 0; i < signPrep.getDFileList().size(); i++) {
                    dataHashList += Base64Util.encode(signPrep.getDFileList().get(i).getDataFile()) + ",";
                    fileNameList += signPrep.getDFileList().get(i).getFileName() + ",";
                    mimeTypeList += signPrep.getDFileList().get(i).getMimeType() + ",";
                }
            } else {
                //Envelope formunda dosya imzalamada önce Object içinde base64 formunda dosya dataSına encode ediyoruz return olarak Element döndürüyor.
                Element[] objectElems = this.GetEnvelopingObjects(signPrep.getDFileList());
                // Each Object is serialized and canonicalized before it is hashed with the
                // profile's hash type, so the digest covers the exact element Complete inserts
                // later.
                for (int i = 0; i < signPrep.getDFileList().size(); i++) {
                    String canonizedStr = XmlUtil.canonicalize((XmlUtil.toSerialize(objectElems[i])));
                    byte[] hashData = BaseUtil.getHash(m_signProfilInfo.getHashType(), canonizedStr);
                    dataHashList += Base64Util.encode(hashData) + ",";
                    fileNameList += signPrep.getDFileList().get(i).getFileName() + ",";
                    mimeTypeList += signPrep.getDFileList().get(i).getMimeType() + ",";
                    // The object Ids are sent so that the signed references can point at them.
                    objectIdlist += objectElems[i].getAttribute("Id") + ',';
                }
            }

        } else if (this.m_signProfilInfo.getSignatureDocRelationType() == DocRelationType.DETACHED) {
            for (int i = 0; i < signPrep.getDFileList().size(); i++) {
                // Detached digests always use SHA-256 over the raw bytes, whatever hash type the
                // profile names.
                byte[] toSignedHash = BaseUtil.getHash(HashType.SHA_256, signPrep.getDFileList().get(i).getDataFile());
                dataHashList += Base64Util.encode(toSignedHash) + ",";
                fileNameList += signPrep.getDFileList().get(i).getFileName() + ",";
                mimeTypeList += signPrep.getDFileList().get(i).getMimeType() + ",";
            }

        }
        else if (this.m_signProfilInfo.getSignatureDocRelationType() == DocRelationType.ENVELOPED)
        {
            // An enveloped signature takes exactly one file. Any other count returns an error code
            // and message, with no AppletToSign.
            if(signPrep.getDFileList().size()==1)
            {
                // If parseXml returns null, the method returns the error code for non-XML input.
                Document xdoc = XmlUtil.parseXml(signPrep.getDFileList().get(0).getDataFile());
                if (xdoc != null) {
                    // Hashes the canonical form of the whole document with the profile's hash
                    // type.
                    byte[] hashData = BaseUtil.getHash(m_signProfilInfo.getHashType(), XmlUtil.canonicalize( signPrep.getDFileList().get(0).getDataFile()));
                    dataHashList += Base64Util.encode(hashData) + ",";
                    fileNameList += signPrep.getDFileList().get(0).getFileName() + ",";
                    mimeTypeList += signPrep.getDFileList().get(0).getMimeType() + ",";        
                    objectIdlist+="'',";//enveloped olduğu için objectId yok
                    // Collects the root element's namespace declarations as prefix^uri pairs, sent
                    // along with the digest. For example, xmlns="urn:a" and xmlns:cac="urn:b" give
                    // "xmlns^urn:a,xmlns:cac^urn:b,".
                    for(int i=0;i<xdoc.getDocumentElement().getAttributes().getLength();i++)
                    {
                        Node attr = xdoc.getDocumentElement().getAttributes().item(i);
                        if(attr.getNodeName().contains("xmlns"))
                        {
                            String localName= attr.getLocalName();
                            if(localName.equals("xmlns"))
                                xmlList+="xmlns" + "^" + attr.getNodeValue() + ",";
                            else
                                xmlList+= "xmlns:" + attr.getLocalName() + "^" + attr.getNodeValue() + ",";
                        }
                    }
                    
                    // The customer Id and password go in as one comma-joined field, and only when
                    // the request asks for that time stamp.
                    if(signPrep.getIsUsedKamusmTimeStamp())
                    {
                        kamusmTsInfo = signPrep.getKamusmCustomerId()+","+signPrep.getKamusmPasssword();
                    }
                    
                    // Same layout as the string at the end of the method, except that the last
                    // field is the request's signature Id rather than its TcKimlikNo.
                    String signedToData = ticket + ";" + dataHashList + ";" + fileNameList + ";" + mimeTypeList + ";" + m_signatureProfilId + ";" + "1" + ";" + "0" + ";" + objectIdlist + ";" +signatreRefId +";"+xmlList+";"+kamusmTsInfo+";"+signPrep.getSignatureId();
                    resp.setAppletToSign(Base64Util.encode(BaseUtil.stringToByte(signedToData)));
                    return resp;
                }
                
                else
                {
                    resp.setErrorMessage("Sadece Xml Dosyaları Enveloped formunda imzalanabilir!");
                    resp.setErrorCode(Edoc.ENVELOPED_SIGNATURE_SUPPORT_ONLY_XMLFORMAT);
                    return resp;
                }
            }
            else
            {
                resp.setErrorMessage("Enveloped Formunda Sadece 1 adet Dosya imzalayabilirsiniz!");
                resp.setErrorCode(Edoc.ENVELOPED_SIGNATURE_DATALIST_COUNT_PROBLEM);
                return resp;
            }
        }
        // Example: one detached file a.pdf of type application/pdf, profile Id P and TcKimlikNo T
        // give ";H,;a.pdf,;application/pdf,;P;1;0;;;;;T", where H is the Base64 digest and the
        // empty first field is the ticket. That whole text is then Base64-encoded.
        String signedToData = ticket + ";" + dataHashList + ";" + fileNameList + ";" + mimeTypeList + ";" + m_signatureProfilId + ";" + "1" + ";" + "0" + ";" + objectIdlist+ ";" +signatreRefId+";"+xmlList+";"+kamusmTsInfo + ";"+ signPrep.getTcKimlikNo();
        resp.setAppletToSign(Base64Util.encode(BaseUtil.stringToByte(signedToData)));
        return resp;
    }
        /**
         * Prepares counter signatures for several already signed files at once. Each file adds
         * five entries: the digest of its last signature's SignatureValue, its name, its
         * Base64-encoded root namespace list, that SignatureValue's Id and the reference Id. The
         * result has seven ';'-terminated fields: digests, names, namespaces, signature Id, URIs,
         * reference Ids and TcKimlikNo. Any exception becomes the error message and leaves
         * AppletToSign unset.
         */
        public SignaturePrepResponse PrepareAddSignatureList(SignaturePrepRequest signPrep) throws TransformerException, ParserConfigurationException, TransformerConfigurationException, EdocLibException, UnsupportedEncodingException, NoSuchAlgorithmException, SAXException, IOException {
        String sbDataSequence = "";
        String objectList = "";
        String fileNameList = "";
        String namespaceList = "";
        String uriList = "";
        String refIdList = "";

        SignaturePrepResponse resp = new SignaturePrepResponse();

        try {
            for (int i = 0; i < signPrep.getDFileList().size(); i++) {
                // With isSerialSign set to true, the result holds one digest, taken over the
                // SignatureValue of the last signature. This call also sets m_signatureRefId,
                // which refIdList reads below.
                List<DataObject> list = getDigestsFromSignedXml(signPrep.getDFileList().get(i).getDataFile(), true,true);
                objectList += Base64Util.encode(list.get(0).getDigest()) + ",";
                fileNameList += signPrep.getDFileList().get(i).getFileName() + ",";
                uriList += list.get(0).getUri()+",";
                String strValue = "";
                Document xml = XmlUtil.parseXml(signPrep.getDFileList().get(i).getDataFile());
                NamedNodeMap attributes = xml.getDocumentElement().getAttributes();
                for (int j = 0; j < attributes.getLength(); j++) {
                    Node item = attributes.item(j);
                    // The full attribute name is kept, so xmlns:cac="urn:b" gives
                    // "xmlns:cac^urn:b,".
                    if (item.getNodeName().contains("xmlns")) {
                        strValue = strValue + item.getNodeName() + "^" + item.getNodeValue() + ",";
                    }
                }
                // Base64 output holds no commas, so each file's namespace list sits in the outer
                // comma-separated list as a single entry.
                namespaceList += Base64Util.encode(BaseUtil.stringToByte(strValue)) + ",";
                refIdList += m_signatureRefId + ",";
            }
            sbDataSequence += objectList + ";";
            sbDataSequence += fileNameList + ";";
            sbDataSequence += namespaceList + ";";
            sbDataSequence += signPrep.getSignatureId()+";";
            sbDataSequence += uriList+ ";";            
            sbDataSequence += refIdList+ ";";
            sbDataSequence += signPrep.getTcKimlikNo() + ";";

            resp.setAppletToSign(Base64Util.encode(BaseUtil.stringToByte(sbDataSequence)));

        } catch (Exception ex) {
            resp.setErrorMessage(ex.getMessage());
        }
        return resp;
    }
    
    /**
     * Expects signedXml as ';'-separated entries of "Base64 signed XML^file name", paired by
     * position with dFileList. Both must therefore follow the order PrepareAddSignatureList used.
     * Each new signature becomes a counter signature inside its original file through the serial
     * path of mergeSignedXml. If there are fewer entries than files, or anything fails to parse,
     * the response gets only the error message and no list.
     */
    public SignatureCompResponse CompleteAddSignatureList(String signedXml, List<DataFile> dFileList)
    {
        SignatureCompResponse compResp = new SignatureCompResponse();
        try
        {
            String[] strArray = signedXml.split(";");
            List<DataFile> signedFileList = new ArrayList<DataFile>();
            for(int i=0;i<dFileList.size();i++)
            {
                
                DataFile signedFile = new DataFile();                               
                // The caret separates the signature from the file name, and the name comes from
                // this entry, not from dFileList.
                String[] parsedList = strArray[i].split("\\^");                
                Document oldXmlDoc = XmlUtil.parseXml(dFileList.get(i).getDataFile());
                Document newsignedDoc = XmlUtil.parseXmlFromBase64(parsedList[0]);
                byte[] mergeSignedXml = this.mergeSignedXml(true, newsignedDoc, oldXmlDoc);                
                signedFile.setDataFile(mergeSignedXml);
                signedFile.setFileName(parsedList[1]);
                signedFileList.add(signedFile);
            }
            compResp.setSignedListData(signedFileList);
                    
            
        }
        catch(Exception ex)
        {
            compResp.setErrorMessage(ex.getMessage());      
        }
        return compResp;
    }

    /**
     * Turns the signed XML returned after Prepare into the finished document, choosing the branch
     * by the profile's relation type. ENVELOPING failures are caught into the error message, while
     * ENVELOPED parse failures propagate. DETACHED or unknown types return an empty response.
     */
    public SignatureCompResponse Complete(String signedXml, List<DataFile> dFileList) throws ParserConfigurationException, SAXException, IOException, TransformerConfigurationException, TransformerException, EdocLibException {
        SignatureCompResponse compResp = new SignatureCompResponse();

        if (this.m_signProfilInfo.getSignatureDocRelationType() == DocRelationType.ENVELOPING) {
            try {
                // With one file, signedXml is the Base64 signed XML alone. The result goes both to
                // SignedData and to a one-entry list without a file name.
                if(dFileList.size()==1)
                {
                    
                    Document signedDoc = XmlUtil.parseXmlFromBase64(signedXml);
                    Node signatureElm = signedDoc.getElementsByTagNameNS(SignatureXmlns, "Signature").item(0);
                    // Rebuilds the Object that Prepare hashed; the reference digest only verifies
                    // if it is the same element.
                    Element[] objectElems = GetEnvelopingObjects(dFileList);

                    Node signObject = signedDoc.getElementsByTagNameNS(SignatureXmlns, "Object").item(0);
                    Node importNode = signedDoc.importNode(objectElems[0], true);

                    // The Object goes before the first existing ds:Object, with a newline on each
                    // side. If there is none, insertBefore with a null reference appends it to the
                    // end of the Signature.
                    signatureElm.insertBefore(signedDoc.createTextNode("\n"), signObject);
                    signatureElm.insertBefore(importNode, signObject);
                    signatureElm.insertBefore(signedDoc.createTextNode("\n"), signObject);

                    compResp.setSignedData(BaseUtil.stringToByte(XmlUtil.docToSerialize(signedDoc)));
                    List<DataFile> signedFileList = new ArrayList<DataFile>();
                    DataFile signedFile = new DataFile();
                    signedFile.setDataFile(compResp.getSignedData());
                    signedFileList.add(signedFile);
                    compResp.setSignedListData(signedFileList);
                    
                }
                else if(dFileList.size()>1)
                {
                    // With several files, each entry is "Base64 signed XML^file name", and entry i
                    // gets Object i. Entries and files must be in the same order, and there must
                    // be no more entries than files.
                    String[] signedStrList= signedXml.split(";");
                    Element[] objectElems = GetEnvelopingObjects(dFileList);
                    List<DataFile> signedFileList = new ArrayList<DataFile>();
                    for(int i=0;i<signedStrList.length;i++)
                    {
                        DataFile signedFile = new DataFile();
                        String[] parsedList = signedStrList[i].split("\\^");
                        Document signedXmlDoc = XmlUtil.parseXmlFromBase64(parsedList[0]);
                        Node signatureElm = signedXmlDoc.getElementsByTagNameNS(SignatureXmlns, "Signature").item(0);

                        Node signObject = signedXmlDoc.getElementsByTagNameNS(SignatureXmlns, "Object").item(0);
                        Node importNode = signedXmlDoc.importNode(objectElems[i], true);

                        signatureElm.insertBefore(signedXmlDoc.createTextNode("\n"), signObject);
                        signatureElm.insertBefore(importNode, signObject);
                        signatureElm.insertBefore(signedXmlDoc.createTextNode("\n"), signObject);
                        signedFile.setFileName(parsedList[1]);
                        signedFile.setDataFile(BaseUtil.stringToByte(XmlUtil.docToSerialize(signedXmlDoc)));
                        signedFileList.add(signedFile);
                        
                    }                    
                    // Only the list is set here; SignedData stays empty when there are several
                    // files.
                    compResp.setSignedListData(signedFileList);         
                }
            
            } catch (Exception ex) {
                compResp.setErrorMessage(ex.getMessage());
            }
        } else if (this.m_signProfilInfo.getSignatureDocRelationType() == DocRelationType.ENVELOPED) {
            //dönen xml imzayı enveloped formuna çevirmek gerekiyor.            
            Document signedDoc = XmlUtil.parseXmlFromBase64(signedXml);
            // Only the first file is read, as Prepare allows just one in this form.
            Document xdoc = XmlUtil.parseXml(dFileList.get(0).getDataFile());
            
            Node signatureElm = signedDoc.getElementsByTagNameNS(SignatureXmlns, "Signature").item(0);
            // Imported into the original document so it can be attached there. Where it goes
            // depends on the enveloped type Prepare stored.
            Node importNode = xdoc.importNode(signatureElm, true);
            // UBL: signature goes into the ExtensionContent element
            if(m_envelopedType==EnvelopedType.EFatura)
            {
                String extXmlns = "urn:oasis:names:specification:ubl:schema:xsd:CommonExtensionComponents-2";
                NodeList extList = xdoc.getElementsByTagNameNS(extXmlns, "ExtensionContent");
                // If the document has no such element, here or in the two branches below, item(0)
                // is null and the call throws; nothing here catches that.
                extList.item(0).appendChild(importNode);
            }
            // OAGIS: signature goes into the OAGIS Signature element
            else if(m_envelopedType==EnvelopedType.EFatura_Resp)
            {
                String extXmlns = "http://www.openapplications.org/oagis/9";
                NodeList extList = xdoc.getElementsByTagNameNS(extXmlns, "Signature");
                extList.item(0).appendChild(importNode);
            }
            // signature goes into the "baslik" element
            else if (m_envelopedType == EnvelopedType.EBilet)
            {
                NodeList extList = xdoc.getElementsByTagName("baslik");
                extList.item(0).appendChild(importNode);
            }
            else
                xdoc.getDocumentElement().appendChild(importNode);
            compResp.setSignedData(BaseUtil.stringToByte(XmlUtil.docToSerialize(xdoc)));                            
        }
        return compResp;
    }

    /**
     * Classifies a signed XML by its first ds:Signature alone, checking its SignedInfo references
     * in order; the first reference that decides wins. An empty URI with a first Transform whose
     * algorithm mentions enveloped means ENVELOPED. An untyped reference whose URI, with every '#'
     * removed, names an existing ds:Object means ENVELOPING. An untyped URI without '#' that names
     * no Object means DETACHED. Typed references decide nothing, and if no reference decides, the
     * result is UN_KNOWN.
     */
    public DocRelationType getTypeSignedXml(byte[] signedXml) throws ParserConfigurationException, SAXException, IOException {
        Document xmlDoc = XmlUtil.parseXml(signedXml);
        Element signatureElm = (Element) xmlDoc.getElementsByTagNameNS(SignatureXmlns, "Signature").item(0);
        Element signedInfo = (Element) signatureElm.getElementsByTagNameNS(SignatureXmlns, "SignedInfo").item(0);
        NodeList referenceList = signedInfo.getElementsByTagNameNS(SignatureXmlns, "Reference");

        for (int i = 0; i < referenceList.getLength(); i++) {
            Element refElem = (Element) referenceList.item(i);
            NodeList transformList = refElem.getElementsByTagNameNS(SignatureXmlns, "Transform");
            if (transformList.getLength() > 0) {
                Node transformElm = transformList.item(0);
                if (transformElm.getAttributes().getNamedItem("Algorithm").getTextContent().contains("enveloped")) {
                    if (((Element) transformElm.getParentNode()).getAttribute("URI").equals("")) {
                        return DocRelationType.ENVELOPED;
                    }
                }
            }
            if (refElem.getAttribute("Type").isEmpty()) {
                // Example: for URI "#Sign-Id-S0-Object-Id-1" the lookup uses
                // "Sign-Id-S0-Object-Id-1". If an Object with that Id exists the result is
                // ENVELOPING; otherwise the loop moves on to the next reference.
                if (refElem.getAttribute("URI").contains("#")) {
                    Element objectElm = XmlUtil.getElementByIdAndName(xmlDoc, refElem.getAttribute("URI").replace("#", ""), "Object", SignatureXmlns);
                    if (objectElm != null) {
                        return DocRelationType.ENVELOPING;
                    }
                } else {
                    Element objectElem = XmlUtil.getElementByIdAndName(xmlDoc, refElem.getAttribute("URI"), "Object",SignatureXmlns);
                    if (objectElem == null)
                        return DocRelationType.DETACHED;
                }
            }
        }
        return DocRelationType.UN_KNOWN;
    }

    /**
     * Gathers the data Objects referenced by the first signature of an ENVELOPING document, each
     * with the mime type its DataObjectFormat gives; other types give an empty list. The elements
     * belong to a fresh parse of signedXml, so renaming them leaves the caller's bytes as they
     * were.
     */
    private List<ObjectRef> getToAddSignXml(byte[] signedXml,boolean isVerify) throws ParserConfigurationException, SAXException, IOException {
        DocRelationType relationType = this.getTypeSignedXml(signedXml);
        List<ObjectRef> elementList = new ArrayList<ObjectRef>();
        Document xdoc = XmlUtil.parseXml(signedXml);
        NodeList signElems = xdoc.getElementsByTagNameNS(SignatureXmlns, "Signature");
        Element signatureElm = (Element) signElems.item(0);
        // Signatures are listed in document order and include nested ones, so the last entry may
        // be a counter signature.
        Element lastSignature = (Element) signElems.item(signElems.getLength()-1);                
        if (relationType == DocRelationType.ENVELOPING) {            
            Element signedInfo = (Element) signatureElm.getElementsByTagNameNS(SignatureXmlns, "SignedInfo").item(0);
            NodeList referenceList = signedInfo.getElementsByTagNameNS(SignatureXmlns, "Reference");
            for (int i = 0; i < referenceList.getLength(); i++) {
                Element refElement = (Element) referenceList.item(i);
                ObjectRef objRef = new ObjectRef();
                if (refElement.getAttribute("Type").isEmpty()) {
                    Element objElem = XmlUtil.getElementByIdAndName(xdoc, refElement.getAttribute("URI").replace("#", ""),"Object",SignatureXmlns);                    
                    String objectId = objElem.getAttribute("Id");                    
                    // When not verifying, an Id with the prefix is renumbered past the last
                    // signature. Example: with the last signature "Sign-Id-S0",
                    // "Sign-Id-S0-Object-Id-1" becomes "0-Object-Id-1", then "-Object-Id-1", then
                    // "Sign-Id-S1-Object-Id-1". A last Id that does not parse gives -1, so the
                    // number becomes 0.
                    if (objectId.contains(SignIdPrefix)&&!isVerify) {
                        String oldObjectId=objectId.replace(SignIdPrefix,"");
                        oldObjectId = oldObjectId.substring(1);                                               
                        short lastSignIdNumber = this.getSignIdNumber(lastSignature.getAttribute("Id"));                        
                        objectId =SignIdPrefix + (++lastSignIdNumber) + oldObjectId;
                        objElem.removeAttribute("Id");
                        objElem.setAttribute("Id", objectId);
                    }
                    objRef.setObjectElement(objElem);                    
                    // DataObjectFormat is searched anywhere in the first signature and matched on
                    // "#" plus the reference's Id. With several matches, the last one holding a
                    // MimeType wins; with none, the mime type stays unset.
                    NodeList dataObjects = signatureElm.getElementsByTagNameNS(XadesXmlns, "DataObjectFormat");
                    for (int j = 0; j < dataObjects.getLength(); j++) {
                        Element dataObjcetElem = (Element) dataObjects.item(j);
                        if (dataObjcetElem.getAttribute("ObjectReference").equals("#" + refElement.getAttribute("Id"))) {
                            Node mimeType = dataObjcetElem.getElementsByTagNameNS(XadesXmlns, "MimeType").item(0);
                            if (mimeType != null) {
                                objRef.setMimeType(mimeType.getTextContent());
                            }
                        }
                    }
                    elementList.add(objRef);
                }
            }
            return elementList;
        } else if (relationType == DocRelationType.ENVELOPED) {

        }
        return elementList;
    }

    /**
     * Sets m_signatureRefId from the last signature's Id and returns the digests to be signed
     * next. In the non-serial case, each Object from getToAddSignXml is serialized, canonicalized
     * and hashed, and its Id, renumbered unless isVerify is set, becomes the URI. In the serial
     * case only the last signature's SignatureValue is hashed. The hash is always SHA-256 here,
     * not the profile's hash type.
     */
    private List<DataObject> getDigestsFromSignedXml(byte[] signedXml, boolean isSerialSign,boolean isVerify) throws ParserConfigurationException, SAXException, IOException, EdocLibException, NoSuchAlgorithmException {
        Document xdoc = XmlUtil.parseXml(signedXml);
        NodeList signElems = xdoc.getElementsByTagNameNS(SignatureXmlns, "Signature");
        Element lastSignature = (Element) signElems.item(signElems.getLength()-1);                 
        short lastSignId = 0;
        // An Id containing "Id" is parsed, so "Sign-Id-S2" gives "Sign-Id-S3". A remainder that
        // does not parse, such as in "Sign-Id-Sx", gives a GUID-based Id. An Id without "Id" at
        // all restarts at "Sign-Id-S0".
        if (lastSignature.getAttributes().getNamedItem("Id").getTextContent().contains("Id"))
        {
            lastSignId = this.getSignIdNumber(lastSignature.getAttributes().getNamedItem("Id").getTextContent());            
            if(lastSignId!=-1)
            {
                m_signatureRefId = SignIdPrefix + (++lastSignId);
            }       
            else
            {
                m_signatureRefId = "Sign-id-" + BaseUtil.getGuid();
            }
        }
        else
        {
           m_signatureRefId = SignIdPrefix + 0;
        }        
        List<DataObject> dObjectList = new ArrayList<DataObject>();
        if (!isSerialSign) {
            List<ObjectRef> listObjectRef = getToAddSignXml(signedXml,isVerify);            
            for (int i = 0; i < listObjectRef.size(); i++) {
                Element objRefElem = listObjectRef.get(i).getObjectElement();
                DataObject dObject = new DataObject();
                byte[] digestValue = BaseUtil.getHash(HashType.SHA_256, BaseUtil.stringToByte(XmlUtil.canonicalize(XmlUtil.toSerialize(objRefElem))));
                objRefElem.getAttribute("Id");
                dObject.setDigest(digestValue);
                dObject.setUri(objRefElem.getAttribute("Id"));
                dObject.setMimeType(listObjectRef.get(i).getMimeType());
                dObjectList.add(dObject);
            }
        } else {

            // Taken from the last signature in document order, which is also the one
            // mergeSignedXml attaches the counter signature to.
            Element signatureValue = (Element) lastSignature.getElementsByTagNameNS(SignatureXmlns, "SignatureValue").item(0);
            
            // canonicalized as it is in place, with the namespace declarations in scope
            String canonizedSigValue = Verify.canonicalizeInPlace(signatureValue, new ArrayList<EnvelopedXmlns>());
            DataObject dObject = new DataObject();
            byte[] canonData = BaseUtil.stringToByte(canonizedSigValue);
            dObject.setDigest(BaseUtil.getHash(HashType.SHA_256, canonData));
            dObject.setUri(signatureValue.getAttribute("Id"));
            dObject.setMimeType("edoc/xml");
            dObjectList.add(dObject);

        }
        return dObjectList;
    }

    /**
     * Removes every occurrence of the prefix and parses the rest as a short, so "Sign-Id-S4" gives
     * 4. Any other remainder, or a number beyond the short range such as 40000, throws
     * NumberFormatException and gives -1, the value getDigestsFromSignedXml tests for.
     */
    private short getSignIdNumber(String signatureId)
    {
        try
        {
            return new Short(signatureId.replace(SignIdPrefix,""));
        }
        catch(NumberFormatException ex)
        {
            return -1;
        }
    }
    /**
     * Signs in a single call with a local token. Each file's raw bytes are passed in the
     * DataObject digest field. The service's prepare call returns the hash to sign and a signature
     * Id. The token signs that hash with the certificate found by certId, and the complete call
     * returns the signed data. Any exception, from the token or the service, is turned into the
     * error message.
     */
    public SignatureCompResponse Sign(SignaturePrepRequest pReq) {

        SignatureCompResponse resp = new SignatureCompResponse();
        try {

            ArrayOfDataObject objectList = new ArrayOfDataObject();
            List<DataObject> dataFileList = objectList.getDataObject();
            for (int i = 0; i < pReq.getDFileList().size(); i++) {
                DataObject df = new DataObject();
                df.setDigest(pReq.getDFileList().get(i).getDataFile());
                dataFileList.add(df);
            }
            SecurityProfile secProfile = new SecurityProfile();            
            secProfile.setTokenPassowrd(pReq.getCardPassword());
            secProfile.setSecurityType(pReq.getCardType());
            P11Signer signer = new P11Signer(secProfile);
            List<KeyStore> keyStoreList = new ArrayList<KeyStore>();
            keyStoreList.add(signer.getKeyStore());
            secProfile.setKeyStoreList(keyStoreList);
            DdsCertificate ddsCert = signer.findTokenCertSun(pReq.getCertId());
            SignPrepareRequest signRequest = new SignPrepareRequest();
            signRequest.setDataFiles(objectList);
            // Always marked as a new signature under this instance's profile Id, while the
            // request's signature Id is passed through.
            signRequest.setIsNewSignature(true);
            signRequest.setSignatureProfilId(m_signatureProfilId);
            signRequest.setSignatureId(pReq.getSignatureId());
            signRequest.setSignerCertificate(ddsCert.getCert().getEncoded());
            SignPrepareResponse prepResp = this.m_elleRel.prepareSignature(signRequest);
            byte[] signValue = signer.signSun(prepResp.getHashToSigned(), ddsCert);
            SignCompleteRequest compReq = new SignCompleteRequest();
            compReq.setSignatuereId(prepResp.getSignatureId());
            compReq.setSignatureValue(signValue);
            SignCompleteResponse completeSignature = this.m_elleRel.completeSignature(compReq);
            resp.setSignedData(completeSignature.getSignedData());
        } catch (Exception ex) {
            resp.setErrorMessage(ex.getMessage());
        }
        return resp;
    }    
    /**
     * Prepares one more signature on an already signed XML, either serial or parallel. Digests
     * come from getDigestsFromSignedXml with isVerify false, and every entry gets the same
     * xmlFileName. Field 5 is 0 because the signature is not new, and field 6 is the serial flag.
     * Unlike Prepare, there is no time-stamp field, no last field and no separator after the
     * namespaces.
     */
    public SignaturePrepResponse PrepareAddSignature(boolean isSerialSignature, byte[] signedXml, String xmlFileName) throws ParserConfigurationException, SAXException, UnsupportedEncodingException, IOException, EdocLibException, NoSuchAlgorithmException {

        String dataHashList = "";
        String fileNameList = "";
        String mimeTypeList = "";
        String ticket = "";
        String objectIdlist = "";
        String xmlList ="";       
        SignaturePrepResponse resp = new SignaturePrepResponse();

        StringBuilder signedToDataBuilder = new StringBuilder();
        // It sets m_signatureRefId, so it must run before that is read below. With isVerify set to
        // false it also renumbers the object Ids, and those renumbered Ids are the ones hashed.
        List<DataObject> listObjects = this.getDigestsFromSignedXml(signedXml, isSerialSignature,false);
        for (int i = 0; i < listObjects.size(); i++) {
            DataObject dObject = listObjects.get(i);
            dataHashList += Base64Util.encode(dObject.getDigest()) + ",";
            mimeTypeList += dObject.getMimeType() + ",";
            objectIdlist += dObject.getUri() + ",";
            fileNameList += xmlFileName + ",";
        }
        // Namespaces are added when this instance's profile is ENVELOPED, whatever form the given
        // document has, in the same format Prepare uses.
        if(this.m_signProfilInfo.getSignatureDocRelationType()==DocRelationType.ENVELOPED)
        {
            Document xdoc = XmlUtil.parseXml(signedXml);
            for(int i=0;i<xdoc.getDocumentElement().getAttributes().getLength();i++)
            {
                Node attr = xdoc.getDocumentElement().getAttributes().item(i);
                
                if(attr.getNodeName().contains("xmlns"))
                {
                    String localName= attr.getLocalName();
                    if(localName.equals("xmlns"))
                        xmlList+="xmlns" + "^" + attr.getNodeValue() + ",";
                    else
                        xmlList+= "xmlns:" + attr.getLocalName() + "^" + attr.getNodeValue() + ",";
                }
                    
            }            
        }
        
        // Example: a serial call on a.xml, with profile P, reference R and SignatureValue Id U
        // under a non-enveloped profile, gives ";H,;a.xml,;edoc/xml,;P;0;1;U,;R;" before Base64
        // encoding.
        signedToDataBuilder.append(ticket + ";");
        signedToDataBuilder.append(dataHashList + ";");
        signedToDataBuilder.append(fileNameList + ";");
        signedToDataBuilder.append(mimeTypeList + ";");
        signedToDataBuilder.append(m_signatureProfilId+";");
        signedToDataBuilder.append("0;");
        signedToDataBuilder.append((isSerialSignature ? "1" : "0") + ";");
        signedToDataBuilder.append(objectIdlist + ";");
        signedToDataBuilder.append(m_signatureRefId+";");
        signedToDataBuilder.append(xmlList);       
        resp.setAppletToSign(Base64Util.encode(BaseUtil.stringToByte(signedToDataBuilder.toString())));
        return resp;
    }
    
   /**
    * Returns every ds:Signature in document order except those whose parent's local name is
    * CounterSignature. A parent with no local name, such as the document node, still counts.
    * Counter signatures left out of the list stay inside their parent signature, so a deep copy of
    * the parent still carries them.
    */
   public List<Element> getParalelElement(Document signDoc)
    {        
        List<Element> signElemList = new ArrayList<Element>();
        NodeList signatureElems = signDoc.getElementsByTagNameNS(SignatureXmlns, "Signature");
        for(int i=0;i< signatureElems.getLength();i++)
        {
            Element signElem = (Element) signatureElems.item(i);   
            String localName = signElem.getParentNode().getLocalName();
            if(localName != null)
            {
                if(!localName.equals("CounterSignature"))
                    signElemList.add(signElem);
            } 
            else
                signElemList.add(signElem);
        }
        
        return signElemList;
    }
    
   /**
    * Joins a newly signed XML with the document it extends. In the serial case, the new signature
    * becomes a xades CounterSignature on the last signature of oldSdoc, and the changed oldSdoc is
    * returned. In the parallel case, the old document's data Objects are copied into the new
    * signature. The top-level old signatures and the new one are then placed side by side in a new
    * Envelope document.
    */
   private byte[] mergeSignedXml(boolean isSerialSignature, Document newXmlDoc,Document oldSdoc) throws UnsupportedEncodingException, ParserConfigurationException, SAXException, IOException, TransformerConfigurationException, TransformerException
   {
        if (isSerialSignature) {
            XmlUtil.docToSerialize(newXmlDoc);
            XmlUtil.docToSerialize(oldSdoc);
            Node signatureElm = newXmlDoc.getElementsByTagNameNS(SignatureXmlns, "Signature").item(0);
            NodeList signNodeList = oldSdoc.getElementsByTagNameNS(SignatureXmlns, "Signature");
            // The list includes nested signatures, so the last one in document order may be an
            // earlier counter signature, and the new one then nests inside it.
            Element oldSignatureElem = (Element) signNodeList.item(signNodeList.getLength() - 1);
            NodeList unSignedNodeList = oldSignatureElem.getElementsByTagNameNS(XadesXmlns, "UnsignedSignatureProperties");            
            Element unSignedProp = null;
            // A signature that is last in document order contains no further signature, so these
            // searches only see its own properties. Without UnsignedSignatureProperties, a new
            // UnsignedProperties holding one is appended to its QualifyingProperties.
            if (unSignedNodeList.getLength() == 0) {
                Element unSignedProps = oldSdoc.createElementNS(XadesXmlns, "UnsignedProperties");
                unSignedProps.setPrefix(XadesPrefix);
                unSignedProp = oldSdoc.createElementNS(XadesXmlns, "UnsignedSignatureProperties");
                unSignedProp.setPrefix(XadesPrefix);
                unSignedProps.appendChild(unSignedProp);
                Element qualifyElem = (Element) oldSignatureElem.getElementsByTagNameNS(XadesXmlns, "QualifyingProperties").item(0);
                qualifyElem.appendChild(unSignedProps);
            } else {
                unSignedProp = (Element) unSignedNodeList.item(0);                
            }
            Element counterElement = oldSdoc.createElementNS(XadesXmlns, "CounterSignature");
            counterElement.setPrefix(XadesPrefix);
            Node importNode = oldSdoc.importNode(signatureElm, true);
            counterElement.appendChild(importNode);
            unSignedProp.appendChild(counterElement);            
            XmlUtil.docToSerialize(oldSdoc);
            return BaseUtil.stringToByte(XmlUtil.docToSerialize(oldSdoc));
        }     
        String serializedOldXml = XmlUtil.docToSerialize(oldSdoc);
        // Passing isVerify false renumbers the Object Ids the same way PrepareAddSignature did, so
        // the copies carry the Ids that were hashed. The old document is serialized and parsed
        // again, so its own Objects keep their Ids.
        List<ObjectRef> objectRefList = getToAddSignXml(BaseUtil.stringToByte(serializedOldXml),false);        
        Element signElem = (Element) newXmlDoc.getElementsByTagNameNS(SignatureXmlns, "Signature").item(0);        
        Element signObject = (Element) signElem.getElementsByTagNameNS(SignatureXmlns, "Object").item(0);        
        for (int i = 0; i < objectRefList.size(); i++) {
            ObjectRef refObject = objectRefList.get(i);
            Node importObjNode = newXmlDoc.importNode(refObject.getObjectElement(), true);
            // Each Object is placed, after a newline, before the new signature's first Object. If
            // the signature has no Object, insertBefore appends them instead.
            signElem.insertBefore(newXmlDoc.createTextNode("\n"), signObject);
            signElem.insertBefore(importObjNode, signObject);
        }
        
        List<Element> signElementList = getParalelElement(oldSdoc);
        signElementList.add(signElem);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setIgnoringElementContentWhitespace(false);
        DocumentBuilder builder = factory.newDocumentBuilder();
        DOMImplementation impl = builder.getDOMImplementation();
        Document pdoc = impl.createDocument(null, null, null);
        // Envelope and signatures have no namespace. The signatures are imported deep, so each
        // keeps its Objects and counter signatures.
        Element enveloped = pdoc.createElement("Envelope");
        Element signatures = pdoc.createElement("signatures");
        enveloped.appendChild(signatures);
        pdoc.appendChild(enveloped);        
        for(int i=0;i<signElementList.size();i++)
        {
        Element signatureElement = signElementList.get(i);
        Node importNode = pdoc.importNode(signatureElement, true);
        signatures.appendChild(importNode);
        }
        return BaseUtil.stringToByte(XmlUtil.docToSerialize(pdoc));
        
   }
    /**
     * Merges the signer's output into the previously signed XML, taking the form from the old
     * document rather than from the profile. ENVELOPING and ENVELOPED both go through
     * mergeSignedXml. For ENVELOPED the parallel path copies no Objects, because getToAddSignXml
     * returns none for it. DETACHED and unknown forms return a response with no signed data.
     */
    public SignatureCompResponse CompleteAddSignature(boolean isSerial, String signedXml, byte[] oldSignedXml) throws ParserConfigurationException, SAXException, IOException, UnsupportedEncodingException, TransformerConfigurationException, TransformerException {        
        SignatureCompResponse resp = new SignatureCompResponse();
        Document doc = XmlUtil.parseXml(oldSignedXml);        
        DocRelationType relationType = getTypeSignedXml(oldSignedXml);
        Document newSignDoc = XmlUtil.parseXmlFromBase64(signedXml);
        if (relationType == DocRelationType.ENVELOPING) {
            resp.setSignedData(mergeSignedXml(isSerial,newSignDoc,doc));
        } else if (relationType == DocRelationType.ENVELOPED) {
            resp.setSignedData(mergeSignedXml(isSerial,newSignDoc,doc));            
        }
        else if(relationType == DocRelationType.DETACHED)
        {
            
        }        
        return resp;
    }

    /**
     * Reads the data files back out of the first signature's Objects, without names or mime types.
     * The loop stops one before the last Object, so that one is never read, and any other Object
     * holding QualifyingProperties is skipped too. An Object whose MimeType mentions xml is
     * returned as its text. Any other, including one without a MimeType, is Base64-decoded.
     * Example: Objects data1, data2, props give two files.
     */
    public List<DataFile> getFilesFromSignedXml(Document xdoc) throws UnsupportedEncodingException {
                
        List<DataFile> dFileList = new ArrayList<DataFile>();        
        Element signatureElem = (Element) xdoc.getElementsByTagNameNS(SignatureXmlns,"Signature").item(0);
        NodeList objectList = signatureElem.getElementsByTagNameNS(SignatureXmlns,"Object");
        for(int i=0;i<objectList.getLength()-1;i++)
        {
            Element objElem = (Element) objectList.item(i);
            String mimeType = objElem.getAttribute("MimeType");
            if(objElem.getElementsByTagNameNS(XadesXmlns,"QualifyingProperties").getLength()==0)
            {                
                    DataFile dataFile = new DataFile();
                    if(mimeType.contains("xml"))
                        dataFile.setDataFile(BaseUtil.stringToByte(objElem.getTextContent()));
                    else
                        dataFile.setDataFile(Base64Util.decode(objElem.getTextContent()));
                    dFileList.add(dataFile);                
            }                 
        }             
        return dFileList;        
    }

    /**
     * Returns the signed XML with every Object removed from every signature, except those holding
     * QualifyingProperties, so the service gets the signature without the file contents. Objects
     * are found as descendants but removed from the signature itself, so they must be its direct
     * children.
     */
    public String getXmlToVerify(byte[] signedData, DocRelationType docyType) throws ParserConfigurationException, SAXException, IOException, TransformerConfigurationException, TransformerException {
        
        Document xdoc = XmlUtil.parseXml(signedData);
        NodeList signatureList = xdoc.getElementsByTagNameNS(SignatureXmlns, "Signature");
        for (int i = 0; i < signatureList.getLength(); i++) {
            Element signatureElem = (Element) signatureList.item(i);            
            NodeList objList = signatureElem.getElementsByTagNameNS(SignatureXmlns, "Object");            
            int objCounts = objList.getLength();
            // The list is live: a removed object moves the next one to its index, so the index
            // only passes the objects that are kept.
            int index=0;
            for(int j=0;j<objCounts;j++)
            {
                // Example with Objects data, props: at index 0, data is removed. Props then moves
                // to index 0 and is kept, so index becomes 1 and the two passes end.
                Element objElem = (Element) objList.item(index);
                if(objElem!=null)
                {
                    if(objElem.getElementsByTagNameNS(XadesXmlns,"QualifyingProperties").getLength()==0)
                    {                                                            
                        signatureElem.removeChild(objElem);                
                    }
                    else
                        index+=1;                
                }
            }                                              
        }
        return XmlUtil.docToSerialize(xdoc);  
    }
    /**
     * Validates through the service. For ENVELOPED, every signature is removed from the document,
     * and the document's digest and namespaces are sent along with the last signature. For
     * ENVELOPING, the object digests and the stripped signature are sent. Other types are not
     * sent, and the result is not verified and lists no signer.
     */
    public VerifyResult VerifyXml(byte[] signedData) throws ParserConfigurationException, SAXException, IOException, EdocLibException, TransformerException, NoSuchAlgorithmException {
        VerifyResult vResult = new VerifyResult();
        DocRelationType docType = this.getTypeSignedXml(signedData);
        ValidateRequest valRequest = new ValidateRequest();
        valRequest.setDocRelationType(docType);
        List<Signer> listSigner = new ArrayList<Signer>();
        List<DataFile> dFileList = new ArrayList<DataFile>();
        Document xdoc = XmlUtil.parseXml(signedData);
        ValidateResponse valResp = new ValidateResponse();
        valResp.setSignatureList(new ArrayOfSignerItem());
        if (docType == DocRelationType.ENVELOPED) {            
            DataFile dFile = new DataFile();
            dFile.setMimeType("text/xml");
            ArrayOfEnvelopedXmlns arrayOfXmlns = new ArrayOfEnvelopedXmlns();
            List<EnvelopedXmlns> listEnvelopedXmlns = new ArrayList<EnvelopedXmlns>();
            String signatureXml = null;                        
            NodeList signatureNodeList = xdoc.getElementsByTagNameNS(SignatureXmlns, "Signature");
            // signatureXml keeps only the last signature serialized. The list is live, so each
            // pass takes the first signature still in the document.
            while(signatureNodeList.getLength()>0)
            {
                Node signNode = signatureNodeList.item(0);                
                signatureXml = XmlUtil.toSerialize((Element) signNode);
                signNode.getParentNode().removeChild(signNode);
            }
            // Namespace declarations are read from the root after the signatures are gone. A
            // default one goes with prefix "xmlns", others with "xmlns:" plus the local name, each
            // with its URI.
            for (int i = 0; i < xdoc.getDocumentElement().getAttributes().getLength(); i++) {
                Node attrItem = xdoc.getDocumentElement().getAttributes().item(i);
                if (attrItem.getNodeName().contains("xmlns")) {
                    EnvelopedXmlns lEnvelopedXmlns = new EnvelopedXmlns();
                    if (!attrItem.getLocalName().equals("xmlns")) {
                        lEnvelopedXmlns.setPrefix("xmlns:" + attrItem.getLocalName());
                        lEnvelopedXmlns.setUri(attrItem.getNodeValue());
                    } else {
                        lEnvelopedXmlns.setPrefix(attrItem.getLocalName());
                        lEnvelopedXmlns.setUri(attrItem.getNodeValue());
                    }
                    listEnvelopedXmlns.add(lEnvelopedXmlns);
                }
            }
            arrayOfXmlns.getEnvelopedXmlns().addAll(listEnvelopedXmlns);
            // The stripped document goes back to the caller as the single text/xml data file.
            dFile.setDataFile(BaseUtil.stringToByte(XmlUtil.docToSerialize(xdoc)));
            dFileList.add(dFile);
            //Hash değerlerini gönderiyoruz. burada xml olarak gönderilebilir .Ben Hash olarak gönderiyorum.
            byte[] docHash = BaseUtil.getHash(HashType.SHA_256, XmlUtil.canonicalize(XmlUtil.docToSerialize(xdoc)));
            Base64Util.encode(docHash);
            ArrayOfDataObject arrayOfDataObjects = new ArrayOfDataObject();
            List<DataObject> listdObjects = arrayOfDataObjects.getDataObject();
            DataObject dObject = new DataObject();
            dObject.setMimeType("text/xml");
            dObject.setDigest(docHash);
            listdObjects.add(dObject);
            valRequest.setSignedXml(BaseUtil.stringToByte(signatureXml));
            valRequest.setListEnvelopedXmlns(arrayOfXmlns);
            valRequest.setDataObjects(arrayOfDataObjects);
            valResp = this.m_elleRel.validateXml(valRequest);
        } else if (docType == DocRelationType.ENVELOPING) {

            ArrayOfDataObject arrayOfDataObjects = new ArrayOfDataObject();
            // With isVerify set to true the Object Ids stay as they are, so the digests match the
            // references in the document.
            List<DataObject> listObjects = getDigestsFromSignedXml(signedData, false,true);
            dFileList = getFilesFromSignedXml(xdoc);
            for (int i = 0; i < listObjects.size(); i++) {
                // Mime types are paired by index, so both lists must hold the Objects in the same
                // order, and dFileList must be at least as long.
                dFileList.get(i).setMimeType(listObjects.get(i).getMimeType());
            }
            arrayOfDataObjects.getDataObject().addAll(listObjects);
            valRequest.setDataObjects(arrayOfDataObjects);
            // The service gets the signature without its data Objects, together with their
            // digests.
            String verifyXml = this.getXmlToVerify(signedData, docType);
            valRequest.setSignedXml(BaseUtil.stringToByte(verifyXml));
            valResp = this.m_elleRel.validateXml(valRequest);
        }        
        // Copies each signer item the service returned into a Signer, field by field.
        for(int i=0;i<valResp.getSignatureList().getSignerItem().size();i++)
        {
            SignerItem signerItem = valResp.getSignatureList().getSignerItem().get(i);
            Signer lSigner = new Signer();
            lSigner.setIsValid(signerItem.isIsValid());
            lSigner.setSignerCertExpiredDate(signerItem.getSignerCertExpiredDate());
            lSigner.setSignerCertEffectiveDate(signerItem.getSignerEffectiveDate());
            lSigner.setSignerCertSubject(signerItem.getSignerCertSubject());
            lSigner.setSignerName(signerItem.getSignerName());
            lSigner.setTcKimlikNo(signerItem.getTcKimlikNo());
            lSigner.setSignerCertSerialNumber(signerItem.getSignerCertSerialNumber());
            // a signature that could not be read has no signing time
            if (signerItem.getSigningTime() != null)
                lSigner.setSigningTime(signerItem.getSigningTime().toGregorianCalendar().getTime());
            listSigner.add(lSigner);
        }        
        // The data list is the stripped document for ENVELOPED, the extracted files for
        // ENVELOPING, and empty otherwise.
        vResult.setDataList(dFileList);
        vResult.setSignatureList(listSigner);
        vResult.setIsVerified(valResp.isIsVerified());
        vResult.setVerifyLog(valResp.getValidatedLog());
        return vResult;
    }
}
