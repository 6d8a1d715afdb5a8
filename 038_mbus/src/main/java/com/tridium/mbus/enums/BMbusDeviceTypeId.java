package com.tridium.mbus.enums;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(range = {
    @Range(value = "other", ordinal = 0),
    @Range(value = "oil", ordinal = 1),
    @Range(value = "electricity", ordinal = 2),
    @Range(value = "gas", ordinal = 3),
    @Range(value = "heat", ordinal = 4),
    @Range(value = "steam", ordinal = 5),
    @Range(value = "warmWater", ordinal = 6),
    @Range(value = "water", ordinal = 7),
    @Range(value = "heatCostAllocator", ordinal = 8),
    @Range(value = "compressedAir", ordinal = 9),
    @Range(value = "coolingLoadMeterOutlet", ordinal = 10),
    @Range(value = "coolingLoadMeterInlet", ordinal = 11),
    @Range(value = "heatInletVolume", ordinal = 12),
    @Range(value = "heatOrCoolingLoadMeter", ordinal = 13),
    @Range(value = "busOrSystem", ordinal = 14),
    @Range(value = "unknownMedium", ordinal = 15),
    @Range(value = "reserved1", ordinal = 16),
    @Range(value = "reserved2", ordinal = 17),
    @Range(value = "reserved3", ordinal = 18),
    @Range(value = "reserved4", ordinal = 19),
    @Range(value = "reserved5", ordinal = 20),
    @Range(value = "hotWater", ordinal = 21),
    @Range(value = "coldWater", ordinal = 22),
    @Range(value = "dualWater", ordinal = 23),
    @Range(value = "pressure", ordinal = 24),
    @Range(value = "atodConvertor", ordinal = 25),
    @Range(value = "reserved", ordinal = 255)
})

public final class BMbusDeviceTypeId extends BFrozenEnum
{
    /**
     *  The other range value.
     */
    @Generated
    public static final int OTHER = 0;
    /**
     *  The oil range value.
     */
    @Generated
    public static final int OIL = 1;
    /**
     *  The electricity range value.
     */
    @Generated
    public static final int ELECTRICITY = 2;
    /**
     *  The gas range value.
     */
    @Generated
    public static final int GAS = 3;
    /**
     *  The heat range value.
     */
    @Generated
    public static final int HEAT = 4;
    /**
     *  The steam range value.
     */
    @Generated
    public static final int STEAM = 5;
    /**
     *  The warm water range value.
     */
    @Generated
    public static final int WARM_WATER = 6;
    /**
     *  The water range value.
     */
    @Generated
    public static final int WATER = 7;
    /**
     *  The heat cost allocator range value.
     */
    @Generated
    public static final int HEAT_COST_ALLOCATOR = 8;
    /**
     *  The compressed air range value.
     */
    @Generated
    public static final int COMPRESSED_AIR = 9;
    /**
     *  The cooling load meter outlet range value.
     */
    @Generated
    public static final int COOLING_LOAD_METER_OUTLET = 10;
    /**
     *  The cooling load meter inlet range value.
     */
    @Generated
    public static final int COOLING_LOAD_METER_INLET = 11;
    /**
     *  The heat inlet volume range value.
     */
    @Generated
    public static final int HEAT_INLET_VOLUME = 12;
    /**
     *  The heat or cooling load meter range value.
     */
    @Generated
    public static final int HEAT_OR_COOLING_LOAD_METER = 13;
    /**
     *  The bus or system range value.
     */
    @Generated
    public static final int BUS_OR_SYSTEM = 14;
    /**
     *  The unknown medium range value.
     */
    @Generated
    public static final int UNKNOWN_MEDIUM = 15;
    /**
     *  The reserved1 range value.
     */
    @Generated
    public static final int RESERVED_1 = 16;
    /**
     *  The reserved2 range value.
     */
    @Generated
    public static final int RESERVED_2 = 17;
    /**
     *  The reserved3 range value.
     */
    @Generated
    public static final int RESERVED_3 = 18;
    /**
     *  The reserved4 range value.
     */
    @Generated
    public static final int RESERVED_4 = 19;
    /**
     *  The reserved5 range value.
     */
    @Generated
    public static final int RESERVED_5 = 20;
    /**
     *  The hot water range value.
     */
    @Generated
    public static final int HOT_WATER = 21;
    /**
     *  The cold water range value.
     */
    @Generated
    public static final int COLD_WATER = 22;
    /**
     *  The dual water range value.
     */
    @Generated
    public static final int DUAL_WATER = 23;
    /**
     *  The pressure range value.
     */
    @Generated
    public static final int PRESSURE = 24;
    /**
     *  The A/D convertor range value.
     */
    @Generated
    public static final int ATOD_CONVERTOR = 25;
    /**
     *  The reserved range value.
     */
    @Generated
    public static final int RESERVED = 255;

    @Generated
    private BMbusDeviceTypeId(int ordinal)
    {
        super(ordinal);
    }

