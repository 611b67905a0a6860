/*
 * Stand-in for the remote e-document web service (EdocServices, SOAP port EdocServicesSoap) that
 * ElleRel.EdocServices reaches at its WSDL address: a JAX-WS endpoint on 127.0.0.1 that builds
 * XAdES signatures (prepare / complete) and validates them with the project's own Verify. Only the
 * operations the project calls do work; the others answer with a SOAP fault.
 */
package edocstub;

import ElleRel.ArrayOfDataObject;
import ElleRel.ArrayOfEnvelopedXmlns;
import ElleRel.DataObject;
import ElleRel.DocRelationType;
import ElleRel.EdocServicesSoap;
import ElleRel.EnvelopedXmlns;
import ElleRel.ExceptionState;
import ElleRel.HashType;
import ElleRel.ServiceMultiCompResponse;
import ElleRel.ServiceMultiPrepResponse;
import ElleRel.ServicePrepResponse;
import ElleRel.SignCompleteRequest;
import ElleRel.SignCompleteResponse;
import ElleRel.SignPrepareRequest;
import ElleRel.SignPrepareResponse;
import ElleRel.SignProfilInfo;
import ElleRel.SignUpgradeRequest;
import ElleRel.SignUpgradeResponse;
import ElleRel.SignedStatus;
import ElleRel.ValidateRequest;
import ElleRel.ValidateResponse;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.jws.WebService;
import javax.xml.XMLConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.ws.Endpoint;
import javax.xml.ws.WebServiceException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import tr.mitalin.edoclib.util.Base64Util;
import tr.mitalin.edoclib.util.BaseUtil;
import tr.mitalin.edoclib.util.XmlUtil;
import tr.mitalin.edoclib.validation.Verify;

@WebService(serviceName = "EdocServices", portName = "EdocServicesSoap", targetNamespace = "http://ellerel.e-tugra.com.tr/", endpointInterface = "ElleRel.EdocServicesSoap")
public class EdocServiceStub implements EdocServicesSoap {

    private static final String DS = "http://www.w3.org/2000/09/xmldsig#";
    private static final String XADES = "http://uri.etsi.org/01903/v1.3.2#";
    private static final String C14N = "http://www.w3.org/TR/2001/REC-xml-c14n-20010315";
    private static final String SHA256 = "http://www.w3.org/2001/04/xmlenc#sha256";

    /** Prepared signatures waiting for their SignatureValue, by the signatureId handed out. */
    private static final Map<Long, Element> pending = new ConcurrentHashMap<>();
    private static final AtomicLong lastId = new AtomicLong();

