/*
 * Immutable pair of a code and a name: both fields are final, set only by the constructor, and the
 * getters return them unchanged.
 */
package common;

/**
 * One app language of the other version's language screen: its code and name (from the main version's list).
 */
public final class LanguageItem {
    private final String code;
    private final String name;

    public LanguageItem(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
