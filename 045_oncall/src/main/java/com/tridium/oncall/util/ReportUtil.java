package com.tridium.oncall.util;

import com.tridium.oncall.BOnCallContact;
import com.tridium.oncall.BOnCallList;
import com.tridium.oncall.BOnCallRecipient;
import com.tridium.oncall.BOnCallSchedule;
import com.tridium.oncall.BOnCallService;

import java.util.HashSet;
import java.util.Set;

import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.util.Array;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BTime;
import javax.baja.sys.Context;
import javax.baja.user.BUser;

/**
 * Static helpers that build per-user on-call reports from the service's lists and recipient
 * schedules.
 */
public final class ReportUtil
{
  /*-
   createUserReport: create a report for either a contact
   or a user; the report is a BComponent with a "userName"
   child plus one child per event; each event child is a
   BOnCallContactUserEventInfo BStruct
   */
  public static BComponent createUserReport(BComponent info, Context cx)
    throws Exception
  {
    BOnCallService srv = BOnCallService.getInstance();
    // The info component must carry an "ord" slot, which is resolved against the service to either
    // a user or a contact.
    BComponent comp = (BComponent)((BOrd)info.get("ord")).get(srv);
    BUser user = null;
    
    // A contact is reduced to its linked user, so both kinds of input produce the same report.
    if (comp instanceof BUser)
      user = (BUser)comp;
    else if (comp instanceof BOnCallContact)
      user = (BUser)((BOnCallContact)comp).getUser().get(srv);
    else
      throw new Exception("Unsupported export: " + comp.getType());
    
    // Only contacts with ok status whose user matches this user's handle ord are selected.
    BITable<?> coll = (BITable<?>)BOrd.make("slot:|bql:select from onCall:OnCallContact " +
        "where status.isOk and user like '" + user.getHandleOrd() + "'").get(srv);
    TableCursor cursor = coll.cursor();
    // A set, so that a list holding several matching contacts for the same user is searched only
    // once.
    Set<BComplex> set = new HashSet<BComplex>();
    
    while (cursor.next())
    {
      set.add(((BOnCallContact)cursor.get()).getParent());
    }
    
    Object[] objs = set.toArray();
    BOnCallList[] lists = new BOnCallList[objs.length];
    // This copy relies on every matched contact's parent being a BOnCallList; any other parent
    // type throws ArrayStoreException.
    System.arraycopy(objs, 0, lists, 0, objs.length);
    
    if (OnCallToolkit.log.isTraceOn())
    {
    	for (int i = 0; i < lists.length; i++)
    	{
    		OnCallToolkit.log.trace("Found On Call List: " + SlotPath.unescape(lists[i].toPathString()));
    	}
    }
    
    BOnCallRecipient[] recs = srv.getOnCallRecipients();
    
    // search each schedule for these lists
    
    // methodology: set times to midnight and just add 24 hours to it to have
    // roll over
    BAbsTime newStart = BAbsTime.make((BAbsTime)info.get("start"), BTime.MIDNIGHT);
    // The end rolls forward to the midnight after the requested end day, so the whole last day is
    // covered. For example, an end on the 5th gives the midnight that begins the 6th.
    BAbsTime newEnd = BAbsTime.make(((BAbsTime)info.get("end")).nextDay(), BTime.MIDNIGHT);
    
    Array<BOnCallContactUserEventInfo> events = new Array<BOnCallContactUserEventInfo>(BOnCallContactUserEventInfo.class);
    
    // Every list is checked against every recipient's schedule, so the work grows as lists times
    // recipients.
    for (int i = 0; i < lists.length; i++)
    {
      for (int j = 0; j < recs.length; j++)
      {
        searchSchedule(user, recs[j].getOnCallListSchedule(), lists[i], 
            newStart, newEnd, events, cx);
      }
    }
    
    BComponent result = new BComponent();
    result.add("userName", BString.make(user.getDisplayName(cx)));
    // Sorting uses the start time only, so events with equal starts have no defined order among
    // themselves.
    BOnCallContactUserEventInfo[] evs = events.sort().trim();
    
    for (int i = 0; i < evs.length; i++)
    	result.add(null, evs[i]);

    return result;
  }
  
