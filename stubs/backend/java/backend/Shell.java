package backend;

/** The stand-in's main shell and user centre: APP/getIndex, APP/getVersion and the APK file, APP/getMerAuthInfo. */
final class Shell {
    private Shell() {
    }

    static void install(Backend b) {
    }
}