    /**
     * Publishes the stand-in on 127.0.0.1 (port 0: any free port) and returns its WSDL address,
     * the value for -Dedocservices.wsdl.
     */
    public static String start(int port) throws Exception {
        if (port == 0) {
            try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                port = s.getLocalPort();
            }
        }
        String address = "http://127.0.0.1:" + port + "/EdocServices";
        Endpoint.publish(address, new EdocServiceStub());
        return address + "?wsdl";
    }

    public static void main(String[] args) throws Exception {
        System.out.println("EdocServices stand-in: " + start(Integer.parseInt(args[0])));
    }

    /** Profiles 9 (Enveloped), 17 (Detached) and 30 (Enveloping): XAdES, SHA-256, inclusive C14N. */
    @Override
    public SignProfilInfo getSignatureProfilInfo(int signatureProfilId) {
        SignProfilInfo info = new SignProfilInfo();
        switch (signatureProfilId) {
            case 9:
                info.setSignatureDocRelationType(DocRelationType.ENVELOPED);
                break;
            case 17:
                info.setSignatureDocRelationType(DocRelationType.DETACHED);
                break;
            case 30:
                info.setSignatureDocRelationType(DocRelationType.ENVELOPING);
                break;
            default:
                throw new WebServiceException("Unknown signature profile " + signatureProfilId);
        }
        info.setClassType("XADES_BES");
        info.setHashType(HashType.SHA_256);
        info.setCanonizeMethod(C14N);
        return info;
    }

    @Override
    public SignPrepareResponse prepareSignature(SignPrepareRequest req) {
        try {
            DocRelationType relation = getSignatureProfilInfo(req.getSignatureProfilId()).getSignatureDocRelationType();
            boolean counter = req.isIsSerialSignataure() && !req.isIsNewSignature();
            String id = req.getSignatureRefId() == null || req.getSignatureRefId().isEmpty() ? "Sign-Id-S0" : req.getSignatureRefId();
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(req.getSignerCertificate()));

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document doc = factory.newDocumentBuilder().newDocument();
            Element signature = add(doc, DS, "ds:Signature");
            signature.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:ds", DS);
            signature.setAttribute("Id", id);
            Element signedInfo = add(signature, DS, "ds:SignedInfo");
            add(signedInfo, DS, "ds:CanonicalizationMethod").setAttribute("Algorithm", C14N);
            add(signedInfo, DS, "ds:SignatureMethod").setAttribute("Algorithm", "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256");

            add(add(add(signature, DS, "ds:KeyInfo"), DS, "ds:X509Data"), DS, "ds:X509Certificate").setTextContent(Base64Util.encode(cert.getEncoded()));
            Element object = add(signature, DS, "ds:Object");
            Element qualifying = add(object, XADES, "xades:QualifyingProperties");
            qualifying.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:xades", XADES);
            qualifying.setAttribute("Target", "#" + id);
            Element signedProps = add(qualifying, XADES, "xades:SignedProperties");
            signedProps.setAttribute("Id", id + "-SignedProperties");
            Element sigProps = add(signedProps, XADES, "xades:SignedSignatureProperties");
            GregorianCalendar now = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
            add(sigProps, XADES, "xades:SigningTime").setTextContent(DatatypeFactory.newInstance().newXMLGregorianCalendar(now).toXMLFormat());
            Element certElem = add(add(sigProps, XADES, "xades:SigningCertificate"), XADES, "xades:Cert");
            digest(add(certElem, XADES, "xades:CertDigest"), BaseUtil.getHash(HashType.SHA_256, cert.getEncoded()));
            Element issuerSerial = add(certElem, XADES, "xades:IssuerSerial");
            add(issuerSerial, DS, "ds:X509IssuerName").setTextContent(cert.getIssuerX500Principal().getName());
            add(issuerSerial, DS, "ds:X509SerialNumber").setTextContent(cert.getSerialNumber().toString());
            Element dataProps = add(signedProps, XADES, "xades:SignedDataObjectProperties");

            ArrayOfDataObject dataFiles = req.getDataFiles();
            for (int i = 0; dataFiles != null && i < dataFiles.getDataObject().size(); i++) {
                DataObject data = dataFiles.getDataObject().get(i);
                Element ref = add(signedInfo, DS, "ds:Reference");
                ref.setAttribute("Id", id + "-Ref-" + i);
                if (counter) {
                    ref.setAttribute("Type", "http://uri.etsi.org/01903#CountersignedSignature");
                    ref.setAttribute("URI", "#" + data.getUri());
                } else if (relation == DocRelationType.ENVELOPED) {
                    ref.setAttribute("URI", "");
                    add(add(ref, DS, "ds:Transforms"), DS, "ds:Transform").setAttribute("Algorithm", DS + "enveloped-signature");
                } else if (data.getUri() != null && !data.getUri().isEmpty()) {
                    ref.setAttribute("URI", "#" + data.getUri());
                } else if (data.getFileName() != null && !data.getFileName().isEmpty()) {
                    ref.setAttribute("URI", data.getFileName());
                }
                digest(ref, data.getDigest());
                Element format = add(dataProps, XADES, "xades:DataObjectFormat");
                format.setAttribute("ObjectReference", "#" + id + "-Ref-" + i);
                add(format, XADES, "xades:MimeType").setTextContent(data.getMimeType() == null ? "application/octet-stream" : data.getMimeType());
            }
            Element propsRef = add(signedInfo, DS, "ds:Reference");
            propsRef.setAttribute("Id", id + "-Ref-SignedProperties");
            propsRef.setAttribute("Type", "http://uri.etsi.org/01903#SignedProperties");
            propsRef.setAttribute("URI", "#" + id + "-SignedProperties");
            digest(propsRef, BaseUtil.getHash(HashType.SHA_256, canonicalize(signedProps, req.getXmlnsList())));
            byte[] hash = BaseUtil.getHash(HashType.SHA_256, canonicalize(signedInfo, req.getXmlnsList()));

            long signatureId = lastId.incrementAndGet();
            pending.put(signatureId, signature);
            SignPrepareResponse resp = new SignPrepareResponse();
            resp.setSignatureId(signatureId);
            resp.setSignProfildId(req.getSignatureProfilId());
            resp.setHashToSigned(hash);
            return resp;
        } catch (WebServiceException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new WebServiceException("PrepareSignature failed: " + ex, ex);
        }
    }

    @Override
    public SignCompleteResponse completeSignature(SignCompleteRequest reqComp) {
        SignCompleteResponse resp = new SignCompleteResponse();
        Element signature = pending.remove(reqComp.getSignatuereId());
        if (signature == null) {
            resp.setError("No prepared signature with id " + reqComp.getSignatuereId());
            resp.setErrorCode(ExceptionState.CANT_BE_FOUND_COPLETED_SIGNATURE);
            resp.setStatus(SignedStatus.NOTSIGNED);
            return resp;
        }
        try {
            Document doc = signature.getOwnerDocument();
            String id = signature.getAttribute("Id");
            // The SignatureValue goes between the SignedInfo and the KeyInfo made in prepare.
            Element keyInfo = (Element) signature.getElementsByTagNameNS(DS, "KeyInfo").item(0);
            Element value = doc.createElementNS(DS, "ds:SignatureValue");
            value.setAttribute("Id", id + "-SignatureValue");
            value.setTextContent(Base64Util.encode(reqComp.getSignatureValue()));
            signature.insertBefore(value, keyInfo);
            resp.setSignedData(BaseUtil.stringToByte(XmlUtil.docToSerialize(doc)));
            resp.setStatus(SignedStatus.SIGNED);
            return resp;
        } catch (Exception ex) {
            throw new WebServiceException("CompleteSignature failed: " + ex, ex);
        }
    }

    @Override
    public ValidateResponse validateXml(ValidateRequest valReq) {
        if (valReq.getListEnvelopedXmlns() == null) {
            valReq.setListEnvelopedXmlns(new ArrayOfEnvelopedXmlns());
        }
        try {
            return new Verify(valReq).Validate();
        } catch (Exception ex) {
            throw new WebServiceException("ValidateXml failed: " + ex, ex);
        }
    }

    /**
     * The element canonicalized in place as Verify checks it, with the namespace declarations of
     * the enveloping document when the client sends them.
     */
    private static String canonicalize(Element elem, ArrayOfEnvelopedXmlns xmlnsList) throws Exception {
        return Verify.canonicalizeInPlace(elem, xmlnsList == null ? new ArrayList<EnvelopedXmlns>() : xmlnsList.getEnvelopedXmlns());
    }

    private static Element add(Node parent, String ns, String qName) {
        Document doc = parent instanceof Document ? (Document) parent : parent.getOwnerDocument();
        Element elem = doc.createElementNS(ns, qName);
        parent.appendChild(elem);
        return elem;
    }

    private static void digest(Element parent, byte[] value) {
        add(parent, DS, "ds:DigestMethod").setAttribute("Algorithm", SHA256);
        add(parent, DS, "ds:DigestValue").setTextContent(Base64Util.encode(value));
    }

    private static WebServiceException notOffered(String operation) {
        return new WebServiceException("The e-document service stand-in does not offer " + operation);
    }

    @Override
    public String checkCertificate(byte[] cert) {
        throw notOffered("CheckCertificate");
    }

    @Override
    public boolean isCustomerPermision(String userName, String password) {
        throw notOffered("IsCustomerPermision");
    }

    @Override
    public int getCustomerId(String userName, String password) {
        throw notOffered("GetCustomerId");
    }

    @Override
    public ValidateResponse validatePdf(ValidateRequest valReq) {
        throw notOffered("ValidatePdf");
    }

    @Override
    public ValidateResponse validateCert(byte[] crt) {
        throw notOffered("ValidateCert");
    }

    @Override
    public ValidateResponse validateSignedFile(ValidateRequest valReq) {
        throw notOffered("ValidateSignedFile");
    }

    @Override
    public byte[] mergeCades(byte[] oldData, byte[] newData) {
        throw notOffered("MergeCades");
    }

    @Override
    public SignUpgradeResponse upgrade(SignUpgradeRequest req) {
        throw notOffered("Upgrade");
    }

    @Override
    public SignPrepareResponse addPrepSign(byte[] tItem, String no, int profID, String fname, int signCode, String url, int connMode) {
        throw notOffered("AddPrepSign");
    }

    @Override
    public SignCompleteResponse getCompSing(int securityCode, String no) {
        throw notOffered("GetCompSing");
    }

    @Override
    public boolean isExistSign(String no) {
        throw notOffered("IsExistSign");
    }

    @Override
    public ServicePrepResponse getPrepSignature(int securityCode, String no) {
        throw notOffered("GetPrepSignature");
    }

    @Override
    public SignPrepareResponse addPrepMultiSign(ArrayOfDataObject dFiles, String tcKimlikNo, int profID, int signCode, String url, int connMode) {
        throw notOffered("AddPrepMultiSign");
    }

    @Override
    public ServiceMultiPrepResponse getPrepMultiSign(int securityCode, String tcKimlikNo) {
        throw notOffered("GetPrepMultiSign");
    }

    @Override
    public ServiceMultiCompResponse getCompMultiSign(int securityCode, String tcKimlikNo) {
        throw notOffered("GetCompMultiSign");
    }

    @Override
    public SignCompleteResponse completeMultiSignature(SignCompleteRequest reqComp) {
        throw notOffered("CompleteMultiSignature");
    }
}
