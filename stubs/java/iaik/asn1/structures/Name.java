// Stand-in for IAIK-JCE's iaik.asn1.structures.Name: a distinguished name, as BouncyCastle's
// X500Name.
package iaik.asn1.structures;

import iaik.asn1.ASN1Object;
import iaik.asn1.DerCoder;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;

public class Name {
	private final X500Name _name;

	/**
	 * Reads an RFC 2253 string, as Java prints names: the RDN written last is encoded first.
	 */
	public Name(String dn) {
		RDN[] rdns = new X500Name(BCStyle.INSTANCE, dn).getRDNs();
		Collections.reverse(Arrays.asList(rdns));
		_name = new X500Name(BCStyle.INSTANCE, rdns);
	}

	public ASN1Object toASN1Object() throws IOException {
		return DerCoder.decode(_name.getEncoded(ASN1Encoding.DER));
	}
}
