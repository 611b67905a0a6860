/*
 * Builds a CAdES-BES signature in two steps around an external signer. prepareSignature sets up
 * the CMS SignedData and a SignerInfo with four signed attributes. It returns the SHA-256 hash of
 * their DER-encoded SET for the caller to sign. createSignature then attaches that signature value
 * and returns the encoded ContentInfo. The two calls share state through the instance fields, so
 * prepareSignature must run first on the same object.
 */
package tr.com.dalreto.pkilib.cades;

import iaik.asn1.ASN;
import iaik.asn1.ASN1Object;
import iaik.asn1.CON_SPEC;
import iaik.asn1.DerCoder;
import iaik.asn1.INTEGER;
import iaik.asn1.OCTET_STRING;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;
import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Attribute;
import iaik.asn1.structures.ChoiceOfTime;
import iaik.cms.ContentInfo;
import iaik.cms.IssuerAndSerialNumber;
import iaik.cms.SignedData;
import iaik.cms.SignerInfo;
import iaik.cms.attributes.CMSContentType;
import iaik.utils.Util;
import iaik.x509.X509Certificate;

import java.security.MessageDigest;
import java.security.cert.Certificate;

import org.apache.log4j.Logger;

import tr.com.dalreto.pkilib.asn1.CertSequence;
import tr.com.dalreto.pkilib.constans.OidRef;
import tr.com.dalreto.pkilib.exceptions.PkiException;
import tr.com.dalreto.pkilib.model.X509CertificateEx;

public class CadesBes {
	private Logger _logger = Logger.getLogger(CadesBes.class);
	private X509Certificate _signerCert = null;
	private byte[] _toSignedData = null;
	private SignedData _signedData = null;
	private byte[] _contentHash = null;
	private SignerInfo _signerInfo = null;
	private byte[] _toSignedHash = null;

	public CadesBes(byte[] toSignedData, X509CertificateEx signerCert) throws PkiException {
		try {
			_toSignedData = toSignedData;
			// Re-parses the encoded certificate into an IAIK X509Certificate; any failure is
			// wrapped in a PkiException.
			_signerCert = new X509Certificate(signerCert.getX509Cert().getEncoded());
		} catch (Exception ex) {
			_logger.error("CadesBes Object could'nt be created!", ex);
			throw new PkiException(PkiException.CADES_BES_OBJECT_CANNOT_CREATED, ex);
		}
	}

	/**
	 * Builds the signing-certificate-v2 value as nested sequences: outer { certs { {sha256 OID},
	 * SHA-256 of the signer certificate, issuerSerial } }.
	 */
	private SEQUENCE getIssuerSeqFromCert() throws PkiException {
		SEQUENCE seqIssuer = new SEQUENCE();
		try {
			SEQUENCE seqCert = new SEQUENCE();
			SEQUENCE seqSha256 = new SEQUENCE();
			ObjectID oidSha256 = new ObjectID(OidRef.sha256);
			seqSha256.addComponent(oidSha256);
			seqCert.addComponent(seqSha256);

			MessageDigest msDigest = MessageDigest.getInstance("SHA-256");
			byte[] hashSignerCert = msDigest.digest(_signerCert.getEncoded());
			OCTET_STRING octed = new OCTET_STRING(hashSignerCert);
			seqCert.addComponent(octed);

			SEQUENCE rootissueSeril = new SEQUENCE();
			// Context tag 4 wraps the issuer Name found by CertSequence; issuerSerial then pairs
			// it with the certificate's serial number.
			CON_SPEC contSpec = new CON_SPEC(4, new CertSequence(_signerCert).getIssuerDNSeq());
			SEQUENCE seqIssuerAlt = new SEQUENCE();
			seqIssuerAlt.addComponent(contSpec);

			SEQUENCE seqIssuerUst = new SEQUENCE();
			seqIssuerUst.addComponent(seqIssuerAlt);
			seqIssuerUst.addComponent(new INTEGER(_signerCert.getSerialNumber()));

			seqCert.addComponent(seqIssuerUst);
			rootissueSeril.addComponent(seqCert);
			seqIssuer.addComponent(rootissueSeril);

			return seqIssuer;
		} catch (Exception ex) {
			_logger.error("SignerCert issuer is not handle!", ex);
			throw new PkiException(PkiException.X509CERT_ISSUER_CANNOT_GET, ex);
		}
	}

	/**
	 * With isImplicit the data is embedded and hashed here. Otherwise no content is embedded and
	 * _toSignedData is used as the message digest as given, e.g. an already computed 32-byte
	 * SHA-256 value.
	 */
	public byte[] prepareSignature(boolean isImplicit) throws PkiException {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
			if (isImplicit) {
				_signedData = new SignedData(_toSignedData, SignedData.IMPLICIT);
				_contentHash = messageDigest.digest(_toSignedData);
			} else {
				_signedData = new SignedData(null, SignedData.EXPLICIT);
				_contentHash = _toSignedData;
			}

			X509Certificate[] createCertificateChain = Util.convertCertificateChain(new Certificate[] { _signerCert });
			_signedData.setCertificates(createCertificateChain);
			_signedData.setContent(_toSignedData);

			// The private key argument is null because the signature is computed outside this
			// class.
			_signerInfo = new SignerInfo(new IssuerAndSerialNumber(_signerCert), AlgorithmID.sha256,
					AlgorithmID.sha256WithRSAEncryption, null);

			// Eimzalanacak evraklar için...
			Attribute[] signedAttributes = new Attribute[] { new Attribute(new CMSContentType(ObjectID.cms_data)),
					new Attribute(ObjectID.signingTime, new ASN1Object[] { new ChoiceOfTime().toASN1Object() }),
					new Attribute(ObjectID.messageDigest, new ASN1Object[] { new OCTET_STRING(_contentHash) }),
					new Attribute(ObjectID.signingCertificateV2,
							new ASN1Object[] { getIssuerSeqFromCert() }) };

			_signerInfo.setSignedAttributes(signedAttributes);
			// CMS hashes the signed attributes DER-encoded as a SET OF, not as they are stored.
			// That 32-byte digest is what the caller must sign.
			byte[] toHashData = DerCoder.encode(ASN.createSetOf(_signerInfo.getSignedAttributes()));
			_toSignedHash = messageDigest.digest(toHashData);

			return _toSignedHash;
		} catch (Exception ex) {
			_logger.error("CadesBes could't be created!", ex);
			throw new PkiException(PkiException.CADES_CANNOT_PREPARED, ex);
		}
	}

	/**
	 * signValue must be the RSA signature over the hash returned by prepareSignature. Called first
	 * instead, _signerInfo is null, and the resulting exception is wrapped in a PkiException.
	 */
	public byte[] createSignature(byte[] signValue) throws PkiException {

		try {
			_signerInfo.setSignatureValue(signValue);
			_signedData.addSignerInfo(_signerInfo);
			// Records the content hash from prepareSignature as the SHA-256 message digest in
			// SignedData.
			_signedData.setMessageDigest(AlgorithmID.sha256, _contentHash);

			ContentInfo sigContentInfo = new ContentInfo(_signedData);
			return sigContentInfo.getEncoded();
		} catch (Exception ex) {
			_logger.error("CADES could'nt be created!", ex);
			throw new PkiException(PkiException.CADES_BES_CANNOT_CREATED, ex);
		}
	}
}
