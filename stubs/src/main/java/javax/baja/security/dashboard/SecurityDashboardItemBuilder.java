// Stand-in for the host framework: makes the security dashboard items of a provider, with lexicon
// keys of the provider's module.
package javax.baja.security.dashboard;

import javax.baja.sys.BIObject;
import javax.baja.sys.Type;

public class SecurityDashboardItemBuilder
{
  public SecurityDashboardItemBuilder(Type type) { this.type = type; }

  public SecurityDashboardItemBuilder(BIObject provider) { this(provider.getType()); }

  /** An item of a state whose summary and description are set next. */
  public ItemBuild make(BSecurityItemStatus status) { return new ItemBuild(status); }

  public SecurityDashboardItem makeOk(String summaryKey, String descriptionKey) { return make(BSecurityItemStatus.securityStatusOK).withSummary(summaryKey).withDescription(descriptionKey); }
  public SecurityDashboardItem makeAlert(String summaryKey, String descriptionKey) { return make(BSecurityItemStatus.securityStatusAlert).withSummary(summaryKey).withDescription(descriptionKey); }

  /** An item under construction. */
  public class ItemBuild
    extends SecurityDashboardItem
  {
    ItemBuild(BSecurityItemStatus status) { super(status, null, null); }

    public ItemBuild withSummary(String key, Object... args)
    {
      summary = LexiconFormatInfo.make(type, key, args);
      return this;
    }

    public ItemBuild withDescription(String key, Object... args)
    {
      description = LexiconFormatInfo.make(type, key, args);
      return this;
    }
  }

  private final Type type;
}
