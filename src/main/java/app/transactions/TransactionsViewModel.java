/*
 * Exposes repository requests as LiveData driven by trigger sources. Each trigger is wired through
 * Transformations.switchMap to one of the function classes. Setting a trigger makes switchMap call
 * that function and swap its output to the newly returned repository LiveData. The swapped-out
 * LiveData is no longer followed. The public request methods set the triggers, and the getters
 * return the switch-mapped results. Under switchMap, a trigger is observed only while its result
 * has an active observer.
 */
package app.transactions;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.competition.RedeemVoucherRepoData;

import app.data.result.ApiResult;

import app.fenvivio.model.CampaignsContainer;

import io.peltaren.sdk.android.model.O7CampaignInfo;
import io.peltaren.sdk.android.model.O7VoucherRedemption;

import fenvivio.repository.FenviVioRepository;

public final class TransactionsViewModel extends ViewModel {

  /**
   * Unlike the other triggers, this one is initialised at declaration.
   */
  private final MutableLiveData<Boolean> pullToRefresh = new MutableLiveData<>();
  private final MutableLiveData<Boolean> fenviVioTrigger;
  private final LiveData<ApiResult<CampaignsContainer>> fenviVioCampaigns;
  private final MutableLiveData<String> campaignIdTrigger;
  private final LiveData<ApiResult<O7CampaignInfo>> campaignInfo;
  private final MutableLiveData<Integer> pageTrigger;
  private final MutableLiveData<RedeemVoucherRepoData> voucherRedeemTrigger;
  private final LiveData<ApiResult<O7VoucherRedemption>> voucherRedemption;

  public final LiveData<ApiResult<O7CampaignInfo>> getCampaignInfo() {
    return this.campaignInfo;
  }

  public final void requestCampaignInfo(String id) {
    // MutableLiveData.setValue must run on the main thread. Setting the same id again still makes
    // switchMap call CampaignInfoFunction again.
    this.campaignIdTrigger.setValue(id);
  }

  public final LiveData<ApiResult<CampaignsContainer>> getFenviVioCampaigns() {
    return this.fenviVioCampaigns;
  }

  /**
   * The flag is passed along, but FenviVioCampaignsFunction ignores it, so any value reloads the
   * campaigns.
   */
  public final void loadFenviVioCampaigns(boolean pullToRefresh) {
    this.fenviVioTrigger.setValue(pullToRefresh);
  }

  public final LiveData<ApiResult<O7VoucherRedemption>> getVoucherRedemption() {
    return this.voucherRedemption;
  }

  public final void redeemVoucher(RedeemVoucherRepoData data) {
    this.voucherRedeemTrigger.setValue(data);
  }

  /**
   * Each trigger is assigned before it is handed to switchMap, since a final field read before
   * assignment is still null.
   */
  public TransactionsViewModel(FenviVioRepository repository) {
    super();

    // The mapped result of this source is not kept
    Transformations.switchMap(this.pullToRefresh, new RefreshFunction(repository));
    this.fenviVioTrigger = new MutableLiveData<>();
    // Calling loadFenviVioCampaigns(true) and then loadFenviVioCampaigns(false) calls getCampaigns
    // twice. Only the second result is then followed.
    LiveData mapped = Transformations.switchMap(this.fenviVioTrigger, new FenviVioCampaignsFunction(repository));
    this.fenviVioCampaigns = mapped;
    this.campaignIdTrigger = new MutableLiveData<>();
    // The raw local is reused for each mapped result, and each is stored into its typed field
    // without a check.
    mapped = Transformations.switchMap(this.campaignIdTrigger, new CampaignInfoFunction(repository));
    this.campaignInfo = mapped;
    this.pageTrigger = new MutableLiveData<>();
    // The mapped result of this source is not kept
    Transformations.switchMap(this.pageTrigger, new TransactionPageFunction(repository));
    this.voucherRedeemTrigger = new MutableLiveData<>();
    // Each redeemVoucher call sends its data straight to the repository through
    // VoucherRedemptionFunction.
    mapped = Transformations.switchMap(this.voucherRedeemTrigger, new VoucherRedemptionFunction(repository));
    this.voucherRedemption = mapped;
  }
}
