package u1;

/**
 * The local side of the account accessor interface; TRANSACTION_GET_ACCOUNT is its first transaction code.
 */
public final class AccountAccessorStub {
    public static final int TRANSACTION_GET_ACCOUNT = 1;

    private AccountAccessorStub() {
    }
}
