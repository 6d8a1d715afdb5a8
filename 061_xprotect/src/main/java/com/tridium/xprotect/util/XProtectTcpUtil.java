package com.tridium.xprotect.util;

import com.tridium.xprotect.camera.BXProtectCamera;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BMonth;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.timezone.BTimeZone;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;
import javax.baja.xml.XText;
import javax.baja.xml.XWriter;

import org.owasp.encoder.Encode;

/**
 * XProtect utilities to help process XML elements
 */
public class XProtectTcpUtil 
{
   /**
    * Invoke the proper method to get element named <code>methodresponse</code>
    * @return requested XElem.  Never {@literal null}.
    * @throws Exception if the element cannot be created from the InputStream
    */
   public static XElem getMilestoneMethodResponseElem(InputStream in)
      throws Exception
   {
      return getElem(in, "methodresponse");
   }

   /**
    * Expects UTC text such as "2024-03-05 14:07:09". Month "03" becomes index 2 for BMonth, and
    * seconds take the rest of the string, so "09.5" fails parsing.
    */
   public static BAbsTime getTime(XElem parentElem, String tag)
      throws Exception
   {
      String text = getText(parentElem, tag);
      // getText returns "" for a missing tag, so the null test never fires here.
      if (text == null || text.length() <= 0)
        throw new Exception("Time tag " + tag + " not found under " + parentElem.name());
                
      // expect UTC: yyyy-mm-dd hh:mm:ss (no decimal)
      
      int indexOfDash1 = text.indexOf('-');
      // A dash at index 0, as in a negative year, is rejected along with a missing dash.
      if (indexOfDash1 <= 0) 
        throw new Exception("Unrecognized time format. Cannot recognize year: " + text);
      String sYear = text.substring(0, indexOfDash1);
      
      int indexOfDash2 = text.indexOf('-', indexOfDash1+1);
      if (indexOfDash2 <= 0)
        throw new Exception("Unrecognized time format. Cannot recognize month: " + text);
      String sMonth = text.substring(indexOfDash1+1, indexOfDash2);
      
      // The date and time must be separated by a single space; a 'T' separator fails here.
      int indexOfSpace = text.indexOf(' ', indexOfDash2+1);
      if (indexOfSpace <= 0)
        throw new Exception("Unrecognized time format. Cannot recognize day: " + text);
      String sDay = text.substring(indexOfDash2+1, indexOfSpace);
      
      
      int indexOfColon1 = text.indexOf(':', indexOfSpace+1);
      if (indexOfColon1 <= 0)
        throw new Exception("Unrecognized time format. Cannot recognize 'hours' field: " + text);
      String sHour = text.substring(indexOfSpace+1, indexOfColon1);
      
      int indexOfColon2 = text.indexOf(':', indexOfColon1+1);
      if (indexOfColon2 <= 0)
        throw new Exception("Unrecognized time format. Cannot recognize 'minutes' field: " + text);
      String sMinute = text.substring(indexOfColon1+1, indexOfColon2);
      
      String sSecond = text.substring(indexOfColon2+1);      
      
      int iYear = 0;
      int iMonth = 0;
      int iDay = 0;
      int iHour = 0;
      int iMinute = 0;
      int iSecond = 0;
      
      try
      {
        iYear = Integer.parseInt(sYear);
      }
      catch (NumberFormatException nfe) { throw new NumberFormatException( "Unable to convert 'year' from String to int: " + nfe.toString() ); }
      
      try
      {
        // BMonth is indexed from zero, so the one-based month is reduced by one.
        iMonth = Integer.parseInt(sMonth) - 1;
      }
      catch (NumberFormatException nfe) { throw new NumberFormatException( "Unable to convert 'month' from String to int: " + nfe.toString() ); }
      
      try
      {
        iDay = Integer.parseInt(sDay);
      }
      catch (NumberFormatException nfe) { throw new NumberFormatException( "Unable to convert 'day' from String to int: " + nfe.toString() ); }
      
      try
      {
        iHour = Integer.parseInt(sHour);
      }
      catch (NumberFormatException nfe) { throw new NumberFormatException( "Unable to convert 'hour' from String to int: " + nfe.toString() ); }
      
      try
      {
        iMinute = Integer.parseInt(sMinute);
      }
      catch (NumberFormatException nfe) { throw new NumberFormatException( "Unable to convert 'minute' from String to int: " + nfe.toString() ); }
      
      try
      {
        iSecond = Integer.parseInt(sSecond);
      }
      catch (NumberFormatException nfe) { throw new NumberFormatException( "Unable to convert 'second' from String to int: " + nfe.toString() ); }
      
      // An out-of-range month or day gets past the parse step and is left to BAbsTime.make and
      // BMonth.make.
      return BAbsTime.make(iYear, BMonth.make(iMonth), iDay, iHour, iMinute, iSecond, 0, BTimeZone.UTC);
   }


   /**
    * Get the element, checking the name of the root element
    * @param in the InputStream
    * @param rootName the expected name of the root element
    * @return requested XElem.  Never {@literal null}.
    * @throws Exception if the element cannot be created from the InputStream
    */
   public static synchronized XElem getElem(InputStream in, String rootName )
      throws Exception
   {
     // Parse the data into XML
     XElem rootElem;
     try
     {
       XParser p = XParser.make(in);
       rootElem = p.parse();
     }
     catch (Exception e)
     {
       // If the XML is not fully formed (e.g. missing </methodresponse>), 
       // rethrow as a different Exception type
       throw new Exception(e);
     }

     if (rootElem == null)
       throw new Exception("No XML in reply");

     // The root name must match exactly, including case.
     if ( rootElem.name().equals(rootName) )
       return rootElem;
      else
       throw new Exception("Unexpected XML root: " + rootElem.name() + " Expected:  " + rootName);
   }
   
