package com.rennovio.jciFxDriverAppliance.ui;

import javax.baja.nre.util.Array;
import javax.baja.sys.BObject;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.BToggleButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.table.BTable;
import javax.baja.util.Lexicon;

public class BJciLibraryEditor  extends BDialog
{

    static final Lexicon lex = Lexicon.make (BJciLibraryEditor.class);

    BTextField internalNameEdit;            //Profile Name
    BTextField stdNameEdit;
    BTextField stdDescEdit;
    BTextField bacoidEdit;

    BToggleButton importCheck;              //Import Enabled
    BToggleButton alarmCheck;               //Alarm Enabled
    BToggleButton totalizationCheck;        //Totalization Enabled
    BToggleButton covTrendCheck;            //COV Trend Enabled
    BToggleButton intvTrendCheck;           //Interval Trend Enabled
    BToggleButton exportCheck;              //Export Enabled

    BTextField trendIntervalEdit;
    BTextField trendToleranceEdit;

    BTextField condition1NameEdit;
    BTextField condition1TestEdit;
    BTextField condition2NameEdit;
    BTextField condition2TestEdit;
    BTextField condition3NameEdit;
    BTextField condition3TestEdit;

    BTextField alternateSIUnitsEdit;
    BTextField alternateUSUnitsEdit;
    BTextField pointOrderEdit;
    BTextField pointTagsEdit;

    BListDropDown bacnetPropertyDropDown;

    BTextField modbusRegisterEdit;
    BListDropDown modbusRegisterByteDropDown;
    BListDropDown modbusRegisterBitDropDown;

    BTextField stdGraphicDescriptorEdit;        //Graphic Descriptor
    BTextField stdGraphicDescriptionEdit;       //Picture Description
    BListDropDown stdGraphicTypeDropDown;       //PICTURE TYPE

    BToggleButton exportFile1Check;
    BToggleButton exportFile2Check;
    BToggleButton exportFile3Check;

    BTextField File1NameEdit;                   //Picture Name
    BTextField File2NameEdit;                   //Picture Name
    BTextField File3NameEdit;                   //Picture Name

    BTextField condition1File1Edit;             //Condition 1 TEST
    BTextField condition2File1Edit;             //Condition 2 TEST
    BTextField condition1File2Edit;             //Condition 1 TEST
    BTextField condition2File2Edit;             //Condition 2 TEST
    BTextField condition1File3Edit;             //Condition 1 TEST
    BTextField condition2File3Edit;             //Condition 2 TEST

    BTextField File1AssocFile1NameEdit;         //File-1 Associated File 1 NAME
    BTextField File1AssocFile2NameEdit;         //File-1 Associated File 2 NAME
    BTextField File2AssocFile1NameEdit;         //File-2 Associated File 1 NAME
    BTextField File2AssocFile2NameEdit;         //File-2 Associated File 2 NAME
    BTextField File3AssocFile1NameEdit;         //File-3 Associated File 1 NAME
    BTextField File3AssocFile2NameEdit;         //File-3 Associated File 2 NAME

    BTextField File1Condition1AssocFile1Edit;    //File-1 Assoc File-1 COND 1
    BTextField File1Condition2AssocFile1Edit;    //File-1 Assoc File-1 COND 2
    BTextField File1Condition1AssocFile2Edit;    //File-1 Assoc File-2 COND 1
    BTextField File1Condition2AssocFile2Edit;    //File-1 Assoc File-2 COND 2
    BTextField File2Condition1AssocFile1Edit;    //File-2 Assoc File-1 COND 1
    BTextField File2Condition2AssocFile1Edit;    //File-2 Assoc File-1 COND 2
    BTextField File2Condition1AssocFile2Edit;    //File-2 Assoc File-2 COND 1
    BTextField File2Condition2AssocFile2Edit;    //File-2 Assoc File-2 COND 2
    BTextField File3Condition1AssocFile1Edit;    //File-3 Assoc File-1 COND 1
    BTextField File3Condition2AssocFile1Edit;    //File-3 Assoc File-1 COND 2
    BTextField File3Condition1AssocFile2Edit;    //File-3 Assoc File-2 COND 1
    BTextField File3Condition2AssocFile2Edit;    //File-3 Assoc File-2 COND 2

