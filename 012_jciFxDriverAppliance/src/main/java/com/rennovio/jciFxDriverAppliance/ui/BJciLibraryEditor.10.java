package com.rennovio.jciFxDriverAppliance.ui;
import javax.baja.nre.util.Array;
import javax.baja.ui.BDialog;
import javax.baja.xml.XElem;

public class BJciLibraryEditor extends BDialog {

	/**
	 * Each Array holds rows of only one point or graphic class. The update methods cast every
	 * element to that class, so a row of another type added here would fail with a
	 * ClassCastException when the XML is built.
	 */
	Array origptrows = new Array(BJciFXOrigLibraryPoint.class);
	Array fxfecptrows = new Array(BJciFXFECLibraryPoint.class);
	Array fxfecgraphicrows = new Array(BJciLibraryGraphicInfo.class);
	Array WT4000graphicrows = new Array(BJciLibraryWT4000GraphicInfo.class);
	Array fxelecmeterptrows = new Array(BJciElecMeterLibraryPoint.class);

	/**
	 * Builds the Graphics block for WT4000 rows. It matches updateGraphicsInfo, except that each
	 * FileName element also carries the three SubDeviceGraphic attributes.
	 */
	private void updateWT4000GraphicsInfo(XElem libHeaderTemplate)	{
		
		XElem graphicTemplate = new XElem("Graphics");
		
		for (int i=0;i<WT4000graphicrows.size();i++)	{
			BJciLibraryWT4000GraphicInfo lg = (BJciLibraryWT4000GraphicInfo)WT4000graphicrows.get(i);
			// The element name comes from the row's graphic file descriptor, so that value must be
			// a legal XML element name.
			XElem graphicdesc = new XElem(lg.getGraphicFileDescriptor());
			graphicdesc.addAttr("Description", lg.getGraphicDescription());
			graphicdesc.addAttr("Type", lg.getGraphicType());
			
			XElem file1 = new XElem("FileName1");
			file1.addAttr("Condition1", lg.getFile1condition1Test());
			file1.addAttr("Condition2", lg.getFile1condition2Test());
			file1.addAttr("ExportTag", convertBooleanToString(lg.getFile1exportTag()));
			file1.addAttr("AssoGraphic1Cond1", lg.getFile1AssoGraphic1Cond1());		
			file1.addAttr("AssoGraphic1Cond2", lg.getFile1AssoGraphic1Cond2());		
			file1.addAttr("AssoGraphic1FileName", lg.getFile1AssoGraphic1FileName());		
			file1.addAttr("AssoGraphic2Cond1", lg.getFile1AssoGraphic2Cond1());		
			file1.addAttr("AssoGraphic2Cond2", lg.getFile1AssoGraphic2Cond2());		
			file1.addAttr("AssoGraphic2FileName", lg.getFile1AssoGraphic2FileName());		
			
			file1.addAttr("SubDeviceGraphic", lg.getFile1SubDeviceGraphic());		
			file1.addAttr("SubDeviceGraphicCond1", lg.getFile1SubDeviceGraphicCond1());		
			file1.addAttr("SubDeviceGraphicCond2", lg.getFile1SubDeviceGraphicCond2());		
			
			// The file name is the element's text content, not an attribute. Attributes are added
			// first and the text last for each of the three slots.
			file1.addText(lg.getFile1Name());
			
			XElem file2 = new XElem("FileName2");
			file2.addAttr("Condition1", lg.getFile2condition1Test());
			file2.addAttr("Condition2", lg.getFile2condition2Test());
			file2.addAttr("ExportTag", convertBooleanToString(lg.getFile2exportTag()));
			file2.addAttr("AssoGraphic1Cond1", lg.getFile2AssoGraphic1Cond1());		
			file2.addAttr("AssoGraphic1Cond2", lg.getFile2AssoGraphic1Cond2());		
			file2.addAttr("AssoGraphic1FileName", lg.getFile2AssoGraphic1FileName());		
			file2.addAttr("AssoGraphic2Cond1", lg.getFile2AssoGraphic2Cond1());		
			file2.addAttr("AssoGraphic2Cond2", lg.getFile2AssoGraphic2Cond2());		
			file2.addAttr("AssoGraphic2FileName", lg.getFile2AssoGraphic2FileName());		
			
			file2.addAttr("SubDeviceGraphic", lg.getFile2SubDeviceGraphic());		
			file2.addAttr("SubDeviceGraphicCond1", lg.getFile2SubDeviceGraphicCond1());		
			file2.addAttr("SubDeviceGraphicCond2", lg.getFile2SubDeviceGraphicCond2());		
			
			file2.addText(lg.getFile2Name());
			
			XElem file3 = new XElem("FileName3");
			file3.addAttr("Condition1", lg.getFile3condition1Test());
			file3.addAttr("Condition2", lg.getFile3condition2Test());
			file3.addAttr("ExportTag", convertBooleanToString(lg.getFile3exportTag()));
			file3.addAttr("AssoGraphic1Cond1", lg.getFile3AssoGraphic1Cond1());		
			file3.addAttr("AssoGraphic1Cond2", lg.getFile3AssoGraphic1Cond2());		
			file3.addAttr("AssoGraphic1FileName", lg.getFile3AssoGraphic1FileName());		
			file3.addAttr("AssoGraphic2Cond1", lg.getFile3AssoGraphic2Cond1());		
			file3.addAttr("AssoGraphic2Cond2", lg.getFile3AssoGraphic2Cond2());		
			file3.addAttr("AssoGraphic2FileName", lg.getFile3AssoGraphic2FileName());		
			file3.addAttr("SubDeviceGraphic", lg.getFile3SubDeviceGraphic());		
			file3.addAttr("SubDeviceGraphicCond1", lg.getFile3SubDeviceGraphicCond1());		
			file3.addAttr("SubDeviceGraphicCond2", lg.getFile3SubDeviceGraphicCond2());		
			file3.addText(lg.getFile3Name());
			
			// Every graphic always gets exactly three children, FileName1 to FileName3, in that
			// order, even when a slot has no file name.
			graphicdesc.addContent(file1);
			graphicdesc.addContent(file2);
			graphicdesc.addContent(file3);
			
			graphicTemplate.addContent(graphicdesc);
		}

		// The Graphics block is appended even when there are no rows, so an empty table still
		// yields an empty Graphics element.
		libHeaderTemplate.addContent(graphicTemplate);
		
	}
	
