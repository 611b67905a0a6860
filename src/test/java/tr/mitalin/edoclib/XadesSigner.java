/*
 * Plays the signer application's side of each signing round in tests. start publishes the
 * in-process service and makes an RSA key pair and certificate. sign and counterSign pass a
 * Signature payload through a JPanelLogin's parsers and read the parsed request back from its
 * private fields. complete sends that request to prepareSignature, signs the returned hash with
 * the software key and calls completeSignature. signEnveloped and counterSign wrap a whole round
 * with Signature's prepare and complete calls, and the static keys and cert are shared by every
 * call, so start must run first.
 */
package tr.mitalin.edoclib;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import ElleRel.ArrayOfDataObject;
import ElleRel.ArrayOfEnvelopedXmlns;
import ElleRel.EdocServices;
import ElleRel.EdocServicesSoap;
import ElleRel.SignCompleteRequest;
import ElleRel.SignPrepareRequest;
import ElleRel.SignPrepareResponse;
import edocstub.EdocServiceStub;
import tr.com.dalreto.pkilib.model.SmartCardToken;
import tr.com.dalreto.pkilib.model.X509CertificateEx;
import tr.com.dalreto.signapp.context.SignAppContext;
import tr.com.dalreto.signapp.model.SignatureRequest;
import tr.com.dalreto.signapp.ui.JPanelLogin;
import tr.mitalin.edoclib.model.DataFile;
import tr.mitalin.edoclib.model.SignaturePrepRequest;

/**
 * The client's side of the XAdES jobs for tests: starts the e-document service stand-in
 * in-process and signs with a software RSA key and a self-made certificate (SERIALNUMBER
 * 10000000078) in the card's place. Needs a display: JPanelLogin reads the payloads.
 */
public class XadesSigner {

