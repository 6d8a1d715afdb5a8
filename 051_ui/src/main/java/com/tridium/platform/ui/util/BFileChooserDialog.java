package com.tridium.platform.ui.util;

import javax.baja.file.BDirectory;
import javax.baja.file.BIFile;
import javax.baja.file.IFileFilter;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.file.BFileChooser;

/**
 * A file chooser opened on a directory, with a message, that returns the
 * chosen files.
 */
@NiagaraType
public class BFileChooserDialog
  extends BFileChooser
{
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BFileChooserDialog.class);

  public BFileChooserDialog() {}

  protected BFileChooserDialog(BWidget owner)
  {
    super(owner, false);
  }

  /**
   * Lets the user choose files in a directory.
   *
   * @return the chosen files that pass the filter, or null if the user cancelled
   */
  public static BIFile[] chooseFiles(BWidget owner, BImage icon, String title, String message,
                                     BDirectory directory, IFileFilter filter, IFileFilter defaultFilter)
  {
    BFileChooserDialog dlg = new BFileChooserDialog(owner);
    dlg.setTitle(title);
    dlg.setContent(new BLabel(icon, message));
    dlg.addFilter(defaultFilter);
    if (filter != defaultFilter)
      dlg.addFilter(filter);
    if (directory != null)
      dlg.setCurrentDirectory(directory.getNavOrd());
    BOrd ord = dlg.show();
    if (ord == null)
      return null;
    BObject chosen = ord.get();
    if (!(chosen instanceof BIFile) || !filter.accept((BIFile)chosen))
      return new BIFile[0];
    return new BIFile[] { (BIFile)chosen };
  }
}
