package com.tridium.provisioningNiagara.certificate;

import com.tridium.crypto.core.cert.CertUtils;
import com.tridium.crypto.core.cert.KeyPurpose;
import com.tridium.crypto.core.cert.NCertificateParameters;
import com.tridium.crypto.core.cert.NRsaKeyPairGenerator;
import com.tridium.crypto.core.cert.NX509CertificateBuilder;
import com.tridium.crypto.core.io.ICoreCryptoManager;
import com.tridium.nre.security.SecretChars;
import com.tridium.platcrypto.core.BCertManagerService;
import com.tridium.platcrypto.daemon.BPlatCryptoManager;
import com.tridium.platcrypto.fox.ChannelCryptoManager;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.provisioningNiagara.ProvisioningConnectionUtil;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Collections;
import java.util.Date;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.batchJob.BBatchJobService;
import javax.baja.batchJob.driver.BDeviceJobStep;
import javax.baja.batchJob.driver.BDeviceStepDetails;
import javax.baja.batchJob.driver.DeviceNetworkJobOp;
import javax.baja.driver.BDevice;
import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.naming.BSession;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

@NiagaraType
@NiagaraProperties
({
  @NiagaraProperty(
    name = "alias",
    type = "String",
    defaultValue = "BString.DEFAULT"
  ),
  @NiagaraProperty(
    name = "commonName",
    type = "String",
    defaultValue = "BString.DEFAULT"
  ),
  @NiagaraProperty(
    name = "organizationalUnit",
    type = "String",
    defaultValue = "BString.DEFAULT"
  ),
  @NiagaraProperty(
    name = "organization",
    type = "String",
    defaultValue = "BString.DEFAULT"
  ),
  @NiagaraProperty(
    name = "locality",
    type = "String",
    defaultValue = "BString.DEFAULT"
  ),
  @NiagaraProperty(
    name = "stateProvince",
    type = "String",
    defaultValue = "BString.DEFAULT"
  ),
  @NiagaraProperty(
    name = "countryCode",
    type = "String",
    defaultValue = "BString.DEFAULT"
  ),
  @NiagaraProperty(
    name = "notBefore",
    type = "BAbsTime",
    defaultValue = "BAbsTime.DEFAULT"
  ),
  @NiagaraProperty(
    name = "notAfter",
    type = "BAbsTime",
    defaultValue = "BAbsTime.DEFAULT"
  ),
  @NiagaraProperty(
    name = "keySize",
    type = "int",
    defaultValue = "2048"
  ),
  @NiagaraProperty(
    name = "purpose",
    type = "int",
    defaultValue = "KeyPurpose.SERVER_CERT.getValue()"
  ),
  @NiagaraProperty(
    name = "alternateServerName",
    type = "String",
    defaultValue = "BString.DEFAULT"
  ),
  @NiagaraProperty(
    name = "alternateServerUri",
    type = "String",
    defaultValue = "BString.DEFAULT"
  ),
  @NiagaraProperty(
    name = "emailAddress",
    type = "String",
    defaultValue = "BString.DEFAULT"
  ),
  @NiagaraProperty(
    name = "password",
    type = "BPassword",
    defaultValue = "BPassword.DEFAULT"
  ),
  @NiagaraProperty(
    name = "keyUsage",
    type = "int",
    defaultValue = "0"
  )
})
public class BGenerateCertJobStep extends BDeviceJobStep
{
  protected BSession getSession( ProvisioningConnectionUtil connectionUtil ) throws Exception
  {
    boolean hasRunningStation = connectionUtil.hasRunningStation();
    return hasRunningStation ? connectionUtil.getEngagedFoxSession() : connectionUtil.getDaemonSession();
  }

