/*
 * Runs whole signing rounds of Signature against the in-process service that XadesSigner starts
 * once for the class. Prepare gives a base64 payload, and XadesSigner plays the signer's part
 * through the service's prepare and complete calls. Signature.Complete or CompleteAddSignatureList
 * then builds the signed file, and VerifyXml checks it. Every test signs with the static key and
 * certificate in XadesSigner, so a test that swaps XadesSigner.cert must restore it before the
 * next test runs. The tampering cases edit the signed text and expect verification to fail.
 */
package tr.mitalin.edoclib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tr.mitalin.edoclib.XadesSigner.XML;
import static tr.mitalin.edoclib.XadesSigner.file;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

import ElleRel.ArrayOfDataObject;
import ElleRel.DataObject;
import ElleRel.DocRelationType;
import ElleRel.SignPrepareRequest;
import tr.com.dalreto.signapp.ui.JPanelLogin;
import tr.mitalin.edoclib.model.DataFile;
import tr.mitalin.edoclib.model.SignatureCompResponse;
import tr.mitalin.edoclib.model.SignaturePrepRequest;
import tr.mitalin.edoclib.model.Signer;
import tr.mitalin.edoclib.model.VerifyResult;
import tr.mitalin.edoclib.util.XmlUtil;

/**
 * New XAdES signatures, added counter-signatures and verification through the e-document service
 * stand-in (XadesSigner signs in the card's place; needs a display).
 */
public class SignatureXadesTest {

    /**
     * Namespace of the XML signature elements; ds:Signature nodes are found by this namespace
     * rather than by their prefix.
     */
    private static final String DS = "http://www.w3.org/2000/09/xmldsig#";

    /**
     * Runs once before any test and creates the service client, key pair and certificate that
     * every signing call below uses; without it those static fields stay null.
     */
    @BeforeClass
    public static void startService() throws Exception {
        XadesSigner.start();
    }

    @Test
    public void envelopedSignatureVerifies() throws Exception {
        byte[] signedXml = XadesSigner.signEnveloped(XML);

        // The service treats profile 9 as enveloped. The signer number read back comes from the
        // SERIALNUMBER part of XadesSigner's certificate subject.
        VerifyResult result = new Signature("Test", "Test", 9).VerifyXml(signedXml);
        assertTrue(result.getVerifyLog(), result.getIsVerified());
        assertTrue(result.getVerifyLog(), result.getVerifyLog().startsWith("<gecerli>"));
        assertEquals("10000000078", result.getSignatureList().get(0).getTcKimlikNo());
    }

    @Test
    public void parallelEnvelopedSignaturesVerify() throws Exception {
        Document doc = XmlUtil.parseXml(XadesSigner.signEnveloped(XML));
        // Only the ds:Signature element of a second, separately signed copy is taken. importNode
        // with deep copy is needed because a node cannot be appended to another document, and the
        // result holds two sibling signatures.
        Node second = XmlUtil.parseXml(XadesSigner.signEnveloped(XML)).getElementsByTagNameNS(DS, "Signature").item(0);
        doc.getDocumentElement().appendChild(doc.importNode(second, true));

        VerifyResult result = new Signature("Test", "Test", 9).VerifyXml(XmlUtil.docToSerialize(doc).getBytes("UTF-8"));
        assertTrue(result.getVerifyLog(), result.getIsVerified());
    }

    @Test
    public void detachedSignatureIsNotVerifiedHere() throws Exception {
        // The service treats profile 17 as detached.
        Signature signature = new Signature("Test", "Test", 17);
        SignaturePrepRequest prepReq = new SignaturePrepRequest();
        prepReq.setDFileList(Arrays.asList(file("a.txt", "veri".getBytes("UTF-8"))));
        // The payload goes through XadesSigner.sign, and its base64 result is decoded to the bare
        // signature XML without going through Complete.
        byte[] detached = Base64.getDecoder().decode(XadesSigner.sign(signature.Prepare(prepReq).getAppletToSign()));

        VerifyResult result = signature.VerifyXml(detached);
        // The test expects this detached signature to give no verified result and an empty signer
        // list.
        assertFalse(result.getIsVerified());
        assertEquals(0, result.getSignatureList().size());
    }

