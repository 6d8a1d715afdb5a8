package com.tridium.alarm.ui;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Enumeration;
import java.util.Vector;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BTrayIcon extends BComponent
{
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BTrayIcon.class);
  
  public BTrayIcon make(){
    return new BTrayIcon();
  }

  // *** Ctors

  public BTrayIcon()
  {
    nativeImage = loadImage(System.mapLibraryName("trayIcon"));
    toolTip = "Niagara Alarms";
  }

  public BTrayIcon(int image, String toolTip)
  {
    this.nativeImage = image;
    this.toolTip = toolTip;
  }

  // *** Status
  public boolean isShowing() { return nativePeer > 0; }

  // *** Properties
  public long getImage() { return nativeImage; }
  public String getToolTip() { return toolTip; }
  public void setImage(long image) { this.nativeImage = image; }
  public void setToolTip(String tip) { this.toolTip = tip; }
  // *** Methods
  
  public void show() { doShow(); }

  public void updateTrayIcon() { updateTrayIcon(nativeImage, toolTip); }
  public void updateTrayIcon(String toolTip) { updateTrayIcon(nativeImage, toolTip); }
  public void updateTrayIcon(long image) { updateTrayIcon(image, toolTip); }
  public void updateTrayIcon(long image, String toolTip){
    nativeImage = image;
    this.toolTip = toolTip;
    synchronized (NATIVE_PEER_LOCK){
      if(nativePeer > 0){
        nativePeer = nativeUpdate(nativeImage, toolTip, nativePeer);
      }
    }
  }
  
  public void hide(){
    synchronized (NATIVE_PEER_LOCK){
      if(nativePeer > 0){
        nativeHide(nativePeer);
      }
      nativePeer = 0;
    }
  }

  private void doShow(){
    // The native show call runs on its own thread
    new Thread(){
      public void run(){
        synchronized (NATIVE_PEER_LOCK){
          nativePeer = nativeShow(nativeImage, toolTip, nativePeer);    
        }
      }
    }.start();    
  }
  
  // *** Event handlers
  public void fireClicked()
  {
    Vector listenersClone = (Vector) listeners.clone();
    Enumeration e = listenersClone.elements();
    while (e.hasMoreElements()) {
      ((TrayIconListener) e.nextElement()).onTrayIconClicked(this);
    }
  }
  
  public void fireDoubleClicked()
  {
    Vector listenersClone = (Vector) listeners.clone();
    Enumeration e = listenersClone.elements();
    while (e.hasMoreElements()) {
      ((TrayIconListener) e.nextElement()).onTrayIconDoubleClicked(this);
    }
  }

  public void addTrayIconListener(TrayIconListener listener)
  {
    listeners.addElement(listener);
  }

  public void removeTrayIconListener(TrayIconListener listener)
  {
    listeners.removeElement(listener);
  }
  
  // *** NATIVE METHODS:
  private native long nativeShow(long image, String tip, long peer);
  private synchronized native long nativeUpdate(long image, String tip, long peer);
  private native void nativeHide(long peer);
  private synchronized static native long nativeLoadImage(String filename, int which) throws UnsatisfiedLinkError;
  private synchronized static native int nativeFreeImage(long image) throws UnsatisfiedLinkError;
  // ** LOAD IMAGE
  public static long loadImage(String filename) { return loadImage(filename,0); }
  public static long loadImage(String filename, int which)
  {
    try{
      return nativeLoadImage(filename, which);
    }
    catch(UnsatisfiedLinkError e) {
      e.printStackTrace();
    }
    return -1;
  }
  protected static void freeImage(int image) {
    try{
      nativeFreeImage(image);
    }
    catch(UnsatisfiedLinkError e) {
      e.printStackTrace();
    }
  }
  
  
  // **** Main
  public static void main(String args[])
  {
    BTrayIcon tt = new BTrayIcon();
    long start = System.currentTimeMillis();
    tt.show();
    long mid = System.currentTimeMillis();
    tt.updateTrayIcon("77 UnAcked Alarms");
    long end = System.currentTimeMillis();
    System.out.println("show: " + (mid - start) + "ms");
    System.out.println("end: " + (end - mid) + "ms");
    System.out.println("total: " + (end - start) + "ms");    
  }

  ///////////////////////////////////////////////////////////////////////
  // Member variables
  ///////////////////////////////////////////////////////////////////////
  private Vector listeners = new Vector();
  private long nativePeer;
  private long nativeImage;
  private String toolTip;
  
  // *** STATICS: load native tray icon library
  private static final Object NATIVE_PEER_LOCK = new Object();
  static {
    try
    {
      AccessController.doPrivileged(new PrivilegedAction()
      {
        public Object run()
        {
          System.loadLibrary("trayIcon");
          return null;
        }
      });
    }
    catch (Throwable x)
    {
      System.out.println("ERROR: Cannot load trayIcon native library");
      System.out.println("  " + x);
    }
  }
  
  public static int YELLOW_ICON = 0;
  public static int GRAY_ICON = 1;
  public static int GREEN_ICON = 2;
  public static int RED_ICON = 3;
  public static int WHITE_ICON = 4;
  
}
