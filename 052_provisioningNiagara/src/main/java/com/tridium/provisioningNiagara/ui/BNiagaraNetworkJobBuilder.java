package com.tridium.provisioningNiagara.ui;

import com.tridium.batchJob.ui.ViewQueryParameter;
import com.tridium.platform.ui.util.BFileChooserDialog;
import com.tridium.platform.ui.util.CommandUtil;
import com.tridium.platform.ui.util.FavoriteDirectory;
import com.tridium.provisioningNiagara.BProvisioningNiagaraNetworkExt;
import com.tridium.template.TemplateConst;
import com.tridium.template.file.NtplUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.logging.Logger;

import javax.baja.batchJob.BBatchJob;
import javax.baja.batchJob.BBatchJobService;
import javax.baja.batchJob.BJobStep;
import javax.baja.batchJob.BValueList;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.file.BDirectory;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.file.IFileFilter;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.UnresolvedException;
import javax.baja.naming.ViewQuery;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.provisioningNiagara.BNiagaraNetworkJob;
import javax.baja.space.Mark;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.file.ExtFileFilter;
import javax.baja.workbench.BWbShell;

/**
 * BNiagaraNetworkJobBuilder is the builder UI for a NiagaraNetworkJob.
 * This allows the user to choose the stations and job steps as well
 * as other options before submitting the job.
 */
