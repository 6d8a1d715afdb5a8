package javax.bajax.analytics.data;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.status.BStatus;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The combinations of values (aggregation across nodes, rollup over time). Values with the null
 * status are left out; the result's status is the OR of the statuses of the values combined,
 * or null when there were none.
 */
@NiagaraType
@NiagaraEnum(range = { @Range("first"), @Range("last"), @Range("min"), @Range("max"), @Range("avg"),
    @Range("sum"), @Range("count"), @Range("and"), @Range("or") })
public final class BCombination
  extends BFrozenEnum
  implements Combination
{
  // The ordinals follow the order of the range in the annotation; make(int) and the combiner's
  // switch depend on that order.
  public static final int FIRST = 0;
  public static final int LAST = 1;
  public static final int MIN = 2;
  public static final int MAX = 3;
  public static final int AVG = 4;
  public static final int SUM = 5;
  public static final int COUNT = 6;
  public static final int AND = 7;
  public static final int OR = 8;

  public static final BCombination first = new BCombination(FIRST);
  public static final BCombination last = new BCombination(LAST);
  public static final BCombination min = new BCombination(MIN);
  public static final BCombination max = new BCombination(MAX);
  public static final BCombination avg = new BCombination(AVG);
  public static final BCombination sum = new BCombination(SUM);
  public static final BCombination count = new BCombination(COUNT);
  public static final BCombination and = new BCombination(AND);
  public static final BCombination or = new BCombination(OR);

  public static final BCombination DEFAULT = first;

  public static BCombination make(int ordinal) { return (BCombination)first.getRange().get(ordinal, false); }

  public static BCombination make(String tag) { return (BCombination)first.getRange().get(tag); }

  private BCombination(int ordinal) { super(ordinal); }

  public Combiner makeCombiner() { return new BasicCombiner(getOrdinal()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCombination.class);

  // Running state for one combination; makeCombiner gives each caller its own, and nothing here is
  // synchronized.
  private static final class BasicCombiner
    implements Combiner
  {
    BasicCombiner(int kind) { this.kind = kind; }

    public void update(AnalyticValue v)
    {
      if (v == null || v.isNull()) return;
      // Any accepted value drops the cached result so getValue rebuilds it.
      result = null;
      n++;
      // The status is the OR over every value taken, so a first or last result carries the
      // statuses of the others too.
      status |= v.getStatus();
      // Every kind, LAST included, is stamped with the time of its first value.
      if (n == 1) timestamp = v.getTimestamp();
      switch (kind)
      {
        case FIRST:
          if (n == 1) kept = v.newCopy();
          break;
        case LAST:
          kept = v.newCopy();
          break;
        case AND:
          // The first value ignores bool, so the false left by reset cannot force the result:
          // true, true, false gives false.
          bool = (n == 1 || bool) && v.toBoolean();
          break;
        case OR:
          // The first value ignores bool, so a true left from before cannot leak in.
          bool = (n > 1 && bool) || v.toBoolean();
          break;
        // MIN, MAX, AVG, SUM and COUNT land here; COUNT uses only n. Seeding lo and hi from the
        // first value needs no sentinel, which is why reset leaves them.
        default:
          double d = v.toNumeric();
          if (n == 1) { lo = d; hi = d; }
          lo = Math.min(lo, d);
          hi = Math.max(hi, d);
          // AVG is total / n: 10, 12, 14 gives 36 / 3 = 12.
          total += d;
      }
    }

    /** The same value until the next update or reset. */
    public AnalyticValue getValue()
    {
      // The cached result is returned as the same object until the next update or reset.
      if (result != null) return result;
      AnalyticValue ret;
      if (n == 0)
      {
        ret = kind == AND || kind == OR ? AnalyticValue.makeBoolean() : AnalyticValue.makeNumeric();
        // With no values COUNT gives 0 with status 0; the others give NaN with the null status.
        return result = ret.setValue(kind == COUNT ? 0.0 : Double.NaN).setStatus(kind == COUNT ? 0 : BStatus.NULL);
      }
      switch (kind)
      {
        case FIRST: case LAST: ret = kept.newCopy(); break;
        case AND: case OR: ret = AnalyticValue.makeBoolean().setValue(bool); break;
        case MIN: ret = AnalyticValue.makeNumeric().setValue(lo); break;
        case MAX: ret = AnalyticValue.makeNumeric().setValue(hi); break;
        case AVG: ret = AnalyticValue.makeNumeric().setValue(total / n); break;
        case SUM: ret = AnalyticValue.makeNumeric().setValue(total); break;
        // COUNT: the number of values that were not null.
        default: ret = AnalyticValue.makeNumeric().setValue(n); break;
      }
      return result = ret.setTimestamp(timestamp).setStatus(status);
    }

    public void reset()
    {
      // lo, hi and timestamp are left as they are; the next first value overwrites them.
      result = null;
      n = 0;
      status = 0;
      kept = null;
      bool = false;
      total = 0;
    }

    private final int kind;
    private int n;
    private int status;
    private long timestamp;
    private AnalyticValue kept;
    private AnalyticValue result;
    private boolean bool;
    private double lo, hi, total;
  }
}
