/*
 * Builds a 2048-bit RSA key pair and a certificate for it once per class, then signs through
 * CadesBes in two steps. prepareSignature returns the hash to sign, the private key signs that
 * hash's SHA-256 DigestInfo with raw PKCS#1 v1.5, and createSignature turns the result into CMS
 * SignedData. assertVerifies parses the output with BouncyCastle, checks the signer's signature,
 * and checks that the signingCertificateV2 attribute holds the SHA-256 of the certificate. The
 * implicit test expects the data embedded; the explicit test signs a digest and verifies against
 * the detached data. A last test checks CertSequence's issuer name against the certificate's own
 * encoding.
 */
package tr.com.dalreto.pkilib.cades;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import iaik.asn1.DerCoder;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.ess.SigningCertificateV2;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.BeforeClass;
import org.junit.Test;

import tr.com.dalreto.pkilib.asn1.CertSequence;
import tr.com.dalreto.pkilib.model.X509CertificateEx;

/**
 * The CAdES-BES job as JPanelLogin runs it, with a software RSA key and certificate in the card's
 * place.
 */
public class CadesBesTest {
	/**
	 * Encoded as UTF-8 once, so the content read back in the implicit test can be compared byte
	 * for byte.
	 */
	private static final byte[] DATA = "CAdES-BES imzalanacak veri".getBytes(StandardCharsets.UTF_8);
	/**
	 * Set once in makeSigner and only read afterwards: sign uses the private key, and the
	 * certificate carries the public key.
	 */
	private static KeyPair keyPair;
	private static X509Certificate cert;

	@BeforeClass
	public static void makeSigner() throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(2048);
		keyPair = gen.generateKeyPair();
		// The validity runs from 60000 ms (one minute) before now to 3600000 ms (one hour) after,
		// so a clock that is slightly behind still sees the certificate as valid.
		long now = System.currentTimeMillis();
		// Issuer and subject differ, so finding the issuer cannot land on the subject.
		byte[] der = new JcaX509v3CertificateBuilder(new X500Name("C=TR,O=Test,CN=Test CA"), BigInteger.valueOf(4242),
				new Date(now - 60000), new Date(now + 3600000), new X500Name("C=TR,SERIALNUMBER=10000000146,CN=Signer"),
				keyPair.getPublic()).build(new JcaContentSignerBuilder("SHA256withRSA").build(keyPair.getPrivate()))
				.getEncoded();
		// Parsed again through the JCA factory to get a java.security.cert.X509Certificate, the
		// type that X509CertificateEx.setX509Cert and the JCA verifier builder take.
		cert = (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(der));
	}

	/** prepareSignature, the hash signed as PKIUtil has the card sign it, then createSignature. */
	private static byte[] sign(byte[] toSignedData, boolean isImplicit) throws Exception {
		X509CertificateEx signerCert = new X509CertificateEx();
		signerCert.setX509Cert(cert);
		CadesBes cadesBes = new CadesBes(toSignedData, signerCert);
		// isImplicit chooses whether the content is embedded; the returned hash is wrapped below
		// as a SHA-256 DigestInfo, so it must be a SHA-256 value.
		byte[] toSignedHash = cadesBes.prepareSignature(isImplicit);

		// CKM_RSA_PKCS over the SHA-256 DigestInfo: PKCS#1 v1.5 padding of the given block.
		Signature rsa = Signature.getInstance("NONEwithRSA");
		// NONEwithRSA does no hashing of its own, so the DigestInfo has to be built by hand before
		// the padding is applied.
		rsa.initSign(keyPair.getPrivate());
		rsa.update(new DigestInfo(new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256, DERNull.INSTANCE),
				toSignedHash).getEncoded(ASN1Encoding.DER));
		// createSignature takes the raw RSA signature and returns the encoded SignedData that the
		// tests feed to CMSSignedData.
		return cadesBes.createSignature(rsa.sign());
	}

	private static void assertVerifies(CMSSignedData signed) throws Exception {
		// Only the first signer is checked; a single signer is expected.
		SignerInformation signer = signed.getSignerInfos().getSigners().iterator().next();
		// Checks the signature over the signed attributes and their messageDigest against the content.
		assertTrue(signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(cert)));
		// The first value of the signingCertificateV2 signed attribute; if the attribute were
		// absent, get would return null and the test would fail here.
		SigningCertificateV2 signingCert = SigningCertificateV2.getInstance(signer.getSignedAttributes()
				.get(PKCSObjectIdentifiers.id_aa_signingCertificateV2).getAttrValues().getObjectAt(0));
		// Binds the signature to the certificate: the hash in the attribute must equal the SHA-256
		// of the certificate's DER bytes.
		assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(cert.getEncoded()),
				signingCert.getCerts()[0].getCertHash());
	}

	@Test
	public void implicitSignatureEmbedsAndSignsContent() throws Exception {
		CMSSignedData signed = new CMSSignedData(sign(DATA, true));
		assertArrayEquals(DATA, (byte[]) signed.getSignedContent().getContent());
		assertVerifies(signed);
	}

	@Test
	public void explicitSignatureOfHashVerifiesAgainstDetachedContent() throws Exception {
		// In explicit mode the input is DATA's SHA-256 rather than DATA itself, yet the signature
		// must verify against DATA, so CadesBes is expected to use this input as the message
		// digest.
		byte[] encoded = sign(MessageDigest.getInstance("SHA-256").digest(DATA), false);
		assertNull(new CMSSignedData(encoded).getSignedContent());
		// With the detached constructor, BouncyCastle hashes DATA itself and compares the result
		// with the messageDigest attribute.
		assertVerifies(new CMSSignedData(new CMSProcessableByteArray(DATA), encoded));
	}

	@Test
	public void certSequenceFindsIssuerName() throws Exception {
		// The same DER is loaded as an IAIK certificate. Issuer and subject differ (see
		// makeSigner), so a match shows the issuer was read and not the subject.
		CertSequence certSeq = new CertSequence(new iaik.x509.X509Certificate(cert.getEncoded()));
		assertArrayEquals(cert.getIssuerX500Principal().getEncoded(), DerCoder.encode(certSeq.getIssuerDNSeq()));
	}
}
