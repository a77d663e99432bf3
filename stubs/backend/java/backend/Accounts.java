package backend;

/** The stand-in's accounts: sendSms, APP/register, APP/userLoginPassword, APP/forgetPassword1/2, APP/updatePassword. */
final class Accounts {
    private Accounts() {
    }

    static void install(Backend b) {
    }
}
