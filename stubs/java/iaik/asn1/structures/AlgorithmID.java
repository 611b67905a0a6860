// Stand-in for IAIK-JCE's iaik.asn1.structures.AlgorithmID: the algorithm identifiers the code
// uses, as BouncyCastle AlgorithmIdentifiers.
package iaik.asn1.structures;

import iaik.asn1.ASN1Object;
import iaik.asn1.DerCoder;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public class AlgorithmID {
	// RFC 5754: SHA-2 digest identifiers leave the parameters out; RFC 4055: RSA signature
	// identifiers carry NULL.
	public static final AlgorithmID sha256 = new AlgorithmID(new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256));
	public static final AlgorithmID sha256WithRSAEncryption = new AlgorithmID(
			new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE));

	private final AlgorithmIdentifier _id;

	private AlgorithmID(AlgorithmIdentifier id) {
		_id = id;
	}

	public ASN1Object toASN1Object() throws IOException {
		return DerCoder.decode(_id.getEncoded(ASN1Encoding.DER));
	}
}
