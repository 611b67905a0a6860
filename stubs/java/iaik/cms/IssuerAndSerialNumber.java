// Stand-in for IAIK-JCE's iaik.cms.IssuerAndSerialNumber: a certificate's issuer and serial
// number, as BouncyCastle's CMS IssuerAndSerialNumber.
package iaik.cms;

import iaik.x509.X509Certificate;

import java.security.cert.CertificateEncodingException;

import org.bouncycastle.asn1.x509.Certificate;

public class IssuerAndSerialNumber {
	final org.bouncycastle.asn1.cms.IssuerAndSerialNumber _id;

	public IssuerAndSerialNumber(X509Certificate cert) throws CertificateEncodingException {
		_id = new org.bouncycastle.asn1.cms.IssuerAndSerialNumber(Certificate.getInstance(cert.getEncoded()));
	}
}