    BTextField File1SubDeviceFile1NameEdit;
    BTextField File1Condition1SubDeviceFile1Edit;
    BTextField File1Condition2SubDeviceFile1Edit;
    BTextField File2SubDeviceFile1NameEdit;
    BTextField File2Condition1SubDeviceFile1Edit;
    BTextField File2Condition2SubDeviceFile1Edit;
    BTextField File3SubDeviceFile1NameEdit;
    BTextField File3Condition1SubDeviceFile1Edit;
    BTextField File3Condition2SubDeviceFile1Edit;



    /**
     * Each Array is typed with its element class; the casts in the graphic handlers rely on the
     * FEC list holding only BJciLibraryGraphicInfo and the WT4000 list only
     * BJciLibraryWT4000GraphicInfo.
     */
    Array origptrows = new Array(BJciFXOrigLibraryPoint.class);

    Array fxfecgraphicrows = new Array(BJciLibraryGraphicInfo.class);
    Array WT4000graphicrows = new Array(BJciLibraryWT4000GraphicInfo.class);

    BTable FECGraphicstable;
    BTable WT4000Graphicstable;

    BAbstractButton bCancel;

    BAbstractButton bGraphicSave;
    BAbstractButton bGraphicCancel;

    /**
     * Selects which graphic list and table the commands use: 1 for FEC, 2 for WT4000. The value -1
     * means neither.
     */
    private int libraryType = -1;


  ////////////////////////////////////////////////////////////////
  //class DeleteGraphic
  ////////////////////////////////////////////////////////////////
    class DeleteGraphic extends Command
    {
        /**
         * Command labels come from the lexicon keys of this class; a missing key shows whatever
         * Lexicon returns for it.
         */
        DeleteGraphic(BWidget owner)
        {
            super(owner, lex.getText("libraryEditor.buttonDelete"));
        }

        /**
         * Delegates to the outer editor method so the button and any direct caller share the same
         * libraryType dispatch.
         */
        public CommandArtifact doInvoke() throws Exception
        {
            return doDeleteGraphic();
        }
    }

    public CommandArtifact doDeleteGraphic() throws Exception
    {
        // Graphic commands act only when libraryType is 1 (FEC rows and table) or 2 (WT4000 rows
        // and table). Any other value, including the initial -1, leaves everything unchanged and
        // still returns null.
        if (libraryType == 1)
        {
            int rowCount = FECGraphicstable.getSelection().getRowCount();

            int[] rownums = FECGraphicstable.getSelection().getRows();

            // remove from the highest index down so earlier removals don't shift later rows
            for (int i = rowCount - 1; i >= 0; i--)
            {
                fxfecgraphicrows.remove(rownums[i]);
            }
            // The table is refreshed even when nothing was selected. With an empty selection the
            // loop runs zero times and the refresh only redraws the current rows.
            FECGraphicstable.getModel().updateTable(true);
        }
        else if (libraryType == 2)
        {
            int rowCount = WT4000Graphicstable.getSelection().getRowCount();

            int[] rownums = WT4000Graphicstable.getSelection().getRows();

            // Same as the FEC branch: indices are removed from the last selected entry back to the
            // first, so a removal never shifts a row that is still waiting to be removed. This
            // holds only if getRows lists the selection in ascending order.
            for (int i = rowCount - 1; i >= 0; i--)
            {
                WT4000graphicrows.remove(rownums[i]);
            }
            WT4000Graphicstable.getModel().updateTable(true);
        }

        return null;
    }

