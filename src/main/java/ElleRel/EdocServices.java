/*
 * JAX-WS service client that resolves its WSDL location once, when the class loads, and hands out
 * proxies for the EdocServicesSoap interface. The static block reads the location from the
 * edocservices.wsdl system property, or uses the built-in address if the property is unset, and
 * stores either the URL or the failure. Constructors without a URL then rethrow that stored
 * failure, so a bad value surfaces at construction instead of breaking class initialisation.
 * Constructors that take a URL skip the stored state entirely. Each port getter builds a proxy for
 * one of two WSDL port names, both typed as the same interface.
 */
package ElleRel;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "EdocServices", targetNamespace = "http://ellerel.e-tugra.com.tr/", wsdlLocation = "http://cmnservice.signvendor.example/files/srvkontrol.wsdl")
public class EdocServices
    extends Service
{

    /**
     * Null whenever the stored exception is set; exactly one of the two is non-null after class
     * loading.
     */
    private final static URL EDOCSERVICES_WSDL_LOCATION;
    private final static WebServiceException EDOCSERVICES_EXCEPTION;
    private final static QName EDOCSERVICES_QNAME = new QName("http://ellerel.e-tugra.com.tr/", "EdocServices");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            // The property takes effect only if it is set before this class first loads. A
            // malformed value is caught and kept, so class initialisation still succeeds.
            url = new URL(System.getProperty("edocservices.wsdl", "http://cmnservice.signvendor.example/files/srvkontrol.wsdl"));
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        EDOCSERVICES_WSDL_LOCATION = url;
        EDOCSERVICES_EXCEPTION = e;
    }

    public EdocServices() {
        // Uses the location resolved at class load, and throws the stored WebServiceException if
        // that location was malformed.
        super(__getWsdlLocation(), EDOCSERVICES_QNAME);
    }

    public EdocServices(WebServiceFeature... features) {
        super(__getWsdlLocation(), EDOCSERVICES_QNAME, features);
    }

    /**
     * Uses the caller's URL as given, and never consults the system property or the stored
     * exception.
     */
    public EdocServices(URL wsdlLocation) {
        super(wsdlLocation, EDOCSERVICES_QNAME);
    }

    public EdocServices(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, EDOCSERVICES_QNAME, features);
    }

    public EdocServices(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public EdocServices(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    @WebEndpoint(name = "EdocServicesSoap")
    public EdocServicesSoap getEdocServicesSoap() {
        // Builds a new QName on each call; the local name must match a port declared in the WSDL,
        // or the JAX-WS runtime rejects the call.
        return super.getPort(new QName("http://ellerel.e-tugra.com.tr/", "EdocServicesSoap"), EdocServicesSoap.class);
    }

    @WebEndpoint(name = "EdocServicesSoap")
    public EdocServicesSoap getEdocServicesSoap(WebServiceFeature... features) {
        return super.getPort(new QName("http://ellerel.e-tugra.com.tr/", "EdocServicesSoap"), EdocServicesSoap.class, features);
    }

    @WebEndpoint(name = "EdocServicesSoap12")
    public EdocServicesSoap getEdocServicesSoap12() {
        // Returns the same service interface as the other getter; only the WSDL port name differs,
        // so binding details come from the WSDL.
        return super.getPort(new QName("http://ellerel.e-tugra.com.tr/", "EdocServicesSoap12"), EdocServicesSoap.class);
    }

    @WebEndpoint(name = "EdocServicesSoap12")
    public EdocServicesSoap getEdocServicesSoap12(WebServiceFeature... features) {
        return super.getPort(new QName("http://ellerel.e-tugra.com.tr/", "EdocServicesSoap12"), EdocServicesSoap.class, features);
    }

    /**
     * Rethrows the same exception instance on every call, so every constructor without a URL fails
     * the same way after a bad property value.
     */
    private static URL __getWsdlLocation() {
        if (EDOCSERVICES_EXCEPTION!= null) {
            throw EDOCSERVICES_EXCEPTION;
        }
        return EDOCSERVICES_WSDL_LOCATION;
    }

}