	/**
	 * Builds the Graphics block for FX/FEC rows. Each row yields one descriptor element holding
	 * three FileName children with condition, export tag and associated-graphic attributes.
	 */
	public void updateGraphicsInfo(XElem libHeaderTemplate)	{
		
		XElem graphicTemplate = new XElem("Graphics");
		
		for (int i=0;i<fxfecgraphicrows.size();i++)	{
			BJciLibraryGraphicInfo lg = (BJciLibraryGraphicInfo)fxfecgraphicrows.get(i);
			XElem graphicdesc = new XElem(lg.getGraphicFileDescriptor());
			graphicdesc.addAttr("Description", lg.getGraphicDescription());
			graphicdesc.addAttr("Type", lg.getGraphicType());
			
			XElem file1 = new XElem("FileName1");
			file1.addAttr("Condition1", lg.getFile1condition1Test());
			file1.addAttr("Condition2", lg.getFile1condition2Test());
			file1.addAttr("ExportTag", convertBooleanToString(lg.getFile1exportTag()));
			file1.addAttr("AssoGraphic1Cond1", lg.getFile1AssoGraphic1Cond1());		
			file1.addAttr("AssoGraphic1Cond2", lg.getFile1AssoGraphic1Cond2());		
			file1.addAttr("AssoGraphic1FileName", lg.getFile1AssoGraphic1FileName());		
			file1.addAttr("AssoGraphic2Cond1", lg.getFile1AssoGraphic2Cond1());		
			file1.addAttr("AssoGraphic2Cond2", lg.getFile1AssoGraphic2Cond2());		
			file1.addAttr("AssoGraphic2FileName", lg.getFile1AssoGraphic2FileName());		
			
			file1.addText(lg.getFile1Name());
			
			XElem file2 = new XElem("FileName2");
			file2.addAttr("Condition1", lg.getFile2condition1Test());
			file2.addAttr("Condition2", lg.getFile2condition2Test());
			file2.addAttr("ExportTag", convertBooleanToString(lg.getFile2exportTag()));
			file2.addAttr("AssoGraphic1Cond1", lg.getFile2AssoGraphic1Cond1());		
			file2.addAttr("AssoGraphic1Cond2", lg.getFile2AssoGraphic1Cond2());		
			file2.addAttr("AssoGraphic1FileName", lg.getFile2AssoGraphic1FileName());		
			file2.addAttr("AssoGraphic2Cond1", lg.getFile2AssoGraphic2Cond1());		
			file2.addAttr("AssoGraphic2Cond2", lg.getFile2AssoGraphic2Cond2());		
			file2.addAttr("AssoGraphic2FileName", lg.getFile2AssoGraphic2FileName());		
			
			file2.addText(lg.getFile2Name());
			
			XElem file3 = new XElem("FileName3");
			file3.addAttr("Condition1", lg.getFile3condition1Test());
			file3.addAttr("Condition2", lg.getFile3condition2Test());
			file3.addAttr("ExportTag", convertBooleanToString(lg.getFile3exportTag()));
			file3.addAttr("AssoGraphic1Cond1", lg.getFile3AssoGraphic1Cond1());		
			file3.addAttr("AssoGraphic1Cond2", lg.getFile3AssoGraphic1Cond2());		
			file3.addAttr("AssoGraphic1FileName", lg.getFile3AssoGraphic1FileName());		
			file3.addAttr("AssoGraphic2Cond1", lg.getFile3AssoGraphic2Cond1());		
			file3.addAttr("AssoGraphic2Cond2", lg.getFile3AssoGraphic2Cond2());		
			file3.addAttr("AssoGraphic2FileName", lg.getFile3AssoGraphic2FileName());		
			
			file3.addText(lg.getFile3Name());
			
			graphicdesc.addContent(file1);
			graphicdesc.addContent(file2);
			graphicdesc.addContent(file3);
			
			graphicTemplate.addContent(graphicdesc);
		}

		libHeaderTemplate.addContent(graphicTemplate);
		
	}