    @Test
    public void expiredCertificateIsNotVerified() throws Exception {
        X509Certificate valid = XadesSigner.cert;
        // Swaps in a certificate that has already expired: it was valid from two days ago to one
        // day ago, since 86400000 ms is one day.
        XadesSigner.cert = XadesSigner.certificate(new Date(System.currentTimeMillis() - 2 * 86400000L), new Date(System.currentTimeMillis() - 86400000L));
        try {
            assertFalse(new Signature("Test", "Test", 9).VerifyXml(XadesSigner.signEnveloped(XML)).getIsVerified());
        } finally {
            XadesSigner.cert = valid;
        }
    }

    @Test
    public void envelopingSignatureVerifiesAndHoldsTheData() throws Exception {
        // The service treats profile 30 as enveloping, so the data is carried inside the
        // signature.
        Signature signature = new Signature("Test", "Test", 30);
        List<DataFile> files = Arrays.asList(file("kayit.xml", XML.getBytes("UTF-8")));
        SignaturePrepRequest prepReq = new SignaturePrepRequest();
        prepReq.setDFileList(files);
        String signed = XadesSigner.sign(signature.Prepare(prepReq).getAppletToSign());
        // Complete combines the signer's base64 result with the original files to give the signed
        // document.
        byte[] signedXml = signature.Complete(signed, files).getSignedData();

        VerifyResult result = new Signature("Test", "Test", 30).VerifyXml(signedXml);
        assertTrue(result.getVerifyLog(), result.getIsVerified());
        // The verifier must hand back the embedded data exactly as signed, byte for byte.
        assertArrayEquals(XML.getBytes("UTF-8"), result.getDataList().get(0).getDataFile());
        // The data sits escaped inside the signature, so the tutar value appears as &gt;10&lt;.
        // Changing it to 99 alters the signed content, and verification must then fail.
        String tampered = new String(signedXml, "UTF-8").replace("&gt;10&lt;", "&gt;99&lt;");
        assertFalse(new Signature("Test", "Test", 30).VerifyXml(tampered.getBytes("UTF-8")).getIsVerified());
    }

    @Test
    public void dataObjectsOfEverySignatureAreStripped() throws Exception {
        // Two signatures, each with its own ds:Object. The assertion needs the Object elements of
        // both removed, not only the first.
        String twoSignatures = "<Envelope xmlns:ds=\"" + DS + "\"><ds:Signature Id=\"S0\"><ds:Object Id=\"O0\">a</ds:Object></ds:Signature>"
                + "<ds:Signature Id=\"S1\"><ds:Object Id=\"O1\">b</ds:Object></ds:Signature></Envelope>";
        String stripped = new Signature("Test", "Test", 30).getXmlToVerify(twoSignatures.getBytes("UTF-8"), DocRelationType.ENVELOPING);
        assertFalse(stripped, stripped.contains("Object"));
    }

    @Test
    public void envelopedPrepareTakesOneXmlFile() throws Exception {
        Signature signature = new Signature("Test", "Test", 9);
        SignaturePrepRequest prepReq = new SignaturePrepRequest();
        // The same request is reused with a new file list: two XML files give error code 60, and
        // one non-XML file gives 61.
        prepReq.setDFileList(Arrays.asList(file("a.xml", XML.getBytes("UTF-8")), file("b.xml", XML.getBytes("UTF-8"))));
        assertEquals(60, signature.Prepare(prepReq).getErrorCode());
        prepReq.setDFileList(Arrays.asList(file("a.txt", "not xml".getBytes("UTF-8"))));
        assertEquals(61, signature.Prepare(prepReq).getErrorCode());
    }

