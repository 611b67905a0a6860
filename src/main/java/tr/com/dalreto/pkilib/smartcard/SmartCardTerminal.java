/*
 * Finds PC/SC card readers that hold a card, reads each card's ATR and looks up the matching
 * PKCS11 library in an XML configuration. getSmartCardTokenList lists the terminals, connects to
 * each occupied one with retries, records its name, ATR hex and library in a SmartCardToken, and
 * then disconnects. getPkcsLibFromConfig downloads the configuration on every call and falls back
 * to a copy bundled on the classpath. Failures are turned into PkiException codes.
 */
package tr.com.dalreto.pkilib.smartcard;

import java.util.ArrayList;
import java.util.List;

import javax.smartcardio.Card;
import javax.smartcardio.CardException;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.TerminalFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import tr.com.dalreto.pkilib.exceptions.PkiException;
import tr.com.dalreto.pkilib.model.SmartCardToken;
import tr.com.dalreto.pkilib.utils.BaseUtil;
import tr.com.dalreto.pkilib.utils.XmlUtil;

public class SmartCardTerminal {

	private Logger _logger = Logger.getLogger(SmartCardTerminal.class.getName());
	
	/**
	 * Lists the tokens of all terminals with a card present, with their ATR code and PKCS11 library.
	 */
	public List<SmartCardToken> getSmartCardTokenList() throws PkiException{
	
		List<SmartCardToken> smartCardList =new ArrayList<SmartCardToken>();
		List<CardTerminal> terminalList =null;
		try {

			_logger.info("SmartCard terminal wil be listed.");
			// PC/SC problems surface here as CardException, whose cause text is inspected below.
			terminalList=TerminalFactory.getDefault().terminals().list();
		}
		catch(CardException ex) {
			
			_logger.error("Any SmartCard inserted!",ex);
			// Only a cause naming SCARD_E_SERVICE_STOPPED gets the service-stopped code; every
			// other CardException is reported as no card inserted.
			if (ex.getCause() != null && ex.getCause().getMessage().contains("SCARD_E_SERVICE_STOPPED")){
				throw new PkiException(PkiException.SMARTCARD_SERVCICE_STOP,ex.getCause());
			}
			throw new PkiException(PkiException.SMARTCARD_ANY_INSERTED,ex);
		}
		try {
			
			if(terminalList==null || terminalList.isEmpty()) {

				_logger.error("Terminal list null or empty!");
				throw new PkiException(PkiException.SMARTCARD_ANY_INSERTED,"SmartCard is not inserted to PC!");
			}
			
			for (int i=0; i < terminalList.size(); i++) {
				
				CardTerminal cardTerminal =terminalList.get(i);
				// Readers without a card are skipped, so the result can be empty when readers
				// exist but none is occupied.
				if(cardTerminal.isCardPresent()) {
					
					SmartCardToken smartToken =new SmartCardToken();
					
					_logger.info(cardTerminal.getName() + " is present");
					Card connectedCard = null;
					// up to 5 connection attempts, one second apart
					for(int j=0;j<5;j++) {
						try {
							// "*" lets the provider pick any available protocol.
							connectedCard = cardTerminal.connect("*");
							_logger.info(cardTerminal.getName() + " is connected");
							smartToken.setTerminalName(cardTerminal.getName());
							break;
						}
						catch(Exception ex) {
							// The sleep also follows the last failed try, so a dead reader costs
							// about five seconds; an interrupt here escapes to the outer catch as
							// SMARTCARD_CANNOT_DETECTED.
							Thread.sleep(1000);
							_logger.warn(cardTerminal.getName() + " is not connected!",ex);
							continue;
						}
					}
					if (connectedCard == null) {
						// One unreachable reader aborts the whole listing, and tokens gathered
						// from earlier readers are dropped.
						throw new PkiException(PkiException.SMARTCARD_CANNOT_DETECTED, cardTerminal.getName() + " is not connected!");
					}
						// Upper-case hex is used because the config lookup compares ATR strings
						// exactly, case included.
						String atrCode=BaseUtil.bin2hex(connectedCard.getATR().getBytes()).toUpperCase();
						_logger.info("ATR Code :" + atrCode);
						smartToken.setAtrCode(atrCode);
						
						// A null library still yields a token in the list.
						String pkcs11Lib=getPkcsLibFromConfig(atrCode);	
						_logger.info("PKCS11 Lib :" + pkcs11Lib);
						smartToken.setPkcs11Lib(pkcs11Lib);
						
						smartCardList.add(smartToken);

						// true resets the card on disconnect.
						connectedCard.disconnect(true);
						_logger.info(cardTerminal.getName() + " is disconnected");
						
					}
				}

			return smartCardList;
		}
		catch(PkiException ex) {

			// Rethrown as is so the generic catch below does not rewrap codes set above.
			throw ex;
		}
		catch(Exception ex) {
			
			throw new PkiException(PkiException.SMARTCARD_CANNOT_DETECTED, ex);
		}
	}
		
	/**
	 * Finds the PKCS11 library for the ATR code in the smart card config, or returns null.
	 */
	public String getPkcsLibFromConfig(String atrCode) throws PkiException {
		
		try {
			
			_logger.info("PkcsLib will be found ATR Code:" + atrCode);
			byte[] configXmlData=null;
			// remote config first, bundled copy as fallback
			String configXmlPath = "https://app.pkilib.example/config/smartcard-config.xml";
			try {
					
					// Fetched again on every lookup; nothing is cached.
					configXmlData = BaseUtil.getBytesFromUrl(configXmlPath);
					_logger.info("smartCard-config.xml download  success  from " + configXmlPath);
					
			}
			catch(Exception ex) {
							
					_logger.warn("smartCard-config.xml download  failed!   from " + configXmlPath + " caused By:" + ex.getMessage());
					_logger.info("smartCard-config.xml will be use as local file. ");
					
					// Any download failure, not only a missing network, switches to the bundled
					// resource.
					configXmlData = BaseUtil.getByteArrayFromInputStream(this.getClass().getResourceAsStream("/tr/com/dalreto/pkilib/config/smartcard-config.xml"));
					
			}

			Document parseXml = XmlUtil.parseXml(configXmlData);
			
			NodeList elementsByTagName = parseXml.getElementsByTagName("atr");
			for (int i = 0; i < elementsByTagName.getLength(); i++) {
				Node item = elementsByTagName.item(i);
				NamedNodeMap attributes = item.getAttributes();			
				// Only the first attribute of each atr element is compared, so the match depends
				// on that element having that attribute alone; the first matching entry wins.
				if (attributes.getLength()>0 && attributes.item(0).getTextContent().equals(atrCode)) {
		
					Element parentEleemnt = (Element) item.getParentNode();
					if(parentEleemnt.hasChildNodes()) {
						
						// The library is read from the first lib element under the atr's parent; a
						// parent without one gives null here, and the resulting exception is
						// wrapped as PKCS11_LIB_CANT_GET_FROM_XML.
						Node libNode = parentEleemnt.getElementsByTagName("lib").item(0);
						if(libNode.getAttributes().getLength()>0) {
							
							return libNode.getAttributes().item(0).getTextContent();
						}
					}
				}
			}
			
			// Reached when no atr matches, or when every matching entry's lib element has no
			// attribute.
			return null;
		}
		catch(Exception ex) {

			_logger.error("getPkcsLibFromConfig errror!", ex);
			throw new PkiException(PkiException.PKCS11_LIB_CANT_GET_FROM_XML, ex);
		}
	}
}
