// Stand-in for the absent clUtils module: the cloud id of a component, its direct tag clUtils:cloudId.
package com.tridium.clUtils.util;

import java.util.Optional;

import javax.baja.data.BIDataValue;
import javax.baja.sys.BComponent;
import javax.baja.tag.Id;

public final class TagUtil
{
  public static final Id CLOUD_ID = Id.newId("clUtils", "cloudId");

  public static boolean hasCloudId(BComponent component) { return component.tags().contains(CLOUD_ID); }

  public static Optional<BIDataValue> getCloudId(BComponent component) { return component.tags().get(CLOUD_ID); }

  private TagUtil() {}
}
