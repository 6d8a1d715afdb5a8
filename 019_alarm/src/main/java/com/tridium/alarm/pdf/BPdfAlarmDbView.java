package com.tridium.alarm.pdf;

import com.tridium.alarm.ui.BAlarmDbView;
import com.tridium.bql.util.BDynamicTimeRange;
import com.tridium.pdf.BPdfFlowPane;
import com.tridium.pdf.PdfUtil;

import java.util.logging.Level;

import javax.baja.gx.BFont;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.pdf.PdfOp;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.timezone.BTimeZone;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableModel;
import javax.baja.util.Lexicon;

/**
 * Convert an {@code AlarmDbView} widget to PDF
 */
@NiagaraType(agent = @AgentOn(types = { "alarm:AlarmDbView" }))
public class BPdfAlarmDbView
  extends BPdfFlowPane
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BPdfAlarmDbView.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public void fromWidget(BWidget widget, PdfOp op)
  {
    if( !(widget instanceof BAlarmDbView) )
      return;

    BAlarmDbView alarmDb = (BAlarmDbView)widget;

    alarmDb.doQuery();

    BDynamicTimeRange alarmDbRange;

    try
    {
      alarmDbRange = alarmDb.getRange();
    }
    catch(Exception e)
    {
      PdfUtil.log.log(Level.SEVERE, e.getMessage(), e);
      return;
    }

    BLabel name  = new BLabel(alarmDb.getTypeDisplayName(null));
    BLabel range = new BLabel(getRangeStr(alarmDbRange, op));

    name.setFont(BFont.make(pdfLex.getText("pdf.propertySheetToPdf.font")));
    name.setHalign(BHalign.left);
    range.setHalign(BHalign.left);

    TableModel model = alarmDb.getTable().getModel();
    BTable table = new BTable( new Model(model) );

    add(null, name);
    add(null, range);
    add(null, new BLabel(""));
    add(null, table);

    setupPane();
  }

  /**
   * Get a String for the dynamic time range
   * of the query.
   *
   * @param range the dynamic time range
   * @param cx the context
   * @return the time range string
   */
  private static String getRangeStr(BDynamicTimeRange range, Context cx)
  {
    BAbsTime now      = BAbsTime.now();
    BTimeZone tz      = range.getFixedStartTime().getTimeZone();
    BAbsTime start    = range.getStartTime(now, tz);
    BAbsTime end      = range.getEndTime(now, tz);
    StringBuilder s   = new StringBuilder();
    
    if( start == null || start.isNull() )
      s.append(bqlLex.getText("dynamicTimeRangeFE.epoch"));
    else
    {
      s.append(start.toString(cx));
      s.append("  ").append(bqlLex.getText("dynamicTimeRangeFE.to")).append("  ");
    }
    
    if( end == null || end.isNull() )
      s.append(bqlLex.getText("dynamicTimeRangeFE.now"));
    else
      s.append(end.toString(cx));
   
    return s.toString();
  }
  
  /**
   * Wraps another TableModel, passing all calls through to it
   */
  class Model
    extends TableModel
  {

    Model(TableModel orig)
    {
      this.orig = orig;
    }

    @Override
    public int getColumnCount()
    {
      return orig.getColumnCount();
    }

    @Override
    public int getRowCount()
    {
      return orig.getRowCount();
    }

    @Override
    public String getColumnName(int col)
    {
      return orig.getColumnName(col);
    }

    @Override
    public Object getValueAt(int row, int col)
    {
      return orig.getValueAt(row, col);
    }

    TableModel orig;
  }
  
  
  private static Lexicon bqlLex = Lexicon.make("bql");
  private static Lexicon pdfLex = Lexicon.make("pdf");
  
}
