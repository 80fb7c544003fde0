package fenvivio.repository;

import app.data.result.ApiResult;

import io.peltaren.sdk.android.callback.OnServerResponded;
import io.peltaren.sdk.android.model.O7Error;
import io.peltaren.sdk.android.model.O7FenviVioTransaction;

import java.util.List;

import kotlin.f0.d_2;
import kotlin.i0.d.l;
import kotlin.r;

/**
 * Resumes the suspended getTransactionsPage once per callback, with a Failure or with the list
 * exactly as received.
 */
public final class TransactionsPageCallback implements OnServerResponded<List<? extends O7FenviVioTransaction>, O7Error> {
    final d_2 pending;

    TransactionsPageCallback(d_2 continuation) {
        this.pending = continuation;
    }

    @Override
    public void onFailure(O7Error o7Error) {
        l.g(o7Error, "o7Error");
        d_2 continuation = this.pending;
        ApiResult.Failure failure = new ApiResult.Failure("", o7Error);
        r.a(failure);
        continuation.resumeWith(failure);
    }

    @Override
    public void onSuccess(List<? extends O7FenviVioTransaction> list) {
        l.g(list, "transactions");
        d_2 continuation = this.pending;
        ApiResult.Success success = new ApiResult.Success(list);
        r.a(success);
        continuation.resumeWith(success);
    }
}