	/**
	 * Writes a Graphics block with three placeholder entries, one per loop pass, every attribute
	 * set to the empty string. No file name text is added to any FileName element.
	 */
	public void updateEmptyGraphicsInfo(XElem libHeaderTemplate)	{
		
		XElem graphicTemplate = new XElem("Graphics");
		
		for (int i=0;i<3;i++)	{
			
			XElem graphicdesc = null;
			
			switch(i)	{
			case 0:
				graphicdesc = new XElem("PX1File");
			case 1:
				graphicdesc = new XElem("HX1File");
			case 2:
				graphicdesc = new XElem("HX2File");
			}
			
			// The element that is filled in and appended on each pass is the one created here,
			// named "File".
			graphicdesc = new XElem("File");
			graphicdesc.addAttr("Description", "");
			graphicdesc.addAttr("Type", "");
			
			XElem file1 = new XElem("FileName1");
			file1.addAttr("Condition1","");
			file1.addAttr("Condition2","");
			// ExportTag is written as an empty string here, not through convertBooleanToString as
			// in the filled-in layouts.
			file1.addAttr("ExportTag","");
			file1.addAttr("AssoGraphic1Cond1", "");		
			file1.addAttr("AssoGraphic1Cond2", "");		
			file1.addAttr("AssoGraphic1FileName", "");		
			file1.addAttr("AssoGraphic2Cond1","");		
			file1.addAttr("AssoGraphic2Cond2","");		
			file1.addAttr("AssoGraphic2FileName", "");		
			
			XElem file2 = new XElem("FileName2");
			file2.addAttr("Condition1", "");
			file2.addAttr("Condition2", "");
			file2.addAttr("ExportTag", "");
			file2.addAttr("AssoGraphic1Cond1", "");		
			file2.addAttr("AssoGraphic1Cond2", "");		
			file2.addAttr("AssoGraphic1FileName", "");		
			file2.addAttr("AssoGraphic2Cond1", "");		
			file2.addAttr("AssoGraphic2Cond2", "");		
			file2.addAttr("AssoGraphic2FileName", "");		
			
			XElem file3 = new XElem("FileName3");
			file3.addAttr("Condition1", "");
			file3.addAttr("Condition2", "");
			file3.addAttr("ExportTag", "");
			file3.addAttr("AssoGraphic1Cond1", "");		
			file3.addAttr("AssoGraphic1Cond2", "");		
			file3.addAttr("AssoGraphic1FileName", "");		
			file3.addAttr("AssoGraphic2Cond1", "");		
			file3.addAttr("AssoGraphic2Cond2", "");		
			file3.addAttr("AssoGraphic2FileName", "");		
			

			graphicdesc.addContent(file1);
			graphicdesc.addContent(file2);
			graphicdesc.addContent(file3);
			
			graphicTemplate.addContent(graphicdesc);
		}

		libHeaderTemplate.addContent(graphicTemplate);	
	}

