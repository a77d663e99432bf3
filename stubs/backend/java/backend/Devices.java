package backend;

/** The stand-in's devices: APP/bindEquipment, APP/getEquipmentInfo, APP/getBuyEquipmentInfo. */
final class Devices {
    private Devices() {
    }

    static void install(Backend b) {
    }
}
