/*
 * ComicComponent implementation wired from a builder that must receive both the app component and
 * a ComicModule; build then creates the providers once in initialize. Injecting a ComicFragment
 * sets its presenter from a provider that reads the repository from the app component and creates
 * the presenter only on first use.
 */
package de.obbezo.xkcdreader.presentation.components.comic;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.obbezo.xkcdreader.AppComponent;
import de.obbezo.xkcdreader.data.repository.Repository;

import javax.inject.Provider;

public final class DaggerComicComponent implements ComicComponent {
  private Provider<Repository> repositoryProvider;
  private Provider<ComicPresenter> provideComicPresenterProvider;
  private MembersInjector<ComicFragment> comicFragmentMembersInjector;

  private DaggerComicComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Each get asks the app component again for the repository and rejects a null answer.
    this.repositoryProvider =
        new Factory<Repository>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Repository get() {
            return Preconditions.checkNotNull(
                appComponent.repository(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // repositoryProvider must be assigned before it is passed here, and DoubleCheck caches the
    // presenter so every injection through this component receives the same instance.
    this.provideComicPresenterProvider =
        DoubleCheck.provider(
            ComicModule_ProvideComicPresenterFactory.create(
                builder.comicModule, repositoryProvider));
    this.comicFragmentMembersInjector =
        ComicFragment_MembersInjector.create(provideComicPresenterProvider);
  }

  @Override
  public void inject(ComicFragment fragment) {
    comicFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private AppComponent appComponent;
    private ComicModule comicModule;

    private Builder() {}

    public ComicComponent build() {
      // Either missing dependency fails with IllegalStateException naming it; the setters already
      // reject null arguments.
      if (comicModule == null) {
        throw new IllegalStateException(ComicModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerComicComponent(this);
    }

    public Builder comicModule(ComicModule comicModule) {
      this.comicModule = Preconditions.checkNotNull(comicModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
