/*
 * Builds the component that fills a NotificationService's repository field. The builder takes an
 * AppComponent, initialize wraps that component's repository() in a provider, and inject hands the
 * service to a members injector built over that provider. The AppComponent must be given to the
 * builder before build, or build throws.
 */
package de.obbezo.xkcdreader.services;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.obbezo.xkcdreader.AppComponent;
import de.obbezo.xkcdreader.data.repository.Repository;
import de.obbezo.xkcdreader.services.notificationService.NotificationService;
import de.obbezo.xkcdreader.services.notificationService.NotificationService_MembersInjector;

import javax.inject.Provider;

public final class DaggerServicesComponent implements ServicesComponent {
  private Provider<Repository> repositoryProvider;

  private MembersInjector<NotificationService> notificationServiceMembersInjector;

  private DaggerServicesComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Each get() asks the AppComponent again instead of keeping a result, and a null repository
    // fails checkNotNull with a NullPointerException carrying the message below.
    this.repositoryProvider = new Factory<Repository>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Repository get() {
        return Preconditions.checkNotNull(
            appComponent.repository(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // This runs after the provider is assigned, because passing the field before it is set would
    // hand the injector null.
    this.notificationServiceMembersInjector =
        NotificationService_MembersInjector.create(repositoryProvider);
  }

  @Override
  public void inject(NotificationService notificationService) {
    notificationServiceMembersInjector.injectMembers(notificationService);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Fails with IllegalStateException when appComponent(...) was never called on this builder.
     */
    public ServicesComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerServicesComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