    @Test
    public void addSignatureListCounterSignsEachFile() throws Exception {
        // Two files carry one signature each over different content, and the third already has a
        // counter-signature. After this round the first two hold two signatures and the third
        // holds three.
        List<DataFile> files = Arrays.asList(file("a.xml", XadesSigner.signEnveloped(XML)),
                file("b.xml", XadesSigner.signEnveloped(XML.replace("Ali", "Veli"))),
                file("c.xml", XadesSigner.counterSign(XadesSigner.signEnveloped(XML))));
        Signature signature = new Signature("Test", "Test", 9);
        SignaturePrepRequest prepReq = new SignaturePrepRequest();
        prepReq.setDFileList(files);
        // The decoded payload is semicolon-separated fields, each a comma-separated list with one
        // entry per file in file order.
        String payload = new String(Base64.getDecoder().decode(signature.PrepareAddSignatureList(prepReq).getAppletToSign()), "UTF-8");

        // digests;file names;namespace lists (base64);signature id;uris;reference ids;TC number
        String[] fields = payload.split(";");
        JPanelLogin panel = XadesSigner.panel();
        List<String> signedList = new ArrayList<>();
        // For each file, the i-th entry of the fields rebuilds the request the signer application
        // would send: digest, reference URI, the id of the signature to counter-sign and the
        // namespace list.
        for (int i = 0; i < files.size(); i++) {
            DataObject data = new DataObject();
            data.setDigest(Base64.getDecoder().decode(fields[0].split(",")[i]));
            data.setUri(fields[4].split(",")[i]);
            SignPrepareRequest req = new SignPrepareRequest();
            req.setSignatureProfilId(9);
            req.setIsSerialSignataure(true);
            req.setSignatureRefId(fields[5].split(",")[i]);
            req.setDataFiles(new ArrayOfDataObject());
            req.getDataFiles().getDataObject().add(data);
            String xmlns = new String(Base64.getDecoder().decode(fields[2].split(",")[i]), "UTF-8");
            // The namespace field is itself base64 of a comma-separated list, read with the
            // panel's own parser. XML declares two namespaces, the default one and k, hence the
            // count of 2.
            req.setXmlnsList(panel.parseEnvelopedList(xmlns.split(",")));
            assertEquals(2, req.getXmlnsList().getEnvelopedXmlns().size());
            // Each result is tagged with its file name after a caret, and the tagged results are
            // joined by semicolons for CompleteAddSignatureList.
            signedList.add(XadesSigner.complete(req) + "^" + fields[1].split(",")[i]);
        }
        SignatureCompResponse comp = signature.CompleteAddSignatureList(String.join(";", signedList), files);

        // Results come back in input order and keep their file names. Each must contain a
        // counter-signature and pass verification as a whole.
        for (int i = 0; i < files.size(); i++) {
            DataFile signedFile = comp.getSignedListData().get(i);
            assertEquals(files.get(i).getFileName(), signedFile.getFileName());
            assertTrue(new String(signedFile.getDataFile(), "UTF-8").contains("<xades:CounterSignature>"));
            VerifyResult result = signature.VerifyXml(signedFile.getDataFile());
            assertTrue(result.getVerifyLog(), result.getIsVerified());
            assertEquals(i < 2 ? 2 : 3, result.getSignatureList().size());
        }

        // a failing first signature leaves the counter-signature valid
        String signed = new String(comp.getSignedListData().get(0).getDataFile(), "UTF-8");
        // Signers are listed in document order: index 0 is the first signature, and index 1 is the
        // counter-signature.
        List<Signer> signers = signature.VerifyXml(signed.replace("<tutar>10<", "<tutar>99<").getBytes("UTF-8")).getSignatureList();
        assertFalse(signers.get(0).getIsValid());
        assertTrue(signers.get(1).getIsValid());
        // a counter-signature with no KeyInfo is not checked with the first signer's certificate
        String noKeyInfo = signed.replaceAll("(?s)(<xades:CounterSignature>.*)<ds:KeyInfo>.*?</ds:KeyInfo>", "$1");
        assertFalse(signature.VerifyXml(noKeyInfo.getBytes("UTF-8")).getSignatureList().get(1).getIsValid());
    }

    @Test
    public void tamperedEnvelopedDocumentIsNotVerified() throws Exception {
        String signedXml = new String(XadesSigner.signEnveloped(XML), "UTF-8");
        Signature signature = new Signature("Test", "Test", 9);

        assertFalse(signature.VerifyXml(signedXml.replace("<tutar>10<", "<tutar>99<").getBytes("UTF-8")).getIsVerified());
        // The greedy leading .* captures the text of the last SignatureValue, which here is the
        // only one. The MIME decoder accepts line breaks inside that text.
        String value = signedXml.replaceAll("(?s).*<ds:SignatureValue[^>]*>([^<]*)<.*", "$1");
        byte[] otherValue = Base64.getMimeDecoder().decode(value);
        // Flipping the lowest bit of byte 10 keeps the value's length and base64 form but changes
        // the signature bytes.
        otherValue[10] ^= 1;
        String tampered = signedXml.replace(value, Base64.getEncoder().encodeToString(otherValue));
        assertFalse(signature.VerifyXml(tampered.getBytes("UTF-8")).getIsVerified());
        // SigningTime sits in SignedProperties, whose digest is listed in SignedInfo, so replacing
        // it with a fixed past time must fail the check.
        String signingTime = signedXml.replaceAll("(?s).*<xades:SigningTime>([^<]*)<.*", "$1");
        assertFalse(signature.VerifyXml(signedXml.replace(signingTime, "2020-01-01T00:00:00Z").getBytes("UTF-8")).getIsVerified());
    }
}
