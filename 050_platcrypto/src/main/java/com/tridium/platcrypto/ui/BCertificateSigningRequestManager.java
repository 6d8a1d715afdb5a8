/*
 * Presents the BCertificateSigningRequest children of the target component in an editable table
 * and issues signed certificates for them. Edited rows are committed inside one transaction, after
 * which the parent view recomputes its duplicate-filename state and the table reloads. The
 * generate command is enabled only while the parent reports no warnings. It loads the CA
 * certificate and private key from the parent's key store, asks for an output directory and a
 * confirmation, then signs each request. Validity dates and included extensions become signing
 * parameters, the signed certificate is followed by the CA chain, and a per-request failure is
 * logged and counted without stopping the run.
 */
package com.tridium.platcrypto.ui;

import com.tridium.crypto.core.cert.CertUtils;
import com.tridium.crypto.core.cert.NSigningParameters;
import com.tridium.crypto.core.cert.NX509Certificate;
import com.tridium.crypto.core.cert.NX509CertificateEntry;
import com.tridium.platform.ui.util.CommandUtil;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.file.BAbstractFile;
import javax.baja.file.BFileSpace;
import javax.baja.file.FilePath;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.platCrypto.certs.BICertificateFormatHandler;
import javax.baja.sync.Transaction;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.file.BDirectoryChooser;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.BMgrTable;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEdit;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrTagDictionary;

/**
 *
 * Manager for {@link BCertificateSigningRequest} components: lets the requests be edited and
 * generates signed certificates for them using the CA chosen in the parent
 * {@link BCertificateSignerMultipleSelection} view.
 *
 */
