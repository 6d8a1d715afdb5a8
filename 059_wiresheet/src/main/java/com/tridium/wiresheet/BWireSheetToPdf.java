package com.tridium.wiresheet;

import com.tridium.pdf.BPdfFlowPane;
import com.tridium.pdf.BWidgetToPdf;
import com.tridium.pdf.gx.PdfDocument;
import com.tridium.wiresheet.pdf.BPdfWsCanvas;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.baja.gx.BSize;
import javax.baja.gx.Insets;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.pdf.BPdfExporter;
import javax.baja.pdf.PdfOp;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableModel;
import javax.baja.wiresheet.BWireSheet;
import javax.baja.workbench.view.BIWbViewExporter;

@NiagaraType(
  agent=@AgentOn(types="wiresheet:WireSheet")
)
@NiagaraProperties({
  @NiagaraProperty(
     name = "showTitleBlock", 
     type = "boolean", 
     defaultValue = "true"
  ),
  @NiagaraProperty(
     name = "showPropertyValues", 
     type = "boolean", 
     defaultValue = "false"
  ),
  @NiagaraProperty(
     name = "showOffscreenLinks", 
     type = "boolean", 
     defaultValue = "true"
  ),
  @NiagaraProperty(
     name = "info", 
     type = "String", 
     defaultValue = "",
     facets = @Facet("BFacets.make(BFacets.MULTI_LINE, true)")
  )
})
public class BWireSheetToPdf extends BPdfExporter implements BIWbViewExporter
{
  @Generated
  public static final Property showTitleBlock = newProperty(0, true, null);

  @Generated
  public boolean getShowTitleBlock() { return getBoolean(showTitleBlock); }

  @Generated
  public void setShowTitleBlock(boolean v) { setBoolean(showTitleBlock, v, null); }

  @Generated
  public static final Property showPropertyValues = newProperty(0, false, null);

  @Generated
  public boolean getShowPropertyValues() { return getBoolean(showPropertyValues); }

  @Generated
  public void setShowPropertyValues(boolean v) { setBoolean(showPropertyValues, v, null); }

  @Generated
  public static final Property showOffscreenLinks = newProperty(0, true, null);

  @Generated
  public boolean getShowOffscreenLinks() { return getBoolean(showOffscreenLinks); }

  @Generated
  public void setShowOffscreenLinks(boolean v) { setBoolean(showOffscreenLinks, v, null); }

  @Generated
  public static final Property info = newProperty(0, "", BFacets.make(BFacets.MULTI_LINE, true));

  @Generated
  public String getInfo() { return getString(info); }

  @Generated
  public void setInfo(String v) { setString(info, v, null); }

  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BWireSheetToPdf.class);

  public BWireSheetToPdf()
  {
    setPageSize(BSize.make(11.0, 8.5));
  }

////////////////////////////////////////////////////////////////
// BPdfExporter
////////////////////////////////////////////////////////////////
  
  public void export(PdfOp op)
    throws Exception
  {
    BWireSheet wireSheet = (BWireSheet)op.get();
    BWireSheetPane ws = BWireSheetPane.get(wireSheet);
    PdfDocument doc = new PdfDocument(op.getOutputStream(), op.getWidth(), op.getHeight());
    
    // compute info
    String path = ws.controller.container.getSlotPath().toString();
    DateFormat format = new SimpleDateFormat("dd-MMM-yyyy");
    String date = format.format(new Date());
    
    // compute usable region
    Insets m = doc.getMargins();
    double w = doc.getPageSize().width  - (m.left + m.right);
    double h = doc.getPageSize().height - (m.top + m.bottom);

    // find links
    WsPrinting wsp = new WsPrinting();
    wsp.showTitleBox = getShowTitleBlock();
    wsp.paintValues  = getShowPropertyValues();
    wsp.paintLinks   = getShowOffscreenLinks();
    ws.getCanvas().getRootGlyph().findLinks(wsp);
    
    // create canvas
    BPdfWsCanvas canvas = new BPdfWsCanvas(ws, wsp, w, h);
    canvas.getTitleBox().addLine(path);
    canvas.getTitleBox().addLine(date);

    // additional info
    String info = getInfo();
    if (info.length() > 0)
    {
      String[] s = TextUtil.split(info, '\n');
      for (int i=0; i<s.length; ++i)
        canvas.getTitleBox().addLine(s[i]);
    }
    
    // top level flow pane
    BPdfFlowPane flow = new BPdfFlowPane();
    flow.add(null, canvas);

    // offscreen links
    if (getShowOffscreenLinks() && !wsp.getLinks().isEmpty())
      flow.add(null, new BTable(new Model(wsp.getLinks())));

    // render content
    flow.setupPane();
    BWidgetToPdf exporter = new BWidgetToPdf();
    exporter.renderDocument(flow, doc, op);
  }
 

  private class Model extends TableModel
  {
    public Model(ArrayList<WsPrinting.Link> links)
    {
      this.links = links;
    }
    
    public int getColumnCount() { return cols.length; }
    public String getColumnName(int col) { return cols[col]; }
    public int getRowCount() { return links.size(); }
    public Object getValueAt(int row, int col)
    {
      WsPrinting.Link link = links.get(row);
      switch (col)
      {
        case 0: return link.name;
        case 1: return link.source;
        case 2: return link.target;
        default: return "";
      }  
    }

    private ArrayList<WsPrinting.Link> links;
    private String[] cols = { "Link", "Source", "Target" };
  }


}
