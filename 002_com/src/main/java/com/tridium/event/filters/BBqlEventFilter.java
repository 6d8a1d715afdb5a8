package com.tridium.event.filters;

import com.tridium.bql.compiler.BqlTokenizer;
import com.tridium.bql.compiler.ExprParser;
import com.tridium.bql.expression.ExprEngine;

import java.util.logging.Level;

import javax.baja.event.BEvent;
import javax.baja.event.BEventFilter;
import javax.baja.event.BEventService;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.query.BExpression;
import javax.baja.status.BStatus;
import javax.baja.sys.BBoolean;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "status",
    type = "BStatus",
    defaultValue = "BStatus.ok",
    flags = 9
  ),
  @NiagaraProperty(
    name = "queryText",
    type = "String",
    defaultValue = "",
    flags = 8
  )
})

public class BBqlEventFilter
  extends BEventFilter
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "status"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>status</code> property.
   * @see #getStatus
   * @see #setStatus
   */
  @Generated
  public static final Property status = newProperty(9, BStatus.ok, null);
  
  /**
   * Get the <code>status</code> property.
   * @see #status
   */
  @Generated
  public BStatus getStatus() { return (BStatus)get(status); }
  
  /**
   * Set the <code>status</code> property.
   * @see #status
   */
  @Generated
  public void setStatus(BStatus v) { set(status, v, null); }

////////////////////////////////////////////////////////////////
// Property "queryText"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>queryText</code> property.
   * @see #getQueryText
   * @see #setQueryText
   */
  @Generated
  public static final Property queryText = newProperty(8, "", null);
  
  /**
   * Get the <code>queryText</code> property.
   * @see #queryText
   */
  @Generated
  public String getQueryText() { return getString(queryText); }
  
  /**
   * Set the <code>queryText</code> property.
   * @see #queryText
   */
  @Generated
  public void setQueryText(String v) { setString(queryText, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BBqlEventFilter.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    public static BBqlEventFilter make(String queryText)
    {
        BBqlEventFilter bef = new BBqlEventFilter();
        bef.setQueryText(queryText);
        return bef;
    }

    public void started()
    {
        try
        {
            expr = parser.parse(new BqlTokenizer(getQueryText()));
            setStatus(BStatus.ok);
        }
        catch (Exception e)
        {
            if (getQueryText().length() > 0)
                BEventService.log.log(Level.WARNING, "Invalid BQL expression.", e);

            setStatus(BStatus.fault);

            expr = null;
        }
    }

    @Override
    public void changed(Property prop, Context cx)
    {
        if (isRunning() && prop.equals(queryText))
        {
            try
            {
                expr = parser.parse(new BqlTokenizer(getQueryText()));
                setStatus(BStatus.ok);
            }
            catch (Exception e)
            {
                if (getQueryText().length() > 0)
                    BEventService.log.log(Level.WARNING, "Invalid BQL expression.", e);

                setStatus(BStatus.fault);

                expr = null;
            }
        }
        super.changed(prop, cx);
    }

    @Override
    public void doProcess(BEvent event)
    {
        if (expr != null && ( (BBoolean) exprEngine.evaluate(expr, event, null)).getBoolean())
            fireEvent(event);
    }

    private BExpression expr = null;
    private final ExprEngine exprEngine = new ExprEngine(null);
    private final static ExprParser parser = new ExprParser();
}