  protected ICoreCryptoManager getPlatCryptoManager( BSession session, ProvisioningConnectionUtil connectionUtil ) throws Exception
  {
    ICoreCryptoManager ccm;
    boolean hasRunningStation = connectionUtil.hasRunningStation();
    if( hasRunningStation )
    {
      BCertManagerService remoteCertService = ( BCertManagerService )BOrd.make("service:platCrypto:CertManagerService").get( session );
      ccm = new ChannelCryptoManager( remoteCertService );
    }
    else
    {
      ccm = new BPlatCryptoManager( ( BDaemonSession )session );
    }
    return ccm;
  }

  protected void doRun(BBatchJobService batch, BDeviceStepDetails stepDetails, BDevice device, DeviceNetworkJobOp parent) throws Exception
  {
    try
    {
      try( ProvisioningConnectionUtil connectionUtil = new ProvisioningConnectionUtil( device, stepDetails ) )
      {
        BSession session = getSession( connectionUtil );
        String tempName = getCommonName();
        if( tempName.equals( lex.getText( "GenerateCertDialog.hostname" ) ) )
        {
          tempName = session.getHost().getHostname();
        }
        String dn = CertUtils.assembleDN( tempName.length() > 0? tempName : null,
                                          ( ( getOrganizationalUnit().length() > 0 ) ? getOrganizationalUnit() : null ),
                                          ( ( getOrganization().length() > 0 ) ? getOrganization() : null ),
                                          ( ( getLocality().length() > 0 ) ? getLocality() : null ),
                                          ( ( getStateProvince().length() > 0 ) ? getStateProvince() : null ),
                                          ( ( getCountryCode().length() > 0 ) ? getCountryCode() : null ) );
        NCertificateParameters certParams = new NCertificateParameters( getAlias(), dn, dn,
                                                                        new Date( getNotBefore().getMillis() ),
                                                                        new Date( getNotAfter().getMillis() ),
                                                                        getKeySize(), KeyPurpose.values()[getPurpose()],
                                                                        ( ( getAlternateServerName().length() > 0 ) ? getAlternateServerName() : null ),
                                                                        ( ( getAlternateServerUri().length() > 0 ) ? getAlternateServerUri() : null ),
                                                                        ( ( getEmailAddress().length() > 0 ) ? getEmailAddress() : null ),
                                                                        ( ( getPassword() != null && !getPassword().isDefault() ) ? AccessController.doPrivileged( (PrivilegedAction<String>)getPassword()::getValue ) : null ),
                                                                        getKeyUsage() );

        ICoreCryptoManager ccm = getPlatCryptoManager( session, connectionUtil );
        try
        {
          stepDetails.message( "provisioningNiagara", "GenerateCertJobStep.generating" );
          int requestId;
          SecretChars password =
            ( ( getPassword() != null && !getPassword().isDefault() ) ?
                new SecretChars( AccessController.doPrivileged( (PrivilegedAction<String>)getPassword()::getValue )
                                   .toCharArray(),
                                 false ) :
                null );
          if(ccm.getCryptoManagerVersion()
                  .compareTo(
                          ICoreCryptoManager.ADVANCED_CERT_GEN_VERSION) >= 0)
          {
            NX509CertificateBuilder builder =
              CertUtils.createCertBuilderFromParameters( certParams );
            requestId =
              ccm.generateSelfSignedCert(
                builder, new NRsaKeyPairGenerator(getKeySize()), password);
          }
          else
          {
            requestId = ccm.generateSelfSignedCert( certParams );
          }
          // poll the generation status: -1 means failed, 2 means completed
          while(true)
          {
            int status = ccm.getCertGenerationStatus( requestId );
            if( status == -1 )
            {
              stepDetails.failed( "provisioningNiagara", "GenerateCertJobStep.failed" );
              stepDetails.complete( BJobState.failed );
              break;
            }
            else if( status == 2 )
            {
              stepDetails.message( "provisioningNiagara", "GenerateCertJobStep.generated" );
              stepDetails.success();
              break;
            }
            else
            {
              try
              {
                Thread.sleep( 1000 );
              }
              catch( Exception e ) {}
            }
          }
        }
        finally
        {
          connectionUtil.reset();
        }
      }
    }
    catch( Exception e )
    {
      logger.log( Level.WARNING, lexValue( "unexpectedError" ), e );
      throw e;
    }
  }

