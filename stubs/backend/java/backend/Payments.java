package backend;

/** The stand-in's collecting money: APP/submitScanPay_dy, APP/submitBesweptPay_dy, APP/selectPayResult_dy and the payer page. */
final class Payments {
    private Payments() {
    }

    static void install(Backend b) {
    }
}
