package com.tridium.xprotect.soap;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LoginAttributes complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="LoginAttributes">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Token" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="TokenTimeToLive" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="serverid" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="uri" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LoginAttributes", namespace = "http://schemas.datacontract.org/2004/07/XProtectBridge", propOrder = {
    "token",
    "tokenTimeToLive",
    "serverid",
    "uri"
})
public class LoginAttributes {

    // All four elements use the XProtectBridge data-contract namespace, not tempuri.org. Changing
    // the namespace would stop them matching during unmarshalling.
    @XmlElementRef(name = "Token", namespace = "http://schemas.datacontract.org/2004/07/XProtectBridge", type = JAXBElement.class, required = false)
    protected JAXBElement<String> token;
    // TokenTimeToLive is typed as a string in the schema, so any numeric use requires parsing by
    // the caller.
    @XmlElementRef(name = "TokenTimeToLive", namespace = "http://schemas.datacontract.org/2004/07/XProtectBridge", type = JAXBElement.class, required = false)
    protected JAXBElement<String> tokenTimeToLive;
    // The element name here is lowercase serverid, unlike serverId in the request classes. It must
    // match exactly.
    @XmlElementRef(name = "serverid", namespace = "http://schemas.datacontract.org/2004/07/XProtectBridge", type = JAXBElement.class, required = false)
    protected JAXBElement<String> serverid;
    // propOrder fixes the marshalling sequence as Token, TokenTimeToLive, serverid, uri, matching
    // the schema sequence.
    @XmlElementRef(name = "uri", namespace = "http://schemas.datacontract.org/2004/07/XProtectBridge", type = JAXBElement.class, required = false)
    protected JAXBElement<String> uri;

    /**
     * Gets the value of the token property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getToken() {
        // This is null when the response carried no Token element; getValue() may be null for a
        // nil Token.
        return token;
    }

    /**
     * Sets the value of the token property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setToken(JAXBElement<String> value) {
        this.token = value;
    }

    /**
     * Gets the value of the tokenTimeToLive property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getTokenTimeToLive() {
        return tokenTimeToLive;
    }

    /**
     * Sets the value of the tokenTimeToLive property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setTokenTimeToLive(JAXBElement<String> value) {
        // TokenTimeToLive is kept as raw text. Null omits the element.
        this.tokenTimeToLive = value;
    }

    /**
     * Gets the value of the serverid property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getServerid() {
        return serverid;
    }

    /**
     * Sets the value of the serverid property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setServerid(JAXBElement<String> value) {
        this.serverid = value;
    }

    /**
     * Gets the value of the uri property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getUri() {
        // This is null if uri was absent; the value is an unparsed string.
        return uri;
    }

    /**
     * Sets the value of the uri property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setUri(JAXBElement<String> value) {
        this.uri = value;
    }

}