  ////////////////////////////////////////////////////////////////
  //class NewGraphic
  ////////////////////////////////////////////////////////////////
    class NewGraphic extends Command
    {
        /**
         * Adds a blank row of the type matching libraryType; the new row is not selected and the
         * edit fields are not filled.
         */
        NewGraphic(BWidget owner)
        {
            super(owner, lex.getText("libraryEditor.buttonNew"));
        }

        public CommandArtifact doInvoke() throws Exception
        {
            return doNewGraphic();
        }
    }

    /**
     * New rows are default-constructed and appended at the end of the list before the table is
     * refreshed.
     */
    public CommandArtifact doNewGraphic() throws Exception
    {
        if (libraryType == 1)
        {
            fxfecgraphicrows.add(new BJciLibraryGraphicInfo());
            FECGraphicstable.getModel().updateTable(true);
        }
        else if (libraryType == 2)
        {
            WT4000graphicrows.add(new BJciLibraryWT4000GraphicInfo());
            WT4000Graphicstable.getModel().updateTable(true);
        }

        return null;
    }

  ////////////////////////////////////////////////////////////////
  //class CancelGraphic
  ////////////////////////////////////////////////////////////////
    class CancelGraphic extends Command
    {
        CancelGraphic(BWidget owner)
        {
            super(owner, lex.getText("libraryEditor.buttonCancel"));
        }

        public CommandArtifact doInvoke() throws Exception
        {
            return doCancelGraphic();
        }
    }

    /**
     * Discards unsaved edits by reloading the edit fields from the selected row or rows. Save and
     * Cancel are disabled first, so they stay disabled even if no row is selected and nothing is
     * reloaded.
     */
    public CommandArtifact doCancelGraphic() throws Exception
    {
        bGraphicSave.setEnabled(false);
        bGraphicCancel.setEnabled(false);

        if (libraryType == 1)
        {
            int rowCount = FECGraphicstable.getSelection().getRowCount();

            int[] rownums = FECGraphicstable.getSelection().getRows();

            // Each selected row overwrites the same edit fields in turn. With several rows
            // selected, the fields end up showing the last row in the selection; with none
            // selected, they keep their current text.
            for (int i = 0; i < rowCount; i++)
            {
                BJciLibraryGraphicInfo r = (BJciLibraryGraphicInfo) fxfecgraphicrows.get(rownums[i]);
                doFillGraphicEdit(r);
            }
        }
        else if (libraryType == 2)
        {
            int rowCount = WT4000Graphicstable.getSelection().getRowCount();

            int[] rownums = WT4000Graphicstable.getSelection().getRows();

            for (int i = 0; i < rowCount; i++)
            {
                BJciLibraryWT4000GraphicInfo r = (BJciLibraryWT4000GraphicInfo) WT4000graphicrows.get(rownums[i]);
                doFillGraphicEdit(r);
            }
        }


        return null;
    }

  ////////////////////////////////////////////////////////////////
  //class SaveGraphic
  ////////////////////////////////////////////////////////////////
    class SaveGraphic extends Command
    {
        SaveGraphic(BWidget owner)
        {
            super(owner, lex.getText("libraryEditor.buttonSave"));
        }

        /**
         * Passes null because doSaveGraphic reads all its input from the edit fields and the table
         * selection.
         */
        public CommandArtifact doInvoke() throws Exception
        {
            return doSaveGraphic(null);
        }
    }

