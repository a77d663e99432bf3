package backend;

/** The stand-in's transaction records: APP/merTransactionList. */
final class Records {
    private Records() {
    }

    static void install(Backend b) {
    }
}
