package com.rennovio.jciN2Parser;

import com.tridium.sys.launcher.Launcher;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.BStation;

/**
 * The N2 files of the tests (copied from /n2/ into a folder, the VCT made here) and a station
 * whose N2 network has a device for each of them, its resource file named on its device mix-in.
 */
public final class N2Files
  implements AutoCloseable
{
  public N2Files(Path dir) throws Exception { this(dir, "", ""); }

  /** With more devices in the network and more components after Drivers. */
  public N2Files(Path dir, String moreDevices, String moreStation) throws Exception
  {
    // This is set before the station starts, so the user home lies inside the test folder.
    System.setProperty("baja.userHome", dir.resolve("user").toString());
    this.dir = dir;
    for (String f : new String[] { "ahu1.prn", "dx1.dmo", "xt1.hmc", "fx1.apd", "fx1-lib.xml", "vma1.caf", "vma1-C.xml" })
      try (InputStream in = N2Files.class.getResourceAsStream("/n2/" + f)) { Files.copy(in, dir.resolve(f)); }
    // The VCT is built in code rather than copied from the resources.
    Files.write(dir.resolve("mig1.vct"), vct());
    // moreDevices go inside the N2 network, and moreStation goes after Drivers as children of the
    // station.
    String xml = "<p t='baja:Station'><p n='Services' t='baja:ServiceContainer'/>"
      + "<p n='Drivers' t='driver:DriverContainer'><p n='N2' t='jcin2:JciN2Network'>"
      + device("Ahu1", "JciN2ODevice", 1, "ahu1.prn", null, 1)
      + device("Dx2", "JciDx9100Device", 2, "dx1.dmo", null, 1)
      + device("Xt3", "JciXt9100Device", 3, "xt1.hmc", null, 1)
      + device("Mig4", "JciN2ODevice", 4, "mig1.vct", null, 1)
      + device("Fx5", "JciN2ODevice", 5, "fx1.apd", "fx1-lib.xml", 1)
      + device("Vnd6", "JciN2ODevice", 6, "vma1.caf", "vma1-C.xml", 1)
      + moreDevices + "</p></p>" + moreStation + "</p>";
    Path file = dir.resolve("station.xml");
    Files.writeString(file, xml);
    // The station runs until close(), so a test should use this class with try-with-resources.
    station = Launcher.start(file.toFile());
  }

  /**
   * A null lib leaves out systemLibraryFile. The units value is written into systemOfUnits, and
   * every device here uses 1.
   */
  String device(String name, String type, int address, String file, String lib, int units)
  {
    return "<p n='" + name + "' t='jcin2:" + type + "'><p n='address' v='" + address + "'/>"
      + "<p n='jciFxDriver_JciDeviceMixIn' t='jciFxDriver:JciDeviceMixIn'><p n='updateActionMenus' v='true'/>"
      + "<p n='resourceFileInfo'><p n='resourceFile' v='" + ord(file) + "'/>"
      + (lib == null ? "" : "<p n='systemLibraryFile' v='" + ord(lib) + "'/>")
      + "<p n='systemOfUnits' v='" + units + "'/></p></p></p>";
  }

  /**
   * An absolute path keeps the ord valid whatever the working directory is.
   */
  public String ord(String file) { return "file:" + dir.resolve(file).toAbsolutePath(); }

  /**
   * The cast is unchecked, so a wrong T fails with ClassCastException at the caller's assignment,
   * not here.
   */
  @SuppressWarnings("unchecked")
  public <T extends BObject> T get(String path) { return (T)BOrd.make("slot:" + path).get(station); }

  /**
   * An MIG VCT file: a 31-byte header (its first two bytes the file length), 20-byte point
   * records (type, address from 0, label offset) ended by type -1, then the labels.
   */
  static byte[] vct()
  {
    String[] labels = { "ZONE TEMP", "AI=NPA", "SUPPLY FAN (OFF/ON)", "DAMPER POSITION", "SP=NPA + 10" };
    int[][] points = { { 1, 0, 0 }, { 1, 1, 1 }, { 1, 2, 1 }, { -4, 0, 0 }, { 2, 0, 2 }, { 3, 0, 3 }, { 5, 2, 4 }, { -1, 0, -1 } };
    // The label table starts after the header and all records, the end record included: 31 + 20 *
    // 8 = 191.
    int table = 31 + 20 * points.length;
    int[] offsets = new int[labels.length];
    ByteArrayOutputStream text = new ByteArrayOutputStream();
    for (int i = 0; i < labels.length; i++)
    {
      // Offsets count from the start of the file, not from the label table.
      offsets[i] = table + text.size();
      text.writeBytes(labels[i].getBytes(StandardCharsets.US_ASCII));
      // Each label ends with a zero byte.
      text.write(0);
    }
    byte[] f = new byte[table + text.size()];
    // The length is stored low byte first in two bytes, so the file must stay below 65536 bytes.
    f[0] = (byte)f.length;
    f[1] = (byte)(f.length >> 8);
    for (int p = 0; p < points.length; p++)
    {
      // The end record has no label and gets offset 0. Negative types such as -4 and -1 keep only
      // their low 8 bits when stored.
      int at = 31 + 20 * p, label = points[p][2] < 0 ? 0 : offsets[points[p][2]];
      f[at] = (byte)points[p][0];
      f[at + 1] = (byte)points[p][1];
      // The label offset is stored low byte first. The remaining bytes of each 20-byte record stay
      // zero.
      f[at + 2] = (byte)label;
      f[at + 3] = (byte)(label >> 8);
    }
    System.arraycopy(text.toByteArray(), 0, f, table, text.size());
    return f;
  }

  public void close() { station.stop(); }

  public final Path dir;
  public final BStation station;
}
