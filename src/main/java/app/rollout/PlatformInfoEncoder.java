/*
 * Encoder that writes four fields of a PlatformInfoData into a ValueEncoderContext: platform,
 * version, buildVersion and jailbroken. The numeric and boolean fields go through typed adders,
 * and the two text-like fields go through the generic add.
 */
package app.rollout;

import encoders.FieldDescriptor;
import V2.ObjectEncoder;
import encoders.ValueEncoderContext;

import java.io.IOException;

public final class PlatformInfoEncoder implements ObjectEncoder {
    public static final PlatformInfoEncoder INSTANCE = new PlatformInfoEncoder();
    public static final FieldDescriptor PLATFORM_KEY = FieldDescriptor.of("platform");
    public static final FieldDescriptor VERSION_KEY = FieldDescriptor.of("version");
    public static final FieldDescriptor BUILD_VERSION_KEY = FieldDescriptor.of("buildVersion");
    public static final FieldDescriptor JAILBROKEN_KEY = FieldDescriptor.of("jailbroken");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // Both casts throw ClassCastException if value is not a PlatformInfoData or the context is
        // not a ValueEncoderContext.
        PlatformInfoBase platformInfoBase = (PlatformInfoBase) value;
        ValueEncoderContext encoderContext = (ValueEncoderContext) context;
        PlatformInfoData platformInfoData = (PlatformInfoData) platformInfoBase;
        int platform = platformInfoData.platform;
        // platform goes through addInt rather than the generic add, so the context receives it as
        // an int.
        encoderContext.addInt(PLATFORM_KEY, platform);
        String version = platformInfoData.version;
        encoderContext.add(VERSION_KEY, version);
        encoderContext.add(BUILD_VERSION_KEY, platformInfoData.buildVersion);
        // jailbroken is likewise written through addBoolean as a boolean.
        encoderContext.addBoolean(JAILBROKEN_KEY, platformInfoData.jailbroken);
    }
}