  /*-
   searchSchedule: help to create an array of user event info structs
   */
  private static void searchSchedule(BUser user, BOnCallSchedule schedule, BOnCallList list,
		 BAbsTime start, BAbsTime end, Array<BOnCallContactUserEventInfo> events, Context cx)
  {
	// this is what to do:
	// step 1: start at the beginning of each day
	// step 2: get the next event on the schedule
	// step 3: get the schedule output value at this value
	// step 4: check to see if the user has a priority in this list
	// step 5: put on onCallContactEventInfo struct into the array for this 
	// list under the user			
	
	BAbsTime day = start;
	BAbsTime nextDay = day.nextDay();
	
	if (OnCallToolkit.log.isTraceOn())
		OnCallToolkit.log.trace("Starting schedule search -> " 
				+ SlotPath.unescape(schedule.toPathString()));		
	
	// Walks one day per pass, from start up to but not including end.
	while (day.isBefore(end))
	{
	// step 1
	BAbsTime last = null;
    BAbsTime next = day;
    
    // walk the events of this day until the next one falls on or after the next day
    while (true)
    {
      last = next;
      next = schedule.nextEvent(next);
      
      // A missing next event, or one at or after the next midnight, ends this day's walk.
      if ((next == null) || (next.isAfter(nextDay)) ||
          (next.equals(nextDay)))
        break;

      // The output is read at the segment start, and that value holds until the next event.
      BStatusEnum val = (BStatusEnum)schedule.getOutput(last);
        
      if (!val.getStatus().isNull())
      {
        if (val.getValue().getOrdinal() == list.getOrdinal())
        {
      	  if (OnCallToolkit.log.isTraceOn())
      	  {
	          OnCallToolkit.log.trace("Found start: " + last + " day: " + last.getWeekday() + 
	        		  " val: " + schedule.getOutput(last));        		  
	          OnCallToolkit.log.trace("Found end:   " + next + " day: " + next.getWeekday());
	          OnCallToolkit.log.trace("Effective: " + schedule.isEffective(last) + "\n");
      	  }
      	  
      	  String pl = list.getPriorityList(user.getHandleOrd());
      	  
      	  // An empty priority list means the user has no priority in this list, so no event is
      	  // added.
      	  if (pl.length() > 0)
      	     events.add(new BOnCallContactUserEventInfo(schedule.getOnCallRecipient(), 
  	        	     list, pl, last, next, cx));
        }
      }
    }

	next = BAbsTime.make(nextDay, BTime.MIDNIGHT);
	
	// After the loop, last holds the final event before midnight, and its value covers the rest of
	// the day.
	BStatusEnum val = (BStatusEnum)schedule.getOutput(last);
	
	if (!val.getStatus().isNull())
	{
	  if (val.getValue().getOrdinal() == list.getOrdinal())
	  {
    	  if (OnCallToolkit.log.isTraceOn())
    	  {
	          OnCallToolkit.log.trace("Found start: " + last + " day: " + last.getWeekday() + 
	        		  " val: " + schedule.getOutput(last));        		  
	          OnCallToolkit.log.trace("Found end:   " + next + " day: " + next.getWeekday());
	          OnCallToolkit.log.trace("Effective: " + schedule.isEffective(last) + "\n");
    	  }
    	  
      	  String pl = list.getPriorityList(user.getHandleOrd());
      	  
      	  if (pl.length() > 0)
      	      events.add(new BOnCallContactUserEventInfo(schedule.getOnCallRecipient(), list, pl, 
        		          last, next, cx));
    	  }
      }

	day = nextDay;
	nextDay = nextDay.nextDay();
  }
	
    if (OnCallToolkit.log.isTraceOn())
    	OnCallToolkit.log.trace("Finished schedule search");
  }
}
