/*
 * Runs SignApp.SignRequest on its own thread for profile 1 (CAdES-BES with the data embedded) and
 * profile 4 (PDF), answers its dialogs through DialogDriver, then checks the returned Base64
 * output with iText or BouncyCastle. Error paths read the code from the PkiException that ends the
 * job. A wrong PIN keeps the PIN dialog open until İptal Et gives 103; closing the certificate
 * dialog and confirming gives 103; with no card in the reader the result is 10.
 */
package tr.com.dalreto.signapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tr.com.dalreto.signapp.DialogDriver.*;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Security;
import java.util.Base64;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.BeforeClass;
import org.junit.Test;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.security.PdfPKCS7;

import tr.com.dalreto.pkilib.exceptions.PkiException;
import tr.com.dalreto.pkilib.utils.TokenFixture;

/**
 * The signing app from SignRequest through its dialogs, with the token (stubs/make-token.sh) and
 * the reader with the stand-in card (stubs/reader-card.sh start) in place.
 */
public class SignAppTest {

	/**
	 * The text of the message box that DialogDriver.sign closes after a successful signature.
	 */
	private static final String SUCCESS = "İmzalama İşlemi Başarılı.";

	@BeforeClass
	public static void makeToken() throws Exception {
		TokenFixture.script();
		// iText's PdfPKCS7 reads the signature back through the BouncyCastle provider
		Security.addProvider(new BouncyCastleProvider());
	}

	/**
	 * SignRequest takes its data as a Base64 string and returns its result the same way.
	 */
	private static FutureTask<String> signRequest(byte[] data, String profile) {
		return start(() -> new SignApp().SignRequest(Base64.getEncoder().encodeToString(data), profile));
	}

	/**
	 * Waits up to 60 seconds. A normal return fails the test, and a cause other than PkiException
	 * fails it with a ClassCastException.
	 */
	private static int errorCode(FutureTask<String> job) throws Exception {
		try {
			job.get(60, TimeUnit.SECONDS);
			throw new AssertionError("no error");
		} catch (ExecutionException ex) {
			return ((PkiException) ex.getCause()).getErrorCode();
		}
	}

	@Test
	public void signsPdfAsSignAppMainDoes() throws Exception {
		// Builds a one-paragraph PDF in memory to give SignApp a real document to sign.
		ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		Document doc = new Document();
		PdfWriter.getInstance(doc, pdf);
		doc.open();
		doc.add(new Paragraph("Basvuru formu"));
		doc.close();

		FutureTask<String> job = signRequest(pdf.toByteArray(), "4");
		chooseCertificate(0);
		assertEquals(SUCCESS, sign(PIN));

		AcroFields fields = new PdfReader(Base64.getDecoder().decode(job.get(60, TimeUnit.SECONDS))).getAcroFields();
		String name = fields.getSignatureNames().get(0);
		// The signature must cover the whole file, so nothing may be appended after signing.
		assertTrue(fields.signatureCoversWholeDocument(name));
		PdfPKCS7 pkcs7 = fields.verifySignature(name);
		assertTrue(pkcs7.verify());
		// The signing certificate embedded in the PDF must be the token's own certificate byte for
		// byte.
		assertArrayEquals(Files.readAllBytes(Paths.get("target/token/cert.der")), pkcs7.getSigningCertificate().getEncoded());
	}

	@Test
	public void signsCadesBesEmbeddingTheData() throws Exception {
		byte[] data = "imzalanacak veri".getBytes("UTF-8");
		FutureTask<String> job = signRequest(data, "1");
		chooseCertificate(0);
		assertEquals(SUCCESS, sign(PIN));

		CMSSignedData cms = new CMSSignedData(Base64.getDecoder().decode(job.get(60, TimeUnit.SECONDS)));
		assertArrayEquals(data, (byte[]) cms.getSignedContent().getContent());
		SignerInformation signer = cms.getSignerInfos().getSigners().iterator().next();
		// Looks the signer's certificate up among the certificates in the CMS, so it must be
		// embedded there.
		X509CertificateHolder cert = (X509CertificateHolder) cms.getCertificates().getMatches(signer.getSID()).iterator().next();
		assertTrue(signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(cert)));
	}

	@Test
	public void wrongPinKeepsThePinDialogOpen() throws Exception {
		FutureTask<String> job = signRequest("veri".getBytes("UTF-8"), "1");
		chooseCertificate(0);
		// "123456" is all digits, so it is entered on the pad; the message box must report code
		// 25.
		assertEquals("Pin Kodu Hatalı! Hata Kod :25", sign("123456"));

		// A wrong PIN must not end the job: the PIN dialog is shown again and still waits for
		// input.
		assertFalse(job.isDone());
		press(window("İmzala"), "İptal Et");
		assertEquals(103, errorCode(job));
	}

	@Test
	public void closingTheCertificateDialogGives103() throws Exception {
		FutureTask<String> job = signRequest("veri".getBytes("UTF-8"), "4");
		close(window("Devam Et"));
		// Closing the dialog asks for confirmation first; answering yes ends the job with code
		// 103.
		answer("OptionPane.yesButtonText");
		assertEquals(103, errorCode(job));
	}

	@Test
	public void noCardGives10() throws Exception {
		// Takes the card out of the reader; the finally block puts it back so later tests still
		// find it.
		assertEquals(0, new ProcessBuilder("bash", "stubs/reader-card.sh", "stop-card").inheritIO().start().waitFor());
		try {
			assertEquals(10, errorCode(signRequest(new byte[] { 1 }, "4")));
		} finally {
			new ProcessBuilder("bash", "stubs/reader-card.sh", "start-card").inheritIO().start().waitFor();
		}
	}
}
