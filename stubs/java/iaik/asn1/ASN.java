// Stand-in for IAIK-JCE's iaik.asn1.ASN: the ASN.1 types that ASN1Object.isA tells apart, and
// createSetOf, working through BouncyCastle (a SET is DER-encoded as BouncyCastle's DERSet).
package iaik.asn1;

import iaik.asn1.structures.Attribute;

import java.io.IOException;

public final class ASN {
	public static final ASN SEQUENCE = new ASN();
	public static final ASN SET = new ASN();

	private ASN() {
	}

	/**
	 * A SET OF the given attributes. DER sorts the elements by their encodings.
	 */
	public static SET createSetOf(Attribute[] attributes) throws IOException {
		SET set = new SET();
		for (Attribute attribute : attributes) {
			set.addComponent(attribute.toASN1Object());
		}
		return set;
	}
}
