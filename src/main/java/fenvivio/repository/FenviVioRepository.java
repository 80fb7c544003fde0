/*
 * Fetches FenviVio data, campaigns, campaign options, transaction pages and voucher redemptions
 * through the SDK client, returning each outcome as an ApiResult on a new LiveData, or through a
 * coroutine for single pages. Most getters first let a load-strategy resolver choose between a
 * server call, a no-connection result or, for FenviVio data, stored data; the fetch helpers then
 * pass the SDK a callback that later posts Success or Failure. Transaction pages are sorted newest
 * first and grouped under day and month headers, remembering the last month header across pages. A
 * successful redemption schedules a refresh of stored FenviVio data.
 */
package fenvivio.repository;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.competition.RedeemVoucherRepoData;
import app.config.AppHelpers;
import app.config.UserPrefs;
import app.data.result.ApiResult;
import app.data.source.LoadStrategies;
import app.data.source.LoadStrategy;
import app.fenvivio.model.CampaignsContainer;
import app.fenvivio.model.FenviVioData;
import app.sdk.error.SdkErrorType;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.sdk.android.SdkException;
import io.peltaren.sdk.android.callback.OnServerResponded;
import io.peltaren.sdk.android.model.O7CampaignInfo;
import io.peltaren.sdk.android.model.O7Error;
import io.peltaren.sdk.android.model.O7FenviVioTransaction;
import io.peltaren.sdk.android.model.O7VoucherRedemption;
import io.peltaren.sdk.android.restapi.O7FenviVioApi;
import io.peltaren.sdk.android.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.internal.Intrinsics;

public final class FenviVioRepository {
    /**
     * SDK client for every request made here; set once by the constructor, which rejects null.
     */
    private final O7FenviVioApi api;

    /**
     * Kept across groupTransactions calls and updated whenever a month header is added, so a
     * month that already has a header gets no second one.
     */
    private Date lastHeaderDate;

    public FenviVioRepository(O7FenviVioApi fenviVioApi) {
        Intrinsics.checkParameterIsNotNull(fenviVioApi, "fenviVioApi");
        this.api = fenviVioApi;
    }

    /**
     * Builds a separate header row placed before a transaction: it is flagged as a header and
     * copies that transaction's balance and its date as returned by the plain getDate(), leaving
     * the transaction itself untouched.
     */
    private O7FenviVioTransaction createHeaderTransaction(O7FenviVioTransaction o7FenviVioTransaction) {
        O7FenviVioTransaction o7FenviVioTransaction2 = new O7FenviVioTransaction();
        o7FenviVioTransaction2.setHeader(true);
        o7FenviVioTransaction2.setBalance(o7FenviVioTransaction.getBalance());
        o7FenviVioTransaction2.setDate(o7FenviVioTransaction.getDate());
        return o7FenviVioTransaction2;
    }

    /**
     * The LiveData is null when this runs as the refresh after a voucher redemption. The result
     * then only reaches storage through FenviVioSaveCallback. Unlike the other fetches, it posts
     * no Loading value.
     */
    private void fetchFenviVio(MutableLiveData<ApiResult<Boolean>> mutableLiveData) {
        try {
            // never runs; keeps the catch below legal for the compiler
            if (false) {
                throw (SdkException) null;
            }
            this.api.getFenviVio(PeltaRenApplication.getInstance(), (OnServerResponded) new FenviVioSaveCallback(mutableLiveData));
        } catch (SdkException e) {
            if (mutableLiveData != null) {
                // A thrown SdkException gives a Failure with an empty message and a fresh error
                // object, the same message a server failure gets from FenviVioSaveCallback.
                mutableLiveData.setValue(new ApiResult.Failure("", new O7Error()));
            }
        }
    }

    /**
     * Posts Loading before the request so observers see progress; CampaignOptionsCallback later
     * replaces it with Success or Failure, and a thrown SdkException replaces it at once with an
     * empty-message Failure.
     */
    private void fetchCampaignOptions(MutableLiveData<ApiResult<O7CampaignInfo>> mutableLiveData, String id) {
        try {
            // never runs; keeps the catch below legal for the compiler
            if (false) {
                throw (SdkException) null;
            }
            mutableLiveData.setValue(new ApiResult.Loading(null));
            this.api.getSMCampaignOptions(PeltaRenApplication.getInstance(), id, new CampaignOptionsCallback(mutableLiveData));
        } catch (SdkException e) {
            mutableLiveData.setValue(new ApiResult.Failure("", new O7Error()));
        }
    }

