package com.tridium.xprotect.event;

import com.tridium.driver.util.DrUtil;
import com.tridium.ndriver.datatypes.BIpAddress;
import com.tridium.videoDriver.event.BRetrieveActionParam;
import com.tridium.videoDriver.event.BVideoEvent;
import com.tridium.videoDriver.event.BVideoEventRecall;
import com.tridium.xprotect.camera.BXProtectCamera;
import com.tridium.xprotect.camera.BXProtectCameraDeviceId;
import com.tridium.xprotect.messages.XProtectEventRefreshReq;
import com.tridium.xprotect.messages.XProtectEventRefreshRsp;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BXProtectVideoEventRecall is a BComponent class which uses the BRetrieveActionParam object 
 * to retrieve xprotect video events from a given xprotect video event camera, and fire updates. 
 * It provides a way to fetch video events on-demand, instead of on a schedule.
 * 
 */
@NiagaraType
public class BXProtectVideoEventRecall extends BVideoEventRecall
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Type
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BXProtectVideoEventRecall.class);
  
  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  public void doRetrieveEvents(BRetrieveActionParam p)
  {
    final BXProtectCamera  camera;
    final BXProtectCameraDeviceId    camDeviceId;
    camera      = (BXProtectCamera)DrUtil.getParent(this, BXProtectCamera.TYPE);
    camDeviceId = (BXProtectCameraDeviceId)camera.get("videoDeviceId");
    
    try {
      XProtectEventRefreshReq reqst = new XProtectEventRefreshReq();
      reqst.setAddress(new BIpAddress(camDeviceId.getServerId().getHostname(), camDeviceId.getServerId().getPort()));
      reqst.setRetrieveActionParam(p);
      
      XProtectEventRefreshRsp rsp = (XProtectEventRefreshRsp)camera.getCameraTcpIsSession().sendRequest(reqst);
      rsp.fromInputStream(p.getNumEvents());
      
      BVideoEvent[] ves = rsp.getVideoEvents();
      eventListRetrieved(ves, p);
      
    } catch (Exception e) { 
      e.printStackTrace();
      fireRetrieveFailed(p); 
    }
  }
}