    /**
     * Copies every graphic edit field into each selected row. With three rows selected, all three
     * receive identical descriptor, type, file names, export flags and conditions, so a multi-row
     * save cannot keep per-row differences. Only the Cancel button is disabled here, not the
     * graphic Save and Cancel buttons.
     */
    public CommandArtifact doSaveGraphic(BObject obj) throws Exception
    {
        bCancel.setEnabled(false);

        if (libraryType == 1)
        {
            int rowCount = FECGraphicstable.getSelection().getRowCount();

            int[] rownums = FECGraphicstable.getSelection().getRows();

            for (int i = 0; i < rowCount; i++)
            {
                BJciLibraryGraphicInfo r = (BJciLibraryGraphicInfo) fxfecgraphicrows.get(rownums[i]);

                // For a single selected row these three values are written here and then written
                // again just below with the same source values. The row ends up the same whether
                // or not this block runs.
                if (rowCount == 1)
                {
                    r.setGraphicFileDescriptor(stdGraphicDescriptorEdit.getText());
                    // The cast assumes the drop-down holds String items; any other item type
                    // throws ClassCastException and aborts the save partway through the selected
                    // rows.
                    r.setGraphicType((String)stdGraphicTypeDropDown.getSelectedItem());
                    r.setGraphicDescription(stdGraphicDescriptionEdit.getText());
                }

                r.setGraphicFileDescriptor(stdGraphicDescriptorEdit.getText());
                r.setGraphicDescription(stdGraphicDescriptionEdit.getText());

                r.setFile1Name(File1NameEdit.getText());
                r.setFile2Name(File2NameEdit.getText());
                r.setFile3Name(File3NameEdit.getText());

                r.setGraphicType((String)stdGraphicTypeDropDown.getSelectedItem());

                r.setFile1exportTag(exportFile1Check.getSelected());
                r.setFile2exportTag(exportFile2Check.getSelected());
                r.setFile3exportTag(exportFile3Check.getSelected());

                r.setFile1condition1Test(condition1File1Edit.getText());
                r.setFile1condition2Test(condition2File1Edit.getText());
                r.setFile2condition1Test(condition1File2Edit.getText());
                r.setFile2condition2Test(condition2File2Edit.getText());
                r.setFile3condition1Test(condition1File3Edit.getText());
                r.setFile3condition2Test(condition2File3Edit.getText());

                r.setFile1AssoGraphic1FileName(File1AssocFile1NameEdit.getText());
                r.setFile1AssoGraphic1Cond1(File1Condition1AssocFile1Edit.getText());
                r.setFile1AssoGraphic1Cond2(File1Condition2AssocFile1Edit.getText());

                r.setFile1AssoGraphic2FileName(File1AssocFile2NameEdit.getText());
                r.setFile1AssoGraphic2Cond1(File1Condition1AssocFile2Edit.getText());
                r.setFile1AssoGraphic2Cond2(File1Condition2AssocFile2Edit.getText());

                r.setFile2AssoGraphic1FileName(File2AssocFile1NameEdit.getText());
                r.setFile2AssoGraphic1Cond1(File2Condition1AssocFile1Edit.getText());
                r.setFile2AssoGraphic1Cond2(File2Condition2AssocFile1Edit.getText());

                r.setFile2AssoGraphic2FileName(File2AssocFile2NameEdit.getText());
                r.setFile2AssoGraphic2Cond1(File2Condition1AssocFile2Edit.getText());
                r.setFile2AssoGraphic2Cond2(File2Condition2AssocFile2Edit.getText());

                r.setFile3AssoGraphic1FileName(File3AssocFile1NameEdit.getText());
                r.setFile3AssoGraphic1Cond1(File3Condition1AssocFile1Edit.getText());
                r.setFile3AssoGraphic1Cond2(File3Condition2AssocFile1Edit.getText());

                r.setFile3AssoGraphic2FileName(File3AssocFile2NameEdit.getText());
                r.setFile3AssoGraphic2Cond1(File3Condition1AssocFile2Edit.getText());
                r.setFile3AssoGraphic2Cond2(File3Condition2AssocFile2Edit.getText());

                // Writes the updated row back at the same index so the Array slot holds the edited
                // object before the table is refreshed.
                fxfecgraphicrows.set(rownums[i], r);
            }
            FECGraphicstable.getModel().updateTable(true);
        }
        else if (libraryType == 2)
        {
            // The WT4000 branch writes the same fields as the FEC branch, plus a sub-device
            // graphic name and two conditions for each of the three files.
            int rowCount = WT4000Graphicstable.getSelection().getRowCount();

            int[] rownums = WT4000Graphicstable.getSelection().getRows();

            for (int i = 0; i < rowCount; i++)
            {
                BJciLibraryWT4000GraphicInfo r = (BJciLibraryWT4000GraphicInfo) WT4000graphicrows.get(rownums[i]);

                if (rowCount == 1)
                {
                    r.setGraphicFileDescriptor(stdGraphicDescriptorEdit.getText());
                    r.setGraphicType((String)stdGraphicTypeDropDown.getSelectedItem());
                    r.setGraphicDescription(stdGraphicDescriptionEdit.getText());
                }

                r.setGraphicFileDescriptor(stdGraphicDescriptorEdit.getText());
                r.setGraphicDescription(stdGraphicDescriptionEdit.getText());

                r.setFile1Name(File1NameEdit.getText());
                r.setFile2Name(File2NameEdit.getText());
                r.setFile3Name(File3NameEdit.getText());

                r.setGraphicType((String)stdGraphicTypeDropDown.getSelectedItem());

                r.setFile1exportTag(exportFile1Check.getSelected());
                r.setFile2exportTag(exportFile2Check.getSelected());
                r.setFile3exportTag(exportFile3Check.getSelected());

                r.setFile1condition1Test(condition1File1Edit.getText());
                r.setFile1condition2Test(condition2File1Edit.getText());
                r.setFile2condition1Test(condition1File2Edit.getText());
                r.setFile2condition2Test(condition2File2Edit.getText());
                r.setFile3condition1Test(condition1File3Edit.getText());
                r.setFile3condition2Test(condition2File3Edit.getText());

                r.setFile1AssoGraphic1FileName(File1AssocFile1NameEdit.getText());
                r.setFile1AssoGraphic1Cond1(File1Condition1AssocFile1Edit.getText());
                r.setFile1AssoGraphic1Cond2(File1Condition2AssocFile1Edit.getText());

                r.setFile1AssoGraphic2FileName(File1AssocFile2NameEdit.getText());
                r.setFile1AssoGraphic2Cond1(File1Condition1AssocFile2Edit.getText());
                r.setFile1AssoGraphic2Cond2(File1Condition2AssocFile2Edit.getText());

                // Sub-device fields exist only on WT4000 graphic rows; the FEC branch never reads
                // these edit fields.
                r.setFile1SubDeviceGraphic(File1SubDeviceFile1NameEdit.getText());
                r.setFile1SubDeviceGraphicCond1(File1Condition1SubDeviceFile1Edit.getText());
                r.setFile1SubDeviceGraphicCond2(File1Condition2SubDeviceFile1Edit.getText());

                r.setFile2AssoGraphic1FileName(File2AssocFile1NameEdit.getText());
                r.setFile2AssoGraphic1Cond1(File2Condition1AssocFile1Edit.getText());
                r.setFile2AssoGraphic1Cond2(File2Condition2AssocFile1Edit.getText());

                r.setFile2AssoGraphic2FileName(File2AssocFile2NameEdit.getText());
                r.setFile2AssoGraphic2Cond1(File2Condition1AssocFile2Edit.getText());
                r.setFile2AssoGraphic2Cond2(File2Condition2AssocFile2Edit.getText());

                r.setFile2SubDeviceGraphic(File2SubDeviceFile1NameEdit.getText());
                r.setFile2SubDeviceGraphicCond1(File2Condition1SubDeviceFile1Edit.getText());
                r.setFile2SubDeviceGraphicCond2(File2Condition2SubDeviceFile1Edit.getText());

                r.setFile3AssoGraphic1FileName(File3AssocFile1NameEdit.getText());
                r.setFile3AssoGraphic1Cond1(File3Condition1AssocFile1Edit.getText());
                r.setFile3AssoGraphic1Cond2(File3Condition2AssocFile1Edit.getText());

                r.setFile3AssoGraphic2FileName(File3AssocFile2NameEdit.getText());
                r.setFile3AssoGraphic2Cond1(File3Condition1AssocFile2Edit.getText());
                r.setFile3AssoGraphic2Cond2(File3Condition2AssocFile2Edit.getText());

                r.setFile3SubDeviceGraphic(File3SubDeviceFile1NameEdit.getText());
                r.setFile3SubDeviceGraphicCond1(File3Condition1SubDeviceFile1Edit.getText());
                r.setFile3SubDeviceGraphicCond2(File3Condition2SubDeviceFile1Edit.getText());

                WT4000graphicrows.set(rownums[i], r);
            }
            WT4000Graphicstable.getModel().updateTable(true);
        }

        return null;
    }

