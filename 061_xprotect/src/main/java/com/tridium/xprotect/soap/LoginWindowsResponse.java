package com.tridium.xprotect.soap;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="LoginWindowsResult" type="{http://schemas.datacontract.org/2004/07/XProtectBridge}LoginAttributes" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "loginWindowsResult"
})
@XmlRootElement(name = "LoginWindowsResponse")
public class LoginWindowsResponse {

    // LoginWindowsResult shares the LoginAttributes type with the basic login result. It lives in
    // tempuri.org, while its content uses the XProtectBridge namespace.
    @XmlElementRef(name = "LoginWindowsResult", namespace = "http://tempuri.org/", type = JAXBElement.class, required = false)
    protected JAXBElement<LoginAttributes> loginWindowsResult;

    /**
     * Gets the value of the loginWindowsResult property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link LoginAttributes }{@code >}
     *     
     */
    public JAXBElement<LoginAttributes> getLoginWindowsResult() {
        // This is null when the response omitted LoginWindowsResult; check it before calling
        // getValue().
        return loginWindowsResult;
    }

    /**
     * Sets the value of the loginWindowsResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link LoginAttributes }{@code >}
     *     
     */
    public void setLoginWindowsResult(JAXBElement<LoginAttributes> value) {
        this.loginWindowsResult = value;
    }

}