    /**
     *  Get the range value of other.
     */
    @Generated
    public static final BMbusDeviceTypeId other = new BMbusDeviceTypeId(OTHER);
    /**
     *  Get the range value of oil.
     */
    @Generated
    public static final BMbusDeviceTypeId oil = new BMbusDeviceTypeId(OIL);
    /**
     *  Get the range value of electricity.
     */
    @Generated
    public static final BMbusDeviceTypeId electricity = new BMbusDeviceTypeId(ELECTRICITY);
    /**
     *  Get the range value of gas.
     */
    @Generated
    public static final BMbusDeviceTypeId gas = new BMbusDeviceTypeId(GAS);
    /**
     *  Get the range value of heat.
     */
    @Generated
    public static final BMbusDeviceTypeId heat = new BMbusDeviceTypeId(HEAT);
    /**
     *  Get the range value of steam.
     */
    @Generated
    public static final BMbusDeviceTypeId steam = new BMbusDeviceTypeId(STEAM);
    /**
     *  Get the range value of warm water.
     */
    @Generated
    public static final BMbusDeviceTypeId warmWater = new BMbusDeviceTypeId(WARM_WATER);
    /**
     *  Get the range value of water.
     */
    @Generated
    public static final BMbusDeviceTypeId water = new BMbusDeviceTypeId(WATER);
    /**
     *  Get the range value of heat cost allocator.
     */
    @Generated
    public static final BMbusDeviceTypeId heatCostAllocator = new BMbusDeviceTypeId(HEAT_COST_ALLOCATOR);
    /**
     *  Get the range value of compressed air.
     */
    @Generated
    public static final BMbusDeviceTypeId compressedAir = new BMbusDeviceTypeId(COMPRESSED_AIR);
    /**
     *  Get the range value of cooling load meter outlet.
     */
    @Generated
    public static final BMbusDeviceTypeId coolingLoadMeterOutlet = new BMbusDeviceTypeId(COOLING_LOAD_METER_OUTLET);
    /**
     *  Get the range value of cooling load meter inlet.
     */
    @Generated
    public static final BMbusDeviceTypeId coolingLoadMeterInlet = new BMbusDeviceTypeId(COOLING_LOAD_METER_INLET);
    /**
     *  Get the range value of heat inlet volume.
     */
    @Generated
    public static final BMbusDeviceTypeId heatInletVolume = new BMbusDeviceTypeId(HEAT_INLET_VOLUME);
    /**
     *  Get the range value of heat or cooling load meter.
     */
    @Generated
    public static final BMbusDeviceTypeId heatOrCoolingLoadMeter = new BMbusDeviceTypeId(HEAT_OR_COOLING_LOAD_METER);
    /**
     *  Get the range value of bus or system.
     */
    @Generated
    public static final BMbusDeviceTypeId busOrSystem = new BMbusDeviceTypeId(BUS_OR_SYSTEM);
    /**
     *  Get the range value of unknown medium.
     */
    @Generated
    public static final BMbusDeviceTypeId unknownMedium = new BMbusDeviceTypeId(UNKNOWN_MEDIUM);
    /**
     *  Get the range value of reserved1.
     */
    @Generated
    public static final BMbusDeviceTypeId reserved1 = new BMbusDeviceTypeId(RESERVED_1);
    /**
     *  Get the range value of reserved2.
     */
    @Generated
    public static final BMbusDeviceTypeId reserved2 = new BMbusDeviceTypeId(RESERVED_2);
    /**
     *  Get the range value of reserved3.
     */
    @Generated
    public static final BMbusDeviceTypeId reserved3 = new BMbusDeviceTypeId(RESERVED_3);
    /**
     *  Get the range value of reserved4.
     */
    @Generated
    public static final BMbusDeviceTypeId reserved4 = new BMbusDeviceTypeId(RESERVED_4);
    /**
     *  Get the range value of reserved5.
     */
    @Generated
    public static final BMbusDeviceTypeId reserved5 = new BMbusDeviceTypeId(RESERVED_5);
    /**
     *  Get the range value of hot water.
     */
    @Generated
    public static final BMbusDeviceTypeId hotWater = new BMbusDeviceTypeId(HOT_WATER);
    /**
     *  Get the range value of cold water.
     */
    @Generated
    public static final BMbusDeviceTypeId coldWater = new BMbusDeviceTypeId(COLD_WATER);
    /**
     *  Get the range value of dual water.
     */
    @Generated
    public static final BMbusDeviceTypeId dualWater = new BMbusDeviceTypeId(DUAL_WATER);
    /**
     *  Get the range value of pressure.
     */
    @Generated
    public static final BMbusDeviceTypeId pressure = new BMbusDeviceTypeId(PRESSURE);
    /**
     *  Get the range value of A/D convertor.
     */
    @Generated
    public static final BMbusDeviceTypeId atodConvertor = new BMbusDeviceTypeId(ATOD_CONVERTOR);
    /**
     *  Get the range value of reserved.
     */
    @Generated
    public static final BMbusDeviceTypeId reserved = new BMbusDeviceTypeId(RESERVED);

    @Generated
    public static BMbusDeviceTypeId make(int ordinal)
    {
      return (BMbusDeviceTypeId)other.getRange().get(ordinal, false);
    }

    @Generated
    public static BMbusDeviceTypeId make(String tag)
    {
      return (BMbusDeviceTypeId)other.getRange().get(tag);
    }

    @Generated
    public static final BMbusDeviceTypeId DEFAULT = other;

    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////

    @Override
    @Generated
    public Type getType() { return TYPE; }

    @Generated
    public static final Type TYPE = Sys.loadType(BMbusDeviceTypeId.class);
}
