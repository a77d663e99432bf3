package backend;

/** The stand-in's staff: APP/getStaffInfo, APP/addStaffInfo, APP/getStaffDetail. */
final class Staff {
    private Staff() {
    }

    static void install(Backend b) {
    }
}
