package unnamed;

/**
 * Matches a process name against a pattern "<name>*", where '*' stands for any text, and replaces
 * the literal part with a given text: with "com.app:*", "com.app:push" becomes "_push" for "_".
 * A name that does not match gives "".
 */
public class ProcessNameFormatter {
    private final String prefix;

    public ProcessNameFormatter(String pattern) {
        int star = pattern.indexOf('*');
        this.prefix = star < 0 ? pattern : pattern.substring(0, star);
    }

    public String replace(String processName, String replacement) {
        if (processName == null || !processName.startsWith(prefix) || processName.length() == prefix.length()) {
            return "";
        }
        return replacement + processName.substring(prefix.length());
    }
}
