/*
 * Classifies each incoming link message by the method name inside its XML method response and
 * builds the matching driver message. makeMessage runs its checks in a fixed order (connect, ptz,
 * preset, alarms) while holding syncObj. It rewinds the link message's input stream before each
 * check, so every parse starts at the first byte. Connect and alarms responses become typed
 * response messages, ptz and preset responses yield null, and anything else is read raw into an
 * unsolicited message.
 */
package com.tridium.xprotect.messages;

import com.tridium.ndriver.comm.IMessageFactory;
import com.tridium.ndriver.comm.LinkMessage;
import com.tridium.ndriver.comm.NMessage;
import com.tridium.ndriver.datatypes.BAddress;
import com.tridium.xprotect.util.XProtectTcpUtil;

import java.io.InputStream;

import javax.baja.xml.XElem;

public class XProtectMessageFactory implements IMessageFactory
{

  public NMessage makeMessage( LinkMessage lm ) throws Exception
  {
    synchronized( syncObj )
    {

      //check if this is solicited response
      XProtectTcpLinkMessage lkmsg = ( XProtectTcpLinkMessage ) lm;
      if( isCameraConnectRsp( lkmsg.getInputStream() ) )
      {
        // Rewind because isCameraConnectRsp consumed the stream while parsing; the ping response
        // has to parse the whole document again.
        lkmsg.getInputStream().reset();
        XProtectCameraPingRsp msg = new XProtectCameraPingRsp( lkmsg.getInputStream() );
        msg.setAddress( ( BAddress ) lkmsg.address );
        return msg;
      }
      lkmsg.getInputStream().reset();
      if( isPtzRsp( lkmsg.getInputStream() ) )
      {
        // A ptz acknowledgement produces no message at all, so nothing is handed on.
        return null;
      }
      lkmsg.getInputStream().reset();
      if( isPresetRsp( lkmsg.getInputStream() ) )
      {
        return null;
      }
      lkmsg.getInputStream().reset();
      if( isEventRefreshAroundResp( lkmsg.getInputStream() ) )
      {
        XProtectEventRefreshRsp msg = new XProtectEventRefreshRsp( lkmsg.getInputStream() );
        msg.setAddress( ( BAddress ) lkmsg.address );
        return msg;
      }

      // If no one handled it, we were the last chance
      lkmsg.getInputStream().reset();

      //This message will handle the unsolicited data received asynchronously
      XProtectUnsolicitedMessage msg = new XProtectUnsolicitedMessage( lkmsg.getInputStream() );
      msg.setAddress( ( BAddress ) lkmsg.address );
      // Unlike the typed responses, the payload is copied here: fromInputStream takes whatever
      // bytes the rewound stream reports as available.
      msg.fromInputStream( msg.in );
      return msg;
    }
  }

  boolean isCameraConnectRsp( InputStream in )
  {
    try
    {
      XElem methodResponseElem = XProtectTcpUtil.getElem( in, "methodresponse" );
      String methodName = XProtectTcpUtil.getText( methodResponseElem, "methodname" );
      // Matching ignores case, so "Connect" also qualifies. Any exception while parsing or
      // comparing prints a stack trace and yields false, which lets makeMessage move on to the
      // next check.
      if( !methodName.equalsIgnoreCase( "connect" ) )
      {
        return false;
      }
      else
      {
        return true;
      }
    }
    catch( Exception e )
    {
      e.printStackTrace();
      return false;
    }
  }

  boolean isPtzRsp( InputStream in )
  {
    try
    {
      XElem methodResponseElem = XProtectTcpUtil.getElem( in, "methodresponse" );
      String methodName = XProtectTcpUtil.getText( methodResponseElem, "methodname" );
      if( !methodName.equalsIgnoreCase( "ptz" ) )
      {
        return false;
      }
      else
      {
        return true;
      }
    }
    catch( Exception e )
    {
      e.printStackTrace();
      return false;
    }
  }

  boolean isPresetRsp( InputStream in )
  {
    try
    {
      XElem methodResponseElem = XProtectTcpUtil.getElem( in, "methodresponse" );
      String methodName = XProtectTcpUtil.getText( methodResponseElem, "methodname" );
      if( !methodName.equalsIgnoreCase( "preset" ) )
      {
        return false;
      }
      else
      {
        return true;
      }
    }
    catch( Exception e )
    {
      e.printStackTrace();
      return false;
    }
  }

  boolean isEventRefreshAroundResp( InputStream in )
  {
    try
    {

      XElem methodResponse = XProtectTcpUtil.getMilestoneMethodResponseElem( in );
      String methodName = XProtectTcpUtil.getText( methodResponse, "methodname" );
      // Unlike the checks above, this one parses through getMilestoneMethodResponseElem, compares
      // case-sensitively and drops exceptions without printing them.
      if( !"alarms".equals( methodName ) )
      {
        return false;
      }
      else
      {
        return true;
      }
    }
    catch( Exception e )
    {
      return false;
    }
  }

  /**
   * makeMessage holds this lock for its whole body, so calls on the same factory run one at a
   * time.
   */
  public Object syncObj = new Object();
}
