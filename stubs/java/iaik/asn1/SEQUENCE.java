// Stand-in for IAIK-JCE's iaik.asn1.SEQUENCE: an ordered list of components, encoded as
// BouncyCastle's DERSequence.
package iaik.asn1;

import java.util.Enumeration;
import java.util.Vector;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSequence;

public class SEQUENCE extends ASN1Object {
	private final Vector<ASN1Object> _components = new Vector<>();

	public SEQUENCE() {
		super(ASN.SEQUENCE);
	}

	public void addComponent(ASN1Object component) {
		_components.add(component);
	}

	public Enumeration<ASN1Object> getComponents() {
		return _components.elements();
	}

	@Override
	ASN1Primitive toPrimitive() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		for (ASN1Object component : _components) {
			v.add(component.toPrimitive());
		}
		return new DERSequence(v);
	}
}
