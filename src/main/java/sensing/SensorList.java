/*
 * Collects the device's default sensors for four motion types, keeping only those the device
 * actually has. The main constructor asks the system SensorManager for each type in a fixed order
 * and stores what it finds. When the service is unavailable, it stores an empty list instead.
 */
package sensing;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import valmeMex.valmeMex.AppSheetApplication;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import observers.ObserverState;

public final class SensorList {
    public final Object sensors;

    public SensorList(final ObserverState observer) {
        SensorManager systemService = AppSheetApplication.instance.getSystemService(SensorManager.class);
        Object sensors;
        if (systemService != null) {
            // accelerometer, gyroscope, gravity, game rotation vector
            final List sensorTypes = CollectionsKt.arrayListOf(new Integer[]{Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_GRAVITY, Sensor.TYPE_GAME_ROTATION_VECTOR});
            final List available = new ArrayList();
            sensors = available;
            for (Object next : sensorTypes) {
                Sensor defaultSensor = systemService.getDefaultSensor(((Number)next).intValue());
                // getDefaultSensor returns null for a type the device lacks, and that type is
                // skipped.
                if (defaultSensor != null) {
                    available.add(defaultSensor);
                }
            }
        }
        else {
            // Without a SensorManager, sensors is Kotlin's shared empty list.
            sensors = EmptyList.INSTANCE;
        }
        this.sensors = sensors;
        new WeakReference<>(this);
    }


    public SensorList() {
        this.sensors = new Object();
    }
}