	/**
	 * Builds the Objects block for FX/FEC rows, one Object per row. All values are stored as
	 * attributes, with an Extensions child for trend and alarm settings.
	 */
	public void updateFXFECPointInfo(XElem libHeaderTemplate)	{
		
		XElem objectTemplate = new XElem("Objects");
		
		for (int i=0;i<fxfecptrows.size();i++)	{
			BJciFXFECLibraryPoint lp = (BJciFXFECLibraryPoint)fxfecptrows.get(i);
			XElem libPointTemplate = new XElem("Object");
			
			// BACoid is written first. Attribute order only affects how the file reads, not its
			// meaning.
			libPointTemplate.addAttr("BACoid", lp.getCAFBacoid());
			libPointTemplate.addAttr("Import",convertBooleanToString(lp.getImportEnabled()));
			libPointTemplate.addAttr("PCTPointName", lp.getProfileName());
			libPointTemplate.addAttr("FXName", lp.getStandardName());
			libPointTemplate.addAttr("FXDesc", lp.getDescription());
			libPointTemplate.addAttr("PointOrder", lp.getPointOrder());
			libPointTemplate.addAttr("ExportTag", convertBooleanToString(lp.getExportTag()));
			libPointTemplate.addAttr("Condition1", lp.getCondition1Test());
			libPointTemplate.addAttr("Condition2", lp.getCondition2Test());
			
			// The BACnet property is stored by the value convertNameToNum returns for the chosen
			// name, not by the name itself.
			String prop = convertNameToNum(lp.getBacnetProperty());

			libPointTemplate.addAttr("bacnetProperty", prop);

			libPointTemplate.addAttr("Tags", lp.getTags());
			

			XElem extensionElem = new XElem("Extensions");
			// Schedule is always written as false; no row field feeds it.
			extensionElem.addAttr("Schedule", convertBooleanToString(false));
			extensionElem.addAttr("Totalization", convertBooleanToString(lp.getTotalizationEnabled()));
			extensionElem.addAttr("Alarm", convertBooleanToString(lp.getAlarmEnabled()));
			
			XElem trendElem = new XElem("Trend");
			trendElem.addAttr("Interval", convertBooleanToString(lp.getIntervalTrendEnabled()));
			trendElem.addAttr("Interval_Time", lp.getTrendInterval());
			trendElem.addAttr("COV", convertBooleanToString(lp.getCovTrendEnabled()));
			// The attribute is named "COV_Tolerence", and readers expect this exact spelling, so
			// it must not be renamed in only one place.
			trendElem.addAttr("COV_Tolerence", lp.getTrendTolerance());
			
			// The Binary, Numeric and Enum alarm blocks are written with empty limits for every
			// point. Readers of the library can rely on the full Alarm structure being present
			// even though the rows carry no alarm limits.
			XElem alarmElem = new XElem("Alarm");
			
			XElem binElem = new XElem("Binary");
			XElem binON = new XElem("Off_Normal");
			binON.addAttr("Alarm", "");
			XElem binFault = new XElem("Fault");
			binFault.addAttr("Alarm", "");
			
			binElem.addContent(binON);
			binElem.addContent(binFault);
			
			alarmElem.addContent(binElem);
			
			XElem numElem = new XElem("Numeric");
			XElem numON = new XElem("Off_Normal");
			numON.addAttr("High", "");
			numON.addAttr("Low", "");
			numON.addAttr("Deadband", "");
			XElem numFault = new XElem("Fault");
			numFault.addAttr("High", "");
			numFault.addAttr("Low", "");
			numFault.addAttr("Deadband", "");
			
			numElem.addContent(numON);
			numElem.addContent(numFault);
			
			alarmElem.addContent(numElem);
			
			XElem enumElem = new XElem("Enum");
			XElem enumON = new XElem("Off_Normal");
			enumON.addAttr("High", "");
			enumON.addAttr("Low", "");
			XElem enumFault = new XElem("Fault");
			enumFault.addAttr("High", "");
			enumFault.addAttr("Low", "");
			
			enumElem.addContent(enumON);
			enumElem.addContent(enumFault);
			
			alarmElem.addContent(enumElem);
			
			// The child order is fixed: Trend, then Alarm, inside Extensions.
			extensionElem.addContent(trendElem);
			extensionElem.addContent(alarmElem);
			
			libPointTemplate.addContent(extensionElem);
			// Objects are appended in row order, so the list order in the editor decides the order
			// in the file.
			objectTemplate.addContent(libPointTemplate);
		}

		libHeaderTemplate.addContent(objectTemplate);
		
	}
	
