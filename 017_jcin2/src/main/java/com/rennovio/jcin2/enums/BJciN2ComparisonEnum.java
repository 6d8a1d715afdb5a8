/*
 * Defines the frozen Niagara enum of comparison kinds: greater, less, equal and notEqual, with
 * ordinals 0 to 3 in declaration order. Callers use the static instances or convert an ordinal or
 * a tag with make, and DEFAULT is greater, matching the annotation.
 */
package com.rennovio.jcin2.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 BJciN2ComparisonEnum lists comparison states.
 */
@NiagaraType
@NiagaraEnum (range ={
        @Range ( "greater" ),
        @Range ( "less" ),
        @Range ( "equal" ),
        @Range ( "notEqual" )
        },
  defaultValue = "greater")
public final class BJciN2ComparisonEnum
  extends BFrozenEnum
{
  // These values must follow the tag order; for example, NOT_EQUAL is 3 because "notEqual" is the
  // fourth tag.
  public static final int GREATER = 0;
  public static final int LESS = 1;
  public static final int EQUAL = 2;
  public static final int NOT_EQUAL = 3;

  public static final BJciN2ComparisonEnum greater = new BJciN2ComparisonEnum( GREATER );
  public static final BJciN2ComparisonEnum less = new BJciN2ComparisonEnum( LESS );
  public static final BJciN2ComparisonEnum equal = new BJciN2ComparisonEnum( EQUAL );
  public static final BJciN2ComparisonEnum notEqual = new BJciN2ComparisonEnum( NOT_EQUAL );

  public static BJciN2ComparisonEnum make(int ordinal)
  {
    // Resolves by number in the shared range; for example, make(1) gives less.
    return (BJciN2ComparisonEnum)greater.getRange().get(ordinal, false);
  }

  public static BJciN2ComparisonEnum make(String tag)
  {
    // Resolves by tag; for example, make("equal") gives the instance with ordinal 2.
    return (BJciN2ComparisonEnum)greater.getRange().get(tag);
  }

  @Override
  public Type getType() { return TYPE; }

  // The constructor is private, so the four instances above are the only values.
  private BJciN2ComparisonEnum(int ordinal) { super(ordinal); }

  /**
   * Default value is greater ordinal.
   */
  public static final BJciN2ComparisonEnum DEFAULT = greater;

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Type TYPE = Sys.loadType(BJciN2ComparisonEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/
}