    /**
     * Same shape as fetchCampaignOptions, except that a thrown SdkException yields the localized
     * try-again text rather than an empty message, matching what CampaignsCallback sends for
     * non-404 errors.
     */
    private void fetchCampaigns(MutableLiveData<ApiResult<CampaignsContainer>> mutableLiveData) {
        try {
            // never runs; keeps the catch below legal for the compiler
            if (false) {
                throw (SdkException) null;
            }
            mutableLiveData.setValue(new ApiResult.Loading(null));
            this.api.getSMCampaigns(PeltaRenApplication.getInstance().getBaseContext(), false, false, (OnServerResponded) new CampaignsCallback(mutableLiveData));
        } catch (SdkException e) {
            String string = PeltaRenApplication.getInstance().getString(R.string.try_again_later);
            Intrinsics.checkExpressionValueIsNotNull(string, "getInstance().getString(R.string.try_again_later)");
            mutableLiveData.setValue(new ApiResult.Failure(string, new O7Error()));
        }
    }

    /**
     * Requests one page of up to 50 transactions from the last twelve months and posts the grouped
     * result; the page number also decides whether the month-header state is reset.
     */
    private void fetchTransactions(final MutableLiveData<ApiResult<FenviVioData>> mutableLiveData, int page) {
        try {
            // never runs; keeps the catch below legal for the compiler
            if (false) {
                throw (SdkException) null;
            }
            mutableLiveData.setValue(new ApiResult.Loading(null));
            GregorianCalendar gregorianCalendar = new GregorianCalendar();
            // Calendar field 2 is MONTH, so this moves the start back twelve months from now; the
            // end is the current time, and both are formatted as ISO strings in UTC.
            gregorianCalendar.add(2, -12);
            String formatISODateFromUTC = DateUtil.formatISODateFromUTC(gregorianCalendar.getTimeInMillis());
            String formatISODateFromUTC2 = DateUtil.formatISODateFromUTC(new GregorianCalendar().getTimeInMillis());
            O7FenviVioApi o7FenviVioApi = this.api;
            PeltaRenApplication application = PeltaRenApplication.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(application, "getInstance()");
            Context applicationContext = application.getApplicationContext();
            Intrinsics.checkExpressionValueIsNotNull(formatISODateFromUTC, "from");
            Intrinsics.checkExpressionValueIsNotNull(formatISODateFromUTC2, "until");
            // Page size is fixed at 50 here, unlike getTransactionsPage where the caller chooses
            // it.
            o7FenviVioApi.getSMTransactions(applicationContext, formatISODateFromUTC, formatISODateFromUTC2, page, 50, (OnServerResponded) new OnServerResponded<List<? extends O7FenviVioTransaction>, O7Error>() {
                @Override
                public void onFailure(O7Error o7Error) {
                    Intrinsics.checkParameterIsNotNull(o7Error, "o7Error");
                    mutableLiveData.setValue(new ApiResult.Failure("", o7Error));
                }

                @Override
                public void onSuccess(List<? extends O7FenviVioTransaction> list) {
                    Intrinsics.checkParameterIsNotNull(list, "transactions");
                    // groupTransactions compares each item with the one before it, so the list has
                    // to be newest first. The first page starts without a last header.
                    if (page == 0) {
                        FenviVioRepository.this.lastHeaderDate = null;
                    }
                    // Sorting changes the list the SDK delivered in place, and both this cast and
                    // the one below require it to be an ArrayList.
                    kotlin.collections.CollectionsKt.sortWith((ArrayList) list, DateDescendingComparator.INSTANCE);
                    mutableLiveData.setValue(new ApiResult.Success(FenviVioRepository.this.groupTransactions((ArrayList) list)));
                }
            });
        } catch (SdkException e) {
            mutableLiveData.setValue(new ApiResult.Failure("", new O7Error()));
        }
    }

