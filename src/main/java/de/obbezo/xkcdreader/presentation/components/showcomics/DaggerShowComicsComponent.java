/*
 * Assembles the show-comics dependency graph. The repository and app state come from an
 * AppComponent, the presenter is built through ShowComicsModule, and both presenter and app state
 * are written into a ShowComicsActivity on inject. A Builder collects the module and the
 * AppComponent and refuses to build without either. The constructor then wires all providers once
 * in initialize.
 */
package de.obbezo.xkcdreader.presentation.components.showcomics;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.obbezo.xkcdreader.AppComponent;
import de.obbezo.xkcdreader.data.appState.AppState;
import de.obbezo.xkcdreader.data.repository.Repository;

import javax.inject.Provider;

public final class DaggerShowComicsComponent implements ShowComicsComponent {
  private Provider<Repository> repositoryProvider;
  private Provider<AppState> appStateProvider;
  private Provider<ShowComicsPresenter> provideShowComicPresenterProvider;
  private MembersInjector<ShowComicsActivity> showComicsActivityMembersInjector;

  private DaggerShowComicsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Each get asks the AppComponent again and turns a null result into a NullPointerException
    // with the given message.
    this.repositoryProvider = new Factory<Repository>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Repository get() {
        return Preconditions.checkNotNull(
            appComponent.repository(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.appStateProvider = new Factory<AppState>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public AppState get() {
        return Preconditions.checkNotNull(
            appComponent.appState(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // DoubleCheck caches the first presenter, so every inject on this component instance gets the
    // same one. This must follow the two providers above, because create captures their current
    // values and would hold null if they were not yet set.
    this.provideShowComicPresenterProvider = DoubleCheck.provider(
        ShowComicsModule_ProvideShowComicPresenterFactory
            .create(builder.showComicsModule, repositoryProvider, appStateProvider));
    // App state is not cached here, so each injection fetches it from the AppComponent anew.
    this.showComicsActivityMembersInjector =
        ShowComicsActivity_MembersInjector
            .create(provideShowComicPresenterProvider, appStateProvider);
  }

  @Override
  public void inject(ShowComicsActivity activity) {
    showComicsActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ShowComicsModule showComicsModule;
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both setters must be called first, and a missing one throws IllegalStateException naming the
     * absent type.
     */
    public ShowComicsComponent build() {
      if (showComicsModule == null) {
        throw new IllegalStateException(
            ShowComicsModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerShowComicsComponent(this);
    }

    /**
     * Rejects null at once with a NullPointerException, so build sees each field either set or
     * never set.
     */
    public Builder showComicsModule(ShowComicsModule showComicsModule) {
      this.showComicsModule = Preconditions.checkNotNull(showComicsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
