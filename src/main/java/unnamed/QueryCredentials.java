package unnamed;

/**
 * What the lookup server knows the app by: its account id (kept in host) and the AES key prefix.
 */
final class QueryCredentials {

    final String host;
    final String key;

    QueryCredentials(String host, String key) {
        this.host = host;
        this.key = key;
    }
}
