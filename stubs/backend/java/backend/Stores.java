package backend;

/** The stand-in's stores: getBusinessCategoryInfo, APP/getStoreList, APP/getStoreDetail, APP/addStoreInfo, APP/updateStoreInfo. */
final class Stores {
    private Stores() {
    }

    static void install(Backend b) {
    }
}
