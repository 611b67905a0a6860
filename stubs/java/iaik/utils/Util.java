// Stand-in for IAIK-JCE's iaik.utils.Util: turns a certificate chain into the stand-in
// iaik.x509.X509Certificate, which reads each certificate through BouncyCastle.
package iaik.utils;

import iaik.x509.X509Certificate;

import java.io.IOException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;

public final class Util {
	private Util() {
	}

	public static X509Certificate[] convertCertificateChain(Certificate[] chain)
			throws CertificateException, IOException {
		X509Certificate[] converted = new X509Certificate[chain.length];
		for (int i = 0; i < chain.length; i++) {
			converted[i] = chain[i] instanceof X509Certificate ? (X509Certificate) chain[i]
					: new X509Certificate(chain[i].getEncoded());
		}
		return converted;
	}
}
