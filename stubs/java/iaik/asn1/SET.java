// Stand-in for IAIK-JCE's iaik.asn1.SET: an unordered collection of components, encoded as
// BouncyCastle's DERSet (elements sorted by their DER encodings).
package iaik.asn1;

import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSet;

public class SET extends ASN1Object {
	private final List<ASN1Object> _components = new ArrayList<>();

	SET() {
		super(ASN.SET);
	}

	void addComponent(ASN1Object component) {
		_components.add(component);
	}

	@Override
	ASN1Primitive toPrimitive() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		for (ASN1Object component : _components) {
			v.add(component.toPrimitive());
		}
		return new DERSet(v);
	}
}
