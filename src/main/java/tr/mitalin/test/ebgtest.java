/*
 * Exercises the signing library from the command line. main loads an already signed XML file,
 * verifies it, wraps it as the only data file of a signing request with card, certificate,
 * password and slot settings, signs it repeatedly and writes the last signed output to disk.
 * AddSignature separately reads another XML file and asks the library to prepare an added
 * signature under a given output file name. main does not call AddSignature.
 */
package tr.mitalin.test;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

import tr.mitalin.edoclib.Signature;
import tr.mitalin.edoclib.exception.EdocLibException;
import tr.mitalin.edoclib.model.DataFile;
import tr.mitalin.edoclib.model.SignatureCompResponse;
import tr.mitalin.edoclib.model.SignaturePrepRequest;
import tr.mitalin.edoclib.model.SignaturePrepResponse;
import tr.mitalin.edoclib.model.SignatureTypes;
import tr.mitalin.edoclib.util.BaseUtil;

public class ebgtest {

	public static void AddSignature() throws Exception {
		byte[] toSignedFile = BaseUtil
				.getBytesFromFile(new File(
						"C://eimza//btc//UserAccountXML.xml"));
		// The profile here is the plain enveloped one, while main uses the SOAP enveloped profile.
		Signature sign = new Signature("Test", "Test", SignatureTypes.ELEKTRONIK_IMZA_PROFIL1_P_ENVELOPED);

		SignaturePrepResponse prepResponse = sign.PrepareAddSignature(true,
				toSignedFile, "KullaniciAcma.xml_signed.xml");

		prepResponse.getAppletToSign();

	}

	public static void main(String[] args) throws FileNotFoundException,
			IOException, ParserConfigurationException, TransformerException,
			TransformerConfigurationException, EdocLibException,
			UnsupportedEncodingException, NoSuchAlgorithmException,
			SAXException, Exception {

		Signature sign = new Signature("Test", "Test", SignatureTypes.ELEKTRONIK_IMZA_PROFIL1_SOAP_ENVELOPED);

		byte[] signedFile = BaseUtil.getBytesFromFile(new File(
				"C:\\eimza\\btc\\nvi\\validated.xml"));

		sign.VerifyXml(signedFile);

		DataFile dFile = new DataFile();
		dFile.setDataFile(signedFile);

		// The request carries exactly one data file: the same bytes that were just verified.
		List<DataFile> dFileList = new ArrayList<DataFile>();
		dFileList.add(dFile);

		SignaturePrepRequest sReq = new SignaturePrepRequest();
		sReq.setDFileList(dFileList);
		sReq.setCardType("aetpkss1.dll");
		sReq.setCertId("10000000146");
		sReq.setCardPassword("CARD_PASSWORD");
		sReq.setSlotId(0);

		SignatureCompResponse resp = null;

		// Each pass sends the same request, and resp keeps only the tenth response, so its null
		// start value is always replaced before the write below.
		for (int i = 0; i < 10; i++) {
			resp = sign.Sign(sReq);
		}
		BaseUtil.writeBytesToFile(new File(
				"C://eimza//soap/btctest.xml"), resp.getSignedData());
	}

}