    /**
     * Closing the window closes the dialog directly, without saving any pending graphic edits.
     */
    public void windowClosing(BWindowEvent event)
    {
        this.close();
    }

    /**
     * Each doFillPointEdit overload sets only the fields its point type carries. Any field it
     * skips keeps whatever the previous fill left in it. For example, filling an FEC point after
     * an original point leaves the condition names and alternate units from the original point on
     * screen.
     */
    public void doFillPointEdit(BJciFXOrigLibraryPoint ptrow)
    {
        internalNameEdit.setText(ptrow.getProfileName());
        stdNameEdit.setText(ptrow.getStandardName());
        stdDescEdit.setText(ptrow.getDescription());

        importCheck.setSelected(ptrow.getImportEnabled());
        covTrendCheck.setSelected(ptrow.getCovTrendEnabled());
        intvTrendCheck.setSelected(ptrow.getIntervalTrendEnabled());
        // The trend tolerance field is set here and again after the trend interval, both times
        // from the same getter, so the final text is the same.
        trendToleranceEdit.setText(ptrow.getTrendTolerance());
        alarmCheck.setSelected(ptrow.getAlarmEnabled());
        totalizationCheck.setSelected(ptrow.getTotalizationEnabled());

        trendIntervalEdit.setText(ptrow.getTrendInterval());
        trendToleranceEdit.setText(ptrow.getTrendTolerance());

        condition1NameEdit.setText(ptrow.getCondition1Name());
        condition1TestEdit.setText(ptrow.getCondition1Test());
        condition2NameEdit.setText(ptrow.getCondition2Name());
        condition2TestEdit.setText(ptrow.getCondition2Test());
        condition3NameEdit.setText(ptrow.getCondition3Name());
        condition3TestEdit.setText(ptrow.getCondition3Test());

        alternateSIUnitsEdit.setText(ptrow.getAlternateSIUnits());
        alternateUSUnitsEdit.setText(ptrow.getAlternateUSUnits());

        pointOrderEdit.setText(ptrow.getPointOrder());
        pointTagsEdit.setText(ptrow.getTags());
    }

