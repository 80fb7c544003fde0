/*
 * Resumes a suspended page fetch from the SDK's callback: Success wraps the delivered list
 * unchanged and Failure wraps the error with an empty message.
 */
package fenvivio.repository;

import app.data.result.ApiResult;

import io.peltaren.sdk.android.callback.OnServerResponded;
import io.peltaren.sdk.android.model.O7Error;
import io.peltaren.sdk.android.model.O7FenviVioTransaction;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class TransactionsPageCallback implements OnServerResponded<List<? extends O7FenviVioTransaction>, O7Error> {
    /**
     * The SafeContinuation from getTransactionsPage, which rejects a second resume with an
     * exception, so the SDK is expected to call one of these methods once per request.
     */
    final Continuation pending;

    TransactionsPageCallback(Continuation continuation) {
        this.pending = continuation;
    }

    @Override
    public void onFailure(O7Error o7Error) {
        Intrinsics.checkParameterIsNotNull(o7Error, "o7Error");
        Continuation continuation = this.pending;
        ApiResult.Failure failure = new ApiResult.Failure("", o7Error);
        continuation.resumeWith(failure);
    }

    @Override
    public void onSuccess(List<? extends O7FenviVioTransaction> list) {
        Intrinsics.checkParameterIsNotNull(list, "transactions");
        Continuation continuation = this.pending;
        ApiResult.Success success = new ApiResult.Success(list);
        continuation.resumeWith(success);
    }
}
