/*
 * Drives SignApp through profile 3. An XML that XadesSigner has signed once is sent Base64-encoded
 * to SignRequest on a background thread, while DialogDriver picks the first certificate and enters
 * the PIN. The returned XML must hold two ds:Signature elements, with the second nested as the
 * first child of the first one's CounterSignature. It must also verify with edoclib's
 * Signature.VerifyXml and carry the token's certificate and identity number.
 */
package tr.com.dalreto.signapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tr.com.dalreto.signapp.DialogDriver.*;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import tr.com.dalreto.pkilib.utils.TokenFixture;
import tr.mitalin.edoclib.Signature;
import tr.mitalin.edoclib.XadesSigner;
import tr.mitalin.edoclib.model.VerifyResult;
import tr.mitalin.edoclib.util.XmlUtil;

/**
 * Profile 3: the signing app counter-signs a signed XML through the e-document service stand-in,
 * with the token (stubs/make-token.sh) and the reader with the stand-in card (stubs/reader-card.sh
 * start) in place.
 */
public class SignAppCounterSignTest {

	@BeforeClass
	public static void setUp() throws Exception {
		TokenFixture.script();
		XadesSigner.start();
	}

	@Test
	public void counterSignsTheLastSignatureWithTheCard() throws Exception {
		byte[] signedXml = XadesSigner.signEnveloped(XadesSigner.XML);
		// Runs on its own thread because SignRequest blocks on modal dialogs that this thread has
		// to answer.
		FutureTask<String> job = start(() -> new SignApp().SignRequest(Base64.getEncoder().encodeToString(signedXml), "3"));
		chooseCertificate(0);
		assertEquals("İmzalama İşlemi Başarılı.", sign(PIN));
		// The job's result is read only after the dialogs are done; the 60-second bound keeps a
		// stuck job from hanging the build.
		byte[] result = Base64.getDecoder().decode(job.get(60, TimeUnit.SECONDS));

		NodeList signatures = XmlUtil.parseXml(result).getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "Signature");
		assertEquals(2, signatures.getLength());
		Node counter = ((Element) signatures.item(0)).getElementsByTagNameNS("http://uri.etsi.org/01903/v1.3.2#", "CounterSignature").item(0);
		// In document order the outer signature comes first, so the counter-signature is item 1
		// and must sit directly inside the CounterSignature element.
		assertEquals(signatures.item(1), counter.getFirstChild());
		VerifyResult verified = new Signature("Test", "Test", 9).VerifyXml(result);
		assertTrue(verified.getVerifyLog(), verified.getIsVerified());
		// Index 1 is the counter-signature added with the token, so its identity number is the one
		// in the token's certificate.
		assertEquals("10000000146", verified.getSignatureList().get(1).getTcKimlikNo());
		String cert = ((Element) signatures.item(1)).getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "X509Certificate").item(0).getTextContent();
		// The MIME decoder is used because the certificate text in the XML may contain line
		// breaks, which the basic decoder rejects.
		assertArrayEquals(Files.readAllBytes(Paths.get("target/token/cert.der")), Base64.getMimeDecoder().decode(cert));
	}
}
