// Stand-in for IAIK-JCE's iaik.asn1.DerCoder: DER encoding and decoding of ASN1Object values,
// working through BouncyCastle.
package iaik.asn1;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Primitive;

public final class DerCoder {
	private DerCoder() {
	}

	public static byte[] encode(ASN1Object value) throws IOException {
		return value.toPrimitive().getEncoded(ASN1Encoding.DER);
	}

	public static ASN1Object decode(byte[] der) throws IOException {
		return ASN1Object.fromPrimitive(ASN1Primitive.fromByteArray(der));
	}
}