   /**
    * Get the element
    * @param in the InputStream
    * @return requested XElem.  Never {@literal null}.
    * @throws Exception if the element cannot be created from the InputStream
    */
   public static synchronized XElem getElem(InputStream in )
      throws Exception
   {
     // Parse the data into XML
     XElem rootElem;
     try
     {
       XParser p = XParser.make(in);
       rootElem = p.parse();
     }
     catch (Exception e)
     {
       // If the XML is not fully formed (e.g. missing </methodresponse>), 
       // rethrow as a different Exception type
       throw new Exception(e);
     }

     if (rootElem == null)
       throw new Exception("No XML in reply");

      return rootElem;
   }
   
   /**
    * Convenience method to get a required element
    * @param parentElem the parent element to find the element
    * @param elemName the name of element to look for
    * @return requested XElem.  Never {@literal null}.
    * @throws Exception if the element is not found
    */
   public static synchronized XElem getElem(XElem parentElem, String elemName)
      throws Exception
   {
      // Looks only at direct children of the parent element.
      XElem elem = parentElem.elem(elemName);
      if ( elem == null )
         throw new Exception("Elem '" + elemName + "' not found under '" + parentElem.name() + '\'');
      else
         return elem;
   }

   /**
    * Convenience method to get the text of a subelement. Safe get elem, it returns
    * empty string if element not found.
    * @param parentElem the parent element
    * @param tag the tag to look for. Warning: may not be recursive.
    * @return the text; empty string if cannot find, never null
    */
   public static synchronized String getText(XElem parentElem, String tag)
   {
     // A missing element and an element with no text both give "", so callers cannot tell them
     // apart.
     XElem tagElem = parentElem.elem(tag);
     if (tagElem == null)
     {
       return "";
     }

     return getText(tagElem);
   }

   /** Get the text of the element, empty string if none */
   public static String getText(XElem elem)
   {
     XText text = elem.text();
     if (text == null)
       return "";
     else
       return text.string();
   }

   /**
    * The two branches differ only in the alwaysstdjpeg value. Each call takes a new request id,
    * and the trailing blank line ends the message.
    */
   public static String getCameraConnectXml(String camera_guid, String token, boolean alwaysStdJpeg)
   {
     if (!alwaysStdJpeg)
     {
       return
           "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
           "<methodcall>" +
           "  <requestid>" + BXProtectCamera.getNextVideoRequestId() + "</requestid>" +
           "  <methodname>connect</methodname>" +
           "  <username></username>" +
           "  <password></password>" +
           "  <cameraid>" + Encode.forXmlContent(camera_guid) + "</cameraid>" +
           "  <alwaysstdjpeg>no</alwaysstdjpeg>" +
           "<connectparam>id=" + Encode.forXmlContent(camera_guid) + "&amp;connectiontoken=" + Encode.forXmlContent(token) + "</connectparam>" +
           "</methodcall>\r\n\r\n";
     }
     else
     {
       return
           "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
           "<methodcall>" +
           "  <requestid>" + BXProtectCamera.getNextVideoRequestId() + "</requestid>" +
           "  <methodname>connect</methodname>" +
           "  <username></username>" +
           "  <password></password>" +
           "  <cameraid>" + Encode.forXmlContent(camera_guid) + "</cameraid>" +
           "  <alwaysstdjpeg>yes</alwaysstdjpeg>" +
           "<connectparam>id=" + Encode.forXmlContent(camera_guid) + "&amp;connectiontoken=" + Encode.forXmlContent(token) + "</connectparam>" +
           "</methodcall>\r\n\r\n";
     }
   }

   /**
    * A "<connected>" XML tag is looked for in the root tag
    * "<methodresponse>". If the "<connected>" subtag is present, it should
    * contain the string "no" or "yes".
    *
    * Return true if connected, otherwise throw an exception.
    */
   public static boolean receiveMilestoneConnectReply(XElem methodResponseElem)
      throws IOException
   {
      // Only an exact "yes" returns true; "no" and anything else throw, so the method never
      // returns false.
      String methodResponseElemName = methodResponseElem.name();
      if (methodResponseElemName.equals("methodresponse")) {
         XElem connectedElem = methodResponseElem.elem("connected");
         if (connectedElem != null) {
            XText connectedText = connectedElem.text();
            if (connectedText != null) {
               String connectedStr = connectedText.string();
               if (connectedStr.equals("yes")) {
                  // The reply is written into a buffer that is then discarded, so this has no
                  // effect on the result.
                  ByteArrayOutputStream bos = new ByteArrayOutputStream();
                  XWriter w = new XWriter(bos);
                  methodResponseElem.write(w, 2);
                  w.flush();
                  return true;
               }
               else if (connectedStr.equals("no")) {
                  throw new BajaRuntimeException("ImageServer connection was denied.");
               }
               else throw new IllegalStateException("Unrecognized ImageServer connection string in reply: " + connectedStr);
            }
            else throw new IllegalStateException("No text inside <connected>...</connected> elem!");
         }
         else throw new IllegalStateException("No <connected>...</connected> elem under <methodresposne>...</methodresponse>!");
      }
      else throw new IllegalStateException("Expected <methodresponse> reply from ImageServer but received <" + methodResponseElemName + "> instead!");
   }

}
