package app.inject.internal;

import dagger.Lazy;
import javax.inject.Provider;

/**
 * A thread-safe {@link Lazy} and {@link Provider} implementation that memoizes the result of {@code
 * delegate} using the double-check idiom.
 *
 * <p>If {@link #get} is called recursively and the delegate returns a different result, this
 * throws an {@link IllegalStateException}.
 */
public final class DoubleCheck<T> implements Provider<T>, Lazy<T> {

  /**
   * Sentinel that no delegate result can equal, so a null result is still cached as a real value.
   */
  private static final Object UNINITIALIZED = new Object();

  private volatile Provider<T> delegate;
  private volatile Object instance = UNINITIALIZED;

  private DoubleCheck(Provider<T> delegate) {
    this.delegate = delegate;
  }

  public static <T> Provider<T> provider(Provider<T> delegate) {
    if (delegate == null) {
      throw new NullPointerException();
    }
    if (delegate instanceof DoubleCheck) {
      // already memoized, no need to wrap it again
      return delegate;
    }
    return new DoubleCheck<T>(delegate);
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    // Lock-free volatile read: once a value is cached, callers return here without synchronizing.
    Object result = instance;

    if (result == UNINITIALIZED) {
      synchronized (this) {
        // Re-read under the lock because another thread may have stored the value after the first
        // check.
        result = instance;
        if (result == UNINITIALIZED) {
          result = delegate.get();

          // The lock is reentrant, so delegate.get() may have called get() on this thread and
          // already stored a value.
          Object currentInstance = instance;

          if (currentInstance != UNINITIALIZED && currentInstance != result) {
            // illegal recursive call

            throw new IllegalStateException("Scoped provider was invoked recursively returning "
                + "different results: " + currentInstance + " & " + result);
          }

          instance = result;
          /* The delegate is no longer needed once the instance is cached. */
          delegate = null;
        }
      }
    }
    return (T) result;
  }
}