@NiagaraType
public class BCertificateSigningRequestManager extends BAbstractManager
{

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BCertificateSigningRequestManager.class);

    /**
     * The parent view supplies the key store, CA alias, password, save-as format and warning
     * state, and the commands read them each time they run.
     */
    public BCertificateSigningRequestManager(BCertificateSignerMultipleSelection parent)
    {
        this.parent = parent;
    }

    /**
     * This manager builds no tag dictionary.
     */
    protected MgrTagDictionary makeTagDictionary()
    {
        return null;
    }

    protected MgrModel makeModel()
    {
        return new Model(this);
    }

    /**
     * Model whose rows are request components, shown in the custom table with the columns defined
     * below.
     */
    static class Model extends MgrModel
    {
        Model(BCertificateSigningRequestManager mgr)
        {
            super(mgr);
        }

        protected BMgrTable makeTable()
        {
            return new BCertificateSigningRequestManagerTable(this);
        }

        protected String makeTableTitle()
        {
            return TYPE.getDisplayName(null);
        }

        /**
         * The flags passed to each column control how it behaves in the table. The descriptive
         * request fields use 4, while the user-editable inputs use EDITABLE.
         */
        protected MgrColumn[] makeColumns()
        {

            // Column order sets the table order. The extensions column uses
            // ExtensionsColumnProperty so that its folder editor can be disabled when several rows
            // are edited at once.
            MgrColumn[] columns =
                    {
                            new MgrColumnProperty(BCertificateSigningRequest.filename, MgrColumn.EDITABLE),
                            new MgrColumnProperty(BCertificateSigningRequest.subject, MgrColumn.EDITABLE),
                            new MgrColumnProperty(BCertificateSigningRequest.subjectDN, 4),
                            new MgrColumnProperty(BCertificateSigningRequest.keyAlgorithm, 4),
                            new MgrColumnProperty(BCertificateSigningRequest.keySize, 4),
                            new MgrColumnProperty(BCertificateSigningRequest.signatureAlgorithm, 4),
                            new MgrColumnProperty(BCertificateSigningRequest.signatureSize, 4),
                            new MgrColumnProperty(BCertificateSigningRequest.verify, 4),
                            new MgrColumnProperty(BCertificateSigningRequest.notBefore, MgrColumn.EDITABLE),
                            new MgrColumnProperty(BCertificateSigningRequest.notAfter, MgrColumn.EDITABLE),
                            new ExtensionsColumnProperty(BCertificateSigningRequest.extensions, MgrColumn.EDITABLE),
                    };
            return columns;
        }

        public int getSubscribeDepth()
        {
            return 3;
        }

        /**
         * Only BCertificateSigningRequest children become rows, and generateCertificates applies
         * the same type filter when it walks the target.
         */
        public Type[] getIncludeTypes()
        {
            return new Type[] { BCertificateSigningRequest.TYPE };
        }
    }

    protected MgrController makeController()
    {
        return new Controller(this);
    }

    class Controller extends MgrController
    {
        Controller(BCertificateSigningRequestManager manager)
        {
            super(manager);

            // Passes the manager as the command's owner, so getOwner parents the chooser and
            // dialogs the command opens.
            generateCmd = new GenerateCmd(manager);
            generateCmd.setFlags(15);
        }

        public MgrEdit makeEdit(String label)
        {
            return new Edit(getManager(), label);
        }

        protected MgrController.IMgrCommand[] makeCommands()
        {
            return new MgrController.IMgrCommand[] { edit, generateCmd };
        }

        /**
         * Edit needs at least one selected row. Generate ignores the selection because it
         * processes every request, and it is blocked only while parent.hasWarnings() is true.
         */
        public void updateCommands()
        {
            boolean hasSelections = getSelectedRows().length > 0;
            edit.setEnabled(hasSelections);
            generateCmd.setEnabled(!parent.hasWarnings());
        }
    }


    class Edit extends MgrEdit
    {

        Edit(BAbstractManager manager, String label)
        {
            super(manager, label);
            this.manager = (BCertificateSigningRequestManager)manager;
        }


        public CommandArtifact commit()
                throws Exception
        {
            // An empty edit returns at once, before any transaction is started.
            MgrEditRow[] rows = getRows();
            if (rows.length == 0)
                return null;

            // Every row commits into the same transaction context on the add container. The
            // transaction ends before the duplicate check so that the parent sees the committed
            // filenames.
            BComponent container = getAddContainer();
            Context tx = Transaction.start(container, null);

            for (MgrEditRow row : rows)
                row.commit(tx);

            Transaction.end(container, tx);
            // Refresh the duplicate filename warnings
            parent.setDuplicateFilenames(manager.getModel().getTarget().getChildren(BCertificateSigningRequest.class));
            // Reloading makes the table show the values just committed.
            manager.getModel().getTable().reload();
            return null;
        }



        /**
         * No column is treated as read-only for any selection. The extensions editor still
         * disables itself when more than one row is selected.
         */
        public boolean isReadonly(MgrEditRow[] selectedRows, MgrColumn col)
        {
            return false;
        }

        BCertificateSigningRequestManager manager;
    }


    /**
     * Thin subclass of MgrColumn.Prop that exposes the wrapped Property through getProperty.
     */
    static class MgrColumnProperty extends MgrColumn.Prop
    {

        public MgrColumnProperty(Property prop, int flags)
        {
            super(prop, flags);
        }

        public Property getProperty()
        {
            return prop;
        }

    }

    public static class ExtensionsColumnProperty
            extends MgrColumnProperty
    {
        public ExtensionsColumnProperty(Property prop, int flags)
        {
            super(prop, flags);
        }

        /**
         * The cast holds because the extensions property's fieldEditor facet names the
         * CertificateExtensionFolderFE editor. With zero or several rows the editor is disabled,
         * since each request carries its own extension set and one folder cannot stand for them
         * all.
         */
        public BWbEditor toEditor(MgrEditRow[] rows, int colIndex, BWbEditor currentEditor)
        {
            BCertificateExtensionFolderFE editor = (BCertificateExtensionFolderFE)toFieldEditor(rows, colIndex, currentEditor, this.props);
            if(rows.length != 1)
                editor.disable();
            return editor;
        }
    }

    public class GenerateCmd extends MgrController.MgrCommand
    {

        public GenerateCmd(BWidget owner)
        {
            super(owner, LEXICON.getText("bulk.cert.signer.tool.generate.command.label"));
        }

        public CommandArtifact doInvoke()
                throws Exception
        {

            try {
                // The CA and its key are loaded before any dialog opens, so a wrong password fails
                // here and the password error appears before the user picks a directory.
                NX509CertificateEntry certificateAuthority = makeCertificateAuthority();

                BDirectoryChooser directoryChooser = BDirectoryChooser.make(getOwner());
                directoryChooser.setTitle(LEXICON.getText("bulk.cert.signer.tool.manager.directory.chooser.title"));
                // Cancelling the chooser gives a null ord and ends the command without writing
                // anything.
                BOrd ord = directoryChooser.show();
                if (ord == null)
                {
                    return null;
                }

                // The directory's path body is shown in the confirmation and later prefixes each
                // output file path.
                BAbstractFile csrOutputDirectory = (BAbstractFile) ord.get();
                BGridPane grid = new BGridPane(1);
                grid.add(null, new BLabel(
                        String.format(
                                LEXICON.getText("bulk.cert.signer.tool.confirm.save.dialog.message"),
                                csrOutputDirectory.getFilePath().getBody(),
                                getRowCount()
                        )
                ));
                // Certificates are generated only when the user confirms with OK; any other choice
                // returns without writing.
                if (BDialog.OK == BDialog.open(getOwner(), LEXICON.getText("bulk.cert.signer.tool.confirm.save.dialog.title"),
                        new BBorderPane(grid), BDialog.OK_CANCEL))
                {
                    int failureCount = generateCertificates(certificateAuthority, csrOutputDirectory);

                    BGridPane successGrid = new BGridPane(1);
                    // Example: with 5 rows and 2 failures, the result message receives 5, 3 and 2
                    // as total, succeeded and failed. With no failures the plain success text is
                    // shown instead.
                    if (failureCount > 0)
                    {
                        successGrid.add(
                                null,
                                new BLabel(
                                        String.format(
                                                LEXICON.getText("bulk.cert.signer.tool.save.dialog.result.message"),
                                                getRowCount(),
                                                getRowCount() - failureCount,
                                                failureCount
                                        )
                                )
                        );
                    }
                    else
                    {
                        successGrid.add(
                                null,
                                new BLabel(
                                        LEXICON.getText("bulk.cert.signer.tool.save.dialog.success.message")
                                )
                        );
                    }

                    BDialog.open(getOwner(), LEXICON.getText("bulk.cert.signer.tool.save.dialog.result.title"),
                            new BBorderPane(successGrid), BDialog.OK);
                }
            } catch (UnrecoverableKeyException e) {
                // An UnrecoverableKeyException from anywhere in the try gets the password dialog,
                // and every other exception goes to CommandUtil.error.
                badPassword();
            } catch (Exception e) {
                CommandUtil.error(this, e);
            }

            return null;
        }

        /**
         * @return the number of requests that failed
         */
        private int generateCertificates(NX509CertificateEntry certificateAuthority, BAbstractFile csrOutputDirectory)
        {
            int failureCount = 0;

            // The handler is looked up once for the whole run, keyed by the parent's current
            // save-as type text.
            BICertificateFormatHandler certificateFormatHandler =
                    parent.getCertificateFormatHandlerMap().get(parent.getSaveAsTypeText());

            // Walks the target's request children directly, and each is signed in its own try
            // block, so one failure does not stop the rest.
            for (BCertificateSigningRequest certificateSigningRequest :
                    BCertificateSigningRequestManager.this.getModel().getTarget().getChildren(BCertificateSigningRequest.class))
            {
                try
                {
                    generateCertificate(certificateSigningRequest,
                            certificateAuthority,
                            csrOutputDirectory,
                            certificateFormatHandler);
                }
                catch (Exception e)
                {
                    // The warning names the request's filename and the exception's localized
                    // message. The stack trace is logged only when FINE is enabled.
                    String cause = String.format(
                            LEXICON.getText("bulk.cert.signer.tool.save.dialog.warning.message"),
                            certificateSigningRequest.getFilename(),
                            e.getLocalizedMessage()
                    );
                    LOGGER.log(Level.WARNING, cause);

                    if (LOGGER.isLoggable(Level.FINE))
                    {
                        LOGGER.log(Level.FINE, "Cause is: " + cause, e);
                    }
                    failureCount++;
                }
            }

            return failureCount;
        }

        private void generateCertificate(BCertificateSigningRequest certificateSigningRequest,
                                         NX509CertificateEntry certificateAuthority,
                                         BAbstractFile csrOutputDirectory,
                                         BICertificateFormatHandler certificateFormatHandler) throws Exception
        {
            // BAbsTime milliseconds become Date values for the validity window, taken from the
            // request's editable notBefore and notAfter.
            Date notBefore = new Date(certificateSigningRequest.getNotBefore().getMillis());
            Date notAfter = new Date(certificateSigningRequest.getNotAfter().getMillis());
            NSigningParameters signingParameters = NSigningParameters.make(notBefore, notAfter);

            // Only extensions whose include flag is set go into the signing parameters. Those
            // listed in OID_READONLY_LIST keep whatever include value they hold, because the
            // editor cannot toggle them.
            for (BCertificateExtension certificateExtension :
                    certificateSigningRequest.getExtensions().getChildren(BCertificateExtension.class))
            {
                if (certificateExtension.getInclude())
                {
                    signingParameters.addExtension(certificateExtension.getNx509Extension());
                }
            }
            // The chain is built before the output file is made, so a signing failure creates no
            // new file in the directory.
            NX509Certificate[] certificateChain = makeCertificateChain(certificateAuthority, certificateSigningRequest, signingParameters);
            BAbstractFile certificateFile = makeCertificateFile(csrOutputDirectory, certificateSigningRequest);
            // If makeFile returns null, nothing is written and no exception is raised, so the
            // request is not counted as a failure.
            if (certificateFile != null)
            {
                certificateFormatHandler.writeCertToFile(certificateChain, certificateFile);
            }
        }


        /**
         * Reads the CA certificate and private key under the alias in parent.getCaText(), using
         * the password text to recover the key. The entry holds only the CA's own certificate;
         * makeCertificateChain reads the full chain separately.
         */
        private NX509CertificateEntry makeCertificateAuthority() throws Exception
        {
            X509Certificate caCertificate = parent.getKeyStore().getCertificate(parent.getCaText());

            PrivateKey privateKey = (PrivateKey)parent.getKeyStore().getKey(parent.getCaText(),
                    parent.getCaPasswordText().toCharArray());
            NX509CertificateEntry certificateAuthority =
                    NX509CertificateEntry.make(null, new X509Certificate[] { caCertificate }, privateKey);
            return certificateAuthority;
        }


        private NX509Certificate[] makeCertificateChain(NX509CertificateEntry certificateAuthority,
                                                        BCertificateSigningRequest certificateSigningRequest,
                                                        NSigningParameters signingParameters) throws Exception
        {
            // The CA's stored chain is read again for each request.
            X509Certificate[] certificateAuthorityChain = parent.getKeyStore().getCertificateChain(parent.getCaText());

            List<NX509Certificate> certificateChain = new ArrayList<>();
            NX509Certificate signedCertificate = CertUtils.signCertificate(certificateSigningRequest.getCertificationRequest(),
                    certificateAuthority, signingParameters);

            // The leaf comes first, followed by the CA chain in key-store order. For a
            // two-certificate CA chain the result has three entries, with the new certificate at
            // index 0.
            certificateChain.add(signedCertificate);

            for (X509Certificate certificate : certificateAuthorityChain)
            {
                certificateChain.add(NX509Certificate.make(certificate));
            }

            // The empty array only gives toArray the element type, so it allocates a correctly
            // sized NX509Certificate array.
            return certificateChain.toArray(EMPTY_NX509_CERTIFICATE_ARRAY);
        }


        /**
         * Example: a directory path body "/certs" and a request filename "host.pem" give
         * "/certs/host.pem" in the same file space. The filename is used exactly as entered.
         */
        private BAbstractFile makeCertificateFile(BAbstractFile csrOutputDirectory,
                                                  BCertificateSigningRequest certificateSigningRequest) throws IOException
        {
            BFileSpace fileSpace = (BFileSpace) csrOutputDirectory.getSpace();
            FilePath filePath = csrOutputDirectory.getFilePath();
            BAbstractFile certificateFile = (BAbstractFile) fileSpace.makeFile(
                    new FilePath(filePath.getBody() +  '/' + certificateSigningRequest.getFilename()));
            return certificateFile;
        }

        /**
         * Shown for UnrecoverableKeyException, which is raised when the CA key cannot be
         * recovered.
         */
        private void badPassword()
        {
            BDialog.error(getOwner(),
                    LEXICON.getText("bulk.cert.signer.tool.password.error.title"),
                    LEXICON.getText("bulk.cert.signer.tool.password.error.message")
            );

        }

        /**
         * Counts rows in the table's model, which supplies the totals shown in both the
         * confirmation and the result messages.
         */
        private int getRowCount()
        {
            return BCertificateSigningRequestManager.this.getModel().getTable().getModel().getRowCount();
        }

    }

    /**
     * Uses the same platCrypto logger name as BCertificateSigningRequest.
     */
    private static final Logger LOGGER = Logger.getLogger("platCrypto");

    /**
     * Supplies every command label, dialog title and message used by GenerateCmd.
     */
    private static final Lexicon LEXICON = Lexicon.make("platCrypto");
    /**
     * A shared zero-length array passed to toArray in makeCertificateChain.
     */
    private static final NX509Certificate[] EMPTY_NX509_CERTIFICATE_ARRAY = {};

    /**
     * Read on each command run for the key store, CA alias, password, save-as type, handler map
     * and warnings.
     */
    private final BCertificateSignerMultipleSelection parent;


    /**
     * Created in the Controller constructor and returned together with edit from makeCommands.
     */
    private GenerateCmd generateCmd;
}