    /**
     * Builds the display list from one sorted page: balance entries are pulled out, every other
     * transaction is kept in order, a day flag marks the first transaction of each day, and a
     * header row is inserted before the first transaction of each new month. Example on page 0:
     * [Mar 5 A, Mar 5 B, Feb 20 C] gives [header Mar 5, A, B, header Feb 20, C], with A and C
     * flagged as day starts. If page 1 then starts with Feb 18 D, D gets the day flag but no
     * header, because the last header is already in February.
     */
    private FenviVioData groupTransactions(ArrayList<O7FenviVioTransaction> arrayList) {
        ArrayList arrayList2 = new ArrayList();
        O7FenviVioTransaction o7FenviVioTransaction = new O7FenviVioTransaction();
        int size = arrayList.size();
        // Holds the balance entry to return; a later balance in list order overwrites an earlier
        // one, and with none on the page it stays an empty transaction, never null.
        O7FenviVioTransaction o7FenviVioTransaction2 = o7FenviVioTransaction;
        for (int i = 0; i < size; i++) {
            Object obj = arrayList.get(i);
            Intrinsics.checkExpressionValueIsNotNull(obj, "transactions[i]");
            O7FenviVioTransaction o7FenviVioTransaction3 = (O7FenviVioTransaction) obj;
            if (!o7FenviVioTransaction3.isBalance()) {
                // The element at index 0 is compared only with the last header. If that
                // element is a balance, the next one goes through the comparison branch instead.
                if (i == 0) {
                    try {
                        // never runs; keeps the catch below legal for the compiler
                        if (false) {
                            throw (SdkException) null;
                        }
                        // The first transaction on a page always starts a day, even if the
                        // previous page ended on the same day.
                        o7FenviVioTransaction3.setHeaderDay(true);
                        Date date0 = o7FenviVioTransaction3.getDate(PeltaRenApplication.getInstance().getApplicationContext());
                        // The last header date is null on a fresh repository or right after page 0
                        // resets it, which forces a month header here.
                        if (this.lastHeaderDate == null || !DateUtil.isInSameMonth(date0, this.lastHeaderDate)) {
                            arrayList2.add(createHeaderTransaction(o7FenviVioTransaction3));
                            this.lastHeaderDate = date0;
                        }
                    } catch (SdkException e) {
                        // the transaction is still listed below, without header info
                    }
                } else {
                    int prev = i - 1;
                    // Walks back past balance entries to the nearest earlier non-balance one,
                    // stopping at index 0 whatever its type; for [A, balance, B], B is compared
                    // with A.
                    while (prev > 0 && arrayList.get(prev).isBalance()) {
                        prev--;
                    }
                    Object obj2 = arrayList.get(prev);
                    Intrinsics.checkExpressionValueIsNotNull(obj2, "transactions[i - 1]");
                    O7FenviVioTransaction o7FenviVioTransaction4 = (O7FenviVioTransaction) obj2;
                    try {
                        // never runs; keeps the catch below legal for the compiler
                        if (false) {
                            throw (SdkException) null;
                        }
                        Date date2 = o7FenviVioTransaction3.getDate(PeltaRenApplication.getInstance().getApplicationContext());
                        Date date = o7FenviVioTransaction4.getDate(PeltaRenApplication.getInstance().getApplicationContext());
                        // Transactions on the same calendar day share one day flag, which lands on
                        // the newest of them since the list is newest first.
                        if (!DateUtil.isInSameDay(date2, date)) {
                            o7FenviVioTransaction3.setHeaderDay(true);
                        }
                        // A month header needs a month change from both the previous non-balance
                        // transaction and the last header.
                        if (!DateUtil.isInSameMonth(date2, date) && !DateUtil.isInSameMonth(date2, this.lastHeaderDate)) {
                            arrayList2.add(createHeaderTransaction(o7FenviVioTransaction3));
                            this.lastHeaderDate = date2;
                        }
                    } catch (SdkException e) {
                        // the transaction is still listed below, without header info
                    }
                }
                // The transaction follows any header row just added, so each header sits directly
                // above the transaction it was built from.
                arrayList2.add(o7FenviVioTransaction3);
            } else {
                o7FenviVioTransaction2 = o7FenviVioTransaction3;
            }
        }
        // The result pairs the display list, which holds no balance entries, with the chosen
        // balance entry.
        return new FenviVioData(arrayList2, o7FenviVioTransaction2);
    }

    /**
     * Unlike the other getters, this one lets a cache timestamp and the refresh flag decide
     * whether to call the server; the LiveData only reports whether stored data is ready, as a
     * Boolean.
     */
    public LiveData<ApiResult<Boolean>> getFenviVio(boolean refresh) {
        MutableLiveData<ApiResult<Boolean>> mutableLiveData = new MutableLiveData<>();
        switch (LoadStrategies.resolver.resolveWithCache(refresh, UserPrefs.getFenviVioLastUpdate(PeltaRenApplication.getInstance()))) {
            case doBackEndCall:
                fetchFenviVio(mutableLiveData);
                break;
            case noInternet:
                String string = PeltaRenApplication.getInstance().getString(R.string.no_internet_connection_message);
                Intrinsics.checkExpressionValueIsNotNull(string, "getInstance().getString(…ernet_connection_message)");
                mutableLiveData.setValue(new ApiResult.Failure(string, new O7Error()));
                break;
            // Data saved by an earlier fetch is used as it is, so Success(true) is posted at once
            // without a request.
            case loadFromDisk:
                mutableLiveData.setValue(new ApiResult.Success(true));
                break;
        }
        return mutableLiveData;
    }

