/*
 * Declares the client-side JAX-WS contract for a SOAP service, with one method per remote
 * operation and no state of its own. A caller gets a proxy for this interface from the JAX-WS
 * runtime, and each call on it becomes one SOAP exchange. JAXB wraps the arguments in the element
 * named by @RequestWrapper, and the request is sent with the SOAPAction given in @WebMethod. The
 * element named by @ResponseWrapper is then read back, and its child named by @WebResult becomes
 * the return value. Byte-array parameters and results travel as base64Binary text under JAXB's
 * default mapping.
 */
package ElleRel;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "EdocServicesSoap", targetNamespace = "http://ellerel.e-tugra.com.tr/")
@XmlSeeAlso({
    // Adds ObjectFactory to the JAXBContext that the runtime builds for this interface. Through
    // ObjectFactory, JAXB can also bind element types that no method signature names directly,
    // such as nested types inside requests and responses. Without them, unmarshalling a reply that
    // contains such elements could fail or silently drop content. Any new generated type that
    // appears only inside another type must be reachable from here.
    ObjectFactory.class
})
public interface EdocServicesSoap {


    /**
     * 
     * @param cert
     * @return
     *     returns String
     */
    @WebMethod(operationName = "CheckCertificate", action = "http://ellerel.e-tugra.com.tr/CheckCertificate")
    @WebResult(name = "CheckCertificateResult", targetNamespace = "http://ellerel.e-tugra.com.tr/")
    @RequestWrapper(localName = "CheckCertificate", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.CheckCertificate")
    @ResponseWrapper(localName = "CheckCertificateResponse", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.CheckCertificateResponse")
    public String checkCertificate(
        @WebParam(name = "cert", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        byte[] cert);

    /**
     * 
     * @param reqComp
     * @return
     *     returns SignCompleteResponse
     */
    @WebMethod(operationName = "CompleteSignature", action = "http://ellerel.e-tugra.com.tr/CompleteSignature")
    @WebResult(name = "CompleteSignatureResult", targetNamespace = "http://ellerel.e-tugra.com.tr/")
    @RequestWrapper(localName = "CompleteSignature", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.CompleteSignature")
    @ResponseWrapper(localName = "CompleteSignatureResponse", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.CompleteSignatureResponse")
    public SignCompleteResponse completeSignature(
        @WebParam(name = "reqComp", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        SignCompleteRequest reqComp);

    /**
     * 
     * @param signatureProfilId
     * @return
     *     returns SignProfilInfo
     */
    @WebMethod(operationName = "GetSignatureProfilInfo", action = "http://ellerel.e-tugra.com.tr/GetSignatureProfilInfo")
    @WebResult(name = "GetSignatureProfilInfoResult", targetNamespace = "http://ellerel.e-tugra.com.tr/")
    @RequestWrapper(localName = "GetSignatureProfilInfo", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.GetSignatureProfilInfo")
    @ResponseWrapper(localName = "GetSignatureProfilInfoResponse", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.GetSignatureProfilInfoResponse")
    public SignProfilInfo getSignatureProfilInfo(
        @WebParam(name = "signatureProfilId", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        int signatureProfilId);

    /**
     * 
     * @param password
     * @param userName
     * @return
     *     returns boolean
     */
    @WebMethod(operationName = "IsCustomerPermision", action = "http://ellerel.e-tugra.com.tr/IsCustomerPermision")
    @WebResult(name = "IsCustomerPermisionResult", targetNamespace = "http://ellerel.e-tugra.com.tr/")
    @RequestWrapper(localName = "IsCustomerPermision", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.IsCustomerPermision")
    @ResponseWrapper(localName = "IsCustomerPermisionResponse", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.IsCustomerPermisionResponse")
    public boolean isCustomerPermision(
        @WebParam(name = "userName", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        String userName,
        @WebParam(name = "password", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        String password);

    /**
     * 
     * @param password
     * @param userName
     * @return
     *     returns int
     */
    @WebMethod(operationName = "GetCustomerId", action = "http://ellerel.e-tugra.com.tr/GetCustomerId")
    @WebResult(name = "GetCustomerIdResult", targetNamespace = "http://ellerel.e-tugra.com.tr/")
    @RequestWrapper(localName = "GetCustomerId", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.GetCustomerId")
    @ResponseWrapper(localName = "GetCustomerIdResponse", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.GetCustomerIdResponse")
    public int getCustomerId(
        @WebParam(name = "userName", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        String userName,
        @WebParam(name = "password", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        String password);

    /**
     * 
     * @param req
     * @return
     *     returns SignPrepareResponse
     */
    @WebMethod(operationName = "PrepareSignature", action = "http://ellerel.e-tugra.com.tr/PrepareSignature")
    @WebResult(name = "PrepareSignatureResult", targetNamespace = "http://ellerel.e-tugra.com.tr/")
    @RequestWrapper(localName = "PrepareSignature", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.PrepareSignature")
    @ResponseWrapper(localName = "PrepareSignatureResponse", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.PrepareSignatureResponse")
    public SignPrepareResponse prepareSignature(
        @WebParam(name = "req", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        SignPrepareRequest req);

    /**
     * 
     * @param valReq
     * @return
     *     returns ValidateResponse
     */
    @WebMethod(operationName = "ValidateXml", action = "http://ellerel.e-tugra.com.tr/ValidateXml")
    @WebResult(name = "ValidateXmlResult", targetNamespace = "http://ellerel.e-tugra.com.tr/")
    @RequestWrapper(localName = "ValidateXml", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.ValidateXml")
    @ResponseWrapper(localName = "ValidateXmlResponse", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.ValidateXmlResponse")
    public ValidateResponse validateXml(
        @WebParam(name = "valReq", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        ValidateRequest valReq);

    /**
     * 
     * @param valReq
     * @return
     *     returns ValidateResponse
     */
    @WebMethod(operationName = "ValidatePdf", action = "http://ellerel.e-tugra.com.tr/ValidatePdf")
    @WebResult(name = "ValidatePdfResult", targetNamespace = "http://ellerel.e-tugra.com.tr/")
    @RequestWrapper(localName = "ValidatePdf", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.ValidatePdf")
    @ResponseWrapper(localName = "ValidatePdfResponse", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.ValidatePdfResponse")
    public ValidateResponse validatePdf(
        @WebParam(name = "valReq", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        ValidateRequest valReq);

    /**
     * 
     * @param crt
     * @return
     *     returns ValidateResponse
     */
    @WebMethod(operationName = "ValidateCert", action = "http://ellerel.e-tugra.com.tr/ValidateCert")
    @WebResult(name = "ValidateCertResult", targetNamespace = "http://ellerel.e-tugra.com.tr/")
    @RequestWrapper(localName = "ValidateCert", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.ValidateCert")
    @ResponseWrapper(localName = "ValidateCertResponse", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.ValidateCertResponse")
    public ValidateResponse validateCert(
        @WebParam(name = "crt", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        byte[] crt);

    /**
     * 
     * @param valReq
     * @return
     *     returns ValidateResponse
     */
    @WebMethod(operationName = "ValidateSignedFile", action = "http://ellerel.e-tugra.com.tr/ValidateSignedFile")
    @WebResult(name = "ValidateSignedFileResult", targetNamespace = "http://ellerel.e-tugra.com.tr/")
    @RequestWrapper(localName = "ValidateSignedFile", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.ValidateSignedFile")
    @ResponseWrapper(localName = "ValidateSignedFileResponse", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.ValidateSignedFileResponse")
    public ValidateResponse validateSignedFile(
        @WebParam(name = "valReq", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        ValidateRequest valReq);

    /**
     * 
     * @param newData
     * @param oldData
     * @return
     *     returns byte[]
     */
    @WebMethod(operationName = "MergeCades", action = "http://ellerel.e-tugra.com.tr/MergeCades")
    @WebResult(name = "MergeCadesResult", targetNamespace = "http://ellerel.e-tugra.com.tr/")
    @RequestWrapper(localName = "MergeCades", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.MergeCades")
    @ResponseWrapper(localName = "MergeCadesResponse", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.MergeCadesResponse")
    public byte[] mergeCades(
        @WebParam(name = "oldData", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        byte[] oldData,
        @WebParam(name = "newData", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        byte[] newData);

    /**
     * 
     * @param req
     * @return
     *     returns SignUpgradeResponse
     */
    @WebMethod(operationName = "Upgrade", action = "http://ellerel.e-tugra.com.tr/Upgrade")
    @WebResult(name = "UpgradeResult", targetNamespace = "http://ellerel.e-tugra.com.tr/")
    @RequestWrapper(localName = "Upgrade", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.Upgrade")
    @ResponseWrapper(localName = "UpgradeResponse", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.UpgradeResponse")
    public SignUpgradeResponse upgrade(
        @WebParam(name = "req", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        SignUpgradeRequest req);

    /**
     * 
     * @param profID
     * @param tItem
     * @param fname
     * @param signCode
     * @param no
     * @param connMode
     * @param url
     * @return
     *     returns SignPrepareResponse
     */
    @WebMethod(operationName = "AddPrepSign", action = "http://ellerel.e-tugra.com.tr/AddPrepSign")
    @WebResult(name = "AddPrepSignResult", targetNamespace = "http://ellerel.e-tugra.com.tr/")
    @RequestWrapper(localName = "AddPrepSign", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.AddPrepSign")
    @ResponseWrapper(localName = "AddPrepSignResponse", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.AddPrepSignResponse")
    public SignPrepareResponse addPrepSign(
        @WebParam(name = "tItem", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        byte[] tItem,
        @WebParam(name = "no", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        String no,
        @WebParam(name = "profID", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        int profID,
        @WebParam(name = "fname", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        String fname,
        @WebParam(name = "signCode", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        int signCode,
        @WebParam(name = "url", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        String url,
        @WebParam(name = "connMode", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        int connMode);

    /**
     * 
     * @param securityCode
     * @param no
     * @return
     *     returns SignCompleteResponse
     */
    @WebMethod(operationName = "GetCompSing", action = "http://ellerel.e-tugra.com.tr/GetCompSing")
    @WebResult(name = "GetCompSingResult", targetNamespace = "http://ellerel.e-tugra.com.tr/")
    @RequestWrapper(localName = "GetCompSing", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.GetCompSing")
    @ResponseWrapper(localName = "GetCompSingResponse", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.GetCompSingResponse")
    public SignCompleteResponse getCompSing(
        @WebParam(name = "securityCode", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        int securityCode,
        @WebParam(name = "no", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        String no);

    /**
     * 
     * @param no
     * @return
     *     returns boolean
     */
    @WebMethod(operationName = "IsExistSign", action = "http://ellerel.e-tugra.com.tr/IsExistSign")
    @WebResult(name = "IsExistSignResult", targetNamespace = "http://ellerel.e-tugra.com.tr/")
    @RequestWrapper(localName = "IsExistSign", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.IsExistSign")
    @ResponseWrapper(localName = "IsExistSignResponse", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.IsExistSignResponse")
    public boolean isExistSign(
        @WebParam(name = "no", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        String no);

    /**
     * 
     * @param securityCode
     * @param no
     * @return
     *     returns ServicePrepResponse
     */
    @WebMethod(operationName = "GetPrepSignature", action = "http://ellerel.e-tugra.com.tr/GetPrepSignature")
    @WebResult(name = "GetPrepSignatureResult", targetNamespace = "http://ellerel.e-tugra.com.tr/")
    @RequestWrapper(localName = "GetPrepSignature", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.GetPrepSignature")
    @ResponseWrapper(localName = "GetPrepSignatureResponse", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.GetPrepSignatureResponse")
    public ServicePrepResponse getPrepSignature(
        @WebParam(name = "securityCode", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        int securityCode,
        @WebParam(name = "no", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        String no);

    /**
     * 
     * @param signCode
     * @param dFiles
     * @param profID
     * @param tcKimlikNo
     * @param connMode
     * @param url
     * @return
     *     returns SignPrepareResponse
     */
    @WebMethod(operationName = "AddPrepMultiSign", action = "http://ellerel.e-tugra.com.tr/AddPrepMultiSign")
    @WebResult(name = "AddPrepMultiSignResult", targetNamespace = "http://ellerel.e-tugra.com.tr/")
    @RequestWrapper(localName = "AddPrepMultiSign", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.AddPrepMultiSign")
    @ResponseWrapper(localName = "AddPrepMultiSignResponse", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.AddPrepMultiSignResponse")
    public SignPrepareResponse addPrepMultiSign(
        @WebParam(name = "dFiles", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        ArrayOfDataObject dFiles,
        @WebParam(name = "tcKimlikNo", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        String tcKimlikNo,
        @WebParam(name = "profID", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        int profID,
        @WebParam(name = "signCode", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        int signCode,
        @WebParam(name = "url", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        String url,
        @WebParam(name = "connMode", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        int connMode);

    /**
     * 
     * @param securityCode
     * @param tcKimlikNo
     * @return
     *     returns ServiceMultiPrepResponse
     */
    @WebMethod(operationName = "GetPrepMultiSign", action = "http://ellerel.e-tugra.com.tr/GetPrepMultiSign")
    @WebResult(name = "GetPrepMultiSignResult", targetNamespace = "http://ellerel.e-tugra.com.tr/")
    @RequestWrapper(localName = "GetPrepMultiSign", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.GetPrepMultiSign")
    @ResponseWrapper(localName = "GetPrepMultiSignResponse", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.GetPrepMultiSignResponse")
    public ServiceMultiPrepResponse getPrepMultiSign(
        @WebParam(name = "securityCode", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        int securityCode,
        @WebParam(name = "tcKimlikNo", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        String tcKimlikNo);

    /**
     * 
     * @param securityCode
     * @param tcKimlikNo
     * @return
     *     returns ServiceMultiCompResponse
     */
    @WebMethod(operationName = "GetCompMultiSign", action = "http://ellerel.e-tugra.com.tr/GetCompMultiSign")
    @WebResult(name = "GetCompMultiSignResult", targetNamespace = "http://ellerel.e-tugra.com.tr/")
    @RequestWrapper(localName = "GetCompMultiSign", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.GetCompMultiSign")
    @ResponseWrapper(localName = "GetCompMultiSignResponse", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.GetCompMultiSignResponse")
    public ServiceMultiCompResponse getCompMultiSign(
        @WebParam(name = "securityCode", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        int securityCode,
        @WebParam(name = "tcKimlikNo", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        String tcKimlikNo);

    /**
     * 
     * @param reqComp
     * @return
     *     returns SignCompleteResponse
     */
    @WebMethod(operationName = "CompleteMultiSignature", action = "http://ellerel.e-tugra.com.tr/CompleteMultiSignature")
    @WebResult(name = "CompleteMultiSignatureResult", targetNamespace = "http://ellerel.e-tugra.com.tr/")
    @RequestWrapper(localName = "CompleteMultiSignature", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.CompleteMultiSignature")
    @ResponseWrapper(localName = "CompleteMultiSignatureResponse", targetNamespace = "http://ellerel.e-tugra.com.tr/", className = "ElleRel.CompleteMultiSignatureResponse")
    public SignCompleteResponse completeMultiSignature(
        @WebParam(name = "reqComp", targetNamespace = "http://ellerel.e-tugra.com.tr/")
        SignCompleteRequest reqComp);

}
