/*
 * Holds one shared instance of each lookup map in this package as a public static final field, and
 * all of them are built together the first time N2Maps is initialized. The final modifier fixes
 * only the field, not the contents, so a put on any of these maps changes it for every caller.
 */
package com.rennovio.jciN2Parser.imports;

public class N2Maps
{
    public static final TwoStateEnumSetHashMap TWO_STATE_ENUM_SET_HASH_MAP = new TwoStateEnumSetHashMap();
    public static final NetPointTypeEnumSetHashMap NPT_HASH_MAP = new NetPointTypeEnumSetHashMap();
    public static final ClassIdToBACObjectIdHashMap CLASSID_TO_BACID_HASH_MAP = new ClassIdToBACObjectIdHashMap();
    public static final NetPointTypeEnumToStrHashMap NPT_STR_HASH_MAP = new NetPointTypeEnumToStrHashMap();
    public static final N2ControllerHashMap N2_CTRL_HASH_MAP = new N2ControllerHashMap();
    public static final N2ControllerProtocolHashMap N2_CTRL_PROTOCOL_HASH_MAP = new N2ControllerProtocolHashMap();
    /**
     * NPT_NIAGARA_STR_HASH_MAP turns a point-type code into a point class name; for example,
     * NPT_BD (7) gives "BooleanPoint".
     */
    public static final NetPointTypeToNiagaraStrHashMap NPT_NIAGARA_STR_HASH_MAP = new NetPointTypeToNiagaraStrHashMap();
    public static final WritablePointTypeToNiagaraStrHashMap WRT_NPT_NIAGARA_STR_HASH_MAP = new WritablePointTypeToNiagaraStrHashMap();
    public static final VctUnitsTableOffsetToUnitsHashMap NAME_INDEX_TO_UNITS = new VctUnitsTableOffsetToUnitsHashMap();
    public static final VctUnitsTableOffsetToEnumSetHashMap NAME_INDEX_TO_ENUM_SET = new VctUnitsTableOffsetToEnumSetHashMap();
    public static final VctUnitsTableOffsetToADIUnitsHashMap NAME_INDEX_TO_ADI_UNITS = new VctUnitsTableOffsetToADIUnitsHashMap();
}