	/**
	 * Same layout as updateFXFECPointInfo, over the electric meter rows.
	 */
	public void updateElecMeterPointInfo(XElem libHeaderTemplate)	{
		
		XElem objectTemplate = new XElem("Objects");
		
		for (int i=0;i<fxelecmeterptrows.size();i++)	{
			BJciElecMeterLibraryPoint lp = (BJciElecMeterLibraryPoint)fxelecmeterptrows.get(i);
			XElem libPointTemplate = new XElem("Object");
			
			libPointTemplate.addAttr("BACoid", lp.getCAFBacoid());
			// Only the meter layout writes ModbusDataAddress. It sits right after BACoid, so a
			// meter Object carries one attribute more than an FX/FEC Object.
			libPointTemplate.addAttr("ModbusDataAddress", lp.getModbusDataAddress());
			libPointTemplate.addAttr("Import",convertBooleanToString(lp.getImportEnabled()));
			libPointTemplate.addAttr("PCTPointName", lp.getProfileName());
			libPointTemplate.addAttr("FXName", lp.getStandardName());
			libPointTemplate.addAttr("FXDesc", lp.getDescription());
			libPointTemplate.addAttr("PointOrder", lp.getPointOrder());
			libPointTemplate.addAttr("ExportTag", convertBooleanToString(lp.getExportTag()));
			libPointTemplate.addAttr("Condition1", lp.getCondition1Test());
			libPointTemplate.addAttr("Condition2", lp.getCondition2Test());
			
			String prop = convertNameToNum(lp.getBacnetProperty());

			// The bacnetProperty attribute is left out entirely when the converted value is null
			// or empty. The FX/FEC layout always writes it, even when empty.
			if ( prop != null && prop.length() > 0 && !prop.equals("")) {
			libPointTemplate.addAttr("bacnetProperty", prop);
			}

			libPointTemplate.addAttr("Tags", lp.getTags());
			

			XElem extensionElem = new XElem("Extensions");
			extensionElem.addAttr("Schedule", convertBooleanToString(false));
			extensionElem.addAttr("Totalization", convertBooleanToString(lp.getTotalizationEnabled()));
			extensionElem.addAttr("Alarm", convertBooleanToString(lp.getAlarmEnabled()));
			
			XElem trendElem = new XElem("Trend");
			trendElem.addAttr("Interval", convertBooleanToString(lp.getIntervalTrendEnabled()));
			trendElem.addAttr("Interval_Time", lp.getTrendInterval());
			trendElem.addAttr("COV", convertBooleanToString(lp.getCovTrendEnabled()));
			trendElem.addAttr("COV_Tolerence", lp.getTrendTolerance());
			
			XElem alarmElem = new XElem("Alarm");
			
			XElem binElem = new XElem("Binary");
			XElem binON = new XElem("Off_Normal");
			binON.addAttr("Alarm", "");
			XElem binFault = new XElem("Fault");
			binFault.addAttr("Alarm", "");
			
			binElem.addContent(binON);
			binElem.addContent(binFault);
			
			alarmElem.addContent(binElem);
			
			XElem numElem = new XElem("Numeric");
			XElem numON = new XElem("Off_Normal");
			numON.addAttr("High", "");
			numON.addAttr("Low", "");
			numON.addAttr("Deadband", "");
			XElem numFault = new XElem("Fault");
			numFault.addAttr("High", "");
			numFault.addAttr("Low", "");
			numFault.addAttr("Deadband", "");
			
			numElem.addContent(numON);
			numElem.addContent(numFault);
			
			alarmElem.addContent(numElem);
			
			XElem enumElem = new XElem("Enum");
			XElem enumON = new XElem("Off_Normal");
			enumON.addAttr("High", "");
			enumON.addAttr("Low", "");
			XElem enumFault = new XElem("Fault");
			enumFault.addAttr("High", "");
			enumFault.addAttr("Low", "");
			
			enumElem.addContent(enumON);
			enumElem.addContent(enumFault);
			
			alarmElem.addContent(enumElem);
			
			extensionElem.addContent(trendElem);
			extensionElem.addContent(alarmElem);
			
			libPointTemplate.addContent(extensionElem);
			objectTemplate.addContent(libPointTemplate);
		}

		libHeaderTemplate.addContent(objectTemplate);
		
	}
	
