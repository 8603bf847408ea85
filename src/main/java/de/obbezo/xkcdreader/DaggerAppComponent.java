/*
 * Implements AppComponent by wiring one provider per binding and wrapping each in DoubleCheck,
 * which caches the first value so every binding is built once per component instance. The builder
 * collects the two modules, initialize() connects the providers, and the accessor methods only
 * read the cached providers. Nothing is built at construction; each object is created on its first
 * get(), which also creates whatever it depends on.
 */
package de.obbezo.xkcdreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import de.obbezo.xkcdreader.data.api.XKCDService;
import de.obbezo.xkcdreader.data.appState.AppState;
import de.obbezo.xkcdreader.data.db.DbManager;
import de.obbezo.xkcdreader.data.repository.Repository;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> provideApplicationContextProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<ConnectivityManager> provideConnectivityManagerProvider;

  private Provider<AppState> provideStateProvider;

  private Provider<XKCDService> provideXKCDServiceProvider;

  private Provider<DbManager> provideDbManagerProvider;

  private Provider<Repository> provideRepositoryProvider;

  private DaggerAppComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }


  /**
   * Order matters: each create() receives fields that must already be assigned, so moving the
   * repository line above the service line would hand the repository factory a null provider.
   */
  private void initialize(final Builder builder) {  
    this.provideApplicationContextProvider = DoubleCheck.provider(AndroidModule_ProvideApplicationContextFactory.create(builder.androidModule));

    this.provideSharedPreferencesProvider = DoubleCheck.provider(AndroidModule_ProvideSharedPreferencesFactory.create(builder.androidModule, provideApplicationContextProvider));

    this.provideConnectivityManagerProvider = DoubleCheck.provider(AndroidModule_ProvideConnectivityManagerFactory.create(builder.androidModule, provideApplicationContextProvider));

    this.provideStateProvider = DoubleCheck.provider(AppModule_ProvideStateFactory.create(builder.appModule, provideApplicationContextProvider));

    // The service receives the cached ConnectivityManager provider, so it shares one manager with
    // connectivityManager().
    this.provideXKCDServiceProvider = DoubleCheck.provider(AppModule_ProvideXKCDServiceFactory.create(builder.appModule, provideConnectivityManagerProvider));

    this.provideDbManagerProvider = DoubleCheck.provider(AppModule_ProvideDbManagerFactory.create(builder.appModule, provideApplicationContextProvider));

    // The first repository() call therefore builds the Context, the ConnectivityManager, the
    // service and the DbManager if they do not exist yet.
    this.provideRepositoryProvider = DoubleCheck.provider(AppModule_ProvideRepositoryFactory.create(builder.appModule, provideXKCDServiceProvider, provideDbManagerProvider));
  }

  @Override
  public Context context() {
    return provideApplicationContextProvider.get();
  }

  @Override
  public SharedPreferences sharedPreferences() {
    return provideSharedPreferencesProvider.get();
  }

  @Override
  public ConnectivityManager connectivityManager() {
    return provideConnectivityManagerProvider.get();
  }

  @Override
  public AppState appState() {
    return provideStateProvider.get();
  }

  @Override
  public XKCDService xkcdService() {
    return provideXKCDServiceProvider.get();
  }

  @Override
  public Repository repository() {
    return provideRepositoryProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private AndroidModule androidModule;

    private Builder() {  
    }

    /**
     * AndroidModule is mandatory because it needs the Application. AppModule takes no constructor
     * arguments, so a missing one is replaced with a new instance.
     */
    public AppComponent build() {
      if (androidModule == null) {
        throw new IllegalStateException(AndroidModule.class.getCanonicalName() + " must be set");
      }
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Rejects null at once with a NullPointerException rather than waiting for build().
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder androidModule(AndroidModule androidModule) {
      this.androidModule = Preconditions.checkNotNull(androidModule);
      return this;
    }
  }
}