    public static final String XML = "<kayit xmlns=\"urn:test:kayit\" xmlns:k=\"urn:test:k\"><k:ad>Ali</k:ad><tutar>10</tutar></kayit>";
    /**
     * Bytes fed to the signer ahead of the hash in signHash, used as they stand.
     */
    private static final byte[] SHA256_PREFIX = { 0x30, 0x31, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte) 0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x01, 0x05, 0x00, 0x04, 0x20 };

    private static KeyPair keys;
    /**
     * Public and mutable so a test can swap in another certificate; each later complete call sends
     * whatever it holds at that moment.
     */
    public static X509Certificate cert;
    public static EdocServicesSoap service;

    /** Starts the stand-in and points edocservices.wsdl at it (before EdocServices loads). */
    public static void start() throws Exception {
        System.setProperty("edocservices.wsdl", EdocServiceStub.start(0));
        service = new EdocServices().getEdocServicesSoap();
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        keys = gen.generateKeyPair();
        // The first certificate is valid from now for one day (86400000 ms).
        cert = certificate(new Date(), new Date(System.currentTimeMillis() + 86400000L));
    }

    /** A certificate of the signing key valid between the two dates. */
    public static X509Certificate certificate(Date notBefore, Date notAfter) throws Exception {
        // Issuer and subject are the same name and the certificate is signed by the key it
        // certifies. Every certificate made here has serial number one, so all of them share
        // issuer and serial.
        X500Name name = new X500Name("CN=TEST IMZACI,SERIALNUMBER=10000000078");
        return new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(name, BigInteger.ONE,
                notBefore, notAfter, name, keys.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())));
    }

    /** The hash signed as the card does it: RSA PKCS#1 over the SHA-256 DigestInfo. */
    public static byte[] signHash(byte[] hash) throws Exception {
        // NONEwithRSA applies PKCS#1 v1.5 padding to the given bytes without hashing them. The
        // signed block is therefore the prefix followed by the hash exactly as prepareSignature
        // returned it.
        java.security.Signature rsa = java.security.Signature.getInstance("NONEwithRSA");
        rsa.initSign(keys.getPrivate());
        rsa.update(SHA256_PREFIX);
        rsa.update(hash);
        return rsa.sign();
    }

    /**
     * Every file is marked text/xml, even one holding non-XML content such as a.txt in the tests.
     */
    public static DataFile file(String name, byte[] data) {
        DataFile f = new DataFile();
        f.setFileName(name);
        f.setMimeType("text/xml");
        f.setDataFile(data);
        return f;
    }

    /** A PIN panel, for its payload parsers. */
    public static JPanelLogin panel() throws Exception {
        // SignAppContext is filled before the panel is built, with a token and a certificate that
        // share the serial T1. The panel is disposed at once, and only its parser methods are used
        // afterwards.
        SmartCardToken token = new SmartCardToken();
        token.setSmartTokenSN("T1");
        X509CertificateEx certEx = new X509CertificateEx();
        certEx.setSmartTokenSN("T1");
        SignAppContext.setSmartTokenList(Arrays.asList(token));
        SignAppContext.setSelectedX509Cert(certEx);
        SignAppContext.setSignRequest(new SignatureRequest());
        JPanelLogin panel = new JPanelLogin();
        panel.dispose();
        return panel;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(JPanelLogin panel, String name) throws Exception {
        Field f = JPanelLogin.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(panel);
    }

    /** The signer's part of a new signature as JPanelLogin does it; the signature XML in base64. */
    public static String sign(String appletToSign) throws Exception {
        JPanelLogin panel = panel();
        // Parsing fills the panel's private fields, which are read back below to build the
        // request.
        panel.parseEdoclibEncoded(appletToSign);
        SignPrepareRequest req = new SignPrepareRequest();
        req.setSignatureProfilId(Integer.parseInt(field(panel, "m_signatureProfile")));
        req.setIsNewSignature(true);
        req.setDataFiles(field(panel, "m_dataList"));
        List<ArrayOfEnvelopedXmlns> xmlns = field(panel, "m_multiEnvelopedList");
        // Only the first namespace list is sent; when the panel parsed none, null is passed on.
        req.setXmlnsList(xmlns == null ? null : xmlns.get(0));
        return complete(req);
    }

    /** prepareSignature, the signing and completeSignature; the signature XML in base64. */
    public static String complete(SignPrepareRequest req) throws Exception {
        // cert is read at call time, so a certificate swapped in by a test takes effect here.
        req.setSignerCertificate(cert.getEncoded());
        SignPrepareResponse prep = service.prepareSignature(req);
        SignCompleteRequest comp = new SignCompleteRequest();
        // The service keeps the prepared signature under this id until completeSignature removes
        // it, so each prepare must be followed by exactly one complete.
        comp.setSignatuereId(prep.getSignatureId());
        comp.setSignatureValue(signHash(prep.getHashToSigned()));
        comp.setXmlnsList(req.getXmlnsList());
        return Base64.getEncoder().encodeToString(service.completeSignature(comp).getSignedData());
    }

    /** A counter-signature of the last signature, as JPanelLogin makes it in profile 3. */
    public static byte[] counterSign(byte[] signedXml) throws Exception {
        Signature signature = new Signature("Test", "Test", 9);
        JPanelLogin panel = panel();
        panel.parseEdoclibEncoded(signature.PrepareAddSignature(true, signedXml, "kayit.xml").getAppletToSign());
        SignPrepareRequest req = new SignPrepareRequest();
        req.setSignatureProfilId(Integer.parseInt(field(panel, "m_signatureProfile")));
        // A new random reference id for each counter-signature keeps the ids in one document
        // distinct.
        req.setSignatureRefId("Sign-Id-" + UUID.randomUUID());
        req.setIsSerialSignataure(true);
        req.setDataFiles(new ArrayOfDataObject());
        // Only the first data object and the first namespace list the panel parsed are used: one
        // file per call.
        req.getDataFiles().getDataObject().add(XadesSigner.<ArrayOfDataObject>field(panel, "m_dataList").getDataObject().get(0));
        req.setXmlnsList(XadesSigner.<List<ArrayOfEnvelopedXmlns>>field(panel, "m_multiEnvelopedList").get(0));
        req.setSignatureId(field(panel, "m_signatureId"));
        // The base64 result of complete goes to CompleteAddSignature together with the original
        // signed XML.
        return signature.CompleteAddSignature(true, complete(req), signedXml).getSignedData();
    }

    /** The XML signed in the enveloped profile (9): Prepare, the signer's part, Complete. */
    public static byte[] signEnveloped(String xml) throws Exception {
        Signature signature = new Signature("Test", "Test", 9);
        List<DataFile> files = Arrays.asList(file("kayit.xml", xml.getBytes("UTF-8")));
        SignaturePrepRequest prepReq = new SignaturePrepRequest();
        prepReq.setDFileList(files);
        String signed = sign(signature.Prepare(prepReq).getAppletToSign());
        return signature.Complete(signed, files).getSignedData();
    }
}
