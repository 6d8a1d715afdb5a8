package com.tridium.ndriver.datatypes;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;



@NiagaraType
public class BAddress extends BStruct
{
    @Override
    @Generated
    public Type getType() { return TYPE; }

    @Generated
    public static final Type TYPE = Sys.loadType(BAddress.class);

    public Object getAddress()
    {
        throw new BajaRuntimeException("getAddress not implemented");
    }
    
    public boolean sameDevice( BAddress comp )
    {
        throw new BajaRuntimeException("sameDevice not implemented");
    }

    public boolean isValid()
    {
        return false;
    }

    public String toHashString()
    {
          throw new BajaRuntimeException("toHashString not implemented");
    }



}
