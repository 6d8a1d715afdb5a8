package javax.bajax.analytics.algorithm;

import java.util.ArrayList;
import java.util.List;

import javax.baja.nav.BINavNode;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;

import com.norderio.analytics.algorithm.AlgorithmBlock;

/**
 * A block of an algorithm's wire sheet. Its inputs are its pin properties (BBlockPin) in slot
 * order; the block wired to an input is the source of a link into that pin. Without overrides a
 * block gives the value of its first input and has a trend when an input has one.
 */
@NiagaraType
public abstract class BAlgorithmBlock
  extends BComponent
  implements AlgorithmBlock
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlgorithmBlock.class);

  /** The pin properties that are inputs. */
  protected List<Property> getInputPins()
  {
    List<Property> ret = new ArrayList<>();
    SlotCursor<Property> c = getProperties();
    while (c.next()) if (c.get() instanceof BBlockPin && isInputPin(c.property())) ret.add(c.property());
    return ret;
  }

  protected boolean isInputPin(Property p) { return true; }

  /** The blocks wired to the inputs, null where none is. */
  public AlgorithmBlock[] getInputBlocks()
  {
    List<Property> pins = getInputPins();
    AlgorithmBlock[] ret = new AlgorithmBlock[pins.size()];
    for (int i = 0; i < ret.length; i++)
    {
      // The first link from an AlgorithmBlock wins. Other links into the same pin are ignored.
      for (BLink link : getLinks(pins.get(i)))
      {
        BComponent source = link.getSourceComponent();
        if (source instanceof AlgorithmBlock)
        {
          ret[i] = (AlgorithmBlock)source;
          break;
        }
      }
    }
    return ret;
  }

  public AlgorithmBlock getInput(int index)
  {
    AlgorithmBlock[] inputs = getInputBlocks();
    // An index past the last input gives null, as an unwired input does.
    return index < inputs.length ? inputs[index] : null;
  }

  public int getInputCount() { return getInputPins().size(); }

  /** Without a block wired to it, an input is null. */
  public AnalyticValue getInputDefault(int index, AnalyticContext cx) { return AnalyticValue.makeNumeric().setValue(Double.NaN).setStatus(BStatus.NULL); }

  /**
   * Every input is required unless a subclass overrides this. isAvailable depends on it.
   */
  public boolean isInputRequired(int index) { return true; }

  /** The value of the block wired to an input, else the input's default. */
  public AnalyticValue getInputValue(int index, AnalyticContext cx)
  {
    AlgorithmBlock input = getInput(index);
    return input != null ? input.getValue(cx) : getInputDefault(index, cx);
  }

  /**
   * With no inputs, getInput(0) is null, so the value is the null default.
   */
  public AnalyticValue getValue(AnalyticContext cx) { return getInputValue(0, cx); }

  public AnalyticTrend getTrend(AnalyticContext cx)
  {
    return new BlockTrend(this, cx)
    {
      // Each row is the value of the first input at that row.
      protected AnalyticValue getNext() { return advance() ? getValue(0) : null; }
    };
  }

  public boolean hasTrend(AnalyticContext cx)
  {
    // Inputs that only give values never make a trend. At least one wired input must have one.
    for (AlgorithmBlock input : getInputBlocks()) if (input != null && input.hasTrend(cx)) return true;
    return false;
  }

  /** Available when each required input is wired and available. */
  public boolean isAvailable(BINavNode node)
  {
    AlgorithmBlock[] inputs = getInputBlocks();
    for (int i = 0; i < inputs.length; i++)
    {
      // An unwired input fails only when required. A wired input must itself be available for the
      // node.
      if (inputs[i] == null ? isInputRequired(i) : !inputs[i].isAvailable(node)) return false;
    }
    return true;
  }
}
