package unnamed;

//appIds
public class AppIds {
    private static final String APP_ID_FIRST = "YOUR_FIRST_APP_ID";
    private static final String APP_ID_SECOND = "YOUR_SECOND_APP_ID";

    public static boolean isKnownAppId(final String appId){
        return APP_ID_FIRST.equals(appId) || APP_ID_SECOND.equals(appId);
    }

    /**
     * 30 for the first id, 5 for the second, and 0 for anything else, including null.
     */
    public static int getQuotaForId(final String appId){
        return APP_ID_FIRST.equals(appId) ? 30 : (APP_ID_SECOND.equals(appId) ? 5 : 0);
    }
}
