/*
 * Creates the XKCDService via AppModule.provideXKCDService from the ConnectivityManager its
 * provider yields. The ConnectivityManager is fetched again on every get(). In DaggerAppComponent
 * that provider is cached, so repeated calls receive the same manager, while each call still gets
 * a new XKCDServiceImpl from the module.
 */
package de.obbezo.xkcdreader;

import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.obbezo.xkcdreader.data.api.XKCDService;

import javax.inject.Provider;

public final class AppModule_ProvideXKCDServiceFactory implements Factory<XKCDService> {
  private final AppModule module;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public AppModule_ProvideXKCDServiceFactory(
      AppModule module, Provider<ConnectivityManager> connectivityManagerProvider) {
    assert module != null;
    this.module = module;
    assert connectivityManagerProvider != null;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public XKCDService get() {
    return Preconditions.checkNotNull(
        module.provideXKCDService(connectivityManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<XKCDService> create(
      AppModule module, Provider<ConnectivityManager> connectivityManagerProvider) {
    return new AppModule_ProvideXKCDServiceFactory(module, connectivityManagerProvider);
  }
}
