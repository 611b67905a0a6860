package ElleRel;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB looks up this registry to find the element classes of the package, so every root element
 * and complex type has a matching create method here.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: ElleRel
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link CompleteMultiSignature }
     * 
     */
    public CompleteMultiSignature createCompleteMultiSignature() {
        // Each factory method only calls the no-argument constructor and sets no fields, so
        // primitives start at zero or false and references at null.
        return new CompleteMultiSignature();
    }

    /**
     * Create an instance of {@link SignCompleteRequest }
     * 
     */
    public SignCompleteRequest createSignCompleteRequest() {
        // JAXB needs a public no-argument constructor on every class, because it builds instances
        // through this factory and then fills in their fields.
        return new SignCompleteRequest();
    }

    /**
     * Create an instance of {@link ValidateSignedFile }
     * 
     */
    public ValidateSignedFile createValidateSignedFile() {
        // A type added to the schema also needs a create method here, or JAXB may not know it when
        // it binds the context from the package.
        return new ValidateSignedFile();
    }

    /**
     * Create an instance of {@link ValidateRequest }
     * 
     */
    public ValidateRequest createValidateRequest() {
        return new ValidateRequest();
    }

    /**
     * Create an instance of {@link UpgradeResponse }
     * 
     */
    public UpgradeResponse createUpgradeResponse() {
        return new UpgradeResponse();
    }

    /**
     * Create an instance of {@link SignUpgradeResponse }
     * 
     */
    public SignUpgradeResponse createSignUpgradeResponse() {
        return new SignUpgradeResponse();
    }

    /**
     * Create an instance of {@link IsExistSign }
     * 
     */
    public IsExistSign createIsExistSign() {
        return new IsExistSign();
    }

    /**
     * Create an instance of {@link MergeCadesResponse }
     * 
     */
    public MergeCadesResponse createMergeCadesResponse() {
        return new MergeCadesResponse();
    }

    /**
     * Create an instance of {@link GetSignatureProfilInfo }
     * 
     */
    public GetSignatureProfilInfo createGetSignatureProfilInfo() {
        return new GetSignatureProfilInfo();
    }

    /**
     * Create an instance of {@link MergeCades }
     * 
     */
    public MergeCades createMergeCades() {
        return new MergeCades();
    }

    /**
     * Create an instance of {@link GetPrepMultiSignResponse }
     * 
     */
    public GetPrepMultiSignResponse createGetPrepMultiSignResponse() {
        return new GetPrepMultiSignResponse();
    }

    /**
     * Create an instance of {@link ServiceMultiPrepResponse }
     * 
     */
    public ServiceMultiPrepResponse createServiceMultiPrepResponse() {
        return new ServiceMultiPrepResponse();
    }

    /**
     * Create an instance of {@link CheckCertificate }
     * 
     */
    public CheckCertificate createCheckCertificate() {
        return new CheckCertificate();
    }

    /**
     * Create an instance of {@link GetCustomerIdResponse }
     * 
     */
    public GetCustomerIdResponse createGetCustomerIdResponse() {
        return new GetCustomerIdResponse();
    }

    /**
     * Create an instance of {@link Upgrade }
     * 
     */
    public Upgrade createUpgrade() {
        return new Upgrade();
    }

    /**
     * Create an instance of {@link SignUpgradeRequest }
     * 
     */
    public SignUpgradeRequest createSignUpgradeRequest() {
        return new SignUpgradeRequest();
    }

    /**
     * Create an instance of {@link ValidatePdfResponse }
     * 
     */
    public ValidatePdfResponse createValidatePdfResponse() {
        return new ValidatePdfResponse();
    }

    /**
     * Create an instance of {@link ValidateResponse }
     * 
     */
    public ValidateResponse createValidateResponse() {
        return new ValidateResponse();
    }

    /**
     * Create an instance of {@link CompleteSignature }
     * 
     */
    public CompleteSignature createCompleteSignature() {
        return new CompleteSignature();
    }

    /**
     * Create an instance of {@link GetCustomerId }
     * 
     */
    public GetCustomerId createGetCustomerId() {
        return new GetCustomerId();
    }

    /**
     * Create an instance of {@link ValidateCert }
     * 
     */
    public ValidateCert createValidateCert() {
        return new ValidateCert();
    }

    /**
     * Create an instance of {@link PrepareSignatureResponse }
     * 
     */
    public PrepareSignatureResponse createPrepareSignatureResponse() {
        return new PrepareSignatureResponse();
    }

    /**
     * Create an instance of {@link SignPrepareResponse }
     * 
     */
    public SignPrepareResponse createSignPrepareResponse() {
        return new SignPrepareResponse();
    }

    /**
     * Create an instance of {@link GetCompSingResponse }
     * 
     */
    public GetCompSingResponse createGetCompSingResponse() {
        return new GetCompSingResponse();
    }

    /**
     * Create an instance of {@link SignCompleteResponse }
     * 
     */
    public SignCompleteResponse createSignCompleteResponse() {
        return new SignCompleteResponse();
    }

    /**
     * Create an instance of {@link GetSignatureProfilInfoResponse }
     * 
     */
    public GetSignatureProfilInfoResponse createGetSignatureProfilInfoResponse() {
        return new GetSignatureProfilInfoResponse();
    }

    /**
     * Create an instance of {@link SignProfilInfo }
     * 
     */
    public SignProfilInfo createSignProfilInfo() {
        return new SignProfilInfo();
    }

    /**
     * Create an instance of {@link AddPrepMultiSign }
     * 
     */
    public AddPrepMultiSign createAddPrepMultiSign() {
        return new AddPrepMultiSign();
    }

    /**
     * Create an instance of {@link ArrayOfDataObject }
     * 
     */
    public ArrayOfDataObject createArrayOfDataObject() {
        // The wrapper types for lists are created here too, so a caller builds the wrapper first
        // and then fills in its items.
        return new ArrayOfDataObject();
    }

    /**
     * Create an instance of {@link AddPrepSign }
     * 
     */
    public AddPrepSign createAddPrepSign() {
        return new AddPrepSign();
    }

    /**
     * Create an instance of {@link ValidateXml }
     * 
     */
    public ValidateXml createValidateXml() {
        return new ValidateXml();
    }

    /**
     * Create an instance of {@link GetCompSing }
     * 
     */
    public GetCompSing createGetCompSing() {
        return new GetCompSing();
    }

    /**
     * Create an instance of {@link GetCompMultiSign }
     * 
     */
    public GetCompMultiSign createGetCompMultiSign() {
        return new GetCompMultiSign();
    }

    /**
     * Create an instance of {@link ValidateXmlResponse }
     * 
     */
    public ValidateXmlResponse createValidateXmlResponse() {
        return new ValidateXmlResponse();
    }

    /**
     * Create an instance of {@link IsCustomerPermision }
     * 
     */
    public IsCustomerPermision createIsCustomerPermision() {
        return new IsCustomerPermision();
    }

    /**
     * Create an instance of {@link GetPrepSignature }
     * 
     */
    public GetPrepSignature createGetPrepSignature() {
        return new GetPrepSignature();
    }

    /**
     * Create an instance of {@link AddPrepMultiSignResponse }
     * 
     */
    public AddPrepMultiSignResponse createAddPrepMultiSignResponse() {
        return new AddPrepMultiSignResponse();
    }

    /**
     * Create an instance of {@link ValidateCertResponse }
     * 
     */
    public ValidateCertResponse createValidateCertResponse() {
        return new ValidateCertResponse();
    }

    /**
     * Create an instance of {@link AddPrepSignResponse }
     * 
     */
    public AddPrepSignResponse createAddPrepSignResponse() {
        return new AddPrepSignResponse();
    }

    /**
     * Create an instance of {@link ValidateSignedFileResponse }
     * 
     */
    public ValidateSignedFileResponse createValidateSignedFileResponse() {
        return new ValidateSignedFileResponse();
    }

    /**
     * Create an instance of {@link CompleteMultiSignatureResponse }
     * 
     */
    public CompleteMultiSignatureResponse createCompleteMultiSignatureResponse() {
        return new CompleteMultiSignatureResponse();
    }

    /**
     * Create an instance of {@link IsCustomerPermisionResponse }
     * 
     */
    public IsCustomerPermisionResponse createIsCustomerPermisionResponse() {
        return new IsCustomerPermisionResponse();
    }

    /**
     * Create an instance of {@link ValidatePdf }
     * 
     */
    public ValidatePdf createValidatePdf() {
        return new ValidatePdf();
    }

    /**
     * Create an instance of {@link GetCompMultiSignResponse }
     * 
     */
    public GetCompMultiSignResponse createGetCompMultiSignResponse() {
        return new GetCompMultiSignResponse();
    }

    /**
     * Create an instance of {@link ServiceMultiCompResponse }
     * 
     */
    public ServiceMultiCompResponse createServiceMultiCompResponse() {
        return new ServiceMultiCompResponse();
    }

    /**
     * Create an instance of {@link IsExistSignResponse }
     * 
     */
    public IsExistSignResponse createIsExistSignResponse() {
        return new IsExistSignResponse();
    }

    /**
     * Create an instance of {@link GetPrepSignatureResponse }
     * 
     */
    public GetPrepSignatureResponse createGetPrepSignatureResponse() {
        return new GetPrepSignatureResponse();
    }

    /**
     * Create an instance of {@link ServicePrepResponse }
     * 
     */
    public ServicePrepResponse createServicePrepResponse() {
        return new ServicePrepResponse();
    }

    /**
     * Create an instance of {@link GetPrepMultiSign }
     * 
     */
    public GetPrepMultiSign createGetPrepMultiSign() {
        return new GetPrepMultiSign();
    }

    /**
     * Create an instance of {@link CheckCertificateResponse }
     * 
     */
    public CheckCertificateResponse createCheckCertificateResponse() {
        return new CheckCertificateResponse();
    }

    /**
     * Create an instance of {@link CompleteSignatureResponse }
     * 
     */
    public CompleteSignatureResponse createCompleteSignatureResponse() {
        return new CompleteSignatureResponse();
    }

    /**
     * Create an instance of {@link PrepareSignature }
     * 
     */
    public PrepareSignature createPrepareSignature() {
        return new PrepareSignature();
    }

    /**
     * Create an instance of {@link SignPrepareRequest }
     * 
     */
    public SignPrepareRequest createSignPrepareRequest() {
        return new SignPrepareRequest();
    }

    /**
     * Create an instance of {@link EnvelopedXmlns }
     * 
     */
    public EnvelopedXmlns createEnvelopedXmlns() {
        // The types nested inside the request messages have their own create methods, so they can
        // be built on their own and then set on a request.
        return new EnvelopedXmlns();
    }

    /**
     * Create an instance of {@link SignatureProductionPlace }
     * 
     */
    public SignatureProductionPlace createSignatureProductionPlace() {
        return new SignatureProductionPlace();
    }

    /**
     * Create an instance of {@link ArrayOfEnvelopedXmlns }
     * 
     */
    public ArrayOfEnvelopedXmlns createArrayOfEnvelopedXmlns() {
        return new ArrayOfEnvelopedXmlns();
    }

    /**
     * Create an instance of {@link DataObject }
     * 
     */
    public DataObject createDataObject() {
        return new DataObject();
    }

    /**
     * Create an instance of {@link ArrayOfSignerItem }
     * 
     */
    public ArrayOfSignerItem createArrayOfSignerItem() {
        return new ArrayOfSignerItem();
    }

    /**
     * Create an instance of {@link SignerItem }
     * 
     */
    public SignerItem createSignerItem() {
        return new SignerItem();
    }

}
