package javax.baja.alarmOrion;

import com.tridium.alarmOrion.OrionObjectCache;
import com.tridium.alarmOrion.SkipLocalAlarmClassUpdates;
import com.tridium.orion.BOrionObject;
import com.tridium.orion.OrionCursor;
import com.tridium.orion.OrionSession;
import com.tridium.orion.OrionType;
import com.tridium.orion.annotations.NiagaraOrionType;
import com.tridium.orion.sql.PropertyValue;

import javax.baja.alarm.BAlarmClass;
import javax.baja.alarm.BAlarmService;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraOrionType
@NiagaraProperties({
        @NiagaraProperty(
                name = "id",
                type = "int",
                defaultValue = "-1",
                flags = 9,
                facets = {@Facet("ID_KEY")}),
        @NiagaraProperty(
                name = "alarmClass",
                type = "String",
                defaultValue = "",
                flags = 8,
                facets = {@Facet(name = "UNIQUE", value = "true"), @Facet(name = "WIDTH", value = "64")}),
        @NiagaraProperty(
                name = "unackedAlarmCount",
                type = "int",
                defaultValue = "0",
                flags = 8),
        @NiagaraProperty(
                name = "openAlarmCount",
                type = "int",
                defaultValue = "0",
                flags = 8),
        @NiagaraProperty(
                name = "inAlarmCount",
                type = "int",
                defaultValue = "0",
                flags = 8),
        @NiagaraProperty(
                name = "totalAlarmCount",
                type = "int",
                defaultValue = "0",
                flags = 8),
        @NiagaraProperty(
                name = "timeOfLastAlarm",
                type = "BAbsTime",
                defaultValue = "BAbsTime.NULL",
                flags = 8)
})
public class BOrionAlarmClass
        extends BOrionObject {
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    //region Property "id"

    /**
     * Slot for the {@code id} property.
     *
     * @see #getId
     * @see #setId
     */
    @Generated
    public static final Property id = newProperty(9, -1, ID_KEY);

    @Generated
    public int getId() {
        return getInt(id);
    }

    /**
     * @see #getId
     */
    @Generated
    public void setId(int v) {
        setInt(id, v, null);
    }

    //endregion Property "id"

    //region Property "alarmClass"

    /**
     * Slot for the {@code alarmClass} property.
     *
     * @see #getAlarmClass
     * @see #setAlarmClass
     */
    @Generated
    public static final Property alarmClass = newProperty(8, "",
            BFacets.make(BFacets.make("unique", true), BFacets.make("width", 64)));

    @Generated
    public String getAlarmClass() {
        return getString(alarmClass);
    }

    /**
     * @see #getAlarmClass
     */
    @Generated
    public void setAlarmClass(String v) {
        setString(alarmClass, v, null);
    }

    //endregion Property "alarmClass"

    //region Property "unackedAlarmCount"

    /**
     * Slot for the {@code unackedAlarmCount} property.
     *
     * @see #getUnackedAlarmCount
     * @see #setUnackedAlarmCount
     */
    @Generated
    public static final Property unackedAlarmCount = newProperty(8, 0, null);

    @Generated
    public int getUnackedAlarmCount() {
        return getInt(unackedAlarmCount);
    }

    /**
     * @see #getUnackedAlarmCount
     */
    @Generated
    public void setUnackedAlarmCount(int v) {
        setInt(unackedAlarmCount, v, null);
    }

    //endregion Property "unackedAlarmCount"

    //region Property "openAlarmCount"

    /**
     * Slot for the {@code openAlarmCount} property.
     *
     * @see #getOpenAlarmCount
     * @see #setOpenAlarmCount
     */
    @Generated
    public static final Property openAlarmCount = newProperty(8, 0, null);

    @Generated
    public int getOpenAlarmCount() {
        return getInt(openAlarmCount);
    }

    /**
     * @see #getOpenAlarmCount
     */
    @Generated
    public void setOpenAlarmCount(int v) {
        setInt(openAlarmCount, v, null);
    }

    //endregion Property "openAlarmCount"

    //region Property "inAlarmCount"

    /**
     * Slot for the {@code inAlarmCount} property.
     *
     * @see #getInAlarmCount
     * @see #setInAlarmCount
     */
    @Generated
    public static final Property inAlarmCount = newProperty(8, 0, null);

    @Generated
    public int getInAlarmCount() {
        return getInt(inAlarmCount);
    }

    /**
     * @see #getInAlarmCount
     */
    @Generated
    public void setInAlarmCount(int v) {
        setInt(inAlarmCount, v, null);
    }

    //endregion Property "inAlarmCount"

    //region Property "totalAlarmCount"

    /**
     * Slot for the {@code totalAlarmCount} property.
     *
     * @see #getTotalAlarmCount
     * @see #setTotalAlarmCount
     */
    @Generated
    public static final Property totalAlarmCount = newProperty(8, 0, null);

    @Generated
    public int getTotalAlarmCount() {
        return getInt(totalAlarmCount);
    }

    /**
     * @see #getTotalAlarmCount
     */
    @Generated
    public void setTotalAlarmCount(int v) {
        setInt(totalAlarmCount, v, null);
    }

    //endregion Property "totalAlarmCount"

    //region Property "timeOfLastAlarm"

    /**
     * Slot for the {@code timeOfLastAlarm} property.
     *
     * @see #getTimeOfLastAlarm
     * @see #setTimeOfLastAlarm
     */
    @Generated
    public static final Property timeOfLastAlarm = newProperty(8, BAbsTime.NULL, null);

    @Generated
    public BAbsTime getTimeOfLastAlarm() {
        return (BAbsTime) get(timeOfLastAlarm);
    }

    /**
     * @see #getTimeOfLastAlarm
     */
    @Generated
    public void setTimeOfLastAlarm(BAbsTime v) {
        set(timeOfLastAlarm, v, null);
    }

    //endregion Property "timeOfLastAlarm"

    //region Type

    @Override
    @Generated
    public Type getType() {
        return getTypeFromSpace(TYPE);
    }

    @Generated
    public static final Type TYPE = Sys.loadType(BOrionAlarmClass.class);
    @Generated
    public static final OrionType ORION_TYPE = (OrionType) TYPE;

    //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    // Get the alarm class by name from the cache or the database, inserting a new one if none exists
    public static BOrionAlarmClass get(String alarmClassName, OrionSession session) {

        if (ORION_ALARM_CLASS_CACHE.contains(alarmClassName)) {
            return (BOrionAlarmClass) ORION_ALARM_CLASS_CACHE.get(alarmClassName);
        }

        OrionCursor cursor = session.select(ORION_TYPE
                , new PropertyValue(alarmClass, BString.make(alarmClassName))
        );

        BOrionAlarmClass alarmClass;

        if (cursor.next()) {
            alarmClass = (BOrionAlarmClass) cursor.get();
            cursor.close();
        } else {
            alarmClass = new BOrionAlarmClass();
            alarmClass.setAlarmClass(alarmClassName);
            session.insert(alarmClass);
        }

        // cache for later lookups
        ORION_ALARM_CLASS_CACHE.put(alarmClassName, alarmClass);
        return alarmClass;
    }

    @Override
    public void afterDelete(OrionSession session) {
        ORION_ALARM_CLASS_CACHE.remove(getAlarmClass());
    }

    @Override
    public void afterInsert(OrionSession session) {
        ORION_ALARM_CLASS_CACHE.put(getAlarmClass(), this);
        updateAlarmClass(session);
    }

    @Override
    public void afterUpdate(OrionSession session) {
        ORION_ALARM_CLASS_CACHE.update(getAlarmClass(), this);
        updateAlarmClass(session);
    }

    @Deprecated
    public void updateAlarmClass() {
        updateAlarmClass(null);
    }

    public void updateAlarmClass(OrionSession session) {
        if (session != null && session.getBase() instanceof SkipLocalAlarmClassUpdates) return;
        BAlarmService alarmService = (BAlarmService)Sys.getService(BAlarmService.TYPE);

        BAlarmClass[] alarmClasses = alarmService.getAlarmClasses();


        // update alarm class
        for (BAlarmClass bac : alarmClasses) {
            if (bac.getName().equals(getAlarmClass())) {
                bac.setUnackedAlarmCount(getUnackedAlarmCount());
                bac.setOpenAlarmCount(getOpenAlarmCount());
                bac.setInAlarmCount(getInAlarmCount());
                bac.setTotalAlarmCount(getTotalAlarmCount());
                bac.setTimeOfLastAlarm(getTimeOfLastAlarm());
                break;
            }
        }
    }

    private static final OrionObjectCache ORION_ALARM_CLASS_CACHE = new OrionObjectCache(100);
}
