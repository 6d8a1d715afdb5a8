// Stand-in for the host framework: the list of the devices a network job is to run on.
package com.tridium.batchJob.ui.driver;

import java.util.ArrayList;
import java.util.List;

import javax.baja.batchJob.driver.BDeviceNetworkJob;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.list.BList;
import javax.baja.ui.list.ListModel;
import javax.baja.ui.list.ListSelection;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.transfer.BTransferWidget;

/**
 * Picked from a device network by name.
 */
public class BDeviceList
  extends BTransferWidget
{
  public static final Property list = newProperty(0, new BList(), null);
  public static final Topic listUpdated = newTopic(0, BWidgetEvent.TYPE, null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeviceList.class);

  public BDeviceList() { this(""); }

  public BDeviceList(String header)
  {
    this.header = header;
    setDeleteEnabled(true);
  }

  public BWidget getContainer()
  {
    if (container == null) container = new BEdgePane(new BLabel(header), null, null, null, this);
    return container;
  }

  public BList getList() { return (BList)get(list); }
  public ListModel getModel() { return getList().getModel(); }
  public ListSelection getSelection() { return getList().getSelection(); }

  /** Starts an empty list of devices of the network. */
  public void load(BDeviceNetwork network)
  {
    this.network = network;
    getList().removeAllItems();
    fireUpdated();
  }

  /** Adds the devices of the network whose names (or station names) are given. */
  public void addDevices(BString[] names)
  {
    for (BString n : names)
      for (BDevice d : network.getChildren(BDevice.class))
        if ((d.getName().equals(n.getString()) || d.getDisplayName(null).equals(n.getString())) && getModel().indexOfItem(d) < 0)
          getList().addItem(d);
    fireUpdated();
  }

  /** Names the network and the listed devices in the job. */
  public void saveToJob(BDeviceNetworkJob job)
  {
    List<BOrd> ords = new ArrayList<>();
    for (int i = 0; i < getModel().getItemCount(); i++) ords.add(((BDevice)getModel().getItem(i)).getSlotPathOrd());
    job.setDeviceNetwork(network.getSlotPathOrd());
    job.setDevices(BOrdList.make(ords.toArray(new BOrd[0])));
  }

  public CommandArtifact doDelete() throws Exception
  {
    getList().removeSelectedItems();
    fireUpdated();
    return null;
  }

  private void fireUpdated() { fire(listUpdated, new BWidgetEvent(BWidgetEvent.MODIFIED, this)); }

  private final String header;
  private BWidget container;
  private BDeviceNetwork network;
}
