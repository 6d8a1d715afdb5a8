/*
 * Holds one certificate signing request as a component whose properties mirror fields read from a
 * parsed PKCS#10 request, so the request can be shown and edited in a manager table. The
 * two-argument constructor copies subject, key, signature and verification details into read-only
 * properties and wraps each requested X.509 extension in a BCertificateExtension under the
 * extensions folder. Only extensions whose OID is missing from OID_READONLY_LIST have their
 * include slot made editable. The filename, notBefore, notAfter and extensions properties stay
 * writable so a signer can adjust them before issuing a certificate, while status selects the icon
 * and the wrapped request and source file are kept for signing and naming.
 */
package com.tridium.platcrypto.ui;

import com.tridium.crypto.core.cert.NPKCS10CertificationRequest;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import javax.baja.file.BAbstractFile;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.security.IX509Extension;
import javax.baja.status.BIStatus;
import javax.baja.status.BStatus;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.Clock;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The static Property fields below create the same twelve slots by hand, with matching defaults,
 * flags and facets.
 */
@NiagaraType
@NiagaraProperties({@NiagaraProperty(
        name = "filename",
        type = "BString",
        defaultValue = "",
        flags = 0
), @NiagaraProperty(
        name = "subject",
        type = "BString",
        defaultValue = "",
        flags = Flags.READONLY
), @NiagaraProperty(
        name = "subjectDN",
        type = "BString",
        defaultValue = "",
        flags = Flags.READONLY
), @NiagaraProperty(
        name = "keyAlgorithm",
        type = "BString",
        defaultValue = "",
        flags = Flags.READONLY
), @NiagaraProperty(
        name = "keySize",
        type = "int",
        defaultValue = "0",
        flags = Flags.READONLY
), @NiagaraProperty(
        name = "signatureAlgorithm",
        type = "BString",
        defaultValue = "",
        flags = Flags.READONLY
), @NiagaraProperty(
        name = "signatureSize",
        type = "int",
        defaultValue = "0",
        flags = Flags.READONLY
), @NiagaraProperty(
        name = "verify",
        type = "boolean",
        defaultValue = "false",
        flags = Flags.READONLY
), @NiagaraProperty(
        name = "notBefore",
        type = "BAbsTime",
        defaultValue = "BAbsTime.now()"
), @NiagaraProperty(
        name = "notAfter",
        type = "BAbsTime",
        defaultValue = "BAbsTime.make(Clock.millis() + 2L * 365L * 24L * 60L * 60L * 1000L)"
), @NiagaraProperty(
        name = "extensions",
        type = "BCertificateExtensionFolder",
        defaultValue = "new BCertificateExtensionFolder()",
        facets = @Facet(name = "BFacets.FIELD_EDITOR", value = "BString.make(\"platCrypto:CertificateExtensionFolderFE\")")
), @NiagaraProperty(
        name = "status",
        type = "BStatus",
        defaultValue = "BStatus.ok",
        flags = 5
)})
public final class BCertificateSigningRequest extends BComponent implements BIStatus {
    // Compares the extension's dotted OID string exactly against OID_READONLY_LIST, so any OID not
    // listed returns false, including both alternative-name OIDs declared below.
    private boolean checkReadOnlyExtension(IX509Extension ext) {
        return OID_READONLY_LIST.contains(ext.getOid().getId());
    }

    public NPKCS10CertificationRequest getCertificationRequest() {
        return this.certificationRequest;
    }

    // Cuts the source file name at its last dot only, so "site.host.csr" gives "site.host" and a
    // name with no dot is returned whole. It needs an instance built with the two-argument
    // constructor, because csrFile is null otherwise.
    public String getCertificationRequestFileName() {
        String fileName = this.csrFile.getFileName();
        int lastIndexOfDot = fileName.lastIndexOf('.');
        if (lastIndexOfDot != -1) {
            fileName = fileName.substring(0, lastIndexOfDot);
        }

        return fileName;
    }

    // Any status other than ok shows the warning icon, so a flagged request stands out in the
    // table.
    public BIcon getIcon() {
        return this.getStatus().isOk() ? icon : warningIcon;
    }

