package com.norderio.analytics.report;

import com.tridium.json.JSONObject;
import com.norderio.analytics.BAnalyticService;
import com.norderio.analytics.util.Utils;

import java.io.IOException;
import java.io.OutputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.List;

import javax.baja.file.BDirectory;
import javax.baja.file.BIFile;
import javax.baja.file.BajaFileUtil;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BValue;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

@NiagaraType
@NiagaraProperty(
        name = "defaultFolder",
        type = "BFolder",
        defaultValue = "new BFolder()"
)
@NiagaraActions(
        {
                @NiagaraAction(
                        name = "createNewReport",
                        parameterType = "BAnalyticReportParam",
                        defaultValue = "new BAnalyticReportParam()",
                        flags = 4
                ), @NiagaraAction(
                        name = "deleteReport",
                        parameterType = "BAnalyticReportParam",
                        defaultValue = "new BAnalyticReportParam()",
                        flags = 4
                )

        }
)
public class BAnalyticReportFolder
        extends BFolder {

    private static final String REPORT_FILES = "ReportFiles";

    /*+ ------------------------------------------------------------
      |  BEGIN COMPONENT AUTO TEMPLATE - DO NOT EDIT LINES WITHIN   
      +------------------------------------------------------------ */

////////////////////////////////////////////////////////////////
// Property "defaultFolder"
////////////////////////////////////////////////////////////////

    /*- Slot for the {@code defaultFolder} property. -*/
    @Generated
    public static final Property defaultFolder = newProperty(0, new BFolder(), null);

    @Generated
    public BFolder getDefaultFolder() {
        return (BFolder) get(defaultFolder);
    }

    @Generated
    public void setDefaultFolder(BFolder v) {
        set(defaultFolder, v, null);
    }


////////////////////////////////////////////////////////////////
// Action "createNewReport"
////////////////////////////////////////////////////////////////

    /*- Slot for the {@code createNewReport} action. -*/
    @Generated
    public static final Action createNewReport = newAction(4, new BAnalyticReportParam(), null);

    @Generated
    public void createNewReport(BAnalyticReportParam parameter) {
        invoke(createNewReport, parameter, null);
    }

////////////////////////////////////////////////////////////////
// Action "deleteReport"
////////////////////////////////////////////////////////////////

    /*- Slot for the {@code deleteReport} action. -*/
    @Generated
    public static final Action deleteReport = newAction(4, new BAnalyticReportParam(), null);

    @Generated
    public void deleteReport(BAnalyticReportParam parameter) {
        invoke(deleteReport, parameter, null);
    }

    @Override
    @Generated
    public Type getType() {
        return TYPE;
    }


    /*-------------------------------------------------------------
     |  END COMPONENT AUTO TEMPLATE - DO NOT EDIT LINES ABOVE 
     +------------------------------------------------------------*/

    @Generated
    public static final Type TYPE = Sys.loadType(BAnalyticReportFolder.class);


    @Override
    public void started() throws Exception {
        super.started();
    }


    public void doCreateNewReport(final BAnalyticReportParam param) {
        BDirectory d = (BDirectory) BOrd.make("file:^").get();

        AccessController.doPrivileged(new PrivilegedAction<Void>() {
            @Override
            public Void run() {
                String reportName = param.getRepName().trim();

                BFolder f = (BFolder) BAnalyticReportFolder.this.get(param.getLocation().getTag());
                if (f.get(SlotPath.escape(reportName)) != null) {
                    throw new BajaRuntimeException("Report with name "
                            + reportName + " already exists in folder : " + f.getNavName());
                }
                BIFile file = null;
                OutputStream stream = null;
                try {
                    String repname = reportName.replaceAll("[^a-zA-Z0-9\\.\\-]", "_");

                    file = d.getFileSpace()
                            .makeFile(d.getFilePath()
                                    .merge(REPORT_FILES)
                                    .merge(param.getLocation().getTag())
                                    .merge(new StringBuilder(repname).append("_")
                                            .append(System.currentTimeMillis())
                                            .append(".json").toString()
                                    )
                            );

                    BOrd filePath = param.getFilePath();
                    if(filePath == null || filePath.isNull()) {
                        JSONObject root = getDefaultJSONObject();
                        String json = root.toString();
                        stream = file.getOutputStream();
                        stream.write(json.getBytes());
                    }else {
                        if(file != null) {
                            BIFile src = (BIFile)param.getFilePath().get();
                            if (!isReportFile(src, d)) {
                                throw new BajaRuntimeException("Source is not a report file : " + filePath);
                            }
                            BajaFileUtil.pipe(src,file);
                        }
                    }
                } catch (IOException e) {
                    throw new BajaRuntimeException("Error during file IO : " + e.getMessage());
                }catch (Exception e) {
                    throw new BajaRuntimeException("Error creating analytic report " + e.getMessage());
                }finally {
                    if(stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            Utils.log().severe("Error closing file stream "+e.getMessage());
                        }
                    }
                }


                BAnalyticReport report = new BAnalyticReport();
                report.setRepName(reportName);
                report.setDescription(param.getDescription());
                report.setLocation(param.getLocation());
                report.setFilePath(file.getOrdInSpace());
                report.setReportType(param.getReportType());
                report.setLastUpdated(BAbsTime.now());

                BAnalyticReportFolder.this.lease();

                f.add(SlotPath.escape(reportName), report);
                return null;
            }
        });
    }


    public void doDeleteReport(BAnalyticReportParam parameter) {
        BFolder repFolder = (BFolder) get(parameter.getLocation().getTag());
        if(repFolder == null) {
            throw new BajaRuntimeException("Report folder not found");
        }else {
            repFolder.lease();
            BAnalyticReport toDelete = (BAnalyticReport) repFolder.get(SlotPath.escape(parameter.getRepName()));
            if(toDelete == null)
                throw new BajaRuntimeException("Report "+parameter.getRepName()+" not found");
            else{
                BOrd fileOrd = toDelete.getFilePath();
                if(fileOrd != null && ! fileOrd.isNull()) {
                    BIFile file = (BIFile) toDelete.getFilePath().get();
                    try {
                        file.delete();
                    } catch (IOException e) {
                        Utils.log().warning("Failed to delete config file. Cause : "
                                +e.getLocalizedMessage());
                    }
                }
                repFolder.remove(SlotPath.escape(parameter.getRepName()));
            }
        }
    }


    private static boolean isReportFile(BIFile src, BDirectory home) {
        if (src == null || src.getFileSpace() != home.getFileSpace()) {
            return false;
        }
        String root = home.getFilePath().merge(REPORT_FILES).getBody() + "/";
        String path = src.getFilePath().getBody();
        if (!path.startsWith(root)) {
            return false;
        }
        for (String name : path.substring(root.length()).split("[/\\\\]")) {
            if (name.equals("..") || name.equals(".")) {
                return false;
            }
        }
        return true;
    }


    public static BDynamicEnum getAvailableFolders() {

        BAnalyticService service = BAnalyticService.getInstance();
        try {

            final BAnalyticReportFolder f = service.getReports();
            f.lease();
            BFolder[] folders = (BFolder[]) f.getChildren(BFolder.class);
            List<String> folderList = new ArrayList<String>();
            for (BFolder folder : folders) {
                folderList.add(folder.getName());
            }

            String[] fArray = folderList.toArray(new String[0]);
            return BDynamicEnum.make(0, BEnumRange.make(fArray));

        }
        //fall back to the default folder
        catch (Exception ex) {
            return BDynamicEnum.make(0, BEnumRange.make(new String[]{"defaultFolder"}));

        }
    }


    protected JSONObject getDefaultJSONObject() {
        JSONObject root = new JSONObject();

        JSONObject typeObj = new JSONObject();
        typeObj.put("value","report");
        root.append("type",typeObj);

        JSONObject nodeObj = new JSONObject();
        nodeObj.put("value",new JSONObject());
        root.append("node",nodeObj);

        JSONObject trObj = new JSONObject();
        JSONObject trDetails = new JSONObject();
        trDetails.put("tr","today");
        trDetails.put("dow","0x7F");
        trObj.put("value",trDetails);
        root.put("timeRange",trObj);

        JSONObject unitsObj = new JSONObject();
        unitsObj.put("value","null;;;;");
        unitsObj.put("req",true);
        root.put("units",unitsObj);

        JSONObject dataFilterObj = new JSONObject();
        dataFilterObj.put("req",false);
        root.put("dataFilter",dataFilterObj);

        JSONObject baselineObj = new JSONObject();
        baselineObj.put("req",false);
        root.put("baseline",baselineObj);

        JSONObject normalizationObj = new JSONObject();
        normalizationObj.put("req",false);
        root.put("normalization",normalizationObj);

        JSONObject colorRangeObj = new JSONObject();
        JSONObject colorDtls = new JSONObject();
        colorDtls.put("minColor","blue");
        colorDtls.put("avgColor","white");
        colorDtls.put("maxColor","red");
        colorRangeObj.put("req",true);
        colorRangeObj.put("value",colorDtls);
        root.put("colorRange",colorRangeObj);

        return root;
    }

    @Override
    public BValue getActionParameterDefault(Action action) {
        if (action.equals(createNewReport) || action.equals(deleteReport)) {
            BAnalyticReportParam param = new BAnalyticReportParam();
            param.setLocation(getAvailableFolders());
            return param;
        }
        return super.getActionParameterDefault(action);
    }

}
