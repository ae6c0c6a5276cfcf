package app.inject.internal;

import dagger.MembersInjector;

/**
 * Provides a {@link MembersInjector} that injects nothing and only rejects {@code null} instances.
 */
public final class NoOpMembersInjector {

  @SuppressWarnings("unchecked") // safe contravariant cast
  public static <T> MembersInjector<T> create() {
    // One shared enum constant serves every T because injectMembers never touches the object's
    // members.
    return (MembersInjector<T>) Instance.INSTANCE;
  }

  private enum Instance implements MembersInjector<Object> {
    INSTANCE;

    /** Does nothing beyond rejecting a {@code null} instance. */
    @Override
    public void injectMembers(Object type) {
      if (type == null) {
        throw new NullPointerException();
      }
    }
  }
}
