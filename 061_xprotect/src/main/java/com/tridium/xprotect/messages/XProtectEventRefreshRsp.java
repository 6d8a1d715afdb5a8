package com.tridium.xprotect.messages;

import com.tridium.videoDriver.enums.BVideoEventTypesEnum;
import com.tridium.videoDriver.event.BVideoEvent;
import com.tridium.xprotect.util.XProtectTcpUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Comparator;

import javax.baja.nre.util.SortUtil;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLong;
import javax.baja.xml.XElem;
import javax.baja.xml.XException;

/**
 * XProtectEventRefreshRsp provides functionality for parsing the result
 * returned from invoking the alarms request on a Milestone server.
 * <p>
 *
 */
public class XProtectEventRefreshRsp extends XProtectRsp
{
//////////////////////////////////////////////////////////////////////////
// Construction
//////////////////////////////////////////////////////////////////////////

  /**
   * Construct from input stream.
   */
  public XProtectEventRefreshRsp(InputStream in)
  {
    this.in = in;
  }

  /**
   * Use requested retrieveActionParms to send back event list.
   * A positive count keeps the newest events, a negative count the oldest.
   */
  public void fromInputStream(int numEvents) throws Exception
  {
    // The count's magnitude caps how many events are kept, and its sign chooses which end of the
    // sorted list to keep.
    int absNumEvents = Math.abs(numEvents);
    //navigate the InputStream to get the array of MilestoneEvents
    BVideoEvent[] unsortedEvents = getEventsFor(in);
 
    //sort the array
    SortUtil.sort(unsortedEvents, unsortedEvents, new Comparator() {
      // Sorts ascending by timestamp, so the oldest event comes first and the newest last.
      public int compare(Object o1, Object o2) {
        BVideoEvent e1 = (BVideoEvent)o1;
        BVideoEvent e2 = (BVideoEvent)o2;
        return e1.getTimestamp().compareTo(e2.getTimestamp());
      }
    });
      
    //check how many events and pull off the ones we need
    if (unsortedEvents.length > absNumEvents) {
      if (numEvents > 0) {
        videoEvents = new BVideoEvent[numEvents];
        // Keeps the newest events from the tail. Example: 10 events with numEvents 3 copies
        // indexes 7 to 9.
        System.arraycopy(unsortedEvents, unsortedEvents.length-numEvents, videoEvents, 0, numEvents);
      } else {
        // Zero cannot reach this point, because the length check needs length greater than 0 and a
        // non-empty list; only negative counts fall through here.
        if (numEvents >= 0) {
          throw new IllegalStateException("Assummed that numEvents would not be = 0. ");
        }
        videoEvents = new BVideoEvent[absNumEvents];
        // Keeps the oldest events from the head. Example: 10 events with numEvents -3 copies
        // indexes 0 to 2.
        System.arraycopy(unsortedEvents, 0, videoEvents, 0, absNumEvents);
      }
    } else {
      // When there are no more events than requested, all of them are returned, already sorted.
      videoEvents = unsortedEvents;
    }
  }

  /**
   * Optimization returns the event refresh request object.
   */
  public Object getTag()
  {
    return XProtectEventRefreshReq.EVENT_REFRESH_OBJ;
  }

  /**
   * getVideoEvents returns the video events that need to be injected into the system.
   */
  public BVideoEvent[] getVideoEvents() 
  {
    return this.videoEvents; 
  }

  public BVideoEvent[] getEventsFor(InputStream in) throws Exception
  {
    in.reset();
    // Like the ping reply, this assumes the whole reply is buffered after reset.
    byte b[] = new byte[in.available()];
    ByteArrayInputStream bais = null;
    try {
      in.read(b);
      bais = new ByteArrayInputStream(b);
    } catch (Exception e) {
      e.printStackTrace(); 
    }
    
    XElem methodResponse = XProtectTcpUtil.getMilestoneMethodResponseElem(bais);
    String methodName = XProtectTcpUtil.getText(methodResponse, "methodname");
    if (methodName.length() > 0)
    {
      // Only an "alarms" reply is accepted; any other name throws.
      if ("alarms".equals(methodName))
      {
        XElem alarmsElem     = XProtectTcpUtil.getElem(methodResponse, "alarms");
        XElem[] alarmElem     = alarmsElem.elems("alarm");

        //Setup the returned events and give them back to the driver.
        if ((alarmElem != null) && (alarmElem.length != 0))
        {
          BVideoEvent[]  milestoneEvents = new BVideoEvent[alarmElem.length];
          for (int i = 0; i < alarmElem.length; i++)
          {
            //Off normal event to get injected into system and possibly recorded.
            milestoneEvents[i] = BVideoEvent.makeOffNormalEvent();
            milestoneEvents[i].setDescription("MilestoneRecording");
            milestoneEvents[i].setEventType(BVideoEventTypesEnum.customEvent);
            try {
              // A missing or invalid time attribute leaves that event with its default timestamp
              // and no metadata, rather than failing the whole list.
              long startTime = alarmElem[i].getl("startTime");
              long alarmTime = alarmElem[i].getl("alarmTime");
              long endTime   = alarmElem[i].getl("endTime"); 
              // The start time becomes the event timestamp, so sorting is by recording start; all
              // three raw times are kept as facets.
              milestoneEvents[i].setTimestamp(BAbsTime.make(startTime));
              milestoneEvents[i].setMetaData(BFacets.make(
                    "milestoneStartTime", BLong.make(startTime),
                    "milestoneAlarmTime", BLong.make(alarmTime),
                    "milestoneEndTime"  , BLong.make(endTime)));
            } catch (XException xe) { xe.printStackTrace(); }
          }
          return milestoneEvents;
        }
        else
        {
          // An empty alarms element gives an empty array, not null.
          return new BVideoEvent[0];
        }          
      }
      else
      {
        throw new Exception("<methodname>...</methodname> text = " + methodName + " expected \"getalarmsaround\"");
      }
    }
    else
    {
      throw new Exception("No <methodname>...</methodname> in reply.");
    }
    
  }
  
// Fields
  InputStream       in;
  protected BVideoEvent[]   videoEvents;
  /**
   * Never read in this class; the count is passed to fromInputStream instead.
   */
  protected int             numEvents;
}
