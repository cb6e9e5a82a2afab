package t1;

/**
 * Identifies one API of one client, as the key of its connection.
 */
public final class a_2 {
    public final String apiName;

    public a_2(String apiName) {
        this.apiName = apiName;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof a_2 && ((a_2) other).apiName.equals(apiName);
    }

    @Override
    public int hashCode() {
        return apiName.hashCode();
    }
}