    // Flags match the annotation, and every value read from the parsed request is marked READONLY.
    public static final Property filename = newProperty(0, "", null);
    public static final Property subject = newProperty(Flags.READONLY, "", null);
    public static final Property subjectDN = newProperty(Flags.READONLY, "", null);
    public static final Property keyAlgorithm = newProperty(Flags.READONLY, "", null);
    public static final Property keySize = newProperty(Flags.READONLY, 0, null);
    public static final Property signatureAlgorithm = newProperty(Flags.READONLY, "", null);
    public static final Property signatureSize = newProperty(Flags.READONLY, 0, null);
    public static final Property verify = newProperty(Flags.READONLY, false, null);
    // These defaults are computed once, when the class is initialized, so the default notBefore is
    // that moment rather than each instance's creation time.
    public static final Property notBefore = newProperty(0, BAbsTime.now(), null);
    // 63,072,000,000 ms is 2 × 365 × 24 × 60 × 60 × 1000, which is 730 days after class
    // initialization.
    public static final Property notAfter = newProperty(0, BAbsTime.make(Clock.millis() + 63072000000L), null);
    // The fieldEditor facet names the editor that ExtensionsColumnProperty in the manager casts to
    // BCertificateExtensionFolderFE.
    public static final Property extensions = newProperty(0, new BCertificateExtensionFolder(), BFacets.make("fieldEditor", BString.make("platCrypto:CertificateExtensionFolderFE")));
    public static final Property status = newProperty(5, BStatus.ok, null);

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BCertificateSigningRequest.class);

    // Creates a request with no backing file and no parsed request, so getCertificationRequest
    // returns null.
    public BCertificateSigningRequest() {
        this.csrFile = null;
        this.certificationRequest = null;
    }

    // Fills the read-only properties from the parsed request. Any exception from its accessors or
    // from verify() propagates, and no component is created.
    public BCertificateSigningRequest(BAbstractFile csrFile, NPKCS10CertificationRequest certificationRequest) throws Exception {
        this.csrFile = csrFile;
        this.certificationRequest = certificationRequest;
        this.setSubject(certificationRequest.getSubject());
        this.setSubjectDN(certificationRequest.getSubjectDN().toString());
        this.setKeyAlgorithm(certificationRequest.getKeyAlgorithm());
        this.setKeySize(certificationRequest.getKeySize());
        this.setSignatureAlgorithm(certificationRequest.getSignatureAlgorithm());
        this.setSignatureSize(certificationRequest.getSignatureSize());
        // Stores whatever the request's own verify() reports, which is shown in the verify column.
        this.setVerify(certificationRequest.verify());
        // Each extension becomes a child of the extensions folder. An extension whose OID is
        // listed in OID_READONLY_LIST keeps the include slot's default flags and cannot be toggled
        // in the editor.
        IX509Extension[] requestExtensions = certificationRequest.getExtensions();
        int count = requestExtensions.length;

        for(int i = 0; i < count; ++i) {
            IX509Extension nx509Extension = requestExtensions[i];
            BCertificateExtension certificateExtension = new BCertificateExtension(nx509Extension);
            if (!this.checkReadOnlyExtension(certificateExtension.getNx509Extension())) {
                // Extensions not on the read-only list get an editable "include" slot
                Slot include = certificateExtension.getSlot("include");
                // Clearing the read-only flag lets the user toggle this extension on or off.
                int newFlags = include.getDefaultFlags() & ~Flags.READONLY;
                certificateExtension.setFlags(include, newFlags);
            }

            // SlotPath.escape turns the identifier into a legal slot name, since identifiers may
            // hold characters that slot names do not allow.
            this.getExtensions().add(SlotPath.escape(certificateExtension.getIdentifier()), certificateExtension, 0, null, null);
        }

    }

    private static final BIcon icon = BIcon.std("files/certificate.png");
    private static final BIcon warningIcon = BIcon.std("warning.png");
    public static final String SUBJECT_ALTERNATIVE_NAME_OID = "2.5.29.17";
    public static final String ISSUER_ALTERNATIVE_NAME_OID = "2.5.29.18";
    public static final String TRIDIUM_HOST_ID = "tridiumHostId";
    // These are the dotted OIDs whose include flag stays read-only. The static block builds the
    // list unmodifiable, so callers cannot change it.
    public static final List<String> OID_READONLY_LIST;
    private static final Logger LOG;
    // Both are fixed at construction: the manager signs certificationRequest through
    // getCertificationRequest, and csrFile supplies the base name.
    private final BAbstractFile csrFile;
    private final NPKCS10CertificationRequest certificationRequest;


    // The children are the BCertificateExtension wrappers added in the constructor, and the
    // manager signs with only those whose include flag is set.
    public BCertificateExtensionFolder getExtensions() {
        return (BCertificateExtensionFolder)this.get(extensions);
    }

    public void setExtensions(BCertificateExtensionFolder v) {
        this.set(extensions, v, null);
    }

    public String getFilename() {
        return this.getString(filename);
    }

    public void setFilename(String v) {
        this.setString(filename, v, null);
    }

    public String getSubject() {
        return this.getString(subject);
    }

    public void setSubject(String v) {
        this.setString(subject, v, null);
    }

    public String getSubjectDN() {
        return this.getString(subjectDN);
    }

    public void setSubjectDN(String v) {
        this.setString(subjectDN, v, null);
    }

    public String getKeyAlgorithm() {
        return this.getString(keyAlgorithm);
    }

    public void setKeyAlgorithm(String v) {
        this.setString(keyAlgorithm, v, null);
    }

    public int getKeySize() {
        return this.getInt(keySize);
    }

    public void setKeySize(int v) {
        this.setInt(keySize, v, null);
    }

    public String getSignatureAlgorithm() {
        return this.getString(signatureAlgorithm);
    }

    public void setSignatureAlgorithm(String v) {
        this.setString(signatureAlgorithm, v, null);
    }

    public int getSignatureSize() {
        return this.getInt(signatureSize);
    }

    public void setSignatureSize(int v) {
        this.setInt(signatureSize, v, null);
    }

    public boolean getVerify() {
        return this.getBoolean(verify);
    }

    public void setVerify(boolean v) {
        this.setBoolean(verify, v, null);
    }

    public BAbsTime getNotBefore() {
        return (BAbsTime)this.get(notBefore);
    }

    public void setNotBefore(BAbsTime v) {
        this.set(notBefore, v, null);
    }

    public BAbsTime getNotAfter() {
        return (BAbsTime)this.get(notAfter);
    }

    public void setNotAfter(BAbsTime v) {
        this.set(notAfter, v, null);
    }

    // getIcon reads this value when choosing between the two icons.
    public BStatus getStatus() {
        return (BStatus)this.get(status);
    }

    public void setStatus(BStatus v) {
        this.set(status, v, null);
    }

    static {
        OID_READONLY_LIST = Collections.unmodifiableList(Arrays.asList("2.5.29.19", "2.5.29.37", "2.5.29.15", "2.5.29.14"));
        LOG = Logger.getLogger("platCrypto");
    }
}