    /**
     * Requires a non-null id; when the resolver returns a strategy other than the two handled,
     * such as a disk load, the LiveData is returned with no value and never gets one.
     */
    public LiveData<ApiResult<O7CampaignInfo>> getCampaignOptions(String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        MutableLiveData<ApiResult<O7CampaignInfo>> mutableLiveData = new MutableLiveData<>();
        LoadStrategy resolveWithoutCache = LoadStrategies.resolver.resolveWithoutCache();
        switch (resolveWithoutCache) {
            case noInternet:
                String string = PeltaRenApplication.getInstance().getString(R.string.no_internet_connection_message);
                Intrinsics.checkExpressionValueIsNotNull(string, "getInstance().getString(…ernet_connection_message)");
                mutableLiveData.setValue(new ApiResult.Failure(string, new O7Error()));
                break;
            case doBackEndCall:
                fetchCampaignOptions(mutableLiveData, id);
                break;
            default:
                break;
        }
        return mutableLiveData;
    }

    public LiveData<ApiResult<CampaignsContainer>> getCampaigns() {
        MutableLiveData<ApiResult<CampaignsContainer>> mutableLiveData = new MutableLiveData<>();
        LoadStrategy resolveWithoutCache = LoadStrategies.resolver.resolveWithoutCache();
        switch (resolveWithoutCache) {
            case noInternet:
                String string = PeltaRenApplication.getInstance().getString(R.string.no_internet_connection_message);
                Intrinsics.checkExpressionValueIsNotNull(string, "getInstance().getString(…ernet_connection_message)");
                // This getter reports a missing connection as NoInternet rather than Failure, so
                // its observers must handle that result type as well.
                mutableLiveData.setValue(new ApiResult.NoInternet(string));
                break;
            case doBackEndCall:
                fetchCampaigns(mutableLiveData);
                break;
            default:
                break;
        }
        return mutableLiveData;
    }

    /**
     * Each call returns a new LiveData, so paging means calling again with the next page number;
     * only page 0 resets the month-header state, and only once its response arrives.
     */
    public LiveData<ApiResult<FenviVioData>> getTransactions(int page) {
        MutableLiveData<ApiResult<FenviVioData>> mutableLiveData = new MutableLiveData<>();
        LoadStrategy resolveWithoutCache = LoadStrategies.resolver.resolveWithoutCache();
        switch (resolveWithoutCache) {
            case noInternet:
                String string = PeltaRenApplication.getInstance().getString(R.string.no_internet_connection_message);
                Intrinsics.checkExpressionValueIsNotNull(string, "getInstance().getString(…ernet_connection_message)");
                mutableLiveData.setValue(new ApiResult.Failure(string, new O7Error()));
                break;
            case doBackEndCall:
                fetchTransactions(mutableLiveData, page);
                break;
            default:
                break;
        }
        return mutableLiveData;
    }