    /**
     * The FEC fill adds the BACnet object id, the export flag and the BACnet property selection.
     * It sets only condition tests 1 and 2, not the condition names.
     */
    public void doFillPointEdit(BJciFXFECLibraryPoint ptrow)
    {
        internalNameEdit.setText(ptrow.getProfileName());
        stdNameEdit.setText(ptrow.getStandardName());
        stdDescEdit.setText(ptrow.getDescription());
        bacoidEdit.setText(ptrow.getCAFBacoid());

        importCheck.setSelected(ptrow.getImportEnabled());
        covTrendCheck.setSelected(ptrow.getCovTrendEnabled());
        intvTrendCheck.setSelected(ptrow.getIntervalTrendEnabled());
        trendToleranceEdit.setText(ptrow.getTrendTolerance());
        alarmCheck.setSelected(ptrow.getAlarmEnabled());
        totalizationCheck.setSelected(ptrow.getTotalizationEnabled());

        trendIntervalEdit.setText(ptrow.getTrendInterval());
        trendToleranceEdit.setText(ptrow.getTrendTolerance());

        condition1TestEdit.setText(ptrow.getCondition1Test());
        condition2TestEdit.setText(ptrow.getCondition2Test());

        pointOrderEdit.setText(ptrow.getPointOrder());
        pointTagsEdit.setText(ptrow.getTags());

        exportCheck.setSelected(ptrow.getExportTag());
        // Selection is made on the drop-down's list and then repainted so the closed drop-down
        // shows the new item. If the value is not among the list items, the displayed selection
        // may not change.
        bacnetPropertyDropDown.getList().setSelectedItem(ptrow.getBacnetProperty());
        bacnetPropertyDropDown.repaint();
    }