  public BGenerateCertJobStep()
  {
  }

  public BGenerateCertJobStep( String alias, String commonName, String organizationalUnit, String organization,
                               String locality, String stateProvince, String countryCode, BAbsTime notBefore, BAbsTime notAfter,
                               int keySize, int purpose, String alternativeServerName, String emailAddress, BPassword password)
  {
    this( alias, commonName, organizationalUnit, organization, locality, stateProvince, countryCode, notBefore,
          notAfter, keySize, purpose, alternativeServerName, "", emailAddress, password, 0 );
  }

  public BGenerateCertJobStep( String alias, String commonName, String organizationalUnit, String organization,
                               String locality, String stateProvince, String countryCode, BAbsTime notBefore, BAbsTime notAfter,
                               int keySize, int purpose, String alternativeServerName, String alternativeServerUri, String emailAddress,
                               BPassword password, int keyUsage )
  {
    setAlias( alias );
    setCommonName( commonName );
    setOrganizationalUnit( organizationalUnit );
    setOrganization( organization );
    setLocality( locality );
    setStateProvince( stateProvince );
    setCountryCode( countryCode );
    setNotBefore( notBefore );
    setNotAfter( notAfter );
    setKeySize( keySize );
    setPurpose( purpose );
    setAlternateServerName( alternativeServerName );
    setAlternateServerUri( alternativeServerUri );
    setEmailAddress( emailAddress );
    if (password != null)
    {
      setPassword(password);
    }
    setKeyUsage(keyUsage);
  }

  public Set<BDevice> getParallelExecutionConflicts(BBatchJobService batch, BDevice currentDevice,
                                                     Set<BDevice> devicesCurrentlyRunning,
                                                     DeviceNetworkJobOp parent) 
  {
    return Collections.singleton(currentDevice);
  }
           
  @Override
  public String toString( Context context )
  {
    String alias = getAlias();
    String commonName = getCommonName();
    String organization = getOrganization();
    return getLexicon().getText( "GenerateCertJobStep.display", new Object[] { alias, commonName, organization } );
  }

  public static final Lexicon lex = Lexicon.make( "provisioningNiagara" );
  private static final Logger logger = Logger.getLogger( "provisioningNiagara" );

//region /Component/alias

  /**
   * Slot for the {@code alias} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#getAlias
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#setAlias
   */
  @Generated
  public static final Property alias = newProperty(0, BString.DEFAULT, null);

  /**
   * Get the {@code alias} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#alias
   */
  @Generated
  public String getAlias()
  {
    return getString(alias);
  }

  /**
   * Set the {@code alias} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#alias
   */
  @Generated
  public void setAlias(String v)
  {
    setString(alias, v, null);
  }

//endregion /Component/alias

//region /Component/commonName

  /**
   * Slot for the {@code commonName} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#getCommonName
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#setCommonName
   */
  @Generated
  public static final Property commonName = newProperty(0, BString.DEFAULT, null);

  /**
   * Get the {@code commonName} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#commonName
   */
  @Generated
  public String getCommonName()
  {
    return getString(commonName);
  }

  /**
   * Set the {@code commonName} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#commonName
   */
  @Generated
  public void setCommonName(String v)
  {
    setString(commonName, v, null);
  }

//endregion /Component/commonName

//region /Component/organizationalUnit

  /**
   * Slot for the {@code organizationalUnit} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#getOrganizationalUnit
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#setOrganizationalUnit
   */
  @Generated
  public static final Property organizationalUnit = newProperty(0, BString.DEFAULT, null);

  /**
   * Get the {@code organizationalUnit} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#organizationalUnit
   */
  @Generated
  public String getOrganizationalUnit()
  {
    return getString(organizationalUnit);
  }