    /**
     * Suspending form of a page fetch, called as a coroutine from Kotlin: it returns the page's
     * raw list as delivered, neither sorted nor grouped, and leaves the month-header state alone.
     */
    public Object getTransactionsPage(int page, int pageSize, Continuation<? super ApiResult<? extends List<? extends O7FenviVioTransaction>>> continuation) {
        // SafeContinuation lets the result be delivered either right here or later from the SDK
        // callback, and rejects a second delivery.
        SafeContinuation safeContinuation = new SafeContinuation(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation));
        try {
            // never runs; keeps the catch below legal for the compiler
            if (false) {
                throw (SdkException) null;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("FenviVioRepositoryImplementation > getTransactionsAsyncMocked > page = ");
            sb.append(page);
            // Logs the requested page number to standard output on every call.
            System.out.println(sb.toString());
            if (LoadStrategies.resolver.resolveWithoutCache() == LoadStrategy.noInternet) {
                // No connection resumes at once with a Failure carrying an empty message and an
                // SDK error type, not the localized no-connection text the LiveData getters use.
                ApiResult.Failure failure = new ApiResult.Failure("", new SdkErrorType());
                safeContinuation.resumeWith(failure);
            } else {
                GregorianCalendar gregorianCalendar = new GregorianCalendar();
                gregorianCalendar.add(2, -12);
                String formatISODateFromUTC = DateUtil.formatISODateFromUTC(gregorianCalendar.getTimeInMillis());
                String formatISODateFromUTC2 = DateUtil.formatISODateFromUTC(new GregorianCalendar().getTimeInMillis());
                O7FenviVioApi o7FenviVioApi = this.api;
                PeltaRenApplication application = PeltaRenApplication.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(application, "getInstance()");
                Context applicationContext = application.getApplicationContext();
                Intrinsics.checkExpressionValueIsNotNull(formatISODateFromUTC, "from");
                Intrinsics.checkExpressionValueIsNotNull(formatISODateFromUTC2, "until");
                o7FenviVioApi.getSMTransactions(applicationContext, formatISODateFromUTC, formatISODateFromUTC2, page, pageSize, (OnServerResponded) new TransactionsPageCallback(safeContinuation));
            }
        } catch (SdkException e) {
            ApiResult.Failure failure2 = new ApiResult.Failure("", new O7Error());
            safeContinuation.resumeWith(failure2);
        }
        // If a result was already delivered above, it is returned directly; otherwise getOrThrow
        // returns the suspended marker, telling the coroutine machinery to wait for
        // TransactionsPageCallback to resume it.
        Object result = safeContinuation.getOrThrow();
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }

    /**
     * Checks connectivity directly with the request's context instead of the load-strategy
     * resolver, then posts Loading and redeems the voucher by id. Success is posted immediately,
     * while stored FenviVio data is refreshed separately afterwards with no LiveData, so observers
     * of this result are not told when or whether that refresh succeeds.
     */
    public LiveData<ApiResult<O7VoucherRedemption>> redeemVoucher(final RedeemVoucherRepoData redeemVoucherRepoData) {
        Intrinsics.checkParameterIsNotNull(redeemVoucherRepoData, "redeemVoucherRepoData");
        final MutableLiveData liveData = new MutableLiveData();
        if (!AppHelpers.isNetworkConnected(redeemVoucherRepoData.getContext())) {
            String string = PeltaRenApplication.getInstance().getString(R.string.no_internet_connection_message);
            Intrinsics.checkExpressionValueIsNotNull(string, "getInstance().getString(…ernet_connection_message)");
            liveData.setValue(new ApiResult.NoInternet(string));
            return liveData;
        }
        liveData.setValue(new ApiResult.Loading(null));
        try {
            this.api.redeemSMVoucher(redeemVoucherRepoData.getContext(), redeemVoucherRepoData.getVoucherId(), (OnServerResponded<O7VoucherRedemption, O7Error>) new OnServerResponded<O7VoucherRedemption, O7Error>() {
                @Override
                public void onFailure(O7Error o7Error) {
                    Intrinsics.checkParameterIsNotNull(o7Error, "o7Error");
                    MutableLiveData mutableLiveData = liveData;
                    // Server failures take their message from the request's context, unlike the
                    // other callbacks, which use the application instance.
                    String string = redeemVoucherRepoData.getContext().getString(R.string.try_again_later);
                    Intrinsics.checkExpressionValueIsNotNull(string, "redeemVoucherRepoData.co…R.string.try_again_later)");
                    mutableLiveData.setValue(new ApiResult.Failure(string, o7Error));
                }

                @Override
                public void onSuccess(final O7VoucherRedemption o7VoucherRedemption) {
                    Intrinsics.checkParameterIsNotNull(o7VoucherRedemption, "voucherRedemption");
                    // Scheduled on the main looper 100 ms ahead, so it runs only after this
                    // callback, including the Success below, has finished.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            FenviVioRepository.this.fetchFenviVio(null);
                        }
                    }, 100);
                    liveData.setValue(new ApiResult.Success(o7VoucherRedemption));
                }
            });
        } catch (Exception e) {
            // Catches any Exception, not just SdkException, and reports it with the try-again text
            // and an error built with status 500.
            String string2 = redeemVoucherRepoData.getContext().getString(R.string.try_again_later);
            Intrinsics.checkExpressionValueIsNotNull(string2, "redeemVoucherRepoData.co…R.string.try_again_later)");
            liveData.setValue(new ApiResult.Failure(string2, new O7Error(500)));
        }
        return liveData;
    }
}