    /**
     * The WT4000 fill adds the Modbus register and its byte and bit selections. Like the FEC fill,
     * it leaves condition names and alternate units untouched.
     */
    public void doFillPointEdit(BJciWT4000LibraryPoint ptrow)
    {
        internalNameEdit.setText(ptrow.getProfileName());
        stdNameEdit.setText(ptrow.getStandardName());
        stdDescEdit.setText(ptrow.getDescription());

        modbusRegisterEdit.setText(ptrow.getModbusRegister());
        // Each drop-down is repainted right after its list selection changes, so the collapsed
        // control reflects the point's value.
        modbusRegisterByteDropDown.getList().setSelectedItem(ptrow.getRegisterByte());
        modbusRegisterByteDropDown.repaint();
        modbusRegisterBitDropDown.getList().setSelectedItem(ptrow.getRegisterBit());
        modbusRegisterBitDropDown.repaint();

        importCheck.setSelected(ptrow.getImportEnabled());
        covTrendCheck.setSelected(ptrow.getCovTrendEnabled());
        intvTrendCheck.setSelected(ptrow.getIntervalTrendEnabled());
        trendToleranceEdit.setText(ptrow.getTrendTolerance());
        alarmCheck.setSelected(ptrow.getAlarmEnabled());
        totalizationCheck.setSelected(ptrow.getTotalizationEnabled());

        trendIntervalEdit.setText(ptrow.getTrendInterval());
        trendToleranceEdit.setText(ptrow.getTrendTolerance());

        condition1TestEdit.setText(ptrow.getCondition1Test());
        condition2TestEdit.setText(ptrow.getCondition2Test());

        pointOrderEdit.setText(ptrow.getPointOrder());
        pointTagsEdit.setText(ptrow.getTags());

        exportCheck.setSelected(ptrow.getExportTag());
    }

    /**
     * Appends sample original-library points to origptrows without clearing it first, so calling
     * this twice doubles the rows. The loop bound of 1 adds exactly one point with index 0.
     */
    public void doLoadLibValue()
    {
        for (int i = 0; i < 1; i++)
        {
            BJciFXOrigLibraryPoint apoint = new BJciFXOrigLibraryPoint();
            // The suffix is appended to the default name. For example, a default profile name "P"
            // becomes "P-0", and the standard name gets the same "-0" suffix.
            apoint.setProfileName(apoint.getProfileName() + "-" + i);
            apoint.setStandardName(apoint.getStandardName() + "-" + i);
            origptrows.add(apoint);
        }
    }

    /**
     * Appends one FEC graphic row with fixed descriptor, description and type to fxfecgraphicrows.
     * It does not touch the WT4000 list and does not refresh the table.
     */
    public void doLoadGraphicValue()
    {
        for (int i = 0; i < 1; i++)
        {
            BJciLibraryGraphicInfo agraphic = new BJciLibraryGraphicInfo();
            agraphic.setGraphicFileDescriptor("PX1File");
            agraphic.setGraphicDescription("Main WB Graphic");
            agraphic.setGraphicType("WB");
            fxfecgraphicrows.add(agraphic);
        }
    }
}