  /**
   * Set the {@code organizationalUnit} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#organizationalUnit
   */
  @Generated
  public void setOrganizationalUnit(String v)
  {
    setString(organizationalUnit, v, null);
  }

//endregion /Component/organizationalUnit

//region /Component/organization

  /**
   * Slot for the {@code organization} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#getOrganization
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#setOrganization
   */
  @Generated
  public static final Property organization = newProperty(0, BString.DEFAULT, null);

  /**
   * Get the {@code organization} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#organization
   */
  @Generated
  public String getOrganization()
  {
    return getString(organization);
  }

  /**
   * Set the {@code organization} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#organization
   */
  @Generated
  public void setOrganization(String v)
  {
    setString(organization, v, null);
  }

//endregion /Component/organization

//region /Component/locality

  /**
   * Slot for the {@code locality} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#getLocality
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#setLocality
   */
  @Generated
  public static final Property locality = newProperty(0, BString.DEFAULT, null);

  /**
   * Get the {@code locality} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#locality
   */
  @Generated
  public String getLocality()
  {
    return getString(locality);
  }

  /**
   * Set the {@code locality} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#locality
   */
  @Generated
  public void setLocality(String v)
  {
    setString(locality, v, null);
  }

//endregion /Component/locality

//region /Component/stateProvince

  /**
   * Slot for the {@code stateProvince} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#getStateProvince
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#setStateProvince
   */
  @Generated
  public static final Property stateProvince = newProperty(0, BString.DEFAULT, null);

  /**
   * Get the {@code stateProvince} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#stateProvince
   */
  @Generated
  public String getStateProvince()
  {
    return getString(stateProvince);
  }

  /**
   * Set the {@code stateProvince} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#stateProvince
   */
  @Generated
  public void setStateProvince(String v)
  {
    setString(stateProvince, v, null);
  }

//endregion /Component/stateProvince

//region /Component/countryCode

  /**
   * Slot for the {@code countryCode} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#getCountryCode
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#setCountryCode
   */
  @Generated
  public static final Property countryCode = newProperty(0, BString.DEFAULT, null);

  /**
   * Get the {@code countryCode} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#countryCode
   */
  @Generated
  public String getCountryCode()
  {
    return getString(countryCode);
  }

  /**
   * Set the {@code countryCode} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#countryCode
   */
  @Generated
  public void setCountryCode(String v)
  {
    setString(countryCode, v, null);
  }

//endregion /Component/countryCode

//region /Component/notBefore

  /**
   * Slot for the {@code notBefore} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#getNotBefore
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#setNotBefore
   */
  @Generated
  public static final Property notBefore = newProperty(0, BAbsTime.DEFAULT, null);

  /**
   * Get the {@code notBefore} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#notBefore
   */
  @Generated
  public BAbsTime getNotBefore()
  {
    return (BAbsTime) get(notBefore);
  }

  /**
   * Set the {@code notBefore} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#notBefore
   */
  @Generated
  public void setNotBefore(BAbsTime v)
  {
    set(notBefore, v, null);
  }

//endregion /Component/notBefore

//region /Component/notAfter

  /**
   * Slot for the {@code notAfter} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#getNotAfter
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#setNotAfter
   */
  @Generated
  public static final Property notAfter = newProperty(0, BAbsTime.DEFAULT, null);

  /**
   * Get the {@code notAfter} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#notAfter
   */
  @Generated
  public BAbsTime getNotAfter()
  {
    return (BAbsTime) get(notAfter);
  }

  /**
   * Set the {@code notAfter} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#notAfter
   */
  @Generated
  public void setNotAfter(BAbsTime v)
  {
    set(notAfter, v, null);
  }

//endregion /Component/notAfter

//region /Component/keySize

  /**
   * Slot for the {@code keySize} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#getKeySize
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#setKeySize
   */
  @Generated
  public static final Property keySize = newProperty(0, 2048, null);

  /**
   * Get the {@code keySize} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#keySize
   */
  @Generated
  public int getKeySize()
  {
    return getInt(keySize);
  }

