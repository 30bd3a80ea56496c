/*
 * Defines a message type with one shared default instance, which is registered with ProtoMessage
 * when the class loads.
 */
package unnamed;

public final class ConfigMessage extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();
    // Field names are read reflectively through the message schema.
    private int zzd;
    private boolean zzg;
    private int zzh;
    private String zze = "";
    private int zzf = 1;

    static {
        ProtoMessage.registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int n, ProtoMessage message) {
        // n is 1-based. 1 gives byte 1, 3 the schema info, 4 a new instance, 5 a builder over the
        // default instance and 6 the default instance itself. 2 and any other value give null.
        switch (n - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", FieldVerifiers.defaultVerifier, "", ""});
            case 3:
                return new ConfigMessage();
            case 4:
                return new MessageBuilder(19, DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