@NiagaraType(agent = @AgentOn(types = {"provisioningNiagara:ProvisioningNiagaraNetworkExt"}))
public class BNiagaraNetworkJobBuilder
  extends BNiagaraNetworkJobEditor
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BNiagaraNetworkJobBuilder.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

   private Command submit;

   private Command copyTemplates;

   public BNiagaraNetworkJobBuilder()
   {
     buttons.add(submit = new Submit());
     buttons.add(copyTemplates = new CopyTemplates());
   }

   @Override public void doLoadValue(BObject value, Context cx)
     throws Exception
   {
     nwExt = (BProvisioningNiagaraNetworkExt)value;
     nwExt.lease();

     BDeviceNetwork network = (BDeviceNetwork)BOrd.make("service:niagaraDriver:NiagaraNetwork").get(value);
     stations.load(network);
     allJobSteps.load(null,network);

     BWbShell shell = BWbShell.getWbShell(this);
     if(shell != null)
     {
       buttons.add(shell.getRefreshCommand(), true, true);

       OrdQuery[] q = shell.getActiveOrd().parse();
       if(q[q.length-1] instanceof ViewQuery)
       {
         ViewQuery vq = (ViewQuery)q[q.length-1];
         String stationIds = vq.getParameter("stations", null);
         if (stationIds != null)
         {
           stations.addDevices((BString[])((BValueList) ViewQueryParameter.decode(stationIds)).toArray());
         }
         String stepParms = vq.getParameter("steps", null);
         if (stepParms != null)
         {
           for (String parm : TextUtil.split(stepParms, ','))
           {
             BObject stepObj = ViewQueryParameter.decode(parm);
             allJobSteps.addJobStep((BJobStep) stepObj);
           }
         }
       }
     }
   }

   @Override protected BNiagaraNetworkJob saveJob()
   {
      BNiagaraNetworkJob job = new BNiagaraNetworkJob();
      stations.saveToJob(job);

      job.setAlertOnStepFailure(alertOnStepFailureCheckBox.isSelected());
      job.setAlertOnJobSuccess(alertOnJobSuccessCheckBox.isSelected());

      try
      {
        job.setJobTimeout((BRelTime) jobTimeoutRelTimeFE.saveValue());
      }
      catch (Exception e)
      {
        job.setJobTimeout(BRelTime.DEFAULT);
      }

      allJobSteps.saveToStage(job.getInitialStage());
      allJobSteps.saveToStage(job.getForEachStationStage());
      return job;
   }

   @Override public void doHandleListUpdated(BWidgetEvent event)
   {
     boolean enable =
       stations.getModel().getItemCount() > 0
       && allJobSteps.getModel().getItemCount() > 0;
      submit.setEnabled(enable);
   }

   private class Submit extends Command
   {
     public Submit()
     {
       super(BNiagaraNetworkJobBuilder.this, lex, "NiagaraNetworkJobBuilder.submit");
       setEnabled(false);
     }
     @Override public CommandArtifact doInvoke()
     {
       try
       {
         BBatchJobService batch = (BBatchJobService) BOrd.make("service:batchJob:BatchJobService").get(getCurrentValue());
         batch.lease();
         BBatchJob job = batch.submitJob(saveJob(),null);

         BWbShell shell = BWbShell.getWbShell(BNiagaraNetworkJobBuilder.this);
         if (shell != null)
           shell.hyperlink(job.getNavOrd());
       }
       catch (Exception e)
       {
         CommandUtil.error(this, e);
       }
       return null;
     }

   }

   private class CopyTemplates
     extends Command
     implements TemplateConst
   {
     public CopyTemplates()
     {
       super(BNiagaraNetworkJobBuilder.this, lex, "NiagaraNetworkJobBuilder.copyTemplates");
       setEnabled(true);
     }
     @Override public CommandArtifact doInvoke()
     {
       try
       {
         BWbShell shell = BWbShell.getWbShell(BNiagaraNetworkJobBuilder.this);
         BDirectory currentSelection = FavoriteDirectory.loadByPath("provisioning", "lastTemplateDirBrowsed", NtplUtil.getTemplateDirectory().getFilePath());
         IFileFilter templateFilter = new ExtFileFilter("Template And Excel Files", new String[]{"ntpl", "napl", "xlsx", "xls"});
         BIFile[] templateFiles = BFileChooserDialog.chooseFiles(shell,
           BImage.make(lex.getText("NiagaraNetworkJobBuilder.copyFileDialog.icon")),
           lex.getText("NiagaraNetworkJobBuilder.copyFileDialog.title"),
           lex.getText("NiagaraNetworkJobBuilder.copyFileDialog.message"),
           currentSelection,
           templateFilter,
           templateFilter);
         if (templateFiles == null || templateFiles.length == 0)
         {
           return null;
         }
         FilePath savePath = null;
         String[] names = new String[templateFiles.length];
         BObject[] objects = new BObject[templateFiles.length];
         for (int i = 0; i < names.length; ++i)
         {
           names[i] = templateFiles[i].getFileName();
           objects[i] = (BObject) templateFiles[i];
         }
         BObject cacheDir = getTarget(BOrd.make(TEMPLATE_CACHE), nwExt);
         if (cacheDir instanceof BDirectory)
         {
           if (!deleteExistingFiles(names, (BDirectory) cacheDir, shell))
           {
             return null;
           }
         }
         Mark mark = new Mark(objects, names);
         mark.copyTo(cacheDir, new BComponent(), new BasicContext());
         savePath = templateFiles[0].getFilePath().getParent();
         if (savePath != null)
         {
           FavoriteDirectory.savePath("provisioning", "lastTemplateDirBrowsed", savePath);
         }
         StringJoiner sj = new StringJoiner(",");
         for (String fileName: names)
         {
           sj.add(fileName);
         }
         BDialog.info(
           BNiagaraNetworkJobBuilder.this,
           lex.getText("NiagaraNetworkJobBuilder.copyTemplates.complete"),
           BString.make(lex.getText("NiagaraNetworkJobBuilder.copyTemplates.completeDetail", new Object[] {TEMPLATE_CACHE, sj.toString()})));
       }
       catch (Exception e)
       {
         BDialog.error(BNiagaraNetworkJobBuilder.this,
           lex.getText("NiagaraNetworkJobBuilder.copyTemplates.error"),
           lex.getText("NiagaraNetworkJobBuilder.copyTemplates.errorDetail"),
           e);
       }
       return null;
     }

     private boolean deleteExistingFiles(String[] filenamesToDelete, BDirectory cacheDir, BWbShell shell)
     {
       List<BIFile> deleteList = new ArrayList<>();
       BIFile[] cacheFiles = cacheDir.listFiles();
       for (BIFile file: cacheFiles)
       {
         for(String fileName: filenamesToDelete)
         {
           if (file.getFileName().equalsIgnoreCase(fileName))
           {
             deleteList.add(file);
             break;
           }
         }
       }
       if (!deleteList.isEmpty())
       {
         StringJoiner sj = new StringJoiner(",");
         for (BIFile file: deleteList)
         {
           sj.add(file.getFileName());
         }
         if (2 == BDialog.open(shell,
                  lex.getText("NiagaraNetworkJobBuilder.deleteExisting.title"),
                  lex.getText("NiagaraNetworkJobBuilder.deleteExisting.message", new Object[] { sj.toString()}),
             3,
             BDialog.WARNING_ICON,
             (String) null))
         {
           //user did not want to delete, cancel the operation
           return false;
         }
         for(BIFile file: deleteList)
         {
           try
           {
             file.delete();
           }
           catch (Exception e)
           {
             //Failed to delete the file.
             BDialog.error(
               BNiagaraNetworkJobBuilder.this,
               lex.getText("NiagaraNetworkJobBuilder.deleteExisting.title"),
               lex.getText("NiagaraNetworkJobBuilder.deleteExisting.error", new Object[] {file.getFileName()}),
               e);
               return false;
           }
         }
       }
       return true;
     }

     private BObject getTarget(BOrd ord, BObject target)
       throws Exception
     {
       BObject obj;
       try
       {
         obj = ord.resolve(target).get();
       }
       catch (UnresolvedException x)
       {
         OrdQuery[] oqs = ord.parse();
         for (OrdQuery oq : oqs)
         {
           if(oq instanceof FilePath)
           {
             FilePath fp = (FilePath)oq;
             BDirectory rootDir = (BDirectory)BOrd.make("file:^").resolve(target).get();
             rootDir.getFileSpace().makeDir(fp);
           }
         }
         obj = ord.resolve(target).get();
       }
       return obj;
     }
   }

   BProvisioningNiagaraNetworkExt nwExt;

   public static final Logger log = Logger.getLogger("provisioningNiagara");
   public static final String TEMPLATE_CACHE = "file:^templateCache";
}
