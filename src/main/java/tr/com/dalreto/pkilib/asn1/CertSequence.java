/*
 * Finds, in a certificate's ASN.1 tree, the first SEQUENCE in depth-first order that directly
 * holds a SET. In an X.509 certificate that is the issuer Name.
 */
package tr.com.dalreto.pkilib.asn1;

import iaik.asn1.ASN;
import iaik.asn1.ASN1Object;
import iaik.asn1.SEQUENCE;
import iaik.x509.X509Certificate;

import java.util.Enumeration;

public class CertSequence {
	private SEQUENCE _certSeq = null;

	public CertSequence(X509Certificate iaikCert) {
		_certSeq = (SEQUENCE) iaikCert.toASN1Object();
	}

	private SEQUENCE _issuerSeq = null;

	/**
	 * Recurses into nested SEQUENCEs; the loop test on _issuerSeq stops every level once a deeper
	 * call has found the match.
	 */
	private void findIssuerSeq(SEQUENCE seq) {
		Enumeration components = seq.getComponents();
		while (components.hasMoreElements() && _issuerSeq == null) {
			ASN1Object nextElement = (ASN1Object) components.nextElement();
			if (nextElement.isA(ASN.SEQUENCE))
				findIssuerSeq((SEQUENCE) nextElement);
			else if (nextElement.isA(ASN.SET)) {
				_issuerSeq = seq;
				break;
			}
		}
	}

	public SEQUENCE getIssuerDNSeq() {
		// A second call finds _issuerSeq already set, skips the walk and returns the same object.
		findIssuerSeq(_certSeq);
		return _issuerSeq;
	}
}
