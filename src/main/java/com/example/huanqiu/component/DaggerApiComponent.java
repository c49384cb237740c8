/*
 * Implements ApiComponent by building one cached ApiService from ApiModule and a Retrofit taken
 * from the NetworkComponent, then writing that service into each object passed to an inject
 * method. A caller first supplies a NetworkComponent to the Builder and calls build. After that,
 * every inject call on the same component hands out the same ApiService instance.
 */
package com.example.huanqiu.component;

import com.example.huanqiu.MainActivity;
import com.example.huanqiu.MainActivity_MembersInjector;
import com.example.huanqiu.adapter.LobbyAdapter;
import com.example.huanqiu.adapter.LobbyAdapter_MembersInjector;
import com.example.huanqiu.bet.Bet;
import com.example.huanqiu.bet.Bet_MembersInjector;
import com.example.huanqiu.dialog.Audit;
import com.example.huanqiu.dialog.AuditSec;
import com.example.huanqiu.dialog.AuditSec_MembersInjector;
import com.example.huanqiu.dialog.Audit_MembersInjector;
import com.example.huanqiu.dialog.Changepwd;
import com.example.huanqiu.dialog.Changepwd_MembersInjector;
import com.example.huanqiu.dialog.Logout;
import com.example.huanqiu.dialog.Logout_MembersInjector;
import com.example.huanqiu.fragment.LineChoose;
import com.example.huanqiu.fragment.LineChoose_MembersInjector;
import com.example.huanqiu.fragment.Login;
import com.example.huanqiu.fragment.Login_MembersInjector;
import com.example.huanqiu.fragment.Play;
import com.example.huanqiu.fragment.Play_MembersInjector;
import com.example.huanqiu.fragment.Welcome;
import com.example.huanqiu.fragment.Welcome_MembersInjector;
import com.example.huanqiu.module.ApiModule;
import com.example.huanqiu.module.ApiModule_ProvideApiServiceFactory;
import com.example.huanqiu.module.DataModule;
import com.example.huanqiu.services.ApiService;
import com.example.huanqiu.services.DeskService;
import com.example.huanqiu.services.DeskService_MembersInjector;
import com.example.huanqiu.services.PlayService;
import com.example.huanqiu.services.PlayService_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerApiComponent implements ApiComponent {
  /**
   * Adapts NetworkComponent.getRetrofit to a Provider, so the ApiModule factory can consume it
   * like any other dependency.
   */
  private Provider<Retrofit> getRetrofitProvider;

  /**
   * Cached through DoubleCheck, so this holds at most one ApiService per component instance.
   */
  private Provider<ApiService> provideApiServiceProvider;

  private DaggerApiComponent(ApiModule apiModuleParam, NetworkComponent networkComponentParam) {
    initialize(apiModuleParam, networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are assigned in dependency order, because the ApiService factory captures
   * getRetrofitProvider at this point and would hold null if the order were swapped.
   */
  private void initialize(
      final ApiModule apiModuleParam, final NetworkComponent networkComponentParam) {
    this.getRetrofitProvider = new NetworkComponentRetrofitProvider(networkComponentParam);
    // DoubleCheck calls the factory only on the first get and returns that result afterward.
    // ApiModule therefore runs once, and Retrofit is fetched only when the first object is
    // injected. Two separate DaggerApiComponent instances each build their own ApiService.
    this.provideApiServiceProvider = DoubleCheck.provider(ApiModule_ProvideApiServiceFactory.create(apiModuleParam, getRetrofitProvider));
  }

  @Override
  public void inject(Welcome welcome) {
    injectWelcome(welcome);
  }

  @Override
  public void inject(LineChoose lineChoose) {
    injectLineChoose(lineChoose);
  }

  @Override
  public void inject(Login login) {
    injectLogin(login);
  }

  @Override
  public void inject(DeskService deskService) {
    injectDeskService(deskService);
  }

  @Override
  public void inject(PlayService playService) {
    injectPlayService(playService);
  }

  @Override
  public void inject(LobbyAdapter lobbyAdapter) {
    injectLobbyAdapter(lobbyAdapter);
  }

  @Override
  public void inject(Play play) {
    injectPlay(play);
  }

  @Override
  public void inject(Logout logout) {
    injectLogout(logout);
  }

  @Override
  public void inject(Changepwd changepwd) {
    injectChangepwd(changepwd);
  }

  @Override
  public void inject(Audit audit) {
    injectAudit(audit);
  }

  @Override
  public void inject(AuditSec audit) {
    injectAuditSec(audit);
  }

  @Override
  public void inject(Bet bet) {
    injectBet(bet);
  }

  @Override
  public void inject(MainActivity main) {
    injectMainActivity(main);
  }

  /**
   * Each helper pulls the shared ApiService from the cached provider and hands it to that class's
   * injector, which assigns mservice. The pattern is the same for every helper below.
   */
  private Welcome injectWelcome(Welcome instance) {
    Welcome_MembersInjector.injectMservice(instance, provideApiServiceProvider.get());
    return instance;
  }

  private LineChoose injectLineChoose(LineChoose instance) {
    LineChoose_MembersInjector.injectMservice(instance, provideApiServiceProvider.get());
    return instance;
  }

  private Login injectLogin(Login instance) {
    Login_MembersInjector.injectMservice(instance, provideApiServiceProvider.get());
    return instance;
  }

  private DeskService injectDeskService(DeskService instance) {
    DeskService_MembersInjector.injectMservice(instance, provideApiServiceProvider.get());
    return instance;
  }

  private PlayService injectPlayService(PlayService instance) {
    PlayService_MembersInjector.injectMservice(instance, provideApiServiceProvider.get());
    return instance;
  }

  private LobbyAdapter injectLobbyAdapter(LobbyAdapter instance) {
    LobbyAdapter_MembersInjector.injectMservice(instance, provideApiServiceProvider.get());
    return instance;
  }

  private Play injectPlay(Play instance) {
    Play_MembersInjector.injectMservice(instance, provideApiServiceProvider.get());
    return instance;
  }

  private Logout injectLogout(Logout instance) {
    Logout_MembersInjector.injectMservice(instance, provideApiServiceProvider.get());
    return instance;
  }

  private Changepwd injectChangepwd(Changepwd instance) {
    Changepwd_MembersInjector.injectMservice(instance, provideApiServiceProvider.get());
    return instance;
  }

  private Audit injectAudit(Audit instance) {
    Audit_MembersInjector.injectMservice(instance, provideApiServiceProvider.get());
    return instance;
  }

  private AuditSec injectAuditSec(AuditSec instance) {
    AuditSec_MembersInjector.injectMservice(instance, provideApiServiceProvider.get());
    return instance;
  }

  private Bet injectBet(Bet instance) {
    Bet_MembersInjector.injectMservice(instance, provideApiServiceProvider.get());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    // MainActivity receives the same ApiService instance as the fragments, dialogs, services and
    // adapter injected by this component.
    MainActivity_MembersInjector.injectMservice(instance, provideApiServiceProvider.get());
    return instance;
  }

  /**
   * Defers getRetrofit to the moment of use, so the NetworkComponent is not queried during
   * initialize.
   */
  private static class NetworkComponentRetrofitProvider implements Provider<Retrofit> {
    private final NetworkComponent networkComponent;

    NetworkComponentRetrofitProvider(NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public Retrofit get() {
      // A null from getRetrofit fails here with a NullPointerException carrying this message,
      // instead of reaching the ApiService factory.
      return Preconditions.checkNotNull(networkComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the modules and the dependency before construction. A null argument to any setter
   * fails at once rather than at build.
   */
  public static final class Builder {
    private ApiModule apiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * Only the argument is null-checked. The module is never stored, so nothing it contains is
     * used by this component.
     */
    @Deprecated
    public Builder dataModule(DataModule dataModule) {
      Preconditions.checkNotNull(dataModule);
      return this;
    }

    public Builder networkComponent(NetworkComponent networkComponent) {
      this.networkComponent = Preconditions.checkNotNull(networkComponent);
      return this;
    }

    /**
     * A missing ApiModule is replaced by a default-constructed one. A missing NetworkComponent
     * cannot be defaulted.
     */
    public ApiComponent build() {
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      // Throws IllegalStateException when networkComponent was never set.
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerApiComponent(apiModule, networkComponent);
    }
  }
}
