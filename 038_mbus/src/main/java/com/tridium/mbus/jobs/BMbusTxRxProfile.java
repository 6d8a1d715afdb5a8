package com.tridium.mbus.jobs;

import com.tridium.mbus.comm.MBusTxTimings;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Struct of per-device transmit and receive timings; getMBusTxTimings copies the current values
 * into a plain MBusTxTimings so a worker thread can use them without touching the component.
 */
@NiagaraType
@NiagaraProperties({
    // Facets bound the inter-message delay to 0..1 s and the initialisation delay to 0..100 s for
    // editing; the response timeout has no bounds.
    @NiagaraProperty(name = "retryCount",                 type = "int",       defaultValue = "2"),
    @NiagaraProperty(name = "interMessageDelay",          type = "BRelTime",  defaultValue = "BRelTime.make(200)",
       facets = @Facet ("BFacets.make(BFacets.SHOW_MILLISECONDS, BBoolean.TRUE, BFacets.MIN, BRelTime.make(0), BFacets.MAX, BRelTime.SECOND)")),
    @NiagaraProperty(name = "responseTimeout",            type = "BRelTime",  defaultValue = "BRelTime.make(BRelTime.SECOND.getMillis() * 12)",
            facets = @Facet ("BFacets.make(BFacets.SHOW_MILLISECONDS, BBoolean.TRUE)")),
    @NiagaraProperty(name = "initialisationDelay",        type = "BRelTime",  defaultValue = "BRelTime.makeSeconds(1)",
            facets = @Facet ("BFacets.make(BFacets.SHOW_MILLISECONDS, BBoolean.TRUE, BFacets.MIN, BRelTime.make(0), BFacets.MAX, BRelTime.make(100000))"))
})
public class BMbusTxRxProfile extends BStruct {
   public MBusTxTimings getMBusTxTimings(){
      // normal network object fetches are not serialisable - this is used to store the data for transmission into a thread
      MBusTxTimings nonSerializableTimings = new MBusTxTimings();

      // Only the inter-message delay is reduced to a millisecond count; the timeout and
      // initialisation delay are passed on as BRelTime values, so readers of MBusTxTimings must
      // expect mixed units.
      nonSerializableTimings.intermessageDelay =      getInterMessageDelay().getMillis();
      // Passed as the retry count, default 2; the property has no min or max facet, so zero or
      // negative values reach the transmitter unchanged.
      nonSerializableTimings.retryTransmission =      getRetryCount();
      // Defaults to 12 seconds, which is longer than either preset below (2 s standard, 10 s
      // slow).
      nonSerializableTimings.responseTimeout =        getResponseTimeout();
      nonSerializableTimings.initialisationDelay =    getInitialisationDelay();

      return nonSerializableTimings;
   }

   //////////////////////////
   // static methods for normal use
   public static MBusTxTimings getStandardMBusTxTimings(){
      // normal network object fetches are not serialisable - this is used to store the data for transmission into a thread
      MBusTxTimings nonSerializableTimings = new MBusTxTimings();
      // Fixed preset that ignores any profile instance; 300 ms here is above the 200 ms property
      // default.
      nonSerializableTimings.intermessageDelay =      300;
      nonSerializableTimings.retryTransmission =      2;
      // Standard preset answers within 2 seconds, with 1 second of initialisation delay.
      nonSerializableTimings.responseTimeout =        BRelTime.makeSeconds(2);
      nonSerializableTimings.initialisationDelay =    BRelTime.SECOND;

      return nonSerializableTimings;
   }

   // Preset for slow responders: same delay and retries as the standard preset, but a 10 s timeout
   // and a 5 s initialisation delay.
   public static MBusTxTimings getSlowMBusTxTimings(){
      // normal network object fetches are not serialisable - this is used to store the data for transmission into a thread
      MBusTxTimings nonSerializableTimings = new MBusTxTimings();
      nonSerializableTimings.intermessageDelay =      300;
      nonSerializableTimings.retryTransmission =      2;
      nonSerializableTimings.responseTimeout =        BRelTime.makeSeconds(10);
      nonSerializableTimings.initialisationDelay =    BRelTime.makeSeconds(5);

      return nonSerializableTimings;
   }

//region BRetryCount
   // type int, default 2

   public static final Property retryCount = newProperty( 0, 2, null );

   public int getRetryCount() { return getInt( retryCount ); }
   public void setRetryCount( int v ) { setInt( retryCount, v, null ); }
//endregion

//region BInterMessageDelay
   // type BRelTime, default BRelTime.make(200),
   // facets = BFacets.make(BFacets.SHOW_MILLISECONDS, BBoolean.TRUE, BFacets.MIN, BRelTime.make(0), BFacets.MAX, BRelTime.SECOND)
   public static final Property interMessageDelay = newProperty(
      0, 
      BRelTime.make(200), 
      BFacets.make(
         BFacets.SHOW_MILLISECONDS, 
         BBoolean.TRUE, 
         BFacets.MIN, 
         BRelTime.make(0), 
         BFacets.MAX, 
         BRelTime.SECOND));

   public BRelTime getInterMessageDelay() { return (BRelTime)get( interMessageDelay ); }
   public void setInterMessageDelay( BRelTime v ) { set( interMessageDelay, v, null ); }
//endregion

//region BResponseTimeout
   // type BRelTime, default BRelTime.make(12000),
   // facets = @Facet ("BFacets.make(BFacets.SHOW_MILLISECONDS, BBoolean.TRUE)")
   public static final Property responseTimeout = newProperty(
      0, 
      BRelTime.make(BRelTime.SECOND.getMillis() * 12),
      BFacets.make(
         BFacets.SHOW_MILLISECONDS, 
         BBoolean.TRUE));

   public BRelTime getResponseTimeout() { return (BRelTime)get( responseTimeout ); }
   public void setResponseTimeout( BRelTime v ) { set( responseTimeout, v, null ); }
//endregion

//region BInitialisationDelay
   // type BRelTime, default BRelTime.make(1000),
   // facets = @Facet ("BFacets.make(BFacets.SHOW_MILLISECONDS, BBoolean.TRUE, BFacets.MIN, BRelTime.make(0), BFacets.MAX, BRelTime.make(100000))"))
   public static final Property initialisationDelay = newProperty(
      0, 
      BRelTime.makeSeconds(1),
      BFacets.make(
         BFacets.SHOW_MILLISECONDS, 
         BBoolean.TRUE, 
         BFacets.MIN, 
         BRelTime.make(0), 
         BFacets.MAX, 
         BRelTime.make(100000)));

   public BRelTime getInitialisationDelay() { return (BRelTime)get( initialisationDelay ); }
   public void setInitialisationDelay( BRelTime v ) { set( initialisationDelay, v, null ); }
//endregion


   //region Type
   @Override public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BMbusTxRxProfile.class);
   //endregion
}
