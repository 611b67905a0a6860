// Stand-in for IAIK-JCE's iaik.asn1.structures.ChoiceOfTime: the current time as BouncyCastle's
// Time (UTCTime for the years 1950 to 2049, GeneralizedTime otherwise).
package iaik.asn1.structures;

import iaik.asn1.ASN1Object;
import iaik.asn1.DerCoder;

import java.io.IOException;
import java.util.Date;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.x509.Time;

public class ChoiceOfTime {
	private final Date _date = new Date();

	public ASN1Object toASN1Object() throws IOException {
		return DerCoder.decode(new Time(_date).getEncoded(ASN1Encoding.DER));
	}
}
