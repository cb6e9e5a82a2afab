/*
 * Abstract PermissionAwareActivity subtype that adds no members of its own.
 */
package app.scan;

public abstract class BaseScannerActivityHelper extends PermissionAwareActivity {
}
