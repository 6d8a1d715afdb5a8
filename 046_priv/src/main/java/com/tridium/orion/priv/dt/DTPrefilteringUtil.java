package com.tridium.orion.priv.dt;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.ui.options.BOptions;

/**
 * Use this utility class to get/set filtering info.
 *
 * Note that the get methods take into account the default
 * Provided by the table's DynamicTableColumnsProvider.
 *
 */
public abstract class DTPrefilteringUtil
{
  /**
   * Get the prefiltering setting for the given table.
   * If the table does not store a setting,
   * then fall back to the provider's default.
   */
  public static boolean getPrefiltering(BDynamicTable dt)
  {
    //First check if the user has this value set
    BBoolean bool = (BBoolean)dt.get(PRE_FILTERING);
    // No stored slot means the table falls back to the provider, whose default is false.
    if(bool == null)
      return dt.getDefaultColumnsProvider().getPrefiltering(dt);

    return bool.getBoolean();
  }

  /**
   * Set the prefiltering setting for the given table.
   */
  public static void setPrefiltering(BDynamicTable dt, boolean prefiltering)
  {
    //First check if the user has this value set
    if(dt.get(PRE_FILTERING) == null)
      dt.add(PRE_FILTERING, BBoolean.make(prefiltering));
    else
      dt.set(PRE_FILTERING, BBoolean.make(prefiltering));

    // Once stored, the setting is removed again when it matches the default (disabled), so only an
    // enabled setting stays on the table as a dynamic slot.
    if(isDefaultPrefiltering(dt))
      removePrefiltering(dt);
  }
  
  /**
   * Returns if prefiltering is disabled for this dynamic table.
   */
  public static boolean isDefaultPrefiltering(BDynamicTable dt)
  {
    // This reads the stored value first, so it must run after the add or set above to see the new
    // value.
    return (!getPrefiltering(dt));
  }

  /**
   * Clears all prefiltering settings for the specified table.
   */
  public static void removePrefiltering(BDynamicTable dt)
  {
    // Removing is a no-op when no setting is stored.
    if(dt.get(PRE_FILTERING) != null)
      dt.remove(PRE_FILTERING);
  }

  /**
   * Get the prefiltering setting for the given options.
   * If the options do not provide a setting, then fall back
   * to the default in the container.
   */
  public static boolean getPrefiltering(BComponent container, BOptions options, String propName)
  {
    BBoolean col = (BBoolean)options.get(propName);
    if(col == null)
    {
      // Only a dynamic table can supply a fallback; any other container with no option set throws.
      if(container instanceof BDynamicTable)
        return getPrefiltering((BDynamicTable)container);
      else
        throw new IllegalStateException("Container must be BDynamicTable");
    }

    return col.getBoolean();
  }

  /**
   * Set the prefiltering setting for the given options
   */
  public static void setPrefiltering(boolean prefiltering, BOptions options, String propName)
  {
    BBoolean col = BBoolean.make(prefiltering);
    // The add or set choice is needed because add fails when the slot already exists.
    if(options.get(propName) == null)
      options.add(propName, col);
    else
      options.set(propName, col);
  }

  /**
   * Clears all prefiltering settings for the specified options.
   */
  public static void removePrefiltering(BOptions options, String propName)
  {
    if(options.get(propName) != null)
      options.remove(propName);
  }

  public static String PRE_FILTERING = "prefiltering";
}
