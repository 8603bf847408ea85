/*
 * Copies a Repository from a provider into a NotificationService's field. This happens either
 * through an instance that holds the provider or through the static injectRepository, which takes
 * a provider on each call.
 */
package de.obbezo.xkcdreader.services.notificationService;

import dagger.MembersInjector;

import de.obbezo.xkcdreader.data.repository.Repository;

import javax.inject.Provider;

public final class NotificationService_MembersInjector implements MembersInjector<NotificationService> {
  private final Provider<Repository> repositoryProvider;

  public NotificationService_MembersInjector(Provider<Repository> repositoryProvider) {
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<NotificationService> create(
      Provider<Repository> repositoryProvider) {
    return new NotificationService_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(NotificationService instance) {
    // A null instance is rejected before the provider is asked, so no repository is fetched for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
  }

  /**
   * Has no null check, so a null instance throws NullPointerException at the field write.
   */
  public static void injectRepository(
      NotificationService instance, Provider<Repository> repositoryProvider) {
    instance.repository = repositoryProvider.get();
  }
}
