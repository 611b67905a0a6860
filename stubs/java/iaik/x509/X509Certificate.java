// Stand-in for IAIK-JCE's iaik.x509.X509Certificate: a certificate built from DER, read by
// BouncyCastle's provider (to which the X509Certificate methods are passed on), with its ASN.1
// tree for toASN1Object.
package iaik.x509;

import iaik.asn1.ASN1Object;
import iaik.asn1.DerCoder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.util.Date;
import java.util.Set;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class X509Certificate extends java.security.cert.X509Certificate {
	private static final BouncyCastleProvider BC = new BouncyCastleProvider();

	private final java.security.cert.X509Certificate _cert;
	private final ASN1Object _asn1;

	public X509Certificate(byte[] der) throws CertificateException, IOException {
		_cert = (java.security.cert.X509Certificate) CertificateFactory.getInstance("X.509", BC)
				.generateCertificate(new ByteArrayInputStream(der));
		_asn1 = DerCoder.decode(_cert.getEncoded());
	}

	public ASN1Object toASN1Object() {
		return _asn1;
	}

	@Override
	public byte[] getEncoded() throws CertificateEncodingException {
		return _cert.getEncoded();
	}

	@Override
	public BigInteger getSerialNumber() {
		return _cert.getSerialNumber();
	}

	@Override
	public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException {
		_cert.checkValidity();
	}

	@Override
	public void checkValidity(Date date) throws CertificateExpiredException, CertificateNotYetValidException {
		_cert.checkValidity(date);
	}

	@Override
	public int getVersion() {
		return _cert.getVersion();
	}

	/**
	 * The principal is whatever BouncyCastle's certificate gives, not IAIK's
	 * iaik.asn1.structures.Name, so a caller that casts it to Name fails here. getSubjectDN below
	 * does the same.
	 */
	@Override
	public Principal getIssuerDN() {
		return _cert.getIssuerDN();
	}

	@Override
	public Principal getSubjectDN() {
		return _cert.getSubjectDN();
	}

	@Override
	public Date getNotBefore() {
		return _cert.getNotBefore();
	}

	@Override
	public Date getNotAfter() {
		return _cert.getNotAfter();
	}

	@Override
	public byte[] getTBSCertificate() throws CertificateEncodingException {
		return _cert.getTBSCertificate();
	}

	@Override
	public byte[] getSignature() {
		return _cert.getSignature();
	}

	@Override
	public String getSigAlgName() {
		return _cert.getSigAlgName();
	}

	@Override
	public String getSigAlgOID() {
		return _cert.getSigAlgOID();
	}

	@Override
	public byte[] getSigAlgParams() {
		return _cert.getSigAlgParams();
	}

	@Override
	public boolean[] getIssuerUniqueID() {
		return _cert.getIssuerUniqueID();
	}

	@Override
	public boolean[] getSubjectUniqueID() {
		return _cert.getSubjectUniqueID();
	}

	@Override
	public boolean[] getKeyUsage() {
		return _cert.getKeyUsage();
	}

	@Override
	public int getBasicConstraints() {
		return _cert.getBasicConstraints();
	}

	@Override
	public boolean hasUnsupportedCriticalExtension() {
		return _cert.hasUnsupportedCriticalExtension();
	}

	@Override
	public Set<String> getCriticalExtensionOIDs() {
		return _cert.getCriticalExtensionOIDs();
	}

	@Override
	public Set<String> getNonCriticalExtensionOIDs() {
		return _cert.getNonCriticalExtensionOIDs();
	}

	@Override
	public byte[] getExtensionValue(String oid) {
		return _cert.getExtensionValue(oid);
	}

	@Override
	public void verify(PublicKey key) throws CertificateException, NoSuchAlgorithmException, InvalidKeyException,
			NoSuchProviderException, SignatureException {
		_cert.verify(key);
	}

	@Override
	public void verify(PublicKey key, String sigProvider) throws CertificateException, NoSuchAlgorithmException,
			InvalidKeyException, NoSuchProviderException, SignatureException {
		_cert.verify(key, sigProvider);
	}

	/**
	 * Gives BouncyCastle's key object rather than one of IAIK's own key classes.
	 */
	@Override
	public PublicKey getPublicKey() {
		return _cert.getPublicKey();
	}

	@Override
	public String toString() {
		return _cert.toString();
	}
}