  /**
   * Set the {@code keySize} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#keySize
   */
  @Generated
  public void setKeySize(int v)
  {
    setInt(keySize, v, null);
  }

//endregion /Component/keySize

//region /Component/purpose

  /**
   * Slot for the {@code purpose} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#getPurpose
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#setPurpose
   */
  @Generated
  public static final Property purpose = newProperty(0, KeyPurpose.SERVER_CERT.getValue(), null);

  /**
   * Get the {@code purpose} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#purpose
   */
  @Generated
  public int getPurpose()
  {
    return getInt(purpose);
  }

  /**
   * Set the {@code purpose} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#purpose
   */
  @Generated
  public void setPurpose(int v)
  {
    setInt(purpose, v, null);
  }

//endregion /Component/purpose

//region /Component/alternateServerName

  /**
   * Slot for the {@code alternateServerName} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#getAlternateServerName
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#setAlternateServerName
   */
  @Generated
  public static final Property alternateServerName = newProperty(0, BString.DEFAULT, null);

  /**
   * Get the {@code alternateServerName} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#alternateServerName
   */
  @Generated
  public String getAlternateServerName()
  {
    return getString(alternateServerName);
  }

  /**
   * Set the {@code alternateServerName} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#alternateServerName
   */
  @Generated
  public void setAlternateServerName(String v)
  {
    setString(alternateServerName, v, null);
  }

//endregion /Component/alternateServerName

//region /Component/alternateServerUri
  
  /**
   * Slot for the {@code alternateServerUri} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#getAlternateServerUri
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#setAlternateServerUri
   */
  @Generated
  public static final Property alternateServerUri = newProperty(0, BString.DEFAULT, null);

  /**
   * Get the {@code alternateServerUri} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#alternateServerUri
   */
  @Generated
  public String getAlternateServerUri()
  {
    return getString( alternateServerUri );
  }

  /**
   * Set the {@code alternateServerUri} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#alternateServerUri
   */
  @Generated
  public void setAlternateServerUri( String v )
  {
    setString( alternateServerUri, v, null );
  }
  //endregion /Component/alternateServerUri

//region /Component/emailAddress

  /**
   * Slot for the {@code emailAddress} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#getEmailAddress
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#setEmailAddress
   */
  @Generated
  public static final Property emailAddress = newProperty(0, BString.DEFAULT, null);

  /**
   * Get the {@code emailAddress} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#emailAddress
   */
  @Generated
  public String getEmailAddress()
  {
    return getString(emailAddress);
  }

  /**
   * Set the {@code emailAddress} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#emailAddress
   */
  @Generated
  public void setEmailAddress(String v)
  {
    setString(emailAddress, v, null);
  }

//endregion /Component/emailAddress

//region /Component/password

  /**
   * Slot for the {@code password} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#getPassword
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#setPassword
   */
  @Generated
  public static final Property password = newProperty(0, BPassword.DEFAULT, null);

  /**
   * Get the {@code password} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#password
   */
  @Generated
  public BPassword getPassword()
  {
    return (BPassword) get(password);
  }

  /**
   * Set the {@code password} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#password
   */
  @Generated
  public void setPassword(BPassword v)
  {
    set(password, v, null);
  }

//endregion /Component/password

//region /Component/keyUsage

  /**
   * Slot for the {@code keyUsage} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#getKeyUsage
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#setKeyUsage
   */
  @Generated
  public static final Property keyUsage = newProperty(0, 0, null);

  /**
   * Get the {@code keyUsage} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#keyUsage
   */
  @Generated
  public int getKeyUsage()
  {
    return getInt(keyUsage);
  }

  /**
   * Set the {@code keyUsage} property.
   *
   * @see com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep#keyUsage
   */
  @Generated
  public void setKeyUsage(int v)
  {
    setInt(keyUsage, v, null);
  }

//endregion /Component/keyUsage

//region /Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BGenerateCertJobStep.class);

//endregion /Type

}
