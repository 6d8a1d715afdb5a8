package com.tridium.alarm.ui;

import com.tridium.alarm.BConsoleRecipient;
import com.tridium.pdf.BPdfFlowPane;
import com.tridium.pdf.BWidgetToPdf;
import com.tridium.pdf.gx.PdfDocument;

import java.util.ArrayList;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.gx.BFont;
import javax.baja.gx.Insets;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.pdf.BPdfExporter;
import javax.baja.pdf.PdfOp;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.table.TableSelection;
import javax.baja.util.BFormat;
import javax.baja.util.Lexicon;
import javax.baja.workbench.view.BIWbViewExporter;

/**
 * BAlarmConsoleToPdf pdf exporter
 * <p>
 * The basic details regarding the alarm record is always printed. If the "Show All Columns"
 * checkbox is checked then the alarm view and alarm console details are also agumented in pdf.
 * If the "Show Only Selected Rows" is checked then only the currently selected rows will appear
 * in the pdf.
 */
@NiagaraType(
  agent = @AgentOn(
    types = "alarm:AlarmConsole"
  )
)


@NiagaraProperties
({
  @NiagaraProperty(
    name = "showAllColumns",
    type = "boolean",
    defaultValue = "false"
  ),
    @NiagaraProperty(
    name = "showOnlySelectedRows",
    type = "boolean",
    defaultValue = "false"
  )
})
public class BAlarmConsoleToPdf
  extends BPdfExporter
  implements BIWbViewExporter
{

//  <editor-fold defaultstate="collapsed" desc=" Generated Code ">
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "showAllColumns"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>showAllColumns</i> property.
   * if true then show all the columns in the table view
   * @see com.tridium.alarm.ui.BAlarmConsoleToPdf#getShowAllColumns
   * @see com.tridium.alarm.ui.BAlarmConsoleToPdf#setShowAllColumns
   */
  @Generated
  public static final Property showAllColumns = newProperty(0, false, null);

  /**
   * Get the <i>showAllColumns</i> property.
   * if true then show all the columns in the table view
   * @see com.tridium.alarm.ui.BAlarmConsoleToPdf#showAllColumns
   */
  @Generated
  public boolean getShowAllColumns() { return getBoolean(showAllColumns); }

  /**
   * Set the <i>showAllColumns</i> property.
   * if true then show all the columns in the table view
   * @see com.tridium.alarm.ui.BAlarmConsoleToPdf#showAllColumns
   */
  @Generated
  public void setShowAllColumns(boolean v) { setBoolean(showAllColumns, v, null); }

////////////////////////////////////////////////////////////////
// Property "showOnlySelectedRows"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>showOnlySelectedRows</i> property.
   * if true then only show the rows selected, otherwise show all rows
   * @see com.tridium.alarm.ui.BAlarmConsoleToPdf#getShowOnlySelectedRows
   * @see com.tridium.alarm.ui.BAlarmConsoleToPdf#setShowOnlySelectedRows
   */
  @Generated
  public static final Property showOnlySelectedRows = newProperty(0, false, null);

  /**
   * Get the <i>showOnlySelectedRows</i> property.
   * if true then only show the rows selected, otherwise show all rows
   * @see com.tridium.alarm.ui.BAlarmConsoleToPdf#showOnlySelectedRows
   */
  @Generated
  public boolean getShowOnlySelectedRows() { return getBoolean(showOnlySelectedRows); }

  /**
   * Set the <i>showOnlySelectedRows</i> property.
   * if true then only show the rows selected, otherwise show all rows
   * @see com.tridium.alarm.ui.BAlarmConsoleToPdf#showOnlySelectedRows
   */
  @Generated
  public void setShowOnlySelectedRows(boolean v) { setBoolean(showOnlySelectedRows, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAlarmConsoleToPdf.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
//  </editor-fold>


  public void export(PdfOp op) throws Exception
  {
    this.op = op;
    BAlarmConsole console = (BAlarmConsole)op.get();

    TableModel model = console.sourceTable.getModel();
    TableSelection selection = console.sourceTable.getController().getSelection();
    BWidgetToPdf exporter = new BWidgetToPdf();
    doc = new PdfDocument(op.getOutputStream(),op.getWidth(),op.getHeight());
    pane = new BPdfFlowPane();

    makeHeader(console.recipient);

    for (int i = 0; i < model.getRowCount(); i++)
    {
      if (!getShowOnlySelectedRows() || getShowOnlySelectedRows() && selection.isSelected(i))
        makeRecord(model, i);
    }

    pane.setupPane();
    exporter.renderDocument(pane, doc, op);
  }

  private void makeHeader(BConsoleRecipient recipient)
  {
    BFont headerFont = BFont.make(lex.getText("alarmConsoleToPdf.font.reportHeader"));
    BFont normal= BFont.make(lex.getText("alarmConsoleToPdf.font.normal"));

    BLabel rec = new BLabel(lex.getText("alarmConsoleToPdf.header") +" "+recipient.getDisplayName(op));
    rec.setHalign(BHalign.left);
    rec.setFont(headerFont);
    pane.add(null,rec);

    BLabel ts = new BLabel(BAbsTime.now().toString(op),normal,BHalign.left);
    pane.add(null,ts);
  }

  private void makeRecord(TableModel model, int row)
  {
    notesTxt = null;
    msgTxt = null;
    BAlarmRecord record = (BAlarmRecord)model.getSubject(row);
    StringBuilder sb = new StringBuilder();

    BString src = (BString)record.getAlarmData().get("sourceName");
    if (src != null && src != BString.DEFAULT)
      sb.append(BFormat.make(src.toString(op)).format(record));
    else
      sb.append(record.get(BAlarmRecord.source).toString(op));
    sb.append(" - ").append(record.getSourceState().toString(op)).append(" / ");
    sb.append(record.getAckState().toString(op));

    BLabel source = new BLabel(sb.toString(), BFont.make(lex.getText("alarmConsoleToPdf.font.source")),
                       BHalign.left);
    source.setImage(model.getRowIcon(row));

    ArrayList<String> columnNames = new ArrayList<String>();
    ArrayList<Object> values = new ArrayList<Object>();

    buildColumnsAndValues(columnNames, values, model, row);  // builds msgTxt

    if(showAlarmData)
    {
      BFacets alarmData = record.getAlarmData();
      String[] keys = alarmData.list();
      columnNames.add("");
      values.add("");
      for(int j = 0; j < keys.length; j++)
      {
        String value = alarmData.get(keys[j]).toString(op);
        if(keys[j].equals("notes"))
        {
          notesTxt = value;
        }
        else if(!"unconvertedHyperlinkOrd".equals(keys[j]))
        {
          columnNames.add("Alarm Data (" + keys[j] + ")");
          if(keys[j].equals("msgText") && value.length() > MAXSTR)
          {
            value = value.substring(0, MAXSTR-2) + "...";
          }
          values.add(value);
        }
      }
    }

    BTable table = new BTable(new Model(columnNames, values));

    pane.add(null, new BLabel(""));
    pane.add(null,source);
    pane.add(null,table);

    if(msgTxt != null)
    {
      buildMultiLineLabels("Message", msgTxt, ' ');
    }

    if(notesTxt != null)
    {
      pane.add(null, new BLabel(""));
      buildMultiLineLabels("Note", notesTxt, ' ');
    }
  }

  private void buildColumnsAndValues(ArrayList<String> columnNames, ArrayList<Object> values, TableModel model, int row)
  {
    if(getShowAllColumns())
    {
      String[] colNames = model.getColumnNames();
      for(int i=0; i<colNames.length; i++)
      {
        String colName = colNames[i];
        if(colName.equals("Msg Text"))
        {
          msgTxt = model.getRowValues(row)[i].toString();
          if(msgTxt.length() > MAXSTR || msgTxt.length() == 0)
          {
            continue;
          }
          else
          {
            msgTxt = null;
          }
        }
        else if(colName.equals("Alarm Data"))
        {
          showAlarmData = true;
          continue;
        }

        columnNames.add(colName);
        values.add(model.getRowValues(row)[i]);
      }
    }
    else // Get what user views
    {
      for(int i=0; i<model.getColumnCount(); i++)
      {
        String colName = model.getColumnName(i);
        if(colName.equals("Msg Text"))
        {
          msgTxt = model.getValueAt(row, i).toString();

          if(msgTxt.length() > MAXSTR || msgTxt.length() == 0)
          {
            continue;
          }
          else
          {
            msgTxt = null;
          }
        }
        else if(colName.equals("Alarm Data"))
        {
          showAlarmData = true;
          continue;
        }

        columnNames.add(colName);
        values.add(model.getValueAt(row, i));
      }
    }
  }

  private void buildMultiLineLabels(String name, String value, char sep)
  {
    if(value == null || value.length() == 0)
      return;

    StringBuilder sb = new StringBuilder();
    sb.append(name).append(":  ").append(value);
    BLabel[] lines = split(sb.toString(), sep);
    for(int i=0; i<lines.length; i++)
    {
      pane.add(null, lines[i]);
    }
  }

  /**
   * Splits text over multiple lines at the given separator.
   */
  private BLabel[] split(String value, char sep)
  {
    BFont font = BFont.make(lex.getText("alarmConsoleToPdf.font.normal"));
    Insets m = doc.getMargins();
    double pageWidth = doc.getPageSize().width - m.right;
    ArrayList<BLabel> lines = new ArrayList<BLabel>();
    String working = value;
    while(font.width(working) > pageWidth)
    {
      int splitIndex = working.indexOf(sep, 0);
      boolean hyphenate = false;

      if(splitIndex == -1 || font.width(working.substring(0, splitIndex)) > pageWidth)
      {
        // No separator anywhere, or the string up to the first separator is too big!
        // Simply break the text at the longest substring that is <= pageWidth!
        hyphenate = true; // We're going to break the text mid-word, so need to add '-'
        int tempIndex;
        for(tempIndex = 1; font.width(working.substring(0, tempIndex)) < pageWidth; tempIndex++)
        {
        }
        splitIndex = tempIndex - 2; // -1 for hyphen and -1 for last index
      }
      else
      {
        String temp = working.substring(0, splitIndex+1);
        int tempIndex = splitIndex;

        while(font.width(temp) < pageWidth && tempIndex != -1)
        {
          splitIndex = tempIndex;
          tempIndex = working.indexOf(sep, tempIndex + 1);
          temp = working.substring(0, tempIndex + 1);
        }
      }

      String line = working.substring(0, splitIndex + 1);

      if(hyphenate)
      {
        line += "-";
      }

      working = working.substring(splitIndex + 1);
      lines.add(new BLabel(line, font, BHalign.left));
    }
    lines.add(new BLabel(working, font, BHalign.left));
    return lines.toArray(new BLabel[0]);
  }

  class Model extends TableModel
  {
    public Model(ArrayList<String> columnNames, ArrayList<Object> values)
    {
      names = columnNames;
      this.values = values;
    }

    public int getRowCount()
    {
      return names.size();
    }

    public int getColumnCount()
    {
      return cols.length;
    }

    public String getColumnName(int col)
    {
      return cols[col];
    }

    public Object getValueAt(int row, int col)
    {
      return col == 0 ? names.get(row) : values.get(row);
    }

    private String[] cols = {"Attribute", "Value"};
    private ArrayList<String> names = new ArrayList<String>();
    private ArrayList<Object> values = new ArrayList<Object>();
  }

  private BPdfFlowPane pane;
  private PdfDocument doc;
  private PdfOp op;
  private String msgTxt = null;
  private String notesTxt = null;
  private boolean showAlarmData = false;

  private static Lexicon lex = Lexicon.make("alarm");
  private static final int MAXSTR = 70;
}
