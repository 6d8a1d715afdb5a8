package com.tridium.wiresheet;

import java.util.ArrayList;

/**
 * What a printout of the wire sheet shows, and the off-sheet links found on it: each gets a short
 * name that labels its stub and its row in the table of links.
 */
public class WsPrinting
{
  /**
   * By default a printout has a title box and stub labels but no values.
   */
  public boolean showTitleBox = true;
  public boolean paintValues;
  public boolean paintLinks = true;

  public ArrayList<Link> getLinks() { return links; }

  /** Adds an off-sheet link and returns its name. */
  public String addKnobLink(String source, String target)
  {
    // Links are named L1, L2, ... in the order found, starting over with each WsPrinting.
    Link link = new Link("L" + (links.size() + 1), source, target);
    links.add(link);
    return link.name;
  }

  public static class Link
  {
    Link(String name, String source, String target)
    {
      this.name = name;
      this.source = source;
      this.target = target;
    }

    public final String name;
    public final String source;
    public final String target;
  }

  private final ArrayList<Link> links = new ArrayList<>();
}
