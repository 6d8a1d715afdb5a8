package com.tridium.exporttags.tags.px;

import com.tridium.exporttags.util.ExportTagException;
import com.tridium.nd.ui.px.BAbstractSubstitutePxView;

import javax.baja.control.BControlPoint;
import javax.baja.history.HistoryQuery;
import javax.baja.job.BSimpleJob;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdQuery;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBinding;
import javax.baja.util.BConverter;
import javax.baja.workbench.view.BWbViewBinding;

/**
 * BPxViewTagValidationJob is used to validate all OrdInSessions in the base Px
 * of a BPxViewTag. It will <b>not</b> recalculate the virtual ords or Overrides.
 */
@NiagaraType
public final class BPxViewTagValidationJob
  extends BSimpleJob
{
////////////////////////////////////////////////////////////////////////
//Type, Constructor
////////////////////////////////////////////////////////////////////////

  /**
   * @exclude
   */
  @Override
  public Type getType() { return TYPE; }

  /**
   * Type for this class.
   */
  public static final Type TYPE = Sys.loadType(BPxViewTagValidationJob.class);

  private BPxViewTag tag;
  
  /**
   * No-arg constructor for deserialization
   */
  public BPxViewTagValidationJob()
  {
    //no-arg constructor
  }
  
  /**
   * Construct with a pxViewTag
   */
  public BPxViewTagValidationJob(BPxViewTag tag)
  {
    this.tag = tag;
  }
  
////////////////////////////////////////////////////////////////////////
//Public Methods
////////////////////////////////////////////////////////////////////////

  /**
   * Run the job
   *
   * @see javax.baja.job.BJob#run(javax.baja.sys.Context)
   */
  public void run(Context cx)
    throws Exception
  {
    // The tag must be attached to a component; its parent is the base against which every virtual,
    // file and history ord is resolved.
    BComponent base = (BComponent)tag.getParent();
    // Leasing keeps the base loaded while the ords are resolved against it during this run.
    base.lease();
    
    // One visitor per run, so the failure count covers only this validation pass.
    ValidatePxOrdVisitor v = new ValidatePxOrdVisitor(base);
    // Every ord found in the base Px is handed to the visitor; failures are counted instead of
    // stopping the walk, so all problems get logged in one pass.
    tag.startProcessPx(v);
    // The job fails only after the walk ends, and the message carries the number of ords that
    // failed, for example "3".
    if (v.failureCount > 0)
      throw new ExportTagException("pxValJob.valFailed", String.valueOf(v.failureCount));
  }
  
////////////////////////////////////////////////////////////////////////
//ValidatePxOrdVistor
////////////////////////////////////////////////////////////////////////  
  private class ValidatePxOrdVisitor implements BAbstractSubstitutePxView.IPxOrdVisitor
  {
  	/**
  	 * Construct with the base component of a tag
  	 */
  	ValidatePxOrdVisitor(BComponent base)
  	{
  		this.base = base;
  	}
  	
  	/**
  	 * @see com.tridium.nd.ui.px.BAbstractSubstitutePxView.IPxOrdVisitor#handlePreprocessOrd(javax.baja.sys.BComplex, javax.baja.sys.Property, javax.baja.naming.BOrd)
  	 */
  	public boolean handlePreprocessOrd(BComplex node, Property substitution, BOrd ord)
  		throws Exception
  	{
  		// Returning true lets processing go on for every ord; nothing is checked before the other
  		// handlers run.
  		return true;
  	}
  	
    /**
     * Resolve the virtual ord and display the ord and it's property, or report
     * an error on failure
     * Also, warn if ord is bound to a user created converter
     * @see com.tridium.nd.ui.px.BAbstractSubstitutePxView.IPxOrdVisitor#handleVirtualOrd(javax.baja.sys.BComplex, javax.baja.sys.Property, javax.baja.naming.BOrd)
     */
    public void handleVirtualOrd(BComplex node, Property substitution, BOrd ord)
      throws Exception
    {
      try
      {
        // A throw from this get counts as a failure in the catch below, and the warnings further
        // down are skipped for that ord.
        BObject obj = ord.get(base);
		log().success(getType().getModule().getModuleName(),
				"pxValJob.resolvedOrd", ord.toString());
        
		
		// Visitors have to issue a warning if an ord within a root property
		// of type WbViewBinding is encountered.
        if (node instanceof BWbViewBinding)
		{
			// A WbViewBinding is reported with a warning message and is not counted as a failure.
			log().message(getType().getModule().getModuleName(),
				"pxValJob.wbViewBindingWarning",
				ord.toString());
		}
        else if (obj instanceof BComponent && !(obj instanceof BControlPoint))
        {
			// check for user created converters
			if (node instanceof BBinding && 
					((BBinding)node).getChildren(BConverter.class).length > 0)
			{
				// An ord to a component that is not a control point, bound through a binding that
				// has converter children, gets a warning only and never fails the job.
				log().message(getType().getModule().getModuleName(),
					"pxValJob.virtualOrdWarning",
					ord.toString());
			}
        }
      }
      catch (Exception e)
      {
        // Each ord that cannot be resolved adds one failure, and the walk goes on to the next ord.
        failureCount++;
        //report exception that will make this thing fail
        log().failed(getType().getModule().getModuleName(),
        "pxValJob.unableResolveOrd", ord.toString(), e);
      }  	
    }

    /**
     * Log the old and the new ord of an override.
     * @see com.tridium.nd.ui.px.BAbstractSubstitutePxView.IPxOrdVisitor#handleOverrideOrd(javax.baja.sys.BComplex, javax.baja.sys.Property, javax.baja.naming.BOrd, javax.baja.naming.BOrd)
     */
    public void handleOverrideOrd(BComplex node, Property substitution, BOrd ord, BOrd overrideOrd)
      throws Exception
    {
	  // Overrides are logged as old and new ords but never resolved here, so a broken override ord
	  // does not fail the job.
	  log().success(getType().getModule().getModuleName(),
	  		"pxValJob.overridingOldOrd",
			ord.toString());
	  log().success(getType().getModule().getModuleName(),
	  		"pxValJob.overridingNewOrd",
			overrideOrd.toString());
	  
    }

    /**
     * Do nothing for a hyperlink ord
     * @see com.tridium.nd.ui.px.BAbstractSubstitutePxView.IPxOrdVisitor#handleHyperlinkOrd(javax.baja.sys.BComplex, javax.baja.sys.Property, javax.baja.naming.BOrd)
     */
    public void handleHyperlinkOrd(BComplex node, Property substitution, BOrd ord)
      throws Exception
    {
	  //do nothing
    }

    /**
     * File ords are checked to the best of the abilities of the export mechanism. Since the
     * checking is done prior to station tag creation we can not resolve the file ord relative
     * to the station environment, so we will only resolve it to the supervisor workbench environment.
     * If resolve fails we will assume that it will fail in the station environment
     * @see com.tridium.nd.ui.px.BAbstractSubstitutePxView.IPxOrdVisitor#handleFileOrd(javax.baja.sys.BComplex, javax.baja.sys.Property, javax.baja.naming.BOrd, javax.baja.naming.OrdQuery[], int)
     */
    public void handleFileOrd(BComplex node, Property substitution, BOrd ord, OrdQuery[] queries,
      int currentQueryIndex)
      throws Exception
    {
      try
      {
        // Resolving against the base in this environment; a failure here is taken to mean the ord
        // would fail in the station too.
        ord.resolve(base);
        log().success(getType().getModule().getModuleName(),
        "pxValJob.resolvedFileOrd", ord.toString());
      }
      catch (Exception e)
      {
        failureCount++;
        log().failed(getType().getModule().getModuleName(),
        "pxValJob.unableResolveFileOrd",
          ord.toString(), e);
      }
    }

    /**
     * Resolve the module ord to the best of ability
     * @see com.tridium.nd.ui.px.BAbstractSubstitutePxView.IPxOrdVisitor#handleModuleOrd(javax.baja.sys.BComplex, javax.baja.sys.Property, javax.baja.naming.BOrd, javax.baja.naming.OrdQuery[], int)
     */
    public void handleModuleOrd(BComplex node, Property substitution, BOrd ord,
      OrdQuery[] queries, int currentQueryIndex)
      throws Exception
    {
      try
      {
        // Module ords are resolved without a base, because they do not depend on the tag's
        // component.
        ord.resolve();
        log().success(getType().getModule().getModuleName(),
        "pxValJob.resolveModuleOrd", ord.toString());
      }
      catch (Exception e)
      {  	
        failureCount++;
        log().failed(getType().getModule().getModuleName(),
        "pxValJob.unableResolveModuleOrd",
          ord.toString(), e);
      }
    }

    /**
     * Log that unsupported ord has been encountered
     * @see com.tridium.nd.ui.px.BAbstractSubstitutePxView.IPxOrdVisitor#handleUnknownOrd(javax.baja.sys.BComplex, javax.baja.sys.Property, javax.baja.naming.BOrd)
     */
    public void handleUnknownOrd(BComplex node, Property substitution, BOrd ord)
      throws Exception
    {
      // Any ord type the visitor does not know counts as a failure, so new ord kinds fail the job
      // until they are handled.
      failureCount++;
      log().failed(getType().getModule().getModuleName(),
      "pxValJob.unsupportedOrd",ord.toString());
    }
    
    /**
     * Resolve the HistoryOrd
     * @see com.tridium.nd.ui.px.BAbstractSubstitutePxView.IPxOrdVisitor#handleHistoryOrd(javax.baja.sys.BComplex, javax.baja.sys.Property, javax.baja.naming.BOrd, javax.baja.naming.OrdQuery[], int)
     */
    public void handleHistoryOrd(BComplex node, Property substitution, BOrd ord,
      OrdQuery[] queries, int currentQueryIndex)
      throws Exception
    {
      try
      {
        // Only the history query at the current index is resolved, not the whole ord, so the
        // queries before it do not affect the check.
        HistoryQuery query = (HistoryQuery)queries[currentQueryIndex];
        BOrd historyOrd = BOrd.make(query);
        historyOrd.resolve(base);
        log().success(getType().getModule().getModuleName(),
        "pxValJob.resolvedHistoryOrd", ord.toString());
      }
      catch (Exception e)
      {
        failureCount++;
        //log error
        log().failed(getType().getModule().getModuleName(),
        "pxValJob.unableResolveHistoryOrd",
          ord.toString(), e);
      }
    }
    
    /**
     * Set by the constructor; every resolution in this visitor uses it as the base.
     */
    private BComponent base = null;
    /**
     * Read by run after the walk; any value above zero fails the job.
     */
    private int failureCount = 0;
  }
}
