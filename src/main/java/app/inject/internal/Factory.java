package app.inject.internal;

import javax.inject.Provider;

/**
 * A provider that a generated factory implements (the dependency graph's unscoped binding).
 */
public interface Factory<T> extends Provider<T> {
}
