/*
 * Checks every XML-DSig Signature element in a signed e-document and builds a response with one
 * signer entry per signature. The constructor parses the signed XML and keeps the caller's data
 * objects and enveloped namespaces. Validate walks the signatures, setting m_signature and
 * m_signer for each one. It then calls CoreValidation, which checks the reference digests and the
 * SignatureValue and loads the signer certificate, and then CertificateValidation, which reads
 * that certificate. Both methods write to one shared text log. Validate judges each signature by
 * whether a "(-)" line appeared in that log.
 */
package tr.mitalin.edoclib.validation;

import ElleRel.ArrayOfSignerItem;
import ElleRel.DataObject;
import ElleRel.EnvelopedXmlns;
import ElleRel.HashType;
import ElleRel.SignerItem;
import ElleRel.ValidateRequest;
import ElleRel.ValidateResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import tr.mitalin.edoclib.exception.EdocLibException;
import tr.mitalin.edoclib.util.Base64Util;
import tr.mitalin.edoclib.util.BaseUtil;
import tr.mitalin.edoclib.util.XmlUtil;

/**
 * E-Belge içerisindeki imzaları doğrulayan sınıf
 */
public class Verify {

    /**
     * İmzalı XML belgesini tutar
     */
    public Document m_signedDoc = null;

    /**
     * The ds namespace is used for every signature element lookup; XadesXmlns and XadesV132 hold
     * the same URI, and only XadesV132 is read, for SigningTime.
     */
    public static final String SignatureXmlns = "http://www.w3.org/2000/09/xmldsig#";
    protected final String XadesXmlns = "http://uri.etsi.org/01903/v1.3.2#";
    public final String XadesV132 = "http://uri.etsi.org/01903/v1.3.2#";

    /**
     * Validate reassigns m_signature and m_signer for each signature before the validation methods
     * read them, while m_resultLog keeps growing across all signatures.
     */
    public Element m_signature;
    public SignerItem m_signer;
    public StringBuilder m_resultLog;
    public List<DataObject> m_dObjectList;
    public List<EnvelopedXmlns> m_listEnvelopedXmlns;
    /**
     * CoreValidation sets this from KeyInfo and CertificateValidation reads it, so CoreValidation
     * must run first for each signature.
     */
    private X509Certificate _signerCert;

    /**
     * İmza doğrulama sınıfı
     * @param valReq imza doğrulama nesnesi
     * @throws ParserConfigurationException xml parse edilemedi
     * @throws SAXException xml parse edilemedi
     * @throws IOException xml parse edilemedi
     */
    public Verify(ValidateRequest valReq) throws ParserConfigurationException, SAXException, IOException {
        // The data object list supplies the digests that references are checked against; the
        // enveloped namespaces are added when canonicalizing SignedInfo or referenced elements.
        m_signedDoc = XmlUtil.parseXml(valReq.getSignedXml());
        m_dObjectList = valReq.getDataObjects().getDataObject();

        m_listEnvelopedXmlns = valReq.getListEnvelopedXmlns().getEnvelopedXmlns();
        m_resultLog = new StringBuilder();
    }

    /**
     * Failure lines carry a "(-)" prefix because Validate searches the log for that marker to mark
     * a signer invalid.
     */
    public void ResultLog(int indent, String message) {
        m_resultLog.append( message);
        m_resultLog.append("\n");
    }

