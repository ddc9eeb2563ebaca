package unnamed;

/**
 * What the lookup server knows the app by: its account id and the AES key prefix.
 */
final class QueryCredentials {

    final String accountId;
    final String key;

    QueryCredentials(String accountId, String key) {
        this.accountId = accountId;
        this.key = key;
    }
}