	/**
	 * Builds point entries for the original library layout. Unlike the other layouts, this one
	 * also writes three named conditions and alternate SI/US units.
	 */
	public void updatePointInfo(XElem libHeaderTemplate)	{
		
		for (int i=0;i<origptrows.size();i++)	{
			BJciFXOrigLibraryPoint lp = (BJciFXOrigLibraryPoint)origptrows.get(i);
			// Each point becomes an element named after its profile name, so the profile name must
			// be a legal XML element name. Points are added straight under the header rather than
			// inside an "Objects" wrapper, unlike the FX/FEC and meter layouts.
			XElem libPointTemplate = new XElem(lp.getProfileName());
			// This layout writes booleans through stringifyBoolean ("True"/"False"), while the
			// other point layouts use convertBooleanToString. Keep each layout on its own
			// converter so existing files still read back the same way.
			libPointTemplate.addAttr("Import", stringifyBoolean(lp.getImportEnabled()));
			libPointTemplate.addAttr("Name", lp.getStandardName());
			libPointTemplate.addAttr("Description", lp.getDescription());
			libPointTemplate.addAttr("Condition_Name1", lp.getCondition1Name());
			libPointTemplate.addAttr("Condition1", lp.getCondition1Test());
			libPointTemplate.addAttr("Condition_Name2", lp.getCondition2Name());
			libPointTemplate.addAttr("Condition2", lp.getCondition2Test());
			libPointTemplate.addAttr("Condition_Name3", lp.getCondition3Name());
			libPointTemplate.addAttr("Condition3", lp.getCondition3Test());
			libPointTemplate.addAttr("Alternate_SI_Units", lp.getAlternateSIUnits());
			libPointTemplate.addAttr("Alternate_US_Units", lp.getAlternateUSUnits());
			libPointTemplate.addAttr("PointOrder", lp.getPointOrder());
			libPointTemplate.addAttr("Tags", lp.getTags());
			
			XElem extensionElem = new XElem("Extensions");
			extensionElem.addAttr("Schedule", stringifyBoolean(false));
			extensionElem.addAttr("Totalization", stringifyBoolean(lp.getTotalizationEnabled()));
			extensionElem.addAttr("Alarm", stringifyBoolean(lp.getAlarmEnabled()));
			
			XElem trendElem = new XElem("Trend");
			trendElem.addAttr("Interval", stringifyBoolean(lp.getIntervalTrendEnabled()));
			trendElem.addAttr("Interval_Time", lp.getTrendInterval());
			trendElem.addAttr("COV", stringifyBoolean(lp.getCovTrendEnabled()));
			trendElem.addAttr("COV_Tolerence", lp.getTrendTolerance());
			
			XElem alarmElem = new XElem("Alarm");
			
			XElem binElem = new XElem("Binary");
			XElem binON = new XElem("Off_Normal");
			binON.addAttr("Alarm", "");
			XElem binFault = new XElem("Fault");
			binFault.addAttr("Alarm", "");
			
			binElem.addContent(binON);
			binElem.addContent(binFault);
			
			alarmElem.addContent(binElem);
			
			XElem numElem = new XElem("Numeric");
			XElem numON = new XElem("Off_Normal");
			numON.addAttr("High", "");
			numON.addAttr("Low", "");
			numON.addAttr("Deadband", "");
			XElem numFault = new XElem("Fault");
			numFault.addAttr("High", "");
			numFault.addAttr("Low", "");
			numFault.addAttr("Deadband", "");
			
			numElem.addContent(numON);
			numElem.addContent(numFault);
			
			alarmElem.addContent(numElem);
			
			XElem enumElem = new XElem("Enum");
			XElem enumON = new XElem("Off_Normal");
			enumON.addAttr("High", "");
			enumON.addAttr("Low", "");
			XElem enumFault = new XElem("Fault");
			enumFault.addAttr("High", "");
			enumFault.addAttr("Low", "");
			
			enumElem.addContent(enumON);
			enumElem.addContent(enumFault);
			
			alarmElem.addContent(enumElem);
			
			extensionElem.addContent(trendElem);
			extensionElem.addContent(alarmElem);
			
			libPointTemplate.addContent(extensionElem);
			
			libHeaderTemplate.addContent(libPointTemplate);
		}

	}
	
	/**
	 * Gives capitalised "True"/"False" for the original layout.
	 */
	private String stringifyBoolean(boolean val)	{
		if (val)
			return "True";
		else
			return "False";

	}
	

}