    /**
     * Copies the certificate's subject, issuer, validity dates and serial number into the current
     * signer item and logs them; any exception is logged with a "(-)" line and rethrown.
     */
    public void CertificateValidation() throws Exception {
        try {
            ResultLog(10, ">İmzacı Sertifika Kontrol Ediliyor...");
            ResultLog(20, ">İmza Sertifika:" + _signerCert.getSubjectDN().toString());
            ResultLog(20, "Sertifika Sağlayıcı:" + _signerCert.getIssuerDN().toString());
            ResultLog(20, "Sertifika Başlangıç Tarihi:" + _signerCert.getNotBefore());
            ResultLog(20, "Sertifika Bitiş Tarihi:" + _signerCert.getNotAfter());
            m_signer.setSignerName(BaseUtil.GetDnPart(_signerCert.getSubjectDN().toString(), "CN"));

            m_signer.setSignerCertSubject(_signerCert.getSubjectDN().toString());
            m_signer.setSignerCertIssuer(_signerCert.getIssuerDN().toString());
            m_signer.setSignerEffectiveDate(_signerCert.getNotBefore().toLocaleString());
            m_signer.setSignerCertExpiredDate(_signerCert.getNotAfter().toLocaleString());
            m_signer.setSignerCertSerialNumber(_signerCert.getSerialNumber().toString());
            m_signer.setTcKimlikNo(BaseUtil.GetDnPart(_signerCert.getSubjectDN().toString(), "SERIALNUMBER"));
            // The validity check runs last, so the signer fields are already filled even when an
            // expired or not-yet-valid certificate makes it throw.
            _signerCert.checkValidity();

        } catch (Exception ex) {
            ResultLog(20, "(-) Sertifika Doğrulanamdı!" + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Compares each Reference digest with the expected digest, loads the signer certificate and
     * SigningTime, and then verifies SignatureValue over the canonicalized SignedInfo.
     */
    public void CoreValidation() throws Exception {
        try {
            boolean isCoreValidation = true;
            // İmzayı kontrol et
            String signatureId = m_signature.getAttribute("Id");
            ResultLog(5, ">" + signatureId + "  Id li İmzanın Doğrulaması Başlıyor...");

            // CanonicalizationMethod data çekiliyor
            Element signedInfo = (Element) m_signature.getElementsByTagNameNS(SignatureXmlns, "SignedInfo").item(0);
            NodeList referencelist = signedInfo.getElementsByTagNameNS(SignatureXmlns, "Reference");
            Element canonElem = (Element) signedInfo.getElementsByTagNameNS(SignatureXmlns, "CanonicalizationMethod").item(0);
            String canonicalAlgorithm = canonElem.getAttribute("Algorithm");

            // ReferansList de ki tüm Referanslar için Digest Doğrulaması yapılıyor
            for (int i = 0; i < referencelist.getLength(); i++) {
                Element refElm = (Element) referencelist.item(i);

                String referenceId = refElm.getAttribute("Id");
                Node refItem = refElm.getElementsByTagNameNS(SignatureXmlns, "DigestValue").item(0);

                // İmzanın içindeki Digest degeri
                byte[] orgDigestValue = Base64Util.decode(refItem.getTextContent());

                // This first data object's digest is the expected value for an empty URI; with an
                // empty data object list, get(0) throws and the catch below logs and rethrows.
                byte[] calcuateDigest = m_dObjectList.get(0).getDigest();
                ResultLog(10, "Referans" + referenceId + "  Çözülüyor...");

                // URI'si boş olan referans, ilk dataObject'in digest'i ile karşılaştırılır; "#Id"
                // referansı o Id'li dataObject'in ya da imzadaki elemanın digest'i ile (ikisi de
                // gönderilmediyse karşılaştırılmaz)
                String uri = refElm.getAttribute("URI");
                // A URI that is neither empty nor starts with "#" is not compared at all and
                // cannot fail the check.
                if (uri.startsWith("#")) {
                    calcuateDigest = getReferenceDigest(uri.substring(1));
                }
                if ("".equals(uri) || (uri.startsWith("#") && calcuateDigest != null)) {
                    if (Arrays.equals(orgDigestValue, calcuateDigest)) {
                        ResultLog(20, "(+) Referans  " + referenceId + "  Dogrulandı..");
                    } else {
                        ResultLog(20, "(-) Referans  " + referenceId + "  Doğrulanamadı!");
                        isCoreValidation = false;
                    }
                }
            }

            // imza sahibine ait X509Certificate bilgisi alınıyor.
            _signerCert = null;
            NodeList keyNodeList = m_signature.getElementsByTagNameNS(SignatureXmlns, "KeyInfo");
            if (keyNodeList.getLength() > 0) {
                Element keyInfo = (Element) keyNodeList.item(0);
                Element certElem = (Element) keyInfo.getElementsByTagNameNS(SignatureXmlns, "X509Certificate").item(0);
                CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                InputStream in = new ByteArrayInputStream(Base64Util.decode(certElem.getTextContent()));
                _signerCert = (X509Certificate) certFactory.generateCertificate(in);

                // İlk SigningTime elemanından imzalanma tarihini alır.
                NodeList signingTimeNodeList = m_signature.getElementsByTagNameNS(XadesV132, "SigningTime");
                if (signingTimeNodeList.getLength() > 0) {
                    String timeValue = signingTimeNodeList.item(0).getTextContent();
                    m_signer.setSigningTime(XmlUtil.convertStringToXmlGregorian(timeValue));
                }
            }
            Element signatureValue = (Element) m_signature.getElementsByTagNameNS(SignatureXmlns, "SignatureValue").item(0);
            byte[] signValue = Base64Util.decode(signatureValue.getTextContent());
            // SignedInfo is serialized and canonicalized with the algorithm named in
            // CanonicalizationMethod, and its UTF-8 bytes are what the signature covers.
            String signedInfoCanonized = XmlUtil.canonicalize(XmlUtil.toSerialize(signedInfo), canonicalAlgorithm);

            // The algorithm is fixed to SHA256withRSA whatever SignatureMethod names.
            Signature xmlSignature = Signature.getInstance("SHA256withRSA");
            xmlSignature.initVerify(_signerCert);
            xmlSignature.update(signedInfoCanonized.getBytes("UTF8"));
            boolean signValueResult = xmlSignature.verify(signValue);

            // On a first failure, the enveloped namespace declarations are set as attributes on
            // the live SignedInfo and it is canonicalized again; verify resets the Signature
            // object to its initVerify state, so update and verify can run a second time.
            if (signValueResult == false) {
                for (EnvelopedXmlns itemEnveloped : m_listEnvelopedXmlns) {
                    signedInfo.setAttribute(itemEnveloped.getPrefix(), itemEnveloped.getUri());
                }
                signedInfoCanonized = XmlUtil.canonicalize(XmlUtil.toSerialize(signedInfo), canonicalAlgorithm);
                xmlSignature.update(signedInfoCanonized.getBytes("UTF8"));
                signValueResult = xmlSignature.verify(signValue);
            }
            String signatureValueId = signatureValue.getAttribute("Id");
            ResultLog(10, "SignatureValue  " + signatureValueId + "  Çözülüyor...");

            if (signValueResult) {
                ResultLog(20, "(+) SignatureValue  " + signatureValueId + "  Doğrulandı..");
            } else {
                ResultLog(20, "(-) SignatureValue  " + signatureValueId + "  Doğrulanamadı!");
                isCoreValidation = false;
            }

            // This flag only chooses the summary line; Validate's verdict comes from the "(-)"
            // lines written above.
            if (isCoreValidation) {
                ResultLog(10, "(+) Temel İmza Doğrulama Başarılı.");
            } else {
                ResultLog(10, "(-) Temel İmza Doğrulama Başarısız!");
            }

        } catch (Exception ex) {
            // Logging before rethrowing puts the error message in the log, and Validate then marks
            // the signer invalid.
            ResultLog(10, "(-) Temel İmza Doğrulama Başarısız!");
            ResultLog(10, ex.getMessage());
            throw ex;
        }
    }

    /**
     * The digest of the data object with this Id, or else of the element of the signed document
     * with this Id canonicalized in place. Null when neither is there.
     */
    private byte[] getReferenceDigest(String id) throws Exception {
        for (DataObject dObject : m_dObjectList) {
            if (id.equals(dObject.getUri())) {
                return dObject.getDigest();
            }
        }
        // The id is looked up with wildcard namespace and local name, so an element of any type
        // with that Id matches.
        Element elem = XmlUtil.getElementByIdAndName(m_signedDoc, id, "*", "*");
        if (elem != null) {
            return BaseUtil.getHash(HashType.SHA_256, canonicalizeInPlace(elem, m_listEnvelopedXmlns));
        }
        return null;
    }

    /**
     * The element as inclusive C14N sees it in place: with the namespace declarations of its
     * ancestors and of the enveloping document.
     */
    public static String canonicalizeInPlace(Element elem, List<EnvelopedXmlns> listEnvelopedXmlns) throws ParserConfigurationException, EdocLibException, IOException {
        // The element is cloned so that the added namespace attributes do not change the signed
        // document.
        Element copy = (Element) elem.cloneNode(true);
        // Each ancestor's xmlns declarations are copied onto the clone, so the serialized copy
        // carries the namespaces that inclusive canonicalization would inherit in place.
        for (Node parent = elem.getParentNode(); parent instanceof Element; parent = parent.getParentNode()) {
            NamedNodeMap attrs = parent.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++) {
                if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(attrs.item(i).getNamespaceURI())) {
                    copy.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
                }
            }
        }
        // The enveloped namespaces are then set as plain attributes with the caller's prefix name
        // and URI.
        for (EnvelopedXmlns itemEnveloped : listEnvelopedXmlns) {
            copy.setAttribute(itemEnveloped.getPrefix(), itemEnveloped.getUri());
        }
        // No algorithm is passed here, so XmlUtil's default canonicalization is applied.
        return XmlUtil.canonicalize(XmlUtil.toSerialize(copy));
    }

    /**
     * XML belgesini imza doğrulamasına tabii tutar
     * @return ValidateResponse
     */
    public ValidateResponse Validate() {
        // The response starts as verified and becomes unverified as soon as any signature fails.
        List<SignerItem> listSigner = new ArrayList<>();
        ValidateResponse valResp = new ValidateResponse();
        valResp.setIsVerified(true);
        NodeList signatureList = m_signedDoc.getElementsByTagNameNS(SignatureXmlns, "Signature");

        for (int i = 0; i < signatureList.getLength(); i++) {
            m_signature = (Element) signatureList.item(i);
            m_signer = new SignerItem();
            // Example: if the log is 120 characters long before this signature, only "(-)" markers
            // at index 120 or later count against it, so an earlier signature's failure does not
            // mark this one invalid.
            int logStart = m_resultLog.length();
            try {
                CoreValidation();
                CertificateValidation();
                m_signer.setIsValid(true);
                // A failed reference or SignatureValue writes a "(-)" line without throwing, so
                // this scan is what turns such a case into an invalid signer.
                if (m_resultLog.indexOf("(-)", logStart) >= 0) {
                    m_signer.setIsValid(false);
                    valResp.setIsVerified(false);
                }
            } catch (Exception ex) {
                valResp.setIsVerified(false);
                m_signer.setIsValid(false);
            }
            listSigner.add(m_signer);
        }
        // The whole log, covering all signatures, is wrapped in a gecerli or gecersiz tag that
        // matches the overall verdict.
        if (valResp.isIsVerified()) {
            valResp.setValidatedLog("<gecerli>" + m_resultLog.toString() + "</gecerli>");
        } else {
            valResp.setValidatedLog("<gecersiz>" + m_resultLog.toString() + "</gecersiz>");
        }
        ArrayOfSignerItem arraySignIteim = new ArrayOfSignerItem();
        arraySignIteim.getSignerItem().addAll(listSigner);
        valResp.setSignatureList(arraySignIteim);
        return valResp;
    }
}
